/*
 * Binds the four views of a host list row to the ViewHolder's fields by resource id, and clears
 * them again.
 */
package me.melmedex.mobi.moudle.radio.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import me.melmedex.mobi.R;

public class RadioLiveHostView$ListAdapter$ViewHolder$$ViewInjector {
  /**
   * Each lookup searches source for the id. The quoted field description names the field in the
   * error raised when a required view is missing.
   */
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.radio.view.RadioLiveHostView.ListAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.radio_live_host_view_avatar, "field 'mRadioLiveHostViewAvatar'");
    target.mRadioLiveHostViewAvatar = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.radio_live_host_view_voice, "field 'mRadioLiveHostViewVoice'");
    target.mRadioLiveHostViewVoice = (ImageView) view;
    view = finder.findRequiredView(source, R.id.radio_live_host_camera_icon, "field 'radioLiveHostCameraIcon'");
    target.radioLiveHostCameraIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.radio_live_host_view_lab, "field 'mRadioLiveHostViewLab'");
    target.mRadioLiveHostViewLab = (TextView) view;
  }

  /**
   * Nulls every bound field so the holder no longer references the row's views.
   */
  public static void reset(me.melmedex.mobi.moudle.radio.view.RadioLiveHostView.ListAdapter.ViewHolder target) {
    target.mRadioLiveHostViewAvatar = null;
    target.mRadioLiveHostViewVoice = null;
    target.radioLiveHostCameraIcon = null;
    target.mRadioLiveHostViewLab = null;
  }
}
