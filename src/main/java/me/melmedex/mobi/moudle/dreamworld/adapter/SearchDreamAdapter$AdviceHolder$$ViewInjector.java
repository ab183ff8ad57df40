/*
 * Binds the keyword and value text views of a search result row to
 * SearchDreamAdapter.AdviceHolder; a missing id fails in findRequiredView, and reset nulls both
 * fields so the holder drops its view references.
 */
package me.melmedex.mobi.moudle.dreamworld.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class SearchDreamAdapter$AdviceHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SearchDreamAdapter.AdviceHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dream_keyword, "field 'dream_keyword'");
    target.dream_keyword = (TextView) view;
    view = finder.findRequiredView(source, R.id.dream_value, "field 'dream_value'");
    target.dream_value = (TextView) view;
  }

  public static void reset(SearchDreamAdapter.AdviceHolder target) {
    target.dream_keyword = null;
    target.dream_value = null;
  }
}
