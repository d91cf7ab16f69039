/*
 * Defines the FastAdapter row type for a catch's pictures, laid out with a ViewPager, a location
 * label and a count label. The item holds the CatchesPageEntity list given through
 * setCatchesPageEntities, and its ViewHolder reads that list back in bindView. The holder gets its
 * views from ButterKnife and works out its size values once, when it is created.
 */
package com.cyririo.zyfish.mvp.view.items;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.catches.CatchesPageEntity;
import com.cyririo.zyfish.utils.DisplayUtils;

import java.util.List;

public class GeneralHarvestDetailPictureItem extends AbstractItem<GeneralHarvestDetailPictureItem, GeneralHarvestDetailPictureItem.ViewHolder> {


    /**
     * Page list read by the holder in bindView; it stays null if the setter is never called.
     */
    private List<CatchesPageEntity> catchesPageEntities;

    public GeneralHarvestDetailPictureItem setCatchesPageEntities(List<CatchesPageEntity> catchesPageEntities) {
        this.catchesPageEntities = catchesPageEntities;
        return this;
    }


    public GeneralHarvestDetailPictureItem() {
        super();
    }

    @Override
    public ViewHolder getViewHolder(@NonNull View v) {
        return new ViewHolder(v);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.zyfish_general_harvest_detail_picture_layout;
    }

    @Override
    public int getType() {
        // Its own view type id, so FastAdapter does not reuse these holders for the media or
        // counts rows.
        return R.id.zyfish_general_harvest_detail_picture_item_id;
    }

    public static class ViewHolder extends FastAdapter.ViewHolder<GeneralHarvestDetailPictureItem> {

        @BindView(R.id.general_harvest_detail_viewpager)
        public ViewPager generalHarvestDetailViewPager;

        @BindView(R.id.general_harvest_detail_location_tv)
        public TextView generalHarvestDetailLocationTv;

        @BindView(R.id.general_harvest_detail_count_iv)
        public TextView generalHarvestDetailCountIv;

        public GeneralHarvestDetailPictureItem mGeneralHarvestDetailPictureItem;
        private Context mContext;

        private final int menuItemHeight;
        private final int menuItemWidth;
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            mContext = view.getContext();

            // One fifth of the screen width, e.g. 216 pixels on a 1080-pixel-wide screen; integer
            // division drops any remainder.
            menuItemWidth = DisplayUtils.getDisplayWidth(mContext) / 5;
            // Pixel value DisplayUtils.dip2px returns for 80.
            menuItemHeight = DisplayUtils.dip2px(mContext, 80);
        }

        @Override
        public void attachToWindow(GeneralHarvestDetailPictureItem item) {
            super.attachToWindow(item);
        }


        @Override
        public void bindView(GeneralHarvestDetailPictureItem item, List<Object> payloads) {

            mGeneralHarvestDetailPictureItem = item;

            List<CatchesPageEntity> catchesPageEntities = item.catchesPageEntities;


        }

        @Override
        public void unbindView(GeneralHarvestDetailPictureItem item) {

        }
    }
}
