/*
 * Defines a FastAdapter list item that draws a footer row for the explore harvest list, spanning
 * the full width of a staggered grid. The owning code sets a listener with
 * setOnGeneralExploreFootItemOtherCityClickListener. FastAdapter creates the ViewHolder through
 * getViewHolder, ButterKnife binds it, and bindView stores the current item on the holder. A click
 * on either the city text or the foot layout goes through onExploreClick, which reads that stored
 * item's listener and calls it if set.
 */
package com.cyririo.zyfish.mvp.view.items;

import android.content.Context;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.cyririo.zyfish.R;

import java.util.List;

public class GeneraExploreHarvestFootItem extends AbstractItem<GeneraExploreHarvestFootItem,GeneraExploreHarvestFootItem.ViewHolder> {


    /*探鱼Item底部选择城市点击*/
    public interface OnGeneralExploreHarvestFootItemOtherCityClickListener{

        public void onGeneralExploreHarvestFootItemOtherCityClick();
    }

    private OnGeneralExploreHarvestFootItemOtherCityClickListener onGeneralExploreHarvestFootItemOtherCityClickListener;

    /**
     * Returns this so the call can be chained when building the item; passing null disables the
     * click callback.
     */
    public GeneraExploreHarvestFootItem setOnGeneralExploreFootItemOtherCityClickListener(OnGeneralExploreHarvestFootItemOtherCityClickListener listener){
        this.onGeneralExploreHarvestFootItemOtherCityClickListener = listener;
        return this;
    }

    //The unique ID for this type of item
    @Override
    public int getType() {
        // FastAdapter uses this id to tell item types apart when choosing view holders, so it must
        // differ from other item types in the same adapter.
        return R.id.general_explore_harvest_foot_item_id;
    }

    //The layout to be used for this type of item
    @Override
    public int getLayoutRes() {
        return R.layout.general_explore_harvest_foot_item_layout;
    }

    //Init the viewHolder that will be used for this item
    public ViewHolder getViewHolder (View v) {
        return new ViewHolder(v);
    }

    public static class ViewHolder extends FastAdapter.ViewHolder<GeneraExploreHarvestFootItem> {

        @BindView(R.id.general_box_layout)
        public LinearLayout generalBoxLayout;

        public Context mContext;

        public GeneraExploreHarvestFootItem generaExploreFootItem;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            mContext = itemView.getContext();
        }

        @Override
        public void bindView(GeneraExploreHarvestFootItem generaExploreFootItem, List<Object> payloads) {
            // Remembered so onExploreClick, which has no item parameter, can reach this item's
            // listener; a recycled holder gets the new item here.
            this.generaExploreFootItem = generaExploreFootItem;
            ViewGroup.LayoutParams lp = generalBoxLayout.getLayoutParams();
            // Only a StaggeredGridLayoutManager gives these params; setFullSpan makes the footer
            // cover every column instead of one.
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
                p.setFullSpan(true);
            }
        }

        @Override
        public void unbindView(GeneraExploreHarvestFootItem generaExploreFootItem) {

        }

        /*点击事件*/
        @OnClick({R.id.general_explore_city_tv,R.id.general_foot_layout})
        public void onExploreClick(View view){

            // Reads the listener from the item stored by the most recent bindView, so the callback
            // follows whichever item this holder currently shows.
            GeneraExploreHarvestFootItem.OnGeneralExploreHarvestFootItemOtherCityClickListener exploreFootItemClickListener = this.generaExploreFootItem.onGeneralExploreHarvestFootItemOtherCityClickListener;
            if(exploreFootItemClickListener != null) {
                exploreFootItemClickListener.onGeneralExploreHarvestFootItemOtherCityClick();
            }

        }
    }
}
