/*
 * Shows a paged, pull-to-refresh counselor list whose header holds a banner pager and a horizontal
 * strip of category cells. initView builds the header, the adapter and the refresh listener. A
 * refresh resets page to 1 and sends separate requests for categories, counselors and banners; a
 * load-more raises page and fetches the next counselor page. Tapping a category stores its key in
 * selectType and reloads page 1, so every counselor request reads these two shared fields. Tapping
 * a row opens the detail screen for that counselor.
 */
package me.melmedex.mobi.moudle.expert.ui;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;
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
import org.rentatra.framework.helper.FontHelper;
import org.rentatra.framework.network.Net;
import org.rentatra.framework.utils.DensityUtil;
import org.rentatra.framework.view.AdView;
import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;
import org.rentatra.framework.widget.refresh.RentaTraRefreshListener;

/**
 * 心力咨询师列表
 */
public class FragmentOne extends QjFragment {
    /**
     * Set by popTypeContainer to the last non-null list it receives, even an empty one.
     */
    private List<ConsultantType> consultantTypeList;//咨询师类型
    @InjectView(R.id.expert_list)
    ListView expert_list;
    @InjectView(R.id.expert_prv)
    RentaTraRefreshLayout expert_prv;
    HorizontalScrollView advicer_hs;
    LinearLayout advicer_type_container;
    /**
     * Page sent with each counselor request: 1 at start, reset to 1 on refresh or a category tap,
     * and one higher after each load-more.
     */
    int page = 1;
    /**
     * Category key sent as catg; a later refresh keeps the key of the last tapped category.
     */
    private String selectType = "";
    AdvicerAdapter advicerAdapter;
    AdViewPagerAdapter mCounselViewPagerAdapter;
    AdView advice_viewpager;

    /**
     * Every category cell carries its ConsultantType as its tag, so views without one are ignored.
     * A tap restarts at page 1 and loads with isHead true, which clears the adapter before the new
     * results go in.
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

        // Context is set before initView because the adapter built there takes it.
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
        // Kept in fields because popTypeContainer fills the strip later, when the tag request
        // returns.
        advicer_hs = (HorizontalScrollView) mHeadView
                .findViewById(R.id.advicer_hs);
        advicer_type_container = (LinearLayout) mHeadView
                .findViewById(R.id.advicer_type_container);


        // The header is added as an ignored view of the sliding menu only when the host activity
        // is QJMainActivity.
        if (getActivity() instanceof QJMainActivity) {
            ((QJMainActivity) getActivity()).getSlidingMenu().addIgnoredView(mHeadView);
        }
        advice_viewpager = (AdView) mHeadView.findViewById(R.id.advice_viewpager);

        // 初始化viewpager
        advice_viewpager.setTitleViewVisibility(View.GONE);
        // The banner pager has its title view hidden, scrolling disabled through
        // setmCanScroll(false), its indicator centered, and a duration of 3000.
        advice_viewpager.setmCanScroll(false);
        advice_viewpager.setIndicatorGravity(Gravity.CENTER_HORIZONTAL);
        advice_viewpager.setDuration(3000);

//初始化列表
        expert_list.addHeaderView(mHeadView);
        // The header is position 0. addHeaderView(view) gives it null data, so getItem returns
        // null there and the check below skips it.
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
        advicerAdapter = new AdvicerAdapter(context);
        expert_list.setAdapter(advicerAdapter);

        //刷新加载
        expert_prv.startRefresh();
        // Load-more raises page before fetching, so the next page is appended; refresh starts
        // again at page 1. Only the completion of the counselor request stops the refresh or
        // loading indicator.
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
     * The null check covers calls made before onCreateView assigns the list.
     */
    public void scrollToTop() {
        if (expert_list != null) {
            expert_list.smoothScrollToPosition(0);
        }
    }


    /**
     * Sends an empty parameter map. A non-null tag list goes to popTypeContainer, and errors get
     * only the base callback's handling.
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
        // Nothing happens if the header is not built or the list is null. An empty list hides the
        // strip but keeps the old cells. A non-empty list replaces every cell with one cell per
        // type, in list order. In both cases the list is stored.
        if (advicer_type_container != null && list != null) {
            if (list.size() <= 0) {
                advicer_hs.setVisibility(View.GONE);
            } else {
                advicer_type_container.removeAllViews();
                advicer_hs.setVisibility(View.VISIBLE);
                for (ConsultantType type : list) {
                    View v = LayoutInflater.from(context).inflate(
                            R.layout.advicer_type_item, null);
                    // Each cell is a fixed 80 by 80 dp square, turned into pixels by DensityUtil.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            DensityUtil.dip2px(context, 80),
                            DensityUtil.dip2px(context, 80));
                    v.setLayoutParams(params);
                    SimpleDraweeView imageView = (SimpleDraweeView) v.findViewById(R.id.type_item_image);
                    TextView textView = (TextView) v
                            .findViewById(R.id.type_item_name);
                    // The icon string is parsed as a URI for the Drawee view, and the label gets
                    // the app font before its text is set.
                    imageView.setImageURI(Uri.parse(type.getTag_icon()));
                    FontHelper.getInstance().applyFont(textView);
                    textView.setText(type.getTag_catg_label());
                    // typeListener reads this tag back to get the category key.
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
        // Example: after two load-mores with no category tapped, this sends page 3 with the
        // initial selectType, the account's user id, an empty keyword and type counseling.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("userid", QJAccountUtil.getAccount().getUserid());//需要
        map.put("catg", selectType);//需要
        map.put("keyword", "");
        map.put("page", page);
        map.put("type", "counseling");//需要
        Net.with(context).fetch(SystemConfig.BASEURL + "/consultant/searchConsultants", map,
                new TypeToken<QjResult<List<Counselor>>>() {
                },
                new QJNetUICallback<QjResult<List<Counselor>>>(context) {
                    @Override
                    public void onSuccess(QjResult<List<Counselor>> result, String headerResult) {
                        // A null list leaves the adapter as it is. Otherwise page-1 loads clear
                        // the old rows first and later pages append, with one analytics event for
                        // each success.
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

                    // isHead picks which indicator to stop: finishRefresh after a refresh or a
                    // category tap, finishLoading after a load-more.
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
        // Asks for consultant_list banners and passes the result list, even when null or empty, to
        // loadViewPagerData.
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
        // A null or empty list hides the pager. Otherwise a new adapter is built, and the bottom
        // view is hidden for one banner and shown for two or more. Auto cycling is stopped before
        // the adapter swap and restarted after it.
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
        // COME_FROM_ADVICE goes both into the bundle under REQUST_CODE and to gotoActivity as its
        // request code.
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
