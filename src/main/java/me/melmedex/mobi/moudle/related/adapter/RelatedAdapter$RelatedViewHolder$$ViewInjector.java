/*
 * Binds the ten widgets of one related-item row into a RelatedAdapter.RelatedViewHolder, and
 * clears them again. inject looks up each view by id in the given source through the ButterKnife
 * finder and casts it into the matching holder field, so the row layout must use the view types
 * cast here. reset sets the same ten fields to null. The holder's constructor calls
 * ButterKnife.inject, which reaches inject here, so every field is filled before the holder
 * applies fonts or fills a row.
 */
package me.melmedex.mobi.moudle.related.adapter;

import android.view.View;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class RelatedAdapter$RelatedViewHolder$$ViewInjector {
  /**
   * Each lookup is required: the finder fails with the quoted field description when an id is
   * missing from the row, instead of leaving a field null.
   */
  public static void inject(ButterKnife.Finder finder, final RelatedAdapter.RelatedViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.related_avatar, "field 'related_avatar'");
    target.related_avatar = (com.facebook.drawee.view.SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.related_nickname, "field 'related_nickname'");
    target.related_nickname = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.related_type, "field 'related_type'");
    target.related_type = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.related_date, "field 'related_date'");
    target.related_date = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.related_content, "field 'related_content'");
    target.related_content = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.related_image, "field 'related_image'");
    target.related_image = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.isconsultant, "field 'isconsultant'");
    target.isconsultant = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.related_tocontent, "field 'related_tocontent'");
    target.related_tocontent = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.related_othercontent, "field 'related_othercontent'");
    target.related_othercontent = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.related_toname, "field 'related_toname'");
    target.related_toname = (android.widget.TextView) view;
  }

  /**
   * Clears exactly the fields that inject sets, so the holder no longer references the row's
   * views.
   */
  public static void reset(RelatedAdapter.RelatedViewHolder target) {
    target.related_avatar = null;
    target.related_nickname = null;
    target.related_type = null;
    target.related_date = null;
    target.related_content = null;
    target.related_image = null;
    target.isconsultant = null;
    target.related_tocontent = null;
    target.related_othercontent = null;
    target.related_toname = null;
  }
}
