/*
 * Binds the eight row views of a dream list item to the fields of MyDreamAdapter.AdviceHolder and
 * clears them again. inject looks up each id in source through the finder and casts the view to
 * the field's type, so the layout must contain every id with a compatible view class. reset sets
 * the same fields back to null so the holder no longer points at the views.
 */
package me.melmedex.mobi.moudle.dreamworld.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.RoundedImageView;

import me.melmedex.mobi.R;

public class MyDreamAdapter$AdviceHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MyDreamAdapter.AdviceHolder target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so no field
    // is ever left null by a missing view.
    view = finder.findRequiredView(source, R.id.dream_date, "field 'dream_date'");
    target.dream_date = (TextView) view;
    view = finder.findRequiredView(source, R.id.delete_dream, "field 'delete_dream'");
    target.delete_dream = (ImageView) view;
    view = finder.findRequiredView(source, R.id.dream_content, "field 'dream_content'");
    target.dream_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.comment_count, "field 'comment_count'");
    target.comment_count = (TextView) view;
    view = finder.findRequiredView(source, R.id.comment_layout, "field 'comment_layout'");
    target.comment_layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.avatar_comment, "field 'avatar_comment'");
    target.avatar_comment = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.comment_userName, "field 'comment_userName'");
    target.comment_userName = (TextView) view;
    view = finder.findRequiredView(source, R.id.comment_content, "field 'comment_content'");
    target.comment_content = (TextView) view;
  }

  public static void reset(MyDreamAdapter.AdviceHolder target) {
    target.dream_date = null;
    target.delete_dream = null;
    target.dream_content = null;
    target.comment_count = null;
    target.comment_layout = null;
    target.avatar_comment = null;
    target.comment_userName = null;
    target.comment_content = null;
  }
}
