/*
 * Provides a two-tab search screen. A ViewPager with a tab strip shows a fish-friends fragment on
 * page 0 and a skill fragment on page 1. The page the user selects is stored in mPosition by
 * onPageSelected. That value decides which search activity the shared search bar opens and which
 * hint it shows. A separate row opens the phone-book screen and logs an analytics event.
 * Page-change callbacks reach this activity through the tab strip rather than directly from the
 * pager.
 */
package com.cyririo.zyfish.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.SkillFragment;
import com.cyririo.zyfish.mvp.view.fragment.BeInterestedFishMenFragment;
import com.cyririo.zyfish.thirdparty.astuetz.PagerSlidingTabStrip;
import com.umeng.analytics.MobclickAgent;

public class FindActivity extends CustomTitleBarActivity implements ViewPager.OnPageChangeListener {
    private PagerSlidingTabStrip tabStrip;
    BeInterestedFishMenFragment beInterestedFishMenFragment;
    SkillFragment skillFragment;
    private RelativeLayout findLayout;
    private TextView fishmen_search_et;
    /**
     * Index of the selected page. It stays at its default 0 until onPageSelected runs, and the
     * search-bar click reads it to pick the target screen.
     */
    private int mPosition;
    private LinearLayout phoneBookLayout;

    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, FindActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderTitle("查找");
        setReturnVisible();
        setContentView(R.layout.find_activity);
        setReturnOnClickListerner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ViewPager pager = (ViewPager) findViewById(R.id.new_fish_push_viewpage);
        // The adapter creates the two fragments lazily and stores them in the fields above.
        pager.setAdapter(new PagerAdapter(getSupportFragmentManager()));
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        findLayout = (RelativeLayout) findViewById(R.id.find_layout);
        fishmen_search_et = (TextView) findViewById(R.id.fishmen_search_et);
        findLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only 0 and 1 are handled because getCount reports exactly two pages.
                if (mPosition == 0) {
                    diaoYouActivity();
                } else if (mPosition == 1) {
                    gongLueActivity();
                }
            }
        });
        phoneBookLayout = (LinearLayout) findViewById(R.id.phone_book_layout);
        phoneBookLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhoneBookActivity.launchActivity(FindActivity.this);
                MobclickAgent.onEvent(FindActivity.this, "new_mine_h_s", "通讯录点击");
            }
        });
        // This runs before the listener is registered on the tab strip, so the initial page does
        // not trigger onPageSelected and mPosition keeps its default 0.
        pager.setCurrentItem(0);
        tabStrip.setViewPager(pager);
        tabStrip.setOnPageChangeListener(this);
        // With only two pages, a limit of 2 keeps both fragments alive once created, so switching
        // tabs does not rebuild them.
        pager.setOffscreenPageLimit(2);
    }

    /**
     * Both search launches log the same "searchFriend" event and use the same slide-in transition;
     * they differ only in the target activity.
     */
    private void diaoYouActivity() {
        MobclickAgent.onEvent(this, "searchFriend");
        Intent intent = new Intent(this, SearchFishMenActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_top, R.anim.fade_out);
    }

    private void gongLueActivity() {
        MobclickAgent.onEvent(this, "searchFriend");
        Intent intent = new Intent(this, SearchGonglueActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_top, R.anim.fade_out);
    }

    /**
     * FragmentPagerAdapter calls getItem only when no fragment for that position exists in the
     * manager yet, so the outer fields hold the instances this adapter created.
     */
    public class PagerAdapter extends FragmentPagerAdapter {

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                beInterestedFishMenFragment = new BeInterestedFishMenFragment();
                return beInterestedFishMenFragment;
            }
            if (position == 1) {

                skillFragment = new SkillFragment();
                return skillFragment;
            }
            return null;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // These titles are what the tab strip shows, and any position other than 0 or 1 gets
            // an empty title.
            switch (position) {
                case 0:
                    return "钓友";
                case 1:
                    return "钓技";
            }
            return "";
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Selecting a page updates the shared search bar's hint and logs a per-tab analytics
        // event. Page 1 gets the keyword hint, and every other page gets the friend-lookup hint.
        mPosition = position;
        if (position == 1) {
            fishmen_search_et.setHint("请输入关键字,如海钓");
            MobclickAgent.onEvent(this, "new_mine_h_s", "钓技显示");
        } else{
            fishmen_search_et.setHint("查找子牙号/昵称");
            MobclickAgent.onEvent(this, "new_mine_h_s", "钓友显示");}
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
