/*
 * Binds the setting screen's four views. Each is looked up by id in source and cast to its field's
 * type, and findRequiredView fails with the quoted field name when an id is absent from the
 * layout. reset sets the same four fields back to null, so the activity no longer holds the views.
 */
package me.melmedex.mobi.moudle.gesturepassword;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.RoundedImageView;

import me.melmedex.mobi.R;

/**
 * Injector for me.melmedex.mobi.moudle.gesturepassword.GesturePasswordSettingAcitivity. DO NOT MODIFY THIS
 * CLASS. Modifications to this file will be lost on a recompilation which occurs with most changes under the hood.
 */
public class GesturePasswordSettingAcitivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final GesturePasswordSettingAcitivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_avatar, "field 'user_avatar'");
    target.user_avatar = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.gesture_container, "field 'gesture_container'");
    target.gesture_container = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.forget_password, "field 'forget_password'");
    target.forget_password = (TextView) view;
    // password_guider is the one view that GesturePasswordActivity's binding lacks, so the shared
    // layout must define it.
    view = finder.findRequiredView(source, R.id.password_guider, "field 'password_guider'");
    target.password_guider = (TextView) view;
  }

  public static void reset(GesturePasswordSettingAcitivity target) {
    target.user_avatar = null;
    target.gesture_container = null;
    target.forget_password = null;
    target.password_guider = null;
  }
}
