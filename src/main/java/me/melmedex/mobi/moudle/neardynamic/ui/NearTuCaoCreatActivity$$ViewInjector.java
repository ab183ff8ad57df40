/*
 * Binds the create-post screen's eight views into the activity's fields and clears them again.
 * inject finds each required view by resource id in the given source, casts it to the field's
 * widget type and stores it on the target. The quoted description names the field for the finder's
 * messages. reset sets the same eight fields back to null.
 */
package me.melmedex.mobi.moudle.neardynamic.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class NearTuCaoCreatActivity$$ViewInjector {
  /**
   * Must run after the layout is set, so that every id can be found. Each cast must match the
   * widget type in the layout, or the cast throws a ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.neardynamic.ui.NearTuCaoCreatActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.photo_viewer, "field 'photoViewer'");
    target.photoViewer = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.creattucao_edittext, "field 'activitiescreatdynamic_edittext'");
    target.activitiescreatdynamic_edittext = (EditText) view;
    view = finder.findRequiredView(source, R.id.creattucao_address, "field 'activitiescreatdynamic_address'");
    target.activitiescreatdynamic_address = (TextView) view;
    view = finder.findRequiredView(source, R.id.tucaocreat_checkbox, "field 'activitiesdynamiccreat_checkbox'");
    target.activitiesdynamiccreat_checkbox = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.creattucao_icon, "field 'usercreatdynamic_icon'");
    target.usercreatdynamic_icon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.anonymoustucao_checkbox, "field 'anonymoustucao_checkbox'");
    target.anonymoustucao_checkbox = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.creattucao_type, "field 'creattucao_type'");
    target.creattucao_type = (TextView) view;
    view = finder.findRequiredView(source, R.id.creattucao_type_layout, "field 'creattucao_type_layout'");
    target.creattucao_type_layout = (LinearLayout) view;
  }

  /**
   * Nulls every field that inject assigned, so the activity no longer holds its views.
   */
  public static void reset(me.melmedex.mobi.moudle.neardynamic.ui.NearTuCaoCreatActivity target) {
    target.photoViewer = null;
    target.activitiescreatdynamic_edittext = null;
    target.activitiescreatdynamic_address = null;
    target.activitiesdynamiccreat_checkbox = null;
    target.usercreatdynamic_icon = null;
    target.anonymoustucao_checkbox = null;
    target.creattucao_type = null;
    target.creattucao_type_layout = null;
  }
}
