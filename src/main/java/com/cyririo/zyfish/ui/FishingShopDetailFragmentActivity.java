/*
 * Shows a fishing tackle shop's detail screen: a fragment displays the shop, and a bottom bar here
 * lets the user favourite it, open its photo and comment screens, or file a correction report. The
 * shop id and current location come from the launch intent and are handed to the detail fragment,
 * which is added only once. The public changeShouCang and sendInfo set the shop id, favourite
 * flag, name and image that the bar's handlers read, and until changeShouCang runs the favourite
 * button does nothing. A share window opens either from the title bar's right button or from a
 * ShareEvent on the EventBus. Its choices (report, group, delete, favourite a post, or share to a
 * social platform) go through a login gate, then network requests or ShareSDK, and for social
 * shares the share content is first fetched from the server.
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
import com.android.volley.VolleyError;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SquareClickOperationSingle;
import com.cyririo.zyfish.UserOperationSingle;
import com.cyririo.zyfish.db.model.AccountModel;
import com.cyririo.zyfish.domain.catches.CatchesEntity;
import com.cyririo.zyfish.domain.catches.CatchesPostShareEntity;
import com.cyririo.zyfish.domain.catches.CatchesPostShareResponseEntity;
import com.cyririo.zyfish.domain.neterror.NetError;
import com.cyririo.zyfish.domain.share.ShareEntityJSOMModel;
import com.cyririo.zyfish.domain.share.ShareEntityResponseJSONModel;
import com.cyririo.zyfish.event.CollectEvent;
import com.cyririo.zyfish.event.DeletePostEvent;
import com.cyririo.zyfish.event.ShareEvent;
import com.cyririo.zyfish.fragment.FishingShopDetailFragment;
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

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own click listener, but onClick reacts only to the view with id ly_title_bar_right
 * and ignores every other view passed to it.
 */
public class FishingShopDetailFragmentActivity extends CustomTitleBarActivity implements View.OnClickListener {

    /**
     * Bottom action bar views, wired in initAppUI. The image view shows the favourite icon that
     * changeShouCang swaps between its two states.
     */
    private LinearLayout dcSCLayout;
    private ImageView    dc_sc_iv;
    private LinearLayout dcTPLayout;
    private LinearLayout dcDPLayout;
    private LinearLayout dcBCLayout;

    /**
     * Shop name and image set by sendInfo and forwarded to the photo and comment screens; both are
     * null until sendInfo runs.
     */
    private String imgUrl;
    private String name;

    /**
     * Shop id set by changeShouCang, kept apart from _id read from the intent. While it is null,
     * sendShouCang does nothing, and the photo, comment and report screens receive null.
     */
    private String       id;
    /**
     * Shop favourite flag, set by changeShouCang. It decides whether the next shop toggle adds or
     * removes a favourite.
     */
    private boolean      isCollect;



    /**
     * Used once in initAppUI to find or add the detail fragment in the angling_layout container.
     */
    private FragmentManager          fragmentManager;
    private FishingShopDetailFragment fishingShopDetailFragment;
    /**
     * Intent extra keys written by launchActivity and read back in onCreate.
     */
    private static final String SITE_DETAIL_ID = "site_detail_id";
    private static final String CURRENT_LATLNG = "current_latlng";

    /**
     * Shop id from the launch intent. It builds the detail fragment and is the post id used when a
     * title-bar share has no post entity.
     */
    private String   _id           = "";
    /**
     * Location from the intent; it may be null if the caller passed none, and it is forwarded
     * unchanged to the fragment.
     */
    private LatLng     currentLatLng;
    /**
     * True only between onResume and onPause, so ShareEvents posted while another screen is in
     * front do not open a share window here.
     */
    private boolean      isShouldShowShare = true;
    /**
     * Post whose share window is open. It is null for a title-bar share, which makes
     * shareToPlatform fall back to the shop id.
     */
    private CatchesEntity catchesEntity = null;

