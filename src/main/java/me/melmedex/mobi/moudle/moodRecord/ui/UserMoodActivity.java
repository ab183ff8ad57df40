/*
 * Shows the current mood of the user whose id QJAccountUtil returns, as an animated dial, a text
 * label, a background colour and a line chart of recent scores. onCreate binds the views and wires
 * clicks, pull-to-refresh and scroll callbacks. It then starts two independent requests: the
 * current-mood response drives initMood, and the cycle-score response drives setData. A pull
 * repeats both requests, while a successful return from the mood test repeats only the
 * current-mood request. The colour chosen for the mood is kept in actionBarColor, and
 * onScrollChanged reuses it to fade the header in as the content scrolls.
 */
package me.melmedex.mobi.moudle.moodRecord.ui;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.loginandregister.ui.LoginActivity;
import me.melmedex.mobi.moudle.mood.ui.MoodAnalyzeWebActivity;
import me.melmedex.mobi.moudle.mood.ui.MoodWallActivity;
import me.melmedex.mobi.moudle.mood.ui.RecommendCounselorActivity;
import me.melmedex.mobi.moudle.moodRecord.adapter.MenuPagerAdapter;
import me.melmedex.mobi.moudle.moodRecord.bean.ChartData;
import me.melmedex.mobi.moudle.moodRecord.bean.CurrentMood;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.ToastUtil;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.widget.InstrumentView;
import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;
import org.rentatra.framework.widget.refresh.RentaTraRefreshListener;

public class UserMoodActivity extends QjActivity implements View.OnClickListener, ObservableScrollViewCallbacks {

    @InjectView(R.id.prv_mood)
    RentaTraRefreshLayout prv_mood;
    @InjectView(R.id.content_head_view)
    ViewGroup contentHeadView;
    @InjectView(R.id.content_scroll_view)
    ObservableScrollView contentScrollView;
    @InjectView(R.id.instrument_view)
    InstrumentView         instrumentView;
    @InjectView(R.id.mood_value)
    TextView               mood_value;
    @InjectView(R.id.mood_label)
    TextView               moodLabel;
    @InjectView(R.id.mood_test_date)
    TextView               moodTestDate;
    @InjectView(R.id.text_result)
    TextView               text_result;
    @InjectView(R.id.periodism)
    TextView               periodism;
    @InjectView(R.id.psych_test)
    TextView psych_test;

    @InjectView(R.id.rec_cou)
    TextView               rec_cou;
    @InjectView(R.id.wall)
    TextView               wall;


    @InjectView(R.id.img_back_btn)
    ImageView imgBackBtn;

    @InjectView(R.id.img_result)
    TextView img_result;


    Context           context;
    MenuPagerAdapter  menuPagerAdapter;
    View              menuView;
    CurrentMood       currentMood;

    @InjectView(R.id.mood_chart)
    LineChart mChart;
    private Typeface mTf;
    /**
     * Header colour read by onScrollChanged. It starts at this fixed value, and every setBgColor
     * call replaces it with that mood's colour.
     */
    int actionBarColor=Color.parseColor("#59c1fb");
    /**
     * Scroll distance, in pixels, over which the header goes from transparent to opaque. It is
     * read from a dimension resource in onCreate, before scroll callbacks are registered.
     */
    int scrollHeigh;
    /**
     * Both launches of MoodTestActivity use this code, so onActivityResult reloads the mood
     * whichever path opened the test.
     */
    final int REQUEST_CODE_MOOD_TEST=100;



    @Override
    protected boolean displayActionBar() {
        return false;
    }

