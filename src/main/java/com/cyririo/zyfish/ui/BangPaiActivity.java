/*
 * Opens a titled screen with a back control and a right-hand search icon, and hosts one
 * DiaoKuangHarvestFragment in its content container. On recreation the fragment already restored
 * into that container is reused instead of adding a second one.
 */
package com.cyririo.zyfish.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.mvp.view.fragment.DiaoKuangHarvestFragment;
import com.cyririo.zyfish.utils.ActivityUtils;

public class BangPaiActivity extends CustomTitleBarActivity{
    public static void launchActivity(Context context){
        Intent intent = new Intent(context,BangPaiActivity.class);
        context.startActivity(intent);
    }

    private DiaoKuangHarvestFragment diaoKuangHarvestFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderTitle("帮派");
        setReturnVisible();
        setRightTitleBarIcon(R.drawable.sousuo_icon);
        setRightTitleBarOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        setContentView(R.layout.message_top_common_layout);
        // The lookup by container id only works after setContentView has inflated that container,
        // and the cast requires that only this fragment type is ever placed there.
        this.diaoKuangHarvestFragment = (DiaoKuangHarvestFragment)this.getSupportFragmentManager().findFragmentById(R.id.message_top_layout);
        if (diaoKuangHarvestFragment == null){
            diaoKuangHarvestFragment = new DiaoKuangHarvestFragment();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),diaoKuangHarvestFragment,R.id.message_top_layout);
        }

    }

}
