/*
 * FrameLayout that always measures to a 16:3 shape, with the height derived from the width it is
 * offered.
 */
package com.cyririo.zyfish.fragment.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class GroupBannerLayout extends FrameLayout {
    public GroupBannerLayout(Context context) {
        super(context);
    }

    public GroupBannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupBannerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The super call measures the children against the original specs; only this view's own
		// size is overridden afterwards.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		 int width = View.MeasureSpec.getSize(widthMeasureSpec);
		 
		 // Integer maths truncates: a width of 1080 gives 3240/16 = 202.5, which becomes 202.
		 int height = (width*3)/16;
		 
		 setMeasuredDimension(width, height);
	}
    
    
    
}
