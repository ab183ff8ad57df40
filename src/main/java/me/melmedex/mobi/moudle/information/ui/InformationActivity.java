/*
 * Lists information items fetched page by page from /infos/loadnews, filtered by an id taken from
 * the launching intent. onCreate binds the views, installs the adapter and picks the id; initEvent
 * then wires both refresh gestures to loadData and starts the first load. Each response stops the
 * refresh indicator that asked for it, prepends its items and advances the shared mPage counter.
 * An empty or failed footer load swaps the list for an empty image that restarts loading when
 * tapped.
 */
package me.melmedex.mobi.moudle.information.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.moudle.information.adapter.InformsAdapter;
import me.melmedex.mobi.moudle.information.bean.Information;
import me.melmedex.mobi.widget.PullToRefreshView;

import org.rentatra.framework.network.Net;

public class InformationActivity extends QjActivity {

    @InjectView(R.id.information_prf)
    PullToRefreshView information_prf;

    @InjectView(R.id.information_list)
    ListView information_list;

    @InjectView(R.id.null_view)
    ImageView null_view;

    private Context context;

    private InformsAdapter adapter;

    /**
     * Next page to request; footer refresh resets it to 1 and every non-empty success increments
     * it.
     */
    private int mPage = 1;

    String vendorid;


    @Override
    protected void initActionBar() {
        enableActionBackBtn();
        changeActionLeftText("返回");
        setActionTitle("华人心理在线");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.information_activity);
        ButterKnife.inject(this);
        context = this;


        adapter = new InformsAdapter(context);
        information_list.setAdapter(adapter);

        Intent intent = getIntent();

            // The intent must carry extras. Without a newsid extra the screen lists one vendor's
            // items and is titled by vendor_name; otherwise newsid becomes the filter value.
            if (intent.getExtras().getString("newsid") == null){
                vendorid = intent.getExtras().getString("vendor_id");
                setActionTitle(String.valueOf(intent.getExtras().get("vendor_name")));
            }else
            {
                vendorid = intent.getExtras().getString("newsid");
            }

        initEvent();


    }

    private void initEvent() {

        information_prf.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(final PullToRefreshView view) {
                // The footer gesture restarts from page 1, so the adapter is cleared and refilled
                // on success.
                mPage = 1;
                loadData(mPage, false);
            }
        });
        information_prf.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(final PullToRefreshView view) {

                // The header gesture asks for the next page, whose items are inserted above the
                // current ones.
                loadData(mPage, true);
            }
        });

        //自动请求
        information_prf.footerRefreshing();
        null_view.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                information_prf.footerRefreshing();
            }
        });

    }


    private void loadData(final int page, final boolean isHead) {
        HashMap<String, Object> map = new HashMap<String, Object>();

        // A null or "session" id sends no vendorid, so the request is unfiltered.
        if (vendorid!=null && !"session".equals(vendorid)){
            map.put("vendorid", vendorid);
        }
        map.put("page", page);

        Net.with(context).fetch(SystemConfig.BASEURL + "/infos/loadnews",
                map,
                new TypeToken<QjResult<List<Information>>>() {
                },
                new QJNetUICallback<QjResult<List<Information>>>(context) {
                    @Override
                    public void onCompleted(Exception e, QjResult<List<Information>> result) {
                        super.onCompleted(e, result);
                        if (isHead) {
                            information_prf.onHeaderRefreshComplete();
                        } else {
                            information_prf.onFooterRefreshComplete();
                        }
                    }

                    @Override
                    public void onSuccess(QjResult<List<Information>> result) {
                        // An empty header load keeps the current list; only an empty footer load,
                        // which is always page 1, shows the empty image.
                        if(isResultEmpty(result)){
                            if (!isHead){
                                information_list.setVisibility(View.GONE);
                                null_view.setVisibility(View.VISIBLE);
                            }

                            return;
                        }
                        information_list.setVisibility(View.VISIBLE);
                        null_view.setVisibility(View.GONE);

                        List<Information> lists = result.getResults();
                        if (page == 1) {
                            adapter.clear();
                        }
                        // Raised only after data arrives, so a failed or empty load asks for the
                        // same page next time.
                        mPage++;
                        final int offSet = adapter.getCount();
                        // Inserting at index 0 from the last item back keeps server order and puts
                        // the batch above the existing rows: old rows X,Y plus items A,B give
                        // A,B,X,Y.
                        for (int i = lists.size() - 1; i >= 0; i--) {
                            adapter.insert(lists.get(i), 0);
                        }
                        adapter.notifyDataSetChanged();
                        // Posted so the selection runs after the list has handled the data change.
                        // On page 1 the adapter was cleared, so offSet is 0 and with 10 items row
                        // 9, the last, is selected. On a later page with 5 old and 10 new rows,
                        // row 15-5=10, the first old row, is selected.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (page == 1) {
                                    information_list.setSelection(adapter.getCount() - offSet - 1);
                                } else {
                                    information_list.setSelection(adapter.getCount() - offSet);
                                }

                            }
                        });
                    }

                    @Override
                    public void onError(Exception e, QjResult<List<Information>> result) {
                        super.onError(e, result);

                        // A failed header load leaves the list as it is; a failed footer load
                        // shows the empty image.
                        if (!isHead){
                            information_list.setVisibility(View.GONE);
                            null_view.setVisibility(View.VISIBLE);
                        }


                    }
                });
    }

    /**
     * Starts MobclickAgent page tracking, which onPause ends.
     */
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("InformationActivity");
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("InformationActivity");
        MobclickAgent.onPause(this);
    }

}
