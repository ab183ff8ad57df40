/*
 * Binds the eight view fields of CounselorResumeActivity to views found in the given source, and
 * clears them again. inject looks up each id through the finder's required lookup, which fails
 * when the view is absent, and casts the result to the field's type. reset sets the same eight
 * fields back to null, so the activity stops holding those views.
 */
package me.melmedex.mobi.moudle.counselor.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import me.melmedex.mobi.R;

public class CounselorResumeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CounselorResumeActivity target, Object source) {
    View view;
    // The text argument names the target field, so a failed lookup can report which binding was
    // missing. Each cast below must match the widget type in the layout, or it throws
    // ClassCastException.
    view = finder.findRequiredView(source, R.id.avatar_img, "field 'avatarImg'");
    target.avatarImg = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.name_txt, "field 'nameTxt'");
    target.nameTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.qualification_txt, "field 'qualificationTxt'");
    target.qualificationTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.content_txt, "field 'contentTxt'");
    target.contentTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.close_btn, "field 'closeBtn'");
    target.closeBtn = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.btn_layout, "field 'btnLayout'");
    target.btnLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'cancel'");
    target.cancel = (Button) view;
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'confirm'");
    target.confirm = (Button) view;
  }

  /**
   * Clears exactly the fields that inject assigned, in the same order.
   */
  public static void reset(CounselorResumeActivity target) {
    target.avatarImg = null;
    target.nameTxt = null;
    target.qualificationTxt = null;
    target.contentTxt = null;
    target.closeBtn = null;
    target.btnLayout = null;
    target.cancel = null;
    target.confirm = null;
  }
}
