/*
 * Shows the live room's chat feed, where each RadioMsgEntity becomes one TextView row whose text
 * getColorValue builds from the message code, the sender's nickname and the content. setData
 * appends a single message and notifies only that insertion. setDatas replaces the whole list on
 * non-null input and redraws everything. The message code picks both the layout of the line and
 * its colors, which are read from color resources. Codes that getColorValue does not format end up
 * as empty text.
 */
package me.melmedex.mobi.moudle.radio.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;
import java.util.List;

import me.melmedex.mobi.R;
import me.melmedex.mobi.moudle.radio.entity.RadioMsgEntity;

public class RadioMsgAdapter extends RecyclerView.Adapter<RadioMsgAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Created once from the constructor's context and reused for every row that gets inflated.
     */
    private LayoutInflater inflater;
    private List<RadioMsgEntity> mList = null;

    /**
     * Appends the message at the end, then reports the new last index. For example, with 3
     * messages held the list grows to 4 and position 3 is announced as inserted.
     */
    public void setData(RadioMsgEntity item) {
        mList.add(item);
        notifyItemInserted(getItemCount() - 1);
    }

    public void setDatas(List<RadioMsgEntity> items) {
        if (items != null) {
            mList.clear();
            mList.addAll(items);
            notifyDataSetChanged();
        }
    }

    public RadioMsgAdapter(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
        mList = new ArrayList<RadioMsgEntity>();
    }


    private RadioMsgEntity getItem(int position) {
        return mList.get(position);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.radio_live_msg_item_v2, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The message code alone decides the formatting. getNikeName and getContent supply the two
        // text parts.
        holder.text.setText(getColorValue(getItem(position).getMsgCode(),
                getItem(position).getNikeName(), getItem(position).getContent()));

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.radio_live_msg_item_content)
        TextView text;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Builds one message's styled text. Each formatted branch returns early, and every branch that
     * only sets contentStr falls through to the final return of an empty string.
     */
    private SpannableString getColorValue(String msgCode, String userName, String content) {
        SpannableStringBuilder style = null;
        String nickname;
        SpannableString nicknameStr = null;
        SpannableString contentStr = null;
        int color1, color2;
        /**
         * 10000 普通文字
         * 10032 进入直播间
         * 10036 赠送礼物
         * 10039 点赞
         * 10041 系统消息
         * 其他消息显示为空
         */
        if ("10000".equals(msgCode) || "10040".equals(msgCode)) {//普通弹幕消息
            // Codes 10000 and 10040 share this layout: the nickname plus a colon in the nickname
            // color, then the content in the text-message color. For userName Ann and content hi,
            // "Ann:" covers [0,4) and "hi" covers [4,6).
            style = new SpannableStringBuilder();
            nickname = userName + ":";
            // Context.getColor exists only from API 23 (M), so older releases read the same color
            // through Resources.getColor.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                color1 = this.mContext.getColor(R.color.radio_live_txt_msg_nickname);
                color2 = this.mContext.getColor(R.color.radio_live_txt_msg);
            } else {
                color1 = this.mContext.getResources().getColor(R.color.radio_live_txt_msg_nickname);
                color2 = this.mContext.getResources().getColor(R.color.radio_live_txt_msg);
            }
            style.append(nickname).append(content);
            style.setSpan(new ForegroundColorSpan(color1), 0, nickname.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            // The end index equals the full length of the built text, so the second span reaches
            // the last character.
            style.setSpan(new ForegroundColorSpan(color2), nickname.length(), nickname.length() + content.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            return SpannableString.valueOf(style);
        } else if ("10032".equals(msgCode)) {//进入直播间
            // Entry notices ignore the content argument. They show the fixed text 进入直播间 after the
            // colored nickname, and that text keeps the default color.
            style = new SpannableStringBuilder();
            nickname = userName + ":";
            nicknameStr = new SpannableString(nickname);
            contentStr = new SpannableString("进入直播间");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                color1 = this.mContext.getColor(R.color.radio_live_txt_msg_nickname);
            } else {
                color1 = this.mContext.getResources().getColor(R.color.radio_live_txt_msg_nickname);
            }
            nicknameStr.setSpan(new ForegroundColorSpan(color1), 0, nickname.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            return SpannableString.valueOf(style.append(nicknameStr).append(contentStr));
        } else if ("10033".equals(msgCode)) {
            // 10033 and 10034 here, like 10037 and 10038 below, get empty text, which the last
            // statement returns.
            contentStr = new SpannableString("");
        } else if ("10034".equals(msgCode)) {
            contentStr = new SpannableString("");
        } else if ("10036".equals(msgCode)) {//赠送礼物
            // Gift messages color the nickname and the whole content separately, with the content
            // in the gift color. For example, "Ann:" appears in the nickname color, followed by
            // the gift text in the gift color.
            style = new SpannableStringBuilder();
            nickname = userName + ":";
            nicknameStr = new SpannableString(nickname);
            contentStr = new SpannableString(content);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                color1 = this.mContext.getColor(R.color.radio_live_txt_msg_nickname);
                color2 = this.mContext.getColor(R.color.radio_live_gift_msg);
            } else {
                color1 = this.mContext.getResources().getColor(R.color.radio_live_txt_msg_nickname);
                color2 = this.mContext.getResources().getColor(R.color.radio_live_gift_msg);
            }
            nicknameStr.setSpan(new ForegroundColorSpan(color1), 0, nickname.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            contentStr.setSpan(new ForegroundColorSpan(color2), 0, content.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            return SpannableString.valueOf(style.append(nicknameStr).append(contentStr));
        } else if ("10037".equals(msgCode) || "10038".equals(msgCode)) {
            contentStr = new SpannableString("");
        } else if ("10039".equals(msgCode)) {//点赞
            // Like messages use the gift layout, but the content takes the like color.
            style = new SpannableStringBuilder();
            nickname = userName + ":";
            nicknameStr = new SpannableString(nickname);
            contentStr = new SpannableString(content);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                color1 = this.mContext.getColor(R.color.radio_live_txt_msg_nickname);
                color2 = this.mContext.getColor(R.color.radio_live_like_msg);
            } else {
                color1 = this.mContext.getResources().getColor(R.color.radio_live_txt_msg_nickname);
                color2 = this.mContext.getResources().getColor(R.color.radio_live_like_msg);
            }
            nicknameStr.setSpan(new ForegroundColorSpan(color1), 0, nickname.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            contentStr.setSpan(new ForegroundColorSpan(color2), 0, content.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            return SpannableString.valueOf(style.append(nicknameStr).append(contentStr));
        } else if ("10041".equals(msgCode)) {//系统消息
            // System messages rebuild the content as name:content and color the whole string in
            // the system color, so the sender gets no separate nickname color. For example, Sys
            // and hi give "Sys:hi", colored over [0,6).
            content = userName + ":" + content;
            contentStr = new SpannableString(content);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                color1 = this.mContext.getColor(R.color.radio_live_sys_msg);
            } else {
                color1 = this.mContext.getResources().getColor(R.color.radio_live_sys_msg);
            }
            contentStr.setSpan(new ForegroundColorSpan(color1), 0, content.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            return contentStr;
        } else {
            // Any code not listed above ends up here, and so does a null msgCode, because equals
            // called on a literal returns false for null instead of throwing.
            contentStr = new SpannableString("");
        }

        return contentStr;
    }
}
