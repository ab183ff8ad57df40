/*
 * Shows PsychTestBean entries as rows of psychology_list_item, reusing recycled rows through a
 * holder kept in each view's tag. The holder shows the attend count, category, icon and title, and
 * marks the first row as hot only for list type 0. An empty adapter yields a full-size placeholder
 * image rather than rows.
 */
package me.melmedex.mobi.moudle.psychology.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import me.melmedex.mobi.R;
import me.melmedex.mobi.moudle.psychology.bean.PsychTestBean;
import me.melmedex.mobi.utils.CommonUtils;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.widget.BaseViewHolder;

public class PsychPopularListAdapter extends ArrayAdapter<PsychTestBean> {

	LayoutInflater inflaters;
	Context context;
	/**
	 * Only type 0 shows the marker on the first row; any other value hides it on every row.
	 */
	int type = 0;
	public PsychPopularListAdapter(Context context, int type) {
		super(context, R.layout.psychology_list_item);
		this.context = context;
		inflaters = LayoutInflater.from(context);
		this.type = type;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		PsychTestPopularViewHolder holder;
		View view = convertView;
		// With no items, a new placeholder is built on each call and convertView is never reused.
		if (super.getCount() == 0) { // no data
			ImageView nullView= new ImageView(context);
			view=nullView;
			nullView.setImageResource(R.drawable.data_null);
			nullView.setTag("null_data");
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.FILL_PARENT,
					AbsListView.LayoutParams.FILL_PARENT);
			nullView.setLayoutParams(params);
			return nullView;
		} else {
			// Inflates and tags a holder only for a fresh row; a recycled row's tag already holds
			// its holder.
			if (view == null) {
				view = inflaters.inflate(R.layout.psychology_list_item, null);
				holder = new PsychTestPopularViewHolder(view);
				view.setTag(holder);
			} else {
				holder = (PsychTestPopularViewHolder) view.getTag();
			}
			holder.populateView(position, getItem(position));
			return view;
		}
	}

	class PsychTestPopularViewHolder extends BaseViewHolder<PsychTestBean> {

		@InjectView(R.id.psych_hot_img)
		ImageView psych_hot_img;
		
		@InjectView(R.id.layout_attendCnt)
		LinearLayout layout_attendCnt;

		@InjectView(R.id.catg)
		TextView catg;

		@InjectView(R.id.attendCnt)
		TextView attendCnt;

		@InjectView(R.id.icon)
		ImageView icon;

		@InjectView(R.id.title)
		TextView title;

		private String compresValue;
		public PsychTestPopularViewHolder(View view) {
			super(view);
			ButterKnife.inject(this, view);
			// Computed once per holder from the icon width dimension in the adapter's context and
			// appended to every icon address below.
			compresValue = CommonUtils.getViewWithByDimen(context, R.dimen.psychtest_list_itme_icon_width);
		}

		@Override
		public void populateView(final int position, final PsychTestBean item) {
			
		  //第一个new图标
			if(position == 0 && type == 0){
				psych_hot_img.setVisibility(View.VISIBLE);
			}else{
				psych_hot_img.setVisibility(View.GONE);
			}
			
			// 答题次数
			attendCnt.setText(item.getAttendCnt() + "人");
			catg.setText(item.getCatg());
			// Set visible on every bind, so the block shows whatever the layout's default.
			layout_attendCnt.setVisibility(View.VISIBLE);
			
			Net.displayImage(item.getIcon() + compresValue, icon,
						R.drawable.default_ps_or_ency); 
			title.setText(item.getTitle());
			
		}

	}
}
