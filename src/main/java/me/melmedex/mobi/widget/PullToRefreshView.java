package me.melmedex.mobi.widget;

import android.content.Context;
import android.util.AttributeSet;

import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;
import org.rentatra.framework.widget.refresh.RentaTraRefreshListener;

/**
 * The framework's refresh layout under the app's older names (some layouts are cast to both):
 * pulling down at the top refreshes (header), pulling up at the end loads more (footer). A hidden
 * header or footer turns that pull off.
 */
public class PullToRefreshView extends RentaTraRefreshLayout implements RentaTraRefreshListener {

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }

    private OnHeaderRefreshListener headerListener;
    private OnFooterRefreshListener footerListener;

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        if (headerListener != null && getChildAt(0).getVisibility() == VISIBLE) {
            headerListener.onHeaderRefresh(this);
        }
    }

    @Override
    public void onLoad() {
        if (footerListener != null && getChildAt(1).getVisibility() == VISIBLE) {
            footerListener.onFooterRefresh(this);
        }
    }

    public void headerRefreshing() {
        startRefresh();
    }

    public void footerRefreshing() {
        onLoad();
    }

    public void onHeaderRefreshComplete() {
        finishRefresh();
    }

    public void onFooterRefreshComplete() {
        finishLoading();
    }

    /** The header and footer are the framework layout's first two children. */
    public void setHeaderViewVisibility(int visibility) {
        getChildAt(0).setVisibility(visibility);
    }

    public void setFooterViewVisibility(int visibility) {
        getChildAt(1).setVisibility(visibility);
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        headerListener = listener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        footerListener = listener;
    }
}
