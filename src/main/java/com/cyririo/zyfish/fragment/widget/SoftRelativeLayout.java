/*
 * A RelativeLayout whose only added behaviour is showing or hiding its last child while setting
 * the first child's padding; the measure, size and layout overrides only delegate to
 * RelativeLayout.
 */
package com.cyririo.zyfish.fragment.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.cyririo.zyfish.utils.DisplayUtils;

public class SoftRelativeLayout extends RelativeLayout {

    public SoftRelativeLayout(Context context) {
        super(context);
    }

    public SoftRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SoftRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Reverse of showLastViewGroup: hides the last child and clears every side of the first
     * child's padding; with no children it does nothing.
     */
    private void hideLastViewGroup(){
        int lastViewIndex = this.getChildCount();
        if(lastViewIndex>0){
            lastViewIndex--;
            View lastVeiw = this.getChildAt(lastViewIndex);
            if(lastVeiw!=null){
                lastVeiw.setVisibility(View.INVISIBLE);
            }
            View firstView = this.getChildAt(0);
            if(firstView!=null){
                firstView.setPadding(0,0,0,0);
            }
        }
    }

    /**
     * With 3 children, child 2 becomes visible and child 0 gets 60dp of bottom padding converted
     * to pixels; setPadding also sets the left, top and right padding to 0, and with no children
     * nothing happens.
     */
    public void showLastViewGroup(){
        int lastViewIndex = this.getChildCount();
        if(lastViewIndex>0){
            lastViewIndex--;
            View lastVeiw = this.getChildAt(lastViewIndex);
            if(lastVeiw!=null){
                lastVeiw.setVisibility(View.VISIBLE);
            }
            View firstView = this.getChildAt(0);
            if(firstView!=null){
                firstView.setPadding(0,0,0,DisplayUtils.dip2px(this.getContext(),60.0F));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }
}
