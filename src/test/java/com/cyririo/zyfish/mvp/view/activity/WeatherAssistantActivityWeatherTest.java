/*
 * Opens WeatherAssistantActivity through its launch helper with an empty port list and a point
 * near Qingdao, then waits until some text in the window names the expected port, which the empty
 * list passed in cannot supply. The h1200dp qualifier makes the screen tall enough that the last
 * card is laid out.
 */
package com.cyririo.zyfish.mvp.view.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.cyririo.zyfish.mvp.model.SameCityWeatherPortJSONModel;
import com.cyririo.zyfish.testsupport.ServerTestCase;
import com.cyririo.zyfish.testsupport.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/** Weather assistant: opened at a place, it lists the server's nearby ports with their weather (a tall screen shows its last card). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class WeatherAssistantActivityWeatherTest extends ServerTestCase {

    @Test
    public void theAssistantListsTheNearbyPorts() {
        Activity explore = Robolectric.buildActivity(Activity.class).setup().get();
        // An empty port list, so every port shown comes from the activity's own request for the
        // given point.
        WeatherAssistantActivity.launchActivity(explore, new ArrayList<SameCityWeatherPortJSONModel>(), new LatLng(36.07, 120.33));
        final WeatherAssistantActivity activity = Robolectric.buildActivity(WeatherAssistantActivity.class,
                Shadows.shadowOf(explore).getNextStartedActivity()).setup().visible().get();
        // Lets delayed main-thread tasks run for a second so the port request starts before
        // polling.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return find(activity.getWindow().getDecorView(), "青岛港");
            }
        });
    }

    /**
     * Depth-first search for a TextView containing text; unlike a visibility-aware search it also
     * matches hidden views.
     */
    static boolean find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (find(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
