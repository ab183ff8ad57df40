/*
 * Shows a randomly fetched set of test cards as a swipeable pager with a strip of icons below it,
 * and tints the screen background with each card's color. onCreate calls init, which sizes the
 * layout and calls loadListViewData. The network result goes to setData, which gives each card a
 * color, builds both adapters and wires the listeners. After that, choosing an item in the strip
 * moves the pager, and a page change moves the strip and animates the background. Any failed or
 * empty load, or fewer than seven cards, closes the activity.
 */
package me.melmedex.mobi.moudle.psychology.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.extras.viewpager.PullToRefreshViewPager;
import com.hrm.niceapp.control.IRhythmItemListener;
import com.hrm.niceapp.control.RhythmLayout;
import com.hrm.niceapp.utils.AnimatorUtils;
import com.hrm.niceapp.widget.ViewPagerScroller;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.psychology.bean.Card;
import me.melmedex.mobi.moudle.psychology.control.CardPagerAdapter;
import me.melmedex.mobi.moudle.psychology.control.RhythmAdapter;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.widget.LoadingDialog;

import org.rentatra.framework.network.Net;

public class PaychCardActivity extends QjActivity implements View.OnClickListener {
    private View mMainView;
    private TextView sub_title_left, subj_reset, subj_more;
    private PullToRefreshViewPager mPullToRefreshViewPager;
    private RhythmLayout mRhythmLayout;
    private ViewPager mViewPager;
    private CardPagerAdapter mPagerAdapter;
    private RhythmAdapter mRhythmAdapter;
    Context context;
    private List<Card> mCardList;
    /**
     * Updated on every page change but not read anywhere in this class.
     */
    private int currIndex = 0;//当前页面position
    /**
     * The color last applied to the main view, used as the start color of the next background
     * animation.
     */
    private int mPreColor;

    /**
     * These are color resource ids. setData resolves them into ints on each card.
     */
    int[] color = new int[]{
            R.color.colors1,
            R.color.colors2,
            R.color.colors3,
            R.color.colors4,
            R.color.colors5,
            R.color.colors6,
            R.color.colors7,
            R.color.colors8,
            R.color.colors9
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cardmain);
        // Must be set before init, because loadListViewData uses context for the dialog and the
        // request.
        context = this;

