/*
 * Copies the group search list and text field out of the view source into SearchGroupActivity's
 * fields, and reset nulls both references again.
 */
package me.melmedex.mobi;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;

public class SearchGroupActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SearchGroupActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_list, "field 'search_list'");
    target.search_list = (ListView) view;
    // findRequiredView fails if search_et is missing, after search_list has already been assigned.
    view = finder.findRequiredView(source, R.id.search_et, "field 'search_et'");
    target.search_et = (EditText) view;
  }

  public static void reset(SearchGroupActivity target) {
    target.search_list = null;
    target.search_et = null;
  }
}
