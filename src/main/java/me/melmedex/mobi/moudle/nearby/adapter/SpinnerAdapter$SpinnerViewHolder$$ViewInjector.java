/*
 * Binds the spinner row's image and text views to the image and textView1 fields of
 * SpinnerViewHolder, failing with an error naming the field if either id is missing. reset clears
 * both fields to null.
 */
package me.melmedex.mobi.moudle.nearby.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class SpinnerAdapter$SpinnerViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.nearby.adapter.SpinnerAdapter.SpinnerViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nearby_spinner_image, "field 'image'");
    target.image = (ImageView) view;
    view = finder.findRequiredView(source, R.id.textView1, "field 'textView1'");
    target.textView1 = (TextView) view;
  }

  public static void reset(me.melmedex.mobi.moudle.nearby.adapter.SpinnerAdapter.SpinnerViewHolder target) {
    target.image = null;
    target.textView1 = null;
  }
}
