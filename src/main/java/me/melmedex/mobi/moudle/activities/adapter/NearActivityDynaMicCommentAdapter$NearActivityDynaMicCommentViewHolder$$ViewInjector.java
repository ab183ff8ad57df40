/*
 * Looks up each of the six views of a comment row by resource id in the given source and stores
 * it, cast to its widget type, in the matching field of the comment view holder, while reset sets
 * those same fields back to null. Each cast must agree with the field's declared type.
 * findRequiredView is used, so a row layout that lacks one of these ids fails when the row is
 * bound instead of leaving that field null.
 */
package me.melmedex.mobi.moudle.activities.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import me.melmedex.mobi.R;

public class NearActivityDynaMicCommentAdapter$NearActivityDynaMicCommentViewHolder$$ViewInjector {
  /**
   * Reached through ButterKnife.inject(this, convertView) in the holder's constructor, with source
   * being the inflated row; one local view variable is reused for every lookup.
   */
  public static void inject(ButterKnife.Finder finder, final NearActivityDynaMicCommentAdapter.NearActivityDynaMicCommentViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activitiesdynamicdetail_item_nickname, "field 'activitiesdynamicdetail_item_nickname'");
    target.activitiesdynamicdetail_item_nickname = (TextView) view;
    view = finder.findRequiredView(source, R.id.activitiesdynamicdetail_item_content, "field 'activitiesdynamicdetail_item_content'");
    target.activitiesdynamicdetail_item_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.activitiesdynamicdetail_item_time, "field 'activitiesdynamicdetail_item_time'");
    target.activitiesdynamicdetail_item_time = (TextView) view;
    view = finder.findRequiredView(source, R.id.activitiesdynamicdetail_item_image, "field 'activitiesdynamicdetail_item_image'");
    target.activitiesdynamicdetail_item_image = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.activitiesdynamicdetail_item_delete, "field 'activitiesdynamicdetail_item_delete'");
    target.activitiesdynamicdetail_item_delete = (ImageView) view;
    view = finder.findRequiredView(source, R.id.isconsultant, "field 'isconsultant'");
    target.isconsultant = (ImageView) view;
  }

  /**
   * Clears exactly the six fields that inject fills, so the holder no longer refers to the row's
   * views.
   */
  public static void reset(NearActivityDynaMicCommentAdapter.NearActivityDynaMicCommentViewHolder target) {
    target.activitiesdynamicdetail_item_nickname = null;
    target.activitiesdynamicdetail_item_content = null;
    target.activitiesdynamicdetail_item_time = null;
    target.activitiesdynamicdetail_item_image = null;
    target.activitiesdynamicdetail_item_delete = null;
    target.isconsultant = null;
  }
}
