/*
 * Runs the splash screen twice in one test against the test server. The first start saves the
 * server's advert and caches its image, then opens the main screen. The second start shows that
 * advert with the countdown view, and opens the main screen only after the main looper has run
 * further. Time is moved on by idling the main looper, so the countdown and the delayed start
 * happen inside the test.
 */
package com.cyririo.zyfish.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.db.model.advert.AdvertModel;
import com.cyririo.zyfish.fragment.MainFragmentActivity;
import com.cyririo.zyfish.testsupport.TestServer;
import com.cyririo.zyfish.thirdparty.imagecache.ImageCacheManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ShellSplashTest {

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @org.junit.Before
    public void noEarlierAnswers() {
        // Drops answers still queued from an earlier test.
        TestServer.dropPendingAnswers();
    }

    /**
     * The first start fetches the adverts for the next start and opens the main screen; the
     * next start shows that advert with its skip button for the countdown,
     * then opens the main screen.
     */
    @Test
    public void splashShowsTheAdvertOfThePreviousStartThenOpensTheMainScreen() {
        // the first start fetches the adverts for the next start and opens the main screen
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                List<AdvertModel> adverts = AdvertModel.queryAdvert();
                // The wait needs exactly one stored advert and its image already in the image
                // cache, so the second start finds both ready.
                return adverts != null && adverts.size() == 1
                        && ImageCacheManager.getInstance().getBitmap(adverts.get(0).imageUrl) != null;
            }
        });
        // Five seconds of looper time lets the first splash's delayed posts run; it then starts
        // the main screen and finishes.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(MainFragmentActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(first.isFinishing());

        SplashActivity second = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 1100 ms is enough for the advert and countdown to show, but short of the five seconds
        // used to end the second splash.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, second.findViewById(R.id.time_count).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.banner_splash_imageView).getVisibility());
        // The first start's intent was already taken, so null here means the second splash has not
        // yet opened the main screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Five more seconds let the countdown run out, so the main screen opens and the splash
        // finishes.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(MainFragmentActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(second.isFinishing());
    }
}
