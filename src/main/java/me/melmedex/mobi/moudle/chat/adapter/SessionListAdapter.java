package me.melmedex.mobi.moudle.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.makeramen.RoundedImageView;
import com.readystatesoftware.viewbadger.BadgeView;

import me.melmedex.mobi.R;
import me.melmedex.mobi.moudle.chat.bean.Session;
import me.melmedex.mobi.utils.CommonUtils;

import org.rentatra.framework.utils.TimeUtils;
import org.rentatra.framework.widget.BaseViewHolder;

/**
 * Session list in which each row's look depends on the session type.
 */
public class SessionListAdapter extends ArrayAdapter<Session> {

	RightButtonListener rightButtonListener;
	RightButtonListenerP rightButtonListenerp;

	private Context context;
	LayoutInflater inflater;

	public SessionListAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_1);
		this.context = context;
		inflater = LayoutInflater.from(context);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ReplyViewHoldler viewHoldler = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.reply_list_item, null);
			viewHoldler = new ReplyViewHoldler(convertView, context);
			convertView.setTag(viewHoldler);
		} else {
			viewHoldler = (ReplyViewHoldler) convertView.getTag();
		}
		viewHoldler.populateView(position, getItem(position));
		return convertView;
	}

	public void setRightButtonListener(RightButtonListener rightButtonListener) {
		this.rightButtonListener = rightButtonListener;
	}
	
	public void setRightButtonListenerp(RightButtonListenerP rightButtonListenerp) {
		this.rightButtonListenerp = rightButtonListenerp;
	}

	/**
	 * Callbacks a host can register for row actions. The setters only store them.
	 */
	public interface RightButtonListener {
		void deleta(int position);
	}
	interface RightButtonListenerP {
		void examine(String status,int position);
	}

	class ReplyViewHoldler extends BaseViewHolder<Session>
	{

		@InjectView(R.id.reply_avater)
		RoundedImageView reply_avater;
		@InjectView(R.id.isconsultant)
		ImageView isconsultant;
		@InjectView(R.id.reply_nickname)
		TextView reply_nickname;
		@InjectView(R.id.reply_content)
		TextView reply_content;
		@InjectView(R.id.reply_unreadcount)
		TextView reply_unreadcount;
		@InjectView(R.id.reply_data)
		TextView reply_data;
		@InjectView(R.id.reply_time)
		TextView reply_time;
		 
		 /**
		  * There is one badge per holder, drawn on the unread-count view and reused when the row
		  * is recycled.
		  */
		 BadgeView badgeView;

		public ReplyViewHoldler(View view, Context context) {
			super(view);

			ButterKnife.inject(this, view);
			badgeView = new BadgeView(SessionListAdapter.this.context, reply_unreadcount);
			badgeView.setBadgePosition(5);
			badgeView.setTextSize(12);
		}

		@Override
		public void populateView(int position, Session item) {

			// Each branch sets avatar, name, content and the consultant icon, because recycled
			// rows keep old values. A type other than im, sys, group or activity shows the
			// previous session's content. Type must be non-null.
			if (item.getType().equals("im")) {
				// "im" sessions need a non-null groupId. Only when it is "0" does the consultant
				// icon follow isConsultant; otherwise it is hidden.
				if (item.getGroupId().equals("0")) {
					if("1".equals(item.getIsConsultant())){
						isconsultant.setVisibility(View.VISIBLE);
					}else{
						isconsultant.setVisibility(View.GONE);
					}
					displayImage(item.getAvatar(), reply_avater,R.drawable.default_avatar);
					reply_nickname.setText(item.getNickname());
					reply_content.setText(CommonUtils.getIcon(SessionListAdapter.this.context,item.getContent()));
				} else {
					displayImage(item.getAvatar(), reply_avater,R.drawable.default_avatar);
					reply_nickname.setText(item.getNickname());
					reply_content.setText(CommonUtils.getIcon(SessionListAdapter.this.context,item.getContent()));
					isconsultant.setVisibility(View.GONE);
				}
			} else if (item.getType().equals("sys")) {
				reply_avater.setImageResource(R.drawable.systemmessage_logo);
				reply_nickname.setText("系统消息");
				reply_content.setText(item.getContent());
				isconsultant.setVisibility(View.GONE);
			} else if (item.getType().equals("group")) {
				reply_avater.setImageResource(R.drawable.group_session_icon);
				reply_nickname.setText("群组消息");
				reply_content.setText(item.getContent());
				isconsultant.setVisibility(View.GONE);
			} else if (item.getType().equals("activity")) {
				reply_avater.setImageResource(R.drawable.activity_session_icon);
				reply_nickname.setText("活动消息");
				reply_content.setText(item.getContent());
				isconsultant.setVisibility(View.GONE);
			}

			// Date and time go to separate views as MM-dd and HH:mm, e.g. 03-15 and 09:30.
			Long time = item.getDate();
			reply_data.setText(TimeUtils.getStrTimewithFormat(time, "MM-dd"));
			reply_time.setText(TimeUtils.getStrTimewithFormat(time, "HH:mm"));

			String unRc = item.getUnreadCount();
			// An empty count hides the count view. A non-numeric count throws here.
			if (TextUtils.isEmpty(unRc)) {
				reply_unreadcount.setVisibility(View.GONE);
			} else {
				int unreadcount = Integer.valueOf(item.getUnreadCount());

				if (unreadcount > 0) {
					// Counts above 99 show as "99+", e.g. 150 shows 99+. Zero or a negative count
					// hides the badge.
					if (unreadcount > 99) {
						badgeView.setText(String.valueOf(99) + "+");
					} else {
						badgeView.setText(String.valueOf(unreadcount));
					}
					badgeView.show();
				} else {
					badgeView.hide();
				}
			}
		}

	}

}
