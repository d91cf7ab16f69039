/*
 * Creates a gang through the UI, then follows the app to its success screen and invites a fan from
 * there. After the create click, the test waits for the activity to finish. It then reads the
 * group from the server's groups table, checking its owner there and its name in the local
 * GroupsModel table. The success screen is built from the intent the create screen started, and
 * its invite button opens the fan picker. A faked picker result carrying the fan's username must
 * end with that fan among the group's members.
 */
package com.cyririo.zyfish.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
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

import java.util.Collections;
import java.util.HashSet;


/** Creating a gang stores it on the server and in the app; the fan invited from the success screen joins it. */
@RunWith(RobolectricTestRunner.class)
public class CreateGangActivityMessagesTest extends ServerTestCase {

    @Before
    public void setUp() {
        // Clears any stored session so that the login below is the only one.
        LoginUserModel.loginOff();
    }

    @Test
    public void aNewGangIsStoredAndTheInvitedFanJoinsIt() {
        String username = TestServer.createUser("13900003333", "帮主", "pw");
        String token = "token-" + username;
        String fan = TestServer.createUser("13900003334", "钓友", "pw");
        TestLogin.logIn(username, token);

        final CreateGangActivity activity = Robolectric.buildActivity(CreateGangActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.gang_name_et)).setText("夜钓帮");
        activity.findViewById(R.id.gang_create_btn).performClick();
        // Creating the gang is asynchronous, so the test polls until the create screen is
        // finishing.
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return activity.isFinishing();
            }
        });

        // Takes the first group in the table, which assumes this test's gang is the only one.
        JSONObject group = (JSONObject) TestServer.store().table("groups").values().iterator().next();
        assertEquals(username, group.getString("owner"));
        assertEquals("夜钓帮", GroupsModel.queryWithUUIDIgnoreMembers(group.getString("groupid")).groupName);
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(CreateSuccessGangActivity.class.getName(), next.getComponent().getClassName());

        // Built from the intent the create screen started, so it receives whatever extras that
        // screen passed along.
        final CreateSuccessGangActivity success = Robolectric.buildActivity(CreateSuccessGangActivity.class, next).setup().get();
        success.findViewById(R.id.gang_invite_btn).performClick();
        Intent picker = Shadows.shadowOf(success).getNextStartedActivityForResult().intent;
        assertEquals(InvitationFishMenActivity.class.getName(), picker.getComponent().getClassName());
        // Delivers the picker's answer directly: a set holding only the fan's username, under
        // userNames.
        Shadows.shadowOf(success).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("userNames", new HashSet<String>(Collections.singleton(fan))));
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return success.isFinishing();
            }
        });
        // group is the store's own object, so members added by the server show here without
        // re-reading the table.
        assertTrue(group.getJSONArray("members").toJSONString().contains(fan));
    }
}
