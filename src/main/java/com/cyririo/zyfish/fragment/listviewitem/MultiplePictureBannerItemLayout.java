/*
 * A list row that shows a looping carousel whose pages are each built from a group of up to three
 * entries. On each bind, shouldUpdateViewWithItem clears the page lists and splits the item's flat
 * entry list into groups of three with assembingMultipleBanner. setBannerViewPageData then creates
 * one page view per group. It adds a copy of the last page in front and a copy of the first page
 * at the end, then hands everything to the CycleViewPager. Taps on single images inside a page go
 * to imageClickListener. Links starting with the ziya exec prefix are opened through the in-app
 * handler, and other links open in the web view.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyririo.zyfish.HandleOpenUrlUtils;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.MultipleBannerResponseJSONModel;
import com.cyririo.zyfish.domain.news.NewsContinentFilterJSONModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemRelativeLayout;
import com.cyririo.zyfish.promotion.PromotionURLHandler;
import com.cyririo.zyfish.promotion.PromotionWebViewActivity;
import com.cyririo.zyfish.thirdparty.banner.CycleViewPager;
import com.cyririo.zyfish.thirdparty.banner.ViewFactory;
import com.cyririo.zyfish.ui.widget.MuiltipleImageView;

import java.util.ArrayList;
import java.util.List;

public class MultiplePictureBannerItemLayout extends ZYListViewItemRelativeLayout{

    private CycleViewPager cycleViewPager;
    /**
     * Page views in display order, including the two wrap-around copies. With 3 groups this holds
     * 5 views while infos holds 3 groups.
     */
    private List<View> views = new ArrayList<View>();
    private List<Object> infos = new ArrayList<Object>();

    public MultiplePictureBannerItemLayout(Context context) {
        super(context);
    }

    public MultiplePictureBannerItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiplePictureBannerItemLayout(Context context, AttributeSet attrs,
                                   int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        super.init();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        inflater.inflate(R.layout.multiple_picture_banner_item, this, true);
        cycleViewPager = (CycleViewPager) findViewById(R.id.multiple_cycle_view_pager);
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem _item) {
        // Clearing both lists is what lets setBannerViewPageData rebuild, because it only builds
        // while views is empty. Without this, a reused row would keep the previous item's pages.
        views.clear();
        infos.clear();
        MultiplePictureBannerItem item = (MultiplePictureBannerItem) _item;
        List<NewsContinentFilterJSONModel> newsContinentFilterJSONModels = item.getNewsContinentFilterJSONModels();
        String bannerType = item.getBannerType();
        // The returned model is never null. With a null list its entities are never set, so the
        // entity check below alone decides whether pages are built.
        MultipleBannerResponseJSONModel multipleBannerResponseJSONModel =  assembingMultipleBanner(newsContinentFilterJSONModels);
        if (newsContinentFilterJSONModels != null){
            int i = newsContinentFilterJSONModels.size();
        }
        if (multipleBannerResponseJSONModel != null && multipleBannerResponseJSONModel.getEntities() != null &&
                multipleBannerResponseJSONModel.getEntities().size() > 0){
            setBannerViewPageData(multipleBannerResponseJSONModel, true,bannerType);
        }
        return super.shouldUpdateViewWithItem(_item);
    }



    /**
     * Builds the pages only when views is empty. For groups [A,B,C], views becomes [C,A,B,C,A] and
     * infos becomes [A,B,C]. The autoPlay flag controls auto-rotation, swiping and indicator
     * visibility together, and this class always passes true.
     */
    private void setBannerViewPageData(MultipleBannerResponseJSONModel model, boolean autoPlay,String bannerType) {
        if (views.size() < 1) {
            // imagesSize is the number of groups. The caller checked it is above zero, so index
            // imagesSize - 1 exists.
            int imagesSize = model.getEntities().size();
            // 将最后一个ImageView添加进来
            views.add(bindImageClicks(ViewFactory.getMultipleImageView(getContext(), model.getEntities().get(imagesSize - 1),bannerType)));
            for (int i = 0; i < imagesSize; i++) {
                views.add(bindImageClicks(ViewFactory.getMultipleImageView(getContext(), model.getEntities().get(i), bannerType)));
                infos.add(model.getEntities().get(i));
            }
            // 将第一个ImageView添加进来
            views.add(bindImageClicks(ViewFactory.getMultipleImageView(getContext(), model.getEntities().get(0), bannerType)));
            // 设置循环
            cycleViewPager.setCycle(true);
            // 设置指示器居中
            cycleViewPager.setIndicatorCenter();

            //隐藏baffleview
            cycleViewPager.setHideBaffleView(true);

            cycleViewPager.setShowHPointIcon(true);

            // The views list has two more entries than infos, because of the wrap-around copies
            // added around the real pages.
            cycleViewPager.setData(views, infos,mAdCycleViewListener);
            //设置轮播
            cycleViewPager.setWheel(autoPlay);

            //是否可滑动
            cycleViewPager.setScrollable(autoPlay);

            // 设置轮播时间
            cycleViewPager.setTime(4000);
            if(autoPlay==false)
                cycleViewPager.setindicatorInVisible();
            else {
                cycleViewPager.setindicatorVisible();
            }
        }
    }


    /**
     * Splits the flat list into consecutive groups of three, where the last group may be shorter.
     * For example, 7 entries give [0,1,2], [3,4,5], [6]. An empty list gives an empty group list,
     * so no pages are built.
     */
    private MultipleBannerResponseJSONModel assembingMultipleBanner(List<NewsContinentFilterJSONModel> newsContinentFilterJSONModels){
        MultipleBannerResponseJSONModel multipleBannerResponseJSONModel = new MultipleBannerResponseJSONModel();
        if (newsContinentFilterJSONModels != null){
            int size = newsContinentFilterJSONModels.size();
            List<List<NewsContinentFilterJSONModel>> multipleEntries = new ArrayList<List<NewsContinentFilterJSONModel>>();
            for (int i=0;i<size;i=i+3){
                List<NewsContinentFilterJSONModel> singleEntries = new ArrayList<NewsContinentFilterJSONModel>();
                multipleEntries.add(singleEntries);
                // The bound j < size stops the final group at the list end instead of reading past
                // it.
                for (int j=i;j<i+3;j++){
                    if (j < size){
                        singleEntries.add(newsContinentFilterJSONModels.get(j));
                    }
                }
            }
            multipleBannerResponseJSONModel.setEntities(multipleEntries);
        }
        return multipleBannerResponseJSONModel;
    }

    /**
     * A tap on one image of a page opens that image's link: ziya:// links in the app, others in
     * the web view.
     */
    private View bindImageClicks(View page) {
        // Only direct children that are MuiltipleImageView get the listener. A page that is not a
        // ViewGroup is returned unchanged, with no click handling.
        if (page instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) page;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i) instanceof MuiltipleImageView) {
                    group.getChildAt(i).setOnClickListener(imageClickListener);
                }
            }
        }
        return page;
    }

    private final View.OnClickListener imageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The link comes from the model attached to the tapped image view. A null or empty
            // link ends the tap with no action.
            String url = ((MuiltipleImageView) v).getNewsContinentFilterJSONModel().getOnClickurl();
            if (TextUtils.isEmpty(url)) {
                return;
            }
            PromotionURLHandler promotionURLHandler = new PromotionURLHandler();
            // The prefix is set before shouldOverrideUrlLoading is asked. The same handler
            // instance is then passed to handleOpenUrl.
            promotionURLHandler.setZIYA_EXEC_URL_PREFIX("ziya://exec/?");
            if (promotionURLHandler.shouldOverrideUrlLoading(url)) {
                HandleOpenUrlUtils.handleOpenUrl(getContext(), promotionURLHandler);
            } else {
                PromotionWebViewActivity.launchActivity(getContext(), url);
            }
        }
    };

    /**
     * 轮播图片点击监听
     */
    private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {
        @Override
        public void onImageClick(Object info, int position, View imageView) {
            // Page-level clicks only query isCycle; per-image taps are handled by
            // imageClickListener.
            cycleViewPager.isCycle();
        }
    };

}
