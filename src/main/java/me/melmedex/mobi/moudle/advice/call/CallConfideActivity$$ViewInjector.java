/*
 * Binds CallConfideActivity's view fields. inject looks up each required view by id in source and
 * casts it to the field's type, and reset sets the same four fields back to null. Each lookup
 * carries a description naming the field, used in the failure message when the id is absent.
 */
package me.melmedex.mobi.moudle.advice.call;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import info.hoang8f.android.segmented.SegmentedGroup;

import me.melmedex.mobi.R;

public class CallConfideActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CallConfideActivity target, Object source) {
    View view;
    // Each cast must match the view class used in the layout, or a ClassCastException follows.
    view = finder.findRequiredView(source, R.id.call_confide_group, "field 'mCallConfideGroup'");
    target.mCallConfideGroup = (SegmentedGroup) view;
    view = finder.findRequiredView(source, R.id.call_confide_content, "field 'mCallConfideContent'");
    target.mCallConfideContent = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.action_left_btn, "field 'mActionLeftBtn'");
    target.mActionLeftBtn = (Button) view;
    view = finder.findRequiredView(source, R.id.webcall_guide_btn, "field 'webcallGuideBtn'");
    target.webcallGuideBtn = (TextView) view;
  }

  public static void reset(CallConfideActivity target) {
    target.mCallConfideGroup = null;
    target.mCallConfideContent = null;
    target.mActionLeftBtn = null;
    target.webcallGuideBtn = null;
  }
}
