/*
 * Shows the detail screen for one angling site by hosting a detail fragment, with a bottom bar for
 * the site's collect toggle, its photo and comment screens and a six-item report sheet. The
 * fragment and others push state in through changeShouCang and sendInfo, and that state feeds the
 * bar's buttons. Share requests arrive as ShareEvent posts on EventBus or from the title-bar right
 * button, and both open one share window. From that window, items either run login-gated post
 * actions (report, group, delete, collect) or fetch share info from the server and hand it to a
 * ShareSDK platform. Server failures are parsed into NetError objects and shown as toasts.
 */
package com.cyririo.zyfish.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.amap.api.maps.model.LatLng;
import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SquareClickOperationSingle;
import com.cyririo.zyfish.UserOperationSingle;
import com.cyririo.zyfish.db.model.AccountModel;
import com.cyririo.zyfish.domain.catches.CatchesEntity;
import com.cyririo.zyfish.domain.catches.CatchesPageEntity;
import com.cyririo.zyfish.domain.catches.CatchesPostShareEntity;
import com.cyririo.zyfish.domain.catches.CatchesPostShareResponseEntity;
import com.cyririo.zyfish.domain.neterror.NetError;
import com.cyririo.zyfish.domain.share.ShareEntityJSOMModel;
import com.cyririo.zyfish.domain.share.ShareEntityResponseJSONModel;
import com.cyririo.zyfish.event.CollectEvent;
import com.cyririo.zyfish.event.DeletePostEvent;
import com.cyririo.zyfish.event.ShareEvent;
import com.cyririo.zyfish.fragment.AnglingSiteDetailFragment;
import com.cyririo.zyfish.fragment.GangActivity;
import com.cyririo.zyfish.fragment.listviewitem.CatchesNewOtherItem;
import com.cyririo.zyfish.fragment.widget.CatcheDetailShareWindow;
import com.cyririo.zyfish.fragment.widget.NBSharePlatform;
import com.cyririo.zyfish.utils.SharePlatFromUtils;
import com.cyririo.zyfish.utils.UIKit;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.HarvestViewModel;
import com.cyririo.zyfish.viewModel.ShareInfoViewModel;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AnglingSiteDetailFragmentActivity extends CustomTitleBarActivity implements View.OnClickListener {
    /**
     * Intent extra keys; launchActivity writes both and onCreate reads them back under the same
     * names, so a renamed key must change in both places.
     */
    private static final String SITE_DETAIL_ID = "site_detail_id";
    private static final String CURRENT_LATLNG = "current_latlng";
    /**
     * Site id from the launching intent; the "" default is replaced in onCreate by getStringExtra,
     * which yields null when the extra is absent. It seeds the fragment and is the share id when
     * no post entity is set.
     */
    private String _id = "";

    private LinearLayout dcSCLayout;
    private LinearLayout dcTPLayout;
    private LinearLayout dcDPLayout;
    private LinearLayout dcBCLayout;
    private ImageView dc_sc_iv;

    private FragmentManager fragmentManager;

    private AnglingSiteDetailFragment anglingSiteDetailFragment;

    private LatLng currentLatLng;

    /**
     * Post taken from the latest ShareEvent; null until one arrives, and the collect, group and
     * share paths all read it.
     */
    private CatchesEntity catchesEntity = null;

    /**
     * isCollect is the site's collect state and drives the bar icon and which site request is
     * sent. isPostCollect belongs to the post in the share window and picks collect or cancel for
     * that post.
     */
    private boolean isCollect = false;
    private boolean isPostCollect = false;
    /**
     * Site id, name and image url pushed in from outside; id stays null until changeShouCang runs,
     * which keeps the collect button inert until then.
     */
    private String id, name, imgUrl;

    /**
     * True only between onResume and onPause (and before the first onResume), so share events
     * posted while this screen is paused open no window here.
     */
    private boolean isShouldShowShare = true;

    /**
     * Entry point that packs the site id and the LatLng, which is Parcelable, into the intent
     * extras read in onCreate.
     */
    public static void launchActivity(Context context,String anglingSiteId,LatLng currentLatLng) {
        Intent intent = new Intent(context,AnglingSiteDetailFragmentActivity.class);
        intent.putExtra(SITE_DETAIL_ID,anglingSiteId);
        intent.putExtra(CURRENT_LATLNG,currentLatLng);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records an analytics event on every creation, including recreation after a configuration
        // change.
        MobclickAgent.onEvent(this, "fish_spot_detail");
        setContentView(R.layout.angling_site_activity);
        _id = getIntent().getStringExtra(SITE_DETAIL_ID);
        // Turns a flag on the shared singleton on for this activity's lifetime; onDestroy turns it
        // off again.
        SquareClickOperationSingle.getInstance().setCopyMainFilter(true);
        currentLatLng = (LatLng) getIntent().getParcelableExtra(CURRENT_LATLNG);
        // Registration is what lets onEventMainThread receive ShareEvent posts; it is undone in
        // onDestroy, so the two calls must stay paired.
        EventBus.getDefault().register(this);
        // Must run after _id and currentLatLng are read, because the fragment is created from them
        // inside initAppUI.
        initAppUI();
        setReturnVisible();
        setHeaderTitle("钓场详情");
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.isShouldShowShare = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.isShouldShowShare = false;
    }

    /**
     * Binds the four bar buttons, then attaches the detail fragment unless one already sits in the
     * container.
     */
    private void initAppUI() {
        dcSCLayout = (LinearLayout) findViewById(R.id.dc_sc_layout);
        dcTPLayout = (LinearLayout) findViewById(R.id.dc_tp_layout);
        dcDPLayout = (LinearLayout) findViewById(R.id.dc_dp_layout);
        dcBCLayout = (LinearLayout) findViewById(R.id.dc_bc_layout);
        dc_sc_iv = (ImageView) findViewById(R.id.dc_sc_iv);
        dcSCLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendShouCang();
            }
        });
        dcTPLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes whatever id and name were last pushed in, which may still be null if the
                // fragment has not reported them yet.
                DiaoChangeTuPianActivity.launchActivity(AnglingSiteDetailFragmentActivity.this,null,"photoPickerActionNormal",
                        "diaochangtupian_report",
                        id,name);
            }
        });
        dcDPLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DiaoChangeCommentActivity.launchActivity(AnglingSiteDetailFragmentActivity.this,null,"photoPickerActionNormal",
                        "diaochangcomment_report",
                        id,name,imgUrl);
            }
        });
        dcBCLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the action sheet whose positions map to the bcList entries.
                showBCDialog();
            }
        });
        fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager restores the fragment itself; reusing it avoids
        // stacking a second copy in the same container.
        if (fragmentManager.findFragmentById(R.id.angling_layout) instanceof AnglingSiteDetailFragment) {
            anglingSiteDetailFragment = (AnglingSiteDetailFragment) fragmentManager.findFragmentById(R.id.angling_layout);
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        anglingSiteDetailFragment = AnglingSiteDetailFragment.newInstance(_id,currentLatLng);
        transaction.add(R.id.angling_layout, anglingSiteDetailFragment);
        // commitAllowingStateLoss does not throw if state has already been saved. The fragment is
        // added only when no restored one is present.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Stores the site's collect state and id and swaps the icon to match. The request callbacks
     * call it with the new state, so the icon follows only confirmed server results.
     */
    public void changeShouCang(boolean isCollect, String id) {
        this.isCollect = isCollect;
        this.id = id;
        if (isCollect) {
            dc_sc_iv.setImageResource(R.drawable.dc_sc_s_icon);
        } else {
            dc_sc_iv.setImageResource(R.drawable.dc_sc_icon);
        }
    }

    /**
     * Keeps the site name and image url for the photo and comment screens launched from the bar.
     */
    public void sendInfo(String name, String imgUrl) {
        this.name = name;
        this.imgUrl = imgUrl;
    }

    /**
     * Does nothing while id is null. Otherwise it routes through the login step, and both success
     * callbacks send the cancel request when isCollect is true and the collect request when it is
     * false.
     */
    private void sendShouCang() {
        if (id != null) {
            UserOperationSingle.getInstance().setUserOperationListner(this, new UserOperationSingle.UserOperationListner() {
                @Override
                public void onUserOperationSuccess() {
                    if (isCollect) {
                        networkQXSCRequest();
                    } else {
                        networkSCRequest();
                    }
                    // The listener is cleared after each use so the singleton does not keep this
                    // activity's callback.
                    UserOperationSingle.getInstance().cleanUserOperationListner();
                }

                @Override
                public void onUserAleadyLoggin() {
                    if (isCollect) {
                        networkQXSCRequest();
                    } else {
                        networkSCRequest();
                    }
                    UserOperationSingle.getInstance().cleanUserOperationListner();
                }

                @Override
                public void onUserOperationFail() {

                }
            },LoginActivity.LoginTipEunm.LOGIN_OPRERATION);
        }
    }

    /**
     * Asks the server to collect the site; only the success path flips isCollect to true and
     * updates the icon.
     */
    private void networkSCRequest() {
        HarvestViewModel harvestViewModel = new HarvestViewModel(AnglingSiteDetailFragmentActivity.this);
        harvestViewModel.collectDiaoChang(id,
                new BaseViewModel.BaseRequestCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        isCollect = true;
                        changeShouCang(isCollect, id);
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (AnglingSiteDetailFragmentActivity.this == null) {
                            return;
                        }
                        // With no network response, as with a timeout, the failure is silent. With
                        // an empty body it also returns, before any JSON parsing.
                        NetworkResponse response = error.networkResponse;
                        if (response != null) {
                            String responseBody = new String(error.networkResponse.data);
                            if (TextUtils.isEmpty(responseBody)) {
                                return;
                            }
                            try {
                                JSONObject jsonObject = new JSONObject(responseBody);
                                NetError netError = new NetError(jsonObject);
                                String errorStr = netError.getError();
                                // A "common_error" code shows no toast; any other code shows the
                                // failure message. A body that is not valid JSON is only logged.
                                if (!errorStr.equals("common_error")){
                                    Toast.makeText(AnglingSiteDetailFragmentActivity.this,"收藏失败，请重试...",Toast.LENGTH_SHORT).show();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Mirror of networkSCRequest that cancels the site collect and sets isCollect back to false on
     * success.
     */
    private void networkQXSCRequest() {
        HarvestViewModel harvestViewModel = new HarvestViewModel(AnglingSiteDetailFragmentActivity.this);
        harvestViewModel.cancelCollectDiaoChang(id,
                new BaseViewModel.BaseRequestCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        isCollect = false;
                        changeShouCang(isCollect, id);
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (AnglingSiteDetailFragmentActivity.this == null) {
                            return;
                        }
                        NetworkResponse response = error.networkResponse;
                        if (response != null) {
                            String responseBody = new String(error.networkResponse.data);
                            if (TextUtils.isEmpty(responseBody)) {
                                return;
                            }
                            try {
                                JSONObject jsonObject = new JSONObject(responseBody);
                                NetError netError = new NetError(jsonObject);
                                String errorStr = netError.getError();
                                if (!errorStr.equals("common_error")){
                                    Toast.makeText(AnglingSiteDetailFragmentActivity.this,"取消收藏失败，请重试...",Toast.LENGTH_SHORT).show();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Order matters: showBCDialog maps positions 0 to 5 to the report screens in exactly this
     * order, so an inserted entry shifts every later branch.
     */
    private String[] bcList = {"老板认领","钓场已关","地图位置错误","钓场信息有误","钓场重复","其他"};

    /**
     * Builds a cancelable action sheet from bcList with one cancel button. Each chosen row opens
     * its report screen with the site id and the "place" tag.
     */
    private void showBCDialog() {
        AlertView alertView = new AlertView(null, null, "取消", null,bcList, false,
                this, AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (o instanceof AlertView) {
                    // CANCELPOSITION means the cancel button was pressed, and nothing is
                    // launched.
                    if (position == AlertView.CANCELPOSITION) {
                        return;
                    } else if (position == 0) {
                        // Only the first row launches a photo-picking report screen and takes the
                        // extra action and report keys.
                        DiaoChangeRenLingActivity.launchActivity(AnglingSiteDetailFragmentActivity.this,null,"photoPickerActionNormal",
                                "diaochangrenling_report",
                                id,"place");
                    } else if (position == 1) {
                        DiaoChangeYiGuanActivity.launchActivity(AnglingSiteDetailFragmentActivity.this,id,"place");
                    }else if (position == 2) {
                        DiaoChangeLocationErrorActivity.launchActivity(AnglingSiteDetailFragmentActivity.this,id,"place");
                    }else if (position == 3) {
                        DiaoChangeInfoErrorActivity.launchActivity(AnglingSiteDetailFragmentActivity.this,id,"place");
                    }else if (position == 4) {
                        DiaoChangeRepeatActivity.launchActivity(AnglingSiteDetailFragmentActivity.this,id,"place");
                    }else if (position == 5) {
                        DiaoChangeOtherInfoActivity.launchActivity(AnglingSiteDetailFragmentActivity.this,id,"place");
                    }
                }
            }

        });
        alertView.setCancelable(true).show();
    }

    @Override
    protected void onDestroy() {
        // The singleton flag is reset and the bus subscription dropped before super.onDestroy,
        // undoing what onCreate set up.
        SquareClickOperationSingle.getInstance().setCopyMainFilter(false);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Id of the post from the latest ShareEvent; collect, cancel, delete, report and the share
     * record after a share all send this id.
     */
    private String sharePostId;
    /**
     * EventBus delivers this on the main thread because of the onEventMainThread name; events that
     * arrive while paused are dropped, not queued.
     */
    public void onEventMainThread(ShareEvent shareEvent) {

        if (isShouldShowShare) {
            showRewardSelectView(shareEvent, false);
        }

    }

    @Override
    public void onClick(View v) {
        // Title-bar share opens the site variant of the window, with no event.
        if (v.getId() == R.id.ly_title_bar_right) {
            showRewardSelectView(null, true);
        }
    }

    /**
     * Builds the share window either for the site (title bar) or for a post (event) and routes
     * each picked item. REPORT, GROUP, DELETE and COLLECT go through the login step first; every
     * other item is shared to its platform.
     */
    private void showRewardSelectView(final ShareEvent shareEvent, boolean isTitleRightBar) {
        CatcheDetailShareWindow catcheDetailShareWindow;
        if (isTitleRightBar) {
            // The site branch leaves catchesEntity and sharePostId as they were.
            List<NBSharePlatform> siteSharePlatforms = SharePlatFromUtils.getInstance().getSiteSharePlatForm();
            catcheDetailShareWindow = new CatcheDetailShareWindow(AnglingSiteDetailFragmentActivity.this, siteSharePlatforms);
        } else {
            // shareEvent must be non-null here; only the event path reaches this branch.
            CatchesNewOtherItem catchesNewOtherItem = shareEvent.getOtherItem();
            // The post's collect state is kept apart from the isCollect field that the site
            // collect button reads.
            this.isPostCollect = catchesNewOtherItem.getCatchesEntity().isCollect();
            sharePostId = shareEvent.getPostId();
            catchesEntity = catchesNewOtherItem.getCatchesEntity();
            List<NBSharePlatform> catchSharePlatforms = SharePlatFromUtils.getInstance().getCatcheSharePlatForm();
            // Relabels the collect item to match the post's current state before the window shows
            // it.
            List<NBSharePlatform> catcheSharePlatformsList = changeCollectionPlatform(catchSharePlatforms, this.isPostCollect);
            catcheDetailShareWindow = new CatcheDetailShareWindow(AnglingSiteDetailFragmentActivity.this, catcheSharePlatformsList);
        }

        catcheDetailShareWindow.setShareItemClickListener(new CatcheDetailShareWindow.OnShareItemClickListener() {
            @Override
            public void onShareItemClick(NBSharePlatform nbSharePlatform) {
                // Items are matched on their platform key; the key compare is exact here, unlike
                // changeCollectionPlatform, which ignores case.
                if (nbSharePlatform.getSharePlatform().equals(NBSharePlatform.REPORT)) {
                    UserOperationSingle.getInstance().setUserOperationListner(AnglingSiteDetailFragmentActivity.this, new UserOperationSingle.UserOperationListner() {
                        @Override
                        public void onUserOperationSuccess() {
                            CatcheReportActivity.launchActivity(AnglingSiteDetailFragmentActivity.this,sharePostId,null,"photoPickerActionNormal",
                                    "catche_report");
                            UserOperationSingle.getInstance().cleanUserOperationListner();
                        }

                        @Override
                        public void onUserAleadyLoggin() {
                            CatcheReportActivity.launchActivity(AnglingSiteDetailFragmentActivity.this,sharePostId,null,"photoPickerActionNormal",
                                    "catche_report");
                            UserOperationSingle.getInstance().cleanUserOperationListner();
                        }

                        @Override
                        public void onUserOperationFail() {

                        }
                    },LoginActivity.LoginTipEunm.LOGIN_OPRERATION);
                } else if (nbSharePlatform.getSharePlatform().equals(NBSharePlatform.GROUP)) {
                    UserOperationSingle.getInstance().setUserOperationListner(AnglingSiteDetailFragmentActivity.this, new UserOperationSingle.UserOperationListner() {
                        @Override
                        public void onUserOperationSuccess() {
                            // This branch clears no listener itself; onGroupOperation does it at
                            // its end.
                            onGroupOperation(catchesEntity);
                        }

                        @Override
                        public void onUserAleadyLoggin() {
                            onGroupOperation(catchesEntity);
                        }

                        @Override
                        public void onUserOperationFail() {

                        }
                    },LoginActivity.LoginTipEunm.LOGIN_OPRERATION);
                } else if (nbSharePlatform.getSharePlatform().equals(NBSharePlatform.DELETE)) {
                    UserOperationSingle.getInstance().setUserOperationListner(AnglingSiteDetailFragmentActivity.this, new UserOperationSingle.UserOperationListner() {
                        @Override
                        public void onUserOperationSuccess() {
                            networkDeletePostRequest();
                            UserOperationSingle.getInstance().cleanUserOperationListner();
                        }

                        @Override
                        public void onUserAleadyLoggin() {
                            networkDeletePostRequest();
                            UserOperationSingle.getInstance().cleanUserOperationListner();
                        }

                        @Override
                        public void onUserOperationFail() {

                        }
                    },LoginActivity.LoginTipEunm.LOGIN_OPRERATION);
                } else if (nbSharePlatform.getSharePlatform().equals(NBSharePlatform.COLLECT)) {
                    UserOperationSingle.getInstance().setUserOperationListner(AnglingSiteDetailFragmentActivity.this, new UserOperationSingle.UserOperationListner() {
                        @Override
                        public void onUserOperationSuccess() {
                            // The direction is read from isPostCollect at the moment the login step
                            // finishes, not when the sheet was opened.
                            if (AnglingSiteDetailFragmentActivity.this.isPostCollect) {
                                networkCancleCollectRequest(catchesEntity);
                            } else {
                                networkCollectRequest(catchesEntity);
                            }
                            UserOperationSingle.getInstance().cleanUserOperationListner();
                        }

                        @Override
                        public void onUserAleadyLoggin() {
                            if (AnglingSiteDetailFragmentActivity.this.isPostCollect) {
                                networkCancleCollectRequest(catchesEntity);
                            } else {
                                networkCollectRequest(catchesEntity);
                            }
                            UserOperationSingle.getInstance().cleanUserOperationListner();
                        }

                        @Override
                        public void onUserOperationFail() {

                        }
                    },LoginActivity.LoginTipEunm.LOGIN_OPRERATION);
                } else {
                    // Plain platforms go straight to sharing; catchesEntity is null only if no
                    // share event has arrived yet, which makes the share use the site id.
                    shareToPlatform(nbSharePlatform.realPlatform(), catchesEntity);
                }

            }
        });
        // The window is anchored to the fragment container and shown at the bottom, centered
        // horizontally.
        catcheDetailShareWindow.showAtLocation((View) findViewById(R.id.angling_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 收藏
     */
    private void networkCollectRequest (final CatchesEntity catchesEntity) {
        // Collects the post by sharePostId; the entity passed in only receives the new flag once
        // the server succeeds.
        HarvestViewModel harvestViewModel = new HarvestViewModel(AnglingSiteDetailFragmentActivity.this);
        harvestViewModel.collectHarvest(sharePostId,
                new BaseViewModel.BaseRequestCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        // The CollectEvent is never posted; it only carries the new state to
                        // onHandleMainThreadCollection.
                        CollectEvent collectEvent = new CollectEvent();
                        collectEvent.setIsCollect(true);
                        onHandleMainThreadCollection(collectEvent,catchesEntity);
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (AnglingSiteDetailFragmentActivity.this == null) {
                            return;
                        }
                        NetworkResponse response = error.networkResponse;
                        if (response != null) {
                            String responseBody = new String(error.networkResponse.data);
                            if (TextUtils.isEmpty(responseBody)) {
                                return;
                            }
                            try {
                                JSONObject jsonObject = new JSONObject(responseBody);
                                NetError netError = new NetError(jsonObject);
                                String errorStr = netError.getError();
                                // As with the site requests, "common_error" suppresses the toast
                                // and other codes show the collect failure.
                                if (!errorStr.equals("common_error")){
                                    Toast.makeText(AnglingSiteDetailFragmentActivity.this,"收藏失败，请重试...",Toast.LENGTH_SHORT).show();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

    }
    /**
     * Cancels the post collect by sharePostId and reports false to onHandleMainThreadCollection on
     * success.
     */
    private void networkCancleCollectRequest (final CatchesEntity catchesEntity) {
        HarvestViewModel harvestViewModel = new HarvestViewModel(AnglingSiteDetailFragmentActivity.this);
        harvestViewModel.cancelCollectHarvest(sharePostId,
                new BaseViewModel.BaseRequestCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        CollectEvent collectEvent = new CollectEvent();
                        collectEvent.setIsCollect(false);
                        onHandleMainThreadCollection(collectEvent, catchesEntity);
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (AnglingSiteDetailFragmentActivity.this == null) {
                            return;
                        }
                        NetworkResponse response = error.networkResponse;
                        if (response != null) {
                            String responseBody = new String(error.networkResponse.data);
                            if (TextUtils.isEmpty(responseBody)) {
                                return;
                            }
                            try {
                                JSONObject jsonObject = new JSONObject(responseBody);
                                NetError netError = new NetError(jsonObject);
                                String errorStr = netError.getError();
                                if (!errorStr.equals("common_error")){
                                    Toast.makeText(AnglingSiteDetailFragmentActivity.this,"取消收藏失败，请重试...",Toast.LENGTH_SHORT).show();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Hops to the main thread to write the new state onto the entity and show a success toast.
     * isPostCollect is not changed here; it is read back from the entity the next time a share
     * event opens the window.
     */
    private void onHandleMainThreadCollection(final CollectEvent collectEvent, final CatchesEntity catchesEntity) {

        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                boolean isCollectSuccess = collectEvent.isCollect();
                // Writing into the shared entity makes the next window for this post show the
                // updated collect label.
                catchesEntity.setIsCollect(isCollectSuccess);
                if (isCollectSuccess) {
                    if (AnglingSiteDetailFragmentActivity.this != null) {
                        Toast.makeText(AnglingSiteDetailFragmentActivity.this,"收藏成功",Toast.LENGTH_LONG).show();
                    }

                } else {
                    if (AnglingSiteDetailFragmentActivity.this != null) {
                        Toast.makeText(AnglingSiteDetailFragmentActivity.this,"取消收藏成功",Toast.LENGTH_LONG).show();
                    }

                }
            }
        });
    }

    /**
     * Deletes the post by sharePostId; success hands off to onHandleMainThreadDeletePostSuccess.
     */
    private void networkDeletePostRequest() {
        HarvestViewModel harvestViewModel = new HarvestViewModel(AnglingSiteDetailFragmentActivity.this);
        harvestViewModel.deleteHarvest(sharePostId,
                new BaseViewModel.BaseRequestCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        onHandleMainThreadDeletePostSuccess();
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (AnglingSiteDetailFragmentActivity.this == null) {
                            return;
                        }
                        NetworkResponse response = error.networkResponse;
                        if (response != null) {
                            String responseBody = new String(error.networkResponse.data);
                            if (TextUtils.isEmpty(responseBody)) {
                                return;
                            }
                            try {
                                JSONObject jsonObject = new JSONObject(responseBody);
                                NetError netError = new NetError(jsonObject);
                                String errorStr = netError.getError();
                                String content = netError.getErrorContent();
                                // Unlike the collect paths, "common_error" with non-empty content
                                // shows the server's own text. Any other parsed error gets the
                                // generic delete failure.
                                if (errorStr.equals("common_error") && !TextUtils.isEmpty(content)){
                                    Toast.makeText(AnglingSiteDetailFragmentActivity.this,""+content,Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(AnglingSiteDetailFragmentActivity.this,"删除失败，请重试",Toast.LENGTH_SHORT).show();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // With no network response the generic failure toast is still shown,
                            // where the collect paths stay silent.
                            Toast.makeText(AnglingSiteDetailFragmentActivity.this,"删除失败，请重试",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Runs on the main thread so the cached count change and the event post happen there.
     */
    private void onHandleMainThreadDeletePostSuccess() {
        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                // Lowers the account's cached count by one for the deleted post before subscribers
                // are told.
                AccountModel.reduceWithCacheCount();
                DeletePostEvent deletePostEvent = new DeletePostEvent();
                deletePostEvent.setPostId(sharePostId);
                // Any subscriber to DeletePostEvent receives the deleted post's id.
                EventBus.getDefault().post(deletePostEvent);
            }
        });
    }

    /**
     * Opens the group screen for a post with its content, id, author nickname and first image.
     */
    private void onGroupOperation(CatchesEntity catchesEntity) {
        String content = catchesEntity.getContent();
        String groupId = catchesEntity.getId();
        String nickname = catchesEntity.getActor().getNick();
        String type = catchesEntity.getMold();
        // An empty post text falls back to the default share text resource.
        if (TextUtils.isEmpty(content)) {
            content = getResources().getString(R.string.share_defalut_content);
        }
        List<CatchesPageEntity> pageList = catchesEntity.getPage();
        String imgUrl = "";
        // Only the first page's image is used; with no pages imgUrl stays "".
        if (pageList != null && pageList.size() > 0) {
            CatchesPageEntity pageEntity = pageList.get(0);
            imgUrl = pageEntity.getImageUrl();
        }
        // A mold of "post" (any case) maps to "catche" and "tool" to "equitment". Anything else,
        // including empty, also gets "catche".
        if (!TextUtils.isEmpty(type) && type.equalsIgnoreCase("post")) {


            GangActivity.launchActivity(AnglingSiteDetailFragmentActivity.this, true, groupId, imgUrl, content, nickname, "catche");
        } else if (!TextUtils.isEmpty(type) && type.equalsIgnoreCase("tool")) {
            GangActivity.launchActivity(AnglingSiteDetailFragmentActivity.this, true, groupId, imgUrl, content, nickname, "equitment");
        } else {
            GangActivity.launchActivity(AnglingSiteDetailFragmentActivity.this, true, groupId, imgUrl, content, nickname, "catche");
        }
        // Clears the login listener for the group path, whose callbacks do not clear it
        // themselves.
        UserOperationSingle.getInstance().cleanUserOperationListner();
    }

    /**
     * When the platform client is valid, this works out the shared id and resource type and asks
     * the server for share content under a channel name. Otherwise it shows a not-installed toast
     * for the platform's family.
     */
    private void shareToPlatform(final Platform sharePlatform, CatchesEntity catchesEntity) {
        if (sharePlatform.isClientValid()) {
            String catchesId = "";
            String type = "";
            String name = sharePlatform.getName();
            // With no post entity, as in a title-bar share before any event, the site id is shared
            // and type stays "", which yields "site".
            if (catchesEntity != null) {
                catchesId = catchesEntity.getId();
                type = catchesEntity.getType();
            } else {
                catchesId = _id;
            }

            // Example: type "video" keeps "video"; type "image" gives "post"; an empty or null
            // type gives "site".
            String resourcesType = "video";
            if (TextUtils.isEmpty(type) || !type.equalsIgnoreCase("video")) {
                if (!TextUtils.isEmpty(type)) {
                   resourcesType = "post";
                } else {
                   resourcesType = "site";
                }
            }

            // Platform names are matched case-insensitively to the server's channel names; any
            // other platform name sends no request.
            if (name.equalsIgnoreCase(QQ.NAME)) {
                feacheShareInfoSearver(sharePlatform, catchesId,resourcesType,"QQ");
            } else if (name.equalsIgnoreCase(QZone.NAME)) {
                feacheShareInfoSearver(sharePlatform, catchesId,resourcesType, "QQSpace");
            } else if (name.equalsIgnoreCase(Wechat.NAME)) {
                feacheShareInfoSearver(sharePlatform, catchesId,resourcesType, "wechat");
            } else if (name.equalsIgnoreCase(WechatMoments.NAME)) {
                feacheShareInfoSearver(sharePlatform, catchesId,resourcesType, "wechatMoment");
            } else if (name.equalsIgnoreCase(SinaWeibo.NAME)) {
                feacheShareInfoSearver(sharePlatform, catchesId,resourcesType, "sinaWeibo");
            }
        }  else {
            // The QQ and QZone checks share one message and the two WeChat platforms share
            // another; Weibo has a separate check.
            if (sharePlatform.getName().equals(QQ.NAME) || sharePlatform.getName().equals(QZone.NAME)) {
                Toast.makeText(AnglingSiteDetailFragmentActivity.this,"QQ未安装",Toast.LENGTH_SHORT).show();
            } else if (sharePlatform.getName().equals(WechatMoments.NAME) || sharePlatform.getName().equals(Wechat.NAME)) {
                Toast.makeText(AnglingSiteDetailFragmentActivity.this, "微信未安装", Toast.LENGTH_SHORT).show();
            }

            if (sharePlatform.getName().equals(SinaWeibo.NAME)) {
                Toast.makeText(AnglingSiteDetailFragmentActivity.this, "新浪微博未安装", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Requests share content for the id, resource type and channel, then shares the first entity
     * returned. A null response, an empty list or an error ends the flow silently.
     */
    private void feacheShareInfoSearver(final Platform sharePlatform, final String id, String resourcesType,String type) {
        ShareInfoViewModel shareInfoViewModel = new ShareInfoViewModel(AnglingSiteDetailFragmentActivity.this);
        shareInfoViewModel.shareInfo(id, resourcesType, type, new BaseViewModel.BaseRequestCallBack<ShareEntityResponseJSONModel>() {
            @Override
            public void onResponse(ShareEntityResponseJSONModel shareEntityResponseJSONModels) {
                if (shareEntityResponseJSONModels != null && shareEntityResponseJSONModels.getEntities() != null && shareEntityResponseJSONModels.getEntities().size() > 0) {
                    ShareEntityJSOMModel shareEntityJSOMModel = shareEntityResponseJSONModels.getEntities().get(0);
                    shareToPlatform(sharePlatform, shareEntityJSOMModel);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    /**
     * Builds a webpage share from the server's image, url, text and title and sends it to the
     * platform with a listener for the result.
     */
    private void shareToPlatform(final Platform sharePlatform, ShareEntityJSOMModel shareEntityJSOMModel) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        String imageUrl = shareEntityJSOMModel.getImageUrl();
        String url = shareEntityJSOMModel.getShareUrl();
        String content = shareEntityJSOMModel.getContent();
        String title = shareEntityJSOMModel.getTitle();
        sp.setImageUrl(imageUrl);
        sp.setUrl(url);
        // The same url fills the url, title url and site fields so each platform finds a link in
        // the field it reads.
        sp.setTitleUrl(url);
        sp.setSite(url);
        sp.setText(content);
        sp.setTitle(title);
        // QZone also gets the site url field; the other platforms leave it unset.
        if (sharePlatform.getName().equals(QZone.NAME)){
            sp.setSite(url);
            sp.setSiteUrl(url);
        }
        sharePlatform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(final Platform platform, int i, HashMap<String, Object> hashMap) {
                final String name = platform.getName();
                CatchesPostShareEntity catchesPostShareEntity = new CatchesPostShareEntity();
                catchesPostShareEntity.setPostId(sharePostId);
                // Maps the platform name to a channel number, for example "SinaWeibo" gives 1 and
                // "QQ" gives 0. An unmatched name leaves the entity's channel at its default.
                switch (name) {
                    case "QZone":
                        catchesPostShareEntity.setChannel(4);
                        break;
                    case "SinaWeibo":
                        catchesPostShareEntity.setChannel(1);
                        break;
                    case "Wechat":
                        catchesPostShareEntity.setChannel(2);
                        break;
                    case "WechatMoments":
                        catchesPostShareEntity.setChannel(3);
                        break;
                    case "QQ":
                        catchesPostShareEntity.setChannel(0);
                        break;
                }

                if(AnglingSiteDetailFragmentActivity.this != null){
                    // runOnUiThread keeps the toast on the main thread whatever thread the
                    // listener is called on.
                    AnglingSiteDetailFragmentActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The two WeChat platforms get no success toast; the rest show one.
                            if (!platform.getName().equals(WechatMoments.NAME) && !platform.getName().equals(Wechat.NAME)) {
                                Toast.makeText(AnglingSiteDetailFragmentActivity.this,"分享成功",Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
                // Reports the completed share with sharePostId and the channel; the reply and any
                // error are ignored.
                HarvestViewModel harvestViewModel = new HarvestViewModel(AnglingSiteDetailFragmentActivity.this);
                harvestViewModel.shareHarvest(catchesPostShareEntity, new BaseViewModel.BaseRequestCallBack<CatchesPostShareResponseEntity>() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }

                    @Override
                    public void onResponse(CatchesPostShareResponseEntity response) {

                    }
                });
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

                // Share errors show a generic network toast, with no retry.
                if (AnglingSiteDetailFragmentActivity.this != null) {
                    AnglingSiteDetailFragmentActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(AnglingSiteDetailFragmentActivity.this, "网络错误,请重试...", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }

            @Override
            public void onCancel(Platform platform, int i) {

                // A share the user cancels shows only a toast and records nothing on the server.
                if (AnglingSiteDetailFragmentActivity.this != null) {
                    AnglingSiteDetailFragmentActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(AnglingSiteDetailFragmentActivity.this, "取消分享", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }
        });

        // 执行分享
        sharePlatform.share(sp);
    }


    /**
     * Relabels the COLLECT entry in place on the list it is given and returns that same list.
     * Example: isCollection true sets the cancel-collect title, false sets the collect title.
     */
    private List<NBSharePlatform> changeCollectionPlatform(List<NBSharePlatform> catchSharePlatforms,boolean isCollection) {
        for(NBSharePlatform accountModel : catchSharePlatforms){
            if (!accountModel.getSharePlatform().equalsIgnoreCase(NBSharePlatform.COLLECT)) {
                continue;
            }
            if (isCollection) {
                accountModel.setPlatformTitle("取消收藏");
            } else {
                accountModel.setPlatformTitle("收藏");
            }
            // Stops at the first COLLECT entry, so a later duplicate keeps its old title.
            break;
        }
        return  catchSharePlatforms;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // When the video player leaves full-screen it returns true and back is consumed there;
        // otherwise normal back handling closes the activity.
        if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }
}
