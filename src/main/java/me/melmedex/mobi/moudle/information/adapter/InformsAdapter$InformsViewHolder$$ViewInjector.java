/*
 * Binds the thirteen views of an information row to an InformsViewHolder by resource id, and
 * clears them again. They are a time label plus four news slots, each with a container, an image
 * and a title. inject fetches and casts every view, and reset nulls the same fields.
 */
package me.melmedex.mobi.moudle.information.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class InformsAdapter$InformsViewHolder$$ViewInjector {
  /**
   * Every lookup is required, so the row layout must hold all thirteen ids. The first slot's
   * container is cast to RelativeLayout and the other three to LinearLayout, so the layout's view
   * types must match.
   */
  public static void inject(ButterKnife.Finder finder, final InformsAdapter.InformsViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.news_time, "field 'news_time'");
    target.news_time = (TextView) view;
    view = finder.findRequiredView(source, R.id.news_first, "field 'news_first'");
    target.news_first = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.news_first_image, "field 'news_first_image'");
    target.news_first_image = (ImageView) view;
    view = finder.findRequiredView(source, R.id.news_first_title, "field 'news_first_title'");
    target.news_first_title = (TextView) view;
    view = finder.findRequiredView(source, R.id.news_secend, "field 'news_secend'");
    target.news_secend = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.news_secend_image, "field 'news_secend_image'");
    target.news_secend_image = (ImageView) view;
    view = finder.findRequiredView(source, R.id.news_secend_title, "field 'news_secend_title'");
    target.news_secend_title = (TextView) view;
    view = finder.findRequiredView(source, R.id.news_third, "field 'news_third'");
    target.news_third = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.news_third_image, "field 'news_third_image'");
    target.news_third_image = (ImageView) view;
    view = finder.findRequiredView(source, R.id.news_third_title, "field 'news_third_title'");
    target.news_third_title = (TextView) view;
    view = finder.findRequiredView(source, R.id.news_four, "field 'news_four'");
    target.news_four = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.news_four_image, "field 'news_four_image'");
    target.news_four_image = (ImageView) view;
    view = finder.findRequiredView(source, R.id.news_four_title, "field 'news_four_title'");
    target.news_four_title = (TextView) view;
  }

  /**
   * Clears exactly the fields inject sets, in the same order.
   */
  public static void reset(InformsAdapter.InformsViewHolder target) {
    target.news_time = null;
    target.news_first = null;
    target.news_first_image = null;
    target.news_first_title = null;
    target.news_secend = null;
    target.news_secend_image = null;
    target.news_secend_title = null;
    target.news_third = null;
    target.news_third_image = null;
    target.news_third_title = null;
    target.news_four = null;
    target.news_four_image = null;
    target.news_four_title = null;
  }
}
