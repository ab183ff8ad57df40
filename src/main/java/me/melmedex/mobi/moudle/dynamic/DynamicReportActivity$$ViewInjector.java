package me.melmedex.mobi.moudle.dynamic;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

/**
 * Binds the report text field and its remaining-character counter.
 */
public class DynamicReportActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final DynamicReportActivity target, Object source) {
    View view;
    // Throws if the layout lacks this id, so the fields are non-null after injection.
    view = finder.findRequiredView(source, R.id.report_content, "field 'usercenter_sign'");
    target.usercenter_sign = (EditText) view;
    view = finder.findRequiredView(source, R.id.report_textnum, "field 'updatesign_textnum'");
    target.updatesign_textnum = (TextView) view;
  }

  /**
   * Drops both view references.
   */
  public static void reset(DynamicReportActivity target) {
    target.usercenter_sign = null;
    target.updatesign_textnum = null;
  }
}
