package com.cyririo.zyfish.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.alibaba.fastjson.JSONArray;
import com.cyririo.zyfish.HandleOpenUrlUtils;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.dbhelp.DBOpenAreaChooseHelper;
import com.cyririo.zyfish.domain.account.AccountInfoEntity;
import com.cyririo.zyfish.domain.account.LoginEntityResponse;
import com.cyririo.zyfish.fragment.FishingShopFragment;
import com.cyririo.zyfish.fragment.MainFragmentActivity;
import com.cyririo.zyfish.promotion.PromotionURLHandler;
import com.cyririo.zyfish.server.Json;
import com.cyririo.zyfish.testsupport.AMapGps;
import com.cyririo.zyfish.testsupport.AppRequests;
import com.cyririo.zyfish.testsupport.MainThreadPosts;
import com.cyririo.zyfish.testsupport.Screens;
import com.cyririo.zyfish.testsupport.TestServer;
import com.cyririo.zyfish.ui.widget.shop.CustomRatingBar;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

/** Sites (list, search, map) and shops (list, detail, review), opened by the in-app links. */
@RunWith(RobolectricTestRunner.class)
public class AnglingSiteListSitesTest {

    @BeforeClass
    public static void startServer() {
        // Runs once for the class, before any test, so every test below can send requests without
        // starting the server itself.
        TestServer.start();
    }

    @Before
    public void forgetEarlierAnswers() throws Exception {
        // Clearing these before each test keeps an answer or post queued by an earlier test from
        // reaching this test's screens or satisfying its waits.
        TestServer.dropPendingAnswers();
        MainThreadPosts.forget();
        // the area picker's database helper keeps the data folder of the test that made it
        Field helper = DBOpenAreaChooseHelper.class.getDeclaredField("instance");
        helper.setAccessible(true);
        // The receiver is null because the field is static; setting it to null drops the helper an
        // earlier test built.
        helper.set(null, null);
    }

