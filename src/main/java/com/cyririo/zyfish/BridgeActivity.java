package com.cyririo.zyfish;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.cyririo.zyfish.fragment.MainFragmentActivity;
import com.cyririo.zyfish.promotion.PromotionURLHandler;
import com.cyririo.zyfish.promotion.PromotionWebViewActivity;
import com.cyririo.zyfish.utils.SharedPreferencesUtils;

/**
 * Opened by a push notification's link (intent action "android.ziyafish.schemeurl.bridgeactivity"
 * with the link as data): the main screen comes up first, then the link runs on top of it, a
 * ziya://exec/? action in the app and any other address as a web page. Shows nothing itself.
 */
public class BridgeActivity extends Activity {

    public static final String ACTION_BRIDGE = "android.ziyafish.schemeurl.bridgeactivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri data = getIntent().getData();
        // The notifier kept the link's action for a start through here; it is run now.
        SharedPreferencesUtils.removeBridgeActionKey();
        // Started first so the link's screen opens above it and going back lands on the main
        // screen.
        MainFragmentActivity.launchActivity(this);
        if (data != null) {
            String url = data.toString();
            PromotionURLHandler handler = new PromotionURLHandler();
            handler.setZIYA_EXEC_URL_PREFIX("ziya://exec/?");
            // Links the handler claims run as in-app actions. Every other address opens as a web
            // page.
            if (handler.shouldOverrideUrlLoading(url)) {
                HandleOpenUrlUtils.handleOpenUrl(this, handler);
            } else {
                PromotionWebViewActivity.launchActivity(this, url);
            }
        }
        // Finished in every case, with or without a link, so this activity never stays in the back
        // stack.
        finish();
    }
}
