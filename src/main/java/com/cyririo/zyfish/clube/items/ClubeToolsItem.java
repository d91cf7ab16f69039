/*
 * A list item drawn by ClubeToolsItemLayout that holds the listener for the layout's three
 * tappable areas. The layout reads this listener each time one of the areas is tapped.
 */
package com.cyririo.zyfish.clube.items;

import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class ClubeToolsItem extends ZYListViewBaseItem {
    @Override
    public Class layoutClass() {
        return ClubeToolsItemLayout.class;
    }

    /**
     * When this is null, taps on all three areas do nothing.
     */
    private ClubeToolsItemLayout.OnClubeToolsClickLisetner onClubeToolsClickLisetner;

    public ClubeToolsItemLayout.OnClubeToolsClickLisetner getOnClubeToolsClickLisetner() {
        return onClubeToolsClickLisetner;
    }

    public void setOnClubeToolsClickLisetner(ClubeToolsItemLayout.OnClubeToolsClickLisetner onClubeToolsClickLisetner) {
        this.onClubeToolsClickLisetner = onClubeToolsClickLisetner;
    }
}
