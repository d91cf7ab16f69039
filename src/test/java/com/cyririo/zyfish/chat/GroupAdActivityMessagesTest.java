/*
 * Checks that GroupAdActivity can add a link banner. The group is created straight in the test
 * server's store, the owner is logged in, and the list is opened with an empty ad list. The title
 * bar button starts GroupChatBannerActivity, whose save click leads to it finishing. Its result
 * intent is then handed back to the list by hand. The test reads the stored ad from the group's
 * "ads" object and the new row from the list adapter.
 */
package com.cyririo.zyfish.chat;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.db.model.groups.GroupsAdModel;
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

import java.util.ArrayList;

/** The owner adds a link banner from the gang's banner list; the server keeps it and the list shows it. */
@RunWith(RobolectricTestRunner.class)
public class GroupAdActivityMessagesTest {

    @Before
    public void setUp() {
        TestServer.start();
        TestServer.dropPendingAnswers();
        // Clears any login left from an earlier test before the owner is logged in below.
        LoginUserModel.loginOff();
    }

    @Test
    public void theOwnerAddsABanner() {
        String owner = TestServer.createUser("13900008888", "帮主", "pw");
        final JSONObject group;
        // The group is created under the store's lock so the write cannot interleave with requests
        // the server is handling.
        synchronized (TestServer.store()) {
            group = GroupHandlers.createGroup(TestServer.store(), owner, "夜钓帮", "", "", false, null);
        }
        TestLogin.logIn(owner, "token-" + owner);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupAdActivity.class);
        intent.putExtra("groupId", group.getString("groupid"));
        // With an empty starting list, the single row counted later can only be the new banner.
        intent.putExtra("groupsAd", new ArrayList<GroupsAdModel>());
        GroupAdActivity list = Robolectric.buildActivity(GroupAdActivity.class, intent).setup().get();
        list.findViewById(R.id.ly_title_bar_right).performClick();
        Intent edit = Shadows.shadowOf(list).getNextStartedActivity();
        final GroupChatBannerActivity banner = Robolectric.buildActivity(GroupChatBannerActivity.class, edit).setup().get();
        ((EditText) banner.findViewById(R.id.group_ad_title_edit)).setText("周六钓鱼赛");
        ((EditText) banner.findViewById(R.id.group_link_ad_desc)).setText("http://127.0.0.1/race");
        banner.findViewById(R.id.ly_title_bar_right).performClick();
        // Waits for the banner screen to finish so its result intent is final before it is passed
        // on.
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return banner.isFinishing();
            }
        });
        // Robolectric does not deliver a finished activity's result by itself, so the banner's
        // result intent is passed to the list here.
        Shadows.shadowOf(list).receiveResult(edit, Activity.RESULT_OK, Shadows.shadowOf(banner).getResultIntent());

        // Takes the first value of the group's "ads" object, which relies on the save having
        // stored exactly one ad.
        JSONObject ad = (JSONObject) group.getJSONObject("ads").values().iterator().next();
        assertEquals("http://127.0.0.1/race", ad.getString("url"));
        ListView rows = (ListView) list.findViewById(R.id.group_ad_listview);
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("周六钓鱼赛", ((GroupsAdModel) rows.getAdapter().getItem(0)).title);
    }
}
