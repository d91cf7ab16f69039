package com.cyririo.zyfish.utils.dialog.effects;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

/**
 * Dialog effect that shakes the view horizontally, using the animator set from {@link BaseEffects}.
 */
public class Shake extends BaseEffects {

    /**
     * Plays one translationX animation through the listed values, ending at 0 so the view returns
     * to its resting position after mDuration.
     */
    @Override
    protected void setupAnimation(View view) {
        getAnimatorSet().playTogether(
                ObjectAnimator.ofFloat(view, "translationX", 0, 0.1f, -25, 0.26f, 25, 0.42f, -25, 0.58f, 25, 0.74f, -25, 0.9f, 1, 0f).setDuration(mDuration)
        );
    }

}
