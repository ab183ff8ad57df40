/*
 * Binds the view fields of the user post row holder to views found by resource id, and clears them
 * again. inject looks up each of the eighteen views in the given source with findRequiredView,
 * casts it to the field's widget type and stores it on the holder; reset sets the same eighteen
 * fields back to null. The ids, field names and widget types here must stay in step with the
 * holder's @InjectView declarations and the row layout.
 */
package me.melmedex.mobi.moudle.userdetail.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

/**
 * ButterKnife.inject(holder, view) in the holder's constructor is what ends up running inject; the
 * field names, including the userdymic spelling, are used exactly as declared on the holder.
 */
public class UserDynaMicAdapter$UserDynaMicViewHolder$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, so a layout without one of these ids fails here
   * with a message built from the quoted field description, not later with a null field. A view of
   * the wrong class fails at the cast that follows.
   */
  public static void inject(ButterKnife.Finder finder, final UserDynaMicAdapter.UserDynaMicViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.userdynamic_year, "field 'userdynamic_year'");
    target.userdynamic_year = (TextView) view;
    view = finder.findRequiredView(source, R.id.userdynamic_month, "field 'userdynamic_month'");
    target.userdynamic_month = (TextView) view;
    view = finder.findRequiredView(source, R.id.userdynamic_day, "field 'userdynamic_day'");
    target.userdynamic_day = (TextView) view;
    view = finder.findRequiredView(source, R.id.userdynamic_time, "field 'userdynamic_time'");
    target.userdynamic_time = (TextView) view;
    view = finder.findRequiredView(source, R.id.userdynamic_content, "field 'userdynamic_content'");
    target.userdynamic_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.userdynamic_photo_layout, "field 'userdynamic_photo_layout'");
    target.userdynamic_photo_layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.userdymic_address, "field 'userdymic_address'");
    target.userdymic_address = (TextView) view;
    view = finder.findRequiredView(source, R.id.userdymic_praise, "field 'userdymic_praise'");
    target.userdymic_praise = (ImageView) view;
    view = finder.findRequiredView(source, R.id.userdynamic_praise_checkbox, "field 'userdynamic_praise_checkbox'");
    target.userdynamic_praise_checkbox = (TextView) view;
    view = finder.findRequiredView(source, R.id.userdymic_praise_layout, "field 'userdymic_praise_layout'");
    target.userdymic_praise_layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.userdymic_coment_layout, "field 'userdymic_coment_layout'");
    target.userdymic_coment_layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.userdynamic_comments, "field 'userdynamic_comments'");
    target.userdynamic_comments = (TextView) view;
    view = finder.findRequiredView(source, R.id.userdymic_line, "field 'userdymic_line'");
    target.userdymic_line = (ImageView) view;
    view = finder.findRequiredView(source, R.id.userdynamic_delete, "field 'userdynamic_delete'");
    target.userdynamic_delete = (ImageView) view;
    view = finder.findRequiredView(source, R.id.userdynamic_item, "field 'userdynamic_item'");
    target.userdynamic_item = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.userdynamic_type, "field 'userdynamic_type'");
    target.userdynamic_type = (TextView) view;
    view = finder.findRequiredView(source, R.id.isanonymous, "field 'isanonymous'");
    target.isanonymous = (TextView) view;
    view = finder.findRequiredView(source, R.id.dynamic_items, "field 'dynamic_items'");
    target.dynamic_items = (LinearLayout) view;
  }

  /**
   * Clears every field that inject set, so the holder no longer refers to the row's views; each
   * field is null afterwards until inject runs again.
   */
  public static void reset(UserDynaMicAdapter.UserDynaMicViewHolder target) {
    target.userdynamic_year = null;
    target.userdynamic_month = null;
    target.userdynamic_day = null;
    target.userdynamic_time = null;
    target.userdynamic_content = null;
    target.userdynamic_photo_layout = null;
    target.userdymic_address = null;
    target.userdymic_praise = null;
    target.userdynamic_praise_checkbox = null;
    target.userdymic_praise_layout = null;
    target.userdymic_coment_layout = null;
    target.userdynamic_comments = null;
    target.userdymic_line = null;
    target.userdynamic_delete = null;
    target.userdynamic_item = null;
    target.userdynamic_type = null;
    target.isanonymous = null;
    target.dynamic_items = null;
  }
}
