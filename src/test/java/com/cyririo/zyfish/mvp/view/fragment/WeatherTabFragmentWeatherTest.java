/*
 * Opens the main screen's fifth tab and waits for the weather fragment's temperature to show a
 * degree reading, then checks the city label is filled. The wait covers the forecast request,
 * which answers after the tab has opened.
 */
package com.cyririo.zyfish.mvp.view.fragment;

import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.MainFragmentActivity;
import com.cyririo.zyfish.testsupport.ServerTestCase;
import com.cyririo.zyfish.testsupport.TestServer;
import com.cyririo.zyfish.thirdparty.navigatetarbar.widget.MainNavigateTabBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Weather tab: the main screen's fifth tab shows the server's forecast for the located place. */
@RunWith(RobolectricTestRunner.class)
public class WeatherTabFragmentWeatherTest extends ServerTestCase {

    @Test
    public void theWeatherTabShowsTheForecastOfThePlace() {
        // visible() attaches the window, so the tab's views are laid out.
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().visible().get();
        ShadowLooper.idleMainLooper();
        final MainNavigateTabBar tabBar = (MainNavigateTabBar) main.findViewById(R.id.navigateTabBar);
        // Child 4 of the tab bar is the weather tab.
        tabBar.getChildAt(4).performClick();
        // A second of looper time lets the tab switch and the fragment's posted work finish before
        // the fragment is fetched by tag.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        final WeatherTabFragment weather = (WeatherTabFragment) tabBar.queryByTagWithFragment(main.getString(R.string.tab_bar_text_weather));
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                // The view is read through the fragment's root on each poll, as the fragment holds
                // the current view.
                TextView temperature = (TextView) weather.getView().findViewById(R.id.weather_status_temper_tv);
                return temperature.getText().toString().contains("˚C");
            }
        });
        // The city label is filled from the located place, so it must not be empty.
        assertFalse(((TextView) weather.getView().findViewById(R.id.weather_city_tv)).getText().toString().isEmpty());
    }
}
