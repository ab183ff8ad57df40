package org.rentatra.framework.widget;

import android.view.View;
import android.widget.ImageView;

import org.rentatra.framework.network.Net;

/**
 * Holds the views of a list row, looked up by the subclass from itemView, and fills them from the
 * row's item.
 */
public abstract class BaseViewHolder<T> {

    public BaseViewHolder(View itemView) {
    }

    public abstract void populateView(int position, T item);

    public void displayImage(String url, ImageView imageView) {
        Net.displayImage(url, imageView);
    }

    public void displayImage(String url, ImageView imageView, int holderRes) {
        Net.displayImage(url, imageView, holderRes);
    }
}
