/*
 * Defines a list item that carries a sticky section name and inflates a fixed layout, with a
 * ViewHolder that sets nothing when bound.
 */
package com.cyririo.zyfish.mvp.view.items;

import android.support.annotation.NonNull;
import android.view.View;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.cyririo.zyfish.R;

import java.util.List;

public class GeneralSameCityStickyTipsItem extends AbstractItem<GeneralSameCityStickyTipsItem,GeneralSameCityStickyTipsItem.ViewHolder> {

    public String stickyName;

    /**
     * Returns the item, so it can be chained right after construction.
     */
    public GeneralSameCityStickyTipsItem setStickyName(String stickyName) {
        this.stickyName = stickyName;
        return this;
    }

    @Override
    public ViewHolder getViewHolder(@NonNull View v) {
        return new ViewHolder(v);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.zyfish_general_same_city_sticky_tips_item_layout;
    }

    @Override
    public int getType() {
        // This resource id serves as the view type, which keeps these holders apart from those of
        // the other item kinds.
        return R.id.zyfish_general_same_city_sticky_tips_item_id;
    }

    public static class ViewHolder extends FastAdapter.ViewHolder<GeneralSameCityStickyTipsItem> {

        public ViewHolder(View view) {
            super(view);
        }

        @Override
        public void bindView(GeneralSameCityStickyTipsItem item, List<Object> list) {

        }

        @Override
        public void unbindView(GeneralSameCityStickyTipsItem item) {

        }
    }
}
