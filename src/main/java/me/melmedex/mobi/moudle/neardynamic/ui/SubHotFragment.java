/*
 * Fragment that shows a paged list of subjects fetched from "/social/hotSubjects". newInstance
 * hands out one shared object that stays in the static instance field until onDestroy clears it.
 * Each view creation builds a new adapter, wires the pull-to-refresh listeners and loads page 1. A
 * header pull reloads page 1 and replaces the list. A footer pull moves page forward and appends
 * the results. The static helper at the end sizes a ListView so that every row fits.
 */
package me.melmedex.mobi.moudle.neardynamic.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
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
 * @description:主题首页热门
 */

public class SubHotFragment extends Fragment {
    private Context context;
    private PullToRefreshView sb_ptv;
    private ListView sb_list;

    /**
     * Static, so it holds the most recent successful result across instances. It is overwritten on
     * every success, including a null result.
     */
    private static List<Subject> subjectList;
    private SubjectAdapter adapter;

    /**
     * Every newInstance call after the first returns this same object, together with its page and
     * views, until that object is destroyed.
     */
    public static SubHotFragment instance;


    /**
     * Reuses the existing instance if there is one, so callers get the same page counter and
     * adapter until that object is destroyed.
     */
    public static SubHotFragment newInstance() {
        if(instance==null){
            instance = new SubHotFragment();
        }
        return instance;
    }
    /**
     * Page number of the last requested load. Footer pulls raise it before loading, and header
     * pulls and view creation reset it to 1.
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
        // Clears any refresh indicator left showing before new listeners are attached.
        sb_ptv.onHeaderRefreshComplete();
        sb_ptv.onFooterRefreshComplete();

        sb_ptv.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // Advance first so loadSubjects sends the next page. onError undoes the increment
                // if the request fails.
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

        sb_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {


            }
        });
    }

    /**
     * 热门主题
     */
    private void loadSubjects(final boolean isHead){

        String url = "/social/hotSubjects";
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
                                subjectList = qjResult.getResults();
                                if (subjectList!=null){
                                    // Header loads replace the rows and footer loads append them.
                                    // A null result leaves the rows unchanged and does not undo a
                                    // footer increment.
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
                                // Only a failed footer load rolls back, and never below 1. For
                                // example, a failed request for page 3 sets page back to 2, so the
                                // next footer pull asks for 3 again.
                                if (!isHead && page > 1) {
                                    page --;
                                }
                            }

                            @Override
                            public void onCompleted(Exception e, QjResult<List<Subject>> result) {
                                super.onCompleted(e, result);

                                // Stops both indicators whichever pull started the request, since
                                // only one of them will be active.
                                sb_ptv.onHeaderRefreshComplete();
                                sb_ptv.onFooterRefreshComplete();

                            }
                        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared reference only if it still points to this object, so a newer instance
        // is not dropped.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }


    /**
     * Measures each row with unspecified size specs and adds the dividers between rows, then sets
     * that total as the list height and returns it. For example, 3 rows of 100px with 2px dividers
     * give 300 + 2×2 = 304. An empty adapter gives 0. A missing adapter returns 0 without touching
     * the layout params.
     */
    public static int setListViewHeightBasedOnChildren(ListView listView) {
        int totalHeight = 0;
        int listViewHeight=0;
        //获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return 0;
        }
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {//listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);  //计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight();  //统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        //listView.getDividerHeight()获取子项间分隔符占用的高度
        //params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
        listViewHeight = params.height;
        return listViewHeight;
    }

}
