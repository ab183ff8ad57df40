/*
 * Binds seven widgets of a related-item row into DreamRelatedAdapter.RelatedViewHolder by id,
 * casting each to its field's type, and clears them in reset. The holder's populateView reads all
 * of these fields, so inject has to run first. A cast fails if the layout uses another widget
 * class for an id, and findRequiredView reports a missing id using the field description passed
 * with it.
 */
package me.melmedex.mobi.moudle.dreamworld.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.RoundedImageView;

import me.melmedex.mobi.R;

public class DreamRelatedAdapter$RelatedViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.dreamworld.adapter.DreamRelatedAdapter.RelatedViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.related_avatar, "field 'related_avatar'");
    target.related_avatar = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.related_nickname, "field 'related_nickname'");
    target.related_nickname = (TextView) view;
    view = finder.findRequiredView(source, R.id.related_date, "field 'related_date'");
    target.related_date = (TextView) view;
    view = finder.findRequiredView(source, R.id.related_content, "field 'related_content'");
    target.related_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.isconsultant, "field 'isconsultant'");
    target.isconsultant = (ImageView) view;
    view = finder.findRequiredView(source, R.id.related_tocontent, "field 'related_tocontent'");
    target.related_tocontent = (TextView) view;
    view = finder.findRequiredView(source, R.id.related_othercontent, "field 'related_othercontent'");
    target.related_othercontent = (LinearLayout) view;
  }

  /**
   * Setting every field to null releases the row's views. The holder must be injected again before
   * it is populated.
   */
  public static void reset(me.melmedex.mobi.moudle.dreamworld.adapter.DreamRelatedAdapter.RelatedViewHolder target) {
    target.related_avatar = null;
    target.related_nickname = null;
    target.related_date = null;
    target.related_content = null;
    target.isconsultant = null;
    target.related_tocontent = null;
    target.related_othercontent = null;
  }
}
