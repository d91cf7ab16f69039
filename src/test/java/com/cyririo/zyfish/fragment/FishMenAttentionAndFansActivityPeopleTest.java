/*
 * Seeds one follow in the server store and opens the follows list through
 * FishMenAttentionAndFansActivity.launchActivity. It checks that the only row is the followed
 * angler, with follow state 1. Clicking the row's follow button must turn that state to 0 and
 * leave the user following nobody on the server. The looper is idled before each step that needs
 * the list's data or its laid-out rows.
 */
package com.cyririo.zyfish.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.listviewitem.AttentionAndFansItem;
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
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * My follows list: it lists the angler I follow, and its button on the row unfollows him on
 * the server and turns the row back to "follow".
 */
@RunWith(RobolectricTestRunner.class)
public class FishMenAttentionAndFansActivityPeopleTest extends ServerTestCase {

    @Test
    public void theRowButtonUnfollowsTheAngler() {
        final String me = TestServer.createUser("13700000001", "我", "pw");
        final String other = TestServer.createUser("13700000002", "鲫鱼王", "pw");
        // The follows entry maps the follower to an object keyed by the followed user, with the
        // value stored as a long.
        TestServer.store().table("follows").put(me, Json.obj(other, 1L));
        TestLogin.logIn(me, "token-" + me);

        // A plain host activity lets the launch helper run; the intent it starts is captured
        // rather than followed.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FishMenAttentionAndFansActivity.launchActivity(host, me, 102);
        Intent intent = Shadows.shadowOf(host).getNextStartedActivity();
        // The captured intent carries what launchActivity put into it for this user.
        final FishMenAttentionAndFansActivity follows = Robolectric.buildActivity(FishMenAttentionAndFansActivity.class, intent).setup().get();
        final ListView list = ((ZYFishListViewRefreshLayout) follows.findViewById(R.id.refresh_layout)).getZYFishListView();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                // Waits for exactly one data row; any other count or row type keeps the poll
                // going.
                return follows.mFansAndAttentBaseAdapter.getCount() == 1 && follows.mFansAndAttentBaseAdapter.getItem(0) instanceof AttentionAndFansItem;
            }
        });
        final AttentionAndFansItem row = (AttentionAndFansItem) follows.mFansAndAttentBaseAdapter.getItem(0);
        assertEquals(other, row.getInfoEntity().getUsername());
        assertEquals(1, row.getInfoEntity().getFollow());

        // Lets the list lay out its rows so that the child views exist.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Child views start with the headers, so the first data row sits at index
        // getHeaderViewsCount().
        View button = list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.catche_attention_btn);
        button.performClick();
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                // row is the adapter's own item, so its state changes once the screen has handled
                // the server's answer.
                return row.getInfoEntity().getFollow() == 0;
            }
        });
        // Checks the server side too: the user follows no one.
        assertTrue(CatchHandlers.following(TestServer.store(), me).isEmpty());
    }
}
