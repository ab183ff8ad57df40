/*
 * Fills a grid from QJPhoto items, recycling each item view together with a holder stored in its
 * tag. A photo value of "-1" marks a special cell drawn with a plus background. Any other value is
 * loaded as an image, with a width suffix equal to one third of the window width appended to it.
 */
package me.melmedex.mobi.moudle.ablum.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.Constants;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.moudle.ablum.bean.QJPhoto;

import org.rentatra.framework.widget.BaseViewHolder;

public class AblumGridAdapter extends ArrayAdapter<QJPhoto> {

	Context context;
	LayoutInflater inflater;

	public AblumGridAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_1);
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    AblumGridViewHolder holder;
		// A new view and holder are made only when no recycled view is offered; otherwise the
		// holder is read back from the view's tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.myablum_item, null);
			holder = new AblumGridViewHolder(convertView, context);
			convertView.setTag(holder);
		} else {
			holder = (AblumGridViewHolder) convertView.getTag();
		}
		holder.populateView(position, getItem(position));
		return convertView;
	}
	
	class AblumGridViewHolder extends BaseViewHolder<QJPhoto> {

		@InjectView(R.id.blum_image)
		ImageView image;

		Context context;

		public AblumGridViewHolder(View view, Context context) {
			super(view);
			ButterKnife.inject(this, view);
			this.context = context;
		}

		@Override
		public void populateView(int position, QJPhoto item) {
		    // The "-1" value is a marker for the plus cell, not a real photo path.
		    if(item.getPhoto().equals("-1")){
                // Clearing the image matters because views are recycled, so a former photo cell
                // would otherwise still show its old picture behind the plus.
                image.setImageDrawable(null);
                image.setBackgroundResource(R.drawable.plus);
            }else{
                // Removes a plus background that a recycled view may still carry before the photo
                // loads.
                image.setBackgroundResource(0);
                // The request appends SystemConfig.WidthX and then WINDOW_W / 3, so each image is
                // asked for at one third of the window width, matching a three-column cell.
                displayImage(item.getPhoto() + SystemConfig.WidthX + Constants.APPWindow.WINDOW_W / 3, image, R.drawable.pic_loading);
            }
		}

	}
}
