/*
 * Shows one list row built from a list of push content models. The first two models fill two fixed
 * image-and-title slots, and each later model becomes an extra row appended to a box layout.
 * Callers set the model list with the chained setters before binding. FastAdapter then inflates
 * getLayoutRes, builds the holder through getViewHolder and calls bindView. A tap on either fixed
 * slot logs an analytics event and then opens that slot's redirect URL as a deep link.
 */
package com.cyririo.zyfish.mvp.view.items;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.db.model.push.FishPushContentModel;
import com.cyririo.zyfish.mvp.view.widget.CustomOfficialItemLinearLayout;
import com.cyririo.zyfish.utils.DisplayUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class GeneralOfficialMultipleCellItem extends AbstractItem<GeneralOfficialMultipleCellItem, GeneralOfficialMultipleCellItem.ViewHolder> {

    /**
     * Must hold at least two models when bindView runs, since it reads indexes 0 and 1 without
     * checking the size.
     */
    private List<FishPushContentModel> fishPushContentModelList;
    private String index;

    public GeneralOfficialMultipleCellItem setIndex(String index) {
        this.index = index;
        return this;
    }

    public GeneralOfficialMultipleCellItem setFishPushContentModelList(List<FishPushContentModel> fishPushContentModelList) {
        this.fishPushContentModelList = fishPushContentModelList;
        return this;
    }

    @Override
    public ViewHolder getViewHolder(@NonNull View v) {
        return new ViewHolder(v);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.zyfish_general_official_multiple_item_layout;
    }

    @Override
    public int getType() {
        return R.id.zyfish_general_official_multiple_item_id;
    }

    //The viewHolder used for this item.
    public static class ViewHolder extends FastAdapter.ViewHolder<GeneralOfficialMultipleCellItem> {

        @BindView(R.id.official_one_image)
        public ImageView officialOneImage;
        @BindView(R.id.official_two_image)
        public ImageView officialTwoImage;
        @BindView(R.id.official_one_tv)
        public TextView officialOneTv;
        @BindView(R.id.official_two_tv)
        public TextView officialTwoTv;

        @BindView(R.id.general_official_box_layout)
        public LinearLayout generalOfficialBoxLayout;
        private Context mContext;


        /**
         * Copied from the bound models in bindView and read later by onOfficialClick, so a tap
         * opens the URL of the item last bound to this holder.
         */
        private String redirectUrl0, redirectUrl1;
        private final int mScreenWidth;
        private final int mSpacenWidth;
        private final int mImageWidth;
        private final int mImageHeight;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            mContext = view.getContext();
            mScreenWidth = DisplayUtils.getDisplayWidth(mContext);
            mSpacenWidth = DisplayUtils.dip2px(mContext, 46);
            // Example: on a 1080 px screen where the 46 dp margin converts to 138 px, the image is
            // 942 px wide and 942 * 9 / 16 = 529 px high after integer division.
            mImageWidth = mScreenWidth - mSpacenWidth;
            mImageHeight = mImageWidth * 9 / 16;
        }

        @Override
        public void bindView(GeneralOfficialMultipleCellItem item, List<Object> payloads) {
            List<FishPushContentModel> fishPushContentModelList = item.fishPushContentModelList;

            FishPushContentModel model0 = fishPushContentModelList.get(0);
            FishPushContentModel model1 = fishPushContentModelList.get(1);

            String title0   = model0.title;
            String imageUrl0 = model0.imageUrl;
            redirectUrl0 = model0.redirectUrl;

            String title1   = model1.title;
            // Only the second image URL gets this fixed query suffix; the first is loaded
            // unchanged.
            String imageUrl1 = model1.imageUrl + "?imageView2/1/w/300/h/300";
            redirectUrl1 = model1.redirectUrl;

            // Concatenating with an empty string turns a null title into the text null instead of
            // passing null to setText.
            officialOneTv.setText("" + title0);
            officialTwoTv.setText("" + title1);

            // The cast assumes the first image sits in a FrameLayout. Only this image is resized;
            // the second keeps its size from the layout file.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) officialOneImage.getLayoutParams();
            layoutParams.width = mImageWidth;
            layoutParams.height = mImageHeight;
            officialOneImage.setLayoutParams(layoutParams);
            SingleObject.getInstance().getDefaultGlideBigPictureOptionsBuilder(mContext, imageUrl0, officialOneImage);
            SingleObject.getInstance().getDefaultGlideBigPictureOptionsBuilder(mContext, imageUrl1, officialTwoImage);

            // keep the first three fixed children, drop rows added by an earlier bind
            int removedCount = generalOfficialBoxLayout.getChildCount() - 3;
            // Without this, a recycled holder would keep the rows of its previous item and append
            // the new ones after them.
            generalOfficialBoxLayout.removeViews(3, removedCount);
            addOfficialBoxLayout(fishPushContentModelList);
        }

        private void addOfficialBoxLayout(List<FishPushContentModel> fishPushContentModelList) {
            // Starts at 2 because the first two models use the fixed slots, so a list of exactly
            // two adds no rows.
            for(int i = 2; i < fishPushContentModelList.size(); i++) {
                CustomOfficialItemLinearLayout customOfficialItemLinearLayout = new CustomOfficialItemLinearLayout(mContext);
                customOfficialItemLinearLayout.updateWithUI(fishPushContentModelList.get(i));
                generalOfficialBoxLayout.addView(customOfficialItemLinearLayout);
            }
        }

        @OnClick({R.id.official_one_click_layout, R.id.official_two_click_layout})
        public void onOfficialClick(View view) {
            // The event is logged before the switch, so it is recorded even for a tap whose id
            // matches neither case.
            MobclickAgent.onEvent(mContext, "official_push_tap");
            switch (view.getId()) {
                case R.id.official_one_click_layout:
                    SingleObject.getInstance().deepLinkClick(mContext, redirectUrl0);
                    break;
                case R.id.official_two_click_layout:
                    SingleObject.getInstance().deepLinkClick(mContext, redirectUrl1);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void unbindView(GeneralOfficialMultipleCellItem item) {
        }
    }
}
