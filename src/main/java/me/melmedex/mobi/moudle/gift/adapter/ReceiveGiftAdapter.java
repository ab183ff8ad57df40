/*
 * Shows gifts the user has received in a list, one row per ReceivedGift. On first use, getView
 * inflates a row and keeps a GiftViewHolder in the row's tag; recycled rows take the holder back
 * from that tag. Either way, populateView then copies the item at that position into the row: the
 * sender's avatar, the gift image, a name-and-count line, the message, a formatted date and the
 * price.
 */
package me.melmedex.mobi.moudle.gift.adapter;

import android.content.Context;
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
import me.melmedex.mobi.moudle.gift.bean.ReceivedGift;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.utils.STextUtils;
import org.rentatra.framework.utils.TimeUtils;
import org.rentatra.framework.widget.BaseViewHolder;

public class ReceiveGiftAdapter extends ArrayAdapter<ReceivedGift> {
	/**
	 * Used by getView to obtain a LayoutInflater.
	 */
	Context context;

	public ReceiveGiftAdapter(Context context) {
		super(context, R.layout.item_gift_img);
		this.context = context;
	}

	class GiftViewHolder extends BaseViewHolder<ReceivedGift> {

		@InjectView(R.id.usercenter_avatar)
		RoundedImageView usercenter_avatar;
		@InjectView(R.id.gift_image)
		ImageView gift_image;
		@InjectView(R.id.sender_name)
		TextView sender_name;
		@InjectView(R.id.gift_name_num)
		TextView gift_name_num;
		@InjectView(R.id.gift_price)
		TextView gift_price;
		@InjectView(R.id.gift_date)
		TextView gift_date;
		@InjectView(R.id.gift_benediction)
		TextView gift_benediction;

		public GiftViewHolder(View view) {
			super(view);
			ButterKnife.inject(GiftViewHolder.this, view);
		}

		/**
		 * A null item returns at once, so a recycled row keeps whatever it showed before.
		 */
		@Override
		public void populateView(int position, ReceivedGift item) {
			if (item != null) {
				Net.displayImage(item.getSenderAvatar() ,usercenter_avatar, R.drawable.default_gift);
				Net.displayImage(item.getImage() ,gift_image, R.drawable.loading100);
				sender_name.setText(item.getSenderNickname());
				// For name Rose and num 3 this line reads " 送我Rose x3".
				gift_name_num.setText(" 送我" + item.getName() + " x"
						+ item.getNum());
				gift_benediction.setText(item.getMessage());
				// The stored date goes through STextUtils.getNumWithNoEmpty and Long.valueOf,
				// which throws NumberFormatException unless the text is a whole number. It is then
				// multiplied by 1000 before formatting, so 90 becomes 90000; the pattern shows
				// month, day and time but no year.
				String date = TimeUtils.getStrTimewithFormat(
						Long.valueOf(STextUtils.getNumWithNoEmpty(item
								.getRecDate())) * 1000, "MM-dd HH:mm:ss");
				gift_date.setText(date);
				sender_name.setText(item.getSenderNickname());
				// A price of 10 shows as "10心币".
				gift_price.setText(item.getPrice() + "心币");
			}
		}

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GiftViewHolder gvh = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_mygift_item1, null);
			gvh = new GiftViewHolder(convertView);
			// The holder rides in the tag so recycled rows skip the id lookups; any convertView
			// passed back must be a row made here, since its tag is cast to GiftViewHolder.
			convertView.setTag(gvh);
		} else {
			gvh = (GiftViewHolder) convertView.getTag();
		}

		gvh.populateView(position, getItem(position));
		return convertView;
	}
}
