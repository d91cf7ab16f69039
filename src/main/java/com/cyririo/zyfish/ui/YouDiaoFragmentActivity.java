/*
 * Hosts the campaign list fragment and wraps it with a title bar, a filter popup, a
 * customer-service call panel and a rotating activity-message strip. The strip is fed through
 * ActMessageOperationSingle, which calls back into onActivityIndexCallBack; its rotation is
 * restarted in onResume and interrupted in onPause. Filter choices are kept in
 * copyCampaignAreaEntity and copyDays, handed back to the popup so it reopens on the last
 * selection, and forwarded to YouDiaoSubFragmentActivity; a click inside the campaign fragment
 * clears them. The title-bar filter icon and the in-layout filter image both go through
 * showShuanXuan, and the panel and the dialog both place calls through dadianhuale.
 */
package com.cyririo.zyfish.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyririo.zyfish.ActMessageOperationSingle;
import com.cyririo.zyfish.HandleOpenUrlUtils;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.UserOperationSingle;
import com.cyririo.zyfish.domain.actmessage.UserActMessageJSONModel;
import com.cyririo.zyfish.domain.actmessage.UserActMessageResponseJSONModel;
import com.cyririo.zyfish.domain.campaign.CampaignAreaEntity;
import com.cyririo.zyfish.fragment.CampaignFragment;
import com.cyririo.zyfish.fragment.widget.SelectAddressPopupWindow;
import com.cyririo.zyfish.promotion.PromotionURLHandler;
import com.cyririo.zyfish.promotion.PromotionWebViewActivity;
import com.cyririo.zyfish.ui.widget.ActMessageLayout;
import com.cyririo.zyfish.ui.widget.ActMessageSingleLayout;
import com.cyririo.zyfish.utils.AppUtils;
import com.cyririo.zyfish.utils.dialog.ZYDialogBuilder;
import com.umeng.analytics.MobclickAgent;

public class YouDiaoFragmentActivity extends CustomTitleBarActivity implements SelectAddressPopupWindow.OnSelectAddressItemClickListener, ActMessageOperationSingle.ActMessageCallBackListener, ActMessageLayout.OnActMessageLayoutClickLinstener, CampaignFragment.OnCampaignClickListener {

