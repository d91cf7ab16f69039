/*
 * A FastAdapter item that inflates a fixed layout and binds no data. Its ViewHolder does nothing
 * on bind or unbind, so how the item looks comes entirely from the layout resource.
 */
package com.cyririo.zyfish.mvp.view.items;

import android.support.annotation.NonNull;
import android.view.View;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.cyririo.zyfish.R;

import java.util.List;

public class GeneralSameCityHolderItem extends AbstractItem<GeneralSameCityHolderItem, GeneralSameCityHolderItem.ViewHolder> {

    @Override
    public ViewHolder getViewHolder(@NonNull View v) {
        return new ViewHolder(v);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.zyfish_general_same_city_holder_item_layout;
    }

    @Override
    public int getType() {
        // A distinct id resource gives this item its own view type, so its holders are never
        // reused for other item classes.
        return R.id.zyfish_general_same_city_holder_item_id;
    }

    public static class ViewHolder extends FastAdapter.ViewHolder<GeneralSameCityHolderItem> {
        public ViewHolder(View view) {
            super(view);
        }

        /**
         * Nothing to fill in, since the layout carries no per-item data.
         */
        @Override
        public void bindView(GeneralSameCityHolderItem item, List<Object> payloads) {

        }

        @Override
        public void unbindView(GeneralSameCityHolderItem item) {

        }
    }
}
