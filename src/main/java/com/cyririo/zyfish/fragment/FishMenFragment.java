/*
 * Shows a ranking screen with three tabs, each a fragment held in a ViewPager that is bound to a
 * tab strip. The horizontal scroll view in the shared layout is hidden, and the tab strip is made
 * visible.
 */
package com.cyririo.zyfish.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.mvp.view.widget.ZYHarvestHorzeScrollView;
import com.cyririo.zyfish.thirdparty.astuetz.PagerSlidingTabStrip;
import com.cyririo.zyfish.ui.CustomTitleBarActivity;

public class FishMenFragment extends CustomTitleBarActivity {



    public static void launchActivity(Context context){
        context.startActivity(new Intent(context,FishMenFragment.class));}


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setReturnVisible();
        setHeaderTitle("榜单");
        setContentView(R.layout.fishmen_fragment);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        ZYHarvestHorzeScrollView horezeScrooView = (ZYHarvestHorzeScrollView) findViewById(R.id.new_harvest_horze_scrooll_layout);
        horezeScrooView.setVisibility(View.GONE);
        pager.setAdapter(new PagerAdapter(getSupportFragmentManager()));

        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabs.setVisibility(View.VISIBLE);
        tabs.setViewPager(pager);
        // With three pages, any page is at most two away from the current one, so a limit of 2
        // keeps all three fragments alive across tab switches.
        pager.setOffscreenPageLimit(2);
    }


    /**
     * getItem, getPageTitle and getCount must agree on positions 0 to 2; any other position gives
     * a null fragment and an empty title.
     */
    public class PagerAdapter extends FragmentPagerAdapter {

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position){
                case 0:
                    return new RookieFragment();
                case 1:
                    return new ListFragment();
                case 2:
                    return new RichMenFragment();
            }
            return null;
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position){
                case 0:
                    return "新秀";
                case 1:
                    return "人气";
                case 2:
                    return "土豪";
            }
            return "";
        }
    }

}
