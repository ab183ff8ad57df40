/*
 * Wires the row views of a NearDynamicViewHolder to its fields, and clears them again. inject
 * looks up each view by its resource id through the given Finder in the source object, casts it to
 * the field's declared type and stores it on the target. reset sets the same nineteen fields back
 * to null so the holder no longer refers to the views. inject must run before the holder reads any
 * of these fields, and after reset they stay null until inject runs again.
 */
package me.melmedex.mobi.moudle.neardynamic.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.RoundedImageView;

import me.melmedex.mobi.R;
import me.melmedex.mobi.widget.smiley.SquareRoundImageView;

public class NearTucaoAdapter$NearDynamicViewHolder$$ViewInjector {
  /**
   * Every lookup is required, and the description string names the field for the error raised when
   * the id is not in the source. Each cast assumes the layout declares a view of the matching
   * class; for example, tucao_avatar must be a RoundedImageView or the cast throws
   * ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final NearTucaoAdapter.NearDynamicViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tucao_praise_checkbox, "field 'tucao_praise_checkbox'");
    target.tucao_praise_checkbox = (TextView) view;
    view = finder.findRequiredView(source, R.id.tucao_comments, "field 'tucao_comments'");
    target.tucao_comments = (TextView) view;
    view = finder.findRequiredView(source, R.id.tucao_avatar, "field 'tucao_avatar'");
    target.tucao_avatar = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.tucao_nickname, "field 'tucao_nickname'");
    target.tucao_nickname = (TextView) view;
    view = finder.findRequiredView(source, R.id.tucao_gender, "field 'tucao_gender'");
    target.tucao_gender = (ImageView) view;
    view = finder.findRequiredView(source, R.id.isconsultant, "field 'isconsultant'");
    target.isconsultant = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tucao_date, "field 'tucao_date'");
    target.tucao_date = (TextView) view;
    view = finder.findRequiredView(source, R.id.tucao_content, "field 'tucao_content'");
    target.tucao_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.tucao_image1, "field 'tucao_image1'");
    target.tucao_image1 = (SquareRoundImageView) view;
    view = finder.findRequiredView(source, R.id.tucao_image2, "field 'tucao_image2'");
    target.tucao_image2 = (SquareRoundImageView) view;
    view = finder.findRequiredView(source, R.id.tucao_image3, "field 'tucao_image3'");
    target.tucao_image3 = (SquareRoundImageView) view;
    view = finder.findRequiredView(source, R.id.tucao_address, "field 'tucao_address'");
    target.tucao_address = (TextView) view;
    view = finder.findRequiredView(source, R.id.tucao_photosize, "field 'tucao_photosize'");
    target.tucao_photosize = (TextView) view;
    view = finder.findRequiredView(source, R.id.tucao_reply, "field 'tucao_reply'");
    target.tucao_reply = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.photo_size_container, "field 'photo_size_container'");
    target.photo_size_container = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tucao_image_layout, "field 'tucao_image_layout'");
    target.tucao_image_layout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tucao_item, "field 'tucao_item'");
    target.tucao_item = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.neartucao_type, "field 'neartucao_type'");
    target.neartucao_type = (TextView) view;
    view = finder.findRequiredView(source, R.id.dynamic_bottom_layout, "field 'dynamic_bottom_layout'");
    target.dynamic_bottom_layout = (LinearLayout) view;
  }

  /**
   * Nulls exactly the nineteen fields that inject assigns, so any field added to inject must also
   * be cleared here to keep the two methods symmetric.
   */
  public static void reset(NearTucaoAdapter.NearDynamicViewHolder target) {
    target.tucao_praise_checkbox = null;
    target.tucao_comments = null;
    target.tucao_avatar = null;
    target.tucao_nickname = null;
    target.tucao_gender = null;
    target.isconsultant = null;
    target.tucao_date = null;
    target.tucao_content = null;
    target.tucao_image1 = null;
    target.tucao_image2 = null;
    target.tucao_image3 = null;
    target.tucao_address = null;
    target.tucao_photosize = null;
    target.tucao_reply = null;
    target.photo_size_container = null;
    target.tucao_image_layout = null;
    target.tucao_item = null;
    target.neartucao_type = null;
    target.dynamic_bottom_layout = null;
  }
}
