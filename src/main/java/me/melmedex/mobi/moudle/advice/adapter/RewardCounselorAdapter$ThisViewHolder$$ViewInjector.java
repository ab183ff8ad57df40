/*
 * Binds the seven view fields of a RewardCounselorAdapter.ThisViewHolder by id through the finder,
 * casting each to its field type, and reset sets all seven back to null. The holder's constructor
 * triggers inject with ButterKnife.inject(this, view).
 */
package me.melmedex.mobi.moudle.advice.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.RoundedImageView;

import me.melmedex.mobi.R;

public class RewardCounselorAdapter$ThisViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RewardCounselorAdapter.ThisViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.background, "field 'background'");
    target.background = (ImageView) view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.user_name, "field 'user_name'");
    target.user_name = (TextView) view;
    // The take_btn id fills the field takeBtn, and the description string uses the field name so a
    // missing view reports that field.
    view = finder.findRequiredView(source, R.id.take_btn, "field 'takeBtn'");
    target.takeBtn = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = (TextView) view;
    // avatar_tag (an ImageView) and avatar_tag_no (a TextView) are separate views, which
    // populateView always shows or hides together.
    view = finder.findRequiredView(source, R.id.avatar_tag, "field 'avatar_tag'");
    target.avatar_tag = (ImageView) view;
    view = finder.findRequiredView(source, R.id.avatar_tag_no, "field 'avatar_tag_no'");
    target.avatar_tag_no = (TextView) view;
  }

  public static void reset(RewardCounselorAdapter.ThisViewHolder target) {
    target.background = null;
    target.avatar = null;
    target.user_name = null;
    target.takeBtn = null;
    target.content = null;
    target.avatar_tag = null;
    target.avatar_tag_no = null;
  }
}
