/*
 * Shows a consultant's reservation orders as a paged, pull-to-refresh list and opens each order's
 * detail screen. onCreate injects the views and wires the list, adapter and refresh layout. The
 * layout's onRefresh and onLoad callbacks reset or advance the shared page counter and call
 * loadData, which posts page and user id to the server and feeds the answer into
 * RecyclerViewAdapter. Rows open the detail screen with request code 100, and an OK result from it
 * reloads the first page; the settings row opens the calendar setup screen.
 */
package me.melmedex.mobi.moudle.reserve.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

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
import me.melmedex.mobi.moudle.advice.ui.AdviceCalendarSetupActivity;
import me.melmedex.mobi.moudle.reserve.bean.ReserveConsultantItem;
import me.melmedex.mobi.utils.QJAccountUtil;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;
import org.rentatra.framework.widget.refresh.RentaTraRefreshListener;

public class ReserveListConsultantActivity extends QjActivity implements RentaTraRefreshListener {
    @InjectView(R.id.service_setting_layout)
    LinearLayout serviceSettingLayout;
    @InjectView(R.id.reserve_list)
    RecyclerView mReserveList;
    @InjectView(R.id.reserve_fresh)
    RentaTraRefreshLayout mReserveFresh;
    /**
     * Created in init and used by loadData's callback to replace or append rows.
     */
    private RecyclerViewAdapter mAdapter;

    private Context mContext;

    /**
     * One-based number of the page last asked for. onRefresh sets it to 1 and onLoad raises it
     * before fetching; a failed or empty load-more lowers it again, so the next onLoad asks for
     * the same page.
     */
    private int page = 1;

