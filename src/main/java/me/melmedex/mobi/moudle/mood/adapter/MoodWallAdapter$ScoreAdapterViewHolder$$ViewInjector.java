/*
 * Fills the ten view fields of MoodWallAdapter's row holder by looking each id up through the
 * ButterKnife finder and casting it to the field's type. reset nulls the same ten fields.
 */
package me.melmedex.mobi.moudle.mood.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.RoundedImageView;

import me.melmedex.mobi.R;

public class MoodWallAdapter$ScoreAdapterViewHolder$$ViewInjector {
  /**
   * Several fields differ in name from their ids (mood_label to moodLabel, happy_cnt to
   * happyCntView), and the message string names the field. findRequiredView fails when an id is
   * absent, so item_moodwall must carry all ten ids.
   */
  public static void inject(ButterKnife.Finder finder, final MoodWallAdapter.ScoreAdapterViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_avart_right, "field 'user_avart_right'");
    target.user_avart_right = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.text_name, "field 'text_name'");
    target.text_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.img_mood, "field 'img_mood'");
    target.img_mood = (ImageView) view;
    view = finder.findRequiredView(source, R.id.img_mood_c, "field 'img_mood_c'");
    target.img_mood_c = (ImageView) view;
    view = finder.findRequiredView(source, R.id.mood_label, "field 'moodLabel'");
    target.moodLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = (TextView) view;
    view = finder.findRequiredView(source, R.id.happy_cnt, "field 'happyCntView'");
    target.happyCntView = (TextView) view;
    view = finder.findRequiredView(source, R.id.sad_cnt, "field 'sadCntView'");
    target.sadCntView = (TextView) view;
    view = finder.findRequiredView(source, R.id.happy_wave_tip, "field 'happyWaveTip'");
    target.happyWaveTip = (TextView) view;
    view = finder.findRequiredView(source, R.id.sad_wave_tip, "field 'sadWaveTip'");
    target.sadWaveTip = (TextView) view;
  }

  /**
   * Clears every reference inject set, so the holder stops holding on to the row's views.
   */
  public static void reset(MoodWallAdapter.ScoreAdapterViewHolder target) {
    target.user_avart_right = null;
    target.text_name = null;
    target.img_mood = null;
    target.img_mood_c = null;
    target.moodLabel = null;
    target.content = null;
    target.happyCntView = null;
    target.sadCntView = null;
    target.happyWaveTip = null;
    target.sadWaveTip = null;
  }
}
