package com.cyririo.zyfish.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cyririo.zyfish.R;

/**
 * Report of a duplicate fishing site (钓场重复): the tackle-shop repeat screen for a site. The site
 * detail opens it with the site's id and type "place"; it sends action code 5 like its shop twin.
 */
public class DiaoChangeRepeatActivity extends FishShopRepeatActivity {

    /**
     * The context must be an Activity, because the transition after the start casts it.
     */
    public static void launchActivity(Context mContext, String id, String type) {
        Intent intent = new Intent(mContext, DiaoChangeRepeatActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        mContext.startActivity(intent);
        ((Activity) mContext).overridePendingTransition(R.anim.in_from_top, R.anim.fade_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is set after super, so it replaces the title the parent set.
        setHeaderTitle("钓场重复");
    }
}
