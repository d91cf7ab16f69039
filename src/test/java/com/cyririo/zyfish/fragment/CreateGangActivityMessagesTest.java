package com.cyririo.zyfish.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.db.model.groups.GroupsModel;
import com.cyririo.zyfish.domain.account.AccountInfoEntity;
import com.cyririo.zyfish.domain.account.LoginEntityResponse;
import com.cyririo.zyfish.server.Json;
import com.cyririo.zyfish.testsupport.TestServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Collections;

/** M5: creating a gang stores it on the server and in the app, then offers invitations. */
@RunWith(RobolectricTestRunner.class)
public class CreateGangActivityMessagesTest {

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Before
    public void setUp() {
        TestServer.dropPendingAnswers();
        LoginUserModel.loginOff();
    }

    @Test
    public void aNewGangIsStoredAndTheSuccessScreenOpens() {
        String username = TestServer.createUser("13900003333", "帮主", "pw");
        String token = "token-" + username;
        synchronized (TestServer.store()) {
            TestServer.store().table("tokens").put(token, Json.obj("username", username));
        }
        AccountInfoEntity account = new AccountInfoEntity();
        account.setUsername(username);
        LoginEntityResponse login = new LoginEntityResponse();
        login.setAccessToken(token);
        login.setEntities(Collections.singletonList(account));
        LoginUserModel.updateOrSaveLoginUserModel(login, 0);

        final CreateGangActivity activity = Robolectric.buildActivity(CreateGangActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.gang_name_et)).setText("夜钓帮");
        activity.findViewById(R.id.gang_create_btn).performClick();
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return activity.isFinishing();
            }
        });

        JSONObject group = (JSONObject) TestServer.store().table("groups").values().iterator().next();
        assertEquals(username, group.getString("owner"));
        assertEquals("夜钓帮", GroupsModel.queryWithUUIDIgnoreMembers(group.getString("groupid")).groupName);
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(CreateSuccessGangActivity.class.getName(), next.getComponent().getClassName());
    }
}
