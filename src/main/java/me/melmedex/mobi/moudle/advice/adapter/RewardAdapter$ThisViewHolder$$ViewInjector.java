/*
 * Binds the six view fields of a RewardAdapter.ThisViewHolder. inject looks up each view by id
 * through the finder and casts it to the field's type. reset sets all six back to null. The
 * holder's constructor triggers inject by calling ButterKnife.inject(this, view).
 */
package me.melmedex.mobi.moudle.advice.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class RewardAdapter$ThisViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RewardAdapter.ThisViewHolder target, Object source) {
    View view;
    // reward_background must be a RelativeLayout in item_reward1, since populateView swaps its
    // background resource on every bind.
    view = finder.findRequiredView(source, R.id.reward_background, "field 'reward_background'");
    target.reward_background = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.user_name, "field 'user_name'");
    target.user_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.user_content, "field 'user_content'");
    target.user_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.reward_price, "field 'reward_price'");
    target.reward_price = (TextView) view;
    view = finder.findRequiredView(source, R.id.reward_date, "field 'reward_date'");
    target.reward_date = (TextView) view;
    view = finder.findRequiredView(source, R.id.reward_amount, "field 'reward_amount'");
    target.reward_amount = (TextView) view;
  }

  public static void reset(RewardAdapter.ThisViewHolder target) {
    target.reward_background = null;
    target.user_name = null;
    target.user_content = null;
    target.reward_price = null;
    target.reward_date = null;
    target.reward_amount = null;
  }
}
