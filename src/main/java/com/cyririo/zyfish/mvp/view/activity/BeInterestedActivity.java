package com.cyririo.zyfish.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.mvp.view.fragment.BeInterestedFishMenFragment;
import com.cyririo.zyfish.ui.CustomTitleBarActivity;

/**
 * Hosts BeInterestedFishMenFragment (people you may know) under its own title bar; the follow feed
 * opens it after a pull refresh.
 */
public class BeInterestedActivity extends CustomTitleBarActivity {

    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, BeInterestedActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderTitle("可能感兴趣的人");
        setReturnVisible();
        setContentView(R.layout.be_interested_activity);
        // Added only on first creation. After recreation the fragment manager restores it, and
        // adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.be_interested_container, new BeInterestedFishMenFragment()).commit();
        }
    }
}
