/*
 * Binds the detail screen's views to the activity's fields and releases them again. inject looks
 * up each view by its resource id in source through the ButterKnife finder, casts it to the
 * field's declared widget type and stores it on target. reset sets every one of those fields back
 * to null. inject must run before the activity touches any of these fields, and reset clears
 * exactly the fields inject fills, so the two lists must change together when a view is added or
 * removed.
 */
package me.melmedex.mobi.moudle.usercenter.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.RoundedImageView;

import me.melmedex.mobi.R;
import me.melmedex.mobi.widget.scrollview.QJScrollView;

public class MyUserDeatilActivity$$ViewInjector {
    /**
     * Each lookup is required: findRequiredView fails when the id is absent from source, and the
     * quoted string names the field in that failure. The cast that follows must match both the
     * layout's widget type and the field's declared type, or it throws ClassCastException.
     */
    public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.usercenter.ui.MyUserDeatilActivity target, Object source) {
        // One scratch reference is reused for every lookup; only the cast value is kept on target.
        View view;
        // The lookups do not depend on each other, so their order only decides which missing view
        // is reported first.
        view = finder.findRequiredView(source, R.id.user_detail_scrollview, "field 'user_detail_scrollview'");
        target.user_detail_scrollview = (QJScrollView) view;
        view = finder.findRequiredView(source, R.id.myuser_detail_avatar, "field 'myuser_detail_avatar'");
        target.myuser_detail_avatar = (RoundedImageView) view;
        view = finder.findRequiredView(source, R.id.detail_head_view, "field 'detail_head_view'");
        target.detail_head_view = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.myuser_detail_nicknameandqjcode, "field 'myuser_detail_nicknameandqjcode'");
        target.myuser_detail_nicknameandqjcode = (TextView) view;
        view = finder.findRequiredView(source, R.id.myuser_detail_slogan, "field 'myuser_detail_slogan'");
        target.myuser_detail_slogan = (TextView) view;
        view = finder.findRequiredView(source, R.id.myuser_detail_fans_nums, "field 'myuser_detail_fans_nums'");
        target.myuser_detail_fans_nums = (TextView) view;
        view = finder.findRequiredView(source, R.id.myuser_detail_sexandage, "field 'myuser_detail_sexandage'");
        target.myuser_detail_sexandage = (TextView) view;
        view = finder.findRequiredView(source, R.id.myuser_detail_constellation, "field 'myuser_detail_constellation'");
        target.myuser_detail_constellation = (TextView) view;
        view = finder.findRequiredView(source, R.id.myuser_detail_height, "field 'myuser_detail_height'");
        target.myuser_detail_height = (TextView) view;
        view = finder.findRequiredView(source, R.id.myuser_detail_weight, "field 'myuser_detail_weight'");
        target.myuser_detail_weight = (TextView) view;
        view = finder.findRequiredView(source, R.id.myuser_detail_city, "field 'myuser_detail_city'");
        target.myuser_detail_city = (TextView) view;
        view = finder.findRequiredView(source, R.id.myuser_detail_profession, "field 'myuser_detail_profession'");
        target.myuser_detail_profession = (TextView) view;
        view = finder.findRequiredView(source, R.id.myuser_detail_lable_container, "field 'myuser_detail_lable_container'");
        target.myuser_detail_lable_container = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.myuser_edit, "field 'myuser_edit'");
        target.myuser_edit = (ImageView) view;
        view = finder.findRequiredView(source, R.id.myuser_detail_return_back_btn, "field 'myuser_detail_return_back_btn'");
        target.myuser_detail_return_back_btn = (Button) view;
        // Here the resource id and the field name differ: the id myuser_detail_photocontainer
        // fills the field user_detail_photocontainer, and the message quotes the field's name.
        view = finder.findRequiredView(source, R.id.myuser_detail_photocontainer, "field 'user_detail_photocontainer'");
        target.user_detail_photocontainer = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.user_detail_lable_fornull, "field 'user_detail_lable_fornull'");
        target.user_detail_lable_fornull = (TextView) view;
        view = finder.findRequiredView(source, R.id.myuser_detail_photocontainer_layout, "field 'myuser_detail_photocontainer_layout'");
        target.myuser_detail_photocontainer_layout = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.user_detail_activity_container, "field 'user_detail_activity_container'");
        target.user_detail_activity_container = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.myuser_detail_group_layout, "field 'myuser_detail_group_layout'");
        target.myuser_detail_group_layout = (LinearLayout) view;
        // The same kind of mismatch: the id myuser_detail_activitynums is stored in
        // user_detail_activitynums.
        view = finder.findRequiredView(source, R.id.myuser_detail_activitynums, "field 'user_detail_activitynums'");
        target.user_detail_activitynums = (TextView) view;
        view = finder.findRequiredView(source, R.id.myuser_detail_grouplist, "field 'myuser_detail_grouplist'");
        target.myuser_detail_grouplist = (TextView) view;
        // The four audio views below use camel-case fields; the activity wires audioPlayBtn and
        // audioRecordBtn to its own click handler and shows or hides audioPlayingBobble as
        // playback starts and ends.
        view = finder.findRequiredView(source, R.id.audio_play_btn, "field 'audioPlayBtn'");
        target.audioPlayBtn = (ImageButton) view;
        view = finder.findRequiredView(source, R.id.audio_record_btn, "field 'audioRecordBtn'");
        target.audioRecordBtn = (ImageButton) view;
        view = finder.findRequiredView(source, R.id.audio_length_txt, "field 'audioLengthTxt'");
        target.audioLengthTxt = (TextView) view;
        view = finder.findRequiredView(source, R.id.audio_playing_bobble, "field 'audioPlayingBobble'");
        target.audioPlayingBobble = (ImageView) view;
        // The last two bindings fill the blood type and hobby text views that setData writes to.
        view = finder.findRequiredView(source, R.id.myuser_detail_bloodtype, "field 'myuser_detail_bloodtype'");
        target.myuser_detail_bloodtype = (TextView) view;
        view = finder.findRequiredView(source, R.id.myuser_detail_hobby, "field 'myuser_detail_hobby'");
        target.myuser_detail_hobby = (TextView) view;
    }

    /**
     * Clears all twenty-eight references set by inject, so target no longer holds the views; after
     * this, reading any of these fields gives null until inject runs again.
     */
    public static void reset(me.melmedex.mobi.moudle.usercenter.ui.MyUserDeatilActivity target) {
        target.user_detail_scrollview = null;
        target.myuser_detail_avatar = null;
        target.detail_head_view = null;
        target.myuser_detail_nicknameandqjcode = null;
        target.myuser_detail_slogan = null;
        target.myuser_detail_fans_nums = null;
        target.myuser_detail_sexandage = null;
        target.myuser_detail_constellation = null;
        target.myuser_detail_height = null;
        target.myuser_detail_weight = null;
        target.myuser_detail_city = null;
        target.myuser_detail_profession = null;
        target.myuser_detail_lable_container = null;
        target.myuser_edit = null;
        target.myuser_detail_return_back_btn = null;
        target.user_detail_photocontainer = null;
        target.user_detail_lable_fornull = null;
        target.myuser_detail_photocontainer_layout = null;
        target.user_detail_activity_container = null;
        target.myuser_detail_group_layout = null;
        target.user_detail_activitynums = null;
        target.myuser_detail_grouplist = null;
        target.audioPlayBtn = null;
        target.audioRecordBtn = null;
        target.audioLengthTxt = null;
        target.audioPlayingBobble = null;
        target.myuser_detail_bloodtype = null;
        target.myuser_detail_hobby = null;
    }
}
