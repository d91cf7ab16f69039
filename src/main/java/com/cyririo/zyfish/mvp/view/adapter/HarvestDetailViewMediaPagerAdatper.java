package com.cyririo.zyfish.mvp.view.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.cyririo.zyfish.domain.catches.CatchesEntity;
import com.cyririo.zyfish.gsvideo.EmptyCoverControlVideo;
import com.cyririo.zyfish.mvp.view.widget.HarvestMediaPreviewLayout;

/**
 * The header pager of a video catch's detail: one page, the video.
 */
public class HarvestDetailViewMediaPagerAdatper extends PagerAdapter {

    private final Context mContext;
    private final CatchesEntity catchesEntity;
    private final boolean shouldShowAdress;
    private final EmptyCoverControlVideo.HarvestMediaPreviewDoubleClickListener doubleClickListener;

    public HarvestDetailViewMediaPagerAdatper(Context context, CatchesEntity catchesEntity, boolean shouldShowAdress,
                                              EmptyCoverControlVideo.HarvestMediaPreviewDoubleClickListener doubleClickListener) {
        this.mContext = context;
        this.catchesEntity = catchesEntity;
        this.shouldShowAdress = shouldShowAdress;
        this.doubleClickListener = doubleClickListener;
    }

    @Override
    public int getCount() {
        // At most one page. With no catch or no video there are no pages, so instantiateItem is
        // never asked to bind a missing video.
        return catchesEntity != null && catchesEntity.getVideo() != null ? 1 : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the layout itself, so the page object and its view are the same
        // instance.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        HarvestMediaPreviewLayout layout = new HarvestMediaPreviewLayout(mContext, doubleClickListener);
        layout.loadImageView(catchesEntity, true);
        // Set on every page build from the constructor flag. GONE also gives back the row's space.
        layout.generalLocationLayout.setVisibility(shouldShowAdress ? View.VISIBLE : View.GONE);
        container.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page object is its view, so it can be removed as it is.
        container.removeView((View) object);
    }
}
