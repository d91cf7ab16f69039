/*
 * A staggered grid layout manager whose smooth scroll uses a LinearSmoothScroller that times each
 * scroll as if its distance were at most 2000 pixels. smoothScrollToPosition builds a new scroller
 * on each call, sets its target position and starts it.
 */
package com.cyririo.zyfish.mvp.view.widget;

import android.content.Context;
import android.graphics.PointF;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

public class FastScrollManager extends StaggeredGridLayoutManager {
  public FastScrollManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  public FastScrollManager(int orientation, int deltaJumpThreshold) {
    super(orientation, deltaJumpThreshold);
  }

  @Override
  public void smoothScrollToPosition(final RecyclerView recyclerView, final RecyclerView.State state, final int position) {
    LinearSmoothScroller linearSmoothScroller =
        new LinearSmoothScroller(recyclerView.getContext()) {
          // Both of these overrides only delegate to LinearSmoothScroller, leaving the scroll
          // direction and per-pixel speed unchanged; only the timing below differs.
          @Nullable
          @Override
          public PointF computeScrollVectorForPosition(int targetPosition) {
            return super.computeScrollVectorForPosition(targetPosition);
          }

          @Override
          protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            return super.calculateSpeedPerPixel(displayMetrics);
          }

          // Caps the scroll distance used for timing so long jumps stay quick.
          @Override
          protected int calculateTimeForScrolling(int dx) {

            // For example, a dx of 5000 is timed like 2000, while a dx of 800 keeps its own time.
            return super.calculateTimeForScrolling(dx > 2000 ? 2000 : dx);
          }
        };
    // The target position is set before startSmoothScroll, so the scroller knows which item to
    // scroll to once it starts.
    linearSmoothScroller.setTargetPosition(position);
    startSmoothScroll(linearSmoothScroller);

  }
}
