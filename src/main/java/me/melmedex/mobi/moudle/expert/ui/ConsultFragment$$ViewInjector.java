/*
 * Binds and unbinds the two action-bar views of ConsultFragment. inject looks each one up by id
 * through the ButterKnife finder and casts it into the fragment's field, and reset sets both
 * fields back to null.
 */
package me.melmedex.mobi.moudle.expert.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class ConsultFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.expert.ui.ConsultFragment target, Object source) {
    View view;
    // The quoted string names the field in the error ButterKnife raises when the required view is
    // absent.
    view = finder.findRequiredView(source, R.id.action_radio_group, "field 'actionRadioGroup'");
    target.actionRadioGroup = (RadioGroup) view;
    view = finder.findRequiredView(source, R.id.action_search_view, "field 'actionSearchView'");
    target.actionSearchView = (ImageButton) view;
  }

  public static void reset(me.melmedex.mobi.moudle.expert.ui.ConsultFragment target) {
    target.actionRadioGroup = null;
    target.actionSearchView = null;
  }
}
