/*
 * Callback contract for reporting a ScrollView's new and previous scroll offsets.
 */
package me.melmedex.mobi.widget.scrollview;

import android.widget.ScrollView;

/**
 * Scrollview之中,滑动监听的接口
 * 
 * 
 */
public interface ScrollListener {
	void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt);
}
