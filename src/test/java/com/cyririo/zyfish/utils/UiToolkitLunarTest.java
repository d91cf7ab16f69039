package com.cyririo.zyfish.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UiToolkitLunarTest {

    private static Lunar lunar(int year, int month, int day) {
        Solar solar = new Solar();
        solar.solarYear = year;
        solar.solarMonth = month;
        solar.solarDay = day;
        return LunarSolarConverter.SolarToLunar(solar);
    }

    /** The weather tab and the drawer name the day as 阴历 + month + day from these tables. */
    private static String name(Lunar l) {
        // Month and day are 1-based while the tables are 0-based. A leap month has no name of its
        // own, so it reads like the regular month with the same number.
        return DumpUtils.chineesMouhs[l.lunarMonth - 1] + DumpUtils.chineseDays[l.lunarDay - 1];
    }

    @Test
    public void solarDatesConvertToTheirLunarDay() {
        Lunar newYear = lunar(2024, 2, 10);
        assertEquals(2024, newYear.lunarYear);
        assertEquals("正月初一", name(newYear));
        assertFalse(newYear.isleap);

        // the day before belongs to the last month of the previous lunar year
        Lunar eve = lunar(2024, 2, 9);
        // The day before the new year still belongs to the previous lunar year's last month.
        assertEquals(2023, eve.lunarYear);
        assertEquals("腊月三十", name(eve));

        // 2023 has a leap second month: it repeats the number and is marked leap
        Lunar second = lunar(2023, 2, 20);
        assertEquals("二月初一", name(second));
        assertFalse(second.isleap);
        // Same name as the regular second month, so only isleap tells the two apart.
        Lunar leapSecond = lunar(2023, 3, 22);
        assertEquals("二月初一", name(leapSecond));
        assertTrue(leapSecond.isleap);
        assertEquals("三月初一", name(lunar(2023, 4, 20)));
        assertEquals("八月十五", name(lunar(2023, 9, 29)));
    }
}
