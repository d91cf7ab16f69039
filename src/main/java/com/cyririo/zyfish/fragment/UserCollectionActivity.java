/*
 * Shows the user's collections as six pages in a ViewPager, switched by a horizontal strip of
 * labels. onCreate builds six HarvestFilterEntity labels, the first marked selected, and gives
 * them to ZYHarvestHorzeScrollView; a tap comes back to onHarvestHorzeSingleClick, which maps the
 * label text to a page index. PagerAdapter creates the fragment for each index, passing userName
 * to four of them. Label order, switch cases and adapter positions must all agree.
 */
package com.cyririo.zyfish.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.catches.HarvestFilterEntity;
import com.cyririo.zyfish.mvp.view.widget.ZYHarvestHorzeScrollView;
import com.cyririo.zyfish.mvp.view.widget.ZYHarvestHorzeSingleLayout;
import com.cyririo.zyfish.ui.CustomTitleBarActivity;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class UserCollectionActivity extends CustomTitleBarActivity implements ZYHarvestHorzeSingleLayout.OnZYHarvestHorzeSingleClickListener {

    /**
     * Pager whose current page is set by label taps, with smooth scrolling off.
     */
    private ViewPager pager;

    /**
     * Label strip; this activity listens for its taps.
     */
    private ZYHarvestHorzeScrollView newHarvestHorzeScroolLayout;

    /**
     * Id from the launching intent, passed to the page fragments that take one.
     */
    private String userName;

    public static void launchActivity(Context context,String userName){
        Intent intent = new Intent(context,UserCollectionActivity.class);
        intent.putExtra("userName",userName);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderTitle("我的收藏");
        setReturnVisible();

        setContentView(R.layout.fishmen_fragment);

        pager = (ViewPager) findViewById(R.id.pager);

        newHarvestHorzeScroolLayout = (ZYHarvestHorzeScrollView) findViewById(R.id.new_harvest_horze_scrooll_layout);

        pager.setAdapter(new PagerAdapter(getSupportFragmentManager()));

        // userName is read after the adapter is attached; the pager creates its fragments during
        // its first layout, after onCreate, by which time the field is set.
        userName = getIntent().getStringExtra("userName");

        // Label text is also the lookup key in onHarvestHorzeSingleClick, so trailing spaces are
        // part of the value: the fifth label ends in two spaces and its case must match exactly.
        List<HarvestFilterEntity> harvestFilterEntityList = new ArrayList<HarvestFilterEntity>();
        HarvestFilterEntity harvestFilterEntity1 = new HarvestFilterEntity();
        harvestFilterEntity1.setValue("渔获 ");
        // Only the first label is marked selected, matching page 0, which the pager shows at
        // start.
        harvestFilterEntity1.setSelected(1);

        HarvestFilterEntity harvestFilterEntity2 = new HarvestFilterEntity();
        harvestFilterEntity2.setValue("活动 ");
        harvestFilterEntity2.setSelected(0);

        HarvestFilterEntity harvestFilterEntity3 = new HarvestFilterEntity();
        harvestFilterEntity3.setValue("钓技 ");
        harvestFilterEntity3.setSelected(0);

        HarvestFilterEntity harvestFilterEntity4 = new HarvestFilterEntity();
        harvestFilterEntity4.setValue("钓场 ");
        harvestFilterEntity4.setSelected(0);

        HarvestFilterEntity harvestFilterEntity5 = new HarvestFilterEntity();
        harvestFilterEntity5.setValue("渔具店  ");
        harvestFilterEntity5.setSelected(0);

        HarvestFilterEntity harvestFilterEntity6 = new HarvestFilterEntity();
        harvestFilterEntity6.setValue("宝贝");
        harvestFilterEntity6.setSelected(0);

        harvestFilterEntityList.add(harvestFilterEntity1);
        harvestFilterEntityList.add(harvestFilterEntity2);
        harvestFilterEntityList.add(harvestFilterEntity3);
        harvestFilterEntityList.add(harvestFilterEntity4);
        harvestFilterEntityList.add(harvestFilterEntity5);
        harvestFilterEntityList.add(harvestFilterEntity6);

        newHarvestHorzeScroolLayout.setHarvestFilterEntity(harvestFilterEntityList);
        newHarvestHorzeScroolLayout.requestUpdateUI();

        newHarvestHorzeScroolLayout.setOnHarvestHorzeSingleClickListner(this);


    }




    /**
     * Ignores taps whose payload is not a HarvestFilterEntity or whose text is empty; otherwise
     * jumps straight to the matching page. Text that matches no case, such as the first label
     * without its trailing space, leaves the page unchanged.
     */
    @Override
    public void onHarvestHorzeSingleClick(Object object, ZYHarvestHorzeSingleLayout zyHarvestHorzeSingleLayout) {
        if (object instanceof HarvestFilterEntity) {

            String item = ((HarvestFilterEntity) object).getValue();

            if (TextUtils.isEmpty(item)) {
                return;
            }

            switch (item) {
                case "渔获 ":
                    pager.setCurrentItem(0,false);
                    break;
                case "活动 ":
                    pager.setCurrentItem(1,false);
                    break;
                case "钓技 ":
                    pager.setCurrentItem(2,false);
                    break;
                case "钓场 ":
                    pager.setCurrentItem(3,false);
                    break;
                case "渔具店  ":
                    pager.setCurrentItem(4,false);
                    break;
                case "宝贝":
                    pager.setCurrentItem(5,false);
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * FragmentPagerAdapter keeps each created fragment in the FragmentManager, so getItem runs
     * once per position and later visits reuse that fragment.
     */
    public class PagerAdapter extends FragmentPagerAdapter {

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            // Positions 0, 3, 4 and 5 receive userName; positions 1 and 2 are created without
            // arguments.
            switch (position) {
                case 0:
                    fragment = CollectFragment.newInstance(userName);
                    break;
                case 1:
                    fragment = CollectCampaignFragment.newInstance();
                    break;
                case 2:
                    fragment = CollectionSkillFragment.newInstance();
                    break;
                case 3:
                    fragment = DiaoChangCollectionmentFragment.newInstance(userName);
                    break;
                case 4:
                    fragment = YJDCollectionmentFragment.newInstance(userName);
                    break;
                case 5:
                    fragment = EquipCollectionmentFragment.newInstance(userName);
                    break;
                // Positions outside 0 to 5 give null; getCount keeps the pager within that range.
                default:
                    ;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Must equal the number of labels and switch cases, six here.
            return 6;
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // A tap on back first leaves full-screen video when one is showing; only otherwise does
        // the default back handling run.
        if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

}
