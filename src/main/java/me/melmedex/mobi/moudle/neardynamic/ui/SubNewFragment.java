/*
 * Fragment that lists subjects loaded from "/social/newSubjects". It sends the page number and
 * user id, and supports pull-to-refresh paging. newInstance returns one shared object held in the
 * static instance field until onDestroy releases it. Every onCreateView creates a new adapter,
 * attaches the pull listeners and loads page 1. Header pulls reload page 1 and replace the rows.
 * Footer pulls fetch the next page and append its results. The list has no item click handler.
 */
package me.melmedex.mobi.moudle.neardynamic.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.moudle.neardynamic.adapter.SubjectAdapter;
import me.melmedex.mobi.moudle.neardynamic.bean.Subject;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.widget.PullToRefreshView;

import org.rentatra.framework.network.Net;

/**
 * @description:最新主题
 */

public class SubNewFragment extends Fragment {
    private Context context;
    private PullToRefreshView sb_ptv;
    private ListView sb_list;

    private SubjectAdapter adapter;

    /**
     * Every newInstance call after the first returns this same object, with its page and views,
     * until that object is destroyed.
     */
    public static SubNewFragment instance;


    /**
     * Creates an instance only when none exists. Otherwise it returns the shared one with its
     * current page and views.
     */
    public static SubNewFragment newInstance() {
        if(instance==null){
            instance = new SubNewFragment();
        }
        return instance;
    }
    /**
     * Current page of the request. It is reset to 1 on view creation and header pulls, and raised
     * before footer loads.
     */
    int page = 1;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.activity_tab_sub, container, false);
        context = getActivity();

        initView(rootView);
        initEvent();
        page = 1;
        loadSubjects(true);

        return rootView;
    }

    void initView(View parent){

        adapter = new SubjectAdapter(context);
        sb_ptv =  (PullToRefreshView) parent.findViewById(R.id.sb_ptv);
        sb_list = (ListView) parent.findViewById(R.id.sb_list);
        sb_list.setAdapter(adapter);
    }

    private void initEvent() {
        // Hides any leftover refresh indicator before the listeners are set.
        sb_ptv.onHeaderRefreshComplete();
        sb_ptv.onFooterRefreshComplete();

        sb_ptv.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // Moves to the next page before loading. onError undoes this step if the request
                // fails.
                page ++;
                loadSubjects(false);
            }
        });

        sb_ptv.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                page = 1;
                loadSubjects(true);
            }
        });

    }

    /**
     * 最新主题
     */
    private void loadSubjects(final boolean isHead){

        String url = "/social/newSubjects";
        HashMap<String,Object> map = new HashMap<>();
        map.put("page",page);
        map.put("userid",QJAccountUtil.getUserId(context));

        Net.with(context)
                .fetch(SystemConfig.BASEURL + url,
                        map,
                        new TypeToken<QjResult<List<Subject>>>() {
                        },
                        new QJNetUICallback<QjResult<List<Subject>>>(context) {
                            @Override
                            public void onSuccess(QjResult<List<Subject>> qjResult) {
                                List<Subject> subjectList = qjResult.getResults();
                                if (subjectList!=null){
                                    // Header results replace the list and footer results are
                                    // appended. A null result changes nothing, and page keeps its
                                    // increment.
                                    if(isHead) {
                                        adapter.clear();
                                        adapter.addAll(subjectList);
                                    }else{
                                        adapter.addAll(subjectList);
                                    }
                                    adapter.notifyDataSetChanged();
                                }

                            }

                            @Override
                            public void onError(Exception e, QjResult<List<Subject>> result) {
                                super.onError(e, result);
                                // A failed footer load restores the previous page so the next pull
                                // retries it. For example, a failed page 4 returns page to 3.
                                // Header failures leave page at 1.
                                if (!isHead) {
                                    page--;
                                }
                            }

                            @Override
                            public void onCompleted(Exception e, QjResult<List<Subject>> result) {
                                super.onCompleted(e, result);

                                // Stops both indicators, because either kind of pull could have
                                // started this request.
                                sb_ptv.onHeaderRefreshComplete();
                                sb_ptv.onFooterRefreshComplete();

                            }
                        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only this object may clear the shared reference, so an already replaced instance stays
        // reachable through newInstance.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }



}
