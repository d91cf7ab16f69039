/*
 * A vertical LinearLayout holds WriteEquitmentLayout blocks, and its last child is always kept at
 * the end. A new block goes just before that last child, right after a given reference block, or
 * at index 2 when no reference is given. When a block lands at the end, the enclosing
 * WriteEquitmentScroolerView is scrolled to the bottom. That scroller is looked up from the direct
 * parent the first time it is needed.
 */
package com.cyririo.zyfish.fragment.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;

public class WriteEquitmentLinearLayout extends LinearLayout {
    public WriteEquitmentLinearLayout(Context context) {
        super(context);
        initLinearLayout();
    }

    public WriteEquitmentLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLinearLayout();
    }

    public WriteEquitmentLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLinearLayout();
    }

    private WriteEquitmentScroolerView mWriteEquimentScroolerView;

    /**
     * Sets MATCH_PARENT in both directions and a vertical orientation during construction.
     */
    private void initLinearLayout() {
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.setLayoutParams(layoutParam);
        this.setOrientation(LinearLayout.VERTICAL);
    }

    public void addLinearLayoutView(WriteEquitmentLayout writeEquitmentLayoutView) {
        addLinearLayoutView(writeEquitmentLayoutView,null);
    }

    /**
     * 新的增加结构试图
     * @param writeEquitmentLayoutView
     */
    public void addNewLinearLayoutView(WriteEquitmentLayout writeEquitmentLayoutView) {
        // Inserting at childCount-1 places the new block just before the current last child; e.g.
        // with 4 children it goes to index 3 and the old last child moves to 4. With no children
        // the index is -1, which appends.
        int tailIndex = this.getChildCount() - 1;
        addView(writeEquitmentLayoutView,tailIndex);
        if(mWriteEquimentScroolerView==null){
            initWriteEquimentScroolerView();
        }
        mWriteEquimentScroolerView.scroolerToBottom();
    }

    /**
     * 增加装备视图
     * @param writeEquitmentLayoutView
     * @param refreshLayout 插入位置参照的视图
     */
    public void addLinearLayoutView(WriteEquitmentLayout writeEquitmentLayoutView,WriteEquitmentLayout refreshLayout) {
        addLayoutArray(writeEquitmentLayoutView,refreshLayout);
    }


    /**
     * Only children before the last one are scanned, and insertIndex ends up just after the
     * reference block. If the reference is not found it stays 0 and the block goes to the top.
     * E.g. for [H, A, B, Tail], reference B is found at i=2 = tailIndex-1, so the block is
     * inserted at 3, before Tail, and the view scrolls to the bottom.
     */
    private void addLayoutArray(WriteEquitmentLayout writeEquitmentLayout,WriteEquitmentLayout refreshLayout) {
        int tailIndex = this.getChildCount() - 1;
        boolean scroolToBottom = false;
        if (refreshLayout != null) {
            int insertIndex = 0;
            for (int i = 0; i < tailIndex; i++) {
                View childView = this.getChildAt(i);
                if (childView instanceof WriteEquitmentLayout) {
                    WriteEquitmentLayout currentWriteEquitmentLayout = (WriteEquitmentLayout) childView;
                    if (currentWriteEquitmentLayout == refreshLayout) {
                        insertIndex = i + 1;
                        if (i == tailIndex - 1) { // 参照视图是最后一个
                            scroolToBottom = true;
                        }
                    }
                }
            }
            addView(writeEquitmentLayout, insertIndex);
            if(scroolToBottom){
                if(mWriteEquimentScroolerView == null){
                    initWriteEquimentScroolerView();
                }
                mWriteEquimentScroolerView.scroolerToBottom();
            }
        }else {
            // Without a reference the block goes to index 2, after the first two children, which
            // requires at least two children to already be present.
            addView(writeEquitmentLayout,2);
        }
    }

    /**
     * Caches the parent only when the direct parent is a WriteEquitmentScroolerView; otherwise the
     * field stays null.
     */
    private void initWriteEquimentScroolerView(){
        ViewParent viewParent = getParent();
        if(viewParent instanceof WriteEquitmentScroolerView){
             mWriteEquimentScroolerView = (WriteEquitmentScroolerView)viewParent;
        }
    }

    /**
     * A null reference is ignored; otherwise the given block is removed from this layout.
     */
    public void deleteLayoutArray(WriteEquitmentLayout refreshLayout) {
        if (refreshLayout != null) {
            removeView(refreshLayout);
        }
    }
}
