/*
 * Shows a pageable list of experts fetched from the server, and opens a detail screen for a tapped
 * row. onCreateView inflates the layout, looks up the list and the refresh layout, then calls
 * initView. initView creates the adapter once and wires pull-to-refresh and load-more to
 * loadExperts. Those callbacks share the page counter: a refresh sets it to 1 and a load-more
 * increments it. loadExperts posts the page with the user id and rolls the page back when a
 * load-more fails or comes back empty. Its isHead flag decides whether the adapter is cleared and
 * which refresh indicator is stopped.
 */
package me.melmedex.mobi.moudle.expert.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjFragment;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.expert.adapter.ExpertAdapter;
import me.melmedex.mobi.moudle.expert.bean.Expert;
import me.melmedex.mobi.utils.QJAccountUtil;

import org.rentatra.framework.app.BaseActivity;
import org.rentatra.framework.network.Net;
import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;
import org.rentatra.framework.widget.refresh.RentaTraRefreshListener;

/**
 * 专家列表
 */
public class FragmentTwo extends QjFragment {
    @InjectView(R.id.expert_list)
    ListView expert_list;
    ExpertAdapter expertAdapter;
    @InjectView(R.id.expert_prv)
    RentaTraRefreshLayout expert_prv;
    /**
     * Current server page. It is changed only by the refresh callbacks and by the rollbacks in
     * loadExperts.
     */
    int page =1;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.advice_expert_fragment, null);
        context = getActivity();
        // The annotated fields are filled here by findViewById directly.
        expert_list = (ListView) v.findViewById(R.id.expert_list);
        expert_prv = (RentaTraRefreshLayout) v.findViewById(R.id.expert_prv);
        initView();
        return v;
    }

    private void initView() {
        // The adapter is a field, so it outlives the view. When the view is created again, the
        // existing adapter and its items are reattached, and only the very first creation starts a
        // refresh.
        if (expertAdapter == null) {
            expertAdapter = new ExpertAdapter(context);
            expert_list.setAdapter(expertAdapter);
            expert_prv.startRefresh();
        } else {
            expert_list.setAdapter(expertAdapter);
            expertAdapter.notifyDataSetChanged();
        }
        expert_prv.setOnRefreshListener(new RentaTraRefreshListener() {
            @Override
            public void onLoad() {
                // The page is advanced before the request. For example, page 2 becomes 3 and page
                // 3 is requested; if that load fails or is empty, the page goes back to 2.
                page++;
                loadExperts(false);
            }

            @Override
            public void onRefresh() {
                // A refresh always asks for page 1 with isHead true, so a successful reply
                // replaces the list instead of appending to it.
                page = 1;
                loadExperts(true);
            }
        });

        expert_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's Expert comes from the adapter at the tapped position.
                Expert expert = (Expert) parent.getAdapter().getItem(position);
                Bundle bundle = new Bundle();
                // The expert's user id is passed to ExpertDetailsActivity under the key
                // "expertid".
                bundle.putString("expertid", expert.getUserid());
                Log.e("expertid", expert.getUserid());
                IntentHelper.getInstance(context).gotoActivity(ExpertDetailsActivity.class, bundle);
            }
        });
    }

    @Override
    protected void initActionBar(BaseActivity activity) {

    }

    /**
     * The null check covers calls made before onCreateView has assigned the list.
     */
    public void scrollToTop(){
        if (expert_list != null) {
            expert_list.smoothScrollToPosition(0);
        }
    }

    /**
     * Fetches one page of experts for the current user. isHead is true for a refresh (replace the
     * list, stop the refresh indicator) and false for a load-more (append, stop the loading
     * indicator).
     */
    private void loadExperts(final boolean isHead) {

        String url = SystemConfig.BASEURL + "/consultant/loadExperts";
        HashMap<String, Object> map = new HashMap<>();
        map.put("userid", QJAccountUtil.getUserId(context));
        map.put("page", page);


        Net.with(context).fetch(url, map, new TypeToken<QjResult<List<Expert>>>() {
                }
                , new QJNetUICallback<QjResult<List<Expert>>>(context) {
                    @Override
                    public void onSuccess(QjResult<List<Expert>> result) {
                        // For an empty reply on a load-more, the page is decremented so the next
                        // load-more asks for the same page again. A refresh leaves the page at 1.
                        if (isResultEmpty(result)) {
                            if (!isHead) {
                                page--;
                            }
                            return;
                        }
                        List<Expert> list = result.getResults();
                        // If the results list is null, the adapter and the page are left as they
                        // are.
                        if (list != null) {
                            // Only a refresh clears the existing rows before the new page is
                            // added.
                            if (isHead){
                                expertAdapter.clear();
                            }
                            expertAdapter.addAll(list);
                            expertAdapter.notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void onCompleted(Exception e, QjResult<List<Expert>> result) {
                        // Stops whichever indicator matches the kind of load that was started.
                        super.onCompleted(e, result);
                        Log.e("onCompleted", result + "");
                        if (isHead){
                            expert_prv.finishRefresh();
                        }else {
                            expert_prv.finishLoading();
                        }
                    }

                    @Override
                    public void onError(Exception e, QjResult<List<Expert>> result) {
                        super.onError(e, result);
                        Log.e("onError", e + "");
                        // Same rollback as for an empty result, so a failed load-more does not
                        // skip a page.
                        if (!isHead) {
                            page--;
                        }

                    }
                });
    }
}
