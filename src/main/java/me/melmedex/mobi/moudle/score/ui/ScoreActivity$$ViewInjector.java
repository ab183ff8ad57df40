/*
 * Wires the score screen's views onto the activity's fields: the refresh layout, the list, two
 * figure text views and two image buttons. inject looks up each id and casts it to the field's
 * type, and reset sets all six fields back to null.
 */
package me.melmedex.mobi.moudle.score.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;

public class ScoreActivity$$ViewInjector {
  /**
   * The lookups do not depend on each other's order, but every id must exist in the layout under
   * source or findRequiredView fails with the field name in its message.
   */
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.score.ui.ScoreActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.score_pulltorefreshview, "field 'score_pulltorefreshview'");
    target.score_pulltorefreshview = (RentaTraRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.score_list, "field 'score_list'");
    target.score_list = (ListView) view;
    view = finder.findRequiredView(source, R.id.score_myscore, "field 'score_myscore'");
    target.score_myscore = (TextView) view;
    view = finder.findRequiredView(source, R.id.score_myyue, "field 'score_myyue'");
    target.score_myyue = (TextView) view;
    view = finder.findRequiredView(source, R.id.charg_xinbi, "field 'charg_xinbi'");
    target.charg_xinbi = (ImageView) view;
    view = finder.findRequiredView(source, R.id.charg_yue, "field 'charg_yue'");
    target.charg_yue = (ImageView) view;
  }

  /**
   * The activity holds no view references after this, so any later access to these fields finds
   * null.
   */
  public static void reset(me.melmedex.mobi.moudle.score.ui.ScoreActivity target) {
    target.score_pulltorefreshview = null;
    target.score_list = null;
    target.score_myscore = null;
    target.score_myyue = null;
    target.charg_xinbi = null;
    target.charg_yue = null;
  }
}
