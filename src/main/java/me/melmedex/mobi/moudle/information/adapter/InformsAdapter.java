/*
 * Lists information entries, each row showing a time and up to four news items, and opens a news
 * detail screen when an item is tapped. getView reuses a row's holder through the view tag and
 * calls populateView. populateView formats the entry's time and fills the slots from the entry's
 * news list. Each shown slot gets its own click listener, which passes the item's id as "news_id"
 * to NewsDetailActivity through IntentHelper.
 */
package me.melmedex.mobi.moudle.information.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.List;

import me.melmedex.mobi.R;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.information.bean.Information;
import me.melmedex.mobi.moudle.information.bean.News;
import me.melmedex.mobi.moudle.information.ui.NewsDetailActivity;

import org.rentatra.framework.utils.STextUtils;
import org.rentatra.framework.utils.TimeUtils;
import org.rentatra.framework.widget.BaseViewHolder;

public class InformsAdapter extends ArrayAdapter<Information> {
	Context context;
	LayoutInflater inflater;

	public InformsAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_1);
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InformsViewHolder informsViewHolder;
		if (convertView == null) {
			convertView =  inflater.inflate(R.layout.information_listitem, null);
			// The holder keeps no reference to the context it receives. Its click listeners use
			// the adapter's context field.
			informsViewHolder = new InformsViewHolder(convertView,context);
			convertView.setTag(informsViewHolder);
		} else {
			informsViewHolder = (InformsViewHolder) convertView.getTag();
		}
		// Runs for reused rows too, so populateView must reset slot visibility, since a reused row
		// still shows the previous entry.
		informsViewHolder.populateView(position, getItem(position));
		return convertView;
	}

	class InformsViewHolder extends BaseViewHolder<Information> implements
			View.OnClickListener {

		@InjectView(R.id.news_time)
		TextView news_time;
		@InjectView(R.id.news_first)
		RelativeLayout news_first;
		@InjectView(R.id.news_first_image)
		ImageView news_first_image;
		@InjectView(R.id.news_first_title)
		TextView news_first_title;
		@InjectView(R.id.news_secend)
		LinearLayout news_secend;
		@InjectView(R.id.news_secend_image)
		ImageView news_secend_image;
		@InjectView(R.id.news_secend_title)
		TextView news_secend_title;
		@InjectView(R.id.news_third)
		LinearLayout news_third;
		@InjectView(R.id.news_third_image)
		ImageView news_third_image;
		@InjectView(R.id.news_third_title)
		TextView news_third_title;
		@InjectView(R.id.news_four)
		LinearLayout news_four;
		@InjectView(R.id.news_four_image)
		ImageView news_four_image;
		@InjectView(R.id.news_four_title)
		TextView news_four_title;

		public InformsViewHolder(View mainView, final Context context) {
			super(mainView);
			ButterKnife.inject(this, mainView);
		}
		
		@Override
		public void populateView(int position, Information mInformationData) {
			// datatime is read as seconds and multiplied by 1000 to get milliseconds, then
			// formatted as month-day and hour-minute, e.g. "60" becomes 60000.
			news_time.setText(TimeUtils.getStrTimewithFormat(
					Long.valueOf(STextUtils.getNumWithNoEmpty(mInformationData
							.getDatatime())) * 1000, "MM-dd HH:mm"));
			final List<News> news = mInformationData.getNews();
			// The list must hold at least one item, because get(0) on an empty list throws
			// IndexOutOfBoundsException and the first slot is filled on every bind.
			final News news1 = news.get(0);
			// The first slot uses the large icon, and the other three use getTitleIcon.
			displayImage(news1.getTitleLargeIcon(), news_first_image,
					R.drawable.pic_loading);
			news_first_title.setText(news1.getTitle());
			news_first.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle b = new Bundle();
					// The item id must parse as an int after getNumWithNoEmpty, since
					// Integer.valueOf throws on anything else.
					b.putInt("news_id", Integer.valueOf(STextUtils
							.getNumWithNoEmpty(news1.getId())));
					IntentHelper.getInstance(context).gotoActivity(
							NewsDetailActivity.class, b);
				}
			});
			// Visibility for all three later slots is set before any filling, so a reused row
			// hides the slots it no longer needs. For example, with two items the second slot
			// shows, while the third and fourth are gone and are not rebound.
			news_secend.setVisibility(news.size() >= 2 ? View.VISIBLE : View.GONE);
			news_third.setVisibility(news.size() >= 3 ? View.VISIBLE : View.GONE);
			news_four.setVisibility(news.size() >= 4 ? View.VISIBLE : View.GONE);
			// Each deeper slot is filled only inside the check for the one before it, so slot n is
			// bound only when the list has at least n items. Items past the fourth are not shown.
			if(news.size()>=2){
				final News news2 = news.get(1);
				displayImage(news2.getTitleIcon(), news_secend_image,
						R.drawable.pic_loading);
				news_secend_title.setText(news2.getTitle());
				news_secend.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Bundle b = new Bundle();
						b.putInt("news_id", Integer.valueOf(STextUtils.getNumWithNoEmpty(news2.getId())));
						IntentHelper.getInstance(context).gotoActivity(
								NewsDetailActivity.class, b);
					}
				});
				if(news.size()>=3){
					final News news3 = news.get(2);
					displayImage(news3.getTitleIcon(),
							news_third_image, R.drawable.pic_loading);
					news_third_title.setText(news3.getTitle());
					news_third.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Bundle b = new Bundle();
							b.putInt("news_id", Integer.valueOf(STextUtils.getNumWithNoEmpty(news3.getId())));
							IntentHelper.getInstance(context).gotoActivity(
									NewsDetailActivity.class, b);
						}
					});
					if(news.size()>=4){
						final News news4 = news.get(3);
						displayImage(news4.getTitleIcon(),
								news_four_image, R.drawable.pic_loading);
						news_four_title.setText(news4.getTitle());
						news_four.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Bundle b = new Bundle();
								b.putInt("news_id", Integer.valueOf(STextUtils.getNumWithNoEmpty(news4.getId())));
								IntentHelper.getInstance(context).gotoActivity(
										NewsDetailActivity.class, b);
							}
						});
					}
					
				}
			}
		}
		
		/**
		 * Empty. No view in this row is given the holder as its listener, because each slot uses
		 * its own anonymous listener.
		 */
		@Override
		public void onClick(View v) {
		}
	}
}
