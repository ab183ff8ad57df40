/*
 * Shows recorded radio lives as a two-column grid with pull-to-refresh and load-more paging, and
 * opens a tapped record in RadioLiveRecordPlay. onCreateView injects the views and wires the list,
 * adapter and refresh listener, then onViewCreated starts the first refresh. onRefresh resets the
 * page counter to 1 and onLoad advances it; both call loadLiveListData, which sends the user id
 * and page to the record list endpoint and then replaces or appends the adapter's rows. The page
 * counter is shared state: a failed load-more steps it back. Callbacks return early once
 * onDestroyView has cleared the bound views.
 */
package me.melmedex.mobi.moudle.radio;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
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
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.moudle.radio.entity.RadioRecordListItem;
import me.melmedex.mobi.utils.ComputationUtil;
import me.melmedex.mobi.utils.QJAccountUtil;

import org.rentatra.framework.helper.FontHelper;
import org.rentatra.framework.network.Net;
import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;
import org.rentatra.framework.widget.refresh.RentaTraRefreshListener;

public class RadioLiveRecordFragment extends Fragment implements
        RentaTraRefreshListener, View.OnClickListener {

    @InjectView(R.id.radio_live_record_list)
    RecyclerView mRecyclerView;
    @InjectView(R.id.radio_live_record_list_refresh)
    RentaTraRefreshLayout mRadioLiveRecordListRefresh;
    private ListAdapter mListAdapter;
    /**
     * Taken in onCreate, before any request can run, and used as the network and callback context.
     */
    private Context mContext;
    /**
     * Page number sent with each request: it starts at 1, onRefresh resets it to 1, onLoad
     * increments it, and a failed load-more decrements it, so the next load-more asks for the same
     * page again.
     */
    private int page = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_radio_live_list_record, container, false);
        // Must run before init, which dereferences the injected RecyclerView and refresh layout.
        ButterKnife.inject(this, view);
        init();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // By this point init has already registered this fragment as the refresh listener, so the
        // refresh started here finds the listener in place.
        mRadioLiveRecordListRefresh.startRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected views; the request callbacks test mRadioLiveRecordListRefresh for
        // null, so a response arriving after this point does nothing.
        ButterKnife.reset(this);
    }

    public static Fragment newInstance() {

        return new RadioLiveRecordFragment();
    }

    /**
     * 加载直播列表数据
     */
    private void loadLiveListData(final boolean isRefresh) {

        // isRefresh chooses between replacing and appending rows and decides whether a failure
        // rolls the page back; the caller sets page before calling.
        String url = SystemConfig.BASEURL + "/multimedia/loadRecordList";
        Map<String, Object> map = new HashMap<>();
        // The user id is read from the current account with no check, so an account must exist
        // whenever a load starts.
        map.put("userid", QJAccountUtil.getAccount().getUserid());
        map.put("page", page);
        // The anonymous TypeToken subclass keeps the full generic type, so Gson can parse the
        // response as a QjResult holding a list of RadioRecordListItem.
        Net.with(mContext).fetch(url, map, new TypeToken<QjResult<List<RadioRecordListItem>>>() {
                },
                new QJNetUICallback<QjResult<List<RadioRecordListItem>>>(mContext) {
                    @Override
                    public void onError(Exception e, QjResult<List<RadioRecordListItem>> result,
                                        String requestFlag) {
                        super.onError(e, result, requestFlag);
                        // The view may have been destroyed while the request was in flight, and
                        // ButterKnife.reset has then nulled this field.
                        if (mRadioLiveRecordListRefresh == null) {
                            return;
                        }
                        mRadioLiveRecordListRefresh.finishRefresh();
                        mRadioLiveRecordListRefresh.finishLoading();
                        // Undoes onLoad's increment. Example: loading page 3 fails, page returns
                        // to 2, and the next onLoad asks for 3 again.
                        if (!isRefresh) {
                            page--;
                        }
                    }

                    @Override
                    public void onSuccess(QjResult<List<RadioRecordListItem>> result, String url) {
                        super.onSuccess(result, url);
                        if (mRadioLiveRecordListRefresh == null) {
                            return;
                        }

                        List<RadioRecordListItem> list = result.getResults();

                        // A refresh replaces the rows. With a null result list, clearData is
                        // skipped and setData ignores it, so the current rows stay shown.
                        if(isRefresh){
                            if (list != null) {
                                mListAdapter.clearData();
                            }
                            mListAdapter.setData(list);
                        }else{
                            // A load-more appends the rows; appendData ignores a null list.
                            mListAdapter.appendData(list);
                        }

                        // Both indicators are stopped whichever mode ran, because this one
                        // callback serves both refresh and load-more.
                        mRadioLiveRecordListRefresh.finishRefresh();
                        mRadioLiveRecordListRefresh.finishLoading();
                    }
                });
    }

    private void init() {
        // Two columns per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        // The adapter is kept in mListAdapter so the response callbacks can feed it.
        mRecyclerView.setAdapter(mListAdapter = new ListAdapter(mContext));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        this.mRadioLiveRecordListRefresh.setOnRefreshListener(this);
    }

    @Override
    public void onLoad() {
        // Incremented before loading so the request asks for the next page; onError reverses it if
        // the load fails.
        page++;
        loadLiveListData(false);
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts from the first page.
        page = 1;
        loadLiveListData(true);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Inner, non-static class, so its holders can call the fragment's startActivity. Its row list
     * starts empty and changes through clearData, setData and appendData. Only the last two notify
     * the RecyclerView, so clearData must be followed by a notifying call.
     */
    public class ListAdapter extends RecyclerView.Adapter<ListAdapter.MyViewHolder> {

        private List<RadioRecordListItem> mList;
        private Context mContext;

        public ListAdapter(Context context) {
            this.mContext = context;
            this.mList = new ArrayList<>();
        }

        public void clearData(){
            if(this.mList == null){
                this.mList = new ArrayList<>();
            }

            this.mList.clear();
        }

        public void setData(List<RadioRecordListItem> list) {
            // A null list is ignored, leaving the current rows shown.
            if(list !=null){
                this.mList.clear();
                this.mList.addAll(list);
                this.notifyDataSetChanged();
            }
        }
        public void appendData(List<RadioRecordListItem> list) {
            if(list !=null){
                this.mList.addAll(list);
                this.notifyDataSetChanged();
            }
        }

        private RadioRecordListItem getItem(int position) {
            return this.mList.get(position);
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
            View layout = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.radio_live_record_list_item, parent, false);
            return new MyViewHolder(layout);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            RadioRecordListItem item = getItem(position);
            // The banner and avatar strings are parsed as given into URIs for the image views to
            // load.
            holder.mRadioLiveRecordListItemBg.setImageURI(Uri.parse(item.getBanner()));
            holder.mRadioLiveRecordListItemHead.setImageURI(Uri.parse(item.getAvatar()));
            holder.mRadioLiveRecordListItemName.setText(item.getNickname());
            holder.mRadioLiveRecordListItemTitle.setText(item.getTitle());

            String viewCntStr = item.getViewCnt();
            // Integer.parseInt needs the count as a plain decimal string such as "12500" and
            // throws NumberFormatException otherwise. The number is then passed to ComputationUtil
            // for display.
            int viewCnt =  Integer.parseInt(viewCntStr);
            holder.mRadioLiveRecordListItemTime.setText(ComputationUtil.numberFormat(viewCnt));

            // Set on every bind because holders are recycled: a click must open the item shown
            // now, not the one the holder was first bound to.
            holder.mItem = getItem(position);

            FontHelper.getInstance().applyFont(holder.mRadioLiveRecordListItemName);
            FontHelper.getInstance().applyFont(holder.mRadioLiveRecordListItemTime);
            FontHelper.getInstance().applyFont(holder.mRadioLiveRecordListItemTitle);
        }

        @Override
        public int getItemCount() {
            return this.mList.size();
        }

        /**
         * Nested in the adapter, so onClick can use the adapter's context and the fragment's
         * startActivity.
         */
        class MyViewHolder extends RecyclerView.ViewHolder implements
                View.OnClickListener {

            @InjectView(R.id.radio_live_record_list_item_bg)
            SimpleDraweeView mRadioLiveRecordListItemBg;
            @InjectView(R.id.radio_live_record_list_item_head)
            SimpleDraweeView mRadioLiveRecordListItemHead;
            @InjectView(R.id.radio_live_record_list_item_name)
            TextView mRadioLiveRecordListItemName;
            @InjectView(R.id.radio_live_record_list_item_title)
            TextView mRadioLiveRecordListItemTitle;
            @InjectView(R.id.radio_live_record_list_item_time)
            TextView mRadioLiveRecordListItemTime;

            RadioRecordListItem mItem;

            public MyViewHolder(View V) {
                super(V);
                // Binds the row's views from V before any bind happens; the whole row is the click
                // target.
                ButterKnife.inject(this, V);
                V.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, RadioLiveRecordPlay.class);
                // The key "item" must match the one RadioLiveRecordPlay reads with
                // getParcelableExtra, so the item travels as a Parcelable.
                intent.putExtra("item", mItem);
                startActivity(intent);
            }
        }
    }
}
