package com.cyririo.zyfish.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.server.GroupHandlers;
import com.cyririo.zyfish.testsupport.TestLogin;
import com.cyririo.zyfish.testsupport.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;


/** M6: an angler joins an open gang from its details and the gang chat opens. */
@RunWith(RobolectricTestRunner.class)
public class GroupChatDetailActivityMessagesTest {

    @Before
    public void setUp() {
        TestServer.start();
        TestServer.dropPendingAnswers();
        LoginUserModel.loginOff();
    }

    @Test
    public void joiningAnOpenGangOpensItsChat() {
        String owner = TestServer.createUser("13900006666", "帮主", "pw");
        String angler = TestServer.createUser("13900006667", "钓友", "pw");
        final JSONObject group;
        synchronized (TestServer.store()) {
            group = GroupHandlers.createGroup(TestServer.store(), owner, "路亚帮", "周末去水库", "", false, null);
        }
        TestLogin.logIn(angler, "token-" + angler);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupChatDetailActivity.class);
        intent.putExtra("groupId", group.getString("groupid"));
        final GroupChatDetailActivity activity = Robolectric.buildActivity(GroupChatDetailActivity.class, intent).setup().get();
        final View join = activity.findViewById(R.id.group_detail_join_layout);
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return join.getVisibility() == View.VISIBLE && join.isClickable();
            }
        });
        join.performClick();
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return activity.isFinishing();
            }
        });
        assertTrue(group.getJSONArray("members").toJSONString().contains(angler));
        Intent chat = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(GroupChatActivity.class.getName(), chat.getComponent().getClassName());
    }
}
