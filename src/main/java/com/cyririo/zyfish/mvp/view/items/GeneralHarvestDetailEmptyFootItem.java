package com.cyririo.zyfish.mvp.view.items;

import android.view.View;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;

import java.util.List;

/**
 * The last row of a catch detail when there are no more comments.
 */
public class GeneralHarvestDetailEmptyFootItem extends AbstractItem<GeneralHarvestDetailEmptyFootItem, GeneralHarvestDetailEmptyFootItem.ViewHolder> {

    @Override
    public int getType() {
        // This id is the view type, so it must be unique among the item types of one adapter.
        return R.id.general_harvest_detail_empty_foot_item_id;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.general_harvest_detail_empty_foot_item_layout;
    }

    @Override
    public ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

    public static class ViewHolder extends FastAdapter.ViewHolder<GeneralHarvestDetailEmptyFootItem> {

        public TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            // Looked up once. bindView never sets it, so the text is the layout's unless changed
            // through this field.
            textView = (TextView) itemView.findViewById(R.id.general_harvest_detail_empty_foot_item_id_tv);
        }

        @Override
        public void bindView(GeneralHarvestDetailEmptyFootItem item, List<Object> payloads) {
        }

        @Override
        public void unbindView(GeneralHarvestDetailEmptyFootItem item) {
        }
    }
}
