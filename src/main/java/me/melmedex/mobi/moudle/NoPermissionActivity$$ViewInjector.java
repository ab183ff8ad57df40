/*
 * Binds and unbinds NoPermissionActivity's message view. inject looks up the required
 * no_permission_text view in the source and stores it in mNoPermissionTv. reset sets that field
 * back to null.
 */
package me.melmedex.mobi.moudle;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class NoPermissionActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.NoPermissionActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.no_permission_text, "field 'mNoPermissionTv'");
    target.mNoPermissionTv = (TextView) view;
  }

  public static void reset(me.melmedex.mobi.moudle.NoPermissionActivity target) {
    target.mNoPermissionTv = null;
  }
}
