/*
 * Looks up the seven views the search screen uses by id from the given source and casts each one
 * to its field's widget type. findRequiredView throws when an id is absent, and a view of another
 * type fails at the cast. The search layout must therefore supply every id with a matching widget.
 * reset clears the same seven fields.
 */
package me.melmedex.mobi.moudle.dreamworld.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class SearchDreamActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.dreamworld.ui.SearchDreamActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_keywords, "field 'edit_keywords'");
    target.edit_keywords = (EditText) view;
    view = finder.findRequiredView(source, R.id.cancle, "field 'cancle'");
    target.cancle = (TextView) view;
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progress_bar'");
    target.progress_bar = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = (WebView) view;
    view = finder.findRequiredView(source, R.id.search_list, "field 'search_list'");
    target.search_list = (ListView) view;
    view = finder.findRequiredView(source, R.id.no_result_layout, "field 'no_result_layout'");
    target.no_result_layout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.write_dream_search, "field 'write_dream_search'");
    target.write_dream_search = (ImageView) view;
  }

  /**
   * Sets all seven fields back to null in the same order inject bound them; a field added to
   * inject needs a matching line here.
   */
  public static void reset(me.melmedex.mobi.moudle.dreamworld.ui.SearchDreamActivity target) {
    target.edit_keywords = null;
    target.cancle = null;
    target.progress_bar = null;
    target.webView = null;
    target.search_list = null;
    target.no_result_layout = null;
    target.write_dream_search = null;
  }
}
