package com.cyririo.zyfish.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.db.model.groups.GroupsModel;
import com.cyririo.zyfish.testsupport.TestLogin;
import com.cyririo.zyfish.testsupport.ServerTestCase;
import com.cyririo.zyfish.testsupport.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;


/** M5: creating a gang stores it on the server and in the app, then offers invitations. */
@RunWith(RobolectricTestRunner.class)
public class CreateGangActivityMessagesTest extends ServerTestCase {

    @Before
    public void setUp() {
        LoginUserModel.loginOff();
    }

    @Test
    public void aNewGangIsStoredAndTheSuccessScreenOpens() {
        String username = TestServer.createUser("13900003333", "帮主", "pw");
        String token = "token-" + username;
        TestLogin.logIn(username, token);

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
