/*
 * Shows a NewsBannerItem as a CycleViewPager banner inflated from banner_item. On each bind it
 * sizes the pager from the first model's width and height, rebuilds the image views and their URLs
 * from the whole list, and sets cycling and the indicator from whether there is more than one
 * image. Image clicks go through mAdCycleViewListener to the item's OnNewsBannerItemClickListener.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.news.NewsBannerJSONModle;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemRelativeLayout;
import com.cyririo.zyfish.thirdparty.banner.CycleViewPager;
import com.cyririo.zyfish.thirdparty.banner.ViewFactory;
import com.cyririo.zyfish.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class NewsBannerItemLayout extends ZYListViewItemRelativeLayout implements View.OnClickListener{

    private CycleViewPager cycleViewPager;

    /**
     * Image views handed to the pager. Besides one view per model, it holds a copy of the last
     * image at the front and a copy of the first image at the end.
     */
    private List<View> views = new ArrayList<View>();
    
    /**
     * One image URL per model, in list order, without the extra copies held in views.
     */
    private List<Object> infos = new ArrayList<Object>();
    
    public interface OnNewsBannerItemClickListener{
        void onNewsBannerItemClick(NewsBannerItem bannerItem, int currentPosition);
    }

    public NewsBannerItemLayout(Context context) {
        super(context);
    }

    public NewsBannerItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsBannerItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init() {
        super.init();
        LayoutInflater.from(mContext).inflate(R.layout.banner_item,this,true);
        cycleViewPager = (CycleViewPager)findViewById(R.id.cycleViewPager);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        // Clearing both lists here means the size guard in setBannerViewPageData passes on every
        // bind, so the pager data is always rebuilt from the current item.
        views.clear();
        infos.clear();
        NewsBannerItem newsBannerItem = (NewsBannerItem)item;
        List<NewsBannerJSONModle> newsBannerJSONModleList = newsBannerItem.getNewsBannerJSONModleList();
        NewsBannerJSONModle newsBannerJSONModle = newsBannerJSONModleList.get(0);
        String imageUrl = newsBannerJSONModle.getImageUrl();
        // Height and width are Integer values that are unboxed when passed to
        // setImageWidthAndHeight, so a null in either throws a NullPointerException.
        Integer height = newsBannerJSONModle.getHeight();
        Integer width = newsBannerJSONModle.getWidth();
        //设置图片显示大小
        setImageWidthAndHeight(cycleViewPager,width,height);
        //显示数据
        boolean shouldCycle = false;
        // Cycling is off for a single image: three models give shouldCycle true, one gives false.
        if(newsBannerJSONModleList != null && newsBannerJSONModleList.size() > 1){
            shouldCycle = true;
        }
        setBannerViewPageData(imageUrl, newsBannerJSONModleList,shouldCycle);
        return super.shouldUpdateViewWithItem(item);
    }

    /***
     * 设置banner显示数据
     */
    private void setBannerViewPageData(String firstImageUrl ,List<NewsBannerJSONModle> newsBannerJSONModleList,boolean isCycle) {
        if(views != null && views.size() < 1){
            //图片集合
            views.add(ViewFactory.getImageView(getContext(), newsBannerJSONModleList.get(newsBannerJSONModleList.size()-1).getImageUrl()));
            for (int i = 0; i < newsBannerJSONModleList.size(); i++) {
                views.add(ViewFactory.getImageView(getContext(),newsBannerJSONModleList.get(i).getImageUrl()));
                infos.add(newsBannerJSONModleList.get(i).getImageUrl());
            }
            views.add(ViewFactory.getImageView(getContext(), firstImageUrl));
            //是否轮播图
            cycleViewPager.setCycle(true);
            //提供数据源
            cycleViewPager.setData(views, infos, mAdCycleViewListener);
            //设置循环
            cycleViewPager.setWheel(isCycle);
            // Scrolling follows the same flag, so a single image is neither auto-advanced nor
            // swipeable.
            cycleViewPager.setScrollable(isCycle);
            //设置轮播时间
            cycleViewPager.setTime(4000);
            //设置圆点指示图标组居中显示
            cycleViewPager.setIndicatorCenter();
            // The dot indicator is hidden when there is only one image.
            if(!isCycle){
                cycleViewPager.setindicatorInVisible();
            }else{
                cycleViewPager.setindicatorVisible();
            }
        }
    }
    /**
     * 轮播图相应监听
     */
    private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {

        public void onImageClick(Object obj, int position, View imageView) {
            boolean cycleImage = cycleViewPager.isCycle();
            // Clicks are reported only while the pager reports cycling, which
            // setBannerViewPageData always turns on. The item comes from the inherited item field,
            // and the listener receives the pager position minus one, so position 1 is reported as
            // 0.
            if(cycleImage){
                NewsBannerItem newsBannerItem = (NewsBannerItem)item;
                NewsBannerItemLayout.OnNewsBannerItemClickListener onNewsBannerItemClickListener = newsBannerItem.getOnNewsBannerItemClickListener();
                if(onNewsBannerItemClickListener != null){
                    onNewsBannerItemClickListener.onNewsBannerItemClick(newsBannerItem, position -1);
                }
            }
        }

    };

    /**
     * Scales the view to screen width and keeps the aspect ratio. For a 1080 px screen and a
     * 750x300 image, the height is 1080*300/750 = 432. A width of 0 leaves the height to wrap the
     * content.
     */
    public void setImageWidthAndHeight(View targetView, int width, int height) {
        int screenWidth = DisplayUtils.getDisplayWidth(getContext());
        int newWidth = screenWidth;
        int newHeight = width != 0 ? newWidth * height /width : RelativeLayout.LayoutParams.WRAP_CONTENT;
        targetView.setLayoutParams(new RelativeLayout.LayoutParams(newWidth, newHeight));
    }
}
