/*
 * Lists, page by page, the current user's pending comments fetched from the server, with
 * pull-to-refresh and load-more, and opens the comment form for a tapped row. init wires up the
 * RecyclerView, its adapter and divider, and a refresh listener, then starts a refresh. The
 * listener sets page and calls loadData, which requests that page. In its callback, loadData
 * either replaces or extends the adapter's list and then stops both indicators. page is the cursor
 * shared by the listener and the error path, which rolls it back.
 */
package me.melmedex.mobi.moudle.advice.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import me.melmedex.mobi.moudle.advice.bean.Comment;
import me.melmedex.mobi.moudle.advice.call.DividerLine;
import me.melmedex.mobi.utils.QJAccountUtil;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.utils.DateUtil;
import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;
import org.rentatra.framework.widget.refresh.RentaTraRefreshListener;

public class CommentPendingListActivity extends QjActivity {

    /**
     * Created in init and filled by loadData's callbacks.
     */
    CommentPendingAdapter adapter;
    @InjectView(R.id.comment_pending_refresh)
    RentaTraRefreshLayout commentPendingRefresh;
    @InjectView(R.id.comment_pending_list)
    RecyclerView commentPendingList;

    /**
     * Page number sent with each request. A refresh resets it to 1, and a load-more increments it
     * first.
     */
    int page = 1;

    /**
     * Holds one row's text views, injected from itemView in the constructor. itemView is kept as a
     * field so onBindViewHolder can attach the click listener to it.
     */
    class CommentPendingViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.comment_content_txt)
        TextView commentContentTxt;
        @InjectView(R.id.comment_date_txt)
        TextView commentDateTxt;

        View itemView;

        public CommentPendingViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            this.itemView = itemView;

        }
    }


    /**
     * Owns the row list. data stays null until first set, and getItemCount reports 0 while it is
     * null. None of the mutators notifies the RecyclerView, so callers must call
     * notifyDataSetChanged afterwards, as loadData does.
     */
    class CommentPendingAdapter extends RecyclerView.Adapter<CommentPendingViewHolder> {

        private List<Comment> data;
        private Context mContext;

        public CommentPendingAdapter(Context context) {
            mContext = context;
        }

        /**
         * 设置数据
         *
         * @param data 待评价列表
         */
        public void setData(List<Comment> data) {
            // Keeps the passed list itself, so a later appendData or clearData changes that same
            // list.
            this.data = data;
        }

        /**
         * 添加数据（添加到当前列表尾部）
         */
        public void appendData(List<Comment> data) {
            // Creates the list lazily, so appending to an adapter that was never given data still
            // works.
            if (this.data == null) {
                this.data = new ArrayList<>();
            }
            this.data.addAll(data);
        }

        /**
         * 清空数据
         */
        public void clearData() {
            if (data == null) {
                data = new ArrayList<>();
            }
            data.clear();
        }

        @Override
        public CommentPendingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.activity_comment_pending_item, parent, false);

            return new CommentPendingViewHolder(view);
        }

        @Override
        public void onBindViewHolder(CommentPendingViewHolder viewHolder, final int position) {
            // item is final so the click listener captures this row's Comment. It is sent as the
            // "data" extra that CommentCommitActivity reads.
            final Comment item = getItem(position);
            viewHolder.commentContentTxt.setText(item.getMsg());
            viewHolder.commentDateTxt.setText(DateUtil.getDateStringFormLong(item.getCreatedDate()));
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CommentCommitActivity.class);
                    intent.putExtra("data", item);
                    // The adapter is an inner class, so this calls the enclosing activity's
                    // startActivity.
                    startActivity(intent);
                }
            });

        }

        @Override
        public int getItemCount() {
            return this.data == null ? 0 : this.data.size();
        }

        /**
         * 获取指定位置的评价项
         */
        private Comment getItem(int position) {
            // Called only by onBindViewHolder, for positions below getItemCount.
            return this.data != null ? this.data.get(position) : null;
        }


    }

    @Override
    protected void initActionBar() {
        setActionTitle("评价提醒");
        enableActionBackBtn();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_pending_list_layout);
        ButterKnife.inject(this);
        init();
    }

    /* **********************************************************
     *                        初始化
     * **********************************************************
     */

    private void init() {
        commentPendingList.setLayoutManager(new LinearLayoutManager(this));
        // The assignment happens inside the call, so the field and the list share one adapter
        // instance.
        commentPendingList.setAdapter(adapter = new CommentPendingAdapter(this));

        DividerLine dividerLine = new DividerLine(LinearLayoutManager.VERTICAL);
        dividerLine.setSize(2);
        dividerLine.setColor(getResources().getColor(R.color.default_bg));
        commentPendingList.addItemDecoration(dividerLine);

        commentPendingRefresh.setOnRefreshListener(new RentaTraRefreshListener() {
            @Override
            public void onLoad() {
                // The page is advanced before the request. It is rolled back on an error but not on
                // an empty page.
                page++;
                loadData(false);
            }

            @Override
            public void onRefresh() {
                // A refresh always restarts from page 1.
                page = 1;
                loadData(true);
            }
        });

        commentPendingRefresh.startRefresh();//主动触发刷新

    }


    /**
     * 加载数据
     *
     * @param isRefresh true 为刷新，false 为加载下一页
     */
    private void loadData(final boolean isRefresh) {
        String url = SystemConfig.BASEURL + "/consultant/loadPendingComments_v2";
        Map<String, Object> params = new HashMap<>();
        params.put("userid", QJAccountUtil.getUserId(this));
        // Pages are numbered from 1, the value page starts at and returns to on refresh.
        params.put("page", page);

        Net.with(this).fetch(url, params, new TypeToken<QjResult<List<Comment>>>() {
        }, new QJNetUICallback<QjResult<List<Comment>>>(this) {
            @Override
            public void onSuccess(QjResult<List<Comment>> result) {
                // An empty result on a refresh empties the list; on a next page it keeps the rows.
                if (isRefresh) {
                    //清除上次数据
                    adapter.clearData();
                }
                if (!isResultEmpty(result)) {
                    if (isRefresh) {
                        //设置数据
                        adapter.setData(result.getResults());
                    } else {
                        //增加数据
                        adapter.appendData(result.getResults());
                    }

                }
                // Runs on every success, because the adapter's mutators do not notify the list
                // themselves.
                adapter.notifyDataSetChanged();

                // Both indicators are stopped whichever action started the request, so one
                // callback serves both refresh and load-more.
                commentPendingRefresh.finishLoading();//停止加载
                commentPendingRefresh.finishRefresh();//停止刷新

            }

            @Override
            public void onError(Exception e, QjResult<List<Comment>> result) {
                super.onError(e, result);
                // Only a failed load-more undoes its increment, so the next load-more asks for the
                // same page again. A failed refresh leaves page at 1.
                if (!isRefresh) {
                    page--;
                }
                commentPendingRefresh.finishLoading();//停止加载
                commentPendingRefresh.finishRefresh();//停止刷新
            }
        });
    }


}
