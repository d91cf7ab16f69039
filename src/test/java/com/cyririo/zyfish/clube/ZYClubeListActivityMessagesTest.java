/*
 * Checks that ZYClubeListActivity lists a club created by the logged-in user and hides its loading
 * spinner once the data arrives. The club is created in the server store, the user is logged in,
 * and the list is opened twice while the store's lock is held, so the spinner can be checked
 * before any answer lands. The test then waits until the list has more than three items and reads
 * the club from index 2.
 */
package com.cyririo.zyfish.clube;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.clube.adapter.ClubeGangPinnedSectionItem;
import com.cyririo.zyfish.clube.clubcopyfromgroup.jsonmodel.ClubeGroupJSONModel;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.server.GroupHandlers;
import com.cyririo.zyfish.testsupport.TestLogin;
import com.cyririo.zyfish.testsupport.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/**
 * The club list syncs the clubs (the server's groups) that I created. One test only: the sync
 * manager lives for the whole process and syncs at most once an hour, so a second test would get
 * no sync.
 */
@RunWith(RobolectricTestRunner.class)
public class ZYClubeListActivityMessagesTest {

    @Before
    public void setUp() {
        TestServer.start();
        TestServer.dropPendingAnswers();
        // Clears any earlier login before the club's creator is logged in.
        LoginUserModel.loginOff();
    }

    @Test
    public void myClubIsListedAndTheSpinnerGoes() {
        String username = TestServer.createUser("13900009999", "会长", "pw");
        synchronized (TestServer.store()) {
            // Created under the store's lock so the write cannot interleave with requests the
            // server is handling.
            GroupHandlers.createGroup(TestServer.store(), username, "海钓俱乐部", "", "", false, null);
        }
        TestLogin.logIn(username, "token-" + username);

        ZYClubeListActivity activity;
        synchronized (TestServer.store()) {
            // the server holds the first sync's answer while the list is opened a second time
            Robolectric.buildActivity(ZYClubeListActivity.class).setup();
            activity = Robolectric.buildActivity(ZYClubeListActivity.class).setup().get();
        }
        View spinner = activity.findViewById(R.id.progress_load_layout);
        // This check is only reliable because no answer can arrive while the lock above is held.
        assertEquals(View.VISIBLE, spinner.getVisibility());
        final ListView list = (ListView) activity.findViewById(R.id.pinned_listView);
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                // The adapter may still be null before the sync lands, so it is null-checked
                // before its count is read.
                return list.getAdapter() != null && list.getAdapter().getCount() > 3;
            }
        });
        // Index 2 is where the club is expected once the list holds more than three items.
        Object club = ((ClubeGangPinnedSectionItem) list.getAdapter().getItem(2)).entitie;
        assertEquals("海钓俱乐部", ((ClubeGroupJSONModel) club).getName());
        // The spinner must be hidden once the list has filled.
        assertEquals(View.GONE, spinner.getVisibility());
    }
}
