/*
 * Shows a pull-to-refresh, paged list of radio programs below a header of up to four
 * upcoming-program slots, and sends taps to playback, a live room or a web page. init binds the
 * views, registers a broadcast receiver, builds the header and adapter, and starts a refresh.
 * onRefresh resets page to 1 and fetches both the pending list and the first page, while onLoad
 * advances page and appends the next page. The shared page counter is stepped back when a load
 * fails or returns no list. advanceList feeds both the header contents and the header clicks.
 */
package me.melmedex.mobi.moudle.radio;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.NoPermissionActivity;
import me.melmedex.mobi.moudle.WebViewActivity;
import me.melmedex.mobi.moudle.radio.control.RadioManager;
import me.melmedex.mobi.moudle.radio.entity.RadioMediaEntity;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.Utils;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.widget.BaseViewHolder;
import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;
import org.rentatra.framework.widget.refresh.RentaTraRefreshListener;

/**
 * One object serves as the refresh listener for refreshLayout, the item-click listener for the
 * list and the click listener for all four header slots.
 */
public class RadioMediaListActivity extends QjActivity implements RentaTraRefreshListener, AdapterView.OnItemClickListener ,View.OnClickListener{

    /**
     * Assigned by ButterKnife.inject in init through the injector class, which writes the field
     * directly, so it cannot be private.
     */
    @InjectView(R.id.radio_media_list)
    ListView mRadioMediaListView;

    @InjectView(R.id.radio_media_list_refresh_layout)
    RentaTraRefreshLayout refreshLayout;

    private MediaListAdapter adapter;
    private Context context;
    private Intent gotoRadioLiveIntent;
    /**
     * Page most recently requested, starting at 1. onRefresh resets it, onLoad raises it before
     * loading, and a failed or empty load lowers it again.
     */
    private int page = 1;

    /**
     * Views of the four header slots, cached by createHeadView and filled from advanceList by
     * setHeadViewData.
     */
    private RelativeLayout headLayoutOne, headLayoutTwo, headLayoutThree, headLayoutFour;
    private ImageView headBgOne, headBgTwo, headBgThree, headBgFour;
    private TextView headTimeOne, headTitleOne, headHostOne;
    private TextView headTimeTwo, headTitleTwo, headHostTwo;
    private TextView headTimeThree, headTitleThree, headHostThree;
    private TextView headTimeFour, headTitleFour, headHostFour;
    private LayoutInflater inflater;

