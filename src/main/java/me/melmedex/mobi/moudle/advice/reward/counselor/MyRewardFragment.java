/*
 * Lists the signed-in user's history orders with pull-to-refresh and load-more, always from the
 * loadHistoryOrder endpoint. The first load is started through the refresh layout's startRefresh
 * rather than by calling loadData directly. The page counter is shared between the listener and
 * the network callbacks. Only rows in the pending state open the details screen. newInstance hands
 * back one shared instance kept in a static field.
 */
package me.melmedex.mobi.moudle.advice.reward.counselor;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.advice.adapter.RewardAdapter;
import me.melmedex.mobi.moudle.advice.bean.NewReward;
import me.melmedex.mobi.moudle.advice.reward.RewardDetailsActivity;
import me.melmedex.mobi.utils.QJAccountUtil;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;
import org.rentatra.framework.widget.refresh.RentaTraRefreshListener;

public class MyRewardFragment extends Fragment {


    private RewardAdapter adapter;
    private ListView sb_list;
    private RentaTraRefreshLayout sb_ptv;
    private Context context;
    /**
     * Current 1-based page; onLoad increments it and a failed load-more decrements it.
     */
    int page = 1;

    /**
     * Holds the fragment that newInstance returns. After the first call, every call gets this same
     * object.
     */
    public static MyRewardFragment instance;

    public static MyRewardFragment newInstance() {
        if (instance == null) {
            instance = new MyRewardFragment();
        }
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.activity_tab_sub, container,
                false);
        context = getActivity();
        initView(rootView);
        initEvent();
        // The initial load goes through the refresh layout, so the page reset and the fetch happen
        // in the registered onRefresh path.
        sb_ptv.startRefresh();
        return rootView;
    }

    void initView(View rootView) {
        adapter = new RewardAdapter(context);
        sb_ptv = (RentaTraRefreshLayout) rootView.findViewById(R.id.sb_ptv);
        sb_list = (ListView) rootView.findViewById(R.id.sb_list);
        sb_list.setAdapter(adapter);
    }

    private void initEvent() {
        sb_ptv.setOnRefreshListener(new RentaTraRefreshListener() {

            @Override
            public void onLoad() {
                // The page is advanced before the request; only an error steps it back, an empty
                // result does not.
                page++;
                loadData(false);
            }

            @Override
            public void onRefresh() {
                page = 1;
                loadData(true);
            }
        });
        sb_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position,
                                    long id) {
                NewReward reward = (NewReward) adapterView.getAdapter().getItem(position);
                // Taps on rows whose state is not ORDER_STATE_PENDING do nothing.
                if (reward.getState() == RewardAdapter.ORDER_STATE_PENDING) {
                    Bundle bundle = new Bundle();
                    bundle.putString("orderid",reward.getId());
                    IntentHelper.getInstance(context).
                            gotoActivity(RewardDetailsActivity.class,bundle);
                }
            }
        });
    }

    private void loadData(final boolean isHead) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // Without a login, the host activity is asked to finish.
        if (!QJAccountUtil.checkLogin(context)) {
            getActivity().finish();
        }
        String url = "/consultant/loadHistoryOrder";
        map.put("page", page);
        // The history request is always scoped to the current user's id together with the page.
        map.put("userid", QJAccountUtil.getAccount().getUserid());

        // An anonymous subclass, so Gson receives the full generic result type.
        TypeToken<QjResult<List<NewReward>>> resultType = new TypeToken<QjResult<List<NewReward>>>() {
        };

        QJNetUICallback<QjResult<List<NewReward>>> callback = new QJNetUICallback<QjResult<List<NewReward>>>(
                context) {

            @Override
            public void onSuccess(QjResult<List<NewReward>> result) {
                sb_list.setVisibility(View.VISIBLE);
                boolean isEmpty = isResultEmpty(result);
                // An empty or null result returns without touching the rows or the page. A refresh
                // that finds nothing keeps the old rows. For example, if page 4 is empty, page
                // stays 4 and the next load-more asks for 5.
                if (result.getResults() == null | isEmpty) {
                    return;
                }
                List<NewReward> list = result.getResults();
                // Rows are cleared only on a refresh, so load-more appends.
                if (isHead) {
                    adapter.clear();
                }
                adapter.addAll(list);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCompleted(Exception e,
                                    QjResult<List<NewReward>> result) {
                super.onCompleted(e, result);
                // Ends the indicator that matches this request kind.
                if (isHead) {
                    sb_ptv.finishRefresh();
                } else {
                    sb_ptv.finishLoading();
                }
                Log.e("onCompleted", "" + result);
            }

            @Override
            public void onError(Exception e,
                                QjResult<List<NewReward>> result) {
                super.onError(e, result);
                // Any error hides the list, whether from a refresh or a load-more; only a
                // load-more also rolls the page back.
                sb_list.setVisibility(View.GONE);
                if (!isHead) {
                    page--;
                }
            }
        };
        Net.with(context).fetch(SystemConfig.BASEURL + url, map, resultType,
                                callback);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
