/*
 * Builds the psychology-test screen: a list of popular tests with a header holding a category
 * grid, a scrolling line of card titles and an auto-cycling pager of recommended tests. On first
 * creation, cached popular tests, recommended tests and categories are read from PsychTestDao. If
 * any of the three is empty, a pull-to-refresh starts, and that fetches all three from the server.
 * Each network success updates the view and writes the data back to the DAO. Each network failure
 * falls back to the cache, but only while nothing of that kind is shown yet. The next list page
 * number is shared by refresh and load-more, and it is kept in shared preferences.
 */
package me.melmedex.mobi.moudle.psychology.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.melmedex.mobi.IFragmentClickListener;
import me.melmedex.mobi.R;
import me.melmedex.mobi.common.Constants;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjFragment;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SharedPreferneceKey;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.loginandregister.ui.LoginActivity;
import me.melmedex.mobi.moudle.psychology.adapter.PsychPopularListAdapter;
import me.melmedex.mobi.moudle.psychology.adapter.PsychSrcollAdapter;
import me.melmedex.mobi.moudle.psychology.bean.Card;
import me.melmedex.mobi.moudle.psychology.bean.PsychTestBean;
import me.melmedex.mobi.moudle.psychology.bean.PsychTestType;
import me.melmedex.mobi.moudle.psychology.dao.PsychTestDao;
import me.melmedex.mobi.utils.CommonUtils;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.SharePrefenceUitl;
import me.melmedex.mobi.widget.LoadingDialog;
import me.melmedex.mobi.widget.ScrollUpTextView;

import org.rentatra.framework.app.BaseActivity;
import org.rentatra.framework.network.Net;
import org.rentatra.framework.utils.DensityUtil;
import org.rentatra.framework.view.AdView;
import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;
import org.rentatra.framework.widget.refresh.RentaTraRefreshListener;

/**
 * Fields outlive the view, so when the view is recreated the stored lists and adapters are
 * reattached to the new widgets instead of being loaded again.
 */
public class PsyChTestFragment extends QjFragment {

    private LinearLayout gridView;
    private AdView viewPager;
    private LinearLayout psych_card;
    private IFragmentClickListener fragmentClickListener;
    private ListView psych_list;
    private PsychPopularListAdapter listAdapter;
    private RentaTraRefreshLayout psych_prv;

    /**
     * Holds only rows that came from the network, in page order, and this whole list is what gets
     * saved under "nor". Rows shown from the cache are never added here.
     */
    private List<PsychTestBean> psychTestPopulars = new ArrayList<PsychTestBean>();
    /**
     * Stays null until categories are shown; loadLocalCounselorData and the error fallback read
     * null or empty as "nothing shown yet".
     */
    private List<PsychTestType> psychTestTypes = null;
    private List<PsychTestBean> psychTestRecommendExams = null;
    private PsychTestDao psychTestDao;

