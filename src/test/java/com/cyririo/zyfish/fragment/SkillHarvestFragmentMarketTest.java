/*
 * Finds the skill page on the harvest tab, waits until its list holds a category title row, checks
 * that title, then taps it and looks for the screen it opens. skillPage searches depth-first
 * through the activity's fragments and each fragment's child manager, so a page nested inside
 * another fragment is found too. titleAt returns the adapter position of the first
 * Skill_Top_TitleItem, or -1 while the adapter is null or has none; that -1 is what the wait polls
 * on.
 */
package com.cyririo.zyfish.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.listviewitem.Skill_Top_TitleItem;
import com.cyririo.zyfish.testsupport.ServerTestCase;
import com.cyririo.zyfish.testsupport.TestServer;
import com.cyririo.zyfish.ui.NewHaiDiaoActivity;
import com.cyririo.zyrefresh.ZYFishListViewRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The harvest tab opens on its skill page, which lists the skill categories; a category opens its "more" page. */
@RunWith(RobolectricTestRunner.class)
public class SkillHarvestFragmentMarketTest extends ServerTestCase {

    @Test
    public void theSkillPageListsCategoriesAndACategoryOpensItsArticles() {
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        // Runs posted work that is due within a second, which lets the list's delayed first
        // refresh start.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        final ListView list = ((ZYFishListViewRefreshLayout) skillPage(main.getSupportFragmentManager().getFragments())
                .getView().findViewById(R.id.refresh_layout)).getZYFishListView();
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return titleAt(list.getAdapter()) >= 0;
            }
        });
        int title = titleAt(list.getAdapter());
        assertEquals("台钓入门", ((Skill_Top_TitleItem) list.getAdapter().getItem(title)).getNewsHarvestCategaryJSONModle().getTitle());

        // Clicks the title row at its position, passing 0 as the id.
        list.performItemClick(null, title, 0);
        Intent next;
        // Skips intents for other screens until NewHaiDiaoActivity comes up or none are left; a
        // null next fails the assertion below.
        do {
            next = shadowOf(main).getNextStartedActivity();
        } while (next != null && !NewHaiDiaoActivity.class.getName().equals(next.getComponent().getClassName()));
        assertTrue(next != null);
        assertEquals("台钓入门", next.getStringExtra("com.ziya.fish.skilldetail.title"));
    }

    private static SkillHarvestFragment skillPage(java.util.List<Fragment> fragments) {
        for (Fragment fragment : fragments) {
            if (fragment instanceof SkillHarvestFragment) {
                return (SkillHarvestFragment) fragment;
            }
            // The search goes into this fragment's children before moving on to its next sibling.
            SkillHarvestFragment inner = skillPage(fragment.getChildFragmentManager().getFragments());
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    private static int titleAt(ListAdapter adapter) {
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof Skill_Top_TitleItem) {
                return i;
            }
        }
        return -1;
    }
}