    /**
     * LatLng is Parcelable, so it can travel as an intent extra; onCreate reads it back with
     * getParcelableExtra under the same key.
     */
    public static void launchActivity(Context context, String siteDetailId,LatLng currentLatLng){
        Intent intent = new Intent(context, FishingShopDetailFragmentActivity.class);
        intent.putExtra(SITE_DETAIL_ID,siteDetailId);
        intent.putExtra(CURRENT_LATLNG,currentLatLng);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.angling_site_activity);
        _id = getIntent().getStringExtra(SITE_DETAIL_ID);
        // Set to true for this screen's whole lifetime; onDestroy resets it to false.
        SquareClickOperationSingle.getInstance().setCopyMainFilter(true);
        currentLatLng = getIntent().getParcelableExtra(CURRENT_LATLNG);
        //EventBus
        EventBus.getDefault().register(this);
        // Must follow the reads of _id and currentLatLng above, because initAppUI passes both to
        // the new fragment.
        initAppUI();

        setReturnVisible();
        setHeaderTitle("渔具店详情");

    }

    @Override
    protected void onResume() {
        super.onResume();
        isShouldShowShare = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isShouldShowShare = false;
    }

    /**
     * Wires the four bar buttons, then attaches the shop detail fragment unless the fragment
     * manager already holds one.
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
                // Passes id and name as they stand when tapped, so a tap before the shop data
                // arrives sends nulls.
                FishShopTuPianActivity.launchActivity(FishingShopDetailFragmentActivity.this,
                        null, "photoPickerActionNormal", "fishshoptupian_report", id, name);
            }
        });
        dcDPLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FishShopCommentActivity.launchActivity(FishingShopDetailFragmentActivity.this,
                        null, "photoPickerActionNormal", "fishshopcomment_report", id, name, imgUrl);
            }
        });
        dcBCLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The report sheet's entries all use the shop id field.
                showBCDialog();
            }
        });
        fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager restores the fragment into angling_layout by
        // itself; reusing it here keeps a second copy from being stacked on top.
        if (fragmentManager.findFragmentById(R.id.angling_layout) instanceof FishingShopDetailFragment) {
            fishingShopDetailFragment = (FishingShopDetailFragment) fragmentManager.findFragmentById(R.id.angling_layout);
            return;
        }
        FragmentTransaction fragmentTransaction =fragmentManager.beginTransaction();
        fishingShopDetailFragment = FishingShopDetailFragment.newInstance(_id,currentLatLng);
        fragmentTransaction.add(R.id.angling_layout, fishingShopDetailFragment);
        // Allowing state loss keeps the commit from throwing if the activity state has already
        // been saved.
        fragmentTransaction.commitAllowingStateLoss();
    }
    /**
     * Toggles the shop favourite behind the login gate. The success and already-logged-in
     * callbacks do the same work and then clear the listener; on failure nothing happens and the
     * listener stays registered.
     */
    private void sendShouCang() {

        if (id != null) {
            UserOperationSingle.getInstance().setUserOperationListner(this, new UserOperationSingle.UserOperationListner() {
                @Override
                public void onUserOperationSuccess() {
                    // The flag is read when the callback runs, not at tap time, so a login flow
                    // that finishes later uses the state current at that moment.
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

                @Override
                public void onUserAleadyLoggin() {
                    if (isCollect) {
                        networkQXSCRequest();
                    } else {
                        networkSCRequest();
                    }

                    UserOperationSingle.getInstance().cleanUserOperationListner();
                }
            }, LoginActivity.LoginTipEunm.LOGIN_OPRERATION);

        }
    }

    /**
     * Adds the shop to favourites. On success the flag becomes true and the icon is refreshed
     * through changeShouCang. On error a toast appears only when the response has a parseable body
     * whose error code is not "common_error"; with no network response, nothing is shown.
     */
    private void networkSCRequest() {
        new HarvestViewModel(this).collectShop(id, new BaseViewModel.BaseRequestCallBack() {
            @Override
            public void onErrorResponse(VolleyError errorResponse) {
                if(FishingShopDetailFragmentActivity.this != null){
                    if(errorResponse.networkResponse != null ){
                        // Decodes the raw response body with the platform's default charset before
                        // parsing it as JSON.
                        String errorString = new String(errorResponse.networkResponse.data);
                        if(!TextUtils.isEmpty(errorString)){
                            JSONObject errorObject = null;
                            try {
                                errorObject = new JSONObject(errorString);
                                NetError error = new NetError(errorObject);
                                // A "common_error" code is left without a toast here; every other
                                // code shows the generic failure message.
                                if(!error.getError().equals("common_error")){
                                    Toast.makeText(FishingShopDetailFragmentActivity.this,"收藏失败，请重试...",Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }

                }
            }

            @Override
            public void onResponse(Object response) {
                // Keeps the flag and the icon in step, so the next tap sends a cancel request.
                isCollect = true;
                changeShouCang(isCollect,id);
            }
        });

    }


    /**
     * Sets the favourite flag and shop id together and swaps the icon to match. For example,
     * changeShouCang(true, "s1") shows dc_sc_s_icon, and the next bar tap calls networkQXSCRequest
     * for "s1".
     */
    public void changeShouCang(boolean isShouCang,String FishingShopId) {
        isCollect = isShouCang;
        id = FishingShopId;
        if (isCollect) {
            dc_sc_iv.setImageResource(R.drawable.dc_sc_s_icon);
        } else {
            dc_sc_iv.setImageResource(R.drawable.dc_sc_icon);
        }
    }
    /**
     * Stores the name and image that the photo and comment screens receive when their buttons are
     * tapped.
     */
    public void sendInfo(String fishingShopName, String fishingShopImg) {
        name = fishingShopName;
        imgUrl = fishingShopImg;
    }


    /**
     * Removes the shop favourite. It mirrors networkSCRequest: success clears the flag and
     * restores the plain icon, and error toasts follow the same "common_error" rule.
     */
    private void networkQXSCRequest() {
         new HarvestViewModel(this).cancelCollectShop(id, new BaseViewModel.BaseRequestCallBack() {
             @Override
             public void onErrorResponse(VolleyError errorResponse) {
                 if(FishingShopDetailFragmentActivity.this != null){
                     if(errorResponse.networkResponse != null ){
                         String errorString = new String(errorResponse.networkResponse.data);
                         if(!TextUtils.isEmpty(errorString)){
                             JSONObject errorObject = null;
                             try {
                                 errorObject = new JSONObject(errorString);
                                 NetError error = new NetError(errorObject);
                                 if(!error.getError().equals("common_error")){
                                     Toast.makeText(FishingShopDetailFragmentActivity.this,"取消收藏失败，请重试...",Toast.LENGTH_SHORT).show();
                                 }
                             } catch (JSONException e) {
                                 e.printStackTrace();
                             }

                         }
                     }
                 }
             }

             @Override
             public void onResponse(Object response) {
                 isCollect = false;
                 changeShouCang(isCollect,id);
             }
         });

    }
    /**
     * Order matters: showBCDialog maps each clicked position to a report screen by its index in
     * this array.
     */
    private String[] bcList = {"老板认领","渔具店已关","地图位置错误","渔具店信息有误","渔具店重复","其他"};

    private void showBCDialog(){

        // Shows an action sheet with a cancel button and the six entries of bcList; setCancelable
        // lets a tap outside dismiss it.
        new AlertView(null, null, "取消", null, bcList,
                false, FishingShopDetailFragmentActivity.this, AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // CANCELPOSITION is not a list entry, so it is ignored. Only the six report entries
                // from bcList are handled below.
                if (o instanceof AlertView && position != AlertView.CANCELPOSITION) {

                    // Position 0 opens a report screen that also takes photo picker arguments.
                    // Positions 1 to 5 open their screens with only the shop id and the "shop"
                    // kind, and any other index does nothing.
                    if(position == 0){
                        FishShopRenLingActivity.launchActivity(FishingShopDetailFragmentActivity.this,
                                null, "photoPickerActionNormal", "yujudianrenling_report", id, "shop");
                    }else if(position == 1){
                        FishShopYiGuanActivity.launchActivity(FishingShopDetailFragmentActivity.this, id, "shop");
                    }else if(position == 2){
                        FishShopLocationErrorActivity.launchActivity(FishingShopDetailFragmentActivity.this, id, "shop");
                    }else if(position == 3){
                        FishShopInfoErrorActivity.launchActivity(FishingShopDetailFragmentActivity.this, id, "shop");
                    }else if(position == 4){
                        FishShopRepeatActivity.launchActivity(FishingShopDetailFragmentActivity.this, id, "shop");
                    }else if(position == 5){
                        FishShopOtherInfoActivity.launchActivity(FishingShopDetailFragmentActivity.this, id, "shop");
                    }

                }
            }
        }).setCancelable(true).show();

    }



    @Override
    protected void onDestroy() {
        // The shared flag is cleared before super so it is already false once this screen is gone.
        SquareClickOperationSingle.getInstance().setCopyMainFilter(false);
        // Unregistering pairs with onCreate's register call, so the bus keeps no reference to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    /**
     * Greenrobot EventBus delivers events to this method on the main thread because of its
     * onEventMainThread name. While paused the event is dropped, not queued.
     */
    public void onEventMainThread(ShareEvent shareEvent) {
        if (isShouldShowShare){
            showRewardSelectView(shareEvent, false);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ly_title_bar_right) {
            // A null event with the title-bar mode selects the shop's site share list.
            showRewardSelectView(null, true);
        }
    }
    /**
     * Builds and shows the share window in one of two modes. Title-bar mode uses the site platform
     * list and clears catchesEntity. Event mode needs a non-null shareEvent: it stores the post id
     * and entity, then relabels the favourite item to match the post's own favourite state.
     */
    private void showRewardSelectView(ShareEvent shareEvent, boolean isFromAroundSite) {
        CatcheDetailShareWindow shareWindow = null;
        if(isFromAroundSite){

            catchesEntity = null;
            List<NBSharePlatform> list = SharePlatFromUtils.getInstance().getSiteSharePlatForm();
            shareWindow = new CatcheDetailShareWindow(this, list);

        } else {
            CatchesNewOtherItem catchesOtherItem = shareEvent.getOtherItem();
            // This local holds the post's favourite state, not the shop's field of the same name.
            boolean isCollect = catchesOtherItem.getCatchesEntity().isCollect();
            // Stored in a field because the report, collect, delete and share-completion paths
            // read it later, after asynchronous callbacks.
            sharePostId = shareEvent.getPostId();
            catchesEntity = catchesOtherItem.getCatchesEntity();

            List<NBSharePlatform> list = SharePlatFromUtils.getInstance().getCatcheSharePlatForm();
            List<NBSharePlatform> newList = changeCollectionPlatform(list, isCollect);

            shareWindow = new CatcheDetailShareWindow(this,newList);
        }
        shareWindow.setShareItemClickListener(new CatcheDetailShareWindow.OnShareItemClickListener() {
            @Override
            public void onShareItemClick(final NBSharePlatform sharePlatform) {
                // Report, group, delete and favourite are gated behind login, while any other item
                // is a social platform shared directly.
                if(sharePlatform.getSharePlatform().equals(NBSharePlatform.REPORT)){
                    UserOperationSingle.getInstance().setUserOperationListner(FishingShopDetailFragmentActivity.this, new UserOperationSingle.UserOperationListner() {
                        @Override
                        public void onUserOperationSuccess() {
                            //jump to report activity
                            CatcheReportActivity.launchActivity(FishingShopDetailFragmentActivity.this,sharePostId,null, "photoPickerActionNormal", "catche_report");
                            UserOperationSingle.getInstance().cleanUserOperationListner();
                        }

                        @Override
                        public void onUserOperationFail() {

                        }

                        @Override
                        public void onUserAleadyLoggin() {
                            //jump to report activity
                            CatcheReportActivity.launchActivity(FishingShopDetailFragmentActivity.this,sharePostId,null, "photoPickerActionNormal", "catche_report");
                            UserOperationSingle.getInstance().cleanUserOperationListner();
                        }
                    }, LoginActivity.LoginTipEunm.LOGIN_OPRERATION);

                }else if(sharePlatform.getSharePlatform().equals(NBSharePlatform.GROUP)){
                    UserOperationSingle.getInstance().setUserOperationListner(FishingShopDetailFragmentActivity.this, new UserOperationSingle.UserOperationListner() {
                        @Override
                        public void onUserOperationSuccess() {
                            // No listener clean-up is needed here because onGroupOperation clears
                            // the listener itself.
                            onGroupOperation(catchesEntity);

                        }

                        @Override
                        public void onUserOperationFail() {


                        }

                        @Override
                        public void onUserAleadyLoggin() {

                            onGroupOperation(catchesEntity);
                        }
                    },LoginActivity.LoginTipEunm.LOGIN_OPRERATION);
                }else if(sharePlatform.getSharePlatform().equals(NBSharePlatform.DELETE)){
                    UserOperationSingle.getInstance().setUserOperationListner(FishingShopDetailFragmentActivity.this, new UserOperationSingle.UserOperationListner() {
                        @Override
                        public void onUserOperationSuccess() {
                            // The listener is cleared right after starting the request, whether or
                            // not the delete succeeds.
                            networkDeletePostRequest();
                            UserOperationSingle.getInstance().cleanUserOperationListner();
                        }

                        @Override
                        public void onUserOperationFail() {


                        }

                        @Override
                        public void onUserAleadyLoggin() {
                            networkDeletePostRequest();
                            UserOperationSingle.getInstance().cleanUserOperationListner();
                        }
                    },LoginActivity.LoginTipEunm.LOGIN_OPRERATION);

                }else if(sharePlatform.getSharePlatform().equals(NBSharePlatform.COLLECT)){
                    UserOperationSingle.getInstance().setUserOperationListner(FishingShopDetailFragmentActivity.this, new UserOperationSingle.UserOperationListner() {
                        @Override
                        public void onUserOperationSuccess() {
                            // Reads the post's current flag at callback time;
                            // onHandleMainThreadCollection updates that flag after each successful
                            // request.
                            if (catchesEntity.isCollect()) {
                                //取消收藏
                                networkCancleCollectRequest(catchesEntity);
                            } else {
                                networkCollectRequest(catchesEntity);
                            }
                            UserOperationSingle.getInstance().cleanUserOperationListner();
                        }

                        @Override
                        public void onUserOperationFail() {


                        }

                        @Override
                        public void onUserAleadyLoggin() {
                            if (catchesEntity.isCollect()) {
                                //取消收藏
                                networkCancleCollectRequest(catchesEntity);
                            } else {
                                networkCollectRequest(catchesEntity);
                            }
                            UserOperationSingle.getInstance().cleanUserOperationListner();

                        }
                    }, LoginActivity.LoginTipEunm.LOGIN_OPRERATION);
                }else {
                    // From the title bar, catchesEntity is null. shareToPlatform then shares
                    // the shop by _id.
                    shareToPlatform(sharePlatform.realPlatform(), catchesEntity);
                }
            }
        });
        // Anchors the popup to the bottom centre of the fragment container.
        shareWindow.showAtLocation((View) findViewById(R.id.angling_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);


    }
    /**
     * Mutates the items in place and returns the same list. Only the first item whose platform
     * matches COLLECT, ignoring case, is relabelled. For example, isCollected true sets its title
     * to "取消收藏" and false sets it to "收藏".
     */
    private List<NBSharePlatform> changeCollectionPlatform(List<NBSharePlatform> list, boolean isCollected) {
        for (NBSharePlatform platform: list) {
            if(platform.getSharePlatform().equalsIgnoreCase(NBSharePlatform.COLLECT)){
                if(isCollected){
                    platform.setPlatformTitle("取消收藏");
                } else {
                    platform.setPlatformTitle("收藏");
                }
                break;
            }
        }
        return list;
    }

    /**
     * Favourites the post through sharePostId, not the entity's own id. Success marks the entity
     * as collected and shows a toast, and error toasts follow the "common_error" rule.
     */
    private void networkCollectRequest(final CatchesEntity catchesEntity) {
        new HarvestViewModel(this).collectHarvest(sharePostId, new BaseViewModel.BaseRequestCallBack() {
            @Override
            public void onErrorResponse(VolleyError errorResponse) {
                if(FishingShopDetailFragmentActivity.this != null){
                    if(errorResponse.networkResponse != null ){
                        String errorString = new String(errorResponse.networkResponse.data);
                        if(!TextUtils.isEmpty(errorString)){
                            JSONObject errorObject = null;
                            try {
                                errorObject = new JSONObject(errorString);
                                NetError error = new NetError(errorObject);
                                if(!error.getError().equals("common_error")){
                                    Toast.makeText(FishingShopDetailFragmentActivity.this,"收藏失败，请重试...",Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }
            }

            @Override
            public void onResponse(Object response) {
                CollectEvent event = new CollectEvent();
                // Only the entity and a toast are updated here. The shop's isCollect field is
                // not changed.
                event.setIsCollect(true);
                onHandleMainThreadCollection(event, catchesEntity);
            }
        });
    }
    //取消收藏
    private void networkCancleCollectRequest(final CatchesEntity catchesEntity) {
       // Mirror of networkCollectRequest for removing the post favourite; success marks the entity
       // as not collected.
       new HarvestViewModel(this).cancelCollectHarvest(sharePostId, new BaseViewModel.BaseRequestCallBack() {
           @Override
           public void onErrorResponse(VolleyError errorResponse) {
               if(FishingShopDetailFragmentActivity.this != null){
                   if(errorResponse.networkResponse != null ){
                       String errorString = new String(errorResponse.networkResponse.data);
                       if(!TextUtils.isEmpty(errorString)){
                           JSONObject errorObject = null;
                           try {
                               errorObject = new JSONObject(errorString);
                               NetError error = new NetError(errorObject);
                               if(!error.getError().equals("common_error")){
                                   Toast.makeText(FishingShopDetailFragmentActivity.this,"取消收藏失败，请重试...",Toast.LENGTH_SHORT).show();
                               }
                           } catch (JSONException e) {
                               e.printStackTrace();
                           }

                       }
                   }
               }
           }

           @Override
           public void onResponse(Object response) {
               CollectEvent event = new CollectEvent();
               event.setIsCollect(false);
               onHandleMainThreadCollection(event, catchesEntity);
           }
       });

    }

    /**
     * Posts to the main thread through UIKit. Updating the entity's flag means the next share
     * window, through changeCollectionPlatform, labels the favourite item for the opposite action.
     */
    private void onHandleMainThreadCollection(final CollectEvent collectEvent,final  CatchesEntity entity) {
        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                boolean iscollection = collectEvent.isCollect();
                entity.setIsCollect(iscollection);
                if(iscollection){
                    if(FishingShopDetailFragmentActivity.this != null){
                        Toast.makeText(FishingShopDetailFragmentActivity.this,"收藏成功",Toast.LENGTH_LONG).show();
                    }
                }else{
                    if(FishingShopDetailFragmentActivity.this != null){
                        Toast.makeText(FishingShopDetailFragmentActivity.this,"取消收藏成功",Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

    }

    /**
     * Deletes the post named by sharePostId. Error feedback differs from the favourite requests: a
     * "common_error" with non-empty content shows the server's text, any other parsed error shows
     * a generic message, no network response shows the generic message too, and an unparseable
     * body shows nothing.
     */
    private void networkDeletePostRequest() {

        new HarvestViewModel(this).deleteHarvest(sharePostId, new BaseViewModel.BaseRequestCallBack() {

            @Override
            public void onErrorResponse(VolleyError errorResponse) {

                if(FishingShopDetailFragmentActivity.this != null){
                    if(errorResponse.networkResponse != null ){
                        String errorString = new String(errorResponse.networkResponse.data);
                        if(!TextUtils.isEmpty(errorString)){
                            JSONObject errorObject = null;
                            try {
                                errorObject = new JSONObject(errorString);
                                NetError error = new NetError(errorObject);
                                String errorType = error.getError();
                                String errorTipString  = error.getErrorContent();
                                // For example, a "common_error" with content "x" toasts "x", while
                                // the same code with empty content falls to the generic message.
                                if(errorType.equals("common_error") && !TextUtils.isEmpty(errorTipString)){
                                    Toast.makeText(FishingShopDetailFragmentActivity.this,""+errorTipString,Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(FishingShopDetailFragmentActivity.this,"删除失败，请重试",Toast.LENGTH_SHORT).show();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    } else {
                        Toast.makeText(FishingShopDetailFragmentActivity.this,"删除失败，请重试",Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onResponse(Object response) {
                onHandleMainThreadDeletePostSuccess();
            }
        });
    }

    /**
     * On the main thread, decrements the account's cached count and broadcasts a DeletePostEvent
     * carrying sharePostId so other subscribers can drop the post.
     */
    private void onHandleMainThreadDeletePostSuccess() {
        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {

                AccountModel.reduceWithCacheCount();
                DeletePostEvent deletePostEvent = new DeletePostEvent();
                deletePostEvent.setPostId(sharePostId);
                EventBus.getDefault().post(deletePostEvent);
            }
        });
    }
    /**
     * Post id of the open share window. It is written only in event mode, so a title-bar share
     * keeps whatever the last event stored.
     */
    private String sharePostId;
    /**
     * Collects the group share data from the post: content, with the default share string when it
     * is empty, its id, the actor's nick, and the first page image. Mold "post" maps to "catche"
     * and "tool" to "equitment"; any other or empty mold also maps to "catche".
     */
    private void onGroupOperation(CatchesEntity catchesEntity) {
        String title=catchesEntity.getContent();
        String shareId=catchesEntity.getId();
        String user=catchesEntity.getActor().getNick();
        String type=catchesEntity.getMold();
        if(TextUtils.isEmpty(title)){
            title=getResources().getString(R.string.share_defalut_content);
        }
        String imgUrl="";
        // Empty string when the post has no pages; otherwise only the first page's image is used.
        if(catchesEntity.getPage()!=null&&catchesEntity.getPage().size()>0){
            imgUrl=catchesEntity.getPage().get(0).getImageUrl();
        }
        if(!TextUtils.isEmpty(type)&&type.equalsIgnoreCase("post")){
            GangActivity.launchActivity(FishingShopDetailFragmentActivity.this, true, shareId, imgUrl, title, user,"catche");
        }else if(!TextUtils.isEmpty(type)&&type.equalsIgnoreCase("tool")){
            GangActivity.launchActivity(FishingShopDetailFragmentActivity.this, true, shareId, imgUrl, title, user,"equitment");

        }else{
            GangActivity.launchActivity(FishingShopDetailFragmentActivity.this, true, shareId, imgUrl, title, user,"catche");


        }
        // Cleared here for both login paths, because the group callbacks above do not clear it
        // themselves.
        UserOperationSingle.getInstance().cleanUserOperationListner();

    }

    /**
     * Starts a social share when the client app is installed. Without a post entity the shop id is
     * used and the type becomes "site"; a mold of "video" (any case) gives "video", and any other
     * non-empty mold gives "post". For example, a null entity shares _id as "site" and an "image"
     * mold shares as "post".
     */
    private void shareToPlatform(Platform platform, CatchesEntity entity) {
        if (platform.isClientValid()) {
            String platformName = platform.getName();
            String postId = "";
            String mold = "";
            if (entity != null) {
                postId = entity.getId();
                mold = entity.getType();
            } else {
                postId = _id;
            }
            String type = "video";
            if (TextUtils.isEmpty(mold)) {
                type = "site";
            } else if (!mold.equalsIgnoreCase("video")) {
                type = "post";
            }
            // Each known platform maps to a server channel string; a platform name outside these
            // five starts no request.
            if (platformName.equalsIgnoreCase(QQ.NAME)) {
                //QQ share
                feacheShareInfoSearver(platform, postId, type, "QQ");
            } else if (platformName.equalsIgnoreCase(QZone.NAME)) {
                //QZone share
                feacheShareInfoSearver(platform, postId, type, "QQSpace");
            } else if (platformName.equalsIgnoreCase(Wechat.NAME)) {
                //微信分享
                feacheShareInfoSearver(platform, postId, type, "wechat");
            } else if (platformName.equalsIgnoreCase(WechatMoments.NAME)) {
                //朋友圈分享
                feacheShareInfoSearver(platform, postId, type, "wechatMoment");
            } else if (platformName.equalsIgnoreCase(SinaWeibo.NAME)) {
                //WEIBO
                feacheShareInfoSearver(platform, postId, type, "sinaWeibo");
            }
        } else {
            // The missing-client toast covers only QQ/QZone, WeChat/Moments and Sina Weibo. Any
            // other platform fails silently.
            if (platform.getName().equals(QQ.NAME) || platform.getName().equals(QZone.NAME)) {
                if (FishingShopDetailFragmentActivity.this != null) {
                    Toast.makeText(FishingShopDetailFragmentActivity.this, "QQ未安装", Toast.LENGTH_SHORT).show();
                }

            } else if (platform.getName().equals(WechatMoments.NAME) || platform.getName().equals(Wechat.NAME)) {
                if(FishingShopDetailFragmentActivity.this != null){
                    Toast.makeText(FishingShopDetailFragmentActivity.this,"微信未安装", Toast.LENGTH_SHORT).show();
                }

            }

            if (platform.getName().equals(SinaWeibo.NAME)) {
                if(FishingShopDetailFragmentActivity.this != null) {
                    Toast.makeText(FishingShopDetailFragmentActivity.this,"新浪微博未安装", Toast.LENGTH_SHORT).show();
                }

            }
        }
    }

    /**
     * 请求后台分享信息
     *
     * @param platform
     * @param postId
     */
    private void feacheShareInfoSearver(final Platform platform, String postId,
                                        final String type,
                                        final String channel) {
        // Asks the server for the share content for this post, type and channel. Errors are
        // ignored, and an empty or null entity list means the share never starts.
        new ShareInfoViewModel(this).shareInfo(postId, type, channel, new BaseViewModel.BaseRequestCallBack<ShareEntityResponseJSONModel>() {
            @Override
            public void onErrorResponse(VolleyError errorResponse) {

            }

            @Override
            public void onResponse(ShareEntityResponseJSONModel response) {
                if(response !=null && response.getEntities() != null
                        && response.getEntities().size() > 0){
                    ShareEntityJSOMModel shareEntityJSOMModel = response.getEntities().get(0);
                    // Resolves to the ShareEntityJSOMModel overload, which performs the actual
                    // share with the first returned entity.
                    shareToPlatform(platform, shareEntityJSOMModel);

                }
            }
        });
    }


    /**
     * Builds webpage ShareParams from the server entity: the share URL fills the url, title url
     * and site fields, and QZone also receives it as the site URL before platform.share runs.
     */
    private void shareToPlatform(Platform platform, ShareEntityJSOMModel shareEntityJSOMModel ) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        String imageurl = shareEntityJSOMModel.getImageUrl();
        String smsgtitle = shareEntityJSOMModel.getShareUrl();

        String msgContent = shareEntityJSOMModel.getContent();
        String titleString = shareEntityJSOMModel.getTitle();

        sp.setImageUrl(imageurl);
        sp.setUrl(smsgtitle);
        sp.setTitleUrl(smsgtitle);
        sp.setSite(smsgtitle);
        sp.setText(msgContent);
        sp.setTitle(titleString);
        if(platform.getName().equals(QZone.NAME)){
            sp.setSite(smsgtitle);
            sp.setSiteUrl(smsgtitle);
        }

        //set ActionListener
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                String platformName = platform.getName();
                CatchesPostShareEntity catchesPostShareEntity = new CatchesPostShareEntity();
                catchesPostShareEntity.setPostId(sharePostId);

                // Channel codes sent back to the server: QQ 0, SinaWeibo 1, Wechat 2,
                // WechatMoments 3 and QZone 4. Any other name leaves the channel unset, and these
                // checks compare literal strings, not the NAME constants.
                if(platformName.equals("QZone")){
                    catchesPostShareEntity.setChannel(4);
                }else if(platformName.equals("SinaWeibo")){
                    catchesPostShareEntity.setChannel(1);
                }else if(platformName.equals("Wechat")){
                    catchesPostShareEntity.setChannel(2);
                }else if(platformName.equals("WechatMoments")){
                    catchesPostShareEntity.setChannel(3);
                }else if(platformName.equals("QQ")){
                    catchesPostShareEntity.setChannel(0);
                }
                if(FishingShopDetailFragmentActivity.this != null){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // WeChat and Moments get no success toast; the other platforms show
                            // "分享成功".
                            if (!platform.getName().equals(WechatMoments.NAME) && !platform.getName().equals(Wechat.NAME)) {
                                Toast.makeText(FishingShopDetailFragmentActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }


                // Reports the completed share to the server under sharePostId; both outcomes of
                // this request are ignored.
                new HarvestViewModel(FishingShopDetailFragmentActivity.this).shareHarvest(catchesPostShareEntity, new BaseViewModel.BaseRequestCallBack<CatchesPostShareResponseEntity>() {
                    @Override
                    public void onErrorResponse(VolleyError errorResponse) {

                    }

                    @Override
                    public void onResponse(CatchesPostShareResponseEntity response) {

                    }
                });

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // Any platform error shows one generic network-error toast, whatever the error
                // code or throwable.
                if(FishingShopDetailFragmentActivity.this != null){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(FishingShopDetailFragmentActivity.this,"网络错误,请重试...", Toast.LENGTH_SHORT).show();
                        }
                    });
                }


            }

            @Override
            public void onCancel(Platform platform, int i) {
                // A cancelled share only shows a toast; nothing is reported to the server.
                if(FishingShopDetailFragmentActivity.this != null){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(FishingShopDetailFragmentActivity.this, "取消分享", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }
        });
        // 执行图文分享
        platform.share(sp);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only delegates to the superclass; no layout or state is rebuilt on a configuration
        // change here.
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {

        // When the video player consumes Back to leave full-screen playback, it returns true and
        // the activity stays open; otherwise Back closes the screen as usual.
        if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }
}
