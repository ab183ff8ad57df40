/*
 * Fills the six view fields of AudioProcliamActivity from the layout and clears them again. inject
 * looks up each id in the source through the finder, which requires the view to be present, and
 * casts it to the field's widget type, so it has to run after the layout is set. reset sets the
 * same fields back to null.
 */
package me.melmedex.mobi.moudle.loginandregister.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class AudioProcliamActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.loginandregister.ui.AudioProcliamActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.close_btn, "field 'close_btn'");
    target.close_btn = (ImageView) view;
    view = finder.findRequiredView(source, R.id.audio_play, "field 'audio_play'");
    target.audio_play = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.audio_record, "field 'audio_record'");
    target.audio_record = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.audio_record_comp_btn, "field 'audioRecordCompBtn'");
    target.audioRecordCompBtn = (Button) view;
    view = finder.findRequiredView(source, R.id.audio_length, "field 'audio_length'");
    target.audio_length = (TextView) view;
    view = finder.findRequiredView(source, R.id.record_progress, "field 'record_progress'");
    // The progress bar field is a plain View, so it needs no cast; the activity only animates it.
    target.record_progress = view;
  }

  public static void reset(me.melmedex.mobi.moudle.loginandregister.ui.AudioProcliamActivity target) {
    target.close_btn = null;
    target.audio_play = null;
    target.audio_record = null;
    target.audioRecordCompBtn = null;
    target.audio_length = null;
    target.record_progress = null;
  }
}
