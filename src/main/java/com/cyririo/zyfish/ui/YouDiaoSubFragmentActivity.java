/*
 * Shows campaigns for one area and day count chosen on the previous screen. launchActivity puts
 * the days, the full area list and the current area into the intent; getInentValue reads them back
 * before initAppUI, which needs them to build the CampaignSubFragment. A later choice in the
 * filter popup refreshes that same fragment in place through refreshFragment instead of opening a
 * new screen. The customer-service panel and dialog behave as on the main campaign screen.
 */
package com.cyririo.zyfish.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.campaign.CampaignAreaEntity;
import com.cyririo.zyfish.fragment.CampaignSubFragment;
import com.cyririo.zyfish.fragment.widget.SelectAddressPopupWindow;
import com.cyririo.zyfish.utils.AppUtils;
import com.cyririo.zyfish.utils.dialog.ZYDialogBuilder;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.List;

public class YouDiaoSubFragmentActivity extends CustomTitleBarActivity implements SelectAddressPopupWindow.OnSelectAddressItemClickListener {

    private FragmentManager fragmentManager;
    private CampaignSubFragment campaignSubFragment;

    /**
     * The area list is cast to Serializable, so the List passed in must itself be serializable or
     * the cast throws ClassCastException; currentArea may be null.
     */
    public static void launchActivity(Context context, CampaignAreaEntity currentArea,List<CampaignAreaEntity> arrayList,int days) {
        Intent intent = new Intent(context, YouDiaoSubFragmentActivity.class);
        intent.putExtra(CAMPAIGN_DAYS_KEY, days);
        intent.putExtra(CAMPAIGN_AREA_LIST_KEY, (Serializable) arrayList);
        intent.putExtra(CAMPAIGN_CURRENT_AREA_KEY, currentArea);
        context.startActivity(intent);
    }

    private static final String CAMPAIGN_DAYS_KEY = "campaign_days_key";
    private static final String CAMPAIGN_AREA_LIST_KEY = "campaign_area_list_key";
    private static final String CAMPAIGN_CURRENT_AREA_KEY = "campaign_current_area_key";

