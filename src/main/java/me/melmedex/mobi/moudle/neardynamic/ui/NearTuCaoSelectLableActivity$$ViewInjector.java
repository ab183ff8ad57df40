/*
 * Generated view binding for NearTuCaoSelectLableActivity. inject looks up the radio group and its
 * seven buttons in source by id, casts each one and stores it in the matching field of the target.
 * reset sets those same eight fields back to null.
 */
package me.melmedex.mobi.moudle.neardynamic.ui;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class NearTuCaoSelectLableActivity$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, so a layout missing any of these ids fails here
   * with the quoted field name instead of leaving the field null. Each cast to RadioGroup or
   * RadioButton must match the view type in the layout.
   */
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.neardynamic.ui.NearTuCaoSelectLableActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.selecttucaolabelradiogroup, "field 'selecttucaolabelradiogroup'");
    target.selecttucaolabelradiogroup = (RadioGroup) view;
    view = finder.findRequiredView(source, R.id.tucaolabel1, "field 'tucaolabel1'");
    target.tucaolabel1 = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.tucaolabel2, "field 'tucaolabel2'");
    target.tucaolabel2 = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.tucaolabel3, "field 'tucaolabel3'");
    target.tucaolabel3 = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.tucaolabel4, "field 'tucaolabel4'");
    target.tucaolabel4 = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.tucaolabel5, "field 'tucaolabel5'");
    target.tucaolabel5 = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.tucaolabel6, "field 'tucaolabel6'");
    target.tucaolabel6 = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.tucaolabel7, "field 'tucaolabel7'");
    target.tucaolabel7 = (RadioButton) view;
  }

  /**
   * Clears exactly the fields that inject filled, so the target stops holding references to the
   * views.
   */
  public static void reset(me.melmedex.mobi.moudle.neardynamic.ui.NearTuCaoSelectLableActivity target) {
    target.selecttucaolabelradiogroup = null;
    target.tucaolabel1 = null;
    target.tucaolabel2 = null;
    target.tucaolabel3 = null;
    target.tucaolabel4 = null;
    target.tucaolabel5 = null;
    target.tucaolabel6 = null;
    target.tucaolabel7 = null;
  }
}
