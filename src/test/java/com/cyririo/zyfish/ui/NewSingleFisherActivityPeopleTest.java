/*
 * Registers two anglers, has the fan follow me through the server's handler, and stores the push
 * the server queued for my client id in the app's push store, as the app would on receipt. It then
 * opens the 新钓友 screen, clicks the follow-back button of its first row, and waits for the server
 * to record a follow from me to the fan.
 */
package com.cyririo.zyfish.ui;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.db.model.push.FishPushModel;
import com.cyririo.zyfish.domain.push.FishPushEntity;
import com.cyririo.zyfish.server.PeopleHandlers;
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
 * New followers: a follow reaches the followed angler's app as a push, 新钓友 lists the
 * follower and its button follows him back, which makes the follow mutual.
 */
@RunWith(RobolectricTestRunner.class)
public class NewSingleFisherActivityPeopleTest extends ServerTestCase {

    @Test
    public void theNewFollowerIsListedAndFollowedBack() {
        final String me = TestServer.createUser("13100000021", "我", "pw");
        final String fan = TestServer.createUser("13100000022", "新粉丝", "pw");
        // the server pushes the follow to my app, which keeps it for 新钓友
        TestServer.store().table("user_clients").put(me, "cid-me");
        PeopleHandlers.follow(TestServer.store(), fan, me);
        // Takes the first entry of the queue for "cid-me"; in this test the follow is the only
        // thing pushed there.
        String push = TestServer.store().table("push_queue").getJSONArray("cid-me").getString(0);
        // Logs in as me before the push is stored and the screen opens.
        TestLogin.logIn(me, "token-" + me);
        FishPushModel.insertWithEntity(new FishPushEntity(JSON.parseObject(push)));

        final NewSingleFisherActivity fishers = Robolectric.buildActivity(NewSingleFisherActivity.class).setup().get();
        final ListView list = (ListView) fishers.findViewById(R.id.newfisher_box).findViewById(R.id.pushList);
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                // Runs main-thread tasks due within 50 ms on every check, so the list's rows get
                // built while the test waits.
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
                return list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.catche_attention_btn) != null;
            }
        });
        list.getChildAt(0).findViewById(R.id.catche_attention_btn).performClick();
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                // The wait ends only when the server's follow state from me to the fan reads 2.
                return PeopleHandlers.followState(TestServer.store(), me, fan) == 2;
            }
        });
    }
}
