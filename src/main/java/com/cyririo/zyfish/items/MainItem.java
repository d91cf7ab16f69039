/*
 * Describes one FastAdapter row that shows a name. getLayoutRes and getType tell the adapter which
 * layout to inflate and which view type the row has, and getViewHolder wraps the inflated view.
 * The holder puts the name into tv on bind, blanks it on unbind and logs the name when iv is
 * tapped.
 */
package com.cyririo.zyfish.items;

import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.cyririo.zyfish.R;

import java.util.List;

public class MainItem extends AbstractItem<MainItem, MainItem.ViewHolder> {
    private String name;

    public MainItem() {
    }

    /**
     * Returns this so the call can be chained onto new MainItem().
     */
    public MainItem setName(String mainText) {
        this.name = mainText;
        return this;
    }

    @Override
    public ViewHolder getViewHolder(@NonNull View v) {
        return new ViewHolder(v);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.zyfish_main_item_layout;
    }

    @Override
    public int getType() {
        // A resource id doubles as the view type, so every distinct layout needs its own id.
        return R.id.zyfish_main_item_id;
    }


    static public class ViewHolder extends FastAdapter.ViewHolder<MainItem> {
        @BindView(R.id.tv)
        public TextView tv;
        @BindView(R.id.iv)
        public ImageView iv;
        private MainItem mMainItem;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills tv and iv and wires the iv click through the matching ViewBinding class; it
            // must run before bindView touches tv.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindView(MainItem item, List<Object> payloads) {
            // Remembered so the click handler logs the item the row currently shows; each rebind
            // replaces it.
            this.mMainItem = item;


            String name = mMainItem.name;

            // Appending "" turns a null name into the text "null" rather than passing null to
            // setText.
            tv.setText(name + "");


        }

        @Override
        public void unbindView(MainItem item) {
            // Blanks the text so a recycled row never briefly shows the previous item's name.
            tv.setText("");
        }

        @OnClick(R.id.iv)
        public void onImageViewClick(ImageView imageView) {
            // Uses the name of the item last passed to bindView.
            Log.e("MainItem", "-->" + mMainItem.name + "--->" + imageView.toString());
        }

    }


}
