/*
 * Binds the single image view of a grid cell into NearGroupGridViewHolder.groupgridview_image
 * through the ButterKnife finder, failing if the id is absent from the cell. reset clears that
 * field to null.
 */
package me.melmedex.mobi.moudle.group.adapter;

import android.view.View;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class NearGroupGridviewAdapter$NearGroupGridViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.group.adapter.NearGroupGridviewAdapter.NearGroupGridViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.groupgridview_image, "field 'groupgridview_image'");
    target.groupgridview_image = (android.widget.ImageView) view;
  }

  public static void reset(me.melmedex.mobi.moudle.group.adapter.NearGroupGridviewAdapter.NearGroupGridViewHolder target) {
    target.groupgridview_image = null;
  }
}
