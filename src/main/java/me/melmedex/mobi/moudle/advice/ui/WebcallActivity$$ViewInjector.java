/*
 * Binds WebcallActivity's ripple background, status text, avatar view and end-call button to the
 * views found by id in the source, and reset sets them back to null. Each lookup is required and
 * each cast must match the view type in the layout, or inject fails.
 */
package me.melmedex.mobi.moudle.advice.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.skyfishjy.library.RippleBackground;

import me.melmedex.mobi.R;

public class WebcallActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final WebcallActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webcall_ripple, "field 'webcallRipple'");
    target.webcallRipple = (RippleBackground) view;
    view = finder.findRequiredView(source, R.id.webcall_status_txt, "field 'webcallStatusTxt'");
    target.webcallStatusTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.webcall_avatar, "field 'webcallAvatar'");
    target.webcallAvatar = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.webcall_btn, "field 'webcallBtn'");
    target.webcallBtn = (ImageButton) view;
  }

  /**
   * Clears the four view references held by the activity.
   */
  public static void reset(WebcallActivity target) {
    target.webcallRipple = null;
    target.webcallStatusTxt = null;
    target.webcallAvatar = null;
    target.webcallBtn = null;
  }
}
