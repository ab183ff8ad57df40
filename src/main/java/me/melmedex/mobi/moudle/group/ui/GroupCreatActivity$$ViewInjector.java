/*
 * Binds the group-creation form's six views into a GroupCreatActivity and clears them again.
 * ButterKnife.inject(activity) reaches inject, which looks up each view by its resource id in the
 * source, casts it to the field's widget type and stores it on the target. Once a view has been
 * stored, the activity's code dereferences the field directly. Nulling the fields in reset drops
 * the activity's references to those views.
 */
package me.melmedex.mobi.moudle.group.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class GroupCreatActivity$$ViewInjector {
    /**
     * Each lookup uses findRequiredView, so an id missing from the layout fails at once; the
     * string argument names the field in that failure. A cast fails if the view is not the
     * declared widget type.
     */
    public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.group.ui.GroupCreatActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.groupcreat_nickenameedittext, "field 'groupcreat_nickenameedittext'");
        target.groupcreat_nickenameedittext = (EditText) view;
        view = finder.findRequiredView(source, R.id.groupcreat_addressedittext, "field 'groupcreat_addressedittext'");
        target.groupcreat_addressedittext = (TextView) view;
        view = finder.findRequiredView(source, R.id.groupcreat_slogn, "field 'groupcreat_slogn'");
        target.groupcreat_slogn = (EditText) view;
        view = finder.findRequiredView(source, R.id.groupcreat_type, "field 'groupcreat_type'");
        target.groupcreat_type = (TextView) view;
        view = finder.findRequiredView(source, R.id.creat_checkbox, "field 'creat_checkbox'");
        target.creat_checkbox = (CheckBox) view;
        view = finder.findRequiredView(source, R.id.groupcreat_type_layout, "field 'groupcreat_type_layout'");
        target.groupcreat_type_layout = (LinearLayout) view;
    }

    /**
     * Sets each of the six bound fields to null, so later reads see null rather than the views
     * stored by inject.
     */
    public static void reset(me.melmedex.mobi.moudle.group.ui.GroupCreatActivity target) {
        target.groupcreat_nickenameedittext = null;
        target.groupcreat_addressedittext = null;
        target.groupcreat_slogn = null;
        target.groupcreat_type = null;
        target.creat_checkbox = null;
        target.groupcreat_type_layout = null;
    }
}
