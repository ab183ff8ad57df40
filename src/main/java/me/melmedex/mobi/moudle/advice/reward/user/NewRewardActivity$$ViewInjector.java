/*
 * Binds the seven view fields of NewRewardActivity to the views with matching ids found through a
 * ButterKnife finder, and clears them again. inject fills the fields and reset sets them back to
 * null.
 */
package me.melmedex.mobi.moudle.advice.reward.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class NewRewardActivity$$ViewInjector {
  /**
   * Each field is looked up with findRequiredView and cast to its declared widget type. The quoted
   * string names the field for the finder's own use, so a field whose view is absent from the
   * layout does not silently stay null here.
   */
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.advice.reward.user.NewRewardActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_dream, "field 'edit_dream'");
    target.edit_dream = (EditText) view;
    view = finder.findRequiredView(source, R.id.reward_sex, "field 'reward_sex'");
    target.reward_sex = (RadioGroup) view;
    view = finder.findRequiredView(source, R.id.reward_price, "field 'reward_price'");
    target.reward_price = (RadioGroup) view;
    view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
    target.submit = (Button) view;
    view = finder.findRequiredView(source, R.id.message, "field 'message'");
    target.message = (TextView) view;
    view = finder.findRequiredView(source, R.id.all_money, "field 'all_money'");
    target.all_money = (TextView) view;
    view = finder.findRequiredView(source, R.id.charge_btn, "field 'charge_btn'");
    target.charge_btn = (TextView) view;
  }

  /**
   * Clears exactly the fields inject set, in the same order, so the activity no longer holds its
   * views.
   */
  public static void reset(me.melmedex.mobi.moudle.advice.reward.user.NewRewardActivity target) {
    target.edit_dream = null;
    target.reward_sex = null;
    target.reward_price = null;
    target.submit = null;
    target.message = null;
    target.all_money = null;
    target.charge_btn = null;
  }
}
