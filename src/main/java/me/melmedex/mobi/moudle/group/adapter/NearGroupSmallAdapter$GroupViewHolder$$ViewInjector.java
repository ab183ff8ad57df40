/*
 * Binds the eight row views of a near-group list item to the fields of NearGroupSmallAdapter's
 * GroupViewHolder, and clears them again. ButterKnife.inject(this, view) in the holder's
 * constructor reaches inject here, which looks up each id in the inflated row and casts the view
 * to the field's type.
 */
package me.melmedex.mobi.moudle.group.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.RoundedImageView;

import me.melmedex.mobi.R;

public class NearGroupSmallAdapter$GroupViewHolder$$ViewInjector {
  /**
   * Each lookup fails with the quoted field description if the row layout lacks the id, and each
   * cast assumes the layout uses the matching widget type.
   */
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.group.adapter.NearGroupSmallAdapter.GroupViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mygroup_name, "field 'mygroup_name'");
    target.mygroup_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.mygroup_icon, "field 'mygroup_icon'");
    target.mygroup_icon = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.mygroup_distance, "field 'mygroup_distance'");
    target.mygroup_distance = (TextView) view;
    view = finder.findRequiredView(source, R.id.mygroup_member, "field 'mygroup_member'");
    target.mygroup_member = (TextView) view;
    view = finder.findRequiredView(source, R.id.mygroup_slogan, "field 'mygroup_slogan'");
    target.mygroup_slogan = (TextView) view;
    // The address id fills mygroup_address, the one field whose name differs from its id.
    view = finder.findRequiredView(source, R.id.address, "field 'mygroup_address'");
    target.mygroup_address = (TextView) view;
    view = finder.findRequiredView(source, R.id.owner_type, "field 'owner_type'");
    target.owner_type = (ImageView) view;
    view = finder.findRequiredView(source, R.id.msg_filter, "field 'msg_filter'");
    target.msg_filter = (ImageView) view;
  }

  /**
   * Nulls all eight fields, so populateView must not run on a holder after this.
   */
  public static void reset(me.melmedex.mobi.moudle.group.adapter.NearGroupSmallAdapter.GroupViewHolder target) {
    target.mygroup_name = null;
    target.mygroup_icon = null;
    target.mygroup_distance = null;
    target.mygroup_member = null;
    target.mygroup_slogan = null;
    target.mygroup_address = null;
    target.owner_type = null;
    target.msg_filter = null;
  }
}
