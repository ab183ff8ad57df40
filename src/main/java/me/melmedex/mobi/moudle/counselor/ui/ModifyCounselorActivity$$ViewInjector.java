/*
 * Binds the counselor edit screen's views into the fields of ModifyCounselorActivity and clears
 * them again. inject looks up each id in the source through the ButterKnife finder and casts the
 * view to its field's type. reset sets those same 21 fields back to null. The activity calls
 * inject right after setContentView, so every id must exist in that layout when inject runs.
 */
package me.melmedex.mobi.moudle.counselor.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;
import me.melmedex.mobi.moudle.takepic.view.NoScrollGridView;

public class ModifyCounselorActivity$$ViewInjector {
  /**
   * findRequiredView fails when an id is missing from the source. The quoted text names the field
   * that could not be bound, so a layout lacking any one of these ids stops the binding. Each cast
   * must match the widget type declared in the layout, or the assignment throws.
   */
  public static void inject(ButterKnife.Finder finder, final ModifyCounselorActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name_edit, "field 'name_edit'");
    target.name_edit = (EditText) view;
    view = finder.findRequiredView(source, R.id.name_isPending, "field 'name_isPending'");
    target.name_isPending = (TextView) view;
    view = finder.findRequiredView(source, R.id.gender_layout, "field 'gender_layout'");
    target.gender_layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.gender_text, "field 'gender_text'");
    target.gender_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.constellation_layout, "field 'constellation_layout'");
    target.constellation_layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.constellation_text, "field 'constellation_text'");
    target.constellation_text = (TextView) view;
    // city_layout is held only as a ViewGroup, so the layout may use any container type for it.
    view = finder.findRequiredView(source, R.id.city_layout, "field 'cityLayout'");
    target.cityLayout = (ViewGroup) view;
    view = finder.findRequiredView(source, R.id.city_text, "field 'cityText'");
    target.cityText = (TextView) view;
    view = finder.findRequiredView(source, R.id.signature_layout, "field 'signature_layout'");
    target.signature_layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.signature_text, "field 'signature_text'");
    target.signature_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.agency_edit, "field 'agency_edit'");
    target.agency_edit = (EditText) view;
    view = finder.findRequiredView(source, R.id.resume_layout, "field 'resume_layout'");
    target.resume_layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.resume_text, "field 'resume_text'");
    target.resume_text = (EditText) view;
    view = finder.findRequiredView(source, R.id.qua_layout, "field 'qua_layout'");
    target.qua_layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.qua_text, "field 'qua_text'");
    target.qua_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.qua_isPending, "field 'qua_isPending'");
    target.qua_isPending = (TextView) view;
    // The qua_img id is bound to the field noScrollgridview. The id and the field name differ, so
    // renaming either one means changing this line too.
    view = finder.findRequiredView(source, R.id.qua_img, "field 'noScrollgridview'");
    target.noScrollgridview = (NoScrollGridView) view;
    view = finder.findRequiredView(source, R.id.catgKeys_layout, "field 'catgKeys_layout'");
    target.catgKeys_layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.catgKeys_text, "field 'catgKeys_text'");
    target.catgKeys_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.price_layout, "field 'price_layout'");
    target.price_layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.price_text, "field 'price_text'");
    target.price_text = (TextView) view;
  }

  /**
   * Nulls exactly the fields inject set, so the activity keeps no references to the views after
   * unbinding.
   */
  public static void reset(ModifyCounselorActivity target) {
    target.name_edit = null;
    target.name_isPending = null;
    target.gender_layout = null;
    target.gender_text = null;
    target.constellation_layout = null;
    target.constellation_text = null;
    target.cityLayout = null;
    target.cityText = null;
    target.signature_layout = null;
    target.signature_text = null;
    target.agency_edit = null;
    target.resume_layout = null;
    target.resume_text = null;
    target.qua_layout = null;
    target.qua_text = null;
    target.qua_isPending = null;
    target.noScrollgridview = null;
    target.catgKeys_layout = null;
    target.catgKeys_text = null;
    target.price_layout = null;
    target.price_text = null;
  }
}
