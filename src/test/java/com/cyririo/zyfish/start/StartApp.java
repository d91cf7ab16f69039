package com.cyririo.zyfish.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyririo.zyfish.testsupport.TestServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The start command's driver (README): the host's part only. It starts the stand-in server, opens
 * the manifest's launcher activity under Robolectric, lets its clock run, follows the activities
 * that each screen starts and prints the texts that each screen shows. Not a test: surefire's
 * default includes leave it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * Caps the chain, so screens that start each other in a loop still end the run.
     */
    private static final int MAX_SCREENS = 5;

    @BeforeClass
    public static void startServer() {
        System.out.println("[start] stand-in server at " + TestServer.start());
    }

    @AfterClass
    public static void stopServer() {
        TestServer.stop();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int i = 0; i < MAX_SCREENS && intent != null; i++) {
            // The screen to build is the class named by the intent's component.
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            // Five seconds of clock let timers such as a splash delay run and start the next
            // screen.
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            System.out.println("[start] screen " + screen.getName() + (activity.isFinishing() ? " (finished)" : ""));
            for (String text : visibleTexts(activity.getWindow().getDecorView())) {
                System.out.println("[start]   " + text);
            }
            // A null ends the loop once a screen has started nothing.
            intent = shadowOf(app).getNextStartedActivity();
        }
    }

    private static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<String>();
        // A hidden view's whole subtree is skipped, including children that are themselves
        // visible.
        if (!view.isShown()) {
            return texts;
        }
        // Empty texts are left out; texts are listed depth first, in child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(visibleTexts(group.getChildAt(i)));
            }
        }
        return texts;
    }
}
