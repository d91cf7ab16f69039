/*
 * Builds a group on the test server whose owner has a push client id and has a second user join
 * it. The pushes queued for that client are copied into the local push table. After logging in as
 * the owner, the test opens the notices list, finds the "group_join" row and clicks its accept
 * button. It then waits until that push model is marked Accepted, after which the group must have
 * both members.
 */
package com.cyririo.zyfish.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.db.model.push.FishPushModel;
import com.cyririo.zyfish.domain.push.FishPushEntity;
import com.cyririo.zyfish.fragment.listviewitem.GroupPushItem;
import com.cyririo.zyfish.server.GroupHandlers;
import com.cyririo.zyfish.testsupport.TestLogin;
import com.cyririo.zyfish.testsupport.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/** The owner accepts a join request from the group notices, and the angler becomes a member. */
@RunWith(RobolectricTestRunner.class)
public class GroupPushActivityMessagesTest {

    @Before
    public void setUp() {
        // Runs before every test; dropPendingAnswers and loginOff clear what earlier tests left
        // behind.
        TestServer.start();
        TestServer.dropPendingAnswers();
        LoginUserModel.loginOff();
    }

    @Test
    public void theOwnerAcceptsAJoinRequest() {
        String owner = TestServer.createUser("13900005555", "帮主", "pw");
        String angler = TestServer.createUser("13900005556", "钓友", "pw");
        final JSONObject group;
        // The store is locked for these writes so the running server does not read it
        // half-updated.
        synchronized (TestServer.store()) {
            // Mapping the owner to a client id gives the join notice a push_queue entry to land
            // in.
            TestServer.store().table("user_clients").put(owner, "cid-owner");
            group = GroupHandlers.createGroup(TestServer.store(), owner, "夜钓帮", "", "", true, null);
            GroupHandlers.join(TestServer.store(), group, angler);
        }
        TestLogin.logIn(owner, "token-" + owner);
        // Each queued push is a JSON string; parsing it into a FishPushEntity and inserting it
        // fills the local table the notices screen reads.
        JSONArray pushes = TestServer.store().table("push_queue").getJSONArray("cid-owner");
        for (int i = 0; i < pushes.size(); i++) {
            FishPushModel.insertWithEntity(new FishPushEntity(JSON.parseObject(pushes.getString(i))));
        }

        GroupPushActivity activity = Robolectric.buildActivity(GroupPushActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.pushList);
        int row = -1;
        // Keeps the last join row; if none exists, row stays -1 and the lookup below fails.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("group_join".equals(((GroupPushItem) list.getAdapter().getItem(i)).getPushModel().type)) {
                row = i;
            }
        }
        final FishPushModel request = ((GroupPushItem) list.getAdapter().getItem(row)).getPushModel();
        // getView with no recycled view inflates a fresh row bound to this item, so its button
        // acts on the request model read above.
        list.getAdapter().getView(row, null, list).findViewById(R.id.accept_button).performClick();
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                // acceptStatus is set on the same model object read above, so waiting on it shows
                // the accept call has come back.
                return request.acceptStatus == FishPushModel.GroupAcceptStatus.Accepted;
            }
        });
        // Two members means the owner plus the accepted angler; group is the JSON object that was
        // created and joined inside the store.
        assertEquals(2, group.getJSONArray("members").size());
        assertTrue(group.getJSONArray("members").toJSONString().contains(angler));
    }
}
