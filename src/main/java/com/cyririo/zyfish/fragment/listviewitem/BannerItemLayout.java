/*
 * Shows a banner list row as a cycling image pager whose pages are rebuilt from the bound
 * BannerItem's banner entities each time the row is updated. shouldUpdateViewWithItem sizes the
 * pager from the first banner's width and height. setBannerViewPageData then fills the shared
 * views and infos lists and hands them to CycleViewPager together with mAdCycleViewListener. Taps
 * on a page come back through that listener and go to the item's OnBannerItemClickListener with
 * the position shifted down by one. init must run before any update, since it inflates the layout
 * and looks up cycleViewPager.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.catches.CatcheBannerEntity;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemRelativeLayout;
import com.cyririo.zyfish.thirdparty.banner.CycleViewPager;
import com.cyririo.zyfish.thirdparty.banner.ViewFactory;
import com.cyririo.zyfish.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class BannerItemLayout extends ZYListViewItemRelativeLayout implements View.OnClickListener {

    /**
     * Set on BannerItem by its owner; it receives the bound item and the tapped index with the
     * leading copy page already subtracted.
     */
    public interface OnBannerItemClickListener {
        public void onBannerItemClick(BannerItem item, int position);
    }

    private CycleViewPager cycleViewPager;

    public BannerItemLayout(Context context) {
        super(context);
    }

    public BannerItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    //pages for the cycle pager: a copy of the last image, all images, then a copy of the first image

    private List<View> views = new ArrayList<View>();
    /**
     * Holds one image URL per real banner and none for the two copy pages, so it is always two
     * entries shorter than views after a build.
     */
    private List<Object> infos = new ArrayList<Object>();
    @Override
    public void init() {
        super.init();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        inflater.inflate(R.layout.banner_item, this, true);
        cycleViewPager = (CycleViewPager) findViewById(R.id.cycleViewPager);
    }

    /**
     * Only the first banner's size is used, and a null or empty list builds no pages. Views and infos are
     * cleared first so the pages are rebuilt for the new item.
     */
    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem zyListViewItem) {
        views.clear();
        infos.clear();
        BannerItem item = (BannerItem)zyListViewItem;
        List<CatcheBannerEntity> bannerEntityList = item.getBannerEntityList();
        if (bannerEntityList == null || bannerEntityList.isEmpty()) {
            return super.shouldUpdateViewWithItem(zyListViewItem);
        }
        CatcheBannerEntity catcheBannerEntity = bannerEntityList.get(0);
        String url = catcheBannerEntity.getImageUrl();

        Integer height = catcheBannerEntity.getHeight();
        Integer width = catcheBannerEntity.getWidth();
        // Width and height are unboxed into int parameters here, so a banner with a null width or
        // height throws at this call.
        setImageWidthAndHeight(cycleViewPager,width,height);
        // The first banner's URL becomes the trailing copy page. Looping, manual paging and the
        // indicator are turned on only when there are at least two banners.
        setBannerViewPageData(url,bannerEntityList, (bannerEntityList != null && bannerEntityList.size() > 1));
        return super.shouldUpdateViewWithItem(zyListViewItem);

    }


    private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {

        @Override
        public void onImageClick(Object info, int position, View imageView) {
            // Taps are forwarded only while the pager is in cycle mode, which
            // setBannerViewPageData turns on with every build.
            if (cycleViewPager.isCycle()) {
                BannerItem item = (BannerItem)BannerItemLayout.this.item;
                OnBannerItemClickListener itemClickListener = item.getOnBannerItemClickListener();
                if (itemClickListener != null) {
                    // Subtracts one to skip the leading copy page, so a reported position of 1
                    // reaches the listener as 0, the first banner.
                    itemClickListener.onBannerItemClick(item,position-1);
                }
            }
        }
    };


    /**
     * Builds pages only when views is empty, and shouldUpdateViewWithItem clears it just before
     * calling here, so each update rebuilds every page. allItems must be non-empty, because its
     * last element is read for the leading copy page.
     */
    private void setBannerViewPageData(String lastPicUrl, List<CatcheBannerEntity> allItems, boolean isInfiniteLoop) {

        //get lastone and firstone
        if (views!=null&&views.size()<1) {
            views.add(ViewFactory.getImageView(getContext(), allItems.get(allItems.size() - 1).getImageUrl()));
            for (int i = 0; i < allItems.size(); i++) {
                views.add(ViewFactory.getImageView(getContext(), allItems.get(i).getImageUrl()));
                infos.add(allItems.get(i).getImageUrl());
            }
            views.add(ViewFactory.getImageView(getContext(), lastPicUrl));
            cycleViewPager.setCycle(true);
            cycleViewPager.setData(views, infos, mAdCycleViewListener);
            // With a single banner, wheel and scrolling are off and the indicator is hidden, so
            // the pager shows one still image.
            cycleViewPager.setWheel(isInfiniteLoop);
            cycleViewPager.setScrollable(isInfiniteLoop);
            cycleViewPager.setTime(4000);
            cycleViewPager.setIndicatorCenter();
            if (!isInfiniteLoop){
                cycleViewPager.setindicatorInVisible();
            }else {
                cycleViewPager.setindicatorVisible();
            }
        }
    }

    @Override
    public void onClick(View v) {
        BannerItem item = (BannerItem)this.item;
    }

    public void setImageWidthAndHeight(View v,int width, int height){
        int screenWidth = DisplayUtils.getDisplayWidth(getContext());
        // Keeps the banner's aspect ratio at full screen width. The code multiplies before
        // dividing, so integer division truncates only once: a 750x300 banner on a 1080-pixel
        // screen gives 300*1080/750 = 432. A width of zero throws ArithmeticException.
        int screenHeight = height*screenWidth/width;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth,screenHeight);
        v.setLayoutParams(params);
    }
}
