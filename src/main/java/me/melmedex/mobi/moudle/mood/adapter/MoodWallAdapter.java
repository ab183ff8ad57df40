/*
 * Shows the mood wall list, with one row per MoodWall. The row holder shows the poster, the mood
 * picture, the mood text and the happy and sad counts. The holder is also the click listener for
 * the two count views. A click sends the user to login when not logged in; otherwise it posts a
 * like to /user/likeMood. On success it shows a floating tip for one second and raises the count
 * on the item that was clicked.
 */
package me.melmedex.mobi.moudle.mood.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;
import com.makeramen.RoundedImageView;

import java.util.HashMap;
import java.util.Map;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.loginandregister.ui.LoginActivity;
import me.melmedex.mobi.moudle.mood.bean.MoodWall;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.StringUtils;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.widget.BaseViewHolder;

/**
 * 心情墙 Adapter
 */
public class MoodWallAdapter extends ArrayAdapter<MoodWall> {

	Context context;
	LayoutInflater inflater;
	public MoodWallAdapter(Context context) {
		// The simple_list_item_1 resource given to super is not used for rows, because getView
		// inflates item_moodwall.
		super(context, android.R.layout.simple_list_item_1);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ScoreAdapterViewHolder viewHolder;
		
		// A new row and holder are built only when there is nothing to recycle. A recycled row's
		// holder is rebound to the new position, which changes boundItem and itemId.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_moodwall, null);
			viewHolder = new ScoreAdapterViewHolder(convertView,context);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ScoreAdapterViewHolder) convertView.getTag();
		}
		
		viewHolder.populateView(position, getItem(position));
		return convertView;
	}	
	
	class ScoreAdapterViewHolder extends BaseViewHolder<MoodWall> implements View.OnClickListener {
		Context context;
		View view;
		Integer itemId,happyCnt,sadCnt;
		/**
		 * boundItem is the item the holder shows right now. Click callbacks compare against it to
		 * tell whether the row has since been rebound to another item.
		 */
		MoodWall boundItem;

		@InjectView(R.id.user_avart_right)
		RoundedImageView user_avart_right; 			//头像
		@InjectView(R.id.text_name)
		TextView text_name; 			//姓名
		@InjectView(R.id.img_mood)
		ImageView img_mood; 			//大心情图
		@InjectView(R.id.img_mood_c)
		ImageView img_mood_c; 			//大心情图
		@InjectView(R.id.mood_label)
		TextView moodLabel; 			//心情词
		@InjectView(R.id.content)
		TextView content; 				//心情
		@InjectView(R.id.happy_cnt)
		TextView happyCntView;
		@InjectView(R.id.sad_cnt)
		TextView sadCntView;

		@InjectView(R.id.happy_wave_tip)
		TextView happyWaveTip; 			//开心飘动提示
		@InjectView(R.id.sad_wave_tip)
		TextView sadWaveTip; 			//难过飘动提示
	
		public ScoreAdapterViewHolder(View view,Context context) {
			super(view);
			ButterKnife.inject(this,view);
			this.view = view;
			this.context = context;
		}		
		
		
		
		@Override
		public void populateView(int position, MoodWall item) {
			Net.displayImage(item.getAvatar(), user_avart_right, R.drawable.default_avatar80);
			itemId = item.getId();
			boundItem = item;
			happyCnt = item.getHappyCnt();
			sadCnt = item.getSadCnt();

			text_name.setText(item.getNickname());
			moodLabel.setText(item.getMoodLabel());
			content.setText(item.getContent());
			happyCntView.setText(StringUtils.getCnt(String.valueOf(item.getHappyCnt())));
			// The holder itself is the listener on both count views, and onClick tells them apart
			// by view id.
			happyCntView.setOnClickListener(this);
			sadCntView.setText(StringUtils.getCnt(String.valueOf(item.getSadCnt())));
			sadCntView.setOnClickListener(this);

			// An isCustomPic value of 1 loads the picture into img_mood_c, and any other value
			// loads it into img_mood. The unused view is made INVISIBLE rather than GONE, so it
			// still takes up layout space.
			if(item.getIsCustomPic() == 1){
				Net.displayImage(item.getMoodPic(), img_mood_c, R.drawable.loading109);
				img_mood_c.setVisibility(View.VISIBLE);
				img_mood.setVisibility(View.INVISIBLE);
			}else{
				Net.displayImage(item.getMoodPic(), img_mood, R.drawable.loading109);
				img_mood_c.setVisibility(View.INVISIBLE);
				img_mood.setVisibility(View.VISIBLE);
			}

			// The background is set on every bind, so a recycled row never keeps the previous
			// item's mood colour.
			view.setBackgroundColor(item.getMood_color());

		}

		@Override
		public void onClick(View v) {
			String userid = QJAccountUtil.getUserId(context);
			// A user who is not logged in is sent to LoginActivity and no request is made.
			if(!QJAccountUtil.checkLogin(context)){
				IntentHelper.getInstance(context).gotoActivity(LoginActivity.class);
			}else{
                // The animation is loaded once per click and used by the success callback for
                // either tip.
                final Animation animation = AnimationUtils.loadAnimation(context, R.anim.wave_tip_anim);

                String url = SystemConfig.BASEURL + "/user/likeMood";
                Map<String,Object> param = new HashMap<String, Object>();
                param.put("userid",userid);
                // The moodWallId comes from itemId, which was set at the last bind, so it matches
                // the item shown when the click happened.
                param.put("moodWallId",itemId);

                // The state is 1 for a happy click and 0 for a sad click. Any other view id falls
                // through the switch and sends nothing.
                switch(v.getId()){
                    case R.id.happy_cnt:
                        param.put("state",1);
                        // The item is captured now, so the callback raises the count of the item
                        // that was clicked even if the row is rebound before the reply arrives.
                        final MoodWall clicked = boundItem;
                        Net.with(context).fetch(
                                url, param, new TypeToken<QjResult<Object>>(){}, new QJNetUICallback<QjResult<Object>>(context){
                                    @Override
                                    public void onSuccess(QjResult<Object> result) {
                                        happyWaveTip.setVisibility(View.VISIBLE);
                                        happyWaveTip.startAnimation(animation);

                                        // After 1000 ms the tip is hidden again with GONE.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                happyWaveTip.setVisibility(View.GONE);
                                            }
                                        }, 1000);
                                        // The count rises only on success and comes from the
                                        // clicked item's count, not the reply; a count of 7 shows 8. It is
                                        // written with String.valueOf, not getCnt as at bind time.
                                        clicked.setHappyCnt(clicked.getHappyCnt() + 1);
                                        if (boundItem == clicked) {
                                            happyCntView.setText(String.valueOf(clicked.getHappyCnt()));
                                        }
                                    }
                        });
                        break;
                    case R.id.sad_cnt:
                        param.put("state",0);
                        // This captures the sad item for the same reason as the happy branch.
                        final MoodWall clickedSad = boundItem;
                        Net.with(context).fetch(
                                url, param, new TypeToken<QjResult<Object>>(){}, new QJNetUICallback<QjResult<Object>>(context){
                                    @Override
                                    public void onSuccess(QjResult<Object> result) {
                                        sadWaveTip.setVisibility(View.VISIBLE);
                                        sadWaveTip.startAnimation(animation);

                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                sadWaveTip.setVisibility(View.GONE);
                                            }
                                        }, 1000);
                                        // The sad count of the clicked item goes up by one, so 2
                                        // becomes 3. The text is updated only if this holder still
                                        // shows that item; otherwise the new count appears at its
                                        // next bind.
                                        clickedSad.setSadCnt(clickedSad.getSadCnt() + 1);
                                        if (boundItem == clickedSad) {
                                            sadCntView.setText(String.valueOf(clickedSad.getSadCnt()));
                                        }
                                    }
                        });
                        break;
                }
            }




		}
	}
}
