/*
 * Binds the five text views of one score list row onto the row holder's fields and clears them
 * again. inject looks each id up through the finder from the given source and casts it to
 * TextView, while reset nulls the same five fields.
 */
package me.melmedex.mobi.moudle.score.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class ScoreAdapter$ScoreAdapterViewHolder$$ViewInjector {
  /**
   * Each id is looked up in turn with findRequiredView, and the string names the field for the
   * finder's error, so a row layout lacking any of the five ids fails here rather than later
   * inside populateView.
   */
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.score.adapter.ScoreAdapter.ScoreAdapterViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.score_date, "field 'score_date'");
    target.score_date = (TextView) view;
    view = finder.findRequiredView(source, R.id.score_event, "field 'score_event'");
    target.score_event = (TextView) view;
    view = finder.findRequiredView(source, R.id.score_getscore, "field 'score_getscore'");
    target.score_getscore = (TextView) view;
    view = finder.findRequiredView(source, R.id.score_allscore, "field 'score_allscore'");
    target.score_allscore = (TextView) view;
    view = finder.findRequiredView(source, R.id.score_allscore_yue, "field 'score_allscore_yue'");
    target.score_allscore_yue = (TextView) view;
  }

  /**
   * After this call the holder keeps no view references, so populateView must not run on it again
   * until inject has been called once more.
   */
  public static void reset(me.melmedex.mobi.moudle.score.adapter.ScoreAdapter.ScoreAdapterViewHolder target) {
    target.score_date = null;
    target.score_event = null;
    target.score_getscore = null;
    target.score_allscore = null;
    target.score_allscore_yue = null;
  }
}
