/*
 * Checks that one keyword returns both users and groups. Two users and one group are put into the
 * server store, the keyword is typed and the search is sent. The list is then polled until its
 * adapter holds exactly four rows, and two known positions are read.
 */
package com.cyririo.zyfish.ui;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.fragment.listviewitem.AttentionAndFansItem;
import com.cyririo.zyfish.fragment.listviewitem.SearchGroupItem;
import com.cyririo.zyfish.server.GroupHandlers;
import com.cyririo.zyfish.testsupport.ServerTestCase;
import com.cyririo.zyfish.testsupport.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Search: one keyword finds the anglers by nick and the groups by name that the server keeps. */
@RunWith(RobolectricTestRunner.class)
public class SearchFishMenActivityPeopleTest extends ServerTestCase {

    @Before
    public void setUp() {
        // Starts each test with no local login.
        LoginUserModel.loginOff();
    }

    @Test
    public void theKeywordFindsAnglersAndGroups() {
        String angler = TestServer.createUser("13800000001", "路亚王", "pw");
        TestServer.createUser("13800000002", "台钓李", "pw");
        // The group is owned by the first user, and its name contains the keyword, as does that
        // user's nick but not the second user's.
        GroupHandlers.createGroup(TestServer.store(), angler, "路亚帮", "", "", false, null);

        SearchFishMenActivity search = Robolectric.buildActivity(SearchFishMenActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.search_et)).setText("路亚");
        search.findViewById(R.id.search_btn).performClick();
        final ListView list = (ListView) search.findViewById(R.id.search_listview);
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                // Waiting for exactly four rows, not just any rows, keeps the reads at positions 1
                // and 3 from running on a list that is only partly filled.
                return list.getAdapter().getCount() == 4;
            }
        });
        ListAdapter rows = list.getAdapter();
        // Position 1 must be a user row whose username is the matching user's, not the second
        // user's.
        assertEquals(angler, ((AttentionAndFansItem) rows.getItem(1)).getInfoEntity().getUsername());
        assertEquals("路亚帮", ((SearchGroupItem) rows.getItem(3)).getmGroupJsonModel().getName());
    }
}
