/*
 * Binds CounselorAblumnFragment's photo grid and empty-state image by id from the given source,
 * casting each found view into its field; reset clears both fields to null.
 */
package me.melmedex.mobi.moudle.counselor.ui;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class CounselorAblumnFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CounselorAblumnFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.counselor_ablum_container, "field 'counselor_ablum_container'");
    target.counselor_ablum_container = (GridView) view;
    view = finder.findRequiredView(source, R.id.counselor_null_image, "field 'counselor_null_image'");
    target.counselor_null_image = (ImageView) view;
  }

  public static void reset(CounselorAblumnFragment target) {
    target.counselor_ablum_container = null;
    target.counselor_null_image = null;
  }
}
