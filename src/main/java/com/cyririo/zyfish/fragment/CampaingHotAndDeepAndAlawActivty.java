/*
 * Hosts one campaign list screen whose kind comes from a string extra. onCreate reads the extra,
 * picks the header title from it and, on a fresh start, adds a SubCampaignFragment built from that
 * same type string. launchActivity is the entry point that sets the extra.
 */
package com.cyririo.zyfish.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.ui.CustomTitleBarActivity;

public class CampaingHotAndDeepAndAlawActivty extends CustomTitleBarActivity {


    private String currentType;


    /**
     * Intent extra key; its value is expected to be one of the three type constants below.
     */
    public static final String CAMPAING_NEAR_KEY = "campaing_hot_deep_alaw_key";

    public static final String HOT_TYPE = "hot_type";

    public static final String DEEP_TYPE = "deep_type";

    public static final String ALAW_TYPE = "alaw_type";


    /**
     * nearDay is the type value: HOT_TYPE, DEEP_TYPE or ALAW_TYPE.
     */
    public static void launchActivity(Context context,String nearDay){
        Intent intent = new Intent(context,CampaingHotAndDeepAndAlawActivty.class);
        intent.putExtra(CAMPAING_NEAR_KEY, nearDay);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The type must be read before the branches below use it.
        getExIntent();
        setReturnVisible();
        setContentView(R.layout.activity_newst_and_nearby_activty);
        // Types are compared ignoring case. A value that matches none of the three sets no title
        // and adds no fragment.
        if (currentType.equalsIgnoreCase(HOT_TYPE)){
            setHeaderTitle("热门活动");
            // Runs only on a fresh start: after recreation, the fragment manager restores the
            // fragment already added, and adding it again would stack a second copy.
            if (savedInstanceState == null) instanceOfHotbyFragment();
        }else if (currentType.equalsIgnoreCase(DEEP_TYPE)){
            setHeaderTitle("深海活动");
            if (savedInstanceState == null) instanceOfDeepFragment();
        }else if (currentType.equalsIgnoreCase(ALAW_TYPE)){
            setHeaderTitle("远海活动");
            if (savedInstanceState == null) instanceOfAlawFragment();
        }
    }



    /**
     * All three builders add the same fragment class to the same container; only currentType tells
     * the fragment which list to show.
     */
    private void instanceOfHotbyFragment(){
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        SubCampaignFragment subCampaignFragment = SubCampaignFragment.newInstance(currentType);
        transaction.add(R.id.news_and_near_containt, subCampaignFragment).commit();
    }

    private void instanceOfDeepFragment(){
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        SubCampaignFragment subCampaignFragment = SubCampaignFragment.newInstance(currentType);
        transaction.add(R.id.news_and_near_containt, subCampaignFragment).commit();
    }

    private void instanceOfAlawFragment(){
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        SubCampaignFragment subCampaignFragment = SubCampaignFragment.newInstance(currentType);
        transaction.add(R.id.news_and_near_containt, subCampaignFragment).commit();
    }
    private void getExIntent(){
        currentType = getIntent().getStringExtra(CAMPAING_NEAR_KEY);
    }
}
