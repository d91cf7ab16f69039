package com.cyririo.zyfish.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.camera.photo.model.PhotoModel;

import java.io.Serializable;
import java.util.List;

/**
 * The owner's claim of a fishing site (钓场本底认领): the tackle-shop claim screen for a site. The
 * site detail opens it with the site's id and type "place"; photos come back from the picker under
 * the report type "diaochangrenling_report".
 */
public class DiaoChangeRenLingActivity extends FishShopRenLingActivity {

    /**
     * photoModels is cast to Serializable, so a list that is not serializable throws. The context
     * must be an Activity, because the transition after the start casts it.
     */
    public static void launchActivity(Context mContext, List<PhotoModel> photoModels, String photoPickerAction, String reportType, String id, String type) {
        Intent intent = new Intent(mContext, DiaoChangeRenLingActivity.class);
        if (photoModels != null)
            intent.putExtra("selectPhotoData", (Serializable) photoModels);
        intent.putExtra(EXTRA_PHOTO_PICKER_ACTION_KEY, photoPickerAction);
        intent.putExtra("report_type", reportType);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        mContext.startActivity(intent);
        ((Activity) mContext).overridePendingTransition(R.anim.in_from_top, R.anim.fade_out);
    }

    /**
     * Opens the screen with no id or type extras.
     */
    public static void launchActivity(Context mContext, List<PhotoModel> photoModels, String photoPickerAction, String reportType) {
        Intent intent = new Intent(mContext, DiaoChangeRenLingActivity.class);
        if (photoModels != null)
            intent.putExtra("selectPhotoData", (Serializable) photoModels);
        intent.putExtra(EXTRA_PHOTO_PICKER_ACTION_KEY, photoPickerAction);
        intent.putExtra("report_type", reportType);
        mContext.startActivity(intent);
        ((Activity) mContext).overridePendingTransition(R.anim.in_from_top, R.anim.fade_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is set after super, so it replaces the title the parent set.
        setHeaderTitle("钓场认领");
    }
}
