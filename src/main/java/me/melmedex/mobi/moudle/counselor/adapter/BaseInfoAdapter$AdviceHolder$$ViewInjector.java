/*
 * Wires each view field of BaseInfoAdapter.AdviceHolder to the view with the matching id, and
 * clears those fields again. inject looks up every id inside source through the ButterKnife
 * finder, casts the result to the field's declared type and stores it on target. reset sets the
 * same thirty fields back to null. inject has to run before the holder touches any field, which
 * AdviceHolder's constructor arranges through ButterKnife.inject. Ids and fields are paired one to
 * one, so a field added to the holder needs a lookup pair here and a null assignment in reset.
 */
package me.melmedex.mobi.moudle.counselor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;
import me.melmedex.mobi.widget.StarViewSmall;

/**
 * ButterKnife.inject finds this class from the holder's binary class name plus the $$ViewInjector
 * suffix, so renaming or moving AdviceHolder without renaming this class breaks that lookup.
 */
public class BaseInfoAdapter$AdviceHolder$$ViewInjector {
  /**
   * Every lookup is required: if the inflated row lacks any of these ids, findRequiredView throws,
   * and its message carries the quoted field text. A view removed from the layout must therefore
   * also be removed here and from the holder.
   */
  public static void inject(ButterKnife.Finder finder, final BaseInfoAdapter.AdviceHolder target, Object source) {
    View view;
    // source is the row view handed to the holder constructor, so ids are searched only inside
    // that one row.
    view = finder.findRequiredView(source, R.id.counselor_clinicname, "field 'counselor_clinicname'");
    target.counselor_clinicname = (TextView) view;
    view = finder.findRequiredView(source, R.id.clinicname_layout, "field 'clinicname_layout'");
    target.clinicname_layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.signature_personvita, "field 'signature_personvita'");
    target.signature_personvita = (TextView) view;
    view = finder.findRequiredView(source, R.id.counselor_clinicname_layout, "field 'counselor_clinicname_layout'");
    target.counselor_clinicname_layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.counselor_addes, "field 'counselor_addes'");
    target.counselor_addes = (TextView) view;
    view = finder.findRequiredView(source, R.id.counselor_vote_container, "field 'counselor_vote_container'");
    target.counselor_vote_container = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.counselor_goodat, "field 'counselor_goodat'");
    target.counselor_goodat = (TextView) view;
    view = finder.findRequiredView(source, R.id.counselor_personvita, "field 'counselor_personvita'");
    target.counselor_personvita = (TextView) view;
    view = finder.findRequiredView(source, R.id.counselor_hounr_result, "field 'counselor_hounr_result'");
    target.counselor_hounr_result = (TextView) view;
    // Each cast must match the widget type the layout uses for that id; a different type throws
    // ClassCastException here, at bind time, rather than later when the holder uses the field.
    view = finder.findRequiredView(source, R.id.counselor_hounr_image, "field 'counselor_hounr_image'");
    target.counselor_hounr_image = (ImageView) view;
    view = finder.findRequiredView(source, R.id.counselor_hounr_layout, "field 'counselor_hounr_layout'");
    target.counselor_hounr_layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.counselor_face_price, "field 'counselor_face_price'");
    target.counselor_face_price = (TextView) view;
    view = finder.findRequiredView(source, R.id.comment_count, "field 'comment_count'");
    target.comment_count = (TextView) view;
    view = finder.findRequiredView(source, R.id.comment_list_layout, "field 'comment_list_layout'");
    target.comment_list_layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.more_text, "field 'more_text'");
    target.more_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.null_text, "field 'null_text'");
    target.null_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.label, "field 'label'");
    target.label = (TextView) view;
    // star_bar is cast to the app's StarViewSmall, so the layout has to declare that custom widget
    // for this id.
    view = finder.findRequiredView(source, R.id.star_bar, "field 'star_bar'");
    target.star_bar = (StarViewSmall) view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = (TextView) view;
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = (TextView) view;
    view = finder.findRequiredView(source, R.id.nickname, "field 'nickname'");
    target.nickname = (TextView) view;
    view = finder.findRequiredView(source, R.id.gift_layout, "field 'gift_layout'");
    target.gift_layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.give_gift, "field 'give_gift'");
    target.give_gift = (ImageView) view;
    view = finder.findRequiredView(source, R.id.gift_count, "field 'gift_count'");
    target.gift_count = (TextView) view;
    view = finder.findRequiredView(source, R.id.image1, "field 'image1'");
    target.image1 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.gift_name1, "field 'gift_name1'");
    target.gift_name1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.image2, "field 'image2'");
    target.image2 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.gift_name2, "field 'gift_name2'");
    target.gift_name2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.image3, "field 'image3'");
    target.image3 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.gift_name3, "field 'gift_name3'");
    target.gift_name3 = (TextView) view;
  }

  /**
   * Nulls every field that inject assigned; after this, any holder method that reads these fields
   * hits a NullPointerException until inject runs again.
   */
  public static void reset(BaseInfoAdapter.AdviceHolder target) {
    target.counselor_clinicname = null;
    target.clinicname_layout = null;
    target.signature_personvita = null;
    target.counselor_clinicname_layout = null;
    target.counselor_addes = null;
    target.counselor_vote_container = null;
    target.counselor_goodat = null;
    target.counselor_personvita = null;
    target.counselor_hounr_result = null;
    target.counselor_hounr_image = null;
    target.counselor_hounr_layout = null;
    target.counselor_face_price = null;
    target.comment_count = null;
    target.comment_list_layout = null;
    target.more_text = null;
    target.null_text = null;
    target.label = null;
    target.star_bar = null;
    target.content = null;
    target.time = null;
    target.nickname = null;
    target.gift_layout = null;
    target.give_gift = null;
    target.gift_count = null;
    target.image1 = null;
    target.gift_name1 = null;
    target.image2 = null;
    target.gift_name2 = null;
    target.image3 = null;
    target.gift_name3 = null;
  }
}
