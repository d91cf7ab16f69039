package com.cyririo.zyfish.mvp.view.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose page swiping can be switched off. It starts disabled.
 */
public class ViewPagerSlide extends ViewPager {

	private boolean isSlide  = false;

	public ViewPagerSlide(Context context) {
		super(context);
	}

	public ViewPagerSlide(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSlide(boolean isSlide) {
		this.isSlide = isSlide;
	}

	/**
	 * Returning false lets children keep every touch, so the pager never starts a drag. When sliding
	 * is enabled the pager's normal handling decides.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return isSlide && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return isSlide && super.onTouchEvent(ev);
	}
	

}
