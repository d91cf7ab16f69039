/*
 * Spaces items in a staggered grid: alternating span columns get a horizontal gap on one side, and
 * every item gets a top and bottom gap except for a zero top on adapter positions 0 and 1. Items
 * whose layout params are not StaggeredGridLayoutManager params get no offsets from this
 * decoration.
 */
package com.cyririo.zyfish.mvp.view.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

public class StaggeredItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public StaggeredItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //设置间隔
        //设置item偏移
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // If the view has no adapter position yet, the value is RecyclerView.NO_POSITION (-1), so
        // the top gap still applies.
        int position = parent.getChildAdapterPosition(view); //item position
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.
                    LayoutParams) lp;
            int spanIndex = p.getSpanIndex(); //item 在span中的位置
            // In two columns, span 0 gets right = space and span 1 gets left = space, so the gap
            // between the columns is 2 × space and the outer edges get none. With more spans, the
            // even and odd pattern repeats.
            if (isOddNumber(spanIndex)) {
                //奇数列 左间隔为space，右为0
                outRect.left = space;
                outRect.right = 0;
            } else {
                //偶数列 右间隔为space，左为0
                outRect.left = 0;
                outRect.right = space;
            }
            outRect.top = space;
            outRect.bottom = space;
            //前两个item顶部不留间隔
            if (position == 0 || position == 1) {
                outRect.top = 0;
            }
        }
    }

    //判断奇偶数
    private boolean isOddNumber(int num) {
        return (num & 1) != 0;
    }
}
