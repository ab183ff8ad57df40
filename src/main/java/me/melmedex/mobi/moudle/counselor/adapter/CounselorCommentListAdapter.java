/*
 * Shows a list of counselor comments, one row per CounselorComment. getView inflates
 * counselorcomment_listitem only when no recycled row is given. It then builds a
 * CounselorCommentViewHolder, whose constructor binds the row's views, and stores the holder as
 * the row's tag. Recycled rows reuse that tag, and every call has the holder refill the row from
 * the item at that position.
 */
package me.melmedex.mobi.moudle.counselor.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import me.melmedex.mobi.R;
import me.melmedex.mobi.moudle.counselor.bean.CounselorComment;
import me.melmedex.mobi.widget.StarViewSmall;

import org.rentatra.framework.utils.STextUtils;
import org.rentatra.framework.utils.TimeUtils;
import org.rentatra.framework.widget.BaseViewHolder;

/**
 * 咨询师评论列表
 * 
 */
public class CounselorCommentListAdapter extends ArrayAdapter<CounselorComment> {

	private LayoutInflater inflater;
	private Context context;

	public CounselorCommentListAdapter(Context context) {
		// simple_list_item_1 is never inflated, because getView supplies its own row layout.
		super(context, android.R.layout.simple_list_item_1);

		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CounselorCommentViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.counselorcomment_listitem,
					null);
			holder = new CounselorCommentViewHolder(convertView);
			// The else branch depends on this tag to get the holder back from a recycled row.
			convertView.setTag(holder);
		} else {
			holder = (CounselorCommentViewHolder) convertView.getTag();
		}

		holder.populateView(position, getItem(position));

		return convertView;
	}

	class CounselorCommentViewHolder extends
			BaseViewHolder<CounselorComment> {

		@InjectView(R.id.nickname)
		TextView nickname;
		@InjectView(R.id.time)
		TextView time;
		@InjectView(R.id.content)
		TextView content;
		@InjectView(R.id.label)
		TextView label;
		@InjectView(R.id.star_bar)
		StarViewSmall star_bar;

		/**
		 * The fields stay null until ButterKnife.inject returns.
		 */
		private CounselorCommentViewHolder(View view) {
			super(view);
			ButterKnife.inject(this, view);
		}

		@Override
		public void populateView(int position, CounselorComment item) {
			// 昵称
			nickname.setText(STextUtils.getStrWithNoEmpty(item.getName()));

			// 时间
			Long time_date = Long.valueOf(String.valueOf(STextUtils
					.getNumWithNoEmpty(item.getCreatedDate()))) * 1000;
			// Multiplying by 1000 turns seconds into milliseconds before formatting. For example,
			// 1500000000 becomes 1500000000000.
			time.setText(TimeUtils.getStrTimewithFormat(time_date,
					"yyyy-MM-dd"));

			// 评价内容
			content.setText(STextUtils.getStrWithNoEmpty(item.getContent()));

			// tags
			label.setText(STextUtils.getStrWithNoEmpty(item
					.getConsultantTags()));

			// 星值
			star_bar.setClickable(false);

			// The bar is made non-clickable just before this, so the rating is only shown. The
			// rating becomes the bar's progress unchanged.
			star_bar.setProgress(Integer.valueOf(item.getRating()));
			Log.e("Progress", "" + Integer.valueOf(item.getRating()));
		}

	}
}
