package com.cyririo.zyfish.mvp.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.db.model.MapSettingModel;
import com.cyririo.zyfish.event.MapSettingEvent;

import de.greenrobot.event.EventBus;

/**
 * Map settings of the explore map (模式): one map type (standard, satellite or 3D) and the layers
 * shown (sites, tackle shops, ports). Every change is saved in MapSettingModel and posted as a
 * MapSettingEvent; a change of the map type alone asks the map not to reload its markers.
 */
public class MapSettingActivity extends FragmentActivity implements View.OnClickListener {

    private TextView bzTv;
    private TextView wxTv;
    private TextView threeDTv;
    private TextView dcTv;
    private TextView yjdTv;
    private TextView gkTv;

    private boolean bzMap;
    private boolean wxMap;
    private boolean threeDMap;
    private boolean dcMap;
    private boolean yjdMap;
    private boolean gkMap;

    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, MapSettingActivity.class);
        context.startActivity(intent);
        // The slide-in transition is set only when launched from an Activity.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.in_from_top, R.anim.fade_out);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_setting_activity);
        bzTv = (TextView) findViewById(R.id.map_setting_bz_tv);
        wxTv = (TextView) findViewById(R.id.map_setting_wx_tv);
        threeDTv = (TextView) findViewById(R.id.map_setting_3d_tv);
        dcTv = (TextView) findViewById(R.id.map_setting_dc_tv);
        yjdTv = (TextView) findViewById(R.id.map_setting_yjd_tv);
        gkTv = (TextView) findViewById(R.id.map_setting_gk_tv);
        bzTv.setOnClickListener(this);
        wxTv.setOnClickListener(this);
        threeDTv.setOnClickListener(this);
        dcTv.setOnClickListener(this);
        yjdTv.setOnClickListener(this);
        gkTv.setOnClickListener(this);
        findViewById(R.id.map_setting_close).setOnClickListener(this);
        findViewById(R.id.map_setting_hold_view).setOnClickListener(this);

        // Never saved yet: the model's own defaults (standard map, sites and ports shown).
        MapSettingModel model = MapSettingModel.getMapSettingModel();
        if (model == null) {
            model = new MapSettingModel();
        }
        bzMap = isTrue(model.bzMap);
        wxMap = isTrue(model.wxMap);
        threeDMap = isTrue(model.threeDMap);
        dcMap = isTrue(model.dcMap);
        yjdMap = isTrue(model.yjdMap);
        gkMap = isTrue(model.gkMap);
        showStatus();
    }

    /**
     * A null Boolean counts as off.
     */
    private static boolean isTrue(Boolean value) {
        return value != null && value;
    }

    private void showStatus() {
        bzTv.setSelected(bzMap);
        wxTv.setSelected(wxMap);
        threeDTv.setSelected(threeDMap);
        dcTv.setSelected(dcMap);
        yjdTv.setSelected(yjdMap);
        gkTv.setSelected(gkMap);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both the close button and the hold view leave with the reverse transition, and nothing
        // is saved.
        if (id == R.id.map_setting_close || id == R.id.map_setting_hold_view) {
            onBackPressed();
            return;
        }
        boolean typeOnly = false;
        // The map types are exclusive: after a type click exactly one of the three is true. The
        // layers below toggle independently.
        if (id == R.id.map_setting_bz_tv || id == R.id.map_setting_wx_tv || id == R.id.map_setting_3d_tv) {
            bzMap = id == R.id.map_setting_bz_tv;
            wxMap = id == R.id.map_setting_wx_tv;
            threeDMap = id == R.id.map_setting_3d_tv;
            typeOnly = true;
        } else if (id == R.id.map_setting_dc_tv) {
            dcMap = !dcMap;
        } else if (id == R.id.map_setting_yjd_tv) {
            yjdMap = !yjdMap;
        } else if (id == R.id.map_setting_gk_tv) {
            gkMap = !gkMap;
        } else {
            // Any other id changes, saves and posts nothing.
            return;
        }
        showStatus();
        // The model is saved before the event is posted, and both carry the same six values.
        MapSettingModel.insertOrUpdateWithEntity(bzMap, wxMap, threeDMap, dcMap, yjdMap, gkMap);
        MapSettingEvent event = new MapSettingEvent();
        event.setMapBZStatus(bzMap);
        event.setMapWXStatus(wxMap);
        event.setMap3DStatus(threeDMap);
        event.setMapDCStatus(dcMap);
        event.setMpaYJDStatus(yjdMap);
        event.setMapGKStatus(gkMap);
        // Set only for a type click. Layer toggles leave it false.
        event.setNeedNoChange(typeOnly);
        EventBus.getDefault().post(event);
    }

    @Override
    public void onBackPressed() {
        finish();
        // Reverses the in_from_top/fade_out pair used on launch.
        overridePendingTransition(R.anim.fade_in, R.anim.out_from_top);
    }
}
