/*
 * Shows the room's hosts as a ListView whose rows show an avatar, a nickname, a talking indicator
 * and a camera icon. setData replaces the rows. updateTalkingState and updateCameraState change
 * flags on the held Host objects in place and then refresh the adapter, which rebinds each row
 * through its ViewHolder. Row taps go to the registered listener.
 */
package me.melmedex.mobi.moudle.radio.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.melmedex.mobi.R;
import me.melmedex.mobi.moudle.radio.entity.RadioDetail;

import org.rentatra.framework.widget.BaseViewHolder;

public class RadioLiveHostView extends LinearLayout implements AdapterView.OnItemClickListener {

    private Context mContext;

    private ListView mListView;

    /**
     * The adapter holds the same Host objects as this list. That is why flag changes made by the
     * update methods appear after notifyDataSetChanged.
     */
    private List<RadioDetail.Host> mHost;

    private ListAdapter mListAdapter;
    private OnHostViewItemClickListener mlistener;

    public RadioLiveHostView(Context context) {
        super(context);
        init(context);
    }

    public RadioLiveHostView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RadioLiveHostView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * Clearing before addAll replaces the rows instead of appending to them.
     */
    public void setData(List<RadioDetail.Host> host) {
        mHost = host;
        mListAdapter.clear();
        mListAdapter.addAll(mHost);
        mListAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the list passed to setData itself, not a copy.
     */
    public List<RadioDetail.Host> getHostList() {
        return mHost;
    }

    /**
     * 更新当前的说话状态
     * @param ids      那些id开启或关闭了说话
     * @param isTalking true 为开启，false 为关闭
     */
    public void updateTalkingState(String[] ids, boolean isTalking){
        for (RadioDetail.Host host : mHost){
            // ids may come in any order. Hosts not listed keep their current state.
            int index = Arrays.asList(ids).indexOf(String.valueOf(host.getUserid()));
            // Matching uses the userid as a string, so userid 42 matches "42". An empty ids array
            // changes nothing.
            if (index >= 0){
                host.setIsTalking(isTalking);
            }
        }
        mListAdapter.notifyDataSetChanged();
    }

    /**
     * 更新摄像头开关
     */
    public void updateCameraState(String[] ids, boolean isCameraOn){
        for (RadioDetail.Host host : mHost){
            // ids may come in any order, as in updateTalkingState.
            int index = Arrays.asList(ids).indexOf(String.valueOf(host.getUserid()));
            // Same matching as updateTalkingState, applied to the camera flag.
            if (index >= 0){
                host.setIsCameraOn(isCameraOn);
            }
        }
        mListAdapter.notifyDataSetChanged();
    }

    public void setOnHostViewItemClickListener(OnHostViewItemClickListener listener) {
        mlistener = listener;
    }

    private void init(Context context) {
        mContext = context;
        // Inflates into this view, so the ListView becomes a descendant and findViewById can reach
        // it.
        LayoutInflater.from(context).inflate(R.layout.radio_live_host_view, this);
        mListView = (ListView) findViewById(R.id.radio_live_host_list);

        mHost = new ArrayList<>();
        mListAdapter = new ListAdapter(mContext);
        mListView.setAdapter(mListAdapter);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RadioDetail.Host host = (RadioDetail.Host) parent.getAdapter().getItem(position);
        // A listener must be registered with setOnHostViewItemClickListener before any row is
        // tapped.
        mlistener.onHostViewItemClick(host);
    }

    class ListAdapter extends ArrayAdapter<RadioDetail.Host> {

        private LayoutInflater inflater;
        private Context context;

        public ListAdapter(Context context) {
            super(context, android.R.layout.simple_list_item_1);
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        /**
         * Recycles convertView and keeps the ViewHolder in its tag, so each row view is inflated
         * and bound once and then only repopulated.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.radio_live_host_view_item, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.populateView(position, getItem(position));
            return convertView;
        }

        class ViewHolder extends BaseViewHolder<RadioDetail.Host> {

            @InjectView(R.id.radio_live_host_view_avatar)
            SimpleDraweeView mRadioLiveHostViewAvatar;
            @InjectView(R.id.radio_live_host_view_voice)
            ImageView mRadioLiveHostViewVoice;
            @InjectView(R.id.radio_live_host_camera_icon)
            ImageView radioLiveHostCameraIcon;
            @InjectView(R.id.radio_live_host_view_lab)
            TextView mRadioLiveHostViewLab;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.inject(this, itemView);
                // Forces a square avatar.
                mRadioLiveHostViewAvatar.setAspectRatio(1);
            }

            @Override
            public void populateView(int position, RadioDetail.Host item) {
                mRadioLiveHostViewAvatar.setImageURI(Uri.parse(item.getAvatar()));
                mRadioLiveHostViewLab.setText(item.getNickname());
                if (item.isTalking()){
                    // The voice image's drawable must be an AnimationDrawable. It is started while
                    // the host is talking, and the view is hidden otherwise.
                    AnimationDrawable drawable = (AnimationDrawable) mRadioLiveHostViewVoice.getDrawable();
                    drawable.start();
                    mRadioLiveHostViewVoice.setVisibility(View.VISIBLE);
                } else{
                    mRadioLiveHostViewVoice.setVisibility(View.GONE);
                }

                if (item.isCameraOn()){
                    radioLiveHostCameraIcon.setVisibility(View.VISIBLE);
                } else{
                    radioLiveHostCameraIcon.setVisibility(View.GONE);
                }
            }
        }
    }

    public interface OnHostViewItemClickListener {
        void onHostViewItemClick(RadioDetail.Host host);
    }
}
