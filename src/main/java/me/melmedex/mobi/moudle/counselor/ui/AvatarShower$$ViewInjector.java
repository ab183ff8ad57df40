/*
 * Binds the two AvatarShower views by id: inject looks up each required view in the source and
 * casts it into the matching target field, and reset sets both fields back to null.
 */
package me.melmedex.mobi.moudle.counselor.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class AvatarShower$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AvatarShower target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_viewer, "field 'imgViewer'");
    target.imgViewer = (ImageView) view;
    view = finder.findRequiredView(source, R.id.img_title_txt, "field 'imgTitleTxt'");
    target.imgTitleTxt = (TextView) view;
  }

  public static void reset(AvatarShower target) {
    target.imgViewer = null;
    target.imgTitleTxt = null;
  }
}
