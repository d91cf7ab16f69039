/*
 * Defines a full-width empty-state footer item whose image depends on the harvest type set with
 * setHarvestType. bindView runs on each bind and picks the image for the item's type. It also
 * forces the root layout to span every column of a staggered grid. The holder gets its views from
 * ButterKnife in the constructor and keeps the item view's Context.
 */
package com.cyririo.zyfish.mvp.view.items;

import android.content.Context;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.mvp.view.fragment.ZYHarvestBaseFragment;

import java.util.List;

public class GeneraHarvestEmptyFootItem extends AbstractItem<GeneraHarvestEmptyFootItem,GeneraHarvestEmptyFootItem.ViewHolder> {

    /**
     * May be null if setHarvestType is never called; bindView then takes its last branch.
     */
    private ZYHarvestBaseFragment.HarvestType harvestType;

    public ZYHarvestBaseFragment.HarvestType getHarvestType() {
        return harvestType;
    }

    /**
     * Returns this for chaining while the item is built.
     */
    public GeneraHarvestEmptyFootItem setHarvestType(ZYHarvestBaseFragment.HarvestType harvestType) {
        this.harvestType = harvestType;
        return this;
    }

    //The unique ID for this type of item
    @Override
    public int getType() {
        return R.id.general_harvest_empty_foot_item_id;
    }

    //The layout to be used for this type of item
    @Override
    public int getLayoutRes() {
        return R.layout.general_harvest_empty_item_layout;
    }

    //Init the viewHolder that will be used for this item
    public ViewHolder getViewHolder (View v) {
        return new ViewHolder(v);
    }

    public static class ViewHolder extends FastAdapter.ViewHolder<GeneraHarvestEmptyFootItem> {

        @BindView(R.id.general_harvest_empty_layout)
        public LinearLayout generalHarvestEmptyLayout;

        @BindView(R.id.general_empty_iv)
        public ImageView generalEmptyIv;

        public Context mContext;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            mContext = itemView.getContext();
        }

        @Override
        public void bindView(GeneraHarvestEmptyFootItem generaHarvestEmptyFootItem, List<Object> payloads) {

            // Read on every bind, so a recycled holder always shows the image for the item it now
            // holds.
            ZYHarvestBaseFragment.HarvestType harvestType = generaHarvestEmptyFootItem.harvestType;
            if(harvestType == ZYHarvestBaseFragment.HarvestType.EXPLORE_HARVEST_TYPE){
                // Resource id 0 sets no drawable, so the explore type shows an empty image;
                // setting it explicitly also clears an icon left by a previous bind.
                generalEmptyIv.setImageResource(0);
            }else if(harvestType == ZYHarvestBaseFragment.HarvestType.FOLLOW_HARVEST_TYPE){
                generalEmptyIv.setImageResource(R.drawable.guanzhu_bottom_icon);
            }else{
                // Any other type, including null, shows this icon.
                generalEmptyIv.setImageResource(R.drawable.jingcai_bottom_icon);
            }

            // Full span keeps this footer from sitting in a single column of a staggered grid;
            // other layout managers' params are left unchanged.
            ViewGroup.LayoutParams lp = generalHarvestEmptyLayout.getLayoutParams();
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
                p.setFullSpan(true);
            }
        }

        @Override
        public void unbindView(GeneraHarvestEmptyFootItem generaHarvestEmptyFootItem) {

        }

        /*点击事件*/
        @OnClick(R.id.general_empty_box_layout)
        public void boxLayoutClick(){

        }
    }
}