    /**
     * Programs from the last successful pending-programs request; may be null. Only its first four
     * entries are shown in the header or reachable from it.
     */
    private List<RadioMediaEntity> advanceList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio_media_list);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in init. Android throws if a receiver that was never
        // registered is unregistered.
        unRegisterReceiver();
    }

    @Override
    protected void initActionBar() {
        setActionTitle("节目列表");
        enableActionBackBtn();
    }

    @Override
    public void onLoad() {
        // The page is raised before the request, so loadRadioMediaData asks for the next page. For
        // example, with page 2 loaded, onLoad asks for 3, and a failure brings page back to 2.
        page++;
        loadRadioMediaData();
    }

    @Override
    public void onRefresh() {
        // Restarts from page 1 and reloads the header at the same time. The page-1 success clears
        // the adapter before adding the new items.
        page = 1;
        loadRadioMediaAdvance();
        loadRadioMediaData();
    }

    @Override
    public void onClick(View v) {
        // Maps each header slot to a 1-based index into advanceList. toAdvanceDetail ignores a
        // slot that has no matching entry.
        switch (v.getId()){
            case R.id.radio_media_list_head_layout_one:
                toAdvanceDetail(1);
                break;
            case R.id.radio_media_list_head_layout_two:
                toAdvanceDetail(2);
                break;
            case R.id.radio_media_list_head_layout_three:
                toAdvanceDetail(3);
                break;
            case R.id.radio_media_list_head_layout_four:
                toAdvanceDetail(4);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The item is read through the parent's adapter, which includes the header row, so
        // positions line up. For example, position 1 is adapter item 0. The header was added as
        // not selectable, so it does not reach this method.
        RadioMediaEntity entity = (RadioMediaEntity) parent.getAdapter().getItem(position);
        // isLive "0" opens recorded playback by program id, and "1" joins the live room with that
        // id; any other value does nothing.
        if ("0".equals(entity.getIsLive())) {
            Intent intent = new Intent(context, RadioMediaPlayActivity.class);
            intent.putExtra("showId", entity.getId());
            startActivity(intent);
        }else if ("1".equals(entity.getIsLive())) {
            String userId;
            // A guest gets a new id for each tap, the MD5 of a random UUID. A signed-in user
            // passes their account id.
            if (isTourist()) {
                userId = Utils.Md5String(UUID.randomUUID().toString());
            } else {
                userId = QJAccountUtil.getAccount().getUserid();
            }
            String roomId = entity.getId();
            // Joining a live room needs the camera and the microphone. When this returns false,
            // checkPermission has already handled a result that names either permission.
            if (checkPermission()) {
                gotoRadioLiveIntent = new Intent(context, RadioLiveActivity.class);
                gotoRadioLiveIntent.putExtra("roomId", roomId);
                gotoRadioLiveIntent.putExtra("userId", userId);
                context.startActivity(gotoRadioLiveIntent);
            }
        }
    }

    private boolean checkPermission() {
        // Returns true only when Utils.checkPermission returns an empty string. A result equal to
        // the camera or the microphone permission opens NoPermissionActivity with a message naming
        // the missing permission. Any other non-empty result returns false and opens nothing.
        String[] permission = {Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO};
        String result = Utils.checkPermission(permission,context);
        String str = "";
        if (result.equals(permission[0])) {
            str = "没有摄像头权限";
            Intent intent = new Intent(context,NoPermissionActivity.class);
            intent.putExtra("permission",str);
            startActivity(intent);
        } else if(result.equals(permission[1])){
            str = "没有麦克风权限";
            Intent intent = new Intent(context,NoPermissionActivity.class);
            intent.putExtra("permission",str);
            startActivity(intent);
        }
        return "".equals(result);
    }

    private void init() {
        // Order matters here. inject must come before mRadioMediaListView or refreshLayout is
        // used. createHeadView assigns the headLayout fields that get click listeners below. The
        // header is added before setAdapter, which older Android versions require.
        context = this;
        ButterKnife.inject(this);

        inflater = LayoutInflater.from(context);

        registerReceiver();

        adapter = new MediaListAdapter(context);
        mRadioMediaListView.addHeaderView(createHeadView(), null, false);
        mRadioMediaListView.setAdapter(adapter);

        headLayoutOne.setOnClickListener(this);
        headLayoutTwo.setOnClickListener(this);
        headLayoutThree.setOnClickListener(this);
        headLayoutFour.setOnClickListener(this);

        refreshLayout.setOnRefreshListener(this);
        mRadioMediaListView.setOnItemClickListener(this);
        // Called after setOnRefreshListener, so the activity is already the refresh listener when
        // the first refresh starts.
        refreshLayout.startRefresh();
    }

    private boolean isTourist() {
        // A userid of exactly "0" marks a guest account.
        return "0".equals(QJAccountUtil.getAccount().getUserid());
    }

    private View createHeadView() {
        // The header is inflated without a parent, and each slot's views are cached in fields. The
        // slots show what the layout defines until setHeadViewData runs.
        View view = inflater.inflate(R.layout.radio_media_list_head, null);

        headLayoutOne = (RelativeLayout) view.findViewById(R.id.radio_media_list_head_layout_one);
        headBgOne = (ImageView) view.findViewById(R.id.radio_media_list_head_bg_one);
        headTimeOne = (TextView) view.findViewById(R.id.radio_media_list_head_time_one);
        headTitleOne = (TextView) view.findViewById(R.id.radio_media_list_head_title_one);
        headHostOne = (TextView) view.findViewById(R.id.radio_media_list_head_host_one);

        headLayoutTwo = (RelativeLayout) view.findViewById(R.id.radio_media_list_head_layout_two);
        headBgTwo = (ImageView) view.findViewById(R.id.radio_media_list_head_bg_two);
        headTimeTwo = (TextView) view.findViewById(R.id.radio_media_list_head_time_two);
        headTitleTwo = (TextView) view.findViewById(R.id.radio_media_list_head_title_two);
        headHostTwo = (TextView) view.findViewById(R.id.radio_media_list_head_host_two);

        headLayoutThree = (RelativeLayout) view.findViewById(R.id.radio_media_list_head_layout_three);
        headBgThree = (ImageView) view.findViewById(R.id.radio_media_list_head_bg_three);
        headTimeThree = (TextView) view.findViewById(R.id.radio_media_list_head_time_three);
        headTitleThree = (TextView) view.findViewById(R.id.radio_media_list_head_title_three);
        headHostThree = (TextView) view.findViewById(R.id.radio_media_list_head_host_three);

        headLayoutFour = (RelativeLayout) view.findViewById(R.id.radio_media_list_head_layout_four);
        headBgFour = (ImageView) view.findViewById(R.id.radio_media_list_head_bg_four);
        headTimeFour = (TextView) view.findViewById(R.id.radio_media_list_head_time_four);
        headTitleFour = (TextView) view.findViewById(R.id.radio_media_list_head_title_four);
        headHostFour = (TextView) view.findViewById(R.id.radio_media_list_head_host_four);

        return view;
    }

    /**
     * 设置预告的数据
     */
    private void setHeadViewData() {
        // Slot i is filled from the i-th entry, and entries past the fourth are skipped. A slot
        // with no entry keeps its earlier content and visibility. For example, a two-entry list
        // updates only slots one and two. A null list changes nothing.
        if (advanceList != null) {
            int i = 1;
            for (RadioMediaEntity entity : advanceList) {
                if (i == 1) {
                    headLayoutOne.setVisibility(View.VISIBLE);
                    headLayoutOne.setOnClickListener(this);
                    Net.displayImage(entity.getBanner(), headBgOne);
                    headTimeOne.setVisibility(View.VISIBLE);
                    headTimeOne.setText(entity.getShowTime());
                    headTitleOne.setText(entity.getTitle());
                    headHostOne.setText(entity.getSubTitle());
                } else if (i == 2) {
                    headLayoutTwo.setVisibility(View.VISIBLE);
                    headLayoutTwo.setOnClickListener(this);
                    Net.displayImage(entity.getBanner(), headBgTwo);
                    headTimeTwo.setVisibility(View.VISIBLE);
                    headTimeTwo.setText(entity.getShowTime());
                    headTitleTwo.setText(entity.getTitle());
                    headHostTwo.setText(entity.getSubTitle());
                } else if (i == 3) {
                    headLayoutThree.setVisibility(View.VISIBLE);
                    headLayoutThree.setOnClickListener(this);
                    Net.displayImage(entity.getBanner(), headBgThree);
                    headTimeThree.setVisibility(View.VISIBLE);
                    headTimeThree.setText(entity.getShowTime());
                    headTitleThree.setText(entity.getTitle());
                    headHostThree.setText(entity.getSubTitle());
                } else if (i == 4) {
                    headLayoutFour.setVisibility(View.VISIBLE);
                    headLayoutFour.setOnClickListener(this);
                    Net.displayImage(entity.getBanner(), headBgFour);
                    headTimeFour.setVisibility(View.VISIBLE);
                    headTimeFour.setText(entity.getShowTime());
                    headTitleFour.setText(entity.getTitle());
                    headHostFour.setText(entity.getSubTitle());
                }
                i++;
            }
        }

    }

    /**
     * 进入预告
     *
     * @param position position从1开始
     */
    private void toAdvanceDetail(int position) {
        // position is 1-based, so slot 3 needs at least 3 entries and reads index 2.
        if (advanceList == null || advanceList.size() < position)return;
        RadioMediaEntity entity = advanceList.get(position - 1);
        // Opens WebViewActivity with the entry's propaganda URL under "url", plus its title,
        // subtitle and icon.
        Bundle bundle = new Bundle();
        bundle.putString("shareIcon", entity.getIcon());
        bundle.putString("subtitle", entity.getSubTitle());
        bundle.putString("title", entity.getTitle());
        bundle.putString("url", entity.getPropaganda());
        IntentHelper.getInstance(context).gotoActivity(WebViewActivity.class, bundle);
    }

    /**
     * 请求广播列表的数据
     */
    private void loadRadioMediaData() {
        // A failed page-1 load leaves page at 0, and this lifts it back to 1 before the request.
        if (page < 1) page = 1;
        String url = SystemConfig.BASEURL + "/multimedia/loadAllProgs";
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userid", QJAccountUtil.getAccount().getUserid());
        map.put("page", page);
        // Keeps the page this request asked for, so the callbacks can tell whether page has moved
        // on since.
        final int requestedPage = page;
        Net.with(context).fetch(url, map, new TypeToken<QjResult<List<RadioMediaEntity>>>() {
        }, new QJNetUICallback<QjResult<List<RadioMediaEntity>>>(context) {
            @Override
            public void onError(Exception e, QjResult<List<RadioMediaEntity>> result,
                    String requestFlag) {
                super.onError(e, result, requestFlag);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoading();
                // Steps back from the page that was asked for, so the next onLoad asks for the
                // same page again.
                page--;
            }

            @Override
            public void onSuccess(QjResult<List<RadioMediaEntity>> result, String url) {
                super.onSuccess(result, url);
                // Both indicators are stopped before the staleness check, so an outdated reply
                // still ends the spinner.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoading();
                // Skips a reply for a page that is no longer current. For example, a page-2 reply
                // arriving after a refresh has reset page to 1 is ignored.
                if (requestedPage != page) return;
                List<RadioMediaEntity> list = result.getResults();
                if (null != list) {
                    // Only a page-1 result replaces the list; later pages are appended.
                    if (requestedPage == 1) {
                        adapter.clear();
                    }
                    adapter.addAll(list);
                    adapter.notifyDataSetChanged();
                } else {
                    // A null result list steps page back, the same as an error.
                    page--;
                }
            }
        });
    }

    /**
     * 请求广播预告的数据
     */
    private void loadRadioMediaAdvance() {
        // Fetches the pending programs for the header. finishRefresh runs on both outcomes because
        // onRefresh starts this request alongside the first page.
        String url = SystemConfig.BASEURL + "/multimedia/loadPendingProgs";
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userid", QJAccountUtil.getAccount().getUserid());
        Net.with(context).fetch(url, map, new TypeToken<QjResult<List<RadioMediaEntity>>>() {
        }, new QJNetUICallback<QjResult<List<RadioMediaEntity>>>(context) {
            @Override
            public void onError(Exception e, QjResult<List<RadioMediaEntity>> result,
                    String requestFlag) {
                super.onError(e, result, requestFlag);
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(QjResult<List<RadioMediaEntity>> result, String url) {
                super.onSuccess(result, url);
                refreshLayout.finishRefresh();
                List<RadioMediaEntity> list = result.getResults();
                // Replaces advanceList even when the result is null. Then setHeadViewData leaves
                // the header as it was and toAdvanceDetail ignores header taps.
                advanceList = list;
                setHeadViewData();
            }
        });
    }

    private void registerReceiver() {
        // Listens for three app-level actions; only the exit-room action has an effect in
        // broadcastReceiver.
        IntentFilter intentFilter_log = new IntentFilter();
        intentFilter_log.addAction("me.melmedex.mobi.receiveroommessage");
        intentFilter_log.addAction("me.melmedex.mobi.ACTION_START_CONTEXT_COMPLETE");
        intentFilter_log.addAction("me.melmedex.mobi.ACTION_EXIT_RADIO_ROOM");
        registerReceiver(broadcastReceiver, intentFilter_log);
    }

    private void unRegisterReceiver() {
        unregisterReceiver(broadcastReceiver);
    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only ACTION_EXIT_RADIO_ROOM acts, stopping the live stream through the RadioManager
            // singleton. The other two registered actions are received and ignored.
            switch (action) {
                case "me.melmedex.mobi.receiveroommessage":
                    break;
                case "me.melmedex.mobi.ACTION_EXIT_RADIO_ROOM":
                    RadioManager.getInstance().stopQCloudLive();
                    break;
                case "me.melmedex.mobi.ACTION_START_CONTEXT_COMPLETE":
                    break;
            }
        }
    };

    /**
     * ArrayAdapter stores the items. getView inflates its own row layout instead of using the
     * layout id passed to super.
     */
    class MediaListAdapter extends ArrayAdapter<RadioMediaEntity> {

        private Context context;
        private LayoutInflater inflater;

        public MediaListAdapter(Context context) {
            super(context, android.R.layout.simple_list_item_1);
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // A new row gets a ViewHolder stored as its tag, and a recycled row reuses the holder
            // from its tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.radio_media_list_item, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.populateView(position, getItem(position));
            return convertView;
        }

        /**
         * An inner class, so populateView can read mRadioMediaListView and the activity's
         * resources.
         */
        class ViewHolder extends BaseViewHolder<RadioMediaEntity> {

            @InjectView(R.id.radio_media_list_item_bg)
            ImageView bgIv;

            @InjectView(R.id.radio_media_list_item_tip)
            TextView tipIv;

            @InjectView(R.id.radio_media_list_item_icon)
            ImageView iconIv;

            @InjectView(R.id.radio_media_list_item_title)
            TextView titleTv;

            @InjectView(R.id.radio_media_list_item_hostess)
            TextView hostessTv;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.inject(this, itemView);
            }

            @SuppressLint("NewApi")
            @Override
            public void populateView(int position, RadioMediaEntity item) {
                // Sizes the banner at 2:1 from the list's current width. For example, 1080 px wide
                // gives 540 px high. Before the list is laid out, getWidth returns 0.
                int width = mRadioMediaListView.getWidth();
                int height = width / 2;
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
                bgIv.setLayoutParams(params);

                Net.displayImage(item.getBanner(), bgIv);
                // The tip view is shown only for live items, where isLive is "1".
                if ("1".equals(item.getIsLive())) {
                    tipIv.setVisibility(View.VISIBLE);
                } else {
                    tipIv.setVisibility(View.GONE);
                }
                // Type "A" gets the A icon; every other type, null included, gets the V icon.
                // Context.getDrawable exists from Lollipop on, and older versions go through
                // Resources.getDrawable.
                if ("A".equals(item.getType())) {
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                        iconIv.setImageDrawable(MediaListAdapter.this.context.getDrawable(R.drawable.radio_item_icon_a));
                    }else{
                        iconIv.setImageDrawable(RadioMediaListActivity.this.getResources().getDrawable
                                (R.drawable.radio_item_icon_a));
                    }
                } else {
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                        iconIv.setImageDrawable(MediaListAdapter.this.context.getDrawable(R.drawable.radio_item_icon_v));
                    }else{
                        iconIv.setImageDrawable(RadioMediaListActivity.this.getResources().getDrawable
                                (R.drawable.radio_item_icon_v));
                    }
                }
                titleTv.setText(item.getTitle());
                hostessTv.setText(item.getSubTitle());
            }

        }

    }

}
