/*
 * Campaign screen tests that seed campaigns directly into the TestServer store with
 * CampaignHandlers.store, holding the store lock. Each test builds a screen made visible, waits
 * for a row showing a title, and checks the intent a tap starts. The server is stopped after the
 * class, and each test's pending requests are drained before the next test runs. find walks the
 * view tree for a shown TextView with the exact text and returns its row, meaning the list's
 * direct child.
 */
package com.cyririo.zyfish.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.campaign.CampaignAreaEntity;
import com.cyririo.zyfish.fragment.CampaignFragment;
import com.cyririo.zyfish.promotion.PromotionWebViewActivity;
import com.cyririo.zyfish.server.CampaignHandlers;
import com.cyririo.zyfish.server.Json;
import com.cyririo.zyfish.testsupport.AppRequests;
import com.cyririo.zyfish.testsupport.ServerTestCase;
import com.cyririo.zyfish.testsupport.TestServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Browse campaigns: the campaign screen lists the server's campaigns, the filter's area and days narrow the list; a tap opens the campaign's web page. */
@RunWith(RobolectricTestRunner.class)
public class YouDiaoFragmentActivityCampaignsTest extends ServerTestCase {

    @AfterClass
    public static void stopServer() {
        // Stops the server once, after every test of the class has run.
        TestServer.stop();
    }

    @After
    public void answersArrive() {
        // Draining after each test lets the answers to this test's requests arrive before the next
        // test begins.
        AppRequests.drain();
    }

    @Test
    public void theCampaignScreenListsACampaignAndATapOpensItsPage() {
        String username = TestServer.createUser("13600000001", "船长", "pw");
        JSONArray coordinates = new JSONArray();
        // The coordinates go in as a GeoJSON Point, longitude first and then latitude.
        coordinates.add(120.15);
        coordinates.add(30.26);
        final JSONObject campaign;
        synchronized (TestServer.store()) {
            campaign = CampaignHandlers.store(TestServer.store(), username, Json.obj("title", "西湖夜钓", "day_count", 1, "people_count", 8,
                    "begin_point", Json.obj("province", "浙江省", "city", "杭州市", "location", Json.obj("type", "Point", "coordinates", coordinates))));
        }
        // visible() attaches the window. Without it, isShown in find stays false and no row would
        // ever match.
        final YouDiaoFragmentActivity activity = Robolectric.buildActivity(YouDiaoFragmentActivity.class).setup().visible().get();
        View row = waitForRow(activity, "西湖夜钓");
        AbsListView list = (AbsListView) row.getParent();
        // The adapter position is taken from the view, because the row's index among the list's
        // children need not equal its position.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(PromotionWebViewActivity.class.getName(), next.getComponent().getClassName());
        // TestServer.start() supplies the server's base address. The page URL is that address, the
        // detail path, the stored campaign's _id, and isfromziyaapp=1.
        assertEquals(TestServer.start() + "/activity/detail?id=" + campaign.getString("_id") + "&isfromziyaapp=1", next.getStringExtra("com.ziya.fish.requestURL"));
    }

    /** The row's "想去" reaches the list's campaign listener, which opens the campaign's page. */
    @Test
    public void aRowsIwantOpensTheCampaignsPage() {
        String username = TestServer.createUser("13600000005", "船长", "pw");
        final JSONObject campaign;
        synchronized (TestServer.store()) {
            campaign = CampaignHandlers.store(TestServer.store(), username, Json.obj("title", "密云水库夜钓", "day_count", 1,
                    "begin_point", Json.obj("province", "北京市", "location", Json.obj("type", "Point", "coordinates", JSONArray.parseArray("[116.40, 39.90]")))));
        }
        final YouDiaoFragmentActivity activity = Robolectric.buildActivity(YouDiaoFragmentActivity.class).setup().visible().get();
        View iwant = waitForRow(activity, "密云水库夜钓").findViewById(R.id.campaign_iwant_tv);
        // The 想去 view must be shown before it is clicked, so the test checks that the click
        // reaches a visible view.
        assertTrue(iwant.isShown());
        iwant.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(TestServer.start() + "/activity/detail?id=" + campaign.getString("_id") + "&isfromziyaapp=1", next.getStringExtra("com.ziya.fish.requestURL"));
    }

    @Test
    public void theDaysPickedInTheFilterReachTheSubScreensList() {
        String username = TestServer.createUser("13600000002", "船长", "pw");
        synchronized (TestServer.store()) {
            CampaignHandlers.store(TestServer.store(), username, Json.obj("title", "两日游", "day_count", 2, "begin_point", Json.obj("province", "浙江省")));
            CampaignHandlers.store(TestServer.store(), username, Json.obj("title", "三日游", "day_count", 3, "begin_point", Json.obj("province", "浙江省")));
        }
        final YouDiaoFragmentActivity activity = Robolectric.buildActivity(YouDiaoFragmentActivity.class).setup().visible().get();
        final CampaignFragment campaigns = (CampaignFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // Advancing the clock lets the fragment send its first request. The wait below then polls
        // until the area list has arrived.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return campaigns.getArea() != null;
            }
        });
        for (CampaignAreaEntity area : campaigns.getArea()) {
            if ("浙江省".equals(area.getArea())) {
                // Picks 浙江省 with a day count of 3, which matches only the 三日游 campaign. This click
                // starts the sub-screen.
                activity.onSelectAddressItemClick(area, 3);
            }
        }

        final YouDiaoSubFragmentActivity sub = Robolectric.buildActivity(YouDiaoSubFragmentActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().visible().get();
        View row = waitForRow(sub, "三日游");
        // Only the 3-day campaign is listed: the 2-day one is not (the list holds one row).
        assertEquals(1, ((AbsListView) row.getParent()).getCount());
    }

    /** Nearby campaigns: leaving the screen before its answer (no campaign) arrives closes it quietly. */
    @Test
    public void leavingNearbyCampaignsBeforeTheirAnswerArrives() {
        // With the server stopped, the nearby request gets no answer while the screen is being
        // left.
        TestServer.stop();
        Activity campaigns = Robolectric.buildActivity(Activity.class).setup().get();
        YouDiaoNearbyFragmentActivity.launchActivity(campaigns, 120.15, 30.26);
        ActivityController<YouDiaoNearbyFragmentActivity> nearby = Robolectric.buildActivity(YouDiaoNearbyFragmentActivity.class,
                shadowOf(campaigns).getNextStartedActivity()).setup();
        AppRequests.leaveBeforeTheAnswer(nearby);
    }

    /** Lets the screen's list load and waits until a shown row holds the text. */
    private static View waitForRow(final Activity screen, final String text) {
        // Advancing one second first lets the screen start its load before polling begins.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return find(screen.getWindow().getDecorView(), text) != null;
            }
        });
        // Runs the search once more to return the row, since the condition cannot hand it out.
        return find(screen.getWindow().getDecorView(), text);
    }

    /** The list row (the direct child of the list) that shows this text. */
    static View find(View view, String text) {
        // Only exact, shown text matches. For example, a hidden copy of the title, or a longer
        // text that contains it, is skipped.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            View row = view;
            // Climbs from the matching text view until its parent is a list. The view reached then
            // is that list's row.
            while (row.getParent() instanceof View && !(row.getParent() instanceof AbsListView)) {
                row = (View) row.getParent();
            }
            // The climb stops at the root if the text sits outside any list. The search then goes
            // on with the remaining children.
            return row.getParent() instanceof AbsListView ? row : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
