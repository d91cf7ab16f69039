/*
 * Sets up a logged-in owner with one gang without going through the login screen. The token goes
 * straight into the store, the login entity is saved locally, the chat client is logged in, and
 * GroupSyncManager pulls the user's groups. Once the gang is in the local table, GangActivity
 * opens in share mode with a catch's extras and every gang row is tapped. After the screen
 * finishes, the gang's conversation must end with a catch card carrying the post id. This class
 * starts the server itself before each test.
 */
package com.cyririo.zyfish.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.chat.model.GroupJSONModel;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.db.model.groups.GroupsModel;
import com.cyririo.zyfish.domain.account.AccountInfoEntity;
import com.cyririo.zyfish.domain.account.LoginEntityResponse;
import com.cyririo.zyfish.fragment.adapter.GangPinnedSectionItem;
import com.cyririo.zyfish.manager.GroupSyncManager;
import com.cyririo.zyfish.server.GroupHandlers;
import com.cyririo.zyfish.server.Json;
import com.cyririo.zyfish.testsupport.TestServer;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** My gangs are synced from the server, and in share mode a tap sends the catch card into the gang. */
@RunWith(RobolectricTestRunner.class)
public class GangActivityMessagesTest {

    @Before
    public void setUp() {
        // Starts the server before every test and drops answers queued by earlier tests.
        TestServer.start();
        TestServer.dropPendingAnswers();
        LoginUserModel.loginOff();
    }

    @Test
    public void aCatchIsSharedIntoMyGang() {
        String username = TestServer.createUser("13900007777", "帮主", "pw");
        final JSONObject group;
        synchronized (TestServer.store()) {
            // Maps the token to the user, so requests made with it act as that user.
            TestServer.store().table("tokens").put("token-" + username, Json.obj("username", username));
            group = GroupHandlers.createGroup(TestServer.store(), username, "夜钓帮", "", "", false, null);
        }
        AccountInfoEntity account = new AccountInfoEntity();
        account.setUsername(username);
        account.setNick("帮主");
        // Builds the saved session by hand from the access token and one account with a username
        // and nick.
        LoginEntityResponse login = new LoginEntityResponse();
        login.setAccessToken("token-" + username);
        login.setEntities(Collections.singletonList(account));
        LoginUserModel.updateOrSaveLoginUserModel(login, 0);
        // The chat client must be logged in because the share is sent as a chat message; the
        // callbacks are left empty.
        EMChatManager.getInstance().login(username, "pw", new EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String message) {
            }

            public void onProgress(int progress, String status) {
            }
        });
        GroupSyncManager.getDefault(RuntimeEnvironment.getApplication()).loginWithUsername(username);
        // The sync is asynchronous; the gang appears in the local table once it has run.
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return GroupsModel.queryWithUUIDIgnoreMembers(group.getString("groupid")) != null;
            }
        });

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GangActivity.class);
        intent.putExtra("isShare", true);
        intent.putExtra("postId", "42");
        intent.putExtra("content", "一条大青鱼");
        intent.putExtra("title", "帮主");
        // isShare and the catch share type make a tap send the catch described by postId, content
        // and title.
        intent.putExtra("shareType", GangActivity.CATCHE_SHARE_TYPE);
        final GangActivity activity = Robolectric.buildActivity(GangActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.pinned_listView);
        // Only rows whose entity is a GroupJSONModel are tapped; other items in the pinned list
        // are skipped.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((GangPinnedSectionItem) list.getAdapter().getItem(i)).entitie instanceof GroupJSONModel) {
                list.performItemClick(null, i, i);
            }
        }
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return activity.isFinishing();
            }
        });
        // The conversation is keyed by the group id, and its last message must be the card just
        // sent.
        EMMessage card = EMChatManager.getInstance().getConversation(group.getString("groupid")).getLastMessage();
        assertTrue(card.getBooleanAttribute("isHarvest", false));
        // The postId extra reappears as the card's harvestUUID.
        assertEquals("42", card.getStringAttribute("harvestUUID", null));
    }
}
