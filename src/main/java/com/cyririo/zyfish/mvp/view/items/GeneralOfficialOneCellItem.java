/*
 * Shows one push entry as a list row with its title, a 16:9 image and a formatted creation time.
 * Callers set the model list and creation time with chained setters. FastAdapter inflates
 * getLayoutRes, makes the holder and calls bindView, which reads only the first model. A tap on
 * either the card or the box area logs an analytics event and opens the bound model's redirect URL
 * as a deep link.
 */
package com.cyririo.zyfish.mvp.view.items;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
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
import com.cyririo.zyfish.utils.DisplayUtils;
import com.cyririo.zyfish.utils.TimesUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class GeneralOfficialOneCellItem extends AbstractItem<GeneralOfficialOneCellItem, GeneralOfficialOneCellItem.ViewHolder> {

    private List<FishPushContentModel> fishPushContentModelList;
    private String index;
    /**
     * Passed to TimesUtils.getFormattedTime in bindView; it stays 0 if setCreatedTime is never
     * called.
     */
    private long createdTime;

    public GeneralOfficialOneCellItem setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
        return this;
    }

    public GeneralOfficialOneCellItem setFishPushContentModelList(List<FishPushContentModel> fishPushContentModelList) {
        this.fishPushContentModelList = fishPushContentModelList;
        return this;
    }

    public GeneralOfficialOneCellItem setIndex(String index) {
        this.index = index;
        return this;
    }
    @Override
    public ViewHolder getViewHolder(@NonNull View v) {
        return new ViewHolder(v);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.zyfish_general_official_one_item_layout;
    }

    @Override
    public int getType() {
        // This id differs from the multiple-cell item's id, so FastAdapter does not give a holder
        // of one layout to the other.
        return R.id.zyfish_general_official_one_item_id;
    }

    //The viewHolder used for this item.
    public static class ViewHolder extends FastAdapter.ViewHolder<GeneralOfficialOneCellItem> {

        @BindView(R.id.official_one_image)
        public ImageView officialOneImage;
        @BindView(R.id.official_one_tv)
        public TextView officialOneTv;
        @BindView(R.id.official_time_tv)
        public TextView officialTimeTv;
        /**
         * Set by bindView and read by onCardClick, so the deep link follows the item last bound to
         * this holder.
         */
        private String redirectUrl;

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
            mSpacenWidth = DisplayUtils.dip2px(mContext, 46);
            mImageWidth = mScreenWidth - mSpacenWidth;
            // The width is the screen width minus a 46 dp margin, and the height is 9/16 of that,
            // rounded down by integer division. The screen width is read once here, per holder.
            mImageHeight = mImageWidth * 9 / 16;
        }

        @Override
        public void bindView(GeneralOfficialOneCellItem item, List<Object> payloads) {
            // The list must hold at least one model; any others are ignored by this item.
            FishPushContentModel fishPushContentModel = item.fishPushContentModelList.get(0);

            String title = fishPushContentModel.title;
            String imageUrl = fishPushContentModel.imageUrl;
            redirectUrl = fishPushContentModel.redirectUrl;
            long createdTime = item.createdTime;

            officialOneTv.setText("" + title);
            officialTimeTv.setText("" + TimesUtils.getFormattedTime(createdTime));
            // The cast requires the image's layout params to be LinearLayout.LayoutParams, so its
            // parent must be a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) officialOneImage.getLayoutParams();
            layoutParams.width = mImageWidth;
            layoutParams.height = mImageHeight;
            officialOneImage.setLayoutParams(layoutParams);

            SingleObject.getInstance().getDefaultGlideBigPictureOptionsBuilder(mContext, imageUrl, officialOneImage);
        }

        @OnClick({R.id.official_card_layout, R.id.official_box_layout})
        public void onCardClick() {
            MobclickAgent.onEvent(mContext, "official_push_tap");
            SingleObject.getInstance().deepLinkClick(mContext, redirectUrl);
        }

        /**
         * Empty because bindView resets every view it touches.
         */
        @Override
        public void unbindView(GeneralOfficialOneCellItem item) {
        }
    }
}
