/*
 * Binds the views of a group-application list row into the fields of GroupApplyViewHolder, and
 * later clears them. inject looks up each id in the source view through the ButterKnife finder and
 * casts the result to the field's widget type. reset sets the same seven fields back to null.
 * inject has to run before the holder fills its row, because populateView reads these fields
 * directly.
 */
package me.melmedex.mobi.moudle.group.adapter;

import android.view.View;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class GroupApplyAdapter$GroupApplyViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.group.adapter.GroupApplyAdapter.GroupApplyViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.apply_group_image, "field 'apply_group_image'");
    target.apply_group_image = (com.makeramen.RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.apply_user_nickname, "field 'apply_user_nickname'");
    target.apply_user_nickname = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.apply_user_date, "field 'apply_user_date'");
    target.apply_user_date = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.apply_joingroup_name, "field 'apply_joingroup_name'");
    target.apply_joingroup_name = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.apply_joingroup_slogn, "field 'apply_joingroup_slogn'");
    target.apply_joingroup_slogn = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.apply_out, "field 'apply_out'");
    target.apply_out = (android.widget.Button) view;
    // The apply_join id is stored in the field apply_joinl. The description string names that
    // field, so a missing view is reported under that field name.
    view = finder.findRequiredView(source, R.id.apply_join, "field 'apply_joinl'");
    target.apply_joinl = (android.widget.Button) view;
  }

  public static void reset(me.melmedex.mobi.moudle.group.adapter.GroupApplyAdapter.GroupApplyViewHolder target) {
    target.apply_group_image = null;
    target.apply_user_nickname = null;
    target.apply_user_date = null;
    target.apply_joingroup_name = null;
    target.apply_joingroup_slogn = null;
    target.apply_out = null;
    target.apply_joinl = null;
  }
}
