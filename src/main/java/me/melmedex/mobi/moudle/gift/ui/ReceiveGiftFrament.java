/*
 * Shows the gifts the current user has received as a paged list with pull-to-refresh and
 * load-more. onCreateView builds the list and adapter, then event registers the refresh listener
 * and starts a refresh. A refresh resets page to 1 and replaces the adapter contents, while
 * load-more increments page and appends. The page field is state shared by the listener and the
 * network callbacks. Tapping a row opens either a user or a counselor profile for the sender.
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
import me.melmedex.mobi.moudle.gift.adapter.ReceiveGiftAdapter;
import me.melmedex.mobi.moudle.gift.bean.ReceivedGift;
import me.melmedex.mobi.moudle.userdetail.ui.UserDetailNewActivity;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.SharePrefenceUitl;
import me.melmedex.mobi.widget.LoadingDialog;

import org.rentatra.framework.app.BaseActivity;
import org.rentatra.framework.network.Net;
import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;
import org.rentatra.framework.widget.refresh.RentaTraRefreshListener;

public class ReceiveGiftFrament extends QjFragment implements AdapterView.OnItemClickListener {

    Context context;

    ListView listView;
    RentaTraRefreshLayout refreshview;
    ReceiveGiftAdapter receiveGiftAdapter;
    List<ReceivedGift> receivedGiftList;

    View view;
    /**
     * One-based page number sent to the server. It is advanced before each load-more request and
     * rolled back if that request fails.
     */
    int page = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getActivity();
        view = LayoutInflater.from(context).inflate(R.layout.fragment_gift_list, null);
        listView = (ListView) view.findViewById(R.id.list);
        refreshview = (RentaTraRefreshLayout) view.findViewById(R.id.refreshview);
        listView.setVerticalScrollBarEnabled(true);
        receiveGiftAdapter = new ReceiveGiftAdapter(context);
        listView.setAdapter(receiveGiftAdapter);
        listView.setOnItemClickListener(this);
        // event is called last so the adapter and click listener are in place before the first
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
     * When isHead is true the load is a refresh from page 1: results replace the list and
     * finishRefresh ends the header indicator. When it is false the load is a load-more: results
     * are appended and finishLoading is called.
     */
    private void loadData(final boolean isHead) {
        LoadingDialog.getInstance(context).show("loading data...");
        String url = SystemConfig.BASEURL + "/shop/receivedGifts";
        HashMap<String, Object> map = new HashMap<>();
        // The user id is read from shared preferences and sent with the current page as the
        // request parameters.
        String userid = (String) SharePrefenceUitl.getInstance(context).get("userid");
        map.put("userid", userid);
        map.put("page", page);
        Net.with(this).fetch(url, map, new TypeToken<QjResult<List<ReceivedGift>>>() {
        }, new QJNetUICallback<QjResult<List<ReceivedGift>>>(context) {

            @Override
            public void onSuccess(QjResult<List<ReceivedGift>> result, String url) {
                super.onSuccess(result, url);
                receivedGiftList = result.getResults();
                // A null result list is treated as empty, so addAll still runs and a refresh still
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
            public void onCompleted(Exception e, QjResult<List<ReceivedGift>> result) {
                super.onCompleted(e, result);
                if (isHead) {
                    refreshview.finishRefresh();
                } else {
                    refreshview.finishLoading();
                }

            }

            @Override
            public void onError(Exception e, QjResult<List<ReceivedGift>> result) {
                super.onError(e, result);
                if (!isHead) {
                    // Undoes the increment from onLoad so a failed page is requested again. For
                    // example, a failed load of page 3 sets page back to 2, and the next load-more
                    // asks for 3 again. A failed refresh leaves page at 1.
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
        ReceivedGift receivedGift = (ReceivedGift) parent.getAdapter().getItem(position);
        String isConsultant = receivedGift.getIsConsultant();
        Bundle params = new Bundle();
        // An isConsultant value of "0" means the sender is an ordinary user, and both the current
        // user id and the sender id are parsed into ints for the user detail screen. Any other
        // value passes the sender id as a string to the counselor detail screen.
        if (isConsultant.equals("0")) {
            params.putInt(SystemConfig.CU_USER_ID, Integer.valueOf(QJAccountUtil.getUserId(context)));
            params.putInt(SystemConfig.USER_ID, Integer.valueOf(receivedGift.getSenderId()));
            IntentHelper.getInstance(context).gotoActivity(UserDetailNewActivity.class, params);
        } else {
            params.putString(SystemConfig.COUNSELORID, receivedGift.getSenderId());
            IntentHelper.getInstance(context).gotoActivity(CounselorDetailActivity.class, params);
        }
    }
}
