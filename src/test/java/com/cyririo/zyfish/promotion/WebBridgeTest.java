/*
 * Opens PromotionWebViewActivity through its launch helper and feeds its WebViewClient bridge
 * links, then checks the screen or page result each link causes. open captures the URL the page
 * loaded in onCreate before resuming, since later script loads change the shadow's last loaded
 * URL. The tests cover opening the gold shop, the shop search page and the comment bar, and the
 * Alipay answer sent back to the page.
 */
package com.cyririo.zyfish.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.cyririo.zyfish.Consts;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.testsupport.TestServer;
import com.cyririo.zyfish.ui.CreditActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {

    /**
     * Base URL returned by TestServer.start, used to build the page links.
     */
    private static String server;

    @BeforeClass
    public static void startServer() {
        server = TestServer.start();
    }

    private PromotionWebViewActivity activity;
    private String pageUrl;

    /**
     * Builds only onCreate first, reads the loaded URL, then runs the rest of the lifecycle; the
     * host activity only records the launch intent.
     */
    private ShadowWebView open(String url) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PromotionWebViewActivity.launchActivity(from, url);
        Intent started = shadowOf(from).getNextStartedActivity();
        ActivityController<PromotionWebViewActivity> controller = Robolectric.buildActivity(PromotionWebViewActivity.class, started).create();
        activity = controller.get();
        PromotionWebView page = (PromotionWebView) activity.findViewById(R.id.promotionWebView);
        // The WebView is the first child of PromotionWebView; its shadow records loaded URLs and
        // the client set on it.
        ShadowWebView shadow = shadowOf((android.webkit.WebView) page.getChildAt(0));
        // The page loads in onCreate; onResume then runs the page's own scripts.
        pageUrl = shadow.getLastLoadedUrl();
        controller.start().postCreate(null).resume().visible();
        return shadow;
    }

    /** A web page opens from its link; a bridge link in it opens the screen it names. */
    @Test
    public void pageOpensAndItsBridgeLinkOpensTheNamedScreen() {
        ShadowWebView page = open(server + "/shop/app_index.php");
        // The page loads with a query flag appended to the link that was passed in.
        assertEquals(server + "/shop/app_index.php?isfromziyaapp=1", pageUrl);

        // true means the bridge handled the link itself instead of letting the WebView load it.
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(null, "http://ziya_exec/?action=coinstore"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreditActivity.class.getName(), next.getComponent().getClassName());
        // The gold shop opens in CreditActivity with the shop URL from Consts.
        assertEquals(Consts.SERVER_GOLD_SHOP_URL, next.getStringExtra("url"));
    }

    /** A shop search link opens the search page, whose search box searches the shop again. */
    @Test
    public void shopSearchLinkOpensTheSearchPage() {
        ShadowWebView page = open(server + "/shop/app_index.php");
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(null, "http://ziya_exec/?action=shop_search&q=rod"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        PromotionSearchWebViewActivity search = Robolectric.buildActivity(PromotionSearchWebViewActivity.class, next).setup().get();
        ((EditText) search.findViewById(R.id.fishmen_search_et)).setText("reel");
        search.findViewById(R.id.search_tv).performClick();
        PromotionWebView results = (PromotionWebView) search.findViewById(R.id.promotionWebView);
        assertEquals(Consts.SERVER_SHOP_URL + "/app_search.php?q=reel", shadowOf((android.webkit.WebView) results.getChildAt(0)).getLastLoadedUrl());
    }

    /** A comment-bar link whose emoji flag is not a number still shows the bar, with its emoji button. */
    @Test
    public void commentBarLinkWithANonNumericEmojiFlagStillShowsTheBar() {
        ShadowWebView page = open(server + "/shop/app_index.php");
        // The emoji flag is not a number, yet both the bar and its emoji button must become
        // visible.
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(null, "http://ziya_exec/?action=commentBar&showOrHide=1&showEmoji=yes"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bar_bottom).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emojiButton).getVisibility());
    }

    /** An in-page Alipay checkout answers the page "not paid" (-2), never paid (0). */
    @Test
    public void alipayCheckoutTellsThePageItIsUnpaid() throws Exception {
        ShadowWebView page = open(server + "/shop/order.php");
        page.getWebViewClient().shouldOverrideUrlLoading(null, "http://ziya_exec/?action=pay&type=alipay&payInfo=order1");
        // The answer arrives asynchronously; this polls up to 50 times, sleeping 20 ms and idling
        // the looper each time, for about one second in all.
        for (int i = 0; i < 50 && !page.getLastLoadedUrl().startsWith("javascript:payResultCallBack"); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // The page's callback gets -2 with the payment type, the value the test's own comment
        // calls not paid.
        assertEquals("javascript:payResultCallBack(-2, 'alipay')", page.getLastLoadedUrl());
    }
}
