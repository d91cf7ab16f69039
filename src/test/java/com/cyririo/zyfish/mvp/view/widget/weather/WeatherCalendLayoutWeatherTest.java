package com.cyririo.zyfish.mvp.view.widget.weather;

import static org.junit.Assert.assertEquals;

import com.cyririo.zyfish.domain.weather.CalendEntity;
import com.cyririo.zyfish.mvp.view.widget.calendar.CalendarDateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The weather date strip: seven days from today, the first two named 今天 and 明天. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class WeatherCalendLayoutWeatherTest {

    /**
     * Runs with the zh-rCN qualifier, so the names are the Chinese ones.
     */
    @Test
    public void todayAndTomorrowAreNamedTheRestByWeekday() {
        WeatherCalendLayout layout = new WeatherCalendLayout(RuntimeEnvironment.getApplication());
        assertEquals(7, layout.getChildCount());
        assertEquals("今天", entity(layout, 0).getWeek());
        assertEquals(1, entity(layout, 0).getSelect());
        assertEquals("明天", entity(layout, 1).getWeek());
        CalendEntity third = entity(layout, 2);
        // From the third day on, the name is the weekday computed from that entity's own date.
        assertEquals(CalendarDateUtils.getTimeWithWeek(third.getTime().getTime()), third.getWeek());
    }

    private static CalendEntity entity(WeatherCalendLayout layout, int index) {
        return (CalendEntity) ((WeatherCalendSingleLayout) layout.getChildAt(index)).getHarvestFilterEntity();
    }
}
