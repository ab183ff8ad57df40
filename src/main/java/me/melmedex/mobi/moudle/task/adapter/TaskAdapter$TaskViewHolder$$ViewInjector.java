/*
 * Binds the nine view fields of TaskAdapter.TaskViewHolder to views in a row by their ids, and
 * unbinds them. inject looks up each id through the ButterKnife Finder with findRequiredView, then
 * casts the view to the field's type. The text passed with each lookup names the field for the
 * error message. reset sets the same nine fields back to null.
 */
package me.melmedex.mobi.moudle.task.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class TaskAdapter$TaskViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.task.adapter.TaskAdapter.TaskViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.task_name, "field 'task_name'");
    target.task_name = (TextView) view;
    // The id is task_images, while the field and its label are task_image.
    view = finder.findRequiredView(source, R.id.task_images, "field 'task_image'");
    target.task_image = (ImageView) view;
    view = finder.findRequiredView(source, R.id.task_score, "field 'task_score'");
    target.task_score = (TextView) view;
    view = finder.findRequiredView(source, R.id.task_state, "field 'task_state'");
    target.task_state = (TextView) view;
    view = finder.findRequiredView(source, R.id.task_descr, "field 'task_descr'");
    target.task_descr = (TextView) view;
    view = finder.findRequiredView(source, R.id.task_button, "field 'task_button'");
    target.task_button = (TextView) view;
    view = finder.findRequiredView(source, R.id.task_bottom, "field 'task_bottom'");
    target.task_bottom = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.task_open, "field 'task_open'");
    target.task_open = (ImageView) view;
    view = finder.findRequiredView(source, R.id.task_top_layout, "field 'task_top_layout'");
    target.task_top_layout = (LinearLayout) view;
  }

  public static void reset(me.melmedex.mobi.moudle.task.adapter.TaskAdapter.TaskViewHolder target) {
    target.task_name = null;
    target.task_image = null;
    target.task_score = null;
    target.task_state = null;
    target.task_descr = null;
    target.task_button = null;
    target.task_bottom = null;
    target.task_open = null;
    target.task_top_layout = null;
  }
}
