/*
 * Checks that SearchShopModel.searchHot, run against the test server, delivers a
 * ShopHotResponseJSONModel whose first entity has the expected name and color. The server is
 * started once for the class and stopped after it. Before each test, pending server answers and
 * recorded main-thread posts are dropped. keep() hands out a callback that records either the
 * response or the VolleyError in the shared answer field, and waitForAnswer blocks on
 * TestServer.waitUntil until that field is set.
 */
package com.cyririo.zyfish.viewModel;

import static org.junit.Assert.assertEquals;

import com.android.volley.VolleyError;
import com.cyririo.zyfish.domain.ShopHotResponseJSONModel;
import com.cyririo.zyfish.testsupport.MainThreadPosts;
import com.cyririo.zyfish.testsupport.TestServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** The mall's hot search words (the mall search screen's own test is SearchNavShopActivitySitesTest). */
@RunWith(RobolectricTestRunner.class)
public class SearchShopModelSitesTest {

    /**
     * Holds whichever outcome the callback received, a response or a VolleyError; null means
     * nothing has arrived yet.
     */
    private Object answer;

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @AfterClass
    public static void stopServer() {
        TestServer.stop();
    }

    @Before
    public void forgetEarlierAnswers() {
        TestServer.dropPendingAnswers();
        MainThreadPosts.forget();
    }

    /**
     * Clears answer when the callback is made, before the request goes out, so a value left by an
     * earlier request cannot satisfy waitForAnswer.
     */
    private <T> BaseViewModel.BaseRequestCallBack<T> keep() {
        answer = null;
        return new BaseViewModel.BaseRequestCallBack<T>() {
            @Override
            public void onResponse(T response) {
                answer = response;
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                answer = error;
            }
        };
    }

    private void waitForAnswer() {
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return answer != null;
            }
        });
    }

    @Test
    public void theMallSearchOffersHotWords() {
        new SearchShopModel(RuntimeEnvironment.getApplication()).searchHot(this.<ShopHotResponseJSONModel>keep());
        waitForAnswer();
        // If the request failed, answer holds a VolleyError and this cast throws
        // ClassCastException instead of reaching the assertions.
        ShopHotResponseJSONModel hot = (ShopHotResponseJSONModel) answer;
        assertEquals("鱼竿", hot.getEntities().get(0).getName());
        assertEquals("#E53935", hot.getEntities().get(0).getColor());
    }
}
