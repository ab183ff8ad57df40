/*
 * Shows the user's latest mood and a line chart of their mood index, both fetched from the server
 * on pull-to-refresh and again after a new mood is recorded. onCreate binds the views, wires click
 * and scroll listeners, sets up the chart and starts a refresh. The refresh listener calls
 * loadMoodCharts and loadLastMood, whose callbacks pass results to the two setData overloads.
 * Those overloads store mChartDate and moodDetail, which getMoods and share later read. Until a
 * non-null mood arrives, isFirst keeps the empty-state prompt on screen, and scrolling fades in
 * the header background.
 */
package me.melmedex.mobi.moudle.mood.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.melmedex.mobi.QJUMengHelper;
import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.loginandregister.ui.LoginActivity;
import me.melmedex.mobi.moudle.mood.bean.MoodDetail;
import me.melmedex.mobi.moudle.mood.dialog.SendMoodDialog;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.StringUtils;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.widget.ListDialog;
import me.melmedex.mobi.widget.LoadingDialog;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;
import org.rentatra.framework.widget.refresh.RentaTraRefreshListener;

/**
 * Serves as the click listener for its own buttons and as the scroll callbacks for
 * contentScrollView, so one onClick switch and onScrollChanged handle all of them.
 */
public class MoodDetailsActivity extends QjActivity implements View.OnClickListener, ObservableScrollViewCallbacks {

    /**
     * Fields marked InjectView are filled by ButterKnife.inject in onCreate and stay null before
     * that call.
     */
    @InjectView(R.id.mood_wall_entrance)
    TextView mood_wall_entrance;

    @InjectView(R.id.img_back_btn)
    ImageView img_back_btn;

    @InjectView(R.id.img_mood_not)
    ImageView img_mood_not;

    @InjectView(R.id.layout_record_mood)
    LinearLayout layout_record_mood;

    @InjectView(R.id.linearLayout9)
    LinearLayout linearLayout9;

    @InjectView(R.id.layout_expert)
    LinearLayout layout_expert;

    @InjectView(R.id.lineCharToplayout)
    LinearLayout lineCharToplayout;

    @InjectView(R.id.mood_chart)
    LineChart mChart;

    @InjectView(R.id.mood_img)
    ImageView mood_img;

    @InjectView(R.id.mood_text)
    TextView mood_text;

    @InjectView(R.id.mood_content)
    TextView mood_content;

    @InjectView(R.id.text_happyCnt)
    TextView text_happyCnt;

    @InjectView(R.id.text_sadCnt)
    TextView text_sadCnt;

    @InjectView(R.id.text_share)
    TextView textShare;
    @InjectView(R.id.recomment_counselor)
    ImageView recomment_counselor;

    @InjectView(R.id.mood_analyze)
    ImageView mood_analyze;

    @InjectView(R.id.text_expert_title)
    TextView text_expert_title;

    @InjectView(R.id.text_expert_content)
    TextView text_expert_content;

    @InjectView(R.id.prv_mood)
    RentaTraRefreshLayout prv_mood;

    @InjectView(R.id.content_scroll_view)
    ObservableScrollView contentScrollView;
    @InjectView(R.id.content_head_view)
    ViewGroup contentHeadView;

    /**
     * The activity itself, kept so anonymous callbacks, where this means the callback, can still
     * show toasts, start screens and read the account.
     */
    private Context context;
    /**
     * Font loaded from assets in initLineChartView and used for the Y axis labels and chart value
     * text.
     */
    private Typeface mTf;

    /**
     * Latest mood from loadLastMood. It is null until a request succeeds with results, and share
     * does nothing while it is null.
     */
    private MoodDetail moodDetail;

