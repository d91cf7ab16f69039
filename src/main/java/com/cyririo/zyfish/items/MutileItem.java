/*
 * Describes a FastAdapter row that shows a name, with its own layout and view type. getViewHolder
 * wraps the inflated view in a holder. The holder writes the name into tv when bound, empties tv
 * when unbound and logs the name when the image is tapped. The whole flow is the same as
 * MainItem's; only the layout and type ids differ.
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

public class MutileItem extends AbstractItem<MutileItem, MutileItem.ViewHolder> {
    private String name;

    public MutileItem() {
    }

    /**
     * Chainable setter; the name may stay null if this is never called.
     */
    public MutileItem setName(String name) {
        this.name = name;
        return this;
    }

    @Override
    public ViewHolder getViewHolder(@NonNull View v) {
        return new ViewHolder(v);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.zyfish_muitle_item_layout;
    }

    @Override
    public int getType() {
        // Must differ from the other items' type ids so the adapter never reuses a holder of the
        // wrong layout.
        return R.id.zyfish_mutile_item_id;
    }


    static public class ViewHolder extends FastAdapter.ViewHolder<MutileItem> {
        private MutileItem mMutileItem;

        @BindView(R.id.tv)
        public TextView tv;
        @BindView(R.id.iv)
        public ImageView iv;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding the views here, once per holder, means bindView can rely on tv and iv being
            // set.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindView(MutileItem item, List<Object> payloads) {
            // Saved for the click handler; when the row is recycled, the next bind overwrites it.
            this.mMutileItem = item;
            String name = mMutileItem.name;
            // A null name shows as the text "null" because of the string concatenation.
            tv.setText(name + "");
        }

        @Override
        public void unbindView(MutileItem item) {
            // Resets the text so a reused row starts empty.
            tv.setText("");
        }


        @OnClick(R.id.iv)
        public void onImageClick(ImageView imageView) {
            // Logs the name of the most recently bound item along with the tapped view.
            Log.e("MainItem", "-->" + mMutileItem.name + "-->" + imageView.toString());
        }
    }
}
