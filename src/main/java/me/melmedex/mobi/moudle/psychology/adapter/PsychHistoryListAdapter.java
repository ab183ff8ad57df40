/*
 * Shows PsychTestHistory entries as rows of psychology_list_item. getView inflates a row only when
 * none is recycled, keeps a PsychTestPopularViewHolder in the row's tag, and has that holder fill
 * the category, date, icon and title for the item at the position. With no items it returns a
 * full-size placeholder image instead.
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
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.moudle.psychology.bean.PsychTestHistory;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.utils.STextUtils;
import org.rentatra.framework.utils.TimeUtils;
import org.rentatra.framework.widget.BaseViewHolder;

public class PsychHistoryListAdapter extends ArrayAdapter<PsychTestHistory> {

	LayoutInflater inflaters;
	Context context;

	public PsychHistoryListAdapter(Context context) {
		super(context, R.layout.psychology_list_item);
		this.context = context;
		inflaters = LayoutInflater.from(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PsychTestPopularViewHolder holder;
		View view = convertView;
		// With no items, a new placeholder filling the parent is built on every call and
		// convertView is ignored.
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
			// A null convertView means nothing to recycle, so the row is inflated and its holder
			// stored in the tag; recycled rows reuse the tagged holder, so view lookups happen
			// once per row.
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

	class PsychTestPopularViewHolder extends BaseViewHolder<PsychTestHistory> {

		@InjectView(R.id.layout_attendCnt)
		LinearLayout layout_attendCnt;

		@InjectView(R.id.layout_examDt)
		LinearLayout layout_examDt;

		@InjectView(R.id.catg)
		TextView catg;

		@InjectView(R.id.examDt)
		TextView examDt;

		@InjectView(R.id.icon)
		ImageView icon;

		@InjectView(R.id.title)
		TextView title;

		public PsychTestPopularViewHolder(View view) {
			super(view);
			// Fills the annotated fields through ButterKnife before populateView can touch them.
			ButterKnife.inject(this, view);
		}

		@Override
		public void populateView(final int position,   final PsychTestHistory item) {
			
			// The date string holds seconds: it goes through getNumWithNoEmpty, is parsed as a
			// long and multiplied by 1000 into milliseconds, e.g. "1500000000" becomes
			// 1500000000000, then is formatted as yyyy-MM-dd; a non-numeric value makes
			// Long.valueOf throw NumberFormatException.
			String date = item.getExamDt();
			if (date != null) {
				date = TimeUtils.getStrTimewithFormat(
						Long.valueOf(STextUtils.getNumWithNoEmpty(date)) * 1000l,
						"yyyy-MM-dd");
				examDt.setText(date);
				catg.setText(item.getCatg());
				layout_examDt.setVisibility(View.VISIBLE);
				// The attend-count block is hidden only in this branch; with a null date it keeps
				// whatever visibility the layout or an earlier item on this recycled row left.
				layout_attendCnt.setVisibility(View.GONE);
			} else {
				examDt.setText("");
				catg.setText(item.getCatg());
				layout_examDt.setVisibility(View.GONE);
			}
			 
				// The icon address is the item's icon with SystemConfig.Width120 appended, and
				// default_ps_or_ency is passed as the default drawable.
				Net.displayImage(item.getIcon() + SystemConfig.Width120, icon,
						R.drawable.default_ps_or_ency);
			 
			title.setText(item.getTitle());
		}

	}
}
