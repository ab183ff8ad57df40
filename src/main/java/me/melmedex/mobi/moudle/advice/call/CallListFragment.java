/*
 * Shows one tab of paged call records in a pull-to-refresh list: either the consultants for one
 * tag category, or the signed-in user's call history, chosen by the type argument. The refresh
 * layout drives loading: a refresh resets the page to 1 and replaces the adapter's rows, while a
 * load-more moves to the next page and appends to them. Each row can play a voice clip through the
 * shared audio player, start a web call, or open the consultant's detail screen. A fragment whose
 * tab loads no data up front starts its first refresh when it becomes visible to the user.
 */
package me.melmedex.mobi.moudle.advice.call;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.melmedex.audio.XAudioPlayer;
import me.melmedex.audio.XAudioPlayerHolder;
import me.melmedex.audio.XAudioPlayerListener;
import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.advice.WebcallHelper;
import me.melmedex.mobi.moudle.advice.bean.CallItemEntity;
import me.melmedex.mobi.moudle.advice.bean.CallTagEntity;
import me.melmedex.mobi.moudle.counselor.ui.CounselorDetailActivity;
import me.melmedex.mobi.moudle.loginandregister.ui.LoginActivity;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.StringUtils;
import me.melmedex.mobi.utils.ToastUtil;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;
import org.rentatra.framework.widget.refresh.RentaTraRefreshListener;

/**
 * Implements the refresh listener, so the refresh layout calls onRefresh and onLoad on this
 * fragment.
 */
