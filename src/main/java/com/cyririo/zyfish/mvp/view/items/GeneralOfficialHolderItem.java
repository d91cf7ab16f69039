/*
 * Defines a list row that inflates a fixed layout and binds no data, so every instance looks
 * identical.
 */
package com.cyririo.zyfish.mvp.view.items;

import android.support.annotation.NonNull;
import android.view.View;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.cyririo.zyfish.R;

import java.util.List;

public class GeneralOfficialHolderItem extends AbstractItem<GeneralOfficialHolderItem, GeneralOfficialHolderItem.ViewHolder> {

    @Override
    public ViewHolder getViewHolder(@NonNull View v) {
        return new ViewHolder(v);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.zyfish_general_official_holder_item_layout;
    }

    @Override
    public int getType() {
        // Its own view type id keeps this row from sharing recycled holders with the four-cell and
        // five-cell rows.
        return R.id.zyfish_general_official_holder_item_id;
    }

    public static class ViewHolder  extends FastAdapter.ViewHolder<GeneralOfficialHolderItem> {

        public ViewHolder(View view) {
            super(view);
        }

        /**
         * Nothing to bind, because the item carries no fields.
         */
        @Override
        public void bindView(GeneralOfficialHolderItem item, List<Object> payloads) {
        }

        @Override
        public void unbindView(GeneralOfficialHolderItem item) {
        }
    }
}
