/*
 * Shows a row of five tappable stars and lets code or the user set how many are lit, from one to
 * five. Taps on the five star images reach onClick, and only if the local clickable flag is on
 * does it pass the star's index to changeView. setProgress also goes to changeView. changeView
 * first tells the listener, if one is set, and then gives each image the active or the default
 * drawable. The drawable ids are plain fields, so calling a source setter changes nothing on
 * screen until the next changeView.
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
 * 星星集合控件短小
 * <p>
 * Description: 一到五颗星
 * </p>
 */
public class StarViewSmall extends LinearLayout implements View.OnClickListener {

	/**
	 * 星星点击监听
	 */
	public static interface StarListener {
		/**
		 * 星星变化
		 *
		 * @param star
		 * @param max
		 */
		void onStarChange(int star, int max);
	}

	/**
	 * Held in order from the first star to the fifth; changeView lights stars from iv1 upward.
	 */
	private ImageView iv1, iv2, iv3, iv4, iv5;
	private int defeaultSource;
	private int activeSource;
	private StarListener listener;

	/**
	 * Stored here instead of in View's own clickable state, because the override below does not
	 * call super; it only gates onClick.
	 */
	boolean clickable = true;
	LayoutInflater inflater;

	public StarViewSmall(Context context) {
		super(context);
		inflater = LayoutInflater.from(context);
		initView();
	}

	/**
	 * Every constructor inflates the star layout and sets the default drawables.
	 */
	public StarViewSmall(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflater = LayoutInflater.from(context);
		initView();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public StarViewSmall(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflater = LayoutInflater.from(context);
		initView();
	}

	/**
	 * 已激活的资源
	 * 
	 * @param activeSource
	 */
	public void setActiveSource(int activeSource) {
		this.activeSource = activeSource;
	}

	/**
	 * 星星默认的资源
	 * 
	 * @param defeaultSource
	 */
	public void setDefeaultSource(int defeaultSource) {
		this.defeaultSource = defeaultSource;
	}

	/**
	 * 设置星星回调监听
	 * 
	 * @param listener
	 */
	public void setListener(StarListener listener) {
		this.listener = listener;
		// The new listener is told right away that five of five stars are set, whatever is shown.
		// A null listener throws here.
		listener.onStarChange(5, 5);
	}

	@Override
	public void setClickable(boolean clickable) {
		this.clickable = clickable;
	}

	private void initView() {
		// The layout is inflated with no parent and then added as the single child in addView
		// below.
		View v = inflater.inflate(R.layout.starview_layout_small, null);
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

		// Defaults for the two drawables. They are only applied as backgrounds when changeView
		// runs.
		defeaultSource = R.drawable.star_detive;
		activeSource = R.drawable.star_active;
		addView(v);
	}

	@Override
	public void onClick(View v) {
		// With clickable off, taps do nothing and the listener is not called.
		if (clickable) {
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

			}
		}
	}

	/**
	 * 设置星星颗数
	 * 
	 * @param progress
	 *            0-5 满颗数为5
	 */
	public void setProgress(int progress) {
		// Values outside 1 to 5, including 0, still reach the listener, but no case in changeView
		// matches them, so the stars keep their last drawables.
		changeView(progress);
	}

	/**
	 * The listener hears about position before any drawable changes. For example, position 3 makes
	 * iv1 to iv3 active and iv4 and iv5 default.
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

		}

	}

}
