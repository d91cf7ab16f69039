package com.cyririo.zyfish.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.db.model.push.FishPushModel;
import com.cyririo.zyfish.fragment.ActivityRecommentPushFragment;
import com.cyririo.zyfish.fragment.ActivityAttetionAttetionPushFragment;
import com.cyririo.zyfish.fragment.ActivityInteractionPushFragment;
import com.cyririo.zyfish.thirdparty.astuetz.PagerSlidingTabStrip;

/**
 * 关注动态: one tab for each list of these pushes (the tab titles follow what each page queries).
 * Leaving the screen marks the pages that were shown as read.
 */
public class HotActivityPushActivity extends AbstractPushActivity {

    private static final String[] TAB_TITLES = {"渔获", "钓技", "集市"};

    ActivityRecommentPushFragment activityRecommentPushFragment;
    ActivityAttetionAttetionPushFragment activityAttetionAttetionPushFragment;
    ActivityInteractionPushFragment activityInteractionPushFragment;

    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, HotActivityPushActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderTitle("关注动态");
        setReturnVisible();
        setContentView(R.layout.new_master_push_activity);
        ViewPager pager = (ViewPager) findViewById(R.id.new_fish_push_viewpage);
        pager.setAdapter(new PagerAdapter(getSupportFragmentManager()));
        // Every page stays alive, so a push refreshes all of them.
        pager.setOffscreenPageLimit(TAB_TITLES.length - 1);
        PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabStrip.setViewPager(pager);
    }

    @Override
    protected void onDestroy() {
        if (activityRecommentPushFragment != null) {
            activityRecommentPushFragment.makeReadPushMessage();
        }
        if (activityAttetionAttetionPushFragment != null) {
            activityAttetionAttetionPushFragment.makeReadPushMessage();
        }
        if (activityInteractionPushFragment != null) {
            activityInteractionPushFragment.makeReadPushMessage();
        }
        super.onDestroy();
    }

    private void refreshAllFragmentPush() {
        if (activityRecommentPushFragment != null && activityRecommentPushFragment.isAdded()) {
            activityRecommentPushFragment.refreshPushFromDB(false);
        }
        if (activityAttetionAttetionPushFragment != null && activityAttetionAttetionPushFragment.isAdded()) {
            activityAttetionAttetionPushFragment.refreshPushFromDB(false);
        }
        if (activityInteractionPushFragment != null && activityInteractionPushFragment.isAdded()) {
            activityInteractionPushFragment.refreshPushFromDB(false);
        }
    }

    @Override
    protected void receivedPush(FishPushModel pushModel) {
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
            if (position == 0) {
                activityRecommentPushFragment = new ActivityRecommentPushFragment();
                return activityRecommentPushFragment;
            }
            if (position == 1) {
                activityAttetionAttetionPushFragment = new ActivityAttetionAttetionPushFragment();
                return activityAttetionAttetionPushFragment;
            }
            if (position == 2) {
                activityInteractionPushFragment = new ActivityInteractionPushFragment();
                return activityInteractionPushFragment;
            }
            return null;
        }

        @Override
        public int getCount() {
            return TAB_TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TAB_TITLES[position];
        }
    }
}
