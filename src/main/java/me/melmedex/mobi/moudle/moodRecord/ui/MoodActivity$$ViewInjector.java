/*
 * Copies each view that MoodActivity's layout must contain into the matching field of a
 * MoodActivity, and clears those fields again. inject looks up every id through the ButterKnife
 * finder against the given source, casts the result to the field's widget type and stores it.
 * reset sets the same fields back to null. inject must run after the layout has been set on the
 * source, because every lookup is required.
 */
package me.melmedex.mobi.moudle.moodrecord.ui;

import android.view.View;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class MoodActivity$$ViewInjector {
  /**
   * Each findRequiredView call fails with an error quoting its description, such as "field
   * 'mood_prv'", when the id is absent from source, so a layout that drops any of these ids stops
   * injection at that field. Each cast must agree with the field type declared in MoodActivity; a
   * view of another class under the same id makes the cast throw ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.moodrecord.ui.MoodActivity target, Object source) {
    // One local is reused for every lookup; it only carries the found view until the next line
    // casts and stores it.
    View view;
    view = finder.findRequiredView(source, R.id.mood_prv, "field 'mood_prv'");
    target.mood_prv = (me.melmedex.mobi.widget.PullToRefreshView) view;
    view = finder.findRequiredView(source, R.id.mood_type_container, "field 'mood_type_container'");
    target.mood_type_container = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.mood_type, "field 'mood_type'");
    target.mood_type = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.mood_date, "field 'mood_date'");
    target.mood_date = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.mood_btn, "field 'mood_btn'");
    target.mood_btn = (android.widget.ImageButton) view;
    view = finder.findRequiredView(source, R.id.mood_record_container, "field 'mood_record_container'");
    target.mood_record_container = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.mood_dialog_audio_container, "field 'mood_dialog_audio_container'");
    target.mood_dialog_audio_container = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.mood_dialog_text_container, "field 'mood_dialog_text_container'");
    target.mood_dialog_text_container = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.mood_dialog_rg, "field 'mood_dialog_rg'");
    target.mood_dialog_rg = (android.widget.RadioGroup) view;
    view = finder.findRequiredView(source, R.id.mood_dialog_audio_btn, "field 'mood_dialog_audio_btn'");
    target.mood_dialog_audio_btn = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.mood_dialog_audio_rerecord, "field 'mood_dialog_audio_rerecord'");
    target.mood_dialog_audio_rerecord = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.mood_dialog_audio_confirm, "field 'mood_dialog_audio_confirm'");
    target.mood_dialog_audio_confirm = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.mood_dialog_length, "field 'mood_dialog_length'");
    target.mood_dialog_length = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.mood_dialog, "field 'mood_dialog'");
    target.mood_dialog = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.mood_dialog_close, "field 'mood_dialog_close'");
    target.mood_dialog_close = (android.widget.ImageButton) view;
    view = finder.findRequiredView(source, R.id.mood_newtext_et, "field 'mood_newtext_et'");
    target.mood_newtext_et = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.mood_dialog_comfirm, "field 'mood_dialog_comfirm'");
    target.mood_dialog_comfirm = (android.widget.ImageButton) view;
    view = finder.findRequiredView(source, R.id.close_btn, "field 'close_btn'");
    target.close_btn = (android.widget.ImageButton) view;
    view = finder.findRequiredView(source, R.id.mood_help, "field 'mood_help'");
    target.mood_help = (android.widget.ImageButton) view;
    view = finder.findRequiredView(source, R.id.mood_shadow, "field 'mood_shadow'");
    target.mood_shadow = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.mood_musics_switch, "field 'mood_musics_switch'");
    target.mood_musics_switch = (android.widget.ImageView) view;
  }

  /**
   * Nulls exactly the 21 fields that inject fills, in the same order, so the activity no longer
   * holds its views; after this, any use of those fields needs a new inject call first.
   */
  public static void reset(me.melmedex.mobi.moudle.moodrecord.ui.MoodActivity target) {
    target.mood_prv = null;
    target.mood_type_container = null;
    target.mood_type = null;
    target.mood_date = null;
    target.mood_btn = null;
    target.mood_record_container = null;
    target.mood_dialog_audio_container = null;
    target.mood_dialog_text_container = null;
    target.mood_dialog_rg = null;
    target.mood_dialog_audio_btn = null;
    target.mood_dialog_audio_rerecord = null;
    target.mood_dialog_audio_confirm = null;
    target.mood_dialog_length = null;
    target.mood_dialog = null;
    target.mood_dialog_close = null;
    target.mood_newtext_et = null;
    target.mood_dialog_comfirm = null;
    target.close_btn = null;
    target.mood_help = null;
    target.mood_shadow = null;
    target.mood_musics_switch = null;
  }
}
