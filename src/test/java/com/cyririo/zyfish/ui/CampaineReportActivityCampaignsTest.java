/*
 * Logs in, opens the campaign report screen for post id "a7", types a reason and presses the title
 * bar's right button, then waits for the screen to finish. The report row stored by the test
 * server must carry the activity type, the post id and the typed text.
 */
package com.cyririo.zyfish.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.testsupport.TestLogin;
import com.cyririo.zyfish.testsupport.ServerTestCase;
import com.cyririo.zyfish.testsupport.TestServer;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** Report a campaign: the report text reaches the server as an activity report and the screen closes. */
@RunWith(RobolectricTestRunner.class)
public class CampaineReportActivityCampaignsTest extends ServerTestCase {

    @AfterClass
    public static void stopServer() {
        // Stops the shared test server once this class's tests are done.
        TestServer.stop();
    }

    @Test
    public void aReportIsStoredAndTheScreenCloses() {
        String username = TestServer.createUser("13600000002", "钓友", "pw");
        String token = "token-" + username;
        // Logging off before logging in keeps a previous test's user from being the reporter.
        LoginUserModel.loginOff();
        TestLogin.logIn(username, token);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CampaineReportActivity.class).putExtra("KEY_POST_ID", "a7");
        final CampaineReportActivity activity = Robolectric.buildActivity(CampaineReportActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.reportTextView)).setText("虚假活动");
        activity.findViewById(R.id.ly_title_bar_right).performClick();
        // Finishing marks the end of the submit, so waiting for it before reading the store keeps
        // the reports table from being read too early.
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return activity.isFinishing();
            }
        });

        // Reads the first row of the reports table, which relies on this test's report being that
        // row.
        JSONObject report = TestServer.store().table("reports").getJSONObject(
                TestServer.store().table("reports").keySet().iterator().next());
        assertEquals("activity", report.getString("inform_type"));
        assertEquals("a7", report.getString("post_id"));
        assertEquals("虚假活动", report.getString("content"));
        assertTrue(activity.isFinishing());
    }
}
