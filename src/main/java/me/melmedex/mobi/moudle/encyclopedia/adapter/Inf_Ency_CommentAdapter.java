/*
 * Shows EncyComment items in rows inflated from news_comment_item, reusing a CommentViewHolder
 * kept in each row's tag. The holder's fields are filled by Butter Knife. Each bind sets the
 * consultant badge, the name, the time, the reply text, the avatar and the like state. Tapping the
 * like count of an unliked comment disables it and sends a like request. On success the item's
 * count and liked flag are updated, and notifyDataSetChanged rebinds the row. Tapping the avatar
 * starts UserDetailActivity with a user id read from the comment stored in the avatar's tag.
 */
package me.melmedex.mobi.moudle.encyclopedia.adapter;

import android.content.Context;
import android.os.Bundle;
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
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.encyclopedia.bean.EncyComment;
import me.melmedex.mobi.moudle.information.bean.QJComment;
import me.melmedex.mobi.moudle.userdetail.ui.UserDetailActivity;
import me.melmedex.mobi.utils.CommonUtils;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.TextViewCompoundUtil;

import org.rentatra.framework.utils.STextUtils;
import org.rentatra.framework.utils.TimeUtils;
import org.rentatra.framework.widget.BaseViewHolder;

/**
 * 资讯百科的评论adapter
 */
public class Inf_Ency_CommentAdapter  extends ArrayAdapter<EncyComment>{

	Context context;
	LayoutInflater inflater;
	public Inf_Ency_CommentAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_1);
		this.context=context;
		inflater=LayoutInflater.from(context);

	}
	/**
	 * Same reuse pattern as the other list adapters: a new row and holder are made only when
	 * convertView is null.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder informsViewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.news_comment_item, null);
			informsViewHolder = new CommentViewHolder(convertView);
			convertView.setTag(informsViewHolder);
		} else {
			informsViewHolder = (CommentViewHolder) convertView.getTag();
		}		
		informsViewHolder.populateView(position, getItem(position));
		return convertView;
	}

	public interface OnContentClick{
		void click();
	}
	class CommentViewHolder extends BaseViewHolder<EncyComment> implements View.OnClickListener {

		@InjectView(R.id.commenter_avatar)
		RoundedImageView commenter_avatar;
		@InjectView(R.id.commenter_name)
		TextView commenter_name;
		@InjectView(R.id.commenter_time)
		TextView commenter_time;
		@InjectView(R.id.commenter_likecnt)
		TextView commenter_likecnt;
		@InjectView(R.id.commenter_content)
		TextView commenter_content;


		private OnContentClick contentClick;

		@InjectView(R.id.isconsultant)
		ImageView isconsultant;

		public CommentViewHolder(View view) {
			super(view);
			// Fills the @InjectView fields through the generated injector; this must run before
			// populateView touches any of them.
			ButterKnife.inject(this,view);
		}

		@Override
		public void populateView(int position, final EncyComment item) {
			// "1".equals keeps a null flag from throwing and hides the badge in that case. Both
			// branches set visibility because a recycled row may still show the badge from an
			// earlier item.
			if ("1".equals(item.getIsConsultant())) {//是专家就显示一个图标
				isconsultant.setVisibility(View.VISIBLE);
			}else {
				isconsultant.setVisibility(View.GONE);
			}
			commenter_name.setText(item.getName());
			String t = item.getCreatedDate();
			// createdDate is read as seconds and multiplied by 1000 for milliseconds, so "1500"
			// becomes 1500000. Long.valueOf throws on any non-numeric value.
			commenter_time.setText(TimeUtils.getStandardDate(Long.valueOf(STextUtils.getNumWithNoEmpty(t))*1000));
			CommonUtils.buildReplyContent(commenter_content, item.getContent(), item.getReplyToUserName(), item.getReplyToContent(), item.getReplyToUserid(), "");
			// The item rides on the avatar's tag so that the shared onClick can tell which comment
			// was tapped.
			commenter_avatar.setTag(item);
			displayImage(item.getAvatar(), commenter_avatar);
			commenter_avatar.setOnClickListener(this);
			// After normalising, any value other than "0" counts as liked.
			boolean isLiked = STextUtils.getNumWithNoEmpty(item.getIsLiked()).equals("0")?false:true;
			if (!isLiked) {
				// Re-enables the count because a recycled row may have been disabled by the liked
				// branch or by an earlier tap.
				commenter_likecnt.setClickable(true);
				TextViewCompoundUtil.changeLeftDrawable(context, R.drawable.inf_comment_like_no2, commenter_likecnt);
				commenter_likecnt.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Disabled before the request goes out, so repeated taps do not send
						// another like. It stays disabled until the row is bound again.
						commenter_likecnt.setClickable(false);
						CommonUtils.likeOne(context, QJAccountUtil.getUserId(context), item.getId(), "comment",
								new CommonUtils.LoadListerner() {
									@Override
									public void loadSuccess() {
										TextViewCompoundUtil.changeLeftDrawable(context, R.drawable.inf_comment_like_yes2, commenter_likecnt);
										// The new count is the item's count plus one, e.g. "7"
										// becomes "8". It is written to the item, and
										// notifyDataSetChanged rebinds the row in its liked state.
										String s = STextUtils.getNumWithNoEmpty(item.getLikeCnt());
										item.setLikeCnt((Integer.valueOf(s)+1)+"");
										item.setIsLiked("1");
										notifyDataSetChanged();
									}
								});
					}
				});
			}else {
				TextViewCompoundUtil.changeLeftDrawable(context, R.drawable.inf_comment_like_yes2, commenter_likecnt);
				commenter_likecnt.setClickable(false);
			}
			// Set after the branch, so the rebind that follows a successful like shows the
			// incremented count.
			commenter_likecnt.setText(STextUtils.getNumWithNoEmpty(item.getLikeCnt()));
		}

		@Override
		public void onClick(View v) {
			if (v == commenter_avatar) {
				QJComment comment = (QJComment)v.getTag();
				Bundle b = new Bundle();
				// Integer.valueOf throws NumberFormatException when the user id is not numeric.
				b.putInt(UserDetailActivity.USER_ID, Integer.valueOf(comment.getUserid()));
				IntentHelper.getInstance(context).gotoActivity(UserDetailActivity.class, b);
			}
		}

	}
}
