package com.cyririo.zyfish.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.alibaba.fastjson.JSONObject;
import com.cyririo.zyfish.HandleOpenUrlUtils;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.domain.account.AccountInfoEntity;
import com.cyririo.zyfish.domain.account.LoginEntityResponse;
import com.cyririo.zyfish.promotion.PromotionSearchWebViewActivity;
import com.cyririo.zyfish.promotion.PromotionURLHandler;
import com.cyririo.zyfish.server.Json;
import com.cyririo.zyfish.testsupport.MainThreadPosts;
import com.cyririo.zyfish.testsupport.Screens;
import com.cyririo.zyfish.testsupport.TestServer;
import com.cyririo.zyfish.ui.widget.shop.CustomRatingBar;
import java.util.Collections;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The mall search with the server's hot words; the review of an order's goods, opened by the link the shop's order page sends. */
@RunWith(RobolectricTestRunner.class)
public class SearchNavShopActivitySitesTest {

    @BeforeClass
    public static void startServer() {
        // This class does not extend ServerTestCase, so it starts the server itself, once for all
        // its tests.
        TestServer.start();
    }

    @Before
    public void forgetEarlierAnswers() {
        // Discards answers still queued from an earlier test, so they cannot reach this test's
        // screens.
        TestServer.dropPendingAnswers();
        // Likewise drops main-thread posts an earlier test left behind.
        MainThreadPosts.forget();
    }

    /** Opens a ziya:// link from a screen (the shop's web pages send these) and returns the screen it starts. */
    private static Intent openLink(String link) {
        // A plain Activity serves only as the context that starts the intent; its shadow yields
        // the intent that openLink returns.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PromotionURLHandler handler = new PromotionURLHandler();
        handler.setZIYA_EXEC_URL_PREFIX("ziya://exec/?");
        // Parsing comes first, because handleOpenUrl acts on what the handler has parsed.
        handler.shouldOverrideUrlLoading(link);
        HandleOpenUrlUtils.handleOpenUrl(host, handler);
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void anOrderReviewIsStoredWithItsStars() {
        LoginUserModel.loginOff();
        String username = TestServer.createUser("13700006666", "买竿的人", "secret");
        String token = "token-" + username + "-" + System.nanoTime();
        synchronized (TestServer.store()) {
            // Logs in by hand instead of through TestLogin. The token is stored on the server with
            // the username here, and the same token is saved in the local login model below, so
            // requests made with it are tied to this user.
            TestServer.store().table("tokens").put(token, Json.obj("username", username));
            // Order o77 has one goods string and status paid; the review waits for that status to
            // change.
            TestServer.store().table("web_orders").put("o77", Json.obj("goods", "碳素台钓竿 4.5米", "status", "paid"));
        }
        AccountInfoEntity account = new AccountInfoEntity();
        account.setUsername(username);
        LoginEntityResponse login = new LoginEntityResponse();
        login.setAccessToken(token);
        login.setEntities(Collections.singletonList(account));
        LoginUserModel.updateOrSaveLoginUserModel(login, 0);

        // The review screen is built from whatever intent the link produced, so the order id
        // reaches it only through openLink.
        Intent intent = openLink("ziya://exec/?action=order_comment&order_id=o77");
        ShopListCommentActivity review = Robolectric.buildActivity(ShopListCommentActivity.class, intent).setup().get();
        final LinearLayout goods = (LinearLayout) review.findViewById(R.id.shop_comment_goods_layout);
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                // One row per goods: o77 holds one goods string, so a single child means the order
                // has loaded.
                return goods.getChildCount() == 1;
            }
        });
        View row = goods.getChildAt(0);
        assertEquals("碳素台钓竿 4.5米", ((TextView) row.findViewById(R.id.shop_comment_name_tv)).getText().toString());
        ((CustomRatingBar) row.findViewById(R.id.ratingBar)).setRating(4);
        ((EditText) row.findViewById(R.id.release_content)).setText("竿子很轻，调性好");
        // The title-bar button sends the review; the server then changes the order's status.
        review.findViewById(R.id.ly_title_bar_right).performClick();
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                synchronized (TestServer.store()) {
                    // The status change to commented is what signals that the server has handled
                    // the review.
                    return "commented".equals(TestServer.store().table("web_orders").getJSONObject("o77").getString("status"));
                }
            }
        });
        JSONObject comment;
        synchronized (TestServer.store()) {
            // Reads the first entry of the order's comments array, the one this test sent.
            comment = TestServer.store().table("web_orders").getJSONObject("o77").getJSONArray("comments").getJSONObject(0);
        }
        // Four stars comes from setRating(4) on the row's rating bar.
        assertEquals(4, comment.getIntValue("stars"));
        assertEquals("竿子很轻，调性好", comment.getString("comment"));
    }

    @Test
    public void theMallSearchShowsHotWordsAndKeepsASearch() {
        // The shop_search action leads to the mall search screen.
        Intent intent = openLink("ziya://exec/?action=shop_search");
        SearchNavShopActivity search = Robolectric.buildActivity(SearchNavShopActivity.class, intent).setup().get();
        final ListView list = (ListView) search.findViewById(R.id.swipe_listview);
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                // Waits until the server's hot word shows up as a row, which means the hot-word
                // answer has been applied.
                return Screens.rowTexts(list).contains("鱼竿");
            }
        });
        ((EditText) search.findViewById(R.id.fishmen_search_et)).setText("路亚竿");
        // Sends the typed keyword; the search opens as a web page started from this screen.
        search.findViewById(R.id.tan_suo_ss_tv).performClick();
        Intent page = shadowOf(search).getNextStartedActivity();
        assertEquals(PromotionSearchWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The typed keyword now appears among the list rows, next to the hot words.
        assertTrue(Screens.rowTexts(list).contains("路亚竿"));
    }
}
