/*
 * Binds the sound and vibration checkboxes of the message alert screen into the activity's fields.
 * findRequiredView fails when either ID is missing, and reset sets both fields back to null.
 */
package me.melmedex.mobi.moudle.setting.ui;

import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class MessageAlertSettingActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MessageAlertSettingActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.messagealert_audiocheckbox, "field 'messagealert_audiocheckbox'");
    target.messagealert_audiocheckbox = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.messagealert_shockcheckbox, "field 'messagealert_shockcheckbox'");
    target.messagealert_shockcheckbox = (CheckBox) view;
  }

  /**
   * Drops both view references so the activity no longer holds them.
   */
  public static void reset(MessageAlertSettingActivity target) {
    target.messagealert_audiocheckbox = null;
    target.messagealert_shockcheckbox = null;
  }
}
