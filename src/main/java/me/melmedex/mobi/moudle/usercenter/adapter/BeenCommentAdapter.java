/*
 * Lists MyComment items as rows from comment_been_list_item, each showing only the consultant's
 * avatar, nickname and creation day. getView takes the tagged CommentViewHolder from a recycled
 * row, or inflates a row and tags a new holder. It then has the holder refill the row from the
 * item at that position.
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

import org.rentatra.framework.utils.STextUtils;
import org.rentatra.framework.utils.TimeUtils;
import org.rentatra.framework.widget.BaseViewHolder;

public class BeenCommentAdapter extends ArrayAdapter<MyComment> {

	
    private Context context;
    private LayoutInflater inflater;

    /**
     * The layout passed to super is not used to draw rows, since getView inflates its own.
     */
    public BeenCommentAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_1);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	CommentViewHolder holder;
        if (convertView == null) {
        	// Inflated without a parent, so this call does not apply the layout parameters that
        	// the XML sets on the row's root.
        	convertView = inflater.inflate(R.layout.comment_been_list_item, null);
            holder = new CommentViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }
        holder.populateView(position, getItem(position));
        return convertView;
    }
    
    
      /**
       * Holds only the three views this row layout has, fewer than the received-comment holder.
       */
      class CommentViewHolder extends BaseViewHolder<MyComment>{

    	  @InjectView(R.id.comment_avatar)RoundedImageView comment_avatar;
    	  @InjectView(R.id.comment_time)TextView comment_time;
    	  @InjectView(R.id.comment_name)TextView comment_name;
    	  
    	public CommentViewHolder(View view) {
    		super(view);
    		ButterKnife.inject(this, view);
    	}

    	/**
    	 * Runs for new and reused rows alike. The created date is multiplied by 1000 into
    	 * milliseconds, so 3600 becomes 3600000, and then formatted with the pattern yyyy-MM-dd.
    	 */
    	@Override
    	public void populateView(int position, MyComment item) {
    		displayImage(item.getConsultantAvatar(), comment_avatar, R.drawable.default_avatar80);
    		// creation date is stored in seconds
    		comment_time.setText(TimeUtils.getStrTimewithFormat(1000l*Long.valueOf(STextUtils.getNumWithNoEmpty(item.getCreatedDate())), "yyyy-MM-dd"));
    		comment_name.setText(item.getConsultantNickname());
    	}
    	  
      }
    
}
