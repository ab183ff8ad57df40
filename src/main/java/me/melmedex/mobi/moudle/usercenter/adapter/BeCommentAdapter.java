/*
 * Lists MyComment items as rows built from comment_be_list_item, showing the consultant's avatar,
 * tags, nickname and rating, plus the comment text and its creation day. getView reuses a row when
 * the list hands one back, and otherwise inflates one and attaches a new CommentViewHolder as its
 * tag. The holder then fills every field from the item at that position.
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
import me.melmedex.mobi.moudle.usercenter.bean.MyComment;
import me.melmedex.mobi.widget.StarViewSmall;

import org.rentatra.framework.utils.STextUtils;
import org.rentatra.framework.utils.TimeUtils;
import org.rentatra.framework.widget.BaseViewHolder;

public class BeCommentAdapter extends ArrayAdapter<MyComment> {

	
    private Context context;
    private LayoutInflater inflater;

    /**
     * The framework layout given to super is not used for rows, because getView inflates its own
     * layout.
     */
    public BeCommentAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_1);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	CommentViewHolder holder;
        // A recycled row carries the holder set when it was created, so the tag cast holds as long
        // as this adapter only receives rows it made.
        if (convertView == null) {
        	convertView = inflater.inflate(R.layout.comment_be_list_item, null);
            holder = new CommentViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }
        // Every field is rewritten on each call, so no text from a recycled row's previous item
        // remains.
        holder.populateView(position, getItem(position));
        return convertView;
    }
    
    
      class CommentViewHolder extends BaseViewHolder<MyComment>{

    	  @InjectView(R.id.comment_avatar)RoundedImageView comment_avatar;
    	  @InjectView(R.id.comment_label)TextView comment_label;
    	  @InjectView(R.id.comment_time)TextView comment_time;
    	  @InjectView(R.id.comment_content)TextView comment_content;
    	  @InjectView(R.id.comment_name)TextView comment_name;
    	  @InjectView(R.id.comment_rating)StarViewSmall comment_rating;
    	  
    	public CommentViewHolder(View view) {
    		super(view);
    		ButterKnife.inject(this, view);
    	}

    	/**
    	 * Called from every getView, whether the row is new or reused. The time text turns the
    	 * stored count into milliseconds before TimeUtils formats it with the pattern yyyy-MM-dd;
    	 * for example, 86400 becomes 86400000.
    	 */
    	@Override
    	public void populateView(int position, MyComment item) {
    		displayImage(item.getConsultantAvatar(), comment_avatar, R.drawable.default_avatar80);
    		// The tags are shown with one leading space.
    		comment_label.setText(" "+item.getConsultantTags());
    		// creation date is stored in seconds
    		comment_time.setText(TimeUtils.getStrTimewithFormat(1000l*Long.valueOf(STextUtils.getNumWithNoEmpty(item.getCreatedDate())), "yyyy-MM-dd"));
    		comment_content.setText(item.getContent());
    		comment_name.setText(item.getConsultantNickname());
    		comment_rating.setProgress(Integer.valueOf(item.getRating()));
    	}
    	  
      }
    
}
