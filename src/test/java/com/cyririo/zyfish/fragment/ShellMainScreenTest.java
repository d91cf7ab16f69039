/*
 * Builds the main activity with the test server running and checks its bottom tab bar. It expects
 * five child views with the weather label on the last one, the harvest fragment registered under
 * the harvest label, and that a click on child 3 shows the message fragment and selects tab 3. The
 * main looper is idled after building and after the click, so posted work such as the fragment
 * change for the tapped tab runs before the checks.
 */
package com.cyririo.zyfish.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.mvp.view.fragment.ControllerHarvestFragment;
import com.cyririo.zyfish.testsupport.TestServer;
import com.cyririo.zyfish.thirdparty.navigatetarbar.widget.MainNavigateTabBar;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ShellMainScreenTest {

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    /** The main screen opens on the harvest tab of its five, and a tap shows another tab. */
    @Test
    public void mainScreenShowsItsFiveTabsAndSwitchesTabs() {
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        MainNavigateTabBar tabBar = (MainNavigateTabBar) main.findViewById(R.id.navigateTabBar);
        assertEquals(5, tabBar.getChildCount());
        assertEquals(main.getString(R.string.tab_bar_text_weather), ((TextView) tabBar.getChildAt(4).findViewById(R.id.tab_title)).getText().toString());
        assertTrue(tabBar.queryByTagWithFragment(main.getString(R.string.tab_bar_text_harvest)) instanceof ControllerHarvestFragment);

        // Child index 3 is the message tab; the lookup below finds its fragment by label, not by
        // index.
        tabBar.getChildAt(3).performClick();
        ShadowLooper.idleMainLooper();
        Fragment message = tabBar.queryByTagWithFragment(main.getString(R.string.tab_bar_text_message));
        assertTrue(message instanceof MessageFragment);
        assertTrue(message.isVisible());
        assertEquals(3, tabBar.getCurrentSelectedTab());
    }
}
