/*
 * Renders a placeholder tip row. init inflates the layout into this view and keeps its tip text
 * view and container. Each bind then reads the tip text and colour from a CatchesAddNullTipsItem,
 * applies them, and hands off to the base class.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemLinearLayout;

public class CatchesAddNullTipsItemLayout extends ZYListViewItemLinearLayout{
	
	TextView tipsTv;
	private LinearLayout addNullTipLayout;

	public CatchesAddNullTipsItemLayout(Context context) {
		super(context);
	}

	public CatchesAddNullTipsItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CatchesAddNullTipsItemLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public void init() {
		super.init();
		LayoutInflater.from(mContext).inflate(R.layout.addnull_tpis_layout, this, true);
		tipsTv = (TextView) findViewById(R.id.add_null_tips);
		addNullTipLayout = (LinearLayout) findViewById(R.id.add_null_tips_layout);
	}
	
	
	@Override
	public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
		
		// The cast means this layout can only be bound to a CatchesAddNullTipsItem; any other item
		// type throws ClassCastException here.
		CatchesAddNullTipsItem catchesAddNullTipsItem = (CatchesAddNullTipsItem) item;
		String nullViewTpis = catchesAddNullTipsItem.getNullViewTpis();
		int nullViewTipsColor = catchesAddNullTipsItem.getNullViewTipsColor();
		// A colour of zero means none was given, so the white colour resource is used instead.
		if(nullViewTipsColor!=0)
			addNullTipLayout.setBackgroundColor(nullViewTipsColor);
		else
			addNullTipLayout.setBackgroundColor(getResources().getColor(R.color.white));
		// An empty or null tip leaves the text view unchanged, so whatever text was set earlier
		// stays shown.
		if(!TextUtils.isEmpty(nullViewTpis))
			tipsTv.setText("" + nullViewTpis);
		return super.shouldUpdateViewWithItem(item);
	}

}
