/*
 * Describes one list row of up to seven promotional images for a same-city section in a
 * FastAdapter list. The item wraps a SameCityPromotionImageJSONModel, and the holder computes
 * image sizes from the screen width once, at construction. Each bindView copies the seven image
 * and link URLs into fields and shows the top and bottom rows only when their images are present.
 * It then applies the precomputed sizes and hands each URL to SingleObject's image loader. A tap
 * on any image logs an analytics event and passes that image's link, taken from the last bind, to
 * SingleObject's deep link handler.
 */
package com.cyririo.zyfish.mvp.view.items;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.mvp.model.SameCityPromotionImageJSONModel;
import com.cyririo.zyfish.utils.DisplayUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class GeneralSameCityBannerItem extends AbstractItem<GeneralSameCityBannerItem, GeneralSameCityBannerItem.ViewHolder> {
    private SameCityPromotionImageJSONModel sameCityPromotionImageJSONModel;

    public GeneralSameCityBannerItem() {
        super();
    }

    public SameCityPromotionImageJSONModel getSameCityPromotionImageJSONModel() {
        return sameCityPromotionImageJSONModel;
    }

    /**
     * Returns this for chaining; bindView dereferences the model, so it must be set before the
     * item is bound.
     */
    public GeneralSameCityBannerItem setSameCityPromotionImageJSONModel(SameCityPromotionImageJSONModel sameCityPromotionImageJSONModel) {
        this.sameCityPromotionImageJSONModel = sameCityPromotionImageJSONModel;
        return this;
    }

    @Override
    public int getType() {
        // FastAdapter uses this id to tell this row type apart from others when it reuses holders.
        return R.id.zyfish_general_same_city_banner_item_id;
    }

    @Override
    public ViewHolder getViewHolder(@NonNull View v) {
        return new ViewHolder(v);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.zyfish_general_same_city_banner_item_layout;
    }

    public static class ViewHolder extends FastAdapter.ViewHolder<GeneralSameCityBannerItem> {

        @BindView(R.id.general_banner_top_layout)
        public LinearLayout generalBannerTopLayout;
        @BindView(R.id.general_banner_bottom_layout)
        public LinearLayout generalBannerBottomLayout;

        @BindView(R.id.general_banner_first)
        public ImageView generalBannerFirstIv;
        @BindView(R.id.general_banner_second)
        public ImageView generalBannerSecondIv;
        @BindView(R.id.general_banner_thress)
        public ImageView generalBannerThressIv;
        @BindView(R.id.general_banner_four)
        public ImageView generalBannerFourIv;
        @BindView(R.id.general_banner_five)
        public ImageView generalBannerFiveIv;
        @BindView(R.id.general_banner_six)
        public ImageView generalBannerSixIv;
        @BindView(R.id.general_banner_seven)
        public ImageView generalBannerSevenIv;

        @BindView(R.id.general_bottom_divi_view)
        public View generalBottomDiviView;

        private Context mContext;
        /**
         * Sizes in pixels, fixed for the holder's lifetime and derived in the constructor from the
         * display width.
         */
        private final float fullSrceenWidth;
        private final float singleSpaceWidth;
        private final int singleOneDp;
        private final float singleIvWidth;
        private final float singleIvHight;
        private final float firstSingleIvWidth;

        /**
         * Image and link URLs captured in bindView; onClick reads url1 to url7, so a tap always
         * goes to a link of the item the holder was last bound to.
         */
        private String imageUrl1;
        private String imageUrl2;
        private String imageUrl3;
        private String imageUrl4;
        private String imageUrl5;
        private String imageUrl6;
        private String imageUrl7;

        private String url1;
        private String url2;
        private String url3;
        private String url4;
        private String url5;
        private String url6;
        private String url7;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            mContext = view.getContext();

            fullSrceenWidth = (float) DisplayUtils.getDisplayWidth(mContext);
            singleSpaceWidth = (float) DisplayUtils.dip2px(mContext, 5.0f);
            singleOneDp = DisplayUtils.dip2px(mContext, 1.0f);
            // Example: on a 1080 px wide screen where 5 dp is 15 px and 1 dp is 3 px, the width is
            // (1080 - 45) / 4 - 3 = 255.75. The height is then 255.75 * 4 / 3 = 341, and the wide
            // first image is 15 + 511.5 = 526.5 px.
            singleIvWidth = (fullSrceenWidth - singleSpaceWidth * 3) / 4 - singleOneDp;
            singleIvHight = singleIvWidth * 4 / 3;
            firstSingleIvWidth = singleSpaceWidth + singleIvWidth * 2;
        }

        @Override
        public void bindView(GeneralSameCityBannerItem item, List<Object> payloads) {
            // Everything starts hidden because a recycled holder may carry visibility from a
            // previous item; the checks below then reveal only rows whose images are set.
            generalBannerTopLayout.setVisibility(View.GONE);
            generalBannerBottomLayout.setVisibility(View.GONE);
            generalBottomDiviView.setVisibility(View.GONE);

            SameCityPromotionImageJSONModel sameCityPromotionImageJSONModel = item.getSameCityPromotionImageJSONModel();
            // Each of the seven sub-models is dereferenced directly, so all seven must be present
            // even when their rows stay hidden.
            imageUrl1 = sameCityPromotionImageJSONModel.getSameCityImageJSONModelOne().getImageUrl();
            url1 = sameCityPromotionImageJSONModel.getSameCityImageJSONModelOne().getUrl();

            imageUrl2 = sameCityPromotionImageJSONModel.getSameCityImageJSONModelTwo().getImageUrl();
            url2 = sameCityPromotionImageJSONModel.getSameCityImageJSONModelTwo().getUrl();

            imageUrl3 = sameCityPromotionImageJSONModel.getSameCityImageJSONModelThree().getImageUrl();
            url3 = sameCityPromotionImageJSONModel.getSameCityImageJSONModelThree().getUrl();

            imageUrl4 = sameCityPromotionImageJSONModel.getSameCityImageJSONModelFour().getImageUrl();
            url4 = sameCityPromotionImageJSONModel.getSameCityImageJSONModelFour().getUrl();

            imageUrl5 = sameCityPromotionImageJSONModel.getSameCityImageJSONModelFive().getImageUrl();
            url5 = sameCityPromotionImageJSONModel.getSameCityImageJSONModelFive().getUrl();

            imageUrl6 = sameCityPromotionImageJSONModel.getSameCityImageJSONModelSix().getImageUrl();
            url6 = sameCityPromotionImageJSONModel.getSameCityImageJSONModelSix().getUrl();

            imageUrl7 = sameCityPromotionImageJSONModel.getSameCityImageJSONModelSeven().getImageUrl();
            url7 = sameCityPromotionImageJSONModel.getSameCityImageJSONModelSeven().getUrl();

            // The top layout shows only when images one, two and three are all non-empty;
            // TextUtils.isEmpty treats null and the empty string alike.
            if (!TextUtils.isEmpty(imageUrl1) && !TextUtils.isEmpty(imageUrl2) && !TextUtils.isEmpty(imageUrl3)) {
                generalBannerTopLayout.setVisibility(View.VISIBLE);
            }

            // Images four to six decide both the bottom layout and the divider; image seven's URL
            // plays no part in either check.
            if (!TextUtils.isEmpty(imageUrl4) && !TextUtils.isEmpty(imageUrl5) && !TextUtils.isEmpty(imageUrl6)) {
                generalBannerBottomLayout.setVisibility(View.VISIBLE);
                generalBottomDiviView.setVisibility(View.VISIBLE);
            }

            // Both steps run for hidden rows too, so every view is sized and loaded whatever its
            // visibility.
            adjustViewWHLayoutParament();
            fillImageView();
        }

        private void fillImageView() {
            // Every one of the seven URLs is passed on, empty ones included, and SingleObject
            // decides what to do with them.
            SingleObject.getInstance().getDefaultGlideNoPlaceHolderOptionsBuilder(mContext, imageUrl1, generalBannerFirstIv);
            SingleObject.getInstance().getDefaultGlideNoPlaceHolderOptionsBuilder(mContext, imageUrl2, generalBannerSecondIv);
            SingleObject.getInstance().getDefaultGlideNoPlaceHolderOptionsBuilder(mContext, imageUrl3, generalBannerThressIv);
            SingleObject.getInstance().getDefaultGlideNoPlaceHolderOptionsBuilder(mContext, imageUrl4, generalBannerFourIv);
            SingleObject.getInstance().getDefaultGlideNoPlaceHolderOptionsBuilder(mContext, imageUrl5, generalBannerFiveIv);
            SingleObject.getInstance().getDefaultGlideNoPlaceHolderOptionsBuilder(mContext, imageUrl6, generalBannerSixIv);
            SingleObject.getInstance().getDefaultGlideNoPlaceHolderOptionsBuilder(mContext, imageUrl7, generalBannerSevenIv);
        }

        private void adjustViewWHLayoutParament() {
            // The cast requires both row layouts to sit inside a LinearLayout parent. Each row is
            // set to the full screen width and one image height.
            LinearLayout.LayoutParams layoutParamsTop = (LinearLayout.LayoutParams) generalBannerTopLayout.getLayoutParams();
            layoutParamsTop.width = (int) fullSrceenWidth;
            layoutParamsTop.height = (int) singleIvHight;
            generalBannerTopLayout.setLayoutParams(layoutParamsTop);
            generalBannerTopLayout.setOrientation(LinearLayout.HORIZONTAL);

            LinearLayout.LayoutParams layoutParamsBottom = (LinearLayout.LayoutParams) generalBannerBottomLayout.getLayoutParams();
            layoutParamsBottom.width = (int) fullSrceenWidth;
            layoutParamsBottom.height = (int) singleIvHight;
            generalBannerBottomLayout.setLayoutParams(layoutParamsBottom);
            generalBannerBottomLayout.setOrientation(LinearLayout.HORIZONTAL);

            // There are three width classes, truncated to int pixels. With the example sizes they
            // are: first 526, other 255 + 3 = 258, last 255, all 341 tall.
            LinearLayout.LayoutParams layoutParamsFrist = new LinearLayout.LayoutParams((int) firstSingleIvWidth, (int) singleIvHight);
            LinearLayout.LayoutParams layoutParamsOther = new LinearLayout.LayoutParams((int) singleIvWidth + singleOneDp, (int) singleIvHight);
            LinearLayout.LayoutParams layoutParamsLast = new LinearLayout.LayoutParams((int) singleIvWidth, (int) singleIvHight);

            // The second image gets the last-width params and the third gets the other-width
            // params. Params instances are shared between views, so changing one later affects
            // every view that holds it.
            generalBannerFirstIv.setLayoutParams(layoutParamsFrist);
            generalBannerSecondIv.setLayoutParams(layoutParamsLast);
            generalBannerThressIv.setLayoutParams(layoutParamsOther);

            generalBannerFourIv.setLayoutParams(layoutParamsLast);
            generalBannerFiveIv.setLayoutParams(layoutParamsLast);
            generalBannerSixIv.setLayoutParams(layoutParamsLast);
            generalBannerSevenIv.setLayoutParams(layoutParamsOther);
        }

        @Override
        public void unbindView(GeneralSameCityBannerItem item) {

        }

        @OnClick({R.id.general_banner_first, R.id.general_banner_second, R.id.general_banner_thress, R.id.general_banner_four,
                R.id.general_banner_five, R.id.general_banner_six, R.id.general_banner_seven})
        public void onClick(View view) {
            // The analytics event is recorded before the id switch, once per tap on any of the
            // seven images.
            MobclickAgent.onEvent(mContext, "local_ad_image_tap");
            // Each case forwards the link stored for that image at the last bind; any other id
            // does nothing beyond the logged event.
            switch (view.getId()) {
                case R.id.general_banner_first:
                    SingleObject.getInstance().deepLinkClick(mContext, url1);
                    break;
                case R.id.general_banner_second:
                    SingleObject.getInstance().deepLinkClick(mContext, url2);
                    break;
                case R.id.general_banner_thress:
                    SingleObject.getInstance().deepLinkClick(mContext, url3);
                    break;
                case R.id.general_banner_four:
                    SingleObject.getInstance().deepLinkClick(mContext, url4);
                    break;
                case R.id.general_banner_five:
                    SingleObject.getInstance().deepLinkClick(mContext, url5);
                    break;
                case R.id.general_banner_six:
                    SingleObject.getInstance().deepLinkClick(mContext, url6);
                    break;
                case R.id.general_banner_seven:
                    SingleObject.getInstance().deepLinkClick(mContext, url7);
                    break;
            }
        }
    }
}
