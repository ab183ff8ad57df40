/*
 * Shows nearby users in a list, one QJUser per row. Each row's NearbyViewHolder is kept in the row
 * view's tag, so recycled rows skip inflation and view lookup. getView inflates only when no view
 * is given, then populateView writes the avatar, badges, texts and icons from the user. Because
 * rows are reused, populateView sets every text and visibility on each call.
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

import com.makeramen.RoundedImageView;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJUser;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.utils.ComputationUtil;

import org.rentatra.framework.utils.STextUtils;
import org.rentatra.framework.utils.TimeUtils;
import org.rentatra.framework.widget.BaseViewHolder;

public class NearbyAdapter extends ArrayAdapter<QJUser> {

	LayoutInflater inflater;
	Context context;

	public NearbyAdapter(Context context) {
		// The layout passed to ArrayAdapter is not used for rows, since getView below inflates its
		// own layout.
		super(context, android.R.layout.simple_list_item_1);
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NearbyViewHolder holder;
		if (convertView == null) {
			// Inflating with a null parent drops the layout parameters declared on the row's root
			// element.
			convertView = inflater.inflate(R.layout.fragment_nearby_listitem,
					null);
			holder = new NearbyViewHolder(convertView, context);
			convertView.setTag(holder);
		} else {
			holder = (NearbyViewHolder) convertView.getTag();
		}
		holder.populateView(position, getItem(position));
		return convertView;
	}

	public class NearbyViewHolder extends BaseViewHolder<QJUser> {

		@InjectView(R.id.nearby_avatar)
		RoundedImageView nearby_avatar;
		@InjectView(R.id.nearby_nickname)
		public TextView nearby_nickname;
		@InjectView(R.id.nearby_distance)
		TextView nearby_distance;
		@InjectView(R.id.nearby_time)
		TextView nearby_time;
		@InjectView(R.id.nearby_attention)
		TextView nearby_attention;
		@InjectView(R.id.nearby_gender_and_age)
		TextView nearby_gender_and_age;

		@InjectView(R.id.nearby_job)
		ImageView nearby_job;

		@InjectView(R.id.isconsultant)
		ImageView isconsultant;

		@InjectView(R.id.nearby_mood)
		TextView nearby_mood;
		Context mContext;

		public NearbyViewHolder(View v, Context context) {
			super(v);
			// Binds the annotated fields from v; this must happen before populateView touches any
			// of them.
			ButterKnife.inject(this, v);
			mContext = context;
		}

		@Override
		public void populateView(int position, QJUser item) {

			displayImage(item.getAvatar() + SystemConfig.Width200,
					nearby_avatar, R.drawable.default_avatar);

			// 是否是咨询师
			if ("1".equals(item.getIsConsultant())) {
				isconsultant.setVisibility(View.VISIBLE);
			} else {
				isconsultant.setVisibility(View.GONE);
			}

			// 昵称
			nearby_nickname.setText(STextUtils
					.getStrWithNoEmpty(item.getNickname()));

			// 距离
			nearby_distance.setText(ComputationUtil.getFormatDistance(item
					.getDistance()));

			// 时间(上次登陆时间)
			if (item.getIsInterView() != null) {
				nearby_time.setText(TimeUtils.getStandardDate(Long.valueOf(STextUtils
						.getNumWithNoEmpty(item.getLastLoginTime())).longValue() * 1000L));
				nearby_attention.setVisibility(View.GONE);
			} else {
				nearby_time.setText(TimeUtils.getStandardDate(Long.valueOf(STextUtils
						.getNumWithNoEmpty(item.getLastLoginTime())).longValue() * 1000L));
				nearby_attention.setVisibility(View.VISIBLE);
			}
			nearby_attention
					.setText(STextUtils.getNumWithNoEmpty(item.getLike_cnt()));

			// 性别 年龄
			int mrole = Integer.valueOf(STextUtils.getNumWithNoEmpty(item
					.getGender()));
			// gender 为 0 显示为女
			if (mrole == 1) {
				nearby_gender_and_age.setBackgroundResource(R.drawable.xlj_man);
			} else if (mrole == 0) {
				nearby_gender_and_age
						.setBackgroundResource(R.drawable.xlj_woman);
			} else {
				// 其他
				nearby_gender_and_age
						.setBackgroundResource(R.drawable.xlj_other);
			}
			nearby_gender_and_age.setText(STextUtils.getNumWithNoEmpty(item
					.getAge()));

			// 职业图标
			if (item.getOccupationIcon() != null && !item.getOccupationIcon().equals("")) {
				displayImage(item.getOccupationIcon(), nearby_job,
						R.drawable.zhiye_default);
				nearby_job.setVisibility(View.VISIBLE);
			} else {
				nearby_job.setVisibility(View.GONE);
			}
			// 心情：没有独白的人显示这家伙很懒，什么也没留下=。=
			if (item.getSlogan() == null || item.getSlogan().equals("")) {
				nearby_mood.setText("这家伙很懒，什么也没留下=。=");
			} else {
				nearby_mood.setText(STextUtils.getStrWithNoEmpty(item
						.getSlogan()));
			}

		}

	}
}
