/*
 * Shows an advertisement image described by an AlertAdVersionEntity, and records the display time
 * in seconds as soon as it is created. The bitmap is fetched from ImageCacheManager by the
 * entity's image URL. Its view is sized from the entity's width and height, capped to the screen.
 * Tapping the surrounding layout opens the ad link in PromotionWebViewActivity when a link exists,
 * the confirm image closes the screen, and back presses are ignored.
 */
package com.cyririo.zyfish.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.AlertAdVersionEntity;
import com.cyririo.zyfish.promotion.PromotionWebViewActivity;
import com.cyririo.zyfish.thirdparty.imagecache.ImageCacheManager;
import com.cyririo.zyfish.utils.DisplayUtils;
import com.cyririo.zyfish.utils.SharedPreferencesUtils;
import com.umeng.analytics.MobclickAgent;

public class UserAdTipActivity extends Activity {
    private static final String USER_UP_INFO_KEY = "user_up_info_key";

    private ImageView bindPhoneSureIv;
    private ImageView bindPhoneBgIv;
    private RelativeLayout bindLayout;


    /**
     * The entity travels as a Serializable extra under `USER_UP_INFO_KEY`. `onCreate` reads it
     * back without a null check, so callers must pass one.
     */
    public static void launchActivity(Context context, AlertAdVersionEntity entity) {
        Intent intent = new Intent(context, UserAdTipActivity.class);
        intent.putExtra(USER_UP_INFO_KEY, entity);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_ad_tips_activity);
        // Stored in whole seconds: for example, 12,345,678 ms becomes 12,345 once the long
        // division drops the remainder.
        SharedPreferencesUtils.saveADTimeCutAction(System.currentTimeMillis() / 1000L);
        AlertAdVersionEntity entity = (AlertAdVersionEntity) getIntent().getSerializableExtra(USER_UP_INFO_KEY);
        final String imageUrl = entity.getAdImage();
        final String adUrl = entity.getAdUrl();
        int height = entity.getImageHight();
        int width = entity.getImageWidth();
        Bitmap bitmap = ImageCacheManager.getInstance().getBitmap(imageUrl);
        bindPhoneSureIv = (ImageView) findViewById(R.id.bind_phone_sure_btn);
        bindPhoneBgIv = (ImageView) findViewById(R.id.bind_phone_bg_iv);
        bindLayout = (RelativeLayout) findViewById(R.id.bind_layout);
        bindLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null or empty link the tap does nothing and the screen stays open.
                if(!TextUtils.isEmpty(adUrl)) {
                    PromotionWebViewActivity.launchActivity(UserAdTipActivity.this, adUrl);
                    finish();
                }
            }
        });
        bindPhoneBgIv.setImageBitmap(bitmap);
        bindPhoneSureIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adjustBgImage(width, height);
    }

    /**
     * Each side takes the smaller of the ad's size and a limit: width is capped at the screen
     * width minus a 40dp margin, and height at 300dp. For example, if the margin-reduced width is
     * 960 px and the ad is 1200 px wide, the view gets 960; a 500 px wide ad keeps 500.
     */
    private void adjustBgImage(int aWidth, int aHeight){
        int width = DisplayUtils.getDisplayWidth(this) - DisplayUtils.dip2px(this, 40);
        width = Math.min(width, aWidth);
        int height = Math.min(aHeight, DisplayUtils.dip2px(this, 300));
        ViewGroup.LayoutParams layoutParams = bindPhoneBgIv.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = width;
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
