/*
 * Supplies drop-down rows for a spinner of SpinnerItemBean entries, each showing an icon and a
 * label through a SpinnerViewHolder kept in the row's tag.
 */
package me.melmedex.mobi.moudle.nearby.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import me.melmedex.mobi.R;
import me.melmedex.mobi.moudle.nearby.bean.SpinnerItemBean;

import org.rentatra.framework.widget.BaseViewHolder;

public class SpinnerAdapter extends ArrayAdapter<SpinnerItemBean> {

	LayoutInflater inflater ;
	Context context;
	
	
	/**
	 * Only the drop-down rows are custom. The closed spinner uses ArrayAdapter's own view from
	 * simple_list_item_1, which shows the item's toString text.
	 */
	public SpinnerAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_1);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		SpinnerViewHolder holder ;
		// Inflation happens only when no recycled view is given; recycled views reuse the holder
		// stored in their tag.
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.nearby_spinner_item, null);
			holder = new SpinnerViewHolder(convertView,context);
			convertView.setTag(holder);
		} else {
			holder = (SpinnerViewHolder) convertView.getTag();
		}
		holder.populateView(position, getItem(position));
		
		return convertView;
	}
	
	class SpinnerViewHolder extends BaseViewHolder<SpinnerItemBean>{

		@InjectView(R.id.nearby_spinner_image)
		ImageView image;
		@InjectView(R.id.textView1)
		TextView textView1;
		
		
		public SpinnerViewHolder(View v, Context context) {
			super(v);
			ButterKnife.inject(this, v);
			
		}

		@Override
		public void populateView(int position, SpinnerItemBean item) {
			// Both views are set on every call, so a recycled row shows only the new item.
			image.setImageResource(item.getResId());
			textView1.setText(item.getText());
		}
		
	}
}
