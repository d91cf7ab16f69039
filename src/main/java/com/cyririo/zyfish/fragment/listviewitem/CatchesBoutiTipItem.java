/*
 * Item model that only names CatchesBoutiTipItemLayout as the view that renders it.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class CatchesBoutiTipItem extends ZYListViewBaseItem {

	@Override
	public Class layoutClass() {
		return CatchesBoutiTipItemLayout.class;
	}
}
