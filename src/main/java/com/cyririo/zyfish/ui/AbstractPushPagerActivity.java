/*
 * Hosts one ViewPager page for each tab title and lets subclasses build, refresh and mark pages
 * read. The pages array tracks the live fragment at each position. getItem fills it for new
 * fragments, and instantiateItem also fills it for fragments the FragmentManager restores without
 * calling getItem. A push insert or a finished sync refreshes every attached page. On destroy,
 * every page ever instantiated is marked read before the activity tears down.
 */
package com.cyririo.zyfish.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.db.model.push.FishPushModel;
import com.cyririo.zyfish.thirdparty.astuetz.PagerSlidingTabStrip;

/**
 * Base for the push screens with one tab for each list of pushes (new_master_push_activity).
 * Leaving the screen marks the pages that were shown as read; a push or a finished sync refreshes them all.
 */
public abstract class AbstractPushPagerActivity extends AbstractPushActivity {

    private final String headerTitle;
    private final String[] tabTitles;
    /**
     * Entries stay null until the adapter instantiates that position, so every loop over the array
     * skips nulls.
     */
    private final Fragment[] pages;

    protected AbstractPushPagerActivity(String headerTitle, String[] tabTitles) {
        this.headerTitle = headerTitle;
        this.tabTitles = tabTitles;
        this.pages = new Fragment[tabTitles.length];
    }

    /** A new page for the tab at position. */
    protected abstract Fragment newPage(int position);

    /** Marks the pushes of a page that was shown as read. */
    protected abstract void markRead(Fragment page);

    /** Reloads a page's pushes from the database. */
    protected abstract void refresh(Fragment page);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderTitle(headerTitle);
        setReturnVisible();
        setContentView(R.layout.new_master_push_activity);
        ViewPager pager = (ViewPager) findViewById(R.id.new_fish_push_viewpage);
        pager.setAdapter(new PagerAdapter(getSupportFragmentManager()));
        // Every page stays alive, so a push refreshes all of them.
        pager.setOffscreenPageLimit(tabTitles.length - 1);
        PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabStrip.setViewPager(pager);
    }

    @Override
    protected void onDestroy() {
        for (Fragment page : pages) {
            if (page != null) {
                // This runs before super.onDestroy, while the fragments still exist.
                markRead(page);
            }
        }
        super.onDestroy();
    }

    private void refreshAllFragmentPush() {
        for (Fragment page : pages) {
            // A page can be in the array but detached, for example before it is attached again;
            // only attached pages are refreshed.
            if (page != null && page.isAdded()) {
                refresh(page);
            }
        }
    }

    @Override
    protected void receivedPush(FishPushModel pushModel) {
        // Only pushes that inserted a row cause a reload; other pushes leave the pages as they
        // are.
        if (pushModel != null && pushModel.isInsert) {
            refreshAllFragmentPush();
        }
    }

    @Override
    protected void unreadPushCountChanged() {
    }

    @Override
    protected void pushSyncFinished() {
        refreshAllFragmentPush();
    }

    public class PagerAdapter extends FragmentPagerAdapter {
        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position < 0 || position >= pages.length) {
                return null;
            }
            // Called only when the FragmentManager has no fragment for this position yet.
            pages[position] = newPage(position);
            return pages[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After a recreation, super returns the restored fragment without calling getItem, so
            // it is recorded here to keep the array pointing at the live pages.
            Fragment page = (Fragment) super.instantiateItem(container, position);
            pages[position] = page;
            return page;
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }
}
