package com.cyririo.zyfish.mvp.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The pages of the harvest tab, in the order the tab gives them: skills, newest, followed.
 */
public class ViewPagerWithControllerHarvestAdapter extends FragmentPagerAdapter {

    private static final String[] TITLES = {"钓技", "最新", "关注"};

    private final Fragment[] fragments;

    public ViewPagerWithControllerHarvestAdapter(FragmentManager fm, Fragment skillFragment, Fragment newestFragment,
                                                 Fragment attentionFragment) {
        super(fm);
        // The order must match TITLES: position 0 is 钓技, 1 is 最新, 2 is 关注.
        fragments = new Fragment[]{skillFragment, newestFragment, attentionFragment};
    }

    @Override
    public Fragment getItem(int position) {
        // The three fragments are passed in already built, so every position returns the same
        // instance each time.
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
