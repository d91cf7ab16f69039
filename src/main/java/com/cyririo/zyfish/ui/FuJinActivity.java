/*
 * Opens a titled screen that shows DiaoKuangHarvestFragment in the message_top_layout container. A
 * new instance is added through ActivityUtils only when the fragment manager holds none there, as
 * it would after recreation.
 */
package com.cyririo.zyfish.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.mvp.view.fragment.DiaoKuangHarvestFragment;
import com.cyririo.zyfish.utils.ActivityUtils;

public class FuJinActivity extends CustomTitleBarActivity {

    private DiaoKuangHarvestFragment diaoKuangHarvestFragment;


    public static void launchActivity(Context context){
        Intent intent = new Intent(context, FuJinActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderTitle("附近");
        setReturnVisible();
        setContentView(R.layout.message_top_common_layout);
        // Looking up by container id finds a fragment restored from saved state, so recreation
        // adds no second copy.
        diaoKuangHarvestFragment = (DiaoKuangHarvestFragment)
                getSupportFragmentManager().findFragmentById(R.id.message_top_layout);
        if (diaoKuangHarvestFragment == null){
            diaoKuangHarvestFragment = new DiaoKuangHarvestFragment();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                    diaoKuangHarvestFragment,R.id.message_top_layout);
        }
    }
}
