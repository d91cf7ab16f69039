/*
 * Shows a list row holding an auto-cycling image banner built from the bound EarmGoldBannerItem's
 * banner models. When the list binds the row, shouldUpdateViewWithItem sizes the pager from the
 * first model's width and height, then fills the pager with image views whose first and last pages
 * repeat the end images. The views and infos lists keep the pager's content from one binding to
 * the next. Taps on a page go to the click listener stored on the bound item.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.gold.GoldBannerJSONModle;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemRelativeLayout;
import com.cyririo.zyfish.thirdparty.banner.CycleViewPager;
import com.cyririo.zyfish.thirdparty.banner.ViewFactory;
import com.cyririo.zyfish.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class EarmGoldBannerItemLayout extends ZYListViewItemRelativeLayout {


    /**
     * Pager found in init; every later call expects init to have run first.
     */
    private CycleViewPager cycleViewPager;
    /**
     * Pages handed to the pager, two more than the banner count: a copy of the last image first
     * and a copy of the first image last.
     */
    private List<View> views = new ArrayList<>();
    /**
     * One image URL per real banner, in list order, without the two copies.
     */
    private List<Object> infos = new ArrayList<>();

    public EarmGoldBannerItemLayout(Context context) {
        super(context);
    }
    public EarmGoldBannerItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public EarmGoldBannerItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init() {
        super.init();
        LayoutInflater.from(mContext).inflate(R.layout.earm_gold_banner_item, this, true);
        cycleViewPager = (CycleViewPager) findViewById(R.id.cycleViewPager);
    }


    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        EarmGoldBannerItem earmGoldBannerItem = (EarmGoldBannerItem)item;
        List<GoldBannerJSONModle> goldBannerJsonModelList = earmGoldBannerItem.getGoldBannerJsonModelList();

        // The first model alone sets the banner's proportions and the image of the trailing copy.
        GoldBannerJSONModle bannerJSONModle = goldBannerJsonModelList.get(0);

        String firstImageUrl = bannerJSONModle.getImageUrl();
        Integer imageHeight = bannerJSONModle.getHeight();
        Integer imageWidth =  bannerJSONModle.getWidth();


        setImageWidthAndHeight(cycleViewPager,imageWidth,imageHeight);
        // Looping is on only for two or more banners; a single banner is shown with no wheel, no
        // scrolling and no indicator.
        setBannerViewPageData(firstImageUrl, goldBannerJsonModelList, goldBannerJsonModelList != null && goldBannerJsonModelList.size() > 1);
        return super.shouldUpdateViewWithItem(item);
    }


    private void setBannerViewPageData(String firstImageUrl, List<GoldBannerJSONModle> mHeadInfos, boolean  loop) {
        // Filled only while views is empty, so after the first binding later calls leave the pager
        // as it is. Example: banners A, B, C give views [C, A, B, C, A] and infos [A, B, C].
        if (views != null && views.size() < 1) {
            views.add(ViewFactory.getImageView(getContext(), mHeadInfos.get(mHeadInfos.size() - 1).getImageUrl()));
            for(int i=0;i<mHeadInfos.size(); i++){
                views.add(ViewFactory.getImageView(getContext(), mHeadInfos.get(i).getImageUrl()));
                infos.add(mHeadInfos.get(i).getImageUrl());
            }
            views.add(ViewFactory.getImageView(getContext(), firstImageUrl));
            cycleViewPager.setCycle(true);
            cycleViewPager.setData(views, infos, mAdCycleViewListener);
            cycleViewPager.setWheel(loop);
            cycleViewPager.setScrollable(loop);
            cycleViewPager.setTime(4000);
            cycleViewPager.setIndicatorCenter();
            if (!loop) {
                cycleViewPager.setindicatorInVisible();
            } else {
                cycleViewPager.setindicatorVisible();
            }
        }
    }

    public void setImageWidthAndHeight(View imageView,int imageWidth,int imageHeight){
        int screenWidth = DisplayUtils.getDisplayWidth(this.getContext());
        // Keeps the image's aspect ratio at full screen width using integer arithmetic: a
        // 1080-pixel screen and a 750 by 300 image give 1080 * 300 / 750 = 432 pixels of height.
        int height =  screenWidth * imageHeight / imageWidth;
        RelativeLayout.LayoutParams LayoutParams = new RelativeLayout.LayoutParams(screenWidth, height);
        imageView.setLayoutParams(LayoutParams);
    }


    /**
     * 轮播图监听回调
     */
    private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {

        @Override
        public void onImageClick(Object info, int position, View imageView) {
            // item is the item last bound to this row, a field this layout gets from its base
            // class; the handler passes that item and position minus one to the item's listener.
            if (cycleViewPager.isCycle()) {
                EarmGoldBannerItem earmGoldBannerItem = (EarmGoldBannerItem) item;
                OnGoldBannerItemClickListener onGoldBannerItemClickListener = earmGoldBannerItem.getOnGoldBannerItemClickListener();
                if (onGoldBannerItemClickListener != null) {
                    onGoldBannerItemClickListener.onGoldBannerItemClick(earmGoldBannerItem,position-1);
                }
            }
        }
    };

    public  interface  OnGoldBannerItemClickListener{
        void onGoldBannerItemClick(EarmGoldBannerItem earmGoldBannerItem,int position);
    }

}
