/*
 * List adapter for Task rows, each showing the task's name, icon, score and description. The state
 * text, its colour and the button are chosen from the item's state string. Tapping a row's top
 * layout shows or hides its bottom section. Tapping the button while it reads "领取" posts the user
 * id and task id to /user/takeTaskscore. On success the item's state is set to "3" and the list is
 * refreshed, so the row redraws as claimed. Rows are recycled through a TaskViewHolder kept in the
 * view's tag, and its fields are bound by ButterKnife.
 */
package me.melmedex.mobi.moudle.task.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.moudle.task.bean.Task;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.ToastUtil;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.widget.BaseViewHolder;

public class TaskAdapter extends ArrayAdapter<Task> {

	Context context;
	LayoutInflater inflater;

	public TaskAdapter(Context context) {
		// The layout id given to the superclass goes unused for drawing, since getView inflates
		// tasklist_item itself.
		super(context, android.R.layout.simple_list_item_1);

		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TaskViewHolder vh;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.tasklist_item, null);
			vh = new TaskViewHolder(convertView, context);
			convertView.setTag(vh);
		} else {
			vh = (TaskViewHolder) convertView.getTag();
		}
		// populateView runs for both new and recycled rows, and it resets visibility, icon, texts
		// and colours, so a recycled row carries nothing over from its previous item.
		vh.populateView(position, getItem(position));

		return convertView;

	}
	/**
	 * Called after each background change, because setting a background drawable can replace the
	 * view's padding with the drawable's own padding.
	 */
	private void setPadding(TextView textview){
		textview.setPadding(
				(int)context.getResources().getDimension(R.dimen.task_widthpad),
				(int)context.getResources().getDimension(R.dimen.task_heightpad),
				(int)context.getResources().getDimension(R.dimen.task_widthpad),
				(int)context.getResources().getDimension(R.dimen.task_heightpad));
	}

	class TaskViewHolder extends BaseViewHolder<Task> {
		@InjectView(R.id.task_name)
		TextView task_name;
		@InjectView(R.id.task_images)
		ImageView task_image;
		@InjectView(R.id.task_score)
		TextView task_score;
		@InjectView(R.id.task_state)
		TextView task_state;
		@InjectView(R.id.task_descr)
		TextView task_descr;
		@InjectView(R.id.task_button)
		TextView task_button;
		@InjectView(R.id.task_bottom)
		LinearLayout task_bottom;
		@InjectView(R.id.task_open)
		ImageView task_open;
		@InjectView(R.id.task_top_layout)
		LinearLayout task_top_layout;
		/**
		 * 0 means the bottom section is hidden and 1 means it is shown; populateView resets it to
		 * 0, so every bound row starts collapsed.
		 */
		int isShow = 0;
		Context Vcontext;
		ColorStateList stateDefaultColor;
		public TaskViewHolder(View itemView, Context context) {
			super(itemView);
			ButterKnife.inject(this, itemView);
			Vcontext = context;
			// The layout's own state colour is captured once, so state "1" can restore it on a
			// recycled row that last showed another colour.
			stateDefaultColor = task_state.getTextColors();
		}

		@Override
		public void populateView(final int position, final Task item) {
			isShow = 0;
			task_bottom.setVisibility(View.GONE);
			task_open.setBackgroundResource(R.drawable.taskopen);
			task_name.setText(item.getTaskName());
			Net.displayImage(item.getTaskIcon(), task_image);
			task_score.setText("奖励:" + item.getScore());
			// getState() must be non-null. "1" is shown as unfinished and "2" as claimable; any
			// other value, including the "3" set after a claim, is shown as claimed.
			if (item.getState().equals("1")) {
				task_state.setText("未完成");
				task_state.setTextColor(stateDefaultColor);
				task_button.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.task_button_bg1));
				setPadding(task_button);
				task_button.setText("未完成");
			} else if (item.getState().equals("2")) {
				task_state.setText("可领取");
				task_state.setTextColor(context.getResources().getColor(R.color.text_task1));
				task_button.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.task_button_bg));
				setPadding(task_button);
				task_button.setText("领取");
			} else {
				task_state.setText("已领取");
				task_state.setTextColor(context.getResources().getColor(R.color.text_task2));
				task_button.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.task_button_bg1));
				setPadding(task_button);
				task_button.setText("已领取");
			}
			task_descr.setText(item.getTaskDescr());
			task_top_layout.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					if(isShow == 1){
						task_bottom.setVisibility(View.GONE);
						task_open.setBackgroundResource(R.drawable.taskopen);
						isShow = 0;
					}else{
						task_bottom.setVisibility(View.VISIBLE);
						task_open.setBackgroundResource(R.drawable.taskclose);
						isShow = 1;
					}
					
				}
				
			});

			task_button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The button's label doubles as the state check: only the state "2" branch
					// sets this text, so other rows do nothing on a click.
					if (task_button.getText().toString().equals("领取")) {
						// Clicks are blocked while the request is in flight, so one tap sends only
						// one claim.
						task_button.setClickable(false);
						HashMap<String, Object> params = new HashMap<>();
						params.put("userid", QJAccountUtil.getAccount()
								.getUserid());
						params.put("taskid", getItem(position).getTaskId());
						Net.with(context).fetch(
								SystemConfig.BASEURL
										+ "/user/takeTaskscore",
								params,
								new TypeToken<QjResult<Object>>() {},
								new QJNetUICallback<QjResult<Object>>(context) {

									@Override
									public void onSuccess(
											QjResult<Object> result) {
										task_button.setClickable(true);
										ToastUtil
												.showToast(context,
														"已成功领取");
										// Changing the state to "3" and refreshing makes the row
										// redraw through the claimed branch, which also changes
										// the label, so the button no longer triggers a request.
										item.setState("3");
										notifyDataSetChanged();

									}
								});
					}

				}
			});
		}
	}

}
