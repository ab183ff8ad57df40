/*
 * Shows a list of radio broadcasts in a pager, inflating one header card per item with its icon,
 * subject and broadcast time. The item's state string chooses both the sound indicator and what a
 * click does. "livein" starts a looping sound animation and sends clicks to the group. "prepared"
 * and "pending" hide the indicator and open the broadcast's URL in the in-app web view. Every
 * click, whichever route it takes, also records a "mini_radio" analytics event carrying the
 * subject.
 */
package me.melmedex.mobi.moudle.chat.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.melmedex.mobi.R;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.WebViewActivity;
import me.melmedex.mobi.moudle.chat.bean.PreparedRadio;
import me.melmedex.mobi.moudle.chat.ui.GroupChatActivity;
import me.melmedex.mobi.moudle.group.ui.GroupDetailsActivitys;

import org.rentatra.framework.network.Net;

public class BroadcastingAdapter extends PagerAdapter  {

	private Context context;
	private List<PreparedRadio> datas;
	LayoutInflater inflater;

	public BroadcastingAdapter(Context pContext,List<PreparedRadio> datas){
		context = pContext;
		inflater = LayoutInflater.from(context);
		this.datas = datas;
	}
	
	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		final PreparedRadio preparedRadio = datas.get(position);
		View view = inflater.inflate(R.layout.advice_list_head_broadcasting, null);
        ImageView item_avatar = (ImageView) view.findViewById(R.id.item_avatar);
        ImageView img_sound = (ImageView) view.findViewById(R.id.img_sound);
        TextView title_sound = (TextView) view.findViewById(R.id.title_sound);
		TextView broadcastTime = (TextView) view.findViewById(R.id.broadcast_time);
		
        Net.displayImage(preparedRadio.getIcon(), item_avatar,R.drawable.loading109);
        title_sound.setText(preparedRadio.getSubject());
        
        final String state = preparedRadio.getState();
        // Any other state leaves the indicator as the layout defines it and attaches no click
        // listener; state must be non-null.
        if (state.equals("livein")) {
        	img_sound.setVisibility(View.VISIBLE);
        	img_sound.setImageResource(R.drawable.sound_anim);
			// The resource set just above is an animation drawable, so the cast holds;
			// setOneShot(false) makes it loop until stopped.
			AnimationDrawable animationDrawable = (AnimationDrawable) img_sound.getDrawable();
			animationDrawable.setOneShot(false);
			animationDrawable.start();
			setListener(view, preparedRadio, true);
		} else if(state.equals("prepared")) {
			img_sound.setVisibility(View.GONE);
			setListener(view, preparedRadio, false);
		} else if(state.equals("pending")) {
			img_sound.setVisibility(View.GONE);
			setListener(view, preparedRadio, false);
		}
		
        broadcastTime.setText(datas.get(position).getBroadcastTime());
		container.addView(view);
		return view;
	}
	
	/**
	 * type is true only for live broadcasts, and it selects the group route over the web-view
	 * route.
	 */
	private void setListener(View view, final PreparedRadio preparedRadio, final boolean type){
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (type) {
					// Members who have joined ("1") go straight into the group chat; anyone else
					// gets the group details page.
					if ("1".equals(preparedRadio.getJoined())) {
						Bundle bundle = new Bundle();
						// Group ids arrive as strings and are parsed at click time, so a
						// non-numeric value throws NumberFormatException inside the listener.
						bundle.putInt("CHAT_GROUP_ID", Integer.parseInt(preparedRadio.getGroupId()));
						bundle.putString("GROUP_NAME", preparedRadio.getGroupName());
						bundle.putString("GROUP_AVATAR", preparedRadio.getGroupIcon());
						bundle.putInt("TALDELOR_GROUP_ID", Integer.valueOf(preparedRadio.getTaldelorGroupId()));
						IntentHelper.getInstance(context).gotoActivity(GroupChatActivity.class, bundle);
					} else {
						Bundle bundle = new Bundle();
						bundle.putInt("groupId", Integer.parseInt(preparedRadio.getGroupId()));
						IntentHelper.getInstance(context).gotoActivity(GroupDetailsActivitys.class, bundle);
					}
				} else {
					Bundle bundle = new Bundle();
					bundle.putString("title", preparedRadio.getSubject());
					bundle.putString("url", preparedRadio.getUrl());
					IntentHelper.getInstance(context).gotoActivity(WebViewActivity.class, bundle);
				}

				// 小电台
				Map<String, String> m = new HashMap<String, String>();
				m.put("subject", preparedRadio.getSubject());
				MobclickAgent.onEvent(context, "mini_radio", m);
			}
		});
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Pages are the inflated card views themselves, as returned by instantiateItem.
		container.removeView((View) object);
	}
	
}
