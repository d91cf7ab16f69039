package com.cyririo.zyfish.mvp.view.items;

import android.view.View;

import com.cyririo.zyfish.R;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;

import java.util.List;

/**
 * A blank last row under a list, so its last card is not hidden under the tab bar.
 */
public class GeneralEmptyFootItem extends AbstractItem<GeneralEmptyFootItem, GeneralEmptyFootItem.ViewHolder> {

    @Override
    public int getType() {
        // This id is the view type, so it must be unique among the item types of one adapter.
        return R.id.general_empty_foot_item_id;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.general_empty_foot_item_layout;
    }

    @Override
    public ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

    public static class ViewHolder extends FastAdapter.ViewHolder<GeneralEmptyFootItem> {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindView(GeneralEmptyFootItem item, List<Object> payloads) {
        }

        @Override
        public void unbindView(GeneralEmptyFootItem item) {
        }
    }
}
