package me.melmedex.mobi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Wraps a list (or any scrolling view): pulling down at its top shows the header and refreshes,
 * pulling up at its end shows the footer and loads more. The listeners run on release, or at
 * once through headerRefreshing() and footerRefreshing(); the *Complete() calls hide the bars.
 */
public class PullToRefreshView extends LinearLayout {

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }

    private TextView header;
    private TextView footer;
    private final int barHeight;
    private final int touchSlop;
    private float lastY;
    private int pull; // 1 down (header), -1 up (footer), 0 none
    private boolean refreshing;
    private OnHeaderRefreshListener headerListener;
    private OnFooterRefreshListener footerListener;

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        barHeight = (int) (50 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        header = bar("下拉刷新");
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, barHeight);
        lp.topMargin = -barHeight;
        addView(header, 0, lp);
        footer = bar("上拉加载更多");
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight));
    }

    private TextView bar(String text) {
        TextView bar = new TextView(getContext());
        bar.setGravity(Gravity.CENTER);
        bar.setText(text);
        return bar;
    }

    private View content() {
        return getChildCount() > 2 ? getChildAt(1) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            lastY = e.getRawY();
        } else if (e.getAction() == MotionEvent.ACTION_MOVE && !refreshing && content() != null) {
            float dy = e.getRawY() - lastY;
            if (dy > touchSlop && headerListener != null && header.getVisibility() == VISIBLE
                    && !content().canScrollVertically(-1)) {
                pull = 1;
            } else if (dy < -touchSlop && footerListener != null && footer.getVisibility() == VISIBLE
                    && !content().canScrollVertically(1)) {
                pull = -1;
            } else {
                return false;
            }
            lastY = e.getRawY();
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (pull == 0) {
            return super.onTouchEvent(e);
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int y = getScrollY() - (int) ((e.getRawY() - lastY) / 2);
                lastY = e.getRawY();
                y = pull == 1 ? Math.min(0, y) : Math.max(0, y);
                scrollTo(0, y);
                boolean ready = Math.abs(y) >= barHeight;
                if (pull == 1) {
                    header.setText(ready ? "松开刷新" : "下拉刷新");
                } else {
                    footer.setText(ready ? "松开加载" : "上拉加载更多");
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean release = Math.abs(getScrollY()) >= barHeight;
                int was = pull;
                pull = 0;
                if (!release) {
                    scrollTo(0, 0);
                } else if (was == 1) {
                    headerRefreshing();
                } else {
                    footerRefreshing();
                }
                break;
        }
        return true;
    }

    public void headerRefreshing() {
        refreshing = true;
        if (header.getVisibility() == VISIBLE) {
            scrollTo(0, -barHeight);
        }
        header.setText("正在刷新...");
        if (headerListener != null) {
            headerListener.onHeaderRefresh(this);
        }
    }

    public void footerRefreshing() {
        refreshing = true;
        if (footer.getVisibility() == VISIBLE) {
            scrollTo(0, barHeight);
        }
        footer.setText("正在加载...");
        if (footerListener != null) {
            footerListener.onFooterRefresh(this);
        }
    }

    public void onHeaderRefreshComplete() {
        header.setText("下拉刷新");
        done();
    }

    public void onFooterRefreshComplete() {
        footer.setText("上拉加载更多");
        done();
    }

    private void done() {
        refreshing = false;
        scrollTo(0, 0);
    }

    public void setHeaderViewVisibility(int visibility) {
        header.setVisibility(visibility);
    }

    public void setFooterViewVisibility(int visibility) {
        footer.setVisibility(visibility);
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        headerListener = listener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        footerListener = listener;
    }
}
