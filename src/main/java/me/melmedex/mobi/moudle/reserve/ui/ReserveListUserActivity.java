/*
 * Shows the signed-in user's reservations as a paged, pull-to-refresh list whose rows open a
 * detail screen. onCreate injects the views, and init attaches ReserveListAdapter, a divider
 * decoration and the refresh listener. onRefresh and onLoad reset or advance the shared page
 * counter and call loadData. loadData posts page and user id, hands the results to the adapter and
 * then stops both refresh indicators. ReserveListViewHolder carries one row's views, and the
 * adapter fills them from ReserveUserItem fields.
 */
package me.melmedex.mobi.moudle.reserve.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.moudle.advice.call.DividerLine;
import me.melmedex.mobi.moudle.reserve.bean.ReserveUserItem;
import me.melmedex.mobi.utils.QJAccountUtil;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;
import org.rentatra.framework.widget.refresh.RentaTraRefreshListener;

public class ReserveListUserActivity extends QjActivity implements RentaTraRefreshListener {
    @InjectView(R.id.reserve_list_refresh)
    RentaTraRefreshLayout reserveListRefresh;
    @InjectView(R.id.reserve_list)
    RecyclerView reserveList;

    ReserveListAdapter reserveListAdapter;
    /**
     * One-based page last requested. onRefresh sets it to 1, onLoad raises it before fetching, and
     * a failed load-more lowers it again.
     */
    int page = 1;

