/*
 * Orders headline promotion for a text post and checks its pay page. The test opens SttActivity,
 * follows its button to Stt_DetailActivity and waits for SttView to load post ids. It picks an
 * option, reads the shown total, types the text and taps pay. It waits for a
 * PromotionWebViewActivity Intent, takes the pay-page URL from its extras, fetches that page over
 * HTTP and checks that it shows the same total and an unpaid state.
 */
package com.cyririo.zyfish.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.mvp.view.widget.SttView;
import com.cyririo.zyfish.promotion.PromotionWebViewActivity;
import com.cyririo.zyfish.testsupport.AppRequests;
import com.cyririo.zyfish.testsupport.Screens;
import com.cyririo.zyfish.testsupport.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/** Headline promotion (上头条): the intro, the options, an order for a text post, its unpaid pay page. */
@RunWith(RobolectricTestRunner.class)
public class Stt_DetailActivityPhotoTest {

    @BeforeClass
    public static void startServer() {
        // Started once for the class.
        TestServer.start();
    }

    @After
    public void answersArrive() {
        // JUnit runs this after every test, failures included.
        AppRequests.drain();
    }

    @Before
    public void logIn() {
        // Answers left from an earlier test are dropped before the user is created and logged in.
        TestServer.dropPendingAnswers();
        String username = TestServer.createUser("13700001111", "钓鱼老王", "secret");
        Screens.logIn(username);
    }

    @Test
    public void anOrderForATextPostOpensItsUnpaidPayPage() throws Exception {
        SttActivity intro = Robolectric.buildActivity(SttActivity.class).setup().get();
        intro.findViewById(R.id.stt_tv_button).performClick();
        Intent next = shadowOf(intro).getNextStartedActivity();
        final Stt_DetailActivity detail = Robolectric.buildActivity(Stt_DetailActivity.class, next).setup().get();
        final SttView posts = (SttView) detail.findViewById(R.id.stt_sttView1);
        TestServer.waitUntil(new TestServer.Condition() {
            public boolean holds() {
                // The ids start out null or empty, and the options can be chosen only once they
                // have loaded.
                return posts.getIds() != null && !posts.getIds().isEmpty();
            }
        });
        // The server's preselected options and the catch page's second one make up the order; the
        // screen shows their total as the pay page does.
        posts.getStt_tab1_rb2().performClick();
        String total = ((TextView) detail.findViewById(R.id.stt_pay_after)).getText().toString();
        // The shown total is kept, so the pay page is checked against the screen's text rather
        // than a second literal.
        assertEquals("99.3", total);
        ((EditText) detail.findViewById(R.id.stt_detail_etv)).setText("今天的大鲫鱼");
        detail.findViewById(R.id.stt_activity_pay).performClick();
        // The anonymous condition can't assign a local variable, so the Intent it finds is stored
        // in this one-element array. Each poll takes the next recorded Intent, and the intro's
        // Intent was already taken earlier.
        final Intent[] pay = new Intent[1];
        TestServer.waitUntil(new TestServer.Condition() {
            public boolean holds() {
                pay[0] = shadowOf(detail).getNextStartedActivity();
                return pay[0] != null;
            }
        });
        assertEquals(PromotionWebViewActivity.class.getName(), pay[0].getComponent().getClassName());
        String url = null;
        // Every extra is scanned for a string holding "/stt_pay", and the last match wins. If none
        // matches, url stays null and new URL(null) throws MalformedURLException.
        for (String key : pay[0].getExtras().keySet()) {
            Object value = pay[0].getExtras().get(key);
            if (value instanceof String && ((String) value).contains("/stt_pay")) {
                url = (String) value;
            }
        }
        InputStream in = new URL(url).openStream();
        // Scanner with the \A delimiter reads the whole stream as one token. An empty body makes
        // next() throw NoSuchElementException.
        String page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();
        // The failure message holds both the total and the page, so a mismatch shows what was
        // served.
        assertTrue(total + " " + page, page.contains("应付金额：" + total) && page.contains("未支付"));
    }
}
