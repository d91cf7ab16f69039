/*
 * Hosts an AddCityFragment in a page that slides in from the top. The caller's flag decides
 * whether leaving the page also posts an AddCityFinishEvent. Cancel, a back press the fragment
 * accepts, and onAddCityFinish all leave through the same post-then-finish path with the reverse
 * animation. The activity is registered with EventBus from onCreate until onDestroy.
 */
package com.cyririo.zyfish.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.event.AddCityFinishEvent;
import com.cyririo.zyfish.fragment.AddCityFragment;
import com.cyririo.zyfish.ui.widget.StatusBarCompat;

import de.greenrobot.event.EventBus;

public class AddCityActivity extends FragmentActivity {
    private static final String IS_NEED_TO_FINISH_ACTIVITY = "is_need_to_finish_activity";

    private AddCityFragment addCityFragmetn;

    private boolean isNeedToFinishActivity;

    /**
     * The context must be an Activity, since it is cast to apply the enter animation.
     */
    public static void launchActivity(Context context, boolean isNeedToFinishActivity) {
        Intent intent = new Intent(context, AddCityActivity.class);
        intent.putExtra(IS_NEED_TO_FINISH_ACTIVITY, isNeedToFinishActivity);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.in_from_top,
                R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_city_activity);
        EventBus.getDefault().register(this);
        isNeedToFinishActivity = getIntent().getBooleanExtra(IS_NEED_TO_FINISH_ACTIVITY, false);

        //设置沉浸式状态栏
        StatusBarCompat.compat(this, getResources().getColor(R.color.statu_bar_blue_dark));


        addCityFragmetn = (AddCityFragment) getSupportFragmentManager().findFragmentById(R.id.add_city_containt);
        if (addCityFragmetn == null) {
            addCityFragmetn = new AddCityFragment();
            // A new fragment is added only when none was restored after a configuration
            // change.
            getSupportFragmentManager().beginTransaction().add(R.id.add_city_containt, addCityFragmetn).commit();
        }
    }

    public void onCancleClick(View v) {
        if (isNeedToFinishActivity) {
            // Posted only when the launcher asked for it, and before finishing.
            EventBus.getDefault().post(new AddCityFinishEvent());
        }
        this.finish();
        this.overridePendingTransition(R.anim.fade_in, R.anim.out_from_top);
    }


    @Override
    public void onBackPressed() {
        // The fragment sees the back press first. The activity closes only when the fragment
        // returns true; otherwise the fragment has consumed the press.
        if (addCityFragmetn.onSuperActivityBackPress()) {
            onAddCityFinish();
        }
    }

    /**
     * Takes Object, so it is called for every event posted on the default bus, including the
     * AddCityFinishEvent this activity posts itself, and ignores it. greenrobot EventBus with
     * onEvent-named methods refuses to register a subscriber that has none.
     */
    public void onEventMainThread(Object obj) {

    }

    /**
     * Same exit path as onCancleClick: optional finish event, then finish with the slide-out
     * animation.
     */
    public void onAddCityFinish() {
        if (isNeedToFinishActivity) {
            EventBus.getDefault().post(new AddCityFinishEvent());
        }
        this.finish();
        this.overridePendingTransition(R.anim.fade_in, R.anim.out_from_top);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
