/*
 * Feeds Dream items into a list as rows built from item_dream_word, and matches
 * AnotherDreamAdapter except for that layout. getView inflates a row only when no recycled view is
 * offered and stores its AnotherHolder in the view tag. The holder, bound by ButterKnife in its
 * constructor, fills the date, content and comment count for the item.
 */
package me.melmedex.mobi.moudle.dreamworld.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.makeramen.RoundedImageView;

import java.util.Date;

import me.melmedex.mobi.R;
import me.melmedex.mobi.moudle.dreamworld.bean.Dream;
import me.melmedex.mobi.utils.StringUtils;

import org.rentatra.framework.utils.TimeUtils;
import org.rentatra.framework.widget.BaseViewHolder;

/**
 * 梦话列表数据处理
 */
public class DreamWordAdapter extends ArrayAdapter<Dream> {

    private Context context;
    LayoutInflater inflater;

    public DreamWordAdapter(Context context) {
        // Rows come from item_dream_word in getView, not from the simple_list_item_1 resource
        // passed to ArrayAdapter here.
        super(context, android.R.layout.simple_list_item_1);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AnotherHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_dream_word, null);
            holder = new AnotherHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AnotherHolder) convertView.getTag();
        }
        // populateView runs for new and reused rows alike and sets the date, content and count
        // each time, so a reused row keeps nothing left over in those three views.
        holder.populateView(position, getItem(position));
        return convertView;
    }

    class AnotherHolder extends BaseViewHolder<Dream> {

        @InjectView(R.id.dream_date)
        TextView dream_date;
        @InjectView(R.id.dream_content)
        TextView dream_content;

        @InjectView(R.id.comment_count)
        TextView comment_count;
        @InjectView(R.id.comment_layout)
        LinearLayout comment_layout;
        @InjectView(R.id.avatar_comment)
        RoundedImageView avatar_comment;
        @InjectView(R.id.comment_userName)
        TextView comment_userName;
        @InjectView(R.id.comment_content)
        TextView comment_content;

        public AnotherHolder(View view) {
            super(view);
            // The fields stay null until this call binds them, so populateView works only on a
            // holder built through this constructor.
            ButterKnife.inject(this, view);
        }

        /**
         * A string of seconds becomes milliseconds before MM/dd HH:mm formatting; "60" gives
         * 60000, one minute past the epoch. Any parse failure, null and empty input included,
         * falls back to the current time.
         */
        String getDate(String value) {
            String time = null;
            try {
                long data = Long.parseLong(value);
                time = TimeUtils.getStrTimewithFormat(data * 1000, "MM/dd HH:mm");
            } catch (Exception e) {
                time = TimeUtils.getStrTimewithFormat(new Date().getTime(), "MM/dd HH:mm");
            }
            return time;
        }

        @Override
        public void populateView(int position, Dream d) {

            String date = getDate(d.getCreatedDate());
            dream_date.setText(date);
            dream_content.setText(d.getContent());
            if (StringUtils.isEmpty(d.getCommentCnt())) {
                comment_count.setText("0");
            } else {
                comment_count.setText(d.getCommentCnt());
            }
        }

    }

}
