/*
 * Shows the expanded four-icon state of the weather assistant as an expandable FastAdapter item,
 * and collapses the expansion when tapped. The owner passes in the adapter's ExpandableExtension
 * with setExpandableExtension. The holder's bindView copies it, and the click handler sends an
 * analytics event and then calls collapse on the copy. The item stores the extension but never
 * reads it itself.
 */
package com.cyririo.zyfish.mvp.view.items;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IExpandable;
import com.mikepenz.fastadapter.IItem;
import com.mikepenz.fastadapter.ISubItem;
import com.mikepenz.fastadapter.expandable.ExpandableExtension;
import com.mikepenz.fastadapter.expandable.items.AbstractExpandableItem;
import com.cyririo.zyfish.R;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 天气助手四个图标展开状态View
 */

public class GeneralWeatherExpandFourSubItem<Parent extends IItem & IExpandable, SubItem extends IItem & ISubItem>
        extends AbstractExpandableItem<GeneralWeatherExpandFourSubItem<Parent, SubItem>,
        GeneralWeatherExpandFourSubItem.ViewHolder, SubItem> {

    /**
     * Null until setExpandableExtension runs. It must run before the row is bound, because the
     * holder copies it only in bindView. Its setter returns this for chaining.
     */
    protected ExpandableExtension<IItem> expandableExtension;


    public ExpandableExtension<IItem> getExpandableExtension() {
        return expandableExtension;
    }

    public GeneralWeatherExpandFourSubItem setExpandableExtension(ExpandableExtension<IItem> expandableExtension) {
        this.expandableExtension = expandableExtension;
        return this;
    }

    @Override
    public ViewHolder getViewHolder(@NonNull View v) {
        return new ViewHolder(v);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.zyfish_general_weather_expand_four_sub_item_layout;
    }

    @Override
    public int getType() {
        return R.id.zyfish_general_weather_expand_four_sub_item_id;
    }


    public static class ViewHolder extends FastAdapter.ViewHolder<GeneralWeatherExpandFourSubItem> {

        public Context mContext;
        private ExpandableExtension expandableExtension;

        public ViewHolder(View itemView) {
            super(itemView);
            mContext = itemView.getContext();
            ButterKnife.bind(this, itemView);
            mContext = itemView.getContext();
        }

        @Override
        public void bindView(final GeneralWeatherExpandFourSubItem item, List<Object> payloads) {
            // A later setExpandableExtension call reaches this holder only at the next bind.
            expandableExtension = item.getExpandableExtension();
        }

        @Override
        public void unbindView(GeneralWeatherExpandFourSubItem item) {

        }

        @OnClick(R.id.general_weather_expand_layout)
        public void onGeneralWeatherExpandLayout(){
            // The Umeng event is sent on every tap, even when there is no extension to collapse.
            MobclickAgent.onEvent(mContext,"new_w_l_c_tap");
            // Without an extension the tap only sends the event.
            if(expandableExtension!=null){
                // The no-argument collapse() collapses all expanded items in the adapter, not just
                // this row's parent.
                expandableExtension.collapse();
            }
        }
    }
}
