/*
 * Places two anglers in the server store, one a hundredth of a degree from the device and one five
 * degrees off on each axis. It then opens the nearby anglers screen and polls until the near
 * angler's name is on screen, after which the far one must be absent. The zyfish.lat and
 * zyfish.lon properties set the device position, but devicePosition prefers a location already
 * cached in this run. The anglers are therefore placed around wherever the screen will search.
 */
package com.cyririo.zyfish.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.catches.CatchesGpsInfoEntity;
import com.cyririo.zyfish.utils.GpsInfoHelp;
import com.cyririo.zyfish.server.AccountHandlers;
import com.cyririo.zyfish.server.Places;
import com.cyririo.zyfish.testsupport.MainThreadPosts;
import com.cyririo.zyfish.testsupport.Screens;
import com.cyririo.zyfish.testsupport.TestServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The nearby anglers screen lists the anglers whose last position is near the device. */
@RunWith(RobolectricTestRunner.class)
public class NearByFishMenExploreTest {

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Before
    public void forgetEarlierAnswers() {
        // Answers and main-thread posts left over from earlier tests are cleared so they cannot
        // reach this test's screen.
        TestServer.dropPendingAnswers();
        MainThreadPosts.forget();
    }

    @Test
    public void anglersNearTheDeviceAreListedAndFarOnesAreNot() {
        System.setProperty("zyfish.lat", "30.2590");
        System.setProperty("zyfish.lon", "120.1480");
        // The anglers are placed around this point rather than the property values, since a cached
        // fix takes precedence.
        double[] device = devicePosition();
        place(TestServer.createUser("13800000011", "西湖老钓", "secret1"), device[0] + 0.01, device[1] + 0.01);
        place(TestServer.createUser("13800000012", "远方钓友", "secret1"), device[0] + 5, device[1] - 5);

        final NearByFishMenActivity activity = Robolectric.buildActivity(NearByFishMenActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.zy_fish_listView);
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                // the pull-to-refresh header that starts the load moves with the clock
                ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
                return Screens.rowTexts(list).contains("西湖老钓");
            }
        });
        // Checked only after the near angler has appeared, so a missing far angler cannot be data
        // that is still loading.
        assertFalse(Screens.rowTexts(list).contains("远方钓友"));
    }

    /** Where the screen takes the device to be: the last named place of this run, else a new fix. */
    private static double[] devicePosition() {
        CatchesGpsInfoEntity named = GpsInfoHelp.getInstance().cachedGpsInfo();
        if (named != null && named.getLocation() != null) {
            // The cached coordinates are read as longitude at index 0 and latitude at index 1, and
            // returned with latitude first.
            return new double[]{named.getLocation().getCoordinates().get(1), named.getLocation().getCoordinates().get(0)};
        }
        // With no cached fix, returns the same point set in the properties.
        return new double[]{30.2590, 120.1480};
    }

    private static void place(String username, double lat, double lon) {
        // The looked-up place for the point is stored as the user's gps_info.
        AccountHandlers.findUser(TestServer.store(), username).put("gps_info", Places.lookup(lat, lon));
    }
}
