/*
 * Describes one list row that shows two official push entries side by side, each with an image and
 * a title, for a FastAdapter list. The item holds the content list and an index, both set through
 * chained setters. FastAdapter uses getType and getLayoutRes to inflate the row and getViewHolder
 * to wrap it. The holder binds its views through ButterKnife and sizes the first image from the
 * screen width once, at construction. bindView fills both entries, and a click logs an analytics
 * event and opens the tapped entry's redirect URL.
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

public class GeneralOfficialTwoCellItem extends AbstractItem<GeneralOfficialTwoCellItem, GeneralOfficialTwoCellItem.ViewHolder> {
    private List<FishPushContentModel> fishPushContentModelList;
    private String index;

    public GeneralOfficialTwoCellItem() {
        super();
    }

    /**
     * Returns this so calls can be chained; the list is stored by reference, so later changes to
     * it show up at the next bind.
     */
    public GeneralOfficialTwoCellItem setFishPushContentModelList(List<FishPushContentModel> fishPushContentModelList) {
        this.fishPushContentModelList = fishPushContentModelList;
        return this;
    }

    public GeneralOfficialTwoCellItem setIndex(String index) {
        this.index = index;
        return this;
    }

    @Override
    public int getType() {
        // FastAdapter uses this id to tell this row type apart from others when it reuses holders.
        return R.id.zyfish_general_official_two_item_id;
    }

    @Override
    public ViewHolder getViewHolder(@NonNull View v) {
        return new ViewHolder(v);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.zyfish_general_official_two_item_layout;
    }

    public static class ViewHolder extends FastAdapter.ViewHolder<GeneralOfficialTwoCellItem> {
        @BindView(R.id.official_one_image)
        public ImageView officialOneImage;
        @BindView(R.id.official_two_image)
        public ImageView officialTwoImage;
        @BindView(R.id.official_one_tv)
        public TextView officialOneTv;
        @BindView(R.id.official_two_tv)
        public TextView officialTwoTv;

        /**
         * Redirect targets from the most recent bindView; onOfficialClick reads them, so a click
         * before any bind passes null.
         */
        private String redirectUrl0;
        private String redirectUrl1;
        private Context mContext;
        private final int mScreenWidth;
        private final int mSpacenWidth;
        private final int mImageWidth;
        private final int mImageHeight;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            mContext = view.getContext();
            mScreenWidth = DisplayUtils.getDisplayWidth(mContext);
            // Horizontal spacing is 15 dp three times plus 1 dp, i.e. 46 dp, taken off the screen
            // width. Example: on a 1080 px screen where this yields 138 px, the image is 942 px
            // wide and 942 * 9 / 16 = 529 px tall after integer division.
            mSpacenWidth = DisplayUtils.dip2px(mContext, 15 * 3 + 1);
            mImageWidth = (mScreenWidth - mSpacenWidth);
            mImageHeight = mImageWidth * 9 / 16;
        }

        @Override
        public void bindView(GeneralOfficialTwoCellItem item, List<Object> payloads) {
            // The list must hold at least two entries, since fewer make get throw; entries past
            // the second are never shown.
            List<FishPushContentModel> fishPushContentModelList = item.fishPushContentModelList;
            FishPushContentModel fishPushContentModel0 = fishPushContentModelList.get(0);
            FishPushContentModel fishPushContentModel1 = fishPushContentModelList.get(1);

            String title0 = fishPushContentModel0.title;
            String imageUrl0 = fishPushContentModel0.imageUrl;
            redirectUrl0 = fishPushContentModel0.redirectUrl;

            String title1 = fishPushContentModel1.title;
            // Only the second entry's image URL gets this fixed query suffix appended; the first
            // URL is used unchanged.
            String imageUrl1 = fishPushContentModel1.imageUrl + "?imageView2/1/w/300/h/300";
            redirectUrl1 = fishPushContentModel1.redirectUrl;

            // Concatenating with an empty string turns a null title into the text null instead of
            // throwing.
            officialOneTv.setText("" + title0);
            officialTwoTv.setText("" + title1);

            // The cast requires the first image's parent to be a FrameLayout. Only this image is
            // resized; the second keeps the size from the layout.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) officialOneImage.getLayoutParams();
            layoutParams.width = mImageWidth;
            layoutParams.height = mImageHeight;
            officialOneImage.setLayoutParams(layoutParams);

            SingleObject.getInstance().getDefaultGlideBigPictureOptionsBuilder(mContext, imageUrl0, officialOneImage);
            SingleObject.getInstance().getDefaultGlideBigPictureOptionsBuilder(mContext, imageUrl1, officialTwoImage);
        }

        @OnClick({R.id.official_one_click_layout, R.id.official_two_click_layout})
        public void onOfficialClick(View view) {
            // The event is logged for every click routed here, before the id is checked.
            MobclickAgent.onEvent(mContext, "official_push_tap");
            switch (view.getId()) {
                case R.id.official_one_click_layout:
                    SingleObject.getInstance().deepLinkClick(mContext, redirectUrl0);
                    break;
                case R.id.official_two_click_layout:
                    SingleObject.getInstance().deepLinkClick(mContext, redirectUrl1);
                    break;
            }
        }

        @Override
        public void unbindView(GeneralOfficialTwoCellItem item) {

        }
    }
}
