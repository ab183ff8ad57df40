/*
 * Binds the register-details screen's views into its fields and clears them again. inject resolves
 * each of the eleven view ids from the given source, casts each view to its field's declared type
 * and stores it on the target. reset sets those same fields back to null, so inject must run
 * before any of them is used.
 */
package me.melmedex.mobi.moudle.loginandregister.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.RoundedImageView;

import me.melmedex.mobi.R;

public class RegisterActivitysNext$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, which fails with the quoted field description when
   * the id is missing from the source, so the layout must contain every one of these ids; a view
   * of the wrong class fails at the cast instead.
   */
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.loginandregister.ui.RegisterActivitysNext target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.register_nicknames, "field 'register_nicknames'");
    target.register_nicknames = (EditText) view;
    view = finder.findRequiredView(source, R.id.register_rg, "field 'register_rg'");
    target.register_rg = (RadioGroup) view;
    view = finder.findRequiredView(source, R.id.register_userimage, "field 'register_userimage'");
    target.register_userimage = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.register_nextsubmit, "field 'registerNextsubmit'");
    target.registerNextsubmit = (Button) view;
    view = finder.findRequiredView(source, R.id.register_high_layout, "field 'register_high_layout'");
    target.register_high_layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.register_wide_layout, "field 'register_wide_layout'");
    target.register_wide_layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.register_high, "field 'register_high'");
    target.register_high = (TextView) view;
    view = finder.findRequiredView(source, R.id.register_wide, "field 'register_wide'");
    target.register_wide = (TextView) view;
    // registerDobView is declared as a plain View, so it is stored without a cast and any view
    // type with this id will do.
    view = finder.findRequiredView(source, R.id.register_dob_view, "field 'registerDobView'");
    target.registerDobView = view;
    view = finder.findRequiredView(source, R.id.register_dob, "field 'registerDob'");
    target.registerDob = (Button) view;
    view = finder.findRequiredView(source, R.id.user_detail_return_back_btn, "field 'backBtn'");
    target.backBtn = (Button) view;
  }

  /**
   * Drops every reference taken by inject so the views can be released once the screen is torn
   * down; any of these fields read after this is null.
   */
  public static void reset(me.melmedex.mobi.moudle.loginandregister.ui.RegisterActivitysNext target) {
    target.register_nicknames = null;
    target.register_rg = null;
    target.register_userimage = null;
    target.registerNextsubmit = null;
    target.register_high_layout = null;
    target.register_wide_layout = null;
    target.register_high = null;
    target.register_wide = null;
    target.registerDobView = null;
    target.registerDob = null;
    target.backBtn = null;
  }
}
