package com.cyririo.zyfish.mvp.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.TanSuoAnglingSiteFragment;
import com.cyririo.zyfish.ui.AddDiaoChangeActivity;
import com.cyririo.zyfish.utils.ActivityUtils;

/**
 * 钓场 overlay of the explore map: the fishing sites around the map's centre; 添加钓场 opens the add-site form.
 * YuJuDianActivity is the same overlay for tackle shops.
 */
public class DiaoChangeActivity extends TanSuoBaseActivity {

    private static final String CURRENT_SCREEN_LATLNG = "current_screen_latlng";

    private LatLng pointLatLng;
    private TanSuoAnglingSiteFragment fragment;

    public static void launchActivity(Context context, LatLng latLng) {
        launchOverlay(context, latLng, DiaoChangeActivity.class);
    }

    /**
     * Shared launcher for this overlay and its subclasses. context must be an Activity: the cast
     * runs after startActivity and throws otherwise.
     */
    protected static void launchOverlay(Context context, LatLng latLng, Class<? extends DiaoChangeActivity> overlay) {
        Intent intent = new Intent(context, overlay);
        intent.putExtra(CURRENT_SCREEN_LATLNG, latLng);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.in_from_top, R.anim.fade_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tansuoTitleTv.setText(placeName());
        tansuoSubTitleTv.setText("地图中心附近");
        // Null if the launch carried no point; it is passed on as is.
        pointLatLng = (LatLng) getIntent().getParcelableExtra(CURRENT_SCREEN_LATLNG);
        tanSuoTv.setText("添加" + placeName());
        tanSuoTv.setVisibility(View.VISIBLE);
        tanSuoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAddForm();
            }
        });
        // The cast requires whatever newListFragment returns to be a TanSuoAnglingSiteFragment,
        // since a restored one is read back from this container.
        fragment = (TanSuoAnglingSiteFragment) getSupportFragmentManager().findFragmentById(R.id.tansuo_containt_layout);
        // The point is set before the fragment is added: it reads it when it first loads.
        if (fragment == null) {
            fragment = newListFragment();
            fragment.setPointLatLng(pointLatLng);
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.tansuo_containt_layout);
        } else {
            // A restored fragment is given the point again from the intent.
            fragment.setPointLatLng(pointLatLng);
        }
    }

    /**
     * What the overlay lists, in its title and its add button.
     */
    protected String placeName() {
        return "钓场";
    }

    /**
     * Subclasses return their own list here. It is called only when the container holds no
     * fragment.
     */
    protected TanSuoAnglingSiteFragment newListFragment() {
        return new TanSuoAnglingSiteFragment();
    }

    /**
     * Subclasses open their own add form instead.
     */
    protected void openAddForm() {
        AddDiaoChangeActivity.launchActivity(this, null, "photoPickerActionNormal", "diaochang_report");
    }
}
