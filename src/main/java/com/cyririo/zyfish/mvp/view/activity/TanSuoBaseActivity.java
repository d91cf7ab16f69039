/*
 * A full-screen activity whose views are bound by ButterKnife. It closes in three ways, by tapping
 * the hold view, tapping the close icon, or pressing back, and each path plays the same fade-in
 * and out-from-top transition.
 */
package com.cyririo.zyfish.mvp.view.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyririo.zyfish.R;

public class TanSuoBaseActivity extends FragmentActivity {

    /**
     * Fields are public so the generated binding class in the same package can assign them.
     */
    @BindView(R.id.tansuo_title)
    public TextView tansuoTitleTv;

    @BindView(R.id.tansuo_sub_title)
    public TextView tansuoSubTitleTv;

    @BindView(R.id.tan_suo_location_layout)
    public LinearLayout tanSuoLocationLayout;

    @BindView(R.id.tan_suo_address)
    public TextView tanSuoAddress;

    @BindView(R.id.tan_suo_wxaddress)
    public TextView tanSuoWXAddress;

    @BindView(R.id.tan_suo_collection_iv)
    public ImageView tanSuoCollectionIv;

    @BindView(R.id.tan_suo_two_location_layout)
    public LinearLayout tanSuoTwoLocationLayout;

    @BindView(R.id.view_hold)
    public View viewHold;

    @BindView(R.id.tan_suo_tv)
    public TextView tanSuoTv;

    @BindView(R.id.weather_button_ll)
    public LinearLayout weather_button_ll;

    @BindView(R.id.weather_button_share_ll)
    public LinearLayout weather_button_share_ll;

    @BindView(R.id.weather_button_fankui_ll)
    public LinearLayout weather_button_fankui_ll;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tan_suo_base_activity);
        // Must follow setContentView, because binding looks up the views in the layout that was
        // just set.
        ButterKnife.bind(this);
    }


    @OnClick(R.id.tansuo_hold_view)
    public void tanSuoHoldeFinishClick() {
        // The transition is set right after finish so that it applies to this activity's exit.
        finish();
        this.overridePendingTransition(R.anim.fade_in, R.anim.out_from_top);

    }

    @OnClick(R.id.tansuo_close_icon)
    public void tanSuoCloseFinishClick() {
        finish();
        this.overridePendingTransition(R.anim.fade_in, R.anim.out_from_top);
    }

    //响应返回键关闭
    @Override
    public void onBackPressed() {
        // Calls finish directly instead of the default back handling, so that the custom exit
        // animation is used here too.
        finish();
        this.overridePendingTransition(R.anim.fade_in, R.anim.out_from_top);
    }
}
