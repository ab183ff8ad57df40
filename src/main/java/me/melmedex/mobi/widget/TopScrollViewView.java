/*
 * Moves this layout sideways while a ViewPager is scrolled, so that it follows the page. The
 * static biaoji holds the current left offset and is shared by every instance. PageListener works
 * biaoji out from the scroll pixels and calls layout right away, and onLayout copies biaoji into
 * the left margin so that later layout passes keep the position. When scrolling stops, the offset
 * snaps to the coordinate saved for the selected page.
 */
package me.melmedex.mobi.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 跟随页面滑动而移动位置的布局
 */
public class TopScrollViewView extends LinearLayout {
	private int width;
	private int hight;
	private int top;
	private int bottom;
	private int left;
	private float windowWidth;
	private float proportion;
	private int rt;
	private int maginLeft;
	private int[] coordinate;

	/**
	 * Left offset in pixels. It is static, so all instances share the same value.
	 */
	private static int biaoji;
	private int lastx = 0;
	private ViewPager viewPager;
	LayoutParams params;
	private boolean isNegative = false;

	public TopScrollViewView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public TopScrollViewView(Context context) {
		super(context);

	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (params == null) {
			params = (LayoutParams) this.getLayoutParams();
		}
		// setLayoutParams requests a new layout, so it runs only when the margin really changes.
		// Otherwise each layout pass would start another one.
		boolean marginChanged = params.leftMargin != biaoji;
		params.setMargins(biaoji, 0, 0, 0);
		// isNegative is cleared near the left edge and set once the offset passes coordinate[2].
		// Page 1 scrolling reads this flag.
		if (biaoji <= 5) {
			isNegative = false;
		}
		if (coordinate != null && biaoji > coordinate[2]) {
			isNegative = true;
		}
		if (marginChanged) {
			this.setLayoutParams(params);// 赋值给控件布局LayoutParams(请注意此处的Params是控件的父容器的Params)
		}
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	public void requestLayout() {
		super.requestLayout();

	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		this.width = w;
		this.hight = h;
		this.top = getTop();
		this.bottom = getBottom();
		this.left = getLeft();

	}

	private class PageListener extends DataSetObserver implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			if (proportion == 0) {
				// Worked out once and then reused. For example, windowWidth 1080, left 0 and width
				// 200 give 1080 / (540 - 100), about 2.45. A scroll of 540 px then moves the view
				// round(540 / 2.45) = 220 px.
				proportion = windowWidth / (windowWidth / 2 - (left + width / 2));
			}
			switch (position) {
			case 0:// 第一页第二页
				rt = Math.round(width + positionOffsetPixels / proportion);
				maginLeft = Math.round(positionOffsetPixels / proportion);
				biaoji = maginLeft;
				layout(biaoji, top, rt, bottom);
				break;

			case 1:
				int offset;
				if (isNegative) {
					// When negative, the offset is measured back from a full page width, so the
					// view moves left of maginLeft.
					offset = (int) (positionOffsetPixels - windowWidth);
				} else {
					offset = positionOffsetPixels;
				}
				biaoji = Math.round(maginLeft + offset / proportion);
				rt = biaoji + width;
				layout(biaoji, top, rt, bottom);

			}

		}

		@Override
		public void onPageSelected(int position) {
			// Needs coordinate to hold an entry for every page index.
			lastx = coordinate[position];// 记录选中页对应的坐标
		}

		@Override
		public void onPageScrollStateChanged(int state) {

			// 停止滑动后，将位置补赋值为选中页对应的坐标
			if (state == ViewPager.SCROLL_STATE_IDLE) {

				// Snaps to the selected page's saved coordinate. onLayout then applies it as the
				// margin.
				biaoji = lastx;
				layout(biaoji, 0, 0, 0);
			}
		}

	}
}
