/*
 * Seeds a user with score 35 and one stored catch, logs in directly through TestLogin, and opens
 * MeLevelActivity. It waits for the label to read "35/100" and checks that "65" points remain. The
 * post-a-catch task must have no click listener, while the comment task keeps one.
 */
package com.cyririo.zyfish.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.server.AccountHandlers;
import com.cyririo.zyfish.server.CatchHandlers;
import com.cyririo.zyfish.server.Json;
import com.cyririo.zyfish.testsupport.TestLogin;
import com.cyririo.zyfish.testsupport.ServerTestCase;
import com.cyririo.zyfish.testsupport.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/**
 * My level: the screen shows my score against the next level's and marks today's done tasks:
 * after a catch today the "post a catch" task no longer leads anywhere, the comment task still does.
 */
@RunWith(RobolectricTestRunner.class)
public class MeLevelActivityPeopleTest extends ServerTestCase {

    @Test
    public void theLevelShowsTheScoreAndTodaysDoneTasks() {
        String me = TestServer.createUser("13000000001", "升级中", "pw");
        // With score 35 and a next-level score of 100, the screen shows "35/100" and 100 − 35 = 65
        // remaining.
        AccountHandlers.findUser(TestServer.store(), me).put("score", 35);
        CatchHandlers.storeCatch(TestServer.store(), me, Json.obj("content", "今天的鲫鱼"));
        TestLogin.logIn(me, "token-" + me);

        final MeLevelActivity level = Robolectric.buildActivity(MeLevelActivity.class).setup().get();
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return "35/100".equals(((TextView) level.findViewById(R.id.level_tv)).getText().toString());
            }
        });
        assertEquals("65", ((TextView) level.findViewById(R.id.next_score_tv)).getText().toString());
        // A task with no click listener counts as done, since tapping it leads nowhere.
        assertFalse(level.findViewById(R.id.yuhuo_setting_tv).hasOnClickListeners());
        assertTrue(level.findViewById(R.id.pinlun_setting_tv).hasOnClickListeners());
    }
}
