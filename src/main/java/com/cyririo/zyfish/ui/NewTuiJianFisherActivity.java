/*
 * Hosts the recommendation fragment in the same layout and container as the new-fisher screen. A
 * title-bar button asks the fragment for a different batch through onUpdateChangeData, and the
 * activity keeps no list state of its own.
 */
package com.cyririo.zyfish.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.RecommentFishMenFragment;
import com.cyririo.zyfish.utils.ActivityUtils;

public class NewTuiJianFisherActivity extends CustomTitleBarActivity {
    private RecommentFishMenFragment recommentFishMenFragment;

    public static void launchActivity(Context c){
        Intent intent = new Intent(c,NewTuiJianFisherActivity.class);
        c.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHeaderTitle("推荐");
        setReturnVisible();
        setContentView(R.layout.new_single_fisher_activity);
        // Creates and adds a fragment only when the container has none, such as on a first launch.
        // On recreation the fragment manager's existing instance is reused.
        recommentFishMenFragment = (RecommentFishMenFragment)getSupportFragmentManager().findFragmentById(R.id.newfisher_box);
        if (null == recommentFishMenFragment){
            recommentFishMenFragment = new RecommentFishMenFragment();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), recommentFishMenFragment, R.id.newfisher_box);
        }

        setRightTitleBarText("换一批");
        setRightTitleBarOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap passes the request straight to the fragment, which does the loading.
                if (recommentFishMenFragment != null){
                    recommentFishMenFragment.onUpdateChangeData();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