    private FragmentManager fragmentManager;
    private CampaignFragment campaignFragment;
    /**
     * Last area picked in the filter popup; null until a selection is made, and set back to null
     * by onCampaignClick.
     */
    private CampaignAreaEntity copyCampaignAreaEntity;
    /**
     * Day count of the last filter choice, passed back into the popup; starts at 0 and returns to
     * 0 in onCampaignClick.
     */
    private int copyDays=0;
    private ActMessageLayout actMessageLayout;
    /**
     * Starts the screen with a plain intent; onCreate reads no extras.
     */
    public static void launchActivity(Context context){
        Intent intent = new Intent(context,YouDiaoFragmentActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fishmen_activity);
        initAppUI();
        setReturnVisible();
        // Registers this activity as the message callback target of the shared singleton, so
        // activity-index responses reach onActivityIndexCallBack.
        ActMessageOperationSingle.getInstance().setActMessageCallBackListener(this);
        setHeaderTitle("活动");
        setRightTitleBarIcon(R.drawable.new_release_activity_icon);
        setRightToLeftTitleBarIcon(R.drawable.new_release_activity__shaixuan_icon);
        setRightToLeftTitleBarOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShuanXuan();
            }
        });
        // The release button goes through UserOperationSingle: whether the user logs in now or was
        // already logged in, CampaintEntryActivity opens and the listener is cleared from the
        // singleton; on failure nothing runs and no clear call is made.
        setRightTitleBarOnClickListener
                (new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UserOperationSingle.getInstance().setUserOperationListner(YouDiaoFragmentActivity.this, new UserOperationSingle.UserOperationListner() {
                            @Override
                            public void onUserOperationSuccess() {
                                CampaintEntryActivity.launchActivity(YouDiaoFragmentActivity.this);
                                UserOperationSingle.getInstance().cleanUserOperationListner();
                            }

                            @Override
                            public void onUserAleadyLoggin() {
                                CampaintEntryActivity.launchActivity(YouDiaoFragmentActivity.this);
                                UserOperationSingle.getInstance().cleanUserOperationListner();
                            }

                            @Override
                            public void onUserOperationFail() {

                            }
                        },LoginActivity.LoginTipEunm.LOGIN_RELEASE);

                    }
                });
    }

    /**
     * Sends the activity request with a null argument through the same singleton whose callback is
     * registered in onCreate.
     */
    public void actMessageInitServer() {
        ActMessageOperationSingle.getInstance().sendActivityToServer(null);
    }

    private void initAppUI(){
        actMessageLayout = (ActMessageLayout) this.findViewById(R.id.activity_act_layout);
        actMessageLayout.setOnActMessageLayoutClickLinstener(this);
        // The strip starts hidden; onActivityIndexCallBack hides it again before each update.
        hideActMessageLayout();

        final ImageView kefu = (ImageView) findViewById(R.id.kefu_iv);
        ImageView shaixuan = (ImageView) findViewById(R.id.shaixuan_iv);
        shaixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShuanXuan();
            }
        });
        // Customer-service panel: the kefu icon shows telLayout, tapping the panel background or
        // the cancel text hides it, and the tel text starts a call.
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
        // Reuses a fragment the manager already restored into the container after recreation, so a
        // second CampaignFragment is not stacked on top; a new one is added only when none is
        // found. commitAllowingStateLoss lets the commit proceed even after state has been saved,
        // with the transaction then left out of that saved state.
        campaignFragment = (CampaignFragment) fragmentManager.findFragmentById(R.id.fishmen_allView);
        if (campaignFragment == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            campaignFragment = new CampaignFragment();
            transaction.add(R.id.fishmen_allView, campaignFragment);
            transaction.commitAllowingStateLoss();
        }
        // Set outside the if so a restored fragment also reports campaign clicks back to this
        // activity.
        campaignFragment.setOnCampaignClickListener(this);
    }



    /**
     * 拨打客服电话的对话框
     */
    @Override
    public void onShowDialog(String serviceTel) {
        // Builds a cancelable dialog that shows serviceTel; confirm dismisses and calls
        // dadianhuale, which dials the number written in that method rather than serviceTel, while
        // cancel only dismisses.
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
     * Calls directly with ACTION_CALL when AppUtils reports a SIM card, otherwise shows a long
     * toast; any exception thrown while starting the call, such as a SecurityException without the
     * call permission, is caught and nothing else happens.
     */
    public void dadianhuale() {
        try {

            if (AppUtils.hasSimCard(YouDiaoFragmentActivity.this)) {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "4000000000"));
                startActivity(intent);
            } else {
                Toast.makeText(YouDiaoFragmentActivity.this, "未找到手机卡", Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 显示筛选
     */
    private void showShuanXuan(){
        // The analytics event is logged on every tap, even when the popup is not shown.
        MobclickAgent.onEvent(this, "a_filter_tap");
        // The area list comes from data the fragment has loaded; with no areas yet the popup would
        // have nothing to list, so the tap is ignored.
        if(campaignFragment == null || campaignFragment.getArea() == null || campaignFragment.getArea().size() <=0){
            return;
        }
        // Passes the remembered area and days so the popup opens on the previous selection.
        SelectAddressPopupWindow popWindow = new SelectAddressPopupWindow(this,campaignFragment.getArea(),copyCampaignAreaEntity,copyDays);
        popWindow.setOnSelectAddressItemClickListener(this);
        popWindow.showAtLocation((View) this.findViewById(R.id.fishmen_allView), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onSelectAddressItemClick(CampaignAreaEntity campaignAreaEntity, int days) {
        // Remembered before launching so reopening the filter on this screen shows the same
        // choice.
        copyCampaignAreaEntity = campaignAreaEntity;
        copyDays = days;
        // Opens the filtered list in a new activity instead of refreshing this one, handing over
        // the full area list so that screen can offer its own filter.
        YouDiaoSubFragmentActivity.launchActivity(this, campaignAreaEntity, campaignFragment.getArea(), days);
    }

    @Override
    public void onZiyaIndexCallBack(UserActMessageResponseJSONModel model) {

    }

    @Override
    public void onActivityIndexCallBack(UserActMessageResponseJSONModel model) {
        // Hiding first means a null or empty response leaves the strip hidden; only a non-empty
        // message list is drawn.
        hideActMessageLayout();
        if(model !=null && model.getUserActMessageJSONModelList() != null && model.getUserActMessageJSONModelList().size() >0){
            actMessageLayout.updateUIWithData(model);
        }

    }

    @Override
    public void onShopIndexCallBack(UserActMessageResponseJSONModel model) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the message rotation while the screen is in the background; onResume restarts it.
        activityActLayoutInterruptLoop();
    }
    public  void activityActLayoutRestartLoop(){
        if(actMessageLayout != null){
            actMessageLayout.restartLoop();
        }
    }

    public  void activityActLayoutInterruptLoop(){
        if(actMessageLayout != null){
            actMessageLayout.interruptLoop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        activityActLayoutRestartLoop();
    }

    private void hideActMessageLayout(){
        actMessageLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onActMessageLayoutClick(ActMessageSingleLayout actMessageSingleLayout) {
        MobclickAgent.onEvent(this, "user_action_tap");
        // Only messages with a non-empty clickUrl act. After its exec prefix is set, the handler
        // decides: URLs it claims are run in-app through HandleOpenUrlUtils, any other URL opens
        // in PromotionWebViewActivity.
        UserActMessageJSONModel model = actMessageSingleLayout.getCopyUserActMessageJSONModel();
        if(model != null && !TextUtils.isEmpty(model.getClickUrl())){
            String clickUrl = model.getClickUrl();
            PromotionURLHandler handler = new PromotionURLHandler();
            handler.setZIYA_EXEC_URL_PREFIX("ziya://exec/?");
            if(handler.shouldOverrideUrlLoading(clickUrl)){
                HandleOpenUrlUtils.handleOpenUrl(this,handler);
            }else{
                PromotionWebViewActivity.launchActivity(this,clickUrl);
            }

        }
    }

    @Override
    public void onCampaignClick() {
        // Clears the remembered filter so the next popup opens with no preselected area.
        copyCampaignAreaEntity = null;
        copyDays = 0;
    }
}
