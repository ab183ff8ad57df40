/*
 * Lists bookable time slots, one row per ReserveTime, reusing row views through a holder kept in
 * each row's tag. getView inflates reserve_time_list_item only for new rows. The holder then
 * styles the row by the slot's state and writes its date and time. A FREE slot gets an enabled
 * background and a teal label, and a RESERVED one gets a disabled background and a grey label.
 */
package me.melmedex.mobi.moudle.expert.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import me.melmedex.mobi.R;
import me.melmedex.mobi.moudle.expert.bean.ReserveTime;

import org.rentatra.framework.widget.BaseViewHolder;

/**
 * 可预约时段  Adapter
 * 
 * @see ArrayAdapter
 *
 */
public class ReserveTimeAdapter extends ArrayAdapter<ReserveTime>{

	@SuppressWarnings("unused")
	private Context context;
	private LayoutInflater inflater;

	@SuppressWarnings("deprecation")
	public ReserveTimeAdapter(Context aContext) {
		super(aContext, android.R.layout.simple_list_item_1);

		context = aContext;
		inflater = LayoutInflater.from(aContext);
	}
		
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ReserveTimeHolder holder;
		if (convertView == null) {
			// Rows are inflated only when the list offers no view to reuse; otherwise the holder
			// comes from the tag set below.
			convertView = inflater.inflate(R.layout.reserve_time_list_item, null);
			holder = new ReserveTimeHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ReserveTimeHolder) convertView.getTag();
		}
		holder.populateView(position, getItem(position));
		return convertView;
	}
	
	class ReserveTimeHolder extends BaseViewHolder<ReserveTime> {

		@InjectView(R.id.reserve_time_layout) ViewGroup reserveTimeLayout;	// 预约时间背景
		@InjectView(R.id.reserve_state_txt) TextView reserveStateTxt; 	// 状态
		@InjectView(R.id.reserve_date_txt) TextView reserveDateTxt; 		// 日期
		@InjectView(R.id.reserve_time_txt) TextView reserveTimeTxt; 		// 时间

		public ReserveTimeHolder(View aConvertView) {
			super(aConvertView);
			ButterKnife.inject(this, aConvertView);
		}

		@Override
		public void populateView(int aPosition, ReserveTime aBean) {
			// The state is compared by calling equals on the literals, so a null state matches
			// neither branch without throwing.
			String state = aBean.getState();
			if("FREE".equals(state)){
				// recycled rows may have been disabled by a reserved item
				reserveTimeLayout.setEnabled(true);
				reserveStateTxt.setText("可预约");
				reserveStateTxt.setBackgroundColor(Color.parseColor("#6ed5d7"));
			}else if("RESERVED".equals(state)){
				// The FREE branch has to switch this disabled background back on when the row is
				// reused.
				reserveTimeLayout.setEnabled(false);
				reserveStateTxt.setText("已预约");
				reserveStateTxt.setBackgroundColor(Color.parseColor("#c6c6c6"));
			}
			
			// The date and time are written for every state.
			reserveDateTxt.setText(aBean.getDate());
			reserveTimeTxt.setText(aBean.getTime());
		}
	}
}
