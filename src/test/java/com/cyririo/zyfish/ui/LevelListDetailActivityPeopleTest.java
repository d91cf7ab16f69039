/*
 * Checks that the rich ranking puts the account with the most credits first. Two users are seeded
 * with 5 and 900 credits, and the screen is opened through launchActivity from a bare host
 * Activity. The main looper is idled so the delayed refresh fires, and the test waits until the
 * adapter holds at least two rows. It then asserts that the first LevelListDetailItem belongs to
 * the richer user.
 */
package com.cyririo.zyfish.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.testsupport.ServerTestCase;
import com.cyririo.zyfish.testsupport.TestServer;
import com.cyririo.zyrefresh.ZYFishListViewRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The rich ranking lists the accounts by the credits the server keeps, richest first. */
@RunWith(RobolectricTestRunner.class)
public class LevelListDetailActivityPeopleTest extends ServerTestCase {

    @Test
    public void theRichListPutsTheRichestFirst() {
        String poor = TestServer.createUser("13500000001", "穷钓友", "pw");
        String rich = TestServer.createUser("13500000002", "土豪", "pw");
        // Credits are written straight onto the stored user records. The richer account is created
        // second, so a list that followed creation order would put the poorer one first and fail
        // the assertion.
        com.cyririo.zyfish.server.AccountHandlers.findUser(TestServer.store(), rich).put("credits", 900);
        com.cyririo.zyfish.server.AccountHandlers.findUser(TestServer.store(), poor).put("credits", 5);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LevelListDetailActivity.launchActivity(host, "rich");
        // launchActivity only fires an intent from the host. That intent is taken from the host's
        // shadow and used to build the real activity, so the "rich" extra reaches it as sent.
        Intent intent = Shadows.shadowOf(host).getNextStartedActivity();
        final LevelListDetailActivity activity = Robolectric.buildActivity(LevelListDetailActivity.class, intent).setup().get();
        // the list refreshes itself 100 ms after it is shown
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        final ListView list = ((ZYFishListViewRefreshLayout) activity.findViewById(R.id.refresh_layout)).getZYFishListView();
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                // Both checks are needed: the adapter is absent until a load sets it, and two rows
                // means one per seeded user.
                return list.getAdapter() != null && list.getAdapter().getCount() >= 2;
            }
        });
        com.cyririo.zyfish.fragment.listviewitem.LevelListDetailItem first = null;
        // The loop stops at the first LevelListDetailItem and skips adapter entries of any other
        // type. If none is found, first stays null and the final line throws NullPointerException
        // rather than failing the assertion.
        for (int i = 0; i < list.getAdapter().getCount() && first == null; i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof com.cyririo.zyfish.fragment.listviewitem.LevelListDetailItem) {
                first = (com.cyririo.zyfish.fragment.listviewitem.LevelListDetailItem) item;
            }
        }
        assertEquals(rich, first.getInfoEntity().getUsername());
    }
}
