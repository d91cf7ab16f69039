/*
 * A lighter variant of the same full-screen panel, with four bound text views. It closes on a
 * hold-view tap, a close-icon tap or the back key, each with the fade-in and out-from-top
 * transition.
 */
package com.cyririo.zyfish.mvp.view.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyririo.zyfish.R;

public class TanSuoDiaoYouBaseActivity extends FragmentActivity {

    @BindView(R.id.tansuo_title)
    public TextView tansuoTitleTv;

    @BindView(R.id.tansuo_sub_title)
    public TextView tansuoSubTitleTv;

    @BindView(R.id.tansuo_bd_tv)
    public TextView tansuoBDTv;

    @BindView(R.id.tansuo_fj_tv)
    public TextView tansuoFJTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tan_suo_diao_you_base_activity);
        // Binding must come after setContentView, because the annotated ids are looked up in this
        // layout.
        ButterKnife.bind(this);
    }


    @OnClick(R.id.tansuo_hold_view)
    public void tanSuoHoldeFinishClick() {
        finish();
        // overridePendingTransition right after finish sets the exit animation for this activity.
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
        // Overrides the default back handling so that the back key also uses the custom
        // transition.
        finish();
        this.overridePendingTransition(R.anim.fade_in, R.anim.out_from_top);
    }
}
