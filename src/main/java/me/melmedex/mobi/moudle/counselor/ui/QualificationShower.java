/*
 * Full-screen pager of qualification pictures whose URLs arrive as the EXTRA_PICTURES string
 * array. QualificationShowerAdapter serves the pages, and an indicator follows the pager.
 * dispatchTouchEvent closes the screen on a tap, recognised as a release near the press point, and
 * lets every other gesture through to the pager.
 */
package me.melmedex.mobi.moudle.counselor.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;

import java.util.Arrays;

import me.melmedex.mobi.R;

public class QualificationShower extends AppCompatActivity {

    public static final String EXTRA_INDICATOR_TYPE = "slidepageractivity.extra.indicator.type";
    /**
     * Key for the String[] of picture URLs that onCreate passes to the adapter.
     */
    public static final String EXTRA_PICTURES = "slidepageractivity.extra.pictures";
    public static final String EXTRA_TITLE = "slidepageractivity.extra.title";

    private QualificationShowerIndicator mPageIndicator;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qualification_shower);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        QualificationShowerAdapter pagerAdapter = new QualificationShowerAdapter(getSupportFragmentManager());
        if (getIntent() != null) {
            String[] pics = getIntent().getStringArrayExtra(EXTRA_PICTURES);

            // The adapter is filled before setAdapter, so the pager starts with every page
            // present.
            pagerAdapter.addAll(Arrays.asList(pics));
            pager.setAdapter(pagerAdapter);
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            mPageIndicator = (QualificationShowerIndicator) findViewById(R.id.indicator);
            // The indicator is bound only after the pager has its adapter.
            mPageIndicator.setViewPager(pager);
        }
    }

    /**
     * Coordinates of the last press; the release test in dispatchTouchEvent compares against them.
     */
    float x = 0;
    float y = 0;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x = event.getX();
                y = event.getY();
                break;

            // The threshold is 5 raw pixels, not scaled by density, and it is met when both axes
            // are within it.
            case MotionEvent.ACTION_UP:
                // a release close to the press point closes the viewer
                if (Math.abs(event.getX() - x) < 5 && Math.abs(event.getY() - y) < 5) {
                    finish();
                    // Consuming the release keeps it from the pager. For example, a press at
                    // (100,200) and release at (103,198) differ by 3 and 2 and close the screen,
                    // while a release at (140,200) is a swipe and passes through.
                    return true;
                }
                x = event.getX();
                y = event.getY();
                break;
        }


        return super.dispatchTouchEvent(event);
    }
}
