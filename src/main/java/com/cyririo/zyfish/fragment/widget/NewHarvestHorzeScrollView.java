/*
 * Horizontal scrolling strip that builds one NewHarvestHorzeSingleLayout per list item. It
 * forwards the children's clicks and its own scroll changes to listeners. Callers set the list
 * with setHarvestFilterEntity, then call requestUpdateUI to rebuild the row inside one horizontal
 * LinearLayout, which is the single direct child a HorizontalScrollView allows. Each child reports
 * its clicks back to this view, which passes them on to its own click listener if one is set.
 */
package com.cyririo.zyfish.fragment.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.cyririo.zyfish.utils.DisplayUtils;

import java.util.List;

public class NewHarvestHorzeScrollView extends HorizontalScrollView implements NewHarvestHorzeSingleLayout.OnHarvestHorzeSingleClickListener{
     private OnNewHorzeScrollViewListener onNewHorzeScrollViewListener;
     private List<?> harvestFilterEntity;
     private Context mContext;
     private LinearLayout containScroolViewLinearLayout;
     private int displayLeftMargin;
     private int displayHeight;
     private NewHarvestHorzeSingleLayout.OnHarvestHorzeSingleClickListener onHarvestHorzeSingleClickListner;
     public OnNewHorzeScrollViewListener getOnNewHorzeScrollViewListener() {
		return onNewHorzeScrollViewListener;
	}

	public void setOnNewHorzeScrollViewListener(
			OnNewHorzeScrollViewListener onNewHorzeScrollViewListener) {
		this.onNewHorzeScrollViewListener = onNewHorzeScrollViewListener;
	}

	public static interface OnNewHorzeScrollViewListener{
     	 void onScrollChange(NewHarvestHorzeScrollView newHarvestHorzeScrollView, int x, int y, int oldx, int oldy);
     }
	 
    public NewHarvestHorzeScrollView(Context context) {
		super(context);
		iniUI(context);
	}

	public NewHarvestHorzeScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		iniUI(context);
	}

	public NewHarvestHorzeScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		iniUI(context);
		
	}
     
	public void iniUI(Context ctx){
		this.mContext = ctx;
		// fillViewport stretches the row to at least the visible width when the items are too few
		// to fill it.
		setFillViewport(true);
		setWillNotDraw(false);
		displayLeftMargin = DisplayUtils.dip2px(mContext, 5);
		displayHeight = DisplayUtils.dip2px(ctx, 45);
		containScroolViewLinearLayout = new LinearLayout(ctx);
		containScroolViewLinearLayout.setGravity(Gravity.CENTER_VERTICAL);
		containScroolViewLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		// The row has a fixed 45dp height and fills the width, with a 5dp inset before the first
		// item.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,displayHeight);
		params.setMargins(displayLeftMargin, 0, 0, 0);
		containScroolViewLinearLayout.setLayoutParams(params);
		addView(containScroolViewLinearLayout);
	}
	
	 /**
	  * When no listener is set, only the default scroll handling runs.
	  */
	 protected void onScrollChanged(int l, int t, int oldl, int oldt) {
	        super.onScrollChanged(l, t, oldl, oldt);
	        OnNewHorzeScrollViewListener onVerticalScrollViewListener = getOnNewHorzeScrollViewListener();
	        if(onVerticalScrollViewListener==null)
	            return;
	        onVerticalScrollViewListener.onScrollChange(this,l,t,oldl,oldt);
	 }

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	/**
	 * Setting the list does not redraw anything; requestUpdateUI must follow.
	 */
	public void setHarvestFilterEntity(List<?> harvestFilterEntity) {
		this.harvestFilterEntity = harvestFilterEntity;
	}

	public List<?> getHarvestFilterEntity() {
		return harvestFilterEntity;
	}
     
	public void requestUpdateUI(){
		List<?> list = getHarvestFilterEntity();
		// A null or empty list leaves the current children in place, so an empty list does not
		// clear the strip.
		if(list!=null&&list.size() > 0){
			// Removing the old children first keeps repeated calls from adding duplicates.
			containScroolViewLinearLayout.removeAllViews();
			for (Object object : list) {
				NewHarvestHorzeSingleLayout hhs = createNewHarvestHorzeSingleLayout(object);
				containScroolViewLinearLayout.addView(hhs);
			}
		}
	}

	private NewHarvestHorzeSingleLayout createNewHarvestHorzeSingleLayout(
			Object object) {
		NewHarvestHorzeSingleLayout hhs = new NewHarvestHorzeSingleLayout(mContext);
		hhs.setHarvestFilterEntity(object);
		// The data is set before requestUpdateUI, so the child has something to draw.
		hhs.requestUpdateUI();
		// Every child reports to this view, which acts as the single relay for the strip.
		hhs.setOnHarvestHorzeSingleClickListener(this);
		return hhs;
		
	}

	@Override
	public void onHarvestHorzeSingleClick(Object object) {
		NewHarvestHorzeSingleLayout.OnHarvestHorzeSingleClickListener onHarvestHorzeSingleClickListner = getOnHarvestHorzeSingleClickListner();
		if(onHarvestHorzeSingleClickListner == null){
			return;
		}
		// The clicked object is passed on unchanged.
		onHarvestHorzeSingleClickListner.onHarvestHorzeSingleClick(object);
		
	}
	
	public void setOnHarvestHorzeSingleClickListner(
			NewHarvestHorzeSingleLayout.OnHarvestHorzeSingleClickListener onHarvestHorzeSingleClickListner) {
		this.onHarvestHorzeSingleClickListner = onHarvestHorzeSingleClickListner;
	}

	public NewHarvestHorzeSingleLayout.OnHarvestHorzeSingleClickListener getOnHarvestHorzeSingleClickListner() {
		return onHarvestHorzeSingleClickListner;
	}
     
}
