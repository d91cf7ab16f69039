/*
 * Opens MessageWeatherControllerActivity and MessageVoiceControllerActivity from SettingActivity
 * through the intents their click handlers start. Weather push switches must reach the user's
 * weather_push record on the server, and the local account must match the server after rapid
 * flips. The sound switch must be written to shared preferences instead.
 */
package com.cyririo.zyfish.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.CheckBox;

import com.alibaba.fastjson.JSONObject;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.db.model.AccountModel;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.testsupport.AppRequests;
import com.cyririo.zyfish.testsupport.TestLogin;
import com.cyririo.zyfish.testsupport.ServerTestCase;
import com.cyririo.zyfish.testsupport.TestServer;
import com.cyririo.zyfish.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;


/** Push settings: from the settings screen, a weather push switch is stored on the server and the sound switch in the app. */
@RunWith(RobolectricTestRunner.class)
public class MessageWeatherControllerActivityWeatherTest extends ServerTestCase {

    private String username;

    @Before
    public void logIn() {
        username = TestServer.createUser("13700000003", "钓友", "pw");
        // Logging off first drops any user a previous test left logged in, before this test's user
        // is logged in directly.
        LoginUserModel.loginOff();
        TestLogin.logIn(username, "token-" + username);
    }

    @Test
    public void theWeatherPushAndSoundSwitchesAreKept() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.onWeatherClick(null);
        Intent weatherIntent = Shadows.shadowOf(settings).getNextStartedActivity();
        MessageWeatherControllerActivity weather = Robolectric.buildActivity(MessageWeatherControllerActivity.class, weatherIntent).setup().get();
        ((CheckBox) weather.findViewById(R.id.weather_push_one_cb)).setChecked(true);
        // The server's users table is polled until weather_push exists and its push_1 value is 1.
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                JSONObject push = TestServer.store().table("users").getJSONObject(username).getJSONObject("weather_push");
                return push != null && push.getIntValue("push_1") == 1;
            }
        });
        // Only the first switch was set, so push_2 is still 0 on the server.
        assertEquals(0, TestServer.store().table("users").getJSONObject(username).getJSONObject("weather_push").getIntValue("push_2"));
        // two flips in a row: the account keeps what the server's last answer holds
        CheckBox pushTwo = (CheckBox) weather.findViewById(R.id.weather_push_two_cb);
        pushTwo.setChecked(true);
        pushTwo.setChecked(false);
        // AppRequests.drain() comes after both flips so that the requests they sent are settled
        // before the server record and the local account are compared.
        AppRequests.drain();
        JSONObject held = TestServer.store().table("users").getJSONObject(username).getJSONObject("weather_push");
        AccountModel account = AccountModel.accountWithUsername(username);
        assertEquals(1, account.pushOne);
        // push_2 is compared with whatever the server holds, not with false, because the answers
        // to the two flips may return in either order.
        assertEquals(held.getIntValue("push_2"), account.pushTwo);

        settings.onVoiceClick(null);
        MessageVoiceControllerActivity voice = Robolectric.buildActivity(MessageVoiceControllerActivity.class,
                Shadows.shadowOf(settings).getNextStartedActivity()).setup().get();
        ((CheckBox) voice.findViewById(R.id.message_voice_cb)).setChecked(false);
        // The sound switch has no server side: it is read back from shared preferences through the
        // same utility class.
        assertFalse(SharedPreferencesUtils.getMessageVoiceStatus(voice));
    }
}
