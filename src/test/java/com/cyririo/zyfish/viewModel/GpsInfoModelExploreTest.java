package com.cyririo.zyfish.viewModel;

import static org.junit.Assert.assertEquals;

import com.cyririo.zyfish.testsupport.TestServer;
import com.tencent.map.geolocation.TencentLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The shared location model hands one fix to every screen waiting for it, even when each screen
 * stops listening as soon as it has its fix (what the screens do).
 */
@RunWith(RobolectricTestRunner.class)
public class GpsInfoModelExploreTest {

    private final List<String> got = new ArrayList<String>();

    @Test
    public void everyWaitingScreenGetsTheFixWhenEachStopsListening() {
        // Latitude prints as 30.556 in the assertions below: string concatenation of the parsed
        // double drops the trailing zero.
        System.setProperty("zyfish.lat", "30.5560");
        System.setProperty("zyfish.lon", "114.3700");
        final GpsInfoModel model = GpsInfoModel.getInstance();
        for (final String screen : new String[]{"sites", "anglers"}) {
            model.setLocationRequestStatus(new GpsInfoModel.LocationRequestStatus() {
                @Override
                public void onResponse(TencentLocation location) {
                    // The listener removes itself while the model is still handing out the fix, so
                    // the second listener must still be reached after the first is gone.
                    model.removeLocationResponse(this);
                    got.add(screen + " " + location.getLatitude());
                }

                @Override
                public void onErrorResponse(int error) {
                    model.removeLocationResponse(this);
                }
            });
        }
        model.startLocation();
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return got.size() == 2;
            }
        });
        // Expects delivery in registration order: "sites" was added first.
        assertEquals("sites 30.556", got.get(0));
        assertEquals("anglers 30.556", got.get(1));
    }
}
