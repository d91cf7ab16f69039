package com.cyririo.zyfish.camera.photo.util;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * Plays an animation resource on a view, set up in a chain, and tells a listener when it ends.
 */
public class AnimationUtil implements Animation.AnimationListener {

    private Animation animation;
    private OnAnimationEndListener onAnimationEndListener;

    public AnimationUtil(Context context, int animationResId) {
        this.animation = AnimationUtils.loadAnimation(context, animationResId);
        // The instance is its own animation listener, so it holds one end listener; setting
        // another replaces it.
        this.animation.setAnimationListener(this);
    }

    public AnimationUtil setInterpolator(Interpolator interpolator) {
        animation.setInterpolator(interpolator);
        return this;
    }

    public AnimationUtil setLinearInterpolator() {
        animation.setInterpolator(new LinearInterpolator());
        return this;
    }

    /**
     * When true, the view keeps the animation's end state after it finishes.
     */
    public AnimationUtil setFillAfter(boolean fillAfter) {
        animation.setFillAfter(fillAfter);
        return this;
    }

    public void startAnimation(View view) {
        // Every start replays the same loaded Animation object.
        view.startAnimation(animation);
    }

    public void setOnAnimationEndLinstener(OnAnimationEndListener listener) {
        this.onAnimationEndListener = listener;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (onAnimationEndListener != null) {
            onAnimationEndListener.onAnimationEnd(animation);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * 动画结束
     */
    public interface OnAnimationEndListener {
        void onAnimationEnd(Animation animation);
    }
}
