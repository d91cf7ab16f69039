/*
 * Checks the "@ me" list against the test server. Another author stores two catches, and only one
 * names the logged-in user in its at_user_list; the screen must list that one alone. After setup
 * the main looper is idled so the fragment's delayed refresh runs. The test then gathers the
 * CatchesContentItem rows from the adapter of the first fragment's list and checks their count and
 * content.
 */
package com.cyririo.zyfish.ui;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.AtMeNewestFragment;
import com.cyririo.zyfish.fragment.listviewitem.CatchesContentItem;
import com.cyririo.zyfish.server.CatchHandlers;
import com.cyririo.zyfish.server.Json;
import com.cyririo.zyfish.testsupport.TestLogin;
import com.cyririo.zyfish.testsupport.ServerTestCase;
import com.cyririo.zyfish.testsupport.TestServer;
import com.cyririo.zyrefresh.ZYFishListViewRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Posts that @ me: the screen lists the catches whose @ list names the logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class AtMeActivityPeopleTest extends ServerTestCase {

    @Test
    public void theCatchThatMentionsMeIsListed() {
        String me = TestServer.createUser("13300000001", "被@的", "pw");
        String author = TestServer.createUser("13300000002", "作者", "pw");
        JSONArray ats = new JSONArray();
        // Only this catch names me; the second catch below has no @ list and must not be listed.
        ats.add(Json.obj("username", me, "nick", "被@的"));
        JSONObject mention = Json.obj("content", "一起钓鱼", "at_user_list", ats);
        CatchHandlers.storeCatch(TestServer.store(), author, mention);
        CatchHandlers.storeCatch(TestServer.store(), author, Json.obj("content", "自己钓"));
        String token = "token-" + me;
        TestLogin.logIn(me, token);

        AtMeActivity activity = Robolectric.buildActivity(AtMeActivity.class).setup().get();
        // the list refreshes itself 100 ms after it is shown
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Takes the newest-mentions fragment to be the first fragment the activity attaches.
        AtMeNewestFragment fragment = (AtMeNewestFragment) activity.getSupportFragmentManager().getFragments().get(0);
        final ListView list = ((ZYFishListViewRefreshLayout) fragment.getView().findViewById(R.id.refresh_layout)).getZYFishListView();
        final List<CatchesContentItem> rows = new ArrayList<CatchesContentItem>();
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                // Rebuilt on every check so rows gathered in an earlier pass are not counted
                // twice.
                rows.clear();
                // The adapter can still be null before the first load, hence the null test inside
                // the loop condition.
                for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                    // Only CatchesContentItem entries count; other adapter items are skipped.
                    if (list.getAdapter().getItem(i) instanceof CatchesContentItem) {
                        rows.add((CatchesContentItem) list.getAdapter().getItem(i));
                    }
                }
                // Waiting stops once any catch row is there; the assertions then show that exactly
                // one arrived and that it is the mention.
                return !rows.isEmpty();
            }
        });
        assertEquals(1, rows.size());
        assertEquals("一起钓鱼", rows.get(0).getCatchesEntity().getContent());
    }
}
