/*
 * Binds and clears the charge_list ListView of ChargeAcitivity for ButterKnife.inject; injection
 * fails with the field named in the message if the layout lacks that view, and reset nulls the
 * field.
 */
package me.melmedex.mobi.moudle.charge.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class ChargeAcitivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.charge.ui.ChargeAcitivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.charge_list, "field 'charge_list'");
    target.charge_list = (ListView) view;
  }

  public static void reset(me.melmedex.mobi.moudle.charge.ui.ChargeAcitivity target) {
    target.charge_list = null;
  }
}