    @Override
    protected void initActionBar() {
        setActionTitle("预约单");
        enableActionBackBtn();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reserve_list_consultant_layout);
        ButterKnife.inject(this);
        init();
    }

    private void init(){
        mContext = this;
        mReserveList.setLayoutManager(new LinearLayoutManager(this));
        mReserveList.setAdapter(mAdapter = new RecyclerViewAdapter(this));
        // The listener is set before startRefresh so that a refresh the layout begins has an
        // onRefresh to call.
        mReserveFresh.setOnRefreshListener(this);
        mReserveFresh.startRefresh();
        serviceSettingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ReserveListConsultantActivity.this, AdviceCalendarSetupActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * When isRefresh is true the adapter's rows are replaced; otherwise the page is appended. An
     * empty refresh clears the rows; a null or empty load-more page leaves them as they are and
     * steps the page back.
     */
    private void loadData(final boolean isRefresh){
        final String userid = QJAccountUtil.getUserId(this);
        Map<String,Object> param = new HashMap<>();
        param.put("page",page);
        param.put("userid",userid);
        // The TypeToken carries the full generic type QjResult<List<ReserveConsultantItem>>, which
        // a plain class literal cannot express, so the parser can build the list items.
        Net.with(this).fetch(SystemConfig.BASEURL + "/consultant/loadReserveOrders_v2", param, new TypeToken<QjResult<List<ReserveConsultantItem>>>(){}, new QJNetUICallback<QjResult<List<ReserveConsultantItem>>>(this) {
            @Override
            public void onSuccess(QjResult<List<ReserveConsultantItem>> result) {
                // Both indicators are stopped whichever way the request was started, since this
                // one callback serves refresh and load-more alike.
                mReserveFresh.finishRefresh();
                mReserveFresh.finishLoading();
                List<ReserveConsultantItem> list = result.getResults();
                if (isRefresh){
                    mAdapter.addAll(list != null ? list : new ArrayList<ReserveConsultantItem>());
                }else if(list != null && list.size()>0) {
                    mAdapter.appendAll(list);
                }else{
                    // Worked case: onLoad raised page from 2 to 3 and page 3 came back null or
                    // empty, so page returns to 2 and the next onLoad asks for 3 again.
                    page--;
                }
            }

            @Override
            public void onError(Exception e, QjResult<List<ReserveConsultantItem>> result) {
                super.onError(e, result);
                // A failed refresh keeps page at 1, which onRefresh set, so only a load-more has a
                // step to undo.
                if (!isRefresh) {
                    page--;
                }
            }

            @Override
            public void onCompleted(Exception e, QjResult<List<ReserveConsultantItem>> result) {
                super.onCompleted(e, result);
                // A failure or an error answer reaches no onSuccess: the indicators stop here too,
                // and an error answer, which reaches no onError either, steps a load-more's page back.
                if (!isRefresh && e == null && result != null && result.errorCode() != 0) {
                    page--;
                }
                mReserveFresh.finishRefresh();
                mReserveFresh.finishLoading();
            }
        });
    }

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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 100 is the one gotoDetail passes to startActivityForResult, so an OK result
        // from the detail screen reloads page 1 and replaces the rows.
        if(resultCode == RESULT_OK && requestCode == 100){
            page = 1;
            loadData(true);
        }
    }

    /**
     * Holds the consultant's rows in mItemEntities, which starts empty and is replaced by addAll
     * or extended by appendAll. Both ignore null and notify the whole list.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder>{
        private List<ReserveConsultantItem> mItemEntities;

        Context mContext;
        /**
         * This constructor leaves mContext null, and gotoDetail needs mContext to build its
         * intent, so init uses the Context constructor.
         */
        public RecyclerViewAdapter() {
            mItemEntities = new ArrayList<ReserveConsultantItem>();
        }

        public RecyclerViewAdapter(Context context){
            mContext = context;
            mItemEntities = new ArrayList<ReserveConsultantItem>();
        }

        /**
         * Clears before copying so a refresh never keeps rows of an earlier load; null is ignored
         * and leaves the rows as they are.
         */
        public void addAll(List<ReserveConsultantItem> callItemEntities){
            if (callItemEntities != null) {
                mItemEntities.clear();
                mItemEntities.addAll(callItemEntities);
                notifyDataSetChanged();
            }
        }

        public void appendAll(List<ReserveConsultantItem> callItemEntities){
            if (callItemEntities != null) {
                mItemEntities.addAll(callItemEntities);
                notifyDataSetChanged();
            }
        }

        public ReserveConsultantItem getItem(int position){
            return mItemEntities.get(position);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.reserve_list_consultant_item,parent,false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            // The item is kept on the holder so its click handlers open the order bound last, even
            // after the holder is reused for another position.
            holder.mItem = getItem(position);
            String timeStr = holder.mItem.getReserveDateLabel() + "\n" + holder.mItem.getReserveTimeLabel();
            // Gender "1" gives the 男 label and a checked info button; any other value, null
            // included, gives 女 and leaves it unchecked. The age follows after a tab.
            String infoStr =  (holder.mItem.getGender() != null && "1".equals(holder.mItem.getGender()) ? "男" : "女") + "\t" + holder.mItem.getAge() ;
            boolean infoBool =  (holder.mItem.getGender() != null && "1".equals(holder.mItem.getGender())) ? true : false;
            boolean timeBool = "FINISHED".equals(holder.mItem.getState()) ? false : true;

            holder.mReserveListConsultantItemTime.setText(timeStr);
            holder.mReserveListConsultantItemInfo.setText(infoStr);
            holder.mReserveListConsultantItemQuestion.setText(holder.mItem.getContent());
            holder.mReserveListConsultantItemInfo.setChecked(infoBool);
            holder.mReserveListConsultantItemTime.setSelected(timeBool);
            // Only PENDING_CONFIRM and PENDING_ADVISORY get their own backgrounds; every other
            // state, null included, shows the finish drawable.
            if("PENDING_CONFIRM".equals(holder.mItem.getState())) {
                holder.mReserveListConsultantItemState.setBackground(getResources().getDrawable(R.drawable.reserve_state_order));
            } else if("PENDING_ADVISORY".equals(holder.mItem.getState())){
                holder.mReserveListConsultantItemState.setBackground(getResources().getDrawable(R.drawable.reserve_state_call));
            }else{
                holder.mReserveListConsultantItemState.setBackground(getResources().getDrawable(R.drawable.reserve_state_finish));
            }
        }

        @Override
        public int getItemCount() {
            return mItemEntities.size();
        }

        /**
         * Code 100 ties the detail screen's result back to onActivityResult, which reloads page 1
         * on RESULT_OK.
         */
        private void gotoDetail(ReserveConsultantItem mItem){
            Intent intent = new Intent();
            intent.setClass(mContext, ReserveDetailConsultantActivity.class);
            intent.putExtra("data",mItem);
            startActivityForResult(intent,100);
        }

        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            View itemView;
            ReserveConsultantItem mItem;
            @InjectView(R.id.reserve_list_consultant_item_time)
            TextView mReserveListConsultantItemTime;
            @InjectView(R.id.reserve_list_consultant_item_state)
            TextView mReserveListConsultantItemState;
            @InjectView(R.id.reserve_list_consultant_item_info)
            RadioButton mReserveListConsultantItemInfo;
            @InjectView(R.id.reserve_list_consultant_item_question)
            TextView mReserveListConsultantItemQuestion;

            public ViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                ButterKnife.inject(this,itemView);
                // Both the whole row and the state badge open the detail screen for mItem.
                itemView.setOnClickListener(this);
                mReserveListConsultantItemState.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                v.getId();
                gotoDetail(mItem);
            }

        }
    }
}
