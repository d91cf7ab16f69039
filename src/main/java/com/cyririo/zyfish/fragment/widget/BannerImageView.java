/*
 * An ImageView that setImageWidthAndHeight stretches to the full display width, with a height that
 * keeps the given width-to-height ratio, and that crops the picture to fill that box; onMeasure
 * only defers to ImageView.
 */
package com.cyririo.zyfish.fragment.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyririo.zyfish.utils.DisplayUtils;

public class BannerImageView extends ImageView{
	public BannerImageView(Context context) {
		super(context);
	}

	public BannerImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BannerImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void setImageWidthAndHeight(int width,int height){
		int screenWidth = DisplayUtils.getDisplayWidth(getContext());
		// Multiplying before dividing keeps integer precision: a 750x300 image on a 1080-pixel
		// display gives 300*1080/750 = 432. A width of zero throws ArithmeticException.
		int imageHeight = height * screenWidth / width;
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth, imageHeight);
		setScaleType(ScaleType.CENTER_CROP);
		setLayoutParams(layoutParams);
		
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
