package com.cyririo.zyfish.weather.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The day's tide curve: the hourly heights merged with the high and low waters, in time order. */
@RunWith(RobolectricTestRunner.class)
public class WeatherJSONModelWeatherTest {

    @Test
    public void hourlyTidesAndTurningPointsMergeInTimeOrder() throws Exception {
        JSONObject day = new JSONObject("{\"date\":0,"
                + "\"hourly\":[{\"time\":0,\"tideTime\":0,\"tideHeight_mt\":2.0},{\"time\":3600,\"tideTime\":3600,\"tideHeight_mt\":3.1},"
                + "{\"time\":7200,\"tideTime\":7200,\"tideHeight_mt\":3.0}],"
                + "\"tides\":[{\"tideTime\":5400,\"tideHeight_mt\":3.3,\"tide_type\":\"HIGH\"},{\"tideTime\":1800,\"tideHeight_mt\":2.5}]}");
        WeatherJSONModel model = new WeatherJSONModel(day);
        List<HourlyTideJSONModel> tides = model.getHourlyTideList();
        int[] times = new int[tides.size()];
        for (int i = 0; i < times.length; i++) {
            times[i] = tides.get(i).getTimeSeconds();
        }
        // Hourly 0, 3600, 7200 merged with turning points 1800 and 5400.
        assertEquals("[0, 1800, 3600, 5400, 7200]", java.util.Arrays.toString(times));
        // Index 3 is time 5400, the turning point marked HIGH.
        assertEquals(HourlyTideJSONModel.TideType.TideHigh, tides.get(3).getTideType());
        assertTrue(model.isShouldShowTide());
    }

    @Test
    public void anInlandDayShowsNoTide() throws Exception {
        // No tides and no tide heights, so the day must not show a tide.
        WeatherJSONModel model = new WeatherJSONModel(new JSONObject("{\"date\":0,\"hourly\":[{\"time\":0}]}"));
        assertFalse(model.isShouldShowTide());
    }
}
