/*
 * Runs WeatherViewModel's two requests against the test server, which is started once for the
 * class, using the same coordinates, 36.07 and 120.33. Each test passes a callback that stores the
 * response in a field and turns a VolleyError into an AssertionError, then waits on
 * TestServer.waitUntil until the field is set before asserting. The forecast test expects seven
 * days, 24 hours on the first day, tides shown, sunrise before sunset, a port first in the area
 * list and the given city. The port test expects a non-empty same-city port list whose first entry
 * has the given name and a weather description.
 */
package com.cyririo.zyfish.viewModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.android.volley.VolleyError;
import com.cyririo.zyfish.domain.WeatherPortResponseJSONModel;
import com.cyririo.zyfish.testsupport.TestServer;
import com.cyririo.zyfish.weather.model.WeatherJSONModel;
import com.cyririo.zyfish.weather.model.WeatherResponseJSONModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The weather screens' requests answered by the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class WeatherViewModelWeatherTest {

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    /**
     * JUnit builds a new instance for each test, so both fields start null in every test and each
     * is filled only by the callback of its own test.
     */
    private WeatherResponseJSONModel weather;
    private WeatherPortResponseJSONModel ports;

    @Test
    public void aCoastalPlaceGetsAWeekOfForecastWithTidesAndPorts() {
        // The arguments are 36.07, 120.33 and the current time in milliseconds, and the assertions
        // below depend on what the test server answers for them.
        new WeatherViewModel(RuntimeEnvironment.getApplication()).fetchWeatherData(36.07, 120.33, System.currentTimeMillis(),
                new BaseViewModel.BaseRequestCallBack<WeatherResponseJSONModel>() {
                    @Override
                    public void onResponse(WeatherResponseJSONModel response) {
                        weather = response;
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed request raises an AssertionError from the callback instead of
                        // setting weather, so the wait below never sees a value for it.
                        throw new AssertionError(error);
                    }
                });
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return weather != null;
            }
        });
        // Seven entries means one WeatherJSONModel per day; only the first day is examined in
        // detail.
        assertEquals(7, weather.getWeatherJSONModelList().size());
        WeatherJSONModel today = weather.getWeatherJSONModelList().get(0);
        assertEquals(24, today.getHourlyLists().size());
        assertTrue(today.isShouldShowTide());
        // Only the order is checked, so any sunrise second earlier than the sunset second passes.
        assertTrue(today.getSunMoonJSONModel().getSunriseSeconds() < today.getSunMoonJSONModel().getSunsetSeconds());
        assertEquals("port", weather.getWeatherAreaModelList().get(0).getType());
        assertEquals("青岛市", weather.getLocation().getCity());
    }

    @Test
    public void theAssistantListsThePortsNearestFirst() {
        new WeatherViewModel(RuntimeEnvironment.getApplication()).fetchWeatherPortData(36.07, 120.33,
                new BaseViewModel.BaseRequestCallBack<WeatherPortResponseJSONModel>() {
                    @Override
                    public void onResponse(WeatherPortResponseJSONModel response) {
                        ports = response;
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        throw new AssertionError(error);
                    }
                });
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return ports != null;
            }
        });
        // Checked for emptiness first so that the get(0) calls below fail with an assertion
        // message and not an IndexOutOfBoundsException.
        assertFalse(ports.getSameCityWeatherPortJSONModelList().isEmpty());
        assertEquals("青岛港", ports.getSameCityWeatherPortJSONModelList().get(0).getPortName());
        assertNotNull(ports.getSameCityWeatherPortJSONModelList().get(0).getWeatherDesc());
    }
}
