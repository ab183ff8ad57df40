/*
 * Lists nearby groups, one row per NearGroup, showing a title, an image, a shortened slogan, the
 * location and the member count. getView reuses the GroupViewHolder stored in a recycled row's
 * tag, or inflates group_list_item and builds a new one. populateView copies the item's fields
 * into the holder's views. Unlike the other holders in these adapters, this one finds its views
 * with findViewById in its constructor.
 */
package me.melmedex.mobi.moudle.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.Constants;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.moudle.group.bean.NearGroup;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.widget.BaseViewHolder;

public class NearGroupAdapter extends ArrayAdapter<NearGroup> {
	Context context;
	LayoutInflater inflater;

	public NearGroupAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_1);
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GroupViewHolder groupViewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.group_list_item, null);
			groupViewHolder = new GroupViewHolder(convertView, context);
			convertView.setTag(groupViewHolder);
		} else {
			groupViewHolder = (GroupViewHolder) convertView.getTag();
		}
		groupViewHolder.populateView(position, getItem(position));
		return convertView;
	}

	class GroupViewHolder extends BaseViewHolder<NearGroup> {

		TextView item_title;
		TextView item_introduction;
		TextView address;
		TextView join_number;
		ImageView item_ico;

		/**
		 * Views are looked up once, when the row is created; populateView then only sets values,
		 * which is why the holder is kept in the tag.
		 */
		public GroupViewHolder(View convertView, Context context) {
			super(convertView);
			item_title = (TextView) convertView.findViewById(R.id.item_title);
			item_introduction = (TextView) convertView
					.findViewById(R.id.item_introduction);
			address = (TextView) convertView.findViewById(R.id.address);
			join_number = (TextView) convertView
					.findViewById(R.id.join_number);
			item_ico = (ImageView) convertView.findViewById(R.id.item_ico);
		}

		@Override
		public void populateView(int position, NearGroup item) {
			item_title.setText(item.getName());

			// The image URL is the gallery value with SystemConfig.WidthX_Y and
			// Constants.APPWindow.WINDOW_W appended by string concatenation.
			Net.displayImage(item.getGallery() + SystemConfig.WidthX_Y
					+ Constants.APPWindow.WINDOW_W, item_ico,
					R.drawable.group_list_item_default);

			// getSlogan must be non-null, since length is called on it before any check.
			String slogan = item.getSlogan();
			// Slogans of more than 10 characters keep their first 10 and gain "...". A 12-character
			// slogan shows 10 plus "...", and an exactly 10-character slogan shows whole.
			if (slogan.length() > 10) {
				slogan = slogan.substring(0, 10) + "...";
			}
			item_introduction.setText(slogan);

			address.setText(item.getLocation());

			join_number.setText(item.getMember());
		}
	}
}
