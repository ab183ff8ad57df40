/*
 * Binds the six view fields of FansListAdapter.GroupInNumberViewHolder to views found by id under
 * a source, and clears them again. inject looks up each id through the Finder, casts the view to
 * the field's type and stores it. reset nulls the same fields so the holder stops referring to
 * those views.
 */
package me.melmedex.mobi.moudle.neardynamic.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.RoundedImageView;

import me.melmedex.mobi.R;

public class FansListAdapter$GroupInNumberViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FansListAdapter.GroupInNumberViewHolder target, Object source) {
    View view;
    // A required lookup: when the id is absent, ButterKnife raises an error naming the quoted
    // field, so injection stops instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.activitiesinnumver_icon, "field 'activitiesinnumver_icon'");
    // The cast must match the view class declared in the layout, or a ClassCastException is thrown
    // here.
    target.activitiesinnumver_icon = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.activitiesinnumver_nickname, "field 'activitiesinnumver_nickname'");
    target.activitiesinnumver_nickname = (TextView) view;
    view = finder.findRequiredView(source, R.id.activitiesinnumver_age, "field 'activitiesinnumver_age'");
    target.activitiesinnumver_age = (TextView) view;
    view = finder.findRequiredView(source, R.id.activitiesinnumver_hight, "field 'activitiesinnumver_hight'");
    target.activitiesinnumver_hight = (TextView) view;
    view = finder.findRequiredView(source, R.id.activitiesinnumver_weight, "field 'activitiesinnumver_weight'");
    target.activitiesinnumver_weight = (TextView) view;
    view = finder.findRequiredView(source, R.id.isconsultant, "field 'isconsultant'");
    target.isconsultant = (ImageView) view;
  }

  /**
   * Clears exactly the fields that inject set.
   */
  public static void reset(FansListAdapter.GroupInNumberViewHolder target) {
    target.activitiesinnumver_icon = null;
    target.activitiesinnumver_nickname = null;
    target.activitiesinnumver_age = null;
    target.activitiesinnumver_hight = null;
    target.activitiesinnumver_weight = null;
    target.isconsultant = null;
  }
}
