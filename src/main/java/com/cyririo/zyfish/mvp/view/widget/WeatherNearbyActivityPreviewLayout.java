/*
 * Shows a preview card for a nearby campaign: its first page image scaled to a width derived from
 * the screen, its title, an optional price, and a tap target that opens the campaign's redirect
 * URL. initUI inflates the layout, binds the annotated views and works out the image width once.
 * notifcationUIUpdate then fills the views from a CampaignEntity and stores the redirect URL that
 * onWeatherClick later reads. A card can be refilled with another campaign, so the price view's
 * visibility is set on both branches.
 */
package com.cyririo.zyfish.mvp.view.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyririo.zyfish.HandleOpenUrlUtils;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.application.ZYApplication;
import com.cyririo.zyfish.domain.campaign.CampaignEntity;
import com.cyririo.zyfish.domain.campaign.CampaignPriceEntity;
import com.cyririo.zyfish.domain.catches.CatchesPageEntity;
import com.cyririo.zyfish.promotion.PromotionURLHandler;
import com.cyririo.zyfish.promotion.PromotionWebViewActivity;
import com.cyririo.zyfish.utils.DisplayUtils;

public class WeatherNearbyActivityPreviewLayout extends LinearLayout {

    private Context mContent;
    /**
     * Pixel values fixed at construction: screen width, the card image width, and the 30 dp and 20
     * dp margins subtracted from it.
     */
    private int displayWidth,imageAdjustWidth,dpSix,dpTen;
    /**
     * Set by notifcationUIUpdate; stays null until a campaign with at least one page has been
     * shown.
     */
    private String redirectUrl;
    @BindView(R.id.weather_nearby_by_layout)
    public LinearLayout weatherNearbyLayout;

    @BindView(R.id.weather_nearby_by_content_tv)
    public TextView weatherNearbyContentTv;

    @BindView(R.id.weather_nearby_by_iv)
    public ImageView weatherNearByIv;

    @BindView(R.id.weather_nearby_by_money_tv)
    public TextView weatherNearByMonneryTv;

    public WeatherNearbyActivityPreviewLayout(Context context) {
        super(context);
        initUI(context);
    }

    public WeatherNearbyActivityPreviewLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initUI(context);
    }

    public WeatherNearbyActivityPreviewLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI(context);
    }

    private void initUI(Context context) {
        this.mContent = context;
        LayoutInflater.from(context).inflate(R.layout.zyfish_general_weather_nearby_activity_item_preview_layout, this, true);
        // ButterKnife.bind builds WeatherNearbyActivityPreviewLayout_ViewBinding with this layout
        // as both target and source, filling the @BindView fields and wiring the click; it must
        // follow the inflate or the required views are not found.
        ButterKnife.bind(this);

        displayWidth = DisplayUtils.getDisplayWidth(mContent);
        dpSix = DisplayUtils.dip2px(mContent, 30);
        dpTen = DisplayUtils.dip2px(mContent, 20);
        // For example, on a 1080 px screen where 30 dp and 20 dp come to 90 and 60 px, 930 px is
        // left for the image.
        imageAdjustWidth = displayWidth - dpSix - dpTen;
    }

    public void notifcationUIUpdate(CampaignEntity campaignEntity){

        ButterKnife.bind(this);

        // A null campaign, a null page list or an empty one leaves the card as it was, including
        // the previous redirect URL.
        if (campaignEntity != null && campaignEntity.getPage() != null && campaignEntity.getPage().size() > 0){
            //获取到所需要的值
            CatchesPageEntity catchesPageEntity = campaignEntity.getPage().get(0);
            redirectUrl = campaignEntity.getRedirectUrl();
            String imageUrl = catchesPageEntity.getImageUrl();
            int height = catchesPageEntity.getHeight();
            int width = catchesPageEntity.getWidth();
            String tilte = campaignEntity.getTitle();
            CampaignPriceEntity campaignPriceEntity = campaignEntity.getCampaignPriceEntity();
            if (null != campaignPriceEntity) {
                String flg = campaignPriceEntity.getFlg();
                String price = campaignPriceEntity.getPrice();
                // flg and price are joined with no separator, and a null part shows as the text
                // null.
                weatherNearByMonneryTv.setText(flg + price);
                weatherNearByMonneryTv.setVisibility(View.VISIBLE);
            } else {
                // The price view is hidden here and shown again above when a card reused
                // for a priced campaign is filled.
                weatherNearByMonneryTv.setVisibility(View.GONE);
            }
            // Concatenating with an empty string turns the title into a String, so a null title is
            // shown as the text null rather than clearing the view.
            weatherNearbyContentTv.setText("" + tilte);
            // Keeps the page image's aspect ratio at the fixed width, multiplying before dividing
            // so integer math keeps precision: a 600 x 400 image at 930 px gives 930 * 400 / 600 =
            // 620 px; a width of 0 throws ArithmeticException.
            int mImageHeight = imageAdjustWidth * height / width;
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(imageAdjustWidth, mImageHeight);
            weatherNearByIv.setLayoutParams(linearLayoutParams);

            // Caps the title at the image width so it never runs wider than the picture.
            weatherNearbyContentTv.setMaxWidth(imageAdjustWidth);

            SingleObject.getInstance().getDefaultGlideCampaintPictureOptionsBuilder(ZYApplication.getAppContext(),imageUrl,weatherNearByIv);
        }

    }


    @OnClick(R.id.weather_nearby_by_layout)
    public void onWeatherClick(View view){
        PromotionURLHandler promotionURLHandler = new PromotionURLHandler();
        promotionURLHandler.setZIYA_EXEC_URL_PREFIX("ziya://exec/?");
        // redirectUrl is null if no campaign has been shown yet; a URL the handler accepts goes to
        // HandleOpenUrlUtils, and any other is opened as given in the promotion web view.
        if (promotionURLHandler.shouldOverrideUrlLoading(redirectUrl)){
            HandleOpenUrlUtils.handleOpenUrl(mContent, promotionURLHandler);
        }else {
            PromotionWebViewActivity.launchActivity(mContent, redirectUrl);
        }
    }
}
