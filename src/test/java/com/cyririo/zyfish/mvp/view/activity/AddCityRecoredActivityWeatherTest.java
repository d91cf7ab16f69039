/*
 * Drives the app from the main screen to the city search and checks that picking a found city
 * saves it and closes the search. It taps the fifth tab, then the menu icon, then the city
 * manager's right title-bar button, then the first search result. Robolectric only records the
 * activities a screen starts, so each next screen is built by hand from the Intent the previous
 * one started. The checks read the search adapter's first item, SavedCityUtils and the search
 * activity's finishing flag.
 */
package com.cyririo.zyfish.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.MainFragmentActivity;
import com.cyririo.zyfish.testsupport.ServerTestCase;
import com.cyririo.zyfish.thirdparty.navigatetarbar.widget.MainNavigateTabBar;
import com.cyririo.zyfish.ui.AddCityActivity;
import com.cyririo.zyfish.weather.utils.SavedCityUtils;
import com.cyririo.zyfish.weather.utils.WeatherCityModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** Manage weather cities: the weather tab's menu opens 城市管理, whose add button opens the city search, and a found city is saved and the search closes. */
@RunWith(RobolectricTestRunner.class)
public class AddCityRecoredActivityWeatherTest extends ServerTestCase {

    @Test
    public void aSearchedCityIsSaved() {
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        MainNavigateTabBar tabBar = (MainNavigateTabBar) main.findViewById(R.id.navigateTabBar);
        // Index 4 is the fifth child of the tab bar. The looper is idled after the tap so the
        // tab's content is attached before its menu icon is looked up.
        tabBar.getChildAt(4).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.weather_tools_menu_iv).performClick();
        Intent menu = Shadows.shadowOf(main).getNextStartedActivity();
        // The menu tap may start several activities, so queued Intents are skipped until the city
        // manager's turns up. If none does, getNextStartedActivity returns null and the loop fails
        // with a NullPointerException.
        while (!AddCityRecoredActivity.class.getName().equals(menu.getComponent().getClassName())) {
            menu = Shadows.shadowOf(main).getNextStartedActivity();
        }
        AddCityRecoredActivity cities = Robolectric.buildActivity(AddCityRecoredActivity.class, menu).setup().get();
        cities.findViewById(R.id.ly_title_bar_right).performClick();
        Intent next = Shadows.shadowOf(cities).getNextStartedActivity();
        assertEquals(AddCityActivity.class.getName(), next.getComponent().getClassName());
        AddCityActivity search = Robolectric.buildActivity(AddCityActivity.class, next).setup().visible().get();
        // Idling runs work posted during setup before the search text is typed.
        ShadowLooper.idleMainLooper();

        ((EditText) search.findViewById(R.id.fishmen_search_et)).setText("宁波");
        ListView results = (ListView) search.findViewById(R.id.searche_listview);
        assertEquals("宁波", ((WeatherCityModel) results.getAdapter().getItem(0)).getCityName());
        // The click passes a null view and position 0 as both position and id.
        results.performItemClick(null, 0, 0);

        assertTrue(SavedCityUtils.getInstance().isCityHasAdded("宁波"));
        assertTrue(search.isFinishing());
    }
}
