/*
 * Binds the ten views of the mood test screen into MoodTestActivity fields. These are the close
 * icon, the progress and title labels, the question image, the three answer containers (radio
 * group, checkbox column and text field) and the next, submit and skip buttons. inject looks each
 * view up by id and casts it to the field's type; reset sets all ten back to null.
 */
package me.melmedex.mobi.moudle.moodRecord.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class MoodTestActivity$$ViewInjector {
  /**
   * Each cast must match the widget type the layout declares for that id, or it throws
   * ClassCastException. Every id is required, and lookups run in order, so a missing id stops
   * binding before any later field is set.
   */
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.moodRecord.ui.MoodTestActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_close_blue, "field 'img_close_blue'");
    target.img_close_blue = (ImageView) view;
    view = finder.findRequiredView(source, R.id.index, "field 'index'");
    target.index = (TextView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = (ImageView) view;
    view = finder.findRequiredView(source, R.id.option_single, "field 'option_single'");
    target.option_single = (RadioGroup) view;
    view = finder.findRequiredView(source, R.id.option_multiple, "field 'option_multiple'");
    target.option_multiple = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.option_edittext, "field 'option_edittext'");
    target.option_edittext = (EditText) view;
    view = finder.findRequiredView(source, R.id.next_btn, "field 'nextBtn'");
    target.nextBtn = (Button) view;
    view = finder.findRequiredView(source, R.id.submit_btn, "field 'submitBtn'");
    target.submitBtn = (Button) view;
    view = finder.findRequiredView(source, R.id.submit_skip_btn, "field 'submitSkipBtn'");
    target.submitSkipBtn = (Button) view;
  }

  /**
   * Clears exactly the ten fields that inject fills, so no view reference outlives the layout.
   */
  public static void reset(me.melmedex.mobi.moudle.moodRecord.ui.MoodTestActivity target) {
    target.img_close_blue = null;
    target.index = null;
    target.title = null;
    target.img = null;
    target.option_single = null;
    target.option_multiple = null;
    target.option_edittext = null;
    target.nextBtn = null;
    target.submitBtn = null;
    target.submitSkipBtn = null;
  }
}