    /** Opens a ziya:// link from the main screen (which brings the area database), as its banners do. */
    private static Intent openLink(String action) {
        // setup() takes the main screen through create, start and resume, so whatever it loads on
        // start is in place before the link is handled.
        Activity host = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        // Without this, getNextStartedActivity could return an activity the main screen started
        // during setup instead of the one the link starts.
        shadowOf(host).clearNextStartedActivities();
        PromotionURLHandler link = new PromotionURLHandler();
        link.setZIYA_EXEC_URL_PREFIX("ziya://exec/?");
        // The link is parsed here against the prefix set just above; handleOpenUrl then acts on
        // the parsed link and starts its screen, whose intent is returned, or null if nothing
        // started.
        link.shouldOverrideUrlLoading("ziya://exec/?action=" + action);
        HandleOpenUrlUtils.handleOpenUrl(host, link);
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void theSiteListFindsASiteBySearchAndOpensIt() {
        Intent intent = openLink("fishing_place");
        assertEquals(AnglingSiteFragmentActivity.class.getName(), intent.getComponent().getClassName());
        AnglingSiteFragmentActivity sites = Robolectric.buildActivity(AnglingSiteFragmentActivity.class, intent).setup().get();
        // The first load must finish before the title bar's search is used, so the test waits for
        // a known site row.
        waitForRow(sites, R.id.zy_fish_listView, "西湖北山垂钓园");

        sites.findViewById(R.id.ly_title_bar_right).performClick();
        Intent search = shadowOf(sites).getNextStartedActivity();
        SearchAnglingSiteActivity searchScreen = Robolectric.buildActivity(SearchAnglingSiteActivity.class, search).setup().get();
        ((EditText) searchScreen.findViewById(R.id.fishmen_search_et)).setText("钱塘");
        ListView results = waitForRow(searchScreen, R.id.fishmen_search_listview, "钱塘江野钓点");
        // Exactly one result shows that the text 钱塘 narrows the list, so rows such as 西湖北山垂钓园 are
        // left out.
        assertEquals(1, results.getAdapter().getCount());
        // performItemClick needs a row view, so a fresh one is built from the adapter for position
        // 0.
        results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
        Intent detail = shadowOf(searchScreen).getNextStartedActivity();
        assertEquals(AnglingSiteDetailFragmentActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("p1002", detail.getStringExtra("site_detail_id"));
    }

    /** The list's map shows the sites around the position; a marker's window opens the site. */
    @Test
    public void theSiteMapShowsTheSitesAroundThePosition() {
        Intent intent = openLink("fishing_place");
        AnglingSiteFragmentActivity sites = Robolectric.buildActivity(AnglingSiteFragmentActivity.class, intent).setup().get();
        // Installed after the list screen is set up and before the map screen is built, so the map
        // screen gets its positions from AMapGps.
        AMapGps.install();
        sites.findViewById(R.id.iv_title_bar_right_to_left).performClick();
        Intent mapIntent = shadowOf(sites).getNextStartedActivity();
        AnglingMapModelActivity mapScreen = Robolectric.buildActivity(AnglingMapModelActivity.class, mapIntent).setup().get();
        final AMap map = ((MapView) mapScreen.findViewById(R.id.map_view)).getMap();
        // Feeds this position repeatedly until the marker appears, because the markers only come
        // after the map screen receives a fix and its answer arrives.
        AMapGps.feedUntil(31.2050, 120.3950, new TestServer.Condition() {
            @Override
            public boolean holds() {
                return marker(map, "太湖湾渔庄") != null;
            }
        });
        // The site from the first test is absent, so the map shows only the sites near the fed
        // position.
        assertNull("only the sites around the position", marker(map, "西湖北山垂钓园"));
        map.performMarkerClick(marker(map, "太湖湾渔庄"));
        ((View) mapScreen.findViewById(R.id.map_view).findViewById(R.id.title).getParent()).performClick();
        Intent detail = shadowOf(mapScreen).getNextStartedActivity();
        assertEquals(AnglingSiteDetailFragmentActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("p1005", detail.getStringExtra("site_detail_id"));
    }

    /**
     * Returns the first marker shown on screen whose title matches, or null. Calling title.equals
     * keeps a marker without a title from throwing.
     */
    private static Marker marker(AMap map, String title) {
        for (Marker marker : map.getMapScreenMarkers()) {
            if (title.equals(marker.getTitle())) {
                return marker;
            }
        }
        return null;
    }

    /** The shop list and detail, and a review from the detail's 点评. */
    @Test
    public void aShopFromTheListGetsAReview() {
        // Logged in first, so the review posted at the end is accepted and stored under that user.
        logIn();
        Intent intent = openLink("fishing_shop");
        assertEquals(FishingShopFragmentActivity.class.getName(), intent.getComponent().getClassName());
        FishingShopFragmentActivity shops = Robolectric.buildActivity(FishingShopFragmentActivity.class, intent).setup().get();
        ListView list = waitForRow(shops, R.id.zy_fish_listView, "青岛海钓用品");
        int row = 0;
        // This loop has no upper bound. It still ends because waitForRow has already found a row
        // containing the shop's name.
        while (!Screens.rowText(list, row).contains("青岛海钓用品")) {
            row++;
        }
        list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
        Intent detailIntent = shadowOf(shops).getNextStartedActivity();
        assertEquals(FishingShopDetailFragmentActivity.class.getName(), detailIntent.getComponent().getClassName());
        FishingShopDetailFragmentActivity detail = Robolectric.buildActivity(FishingShopDetailFragmentActivity.class, detailIntent).setup().get();
        // The detail screen reuses the list id, and its address row shows that the shop's detail
        // has loaded.
        waitForRow(detail, R.id.zy_fish_listView, "山东省青岛市市南区中山路");

        detail.findViewById(R.id.dc_dp_layout).performClick();
        FishShopCommentActivity review = Robolectric.buildActivity(FishShopCommentActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        ((CustomRatingBar) review.findViewById(R.id.ratingBar)).setRating(5);
        ((EditText) review.findViewById(R.id.release_content)).setText("海钓用品很全，老板懂行");
        review.findViewById(R.id.ly_title_bar_right).performClick();
        // The review is checked where the server stores it, not on screen. The wait ends when shop
        // s2004 holds exactly one comment rated 5 stars.
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                // The store is read under its own lock, the same one the tests hold when they
                // write to it.
                synchronized (TestServer.store()) {
                    JSONArray comments = TestServer.store().table("site_comments").getJSONArray("s2004");
                    return comments != null && comments.size() == 1 && comments.getJSONObject(0).getIntValue("stars") == 5;
                }
            }
        });
    }

    /** A fix that comes after the shop list has loaded (on a device it takes a while) moves the list to it: the shop beside the fix is metres away. */
    @Test
    public void theShopListMovesToAFixThatComesAfterItsLoad() {
        FishingShopFragmentActivity shops = Robolectric.buildActivity(FishingShopFragmentActivity.class, openLink("fishing_shop")).setup().get();
        waitForRow(shops, R.id.zy_fish_listView, "青岛海钓用品");
        // The position of the later fix is passed through these two properties. They are set only
        // after the list has loaded with the earlier position.
        System.setProperty("zyfish.lat", "36.0660");
        System.setProperty("zyfish.lon", "120.3300");
        try {
            ((FishingShopFragment) shops.getSupportFragmentManager().findFragmentById(R.id.angling_layout)).startLocationOperation();
            // A row showing 111m means the list was reordered or re-measured around the new fix.
            waitForRow(shops, R.id.zy_fish_listView, "111m");
        } finally {
            // later tests of this JVM get the stand-in's own position again, even when this one fails
            System.clearProperty("zyfish.lat");
            System.clearProperty("zyfish.lon");
        }
    }

    /** The shops around a shop (its 更多): leaving the screen before its answer (no shop around) arrives closes it quietly. */
    @Test
    public void leavingTheShopsAroundBeforeTheirAnswerArrives() {
        // A bare activity is enough as the host, because only the intent it records is needed to
        // build the screen.
        Activity shop = Robolectric.buildActivity(Activity.class).setup().get();
        FishingShopMoreSiteFragmentActivity.launchActivity(shop, new LatLng(0.5, 0.5), new LatLng(0.5, 0.5));
        ActivityController<FishingShopMoreSiteFragmentActivity> around = Robolectric.buildActivity(FishingShopMoreSiteFragmentActivity.class,
                shadowOf(shop).getNextStartedActivity()).setup();
        // The test passes if leaving the screen before the answer arrives does not throw.
        AppRequests.leaveBeforeTheAnswer(around);
    }

    private static void logIn() {
        // Logging off first means the saved login below replaces any user an earlier test left
        // behind.
        LoginUserModel.loginOff();
        String username = TestServer.createUser("13700007777", "海钓阿强", "secret");
        // Adding nanoTime keeps the token unique, even when the same user is created again in a
        // later test.
        String token = "token-" + username + "-" + System.nanoTime();
        synchronized (TestServer.store()) {
            // The server resolves this token to the user, so requests sent with it act for that
            // user.
            TestServer.store().table("tokens").put(token, Json.obj("username", username));
        }
        AccountInfoEntity account = new AccountInfoEntity();
        account.setUsername(username);
        LoginEntityResponse login = new LoginEntityResponse();
        login.setAccessToken(token);
        login.setEntities(Collections.singletonList(account));
        // The saved response carries the same token, so the app's requests authenticate as the
        // user created above.
        LoginUserModel.updateOrSaveLoginUserModel(login, 0);
    }

    /** Runs the clock (the pull-to-refresh header that starts a first load moves with it) until a row shows the text. */
    private static ListView waitForRow(final Activity screen, final int listId, final String text) {
        // The anonymous condition cannot assign a local variable, so the list it finds is passed
        // out through a one-element array.
        final ListView[] found = new ListView[1];
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                // Each poll advances the main looper by 300 ms, which moves the pull-to-refresh
                // header so the first load can start.
                ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
                ListView list = (ListView) screen.findViewById(listId);
                // The list or its adapter may not exist yet on early polls, so both are checked
                // before rows are read.
                for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                    if (Screens.rowText(list, i).contains(text)) {
                        found[0] = list;
                        return true;
                    }
                }
                return false;
            }
        });
        return found[0];
    }
}
