/*
 * Shows a catch's view count and its formatted creation time in one row. The item keeps the
 * CatchesEntity from setmCatchesEntity. bindView reads it through the holder's current item and
 * writes both text views.
 */
package com.cyririo.zyfish.mvp.view.items;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.catches.CatchesEntity;
import com.cyririo.zyfish.utils.TimesUtils;

import java.util.List;

public class GeneralHarvestDetailLookCountItem extends AbstractItem<GeneralHarvestDetailLookCountItem, GeneralHarvestDetailLookCountItem.ViewHolder> {

    private CatchesEntity mCatchesEntity;

    public GeneralHarvestDetailLookCountItem setmCatchesEntity(CatchesEntity catchesEntity) {
        this.mCatchesEntity = catchesEntity;
        return this;
    }

    public static class ViewHolder extends FastAdapter.ViewHolder<GeneralHarvestDetailLookCountItem> {

        @BindView(R.id.general_harvest_look_count_tv)
        public TextView generalHarvestLookCountTv;
        @BindView(R.id.general_harvest_time_tv)
        public TextView generalHarvestTimeTv;

        private Context mContext;

        public GeneralHarvestDetailLookCountItem mGeneralHarvestDetailLookCountItem;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            mContext = view.getContext();
        }

        @Override
        public void bindView(GeneralHarvestDetailLookCountItem item, List<Object> payloads) {
            mGeneralHarvestDetailLookCountItem = item;
            CatchesEntity catchesEntity = mGeneralHarvestDetailLookCountItem.mCatchesEntity;
            // Reset on every bind because a recycled holder may come from a row whose count was
            // zero, which left this view INVISIBLE.
            generalHarvestLookCountTv.setVisibility(View.VISIBLE);
            if(catchesEntity!=null){
                int displayCount = catchesEntity.getDisplayCount();
                long time = catchesEntity.getCreated();
                // A zero count hides the label but keeps its space with INVISIBLE. The text is
                // still set below, so a count of 0 gives a hidden label containing 0, and a count
                // of 5 gives a visible label containing 5.
                if(displayCount==0){
                    generalHarvestLookCountTv.setVisibility(View.INVISIBLE);
                }
                generalHarvestLookCountTv.setText("查看 "+displayCount+" 次");
                // The created value is formatted by TimesUtils.getFormattedTime, the same way the
                // comment row formats its timestamp.
                generalHarvestTimeTv.setText(""+ TimesUtils.getFormattedTime(time));
            }
        }

        @Override
        public void unbindView(GeneralHarvestDetailLookCountItem item) {
        }
    }

    //The unique ID for this type of item
    @Override
    public int getType() {
        return R.id.zyfish_general_detail_look_count_item_id;
    }

    //The layout to be used for this type of item
    @Override
    public int getLayoutRes() {
        return R.layout.zyfish_general_detail_look_count_item_layout;
    }

    @Override
    public GeneralHarvestDetailLookCountItem.ViewHolder getViewHolder(@NonNull View v) {
        return new GeneralHarvestDetailLookCountItem.ViewHolder(v);
    }
}