    /**
     * Scroll distance in pixels over which the header background goes from transparent to opaque.
     * It is read from a dimension resource at the end of onCreate.
     */
    int scrollHeigh;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_mood_details);
        // Views must be bound before initView and initLineChartView, because both call methods on
        // the injected fields.
        ButterKnife.inject(this);
        context = this;
        initView();

        // initLineChartView itself requests chart data, and initEvent then starts a refresh whose
        // listener requests the chart again along with the last mood.
        initLineChartView();
        initEvent();
        scrollHeigh = getResources().getDimensionPixelOffset(R.dimen.mood_detail_scroll_height);
    }

    private void initEvent() {
        // The listener is set before startRefresh is called. onLoad does nothing, so only a
        // refresh reloads data. Only loadLastMood's completion ends the refresh.
        prv_mood.setOnRefreshListener(new RentaTraRefreshListener() {
            @Override
            public void onLoad() {

            }

            @Override
            public void onRefresh() {
                loadMoodCharts();
                loadLastMood();
            }
        });
        prv_mood.startRefresh();
    }

    private void initView() {
        img_back_btn.setOnClickListener(this);
        mood_wall_entrance.setOnClickListener(this);
        img_mood_not.setOnClickListener(this);
        mood_analyze.setOnClickListener(this);
        layout_record_mood.setOnClickListener(this);
        recomment_counselor.setOnClickListener(this);
        textShare.setOnClickListener(this);
        contentScrollView.setScrollViewCallbacks(this);
        // Starts in the empty state: the no-record prompt is visible, and the chart, record and
        // expert sections stay hidden until setData(MoodDetail) receives a non-null record.
        isFirst(true);
    }

    /**
     * A null record only shows a toast and returns, leaving the sections as they were, so a
     * first-time user keeps the empty state. Otherwise the empty state is turned off and the icon
     * loads with a placeholder. The counselor button shows only when getRecommendConsultant
     * returns exactly 1, and any other value hides it.
     */
    private void setData(MoodDetail moodDetail) {
        if (moodDetail == null) {
            ToastUtil.showToast(context, "你还没记录过心情哦！");
            return;
        }
        isFirst(false);
        Net.displayImage(moodDetail.getMoodIcon(), mood_img, R.drawable.loading109);
        mood_text.setText("此刻心情:" + moodDetail.getMoodLabel());
        mood_content.setText(moodDetail.getMoodContent());
        text_expert_title.setText(moodDetail.getConsultantTips());
        text_expert_content.setText(moodDetail.getConsultantSuggestion());
        text_happyCnt.setText(StringUtils.getCnt(moodDetail.getPopularHappy()));
        text_sadCnt.setText(StringUtils.getCnt(moodDetail.getPopularSad()));
        if (moodDetail.getRecommendConsultant() == 1) {
            recomment_counselor.setVisibility(View.VISIBLE);
        } else {
            recomment_counselor.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Share, record and counselor go through isAuthorized, which opens the login screen
        // instead when the user is logged out. Analyze, back and the mood wall run without that
        // check.
        switch (v.getId()) {
            case R.id.text_share:
                if (isAuthorized()) {
                    share();
                }
                break;
            case R.id.layout_record_mood:
                if (isAuthorized()) {
                    Intent intent = new Intent(this, SendMoodDialog.class);
                    // The request code must match the one checked in onActivityResult, or the
                    // screen will not reload after a new mood is sent.
                    startActivityForResult(intent, SendMoodDialog.RESULT_CODE);
                }
                break;
            case R.id.recomment_counselor:
                if (isAuthorized()) {
                    IntentHelper.getInstance(context).gotoActivity(RecommendCounselorActivity.class);
                }
                break;
            case R.id.mood_analyze:
                moodAnalyze();
                break;
            case R.id.img_back_btn:
                onBackPressed();
                break;
            case R.id.mood_wall_entrance:
                IntentHelper.getInstance(context).gotoActivity(MoodWallActivity.class);
                break;
        }
    }

    /**
     * Works only once moodDetail is loaded. The icon URL gets a variant by replacing .png, so
     * icon.png becomes icon_wechat.png. The share link appends the mood id as the id parameter,
     * and the share content is passed as two of the arguments.
     */
    void share() {
        if (moodDetail != null) {
            QJUMengHelper.getInstance().init(this);
            String shareIcon = moodDetail.getMoodIcon().replace(".png", "_wechat.png");
            String content = "http://console.sample-app.example/user/shareMood?id=" + moodDetail.getId();
            QJUMengHelper.getInstance().shareToOther(shareIcon, moodDetail.getShareContent(), content, moodDetail.getShareContent());
        }
    }

    /**
     * 是否授权，未登录时跳转到登录页
     */
    private boolean isAuthorized() {
        // Returns false after opening the login screen, so callers skip their action and the user
        // must tap again after logging in.
        if (!QJAccountUtil.checkLogin(context)) {
            IntentHelper.getInstance(context).gotoActivity(LoginActivity.class);
            return false;
        }
        return true;
    }

    /**
     * 切换无心情记录时的提示与已有心情内容的显示
     */
    private void isFirst(boolean flag) {
        // A flag of true shows only the prompt and hides the five content views, and false
        // reverses each one, so the prompt and the content never show together.
        img_mood_not.setVisibility(flag ? View.VISIBLE : View.GONE);
        layout_record_mood.setVisibility(flag ? View.GONE : View.VISIBLE);
        linearLayout9.setVisibility(flag ? View.GONE : View.VISIBLE);
        layout_expert.setVisibility(flag ? View.GONE : View.VISIBLE);
        mChart.setVisibility(flag ? View.GONE : View.VISIBLE);
        lineCharToplayout.setVisibility(flag ? View.GONE : View.VISIBLE);
    }

    /**
     * Touch is switched off near the top and on again further down, so the final state has touch
     * on with drag, scale and pinch off.
     */
    private void initLineChartView() {
        mChart.setDrawBorders(false);
        mChart.setTouchEnabled(false);
        mChart.setDragEnabled(false);
        mChart.setPinchZoom(false);
        mChart.setNoDataTextDescription("你还没有心情记录数据");
        mChart.setMaxVisibleValueCount(10);
        // Offsets are in pixels: 100 on the left leaves room for the Y labels drawn outside the
        // chart, 40 at top and bottom, and none on the right where the axis is disabled.
        mChart.setViewPortOffsets(100, 40, 0, 40);
        mChart.setBackgroundColor(Color.parseColor("#00000000"));
        // no description text
        mChart.setDescription("");
        mChart.setTouchEnabled(true);

        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setPinchZoom(false);

        mChart.setDrawGridBackground(false);

        // The font file must exist in assets, or createFromAsset fails and onCreate stops here.
        mTf = Typeface.createFromAsset(this.getAssets(), "OpenSans-Regular.ttf");
        XAxis xAxis = mChart.getXAxis();
        // The X axis is hidden, so the year labels built in setData(int[]) are never drawn.
        xAxis.setEnabled(false);


        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setDrawAxisLine(true);
        leftAxis.setTypeface(mTf);
        leftAxis.setLabelCount(7, false);
        leftAxis.setStartAtZero(false);
        leftAxis.setTextColor(Color.WHITE);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setDrawGridLines(true);
        leftAxis.setAxisLineColor(Color.WHITE);
        // The axis runs from -20 to 130 with about seven labels that are not forced to exact
        // spacing. Only 0 up to 130 gets text from the formatter below.
        leftAxis.setAxisMinValue(-20);
        leftAxis.setAxisMaxValue(130);
        // Maps a value to one mood label by band: [0,10), [10,20), [20,40), [40,60), [60,80),
        // [80,100), [100,110), [110,120) and [120,130). For example, 65 falls in [60,80) and gets
        // the fifth label. Negative values such as -20, and anything from 130 up, get an empty
        // string, so those grid lines stay unlabeled.
        leftAxis.setValueFormatter(new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
                if (0 <= value && value < 10) {
                    return "悲伤";
                }
                if (10 <= value && value < 20) {
                    return "害怕";
                }
                if (20 <= value && value < 40) {
                    return "烦躁";
                }
                if (40 <= value && value < 60) {
                    return "低落";
                }
                if (60 <= value && value < 80) {
                    return "淡定";
                }
                if (80 <= value && value < 100) {
                    return "神气";
                }
                if (100 <= value && value < 110) {
                    return "开心";
                }
                if (110 <= value && value < 120) {
                    return "成就满满";
                }
                if (120 <= value && value < 130) {
                    return "感动";
                }
                return "";
            }
        });

        mChart.getAxisRight().setEnabled(false);

        // Chart data is requested only after the axes are configured, so setData(int[]) draws onto
        // a prepared chart.
        loadMoodCharts();
    }

    /**
     * Last chart values passed to setData(int[]), kept for getMoods. It is null before any chart
     * data arrives.
     */
    int[] mChartDate;

    /**
     * Builds one point per value, using the array index as its x position. X labels are
     * consecutive years from 1990, so three values give 1990, 1991 and 1992 with entries (v0,0),
     * (v1,1) and (v2,2). An empty array yields an empty dataset.
     */
    private void setData(int[] list) {

        int count = list.length;
        mChartDate = list;
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < count; i++) {
            xVals.add((1990 + i) + "");
        }

        ArrayList<Entry> yVals = new ArrayList<Entry>();

        for (int i = 0; i < count; i++) {
            yVals.add(new Entry(list[i], i));
        }

        // create a dataset
        LineDataSet set1 = new LineDataSet(yVals, "DataSet 1");
        set1.setColor(Color.WHITE);
        // Draws a smoothed cubic line filled underneath. Circles, value texts and the horizontal
        // highlight line are off, so only the curve and its fill show.
        set1.setDrawCubic(true);
        set1.setDrawFilled(true);
        set1.setCubicIntensity(0.2f);

        set1.setFillColor(Color.argb(2, 255, 255, 255));
        set1.setFillAlpha(20);
        set1.setLineWidth(1f);
        set1.setDrawCircles(false);
        set1.setDrawHorizontalHighlightIndicator(false);


        // create a data object with the datasets
        LineData data = new LineData(xVals, set1);
        data.setValueTypeface(mTf);
        data.setValueTextSize(9f);
        data.setDrawValues(false);

        // set data
        mChart.setData(data);
        mChart.getLegend().setEnabled(false);
        // Animates both axes over 2000 ms each.
        mChart.animateXY(2000, 2000);

        // dont forget to refresh the drawing
        mChart.invalidate();

    }

    /**
     * Requests the current user's mood index series, which must come back as an int array under
     * index in the results map. A missing array shows a toast and leaves the chart unchanged, and
     * errors show a network toast. This request never ends the refresh animation.
     */
    private void loadMoodCharts() {
        String url = SystemConfig.BASEURL + "/user/loadMoodIndex";
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userid", QJAccountUtil.getUserId(context));
        Net.with(this).fetch(url, map, new TypeToken<QjResult<Map<String, int[]>>>() {
                }, new QJNetUICallback<QjResult<Map<String, int[]>>>(this) {
                    @Override
                    public void onSuccess(QjResult<Map<String, int[]>> result, String url) {
                        super.onSuccess(result, url);
                        int[] list = result.getResults().get("index");
                        if (list != null)
                            setData(list);
                        else
                            ToastUtil.showToast(context, "暂无数据记录");

                    }

                    @Override
                    public void onCompleted(Exception e, QjResult<Map<String, int[]>> result) {
                        super.onCompleted(e, result);
                    }

                    @Override
                    public void onError(Exception e, QjResult<Map<String, int[]>> result) {
                        super.onError(e, result);
                        ToastUtil.showToast(context, "网络出错啦！");
                    }
                }

        );
    }

    /**
     * Requests the user's latest mood, stores it in moodDetail even when it is null, and passes it
     * to setData(MoodDetail). Its onCompleted is the only place that ends the refresh animation
     * started by prv_mood.
     */
    private void loadLastMood() {
        String url = SystemConfig.BASEURL + "/user/loadLastMood";
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userid", QJAccountUtil.getUserId(context));
        Net.with(this).fetch(url, map, new TypeToken<QjResult<MoodDetail>>() {
                }, new QJNetUICallback<QjResult<MoodDetail>>(this) {
                    @Override
                    public void onSuccess(QjResult<MoodDetail> result, String url) {
                        super.onSuccess(result, url);
                        moodDetail = result.getResults();
                        setData(moodDetail);
                    }

                    @Override
                    public void onCompleted(Exception e, QjResult<MoodDetail> result) {
                        super.onCompleted(e, result);
                        prv_mood.finishRefresh();
                    }

                    @Override
                    public void onError(Exception e, QjResult<MoodDetail> result) {
                        super.onError(e, result);
                        ToastUtil.showToast(context, "网络出错啦！");
                    }
                }

        );
    }

    /**
     * Joins the stored chart values with commas and no trailing comma, so {30, 65, 100} gives
     * 30,65,100. Both a null array and an empty one give an empty string.
     */
    private String getMoods() {
        StringBuffer stringBuffer = new StringBuffer();
        if (mChartDate != null) {
            for (int i = 0; i < mChartDate.length; i++) {
                if (i == mChartDate.length - 1)
                    stringBuffer.append(mChartDate[i]);
                else
                    stringBuffer.append(mChartDate[i] + ",");
            }
            Log.e("mChartDate", stringBuffer.toString());
            return stringBuffer.toString();
        } else
            return "";
    }

    /**
     * Opens the analysis web screen with only the user id in the bundle, without a login check.
     */
    private void moodAnalyze() {
        Bundle bundle = new Bundle();
        bundle.putString("userid", QJAccountUtil.getUserId(context));
        IntentHelper.getInstance(context).gotoActivity(MoodAnalyzeWebActivity.class, bundle);
    }

    /**
     * Shows a loading dialog, then posts the user id together with the comma-joined chart values
     * from getMoods. On success it shows the returned content text in a ListDialog.
     */
    private void moodAnalyzes() {
        LoadingDialog.getInstance(this).show("正在加载...");
        String url = SystemConfig.BASEURL + "/user/moodAnalyze";
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userid", QJAccountUtil.getUserId(context));
        map.put("moods", getMoods());
        Net.with(this).fetch(url, map, new TypeToken<QjResult<HashMap<String, Object>>>() {
                }, new QJNetUICallback<QjResult<HashMap<String, Object>>>(this) {
                    @Override
                    public void onSuccess(QjResult<HashMap<String, Object>> result, String url) {
                        super.onSuccess(result, url);
                        String content = result.getResults().get("content").toString();
                        ListDialog listDialog = new ListDialog(context);
                        listDialog.showMoodAnalyze(content);

                    }

                    @Override
                    public void onCompleted(Exception e, QjResult<HashMap<String, Object>> result) {
                        super.onCompleted(e, result);
                    }

                    @Override
                    public void onError(Exception e, QjResult<HashMap<String, Object>> result) {
                        super.onError(e, result);
                        ToastUtil.showToast(context, "网络出错啦！");
                    }
                }

        );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result is handled. When the mood dialog returns OK, both the chart and
        // the last mood reload, the same as on a refresh.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case SendMoodDialog.RESULT_CODE:
                loadMoodCharts();
                loadLastMood();
                break;
        }
    }

    @Override
    protected void initActionBar() {

    }

    /**
     * Returns false, and initActionBar is empty, so this screen relies on its own header layout
     * that holds the back button.
     */
    @Override
    protected boolean displayActionBar() {
        return false;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reapplies the header color for the restored scroll position, since no scroll event may
        // arrive to set it.
        onScrollChanged(contentScrollView.getCurrentScrollY(), false, false);
    }

    /**
     * Fades the header in as the content scrolls: alpha is scrollY divided by scrollHeigh, capped
     * at 1, and applied to the base color. For example, with scrollHeigh at 300, scrollY 150 gives
     * alpha 0.5 and 450 gives 1. The division is done in float, so small scrolls give fractions
     * rather than 0.
     */
    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        int baseColor = getResources().getColor(R.color.mood_detail_bgcolor);

        Log.e("onScrollChanged", "scrollY = " + scrollY + "  firstScroll = " + firstScroll + "  dragging = " + dragging);

        float alpha = Math.min(1, (float) scrollY / scrollHeigh);
        contentHeadView.setBackgroundColor(ScrollUtils.getColorWithAlpha(alpha, baseColor));
    }

    /**
     * Required by ObservableScrollViewCallbacks. Touch down, up and cancel need no handling here.
     */
    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

}