    @Override
    protected void initActionBar() {
        setActionTitle("我的预约");
        enableActionBackBtn();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reserve_list_user_layout);
        ButterKnife.inject(this);
        init();
    }

    private void init() {
        reserveList.setLayoutManager(new LinearLayoutManager(this));
        reserveList.setAdapter(reserveListAdapter = new ReserveListAdapter(this));
        DividerLine dividerLine = new DividerLine(1);
        dividerLine.setSize(20);
        dividerLine.setColor(getResources().getColor(R.color.default_bg));
        reserveList.addItemDecoration(dividerLine);
        // The listener is set before startRefresh so that a refresh the layout begins has an
        // onRefresh to call.
        reserveListRefresh.setOnRefreshListener(this);
        reserveListRefresh.startRefresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadData(true);
    }

    @Override
    public void onLoad() {
        // Raising page first makes loadData ask for the next page; onError lowers it back if that
        // request fails.
        page++;
        loadData(false);
    }

    /**
     * When isRefresh is true the data is cleared and replaced; otherwise the results are appended.
     * A result that isResultEmpty reports as empty clears the data on refresh and otherwise leaves it
     * untouched.
     */
    private void loadData(final boolean isRefresh) {
        String url = SystemConfig.BASEURL + "/consultant/loadReserveOrders_v2";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("page", page);
        params.put("userid", QJAccountUtil.getUserId(this));
        // Uses the same path and parameters as the consultant list, but parses each entry as
        // ReserveUserItem.
        Net.with(this).fetch(url, params, new TypeToken<QjResult<List<ReserveUserItem>>>() {
                }, new QJNetUICallback<QjResult<List<ReserveUserItem>>>(this) {
                    @Override
                    public void onSuccess(QjResult<List<ReserveUserItem>> result) {
                    // Without this step, rows from an earlier load would stay on screen after a
                    // refresh that found none.
                    if (isRefresh && isResultEmpty(result)) {
                        reserveListAdapter.clearData();
                    }
                    if (!isResultEmpty(result)) {
                        if (isRefresh){
                            // setData keeps the given list as the adapter's own, so later
                            // appendData calls add their results into it.
                            reserveListAdapter.clearData();
                            reserveListAdapter.setData(result.getResults());
                        }else{
                            reserveListAdapter.appendData(result.getResults());
                        }
                    }
                    // The whole list is redrawn after every success, even when nothing changed,
                    // because clearData, setData and appendData notify nothing themselves.
                    reserveListAdapter.notifyDataSetChanged();
                    reserveListRefresh.finishRefresh();
                    reserveListRefresh.finishLoading();
                    }

                    @Override
                    public void onError(Exception exception, QjResult<List<ReserveUserItem>> result) {
                        super.onError(exception, result);
                        // Only a load-more moved page forward, so only it is stepped back. After
                        // onLoad raised page from 2 to 3 and failed, page returns to 2 and the
                        // next onLoad asks for 3 again.
                        if (!isRefresh) {
                            page--;
                        }
                        reserveListRefresh.finishRefresh();
                        reserveListRefresh.finishLoading();
                    }
                }
        );
    }

    /**
     * Holds one row's views, which ButterKnife.inject fills from the row layout in the
     * constructor.
     */
    class ReserveListViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.reserve_item_avatar)
        SimpleDraweeView reserveItemAvatar;
        @InjectView(R.id.reserve_item_name)
        TextView reserveItemName;
        @InjectView(R.id.reserve_item_consultant_cnt)
        TextView reserveItemConsultantCnt;
        @InjectView(R.id.reserve_item_content)
        TextView reserveItemContent;
        @InjectView(R.id.reserve_item_fee)
        TextView reserveItemFee;
        @InjectView(R.id.reserve_item_state)
        TextView reserveItemState;

        View itemView;

        public ReserveListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            this.itemView = itemView;
        }
    }

    /**
     * Starts with data null, so getItemCount reports 0 until setData or appendData supplies a
     * list.
     */
    class ReserveListAdapter extends RecyclerView.Adapter<ReserveListViewHolder> {
        Context mContext;
        List<ReserveUserItem> data;

        public ReserveListAdapter(Context context){
            mContext = context;
        }

        /**
         * Empties the stored list in place and does nothing while none exists; it does not notify
         * the view.
         */
        public void clearData(){
            if (data != null){
                data.clear();
            }
        }

        public void setData(List<ReserveUserItem> data){
            this.data = data;
        }

        /**
         * Creates the list on first use so a load-more before any refresh still has somewhere to
         * add to.
         */
        public void appendData(List<ReserveUserItem> data){
            if (this.data == null){
                this.data = new ArrayList<>();
            }
            this.data.addAll(data);
        }

        @Override
        public ReserveListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.reserve_list_user_item,parent,false);
            return new ReserveListViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ReserveListViewHolder holder, int position) {
            final ReserveUserItem item = getItem(position);
            holder.reserveItemAvatar.setImageURI(Uri.parse(item.getCavatar()));
            holder.reserveItemName.setText(item.getCnickname());
            // The count and the fee are inserted with %s, so whatever their getters return is
            // shown in its string form; for example, a fee of 30 shows as ￥30.
            String consultantCnt = String.format("%s人已咨询", item.getConsultantCnt());
            holder.reserveItemConsultantCnt.setText(consultantCnt);
            holder.reserveItemContent.setText(item.getContent());
            holder.reserveItemFee.setText(String.format("￥%s", item.getFee()));
            // A new listener is set on each bind and captures this position's item, so a reused
            // holder opens the order it now shows. The detail screen is started without asking for
            // a result.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ReserveListUserActivity.this, ReserveDetailUserActivity.class);
                    intent.putExtra("data", item);
                    startActivity(intent);
                }
            });
            // Seven states are mapped. PENDING_PAYMENT, PENDING_CONFIRM and PENDING_ADVISORY use
            // the focus colour, and the other four use the default colour. Any other state sets
            // neither text nor colour, so a reused holder keeps the previous row's state label.
            if ("PENDING_PAYMENT".equals(item.getState())) {
                holder.reserveItemState.setText("待付款");
                holder.reserveItemState.setTextColor(getResources().getColor(R.color.reserve_step_focus));
            } else if ("PENDING_CONFIRM".equals(item.getState())) {
                holder.reserveItemState.setText("待咨询师接单");
                holder.reserveItemState.setTextColor(getResources().getColor(R.color.reserve_step_focus));
            } else if ("CANCELLED".equals(item.getState())) {
                holder.reserveItemState.setText("已取消");
                holder.reserveItemState.setTextColor(getResources().getColor(R.color.reserve_step_default));
            } else if ("PENDING_ADVISORY".equals(item.getState())) {
                holder.reserveItemState.setText("咨询师已确认");
                holder.reserveItemState.setTextColor(getResources().getColor(R.color.reserve_step_focus));
            } else if ("EXPIRED".equals(item.getState())) {
                holder.reserveItemState.setText("已过期");
                holder.reserveItemState.setTextColor(getResources().getColor(R.color.reserve_step_default));
            } else if ("REFUNDED".equals(item.getState())) {
                holder.reserveItemState.setText("已退款");
                holder.reserveItemState.setTextColor(getResources().getColor(R.color.reserve_step_default));
            } else if ("FINISHED".equals(item.getState())) {
                holder.reserveItemState.setText("已结束");
                holder.reserveItemState.setTextColor(getResources().getColor(R.color.reserve_step_default));
            }
        }

        @Override
        public int getItemCount() {
            // Zero while no list has been stored, so the list shows nothing before the first load.
            return data == null ? 0 : data.size();
        }

        /**
         * Returns null only when data is null, which cannot happen for a position under
         * getItemCount.
         */
        private ReserveUserItem getItem(int position) {
            return data != null ? data.get(position) : null;
        }
    }

}
