/*
 * Leaves a one-pixel gap below every RecyclerView item and draws nothing into it, so whatever lies
 * behind the items shows as a thin divider line.
 */
package com.cyririo.zyfish.mvp.view.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 线性布局 ItemDecoration
 */
public class LinearLayoutItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0,0,0,1);
    }
}
