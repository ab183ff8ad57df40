/*
 * Lists room members in a RecyclerView, with one row each showing the avatar, nickname, a
 * gift-count line and a button. Rows bind from a list of ListenersEntity. Each holder keeps the
 * entity bound to it last, so a press on the row's button passes that entity to the
 * OnclickListener set through setOnclickListener. addData replaces the list and appendData extends
 * it, and neither one notifies the view. The adapter also supplies the paint for a
 * FlexibleDividerDecoration.
 */
package me.melmedex.mobi.moudle.radio.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;

import java.util.ArrayList;
import java.util.List;

import me.melmedex.mobi.R;
import me.melmedex.mobi.moudle.radio.entity.RadioListener.ListenersEntity;

public class RadioMemberAdapter extends RecyclerView.Adapter<RadioMemberAdapter.ViewHolder> implements FlexibleDividerDecoration.PaintProvider {
    private List<ListenersEntity> data;
    private Context mContext;
    /**
     * Read on each button press, so it has to be set through setOnclickListener before any row can
     * be clicked.
     */
    private OnclickListener mOnClickListener;

    public RadioMemberAdapter(Context context) {
        this.mContext = context;
        data = new ArrayList<>();
    }

    public interface OnclickListener {
       public void onClick(ListenersEntity mListener);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @InjectView(R.id.radio_live_member_avatar)
        SimpleDraweeView radioLiveMemberAvatar;
        @InjectView(R.id.radio_live_member_name)
        TextView radioLiveMemberName;
        @InjectView(R.id.radio_live_member_gift)
        TextView radioLiveMemberGift;
        @InjectView(R.id.radio_live_member_btn)
        Button radioLiveMemberBtn;
        /**
         * Holds the entity bound last. onBindViewHolder reassigns it each time the holder is
         * reused, so a click reports the row currently shown.
         */
        ListenersEntity mListener;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            radioLiveMemberBtn.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.radio_live_member_btn:
                    Log.d("ViewHolder", mListener.getUserid());
                    mOnClickListener.onClick(mListener);
                    break;
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.radio_live_members_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.radioLiveMemberAvatar.setImageURI(Uri.parse(getItem(position).getAvatar()));
        holder.radioLiveMemberName.setText(getItem(position).getNickname());

        // Spaces pad the count so it stands apart from the words around it. For example, a count
        // of 5 gives " 5 " and the full line 贡献 5 礼物.
        String giftNum=" "+getItem(position).getGiftCnt()+" ";
        SpannableStringBuilder builder=new SpannableStringBuilder();
        builder.append("贡献").append(giftNum).append("礼物");
        //高亮显示变色的字体
        ForegroundColorSpan redSpan=new ForegroundColorSpan(0xFFFC8196);
        // The span runs from index 3 to giftNum.length()+2. With " 5 " that is [3,5), which colors
        // the digit and the space after it. A count of 12 gives " 12 " and [3,6), so the end moves
        // out as the count gets longer.
        builder.setSpan(redSpan,3,giftNum.length()+2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        holder.radioLiveMemberGift.setText(builder);

        holder.mListener = getItem(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    private ListenersEntity getItem(int position) {
        return data.get(position);
    }

    /**
     * Replaces the contents when given a non-null list. It does not call notifyDataSetChanged, so
     * the view redraws only when something else notifies it.
     */
    public void addData(List<ListenersEntity> data) {
        if (data != null) {
            this.data.clear();
            this.data.addAll(data);
        }
    }

    public void appendData(List<ListenersEntity> data) {
        if (data != null) {
            this.data.addAll(data);
        }
    }
    public void setOnclickListener(OnclickListener onclickListener){
        mOnClickListener=onclickListener;
    }

    /**
     * Returns the same 2-pixel white paint for every divider, whatever the position.
     */
    @Override
    public Paint dividerPaint(int position, RecyclerView parent) {
        Paint paint = new Paint();
        paint.setColor(0xffffffff);
        paint.setStrokeWidth(2);
        return paint;
    }
}
