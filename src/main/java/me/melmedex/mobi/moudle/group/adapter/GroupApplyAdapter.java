/*
 * Feeds a list of pending group-join applications to a ListView and lets the viewer approve or
 * reject each one. getView takes a row's GroupApplyViewHolder from the view tag, or creates one.
 * populateView then fills the row from an ApplyGroup and attaches three click listeners. Tapping
 * the avatar opens a counselor or user detail screen. The two buttons post the applicant, group
 * and current account ids to a reject or approve endpoint, and on success the item is removed from
 * the adapter and the list is redrawn.
 */
package me.melmedex.mobi.moudle.group.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;
import com.makeramen.RoundedImageView;

import java.util.HashMap;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.counselor.ui.CounselorDetailActivity;
import me.melmedex.mobi.moudle.group.bean.ApplyGroup;
import me.melmedex.mobi.moudle.userdetail.ui.UserDetailNewActivity;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.ToastUtil;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.utils.TimeUtils;
import org.rentatra.framework.widget.BaseViewHolder;

public class GroupApplyAdapter extends ArrayAdapter<ApplyGroup> {
	Context context;
	LayoutInflater inflater;

	public GroupApplyAdapter(Context context) {
		// getView is overridden, so the simple_list_item_1 layout passed here is not what the rows
		// inflate.
		super(context, android.R.layout.simple_list_item_1);
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GroupApplyViewHolder groupViewHolder;
		// A null convertView means there is no row to recycle, so this inflates
		// groupapply_listitem, binds a new holder and keeps it in the tag, where a later reuse
		// finds it by cast.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.groupapply_listitem, null);
			groupViewHolder = new GroupApplyViewHolder(convertView, context);
			convertView.setTag(groupViewHolder);
		} else {
			groupViewHolder = (GroupApplyViewHolder) convertView.getTag();
		}
		groupViewHolder.populateView(position, getItem(position));
		return convertView;
	}

	class GroupApplyViewHolder extends BaseViewHolder<ApplyGroup> {
		@InjectView(R.id.apply_group_image)
		RoundedImageView apply_group_image;
		@InjectView(R.id.apply_user_nickname)
		TextView apply_user_nickname;
		@InjectView(R.id.apply_user_date)
		TextView apply_user_date;
		@InjectView(R.id.apply_joingroup_name)
		TextView apply_joingroup_name;
		@InjectView(R.id.apply_joingroup_slogn)
		TextView apply_joingroup_slogn;
		@InjectView(R.id.apply_out)
		Button apply_out;
		@InjectView(R.id.apply_join)
		Button apply_joinl;

		Context Vcontext;

		public GroupApplyViewHolder(View view, Context context) {
			super(view);
			ButterKnife.inject(this, view);
			this.Vcontext = context;
		}

		@Override
		public void populateView(int position, final ApplyGroup item) {
			Net.displayImage(item.getAvatar(), apply_group_image,
					R.drawable.default_avatar);
			apply_user_nickname.setText(item.getNickname());
			apply_joingroup_name.setText(item.getGroupname());
			apply_joingroup_slogn.setText(item.getMessage());
			// createdDate must be a numeric string for Long.parseLong. Any other text throws
			// NumberFormatException while the row is drawn.
			apply_user_date.setText(TimeUtils.getStrTimewithFormat(
					Long.parseLong(item.getCreatedDate()), "MM-dd HH:mm"));

			// Listeners are set again on every populateView call, so a recycled row's avatar and
			// buttons act on the item captured for its current position.
			apply_group_image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 专家信息
					if ("1".equals(item.getIsConsultant())) {
						Bundle bundle = new Bundle();
						// Counselors get the user id as a string under counselorid. The other
						// branch parses the same id to an int under USER_ID, so a non-numeric id
						// fails only there.
						bundle.putString("counselorid", item.getUserid());
						IntentHelper.getInstance(context).gotoActivity(
								CounselorDetailActivity.class, bundle);
					}
					// 普通用户信息
					else {
						Bundle bundle = new Bundle();
						bundle.putInt("USER_ID",
								Integer.parseInt(item.getUserid()));
						IntentHelper.getInstance(context).gotoActivity(
								UserDetailNewActivity.class, bundle);
					}
				}
			});
			apply_out.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {

					HashMap<String, Object> param = new HashMap<String, Object>();
					param.put("applicantid", item.getUserid());
					param.put("groupid", item.getGroupid());
					// userid is the signed-in account doing the review, which is distinct from
					// applicantid, the user who asked to join.
					param.put("userid", QJAccountUtil.getAccount().getUserid());
					Net.with(context)
							.fetch(SystemConfig.BASEURL
									+ "/social/groupjoinreject", param,
									new TypeToken<QjResult<Object>>() {
									},
									new QJNetUICallback<QjResult<Object>>(
											context) {

										@Override
										public void onSuccess(
												QjResult<Object> user) {
											ToastUtil.showToast(context, "已成功审核");
											// Removal happens only in onSuccess, so a failed
											// request leaves the application in the list.
											GroupApplyAdapter.this.remove(item);
											GroupApplyAdapter.this
													.notifyDataSetChanged();
										}
									});
				}
			});
			apply_joinl.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {

					// Uses the same three parameters as the reject button; only the endpoint path
					// differs.
					HashMap<String, Object> param = new HashMap<String, Object>();
					param.put("applicantid", item.getUserid());
					param.put("groupid", item.getGroupid());
					param.put("userid", QJAccountUtil.getAccount().getUserid());
					Net.with(context)
							.fetch(SystemConfig.BASEURL
									+ "/social/groupjoinapprove", param,
									new TypeToken<QjResult<Object>>() {
									},
									new QJNetUICallback<QjResult<Object>>(
											context) {

										@Override
										public void onSuccess(
												QjResult<Object> user) {
											ToastUtil.showToast(context, "已成功审核");
											GroupApplyAdapter.this.remove(item);
											GroupApplyAdapter.this
													.notifyDataSetChanged();
										}
									});
				}
			});
		}

	}
}
