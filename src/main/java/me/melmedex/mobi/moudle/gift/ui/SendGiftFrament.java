/*
 * Shows the gifts the current user has sent, using the same paging flow as the received list but
 * against the sentGifts endpoint. onCreateView wires the list and adapter, and event starts an
 * initial refresh. A refresh sets page to 1 and replaces the rows, while load-more increments page
 * and appends. Tapping a row opens the profile of the gift's recipient, as either a user or a
 * counselor.
 */
package me.melmedex.mobi.moudle.gift.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjFragment;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.counselor.ui.CounselorDetailActivity;
import me.melmedex.mobi.moudle.gift.adapter.SendGiftAdapter;
import me.melmedex.mobi.moudle.gift.bean.SendGift;
import me.melmedex.mobi.moudle.userdetail.ui.UserDetailNewActivity;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.SharePrefenceUitl;
import me.melmedex.mobi.widget.LoadingDialog;

import org.rentatra.framework.app.BaseActivity;
import org.rentatra.framework.network.Net;
import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;
import org.rentatra.framework.widget.refresh.RentaTraRefreshListener;

public class SendGiftFrament extends QjFragment implements AdapterView.OnItemClickListener {

    Context context;

    ListView listView;
    RentaTraRefreshLayout refreshview;
    /**
     * Holds a SendGiftAdapter. The list field below keeps only the most recent page returned by
     * the server.
     */
    SendGiftAdapter receiveGiftAdapter;
    List<SendGift> receivedGiftList;

    View view;
    /**
     * Page number sent to the server. It starts at 1 and is shared by the refresh listener and the
     * network callbacks.
     */
    int page = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getActivity();
        view = LayoutInflater.from(context).inflate(R.layout.fragment_gift_list, null);
        listView = (ListView) view.findViewById(R.id.list);
        refreshview = (RentaTraRefreshLayout) view.findViewById(R.id.refreshview);
        receiveGiftAdapter = new SendGiftAdapter(context);
        listView.setAdapter(receiveGiftAdapter);
        listView.setOnItemClickListener(this);
        // event is called last so the adapter and click listener are ready before the initial
        // refresh starts.
        event();
        return view;
    }

    private void event() {
        refreshview.setOnRefreshListener(new RentaTraRefreshListener() {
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
        refreshview.startRefresh();
    }

    /**
     * When isHead is true, the results replace the adapter contents and finishRefresh is called.
     * When it is false, the results are appended and finishLoading is called.
     */
    private void loadData(final boolean isHead) {
        LoadingDialog.getInstance(context).show("loading data...");
        String url = SystemConfig.BASEURL + "/shop/sentGifts";
        HashMap<String, Object> map = new HashMap<>();
        // The stored user id and the current page form the request parameters.
        String userid = (String) SharePrefenceUitl.getInstance(context).get("userid");
        map.put("userid", userid);
        map.put("page", page);
        Net.with(this).fetch(url, map, new TypeToken<QjResult<List<SendGift>>>() {
        }, new QJNetUICallback<QjResult<List<SendGift>>>(context) {

            @Override
            public void onSuccess(QjResult<List<SendGift>> result, String url) {
                super.onSuccess(result, url);
                receivedGiftList = result.getResults();
                // A null result list becomes empty so that addAll still runs and a refresh still
                // clears the old rows.
                if (receivedGiftList == null) {
                    receivedGiftList = new ArrayList<>();
                }
                if (isHead) {
                    receiveGiftAdapter.clear();
                }
                receiveGiftAdapter.addAll(receivedGiftList);
                receiveGiftAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCompleted(Exception e, QjResult<List<SendGift>> result) {
                super.onCompleted(e, result);
                if (isHead) {
                    refreshview.finishRefresh();
                } else {
                    refreshview.finishLoading();
                }

            }

            @Override
            public void onError(Exception e, QjResult<List<SendGift>> result) {
                super.onError(e, result);
                // The page > 1 guard keeps page from going below 1. For example, a failed load of
                // page 2 returns it to 1, and the next load-more asks for page 2 again. A failed
                // refresh leaves page at 1.
                if (!isHead && page > 1) {
                    page--;
                }
            }
        });
    }

    @Override
    protected void initActionBar(BaseActivity activity) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SendGift receivedGift = (SendGift) parent.getAdapter().getItem(position);
        String isConsultant = receivedGift.getIsConsultant();
        Bundle params = new Bundle();
        // An isConsultant value of "0" opens the user detail screen, with both ids parsed as ints
        // and the recipient id from getRecId as the target. Any other value opens the counselor
        // detail screen with the recipient id as a string.
        if (isConsultant.equals("0")) {
            params.putInt(SystemConfig.CU_USER_ID, Integer.valueOf(QJAccountUtil.getUserId(context)));
            params.putInt(SystemConfig.USER_ID, Integer.valueOf(receivedGift.getRecId()));
            IntentHelper.getInstance(context).gotoActivity(UserDetailNewActivity.class, params);
        } else {
            params.putString(SystemConfig.COUNSELORID, receivedGift.getRecId());
            IntentHelper.getInstance(context).gotoActivity(CounselorDetailActivity.class, params);
        }
    }
}
