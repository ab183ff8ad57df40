/*
 * Feeds a RecyclerView with listener avatars, one row per ListenersEntity, and each row shows only
 * that entity's avatar URL in a SimpleDraweeView. setData replaces the list and appendData adds to
 * its end. Both ignore null input and redraw the whole list through notifyDataSetChanged. Each
 * ViewHolder gets its image field through ButterKnife when it is created, and onBindViewHolder
 * reads the item at the bound position.
 */
package me.melmedex.mobi.moudle.radio.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import me.melmedex.mobi.R;
import me.melmedex.mobi.moudle.radio.entity.RadioListener.ListenersEntity;

public class ListenersAdapter extends RecyclerView.Adapter<ListenersAdapter.ViewHolder> {
    private Context mContext;
    /**
     * The constructor creates this as an empty list, so setData and appendData can clear it or add
     * to it from the first call. getItemCount reports its size.
     */
    private List<ListenersEntity> mList = null;

    public void setData(List<ListenersEntity> list) {
        if (list != null) {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void appendData(List<ListenersEntity> list) {
        if (list != null) {
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }


    private ListenersEntity getItem(int position) {
        return mList.get(position);
    }

    public ListenersAdapter(Context context) {
        this.mContext = context;
        mList = new ArrayList<ListenersEntity>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.radio_live_tourist_list_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // The raw avatar string from the entity is parsed as a URI and handed to the image view,
        // which loads it.
        viewHolder.mRoundedImageView.setImageURI(Uri.parse(getItem(i).getAvatar()));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.radio_live_tourist_icon)
        SimpleDraweeView mRoundedImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);

        }


    }

}
