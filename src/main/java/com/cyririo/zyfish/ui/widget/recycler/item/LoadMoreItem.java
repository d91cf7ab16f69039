/*
 * Supplies the loading layout for a load-more row, and the bind, set and update hooks do nothing,
 * so the row shows only that static layout.
 */
package com.cyririo.zyfish.ui.widget.recycler.item;

import android.view.View;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.ui.widget.recycler.AppAdapterItem;

public class LoadMoreItem implements AppAdapterItem{

    @Override
    public int getLayoutResId() {
        return R.layout.common_loading_layout;
    }

    @Override
    public void onBindViews(View root) {
    }

    @Override
    public void onSetViews() {
    }

    @Override
    public void onUpdateViews(Object model, int position) {
    }
}
