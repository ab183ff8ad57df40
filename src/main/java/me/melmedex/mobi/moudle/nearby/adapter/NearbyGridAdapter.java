/*
 * Shows nearby users in a grid, one QJUser per cell, reusing cell views through a NearbyViewHolder
 * kept in each view's tag. populateView writes the nickname, photo count, constellation name,
 * distance and gender badge. It also loads the avatar with a listener that shows the info overlay
 * until the image arrives. The adapter's context is kept because populateView reads the
 * constellation names from its resources.
 */
package me.melmedex.mobi.moudle.nearby.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJUser;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.utils.ComputationUtil;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.utils.STextUtils;
import org.rentatra.framework.widget.BaseViewHolder;

public class NearbyGridAdapter extends ArrayAdapter<QJUser> {

	LayoutInflater inflater;
	Context context;
	
	public NearbyGridAdapter(Context context) {
		super(context,android.R.layout.simple_list_item_1) ;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NearbyViewHolder holder ;
		if(convertView == null) {
			// Inflating with a null parent drops the layout parameters declared on the cell's root
			// element.
			convertView = inflater.inflate(R.layout.nearby_griditem, null);
			holder = new NearbyViewHolder(convertView, context);
			convertView.setTag(holder);
		}else 
			holder = (NearbyViewHolder) convertView.getTag();
		
		holder.populateView(position, getItem(position));
		return convertView;
	}
	
	class NearbyViewHolder extends BaseViewHolder<QJUser>{

		@InjectView(R.id.nearby_infos)
		LinearLayout nearby_infos;
		
		@InjectView(R.id.nearby_nickname)
		TextView nearby_nickname;
		@InjectView(R.id.nearby_xingzuo)
		TextView nearby_xingzuo;
		@InjectView(R.id.nearby_photonums)
		TextView nearby_photonums;
		@InjectView(R.id.nearby_avatar)
		ImageView nearby_avatar;
		@InjectView(R.id.nearby_distances)
		TextView nearby_distance;
		@InjectView(R.id.nearby_gender)
		ImageView nearby_gender_and_age;
		
		Context mContext ;
		
		public NearbyViewHolder(View v,Context context) {
			super(v);
			ButterKnife.inject(this, v);
			mContext = context;
		}

		@Override
		public void populateView(int position, QJUser item) {
			nearby_nickname.setText(STextUtils.getStrWithNoEmpty(item.getNickname()));
			nearby_photonums.setText(STextUtils.getNumWithNoEmpty(item.getPhotoCnt())+"张图片");
			// The constellation value is mapped to an index from 1 to 12. "0" becomes 1, and other
			// values are parsed and clamped, so "15" gives 12 and "-3" gives 1. Non-numeric text
			// makes Integer.valueOf throw.
			int xingzuo;
			String x = STextUtils.getNumWithNoEmpty(item.getConstellation());
			if ("0".equals(x)) {
				xingzuo = 1;
			}else {
				xingzuo = Integer.valueOf(x);
			}
			if(xingzuo<1) {
				xingzuo=1;
			}
			if(xingzuo>12) {
				xingzuo=12;
			}
			// Index 0 of this array is never shown, and the array needs at least 13 entries for
			// index 12 to exist.
			String[] col = NearbyGridAdapter.this.context.getResources().getStringArray(R.array.constellation_choice2);
			nearby_xingzuo.setText(col[xingzuo]);
			// The info overlay stays visible while loading and after a failure, and is hidden only
			// once the image has loaded. A cancelled load leaves it as it was.
			Net.displayImage(item.getAvatar()+SystemConfig.Width200, nearby_avatar, R.drawable.nearby_griddefault,new ImageLoadingListener() {
				
				@Override
				public void onLoadingStarted(String imageUri, View view) {
					nearby_infos.setVisibility(View.VISIBLE);
				}
				
				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					nearby_infos.setVisibility(View.VISIBLE);
				}
				
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					nearby_infos.setVisibility(View.GONE);
				}
				
				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					
				}
			});
			nearby_distance.setText(ComputationUtil.getFormatDistance(item.getDistance()));
			// Only "1" and "0" set a badge background; any other value leaves the current
			// background in place.
			String gender = STextUtils.getNumWithNoEmpty(item.getGender());
			if("1".equals(gender)) {
				nearby_gender_and_age.setBackgroundResource(R.drawable.man_round);
			}else if ("0".equals(gender)) {
				nearby_gender_and_age.setBackgroundResource(R.drawable.woman_round);
			}
		}
		
	}
}
