/*
 * Binds PhotoMultiActivity's pager and page indicator by id, casting each to its field type; reset
 * nulls both fields.
 */
package me.melmedex.mobi.moudle.photo_relative.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

import org.rentatra.framework.view.PagerIndicator;

public class PhotoMultiActivity$$ViewInjector {
  /**
   * A missing view makes findRequiredView fail, naming the quoted field.
   */
  public static void inject(ButterKnife.Finder finder, final PhotoMultiActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.photos_vp, "field 'photos_vp'");
    target.photos_vp = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.photos_pi, "field 'photos_pi'");
    target.photos_pi = (PagerIndicator) view;
  }

  public static void reset(PhotoMultiActivity target) {
    target.photos_vp = null;
    target.photos_pi = null;
  }
}
