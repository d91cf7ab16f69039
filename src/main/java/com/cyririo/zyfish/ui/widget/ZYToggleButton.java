/*
 * A toggle button that always sizes itself to its background drawable's intrinsic width and
 * height, whatever its parent offers.
 */
package com.cyririo.zyfish.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ToggleButton;

public class ZYToggleButton extends ToggleButton {

	public ZYToggleButton(Context context) {
		super(context, null);
	}
	public ZYToggleButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public ZYToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A background must be set, or getBackground returns null and this throws. A drawable with
		// no intrinsic size, such as a plain color, reports -1 for both.
		Drawable background = this.getBackground();
		setMeasuredDimension(background.getIntrinsicWidth(), background.getIntrinsicHeight());
	}

	
}
