/*
 * Static placeholder row like CatchesNullLayout, but it inflates catches_null_layout1 instead;
 * binding defers entirely to the base class.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemLinearLayout;

public class CatchesNullLayout1 extends ZYListViewItemLinearLayout{
	
	public CatchesNullLayout1(Context context) {
		super(context);
	}
	
	public CatchesNullLayout1(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public CatchesNullLayout1(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * There are no child lookups or click listeners; the inflated content is display only.
	 */
	public void init() {
		super.init();
		
		LayoutInflater.from(mContext).inflate(R.layout.catches_null_layout1, this, true);
		
	}
	
	@Override
	public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
		return super.shouldUpdateViewWithItem(item);
	}

}
