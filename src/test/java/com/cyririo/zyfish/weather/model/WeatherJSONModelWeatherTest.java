/*
 * Tests how WeatherJSONModel parses one day's JSON and how two weather widgets show it. The hourly
 * entries and the tide turning points merge into one list sorted by time. Whether the tide shows
 * follows from the tide data present. The tide and status rows are also shown a model with missing
 * parts.
 */
package com.cyririo.zyfish.weather.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.weather.widget.weather.WeatherStatusLayout;
import com.cyririo.zyfish.weather.widget.weather.WeatherTideLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The day's tide curve: the hourly heights merged with the high and low waters, in time order. */
@RunWith(RobolectricTestRunner.class)
public class WeatherJSONModelWeatherTest {

    @Test
    public void hourlyTidesAndTurningPointsMergeInTimeOrder() throws Exception {
        // Hourly entries fall at 0, 3600 and 7200 seconds. The turning points are given out of
        // order, 5400 (HIGH) and then 1800 (no type), so sorting must place them between the
        // hours.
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
        // Merged and sorted, the times read 0, 1800, 3600, 5400, 7200. Index 3 is therefore the
        // 5400 entry, which carries HIGH.
        assertEquals("[0, 1800, 3600, 5400, 7200]", java.util.Arrays.toString(times));
        assertEquals(HourlyTideJSONModel.TideType.TideHigh, tides.get(3).getTideType());
        assertTrue(model.isShouldShowTide());
    }

    @Test
    public void anInlandDayShowsNoTide() throws Exception {
        // The single hourly entry has no tide height, and there are no turning points, so no tide
        // is shown.
        WeatherJSONModel model = new WeatherJSONModel(new JSONObject("{\"date\":0,\"hourly\":[{\"time\":0}]}"));
        assertFalse(model.isShouldShowTide());
    }

    @Test
    public void aDayWithoutHourlyDataParsesWithNoHours() throws Exception {
        WeatherJSONModel model = new WeatherJSONModel(new JSONObject("{\"date\":0,"
                + "\"tides\":[{\"tideTime\":1800,\"tideHeight_mt\":2.5}]}"));
        assertTrue(model.getHourlyLists().isEmpty());
        // Without hourly data the hour list is empty. The one turning point alone still fills the
        // tide list and turns the tide display on.
        assertEquals(1, model.getHourlyTideList().size());
        assertTrue(model.isShouldShowTide());
    }

    /** The weather screen's tide row takes an inland day without hourly data: the moon shows, no wind items. */
    @Test
    public void theTideRowShowsAnInlandDayWithoutHourlyData() throws Exception {
        WeatherJSONModel model = new WeatherJSONModel(new JSONObject("{\"date\":0,"
                + "\"lunar\":{\"phase\":1,\"tide\":1,\"show_tide_name\":0,\"tide_change\":\"潮差渐小\",\"lunarIconURL\":\"\"}}"));
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // The whole weather layout is inflated to get a real tide row. Passing a null parent
        // leaves it unattached.
        View content = screen.getLayoutInflater().inflate(R.layout.weather_fragment, null, false);
        WeatherTideLayout tideRow = (WeatherTideLayout) content.findViewById(R.id.weather_tide_layout);
        tideRow.updateWeatherTide(model);
        // The test expects phase 1 to show as 新月. The empty tide_info_layout shows that no wind
        // items were added, since there are no hours.
        assertEquals("新月", ((TextView) tideRow.findViewById(R.id.lunar_name)).getText().toString());
        assertEquals(0, ((ViewGroup) tideRow.findViewById(R.id.tide_info_layout)).getChildCount());
    }

    /** The status row of a day that has neither a summary nor hours keeps what it showed. */
    @Test
    public void aDayWithoutSummaryOrHoursLeavesTheStatusRowAsItWas() throws Exception {
        WeatherStatusLayout status = new WeatherStatusLayout(Robolectric.buildActivity(Activity.class).setup().get());
        TextView temperature = (TextView) status.findViewById(R.id.status_temperature_tv);
        // The text shown before the update is recorded so the test can check it stays unchanged.
        String before = temperature.getText().toString();
        // The day holds only a date, with neither a summary nor hours.
        status.upateWeatherStatus(new WeatherJSONModel(new JSONObject("{\"date\":0}")));
        assertEquals(before, temperature.getText().toString());
    }
}
