/*
 * Shows a screen titled as the phone contacts list, with a back button, whose content is a
 * DiaoKuangHarvestFragment placed in R.id.message_top_layout.
 */
package com.cyririo.zyfish.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.mvp.view.fragment.DiaoKuangHarvestFragment;
import com.cyririo.zyfish.utils.ActivityUtils;

public class TXLActivity extends CustomTitleBarActivity {

    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, TXLActivity.class);
        context.startActivity(intent);
    }

    private DiaoKuangHarvestFragment diaoKuangHarvestFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderTitle("手机通讯录");
        setReturnVisible();
        setContentView(R.layout.message_top_common_layout);
        // A fragment already in the container, as after recreation, is reused; a new one is added
        // only when none is found, so two copies are never stacked.
        diaoKuangHarvestFragment = (DiaoKuangHarvestFragment) getSupportFragmentManager().findFragmentById(R.id.message_top_layout);
        if (diaoKuangHarvestFragment == null){
            diaoKuangHarvestFragment = new DiaoKuangHarvestFragment();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), diaoKuangHarvestFragment, R.id.message_top_layout);
        }

    }
}
