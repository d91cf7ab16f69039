/*
 * Shows a full-screen layout and, 200 ms after creation, blurs the view with id content using
 * Blurry with a tinted overlay that fades in asynchronously. A FirstPagerView built with this
 * activity is unregistered from AdAreaOperationSingle's ad listeners in onDestroy.
 */
package com.cyririo.zyfish.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

import com.cyririo.zyfish.AdAreaOperationSingle;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.ui.widget.FirstPagerView;

import jp.wasabeef.blurry.Blurry;

/**
 * 甩荐开屏
 */
public class FirstPagerDialogActivity extends AppCompatActivity {
    /**
     * Held only so onDestroy can pass the same instance to removeAdAreaReayForDataListener.
     */
    private FirstPagerView firstPagerView;
    public static void launchActivity(Context context){
        Intent intent = new Intent(context,FirstPagerDialogActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firstPagerView = new FirstPagerView(this);
        setContentView(R.layout.first_pager_view_layout);
        // The blur is posted 200 ms later, which gives the freshly set layout time to be measured
        // before its contents are captured.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Sampling 2 blurs a downscaled copy, and async with animate(500) applies the
                // result off the main thread and fades it in over 500 ms.
                Blurry.with(FirstPagerDialogActivity.this)
                        .radius(25)
                        .sampling(2)
                        .async()
                        .animate(500)
                        .color(Color.argb(0x42, 0xFF, 0xFF, 0x00))
                        .onto((ViewGroup) findViewById(R.id.content));
            }
        }, 200);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view is never added to the window, so it is taken off the ad listeners here.
        AdAreaOperationSingle.getInstance().removeAdAreaReayForDataListener(firstPagerView);
    }

}
