package org.rentatra.framework.widget;

import android.view.View;

/**
 * Holds the views of a list row, looked up by the subclass from itemView, and fills them from the
 * row's item.
 */
public abstract class BaseViewHolder<T> {

    public BaseViewHolder(View itemView) {
    }

    public abstract void populateView(int position, T item);
}
