/*
 * Binds CounserAdapter.Holders' counselor_button field to the view with that id in the source,
 * failing through ButterKnife if the view is missing; reset sets the field back to null.
 */
package me.melmedex.mobi.moudle.counselor.adapter;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class CounserAdapter$Holders$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CounserAdapter.Holders target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.counselor_button, "field 'counselor_button'");
    target.counselor_button = (Button) view;
  }

  public static void reset(CounserAdapter.Holders target) {
    target.counselor_button = null;
  }
}
