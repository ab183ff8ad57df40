/*
 * Lists comments on an expert, one row per Comment, reusing row views through a holder kept in
 * each row's tag. getView inflates item_expert_comm only when no old row is offered. The holder
 * then writes the content, the tags, a star rating and a combined date-and-nickname line from the
 * Comment at that position.
 */
package me.melmedex.mobi.moudle.expert.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import me.melmedex.mobi.R;
import me.melmedex.mobi.moudle.expert.bean.Comment;
import me.melmedex.mobi.utils.StringUtils;
import me.melmedex.mobi.widget.StarViewSmall;

import org.rentatra.framework.utils.DateUtil;
import org.rentatra.framework.widget.BaseViewHolder;

public class ExpertCommAdapter extends ArrayAdapter<Comment> {

	@SuppressWarnings("unused")
	private Context context;
	private LayoutInflater inflater;

	@SuppressWarnings("deprecation")
	public ExpertCommAdapter(Context aContext) {
		// This built-in layout is never used, because getView supplies its own rows.
		super(aContext, android.R.layout.simple_list_item_1);
		context = aContext;
		inflater = LayoutInflater.from(aContext);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ThisViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_expert_comm, null);
			holder = new ThisViewHolder(convertView);
			// Storing the holder in the tag lets the else branch recover it from a recycled row
			// without finding the views again.
			convertView.setTag(holder);
		} else {
			holder = (ThisViewHolder) convertView.getTag();
		}
		// Every field is rewritten on each call, so a reused row shows only the current comment.
		holder.populateView(position, getItem(position));
		return convertView;
	}

	class ThisViewHolder extends BaseViewHolder<Comment> {

		@InjectView(R.id.text_com_content)
		TextView text_com_content;// 评论内容
		@InjectView(R.id.text_consultantTags)
		TextView text_consultantTags;// 评论类型
		@InjectView(R.id.star_bar)
		StarViewSmall star_bar;// 评星
		@InjectView(R.id.text_com_date_name)
		TextView text_com_date_name;//用户名，时间

		public ThisViewHolder(View aConvertView) {
			super(aConvertView);
			ButterKnife.inject(this, aConvertView);
		}

		@Override
		public void populateView(int aPosition, Comment aBean) {
			text_com_content.setText(aBean.getContent());
			text_consultantTags.setText(aBean.getConsultantTags());
			// The rating arrives as a string and is turned into an int by StringUtils.convertToInt
			// before it is set as the star bar's progress.
			star_bar.setProgress(StringUtils.convertToInt(aBean.getRating()));
			String time = DateUtil.getYMDStringFromLong(aBean.getCreatedDate());
			// The date and the nickname share one text view, separated by two tab characters.
			text_com_date_name.setText(time + "\t\t" + aBean.getNickname());

		}
	}
}
