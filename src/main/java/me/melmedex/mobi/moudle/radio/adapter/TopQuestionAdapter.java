/*
 * Shows the questions of a live broadcast as list rows and handles liking and double-tap enlarging
 * of each one. getView inflates or reuses a row, keeping its ViewHolder in the row tag, and
 * populateView colors the nickname prefix, loads the avatar and sets the like state. Tapping the
 * like box posts a like request; on success it bumps the item's count, and notifyDataSetChanged
 * then rebinds the rows. Two taps on the text within 500 ms open a full-screen popup with the
 * question content.
 */
package me.melmedex.mobi.moudle.radio.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.moudle.radio.entity.Question;
import me.melmedex.mobi.utils.QJAccountUtil;

import org.rentatra.framework.helper.FontHelper;
import org.rentatra.framework.network.Net;
import org.rentatra.framework.widget.BaseViewHolder;

/**
 * 直播问题
 */
public class TopQuestionAdapter extends BaseAdapter {

	// 昵称颜色
	public static final int[] nameColors = new int[] { 0xFFFC8903,
			0xFFA932FC, 0xFF25E8F4,0xFFFB324F };
	private LayoutInflater inflater;
	private List<Question> data = new ArrayList<Question>();
	private Context context;
	/**
	 * Holds the holder of the row bound last; getView reassigns it on every call, so it means
	 * something only inside that call.
	 */
	private ViewHolder holder;

	/**
	 * Appends without refreshing; the caller must call notifyDataSetChanged for the list to show
	 * the new rows.
	 */
	public void addData(List<Question> datas) {
		this.data.addAll(datas);
	}
	
	public void clearData(){
		if (data != null) {
			data.clear();
		}
	}

	public TopQuestionAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return this.data.size();
	}

	@Override
	public Question getItem(int position) {
		return this.data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are row positions, so they change when data is cleared and refilled.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A recycled row already carries its holder in the tag, so the views are looked up only
		// once per inflated row.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.radio_live_question_top_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.populateView(position, getItem(position));

		return convertView;
	}

	class ViewHolder extends BaseViewHolder<Question> {

		@InjectView(R.id.question_avatar_view)
		SimpleDraweeView questionAvatarView;
		@InjectView(R.id.question_content_txt)
		TextView questionContentTxt;
		@InjectView(R.id.question_like_checkbox)
		CheckBox questionLikeCheckbox;
		@InjectView(R.id.question_like_cnt_txt)
		TextView questionLikeCntTxt;

		/**
		 * Uptimes of recent taps on the content text, kept per holder, so they survive when a
		 * recycled row is bound to another question.
		 */
		List<Long> times = new ArrayList<Long>();
		
		public ViewHolder(View view) {
			super(view);
			ButterKnife.inject(this, view);
		}

		@Override
		public void populateView(final int position, final Question item) {
			String nickname = item.getNickname();
			String content = item.getContent();
			SpannableStringBuilder builder = new SpannableStringBuilder();
			SpannableString nicknameSpan = new SpannableString(nickname + ":");
			SpannableString contentSpan = new SpannableString(content);
			builder.append(nicknameSpan).append(contentSpan);

			// The color index is position % 3, so position 4 gets index 1. The span covers the
			// nickname and its colon: "Ann" gives characters 0 to 3.
			builder.setSpan(
					new ForegroundColorSpan(nameColors[position%3]), 0,
					nicknameSpan.length(),
					Spannable.SPAN_INCLUSIVE_INCLUSIVE);

			Uri uri = Uri.parse(item.getAvatar());
			questionAvatarView.setImageURI(uri);
			questionContentTxt.setText(builder);
			FontHelper.getInstance().applyFont(questionContentTxt);
			questionLikeCheckbox.setChecked("1".equals(item.getIsLiked()));
			questionLikeCntTxt.setText(item.getLikeCnt());
			FontHelper.getInstance().applyFont(questionLikeCntTxt);
			// Once the item is liked, the box stays disabled, so a question can be liked only once
			// from this row.
			questionLikeCheckbox.setEnabled(!"1".equals(item.getIsLiked()));
			questionLikeCheckbox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String url = SystemConfig.BASEURL + "/multimedia/likeLiveQuestion";
					Map<String, Object> params = new HashMap<String, Object>();
					params.put("userid", QJAccountUtil.getUserId(context));
					params.put("qid", item.getId());

					// Disabled before the request so repeated taps cannot send it twice; the
					// rebind after the reply sets it again from isLiked.
					questionLikeCheckbox.setEnabled(false);
					Net.with(context)
							.fetch(url, params,
									new TypeToken<QjResult<Map<String, String>>>() {},
									new QJNetUICallback<QjResult<Map<String, String>>>(context) {
										@Override
										public void onSuccess(
												QjResult<Map<String, String>> result) {
											item.setIsLiked("1");
											String likeCnt = item.getLikeCnt();
											// The count is stored as a string, so "12" is parsed
											// and becomes "13". The rebind then shows the box
											// checked and disabled.
											item.setLikeCnt(String.valueOf(Integer.parseInt(likeCnt) + 1));
											notifyDataSetChanged();
										}

									@Override
										public void onError(Exception e, QjResult<Map<String, String>> result) {
											super.onError(e, result);
											// Rebinding resets the box, whose checked state the
											// tap toggled, to match the still unliked item, and
											// enables it again.
											notifyDataSetChanged();
										}
									});
				}
			});
			
			questionContentTxt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					times.add(SystemClock.uptimeMillis());
					// This check runs once two taps are stored. Taps at 1000 and 1300 ms are 300
					// apart, so the list empties and the popup opens. Taps at 1000 and 1700 drop
					// 1000, leaving 1700 as the first tap of the next pair.
					if (times.size() == 2) {
						if(times.get(times.size()-1) - times.get(0) < 500) {
							//执行你的双击事件
							times.clear();
							showQuestionDetail(item,ViewHolder.this.questionContentTxt);
						} else {
							times.remove(0);
						}
					}
				}
			});

		}
	}
	
	private void showQuestionDetail(Question item,View view) {
		
		final PopupWindow window = new PopupWindow();
		TextView textView = new TextView(context);
		textView.setText(item.getContent());
		textView.setTextSize(30);
		textView.setTextColor(context.getResources().getColor(R.color.black));
		textView.setGravity(Gravity.CENTER_VERTICAL);
		
		textView.setPadding(20, 20, 20, 20);
		textView.setHeight(LayoutParams.MATCH_PARENT);
		textView.setWidth(LayoutParams.MATCH_PARENT);
		// The text view fills the popup, so tapping anywhere on it closes the popup.
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				window.dismiss();
			}
		});
		
		window.setHeight(LayoutParams.MATCH_PARENT);
		window.setWidth(LayoutParams.MATCH_PARENT);
		window.setBackgroundDrawable(context.getResources().getDrawable(R.color.white));
		window.setContentView(textView);
		
		window.showAtLocation(view, Gravity.CENTER, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

}
