/*
 * Lists a user's consultation history as rows showing an avatar, nickname, time and call-type
 * icon. Each row also shows either duration and fee or a status message. getView returns a
 * full-size placeholder image while the adapter holds no items; otherwise it reuses rows through
 * the ViewHolder stored in their tags. Tapping an avatar opens the current user's own detail
 * screen or another user's counselor or user screen. That choice depends on the user id match and
 * the isConsultant flag "1".
 */
package me.melmedex.mobi.moudle.usercenter.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.makeramen.RoundedImageView;

import me.melmedex.mobi.R;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.counselor.ui.CounselorDetailActivity;
import me.melmedex.mobi.moudle.usercenter.bean.ClorHistory;
import me.melmedex.mobi.moudle.usercenter.ui.MyConsultantDetailActivity;
import me.melmedex.mobi.moudle.usercenter.ui.MyUserDeatilActivity;
import me.melmedex.mobi.moudle.userdetail.ui.UserDetailNewActivity;
import me.melmedex.mobi.utils.QJAccountUtil;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.widget.BaseViewHolder;

public class CounselHistoryListAdapter extends ArrayAdapter<ClorHistory>{

	Context context;
	public CounselHistoryListAdapter(Context context) {
		// Rows are inflated from item_counselorhistory in getView, not from the resource passed to
		// super.
		super(context, R.layout.psychology_list_item);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}
	LayoutInflater inflater;
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// With zero items a new ImageView showing data_null is returned, sized MATCH_PARENT both
		// ways and tagged "null_data" instead of carrying a ViewHolder.
		if(super.getCount()==0){
			ImageView img = new ImageView(context);
			img.setImageResource(R.drawable.data_null);
			img.setTag("null_data");
			int width = AbsListView.LayoutParams.MATCH_PARENT;
			int hight = AbsListView.LayoutParams.MATCH_PARENT;
			img.setLayoutParams(new AbsListView.LayoutParams(width, hight));
			return img;
		}
		ViewHolder holder;
		// A holder is created and tagged only on first inflation; recycled rows reuse it.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.item_counselorhistory, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		holder = (ViewHolder) convertView.getTag();
		ClorHistory item = getItem(position);
		holder.populateView(position, item);
		return convertView;
	}

	class ViewHolder extends BaseViewHolder<ClorHistory> {
		
		@InjectView(R.id.type_img)
		ImageView type_img;
		
		@InjectView(R.id.time_history)
		TextView time_history;
		
		@InjectView(R.id.user_avatar)
		RoundedImageView user_avatar;
		
		@InjectView(R.id.isconsultant)
		ImageView isconsultant;
		
		@InjectView(R.id.user_name)
		TextView user_name;
		
		@InjectView(R.id.counselor_time)
		TextView counselor_time;
		
		@InjectView(R.id.counselor_price)
		TextView counselor_price;
		
		
		@InjectView(R.id.counselor_state)
		TextView counselor_state;
		
		@InjectView(R.id.linear1)
		LinearLayout linear1;
		
		@InjectView(R.id.linear2)
		LinearLayout linear2;
		
		public ViewHolder(View view) {
			super(view);

			ButterKnife.inject(this, view);
			
		}

		@Override
		public void populateView(int position, final ClorHistory item) {
			// SystemConfig.Width120 is appended to the avatar URL; default_ps_or_ency shows until
			// the image loads or if it fails.
			Net.displayImage(item.getAvatar() + SystemConfig.Width120,
					user_avatar, R.drawable.default_ps_or_ency);
			
			// A new listener replaces the previous one on every bind, so the captured final item
			// always matches the row's current data.
			user_avatar.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// If the row is the logged-in user, the account's own isConsultant picks
					// MyConsultantDetailActivity or MyUserDeatilActivity. Otherwise the row's
					// isConsultant decides between the counselor and user detail screens.
					if(QJAccountUtil.getAccount().getUserid().equals(item.getUserid())){
						if("1".equals(QJAccountUtil.getAccount().getIsConsultant())){
							IntentHelper.getInstance(context).gotoActivity(MyConsultantDetailActivity.class);
						}else{
							IntentHelper.getInstance(context).gotoActivity(MyUserDeatilActivity.class);
						}
					}else{
						if("1".equals(item.getIsConsultant())){
							Bundle bundle = new Bundle();
							bundle.putString("counselorid", item.getUserid());
							IntentHelper.getInstance(context).gotoActivity(
									CounselorDetailActivity.class, bundle);
						}else{
							Bundle bundle = new Bundle();
							// Integer.valueOf throws NumberFormatException when the user id is not
							// a decimal integer, so only numeric ids reach UserDetailNewActivity.
							bundle.putInt(UserDetailNewActivity.USER_ID, Integer.valueOf(item.getUserid()));
							IntentHelper.getInstance(context).gotoActivity(
									UserDetailNewActivity.class, bundle);
						}
					}

				}
			});
			
			
			// States "0", "3" and "4" hide the duration and fee block and show the server message.
			// Every other state, null included, shows linear1 instead; for example minus "30"
			// displays "30分钟".
			if("0".equals(item.getState())){
				linear1.setVisibility(View.GONE);
				linear2.setVisibility(View.VISIBLE);
				counselor_state.setText(item.getMsg());
			}else if("3".equals(item.getState())){
				linear1.setVisibility(View.GONE);
				linear2.setVisibility(View.VISIBLE);
				counselor_state.setText(item.getMsg());
			}else if("4".equals(item.getState())){
				linear1.setVisibility(View.GONE);
				linear2.setVisibility(View.VISIBLE);
				counselor_state.setText(item.getMsg());
			}else{
				linear1.setVisibility(View.VISIBLE);
				linear2.setVisibility(View.GONE);
				String time = item.getMinus();
				counselor_time.setText(time+"分钟");
				counselor_price.setText(item.getFee());
			}
			
			// Time and nickname are set whatever the state, so a recycled row never keeps the
			// previous row's values.
			time_history.setText(item.getConsultantTime());
			user_name.setText(item.getNickname());
			
			// Only "V" and "A" set an icon. Any other type clears the icon.
			if("V".equals(item.getType())){
				type_img.setImageResource(R.drawable.video_clor);
			}else if("A".equals(item.getType())){
				type_img.setImageResource(R.drawable.voice_clor);
			}else{
				type_img.setImageDrawable(null);
			}
			
		}

	
		
	}
}
