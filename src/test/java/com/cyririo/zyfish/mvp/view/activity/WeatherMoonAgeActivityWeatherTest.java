/*
 * Opens the weather assistant near Qingdao, taps its moon card and builds the moon-age screen from
 * the intent that tap starts. It checks the calendar holds thirty day rows, that the first is
 * marked today and that it has a phase. Network answers are not awaited, so the rows must be built
 * locally when the screen is set up.
 */
package com.cyririo.zyfish.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.mvp.model.SameCityWeatherPortJSONModel;
import com.cyririo.zyfish.testsupport.ServerTestCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/** Moon phase calendar: the assistant's 月相 card opens thirty days from today with lunar date, phase and tide. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class WeatherMoonAgeActivityWeatherTest extends ServerTestCase {

    @Test
    public void theMoonCalendarListsThirtyDaysFromToday() {
        Activity explore = Robolectric.buildActivity(Activity.class).setup().get();
        // Same launch path as the assistant test: the host activity records the intent and the
        // real assistant is built from it.
        WeatherAssistantActivity.launchActivity(explore, new ArrayList<SameCityWeatherPortJSONModel>(), new LatLng(36.07, 120.33));
        WeatherAssistantActivity assistant = Robolectric.buildActivity(WeatherAssistantActivity.class,
                Shadows.shadowOf(explore).getNextStartedActivity()).setup().visible().get();
        // Runs only the main-thread tasks already due, without moving the clock, so the card is
        // ready to take the click.
        ShadowLooper.idleMainLooper();
        assistant.findViewById(R.id.weather_assistant_moon_layout).performClick();
        Intent next = Shadows.shadowOf(assistant).getNextStartedActivity();
        // Built from the intent the tap recorded, so the test also covers the extras the assistant
        // passes.
        WeatherMoonAgeActivity moon = Robolectric.buildActivity(WeatherMoonAgeActivity.class, next).setup().get();

        ViewGroup days = (ViewGroup) moon.findViewById(R.id.scrollCalendar);
        // Each day is a direct child of the scroll container, so thirty children means thirty
        // days.
        assertEquals(30, days.getChildCount());
        String today = ((TextView) days.getChildAt(0).findViewById(R.id.moon_age_date_tv)).getText().toString();
        // Row 0 must be today; the label is checked at its end because the date text comes before
        // it.
        assertTrue(today.endsWith("今天"));
        String phase = ((TextView) days.getChildAt(0).findViewById(R.id.moon_age_phase_tv)).getText().toString();
        // Only checks that some phase text is there, so the test holds on any day it runs.
        assertFalse(phase.trim().isEmpty());
    }
}
