/*
 * Hosts one of three fragments, chosen by a type string in the launch intent. launchActivity
 * stores the type under NEWEST_NEAR_KEY. onCreate reads it, compares it case-insensitively with
 * the three type constants, and then sets a fixed title and adds BoutiqueFragment, NearbyFragment
 * or SuggestFragment to a single container. A type matching no constant leaves no title set and no
 * fragment added.
 */
package com.cyririo.zyfish.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.ui.CustomTitleBarActivity;

public class NewestAndNearByActivty extends CustomTitleBarActivity{
    private String currentType;
    public static final String NEWEST_NEAR_KEY = "newest_near_key";
    public static final String NEWEST_TYPE = "newest_type";
    public static final String NEARBY_TYPE = "nearby_type";
    public static final String SUGGEST_TYPE = "suggest_type";

    public static void launchActivity(Context context, String type) {
        Intent intent = new Intent(context, NewestAndNearByActivty.class);
        intent.putExtra(NEWEST_NEAR_KEY, type);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the type checks, because currentType is only filled from the intent
        // here.
        getExIntent();
        setReturnVisible();
        setContentView(R.layout.activity_newst_and_nearby_activty);
        if (currentType.equalsIgnoreCase(NEWEST_TYPE)){
            setHeaderTitle("精品渔获");
            if (savedInstanceState == null) instanceOfNewestFragment();
        }else if (currentType.equalsIgnoreCase(NEARBY_TYPE)){
            setHeaderTitle("附近渔获");
            if (savedInstanceState == null) instanceOfNearbyFragment();
        }else if (currentType.equalsIgnoreCase(SUGGEST_TYPE)){
            setHeaderTitle("推荐渔获");
            if (savedInstanceState == null) instanceOfSuggestFragment();
        }
    }

    private void instanceOfNearbyFragment (){
        // Each call adds a new fragment; onCreate calls it only on a fresh start, since a
        // re-created activity restores its fragment.
        getSupportFragmentManager().beginTransaction().add(R.id.news_and_near_containt,new NearbyFragment()).commit();
    }

    private void instanceOfNewestFragment(){
        getSupportFragmentManager().beginTransaction().add(R.id.news_and_near_containt,new BoutiqueFragment()).commit();
    }

    private void instanceOfSuggestFragment(){
        getSupportFragmentManager().beginTransaction().add(R.id.news_and_near_containt,new SuggestFragment()).commit();
    }

    private void getExIntent(){
        currentType = getIntent().getStringExtra(NEWEST_NEAR_KEY);
    }
}
