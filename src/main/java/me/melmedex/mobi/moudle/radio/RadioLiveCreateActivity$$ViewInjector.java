/*
 * Binds the layout views of RadioLiveCreateActivity to its injected fields and clears them again.
 * ButterKnife.inject(this) in the activity's onCreate reaches inject. inject looks up each of
 * thirteen view ids through the finder against the given source, casts each view to its field's
 * declared type and assigns it. reset sets the same thirteen fields back to null. The fields can
 * only be used between these two calls.
 */
package me.melmedex.mobi.moudle.radio;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

import org.rentatra.framework.widget.FlowRadioGroup;

public class RadioLiveCreateActivity$$ViewInjector {
  /**
   * findRequiredView fails if an id is missing from the source and puts the quoted field
   * description in its message, so every one of these views must exist in the inflated layout.
   * Each cast assumes the layout view has the type declared on the matching field.
   */
  public static void inject(ButterKnife.Finder finder, final RadioLiveCreateActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.radio_live_create_layout, "field 'radioLiveCreateLayout'");
    target.radioLiveCreateLayout = (ScrollView) view;
    view = finder.findRequiredView(source, R.id.radio_live_banner_view, "field 'radioLivebannerView'");
    target.radioLivebannerView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.radio_live_catg_group, "field 'radioLiveCatgGroup'");
    target.radioLiveCatgGroup = (FlowRadioGroup) view;
    view = finder.findRequiredView(source, R.id.radio_live_title_edit, "field 'radioLiveTitleEdit'");
    target.radioLiveTitleEdit = (EditText) view;
    view = finder.findRequiredView(source, R.id.radio_live_location_check, "field 'radioLiveLocationCheck'");
    target.radioLiveLocationCheck = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.radio_live_social_group, "field 'radioLiveSocialGroup'");
    target.radioLiveSocialGroup = (ViewGroup) view;
    view = finder.findRequiredView(source, R.id.radio_live_social_qq, "field 'radioLiveSocialQQ'");
    target.radioLiveSocialQQ = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.radio_live_social_qzone, "field 'radioLiveSocialQZone'");
    target.radioLiveSocialQZone = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.radio_live_social_wb, "field 'radioLiveSocialWB'");
    target.radioLiveSocialWB = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.radio_live_social_wx, "field 'radioLiveSocialWX'");
    target.radioLiveSocialWX = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.radio_live_social_wxc, "field 'radioLiveSocialWXC'");
    target.radioLiveSocialWXC = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.radio_live_close_btn, "field 'radioLiveCloseBtn'");
    target.radioLiveCloseBtn = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.radio_live_create_btn, "field 'radioLiveCreateBtn'");
    target.radioLiveCreateBtn = (Button) view;
  }

  /**
   * Drops the references that inject set, so the activity no longer holds its views; any use of
   * these fields after this call sees null.
   */
  public static void reset(RadioLiveCreateActivity target) {
    target.radioLiveCreateLayout = null;
    target.radioLivebannerView = null;
    target.radioLiveCatgGroup = null;
    target.radioLiveTitleEdit = null;
    target.radioLiveLocationCheck = null;
    target.radioLiveSocialGroup = null;
    target.radioLiveSocialQQ = null;
    target.radioLiveSocialQZone = null;
    target.radioLiveSocialWB = null;
    target.radioLiveSocialWX = null;
    target.radioLiveSocialWXC = null;
    target.radioLiveCloseBtn = null;
    target.radioLiveCreateBtn = null;
  }
}