public class CallListFragment extends Fragment implements RentaTraRefreshListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @InjectView(R.id.call_list)
    RecyclerView mCallList;
    @InjectView(R.id.call_list_refresh)
    RentaTraRefreshLayout mCallListRefresh;
    /**
     * Compared with CallFragment.TYPE_CALL to choose which endpoint and which request parameters
     * LoadData uses.
     */
    private int mType;

    private CallTagEntity mTag;
    private Context mContext;
    private MyItemRecyclerViewAdapter mAdapter;
    private int page = 1; //当前页数
    /**
     * Turns true only after a response with at least one row; until then, becoming visible starts
     * another refresh.
     */
    private boolean hasData = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for the network calls, toasts and audio player, which run after onCreate has
        // returned.
        mContext = getContext();
        if (getArguments() != null) {
            // Without arguments mTag stays null and mType stays 0.
            mTag = (CallTagEntity) getArguments().getParcelable(ARG_PARAM1);
            mType = getArguments().getInt(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_call_list, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        XAudioPlayerHolder audioPlayerHolder = XAudioPlayerHolder.getInstance(mContext);
        audioPlayerHolder.stopAll();
    }

    /**
     * Stores the tag and type in the arguments bundle so that onCreate can read them back when the
     * fragment is rebuilt.
     */
    public static CallListFragment newInstance(CallTagEntity tag, int type) {
        CallListFragment fragment = new CallListFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARAM1, tag);
        args.putInt(ARG_PARAM2, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The null check skips calls that come before onCreateView has bound the views or after
        // reset has cleared them; once any data has arrived, later visibility changes do not
        // reload.
        if (getUserVisibleHint() && !hasData && mCallListRefresh != null) {
            mCallListRefresh.startRefresh();
        }
    }

    /**
     * Runs once the views are bound, because it needs both the list and the refresh layout.
     */
    private void initView() {
        mCallList.setLayoutManager(new LinearLayoutManager(mContext));
        mCallList.setAdapter(mAdapter = new MyItemRecyclerViewAdapter());
        DividerLine dividerLine = new DividerLine(LinearLayoutManager.VERTICAL);
        // One-unit divider in opaque light gray (ARGB 0xFFDDDDDD) between rows.
        dividerLine.setSize(1);
        dividerLine.setColor(0xFFDDDDDD);
        mCallList.addItemDecoration(dividerLine);
        mCallListRefresh.setOnRefreshListener(this);

        // Only the tab with no tag, or with category key "ALL", loads at once; other tabs wait for
        // setUserVisibleHint.
        if (mTag == null || "ALL".equals(mTag.getTag_catg_key())) {
            mCallListRefresh.startRefresh();
        }
    }

    /**
     * Requests the current page and routes the rows into the adapter; isFresh says whether they
     * replace the list (refresh) or are appended (load-more).
     */
    private void LoadData(final boolean isFresh) {
        HashMap<String, Object> params = new HashMap<>();
        String url;
        // The call type lists consultants for the tag's category key and so needs a non-null mTag;
        // any other type loads the history of the signed-in account.
        if (mType == CallFragment.TYPE_CALL) {
            url = SystemConfig.BASEURL + "/consultant/loadWebcallConsultants";
            params.put("catgkey", mTag.getTag_catg_key());
        } else {
            url = SystemConfig.BASEURL + "/consultant/LoadWebcallHistory";
            params.put("userid", QJAccountUtil.getAccount().getUserid());
        }
        // page has already been set by onRefresh or onLoad before this call.
        params.put("page", page);

        Net.with(mContext)
                .fetch(url, params, new TypeToken<QjResult<List<CallItemEntity>>>() {
                        },
                        new QJNetUICallback<QjResult<List<CallItemEntity>>>(mContext) {
                            @Override
                            public void onError(Exception e, QjResult<List<CallItemEntity>> result, String requestFlag) {
                                super.onError(e, result, requestFlag);
                                // Rolls back the increment that onLoad made, so the next load-more
                                // asks for the same page again. For example, page 2 becomes 3 in
                                // onLoad; if that request fails, page returns to 2 and the next
                                // pull requests 3 once more.
                                if (!isFresh) {
                                    page--;
                                }
                        // The response can arrive after onDestroyView has nulled the binding, so
                        // the layout is only told to stop its spinners while it is still bound.
                        if (mCallListRefresh != null) {
                                    mCallListRefresh.finishRefresh();
                                    mCallListRefresh.finishLoading();
                        }
                            }

                            @Override
                            public void onSuccess(QjResult<List<CallItemEntity>> result, String url) {
                                super.onSuccess(result, url);
                                List<CallItemEntity> callItemEntities = result.getResults();
                                // An empty or missing page changes neither the rows nor hasData;
                                // the spinners below still stop.
                                if (callItemEntities != null && callItemEntities.size()>0) {
                                    hasData = true;
                                    // addAll clears the adapter first, so a refresh shows only
                                    // page 1.
                                    if (isFresh) {
                                        mAdapter.addAll(callItemEntities);
                                    } else {
                                        mAdapter.appendAll(callItemEntities);
                                    }
                                }
                        if (mCallListRefresh != null) {
                                    mCallListRefresh.finishRefresh();
                                    mCallListRefresh.finishLoading();
                        }
                            }
                        });
    }

    @Override
    public void onLoad() {
        // Advanced before the request so that LoadData sends the next page number.
        page++;
        LoadData(false);
    }

    @Override
    public void onRefresh() {
        // Restarting at page 1 keeps later load-more calls numbering from the refreshed list.
        page = 1;
        LoadData(true);
    }

    /**
     * Holds the rows in memory and binds each one to a row view; it is an inner class so it can
     * reach the fragment's context and resources.
     */
    public class MyItemRecyclerViewAdapter extends RecyclerView.Adapter<MyItemRecyclerViewAdapter.ViewHolder> {

        private List<CallItemEntity> mItemEntities = new ArrayList<>();

        public MyItemRecyclerViewAdapter() {
        }

        /**
         * Replaces the whole list; a null argument is ignored and leaves the current rows in
         * place.
         */
        public void addAll(List<CallItemEntity> callItemEntities) {
            if (callItemEntities != null) {
                mItemEntities.clear();
                mItemEntities.addAll(callItemEntities);
                this.notifyDataSetChanged();
            }
        }

        /**
         * Appends after the current rows; a null argument is ignored.
         */
        public void appendAll(List<CallItemEntity> callItemEntities) {
            if (callItemEntities != null) {
                mItemEntities.addAll(callItemEntities);
                this.notifyDataSetChanged();
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fragment_call_list_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            // Stores the entity on the holder so that its click handler acts on the row currently
            // shown.
            holder.mItem = mItemEntities.get(position);
            holder.mCallListItemAvatar.setImageURI(Uri.parse(holder.mItem.getAvatar()));
            // Call icon states: an online row ("1") in state "FREE" can be called and stays
            // clickable; an online row in any other state gets the calling icon; an offline row
            // gets the no-call icon. The last two are not clickable.
            if ("1".equals(holder.mItem.getIsOnline())) {
                if ("FREE".equals(holder.mItem.getWebcallState())) {
                    holder.mCallListItemCallState.setBackgroundResource(R.drawable.call_list_can_call);
                    holder.mCallListItemCallState.setClickable(true);
                }
                else {
                    holder.mCallListItemCallState.setBackgroundResource(R.drawable.call_list_calling);
                    holder.mCallListItemCallState.setClickable(false);
                }
            } else {
                holder.mCallListItemCallState.setBackgroundResource(R.drawable.call_list_no_call);
                holder.mCallListItemCallState.setClickable(false);
            }
            // The voice button only appears when the row has an audio address.
            if (StringUtils.isEmpty(holder.mItem.getAudio())) {
                holder.mCallListItemVoice.setVisibility(View.GONE);
            } else {
                holder.mCallListItemVoice.setVisibility(View.VISIBLE);
            }
            holder.mCallListItemLocation.setText(holder.mItem.getCity());
            holder.mCallListItemName.setText(holder.mItem.getNickname());
            holder.mCallListItemLevel.setText(holder.mItem.getQualification());
            // The selected state and the label both follow the same online flag.
            holder.mCallListItemOnlineState.setSelected("1".equals(holder.mItem.getIsOnline()));
            holder.mCallListItemOnlineState.setText("1".equals(holder.mItem.getIsOnline()) ? "在线" : "离线");
            holder.mCallListItemTag.setText(holder.mItem.getCatgs());
            holder.mCallListItemContent.setText(holder.mItem.getSlogan());
            // Price and call count are put into format strings from resources, so their
            // placeholders must match these values.
            String moneyStr = getResources().getString(R.string.call_list_item_money);
            String money = String.format(moneyStr, holder.mItem.getWebcallPrice());
            holder.mCallListItemMoney.setText(money);

            String timeStr = getResources().getString(R.string.call_list_item_times);
            String time = String.format(timeStr, holder.mItem.getWebcallCnt());
            holder.mCallListItemTimes.setText(time);
        }

        /**
         * Opens the consultant detail screen with the consultant's user id and a marker that the
         * request comes from this list.
         */
        private void gotoCounselorDetail(CallItemEntity entity) {
            Bundle b = new Bundle();
            b.putString("counselorid", entity.getUserid());
            b.putInt(SystemConfig.REQUST_CODE, SystemConfig.COME_FROM_ADVICE);
            IntentHelper.getInstance(mContext).gotoActivity(CounselorDetailActivity.class, b, SystemConfig.COME_FROM_ADVICE);
        }

        /**
         * Toggles playback of the row's audio: a clip that is playing is stopped, any other is
         * started. The animation starts when playback begins and stops when it ends, and a failed
         * download only shows a toast.
         */
        private void playAudio(CallItemEntity entity, final AnimationDrawable drawable) {
            XAudioPlayerHolder audioPlayerHolder = XAudioPlayerHolder.getInstance(mContext);
            // The player comes from the shared holder keyed by the audio address, and onDestroy
            // stops the same holder's players.
            XAudioPlayer player = audioPlayerHolder.getPlayer(mContext, entity.getAudio(), new XAudioPlayerListener() {
                @Override
                public void onDownloadSuccess() {
                }

                @Override
                public void onDownloadFailed(Exception e, File file) {
                    ToastUtil.showToast(mContext, "语音下载失败，请检查网络！");
                }

                @Override
                public void onStartPlay(MediaPlayer player) {
                    drawable.start();
                }

                @Override
                public void onPlaying() {

                }

                @Override
                public void onPause() {

                }

                @Override
                public void onStop() {
                    drawable.stop();
                }
            });
            if (player.isPlaying()) {
                player.stop();
            } else {
                player.play();
            }
        }

        @Override
        public int getItemCount() {
            return mItemEntities.size();
        }

        /**
         * Handles clicks on the voice button, the call icon and the row itself.
         */
        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            @InjectView(R.id.call_list_item_avatar)
            SimpleDraweeView mCallListItemAvatar;
            @InjectView(R.id.call_list_item_voice)
            ImageView mCallListItemVoice;
            @InjectView(R.id.call_list_item_location)
            TextView mCallListItemLocation;
            @InjectView(R.id.call_list_item_call_state)
            ImageView mCallListItemCallState;
            @InjectView(R.id.call_list_item_name)
            TextView mCallListItemName;
            @InjectView(R.id.call_list_item_level)
            TextView mCallListItemLevel;
            @InjectView(R.id.call_list_item_online_state)
            TextView mCallListItemOnlineState;
            @InjectView(R.id.call_list_item_tag)
            TextView mCallListItemTag;
            @InjectView(R.id.call_list_item_content)
            TextView mCallListItemContent;
            @InjectView(R.id.call_list_item_money)
            TextView mCallListItemMoney;
            @InjectView(R.id.call_list_item_times)
            TextView mCallListItemTimes;
            public CallItemEntity mItem;

            public ViewHolder(View view) {
                super(view);
                ButterKnife.inject(this, view);
                // The holder listens on the two child controls and on the row; onClick tells them
                // apart by view id.
                mCallListItemCallState.setOnClickListener(this);
                mCallListItemVoice.setOnClickListener(this);
                view.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.call_list_item_voice:
                        // The voice button's drawable must be an AnimationDrawable, or this cast
                        // throws.
                        playAudio(mItem, (AnimationDrawable)mCallListItemVoice.getDrawable());
                        break;
                    case R.id.call_list_item_call_state:
                        // A user who is not logged in is sent to the login screen and no call is
                        // started.
                        if (!QJAccountUtil.checkAuth()) {
                            ToastUtil.showToast(mContext, "请先登录");
                            IntentHelper.getInstance(mContext).gotoActivity(LoginActivity.class);
                            break;
                        }
                        // The host activity must be a QjActivity for this cast; the call goes from
                        // the current user to the row's consultant at the row's listed price.
                        WebcallHelper.startCall((QjActivity) getContext(), QJAccountUtil.getUserId(getContext()), mItem.getUserid(), "talk", mItem.getWebcallPrice());
                        break;
                    // Any other id, which is the row view itself, opens the detail screen.
                    default:
                        gotoCounselorDetail(mItem);
                }
            }
        }
    }
}
