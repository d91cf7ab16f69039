/*
 * Tests the city weather screen without ServerTestCase: it starts the test server itself and logs
 * a user in by writing a login response straight into LoginUserModel. It then saves Dalian as a
 * city and launches the screen from a plain activity. The menu is opened through the title bar's
 * right button and Dalian is clicked. Once a temperature shows, the "明天" cell in the day strip is
 * clicked, and the title must then read the city's name. find locates a view whose text equals the
 * given string.
 */
package com.cyririo.zyfish.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.domain.account.AccountInfoEntity;
import com.cyririo.zyfish.domain.account.LoginEntityResponse;
import com.cyririo.zyfish.testsupport.TestServer;
import com.cyririo.zyfish.weather.utils.SavedCityUtils;
import com.cyririo.zyfish.weather.utils.WeatherCityModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

/** City weather (the start card's weather screen): a city picked in its menu shows its weather, and a day of the strip titles the screen with the city. */
@RunWith(RobolectricTestRunner.class)
public class CopyWeatherActivityWeatherTest {

    @BeforeClass
    public static void startServer() {
        // Started once for the whole class; nothing in this class stops it.
        TestServer.start();
    }

    @Test
    public void aPickedCityShowsItsWeather() {
        TestServer.dropPendingAnswers();
        AccountInfoEntity account = new AccountInfoEntity();
        account.setUsername(TestServer.createUser("13700000005", "钓友", "pw"));
        LoginEntityResponse login = new LoginEntityResponse();
        login.setAccessToken("token");
        // A login response holding one account and a token is what updateOrSaveLoginUserModel
        // takes here to record the user as logged in.
        login.setEntities(Collections.singletonList(account));
        LoginUserModel.loginOff();
        LoginUserModel.updateOrSaveLoginUserModel(login, 0);
        WeatherCityModel dalian = new WeatherCityModel();
        dalian.setCityName("大连");
        dalian.setLatitude(38.914);
        dalian.setLongitude(121.615);
        // Saving the city first is what puts Dalian into the menu list read below.
        SavedCityUtils.getInstance().addCity(dalian);

        Activity card = Robolectric.buildActivity(Activity.class).setup().get();
        // Launching through launchActivity gives the screen the same intent the start card builds.
        CopyWeatherActivity.launchActivity(card);
        CopyWeatherActivity activity = Robolectric.buildActivity(CopyWeatherActivity.class,
                Shadows.shadowOf(card).getNextStartedActivity()).setup().visible().get();
        activity.findViewById(R.id.ly_title_bar_right).performClick();
        ListView menu = (ListView) activity.findViewById(R.id.menu_listview);
        // Clicks every menu entry named 大连; with one saved city that is one click.
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if ("大连".equals(((WeatherCityModel) menu.getAdapter().getItem(i)).getCityName())) {
                // performItemClick with a null view still calls the list's item-click listener for
                // position i.
                menu.performItemClick(null, i, i);
            }
        }
        // Lets the main-thread work queued by the pick run before polling for the weather.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        final TextView temperature = (TextView) activity.findViewById(R.id.status_temperature_tv);
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                // Any text in the temperature view means the weather answer has been shown.
                return temperature.getText().length() > 0;
            }
        });
        ((View) find(activity.findViewById(R.id.weather_calend_layout), "明天").getParent()).performClick();
        assertEquals("大连", ((TextView) activity.findViewById(R.id.tv_title_bar_title)).getText().toString());
    }

    static View find(View view, String text) {
        // Compares the text as a String with equals, so only an exact match counts.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
