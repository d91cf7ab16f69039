package com.cyririo.zyfish.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyririo.zyfish.HandleOpenUrlUtils;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.promotion.PromotionSearchWebViewActivity;
import com.cyririo.zyfish.promotion.PromotionURLHandler;
import com.cyririo.zyfish.testsupport.MainThreadPosts;
import com.cyririo.zyfish.testsupport.TestServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * E15: the mall search shows the server's hot words and keeps a search. Waits for androidx.core on the
 * class path: the hot words' FlexboxLayout (flexbox 3.0.0, whose pom leaves out its androidx deps) needs
 * androidx.core.view.ViewCompat (passes with androidx.core:core:1.0.0 added
 * to the pom, its classes only: its res clashes with support-compat's in aapt).
 */
@RunWith(RobolectricTestRunner.class)
public class SearchNavShopActivityMallSitesTest {

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Before
    public void forgetEarlierAnswers() {
        TestServer.dropPendingAnswers();
        MainThreadPosts.forget();
    }

    /** Opens a ziya:// link from a screen (the shop's web pages send these) and returns the screen it starts. */
    private static Intent openLink(String link) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PromotionURLHandler handler = new PromotionURLHandler();
        handler.setZIYA_EXEC_URL_PREFIX("ziya://exec/?");
        handler.shouldOverrideUrlLoading(link);
        HandleOpenUrlUtils.handleOpenUrl(host, handler);
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void theMallSearchShowsHotWordsAndKeepsASearch() {
        Intent intent = openLink("ziya://exec/?action=shop_search");
        SearchNavShopActivity search = Robolectric.buildActivity(SearchNavShopActivity.class, intent).setup().get();
        final ListView list = (ListView) search.findViewById(R.id.swipe_listview);
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return text(list).contains("鱼竿");
            }
        });
        ((EditText) search.findViewById(R.id.fishmen_search_et)).setText("路亚竿");
        search.findViewById(R.id.tan_suo_ss_tv).performClick();
        Intent page = shadowOf(search).getNextStartedActivity();
        assertEquals(PromotionSearchWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(text(list).contains("路亚竿"));
    }

    private static String text(ListView list) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            collect(list.getAdapter().getView(i, null, list), text);
        }
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
