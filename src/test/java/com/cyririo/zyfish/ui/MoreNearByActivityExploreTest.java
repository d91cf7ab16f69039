/*
 * Stores two catches, one beside the site and one far away, and opens MoreNearByActivity at the
 * site's position. The main looper is idled on each poll until the near catch's text appears
 * anywhere in the view tree. The far catch's text must then be absent.
 */
package com.cyririo.zyfish.ui;

import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.amap.api.maps.model.LatLng;
import com.cyririo.zyfish.server.CatchHandlers;
import com.cyririo.zyfish.server.Json;
import com.cyririo.zyfish.server.Store;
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

import java.util.concurrent.TimeUnit;

/** A site's "nearby catches" list shows the catches posted around the site. */
@RunWith(RobolectricTestRunner.class)
public class MoreNearByActivityExploreTest {

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Before
    public void forgetEarlierAnswers() {
        TestServer.dropPendingAnswers();
        // Answers left over from earlier tests and their queued main-thread posts are discarded,
        // so the list only reflects this test's catches.
        MainThreadPosts.forget();
    }

    @Test
    public void theCatchesAroundTheSiteAreListed() {
        Store store = TestServer.store();
        // The user and both catches are created while holding the store's monitor, so other code
        // locking the store never sees them half-written.
        synchronized (store) {
            String angler = TestServer.createUser("13800000051", "栈桥老王", "secret1");
            JSONArray page = new JSONArray();
            page.add(Json.obj("image_url", "http://127.0.0.1/fish.jpg", "width", 640, "height", 480));
            // This catch is at 36.061, 120.321, about 0.001 degrees from the site at 36.06,
            // 120.32, so it must be listed.
            CatchHandlers.storeCatch(store, angler, Json.obj("content", "栈桥边上黑鲷", "page", page,
                    "gps_info", Json.obj("lat", 36.061, "lon", 120.321, "city", "青岛市")));
            // This catch is at 29.61, 119.05, several degrees away, so it must not be listed. Both
            // catches share the same one-image page.
            CatchHandlers.storeCatch(store, angler, Json.obj("content", "千岛湖大鳙", "page", page,
                    "gps_info", Json.obj("lat", 29.61, "lon", 119.05, "city", "杭州市")));
        }
        // The site's position is passed as a LatLng extra under current_latlng.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreNearByActivity.class)
                .putExtra("current_latlng", new LatLng(36.06, 120.32));
        final MoreNearByActivity screen = Robolectric.buildActivity(MoreNearByActivity.class, intent).setup().get();
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
                return shows(screen.getWindow().getDecorView(), "栈桥边上黑鲷");
            }
        });
        // This is checked only after the near catch has appeared, so its absence is not just an
        // unfinished load.
        assertFalse(shows(screen.getWindow().getDecorView(), "千岛湖大鳙"));
    }

    /**
     * Searches the view tree depth-first and returns true as soon as any TextView's text contains
     * the given text.
     */
    private static boolean shows(View view, String text) {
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
