package com.cyririo.zyfish.mvp.view.items;

import android.view.View;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;

import java.util.List;

/**
 * The row a list shows when it has nothing to show.
 */
public class GeneralCommonEmptyItem extends AbstractItem<GeneralCommonEmptyItem, GeneralCommonEmptyItem.ViewHolder> {

    @Override
    public int getType() {
        // This id is the view type, so it must not be shared with another item type in the same
        // adapter.
        return R.id.general_common_empty_item_id;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.general_common_empty_item_layout;
    }

    @Override
    public ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

    public static class ViewHolder extends FastAdapter.ViewHolder<GeneralCommonEmptyItem> {

        public TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            // Looked up once. bindView leaves the text as the layout has it, so any change goes
            // through this public field.
            textView = (TextView) itemView.findViewById(R.id.general_common_empty_item_id_tv);
        }

        @Override
        public void bindView(GeneralCommonEmptyItem item, List<Object> payloads) {
        }

        @Override
        public void unbindView(GeneralCommonEmptyItem item) {
        }
    }
}
