package com.cyririo.zyfish.mvp.view.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.cyririo.zyfish.domain.catches.CatchesEntity;
import com.cyririo.zyfish.domain.catches.CatchesGpsInfoEntity;
import com.cyririo.zyfish.domain.catches.CatchesPageEntity;
import com.cyririo.zyfish.mvp.view.widget.HarvestPhotoPreviewLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The header pager of a photo catch's detail: one HarvestPhotoPreviewLayout per picture.
 */
public class HarvestDetailViewPagerAdatper extends PagerAdapter {

    private final Context mContext;
    private final CatchesEntity catchesEntity;
    private final List<CatchesPageEntity> pageEntityList;
    private final CatchesGpsInfoEntity gpsInfoEntity;
    private final HarvestPhotoPreviewLayout.HarvestPhotoPreviewDoubleClickListener doubleClickListener;

    public HarvestDetailViewPagerAdatper(Context context, CatchesEntity catchesEntity, List<CatchesPageEntity> pageEntityList,
                                         CatchesGpsInfoEntity gpsInfoEntity,
                                         HarvestPhotoPreviewLayout.HarvestPhotoPreviewDoubleClickListener doubleClickListener) {
        this.mContext = context;
        this.catchesEntity = catchesEntity;
        // A null list becomes an empty one, so getCount and get never see null. A given list is
        // held as the same reference, so if it changes the pager needs notifyDataSetChanged.
        this.pageEntityList = pageEntityList == null ? new ArrayList<CatchesPageEntity>() : pageEntityList;
        this.gpsInfoEntity = gpsInfoEntity;
        this.doubleClickListener = doubleClickListener;
    }

    @Override
    public int getCount() {
        return pageEntityList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the layout itself, so identity is the match.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        HarvestPhotoPreviewLayout layout = new HarvestPhotoPreviewLayout(mContext);
        layout.setHarvestPhotoPreviewDoubleClickListener(doubleClickListener);
        // Each page gets its index and the total, e.g. page 1 of 3 for the second of three photos.
        // Every page gets the same catch and gps info.
        layout.loadImageView(catchesEntity, pageEntityList.get(position), position, getCount(), gpsInfoEntity);
        container.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