        init();
    }

    @Override
    protected void initActionBar() {
        hideActionBar();
    }

    @Override
    protected boolean displayActionBar() {
        return false;
    }

    private void init() {
        sub_title_left = (TextView) findViewById(R.id.sub_title_left);
        subj_reset = (TextView) findViewById(R.id.subj_reset);
        subj_more = (TextView) findViewById(R.id.subj_more);
        subj_more.setOnClickListener(this);
        subj_reset.setOnClickListener(this);
        sub_title_left.setOnClickListener(this);
        mMainView = findViewById(R.id.main_view);
        mRhythmLayout = (RhythmLayout) findViewById(R.id.box_rhythm);
        mPullToRefreshViewPager = (PullToRefreshViewPager) findViewById(R.id.pager);
        mViewPager = mPullToRefreshViewPager.getRefreshableView();
        // Example: a strip item width of 100 px plus 10 dp (30 px at density 3) gives 130 px. The
        // pager's bottom margin is set to the same value so the pager ends where the strip begins.
        int height = (int) mRhythmLayout.getRhythmItemWidth()
                + (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        mRhythmLayout.getLayoutParams().height = height;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mPullToRefreshViewPager.getLayoutParams();
        params.bottomMargin = height;
        loadListViewData();
    }

    void setData(List<Card> list) {
        // Fewer than seven cards, or a null list, finishes the activity instead of showing it.
        if (list != null && !list.isEmpty() && list.size() >= 7) {
            for (int i = 0; i < list.size(); i++) {
                Card card = list.get(i);
                int p;//循环获取颜色
                // Colors repeat in cycles: with 9 colors, card 10 uses index 10 % 9 = 1, and
                // indexes below 9 map to themselves.
                if (i < color.length) {
                    p = i;
                } else {
                    p = i % color.length;
                }
                card.setBackgroundColor(getResources().getColor(color[p]));
            }
            mPagerAdapter = new CardPagerAdapter(getSupportFragmentManager(), list);
            mViewPager.setAdapter(mPagerAdapter);
            mRhythmAdapter = new RhythmAdapter(this, list);
            mRhythmLayout.setAdapter(mRhythmAdapter);
            // The listeners are attached after both adapters are set, and position 0 is then shown
            // with its color, so mPreColor matches the first page before any swipe.
            setViewPagerScrollSpeed(mViewPager, 400);
            mRhythmLayout.setRhythmListener(iRhythmItemListener);
            mViewPager.setOnPageChangeListener(onPageChangeListener);
            mRhythmLayout.setScrollRhythmStartDelayTime(400);
            mRhythmLayout.showRhythmAtPosition(0);
            mPreColor = list.get(0).getBackgroundColor();
            mMainView.setBackgroundColor(mPreColor);
            mViewPager.setCurrentItem(0);
        } else {
            Log.e("PaychCard", "PaychCard的数量小于7个");
            finish();
        }
    }


    /**
     * Shows the loading dialog and requests random exams for the current user id. mCardList is
     * assigned before setData because onPageSelected reads colors from it. An empty result or an
     * error finishes the activity. The reset button calls this again, which replaces both adapters
     * through setData.
     */
    private void loadListViewData() {
        LoadingDialog.getInstance(context).show();
        HashMap<String, Object> map = new HashMap<>();
        map.put("userid", QJAccountUtil.getAccount().getUserid());
        Net.with(context).fetch(SystemConfig.BASEURL + "/psychology/randomExams",
                map, new TypeToken<QjResult<List<Card>>>() {
                },
                new QJNetUICallback<QjResult<List<Card>>>(context) {
                    @Override
                    public void onSuccess(QjResult<List<Card>> qJResult) {
                        super.onSuccess(qJResult);
                        if (!isResultEmpty(qJResult)) {
                            mCardList = qJResult.getResults();
                            setData(mCardList);
                        } else {
                            finish();
                        }
                    }

                    @Override
                    public void onError(Exception e, QjResult<List<Card>> qJResult) {
                        super.onError(e, qJResult);
                        finish();
                    }
                });
    }

    /**
     * Uses reflection to replace ViewPager's private mScroller with a ViewPagerScroller that uses
     * an overshoot interpolator (tension 0.6) and the given duration. If the field cannot be found
     * or set, the trace is printed and the default scroller stays in place.
     */
    private void setViewPagerScrollSpeed(ViewPager viewPager, int duration) {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            ViewPagerScroller scroller = new ViewPagerScroller(viewPager.getContext(), new OvershootInterpolator(0.6f));
            field.set(viewPager, scroller);
            scroller.setDuration(duration);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    private IRhythmItemListener iRhythmItemListener = new IRhythmItemListener() {
        @Override
        public void onSelected(final int position) {

            // The pager moves 100 ms after the strip reports a selection, not at once.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mViewPager.setCurrentItem(position);
                }
            }, 100);
        }
    };

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            currIndex = position;
            int currColor = mCardList.get(position).getBackgroundColor();
            AnimatorUtils.showBackgroundColorAnimation(mMainView, mPreColor, currColor, 400);
            mPreColor = currColor;
            mMainView.setBackgroundColor(mCardList.get(position).getBackgroundColor());
            mRhythmLayout.showRhythmAtPosition(position);
            mViewPager.setCurrentItem(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sub_title_left:
                finish();
                break;
            case R.id.subj_reset:
                // Fetches a new random set of cards and rebuilds the pager and strip.
                loadListViewData();
                break;
            case R.id.subj_more:
                IntentHelper.getInstance(context).gotoActivity(PsychTestActivity.class);
                break;
        }
    }

}
