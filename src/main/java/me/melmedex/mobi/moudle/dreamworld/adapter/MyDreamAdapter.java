/*
 * Shows a user's own dreams as list rows and lets each row delete its dream on the server. getView
 * inflates item_dream only when no row is recycled, stores an AdviceHolder as the view tag and
 * hands the current Dream to populateView. populateView fills the date, text and comment count and
 * wires the delete icon. Tapping delete posts the user id and dream id to the delete endpoint, and
 * only a successful response removes the Dream from the adapter's list and redraws it.
 */
package me.melmedex.mobi.moudle.dreamworld.adapter;

import android.content.Context;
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
import com.makeramen.RoundedImageView;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.moudle.dreamworld.bean.Dream;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.StringUtils;
import me.melmedex.mobi.utils.ToastUtil;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.utils.TimeUtils;
import org.rentatra.framework.widget.BaseViewHolder;

/**
 * Backed by ArrayAdapter's own list, so remove in the delete callback changes the same list that
 * getView reads through getItem.
 */
public class MyDreamAdapter extends ArrayAdapter<Dream> {
    private Context context;
    LayoutInflater inflater;

    public MyDreamAdapter(Context context) {
        // The built-in layout id is never inflated here because getView is overridden and inflates
        // item_dream itself.
        super(context, android.R.layout.simple_list_item_1);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AdviceHolder holder;
        // A null convertView means no recycled row exists, so a new row and holder are built and
        // cached in the tag; otherwise the tag's holder is reused, which requires every view
        // handed back to come from this method.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.item_dream, null);
            holder = new AdviceHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AdviceHolder) convertView.getTag();
        }
        holder.populateView(position, getItem(position));
        return convertView;
    }

    /**
     * Inner class, so its callbacks can use the adapter's context and call remove on the enclosing
     * adapter.
     */
    class AdviceHolder extends BaseViewHolder<Dream> {
        @InjectView(R.id.dream_date)
        TextView dream_date;
        @InjectView(R.id.delete_dream)
        ImageView delete_dream;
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

        public AdviceHolder(View moodView) {
            super(moodView);
            // Fills the annotated fields from moodView; they must be set before populateView
            // touches them.
            ButterKnife.inject(this, moodView);
        }

        // createdDate is in seconds; falls back to the current time when it can't be parsed
        String getDate(String createdDate) {
            String result = "";

            try {
                // Example: "1500000000" becomes 1500000000000 ms and is formatted as month/day
                // hour:minute; null or non-numeric text throws in parseLong and lands in the
                // catch.
                long date = Long.parseLong(createdDate);
                result = TimeUtils.getStrTimewithFormat(1000L * date, "MM/dd HH:mm");
            } catch (Exception e) {
                result = TimeUtils.getStrTimewithFormat(new Date().getTime(), "MM/dd HH:mm");
            }
            return result;
        }

        @Override
        public void populateView(int position, final Dream item) {

            String time = getDate(item.getCreatedDate());
            dream_date.setText(time);
            dream_content.setText(item.getContent());
            // A count that StringUtils.isEmpty reports as empty shows "0" instead of a blank
            // field.
            if (StringUtils.isEmpty(item.getCommentCnt())) {
                comment_count.setText("0");
            } else {
                comment_count.setText(item.getCommentCnt());
            }

            // A new listener is set on every bind so a recycled row deletes the Dream it currently
            // shows, not the one it was first built for.
            delete_dream.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The toast appears on tap, before the request is sent, whether or not the
                    // delete later succeeds.
                    ToastUtil.showToast(context, "删除此梦");
                    deleteDream(item);
                }
            });
        }

        /**
         * Sends the request and returns at once; the row disappears only later, inside onSuccess.
         */
        private void deleteDream(final Dream dream) {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("userid", QJAccountUtil.getUserId(context));
            params.put("dreamId", dream.getId());
            final String url = SystemConfig.BASEURL + "/dream/deletedream";
            Net.with(context).fetch(url, params,
                    new TypeToken<QjResult<List<Dream>>>() {
                    },
                    new QJNetUICallback<QjResult<List<Dream>>>(context) {

                        @Override
                        public void onSuccess(QjResult<List<Dream>> res, String url) {

                            super.onSuccess(res, url);
                            // Removes the exact Dream instance captured when the row was bound,
                            // then redraws the list.
                            MyDreamAdapter.this.remove(dream);
                            MyDreamAdapter.this.notifyDataSetChanged();
                        }

                        @Override
                        public void onCompleted(Exception e, QjResult<List<Dream>> obj) {
                            super.onCompleted(e, obj);
                        }

                        @Override
                        public void onError(Exception e, QjResult<List<Dream>> obj) {
                            super.onError(e, obj);
                        }
                    });

        }

    }
}
