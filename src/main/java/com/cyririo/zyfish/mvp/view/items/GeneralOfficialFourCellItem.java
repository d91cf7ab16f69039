/*
 * Shows four pushed content entries in one list row. The row is built through chained setters and
 * inflated by FastAdapter from getLayoutRes. bindView takes the first four entries of the list,
 * sets their titles, sizes the first image as a 16:9 box spanning most of the screen width, and
 * loads each image through SingleObject. Each entry's redirect URL is stored in the holder.
 * onOfficialClick logs an analytics event and then opens the URL that matches the tapped layout's
 * id through SingleObject.deepLinkClick.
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

public class GeneralOfficialFourCellItem extends AbstractItem<GeneralOfficialFourCellItem, GeneralOfficialFourCellItem.ViewHolder> {

    /**
     * Needs at least four entries when the row is bound, because bindView reads indices 0 to 3
     * without a size check.
     */
    private List<FishPushContentModel> fishPushContentModelList;
    private String index;

    /**
     * Returns this so the item can be configured in one chained expression.
     */
    public GeneralOfficialFourCellItem setFishPushContentModelList(List<FishPushContentModel> fishPushContentModelList) {
        this.fishPushContentModelList = fishPushContentModelList;
        return this;
    }

    public GeneralOfficialFourCellItem setIndex(String index) {
        this.index = index;
        return this;
    }

    @Override
    public ViewHolder getViewHolder(@NonNull View v) {
        return new ViewHolder(v);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.zyfish_general_official_four_item_layout;
    }

    /**
     * FastAdapter uses this as the view type, which keeps this row's holders apart from those of
     * the five-cell row.
     */
    @Override
    public int getType() {
        return R.id.zyfish_general_official_four_item_id;
    }

    /**
     * ButterKnife.bind in the constructor fills the annotated fields and routes the four click
     * layouts to onOfficialClick.
     */
    public static class ViewHolder extends FastAdapter.ViewHolder<GeneralOfficialFourCellItem> {

        @BindView(R.id.official_one_image)
        public ImageView officialOneImage;
        @BindView(R.id.official_two_image)
        public ImageView officialTwoImage;
        @BindView(R.id.official_three_image)
        public ImageView officialThreeImage;
        @BindView(R.id.official_four_image)
        public ImageView officialFourImage;
        @BindView(R.id.official_one_tv)
        public TextView officialOneTv;
        @BindView(R.id.official_two_tv)
        public TextView officialTwoTv;
        @BindView(R.id.official_three_tv)
        public TextView officialThreeTv;
        @BindView(R.id.official_four_tv)
        public TextView officialFourTv;
        private Context mContext;
        /**
         * Overwritten on every bind. A tap always uses the URLs of the item this holder showed
         * last.
         */
        private String redirectUrl0;
        private String redirectUrl1;
        private String redirectUrl2;
        private String redirectUrl3;


        /**
         * Worked out once per holder and shared by every later bind.
         */
        private final int mScreenWidth;
        private final int mSpacenWidth;
        private final int mImageWidth;
        private final int mImageHeight;


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            mContext = view.getContext();
            mContext = view.getContext();
            mScreenWidth = DisplayUtils.getDisplayWidth(mContext);
            mSpacenWidth = DisplayUtils.dip2px(mContext,46);
            // the first image spans the screen minus margins at a 16:9 ratio
            mImageWidth = mScreenWidth - mSpacenWidth ;
            // The product is taken before the division so only one truncation happens. With a 1080
            // px screen and a 138 px margin, the width is 942 and the height is 8478 / 16 = 529.
            mImageHeight = mImageWidth * 9 / 16;
        }

        @Override
        public void bindView(GeneralOfficialFourCellItem item, List<Object> payloads) {
            List<FishPushContentModel> fishPushContentModelList = item.fishPushContentModelList;

            // Fewer than four entries throws IndexOutOfBoundsException here, and a null list
            // throws NullPointerException.
            FishPushContentModel fishPushContentModel0 = fishPushContentModelList.get(0);
            FishPushContentModel fishPushContentModel1 = fishPushContentModelList.get(1);
            FishPushContentModel fishPushContentModel2 = fishPushContentModelList.get(2);
            FishPushContentModel fishPushContentModel3 = fishPushContentModelList.get(3);

            String title0 = fishPushContentModel0.title;
            String imageUrl0 = fishPushContentModel0.imageUrl;
            redirectUrl0 = fishPushContentModel0.redirectUrl;

            String title1 = fishPushContentModel1.title;
            // The three smaller images get the fixed query suffix with w/300/h/300 appended. The
            // first image keeps its plain URL.
            String imageUrl1 = fishPushContentModel1.imageUrl + "?imageView2/1/w/300/h/300";
            redirectUrl1 = fishPushContentModel1.redirectUrl;

            String title2 = fishPushContentModel2.title;
            String imageUrl2 = fishPushContentModel2.imageUrl + "?imageView2/1/w/300/h/300";
            redirectUrl2 = fishPushContentModel2.redirectUrl;

            String title3 = fishPushContentModel3.title;
            String imageUrl3 = fishPushContentModel3.imageUrl + "?imageView2/1/w/300/h/300";
            redirectUrl3 = fishPushContentModel3.redirectUrl;


            // Prefixing an empty string makes a null title appear as the text null.
            officialOneTv.setText("" + title0);
            officialTwoTv.setText("" + title1);
            officialThreeTv.setText("" + title2);
            officialFourTv.setText("" + title3);

            // Fails with ClassCastException unless the first image's layout params are
            // FrameLayout.LayoutParams.
            FrameLayout.LayoutParams oneParams = (FrameLayout.LayoutParams) officialOneImage.getLayoutParams();
            oneParams.width = mImageWidth;
            oneParams.height = mImageHeight;
            officialOneImage.setLayoutParams(oneParams);


            // The first image's size was set just before loading. The other three images load into
            // their layout-defined sizes.
            SingleObject.getInstance().getDefaultGlideBigPictureOptionsBuilder(mContext, imageUrl0, officialOneImage);
            SingleObject.getInstance().getDefaultGlideBigPictureOptionsBuilder(mContext, imageUrl1, officialTwoImage );
            SingleObject.getInstance().getDefaultGlideBigPictureOptionsBuilder(mContext,imageUrl2, officialThreeImage );
            SingleObject.getInstance().getDefaultGlideBigPictureOptionsBuilder(mContext,imageUrl3, officialFourImage  );

        }

        /**
         * Left empty, so the stored redirect URLs remain until the holder is bound again.
         */
        @Override
        public void unbindView(GeneralOfficialFourCellItem item) {
        }

        @OnClick({R.id.official_one_click_layout, R.id.official_two_click_layout, R.id.official_three_click_layout, R.id.official_four_click_layout})
        public void onOfficialClick(View view) {

            // Logged for every tap, including one whose id matches none of the cases below.
            MobclickAgent.onEvent(mContext, "official_push_tap");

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
            }

        }


    }
}
