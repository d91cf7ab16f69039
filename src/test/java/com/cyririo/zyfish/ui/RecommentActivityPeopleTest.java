/*
 * Opens the suggestion screen as a logged-in user with one other angler on the server, waits for
 * the cards to show, likes the top card, and checks that the server records the follow and that
 * the screen closes. The test expects other's card to be the only one, so a single like both
 * follows it and empties the cards.
 */
package com.cyririo.zyfish.ui;

import static org.junit.Assert.assertTrue;

import com.cyririo.zyfish.R;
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
 * Follow suggestions: the cards are the anglers not yet followed; the like button follows the
 * top card's angler, and the screen closes when the cards run out.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommentActivityPeopleTest extends ServerTestCase {

    @Test
    public void likingTheCardFollowsItsAnglerAndTheLastCardClosesTheScreen() {
        final String me = TestServer.createUser("13400000001", "我", "pw");
        final String other = TestServer.createUser("13400000002", "路亚王", "pw");
        String token = "token-" + me;
        // Logs in before the screen opens, so the suggestions and the follow are requested as me.
        TestLogin.logIn(me, token);

        final RecommentActivity activity = Robolectric.buildActivity(RecommentActivity.class).setup().get();
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                // The layout turning visible marks the cards as loaded.
                return activity.findViewById(R.id.recomment_layout).getVisibility() == android.view.View.VISIBLE;
            }
        });
        activity.findViewById(R.id.like_imv).performClick();
        // the card flies off before it counts as liked
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                // Both must hold: the follow from me to other in the server's store, and the
                // screen finishing after its last card.
                return CatchHandlers.following(TestServer.store(), me).containsKey(other) && activity.isFinishing();
            }
        });
        assertTrue(activity.isFinishing());
    }
}
