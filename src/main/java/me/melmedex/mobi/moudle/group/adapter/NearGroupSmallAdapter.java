/*
 * Shows nearby groups as compact rows, one per NearGroup item. getView inflates
 * group_list_small_item only when no row can be reused, creates a GroupViewHolder that binds and
 * styles the row's views, and keeps it in the row's tag. Every call then has populateView
 * overwrite the row from the item at that position.
 */
package me.melmedex.mobi.moudle.group.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.makeramen.RoundedImageView;

import me.melmedex.mobi.R;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.moudle.group.bean.NearGroup;
import me.melmedex.mobi.utils.ComputationUtil;
import me.melmedex.mobi.utils.QJAccountUtil;

import org.rentatra.framework.helper.FontHelper;
import org.rentatra.framework.network.Net;
import org.rentatra.framework.widget.BaseViewHolder;

public class NearGroupSmallAdapter extends ArrayAdapter<NearGroup> {

	LayoutInflater inflater;

	Context context;

	public NearGroupSmallAdapter(Context context) {
		// The built-in simple_list_item_1 layout only satisfies the ArrayAdapter constructor;
		// getView never uses it and inflates its own row layout instead.
		super(context, android.R.layout.simple_list_item_1);
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GroupViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.group_list_small_item, null);
			viewHolder = new GroupViewHolder(convertView,context);
			convertView.setTag(viewHolder);
		} else {
			// Reusing the tagged holder skips the view lookups; the cast relies on every row
			// having been tagged with a GroupViewHolder in the branch above.
			viewHolder = (GroupViewHolder) convertView.getTag();
		}
		viewHolder.populateView(position, getItem(position));
		return convertView;
	}

	class GroupViewHolder extends BaseViewHolder<NearGroup> {

		@InjectView(R.id.mygroup_name)
		TextView mygroup_name;
		@InjectView(R.id.mygroup_icon)
		RoundedImageView mygroup_icon;

		@InjectView(R.id.mygroup_distance)
		TextView mygroup_distance;

		@InjectView(R.id.mygroup_member)
		TextView mygroup_member;

		@InjectView(R.id.mygroup_slogan)
		TextView mygroup_slogan;

		@InjectView(R.id.address)
		TextView mygroup_address;

		@InjectView(R.id.owner_type)
		ImageView owner_type;
		
		@InjectView(R.id.msg_filter)
		ImageView msg_filter;
		
		Context context;

		public GroupViewHolder(View view,Context context) {
			super(view);
			ButterKnife.inject(this, view);
			FontHelper.getInstance().applyFont(mygroup_name);
			FontHelper.getInstance().applyFont(mygroup_distance);
			FontHelper.getInstance().applyFont(mygroup_member);
			FontHelper.getInstance().applyFont(mygroup_slogan);
			FontHelper.getInstance().applyFont(mygroup_address);
			
			this.context = context;
		}

		@Override
		public void populateView(int position, NearGroup item) {
			
			mygroup_name.setText(item.getName());
			Log.e("NearGroup", "getIsBlocked = "+item.getIsBlocked());
			// Only an isBlocked value of exactly 1 shows the filter icon. Both branches set
			// visibility, so a recycled row keeps no stale state. INVISIBLE keeps the icon's
			// space, unlike the GONE used for the owner marker below.
			if(item.getIsBlocked() == 1){
				msg_filter.setVisibility(View.VISIBLE);
			}else{
				msg_filter.setVisibility(View.INVISIBLE);
			}
			
			// The request URL is the icon value with the Width200 suffix from SystemConfig
			// appended, and group_default_head is passed along with the target view.
			Net.displayImage(item.getIcon() + SystemConfig.Width200,
					mygroup_icon, R.drawable.group_default_head);
			mygroup_distance.setText(ComputationUtil.getFormatDistance(item
					.getDistance()));
			mygroup_member.setText(item.getMember());
			mygroup_slogan.setText(item.getSlogan());
			
			// the owner marker is shown only for groups owned by the current user
			if(Integer.parseInt(item.getOwnerId()) == Integer.parseInt(QJAccountUtil.getUserId(context))){
				owner_type.setVisibility(View.VISIBLE);
			}else{
				owner_type.setVisibility(View.GONE);
			}
			
			mygroup_address.setText(item.getLocation());

		}

	}

}
