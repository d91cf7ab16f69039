package com.cyririo.zyfish.ui;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.domain.account.AccountInfoEntity;
import com.cyririo.zyfish.domain.account.LoginEntityResponse;
import com.cyririo.zyfish.fragment.AtMeNewestFragment;
import com.cyririo.zyfish.server.CatchHandlers;
import com.cyririo.zyfish.server.Json;
import com.cyririo.zyfish.testsupport.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** Posts that @ me (P10): the screen lists the catches whose @ list names the logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class AtMeActivityPeopleTest {

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Test
    public void theCatchThatMentionsMeIsListed() {
        String me = TestServer.createUser("13300000001", "被@的", "pw");
        String author = TestServer.createUser("13300000002", "作者", "pw");
        JSONArray ats = new JSONArray();
        ats.add(Json.obj("username", me, "nick", "被@的"));
        JSONObject mention = Json.obj("content", "一起钓鱼", "at_user_list", ats);
        CatchHandlers.storeCatch(TestServer.store(), author, mention);
        CatchHandlers.storeCatch(TestServer.store(), author, Json.obj("content", "自己钓"));
        String token = "token-" + me;
        TestServer.store().table("tokens").put(token, Json.obj("username", me));
        AccountInfoEntity account = new AccountInfoEntity();
        account.setUsername(me);
        LoginEntityResponse login = new LoginEntityResponse();
        login.setAccessToken(token);
        login.setEntities(Collections.singletonList(account));
        LoginUserModel.updateOrSaveLoginUserModel(login, 0);

        AtMeActivity activity = Robolectric.buildActivity(AtMeActivity.class).setup().get();
        final AtMeNewestFragment list = (AtMeNewestFragment) activity.getSupportFragmentManager().getFragments().get(0);
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return list.mNewestBaseAdapter != null && list.mNewestBaseAdapter.getCount() > 0;
            }
        });
        assertEquals("一起钓鱼", ((com.cyririo.zyfish.fragment.listviewitem.CatchesListViewItem) list.mNewestBaseAdapter.getItem(0)).getCatchesEntity().getContent());
    }
}
