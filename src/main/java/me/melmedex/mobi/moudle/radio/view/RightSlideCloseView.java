/*
 * Holds a content view under a top panel that the user can drag or fling to the right to slide it
 * off screen, with ViewDragHelper tracking the drag. Child 0 is the content and always fills the
 * view. Child 1 is the draggable panel, laid out at an x offset of width times mLeftMenuOnScreen.
 * The helper callback updates that fraction as the panel moves, while the touch methods feed
 * events to the helper. computeScroll drives the settle animations that release, openRightView and
 * closeRightView start.
 */
package me.melmedex.mobi.moudle.radio.view;

import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * 向右滑动关闭的View
 */
public class RightSlideCloseView extends ViewGroup {

    /**
     * Given in dp per second and multiplied by screen density for the helper's minimum fling
     * speed, e.g. 1200 px/s at density 3.
     */
    private static final int MIN_FLING_VELOCITY = 400;

    /**
     * The largest size seen so far; onMeasure and onSizeChanged only ever raise these.
     */
    private int height = 0;
    private int width = 0;

    // 上层可滑动的视图
    private View mLeftMenuView;
    // 底层的内容视图
    private View mContentView;
    private ViewDragHelper mHelper;
    /**
     * The fraction of its width the panel is shifted right: 0 at rest, 1 fully out. onLayout reads
     * it so a relayout keeps the panel where it was dragged.
     */
    private float mLeftMenuOnScreen;

    public RightSlideCloseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        float minVel = MIN_FLING_VELOCITY * density;
        mHelper = ViewDragHelper.create(this,
                1f, new ViewDragHelper.Callback() {
                    @Override
                    public int clampViewPositionHorizontal(View child,
                                                           int left, int dx) {
                        // 只允许向右拖动
                        return Math.max(0, left);
                    }

                    @Override
                    public boolean tryCaptureView(View child, int pointerId) {
                        // 进行触碰事件的监听的View是否为当前child
                        return (child == mLeftMenuView);
                    }

                    /**
                     * 从被追踪的边缘开始拖动时回调。
                     * @param edgeFlags 开始拖动的边缘
                     * @param pointerId 开始拖动的指针ID
                     */
                    @Override
                    public void onEdgeDragStarted(int edgeFlags, int pointerId) {
                        // A drag that starts at the tracked right edge captures the panel
                        // directly, even if the touch is not on it.
                        mHelper.captureChildView(mLeftMenuView, pointerId);
                    }

                    /**
                     * 释放拖动的View时回调，根据速度和位置决定滑出或复位。
                     *
                     * @param releasedChild 被释放的View
                     * @param xvel          水平速度
                     * @param yvel          垂直速度
                     */
                    @Override
                    public void onViewReleased(View releasedChild,
                                               float xvel, float yvel) {

                        final int childWidth = releasedChild.getWidth();
                        float offset = (float) (childWidth + releasedChild
                                .getRight()) / childWidth;
                        // Settles the panel at childWidth, fully off to the right, when it is
                        // released moving right with the ratio above half; otherwise it returns to
                        // 0. The settle runs frame by frame through computeScroll.
                        mHelper.settleCapturedViewAt(
                                xvel > 0 && offset > 0.5f ? childWidth : 0,
                                releasedChild.getTop());
                        // 进行刷新界面
                        invalidate();

                    }

                    /**
                     * 当前View位置发生变化时回调。
                     *
                     * @param changedView 改变位置的View
                     * @param left        子视图的新左边缘的位置
                     * @param top         子视图新顶边的位置
                     * @param dx          自上次运动以来的水平位置变化(像素)
                     * @param dy          自上次运动以来的垂直位置变化(像素)
                     */
                    @Override
                    public void onViewPositionChanged(View changedView, int left,
                                                      int top, int dx, int dy) {

                        // Example: a 1080 px panel at left 540 gives a fraction of 0.5; at left
                        // 1080 the fraction is exactly 1 and the panel is hidden.
                        int childWidth = changedView.getWidth();
                        // 计算相对于View宽度的偏移比例
                        float offset = (float) left / childWidth;
                        mLeftMenuOnScreen = offset;
                        // 完全滑出时隐藏该视图
                        changedView.setVisibility(offset == 1 ? View.INVISIBLE
                                : View.VISIBLE);
                        invalidate();
                    }

                    @Override
                    public int getViewHorizontalDragRange(View child) {
                        // Only the panel reports a drag range, its width, so the helper treats
                        // horizontal moves on it as drags.
                        return mLeftMenuView == child ? child
                                .getWidth() : 0;
                    }
                });
        // 设置触碰的可追踪边缘 从右边开始触碰
        mHelper.setEdgeTrackingEnabled(ViewDragHelper
                .EDGE_RIGHT);
        // 设置最小速度
        mHelper.setMinVelocity(minVel);

    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Requires at least two children, since child 0 and child 1 are both measured.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Keeps the largest size ever offered: a height spec of 1200 after 1920 leaves the height
        // at 1920, so a smaller window does not shrink the layout.
        this.width = widthSize>=this.width?widthSize:this.width;
        this.height = heightSize>=this.height?heightSize:this.height;
        setMeasuredDimension(width,height);
        //测量子控件的宽和高
        int measuredWidth = widthMeasureSpec;
        int measuredHeight = heightMeasureSpec;

