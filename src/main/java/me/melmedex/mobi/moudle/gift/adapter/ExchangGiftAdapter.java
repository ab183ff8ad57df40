/*
 * List adapter that shows gifts for exchange, one per row. getView reuses a recycled row when the
 * list passes one and takes its GiftViewHolder from the view tag. Otherwise it inflates
 * item_exchange_gift_img and tags the new row with a fresh holder. Either way, the holder's
 * populateView then fills the row from getItem(position).
 */
package me.melmedex.mobi.moudle.gift.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import me.melmedex.mobi.R;
import me.melmedex.mobi.moudle.gift.bean.Gift;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.widget.BaseViewHolder;

public class ExchangGiftAdapter extends ArrayAdapter<Gift> {

	Context context;

	public ExchangGiftAdapter(Context context) {
		super(context, R.layout.item_gift_img);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		GiftViewHolder gvh;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_exchange_gift_img, null);
			gvh = new GiftViewHolder(convertView);
			convertView.setTag(gvh);
		} else {
			gvh = (GiftViewHolder) convertView.getTag();
		}
		gvh.populateView(position, getItem(position));

		return convertView;
	}

	class GiftViewHolder extends BaseViewHolder<Gift> {

		@InjectView(R.id.gift_image1)
		ImageView gift_image1;
		@InjectView(R.id.layout1)
		LinearLayout layout1;
		@InjectView(R.id.gift_name1)
		TextView gift_name1;
		@InjectView(R.id.gift_price1)
		TextView gift_price1;
		@InjectView(R.id.gift_num1)
		TextView gift_num1;

		public GiftViewHolder(View view) {
			super(view);
			ButterKnife.inject(this, view);
		}

		/**
		 * A null item leaves the row untouched, so a recycled row keeps whatever it showed before.
		 * A gift with no name becomes INVISIBLE and keeps its space. A named gift shows its price
		 * with the 心币 suffix when getNum is null; otherwise it shows a count, such as "x 3" for
		 * num 3, in place of the price.
		 */
		@Override
		public void populateView(int position, Gift item) {
			if (item != null) {
				if (item.getName() == null) {
					layout1.setVisibility(View.INVISIBLE);
				} else {
					layout1.setVisibility(View.VISIBLE);
					gift_name1.setText(item.getName());
					if (item.getNum() == null) {
						gift_price1.setText(item.getPrice() + "心币");
						gift_num1.setVisibility(View.GONE);
						gift_price1.setVisibility(View.VISIBLE);
					} else {
						gift_price1.setVisibility(View.GONE);
						gift_num1.setVisibility(View.VISIBLE);
						gift_num1.setText("x " + item.getNum());
					}
					Net.displayImage(item.getImage(), gift_image1, R.drawable.default_gift);
				}

			}
		}

	}
}
