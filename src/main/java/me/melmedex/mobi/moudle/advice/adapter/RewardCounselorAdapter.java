/*
 * Supplies the rows of NewRewardCounselor entries for one reward, whose NewReward is handed in
 * through addOrderData. Each bind first resets the row to a plain state, then decides from the
 * shared reward. While the reward is pending with a positive date gap, the take button shows. Once
 * it is no longer pending, row 0 of a finished reward gets the tag views and every other row is
 * greyed. With no reward set, every row is greyed. Consultant accounts never see the take button,
 * and a tap disables it for five seconds and forwards the row's item to the
 * CheckCounselorListener.
 */
package me.melmedex.mobi.moudle.advice.adapter;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.makeramen.RoundedImageView;

import me.melmedex.mobi.R;
import me.melmedex.mobi.moudle.advice.bean.NewReward;
import me.melmedex.mobi.moudle.advice.bean.NewRewardCounselor;
import me.melmedex.mobi.utils.QJAccountUtil;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.widget.BaseViewHolder;

public class RewardCounselorAdapter extends ArrayAdapter<NewRewardCounselor> {

  public int             index                   = -1;
  /**
   * Read once at construction from the current account. An isConsultant of "1" sets it, and
   * populateView then hides the take button on every row.
   */
  private boolean        IsCounselor             = false;
  private Context        context;
  private LayoutInflater inflater;

  public RewardCounselorAdapter(Context context) {
    super(context, android.R.layout.simple_list_item_1);
    this.context = context;
    inflater = LayoutInflater.from(context);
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
      convertView = inflater.inflate(R.layout.item_reward_details, null);
      holder = new ThisViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (ThisViewHolder) convertView.getTag();
    }
    holder.populateView(position, getItem(position));
    return convertView;
  }

  /**
   * Shared by all rows and read on each bind, so rows already on screen only show a new reward
   * once they are bound again.
   */
  private NewReward reward;

  public void addOrderData(NewReward order) {
    this.reward = order;
  }

  class ThisViewHolder extends BaseViewHolder<NewRewardCounselor> {

    @InjectView(R.id.background)
    ImageView       background;
    @InjectView(R.id.avatar)
    RoundedImageView    avatar;
    @InjectView(R.id.user_name)
    TextView        user_name;
    @InjectView(R.id.take_btn)
    ImageButton     takeBtn;
    @InjectView(R.id.content)
    TextView        content;
    @InjectView(R.id.avatar_tag)
    ImageView       avatar_tag;
    @InjectView(R.id.avatar_tag_no)
    TextView       avatar_tag_no;

    public ThisViewHolder(View view) {
      super(view);
      ButterKnife.inject(this, view);
    }

    @Override
    public void populateView(int position, final NewRewardCounselor item) {
      Net.displayImage(item.getAvatar(), avatar, R.drawable.default_avatar);
      // Every bind first hides the tags and the button and clears both filters. A recycled row may
      // still carry the grey filter or visible tags from its previous position.
      avatar_tag.setVisibility(View.GONE);
      avatar_tag_no.setVisibility(View.GONE);
      avatar.clearColorFilter();
      background.clearColorFilter();
      takeBtn.setVisibility(View.GONE);
      if (reward != null) {
        // For a non-pending reward, only row 0 of a finished reward counts as the chosen one. For
        // example, a cancelled reward (state 3) greys every row, row 0 included.
        if (reward.getState() != RewardAdapter.ORDER_STATE_PENDING) {
          //已结束悬赏，应该显示为灰色的
          if (position == 0 && reward.getState() == RewardAdapter.ORDER_STATE_FINISHED) {
            //如果被选中，就不用变灰
            avatar_tag.setVisibility(View.VISIBLE);
            avatar_tag_no.setVisibility(View.VISIBLE);
          } else {
            //不是选中者，背景变灰，头像变灰
            ColorMatrix matrix = new ColorMatrix();
            // A saturation of 0 makes the matrix a greyscale transform, and the same filter object
            // is shared by the avatar and the background.
            matrix.setSaturation(0);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
            avatar.setColorFilter(filter);
            background.setColorFilter(filter);
          }
        }
        else if(reward.getDategap()>0) {
          //没过期就允许抢单
          takeBtn.setVisibility(View.VISIBLE);
        }
      } else {
        //没有悬赏数据时，背景和头像变灰
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
        avatar.setColorFilter(filter);
        background.setColorFilter(filter);
      }
      // This is checked after all the branches above, so a consultant account hides the button
      // even where a pending reward would have shown it.
      if (IsCounselor) {
        takeBtn.setVisibility(View.GONE);
      }
      user_name.setText(item.getNickname());
      content.setText(item.getSlogan());
      // A new listener is attached on every bind and replaces the previous one. The click
      // therefore always forwards the item this row currently shows.
      takeBtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // The Handler binds to the thread running onClick, so the re-enable runs there 5000 ms
          // later. The button is disabled right after the post, before the listener is told.
          Handler handler = new Handler();
          handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 5秒后允许点击按钮
              takeBtn.setEnabled(true);
            }
          }, 5 * 1000);
            // 执行点击事件后即置灰按钮
          takeBtn.setEnabled(false);
          // With no listener set, a tap still disables the button for five seconds but forwards
          // nothing.
          if(checkCounselorListener!=null){
            checkCounselorListener.checkCounselor(item);
          }
        }
      });
    }
  }

  /**
   * Assigned through setCheckCounselorListener and may stay null.
   */
  CheckCounselorListener checkCounselorListener;

  public void setCheckCounselorListener(CheckCounselorListener checkCounselorListener) {
    this.checkCounselorListener = checkCounselorListener;
  }

  /**
   * Receives the NewRewardCounselor whose take button was tapped.
   */
  public interface CheckCounselorListener {

    public void checkCounselor(NewRewardCounselor rewardCounselor);
  }
}
