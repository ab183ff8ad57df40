/*
 * Lists comments still waiting to be written, one row per Comment, each with a button that opens
 * CounselorCommentActivity for that item. getView reuses rows through a CommentViewHolder kept in
 * the view's tag, and populateView fills avatar, nickname and date and then rebinds the button.
 * The activity is started from the fragment passed to the constructor, so its result returns to
 * that fragment under MyCommentPendingFragment.REQUEST_CODE.
 */
package me.melmedex.mobi.moudle.usercenter.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.makeramen.RoundedImageView;

import me.melmedex.mobi.R;
import me.melmedex.mobi.moudle.counselor.ui.CounselorCommentActivity;
import me.melmedex.mobi.moudle.usercenter.bean.Comment;
import me.melmedex.mobi.moudle.usercenter.ui.MyCommentPendingFragment;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.utils.DateUtil;
import org.rentatra.framework.widget.BaseViewHolder;

public class MyCommentPendingAdapter extends ArrayAdapter<Comment> {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Used by the click listener to start the activity, so the result is delivered to this
	 * fragment and not to its host activity.
	 */
	private Fragment fragment;
	
	public MyCommentPendingAdapter(Context context,Fragment fragment){
		super(context,android.R.layout.simple_list_item_1);
		this.context = context;
		this.fragment = fragment;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder holder;
		// Rows are recycled as in the submitted-comments adapter: a holder is inflated and tagged
		// only when there is no row to reuse.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.comment_list_pending_item, null);
			holder = new CommentViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (CommentViewHolder) convertView.getTag();
		}
		holder.populateView(position,getItem(position));
		return convertView;
	}
	
	class CommentViewHolder extends BaseViewHolder<Comment>{
		@InjectView(R.id.comment_avatar_img) RoundedImageView commentAvatarImg;
		@InjectView(R.id.comment_name_txt) TextView commentNameTxt;
		@InjectView(R.id.comment_time_txt) TextView commentTimeTxt;
		@InjectView(R.id.comment_btn) Button commentBtn;
		
		public CommentViewHolder(View view) {
			super(view);
			ButterKnife.inject(this, view);
		}

		@Override
		public void populateView(int position, final Comment item) {
			Net.displayImage(item.getAvatar(), commentAvatarImg, R.drawable.default_avatar);
			commentNameTxt.setText(item.getNickname());
			// Seconds times 1000 gives the milliseconds DateUtil expects, so 5 becomes 5000.
			commentTimeTxt.setText(DateUtil.getYMDStringFromLong(item.getDatetime()*1000L));
			// The listener is replaced on every bind, so a recycled row's button always acts on
			// the item now shown. item is final so the anonymous class can capture it.
			commentBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,CounselorCommentActivity.class);
					intent.putExtra("pendingId", item.getId());
					intent.putExtra("counselorId", item.getUserid());
					fragment.startActivityForResult(intent, MyCommentPendingFragment.REQUEST_CODE);
				}
			});
		}
		
	}
}
