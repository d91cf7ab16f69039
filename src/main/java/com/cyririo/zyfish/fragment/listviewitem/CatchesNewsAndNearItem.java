/*
 * List item that only carries the click listener for the newest, nearby and suggested header row,
 * and tells the list to render it with CatchesNewsAndNearItemLayout.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class CatchesNewsAndNearItem extends ZYListViewBaseItem{
	
	private CatchesNewsAndNearItemLayout.OnNewestAndNearByClickListner onNewestAndNearByClickListner;
	
	public CatchesNewsAndNearItemLayout.OnNewestAndNearByClickListner getOnNewestAndNearByClickListner() {
		return onNewestAndNearByClickListner;
	}

	public void setOnNewestAndNearByClickListner(
			CatchesNewsAndNearItemLayout.OnNewestAndNearByClickListner onNewestAndNearByClickListner) {
		this.onNewestAndNearByClickListner = onNewestAndNearByClickListner;
	}

	/**
	 * The list uses this class to pick the row view that displays this item.
	 */
	@Override
	public Class layoutClass() {
		return CatchesNewsAndNearItemLayout.class;
	}

}
