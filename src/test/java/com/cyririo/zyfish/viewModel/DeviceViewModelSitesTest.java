package com.cyririo.zyfish.viewModel;

import static org.junit.Assert.assertEquals;

import com.android.volley.VolleyError;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.domain.account.AccountInfoEntity;
import com.cyririo.zyfish.domain.account.LoginEntityResponse;
import com.cyririo.zyfish.domain.ShopHotResponseJSONModel;
import com.cyririo.zyfish.domain.anglingsite.AnglingSiteResponseJSONModle;
import com.cyririo.zyfish.domain.anglingsite.YJDjsonResponse;
import com.cyririo.zyfish.server.Json;
import com.cyririo.zyfish.testsupport.TestServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** E9 add a site (then E4 site search finds it) and E15 the mall's hot search words. */
@RunWith(RobolectricTestRunner.class)
public class DeviceViewModelSitesTest {

    private Object answer;

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @AfterClass
    public static void stopServer() {
        TestServer.stop();
    }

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
    public void anAddedSiteIsFoundBySearch() throws Exception {
        String username = TestServer.createUser("13700003333", "新钓场", "secret");
        String token = "token-" + username;
        synchronized (TestServer.store()) {
            TestServer.store().table("tokens").put(token, Json.obj("username", username));
        }
        AccountInfoEntity account = new AccountInfoEntity();
        account.setUsername(username);
        LoginEntityResponse login = new LoginEntityResponse();
        LoginUserModel.loginOff();
        login.setAccessToken(token);
        login.setEntities(Collections.singletonList(account));
        LoginUserModel.updateOrSaveLoginUserModel(login, 0);

        JSONObject gps = new JSONObject().put("address", "浙江省杭州市余杭区").put("location",
                new JSONObject().put("lat", 30.42).put("lon", 120.30));
        new DeviceViewModel(RuntimeEnvironment.getApplication()).addFishingPlace("wx1", "余杭塘栖", new JSONArray().put("黑坑"),
                "13700003333", "塘栖鲫鱼塘", "老张", gps, new JSONArray(), this.<YJDjsonResponse>keep());
        waitForAnswer();
        assertEquals("success", ((YJDjsonResponse) answer).getType());

        new AnglingSiteViewModel(RuntimeEnvironment.getApplication()).feachSearchAnglingSite("塘栖", this.<AnglingSiteResponseJSONModle>keep());
        waitForAnswer();
        AnglingSiteResponseJSONModle found = (AnglingSiteResponseJSONModle) answer;
        assertEquals(1, found.getEntities().size());
        assertEquals("塘栖鲫鱼塘", found.getEntities().get(0).getName());
    }

    @Test
    public void theMallSearchOffersHotWords() {
        new SearchShopModel(RuntimeEnvironment.getApplication()).searchHot(this.<ShopHotResponseJSONModel>keep());
        waitForAnswer();
        ShopHotResponseJSONModel hot = (ShopHotResponseJSONModel) answer;
        assertEquals("鱼竿", hot.getEntities().get(0).getName());
        assertEquals("#E53935", hot.getEntities().get(0).getColor());
    }
}
