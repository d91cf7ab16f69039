/*
 * Static placeholder row: init inflates catches_null_layout into this view, and binding adds
 * nothing beyond the base class behaviour.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemLinearLayout;

public class CatchesNullLayout extends ZYListViewItemLinearLayout{

	public CatchesNullLayout(Context context) {
		super(context);
	}
	
	public CatchesNullLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public CatchesNullLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Inflation attaches the layout's children directly to this LinearLayout; there are no child
	 * views to look up or wire.
	 */
	public void init() {
		super.init();
		
		LayoutInflater.from(mContext).inflate(R.layout.catches_null_layout, this, true);
		
	}
	
	@Override
	public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
		return super.shouldUpdateViewWithItem(item);
	}
	
	

}
