package com.cyririo.zyfish.thirdparty.navigatetarbar.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.cyririo.zyfish.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class UiToolkitTabBarTest {

    public static class HarvestTab extends Fragment {
    }

    public static class MessageTab extends Fragment {
    }

    /**
     * Stays -1 until the listener runs. The test expects 1 after the tap.
     */
    private int selected = -1;

    @Test
    public void tappingATabShowsItsFragmentAndHidesTheOther() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        FrameLayout content = new FrameLayout(activity);
        // The bar looks up its container by this id through setFrameLayoutId.
        content.setId(R.id.content);
        MainNavigateTabBar bar = new MainNavigateTabBar(activity);
        root.addView(content);
        root.addView(bar);
        activity.setContentView(root);

        bar.setFrameLayoutId(R.id.content);
        // Called with no saved state, as on a fresh start.
        bar.onRestoreInstanceState(null);
        bar.addTab(HarvestTab.class, new MainNavigateTabBar.TabParam(R.drawable.catches_n, R.drawable.catches_a, null, null, false, R.string.tab_bar_text_harvest), false);
        bar.addTab(MessageTab.class, new MainNavigateTabBar.TabParam(R.drawable.message_default, R.drawable.message, null, null, false, R.string.tab_bar_text_message), false);
        bar.setTabSelectListener(new MainNavigateTabBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(MainNavigateTabBar.ViewHolder holder) {
                selected = holder.tabIndex;
            }
        });
        // Fragment transactions commit on the main looper. Until it runs, the first tab's fragment
        // cannot be found.
        ShadowLooper.idleMainLooper();
        // Fragments are looked up by a tag equal to the tab's text.
        Fragment harvest = bar.queryByTagWithFragment(activity.getString(R.string.tab_bar_text_harvest));
        assertTrue(harvest instanceof HarvestTab);
        assertEquals(0, bar.getCurrentSelectedTab());

        // Child 1 is taken to be the second tab added.
        bar.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();

        Fragment message = bar.queryByTagWithFragment(activity.getString(R.string.tab_bar_text_message));
        assertTrue(message instanceof MessageTab);
        assertFalse(message.isHidden());
        // The first fragment is the same instance, now hidden rather than removed.
        assertTrue(harvest.isHidden());
        assertEquals(1, selected);
        assertEquals(1, bar.getCurrentSelectedTab());
    }
}
