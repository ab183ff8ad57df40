/*
 * Lists counselors of the talk type in a paged, pull-to-refresh ListView topped by a banner pager
 * and a horizontal row of category cells. Pulling down resets page to 1 and sends separate
 * requests for tags, counselors and banners; load-more increments page and appends the next
 * counselor page. A category tap saves its key in selectType and reloads from page 1, so each
 * counselor request reads those two shared fields. Tapping a row opens the counselor detail screen
 * for that counselor's user id.
 */
package me.melmedex.mobi.moudle.expert.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.melmedex.mobi.QJMainActivity;
import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjFragment;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.advice.adapter.AdvicerAdapter;
import me.melmedex.mobi.moudle.advice.bean.ConsultantType;
import me.melmedex.mobi.moudle.advice.bean.Counselor;
import me.melmedex.mobi.moudle.chat.adapter.AdViewPagerAdapter;
import me.melmedex.mobi.moudle.chat.bean.QjAdvertisement;
import me.melmedex.mobi.moudle.counselor.ui.CounselorDetailActivity;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.widget.LoadingDialog;

import org.rentatra.framework.app.BaseActivity;
import org.rentatra.framework.network.Net;
import org.rentatra.framework.utils.DensityUtil;
import org.rentatra.framework.view.AdView;
import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;
import org.rentatra.framework.widget.refresh.RentaTraRefreshListener;

public class FragmentThree extends QjFragment {

    /**
     * Holds the last non-null list popTypeContainer was given, empty lists included.
     */
    private List<ConsultantType> consultantTypeList;
    @InjectView(R.id.expert_list)
    ListView expert_list;
    @InjectView(R.id.expert_prv)
    RentaTraRefreshLayout expert_prv;
    HorizontalScrollView advicer_hs;
    LinearLayout advicer_type_container;
    /**
     * Requested page number. It returns to 1 on pull-down and on a category tap, and goes up by
     * one for each load-more.
     */
    int page = 1;
    /**
     * Sent as catg. It keeps the last tapped category's key across refreshes.
     */
    private String selectType = "";
    AdvicerAdapter advicerAdapter;
    AdViewPagerAdapter mCounselViewPagerAdapter;
    AdView advice_viewpager;

