/*
 * Shows a paged list of live rooms from the server inside a pull-to-refresh RecyclerView.
 * onCreateView binds the views and calls init, which wires the adapter, the row click handler, the
 * refresh listener and the create button. onRefresh and onLoad share the page counter and call
 * loadLiveListData. Its callback replaces or appends adapter data and switches the empty view. A
 * row click builds a user id and logs an analytics event, then opens the room only after a camera
 * and microphone permission check.
 */
package me.melmedex.mobi.moudle.radio;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.moudle.NoPermissionActivity;
import me.melmedex.mobi.moudle.radio.entity.RadioLiveListItem;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.Utils;

import org.rentatra.framework.helper.FontHelper;
import org.rentatra.framework.network.Net;
import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;
import org.rentatra.framework.widget.refresh.RentaTraRefreshListener;

/**
 * Acts as its own refresh listener (onRefresh, onLoad) and as the click listener for the create
 * button; init registers both.
 */
public class RadioLiveListFragment extends Fragment implements RentaTraRefreshListener, View.OnClickListener {

    /*
            直播列表
             */
    @InjectView(R.id.radio_live_list_refresh)
    RentaTraRefreshLayout mRadioLiveListRefresh;
    @InjectView(R.id.radio_live_list)
    RecyclerView mRecyclerView;
    @InjectView(R.id.create_live_btn)
    FloatingActionButton createLiveBtn;
    @InjectView(R.id.radio_live_list_center_no_data)
    RelativeLayout mRadioLiveListCenter;
    //上下文
    private Context mContext;
    /**
     * Taken from the runtime class, so a subclass reports its own name as the analytics page name
     * in onResume and onPause.
     */
    protected final String TAG = getClass().getSimpleName();
    //适配器
    private ListAdapter mListAdapter;
    //页数
    int page = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before onCreateView runs, because init, the adapter and the analytics calls all use
        // this context.
        mContext = getContext();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_radio_live_list_live, container, false);
        // Binding must come before init, which reads the injected views. The inflate call passes
        // false because the returned view is attached by the host, not by the inflater.
        ButterKnife.inject(this, view);
        init();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Puts the refresh layout into its refreshing state once the view exists. Data reaches the
        // list only through loadLiveListData, which onRefresh and onLoad call.
        mRadioLiveListRefresh.startRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end, and session resume and pause, are paired between onResume and
        // onPause under the same TAG.
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(mContext);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(mContext);
    }

    public static Fragment newInstance() {
        return new RadioLiveListFragment();
    }

    /*
     * 加载直播列表数据
     */
    private void loadLiveListData(final boolean isRefresh) {
        // The request carries the current account's user id and the page value read at call time,
        // so callers set page first.
        String url = SystemConfig.BASEURL + "/multimedia/loadLiveList_v2";
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userid", QJAccountUtil.getAccount().getUserid());
        map.put("page", page);
        // The anonymous TypeToken subclass keeps the full generic type, so the response is
        // deserialized into a QjResult of RadioLiveListItem.
        Net.with(mContext).fetch(url, map, new TypeToken<QjResult<List<RadioLiveListItem>>>() {
        }, new QJNetUICallback<QjResult<List<RadioLiveListItem>>>(mContext) {

            @Override
            public void onError(Exception e, QjResult<List<RadioLiveListItem>> list, String url) {
                super.onError(e, list, url);
                // The callback can arrive after onDestroyView, when ButterKnife.reset has nulled
                // the views. This check stops it from touching them.
                if (mRadioLiveListRefresh == null) {
                    return;
                }
                mRadioLiveListRefresh.finishRefresh();
                mRadioLiveListRefresh.finishLoading();
                // After an error the empty view is shown even if the adapter still holds items
                // from earlier pages.
                mRadioLiveListCenter.setVisibility(View.VISIBLE);
                // Only a failed load-more rolls page back. A failed refresh leaves it at 1.
                if (!isRefresh) {
                    page--;
                }

            }

            @Override
            public void onSuccess(QjResult<List<RadioLiveListItem>> result, String url) {
                super.onSuccess(result, url);
                if (mRadioLiveListRefresh == null) {
                    return;
                }
                // If results is null, setData and appendData ignore it. A refresh then still
                // empties the list through clearData, the count drops to 0, and the empty view
                // becomes visible.
                List<RadioLiveListItem> list = result.getResults();
                if (isRefresh) {
                    mListAdapter.clearData();
                    mListAdapter.setData(list);
                } else {
                    mListAdapter.appendData(list);
                }
                // Also covers the null-list refresh, where clearData emptied the list without
                // notifying the RecyclerView.
                mListAdapter.notifyDataSetChanged();
                mRadioLiveListRefresh.finishRefresh();
                mRadioLiveListRefresh.finishLoading();
                // The empty view follows the adapter: it is hidden when the list holds at least
                // one item.
                if (mListAdapter.getItemCount() > 0) {
                    mRadioLiveListCenter.setVisibility(View.GONE);
                } else {
                    mRadioLiveListCenter.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    /**
     * Receives the clicked row view and its item; init supplies the implementation.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, RadioLiveListItem item);
    }

    /**
     * Inner adapter holding its own list. mList is created in the constructor and is never null
     * afterward.
     */
    public class ListAdapter extends RecyclerView.Adapter<ListAdapter.MyViewHolder> {

        private OnItemClickListener mListener;
        private Context mContext;
        private List<RadioLiveListItem> mList;

        public ListAdapter(Context context) {
            mContext = context;
            mList = new ArrayList<RadioLiveListItem>();
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            mListener = listener;
        }

        /**
         * Does not notify, so the caller must call notifyDataSetChanged itself, as
         * loadLiveListData does.
         */
        public void clearData() {
            if (mList == null) {
                mList = new ArrayList<RadioLiveListItem>();
            }
            mList.clear();
        }

        /**
         * Replaces the contents and notifies. A null list is a no-op that keeps the old items.
         */
        public void setData(List<RadioLiveListItem> list) {
            if (list != null) {
                mList.clear();
                mList.addAll(list);
                notifyDataSetChanged();
            }
        }

        /**
         * Adds to the end and notifies. A null list is ignored, so the count stays the same.
         */
        public void appendData(List<RadioLiveListItem> list) {
            if (list != null) {
                mList.addAll(list);
                notifyDataSetChanged();
            }
        }

        private RadioLiveListItem getItem(int position) {
            return mList.get(position);
        }

        /* 创建ViewHolder */
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View mRootView = LayoutInflater.from(mContext).inflate(
                    R.layout.radio_live_list_item, parent, false);
            return new MyViewHolder(mRootView);
        }

        /* 设置值 */
        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            //设置点击监听
            holder.mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClick(v, getItem(position));
                }
            });
            //设置值
            holder.mRadioLiveListItemBg.setImageURI(Uri.parse(getItem(position).getBanner()));
            holder.mRadioLiveListItemHead.setImageURI(Uri.parse(getItem(position).getAvatar()));
            holder.mRadioLiveListItemLocation.setText(getItem(position).getLocation());
            holder.mRadioLiveListItemName.setText(getItem(position).getNickname());
            holder.mRadioLiveListItemTime.setText(getItem(position).getShowTime());
            holder.mRadioLiveListItemTitle.setText(getItem(position).getTitle());
            holder.mRadioLiveListItemWatch.setText(getItem(position).getViewCnt());
            holder.radioLiveTag.setText(getItem(position).getTagLabel());
            //设置直播的状态
            String mLiveState = getItem(position).getState();
            if ("N".equals(mLiveState)) {
                holder.mRadioLiveListItemState.setText("未开始");
            } else if ("L".equals(mLiveState)) {
                holder.mRadioLiveListItemState.setText("直播中");
            } else {
                holder.mRadioLiveListItemState.setText("已结束");
            }

            //判断是否是官方
            if ("1".equals(getItem(position).getIsOfficial())) {
                holder.radioLiveIsOfficial.setVisibility(View.VISIBLE);
                holder.mRadioLiveListItemTime.setVisibility(View.VISIBLE);
            } else {
                holder.radioLiveIsOfficial.setVisibility(View.GONE);
                holder.mRadioLiveListItemTime.setVisibility(View.INVISIBLE);
            }

            // When the supervise flag is "1", the badge is shown. Any other value removes it from
            // layout.
            if ("1".equals(getItem(position).getIsSupervise())) {
                holder.radioLiveIsSupervise.setVisibility(View.VISIBLE);
            } else {
                holder.radioLiveIsSupervise.setVisibility(View.GONE);
            }
            // The font is applied again on every bind, to seven text views. radioLiveTag is not
            // among them.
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
            // The fragment reads this count after each successful load to decide whether the empty
            // view is shown.
            return mList.size();
        }

        /**
         * Keeps the root view so onBindViewHolder can attach the row click listener to the whole
         * row.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {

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
            @InjectView(R.id.radio_live_tag)
            TextView radioLiveTag;//直播标签
            @InjectView(R.id.radio_live_is_supervise)
            ImageView radioLiveIsSupervise;//是否监督
            @InjectView(R.id.radio_live_is_official)
            ImageView radioLiveIsOfficial;//是否是官方

            View mRootView;

            public MyViewHolder(View view) {
                super(view);
                mRootView = view;
                // Fills the annotated fields from the row view, using the matching view injector.
                ButterKnife.inject(this, view);
            }
        }
    }

    /* 初始化 */
    private void init() {
        //直播列表
        //布局控制器
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        //设置适配器
        mRecyclerView.setAdapter(mListAdapter = new ListAdapter(mContext));
        //设置点击事件
        mListAdapter.setOnItemClickListener(new OnItemClickListener() {

            public void onItemClick(View view, RadioLiveListItem item) {

                String userId;
                // A tourist gets a new MD5 of a random UUID on each click, so the id differs every
                // time a room is opened. A signed-in user sends the account id.
                if (isTourist()) {
                    userId = Utils.Md5String(UUID.randomUUID().toString());
                } else {
                    userId = QJAccountUtil.getAccount().getUserid();
                }
                String roomId = item.getId();
                Map<String, String> map = new HashMap<>();
                map.put("roomid", roomId);
                map.put("title", item.getTitle());
                // The event with room id and title is sent before the permission check, so it is
                // recorded even when the room does not open.
                MobclickAgent.onEvent(mContext, "live_page", map);
                /*
                权限判断
                 */
                if (checkPermission()) {
                    Intent gotoRadioLiveIntent = new Intent(mContext,
                            RadioLiveActivity.class);
                    gotoRadioLiveIntent.putExtra("roomId", roomId); //直播间id
                    gotoRadioLiveIntent.putExtra("userId", userId);
                    startActivityForResult(gotoRadioLiveIntent, 1);
                }

            }
        });
        //动画
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        //刷新监听
        mRadioLiveListRefresh.setOnRefreshListener(this);
        //点击事件
        createLiveBtn.setOnClickListener(this);
    }

    /*
    权限检查
     */
    private boolean checkPermission() {
        // Order matters: a returned camera permission is compared against index 0 and microphone
        // against index 1, and camera is tested first.
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        String permission = Utils.checkPermission(permissions, mContext);
        String noP = "";
        // The helper's result decides the branch. A returned camera permission opens the notice
        // with the camera text, and the microphone permission likewise. For example, a returned
        // RECORD_AUDIO shows the microphone notice and makes the method return false.
        if (permission.equals(permissions[0])) {
            noP = "没有摄像头权限";
            Intent intent = new Intent(mContext, NoPermissionActivity.class);
            intent.putExtra("permission", noP);
            startActivity(intent);
        } else if (permission.equals(permissions[1])) {
            noP = "没有麦克风权限";
            Intent intent = new Intent(mContext, NoPermissionActivity.class);
            intent.putExtra("permission", noP);
            startActivity(intent);
        }
        // Only an empty result counts as granted. Any other string, including one matching neither
        // permission, returns false without showing a notice.
        if ("".equals(permission)) {
            return true;
        } else {
            return false;
        }

    }

    /*
    判断游客
     */
    private boolean isTourist() {
        // A user id of "0" makes this true, which leads onItemClick to send a random hashed id
        // instead of the account id.
        if ("0".equals(QJAccountUtil.getAccount().getUserid())) {
            return true;
        }
        return false;
    }

    /*######################################################################################################
    加载更多
     */
    @Override
    public void onLoad() {
        // page is raised before the load, because loadLiveListData reads it when building the
        // request.
        page++;
        loadLiveListData(false);
    }

    /*##################################################################################################
    刷新
     */
    @Override
    public void onRefresh() {
        // A refresh always restarts from page 1, and loadLiveListData(true) then replaces the
        // whole list.
        page = 1;
        loadLiveListData(true);
    }

    /*
    监听点击事件
     */
    @Override
    public void onClick(View v) {
        // Only the create button's id is handled. Clicks from any other view are ignored.
        switch (v.getId()) {
            case R.id.create_live_btn:
                Intent intent = new Intent(mContext, RadioLiveCreateActivity.class);
                startActivity(intent);

                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // reset nulls the four injected fields. The network callbacks check one of them and return
        // early once the view is gone.
        ButterKnife.reset(this);
    }
}
