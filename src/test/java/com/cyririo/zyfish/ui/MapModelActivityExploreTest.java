/*
 * Logs a user in through LoginActivity and opens MapModelActivity with a date extra. The AMapGps
 * helper then feeds fixes near a point until the address label is filled, and the label must name
 * the expected city. Tapping the right-hand layout collects the place, which the server must store
 * as one weather collection. The title bar opens RecordFragmentActivity, whose views are searched
 * until the collected address appears.
 */
package com.cyririo.zyfish.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.content.Intent;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.fragment.RecordFragmentActivity;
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

import java.util.Date;
import java.util.concurrent.TimeUnit;

/** The point-weather map names the pinned place, collects it, and the records list it. */
@RunWith(RobolectricTestRunner.class)
public class MapModelActivityExploreTest {

    /**
     * This class does not extend ServerTestCase, so it starts the server itself, once per class.
     */
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Before
    public void forgetEarlierAnswers() {
        TestServer.dropPendingAnswers();
        MainThreadPosts.forget();
        // Logging off clears any session a previous test left behind, so the login below starts
        // from nothing.
        LoginUserModel.loginOff();
    }

    @Test
    public void thePinnedPlaceIsNamedCollectedAndRecorded() {
        TestServer.createUser("13800000021", "青岛钓友", "secret1");
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.mobile_linearLayout).findViewById(R.id.commom_et)).setText("13800000021");
        ((EditText) login.findViewById(R.id.password_LinearLayout).findViewById(R.id.commom_et)).setText("secret1");
        // The map screen is only opened after the login screen finishes, so collecting runs with a
        // current user.
        login.findViewById(R.id.login_btn).performClick();
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return login.isFinishing();
            }
        });

        // The GPS helper is installed before the activity is built, so the map created in setup()
        // receives the fed fixes.
        AMapGps.install();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapModelActivity.class);
        // currentSelectTime is passed as a Date, which travels as a Serializable extra.
        intent.putExtra("currentSelectTime", new Date());
        final MapModelActivity map = Robolectric.buildActivity(MapModelActivity.class, intent).setup().get();
        final TextView address = (TextView) map.findViewById(R.id.location_address);
        // Fixes are fed until the reverse-geocoded address is non-empty. The test then requires
        // that address to contain the expected city.
        AMapGps.feedUntil(36.0610, 120.3200, new TestServer.Condition() {
            @Override
            public boolean holds() {
                return address.getText().length() > 0;
            }
        });
        assertTrue(address.getText().toString().contains("青岛市"));

        // The right-hand layout collects the place. The label turning to the collected text
        // signals that the server answered.
        map.findViewById(R.id.map_model_right_layout).performClick();
        final TextView collect = (TextView) map.findViewById(R.id.weather_map_colletion_tv);
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return "已收藏".equals(collect.getText().toString());
            }
        });
        // The weather_collections table must hold exactly one row, so a single tap stores a single
        // collection.
        assertEquals(1, TestServer.store().table("weather_collections").size());

        map.findViewById(R.id.ly_title_bar_right).performClick();
        // The title bar's right button must start RecordFragmentActivity, and that intent is used
        // to build the records screen.
        Intent records = shadowOf(map).getNextStartedActivity();
        assertEquals(RecordFragmentActivity.class.getName(), records.getComponent().getClassName());
        // the records' first tab lists the collected places
        final RecordFragmentActivity recordScreen = Robolectric.buildActivity(RecordFragmentActivity.class, records).setup().get();
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                // Each poll idles the main looper for 300 ms so posted UI updates run before the
                // decor view is searched again.
                ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
                return shows(recordScreen.getWindow().getDecorView(), address.getText().toString());
            }
        });
    }

    /**
     * Searches the view tree depth-first and returns true as soon as any TextView's text contains
     * the given text. Because contains matches substrings, an empty text matches any TextView.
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
