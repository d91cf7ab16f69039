/*
 * Fixed tip row: init inflates a static layout into this view, and binding adds nothing beyond the
 * base class, so every CatchesBoutiTipItem looks the same.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemLinearLayout;

public class CatchesBoutiTipItemLayout extends ZYListViewItemLinearLayout implements View.OnClickListener {

	public CatchesBoutiTipItemLayout(Context context) {
		super(context);
	}

	public CatchesBoutiTipItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CatchesBoutiTipItemLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}


	@Override
	public void init() {
		super.init();
		// Passing this with true attaches the inflated content as a child of this row instead of
		// returning a detached view.
		LayoutInflater.from(mContext).inflate(R.layout.catches_bouti_tip_layout, this, true);
	}


	/**
	 * The item carries no fields to read, so binding only runs the base update.
	 */
	@Override
	public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
		return super.shouldUpdateViewWithItem(item);
	}

	@Override
	public void onClick(View v) {
	}

}
