package com.cyririo.zyfish.mvp.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.mvp.view.fragment.TanSuoFishMenListFragment;
import com.cyririo.zyfish.mvp.view.fragment.TanSuoFishMenNearByFragment;

/**
 * 钓友 overlay of the explore map: 榜单 ranks the anglers around the map's centre, 附近 lists the
 * anglers near it. Both tabs keep their fragment once shown.
 */
public class DiaoYouActivity extends TanSuoDiaoYouBaseActivity {

    private static final String CURRENT_SCREEN_LATLNG = "current_screen_latlng";
    private static final String TAG_LIST = "diao_you_list";
    private static final String TAG_NEARBY = "diao_you_nearby";

    private LatLng pointLatLng;

    /**
     * context must be an Activity: the cast for the transition runs after startActivity and throws
     * otherwise.
     */
    public static void launchActivity(Context context, LatLng latLng) {
        Intent intent = new Intent(context, DiaoYouActivity.class);
        intent.putExtra(CURRENT_SCREEN_LATLNG, latLng);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.in_from_top, R.anim.fade_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tansuoTitleTv.setText("钓友");
        tansuoSubTitleTv.setText("地图中心附近");
        pointLatLng = (LatLng) getIntent().getParcelableExtra(CURRENT_SCREEN_LATLNG);
        tansuoBDTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(true);
            }
        });
        tansuoFJTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(false);
            }
        });
        // Runs on every creation. After recreation, the fragments are found by tag and shown again
        // rather than added twice.
        showTab(true);
    }

    /**
     * Shows the ranking (榜单) or the nearby (附近) tab, creating its fragment on first use.
     */
    private void showTab(boolean ranking) {
        // Tab labels show which tab is up: exactly one is selected.
        tansuoBDTv.setSelected(ranking);
        tansuoFJTv.setSelected(!ranking);
        // The tags are the only way each tab's fragment is found again, across taps and
        // recreation.
        String showTag = ranking ? TAG_LIST : TAG_NEARBY;
        String hideTag = ranking ? TAG_NEARBY : TAG_LIST;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The other tab is hidden, not removed, so its list and scroll position survive switching.
        Fragment hide = getSupportFragmentManager().findFragmentByTag(hideTag);
        if (hide != null) {
            transaction.hide(hide);
        }
        Fragment show = getSupportFragmentManager().findFragmentByTag(showTag);
        if (show == null) {
            if (ranking) {
                TanSuoFishMenListFragment listFragment = TanSuoFishMenListFragment.newInstance(R.layout.lists_fragment, R.layout.common_loading_layout);
                // The ranking fragment gets the point only when there is one. The nearby fragment
                // gets it as is, null included.
                if (pointLatLng != null) {
                    listFragment.setPointLatLng(pointLatLng);
                }
                show = listFragment;
            } else {
                TanSuoFishMenNearByFragment nearByFragment = new TanSuoFishMenNearByFragment();
                nearByFragment.setPointLatLng(pointLatLng);
                show = nearByFragment;
            }
            // The fragment is added under its tag so the next showTab finds it instead of creating
            // another.
            transaction.add(R.id.tansuo_containt_layout, show, showTag);
        } else {
            transaction.show(show);
        }
        transaction.commit();
    }
}
