/*
 * Binds the five views of CounselorCommentActivity. inject looks up each one by id through the
 * ButterKnife finder, which requires the view to exist, and casts it into the matching field.
 * reset sets those same fields back to null.
 */
package me.melmedex.mobi.moudle.counselor.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;
import me.melmedex.mobi.widget.StarView;

public class CounselorCommentActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.counselor.ui.CounselorCommentActivity target, Object source) {
    View view;
    // The text argument names the target field in the error the finder reports when no view has
    // this id.
    view = finder.findRequiredView(source, R.id.comment_et, "field 'comment_et'");
    target.comment_et = (EditText) view;
    view = finder.findRequiredView(source, R.id.comment_tag_layout, "field 'comment_tag_layout'");
    target.comment_tag_layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.comment_tag, "field 'comment_tag'");
    target.comment_tag = (TextView) view;
    view = finder.findRequiredView(source, R.id.comment_attitude_star, "field 'comment_attitude_star'");
    target.comment_attitude_star = (StarView) view;
    view = finder.findRequiredView(source, R.id.comment_effect_star, "field 'comment_effect_star'");
    target.comment_effect_star = (StarView) view;
  }

  public static void reset(me.melmedex.mobi.moudle.counselor.ui.CounselorCommentActivity target) {
    target.comment_et = null;
    target.comment_tag_layout = null;
    target.comment_tag = null;
    target.comment_attitude_star = null;
    target.comment_effect_star = null;
  }
}
