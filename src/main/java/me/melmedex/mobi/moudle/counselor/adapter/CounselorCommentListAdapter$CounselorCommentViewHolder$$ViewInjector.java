/*
 * Binds the five views of one comment row to the matching fields of CounselorCommentViewHolder,
 * and clears them again. inject looks up each view by id in source through the Finder and casts it
 * to its field's type. reset sets the same fields to null so the holder drops its view references.
 * Call inject before the holder reads any field.
 */
package me.melmedex.mobi.moudle.counselor.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;
import me.melmedex.mobi.widget.StarViewSmall;

public class CounselorCommentListAdapter$CounselorCommentViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CounselorCommentListAdapter.CounselorCommentViewHolder target, Object source) {
    View view;
    // The description string names the field, so the Finder can report which binding failed when
    // the id is missing from source.
    view = finder.findRequiredView(source, R.id.label, "field 'label'");
    target.label = (TextView) view;
    view = finder.findRequiredView(source, R.id.star_bar, "field 'star_bar'");
    target.star_bar = (StarViewSmall) view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = (TextView) view;
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = (TextView) view;
    view = finder.findRequiredView(source, R.id.nickname, "field 'nickname'");
    target.nickname = (TextView) view;
  }

  public static void reset(CounselorCommentListAdapter.CounselorCommentViewHolder target) {
    target.label = null;
    target.star_bar = null;
    target.content = null;
    target.time = null;
    target.nickname = null;
  }
}
