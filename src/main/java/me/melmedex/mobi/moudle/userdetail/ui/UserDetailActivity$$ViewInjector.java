/*
 * Binds the view fields of UserDetailActivity to views in its layout, and later clears them.
 * inject looks up each view by resource id through the given Finder and casts it to the field's
 * declared type. reset sets the same fields back to null. inject has to run before the activity
 * touches any of these fields. The ids, casts and field list here must match the @InjectView
 * annotations in the activity, or a cast fails or a field stays null.
 */
package me.melmedex.mobi.moudle.userdetail.ui;

import android.view.View;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class UserDetailActivity$$ViewInjector {
  /**
   * source is the object the Finder searches, such as the activity itself, and target receives the
   * views. Every lookup uses findRequiredView, so a missing id stops the injection with an error
   * that quotes the description string, e.g. "field 'scrollView'", rather than leaving a field
   * null.
   */
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.userdetail.ui.UserDetailActivity target, Object source) {
    View view;
    // One local view is reused for every lookup. The cast on the following line must match the
    // real view class, here QJScrollView, or a ClassCastException is thrown.
    view = finder.findRequiredView(source, R.id.user_detail_scrollview, "field 'scrollView'");
    target.scrollView = (me.melmedex.mobi.widget.scrollview.QJScrollView) view;
    // The id is used as it stands and must exist in R.id in the layout the activity inflates.
    view = finder.findRequiredView(source, R.id.lllll, "field 'headView'");
    target.headView = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.user_detail_avatar, "field 'user_detail_avatar'");
    target.user_detail_avatar = (com.makeramen.RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.user_detail_fans_nums, "field 'user_detail_fans_nums'");
    target.user_detail_fans_nums = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.user_detail_nicknameandqjcode, "field 'user_detail_nicknameandqjcode'");
    target.user_detail_nicknameandqjcode = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.user_detail_slogan, "field 'user_detail_slogan'");
    target.user_detail_slogan = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.user_detail_sexandage, "field 'user_detail_sexandage'");
    target.user_detail_sexandage = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.user_detail_height, "field 'user_detail_height'");
    target.user_detail_height = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.user_detail_constellation, "field 'user_detail_constellation'");
    target.user_detail_constellation = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.user_detail_distance, "field 'user_detail_distance'");
    target.user_detail_distance = (android.widget.TextView) view;
    // Each photo and group section binds two views, the plain one and the one with the _l suffix.
    // The activity adds children to the first and puts the click listener on the second.
    view = finder.findRequiredView(source, R.id.user_detail_photocontainer, "field 'user_detail_photocontainer'");
    target.user_detail_photocontainer = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.user_detail_photocontainer_l, "field 'user_detail_photocontainer_l'");
    target.user_detail_photocontainer_l = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.user_group_photocontainer, "field 'user_group_photocontainer'");
    target.user_group_photocontainer = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.user_group_photocontainer_l, "field 'user_group_photocontainer_l'");
    target.user_group_photocontainer_l = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.user_detail_time, "field 'user_detail_time'");
    target.user_detail_time = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.user_detail_activitynums, "field 'user_detail_activitynums'");
    target.user_detail_activitynums = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.user_detail_activity_container, "field 'user_detail_activity_container'");
    target.user_detail_activity_container = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.user_detail_weight, "field 'user_detail_weight'");
    target.user_detail_weight = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.user_detail_city, "field 'user_detail_city'");
    target.user_detail_city = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.user_detail_lable_fornull, "field 'user_detail_lable_fornull'");
    target.user_detail_lable_fornull = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.user_detail_lable_container, "field 'user_detail_lable_container'");
    target.user_detail_lable_container = (android.widget.LinearLayout) view;
    // The back control is bound as a Button and the more control as an ImageView. Changing either
    // view's class in the layout means changing both this cast and the field type in the activity.
    view = finder.findRequiredView(source, R.id.user_detail_return_back_btn, "field 'user_detail_return_back_btn'");
    target.user_detail_return_back_btn = (android.widget.Button) view;
    view = finder.findRequiredView(source, R.id.user_detail_more_btn, "field 'user_detail_more_btn'");
    target.user_detail_more_btn = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.user_detail_chat, "field 'user_detail_chat'");
    target.user_detail_chat = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.user_detail_follow, "field 'user_detail_follow'");
    target.user_detail_follow = (android.widget.LinearLayout) view;
    // The follow icon and follow text are separate views, so the activity can swap the image and
    // the label on its own.
    view = finder.findRequiredView(source, R.id.user_detail_follow_icon, "field 'user_detail_follow_icon'");
    target.user_detail_follow_icon = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.user_detail_show_btn, "field 'user_detail_show_btn'");
    target.user_detail_show_btn = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.user_detail_follow_text, "field 'user_detail_follow_text'");
    target.user_detail_follow_text = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.user_detail_size, "field 'user_detail_size'");
    target.user_detail_size = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.user_detail_occupation, "field 'user_detail_occupation'");
    target.user_detail_occupation = (android.widget.TextView) view;
  }

  /**
   * Drops each reference that inject set, in the same order, so the activity stops holding its
   * views. Afterwards every one of these fields reads null until inject runs again.
   */
  public static void reset(me.melmedex.mobi.moudle.userdetail.ui.UserDetailActivity target) {
    target.scrollView = null;
    target.headView = null;
    target.user_detail_avatar = null;
    target.user_detail_fans_nums = null;
    target.user_detail_nicknameandqjcode = null;
    target.user_detail_slogan = null;
    target.user_detail_sexandage = null;
    target.user_detail_height = null;
    target.user_detail_constellation = null;
    target.user_detail_distance = null;
    target.user_detail_photocontainer = null;
    target.user_detail_photocontainer_l = null;
    target.user_group_photocontainer = null;
    target.user_group_photocontainer_l = null;
    target.user_detail_time = null;
    target.user_detail_activitynums = null;
    target.user_detail_activity_container = null;
    target.user_detail_weight = null;
    target.user_detail_city = null;
    target.user_detail_lable_fornull = null;
    target.user_detail_lable_container = null;
    target.user_detail_return_back_btn = null;
    target.user_detail_more_btn = null;
    target.user_detail_chat = null;
    target.user_detail_follow = null;
    target.user_detail_follow_icon = null;
    target.user_detail_show_btn = null;
    target.user_detail_follow_text = null;
    target.user_detail_size = null;
    target.user_detail_occupation = null;
  }
}
