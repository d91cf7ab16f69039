/*
 * Shows a three-tab ViewPager of fragments: already published, pending review and not passed. The
 * title bar's right button opens the draft box activity. The adapter stores each fragment it
 * creates in a field.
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

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.AlreadyRaidersFishMenFragment;
import com.cyririo.zyfish.fragment.DidNotPassRaidersFishMenFragment;
import com.cyririo.zyfish.fragment.TobeRaidersFishMenFragment;
import com.cyririo.zyfish.thirdparty.astuetz.PagerSlidingTabStrip;
import com.cyririo.zyfish.utils.dialog.ZYDialogBuilder;

public class NewRaidersActivity extends CustomTitleBarActivity  {

    /**
     * These fields are assigned only inside getItem, which FragmentPagerAdapter calls only when it
     * creates a page.
     */
    private AlreadyRaidersFishMenFragment alreadyRaidersFishMenFragment;
    private TobeRaidersFishMenFragment tobeRaidersFishMenFragment;
    private DidNotPassRaidersFishMenFragment didNotPassRaidersFishMenFragment;

    public static void launchActivity(Context context) {
        context.startActivity(new Intent(context, NewRaidersActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderTitle("我的钓技");
        setReturnVisible();
        setContentView(R.layout.new_raiders_activity);
        ViewPager newRaidersLayout = (ViewPager) findViewById(R.id.new_raiders_viewpage);
        PagerAdapter pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        newRaidersLayout.setAdapter(pagerAdapter);

        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        // Bind the tabs to the ViewPager
        tabs.setViewPager(newRaidersLayout);
        // With three pages, a limit of 3 keeps all of them attached once they have been built.
        newRaidersLayout.setOffscreenPageLimit(3);
        setReturnVisible();
        // The right button opens the draft box screen.
        setRightTitleBarText("草稿箱");
        setRightTitleBarOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DraftBoxEquitmentActivity.launchActivity(NewRaidersActivity.this);
            }
        });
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
    public void onShowDialog(String message) {
        // Both buttons only dismiss the dialog. Neither runs any other action.
        final ZYDialogBuilder dialogBuilder = ZYDialogBuilder.getInstance(this);
        dialogBuilder.withMessage(message).withDuration(700).isCancelable(true).isCancelableOnTouchOutside(true).withButton2Text("取消").withButton3Text("确定").setButton3Click(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
            }
        }).setButton2Click(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
            }
        }).show();
    }

    /**
     * Positions 0, 1 and 2 map to the three fragment types.
     */
    public class PagerAdapter extends FragmentPagerAdapter {

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if(position == 0){
                alreadyRaidersFishMenFragment = new AlreadyRaidersFishMenFragment();
                return alreadyRaidersFishMenFragment;
            }else if(position == 1){
                tobeRaidersFishMenFragment = new TobeRaidersFishMenFragment();
                return tobeRaidersFishMenFragment;
            }else if(position == 2){
                didNotPassRaidersFishMenFragment = new DidNotPassRaidersFishMenFragment();
                return didNotPassRaidersFishMenFragment;
            }
            // Unreachable through the pager, since getCount limits positions to 0, 1 and 2.
            return null;
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The tab labels follow the same order as the pages in getItem.
            switch (position) {
                case 0:
                    return "已发表";
                case 1:
                    return "待审核";
                case 2:
                    return "未通过";
                default:
                    return "";
            }
        }
    }
}
