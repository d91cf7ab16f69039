/*
 * Presents two mutually exclusive options and returns the chosen one to the caller as an activity
 * result. launchActivity starts it for a result with request code 153 and passes the current value
 * as "locationStatus". onCreate shows the matching mark, and a tap on either row switches both the
 * value and the marks. Saving returns RESULT_OK with the value under "location_visible_key", while
 * cancel or back return RESULT_CANCELED, each closing with the reverse of the entry animation.
 */
package com.cyririo.zyfish.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.ui.widget.StatusBarCompat;
import com.umeng.analytics.MobclickAgent;

//位置选择界面
public class LocationSelectActivity extends Activity  implements View.OnClickListener{

    /**
     * Holds 0x33 or 0x44 once a row is tapped; any other incoming value, including the default 0,
     * leaves both image buttons as the layout declares them and is returned unchanged on save.
     */
    private int location = 0;

    private ImageButton visibleImageButton;
    private ImageButton unVisibleImageButton;
    private RelativeLayout visibleRelativeLayout;
    private RelativeLayout unVisibleRelatvieLayout;

    /**
     * The context is cast to Activity, so callers must pass an Activity, which then receives the
     * result in onActivityResult under request code 153.
     */
    public static void launchActivity(Context context,int location) {
        Intent intent = new Intent(context,
                LocationSelectActivity.class);
        intent.putExtra("locationStatus",location);
        ((Activity) context).startActivityForResult(intent,153);
        ((Activity) context).overridePendingTransition(R.anim.in_from_top,
                R.anim.fade_out);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settting_location_activity);
        StatusBarCompat.compat(this, getResources().getColor(R.color.black));
        location = getIntent().getIntExtra("locationStatus",0);
        initUI();

        // Only these two values change the marks; an unknown value shows no selection.
        if(location == 0x33){
            locationVisibleMethod();
        }else if (location == 0x44){
            locationUnVisibleMethod();
        }
    }

    public void onCancleClick(View view){
        setResult(RESULT_CANCELED);
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.out_from_top);
    }

    public void onSettingSave(View view){
        Bundle bundle = new Bundle();
        // The value is returned even when the user tapped nothing, so a save always reports the
        // current choice.
        bundle.putInt("location_visible_key",location);
        setResult(RESULT_OK,new Intent().putExtras(bundle));
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.out_from_top);
    }

    private void initUI(){
        visibleImageButton = (ImageButton) findViewById(R.id.visible_select);
        unVisibleImageButton = (ImageButton) findViewById(R.id.un_visible_select);
        visibleRelativeLayout = (RelativeLayout) findViewById(R.id.visible_relativelayout);
        unVisibleRelatvieLayout = (RelativeLayout) findViewById(R.id.un_visible_relativelayout);

        visibleRelativeLayout.setOnClickListener(this);
        unVisibleRelatvieLayout.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.un_visible_relativelayout:
                // Each row tap logs an analytics event and updates both the stored value and the
                // marks, so save returns the last row tapped.
                MobclickAgent.onEvent(this, "publishLocationUnShow");
                location = 0x44;
                locationUnVisibleMethod();
                break;

            case R.id.visible_relativelayout:
                MobclickAgent.onEvent(this, "publishLocationShow");
                location = 0x33;
                locationVisibleMethod();
                break;

            default:
                break;
        }
    }


    private void locationUnVisibleMethod(){
        visibleImageButton.setVisibility(View.GONE);
        unVisibleImageButton.setVisibility(View.VISIBLE);
    }

    private void locationVisibleMethod(){
        visibleImageButton.setVisibility(View.VISIBLE);
        unVisibleImageButton.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back behaves exactly like cancel, including the slide-out animation.
        setResult(RESULT_CANCELED);
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.out_from_top);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the MobclickAgent.onResume call in onResume for session tracking.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }


}
