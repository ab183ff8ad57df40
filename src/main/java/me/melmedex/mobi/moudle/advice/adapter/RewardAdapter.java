/*
 * Supplies rows for NewReward items from item_reward1. Each bind shows the owner's name with a
 * gender icon on its right, the content, the price with its time unit, the formatted creation
 * date, and how many people have taken the order. The row background depends on both the offer and
 * the state. An offer of "60" gets one background and any other offer a second, while a third
 * replaces both once the state is no longer pending. The state codes are public constants that
 * RewardCounselorAdapter reads too.
 */
package me.melmedex.mobi.moudle.advice.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import me.melmedex.mobi.R;
import me.melmedex.mobi.moudle.advice.bean.NewReward;
import me.melmedex.mobi.utils.QJAccountUtil;

import org.rentatra.framework.utils.DateUtil;
import org.rentatra.framework.widget.BaseViewHolder;

public class RewardAdapter extends ArrayAdapter<NewReward> {

  /**
   * These codes are matched against NewReward.getState(). This adapter tests only PENDING, while
   * RewardCounselorAdapter also tests FINISHED.
   */
  public static final int ORDER_STATE_PENDING                     = 0;                                            //待领取
  public static final int ORDER_STATE_DOING                       = 1;                                            //咨询中
  public static final int ORDER_STATE_FINISHED                    = 2;                                            //已结束
  public static final int ORDER_STATE_CANCEL                      = 3;                                            //已取消
  public static final int ORDER_STATE_EXPIRED                     = 4;                                            //已过期
  private boolean         IsCounselor                             = false;
  private Context         context;
  private LayoutInflater  inflater;

  public RewardAdapter(Context context) {
    super(context, android.R.layout.simple_list_item_1);
    this.context = context;
    inflater = LayoutInflater.from(context);
    // IsCounselor is fixed at construction from the account current at that moment. Only an
    // isConsultant value of exactly "1" sets it, and calling equals on the literal tolerates a
    // null value.
    if ("1".equals(QJAccountUtil.getAccount().getIsConsultant())) {
      IsCounselor = true;
    }
  }

  /**
   * Populate new items in the list.
   */
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ThisViewHolder holder;

    if (convertView == null) {
      convertView = inflater.inflate(R.layout.item_reward1, null);
      holder = new ThisViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (ThisViewHolder) convertView.getTag();
    }
    holder.populateView(position, getItem(position));
    return convertView;
  }


  class ThisViewHolder extends BaseViewHolder<NewReward> {
    @InjectView(R.id.reward_background)
    RelativeLayout reward_background;
    @InjectView(R.id.user_name)
    TextView user_name;
    @InjectView(R.id.user_content)
    TextView user_content;
    @InjectView(R.id.reward_price)
    TextView reward_price;
    @InjectView(R.id.reward_date)
    TextView reward_date;
    @InjectView(R.id.reward_amount)
    TextView reward_amount;


    public ThisViewHolder(View view) {
      super(view);
      ButterKnife.inject(this, view);
    }

    @Override
    public void populateView(int position, NewReward item) {
      user_name.setText(item.getOwner());
      // The male icon is the default, and only a gender of exactly "0" switches to the female one.
      // A null gender, or any other value, shows the male icon.
      Drawable genderIcon = context.getResources().getDrawable(R.drawable.tucao_man);
      if ("0".equals(item.getGender())) {
        genderIcon = context.getResources().getDrawable(R.drawable.tucao_women);
      }
      // / 这一步必须要做,否则不会显示.
      genderIcon.setBounds(0, 0, genderIcon.getMinimumWidth(), genderIcon.getMinimumHeight());
      // setCompoundDrawables draws with the bounds already set on the drawable, which is why they
      // are set just above. The icon goes in the right-hand slot.
      user_name.setCompoundDrawables(null, null, genderIcon, null);
      user_content.setText(item.getContent());
      String offer = item.getOffer();
      // Only an offer of exactly "60" is labelled per half hour and gets background 01. For
      // example, "60" shows "60/半小时", while "120" shows "120/1小时" with background 02.
      if ("60".equals(offer)) {
        reward_price.setText(item.getOffer() + "/半小时");
        reward_background.setBackgroundResource(R.drawable.reward_item_bg_01);
      } else {
        reward_price.setText(item.getOffer() + "/1小时");
        reward_background.setBackgroundResource(R.drawable.reward_item_bg_02);
      }
      // This runs after the offer branch, so any non-pending state overrides whichever background
      // was just chosen. For example, state 2 (finished) shows background 03.
      if (item.getState() != ORDER_STATE_PENDING) {
        reward_background.setBackgroundResource(R.drawable.reward_item_bg_03);
      }
      // The created date is scaled by 1000L before formatting, and the long literal keeps the
      // product in long arithmetic. In int arithmetic, any value above 2147483 would overflow once
      // multiplied by 1000.
      reward_date.setText(DateUtil.getStringByMD(item.getCreatedDate() * 1000L));
      // A negative taken count is shown as 0; for example, -1 displays "0人抢单".
      reward_amount.setText((item.getTaken_cnt() >= 0 ? item.getTaken_cnt() : 0) + "人抢单");
    }
  }

}
