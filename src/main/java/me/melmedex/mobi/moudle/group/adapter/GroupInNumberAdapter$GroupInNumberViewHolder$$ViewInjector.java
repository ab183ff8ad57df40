/*
 * Binds the six views of a group member row into GroupInNumberViewHolder's fields, and clears them
 * again. inject fetches each view by id from the source through the ButterKnife finder and casts
 * it to the field type. The description string names the field if a view is missing. reset nulls
 * the same six fields, so the holder no longer refers to the row's views. The fields must be bound
 * before populateView runs, because it uses them without null checks.
 */
package me.melmedex.mobi.moudle.group.adapter;

import android.view.View;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class GroupInNumberAdapter$GroupInNumberViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.group.adapter.GroupInNumberAdapter.GroupInNumberViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activitiesinnumver_icon, "field 'activitiesinnumver_icon'");
    target.activitiesinnumver_icon = (com.makeramen.RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.activitiesinnumver_nickname, "field 'activitiesinnumver_nickname'");
    target.activitiesinnumver_nickname = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.activitiesinnumver_age, "field 'activitiesinnumver_age'");
    target.activitiesinnumver_age = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.activitiesinnumver_hight, "field 'activitiesinnumver_hight'");
    target.activitiesinnumver_hight = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.activitiesinnumver_weight, "field 'activitiesinnumver_weight'");
    target.activitiesinnumver_weight = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.isconsultant, "field 'isconsultant'");
    target.isconsultant = (android.widget.ImageView) view;
  }

  public static void reset(me.melmedex.mobi.moudle.group.adapter.GroupInNumberAdapter.GroupInNumberViewHolder target) {
    target.activitiesinnumver_icon = null;
    target.activitiesinnumver_nickname = null;
    target.activitiesinnumver_age = null;
    target.activitiesinnumver_hight = null;
    target.activitiesinnumver_weight = null;
    target.isconsultant = null;
  }
}
