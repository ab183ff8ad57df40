/*
 * Binds the activity's view fields to the views of its inflated layout and clears them again.
 * inject looks up each id through the given Finder as a required view, casts it to the field's
 * widget type and stores it on the target. reset sets the same six fields back to null. inject has
 * to run after the layout is set, since every lookup goes through source.
 */
package me.melmedex.mobi.moudle.counselor.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;
import me.melmedex.mobi.moudle.takepic.view.NoScrollGridView;

public class CounselorCreateDynamicActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CounselorCreateDynamicActivity target, Object source) {
    View view;
    // The quoted text is the description the finder reports when the view is required but absent;
    // ButterKnife then throws, so fields after the failing id are left unassigned.
    view = finder.findRequiredView(source, R.id.creattucaonoScrollgridview, "field 'noScrollgridview'");
    target.noScrollgridview = (NoScrollGridView) view;
    view = finder.findRequiredView(source, R.id.creattucao_edittext, "field 'activitiescreatdynamic_edittext'");
    target.activitiescreatdynamic_edittext = (EditText) view;
    view = finder.findRequiredView(source, R.id.creattucao_address, "field 'activitiescreatdynamic_address'");
    target.activitiescreatdynamic_address = (TextView) view;
    view = finder.findRequiredView(source, R.id.tucaocreat_checkbox, "field 'activitiesdynamiccreat_checkbox'");
    target.activitiesdynamiccreat_checkbox = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.creattucao_icon, "field 'usercreatdynamic_icon'");
    target.usercreatdynamic_icon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.creattucao_type_layout, "field 'creattucao_type_layout'");
    target.creattucao_type_layout = (LinearLayout) view;
  }

  public static void reset(CounselorCreateDynamicActivity target) {
    target.noScrollgridview = null;
    target.activitiescreatdynamic_edittext = null;
    target.activitiescreatdynamic_address = null;
    target.activitiesdynamiccreat_checkbox = null;
    target.usercreatdynamic_icon = null;
    target.creattucao_type_layout = null;
  }
}
