/*
 * Opens NewWeatherToolsActivity for a port and waits for the chart's date label. It then opens the
 * month grid from the date button, picks the last enabled day and checks two things: the grid is
 * hidden, and the label shows that day formatted by CalendarDateUtils. The @Before method fixes
 * the default time zone and saves a logged-in user made on the test server before any screen is
 * built.
 */
package com.cyririo.zyfish.mvp.view.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.domain.account.AccountInfoEntity;
import com.cyririo.zyfish.domain.account.LoginEntityResponse;
import com.cyririo.zyfish.mvp.view.widget.calendar.CalendarDateUtils;
import com.cyririo.zyfish.mvp.view.widget.calendar.CalendarModel;
import com.cyririo.zyfish.testsupport.ServerTestCase;
import com.cyririo.zyfish.testsupport.TestServer;
import com.cyririo.zyfish.weather.utils.WeatherCityModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/** Weather tools: the chart's date opens this month's grid, and the last forecast day picked there shows that day's chart. */
@RunWith(RobolectricTestRunner.class)
public class NewWeatherToolsActivityWeatherTest extends ServerTestCase {

    @Before
    public void logIn() {
        // The default zone is fixed so day boundaries, and the dates formatted from them, do not
        // depend on the machine running the test.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        AccountInfoEntity account = new AccountInfoEntity();
        account.setUsername(TestServer.createUser("13700000004", "钓友", "pw"));
        LoginEntityResponse login = new LoginEntityResponse();
        login.setAccessToken("token");
        login.setEntities(Collections.singletonList(account));
        // The previous login is cleared before the new one is saved, so only the created user is
        // logged in.
        LoginUserModel.loginOff();
        LoginUserModel.updateOrSaveLoginUserModel(login, 0);
    }

    @Test
    public void aDayPickedInTheMonthGridShowsItsChart() {
        WeatherCityModel port = new WeatherCityModel();
        port.setCityName("青岛港");
        port.setLatitude(36.067);
        port.setLongitude(120.383);
        port.setNbWeatherCoordinateType(WeatherCityModel.NBWeatherCoordinateType.NBWeatherCoordinateTitlePort);
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        NewWeatherToolsActivity.launchActivity(opener, port, new Date(), 0, false);
        final NewWeatherToolsActivity activity = Robolectric.buildActivity(NewWeatherToolsActivity.class,
                Shadows.shadowOf(opener).getNextStartedActivity()).setup().visible().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                TextView day = (TextView) activity.findViewById(R.id.weather_chart_top_rl_tv);
                // The view may not exist yet, so null is checked before its text is read.
                return day != null && day.getText().length() > 0;
            }
        });

        activity.findViewById(R.id.general_weather_rl_iv).performClick();
        // The calendar must be visible right after the tap, with no looper idle in between.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.calendar_layout).getVisibility());
        GridView grid = (GridView) activity.findViewById(R.id.record_gridView);
        // The loop keeps the last enabled cell. If no cell is enabled, last stays -1 and
        // getItem(-1) fails.
        int last = -1;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((CalendarModel) grid.getAdapter().getItem(i)).isEnbleClicked()) {
                last = i;
            }
        }
        // The day's timestamp is read before the click, so the expected label does not depend on
        // what the click changes.
        long day = ((CalendarModel) grid.getAdapter().getItem(last)).getTimeStamp();
        grid.performItemClick(null, last, last);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, activity.findViewById(R.id.calendar_layout).getVisibility());
        // The label must equal that timestamp formatted by getSimpleDateWithYearh in the default
        // zone fixed above.
        assertEquals(CalendarDateUtils.getSimpleDateWithYearh(new Date(day)),
                ((TextView) activity.findViewById(R.id.weather_chart_top_rl_tv)).getText().toString());
    }
}
