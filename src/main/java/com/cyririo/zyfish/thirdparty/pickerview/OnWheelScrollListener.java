package com.cyririo.zyfish.thirdparty.pickerview;

/**
 * Wheel scrolled listener interface.
 * <p>
 * It uses for notification if wheel was scrolled by user touch or by
 * scrolling.
 *
 */
public interface OnWheelScrollListener {
    /**
     * Callback method to be invoked when scrolling started.
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * Callback method to be invoked when scrolling ended.
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingFinished(WheelView wheel);
}
