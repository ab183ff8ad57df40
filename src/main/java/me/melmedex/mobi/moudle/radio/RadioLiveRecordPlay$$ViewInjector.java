/*
 * Binds RadioLiveRecordPlay's video view, close and share buttons, and top text onto the
 * activity's fields by resource id, and nulls them on reset. The activity injects in onCreate
 * right after setContentView, so the ids are looked up in its content layout. Each lookup is
 * required and throws when an id is missing.
 */
package me.melmedex.mobi.moudle.radio;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.devbrackets.android.exomedia.ui.widget.EMVideoView;

import me.melmedex.mobi.R;

public class RadioLiveRecordPlay$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final  me.melmedex.mobi.moudle.radio.RadioLiveRecordPlay target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_play_activity_video_view, "field 'mEMVideoView'");
    target.mEMVideoView = (EMVideoView) view;
    view = finder.findRequiredView(source, R.id.radio_live_record_close_btn, "field 'radioLiveRecordCloseBtn'");
    target.radioLiveRecordCloseBtn = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.radio_live_record_share_btn, "field 'radioLiveRecordShareBtn'");
    target.radioLiveRecordShareBtn = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.radio_live_record_top_txt, "field 'radioLiveRecordTopTxt'");
    target.radioLiveRecordTopTxt = (TextView) view;
  }

  public static void reset( me.melmedex.mobi.moudle.radio.RadioLiveRecordPlay target) {
    target.mEMVideoView = null;
    target.radioLiveRecordCloseBtn = null;
    target.radioLiveRecordShareBtn = null;
    target.radioLiveRecordTopTxt = null;
  }
}
