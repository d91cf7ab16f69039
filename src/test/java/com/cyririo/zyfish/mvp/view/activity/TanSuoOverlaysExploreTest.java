/*
 * Robolectric test that opens the catches, anglers and second-hand overlays with the map centre
 * set at East Lake while the device's cached fix sits in Shanghai, so rows can appear only if the
 * overlays search around the centre passed in the intent. The single test first runs
 * locateTheDevice, then seeds the shared TestServer store with an angler and two posts near the
 * centre, then opens each overlay through open and polls it with waitUntilShown. The @After hook
 * clears the system properties and the GpsInfoHelp singleton so later tests in the same JVM start
 * with no fix.
 */
package com.cyririo.zyfish.mvp.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.support.v4.app.FragmentActivity;

import com.alibaba.fastjson.JSONArray;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.TanSuoEquipmentFragment;
import com.cyririo.zyfish.fragment.listviewitem.CatchesListViewItem;
import com.cyririo.zyfish.promotion.PromotionWebViewActivity;
import com.amap.api.maps.model.LatLng;
import com.cyririo.zyfish.server.AccountHandlers;
import com.cyririo.zyfish.server.CatchHandlers;
import com.cyririo.zyfish.server.Json;
import com.cyririo.zyfish.server.Places;
import com.cyririo.zyfish.server.Store;
import com.cyririo.zyfish.testsupport.MainThreadPosts;
import com.cyririo.zyfish.testsupport.TestServer;
import com.cyririo.zyfish.utils.GpsInfoHelp;
import com.cyririo.zyfish.viewModel.GpsInfoModel;
import com.tencent.map.geolocation.TencentLocation;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The catches (钓况), anglers (钓友) and second-hand (二手) overlays list what is near the map's centre, not
 * near the device. (The sites and shops overlays are in TanSuoFragmentExploreTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class TanSuoOverlaysExploreTest {

    /**
     * Centre sent to every overlay; the seeded angler (30.57, 114.37) and posts (30.565, 114.375
     * and 30.562, 114.382) all lie within about 1.5 km of it, hundreds of kilometres from the
     * Shanghai fix.
     */
    private static final LatLng EAST_LAKE = new LatLng(30.56, 114.38);

    @BeforeClass
    public static void startServer() {
        // Started once for the whole class, so server state outlives single tests and has to be
        // reset in forgetEarlierAnswers.
        TestServer.start();
    }

    @Before
    public void forgetEarlierAnswers() {
        // Resets what the class-wide server and the main-thread helper carry over from an earlier
        // test before this one opens screens.
        TestServer.dropPendingAnswers();
        MainThreadPosts.forget();
    }

    /** Later tests of this JVM find no fix of this one. */
    @After
    public void forgetTheDevice() throws Exception {
        System.clearProperty("zyfish.lat");
        System.clearProperty("zyfish.lon");
        // Reflection nulls the private static instance, which drops the singleton holding the fix
        // cached by locateTheDevice; if the field is renamed this throws NoSuchFieldException and
        // the test errors in teardown.
        Field help = GpsInfoHelp.class.getDeclaredField("instance");
        help.setAccessible(true);
        help.set(null, null);
    }

    /** What the explore tab has done before its overlays open: located the device (in Shanghai) and kept the fix. */
    private static void locateTheDevice() {
        // Shanghai coordinates for the location request started below; forgetTheDevice clears them
        // again.
        System.setProperty("zyfish.lat", "31.2304");
        System.setProperty("zyfish.lon", "121.4737");
        final GpsInfoModel gps = GpsInfoModel.getInstance();
        // The listener removes itself on success and on error, so it serves only this one request;
        // only success stores a cached fix.
        gps.setLocationRequestStatus(new GpsInfoModel.LocationRequestStatus() {
            @Override
            public void onResponse(TencentLocation location) {
                gps.removeLocationResponse(this);
                GpsInfoHelp.getInstance().setCacheLastTencenLocation(location);
            }

            @Override
            public void onErrorResponse(int error) {
                gps.removeLocationResponse(this);
            }
        });
        gps.startLocation();
        // Blocks until a success response has cached the fix; an error response caches nothing, so
        // the wait is not satisfied.
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return GpsInfoHelp.getInstance().getLastCachedTencentLocation() != null;
            }
        });
    }

    @Test
    public void catchesAnglersAndGearNearTheCentreAreListed() {
        locateTheDevice();
        Store store = TestServer.store();
        // Holding the store's monitor groups the seeding writes against any other code that
        // synchronizes on the same store.
        synchronized (store) {
            String angler = TestServer.createUser("13800000041", "东湖夜钓", "secret1");
            // The angler's own position near the centre is what puts them in the anglers overlay's
            // lists.
            AccountHandlers.findUser(store, angler).put("gps_info", Places.lookup(30.57, 114.37));
            JSONArray photo = new JSONArray();
            photo.add(Json.obj("image_url", "http://127.0.0.1/fish.jpg", "width", 640, "height", 480));
            // An untagged catch with one picture; this is the row the catches overlay must show,
            // and its one picture is the "1张" expected in the nearby list.
            CatchHandlers.storeCatch(store, angler, Json.obj("content", "东湖钓到一条翘嘴", "page", photo,
                    "gps_info", Json.obj("lat", 30.565, "lon", 114.375, "city", "武汉市")));
            String poster = TestServer.createUser("13800000042", "路过钓友", "secret1");
            JSONArray page = new JSONArray();
            page.add(Json.obj("image_url", "http://127.0.0.1/rod.jpg", "width", 640, "height", 480));
            // A titled post with tag_tool set; this is the row the second-hand overlay must list.
            CatchHandlers.storeCatch(store, poster, Json.obj("title", "转让一支台钓竿", "page", page, "tag_tool", 1,
                    "gps_info", Json.obj("lat", 30.562, "lon", 114.382, "city", "武汉市")));
        }

        waitUntilShown(open(DiaoKuangActivity.class), "东湖钓到一条翘嘴");
        Activity anglers = open(DiaoYouActivity.class);
        waitUntilShown(anglers, "东湖夜钓"); // 榜单, the anglers around the centre by score
        // Switches the anglers overlay from its ranking list to its nearby list.
        anglers.findViewById(R.id.tansuo_fj_tv).performClick();
        waitUntilShown(anglers, "1张"); // 附近: an angler's last catches as pictures
        Activity gear = open(ErShouActivity.class);
        waitUntilShown(gear, "转让一支台钓竿");
        // a row opens the gear's page
        TanSuoEquipmentFragment list = (TanSuoEquipmentFragment) ((FragmentActivity) gear).getSupportFragmentManager()
                .findFragmentById(R.id.tansuo_containt_layout);
        // Clicks every row whose item is a CatchesListViewItem, passing no parent or row view, and
        // skips other item types; getNextStartedActivity below then reads the first screen
        // started.
        for (int i = 0; i < list.getSubAdapterObject().getCount(); i++) {
            if (list.getSubAdapterObject().getItem(i) instanceof CatchesListViewItem) {
                list.onItemClick(null, null, i, 0);
            }
        }
        Intent page = Shadows.shadowOf(gear).getNextStartedActivity();
        assertEquals(PromotionWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The page URL travels in this extra and must point at the gear detail path with an id.
        assertTrue(page.getStringExtra("com.ziya.fish.requestURL").contains("/gear/detail?id="));
    }

    private static Activity open(Class<? extends Activity> overlay) {
        // Every overlay gets the same East Lake centre and runs through setup, so its first load
        // starts during this call.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), overlay).putExtra("current_screen_latlng", EAST_LAKE);
        return Robolectric.buildActivity(overlay, intent).setup().get();
    }

    /**
     * Polls until the screen shows text, advancing the looper 300 ms and redoing layout on each
     * try so asynchronously loaded rows get drawn.
     */
    private static void waitUntilShown(final Activity screen, final String text) {
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                // the pull-to-refresh header that starts the first load moves with the clock
                ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
                View root = screen.getWindow().getDecorView();
                // A fixed 480 by 1600 pixel measure and layout gives list views a height, so they
                // create the child rows that shows walks.
                root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, 480, 1600);
                return shows(root, text);
            }
        });
    }

    /**
     * Depth-first search for a TextView containing text; a view that is not VISIBLE cuts off its
     * whole subtree, so hidden rows never count.
     */
    private static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
