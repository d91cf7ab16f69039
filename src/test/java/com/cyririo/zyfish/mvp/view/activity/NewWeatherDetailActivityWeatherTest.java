/*
 * Opens NewWeatherDetailActivity for a port through its launchActivity and waits for a temperature
 * to show. Then, from the side menu, it picks a city saved beforehand and waits for the title to
 * name that city. The city is saved before the screen starts so the menu list can include it. The
 * screen is built from the Intent that launchActivity started from a plain Activity.
 */
package com.cyririo.zyfish.mvp.view.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.testsupport.ServerTestCase;
import com.cyririo.zyfish.testsupport.TestServer;
import com.cyririo.zyfish.weather.utils.SavedCityUtils;
import com.cyririo.zyfish.weather.utils.WeatherCityModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.Date;
import java.util.concurrent.TimeUnit;

/** Weather detail of a port: its forecast shows, and a saved city picked in the side menu shows that city's weather. */
@RunWith(RobolectricTestRunner.class)
public class NewWeatherDetailActivityWeatherTest extends ServerTestCase {

    @Test
    public void aPortsForecastShowsAndTheCityMenuSwitchesCity() {
        WeatherCityModel xiamen = new WeatherCityModel();
        xiamen.setCityName("厦门");
        xiamen.setLatitude(24.48);
        xiamen.setLongitude(118.089);
        // Saved before the screen is created, so the side menu's list is built with it.
        SavedCityUtils.getInstance().addCity(xiamen);

        WeatherCityModel port = new WeatherCityModel();
        port.setCityName("青岛港");
        port.setWeatherTitleName("青岛港");
        port.setLatitude(36.067);
        port.setLongitude(120.383);
        port.setNbWeatherCoordinateType(WeatherCityModel.NBWeatherCoordinateType.NBWeatherCoordinateTitlePort);
        // This plain Activity exists only to start the detail screen. Robolectric records the
        // Intent it starts, and that Intent builds the detail screen.
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        NewWeatherDetailActivity.launchActivity(opener, port, new Date(), 0, false);
        final NewWeatherDetailActivity activity = Robolectric.buildActivity(NewWeatherDetailActivity.class,
                Shadows.shadowOf(opener).getNextStartedActivity()).setup().visible().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                // The forecast counts as shown once the temperature text holds the ˚C unit.
                return ((TextView) activity.findViewById(R.id.weather_status_temper_tv)).getText().toString().contains("˚C");
            }
        });

        activity.findViewById(R.id.weather_tools_menu_iv).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ListView menu = (ListView) activity.findViewById(R.id.menu_listview);
        // A position of -1 means not found. The loop keeps the last match, and the assertion fails
        // if 厦门 is absent.
        int position = -1;
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if ("厦门".equals(((WeatherCityModel) menu.getAdapter().getItem(i)).getCityName())) {
                position = i;
            }
        }
        assertTrue(position >= 0);
        // The item click uses the position as both position and id.
        menu.performItemClick(null, position, position);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                // The switch is confirmed by the title view, not by the forecast values.
                return "厦门".equals(((TextView) activity.findViewById(R.id.weather_city_tv)).getText().toString());
            }
        });
    }
}
