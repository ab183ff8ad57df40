/*
 * Shows a paged ranking of a room's gift givers: the activity reads a room id, asks the server for
 * one page at a time, and feeds the results into an adapter that draws the first three ranks with
 * their own layouts. The refresh layout drives the flow. A pull to refresh resets the page to 1
 * and replaces the list, a load-more moves to the next page and appends to it, and the network
 * callback ends both spinners. The adapter's list, the current page and the total count label are
 * shared between these callbacks.
 */
package me.melmedex.mobi.moudle.radio;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.moudle.radio.entity.RadioLiveGiftBorad;
import me.melmedex.mobi.utils.QJAccountUtil;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;
import org.rentatra.framework.widget.refresh.RentaTraRefreshListener;

public class RadioLiveGiftBoardActivity extends QjActivity {

    /**
     * Left empty because displayActionBar returns false; the close button in the layout is how the
     * user leaves.
     */
    @Override
    protected void initActionBar() {

    }

    @Override
    protected boolean displayActionBar() {
        return false;
    }

    /**
     * A single holder class serves all four row layouts, since each of them exposes the same four
     * ids.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.radio_live_gift_board_tip)
        TextView radioLiveGiftBoardTip;
        @InjectView(R.id.radio_live_gift_board_avatar)
        SimpleDraweeView radioLiveGiftBoardAvatar;
        @InjectView(R.id.radio_live_gift_board_nickname)
        TextView radioLiveGiftBoardNickname;
        @InjectView(R.id.radio_live_gift_board_gift_num)
        TextView radioLiveGiftBoardGiftNum;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    @InjectView(R.id.radio_live_gift_board_refresh)
    RentaTraRefreshLayout radioLiveGiftBoardRefresh;
    @InjectView(R.id.radio_live_gift_count)
    TextView radioLiveGiftCount;
    @InjectView(R.id.radio_live_gift_board_list)
    RecyclerView radioLiveGiftBoardList;
    @InjectView(R.id.radio_live_gift_close_btn)
    ImageButton radioLiveGiftCloseBtn;
    /**
     * Built in init and used both as the list adapter and as the divider paint provider.
     */
    GiftBoardAdapter adapter;
    String roomid;
    /**
     * The 1-based page number sent with each request. onRefresh resets it to 1 and onLoad
     * increments it before the request goes out.
     */
    int page = 1;

    /**
     * Keeps the ranked items in server order, so an item's list position is its rank minus one.
     * The list is created lazily on the first clearData or appendData call.
     */
    static class GiftBoardAdapter extends RecyclerView.Adapter<MyViewHolder> implements FlexibleDividerDecoration.PaintProvider {
        private List<RadioLiveGiftBorad.GiftBoardItem> data;
        private Context mContext;

        public GiftBoardAdapter(Context mContext) {
            this.mContext = mContext;

        }

        public void clearData() {
            if(data == null){
                data = new ArrayList<>();
            }
            data.clear();
        }

        /**
         * Adds to whatever is already held, so a refresh has to call clearData first or the old
         * rows stay. The argument must not be null.
         */
        public void appendData(List<RadioLiveGiftBorad.GiftBoardItem> data) {
            if(this.data == null){
                this.data = new ArrayList<>();
            }
            this.data.addAll(data);
        }

        /**
         * Every divider is transparent and 2 wide, which gives plain spacing. The divider for
         * position 2, which is the third top-ranked row, is 30 wide, leaving a larger gap between
         * the top three and the rest.
         */
        @Override
        public Paint dividerPaint(int position, RecyclerView parent) {
            Paint paint = new Paint();
            paint.setColor(Color.TRANSPARENT);
            paint.setStrokeWidth(2.0F);
            if (position == 2) {
                paint.setStrokeWidth(30.0F);
            }
            return paint;
        }

        /**
         * Ordinals serve as the RecyclerView view-type ints: 0 to 2 for ranks one to three and 3
         * for every later rank.
         */
        public static enum ITEM_TYPE {
            ITEM_TYPE_TOP_1, ITEM_TYPE_TOP_2, ITEM_TYPE_TOP_3, ITEM_TYPE_NORMAL
        }

        /**
         * Chooses the layout from the view-type ordinal. Any value other than the three top
         * ordinals gets the normal row layout.
         */
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View mRootView;
            if (viewType == ITEM_TYPE.ITEM_TYPE_TOP_1.ordinal()) {
                mRootView = LayoutInflater.from(mContext).inflate(R.layout.radio_live_gift_board_top_1_item, parent, false);
            } else if (viewType == ITEM_TYPE.ITEM_TYPE_TOP_2.ordinal()) {
                mRootView = LayoutInflater.from(mContext).inflate(R.layout.radio_live_gift_board_top_2_item, parent, false);
            } else if (viewType == ITEM_TYPE.ITEM_TYPE_TOP_3.ordinal()) {
                mRootView = LayoutInflater.from(mContext).inflate(R.layout.radio_live_gift_board_top_3_item, parent, false);
            } else {
                mRootView = LayoutInflater.from(mContext).inflate(R.layout.radio_live_gift_board_item, parent, false);
            }
            return new MyViewHolder(mRootView);
        }