    @Override
    protected void initActionBar() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.inject, because injection finds every bound
        // view by id in this content.
        setContentView(R.layout.user_mood_layout);
        ButterKnife.inject(this);
        context = this;
        scrollHeigh= getResources().getDimensionPixelOffset(R.dimen.mood_detail_scroll_height);
        initAdView();
        initEvent();
        // Shows the indicator for the first load; the current-mood request dismisses it on success
        // or on error.
        prv_mood.startRefresh();
        loadUserCurrentMood();
        // Besides styling the chart, this calls loadMoodCharts, so the chart request starts here
        // and may finish before or after the mood request.
        initLineChartView();
    }

    private void initEvent(){
        psych_test.setOnClickListener(this);
        rec_cou.setOnClickListener(this);
        wall.setOnClickListener(this);
        contentScrollView.setScrollViewCallbacks(this);
        periodism.setOnClickListener(this);
        prv_mood.setOnRefreshListener(new RentaTraRefreshListener() {
            @Override
            public void onLoad() {
                prv_mood.finishLoading();
            }

            @Override
            public void onRefresh() {
                prv_mood.finishRefresh();
                loadUserCurrentMood();
                initLineChartView();
            }
        });

        imgBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Sets the date and result texts and the colour at once, while the dial animation starts one
     * second later from the Timer's thread. Because setReferValue is called from that thread, the
     * rotate callback posts to the UI thread before it touches the value and label views.
     * Cancelling the Timer inside its only task ends that Timer's thread, and each call creates a
     * new Timer.
     */
    private void initMood(final CurrentMood currentMood) {
        // Starts at zero so the number visibly climbs as rotate reports values.
        mood_value.setText("0");
        moodTestDate.setText("测试时间："+currentMood.getMood_test_date());
        text_result.setText(currentMood.getResult());
        img_result.setText(currentMood.getImageResult());
        setBgColor(currentMood.getScore());
        final Timer timer=new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                instrumentView.setReferValue(currentMood.getScore(),new InstrumentView.RotateListener() {
                    @Override
                    public void rotate(final float sweepAngle, final float value) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.d(UserMoodActivity.class.getSimpleName(),"==============>"+sweepAngle+", "+value);
                                mood_value.setText("" + Math.round(value));
                                // The label follows the animated value, so it passes through lower
                                // bands on the way up; for a score of 65 it settles on the 60 to
                                // 80 band.
                                moodLabel.setText(getMoodLabel(value));
                            }
                        });
                    }
                });
                timer.cancel();
            }
        },1000);

    }

    /**
     * Maps a score to six labels in bands of 20: [0,20), [20,40), [40,60), [60,80), [80,100), then
     * everything else. The else branch catches 100 and above and also negative scores, so 65 gives
     * the fourth label, while both 100 and -5 give the sixth. setBgColor uses the same bands, so
     * the text and colour agree for any score.
     */
    private String getMoodLabel(float score) {
        String moodLabel = "悲伤";
        if (score >= 0 && score < 20) {//悲伤
            moodLabel = "悲伤";
        } else if (score >= 20 && score < 40) {//害怕
            moodLabel = "害怕";
        } else if (score >= 40 && score < 60) {//愤怒
            moodLabel = "愤怒";
        } else if (score >= 60 && score < 80) {//低落
            moodLabel = "低落";

        } else if (score >= 80 && score < 100) {//平静
            moodLabel = "平静";
        } else {//愉悦
            moodLabel = "愉悦";
        }

        return moodLabel;
    }

    /**
     * Picks the target colour with the same bands as getMoodLabel, then interpolates in ARGB over
     * 2000 ms. Each step is applied to both the refresh layout and the dial background. The
     * animation always starts from the sad colour, not the current background, so every reload
     * fades in from it again.
     */
    private void setBgColor(float score) {
        int colorFrom = getResources().getColor(R.color.mood_sad);
        int colorTo;
        if (score >= 0 && score < 20) {//悲伤
            colorTo = getResources().getColor(R.color.mood_sad);
        } else if (score >= 20 && score < 40) {//害怕
            colorTo = getResources().getColor(R.color.mood_afraid);
        } else if (score >= 40 && score < 60) {//愤怒
            colorTo = getResources().getColor(R.color.mood_anger);
        } else if (score >= 60 && score < 80) {//低落
            colorTo = getResources().getColor(R.color.mood_low);

        } else if (score >= 80 && score < 100) {//平静
            colorTo = getResources().getColor(R.color.mood_calm);
        } else {//愉悦
            colorTo = getResources().getColor(R.color.mood_pleasure);
        }
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(),
                colorFrom,
                colorTo);
        colorAnimation.setDuration(2000);
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                int color = (int) animator.getAnimatedValue();
                prv_mood.setBackgroundColor(color);
                instrumentView.setBgColor(color);
            }

        });
        // Assigned before the animation runs, so the scrolled header uses the final colour
        // straight away rather than the intermediate ones.
        actionBarColor=colorTo;
        colorAnimation.start();

    }


    @Override
    public void onClick(View view) {
        // The test and counsellor entries pass through isAuthorized and stop if the user is not
        // logged in. The wall and cycle-analysis entries open with no login check. The test's
        // analytics event is sent before its check, so it is counted even when the login screen
        // opens instead.
        switch (view.getId()) {
            case R.id.psych_test:
                MobclickAgent.onEvent(context,"mood_page");
                if(isAuthorized()){
                    Intent intent=new Intent(UserMoodActivity.this,MoodTestActivity.class);
                    startActivityForResult(intent,REQUEST_CODE_MOOD_TEST);
                }
                break;
            case R.id.rec_cou:
                if(isAuthorized()){
                    IntentHelper.getInstance(context).gotoActivity(RecommendCounselorActivity.class);

                }
                break;

            case R.id.wall:
                MobclickAgent.onEvent(context,"mood_wall");
                IntentHelper.getInstance(context).gotoActivity(MoodWallActivity.class);
                break;

            case R.id.periodism:
                MobclickAgent.onEvent(context,"cycle_analysis");
                moodAnalyze();
                break;
        }
    }

    private void moodAnalyze() {
        Bundle bundle = new Bundle();
        bundle.putString("userid", QJAccountUtil.getUserId(context));
        IntentHelper.getInstance(context).gotoActivity(MoodAnalyzeWebActivity.class, bundle);
    }





    /**
     * Returns true when an account is logged in. Otherwise it opens LoginActivity and returns
     * false, and the caller skips its own navigation.
     */
    private boolean isAuthorized() {
        if (!QJAccountUtil.checkLogin(context)) {
            IntentHelper.getInstance(context).gotoActivity(LoginActivity.class);
            return false;
        }
        return true;
    }

    /**
     * Wires the three entries found inside menuView to this activity's onClick. menuView must be
     * assigned first, because each lookup calls findViewById on it.
     */
    private void menuView() {
        TextView psych_test = (TextView) menuView.findViewById(R.id.psych_test);
        TextView rec_cou = (TextView) menuView.findViewById(R.id.rec_cou);
        TextView wall = (TextView) menuView.findViewById(R.id.wall);
        psych_test.setOnClickListener(this);
        rec_cou.setOnClickListener(this);
        wall.setOnClickListener(this);

    }

    private void initAdView() {

    }

    /**
     * Sets up a plain chart with no borders, grid background or scaling. The x axis sits at the
     * bottom in white, and only the right y axis is shown, with dashed white grid lines. Ending
     * with loadMoodCharts means every call re-fetches the data, and mTf must be set here before
     * setData uses it.
     */
    private void initLineChartView() {
        mChart.setDrawBorders(false);
        mChart.setTouchEnabled(false);
        mChart.setDragEnabled(false);
        mChart.setPinchZoom(false);
        mChart.setNoDataText("");//没有数据时显示的文字。
        mChart.setNoDataTextDescription("");//没有数据时显示文字的描述，一般呼应noDataText来描述。
        mChart.setMaxVisibleValueCount(7);
        // Offsets are left, top, right and bottom, in pixels. The wider right and bottom margins
        // hold the y labels drawn outside the chart and the x labels.
        mChart.setViewPortOffsets(10, 40, 70, 70);
        // no description text
        mChart.setBackgroundColor(Color.parseColor("#00000000"));
        mChart.setDescription("");

        // enable touch gestures
        mChart.setTouchEnabled(true);

        // disable scaling and dragging
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setPinchZoom(false);

        mChart.setDrawGridBackground(false);

        mTf = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");

        XAxis x = mChart.getXAxis();
        x.setPosition(XAxis.XAxisPosition.BOTTOM);
        x.setTextColor(Color.WHITE);
        x.setLabelsToSkip(0);
        x.setDrawGridLines(false);
        x.setAxisLineColor(Color.WHITE);

        YAxis y = mChart.getAxisRight();
        y.setDrawAxisLine(false);
        y.setTypeface(mTf);
        // Forcing three labels evenly across the fixed 0 to 120 range set below places them at 0,
        // 60 and 120.
        y.setLabelCount(3, true);
        y.setStartAtZero(true);
        y.setTextColor(Color.WHITE);
        //设置y轴的label是否在内部还是外部
        y.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);

        //设置网格线
        y.setDrawGridLines(true);
        y.setGridColor(Color.WHITE);
        //启用虚线模式
        y.enableGridDashedLine(10, 10, 0);
        y.setAxisLineColor(Color.WHITE);
        y.setAxisLineWidth(2);
        y.setAxisMinValue(0);
        y.setAxisMaxValue(120);

        mChart.getAxisLeft().setEnabled(false);
        mChart.getAxisRight().setEnabled(true);

        loadMoodCharts();
    }

    /**
     * Builds eight x labels and one line. Slot 0 has an empty label and a fixed point at 50, and
     * the server's scores follow from slot 1 in list order. For example, three items scored 30, 70
     * and 90 give the labels empty, d1, d2, d3 and four empty ones, and the points (0,50), (1,30),
     * (2,70), (3,90). Only the first seven dates get labels, but every item gets a point.
     */
    private void setData(List<ChartData> chartDatas) {
        int count = chartDatas.size();


        ArrayList<String> xVals = new ArrayList<>();
        // This leading blank label lines the first real date up with its entry at index 1.
        xVals.add("");
        for (int i = 0; i < 7; i++) {
            if(i>=chartDatas.size()){
                xVals.add("");
            }else {
                xVals.add(chartDatas.get(i).getDate());
            }

        }
        ArrayList<Entry> vals1 = new ArrayList<Entry>();
        vals1.add(new Entry(50, 0));
        for (int i = 1; i <= count; i++) {

            vals1.add(new Entry(chartDatas.get(i - 1).getScore(), i));
        }

        LineDataSet set1;
        set1 = new LineDataSet(vals1, "DataSet 1");
        set1.setColor(Color.WHITE);
        set1.setDrawCubic(true);
        set1.setDrawFilled(true);

        //设置曲线的平滑度
        set1.setCubicIntensity(0f);

        //设置填充颜色
        set1.setFillColor(Color.argb(2, 255, 255, 255));
        set1.setFillAlpha(20);
        set1.setLineWidth(1f);
        set1.setDrawCircles(true);
        set1.setCircleSize(2f);
        set1.setCircleColor(Color.WHITE);
        set1.setDrawHorizontalHighlightIndicator(false);


        LineData data = new LineData(xVals, set1);

        data.setValueTypeface(mTf);
        data.setValueTextSize(9f);
        data.setDrawValues(false);

        mChart.setData(data);
        mChart.getLegend().setEnabled(false);
        // Both axes animate over 2000 ms each time new data is set, and invalidate then asks for a
        // redraw.
        mChart.animateXY(2000, 2000);
        mChart.invalidate();

    }


    /**
     * Fetches the user's cycle scores as a list of ChartData. An empty result only changes the
     * no-data text, leaving any chart already drawn in place. A non-empty result replaces the
     * chart through setData. On error a toast is shown and the chart is left unchanged.
     */
    private void loadMoodCharts() {
        String url = SystemConfig.BASEURL + "/psychology/loadUserCycleMoodValue";
        Map<String, Object> params = new HashMap<>();
        params.put("userid", QJAccountUtil.getUserId(context));
        Net.with(this).fetch(url, params, new TypeToken<QjResult<List<ChartData>>>() {
        }, new QJNetUICallback<QjResult<List<ChartData>>>(this) {

            @Override
            public void onSuccess(QjResult<List<ChartData>> result, String url) {
                super.onSuccess(result, url);
                if (isResultEmpty(result)) {
                    mChart.setNoDataText("");
                    mChart.setNoDataTextDescription("您当前没有任何心情记录");
                } else {
                    List<ChartData> chartDatas=result.getResults();

                    setData(chartDatas);
                }

            }

            @Override
            public void onCompleted(Exception e, QjResult<List<ChartData>> result) {
                super.onCompleted(e, result);
            }

            @Override
            public void onError(Exception e, QjResult<List<ChartData>> result) {
                super.onError(e, result);
                ToastUtil.showToast(context, "网络出错啦！");
            }
        });
    }

    /**
     * Fetches the user's current mood. Both success and error call finishRefresh, so the indicator
     * started by onCreate or a pull is cleared either way.
     */
    private void loadUserCurrentMood() {
        String url = SystemConfig.BASEURL + "/psychology/loadUserCurrentMood";
        Map<String, Object> params = new HashMap<>();
        params.put("userid", QJAccountUtil.getUserId(context));
        Net.with(this).fetch(url, params, new TypeToken<QjResult<CurrentMood>>() {
        }, new QJNetUICallback<QjResult<CurrentMood>>(this) {

            @Override
            public void onSuccess(QjResult<CurrentMood> result, String url) {
                super.onSuccess(result, url);
                prv_mood.finishRefresh();
                // The no-data text belongs to the chart, so an empty mood result sets it even
                // though the chart's own request may still supply data.
                if (isResultEmpty(result)) {
                    mChart.setNoDataText("");
                    mChart.setNoDataTextDescription("您当前没有任何心情记录");
                }
                // The first response stores and draws the mood and, when is_daily is "1", opens
                // the mood test for a result. Later responses, as after a refresh or a returned
                // test, redraw the dial, label and colours. A null
                // result leaves currentMood null, so the next response takes this first branch
                // again.
                if(currentMood==null){
                    currentMood=result.getResults();
                    if(currentMood!=null) {
                        initMood(currentMood);
                    }
                    if(currentMood!=null&&"1".equals(currentMood.getIs_daily())){
                        Intent intent=new Intent(UserMoodActivity.this,MoodTestActivity.class);
                        startActivityForResult(intent,REQUEST_CODE_MOOD_TEST);
                    }
                }else {
                    currentMood=result.getResults();

                    if(currentMood!=null) {
                        initMood(currentMood);
                    }
                    prv_mood.finishRefresh();
                }



            }

            @Override
            public void onCompleted(Exception e, QjResult<CurrentMood> result) {
                super.onCompleted(e, result);
            }

            @Override
            public void onError(Exception e, QjResult<CurrentMood> result) {
                super.onError(e, result);
                prv_mood.finishRefresh();
                ToastUtil.showToast(context, "网络出错啦！");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result reloads; a cancelled test leaves the dial as it was drawn. The
        // mood-test case falls into default, which only breaks, and other request codes do
        // nothing.
        if(resultCode==RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_MOOD_TEST:
                    // Only the mood reloads; the chart keeps its earlier data until a pull or
                    // onCreate calls initLineChartView again.
                    loadUserCurrentMood();
                default:

                    break;
            }

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reapplies the header colour for the restored scroll offset, so after recreation the
        // header's opacity matches where the content sits.
        onScrollChanged(contentScrollView.getCurrentScrollY(), false, false);

    }

    /**
     * Fades the header from transparent to actionBarColor using alpha equal to scrollY over
     * scrollHeigh, capped at 1. With scrollHeigh 200, scrollY 50 gives 0.25 and scrollY 300 gives
     * 1. The float cast keeps the division from truncating every offset below scrollHeigh to 0.
     */
    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        Log.e("onScrollChanged", "scrollY = " + scrollY + "  firstScroll = " + firstScroll + "  dragging = " + dragging);
        float alpha = Math.min(1, (float)scrollY / (scrollHeigh));
        Log.e("alpha", "alpha = " + alpha);
        contentHeadView.setBackgroundColor(ScrollUtils.getColorWithAlpha(alpha, actionBarColor));


    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }


}
