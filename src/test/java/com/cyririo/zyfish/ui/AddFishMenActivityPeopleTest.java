/*
 * Opens the share screen with add_friend_key 102 and taps one platform icon. It then waits until
 * any toast appears and checks that the toast is the success message. No user is logged in,
 * because setUp logs out before each test.
 */
package com.cyririo.zyfish.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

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
import org.robolectric.shadows.ShadowToast;

/** Share the app: a platform icon fetches the app's share text from the server and shares it. */
@RunWith(RobolectricTestRunner.class)
public class AddFishMenActivityPeopleTest {

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Before
    public void setUp() {
        // Clears server answers pending from earlier tests, so only this tap's request is
        // answered.
        TestServer.dropPendingAnswers();
        LoginUserModel.loginOff();
    }

    @Test
    public void theWeiboIconSharesTheApp() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddFishMenActivity.class).putExtra("add_friend_key", 102);
        AddFishMenActivity share = Robolectric.buildActivity(AddFishMenActivity.class, intent).setup().get();
        share.findViewById(R.id.xlwb_iv).performClick();
        // Waits for the first toast; if an error toast showed first, the text assertion below
        // would fail.
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }
}