        View leftView = getChildAt(1); //可滑动的上层视图
        LayoutParams drawerLayoutParams = leftView
                .getLayoutParams();
        int drawerWidthSpec = getChildMeasureSpec(measuredWidth, 0,
                drawerLayoutParams.width);
        int drawerHeightSpec = getChildMeasureSpec(measuredHeight, 0,
                drawerLayoutParams.height);
        leftView.measure(drawerWidthSpec, drawerHeightSpec);

        View mainView = getChildAt(0); //内容布局
        // The content gets exact specs of the stored size, so it always fills the view whatever
        // its layout params say.
        int mainWidthSpec = MeasureSpec.makeMeasureSpec(width,
                MeasureSpec.EXACTLY); //强制让其充满本控件
        int mainHeightSpec = MeasureSpec.makeMeasureSpec(height,
                MeasureSpec.EXACTLY);
        mainView.measure(mainWidthSpec, mainHeightSpec);

        this.mLeftMenuView = leftView;
        this.mContentView = mainView;
    }


    /**
     * 摆放子视图。
     * @param changed 这是一个新的尺寸或位置的视图
     * @param l Left position, relative to parent
     * @param t Top position, relative to parent
     * @param r Right position, relative to parent
     * @param b Bottom position, relative to parent
     */
    @Override
    protected void onLayout(boolean changed,
                            int l,
                            int t,
                            int r,
                            int b) {
        View menu = mLeftMenuView;
        View content = mContentView;
        //摆放子控件：上层视图按偏移量摆放，内容面板不变
        content.layout(0, 0, width, height);
        // With width 1080 and a fraction of 0.25, the panel spans x 270 to 1350, partly past the
        // right edge.
        int childLeft = (int) (width * mLeftMenuOnScreen);
        menu.layout(childLeft, 0, width + childLeft, height);
    }

    /**
     * 当控件大小变化时调用，只在变大时记录新尺寸。
     * @param w Current width of this view.
     * @param h Current height of this view.
     * @param oldw Old width of this view.
     * @param oldh Old height of this view.
     */
    @Override
    protected void onSizeChanged(int w,
                                 int h,
                                 int oldw,
                                 int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only growth is recorded; when the height drops from 1920 to 1200, the stored height
        // stays 1920.
        this.height = h>=oldh?h:this.height;
        this.width = w>=oldw?w:this.width;
    }

    /**
     * 方法为ViewGroup在分发或者拦截点击事件的时候调用的方法。
     * True if the event should be intercepted and the
     * {@link #onTouchEvent(MotionEvent)} method shall be called for this event.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The helper decides whether a gesture is a drag of the panel; once it is, later events go
        // to onTouchEvent.
        boolean interceptTap = mHelper.shouldInterceptTouchEvent(ev);
        Math.abs(ev.getX());

        return interceptTap;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mHelper.processTouchEvent(event);
        // Returns true so the rest of the gesture keeps arriving here for the helper.
        return true;
    }

    @Override
    public void computeScroll() {
        // Advances the settle animation one step; invalidate asks for the next frame until the
        // helper reports it is done.
        if (mHelper.continueSettling(true)) {
            invalidate();
        }
    }

    /**
     * 关闭RighView
     */
    public void closeRightView() {
        final View settingMenuView = mLeftMenuView;
        // Set before the animation, so a layout pass during or after it places the panel at the
        // target.
        mLeftMenuOnScreen = 0;
        mHelper.smoothSlideViewTo(settingMenuView,
                0, settingMenuView.getTop());
        invalidate();
    }

    /**
     * 打开RightView
     */
    public void openRightView() {
        final View settingMenuView = mLeftMenuView;
        mLeftMenuOnScreen = 1;
        mHelper.smoothSlideViewTo(settingMenuView,
                settingMenuView.getWidth(), settingMenuView.getTop()
        );
        invalidate();
    }

    /**
     * 创建默认的布局参数。
     * @return 宽高均为MATCH_PARENT的布局参数对象
     */

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children added without layout params fill both dimensions.
        return new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }
    /**
     * 根据XML属性创建布局参数。
     * @param attrs 用于创建布局参数的属性集
     */

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(this.getContext(), attrs);
    }
    /**
     * 根据已有的布局参数创建新的布局参数
     * @param p 转换布局参数对象
     * @return 生成布局参数对象
     */

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new LayoutParams(p);
    }

}
