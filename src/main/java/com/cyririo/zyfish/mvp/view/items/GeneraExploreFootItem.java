/*
 * A footer row for a staggered or plain list, carrying an optional "other city" listener. bindView
 * makes the footer span all columns in a staggered grid. Taps on both the footer layout and the
 * city text reach onExploreClick, but only a tap on the city text calls the listener. The listener
 * is found through the item that bindView saved on the holder.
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

public class GeneraExploreFootItem extends AbstractItem<GeneraExploreFootItem, GeneraExploreFootItem.ViewHolder> {

    /**
     * Single no-argument callback for a tap on the city text.
     */
    public interface OnGeneralExploreFootItemOtherCityClickListener {
        void onGeneralExploreFootItemOtherCityClick();
    }

    /**
     * Null until the setter is called; while null, even city-text taps do nothing.
     */
    private OnGeneralExploreFootItemOtherCityClickListener onGeneralExploreFootItemOtherCityClickListener;

    public GeneraExploreFootItem setOnGeneralExploreFootItemOtherCityClickListener(
            OnGeneralExploreFootItemOtherCityClickListener onGeneralExploreFootItemOtherCityClickListener) {
        this.onGeneralExploreFootItemOtherCityClickListener = onGeneralExploreFootItemOtherCityClickListener;
        return this;
    }


    //The unique ID for this type of item
    @Override
    public int getType() {
        return R.id.general_explore_foot_item_id;
    }

    //The layout to be used for this type of item
    @Override
    public int getLayoutRes() {
        return R.layout.general_explore_foot_item_layout;
    }

    @Override
    public ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

    //The viewHolder used for this item
    public static class ViewHolder extends FastAdapter.ViewHolder<GeneraExploreFootItem> {
        @BindView(R.id.general_box_layout)
        public LinearLayout generalBoxLayout;

        /**
         * Saved by bindView; onExploreClick reads the listener through it.
         */
        public GeneraExploreFootItem generaExploreFootItem;
        public Context mContext;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            mContext = itemView.getContext();
        }

        //bind the logic to the view
        @Override
        public void bindView(GeneraExploreFootItem generaExploreFootItem, List<Object> list) {
            this.generaExploreFootItem = generaExploreFootItem;
            ViewGroup.LayoutParams layoutParams = generalBoxLayout.getLayoutParams();
            // the footer spans all columns of a staggered grid
            if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams staggeredGridLayoutParams = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
                staggeredGridLayoutParams.setFullSpan(true);
            }
        }

        /**
         * Nothing to reset, since bindView sets no content.
         */
        @Override
        public void unbindView(GeneraExploreFootItem holder) {
        }

        @OnClick({R.id.general_foot_layout, R.id.general_explore_city_tv})
        public void onExploreClick(View view) {
            // The tapped view decides the outcome. For example, a tap on general_foot_layout fails
            // the id check and is ignored, while a tap on general_explore_city_tv calls the
            // listener if one is set.
            int i = view.getId();
            if (i == R.id.general_explore_city_tv) {
                OnGeneralExploreFootItemOtherCityClickListener onGeneralExploreFootItemOtherCityClickListener = this.generaExploreFootItem.onGeneralExploreFootItemOtherCityClickListener;
                if (onGeneralExploreFootItemOtherCityClickListener != null) {
                    onGeneralExploreFootItemOtherCityClickListener.onGeneralExploreFootItemOtherCityClick();
                }
            }
        }

    }

}
