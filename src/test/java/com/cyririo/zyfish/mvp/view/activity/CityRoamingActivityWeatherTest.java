/*
 * Checks that a catch's city reaches the interest screen and that the city row opens a roaming
 * screen listing only catches from that city. Setup stores two catches by one user, one at 30.26,
 * 120.15 and one at 42.0, 90.0, and loads the city table. The test waits for the interest recycler
 * to fill, checks the row's city name, lets the rotation start and taps the row. It then builds
 * CityRoamingActivity from the started Intent and polls the first ListView of its first fragment.
 * listIn finds that list and contents turns its rows into one text per distinct catch.
 */
package com.cyririo.zyfish.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cyririo.zyfish.MainFragmentUtilsOperationSingle;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.listviewitem.CatchesListViewItem;
import com.cyririo.zyfish.server.CatchHandlers;
import com.cyririo.zyfish.server.Json;
import com.cyririo.zyfish.testsupport.ServerTestCase;
import com.cyririo.zyfish.testsupport.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The interest screen offers the cities catches were posted in; its city row opens the city's
 * roaming screen, which lists the catches around that city only.
 */
@RunWith(RobolectricTestRunner.class)
public class CityRoamingActivityWeatherTest extends ServerTestCase {

    @Before
    public void catchesInACity() {
        String angler = TestServer.createUser("13600006666", "西湖钓客", "pw");
        // Both catches are stored while holding the store's own monitor, as every store change in
        // these tests is.
        synchronized (TestServer.store()) {
            CatchHandlers.storeCatch(TestServer.store(), angler, Json.obj("content", "西湖边的翘嘴",
                    "gps_info", Json.obj("lat", 30.26, "lon", 120.15)));
            CatchHandlers.storeCatch(TestServer.store(), angler, Json.obj("content", "戈壁里的水库",
                    "gps_info", Json.obj("lat", 42.0, "lon", 90.0)));
        }
        // The main screen copies the city table from the assets at start.
        MainFragmentUtilsOperationSingle.getInstance().initUtils(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theCityRowOpensTheCatchesOfThatCity() throws InterruptedException {
        NewMarvellousActivity interests = Robolectric.buildActivity(NewMarvellousActivity.class).setup().get();
        // The recycler is read through the activity's field and kept final so the anonymous
        // condition can use it.
        final RecyclerView list = interests.mZYFishRecyclerViewRefreshLayout.getZYFishRecycleView();
        TestServer.waitUntil(new TestServer.Condition() {
            public boolean holds() {
                // Each poll idles the main looper for 20 ms, so work delivered to the main thread
                // can reach the recycler between checks.
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
                return list.getChildCount() > 0;
            }
        });
        // The row names the city, and a tap takes the city shown once the rotation has started (2 s).
        View cityRow = list.getChildAt(0);
        // The first row must name 杭州市, the city of the catch at 30.26, 120.15; the other catch's
        // city is not checked here.
        assertEquals("杭州市", ((TextView) cityRow.findViewById(R.id.general_marvellous_cs_city_iv)).getText().toString());
        // The 2200 ms real sleep passes the 2 s mark with 200 ms to spare. The 1 s idle then runs
        // the main-looper work that has come due before the tap.
        Thread.sleep(2200);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        cityRow.findViewById(R.id.general_marvellous_iv).performClick();
        Intent roam = shadowOf(interests).getNextStartedActivity();
        assertEquals(CityRoamingActivity.class.getName(), roam.getComponent().getClassName());

        CityRoamingActivity city = Robolectric.buildActivity(CityRoamingActivity.class, roam).setup().get();
        // The catch list is found by type inside the first fragment's view, not by id. If there is
        // none, listIn returns null and contents later throws.
        final ListView catches = listIn(city.getSupportFragmentManager().getFragments().get(0).getView());
        // Idling lets the fragment start its work before polling begins.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TestServer.waitUntil(new TestServer.Condition() {
            public boolean holds() {
                return !contents(catches).isEmpty();
            }
        });
        // Exactly one catch is expected, so the catch at 42.0, 90.0 must be left out of this
        // city's list.
        assertEquals(Collections.singletonList("西湖边的翘嘴"), contents(catches));
    }

    /**
     * Depth-first, pre-order search that returns the first ListView met, or null. The instanceof
     * test in the loop condition ends the loop at once for views that are not groups.
     */
    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = listIn(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Returns the content of each distinct catch entity in adapter order. Rows that are not
     * CatchesListViewItem, or that carry no entity, are skipped. A null adapter gives an empty
     * list, which keeps the caller polling.
     */
    private static List<String> contents(ListView list) {
        List<String> contents = new ArrayList<String>();
        List<Object> catches = new ArrayList<Object>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            // A catch takes several rows of the list, each with the catch.
            if (row instanceof CatchesListViewItem && ((CatchesListViewItem) row).getCatchesEntity() != null
                    && !catches.contains(((CatchesListViewItem) row).getCatchesEntity())) {
                // Duplicates are found with contains, that is by equals. Rows holding entities A,
                // A, B give [A's content, B's content].
                catches.add(((CatchesListViewItem) row).getCatchesEntity());
                contents.add(((CatchesListViewItem) row).getCatchesEntity().getContent());
            }
        }
        return contents;
    }
}
