/*
 * Five-star rating widget: the constructors inflate a row of five images, set the default and
 * active drawables and add the row as this layout's child. Tapping star n, or calling
 * setProgress(n), tells the listener (n, 5) and then paints stars 1 to n with the active drawable
 * and the rest with the default one. While the clickable flag is false, taps do nothing, but
 * setProgress still applies.
 */
package me.melmedex.mobi.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import me.melmedex.mobi.R;

/**
 * 评分控件
 */
public class StarView extends LinearLayout implements View.OnClickListener {
    private ImageView iv1;
    private ImageView iv2;
    private ImageView iv3;
    private ImageView iv4;
    private ImageView iv5;
    /**
     * Drawable ids for unselected and selected stars; initView sets them, and the setters only
     * take effect at the next changeView, since nothing is repainted when they are called.
     */
    private int defeaultSource;
    private int activeSource;
    private StarListener listener;
    /**
     * Checked only by onClick, so it blocks taps but not setProgress.
     */
    boolean clickable = true;
    LayoutInflater inflater;

    /**
     * Every constructor builds the stars.
     */
    public StarView(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        initView();
    }

    public StarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)

    public StarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflater = LayoutInflater.from(context);
        initView();
    }

    public void setActiveSource(int activeSource) {
        this.activeSource = activeSource;
    }

    public void setDefeaultSource(int defeaultSource) {
        this.defeaultSource = defeaultSource;
    }

    /**
     * Calls onStarChange(5, 5) at once, so the listener starts with a full rating even though no
     * stars are repainted; a null listener throws NullPointerException here.
     */
    public void setListener(
            StarListener listener) {
        this.listener = listener;
        listener.onStarChange(5, 5);
    }

    @Override
    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }


    private void initView() {
        // Inflating with a null root drops the layout params of the root element in
        // starview_layout, so addView gives the row LinearLayout's default wrap-content params.
        View v = inflater.inflate(R.layout.starview_layout, null);
        iv1 = (ImageView) v.findViewById(R.id.iv1);
        iv2 = (ImageView) v.findViewById(R.id.iv2);
        iv3 = (ImageView) v.findViewById(R.id.iv3);
        iv4 = (ImageView) v.findViewById(R.id.iv4);
        iv5 = (ImageView) v.findViewById(R.id.iv5);
        iv1.setOnClickListener(this);
        iv2.setOnClickListener(this);
        iv3.setOnClickListener(this);
        iv4.setOnClickListener(this);
        iv5.setOnClickListener(this);
        defeaultSource = R.drawable.star_detive;
        activeSource = R.drawable.star_active;
        addView(v);
    }

    @Override
    public void onClick(View v) {
        if (clickable) {
            // The id of the tapped image decides the rating: iv3 gives 3.
            switch (v.getId()) {
                case R.id.iv1:
                    changeView(1);
                    break;
                case R.id.iv2:
                    changeView(2);
                    break;
                case R.id.iv3:
                    changeView(3);
                    break;
                case R.id.iv4:
                    changeView(4);
                    break;
                case R.id.iv5:
                    changeView(5);
                    break;
                default:

                    break;
            }
        }
    }

    /**
     * There is no range check: a value outside 1 to 5 is still reported to the listener but
     * changes no drawable.
     */
    public void setProgress(int progress) {
        changeView(progress);
    }

    /**
     * The listener is told before the stars are repainted. Example: position 3 reports (3, 5) and
     * then sets iv1 to iv3 to activeSource and iv4 and iv5 to defeaultSource.
     */
    private void changeView(int position) {
        if (listener != null) {
            listener.onStarChange(position, 5);
        }
        switch (position) {
            case 1:
                iv1.setBackgroundResource(activeSource);
                iv2.setBackgroundResource(defeaultSource);
                iv3.setBackgroundResource(defeaultSource);
                iv4.setBackgroundResource(defeaultSource);
                iv5.setBackgroundResource(defeaultSource);
                break;
            case 2:
                iv1.setBackgroundResource(activeSource);
                iv2.setBackgroundResource(activeSource);
                iv3.setBackgroundResource(defeaultSource);
                iv4.setBackgroundResource(defeaultSource);
                iv5.setBackgroundResource(defeaultSource);
                break;
            case 3:
                iv1.setBackgroundResource(activeSource);
                iv2.setBackgroundResource(activeSource);
                iv3.setBackgroundResource(activeSource);
                iv4.setBackgroundResource(defeaultSource);
                iv5.setBackgroundResource(defeaultSource);
                break;
            case 4:
                iv1.setBackgroundResource(activeSource);
                iv2.setBackgroundResource(activeSource);
                iv3.setBackgroundResource(activeSource);
                iv4.setBackgroundResource(activeSource);
                iv5.setBackgroundResource(defeaultSource);
                break;
            case 5:
                iv1.setBackgroundResource(activeSource);
                iv2.setBackgroundResource(activeSource);
                iv3.setBackgroundResource(activeSource);
                iv4.setBackgroundResource(activeSource);
                iv5.setBackgroundResource(activeSource);
                break;
            default:
                break;
        }
    }

    public interface StarListener {
        /**
         * num is the chosen star count and size is always 5.
         */
        public abstract void onStarChange(int num, int size);
    }

}
