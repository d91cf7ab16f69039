package com.cyririo.zyfish;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.cyririo.zyfish.fragment.MainFragmentActivity;
import com.cyririo.zyfish.testsupport.Screens;
import com.cyririo.zyfish.testsupport.TestServer;
import com.cyririo.zyfish.thirdparty.navigatetarbar.widget.MainNavigateTabBar;
import com.cyririo.zyfish.ui.ReleaseEquitmentActivity;
import com.rd.veuisdk.SdkEntryActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ShellLinkTest {

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    /**
     * A ziya:// link (here from a push) opens the screen it names: a create link its posting
     * screen while no main screen exists yet, then the message tab of main.
     */
    @Test
    public void ziyaLinkOpensTheScreenItNames() {
        // Each test uses its own phone number, so the users stay apart on the shared server.
        Screens.logIn(TestServer.createUser("13100002001", "钓友", "pw"));
        Robolectric.buildActivity(BridgeActivity.class, new Intent(BridgeActivity.ACTION_BRIDGE, Uri.parse("ziya://exec/?action=create&type=equipment"))).setup();
        assertEquals(ReleaseEquitmentActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // Cleared so the next reads see only what the message link starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        Intent link = new Intent(BridgeActivity.ACTION_BRIDGE, Uri.parse("ziya://exec/?action=message"));
        BridgeActivity bridge = Robolectric.buildActivity(BridgeActivity.class, link).setup().get();
        // Robolectric hands the started screens back last first: the link's screen, then main under it.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainFragmentActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(MainFragmentActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // Main is built from the link's own intent so its extras pick the tab.
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class, opened).setup().get();
        // Lets the tab selection posted during setup run before the check.
        ShadowLooper.idleMainLooper();
        MainNavigateTabBar tabBar = (MainNavigateTabBar) main.findViewById(R.id.navigateTabBar);
        // Index 3 is the tab the message link opens.
        assertEquals(3, tabBar.getCurrentSelectedTab());
    }

    /** A create link of type sight opens the video recorder (the photo posting screen is harvest's). */
    @Test
    public void sightCreateLinkOpensTheRecorder() {
        Screens.logIn(TestServer.createUser("13100002002", "钓友", "pw"));
        Robolectric.buildActivity(BridgeActivity.class, new Intent(BridgeActivity.ACTION_BRIDGE, Uri.parse("ziya://exec/?action=create&type=sight"))).setup();
        assertEquals(SdkEntryActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
