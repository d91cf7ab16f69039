/*
 * Lets the user pick one of three visibility labels for a fishing spot and set a switch, then
 * returns both to the caller. launchActivity passes the current label and switch state. onCreate
 * shows the check icon of the row whose label matches and sets the switch. Tapping a row in
 * onClick leaves only that row's icon visible. The right title-bar button then reports the switch
 * state and the label of the first visible icon. Between taps the choice is held only in the three
 * icons' visibility, not in a field.
 */
package com.cyririo.zyfish.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.baselistview.ZYBaseAdapter;
import com.cyririo.zyfish.mvp.view.widget.SwitchView;
import com.cyririo.zyrefresh.ZYFishListViewRefreshLayout;
import com.cyririo.zyrefresh.listview.ZYFishListView;

public class SelectFishPrivateActivity extends CustomTitleBarActivity implements View.OnClickListener{

    private SwitchView private_switch;//是否设置钓点地址为隐私地址
    private ZYFishListViewRefreshLayout fishListViewRefreshLayout;
    private ZYFishListView mZYFishListView;
    private ZYBaseAdapter zyBaseAdapter;

    private RelativeLayout private_gk_rl;
    private RelativeLayout private_sm_rl;
    private RelativeLayout private_bgk_rl;

    private ImageView private_iv1;
    private ImageView private_iv2;
    private ImageView private_iv3;

    /**
     * Used only to set the initial icons in onCreate; row taps do not update it.
     */
    private String releasePrivate;
    private boolean isOpen;
    private SharedPreferences myPreference;


    public static final int START_SELECT_REQUST_CODE = 20002;

    public static final String LISTFISHMETHODKEY = "listFishWater";
    public static final String SELECTFISHMETHOD = "selectfishwater";

    /**
     * The Context must be an Activity. A row starts checked only if releasePrivate exactly equals
     * one of the three labels compared in onCreate.
     */
    public static void launchActivity(final Context context,
                                      final String releasePrivate,
                                      final boolean isOpen){
        Intent intent = new Intent(context, SelectFishPrivateActivity.class);
        intent.putExtra("releasePrivate", releasePrivate);
        intent.putExtra("isOpen", isOpen);
        ((Activity)context).startActivityForResult(intent,START_SELECT_REQUST_CODE);
        ((Activity)context).overridePendingTransition(R.anim.in_from_top, R.anim.fade_out);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_private_activity);

        releasePrivate = getIntent().getStringExtra("releasePrivate");
        // Without the extra the switch starts opened, because the default passed here is true.
        isOpen = getIntent().getBooleanExtra("isOpen",true);

        setHeaderTitle("钓点设置");
        setReturnVisible();

        setRightTitleBarText("确定");
        setRightTitleBarTextColor(getResources().getColor(R.color.blue));
        setRightTitleBarOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //确定
                Bundle bundle = new Bundle();
                // Stores the switch state at the moment of confirming, which may differ from the
                // launch value.
                bundle.putBoolean("fishPrivateAdress", private_switch.isOpened());
                // Checks icons 1, 2 and 3 in that order and stores the label of the first visible
                // one. If none is visible, the fishPrivatediaodian key is left out of the result,
                // so the caller must handle its absence.
                if(private_iv1.getVisibility() == View.VISIBLE){
                    bundle.putString("fishPrivatediaodian", "公开");
                }else if(private_iv2.getVisibility() == View.VISIBLE){
                    bundle.putString("fishPrivatediaodian", "私密");
                }else if(private_iv3.getVisibility() == View.VISIBLE){
                    bundle.putString("fishPrivatediaodian", "不显示");
                }
                Intent intent = new Intent().putExtras(bundle);
                SelectFishPrivateActivity.this.setResult(RESULT_OK,intent);
                SelectFishPrivateActivity.this.finish();
                // Confirming plays the same exit animation as onBackPressed.
                SelectFishPrivateActivity.this.overridePendingTransition(R.anim.fade_in,R.anim.out_from_top);
            }
        });

        private_gk_rl = (RelativeLayout)findViewById(R.id.private_gk_rl);
        private_sm_rl = (RelativeLayout)findViewById(R.id.private_sm_rl);
        private_bgk_rl = (RelativeLayout)findViewById(R.id.private_bgk_rl);

        private_iv1 = (ImageView)findViewById(R.id.private_iv1);
        private_iv2 = (ImageView)findViewById(R.id.private_iv2);
        private_iv3 = (ImageView)findViewById(R.id.private_iv3);

        private_switch = (SwitchView)findViewById(R.id.private_switch);

        // The three rows and the switch share this activity's onClick, which routes by view id.
        private_gk_rl.setOnClickListener(this);
        private_sm_rl.setOnClickListener(this);
        private_bgk_rl.setOnClickListener(this);
        // The switch's id has no case in onClick, so its clicks fall to default; its state is read
        // only when confirming.
        private_switch.setOnClickListener(this);

        // Sends the left title-bar button through onBackPressed, so it closes with the same
        // animation and no result.
        setLeftTitleBarOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Matching uses exact equals. A null label or one matching none of the three leaves the
        // icons as the layout defines them.
        if(releasePrivate != null){
            if(releasePrivate.equals("公开")){
                private_iv1.setVisibility(View.VISIBLE);
                private_iv2.setVisibility(View.GONE);
                private_iv3.setVisibility(View.GONE);
            }else if(releasePrivate.equals("私密")){
                private_iv1.setVisibility(View.GONE);
                private_iv2.setVisibility(View.VISIBLE);
                private_iv3.setVisibility(View.GONE);
            }else if(releasePrivate.equals("不显示")){
                private_iv1.setVisibility(View.GONE);
                private_iv2.setVisibility(View.GONE);
                private_iv3.setVisibility(View.VISIBLE);
            }

        }
        private_switch.setOpened(isOpen);
    }


    /**
     * Finishes without setResult, so row taps and switch changes are discarded and the caller
     * receives RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        this.finish();
        overridePendingTransition(R.anim.fade_in,R.anim.out_from_top);
    }

    @Override
    public void onClick(View v) {
        // Each row case shows one icon and hides the other two, so after any row tap exactly one
        // icon is visible for the confirm handler.
        switch (v.getId()){
            case R.id.private_gk_rl:
                private_iv1.setVisibility(View.VISIBLE);
                private_iv2.setVisibility(View.GONE);
                private_iv3.setVisibility(View.GONE);
                break;
            case R.id.private_sm_rl:
                private_iv1.setVisibility(View.GONE);
                private_iv2.setVisibility(View.VISIBLE);
                private_iv3.setVisibility(View.GONE);
                break;
            case R.id.private_bgk_rl:
                private_iv1.setVisibility(View.GONE);
                private_iv2.setVisibility(View.GONE);
                private_iv3.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
