/*
 * Checks that logging in through LoginActivity sends the named place for the device position, and
 * a device record, to the server. The position comes from system properties, and the test waits
 * for GpsInfoHelp's cache after the screen is built. After the login tap it polls the server's
 * user record and device table. The class starts the server itself and, before each test, drops
 * pending answers and main-thread posts and logs out.
 */
package com.cyririo.zyfish.viewModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.server.AccountHandlers;
import com.cyririo.zyfish.testsupport.MainThreadPosts;
import com.cyririo.zyfish.testsupport.TestServer;
import com.cyririo.zyfish.ui.LoginActivity;
import com.cyririo.zyfish.utils.GpsInfoHelp;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** The device's position is named, cached, and sent with the device after a log in. */
@RunWith(RobolectricTestRunner.class)
public class GpsUploadExploreTest {

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Before
    public void forgetEarlierAnswers() throws Exception {
        TestServer.dropPendingAnswers();
        MainThreadPosts.forget();
        LoginUserModel.loginOff();
        // the place an earlier screen of this JVM named: the log in screen names its own
        Field help = GpsInfoHelp.class.getDeclaredField("instance");
        help.setAccessible(true);
        help.set(null, null);
    }

    @Test
    public void aLogInUploadsTheNamedPositionAndTheDevice() {
        // The position is supplied through system properties, set before the login screen is
        // built.
        System.setProperty("zyfish.lat", "30.5560");
        System.setProperty("zyfish.lon", "114.3700");
        final String username = TestServer.createUser("13800000031", "东湖钓友", "secret1");
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                // The cache filling is the sign that the position has been named.
                return GpsInfoHelp.getInstance().cachedGpsInfo() != null;
            }
        });
        // the place last named (this position unless an earlier screen of this run named one)
        final String city = GpsInfoHelp.getInstance().cachedGpsInfo().getCity();

        ((EditText) login.findViewById(R.id.mobile_linearLayout).findViewById(R.id.commom_et)).setText("13800000031");
        ((EditText) login.findViewById(R.id.password_LinearLayout).findViewById(R.id.commom_et)).setText("secret1");
        login.findViewById(R.id.login_btn).performClick();
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                JSONObject user = AccountHandlers.findUser(TestServer.store(), username);
                // The wait ends only when the user's gps_info and a device entry keyed by the
                // username both exist.
                return user.getJSONObject("gps_info") != null && TestServer.store().table("devices").containsKey(username);
            }
        });
        JSONObject user = AccountHandlers.findUser(TestServer.store(), username);
        // Compares with the city that was cached, not a fixed name, because the name depends on
        // the lookup.
        assertEquals(city, user.getJSONObject("gps_info").getString("city"));
        assertNotNull(TestServer.store().table("devices").getJSONObject(username).getString("model"));
    }
}
