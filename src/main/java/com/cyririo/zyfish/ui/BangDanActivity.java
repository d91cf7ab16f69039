/*
 * Shows a three-tab ranking screen in which each tab button decides which of three list fragments
 * is visible in one shared container. onCreate inflates the layout, binds the three buttons and
 * calls defalutFragment, which adds or restores the fragments under fixed tags and leaves the XJB
 * list showing. Each click handler restyles the buttons so only the chosen one is filled. It then
 * hides every fragment and shows the chosen one in a single transaction, so one list is visible at
 * a time. The fragment fields are shared state that defalutFragment fills before any click can
 * reach the handlers.
 */
package com.cyririo.zyfish.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.GXBListFragment;
import com.cyririo.zyfish.fragment.THBListFragment;
import com.cyririo.zyfish.fragment.XJBListFragment;

public class BangDanActivity extends CustomTitleBarActivity {

    @BindView(R.id.bd_gxb_tv)
    TextView bdGXBTv;

    @BindView(R.id.bd_thb_tv)
    TextView bdTHBTv;

    @BindView(R.id.bd_xjb_tv)
    TextView bdXJBTv;

    /**
     * Kept so the click handlers can hide and show the fragments without looking them up;
     * defalutFragment assigns each one, either to a restored instance or to a new one.
     */
    private XJBListFragment xjbListFragment;
    private GXBListFragment gxbListFragment;
    private THBListFragment thbListFragment;

    /**
     * Starts the screen with a bare intent that carries no extras.
     */
    public static void launchActivity(Context context){
        Intent intent = new Intent(context,BangDanActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderTitle("榜单");
        setReturnVisible();
        // The layout must be set before ButterKnife.bind, which looks the three buttons up in it;
        // it must also contain R.id.message_top_layout, the container the fragments are added to.
        setContentView(R.layout.message_bd_common_layout);
        ButterKnife.bind(this);

        // fragment
        defalutFragment();
    }

    @OnClick(R.id.bd_gxb_tv)
    public void bdGXBClick(){
        // The chosen tab gets the accent fill and white text; the other two get a transparent
        // background (color 0) and accent-colored text.
        bdXJBTv.setBackgroundColor(0);
        bdGXBTv.setBackgroundColor(0xFF039BFB);
        bdTHBTv.setBackgroundColor(0);
        bdXJBTv.setTextColor(0xFF039BFB);
        bdGXBTv.setTextColor(0xFFFFFFFF);
        bdTHBTv.setTextColor(0xFF039BFB);
        // Hiding all three and then showing one are recorded in the same transaction, so they are
        // applied together when it commits.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        hideFragment(fragmentTransaction);
        fragmentTransaction.show(gxbListFragment);
        // commitAllowingStateLoss does not throw if the click arrives after the activity state was
        // saved; the visibility change may then be lost if the activity is recreated.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @OnClick(R.id.bd_thb_tv)
    public void bdTHBClick(){

        bdXJBTv.setBackgroundColor(0);
        bdGXBTv.setBackgroundColor(0);
        bdTHBTv.setBackgroundResource(R.drawable.right_big_radius_shape);

        bdXJBTv.setTextColor(0xFF039BFB);
        bdGXBTv.setTextColor(0xFF039BFB);
        bdTHBTv.setTextColor(0xFFFFFFFF);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        hideFragment(fragmentTransaction);
        fragmentTransaction.show(thbListFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @OnClick(R.id.bd_xjb_tv)
    public void bdXJBClick(){

        bdXJBTv.setBackgroundResource(R.drawable.left_big_radius_shape);
        bdGXBTv.setBackgroundColor(0);
        bdTHBTv.setBackgroundColor(0);
        bdXJBTv.setTextColor(0xFFFFFFFF);
        bdGXBTv.setTextColor(0xFF039BFB);
        bdTHBTv.setTextColor(0xFF039BFB);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        hideFragment(fragmentTransaction);
        fragmentTransaction.show(xjbListFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Adds a hide for each of the three fragments that exists; the null checks let it run even
     * when a field has not been assigned yet.
     */
    private void hideFragment(FragmentTransaction fragmentTransaction){
        if (xjbListFragment != null){
            fragmentTransaction.hide(xjbListFragment);
        }

        if (gxbListFragment != null){
            fragmentTransaction.hide(gxbListFragment);
        }

        if (thbListFragment != null){
            fragmentTransaction.hide(thbListFragment);
        }

    }


    /**
     * All three fragments go into the same container in one transaction. On recreation the
     * restored fragments are looked up by tag and reused instead of adding a new set.
     */
    public void defalutFragment(){
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The tags xjb, gxb and thb are the only link between a restored fragment and its field,
        // so each lookup tag must match the tag used in its add call.
        xjbListFragment = (XJBListFragment) getSupportFragmentManager().findFragmentByTag("xjb");
        if (xjbListFragment == null) {
            xjbListFragment = new XJBListFragment();
            fragmentTransaction.add(R.id.message_top_layout,xjbListFragment,"xjb");
        }
        // show and hide are also recorded for restored fragments, so after recreation the XJB list
        // is the visible one again, whichever tab was showing before.
        fragmentTransaction.show(xjbListFragment);

        gxbListFragment = (GXBListFragment) getSupportFragmentManager().findFragmentByTag("gxb");
        if (gxbListFragment == null) {
            gxbListFragment = new GXBListFragment();
            fragmentTransaction.add(R.id.message_top_layout,gxbListFragment,"gxb");
        }
        fragmentTransaction.hide(gxbListFragment);

        thbListFragment = (THBListFragment) getSupportFragmentManager().findFragmentByTag("thb");
        if (thbListFragment == null) {
            thbListFragment = new THBListFragment();
            fragmentTransaction.add(R.id.message_top_layout,thbListFragment,"thb");
        }
        fragmentTransaction.hide(thbListFragment);

        fragmentTransaction.commitAllowingStateLoss();
    }

}
