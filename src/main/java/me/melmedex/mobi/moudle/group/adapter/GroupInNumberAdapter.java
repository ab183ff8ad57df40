/*
 * Shows the members of a group as list rows built from QJUser objects. getView recycles a row by
 * pulling its GroupInNumberViewHolder out of the view tag, or inflates activitiesinnumber_item and
 * attaches a new holder. populateView then fills in the avatar, consultant badge, nickname, height
 * and weight. It also sets an age label whose background follows gender.
 */
package me.melmedex.mobi.moudle.group.adapter;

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

import org.rentatra.framework.network.Net;
import org.rentatra.framework.utils.STextUtils;
import org.rentatra.framework.widget.BaseViewHolder;

public class GroupInNumberAdapter extends ArrayAdapter<QJUser> {
	Context context;
	LayoutInflater inflater;

	public GroupInNumberAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_1);
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GroupInNumberViewHolder viewHolder = null;

		if (convertView == null) {
			// With a null parent, the root's layout_ attributes in activitiesinnumber_item are not
			// applied as layout params in the list.
			convertView = inflater.inflate(R.layout.activitiesinnumber_item,
					null);
			viewHolder = new GroupInNumberViewHolder(convertView, context);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (GroupInNumberViewHolder) convertView.getTag();
		}
		viewHolder.populateView(position, getItem(position));
		return convertView;
	}

	class GroupInNumberViewHolder extends BaseViewHolder<QJUser> {
		@InjectView(R.id.activitiesinnumver_icon)
		RoundedImageView activitiesinnumver_icon;
		@InjectView(R.id.activitiesinnumver_nickname)
		TextView activitiesinnumver_nickname;
		@InjectView(R.id.activitiesinnumver_age)
		TextView activitiesinnumver_age;
		@InjectView(R.id.activitiesinnumver_hight)
		TextView activitiesinnumver_hight;
		@InjectView(R.id.activitiesinnumver_weight)
		TextView activitiesinnumver_weight;
		@InjectView(R.id.isconsultant)
		ImageView isconsultant;

		Context Vcontext;

		public GroupInNumberViewHolder(View view, Context context) {
			super(view);
			ButterKnife.inject(this, view);
			this.Vcontext = context;
		}

		@Override
		public void populateView(int position, QJUser user) {
			Net.displayImage(user.getAvatar(), activitiesinnumver_icon,
					R.drawable.default_avatar);
			// The badge is hidden with GONE rather than INVISIBLE, so non-consultant rows free its
			// space. Both branches set visibility because a recycled row may still show the
			// previous user's state.
			if ("1".equals(user.getIsConsultant())) {
				isconsultant.setVisibility(View.VISIBLE);
			} else {
				isconsultant.setVisibility(View.GONE);
			}

			activitiesinnumver_nickname.setText(user.getNickname());
			activitiesinnumver_hight.setText(user.getHeight() + "cm");
			activitiesinnumver_weight.setText(user.getWeight() + "kg");

			// Gender "1" picks qj_man, "0" picks qj_woman, and anything else picks qj_neutral.
			// getGender must not return null, since equals is called on its result.
			if (user.getGender().equals("1")) {
				activitiesinnumver_age
						.setBackgroundResource(R.drawable.qj_man);
			} else if (user.getGender().equals("0")) {
				activitiesinnumver_age
						.setBackgroundResource(R.drawable.qj_woman);
			} else {
				activitiesinnumver_age
						.setBackgroundResource(R.drawable.qj_neutral);
			}

			activitiesinnumver_age.setText(STextUtils.getStrWithNoEmpty(user
					.getAge()));
			// This is set after setBackgroundResource, which can replace the padding with the
			// drawable's own. The 50 is in raw pixels, not dp, so the physical offset differs
			// across screen densities.
			activitiesinnumver_age.setPadding(50, 0, 0, 0);

		}
	}
}
