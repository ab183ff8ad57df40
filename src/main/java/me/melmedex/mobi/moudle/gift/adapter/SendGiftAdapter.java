/*
 * Shows gifts the user has sent, one row per SendGift, using the same row layout and the same
 * holder-in-tag recycling as the received list. The avatar and name views show the recipient
 * rather than the sender, and text1 is made visible on each bind. The name line has no prefix
 * label, and the date shows year, month and day only.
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
import me.melmedex.mobi.moudle.gift.bean.SendGift;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.utils.STextUtils;
import org.rentatra.framework.utils.TimeUtils;
import org.rentatra.framework.widget.BaseViewHolder;

public class SendGiftAdapter extends ArrayAdapter<SendGift> {
	Context context;

	public SendGiftAdapter(Context context) {
		super(context, R.layout.item_gift_img);
		this.context = context;
	}

	class GiftViewHolder extends BaseViewHolder<SendGift> {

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
		@InjectView(R.id.text1)
		TextView text1;

		public GiftViewHolder(View view) {
			super(view);
			ButterKnife.inject(GiftViewHolder.this, view);
		}

		/**
		 * A null item leaves the row untouched; nothing here ever hides text1, so once shown it
		 * stays visible for that row's life.
		 */
		@Override
		public void populateView(int position, SendGift item) {
			if (item != null) {
				Net.displayImage(item.getRecAvatar(), usercenter_avatar, R.drawable.default_gift);
				Net.displayImage(item.getImage(), gift_image, R.drawable.loading100);
				text1.setVisibility(View.VISIBLE);
				// In this list sender_name holds the recipient's nickname.
				sender_name.setText(item.getRecNickname());
				gift_name_num.setText(" " + item.getName() + " x"
						+ item.getNum());
				gift_benediction.setText(item.getMessage());
				// The sent date takes the same route as in ReceiveGiftAdapter: whole-number text,
				// multiplied by 1000, then formatted with year, month and day and no time.
				String date = TimeUtils.getStrTimewithFormat(
						Long.valueOf(STextUtils.getNumWithNoEmpty(item
								.getSentDate())) * 1000, "yyyy-MM-dd");
				gift_date.setText(date);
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
			convertView.setTag(gvh);
		} else {
			// Rows passed back in must be ones this adapter made, since the tag is cast to this
			// GiftViewHolder.
			gvh = (GiftViewHolder) convertView.getTag();
		}
		gvh.populateView(position, getItem(position));
		return convertView;
	}
}
