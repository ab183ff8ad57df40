/*
 * Binds the settings screen's views to fields of SettingActivity and clears them again. inject
 * looks up each of 25 ids in source through the ButterKnife finder, casts each view to its field's
 * declared type and stores it on the target. reset sets the same 25 fields back to null.
 * SettingActivity calls ButterKnife.inject(this) in onCreate right after setContentView, so the
 * layout is already inflated when these lookups run.
 */
package me.melmedex.mobi.moudle.setting.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class SettingActivity$$ViewInjector
{
  /**
   * Every lookup uses findRequiredView, which fails with the quoted field description instead of
   * returning null when the id is absent, so each of these ids must exist in the inflated layout.
   * Each cast must match the view class declared in the XML; a mismatch throws ClassCastException
   * here at injection time, not when the field is first used.
   */
  public static void inject(ButterKnife.Finder finder, SettingActivity target, Object source)
  {
    View view1 = finder.findRequiredView(source, R.id.loginout, "field 'loginout'");
    target.loginout = ((Button)view1);
    View view2 = finder.findRequiredView(source, R.id.goupdate_password, "field 'goupdate_password'");
    target.goupdate_password = ((LinearLayout)view2);
    View view3 = finder.findRequiredView(source, R.id.goupdate_cleanmsg, "field 'goupdate_cleanmsg'");
    target.goupdate_cleanmsg = ((LinearLayout)view3);
    View view4 = finder.findRequiredView(source, R.id.setting_share, "field 'setting_share'");
    target.setting_share = ((LinearLayout)view4);
    View view5 = finder.findRequiredView(source, R.id.setting_grade, "field 'setting_grade'");
    target.setting_grade = ((LinearLayout)view5);
    View view6 = finder.findRequiredView(source, R.id.clear_data, "field 'clear_data'");
    target.clear_data = ((LinearLayout)view6);
    View view7 = finder.findRequiredView(source, R.id.accout_layout, "field 'accout_layout'");
    target.accout_layout = ((LinearLayout)view7);
    View view8 = finder.findRequiredView(source, R.id.messagealert_layout, "field 'messagealert_layout'");
    target.messagealert_layout = ((LinearLayout)view8);
    // The id version_name is bound to the field versionName. The quoted text names the field, not
    // the id, so it must be kept in step if the field is renamed.
    View view9 = finder.findRequiredView(source, R.id.version_name, "field 'versionName'");
    target.versionName = ((TextView)view9);
    View view10 = finder.findRequiredView(source, R.id.cache_size, "field 'cache_size'");
    target.cache_size = ((TextView)view10);
    View view11 = finder.findRequiredView(source, R.id.blacklist, "field 'blacklist'");
    target.blacklist = ((LinearLayout)view11);
    View view12 = finder.findRequiredView(source, R.id.setting_guide, "field 'setting_guide'");
    target.setting_guide = ((LinearLayout)view12);
    View view13 = finder.findRequiredView(source, R.id.setting_byme, "field 'setting_byme'");
    target.setting_byme = ((LinearLayout)view13);
    View view14 = finder.findRequiredView(source, R.id.setting_opinion, "field 'setting_opinion'");
    target.setting_opinion = ((LinearLayout)view14);
    View view15 = finder.findRequiredView(source, R.id.gesture_mge, "field 'gesture_mge'");
    target.gesture_mge = ((LinearLayout)view15);
    View view16 = finder.findRequiredView(source, R.id.gesture_state, "field 'gesture_state'");
    target.gesture_state = ((TextView)view16);
    View view17 = finder.findRequiredView(source, R.id.layout_online_state, "field 'layout_online_state'");
    target.layout_online_state = ((LinearLayout)view17);
    View view18 = finder.findRequiredView(source, R.id.lin_online_on, "field 'lin_online_on'");
    target.lin_online_on = ((LinearLayout)view18);
    View view19 = finder.findRequiredView(source, R.id.online_on, "field 'online_on'");
    target.online_on = ((ImageView)view19);
    View view20 = finder.findRequiredView(source, R.id.lin_online_off, "field 'lin_online_off'");
    target.lin_online_off = ((LinearLayout)view20);
    View view21 = finder.findRequiredView(source, R.id.online_off, "field 'online_off'");
    target.online_off = ((ImageView)view21);
    View view22 = finder.findRequiredView(source, R.id.layout_couselor, "field 'layout_couselor'");
    target.layout_couselor = ((LinearLayout)view22);
    // The three checkboxes are bound for every user, counselor or not, because the activity only
    // hides their container layout_couselor; their ids are therefore required in all cases.
    View view23 = finder.findRequiredView(source, R.id.checkbox_iscouselor_audio, "field 'checkbox_iscouselor_audio'");
    target.checkbox_iscouselor_audio = ((CheckBox)view23);
    View view24 = finder.findRequiredView(source, R.id.checkbox_iscouselor_video, "field 'checkbox_iscouselor_video'");
    target.checkbox_iscouselor_video = ((CheckBox)view24);
    View view25 = finder.findRequiredView(source, R.id.checkbox_isshare_homepage, "field 'checkbox_isshare_homepage'");
    target.checkbox_isshare_homepage = ((CheckBox)view25);
  }

  /**
   * Clears exactly the fields inject set, in the same order. Any field added to inject should also
   * be nulled here, or the activity keeps holding that view after reset.
   */
  public static void reset(SettingActivity target)
  {
    target.loginout = null;
    target.goupdate_password = null;
    target.goupdate_cleanmsg = null;
    target.setting_share = null;
    target.setting_grade = null;
    target.clear_data = null;
    target.accout_layout = null;
    target.messagealert_layout = null;
    target.versionName = null;
    target.cache_size = null;
    target.blacklist = null;
    target.setting_guide = null;
    target.setting_byme = null;
    target.setting_opinion = null;
    target.gesture_mge = null;
    target.gesture_state = null;
    target.layout_online_state = null;
    target.lin_online_on = null;
    target.online_on = null;
    target.lin_online_off = null;
    target.online_off = null;
    target.layout_couselor = null;
    target.checkbox_iscouselor_audio = null;
    target.checkbox_iscouselor_video = null;
    target.checkbox_isshare_homepage = null;
  }
}
