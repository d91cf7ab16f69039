package com.cyririo.zyfish.ui;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.testsupport.TestServer;
import com.cyririo.zyrefresh.ZYFishListViewRefreshLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rich ranking (P7) lists the accounts by the credits the server keeps, richest first. */
@RunWith(RobolectricTestRunner.class)
public class LevelListDetailActivityPeopleTest {

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Test
    public void theRichListPutsTheRichestFirst() {
        String poor = TestServer.createUser("13500000001", "穷钓友", "pw");
        String rich = TestServer.createUser("13500000002", "土豪", "pw");
        com.cyririo.zyfish.server.AccountHandlers.findUser(TestServer.store(), rich).put("credits", 900);
        com.cyririo.zyfish.server.AccountHandlers.findUser(TestServer.store(), poor).put("credits", 5);

        LevelListDetailActivity.launchActivity(RuntimeEnvironment.getApplication(), "rich");
        android.content.Intent intent = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        final LevelListDetailActivity activity = Robolectric.buildActivity(LevelListDetailActivity.class, intent).setup().get();
        final ListView list = ((ZYFishListViewRefreshLayout) activity.findViewById(R.id.refresh_layout)).getZYFishListView();
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return list.getAdapter() != null && list.getAdapter().getCount() >= 2;
            }
        });
        com.cyririo.zyfish.fragment.listviewitem.LevelListDetailItem first = null;
        for (int i = 0; i < list.getAdapter().getCount() && first == null; i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof com.cyririo.zyfish.fragment.listviewitem.LevelListDetailItem) {
                first = (com.cyririo.zyfish.fragment.listviewitem.LevelListDetailItem) item;
            }
        }
        assertEquals(rich, first.getInfoEntity().getUsername());
    }
}
