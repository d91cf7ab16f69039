/*
 * Draws a dashed, half-transparent white three-by-three guide grid over a strip whose height is
 * half its width.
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

public class TransparentFrameSquereGridView extends View{
	
	private static final int GRID_COLOR = Color.WHITE;
	private boolean mHasGrid = true;
	
	public TransparentFrameSquereGridView(Context context)
	{
		super(context);
	}
	
	public TransparentFrameSquereGridView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public TransparentFrameSquereGridView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
	    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	    
	    int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
	    int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

	    int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
	    
	    // The parent's height spec is ignored. A 1080px width spec gives 1080x540, and an odd
	    // width such as 721 gives height 360 after integer division.
	    setMeasuredDimension(widthSpecSize, widthSpecSize/2);
	}
	
	protected void onDraw(Canvas canvas)
	{
		if(mHasGrid)
		{
			// A new Paint is built on each draw while mHasGrid is true, which it always is since
			// nothing in this class clears it.
			Paint p = new Paint();
			p.setAntiAlias(true);
			p.setStyle(Paint.Style.STROKE);
			p.setStrokeWidth(1);// 设置画笔宽度为1px
			p.setColor(GRID_COLOR);
			p.setAlpha(128);// 设置透明度
			p.setPathEffect(new DashPathEffect(new float[]{ 3, 3, 3, 3}, 2));
			
			// Lines are appended to one unreset Path, so later drawPath calls repaint earlier
			// segments too.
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
