/*
 * Opens user profiles against the test server and checks the fans link, the chat button and the
 * follow button. Follow state lives in the store's follows table, keyed by the follower and
 * mapping each followed user to a value; the tests write it directly, either before opening a
 * profile or between clicks. Every test first logs out, and the chat and follow tests then log in
 * through TestLogin with a token built from the username. openProfile builds the profile from the
 * fishmen_username extra and returns only once the nickname from the server is shown.
 */
package com.cyririo.zyfish.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.chat.GroupChatActivity;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.testsupport.AppRequests;
import com.cyririo.zyfish.testsupport.TestLogin;
import com.cyririo.zyfish.testsupport.ServerTestCase;
import com.cyririo.zyfish.testsupport.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The profile shows the user the server knows; its fans count opens the fans list, which
 * lists the followers the server keeps. Its chat button opens a chat only between mutual followers.
 */
@RunWith(RobolectricTestRunner.class)
public class UserDetailCommonFragmentActivityPeopleTest extends ServerTestCase {

    @Before
    public void setUp() {
        // Clears any login left by an earlier test, so the fans test runs logged out.
        LoginUserModel.loginOff();
    }

    @Test
    public void theProfileShowsTheUserAndItsFansOpenTheFansList() {
        final String angler = TestServer.createUser("13600000001", "钓神", "pw");
        String fan = TestServer.createUser("13600000002", "粉丝", "pw");
        // The fan follows the angler; this is the one follower the fans list is expected to show.
        TestServer.store().table("follows").put(fan, com.cyririo.zyfish.server.Json.obj(angler, 1L));

        final UserDetailCommonFragmentActivity profile = openProfile(angler, "钓神");

        profile.findViewById(R.id.fans_tv).performClick();
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(FishMenAttentionAndFansActivity.class.getName(), next.getComponent().getClassName());
        final FishMenAttentionAndFansActivity fans = Robolectric.buildActivity(FishMenAttentionAndFansActivity.class, next).setup().get();
        // the list refreshes itself 100 ms after it is shown
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                // The adapter stays null until the list is first bound; one row stands for the one
                // fan stored above.
                return fans.mFansAndAttentBaseAdapter != null && fans.mFansAndAttentBaseAdapter.getCount() == 1;
            }
        });
        // Runs any work the answer posted to the main looper before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void chatOpensOnlyBetweenMutualFollowers() {
        String me = TestServer.createUser("13600000011", "我", "pw");
        String angler = TestServer.createUser("13600000012", "海钓客", "pw");
        TestServer.store().table("follows").put(me, com.cyririo.zyfish.server.Json.obj(angler, 1L));
        TestLogin.logIn(me, "token-" + me);

        final UserDetailCommonFragmentActivity profile = openProfile(angler, "海钓客");
        // I follow him, he does not follow me: no chat
        profile.findViewById(R.id.chat_layout).performClick();
        // A dialog instead of a started screen marks the refusal; the wait ends as soon as any
        // dialog exists.
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return ShadowDialog.getLatestDialog() != null;
            }
        });
        assertNull(shadowOf(profile).getNextStartedActivity());

        // Now the angler follows me back, so the same click must open the group chat.
        TestServer.store().table("follows").put(angler, com.cyririo.zyfish.server.Json.obj(me, 2L));
        profile.findViewById(R.id.chat_layout).performClick();
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                // peekNextStartedActivity leaves the intent queued, unlike getNextStartedActivity.
                Intent next = shadowOf(profile).peekNextStartedActivity();
                return next != null && GroupChatActivity.class.getName().equals(next.getComponent().getClassName());
            }
        });
    }

    @Test
    public void followingSomeoneWhoFollowsMeRaisesTheirFans() {
        String me = TestServer.createUser("13600000021", "我", "pw");
        String angler = TestServer.createUser("13600000022", "老钓友", "pw");
        // The angler already follows me, so my follow makes us mutual.
        TestServer.store().table("follows").put(angler, com.cyririo.zyfish.server.Json.obj(me, 1L));
        TestLogin.logIn(me, "token-" + me);

        final UserDetailCommonFragmentActivity profile = openProfile(angler, "老钓友");
        TextView fans = (TextView) profile.findViewById(R.id.fans_tv);
        // The label shows the word and the count on two lines; the count is 0 before my follow.
        assertEquals("粉丝\n0", fans.getText().toString());

        // he follows me: my follow makes us mutual (state 2), and I am his new fan
        profile.findViewById(R.id.attention_layout).performClick();
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                // The follow button is hidden once the follow has gone through, so its GONE state
                // ends the wait.
                return profile.findViewById(R.id.attention_layout).getVisibility() == View.GONE;
            }
        });
        assertEquals("粉丝\n1", fans.getText().toString());
        // Drains requests the follow started before the next test resets the login.
        AppRequests.drain();
    }

    /** Opens the profile of username and waits until the server's answer shows its nickname. */
    private static UserDetailCommonFragmentActivity openProfile(String username, final String nickname) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserDetailCommonFragmentActivity.class)
                .putExtra("fishmen_username", username);
        final UserDetailCommonFragmentActivity profile = Robolectric.buildActivity(UserDetailCommonFragmentActivity.class, intent).setup().get();
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                // findViewById can return null, so the check guards against it before reading the
                // text.
                TextView nick = (TextView) profile.findViewById(R.id.account_nickName);
                return nick != null && nickname.equals(nick.getText().toString());
            }
        });
        return profile;
    }
}
