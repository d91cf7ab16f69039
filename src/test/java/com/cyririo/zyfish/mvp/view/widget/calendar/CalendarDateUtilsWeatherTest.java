package com.cyririo.zyfish.mvp.view.widget.calendar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The weather calendar's month grid and time rules. */
public class CalendarDateUtilsWeatherTest {

    @Test
    public void theGridStartsOnSundayWithTheNeighbourMonthsAround() {
        // December 2026 begins on a Tuesday; November has 30 days.
        int[][] days = CalendarDateUtils.getDayOfMonthFormat(2026, 12);
        // Rows start on Sunday: 29 and 30 November fill the slots before Tuesday 1 December.
        assertArrayEquals(new int[]{29, 30, 1, 2, 3, 4, 5}, days[0]);
        assertArrayEquals(new int[]{27, 28, 29, 30, 31, 1, 2}, days[4]);
        // The grid always has a sixth row, filled here entirely with January.
        assertArrayEquals(new int[]{3, 4, 5, 6, 7, 8, 9}, days[5]);
        // February 2026 begins on a Sunday and ends on a Saturday.
        assertEquals(1, CalendarDateUtils.getDayOfMonthFormat(2026, 2)[0][0]);
        // 28 days from a Sunday fill exactly four rows, so the fifth row starts with 1 March.
        assertEquals(1, CalendarDateUtils.getDayOfMonthFormat(2026, 2)[4][0]);
        // 2028 is a leap year.
        assertEquals(29, CalendarDateUtils.getDaysOfMonth(2028, 2));
    }

    @Test
    public void aTimeScopeMayRunAcrossMidnight() {
        // 24:00 to 05:30: before sunrise.
        assertTrue(CalendarDateUtils.isInTimeScope(3 * 60, 24, 0, 5, 30));
        assertFalse(CalendarDateUtils.isInTimeScope(6 * 60, 24, 0, 5, 30));
        // 22:00 to 06:00 wraps.
        assertTrue(CalendarDateUtils.isInTimeScope(23 * 60, 22, 0, 6, 0));
        assertFalse(CalendarDateUtils.isInTimeScope(12 * 60, 22, 0, 6, 0));
    }

    @Test
    public void aPickedDayBecomesItsForecastIndex() {
        long now = System.currentTimeMillis();
        // The result is a day offset from today: today is 0 and three days ahead is 3.
        assertEquals(0.0, CalendarDateUtils.completDatWithCurrentTime(now), 0);
        assertEquals(3.0, CalendarDateUtils.completDatWithCurrentTime(now + 3 * 24L * 3600 * 1000), 0);
    }
}
