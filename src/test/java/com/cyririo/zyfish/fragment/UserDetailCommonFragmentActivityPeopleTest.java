package com.cyririo.zyfish.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.testsupport.TestServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The profile (P2) shows the user the server knows; its fans count opens the fans list (P3), which
 * lists the followers the server keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class UserDetailCommonFragmentActivityPeopleTest {

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Before
    public void setUp() {
        TestServer.dropPendingAnswers();
        LoginUserModel.loginOff();
    }

    @Test
    public void theProfileShowsTheUserAndItsFansOpenTheFansList() {
        final String angler = TestServer.createUser("13600000001", "钓神", "pw");
        String fan = TestServer.createUser("13600000002", "粉丝", "pw");
        TestServer.store().table("follows").put(fan, com.cyririo.zyfish.server.Json.obj(angler, 1L));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserDetailCommonFragmentActivity.class)
                .putExtra("fishmen_username", angler);
        final UserDetailCommonFragmentActivity profile = Robolectric.buildActivity(UserDetailCommonFragmentActivity.class, intent).setup().get();
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                TextView nick = (TextView) profile.findViewById(R.id.account_nickName);
                return nick != null && "钓神".equals(nick.getText().toString());
            }
        });

        profile.findViewById(R.id.fans_tv).performClick();
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(FishMenAttentionAndFansActivity.class.getName(), next.getComponent().getClassName());
        final FishMenAttentionAndFansActivity fans = Robolectric.buildActivity(FishMenAttentionAndFansActivity.class, next).setup().get();
        // the list refreshes itself 100 ms after it is shown
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return fans.mFansAndAttentBaseAdapter != null && fans.mFansAndAttentBaseAdapter.getCount() == 1;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }
}
