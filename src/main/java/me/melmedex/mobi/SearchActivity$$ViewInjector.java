/*
 * Copies the search list and text field out of the given view source into the target
 * SearchActivity's fields, and reset nulls both references again.
 */
package me.melmedex.mobi;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;

public class SearchActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SearchActivity target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, so a layout without search_list stops inject
    // before either field is set.
    view = finder.findRequiredView(source, R.id.search_list, "field 'search_list'");
    target.search_list = (ListView) view;
    view = finder.findRequiredView(source, R.id.search_et, "field 'search_et'");
    target.search_et = (EditText) view;
  }

  public static void reset(SearchActivity target) {
    target.search_list = null;
    target.search_et = null;
  }
}
