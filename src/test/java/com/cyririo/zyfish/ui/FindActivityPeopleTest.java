/*
 * Logs in as one of two fresh users and opens the 发现 screen, then finds the
 * BeInterestedFishMenFragment among the attached fragments. It waits until that fragment's
 * recycler view shows a card with a follow button. The first card must be the other user. Clicking
 * its button must set the card model's follow flag to 1 and record the follow in the server store.
 */
package com.cyririo.zyfish.ui;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.mvp.view.fragment.BeInterestedFishMenFragment;
import com.cyririo.zyfish.mvp.view.items.GeneraBeInterestedFishMenTitleItem;
import com.cyririo.zyfish.server.CatchHandlers;
import com.cyririo.zyfish.testsupport.TestLogin;
import com.cyririo.zyfish.testsupport.ServerTestCase;
import com.cyririo.zyfish.testsupport.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * People you may know: the first page of 发现 shows the anglers I do not follow yet; the card's
 * button follows one on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class FindActivityPeopleTest extends ServerTestCase {

    @Test
    public void theCardButtonFollowsTheAngler() {
        final String me = TestServer.createUser("13200000001", "我", "pw");
        final String other = TestServer.createUser("13200000002", "野钓张", "pw");
        TestLogin.logIn(me, "token-" + me);

        FindActivity find = Robolectric.buildActivity(FindActivity.class).setup().get();
        // Lets the fragments attach and their first requests go out before the fragments are
        // searched.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        BeInterestedFishMenFragment page = null;
        // Keeps the last matching fragment; if none matches, page stays null and the next
        // statement throws.
        for (Object fragment : find.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BeInterestedFishMenFragment) {
                page = (BeInterestedFishMenFragment) fragment;
            }
        }
        final RecyclerView cards = page.mZYFishRecyclerViewRefreshLayout.getZYFishRecycleView();
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                // Cards are bound on the main thread, so each check advances the looper by 50 ms.
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
                return cards.getChildCount() > 0
                        && cards.getChildAt(0).findViewById(R.id.general_fishmen_attention_btn) != null;
            }
        });
        RecyclerView.ViewHolder holder = cards.getChildViewHolder(cards.getChildAt(0));
        // The holder keeps the item it was bound to, which is how the card's model is reached.
        final GeneraBeInterestedFishMenTitleItem card = ((GeneraBeInterestedFishMenTitleItem.ViewHolder) holder).generaBeInterestedFishMenTitleItem;
        // With only two users, the one card offered to me must be the other user.
        assertEquals(other, card.getTanSuoJSONModel().getUserName());

        holder.itemView.findViewById(R.id.general_fishmen_attention_btn).performClick();
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                // The model's follow flag changes only after the follow request returns, so after
                // this wait the server store can be checked.
                return card.getTanSuoJSONModel().getFollow() == 1;
            }
        });
        assertEquals(true, CatchHandlers.following(TestServer.store(), me).containsKey(other));
    }
}
