/*
 * Shows system messages in a list, one row per message with its text and a short timestamp.
 * getView inflates a row only when no recycled view is offered, and it attaches a new holder as
 * that view's tag. A recycled row reuses the holder in its tag. populateView then writes the item
 * at that position into the holder.
 */
package me.melmedex.mobi.moudle.systemessage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import me.melmedex.mobi.R;
import me.melmedex.mobi.moudle.chat.bean.Message;

import org.rentatra.framework.utils.TimeUtils;
import org.rentatra.framework.widget.BaseViewHolder;

public class SystemMessageAdapter extends ArrayAdapter<Message> {

    LayoutInflater inflater;
    Context        context;

    public SystemMessageAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_1);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SystemMessageViewHolder viewholder;
        if (convertView == null) {
            // Inflated without a parent, so the layout parameters on the row's root element in the
            // XML are not applied.
            convertView = inflater.inflate(R.layout.systemmessage_item, null);
            viewholder = new SystemMessageViewHolder(convertView, context);
            // bind the viewholder with converview
            convertView.setTag(viewholder);
        } else {
            // The cast holds because each row this adapter inflates gets a SystemMessageViewHolder
            // as its tag above.
            viewholder = (SystemMessageViewHolder) convertView.getTag();
        }

        viewholder.populateView(position, getItem(position));
        return convertView;
    }

    class SystemMessageViewHolder extends BaseViewHolder<Message> {
        @InjectView(R.id.systemmessage_content)
        TextView systemmessage_content;
        @InjectView(R.id.systemmessage_time)
        TextView systemmessage_time;

        Context  context;
        /**
         * The views are injected in the constructor, so populateView can assume both text views
         * are set.
         */
        public SystemMessageViewHolder(View view, Context context) {
            super(view);
            this.context = context;
            ButterKnife.inject(this, view);

        }

        @Override
        public void populateView(int position, Message item) {
            systemmessage_content.setText(item.getContent());
            // createdDate must parse as a long. A null or empty value leaves the time blank; a
            // non-numeric value makes Long.parseLong throw, and the row is not drawn.
            if (TextUtils.isEmpty(item.getCreatedDate())) {
                systemmessage_time.setText("");
            } else {
                // The value is passed as a long with the pattern MM-dd HH:mm, so the row shows
                // month, day, hour and minute but no year.
                systemmessage_time.setText(TimeUtils.getStrTimewithFormat(
                        Long.valueOf(Long.parseLong(item.getCreatedDate())), "MM-dd HH:mm"));
            }
        }
    }
}
