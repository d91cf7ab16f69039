/*
 * Drives the main screen's explore tab with its map, search, map settings and overlay buttons
 * against TestServer. Each test starts from openTheExploreTabAtWestLake, which opens the tab and
 * feeds an AMapGps fix at West Lake until the site markers around it load. tap, titles and
 * waitForTitle read what the screen starts and which markers the map holds, and waitForRow polls
 * an overlay's list for a name. Because tests share one class-wide server, each setup drops its
 * pending answers and main-thread posts first.
 */
package com.cyririo.zyfish.mvp.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.MainFragmentActivity;
import com.cyririo.zyfish.mvp.view.activity.DiaoChangeActivity;
import com.cyririo.zyfish.mvp.view.activity.DiaoKuangActivity;
import com.cyririo.zyfish.mvp.view.activity.DiaoYouActivity;
import com.cyririo.zyfish.mvp.view.activity.ErShouActivity;
import com.cyririo.zyfish.mvp.view.activity.MapSettingActivity;
import com.cyririo.zyfish.mvp.view.activity.YuJuDianActivity;
import com.cyririo.zyfish.testsupport.AMapGps;
import com.cyririo.zyfish.testsupport.MainThreadPosts;
import com.cyririo.zyfish.testsupport.TestServer;
import com.cyririo.zyfish.thirdparty.navigatetarbar.widget.MainNavigateTabBar;
import com.cyririo.zyfish.ui.AnglingSiteDetailFragmentActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The explore tab (map and search, map settings, overlays) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class TanSuoFragmentExploreTest {

    private MainFragmentActivity main;
    private AMap map;

    @BeforeClass
    public static void startServer() {
        // Started once for the class; state kept between tests is reset in the @Before method.
        TestServer.start();
    }

    /** Main screen, explore tab, a GPS fix at West Lake (far from the Beijing start point). */
    @Before
    public void openTheExploreTabAtWestLake() {
        TestServer.dropPendingAnswers();
        MainThreadPosts.forget();
        // Installs the fake location source before the activity is built, so the map's first fix
        // comes from AMapGps.
        AMapGps.install();
        main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        MainNavigateTabBar tabBar = (MainNavigateTabBar) main.findViewById(R.id.navigateTabBar);
        // Child 1 of the tab bar is the explore tab; the next assertion confirms the fragment
        // behind that tag.
        tabBar.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(tabBar.queryByTagWithFragment(main.getString(R.string.tab_bar_text_tansuo)) instanceof TanSuoFragment);
        map = ((MapView) main.findViewById(R.id.map_view)).getMap();
        // Feeds the West Lake fix until the site list for it has arrived, so every test starts
        // with markers loaded.
        AMapGps.feedUntil(30.2590, 120.1480, new TestServer.Condition() {
            @Override
            public boolean holds() {
                return titles().contains("西湖北山垂钓园");
            }
        });
    }

    /**
     * Taps a view and returns the screen it starts: first lets ButterKnife take taps again (it drops a
     * tap that comes in the same frame as the last) and forgets what the main screen started before
     * (its ad tip may come up at any time).
     */
    private Intent tap(View view) {
        // Settles the main thread so a tap is not dropped for arriving in the same frame as the
        // last one.
        ShadowLooper.idleMainLooper();
        shadowOf(main).clearNextStartedActivities();
        view.performClick();
        // With the list cleared just before, this is the screen this tap started, or null if it
        // started none.
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Marker titles are read fresh on every call, so a reload that replaces the markers shows up
     * in the next check.
     */
    private List<String> titles() {
        List<String> titles = new ArrayList<String>();
        for (Marker marker : map.getMapScreenMarkers()) {
            titles.add(marker.getTitle());
        }
        return titles;
    }

    private void waitForTitle(final String title) {
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return titles().contains(title);
            }
        });
    }

    /** Sites around the fix, a marker's window opens the site; a place search recentres the map. */
    @Test
    public void theMapShowsSitesAroundThePositionAndSearchMovesIt() {
        assertTrue(titles().contains("钱塘江野钓点"));
        assertFalse("shops are off by default", titles().contains("西湖渔具行"));
        // Looks the marker up by the index of its title, which relies on titles keeping the marker
        // list's order.
        Marker site = map.getMapScreenMarkers().get(titles().indexOf("西湖北山垂钓园"));
        map.performMarkerClick(site);
        ShadowLooper.idleMainLooper();
        // The info window is drawn inside the map view, so the title is looked up there.
        TextView window = (TextView) main.findViewById(R.id.map_view).findViewById(R.id.title);
        assertEquals("西湖北山垂钓园", window.getText().toString());
        // The window's parent is the clickable area that opens the site.
        Intent detail = tap((View) window.getParent());
        assertEquals(AnglingSiteDetailFragmentActivity.class.getName(), detail.getComponent().getClassName());

        // Opens the search bar, types a place and submits it; the idle between lets the text
        // change be handled first.
        main.findViewById(R.id.fishmen_search_tv).performClick();
        ((EditText) main.findViewById(R.id.fishmen_search_et)).setText("千岛湖");
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.tan_suo_ss_tv).performClick();
        final ListView results = (ListView) main.findViewById(R.id.searche_listview);
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return results.getAdapter() != null && results.getAdapter().getCount() > 0;
            }
        });
        // Builds row 0 directly from the adapter, so the check does not depend on the list having
        // been laid out.
        View row = results.getAdapter().getView(0, null, results);
        assertTrue(((TextView) row.findViewById(R.id.location_rcv_name)).getText().toString().startsWith("千岛湖"));
        row.findViewById(R.id.location_layout).performClick();
        waitForTitle("千岛湖鳙鱼基地");
        // A West Lake site gone and the search bar hidden show that the map moved and reloaded
        // around the chosen place.
        assertFalse(titles().contains("西湖北山垂钓园"));
        assertEquals(View.GONE, main.findViewById(R.id.search_layout).getVisibility());
    }

    /** The markers reload only when the map settles more than 5 km from the last load. */
    @Test
    public void markersReloadOnlyAfterAMoveOfMoreThanFiveKilometres() {
        Marker before = map.getMapScreenMarkers().get(0);
        // 0.042 degrees of longitude at about 30.26 degrees latitude is about 0.042 × 111.3 × cos
        // 30.26 ≈ 4.0 km, under the 5 km limit, so no reload.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(30.2590, 120.1900), 12)); // ~4 km east
        ShadowLooper.idleMainLooper();
        // The same first marker object shows the markers were not rebuilt.
        assertSame(before, map.getMapScreenMarkers().get(0));

        // About 110 km from the last load, far past 5 km, so the markers for the new area must
        // load and West Lake's drop out.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(31.2000, 120.3900), 12)); // Tai Lake
        waitForTitle("太湖湾渔庄");
        assertFalse(titles().contains("西湖北山垂钓园"));
    }

    /** The settings' shop layer adds the shops; the map type alone changes without a reload. */
    @Test
    public void mapSettingsSwitchLayersAndMapType() {
        Intent intent = tap(main.findViewById(R.id.ts_ms_iv));
        assertEquals(MapSettingActivity.class.getName(), intent.getComponent().getClassName());
        MapSettingActivity settings = Robolectric.buildActivity(MapSettingActivity.class, intent).setup().get();
        // Standard map and no shop layer are the settings' starting state.
        assertTrue(settings.findViewById(R.id.map_setting_bz_tv).isSelected());
        assertFalse(settings.findViewById(R.id.map_setting_yjd_tv).isSelected());

        // Turning on the shop layer reloads with shops added, while the sites stay.
        settings.findViewById(R.id.map_setting_yjd_tv).performClick();
        waitForTitle("西湖渔具行");
        assertTrue(titles().contains("西湖北山垂钓园"));

        Marker before = map.getMapScreenMarkers().get(0);
        // Switching to satellite changes only the map type; the unchanged first marker shows no
        // reload took place.
        settings.findViewById(R.id.map_setting_wx_tv).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(AMap.MAP_TYPE_SATELLITE, map.getMapType());
        assertSame(before, map.getMapScreenMarkers().get(0));
        assertTrue(settings.findViewById(R.id.map_setting_wx_tv).isSelected());
        assertFalse(settings.findViewById(R.id.map_setting_bz_tv).isSelected());

        // This option leaves the shops shown but drops the sites.
        settings.findViewById(R.id.map_setting_dc_tv).performClick();
        waitForTitle("西湖渔具行");
        assertFalse(titles().contains("西湖北山垂钓园"));
    }

    /** The sites and shops overlays list what is near the map's centre. */
    @Test
    public void overlaysListSitesAndShopsNearTheCentre() {
        // Each overlay button must start its own screen; the sites and shops screens are also
        // built to check their lists.
        Intent sites = tap(main.findViewById(R.id.ts_dc_layout));
        assertEquals(DiaoChangeActivity.class.getName(), sites.getComponent().getClassName());
        DiaoChangeActivity siteOverlay = Robolectric.buildActivity(DiaoChangeActivity.class, sites).setup().get();
        assertEquals("钓场", ((TextView) siteOverlay.findViewById(R.id.tansuo_title)).getText().toString());
        waitForRow(siteOverlay, "西湖北山垂钓园");

        Intent shops = tap(main.findViewById(R.id.ts_yjd_layout));
        assertEquals(YuJuDianActivity.class.getName(), shops.getComponent().getClassName());
        YuJuDianActivity shopOverlay = Robolectric.buildActivity(YuJuDianActivity.class, shops).setup().get();
        waitForRow(shopOverlay, "西湖渔具行");

        // For the anglers, catches and second-hand overlays only the started screen is checked
        // here; their lists are covered by TanSuoOverlaysExploreTest.
        assertEquals(DiaoYouActivity.class.getName(), tap(main.findViewById(R.id.ts_dy_layout)).getComponent().getClassName());

        assertEquals(DiaoKuangActivity.class.getName(), tap(main.findViewById(R.id.ts_dk_layout)).getComponent().getClassName());
        assertEquals(ErShouActivity.class.getName(), tap(main.findViewById(R.id.ts_es_layout)).getComponent().getClassName());
    }

    /**
     * Polls an overlay's list, advancing the looper 300 ms per try, until a row holds name.
     */
    private static void waitForRow(final android.app.Activity overlay, final String name) {
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                // the pull-to-refresh header that starts the first load moves with the clock
                ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
                ListView list = (ListView) overlay.findViewById(R.id.zy_fish_listView);
                // A missing list or adapter simply reads as no rows yet, so polling keeps going.
                for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                    // An item whose string form has the name matches without building its row
                    // view.
                    if (String.valueOf(list.getAdapter().getItem(i)).contains(name) || rowText(list, i).contains(name)) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Joins all TextView texts of a freshly built row, each followed by '|'.
     */
    private static String rowText(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        StringBuilder text = new StringBuilder();
        collect(row, text);
        return text.toString();
    }

    /**
     * Walks the row depth-first; views that are neither TextView nor ViewGroup add nothing.
     */
    private static void collect(View view, StringBuilder text) {
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('|');
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), text);
            }
        }
    }
}
