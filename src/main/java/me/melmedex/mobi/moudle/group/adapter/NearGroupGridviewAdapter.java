/*
 * Shows a grid of images whose items are plain URL strings. getView reuses the
 * NearGroupGridViewHolder kept in a recycled cell's tag, or inflates groupgridview_item and binds
 * a new holder through ButterKnife. populateView hands the string to Net.displayImage along with
 * the default_avatar drawable.
 */
package me.melmedex.mobi.moudle.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import me.melmedex.mobi.R;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.widget.BaseViewHolder;

public class NearGroupGridviewAdapter extends ArrayAdapter<String> {
	Context context;
	LayoutInflater inflater;

	public NearGroupGridviewAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_1);
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NearGroupGridViewHolder groupViewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.groupgridview_item, null);
			groupViewHolder = new NearGroupGridViewHolder(convertView, context);
			convertView.setTag(groupViewHolder);
		} else {
			groupViewHolder = (NearGroupGridViewHolder) convertView.getTag();
		}
		groupViewHolder.populateView(position, getItem(position));
		return convertView;
	}

	/**
	 * Returns the inherited single view type, so every recycled cell carries the same holder type
	 * and the cast in getView holds.
	 */
	@Override
	public int getItemViewType(int position) {
		return super.getItemViewType(position);
	}

	class NearGroupGridViewHolder extends BaseViewHolder<String> {
		@InjectView(R.id.groupgridview_image)
		ImageView groupgridview_image;

		Context Vcontext;

		public NearGroupGridViewHolder(View view, Context context) {
			super(view);
			// ButterKnife.inject must run before populateView, which reads groupgridview_image
			// without a null check.
			ButterKnife.inject(this, view);
			this.Vcontext = context;
		}

		@Override
		public void populateView(int position, String item) {
			// 贴图片显示
			Net.displayImage(item, groupgridview_image, R.drawable.default_avatar);
		}
	}
}
