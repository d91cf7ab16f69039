package com.cyririo.zyfish.utils;

import android.content.Context;
import android.view.View;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * The small "pop" of a like or collect button when it is tapped.
 */
public class PopUtils {

    private static final long DURATION = 300;

    /**
     * A null view does nothing.
     */
    public static void likeLayoutAnimation(Context context, View view) {
        if (view == null) {
            return;
        }
        AnimatorSet set = new AnimatorSet();
        // Both axes share keyframes 1, 1.4, 0.9, 1, spread over 300 ms. The last keyframe is 1, so
        // the view ends at normal size.
        set.playTogether(
                ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.4f, 0.9f, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.4f, 0.9f, 1f));
        set.setDuration(DURATION);
        set.start();
    }
}
