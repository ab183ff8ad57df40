/*
 * Binds the report screen's text field and remaining-character counter by id onto the activity's
 * fields, and reset nulls both again; inject throws if either id is missing from the layout.
 */
package me.melmedex.mobi.moudle.dynamic;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class DynamicReportActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final DynamicReportActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.report_content, "field 'report_content'");
    target.report_content = (EditText) view;
    view = finder.findRequiredView(source, R.id.report_textnum, "field 'report_textnum'");
    target.report_textnum = (TextView) view;
  }

  public static void reset(DynamicReportActivity target) {
    target.report_content = null;
    target.report_textnum = null;
  }
}
