/*
 * Checks FilterOrderViewViewModel.filterOrder for the article type. The chosen order of skill
 * filters must reach the server and be stored under the user's name in skill_filter_orders, in the
 * given order.
 */
package com.cyririo.zyfish.viewModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSONArray;
import com.android.volley.VolleyError;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.testsupport.TestLogin;
import com.cyririo.zyfish.testsupport.ServerTestCase;
import com.cyririo.zyfish.testsupport.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The reader's order of the skill filters is sent as {type, order[]} and kept for the skill feed. */
@RunWith(RobolectricTestRunner.class)
public class FilterOrderViewViewModelMarketTest extends ServerTestCase {

    /**
     * Any non-null response ends the wait. Its content is never checked, only the order the server
     * stored.
     */
    private Object answer;
    private VolleyError error;

    @Before
    public void logOut() {
        LoginUserModel.loginOff();
    }

    @Test
    public void theChosenOrderIsKeptForTheReader() {
        String username = TestServer.createUser("13700002222", "路亚客", "secret");
        String token = "token-" + username + "-" + System.nanoTime();
        TestLogin.logIn(username, token);

        new FilterOrderViewViewModel(RuntimeEnvironment.getApplication()).filterOrder("article", Arrays.asList("luya", "all"),
                new BaseViewModel.BaseRequestCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        answer = response;
                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        error = volleyError;
                    }
                });
        // Either callback ends the wait, and assertNull(error) below then fails the test if the
        // server refused.
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return answer != null || error != null;
            }
        });
        assertNull(error);
        JSONArray kept;
        // The store is locked while reading, since the server side writes to it.
        synchronized (TestServer.store()) {
            kept = TestServer.store().table("skill_filter_orders").getJSONArray(username);
        }
        assertNotNull(kept);
        // The kept array must match the sent list element for element and in the same order, e.g.
        // luya before all.
        assertEquals(Arrays.<Object>asList("luya", "all"), kept);
    }
}
