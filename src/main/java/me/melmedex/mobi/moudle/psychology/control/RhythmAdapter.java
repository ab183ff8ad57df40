/*
 * Supplies the small icon views for the card strip, one per Card, sized from an item width set by
 * the caller. The adapter works on its own copy of the card list. Each call to getView builds a
 * fresh view with nested sizes: the outer item, an inner box inset by twice the icon margin, and a
 * square icon inset again. The icon image is loaded through Net.
 */
package me.melmedex.mobi.moudle.psychology.control;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import me.melmedex.mobi.R;
import me.melmedex.mobi.moudle.psychology.bean.Card;

import org.rentatra.framework.network.Net;

public class RhythmAdapter extends BaseAdapter {
    private List<Card> mCardList;
    private float itemWidth;
    private LayoutInflater mInflater;
    private Context mContext;

    /**
     * The cards are copied into a new list, so later changes to the caller's list do not change
     * getCount. With a null context no inflater is created, and getView cannot run.
     */
    public RhythmAdapter(Context context, List<Card> cardList) {
        this.mContext = context;
        mCardList = new ArrayList<>();
        mCardList.addAll(cardList);
        if (context != null) {
            mInflater = LayoutInflater.from(context);
        }
    }

    @Override
    public int getCount() {
        return mCardList.size();
    }

    @Override
    public Object getItem(int position) {
        return mCardList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable if the list order changes.
        return position;
    }

    /**
     * Until this is called itemWidth is 0, and getView produces zero-width items with a zero-size
     * icon.
     */
    public void setItemWidth(float width) {
        itemWidth = width;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The passed convertView is ignored and a new view is inflated on every call, so recycled
        // views are never reused.
        convertView = (RelativeLayout) mInflater.inflate(R.layout.adapter_rhythm_icon, null);
        convertView.setLayoutParams(new RelativeLayout.LayoutParams((int) itemWidth, mContext.getResources().getDimensionPixelSize(R.dimen.rhythm_item_height)));
        // The item starts shifted down by its own width in pixels; any later movement of it
        // happens outside this adapter.
        convertView.setTranslationY(itemWidth);
        RelativeLayout relativeLayout = (RelativeLayout) ((RelativeLayout) convertView).getChildAt(0);
        int relativeLayoutWidth = (int) itemWidth - mContext.getResources().getDimensionPixelSize(R.dimen.rhythm_icon_margin) * 2;
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(relativeLayoutWidth, mContext.getResources().getDimensionPixelSize(R.dimen.rhythm_item_height)
                - mContext.getResources().getDimensionPixelSize(R.dimen.rhythm_icon_margin) * 2));
        ImageView imageIcon = (ImageView) ((RelativeLayout) convertView).findViewById(R.id.image_icon);
        int iconSize = relativeLayoutWidth - mContext.getResources().getDimensionPixelSize(R.dimen.rhythm_icon_margin) * 2;
        ViewGroup.LayoutParams params = imageIcon.getLayoutParams();
        params.width = iconSize;
        params.height = iconSize;
        imageIcon.setLayoutParams(params);
        // getIcon appends the thumbnail suffix, and the drawable is shown while the image loads or
        // if it fails.
        Net.displayImage(mCardList.get(position).getIcon(), imageIcon, R.drawable.chat_msg_addattachments_picture_pre);
        return convertView;
    }
}