    /**
     * The click handler shared by all category cells. It acts only on views tagged with a
     * ConsultantType, then reloads page 1 with isHead true, so the list is emptied before the
     * filtered results arrive.
     */
    View.OnClickListener typeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() instanceof ConsultantType) {
                ConsultantType type = (ConsultantType) v.getTag();
                page = 1;
                selectType = type.getTag_catg_key();
                LoadingDialog.getInstance(context).show("请稍候...");
                loadCounselorData(true);
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The adapter built in initView takes context, so context is set first.
        View v = inflater.inflate(R.layout.advice_consultant_fragment, null);
        expert_list = (ListView) v.findViewById(R.id.expert_list);
        expert_prv = (RentaTraRefreshLayout) v.findViewById(R.id.expert_prv);
        this.context = getActivity();
        initView(inflater);
        return v;
    }


    private void initView(LayoutInflater inflater) {
        //头部
        View mHeadView = inflater.inflate(R.layout.consulet_list_head, null);
        // The category strip and its container stay in fields because popTypeContainer fills them
        // after the tag request answers.
        advicer_hs = (HorizontalScrollView) mHeadView
                .findViewById(R.id.advicer_hs);
        advicer_type_container = (LinearLayout) mHeadView
                .findViewById(R.id.advicer_type_container);


        // The header is registered as an ignored view of the sliding menu only when the host is
        // QJMainActivity.
        if (getActivity() instanceof QJMainActivity) {
            ((QJMainActivity) getActivity()).getSlidingMenu().addIgnoredView(mHeadView);
        }
        advice_viewpager = (AdView) mHeadView.findViewById(R.id.advice_viewpager);

        // 初始化viewpager
        advice_viewpager.setTitleViewVisibility(View.GONE);
        // The banner pager is set to not scroll, with a centered indicator and a duration of 3000;
        // its title view is hidden.
        advice_viewpager.setmCanScroll(false);
        advice_viewpager.setIndicatorGravity(Gravity.CENTER_HORIZONTAL);
        advice_viewpager.setDuration(3000);

//初始化列表
        expert_list.addHeaderView(mHeadView);
        // The header row takes position 0 with null data from addHeaderView(view), so getItem
        // yields null for it and no detail screen opens.
        expert_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Counselor counselor = (Counselor) parent.getAdapter()
                        .getItem(position);
                // 头部没有对应的咨询师
                if (counselor != null) {
                    gotoCounselorDetail(counselor.getUserid());
                }
            }
        });
        // The list starts empty; rows come only from successful counselor requests.
        advicerAdapter = new AdvicerAdapter(context);
        expert_list.setAdapter(advicerAdapter);

        //刷新加载
        expert_prv.startRefresh();
        // onLoad increments page first so the request fetches the following page; onRefresh goes
        // back to page 1. The refresh or loading indicator is stopped only by the counselor
        // request's completion.
        expert_prv.setOnRefreshListener(new RentaTraRefreshListener() {
            @Override
            public void onLoad() {
                page++;
                loadCounselorData(false);
            }

            @Override
            public void onRefresh() {
                page = 1;
                loadTypeData(true);
                loadCounselorData(true);
                loadBanner();
            }
        });

    }



    /**
     * Safe to call before onCreateView, since a null list is skipped.
     */
    public void scrollToTop() {
        if (expert_list != null) {
            expert_list.smoothScrollToPosition(0);
        }
    }


    /**
     * The request carries no parameters. Only a non-null tag list reaches popTypeContainer; errors
     * are left to the base callback.
     */
    private void loadTypeData(final boolean isHeadLoad) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        Net.with(context).fetch(SystemConfig.BASEURL + "/consultant/loadTags", map,
                new TypeToken<QjResult<List<ConsultantType>>>() {
                },
                new QJNetUICallback<QjResult<List<ConsultantType>>>(context) {
                    @Override
                    public void onSuccess(QjResult<List<ConsultantType>> result) {
                        List<ConsultantType> list = result.getResults();
                        if (list != null) {
                            popTypeContainer(list);
                        }
                    }

                    @Override
                    public void onError(Exception ex, QjResult<List<ConsultantType>> result) {
                        super.onError(ex, result);
                    }
                }
        );
    }

    /**
     * 显示分类
     */
    public void popTypeContainer(List<ConsultantType> list) {
        // A null list or a missing header does nothing. An empty list hides the strip and leaves
        // its cells; otherwise all cells are rebuilt, one per type in order. Either way the list
        // is saved.
        if (advicer_type_container != null && list != null) {
            if (list.size() <= 0) {
                advicer_hs.setVisibility(View.GONE);
            } else {
                advicer_type_container.removeAllViews();
                advicer_hs.setVisibility(View.VISIBLE);
                for (ConsultantType type : list) {
                    View v = LayoutInflater.from(context).inflate(
                            R.layout.advicer_type_item, null);
                    // Every cell is sized 80 by 80 dp, converted to pixels with DensityUtil.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            DensityUtil.dip2px(context, 80),
                            DensityUtil.dip2px(context, 80));
                    v.setLayoutParams(params);
                    ImageView imageView = (ImageView) v.findViewById(R.id.type_item_image);
                    TextView textView = (TextView) v
                            .findViewById(R.id.type_item_name);
                    // Icons load through Net.displayImage with the loading100 drawable as the
                    // placeholder.
                    Net.displayImage(type.getTag_icon(), imageView, R.drawable.loading100);
                    textView.setText(type.getTag_catg_label());
                    // Tagging the cell with its type lets typeListener recover the category key.
                    v.setTag(type);
                    v.setOnClickListener(typeListener);
                    advicer_type_container.addView(v);
                }
            }
            consultantTypeList = list;
        }
    }

    /**
     * 加载咨询师列表
     */
    private void loadCounselorData(final boolean isHead) {
        // Example: with page 2 and no category chosen yet, this sends page 2, the initial
        // selectType, the current account's user id, an empty keyword and type talk.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("userid", QJAccountUtil.getAccount().getUserid());//需要
        map.put("catg", selectType);//需要
        map.put("keyword", "");
        map.put("page", page);
        map.put("type", "talk");//需要
        Net.with(context).fetch(SystemConfig.BASEURL + "/consultant/searchConsultants", map,
                new TypeToken<QjResult<List<Counselor>>>() {
                },
                new QJNetUICallback<QjResult<List<Counselor>>>(context) {
                    @Override
                    public void onSuccess(QjResult<List<Counselor>> result, String headerResult) {
                        // A null list changes nothing. On page-1 loads the old rows are cleared
                        // before adding; on later pages rows are appended. Each success logs one
                        // analytics event.
                        List<Counselor> counselors = result.getResults();
                        if (counselors != null) {
                            if (isHead) {
                                advicerAdapter.clear();
                            }
                            MobclickAgent.onEvent(context, "consultant_list");   //咨询师列表页加载统计
                            advicerAdapter.addAll(counselors);
                            advicerAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Exception ex, QjResult<List<Counselor>> result, String headerResult) {
                        super.onError(ex, result);
                    }

                    // finishRefresh ends page-1 loads from a pull-down or a category tap;
                    // finishLoading ends load-more requests.
                    @Override
                    public void onCompleted(Exception e, QjResult<List<Counselor>> result) {
                        super.onCompleted(e, result);
                        if (isHead) {
                            expert_prv.finishRefresh();
                        } else {
                            expert_prv.finishLoading();
                        }
                    }
                }
        );
    }

    /**
     * 加载banner
     */
    private void loadBanner() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("type", "consultant_list");
        Net.with(context).fetch(SystemConfig.BASEURL + "/com/loadBanner_v2", map,
                new TypeToken<QjResult<List<QjAdvertisement>>>() {
                },
                new QJNetUICallback<QjResult<List<QjAdvertisement>>>(context) {
                    @Override
                    public void onSuccess(QjResult<List<QjAdvertisement>> result) {
                        loadViewPagerData(result.getResults(), false);
                    }

                    @Override
                    public void onError(Exception ex, QjResult<List<QjAdvertisement>> result) {
                        super.onError(ex, result);
                    }
                }
        );

    }


    private void loadViewPagerData(List<QjAdvertisement> list, boolean isLocal) {
        // An empty or null list hides the banner pager. Otherwise the bottom view shows only for
        // two or more banners, and auto cycling is paused while the new adapter is set, then
        // restarted.
        if (list != null && list.size() != 0) {
            advice_viewpager.setVisibility(View.VISIBLE);
            mCounselViewPagerAdapter = new AdViewPagerAdapter(context,
                    list);
            if (list.size() == 1) {
                advice_viewpager.setBottomViewVisibility(View.GONE);
            } else {
                advice_viewpager.setBottomViewVisibility(View.VISIBLE);
            }

            advice_viewpager.stopAutoCycle();
            advice_viewpager.setAdapter(mCounselViewPagerAdapter);
            advice_viewpager.startAutoCycle();

        } else {
            advice_viewpager.setVisibility(View.GONE);
        }
    }


    /**
     * 跳转咨询师详情
     */
    private void gotoCounselorDetail(String userid) {
        // The same COME_FROM_ADVICE value is put in the bundle under REQUST_CODE and passed to
        // gotoActivity as the request code.
        Bundle b = new Bundle();
        b.putString("counselorid", userid);
        b.putInt(SystemConfig.REQUST_CODE, SystemConfig.COME_FROM_ADVICE);
        IntentHelper.getInstance(context).gotoActivity(
                CounselorDetailActivity.class, b,
                SystemConfig.COME_FROM_ADVICE);
    }

    @Override
    protected void initActionBar(BaseActivity activity) {
    }
}