    private PsychSrcollAdapter psychSrcollAdapter;
    private Handler handler = new Handler();
    /**
     * Next page of hot exams to request. It is restored from preferences once, reset to 1 by
     * pull-to-refresh, set to 2 after a first page arrives and incremented after each further
     * page.
     */
    private int page = 1;
    /**
     * Null only before the first initData, so the one-time setup there (adapter, DAO, page
     * restore) runs once per fragment instance, not once per view.
     */
    private Object object;
    private ScrollUpTextView text_up_scorll;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity does not implement
        // IFragmentClickListener; the action bar avatar button relies on this reference.
        fragmentClickListener = (IFragmentClickListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_psychtest, container, false);
        // Inflated without a parent because initView attaches it as the list header.
        View head = inflater.inflate(R.layout.psychology_list_head, null);
        initView(view, head);
        initData();
        return view;
    }

    private void initView(View view, View head) {
        psych_prv = (RentaTraRefreshLayout) view.findViewById(R.id.psych_prv);
        psych_list = (ListView) view.findViewById(R.id.psych_list);
        gridView = (LinearLayout) head.findViewById(R.id.psych_gridview);
        // The header is added here before initData calls setAdapter; older ListView versions
        // accept headers only before an adapter is set.
        psych_list.addHeaderView(head);
        psych_list.setOnItemClickListener(onItemClickListener);
        text_up_scorll = (ScrollUpTextView)head.findViewById(R.id.text_up_scorll);
        psych_card = (LinearLayout)head.findViewById(R.id.psych_card);
        psych_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentHelper.getInstance(context).gotoActivity(PaychCardActivity.class);
            }
        });

        // This no-argument overload fetches card titles for the scrolling text, not the popular
        // list.
        loadListViewData();
        psych_prv.setOnRefreshListener(new RentaTraRefreshListener() {
            @Override
            public void onLoad() {
                // Load-more keeps the current rows and appends the page stored in page.
                loadListViewData(false);
            }

            @Override
            public void onRefresh() {
                // Pull-to-refresh requests page 1 again, and loadListView then replaces the list
                // instead of appending.
                page = 1;
                loadDataFromNet();
            }
        });

        viewPager = (AdView) view.findViewById(R.id.psych_viewpager);
        viewPager.setTitleViewVisibility(View.GONE);
        viewPager.setmCanScroll(false);
        viewPager.setIndicatorGravity(Gravity.CENTER_HORIZONTAL);
        viewPager.setDuration(3000L);
        // Returning false leaves every touch to the pager's own handling.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        // On view recreation, a pager adapter built by an earlier load is put back on the new
        // pager.
        if (psychSrcollAdapter != null) {
            viewPager.setAdapter(psychSrcollAdapter);
        }
    }

    private void initData() {
        if (object == null) {
            object = new Object();
            listAdapter = new PsychPopularListAdapter(context, 0);
            psychTestDao = PsychTestDao.newInstance(getActivity());
            // An empty saved value means no page was stored, so loading starts at 1. Any other
            // value must parse as an integer.
            String arg = SharePrefenceUitl.getInstance(context).get(SharedPreferneceKey.MENU2_PSYCH_TEST_PAGE).toString();
            page = arg.equals("") ? 1 : Integer.parseInt(arg);
        }

        // After the first block listAdapter is never null, so in practice this runs only while the
        // adapter has no rows.
        if (listAdapter == null || listAdapter.isEmpty()) {
            loadLocalCounselorData();
        }

        psych_list.setAdapter(listAdapter);

        // Rebuilds the category grid in the new header from categories kept across view
        // recreation.
        if (psychTestTypes != null) {
            addPsychTypeView(psychTestTypes);
        }

    }

    private void loadDataFromNet() {
        // The three requests run independently; nothing here waits for one before starting the
        // next.
        LoadingDialog.getInstance(context).show("正在加载数据...");
        loadGridViewData();
        // true marks this as the first page, so the list is replaced and the refresh indicator,
        // not the load-more one, is finished.
        loadListViewData(true);
        loadRecommendExamData();
    }

    private void loadLocalCounselorData() {
        // Anything already in memory means the screen was filled before, so the cache is not read
        // again.
        if (!psychTestPopulars.isEmpty() || psychTestTypes != null || psychTestRecommendExams != null) {
            return;
        }
        List<PsychTestBean> list = psychTestDao.retrievePsychTestBean("nor");
        List<PsychTestBean> listR = psychTestDao.retrievePsychTestBean("re");
        List<PsychTestType> types = psychTestDao.retrievePsychTestType();
        // The cache is used only when all three sets are present. Otherwise a refresh starts, and
        // the pending-refresh flag is cleared so onResume does not start a second one.
        if (list.isEmpty() || listR.isEmpty() || types.isEmpty()) {
            psych_prv.startRefresh();
            Constants.DataRefresh.MENU2_COUNSELOR_ISREFRESH = false;
            return;
        }
        loadListView(list, true, false);
        loadRecommendExam(listR, true);
        loadGridView(types, true);
    }

    private void refreshData() {
        // The flag is reset before posting, so a request set elsewhere triggers only one refresh.
        // Posting defers startRefresh until the current resume work has finished.
        if (Constants.DataRefresh.MENU2_COUNSELOR_ISREFRESH) {
            Constants.DataRefresh.MENU2_COUNSELOR_ISREFRESH = false;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    psych_prv.startRefresh();
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stopping before starting restarts the cycle cleanly; it is skipped while the pager has
        // no adapter.
        if (psychSrcollAdapter != null) {
            viewPager.stopAutoCycle();
            viewPager.startAutoCycle();
        }
        //页面埋点
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(getActivity());
        refreshData();
    }

    /**
     * isHead is true for a pull-to-refresh (first page) and false for load-more.
     */
    private void loadListViewData(final boolean isHead) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("page", page);
        Net.with(context).fetch(SystemConfig.BASEURL + "/psychology/hotexams", map,
                new TypeToken<QjResult<List<PsychTestBean>>>() {
                }, new QJNetUICallback<QjResult<List<PsychTestBean>>>(context) {
                    @Override
                    public void onSuccess(QjResult<List<PsychTestBean>> result) {
                        super.onSuccess(result);
                        if (isResultEmpty(result)){
                            return;
                        }
                        loadListView(result.getResults(), false, isHead);
                    }

                    @Override
                    public void onError(Exception e, QjResult<List<PsychTestBean>> result) {
                        super.onError(e, result);
                        // psychTestPopulars is created with the fragment, so in practice only the
                        // size check matters. Cached rows are shown only when no network rows are
                        // on screen.
                        if (psychTestPopulars == null || psychTestPopulars.size() == 0) {
                            List<PsychTestBean> list = psychTestDao.retrievePsychTestBean("nor");
                            loadListView(list, true, false);
                        }
                    }

                    @Override
                    public void onCompleted(Exception e, QjResult<List<PsychTestBean>> result) {
                        super.onCompleted(e, result);
                        // Finishes only the indicator that matches this request, so a refresh and
                        // a load-more do not end each other.
                        if (isHead) {
                            psych_prv.finishRefresh();
                        } else {
                            psych_prv.finishLoading();
                        }
                    }
                });

    }

    /**
     * Cached rows are shown only into an empty adapter and are never saved back. Network rows
     * always change page. For example, if page 3 was restored from preferences, a load-more
     * requests page 3 and on success page becomes 4, which is then saved to preferences.
     */
    private void loadListView(List<PsychTestBean> list, boolean isLocal, boolean isHead) {
        if (list == null || list.size() == 0) {
            return;
        }
        if (isLocal) {
            if (listAdapter.isEmpty()) {
                listAdapter.addAll(list);
                listAdapter.notifyDataSetChanged();
            }
        } else {
            boolean isdelete = false;
            // A first page clears both the adapter and the accumulated list. Setting page to 2
            // makes the next load-more ask for the page after 1.
            if (isHead) {
                isdelete = true;
                page = 2;
                listAdapter.clear();
                psychTestPopulars.clear();
            } else {
                page++;
            }
            psychTestPopulars.addAll(list);
            listAdapter.addAll(list);
            // The whole accumulated list is passed each time, and the delete flag is true only
            // when the first page replaced the old rows.
            psychTestDao.savePsychTestBean("nor", psychTestPopulars, isdelete);
            SharePrefenceUitl.getInstance(context).save(SharedPreferneceKey.MENU2_PSYCH_TEST_PAGE, page);
            listAdapter.notifyDataSetChanged();
        }
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The adapter from parent wraps the header, so position counts the header row. Tapping
            // the header gives null here, because it was added without data.
            PsychTestBean ps = (PsychTestBean) parent.getAdapter().getItem(position);
            if (ps == null) {
                return;
            }
            gotoPsyChTest(ps);
        }
    };

    private void loadRecommendExamData() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userid", QJAccountUtil.getAccount().getUserid());
        Net.with(context).fetch(SystemConfig.BASEURL + "/psychology/recommendExams", map,
                new TypeToken<QjResult<List<PsychTestBean>>>() {
                }, new QJNetUICallback<QjResult<List<PsychTestBean>>>(context) {
                    @Override
                    public void onSuccess(QjResult<List<PsychTestBean>> result) {
                        super.onSuccess(result);
                        if (isResultEmpty(result)){
                            return;
                        }
                        loadRecommendExam(result.getResults(), false);
                    }

                    @Override
                    public void onError(Exception e, QjResult<List<PsychTestBean>> result) {
                        super.onError(e, result);
                        if (psychTestRecommendExams == null || psychTestRecommendExams.size() == 0) {
                            List<PsychTestBean> list = psychTestDao.retrievePsychTestBean("re");
                            loadRecommendExam(list, true);
                        }
                    }
                });
    }

    private void loadRecommendExam(List<PsychTestBean> list, boolean isLocal) {
        if (list == null || list.size() == 0) {
            return;
        }
        // Each non-empty load replaces the list and builds a new pager adapter from it.
        psychTestRecommendExams = list;

        psychSrcollAdapter = new PsychSrcollAdapter(getActivity(), psychTestRecommendExams);
        viewPager.setAdapter(psychSrcollAdapter);
        viewPager.startAutoCycle();

        // Only server results are written back, replacing the stored "re" set; cached results came
        // from there already.
        if (!isLocal) {
            psychTestDao.savePsychTestBean("re", psychTestRecommendExams, true);
        }
    }


    private void loadGridViewData() {
        Map<String, Object> map = new HashMap<String, Object>();
        Net.with(context).fetch(SystemConfig.BASEURL + "/psychology/loadcatgs", map,
                new TypeToken<QjResult<List<PsychTestType>>>() {
                }, new QJNetUICallback<QjResult<List<PsychTestType>>>(context) {
                    @Override
                    public void onSuccess(QjResult<List<PsychTestType>> result) {
                        super.onSuccess(result);
                        if (isResultEmpty(result)){
                            return;
                        }
                        loadGridView(result.getResults(), false);
                    }

                    @Override
                    public void onError(Exception e, QjResult<List<PsychTestType>> result) {
                        super.onError(e, result);
                        // Like the list fallback, the cache is used only when no categories are
                        // shown yet.
                        if (psychTestTypes == null || psychTestTypes.size() == 0) {
                            List<PsychTestType> list = psychTestDao.retrievePsychTestType();
                            loadGridView(list, true);
                        }
                    }
                });
    }

    private void loadGridView(List<PsychTestType> list, boolean isLocal) {

        if (list == null || list.size() == 0) {
            return;
        }

        psychTestTypes = list;
        addPsychTypeView(psychTestTypes);
        if (!isLocal) {
            psychTestDao.savePsychTestType(psychTestTypes);
        }
    }

    /**
     * Lays the categories out in rows of four. Rows run from 0 to size/4 inclusive, and the last
     * one takes size%4 items. With 10 categories, rows 0 and 1 hold indices 0–3 and 4–7, and row 2
     * holds 8 and 9.
     */
    private void addPsychTypeView(List<PsychTestType> list){
        gridView.removeAllViews();
        // Each cell is a quarter of the window width, so four cells fill a row.
        int window_Width = Constants.APPWindow.WINDOW_W;
        int remain = 4;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;

        LinearLayout.LayoutParams pm = new LinearLayout.LayoutParams(
                window_Width / 4, LinearLayout.LayoutParams.WRAP_CONTENT);
        pm.gravity = Gravity.CENTER;

        // The size suffix is appended to every icon URL so the server returns an image scaled for
        // the icon width.
        String compresValue = CommonUtils.getViewWithByDimen(context,
                R.dimen.psychtest_top_category_icon_width);
        final int size = list.size();
        for (int rows = 0; rows <= size / 4; rows++) {
            LinearLayout linearLayout = createLinearLayout(params);
            linearLayout.setPadding(0, 5, 0, 5);

            if (rows == (size / 4)) {
                remain = size % 4;
            }

            int start = rows * 4;

            for (int clm = start; clm < start + remain; clm++) {
                View view = LayoutInflater.from(getActivity()).inflate(
                        R.layout.psychology_gridview_item, null);
                ImageView icon = (ImageView) view.findViewById(R.id.psych_gridview_itme_image);
                TextView text = (TextView) view.findViewById(R.id.psych_gridview_itme_text);
                view.setLayoutParams(pm);
                // Captured by the click listener below, so each cell opens its own category.
                final PsychTestType psychTestType = list.get(clm);
                text.setText(psychTestType.getTitle());
                Net.displayImage(psychTestType.getIcon() + compresValue, icon,
                        R.drawable.default_ps_category);

                linearLayout.addView(view);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        Bundle bundle = new Bundle();
                        // The "type" value tells the list activity that the id is a category id.
                        bundle.putString("id", psychTestType.getId());
                        bundle.putString("title",psychTestType.getTitle());
                        bundle.putString("type", "type");
                        IntentHelper.getInstance(context).gotoActivity(
                                PsychTestTypeListActivity.class, bundle);
                    }
                });

            }

            gridView.addView(linearLayout);
        }

    }
    /**
     * Only the card titles are used. A failure or an empty result leaves the previous scrolling
     * text unchanged.
     */
    private void loadListViewData() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("userid", QJAccountUtil.getAccount().getUserid());
        Net.with(context).fetch(SystemConfig.BASEURL + "/psychology/randomExams", map,
                new TypeToken<QjResult<List<Card>>>() {
                }, new QJNetUICallback<QjResult<List<Card>>>(context) {
                    @Override
                    public void onSuccess(QjResult<List<Card>> result) {
                        super.onSuccess(result);
                        if (isResultEmpty(result)){
                            return;
                        }
                        // The titles keep the order the server sent them in.
                        List<Card> mCardList = result.getResults();
                        ArrayList<String> arrayList = new ArrayList<String>();
                        for (Card mCard:mCardList
                             ) {
                            arrayList.add(mCard.getTitle());
                        }
                        text_up_scorll.setText(arrayList);
                    }

                    @Override
                    public void onError(Exception e, QjResult<List<Card>> result) {
                        super.onError(e, result);
                    }
                });
    }
    /**
     * Every row shares the same full-width, centered params; only the cells inside differ.
     */
    private LinearLayout createLinearLayout(LinearLayout.LayoutParams params) {
        LinearLayout linearLayout = new LinearLayout(getActivity());
        linearLayout.setLayoutParams(params);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        return linearLayout;
    }

    private void gotoPsyChTest(PsychTestBean ps) {
        // The details activity receives the test id and icon; IsHistory false opens it as a new
        // test rather than a past result.
        Bundle bundle = new Bundle();
        bundle.putString("id", ps.getId());
        bundle.putString("icon", ps.getIcon());
        bundle.putBoolean("IsHistory", false);
        IntentHelper.getInstance(context).gotoActivity(PsychTestDetailsActivity.class, bundle);
        DensityUtil.getScreenWidth(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        //页面埋点
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initActionBar(final BaseActivity activity) {
        resetActionBar(activity);
        showActionBar(activity);
        setActionAvatarBtn(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentClickListener.actionBarLeftOnClick();
                // Stores a first-use marker and stops the avatar's animation after it is tapped.
                SharePrefenceUitl.getInstance(context).save("firstinchatsession", 1);
                getAvatarView(activity).clearAnimation();
            }
        });

        setActionTitle(activity, "心理测试");
        setActionRightBtn(activity, R.drawable.psych_test_history, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Test history requires a logged-in account; otherwise the login screen opens
                // instead.
                if (QJAccountUtil.checkAuth()) {/*登陆状态*/
                    IntentHelper.getInstance(context).gotoActivity(
                            PsychTestHistoryListActivity.class);
                } else {
                    IntentHelper.getInstance(context).gotoActivity(LoginActivity.class);
                }

            }
        });
    }
}
