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
import com.cyririo.zyfish.fragment.MasterAttetionPushFragment;
import com.cyririo.zyfish.fragment.MasterInteractionPushFragment;
import com.cyririo.zyfish.fragment.MasterRecommentPushFragment;
import com.cyririo.zyfish.fragment.MasterHaohuoPushFragment;
import com.cyririo.zyfish.thirdparty.astuetz.PagerSlidingTabStrip;

/**
 * 推荐: one tab for each list of these pushes (the tab titles follow what each page queries).
 * Leaving the screen marks the pages that were shown as read.
 */
public class MasterPushActivity extends AbstractPushActivity {

    private static final String[] TAB_TITLES = {"渔获", "钓技", "活动", "好货"};

    MasterAttetionPushFragment masterAttetionPushFragment;
    MasterInteractionPushFragment masterInteractionPushFragment;
    MasterRecommentPushFragment masterRecommentPushFragment;
    MasterHaohuoPushFragment masterHaohuoPushFragment;

    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, MasterPushActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderTitle("推荐");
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
        if (masterAttetionPushFragment != null) {
            masterAttetionPushFragment.makeReadPushMessage();
        }
        if (masterInteractionPushFragment != null) {
            masterInteractionPushFragment.makeReadPushMessage();
        }
        if (masterRecommentPushFragment != null) {
            masterRecommentPushFragment.makeReadPushMessage();
        }
        if (masterHaohuoPushFragment != null) {
            masterHaohuoPushFragment.makeReadPushMessage();
        }
        super.onDestroy();
    }

    private void refreshAllFragmentPush() {
        if (masterAttetionPushFragment != null && masterAttetionPushFragment.isAdded()) {
            masterAttetionPushFragment.refreshPushFromDB(false);
        }
        if (masterInteractionPushFragment != null && masterInteractionPushFragment.isAdded()) {
            masterInteractionPushFragment.refreshPushFromDB(false);
        }
        if (masterRecommentPushFragment != null && masterRecommentPushFragment.isAdded()) {
            masterRecommentPushFragment.refreshPushFromDB(false);
        }
        if (masterHaohuoPushFragment != null && masterHaohuoPushFragment.isAdded()) {
            masterHaohuoPushFragment.refreshPushFromDB(false);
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
                masterAttetionPushFragment = new MasterAttetionPushFragment();
                return masterAttetionPushFragment;
            }
            if (position == 1) {
                masterInteractionPushFragment = new MasterInteractionPushFragment();
                return masterInteractionPushFragment;
            }
            if (position == 2) {
                masterRecommentPushFragment = new MasterRecommentPushFragment();
                return masterRecommentPushFragment;
            }
            if (position == 3) {
                masterHaohuoPushFragment = new MasterHaohuoPushFragment();
                return masterHaohuoPushFragment;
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
