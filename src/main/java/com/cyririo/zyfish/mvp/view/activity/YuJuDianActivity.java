package com.cyririo.zyfish.mvp.view.activity;

import android.content.Context;

import com.amap.api.maps.model.LatLng;
import com.cyririo.zyfish.fragment.TanSuoAnglingSiteFragment;
import com.cyririo.zyfish.fragment.TanSuoFishingShopFragment;
import com.cyririo.zyfish.ui.AddYuJuDianActivity;

/**
 * 渔具店 overlay of the explore map: the tackle shops around the map's centre; 添加渔具店 opens the add-shop form.
 */
public class YuJuDianActivity extends DiaoChangeActivity {

    public static void launchActivity(Context context, LatLng latLng) {
        // Opens this overlay centred on latLng, the point whose surrounding tackle shops are
        // listed.
        launchOverlay(context, latLng, YuJuDianActivity.class);
    }

    @Override
    protected String placeName() {
        return "渔具店";
    }

    @Override
    protected TanSuoAnglingSiteFragment newListFragment() {
        // The shop list is a TanSuoAnglingSiteFragment, so the overlay holds it where it holds a
        // site list.
        return new TanSuoFishingShopFragment();
    }

    @Override
    protected void openAddForm() {
        AddYuJuDianActivity.launchActivity(this, null, "photoPickerActionNormal", "yujudian_report");
    }
}
