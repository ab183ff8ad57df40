/*
 * Shows a list of comments, one row each, and lets a reader open a commenter's profile or like a
 * comment. getView reuses a row's holder through the view tag and calls populateView for every
 * position. populateView fills the name, time, reply text, avatar, consultant badge and like count
 * from the QJComment. A like tap sends a request through CommonUtils.likeOne. On success it writes
 * the new count and liked flag into the same bean and calls notifyDataSetChanged, so the next bind
 * redraws the row from the bean.
 */
package me.melmedex.mobi.moudle.information.adapter;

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
import me.melmedex.mobi.moudle.information.bean.QJComment;
import me.melmedex.mobi.moudle.userdetail.ui.UserDetailActivity;
import me.melmedex.mobi.utils.CommonUtils;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.TextViewCompoundUtil;

import org.rentatra.framework.utils.STextUtils;
import org.rentatra.framework.utils.TimeUtils;
import org.rentatra.framework.widget.BaseViewHolder;

public class Inf_News_CommentAdapter extends ArrayAdapter<QJComment> {
	Context context;
	LayoutInflater inflater;

	public Inf_News_CommentAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_1);
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder informsViewHolder;
		// A new row is inflated only when there is none to reuse. The holder is stored on the row
		// as its tag, so a reused row skips the view lookups.
		if (convertView == null) {
			convertView =  inflater.inflate(R.layout.news_comment_item, null);
			informsViewHolder = new CommentViewHolder(convertView);
			convertView.setTag(informsViewHolder);
		} else {
			informsViewHolder = (CommentViewHolder) convertView.getTag();
		}
		// Runs for new and reused rows alike, so populateView must reset every view it touches,
		// since a reused row still shows the previous comment.
		informsViewHolder.populateView(position, getItem(position));
		return convertView;
	}

	class CommentViewHolder extends BaseViewHolder<QJComment> implements View.OnClickListener {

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
		@InjectView(R.id.isconsultant)
		ImageView isconsultant;

		private OnContentClick contentClick;
		
		public CommentViewHolder(View mainView) {
			super(mainView);
			ButterKnife.inject(this, mainView);
		}
		
		@Override
		public void populateView(int position, final QJComment mCommentData) {
			// Both branches set the visibility, so a reused row that showed the badge hides it for
			// a non-consultant. Only the exact string "1" shows the badge.
			if("1".equals(mCommentData.getIsConsultant())){
				isconsultant.setVisibility(View.VISIBLE);
			}else{
				isconsultant.setVisibility(View.GONE);
			}
			commenter_name.setText(mCommentData.getName());
			String createdDate = mCommentData.getCreatedDate();
			// createdDate is read as seconds and multiplied by 1000 to get milliseconds, e.g.
			// "1500" becomes 1500000.
			commenter_time.setText(TimeUtils
					.getStandardDate(Long.valueOf(STextUtils
					.getNumWithNoEmpty(createdDate)) * 1000));
			CommonUtils.buildReplyContent(commenter_content,
					mCommentData.getContent(), mCommentData.getReplyToUserName(),
					mCommentData.getReplyToContent(),
					mCommentData.getReplyToUserid(),
					mCommentData.getReplyToIsConsultant());
			// The avatar carries the comment as its tag, so the holder's onClick reads the bean
			// bound last rather than one captured earlier.
			commenter_avatar.setTag(mCommentData);
			displayImage(mCommentData.getAvatar(), commenter_avatar,
					R.drawable.default_avatar80);
			commenter_avatar.setOnClickListener(this);
			// Any value other than "0" counts as liked, e.g. "1" or "2".
			boolean liked = STextUtils.getNumWithNoEmpty(mCommentData
					.getIsLiked()).equals("0") ? false : true;
			if (!liked) {
				// Clickable is set back to true because a reused row may have been disabled by a
				// press on another comment.
				commenter_likecnt.setClickable(true);
				TextViewCompoundUtil.changeLeftDrawable(context,
						R.drawable.inf_comment_like_no2, commenter_likecnt);
				commenter_likecnt.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The view is disabled before the request is sent, so repeated taps send
						// no second like while it runs.
						commenter_likecnt.setClickable(false);
						CommonUtils.likeOne(context, QJAccountUtil.getUserId(context), mCommentData.getId(),"comment",
								new CommonUtils.LoadListerner() {
								
								@Override
								public void loadSuccess() {
									TextViewCompoundUtil.changeLeftDrawable(context,
											R.drawable.inf_comment_like_yes2, commenter_likecnt);
									// The new count is the bean's count plus one, e.g. "12"
									// becomes 13. Both count and liked flag are written back to
									// the bean, so the redraw shows the liked state.
									String likecnttext = STextUtils.getNumWithNoEmpty(mCommentData
											.getLikeCnt());
									int likecnt = Integer.valueOf(likecnttext) + 1;
									mCommentData.setLikeCnt(likecnt+"");
									mCommentData.setIsLiked("1");
									// Triggers getView for the visible rows, which rebinds this
									// comment through the liked branch.
									notifyDataSetChanged();
								}
							});
					}
				});
			} else {
				TextViewCompoundUtil.changeLeftDrawable(context,
						R.drawable.inf_comment_like_yes2, commenter_likecnt);
				commenter_likecnt.setClickable(false);
			}
			// This runs after either branch. This text shows the bean's count.
			commenter_likecnt.setText(STextUtils.getNumWithNoEmpty(mCommentData
					.getLikeCnt()));
		}
		
		@Override
		public void onClick(View v) {
			if(v==commenter_avatar){
				QJComment data = (QJComment) v.getTag();
				Bundle b = new Bundle();
				// getUserid must hold a decimal integer string, since Integer.valueOf parses it.
				b.putInt(UserDetailActivity.USER_ID, Integer.valueOf(data.getUserid()));
				IntentHelper.getInstance(context).gotoActivity(UserDetailActivity.class, b);
			}
			
		}
	}

	public interface OnContentClick {
		public void click();
	}
}
