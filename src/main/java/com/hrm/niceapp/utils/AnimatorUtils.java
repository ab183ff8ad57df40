/*
 * Fades a view's background with a ValueAnimator whose ArgbEvaluator blends alpha, red, green and
 * blue separately, writing each frame's colour to the view.
 */
package com.hrm.niceapp.utils;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * View animations.
 */
public class AnimatorUtils {

    /** Fades the view's background from one colour to another. */
    public static void showBackgroundColorAnimation(final View view, int fromColor, int toColor, int duration) {
        ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), fromColor, toColor);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The evaluator yields boxed ints, so this cast holds.
                view.setBackgroundColor((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }
}
