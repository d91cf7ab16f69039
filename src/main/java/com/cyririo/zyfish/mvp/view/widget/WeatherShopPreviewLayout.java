/*
 * Shows a full-width shop banner image sized to its source aspect ratio and opens the category's
 * navigation URL when tapped. initUI inflates and binds the view and reads the screen width.
 * notifcationUIUpdate takes the image, its dimensions and the URL from a ShopCategareJSONModel,
 * and onWeatherClick uses the URL it stored.
 */
package com.cyririo.zyfish.mvp.view.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyririo.zyfish.HandleOpenUrlUtils;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.application.ZYApplication;
import com.cyririo.zyfish.domain.ShopCategareJSONModel;
import com.cyririo.zyfish.domain.ShopCategarePagerJSONModel;
import com.cyririo.zyfish.promotion.PromotionURLHandler;
import com.cyririo.zyfish.promotion.PromotionWebViewActivity;
import com.cyririo.zyfish.utils.DisplayUtils;

public class WeatherShopPreviewLayout extends LinearLayout {

    private Context mContent;
    private int displayWidth;
    /**
     * Set by notifcationUIUpdate; null until a model with pager data has been shown.
     */
    private String navigationUrl;
    @BindView(R.id.weather_shop_iv)
    public ImageView weatherShopIv;

    private int mImageHeight;

    public WeatherShopPreviewLayout(Context context) {
        super(context);
        initUI(context);
    }

    public WeatherShopPreviewLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initUI(context);
    }

    public WeatherShopPreviewLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI(context);
    }

    private void initUI(Context context) {
        this.mContent = context;
        LayoutInflater.from(context).inflate(R.layout.zyfish_general_weather_shop_item_preview_layout, this, true);
        ButterKnife.bind(this);

        displayWidth = DisplayUtils.getDisplayWidth(mContent);

        mImageHeight = displayWidth * 1/2;

    }

    public void notifcationUIUpdate(ShopCategareJSONModel shopCategareJSONModel){

        ButterKnife.bind(this);

        // A null model or missing pager data leaves the image and the stored URL unchanged.
        if (shopCategareJSONModel != null && shopCategareJSONModel.getShopCategarePagerJSONModel() != null){

            ShopCategarePagerJSONModel shopCategarePagerJSONModel = shopCategareJSONModel.getShopCategarePagerJSONModel();
            navigationUrl = shopCategareJSONModel.getNavigationUrl();

            String image_url = shopCategarePagerJSONModel.getImageUrl();
            // Both dimensions go through Integer.valueOf before the ratio is taken.
            int height = Integer.valueOf(shopCategarePagerJSONModel.getHeight());
            int width = Integer.valueOf(shopCategarePagerJSONModel.getWidth());

            // Scales the height to the screen width, multiplying first so integer division loses
            // less: a 750 x 300 image on a 1080 px screen gives 300 * 1080 / 750 = 432 px; a width
            // of 0 throws ArithmeticException.
            int displayHeight = height * displayWidth / width;

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(displayWidth,displayHeight);
            weatherShopIv.setLayoutParams(layoutParams);

            SingleObject.getInstance().getDefaultGlideCampaintPictureOptionsBuilder(ZYApplication.getAppContext(),image_url,weatherShopIv);
        }
    }


    @OnClick(R.id.weather_shop_iv)
    public void onWeatherClick(View view){
        PromotionURLHandler promotionURLHandler = new PromotionURLHandler();
        promotionURLHandler.setZIYA_EXEC_URL_PREFIX("ziya://exec/?");
        // A URL the handler accepts goes to HandleOpenUrlUtils; any other is opened unchanged in
        // the promotion web view.
        if (promotionURLHandler.shouldOverrideUrlLoading(navigationUrl)){
            HandleOpenUrlUtils.handleOpenUrl(mContent, promotionURLHandler);
        }else {
            PromotionWebViewActivity.launchActivity(mContent, navigationUrl);
        }
    }
}
