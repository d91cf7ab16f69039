package com.cyririo.zyfish.viewModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.android.volley.VolleyError;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.domain.SttJSONModel;
import com.cyririo.zyfish.domain.SttResponseJSONModel;
import com.cyririo.zyfish.domain.SttResponseModel;
import com.cyririo.zyfish.domain.account.AccountInfoEntity;
import com.cyririo.zyfish.domain.account.LoginEntityResponse;
import com.cyririo.zyfish.server.Json;
import com.cyririo.zyfish.testsupport.TestServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

/** C15: headline promotion (上头条): its options, an order for a post, the order's pay page. */
@RunWith(RobolectricTestRunner.class)
public class SttDetailViewModelPhotoTest {

    private SttResponseJSONModel options;
    private SttResponseModel order;
    private VolleyError error;

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @AfterClass
    public static void stopServer() {
        TestServer.stop();
    }

    @Before
    public void logIn() {
        TestServer.dropPendingAnswers();
        LoginUserModel.loginOff();
        String username = TestServer.createUser("13700001111", "钓鱼老王", "secret");
        String token = "token-" + username + "-" + System.nanoTime();
        synchronized (TestServer.store()) {
            TestServer.store().table("tokens").put(token, Json.obj("username", username));
        }
        AccountInfoEntity account = new AccountInfoEntity();
        account.setUsername(username);
        LoginEntityResponse login = new LoginEntityResponse();
        login.setAccessToken(token);
        login.setEntities(Collections.singletonList(account));
        LoginUserModel.updateOrSaveLoginUserModel(login, 0);
    }

    @Test
    public void anOrderForAPostGivesItsUnpaidPayPage() throws Exception {
        SttDetailViewModel viewModel = new SttDetailViewModel(RuntimeEnvironment.getApplication());
        viewModel.init_headline(new BaseViewModel.BaseRequestCallBack<SttResponseJSONModel>() {
            @Override
            public void onResponse(SttResponseJSONModel response) {
                options = response;
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                error = volleyError;
            }
        });
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return options != null || error != null;
            }
        });
        assertNotNull(options);
        assertFalse(options.getPostentities().isEmpty());
        SttJSONModel biggest = options.getPostentities().get(options.getPostentities().size() - 1);

        Map<String, String> chosen = new HashMap<String, String>();
        chosen.put("post_dic", biggest.getId());
        viewModel.filterOrder("identify-1", chosen, "今天的大鲫鱼", null, null, null,
                new BaseViewModel.BaseRequestCallBack<SttResponseModel>() {
                    @Override
                    public void onResponse(SttResponseModel response) {
                        order = response;
                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        error = volleyError;
                    }
                });
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return order != null || error != null;
            }
        });
        assertNotNull(order);
        InputStream in = new URL(order.getPay_url()).openStream();
        String page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();
        assertTrue(page, page.contains(biggest.getPrice()));
        assertTrue(page, page.contains("未支付"));
    }
}
