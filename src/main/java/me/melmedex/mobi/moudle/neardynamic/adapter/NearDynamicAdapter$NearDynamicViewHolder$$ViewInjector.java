/*
 * Binds the nearby-post row holder's widget fields to the views of an inflated row, and can clear
 * them again. inject looks up each field's id in the source through the ButterKnife Finder and
 * casts the view it finds to the field's declared type. reset sets the same fields back to null.
 * NearDynamicViewHolder calls ButterKnife.inject in its constructor, so every field is filled
 * before populateView reads any of them.
 */
package me.melmedex.mobi.moudle.neardynamic.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.RoundedImageView;

import me.melmedex.mobi.R;
import me.melmedex.mobi.widget.smiley.SquareRoundImageView;

public class NearDynamicAdapter$NearDynamicViewHolder$$ViewInjector {
  /**
   * Every lookup is required, so a row layout that lacks any of these ids fails here when the
   * holder is built, rather than leaving a field null for populateView to trip over later.
   */
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.neardynamic.adapter.NearDynamicAdapter.NearDynamicViewHolder target, Object source) {
    View view;
    // The quoted text only names the field in the error raised when the id is not found. A widget
    // of a different class at that id fails at the cast on the next line with a
    // ClassCastException.
    view = finder.findRequiredView(source, R.id.neardynamic_praise_checkbox, "field 'neardynamic_praise_checkbox'");
    target.neardynamic_praise_checkbox = (TextView) view;
    view = finder.findRequiredView(source, R.id.neardynamic_comments, "field 'neardynamic_comments'");
    target.neardynamic_comments = (TextView) view;
    view = finder.findRequiredView(source, R.id.neardynamic_avatar, "field 'neardynamic_avatar'");
    target.neardynamic_avatar = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.neardynamic_nickname, "field 'neardynamic_nickname'");
    target.neardynamic_nickname = (TextView) view;
    view = finder.findRequiredView(source, R.id.neardynamic_sexandage, "field 'neardynamic_sexandage'");
    target.neardynamic_sexandage = (TextView) view;
    view = finder.findRequiredView(source, R.id.neardynamic_date, "field 'neardynamic_date'");
    target.neardynamic_date = (TextView) view;
    view = finder.findRequiredView(source, R.id.neardynamic_content, "field 'neardynamic_content'");
    target.neardynamic_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.neardynamic_image, "field 'neardynamic_image'");
    target.neardynamic_image = (SquareRoundImageView) view;
    view = finder.findRequiredView(source, R.id.neardynamic_type, "field 'neardynamic_type'");
    target.neardynamic_type = (TextView) view;
    view = finder.findRequiredView(source, R.id.neardynamic_address, "field 'neardynamic_address'");
    target.neardynamic_address = (TextView) view;
    view = finder.findRequiredView(source, R.id.neardynamic_photosize, "field 'neardynamic_photosize'");
    target.neardynamic_photosize = (TextView) view;
    view = finder.findRequiredView(source, R.id.neardynamic_praise, "field 'neardynamic_praise'");
    target.neardynamic_praise = (TextView) view;
    view = finder.findRequiredView(source, R.id.neardynamic_reply, "field 'neardynamic_reply'");
    target.neardynamic_reply = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.dynamic_item, "field 'dynamic_item'");
    target.dynamic_item = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.praise_line, "field 'praise_line'");
    // praise_line is stored as a plain View with no cast, so a widget of any type at this id is
    // accepted.
    target.praise_line = view;
  }

  /**
   * Nulls all fifteen fields that inject set, so the holder no longer references the row's
   * widgets. Calling populateView on the holder after this would fail on the null fields.
   */
  public static void reset(me.melmedex.mobi.moudle.neardynamic.adapter.NearDynamicAdapter.NearDynamicViewHolder target) {
    target.neardynamic_praise_checkbox = null;
    target.neardynamic_comments = null;
    target.neardynamic_avatar = null;
    target.neardynamic_nickname = null;
    target.neardynamic_sexandage = null;
    target.neardynamic_date = null;
    target.neardynamic_content = null;
    target.neardynamic_image = null;
    target.neardynamic_type = null;
    target.neardynamic_address = null;
    target.neardynamic_photosize = null;
    target.neardynamic_praise = null;
    target.neardynamic_reply = null;
    target.dynamic_item = null;
    target.praise_line = null;
  }
}
