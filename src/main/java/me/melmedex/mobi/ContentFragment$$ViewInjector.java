/*
 * Binds ContentFragment's view fields to views looked up by resource ID through ButterKnife's
 * Finder, and clears those fields again. inject must run on the fragment's view before any of
 * these fields are read. After reset, every field is null until inject runs again.
 */
package me.melmedex.mobi;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

public class ContentFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ContentFragment target, Object source) {
    View view;
    // Each lookup is required, so ButterKnife fails with the quoted field description if the
    // layout lacks that ID. Each cast also requires the view in the layout to be of the target
    // field's type.
    view = finder.findRequiredView(source, R.id.main_grdiogroup, "field 'main_grdiogroup'");
    target.main_grdiogroup = (RadioGroup) view;
    view = finder.findRequiredView(source, R.id.radio_main, "field 'radioMain'");
    target.radioMain = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.radio_consultant, "field 'radioConsultant'");
    target.radioConsultant = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.radio_dream, "field 'radioDream'");
    target.radioDream = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.radio_group, "field 'radioGroup'");
    target.radioGroup = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.radio_bbs, "field 'radioBbs'");
    target.radioBbs = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.main_tucao, "field 'main_tucao'");
    target.main_tucao = (ImageView) view;
    view = finder.findRequiredView(source, R.id.main_unreadcount, "field 'main_unreadcount'");
    target.main_unreadcount = (ImageView) view;
    view = finder.findRequiredView(source, R.id.content_main_fram, "field 'content_main_fram'");
    target.content_main_fram = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.liveshow_entrance_view, "field 'liveShowEntranceView'");
    target.liveShowEntranceView = (TextView) view;
    view = finder.findRequiredView(source, R.id.liveshow_entrance_text_view, "field 'mCenterImageView'");
    target.mCenterImageView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.liveshow_entrance_inside_text_view, "field 'mCenterInsideImageView'");
    target.mCenterInsideImageView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.menu_view, "field 'menu_view'");
    target.menu_view = (ViewGroup) view;
    view = finder.findRequiredView(source, R.id.layout_conter, "field 'layout_conter'");
    target.layout_conter = (ViewGroup) view;
  }

  /**
   * Nulls the same fourteen fields that inject assigns, so the fragment stops holding references
   * to its views.
   */
  public static void reset(ContentFragment target) {
    target.main_grdiogroup = null;
    target.radioMain = null;
    target.radioConsultant = null;
    target.radioDream = null;
    target.radioGroup = null;
    target.radioBbs = null;
    target.main_tucao = null;
    target.main_unreadcount = null;
    target.content_main_fram = null;
    target.liveShowEntranceView = null;
    target.mCenterImageView = null;
    target.mCenterInsideImageView = null;
    target.menu_view = null;
    target.layout_conter = null;
  }
}
