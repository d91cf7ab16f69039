/*
 * Runs the campaign detail screen against the in-process test server. One test stores a campaign
 * as one user, opens its detail as a second user, checks the shown fish and time range, then taps
 * the want button. The other test opens an id the server never stored and waits for the deletion
 * toast. Screen state is polled with TestServer.waitUntil because the data arrives asynchronously,
 * and the server is stopped once after all tests of the class.
 */
package com.cyririo.zyfish.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.server.CampaignHandlers;
import com.cyririo.zyfish.server.Json;
import com.cyririo.zyfish.testsupport.TestLogin;
import com.cyririo.zyfish.testsupport.ServerTestCase;
import com.cyririo.zyfish.testsupport.TestServer;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.TimeZone;

/**
 * Native campaign detail: the time row (begin - end as "MM月dd日 HH:mm") and the target fish,
 * and 有兴趣 marks the campaign as wanted on the server; a campaign the server no longer has is
 * reported as deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class CampaignDetailActivityCampaignsTest extends ServerTestCase {

    @AfterClass
    public static void stopServer() {
        TestServer.stop();
    }

    @Test
    public void theDetailShowsTimeAndFishAndTakesAWant() {
        // The time row is formatted in the default zone, so pinning it makes the asserted strings
        // hold on any host; the setting stays in force for the rest of the JVM.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        String author = TestServer.createUser("13600000005", "领队", "pw");
        String angler = TestServer.createUser("13600000006", "钓友", "pw");
        final JSONObject campaign;
        // Holds the store's lock while writing, because the server's handlers work on this same
        // store.
        synchronized (TestServer.store()) {
            campaign = CampaignHandlers.store(TestServer.store(), author, Json.obj("title", "深海船钓", "target_fish", "黑鲷", "price", "300",
                    "people_count", 6, "begin_date", 1811808000000L, "end_date", 1812018600000L, "team_mobile", "13600000005"));
        }
        // Drops any earlier session so the detail is viewed by the angler and not by the author
        // who stored the campaign.
        LoginUserModel.loginOff();
        TestLogin.logIn(angler, "token-" + angler);

        // The screen loads by the id that CampaignHandlers.store put under _id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CampaignDetailActivity.class)
                .putExtra("campaign_postid_key", campaign.getString("_id"));
        final CampaignDetailActivity activity = Robolectric.buildActivity(CampaignDetailActivity.class, intent).setup().visible().get();
        // The fish view exists only once the detail has arrived, so its presence marks the load as
        // done.
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return activity.findViewById(R.id.campaign_target_fish) != null;
            }
        });
        assertEquals("黑鲷", ((TextView) activity.findViewById(R.id.campaign_target_fish)).getText().toString());
        // The two stored instants are 1812018600000 − 1811808000000 = 210600000 ms, or 58.5 hours,
        // apart, which is why the end reads two days and ten and a half hours after the begin.
        assertEquals("06月01日 08:00 - 06月03日 18:30", ((TextView) activity.findViewById(R.id.campaign_begin_end)).getText().toString());

        activity.findViewById(R.id.campaign_iwant).performClick();
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                // campaign is the store's own object, so the want count the server records shows
                // here without a reload; the test ends when it reaches one.
                return campaign.getIntValue("want_count") == 1;
            }
        });
    }

    @Test
    public void aDeletedCampaignSaysSo() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CampaignDetailActivity.class)
                .putExtra("campaign_postid_key", "a404");
        // The id a404 was never stored, so the server has no campaign to return for it.
        Robolectric.buildActivity(CampaignDetailActivity.class, intent).setup().visible();
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return "该活动已删除".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }
}
