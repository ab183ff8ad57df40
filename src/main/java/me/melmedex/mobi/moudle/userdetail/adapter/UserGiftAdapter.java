/*
 * Shows received gifts as list rows. getView inflates a row only when no recycled view is given,
 * keeps a GiftViewHolder in the view's tag and reuses it later. The holder fills the avatar, gift
 * image, texts, date and price from the UserGift at that position, and the name passed to the
 * constructor goes into every gift line.
 */
package me.melmedex.mobi.moudle.userdetail.adapter;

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
import me.melmedex.mobi.moudle.userdetail.bean.UserGift;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.utils.STextUtils;
import org.rentatra.framework.utils.TimeUtils;
import org.rentatra.framework.widget.BaseViewHolder;

public class UserGiftAdapter extends ArrayAdapter<UserGift> {

	Context context;
	String   name;

	/**
	 * The layout passed to super is not used for rows, because getView inflates its own layout.
	 */
	public UserGiftAdapter(Context context, String name) {
		super(context, R.layout.item_gift_img);
		this.context = context;
		this.name = name;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GiftViewHolder holder;

		// A null convertView means there is no row to reuse, so one is inflated and its holder
		// stored as the tag; otherwise the holder stored earlier is read back.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_mygift_item1, null);
			holder = new GiftViewHolder(convertView);
			convertView.setTag(holder);
		} else holder = (GiftViewHolder) convertView.getTag();

		holder.populateView(position, getItem(position));

		return convertView;
	}

	class GiftViewHolder extends BaseViewHolder<UserGift> {
		@InjectView(R.id.usercenter_avatar)
		RoundedImageView usercenter_avatar;
		@InjectView(R.id.gift_image)
		ImageView        gift_image;
		@InjectView(R.id.sender_name)
		TextView         sender_name;
		@InjectView(R.id.gift_name_num)
		TextView         gift_name_num;
		@InjectView(R.id.gift_price)
		TextView         gift_price;
		@InjectView(R.id.gift_date)
		TextView         gift_date;
		@InjectView(R.id.gift_benediction)
		TextView         gift_benediction;

		public GiftViewHolder(View view) {
			super(view);
			ButterKnife.inject(this, view);
		}

		@Override
		public void populateView(int position, UserGift item) {
			// With a null item, a reused row keeps showing the previous item's contents.
			if (item == null) return;

			Net.displayImage(item.getSenderAvatar(), usercenter_avatar, R.drawable.default_gift);
			Net.displayImage(item.getImage(), gift_image, R.drawable.default_gift);
			sender_name.setText(item.getSenderNickname());
			// The line is a fixed prefix, the adapter's name, the gift name, then " x" and the
			// count; for example, name "A", gift "Rose" and num 3 give the prefix followed by
			// "ARose x3".
			gift_name_num.setText(" 送" + UserGiftAdapter.this.name + item.getName() + " x" + item.getNum());
			gift_benediction.setText(item.getMessage());

			// recDate is treated as seconds and multiplied by 1000 into milliseconds before
			// formatting; Long.valueOf throws NumberFormatException if the returned string is not
			// a whole number.
			String date = TimeUtils.getStrTimewithFormat(Long.valueOf(STextUtils.getNumWithNoEmpty(item.getRecDate())) * 1000L, "MM-dd HH:mm:ss");
			gift_date.setText(date);
			sender_name.setText(item.getSenderNickname());
			gift_price.setText(item.getPrice() + "心币");
		}
	}

}
