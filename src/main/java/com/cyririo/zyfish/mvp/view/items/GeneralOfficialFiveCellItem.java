/*
 * Shows five pushed content entries in one list row. The item stores a list of
 * FishPushContentModel set through chained setters. FastAdapter inflates the layout from
 * getLayoutRes and creates the holder through getViewHolder. bindView reads the first five
 * entries, sets each title, makes the first image a wide 16:9 box, and loads all five images
 * through SingleObject. The holder keeps each entry's redirect URL, and a tap on a click layout
 * picks the matching URL by id and passes it to SingleObject.deepLinkClick after logging an
 * analytics event.
 */
package com.cyririo.zyfish.mvp.view.items;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.db.model.push.FishPushContentModel;
import com.cyririo.zyfish.utils.DisplayUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class GeneralOfficialFiveCellItem extends AbstractItem<GeneralOfficialFiveCellItem, GeneralOfficialFiveCellItem.ViewHolder> {

    /**
     * Must hold at least five entries by the time the row is bound, because bindView reads indices
     * 0 to 4 without checking the size.
     */
    private List<FishPushContentModel> fishPushContentModelList;
    private String index;


    /**
     * Returns this so the setters can be chained while the item is built.
     */
    public GeneralOfficialFiveCellItem setIndex(String index) {
        this.index = index;
        return this;
    }


    public GeneralOfficialFiveCellItem setFishPushContentModelList(List<FishPushContentModel> fishPushContentModelList) {
        this.fishPushContentModelList = fishPushContentModelList;
        return this;
    }

    @Override
    public ViewHolder getViewHolder(@NonNull View v) {
        return new ViewHolder(v);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.zyfish_general_official_five_item_layout;
    }

    /**
     * FastAdapter uses this id as the view type. Rows of this item therefore reuse only holders
     * that were built from the five-cell layout.
     */
    @Override
    public int getType() {
        return R.id.zyfish_general_official_five_item_id;
    }

    /**
     * Holder for one inflated row. ButterKnife.bind in the constructor fills the annotated view
     * fields and wires onOfficialClick to the five click layouts.
     */
    public static class ViewHolder extends FastAdapter.ViewHolder<GeneralOfficialFiveCellItem> {

        @BindView(R.id.official_one_image)
        public ImageView officialOneImage;
        @BindView(R.id.official_two_image)
        public ImageView officialTwoImage;
        @BindView(R.id.official_three_image)
        public ImageView officialThreeImage;
        @BindView(R.id.official_four_image)
        public ImageView officialFourImage;
        @BindView(R.id.official_five_image)
        public ImageView officialFiveImage;
        @BindView(R.id.official_one_tv)
        public TextView officialOneTv;
        @BindView(R.id.official_two_tv)
        public TextView officialTwoTv;
        @BindView(R.id.official_three_tv)
        public TextView officialThreeTv;
        @BindView(R.id.official_four_tv)
        public TextView officialFourTv;
        @BindView(R.id.official_five_tv)
        public TextView officialFiveTv;
        private Context mContext;
        /**
         * Redirect URLs copied from the item bound most recently. A recycled holder that is tapped
         * after rebinding opens the new item's links.
         */
        private String redirectUrl0;
        private String redirectUrl1;
        private String redirectUrl2;
        private String redirectUrl3;
        private String redirectUrl4;

        /**
         * These sizes are computed once, when the holder is created, and reused on every bind.
         */
        private final int mScreenWidth;
        private final int mSpacenWidth;
        private final int mImageWidth;
        private final int mImageHeight;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            mContext = view.getContext();
            mScreenWidth = DisplayUtils.getDisplayWidth(mContext);
            mSpacenWidth = DisplayUtils.dip2px(mContext,46);
            // the first image spans the screen minus margins at a 16:9 ratio
            mImageWidth = mScreenWidth - mSpacenWidth ;
            // Multiplying before dividing keeps precision. Suppose dip2px returns 138 for 46 on a
            // 1080 px wide screen: the width is 942, and the height is 942 * 9 / 16 = 8478 / 16 =
            // 529 after integer truncation. Dividing first, 942 / 16 * 9, would give 522.
            mImageHeight = mImageWidth * 9 / 16;
        }

        @Override
        public void bindView(GeneralOfficialFiveCellItem item, List<Object> payloads) {
            List<FishPushContentModel> fishPushContentModelList = item.fishPushContentModelList;
            // Throws IndexOutOfBoundsException when the list has fewer than five entries. A null
            // list fails on the first get.
            FishPushContentModel fishPushContentModel0 = fishPushContentModelList.get(0);
            FishPushContentModel fishPushContentModel1 = fishPushContentModelList.get(1);
            FishPushContentModel fishPushContentModel2 = fishPushContentModelList.get(2);
            FishPushContentModel fishPushContentModel3 = fishPushContentModelList.get(3);
            FishPushContentModel fishPushContentModel4 = fishPushContentModelList.get(4);

            String title0 = fishPushContentModel0.title;
            String imageUrl0 = fishPushContentModel0.imageUrl;
            // Stored in a field rather than a local variable so onOfficialClick can read it when a
            // tap arrives later.
            redirectUrl0 = fishPushContentModel0.redirectUrl;

            String title1 = fishPushContentModel1.title;
            // Only the four smaller cells get the fixed query suffix with w/300/h/300 appended.
            // The first image's URL is used unchanged.
            String imageUrl1 = fishPushContentModel1.imageUrl + "?imageView2/1/w/300/h/300";
            redirectUrl1 = fishPushContentModel1.redirectUrl;

            String title2 = fishPushContentModel2.title;
            String imageUrl2 = fishPushContentModel2.imageUrl + "?imageView2/1/w/300/h/300";
            redirectUrl2 = fishPushContentModel2.redirectUrl;

            String title3 = fishPushContentModel3.title;
            String imageUrl3 = fishPushContentModel3.imageUrl + "?imageView2/1/w/300/h/300";
            redirectUrl3 = fishPushContentModel3.redirectUrl;

            String title4 = fishPushContentModel4.title;
            String imageUrl4 = fishPushContentModel4.imageUrl + "?imageView2/1/w/300/h/300";
            redirectUrl4 = fishPushContentModel4.redirectUrl;


            // Concatenating with an empty string means a null title is shown as the text null
            // instead of throwing.
            officialOneTv.setText("" + title0);
            officialTwoTv.setText("" + title1);
            officialThreeTv.setText("" + title2);
            officialFourTv.setText("" + title3);
            officialFiveTv.setText("" + title4);


            // The cast needs the first image's layout params to be FrameLayout.LayoutParams. Any
            // other type throws ClassCastException here.
            FrameLayout.LayoutParams oneParams = (FrameLayout.LayoutParams) officialOneImage.getLayoutParams();
            oneParams.width = mImageWidth;
            oneParams.height = mImageHeight;
            officialOneImage.setLayoutParams(oneParams);

            // Only the first image gets the computed size. The other four keep the sizes set in
            // the layout.
            SingleObject.getInstance().getDefaultGlideBigPictureOptionsBuilder(mContext, imageUrl0, officialOneImage);

            SingleObject.getInstance().getDefaultGlideBigPictureOptionsBuilder(mContext, imageUrl1, officialTwoImage );
            SingleObject.getInstance().getDefaultGlideBigPictureOptionsBuilder(mContext,imageUrl2, officialThreeImage  );
            SingleObject.getInstance().getDefaultGlideBigPictureOptionsBuilder(mContext,imageUrl3, officialFourImage  );
            SingleObject.getInstance().getDefaultGlideBigPictureOptionsBuilder(mContext,imageUrl4, officialFiveImage  );
        }

        /**
         * Nothing is released on unbind, so the redirect URL fields keep their values until the
         * next bind.
         */
        @Override
        public void unbindView(GeneralOfficialFiveCellItem item) {
        }


        @OnClick({R.id.official_one_click_layout, R.id.official_two_click_layout, R.id.official_three_click_layout, R.id.official_four_click_layout, R.id.official_five_click_layout})
        public void onOfficialClick(View view) {

            // The analytics event is logged on every tap, before the id is examined.
            MobclickAgent.onEvent(mContext, "official_push_tap");

            // There is no default case, so a tap with an unlisted id logs the event but opens
            // nothing.
            switch (view.getId()) {
                case R.id.official_one_click_layout:

                    SingleObject.getInstance().deepLinkClick(mContext, redirectUrl0);

                   break;
                case R.id.official_two_click_layout:

                    SingleObject.getInstance().deepLinkClick(mContext, redirectUrl1);
                    break;
                case R.id.official_three_click_layout:

                    SingleObject.getInstance().deepLinkClick(mContext, redirectUrl2);
                    break;
                case R.id.official_four_click_layout:

                    SingleObject.getInstance().deepLinkClick(mContext, redirectUrl3);

                    break;
                case R.id.official_five_click_layout:

                    SingleObject.getInstance().deepLinkClick(mContext, redirectUrl4);

                    break;
            }

        }

    }
}
