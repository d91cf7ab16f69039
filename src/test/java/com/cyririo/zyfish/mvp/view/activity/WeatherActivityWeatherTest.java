/*
 * Exercises the weather screen opened for a map point. openThePoint launches WeatherActivity from
 * a bare activity through launchActivity, with a place at lat 36.06, lon 120.32. It builds the
 * started intent as a visible activity, advances the main looper one second, and waits until the
 * temperature text shows a degree sign. One test logs a new user in, taps the star and reads the
 * stored weather collection. Another stays logged out and cancels the login dialog after tapping
 * today. The third passes the share handler a Wechat whose client check fails.
 */
package com.cyririo.zyfish.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.model.LatLng;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.domain.catches.CatchesGpsInfoEntity;
import com.cyririo.zyfish.mvp.view.widget.weather.WeatherCalendSingleLayout;
import com.cyririo.zyfish.testsupport.TestLogin;
import com.cyririo.zyfish.testsupport.ServerTestCase;
import com.cyririo.zyfish.testsupport.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import cn.sharesdk.wechat.friends.Wechat;

/** Weather at a map point: the explore map's weather screen shows the point's forecast and its star collects the place. */
@RunWith(RobolectricTestRunner.class)
public class WeatherActivityWeatherTest extends ServerTestCase {

    @Test
    public void thePointsForecastShowsAndTheStarCollectsThePlace() {
        final String username = TestServer.createUser("13700000001", "钓友", "pw");
        // Clears any earlier login before the new user is logged in with a token built from its
        // name.
        LoginUserModel.loginOff();
        TestLogin.logIn(username, "token-" + username);

        final WeatherActivity activity = openThePoint();

        activity.findViewById(R.id.tan_suo_collection_iv).performClick();
        // The collect is stored on the server, so the test polls until the weather_collections
        // table has an entry.
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return !TestServer.store().table("weather_collections").isEmpty();
            }
        });
        // Takes the first stored value; it must carry the point's full address and the logged-in
        // username.
        JSONObject collected = (JSONObject) TestServer.store().table("weather_collections").values().iterator().next();
        assertEquals("山东省青岛市市南区栈桥", collected.getString("address"));
        assertEquals(username, collected.getString("username"));
    }

    /** Logged out, a tap on today asks to log in; cancelling that leaves today picked in the day strip. */
    @Test
    public void cancellingTheLoginAfterTappingTodayKeepsTodayPicked() {
        LoginUserModel.loginOff();
        WeatherActivity activity = openThePoint();
        // The first child of the day strip is taken as today.
        WeatherCalendSingleLayout today = (WeatherCalendSingleLayout) ((ViewGroup) activity.findViewById(R.id.weather_calend_layout)).getChildAt(0);
        today.performClick();
        // The latest dialog is the login prompt; its zy_dialog_button2 is the cancel the test name
        // refers to.
        ShadowDialog.getLatestDialog().findViewById(R.id.zy_dialog_button2).performClick();
        assertTrue(today.isSelected());
    }

    /** A share target whose app is not installed says so. */
    @Test
    public void sharingToAnAppThatIsNotInstalledSaysSo() {
        WeatherActivity activity = openThePoint();
        // isClientValid returning false makes the share target look like an app that is not
        // installed; onShareItemClick is called directly.
        activity.onShareItemClick(new Wechat() {
            @Override
            public boolean isClientValid() {
                return false;
            }
        });
        assertEquals("微信未安装", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the weather screen of a point on the explore map and waits for its forecast. */
    private static WeatherActivity openThePoint() {
        CatchesGpsInfoEntity place = new CatchesGpsInfoEntity();
        place.setProvince("山东省");
        place.setCity("青岛市");
        place.setArea("市南区");
        place.setAddress("山东省青岛市市南区栈桥");
        place.setLat(36.06);
        place.setLon(120.32);
        // A plain Activity acts as the caller, so the intent launchActivity starts can be read
        // from its shadow.
        Activity explore = Robolectric.buildActivity(Activity.class).setup().get();
        WeatherActivity.launchActivity(explore, new LatLng(36.06, 120.32), "栈桥", "青岛市市南区", place);
        Intent intent = shadowOf(explore).getNextStartedActivity();
        // visible() attaches the window, so the views are laid out as on screen.
        final WeatherActivity activity = Robolectric.buildActivity(WeatherActivity.class, intent).setup().visible().get();
        // Advances the main looper clock by one second for startup work posted with a delay.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                TextView temperature = (TextView) activity.findViewById(R.id.weather_status_temper_tv);
                // The forecast counts as loaded once the temperature text contains "˚C".
                return temperature != null && temperature.getText().toString().contains("˚C");
            }
        });
        return activity;
    }
}
