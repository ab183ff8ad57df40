/*
 * Binds the activity's tab radio group by id into the rg field, and nulls it on reset.
 */
package me.melmedex.mobi.moudle.contact.ui;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class ContactActivity$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, final ContactActivity target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.contact_rg, "field 'rg'");
		target.rg = (RadioGroup) view;
	}

	public static void reset(ContactActivity target) {
		target.rg = null;
	}
}
