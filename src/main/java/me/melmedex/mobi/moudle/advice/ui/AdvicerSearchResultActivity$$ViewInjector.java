/*
 * Finds the result list by id, casts it to ListView for AdvicerSearchResultActivity, and nulls
 * that field on reset; a missing id makes the lookup fail with the field description.
 */
package me.melmedex.mobi.moudle.advice.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class AdvicerSearchResultActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AdvicerSearchResultActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_list, "field 'search_list'");
    target.search_list = (ListView) view;
  }

  public static void reset(AdvicerSearchResultActivity target) {
    target.search_list = null;
  }
}