        private RadioLiveGiftBorad.GiftBoardItem getItem(int position) {
            return data.get(position);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            RadioLiveGiftBorad.GiftBoardItem item = getItem(position);
            // The rank comes from the position, not from the item, so position 0 shows "No.1".
            // This relies on the list staying in the server's order.
            holder.radioLiveGiftBoardTip.setText("No." + (position + 1));
            holder.radioLiveGiftBoardAvatar.setImageURI(Uri.parse(item.getAvatar()));
            holder.radioLiveGiftBoardNickname.setText(item.getNickname());
            // Padding the count with spaces puts it between the two-character prefix and the
            // suffix. For a count of 12, giftNum is " 12 " (length 4) and occupies indices 2 to 6.
            // The span from 3 to 6 therefore colours "12" and the trailing space with 0xfffc8196.
            String giftNum = " " + item.getGiftNum() + " ";
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append("贡献").append(giftNum).append("礼物");
            spannableStringBuilder.setSpan(new ForegroundColorSpan(0xfffc8196), 3, giftNum.length() + 2, Spannable
                    .SPAN_INCLUSIVE_INCLUSIVE);
            holder.radioLiveGiftBoardGiftNum.setText(spannableStringBuilder);
        }

        @Override
        public int getItemCount() {
            // Returns 0 both before any data has arrived (list still null) and after clearData.
            return (data == null || data.isEmpty()) ? 0 : data.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Positions 0, 1 and 2 map to the three top types and all later positions to the
            // normal type. The type follows position alone, so a row changes layout when its
            // position changes.
            return position == 0 ? ITEM_TYPE.ITEM_TYPE_TOP_1.ordinal() : position == 1 ? ITEM_TYPE.ITEM_TYPE_TOP_2.ordinal() : position == 2 ?
                    ITEM_TYPE.ITEM_TYPE_TOP_3.ordinal() : ITEM_TYPE.ITEM_TYPE_NORMAL.ordinal();
        }
    }

    /**
     * The order of steps matters. The content view must be set before injection, injection must
     * come before init and initEvent touch the fields, and the refresh listener must be registered
     * before startRefresh. The starting intent must carry extras that hold "roomid".
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio_live_gift_board);
        ButterKnife.inject(this);
        roomid = getIntent().getExtras().getString("roomid");
        init();
        initEvent();
        radioLiveGiftBoardRefresh.startRefresh();
    }

    private void init() {
        adapter = new GiftBoardAdapter(this);
        radioLiveGiftBoardList.setLayoutManager(new LinearLayoutManager(this));
        radioLiveGiftBoardList.setAdapter(adapter);
        // The adapter doubles as the paint provider, so dividerPaint sets each divider's width.
        radioLiveGiftBoardList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).paintProvider(adapter).build());
    }

    private void initEvent() {
        // onLoad fetches the next page and appends to the list; onRefresh goes back to page 1 and
        // replaces the list.
        radioLiveGiftBoardRefresh.setOnRefreshListener(new RentaTraRefreshListener() {
            @Override
            public void onLoad() {
                page++;
                loadData(false);
            }

            @Override
            public void onRefresh() {
                page = 1;
                loadData(true);
            }
        });
        radioLiveGiftCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * isRefresh decides whether a successful response replaces the list or adds to it, and whether
     * a failure rolls back the page counter.
     */
    private void loadData(final boolean isRefresh) {
        // The request sends the room id, the current user's id and the page number in use when the
        // call is made.
        String url = SystemConfig.BASEURL + "/multimedia/loadGiftBoard";
        Map<String, Object> params = new HashMap<>();
        params.put("roomid", roomid);
        params.put("userid", QJAccountUtil.getUserId(this));
        params.put("page", page);
        Net.with(this).fetch(url, params, new TypeToken<QjResult<RadioLiveGiftBorad>>() {
        }, new QJNetUICallback<QjResult<RadioLiveGiftBorad>>(this) {
            @Override
            public void onError(Exception e, QjResult<RadioLiveGiftBorad> result) {
                super.onError(e, result, requestFlag);
                // Both indicators are finished because one callback serves both refresh and
                // load-more.
                radioLiveGiftBoardRefresh.finishRefresh();
                radioLiveGiftBoardRefresh.finishLoading();
                // Undoes the increment made in onLoad so the next load-more asks for the same page
                // again. For example, page 3 fails, page returns to 2, and the next onLoad
                // requests 3.
                if (!isRefresh) {
                    page--;
                }
            }

            @Override
            public void onSuccess(QjResult<RadioLiveGiftBorad> result) {
                // An empty result leaves the list and the count label untouched. The page counter
                // is not rolled back in that case.
                if (!isResultEmpty(result)) {
                    if (isRefresh) {
                        // The list is cleared only once a non-empty response has arrived, so a
                        // failed or empty refresh keeps the rows already shown.
                        adapter.clearData();
                    }
                    String giftTotNum = result.getResults().getGiftTotNum();
                    // The total count label is overwritten by every successful page, not just the
                    // first.
                    radioLiveGiftCount.setText(giftTotNum + " 礼物");
                    adapter.appendData(result.getResults().getGiftUsers());
                    adapter.notifyDataSetChanged();
                }
                radioLiveGiftBoardRefresh.finishRefresh();
                radioLiveGiftBoardRefresh.finishLoading();
            }
        });
    }
}
