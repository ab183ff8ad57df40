/*
 * Looks up six views of the search screen by id and assigns them, cast to their widget types, into
 * the matching fields of an AdvicerSearchActivity; reset sets those same fields back to null.
 */
package me.melmedex.mobi.moudle.advice.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class AdvicerSearchActivity$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, which fails with the quoted field description when
   * the id is absent from source, so every id listed here must exist in the inflated layout.
   */
  public static void inject(ButterKnife.Finder finder, final AdvicerSearchActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_list, "field 'search_list'");
    target.search_list = (ListView) view;
    view = finder.findRequiredView(source, R.id.search_et, "field 'search_et'");
    target.search_et = (EditText) view;
    view = finder.findRequiredView(source, R.id.c_sex_rg, "field 'c_sex_rg'");
    target.c_sex_rg = (RadioGroup) view;
    view = finder.findRequiredView(source, R.id.c_zh_rg, "field 'c_zh_rg'");
    target.c_zh_rg = (RadioGroup) view;
    view = finder.findRequiredView(source, R.id.city, "field 'city'");
    target.city = (TextView) view;
    view = finder.findRequiredView(source, R.id.adept, "field 'adept'");
    target.adept = (TextView) view;
  }

  public static void reset(AdvicerSearchActivity target) {
    target.search_list = null;
    target.search_et = null;
    target.c_sex_rg = null;
    target.c_zh_rg = null;
    target.city = null;
    target.adept = null;
  }
}
