/*
 * Binds the four registration-screen views into UserRegisterNewActivity's fields by resource id
 * and can clear them again. inject casts each found view to the field's widget type, and reset
 * drops all four references.
 */
package me.melmedex.mobi.moudle.loginandregister.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class UserRegisterNewActivity$$ViewInjector {
  /**
   * findRequiredView fails with the quoted field name if an id is missing from the inflated
   * layout, so the layout must contain all four ids. A view of the wrong type fails at the cast
   * instead.
   */
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.loginandregister.ui.UserRegisterNewActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.userregister_choicesex, "field 'userregister_choicesex'");
    target.userregister_choicesex = (RadioGroup) view;
    view = finder.findRequiredView(source, R.id.userregister_choicedate, "field 'userregister_choicedate'");
    target.userregister_choicedate = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.txttime, "field 'txttime'");
    target.txttime = (TextView) view;
    view = finder.findRequiredView(source, R.id.userregister_sumbit, "field 'userregister_sumbit'");
    target.userregister_sumbit = (Button) view;
  }

  /**
   * Sets every injected field to null so the activity no longer holds its views. Call it only
   * after inject, once those views are no longer needed.
   */
  public static void reset(me.melmedex.mobi.moudle.loginandregister.ui.UserRegisterNewActivity target) {
    target.userregister_choicesex = null;
    target.userregister_choicedate = null;
    target.txttime = null;
    target.userregister_sumbit = null;
  }
}
