package com.cyririo.zyfish.ui;

import static org.junit.Assert.assertTrue;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.domain.account.AccountInfoEntity;
import com.cyririo.zyfish.domain.account.LoginEntityResponse;
import com.cyririo.zyfish.server.CatchHandlers;
import com.cyririo.zyfish.server.Json;
import com.cyririo.zyfish.testsupport.TestServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

/**
 * Follow suggestions (P1): the cards are the anglers not yet followed; the like button follows the
 * top card's angler, and the screen closes when the cards run out.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommentActivityPeopleTest {

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Before
    public void setUp() {
        TestServer.dropPendingAnswers();
    }

    @Test
    public void likingTheCardFollowsItsAnglerAndTheLastCardClosesTheScreen() {
        final String me = TestServer.createUser("13400000001", "我", "pw");
        final String other = TestServer.createUser("13400000002", "路亚王", "pw");
        String token = "token-" + me;
        TestServer.store().table("tokens").put(token, Json.obj("username", me));
        AccountInfoEntity account = new AccountInfoEntity();
        account.setUsername(me);
        LoginEntityResponse login = new LoginEntityResponse();
        login.setAccessToken(token);
        login.setEntities(Collections.singletonList(account));
        LoginUserModel.updateOrSaveLoginUserModel(login, 0);

        final RecommentActivity activity = Robolectric.buildActivity(RecommentActivity.class).setup().get();
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return activity.findViewById(R.id.recomment_layout).getVisibility() == android.view.View.VISIBLE;
            }
        });
        activity.findViewById(R.id.like_imv).performClick();
        // the card flies off before it counts as liked
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return CatchHandlers.following(TestServer.store(), me).containsKey(other) && activity.isFinishing();
            }
        });
        assertTrue(activity.isFinishing());
    }
}