    private int daysValue;
    private List<CampaignAreaEntity> campaignAreaList;
    private CampaignAreaEntity currentArea;
    /**
     * Area marked in the filter popup; it starts as the launch area and follows each popup choice,
     * while currentArea keeps the launch value.
     */
    private CampaignAreaEntity copyCampignAreaEntity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fishmen_activity);

        // Must run before initAppUI, which reads daysValue and currentArea to build the fragment.
        getInentValue();


        initAppUI();

        setReturnVisible();
        setHeaderTitle("活动");


    }

    private void initAppUI() {
        // Panel wiring: the kefu icon shows telLayout, the background and cancel text hide it, and
        // the tel text places the call.
        final ImageView kefu = (ImageView) findViewById(R.id.kefu_iv);
        final LinearLayout telLayout = (LinearLayout) findViewById(R.id.tel_layout);

        TextView cancleTv = (TextView) findViewById(R.id.cancle_tv);
        TextView telTv = (TextView) findViewById(R.id.tel_tv);
        telLayout.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                telLayout.setVisibility(View.GONE);
            }


        });

        cancleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                telLayout.setVisibility(View.GONE);
            }


        });
        telTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dadianhuale();
            }


        });
        kefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                telLayout.setVisibility(View.VISIBLE);
            }
        });

        //添加竞赛fragment
        fragmentManager = getSupportFragmentManager();
        // instanceof is false for null, so a fresh fragment is built on first creation, while a
        // restored CampaignSubFragment is reused with the state it already holds.
        Fragment existing = fragmentManager.findFragmentById(R.id.fishmen_allView);
        if (existing instanceof CampaignSubFragment) {
            campaignSubFragment = (CampaignSubFragment) existing;
            return;
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Area code defaults to 0 when no area or an empty code was passed; otherwise the code
        // string must hold a decimal int, e.g. "310" gives 310, or Integer.valueOf throws
        // NumberFormatException.
        int code = 0;
        if (currentArea != null && !TextUtils.isEmpty(currentArea.getCode())) {
            String codeStr = currentArea.getCode();

            code = Integer.valueOf(codeStr);
        }
        campaignSubFragment = CampaignSubFragment.newInstance(daysValue, code);
        transaction.add(R.id.fishmen_allView, campaignSubFragment);
        transaction.commitAllowingStateLoss();


    }


    /**
     * 拨打客服电话的对话框
     */
    @Override
    public void onShowDialog(String serviceTel) {
        // Confirm dismisses and calls dadianhuale, which dials its own number rather than
        // serviceTel; cancel only dismisses.
        final ZYDialogBuilder dialogBuilder = ZYDialogBuilder.getInstance(this);
        dialogBuilder.withMessage(serviceTel)
                .withDuration(700).isCancelable(true).isCancelableOnTouchOutside(true)
                .withButton2Text("取消").withButton3Text("确定").setButton3Click(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
                dadianhuale();
            }

        }).setButton2Click(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
            }

        }).show();
    }

    /**
     * Calls with ACTION_CALL only when a SIM card is reported, otherwise shows a toast; an
     * exception thrown while starting the call is caught and nothing else happens.
     */
    public void dadianhuale() {
        try {

            if (AppUtils.hasSimCard(YouDiaoSubFragmentActivity.this)) {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "4000000000"));
                startActivity(intent);
            } else {
                Toast.makeText(YouDiaoSubFragmentActivity.this, "未找到手机卡", Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
        }
    }

    /**
     * 显示筛选
     */
    private void showShuanXuan(){
        MobclickAgent.onEvent(this, "a_filter_r_f_tap");
        // Uses the list delivered in the intent; when it is null or empty the popup is not shown.
        if(campaignAreaList == null || campaignAreaList.size() <=0){
            return;
        }
        // daysValue is also the preselected day count, so after a choice the popup reopens on it.
        SelectAddressPopupWindow popWindow = new SelectAddressPopupWindow(this,campaignAreaList,copyCampignAreaEntity,daysValue);
        popWindow.setOnSelectAddressItemClickListener(this);
        popWindow.showAtLocation((View) this.findViewById(R.id.fishmen_allView), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void getInentValue() {
        // Missing extras give 0 days and null for the list or the area.
        daysValue = getIntent().getIntExtra(YouDiaoSubFragmentActivity.CAMPAIGN_DAYS_KEY, 0);
        campaignAreaList = (List<CampaignAreaEntity>) getIntent().getSerializableExtra(YouDiaoSubFragmentActivity.CAMPAIGN_AREA_LIST_KEY);

        currentArea = (CampaignAreaEntity) getIntent().getSerializableExtra(YouDiaoSubFragmentActivity.CAMPAIGN_CURRENT_AREA_KEY);
        // Seeds the popup selection with the launch area.
        copyCampignAreaEntity = currentArea;
    }

    @Override
    public void onSelectAddressItemClick(CampaignAreaEntity campaignAreaEntity, int days) {
        // The choice is stored even when the area is null, so the next popup reflects it, but only
        // a non-null area triggers a refresh.
        copyCampignAreaEntity = campaignAreaEntity;
        daysValue = days;
        if(campaignAreaEntity == null){
            return;
        }
        String areaCode = campaignAreaEntity.getCode();
        int areaInt = 0;
        if(!TextUtils.isEmpty(areaCode)){
            // Same parsing rule as initAppUI: an empty code stays 0, and a non-numeric one throws
            // NumberFormatException.
            areaInt = Integer.valueOf(areaCode);
        }
        // Reloads the existing fragment with the new filter instead of replacing it; initAppUI
        // sets campaignSubFragment on both of its paths.
        campaignSubFragment.refreshFragment(days,areaInt);
    }
}
