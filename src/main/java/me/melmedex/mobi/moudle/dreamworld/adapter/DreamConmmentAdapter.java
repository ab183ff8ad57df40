/*
 * Shows DreamComments items as rows from item_dream_comment, each with avatar, nickname, date and
 * content, and passes a tapped comment to a listener. getView recycles rows through the view tag
 * and has AdviceHolder fill them. The holder's click handler calls the adapter's listener
 * directly, so setListener must be called before any comment count can be tapped.
 */
package me.melmedex.mobi.moudle.dreamworld.adapter;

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
import me.melmedex.mobi.moudle.dreamworld.bean.DreamComments;
import me.melmedex.mobi.utils.CommonUtils;
import me.melmedex.mobi.utils.StringUtils;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.widget.BaseViewHolder;

/**
 * 评论回复的列表数据
 */
public class DreamConmmentAdapter extends ArrayAdapter<DreamComments> {

    private Context context;
    LayoutInflater inflater;

    /**
     * Receives the comment whose comment-count view was tapped.
     */
    public interface InterfaceListener {
        public abstract void commit(DreamComments vo);
    }

    private InterfaceListener listener;

    public DreamConmmentAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_1);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AdviceHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_dream_comment, null);
            holder = new AdviceHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AdviceHolder) convertView.getTag();
        }
        holder.populateView(position, getItem(position));
        return convertView;
    }

    class AdviceHolder extends BaseViewHolder<DreamComments> {

        @InjectView(R.id.avatar_self)
        RoundedImageView avatar_self;
        @InjectView(R.id.dream_name)
        TextView dream_name;
        @InjectView(R.id.dream_date)
        TextView dream_date;
        @InjectView(R.id.comment_count)
        TextView comment_count;
        @InjectView(R.id.dream_content)
        TextView dream_content;

        public AdviceHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }

        /**
         * The parameter is final so the click handler below can capture it.
         */
        @Override
        public void populateView(int position, final DreamComments c) {

            Net.displayImage(c.getAvatar(), avatar_self, R.drawable.default_avatar80);
            dream_name.setText(c.getNickname());
            // The pattern gives year, month and day, each followed by its Chinese unit character,
            // then a 24-hour time.
            String date = StringUtils.getDate(c.getCreatedDate(), "yyyy年MM月dd日 HH:mm");
            dream_date.setText(date);

            // With no reply-to user name, the comment text is shown as is. Otherwise
            // CommonUtils.buildReplyDreamContent fills dream_content from the comment text, the
            // replied-to user's name, content and id, and the dream-division flag.
            if (StringUtils.isEmpty(c.getReplyToUserName())) {
                dream_content.setText(c.getContent());
            } else {
                CommonUtils.buildReplyDreamContent(dream_content, c.getContent(), c.getReplyToUserName(), c.getReplyToContent(),
                        c.getReplyToUserid(), c.getIsDreamDivision());
            }
            // The listener is set again on every populate, so a recycled row reports the comment
            // it shows now rather than the one it was built for.
            comment_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.commit(c);
                }
            });

        }
    }

    public void setListener(InterfaceListener listener) {
        this.listener = listener;
    }

}
