/*
 * Checks that a place picked on LocationMapActivity, opened in send-campaign mode, comes back as
 * the activity result. The AMapGps helper feeds position fixes until the place list holds at least
 * three entries, and the main looper is then drained of late answers. The RecyclerView is laid out
 * by hand so its rows exist. The second row is clicked and confirmed, and the result intent must
 * carry that row's name, the city, and a latitude within 0.05 of 30.26.
 */
package com.cyririo.zyfish.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.testsupport.AMapGps;
import com.cyririo.zyfish.testsupport.MainThreadPosts;
import com.cyririo.zyfish.testsupport.TestServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Picking a place on the location map returns it to the screen that asked. */
@RunWith(RobolectricTestRunner.class)
public class LocationMapActivityExploreTest {

    /**
     * This class does not extend ServerTestCase, so it starts the server itself, once for the
     * whole class.
     */
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Before
    public void forgetEarlierAnswers() {
        // Answers queued for earlier tests and their pending main-thread posts are discarded, so
        // this list can only be filled by this test's own replies.
        TestServer.dropPendingAnswers();
        MainThreadPosts.forget();
    }

    @Test
    public void aPickedPlaceNearThePositionGoesBackToTheCaller() {
        AMapGps.install();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocationMapActivity.class);
        intent.putExtra(LocationMapActivity.LOCATION_MAP_TYPE, LocationMapActivity.LOCATION_SEND_CAMPAIGN_TYPE);
        final LocationMapActivity activity = Robolectric.buildActivity(LocationMapActivity.class, intent).setup().get();
        // The title shows that the LOCATION_SEND_CAMPAIGN_TYPE extra picked the campaign mode.
        assertEquals("集合地点", ((TextView) activity.findViewById(R.id.setting_title)).getText().toString());
        final RecyclerView places = (RecyclerView) activity.findViewById(R.id.location_recycerView);
        AMapGps.feedUntil(30.2590, 120.1480, new TestServer.Condition() {
            @Override
            public boolean holds() {
                return places.getAdapter().getItemCount() >= 3;
            }
        });
        // answers to the earlier fixes' camera moves may still be on their way: let them arrive first
        for (int i = 0; i < 10; i++) {
            // Ten rounds of a 50 ms sleep followed by a one-second idle let background answers
            // arrive and their posted callbacks run. Without this, a late answer could replace the
            // list after the row has been read.
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        }
        // Robolectric does no real layout, so the RecyclerView is measured at exactly 480x1600 and
        // laid out to create its child views. getChildAt(1) needs at least two rows on screen.
        places.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        places.layout(0, 0, 480, 1600);
        View second = places.getChildAt(1);
        String name = ((TextView) second.findViewById(R.id.location_rcv_name)).getText().toString();
        assertTrue(name.startsWith("西湖"));
        second.findViewById(R.id.location_layout).performClick();
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);

        // Confirming must finish the screen with RESULT_OK and a result intent, which are read
        // back from the activity's shadow.
        activity.findViewById(R.id.location_sure_tv).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(name, result.getStringExtra("name"));
        assertEquals("杭州市", result.getStringExtra("city"));
        // A 0.05 tolerance lets the picked place differ slightly from the fed fix. For example,
        // 30.2590 is within 0.001 of 30.26.
        assertEquals(30.26, result.getDoubleExtra("latitude", 0), 0.05);
    }
}
