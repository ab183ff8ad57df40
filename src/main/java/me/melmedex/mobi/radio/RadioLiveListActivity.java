/*
 * Shows a paged list of live broadcasts and opens one when its row is tapped. onCreate binds the
 * views, and init sets up the adapter and the click handler before loadData fetches the first
 * page. Pull-to-refresh and load-more both go through loadLiveListData, which posts the user id
 * and a page number, then replaces or extends the adapter's list. The page field is shared state:
 * it holds the last page loaded and moves only after a successful response. A tap logs an
 * analytics event, checks camera and microphone permission, then starts RadioLiveActivity with the
 * room and user ids.
 */
package me.melmedex.mobi.radio;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.moudle.NoPermissionActivity;
import me.melmedex.mobi.radio.entity.RadioLiveListItem;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.Utils;

import org.rentatra.framework.helper.FontHelper;
import org.rentatra.framework.network.Net;
import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;
import org.rentatra.framework.widget.refresh.RentaTraRefreshListener;

/**
 * 直播列表 Activity
 */
public class RadioLiveListActivity extends QjActivity implements RentaTraRefreshListener {

    /**
     * Set to this activity in init. It serves as the context for network calls, analytics and the
     * adapter, so it is null until init runs.
     */
    private Context mContext;

    @InjectView(R.id.radio_live_list)
    RecyclerView mRecyclerView;
    @InjectView(R.id.radio_live_list_refresh)
    RentaTraRefreshLayout mRadioLiveListRefresh;
    private ListAdapter mListAdapter;
    /**
     * Last page loaded successfully. It starts at 1, a refresh resets it to 1, and each load-more
     * adds one. A failed request leaves it unchanged, so a retry asks for the same page again.
     */
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio_live_list);
        ButterKnife.inject(this);
        init();
        // The first fetch counts as a refresh, so it replaces the empty list and sets page to 1.
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end, and session resume and pause, are reported as pairs with onPause,
        // keyed by the inherited TAG.
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(mContext);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(mContext);
    }

    private void loadData() {
        loadLiveListData(true);
    }

    /**
     * 获取直播列表
     */
    private void loadLiveListData(final boolean isRefresh) {
        // The user id is posted with page 1 on a refresh, or the page after the last one loaded on
        // a load more. isRefresh decides whether the response replaces or extends the list.
        String url = SystemConfig.BASEURL + "/multimedia/loadLiveList";

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userid", QJAccountUtil.getAccount().getUserid());
        // Example: after two load-mores page is 3, so the next load-more sends 4 and a refresh
        // sends 1.
        map.put("page", isRefresh ? 1 : page + 1);
        Net.with(mContext).fetch(url, map, new TypeToken<QjResult<List<RadioLiveListItem>>>() {
        }, new QJNetUICallback<QjResult<List<RadioLiveListItem>>>(mContext) {
            @Override
            public void onError(Exception e,
                                QjResult<List<RadioLiveListItem>> result,
                                String requestFlag) {
                super.onError(e, result, requestFlag);
                // Both finish calls run whichever gesture started the request, so either indicator
                // stops. The list and page keep their previous values.
                mRadioLiveListRefresh.finishRefresh();
                mRadioLiveListRefresh.finishLoading();
            }

            @Override
            public void onSuccess(QjResult<List<RadioLiveListItem>> result, String url) {
                super.onSuccess(result, url);
                List<RadioLiveListItem> list = result.getResults();
                // If results are null, the adapter ignores them, but page is still set to 1 or
                // incremented.
                if (isRefresh) {
                    mListAdapter.setData(list);
                    page = 1;
                } else {
                    mListAdapter.appendData(list);
                    page++;
                }
                mRadioLiveListRefresh.finishRefresh();
                mRadioLiveListRefresh.finishLoading();

            }
        });
    }

    private void init() {
        this.mContext = this;
        ButterKnife.inject(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with an empty list, so no rows show until the first response arrives.
        mRecyclerView.setAdapter(mListAdapter = new ListAdapter(mContext));
        mListAdapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(View view, RadioLiveListItem item) {
                String userId;
                // A tourist gets a new id from Utils.Md5String of a random UUID on every tap, so
                // each entry to a room uses a different id. Signed-in users pass their account id.
                if (isTourist()) {
                    userId = Utils.Md5String(UUID.randomUUID().toString());
                } else {
                    userId = QJAccountUtil.getAccount().getUserid();
                }

                String roomId = item.getId();
                Map<String, String> map = new HashMap<>();
                map.put("roomid", roomId);
                map.put("title", item.getTitle());
                // The event is sent before the permission check, so it is recorded even when the
                // room does not open.
                MobclickAgent.onEvent(mContext, "live_page", map);

                if (checkPermission()) {
                    Intent gotoRadioLiveIntent = new Intent(RadioLiveListActivity.this, RadioLiveActivity.class);
                    gotoRadioLiveIntent.putExtra("roomId", roomId);
                    gotoRadioLiveIntent.putExtra("userId", userId);
                    // Opened for a result with request code 1, carrying the room id and user id as
                    // extras.
                    startActivityForResult(gotoRadioLiveIntent, 1);
                }
            }
        });
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mRadioLiveListRefresh.setOnRefreshListener(this);
    }

    /**
     * 检测权限
     */
    private boolean checkPermission() {
        // The helper's result is compared with each requested permission in turn. A match on
        // camera or microphone opens NoPermissionActivity with a message naming the missing
        // device, and only an empty result lets the room open.
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        String permission = Utils.checkPermission(permissions, mContext);
        if (permission.equals(permissions[0])) {
            String tip = "没有摄像头权限";
            Intent intent = new Intent(mContext, NoPermissionActivity.class);
            intent.putExtra("permission", tip);
            startActivity(intent);
        } else if (permission.equals(permissions[1])) {
            String tip = "没有麦克风权限";
            Intent intent = new Intent(mContext, NoPermissionActivity.class);
            intent.putExtra("permission", tip);
            startActivity(intent);
        }
        // Any other non-empty value also returns false, but no screen is shown for it.
        return "".equals(permission);
    }

    private boolean isTourist() {
        // An account whose userid is exactly "0" counts as a tourist.
        return "0".equals(QJAccountUtil.getAccount().getUserid());
    }

    @Override
    protected void initActionBar() {
        setActionTitle("直播列表");
        enableActionBackBtn();
    }

    @Override
    public void onLoad() {
        loadLiveListData(false);
    }

    @Override
    public void onRefresh() {
        loadLiveListData(true);
    }

    /**
     * Receives the tapped row's view and its data item. The adapter calls it without a null check,
     * so a listener must be set before any row is tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, RadioLiveListItem item);
    }

    /**
     * Keeps its own list. setData replaces the contents and appendData adds to the end; both
     * ignore null and redraw every row with notifyDataSetChanged.
     */
    public class ListAdapter extends RecyclerView.Adapter<ListAdapter.MyViewHolder> {

        private Context mContext;
        private List<RadioLiveListItem> mList;
        private OnItemClickListener mListener;

        public ListAdapter(Context context) {
            this.mContext = context;
            this.mList = new ArrayList<RadioLiveListItem>();
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.mListener = listener;
        }

        public void setData(List<RadioLiveListItem> list) {
            if (list != null) {
                mList.clear();
                mList.addAll(list);
                notifyDataSetChanged();
            }
        }

        public void appendData(List<RadioLiveListItem> list) {
            if (list != null) {
                mList.addAll(list);
                notifyDataSetChanged();
            }
        }

        /**
         * Relies on List.get bounds checking; positions come from bind calls within getItemCount.
         */
        private RadioLiveListItem getItem(int position) {
            return mList.get(position);
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View mRootView = LayoutInflater.from(mContext).inflate(R.layout.radio_live_list_item, parent,
                    false);
            MyViewHolder holder = new MyViewHolder(mRootView);
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // A new listener is attached on every bind and captures the bound position. It reads
            // the item at that index when clicked.
            holder.mRootView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mListener.onItemClick(v, getItem(position));
                }
            });
            // Uri.parse needs non-null banner and avatar strings from the item, or binding this
            // row fails.
            holder.mRadioLiveListItemBg.setImageURI(Uri.parse(getItem(position).getBanner()));
            holder.mRadioLiveListItemHead.setImageURI(Uri.parse(getItem(position).getAvatar()));
            holder.mRadioLiveListItemLocation.setText(getItem(position).getCity());
            holder.mRadioLiveListItemName.setText(getItem(position).getNickname());
            holder.mRadioLiveListItemTime.setText(getItem(position).getShowTime());
            holder.mRadioLiveListItemTitle.setText(getItem(position).getTitle());
            holder.mRadioLiveListItemWatch.setText(getItem(position).getViewCnt());
            String state = getItem(position).getState();
            // State codes: N shows not started, L shows live, and any other value, including null,
            // shows ended.
            if ("N".equals(state)) {
                holder.mRadioLiveListItemState.setText("未开始");
            } else if ("L".equals(state)) {
                holder.mRadioLiveListItemState.setText("直播中");
            } else {
                holder.mRadioLiveListItemState.setText("已结束");
            }

            // The font is reapplied to all seven text views on every bind; the two image views are
            // not touched.
            FontHelper.getInstance().applyFont(holder.mRadioLiveListItemName);
            FontHelper.getInstance().applyFont(holder.mRadioLiveListItemLocation);
            FontHelper.getInstance().applyFont(holder.mRadioLiveListItemState);
            FontHelper.getInstance().applyFont(holder.mRadioLiveListItemTime);
            FontHelper.getInstance().applyFont(holder.mRadioLiveListItemTitle);
            FontHelper.getInstance().applyFont(holder.mRadioLiveListItemWatch);
            FontHelper.getInstance().applyFont(holder.mRadioLiveListItemLook);
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        /**
         * Keeps the row's root view for click handling and gets its widgets from
         * ButterKnife.inject, which fills the annotated fields by id.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            View mRootView;
            @InjectView(R.id.radio_live_list_item_look)
            TextView mRadioLiveListItemLook;
            @InjectView(R.id.radio_live_list_item_head)
            SimpleDraweeView mRadioLiveListItemHead;
            @InjectView(R.id.radio_live_list_item_name)
            TextView mRadioLiveListItemName;
            @InjectView(R.id.radio_live_list_item_location)
            TextView mRadioLiveListItemLocation;
            @InjectView(R.id.radio_live_list_item_watch)
            TextView mRadioLiveListItemWatch;
            @InjectView(R.id.radio_live_list_item_bg)
            SimpleDraweeView mRadioLiveListItemBg;
            @InjectView(R.id.radio_live_list_item_state)
            TextView mRadioLiveListItemState;
            @InjectView(R.id.radio_live_list_item_title)
            TextView mRadioLiveListItemTitle;
            @InjectView(R.id.radio_live_list_item_time)
            TextView mRadioLiveListItemTime;

            public MyViewHolder(View view) {
                super(view);
                mRootView = view;
                ButterKnife.inject(this, view);
            }
        }
    }
}
