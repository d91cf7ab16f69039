/*
 * End-to-end weather feedback against the test server. A logged-in user opens WeatherActivity from
 * a plain caller activity and waits for the forecast. The user taps the feedback button, fills
 * WeatherReportActivity's time, date, value and description, and submits. The test then reads the
 * stored advice back from the server's store. Each screen is built from the Intent the previous
 * one started, so extras flow as in the app.
 */
package com.cyririo.zyfish.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.model.LatLng;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.mvp.view.activity.WeatherActivity;
import com.cyririo.zyfish.testsupport.TestLogin;
import com.cyririo.zyfish.testsupport.ServerTestCase;
import com.cyririo.zyfish.testsupport.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Weather feedback: the weather screen's report button opens the form, and a filled form reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class WeatherReportActivityWeatherTest extends ServerTestCase {

    @Before
    public void logIn() {
        // A fresh user is created and any earlier session is cleared before logging in. The token
        // is derived from the username, so every test runs as this new user.
        String username = TestServer.createUser("13700000002", "钓友", "pw");
        LoginUserModel.loginOff();
        TestLogin.logIn(username, "token-" + username);
    }

    @Test
    public void aFilledReportReachesTheServer() {
        Activity explore = Robolectric.buildActivity(Activity.class).setup().get();
        WeatherActivity.launchActivity(explore, new LatLng(36.06, 120.32), "栈桥", "青岛市市南区", null);
        final WeatherActivity weather = Robolectric.buildActivity(WeatherActivity.class,
                Shadows.shadowOf(explore).getNextStartedActivity()).setup().visible().get();
        // Idling the main looper for a second lets delayed posts run before the test polls for the
        // network answer.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                // The degree-C suffix appearing in the temperature view is taken as the sign that
                // the forecast arrived and was shown.
                return ((TextView) weather.findViewById(R.id.weather_status_temper_tv)).getText().toString().contains("˚C");
            }
        });
        weather.findViewById(R.id.weather_button_fankui_ll).performClick();
        Intent next = Shadows.shadowOf(weather).getNextStartedActivity();
        final WeatherReportActivity report = Robolectric.buildActivity(WeatherReportActivity.class, next).setup().visible().get();

        report.findViewById(R.id.report_time_layout).performClick();
        // Tapping the time row opens a picker popup, and its submit button accepts the picker's
        // default. The date row below goes through the same two steps.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btnSubmit).performClick();
        report.findViewById(R.id.report_data_layout).performClick();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btnSubmit).performClick();
        ((EditText) report.findViewById(R.id.user_data_tv)).setText("12");
        ((EditText) report.findViewById(R.id.desc_et)).setText("实际比预报冷");
        // The title bar's right view submits the form. The report activity finishing is the sign
        // that the server has answered.
        report.findViewById(R.id.ly_title_bar_right).performClick();
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return report.isFinishing();
            }
        });
        // The store is expected to hold this test's advice first. The description must land in
        // content, the report kind in question_type 1, and the typed value in new_data.
        JSONObject advice = (JSONObject) TestServer.store().list("advices").get(0);
        assertEquals("实际比预报冷", advice.getString("content"));
        assertEquals(1, advice.getIntValue("question_type"));
        assertTrue(advice.getString("new_data").contains("12"));
    }
}
