/*
 * Draws a dashed, half-transparent white three-by-three guide grid across a wide strip whose
 * height is three sixteenths of its width.
 */
package com.cyririo.zyfish.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class TransparentFrameGroupGridView extends View{
	
	private static final int GRID_COLOR = Color.WHITE;
	private boolean mHasGrid = true;
	
	public TransparentFrameGroupGridView(Context context)
	{
		super(context);
		
	}
	
	public TransparentFrameGroupGridView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public TransparentFrameGroupGridView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
	    // The super call is kept, but its result is overwritten below, so only the width spec's
	    // size matters.
	    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	    
	    int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
	    int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

	    int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
	    
	    // Height follows width: 1080px gives 1080*3/16 = 3240/16 = 202px, with the fraction
	    // dropped. Multiplying before dividing keeps that precision.
	    setMeasuredDimension(widthSpecSize, widthSpecSize*3/16);
	}
	
	protected void onDraw(Canvas canvas)
	{
		if(mHasGrid)
		{
			Paint p = new Paint();

			p.setAntiAlias(true);
			p.setStyle(Paint.Style.STROKE);
			p.setStrokeWidth(1);// 设置画笔宽度为1px
			p.setColor(GRID_COLOR);
			p.setAlpha(128);// 设置透明度
			// Dashes of 3px on and 3px off at a 2px phase; alpha 128 above makes them roughly half
			// transparent.
			p.setPathEffect(new DashPathEffect(new float[]{ 3, 3, 3, 3}, 2));
			
			// The same Path collects all four lines, so each drawPath call also redraws the lines
			// added earlier.
			Path path = new Path();
			//划两条竖线
			path.moveTo(getWidth()/3, 0);
			path.lineTo(getWidth()/3, getHeight());
			canvas.drawPath(path, p);
				
			path.moveTo(getWidth()/3*2, 0);
			path.lineTo(getWidth()/3*2, getHeight());
			canvas.drawPath(path, p);
			
			//划两条横线
			path.moveTo(0, getHeight()/3);
			path.lineTo(getWidth(), getHeight()/3);
			canvas.drawPath(path, p);
			
			path.moveTo(0, getHeight()/3*2);
			path.lineTo(getWidth(), getHeight()/3*2);
			canvas.drawPath(path, p);
		}	
		
		
		super.onDraw(canvas);
	}
}
