package com.cyririo.zyfish.mvp.view.items;

import android.view.View;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.cyririo.zyfish.R;

import java.util.List;

/**
 * Contact-book section header above the invite rows ("邀请钓友"); it binds nothing.
 */
public class GeneraPhoneBookTwoItem extends AbstractItem<GeneraPhoneBookTwoItem, GeneraPhoneBookTwoItem.ViewHolder> {

    @Override
    public ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.general_phone_book_two_item_layout;
    }

    @Override
    public int getType() {
        // This id is the view type, so it must differ from every other item type in the same
        // adapter.
        return R.id.general_phone_book_two_item_id;
    }

    public static class ViewHolder extends FastAdapter.ViewHolder<GeneraPhoneBookTwoItem> {

        public ViewHolder(View v) {
            super(v);
        }

        @Override
        public void bindView(GeneraPhoneBookTwoItem item, List<Object> payloads) {
        }

        @Override
        public void unbindView(GeneraPhoneBookTwoItem item) {
        }
    }
}
