/*
 * Frame layout that shows short-lived hearts. Each addFavor call adds a small coloured circle at
 * the bottom centre that rises, drifts sideways and fades out over two seconds, and then the view
 * removes itself. Calls can overlap, because each heart has its own animator and removes only its
 * own view.
 */
package me.melmedex.mobi.moudle.radio.view.heat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Random;

/**
 * Floats a heart up from the bottom of the layout each time addFavor is called; it fades out at
 * the top and is removed.
 */
public class HeartLayout extends FrameLayout {
	private static final int[] COLORS = {Color.RED, Color.MAGENTA, 0xFFFF8800, 0xFFFF4081};
	private Random random = new Random();

	public HeartLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addFavor() {
		// 30 dp converted to pixels; at density 2.0 this is 60 px.
		int size = (int) (30 * getResources().getDisplayMetrics().density);
		ShapeDrawable heart = new ShapeDrawable(new OvalShape());
		heart.getPaint().setColor(COLORS[random.nextInt(COLORS.length)]);
		final ImageView view = new ImageView(getContext());
		view.setImageDrawable(heart);
		addView(view, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		// Rise to the top edge, but at least one heart size when the layout is shorter or not yet
		// measured; a height of 500 with size 60 gives 440.
		float rise = Math.max(getHeight() - size, size);
		AnimatorSet set = new AnimatorSet();
		set.playTogether(ObjectAnimator.ofFloat(view, "translationY", 0, -rise),
				ObjectAnimator.ofFloat(view, "translationX", 0, (random.nextFloat() - 0.5f) * size * 2),
				ObjectAnimator.ofFloat(view, "alpha", 1f, 0f));
		set.setDuration(2000);
		set.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				removeView(view);
			}
		});
		set.start();
	}
}
