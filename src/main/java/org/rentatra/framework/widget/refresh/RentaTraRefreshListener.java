package org.rentatra.framework.widget.refresh;

/**
 * Told when a RentaTraRefreshLayout is pulled down (refresh) or up at the end (load more).
 */
public interface RentaTraRefreshListener {
    void onRefresh();

    void onLoad();
}
