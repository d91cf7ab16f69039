/*
 * Shows a two-tab pager with favourites and history pages under the custom title bar, both built
 * from the Date passed in through launchActivity. The pager adapter creates or recovers each page
 * fragment and keeps references to both. The history page reports its visibility back through
 * onHistroyVisible. That callback adds or removes a right-hand title button, which clears all
 * history through the stored historyFragment.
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
import android.view.ViewGroup;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.mvp.view.widget.ZYHarvestHorzeScrollView;
import com.cyririo.zyfish.thirdparty.astuetz.PagerSlidingTabStrip;
import com.cyririo.zyfish.ui.CustomTitleBarActivity;

import java.util.Date;

public class RecordFragmentActivity extends CustomTitleBarActivity implements HistoryFragment.OnHistroyFragmentVisibleLiserter {

    private CollcationFragment collcationFragment;
    /**
     * Set by the adapter in getItem or instantiateItem; the clear-history button reads it, so it
     * must point at the fragment the pager is actually showing.
     */
    private HistoryFragment historyFragment;
    /**
     * Read from the launching intent and passed to both pages' newInstance; it is null when the
     * activity was started without the extra.
     */
    private Date selectTime;

    /**
     * The Date travels as a Serializable extra under the same key onCreate reads back, so the two
     * key strings must stay equal.
     */
    public static void launchActivity(Context context, Date date){
        Intent intent = new Intent(context,RecordFragmentActivity.class);
        intent.putExtra("port_select_time_key",date);
        context.startActivity(intent);
    }

    @Override

    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setHeaderTitle("记录 ");
        setReturnVisible();
        setContentView(R.layout.fishmen_fragment);

        selectTime = (Date) getIntent().getSerializableExtra("port_select_time_key");

        ViewPager pager = (ViewPager)findViewById(R.id.pager);
        ZYHarvestHorzeScrollView fishToolScrollView = (ZYHarvestHorzeScrollView) findViewById(R.id.new_harvest_horze_scrooll_layout);
        // The shared layout also holds a horizontal scroll strip, which this screen hides.
        fishToolScrollView.setVisibility(View.GONE);
        pager.setAdapter(new PagerAdapter(getSupportFragmentManager()));

        PagerSlidingTabStrip indicator = (PagerSlidingTabStrip)findViewById(R.id.tabs);
        indicator.setVisibility(View.VISIBLE);
        indicator.setViewPager(pager);
        // With only two pages, a limit of 1 keeps both fragments alive while either is shown, so a
        // tab switch never destroys the other page.
        pager.setOffscreenPageLimit(1);
    }

    /**
     * Called by the history page: true puts a clear-history action on the right of the title bar,
     * false empties its text and drops the listener so a stale click cannot reach the fragment.
     */
    @Override
    public void onHistroyVisible(boolean b) {
        if(b){
            setRightTitleBarText("清空历史");
            setRightTitleBarOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // historyFragment is assigned when the adapter instantiates page 1, which has
                    // happened by the time that page reports itself visible.
                    historyFragment.clearAllHistoryData();
                }
            });
        }else{
            setRightTitleBarText("");
            setRightTitleBarOnClickListener(null);
        }
    }

    public class PagerAdapter extends FragmentPagerAdapter {

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            CharSequence title;
            switch(position){
                case 0:
                    title = "收藏";
                    break;
                case 1:
                    title = "历史";
                    break;
                default:
                    title = "";
                    break;
            }
            return title;
        }

        @Override
        public Fragment getItem(int i) {
            // Positions other than 0 and 1 return null; getCount keeps the pager to those two.
            Fragment fragment = null;
            switch (i){
                case 0:
                    // getItem runs only when the FragmentManager holds no fragment for this
                    // position yet, so these fields are set here only for freshly created pages.
                    collcationFragment = CollcationFragment.newInstance(selectTime);
                    fragment = collcationFragment;
                    break;
                case 1:
                    historyFragment = HistoryFragment.newInstance(selectTime);
                    historyFragment.setOnHistroyFragmentVisibleLiserter(RecordFragmentActivity.this);
                    fragment = historyFragment;
                    break;
            }
            return fragment;
        }

        /**
         * FragmentPagerAdapter hands back a fragment already in the FragmentManager without
         * calling getItem, for example after the activity is recreated. The history reference and
         * its visibility listener are therefore re-bound here from whichever instance is returned.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            if (position == 1) {
                historyFragment = (HistoryFragment) item;
                historyFragment.setOnHistroyFragmentVisibleLiserter(RecordFragmentActivity.this);
            }
            return item;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
