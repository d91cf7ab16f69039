package com.cyririo.zyfish.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.db.model.push.FishPushModel;
import com.cyririo.zyfish.mvp.presenter.ZYOfficialPresenter;
import com.cyririo.zyfish.mvp.view.fragment.ZYOfficialBaseFragment;
import com.cyririo.zyfish.ui.CustomTitleBarActivity;
import com.cyririo.zyfish.utils.ActivityUtils;

/**
 * 官方推荐: the stored official recommendations (ZYOfficialBaseFragment with its presenter).
 * Opening the screen marks them as read.
 */
public class OfficialPushActivity extends CustomTitleBarActivity {

    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, OfficialPushActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderTitle("官方推荐");
        setReturnVisible();
        setContentView(R.layout.official_push_activity);
        // After recreation the restored fragment is reused rather than added again.
        ZYOfficialBaseFragment officialFragment = (ZYOfficialBaseFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (officialFragment == null) {
            officialFragment = new ZYOfficialBaseFragment();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), officialFragment, R.id.contentFrame);
        }
        // A new presenter is built on every onCreate, for a new or a restored fragment alike. This
        // class keeps no reference to it.
        new ZYOfficialPresenter(officialFragment);
        // Runs on every onCreate, so it also runs again after the activity is recreated.
        FishPushModel.markAllOfficialRecommentPushesAsRead(this);
    }
}
