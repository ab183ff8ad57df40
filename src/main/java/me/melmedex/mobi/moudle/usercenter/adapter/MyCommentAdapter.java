/*
 * Shows the user's submitted comments as list rows. getView inflates comment_list_item only when
 * there is no row to reuse, keeps a CommentViewHolder in the row's tag, and passes the Comment at
 * each position to populateView. The holder gets its views from ButterKnife.inject and fills them
 * from one Comment: avatar, nickname, text, tag label, star rating and a year-month-day date.
 */
package me.melmedex.mobi.moudle.usercenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.makeramen.RoundedImageView;

import me.melmedex.mobi.R;
import me.melmedex.mobi.moudle.usercenter.bean.Comment;
import me.melmedex.mobi.widget.StarViewSmall;

import org.rentatra.framework.utils.DateUtil;
import org.rentatra.framework.widget.BaseViewHolder;

public class MyCommentAdapter extends ArrayAdapter<Comment> {

	private Context context;
	private LayoutInflater inflater;
	
	public MyCommentAdapter(Context context){
		// The layout passed to ArrayAdapter is not what the rows show, because getView is
		// overridden and inflates its own layout.
		super(context,android.R.layout.simple_list_item_1);
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder holder;
		// With no row to reuse, a new one is inflated and its holder is stored as the tag. The
		// else branch reads that tag back, so every row this adapter returns carries a
		// CommentViewHolder.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.comment_list_item, null);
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
		@InjectView(R.id.comment_content_txt) TextView commentContentTxt;
		@InjectView(R.id.comment_tag_txt) TextView commentTagTxt;
		@InjectView(R.id.comment_rating_bar)StarViewSmall commentRatingBar;
		@InjectView(R.id.comment_time_txt) TextView commentTimeTxt;
		

		public CommentViewHolder(View view) {
			super(view);
			ButterKnife.inject(this, view);
		}

		@Override
		public void populateView(int position, Comment item) {
			displayImage(item.getAvatar(), commentAvatarImg, R.drawable.default_avatar80);
			commentNameTxt.setText(item.getNickname());
			commentContentTxt.setText(item.getContent());
			commentTagTxt.setText(item.getTagLabel());
			// The rating arrives as a string, and parseInt throws NumberFormatException on null or
			// on non-integer text such as "4.5".
			commentRatingBar.setProgress(Integer.parseInt(item.getRating()));
			// The time is taken as seconds and multiplied by 1000 to get milliseconds, so 90
			// becomes 90000; the long literal makes the product a long.
			commentTimeTxt.setText(DateUtil.getYMDStringFromLong(item.getDatetime()*1000L));
		}
		
	}
}
