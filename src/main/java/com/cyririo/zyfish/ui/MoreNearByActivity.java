/*
 * Hosts a list of nearby catches for the location passed in the launch intent, and handles the
 * share menu that the list raises through EventBus. A ShareEvent opens a bottom share window. Its
 * items lead to one of five actions: report, group, delete, a collect toggle, or a share to a
 * social platform. The first four run only after a login check through UserOperationSingle. A
 * platform share first fetches share content from the server, then shares it, then records the
 * share with the server. The post id of the latest ShareEvent is kept in sharePostId and read by
 * the report, collect, delete and share-recording steps. onCreate registers for events and sets a
 * flag on SquareClickOperationSingle; onDestroy undoes both.
 */
package com.cyririo.zyfish.ui;

import android.view.View;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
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
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SquareClickOperationSingle;
import com.cyririo.zyfish.UserOperationSingle;
import com.cyririo.zyfish.db.model.AccountModel;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.db.model.push.FishPushModel;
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
import com.cyririo.zyfish.fragment.GangActivity;
import com.cyririo.zyfish.fragment.MoreNearyByNewestFragment;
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

/**
 * 更多的附近渔获的界面的Activity
 */
public class MoreNearByActivity extends CustomTitleBarActivity {

    /**
     * Location read from the launch intent in onCreate and handed to the list fragment; it stays
     * null if the intent carried no extra under CURRENT_LATLNG.
     */
    private LatLng currentLatLng;
    /**
     * Post id taken from the most recent ShareEvent. The report, collect, cancel-collect, delete
     * and share-recording calls all read it later from callbacks. If a second share window is
     * opened before an earlier request finishes, those callbacks see the newer id.
     */
    private String sharePostId;

    /**
     * Intent extra key shared by launchActivity, which writes it, and onCreate, which reads it.
     */
    private static final String CURRENT_LATLNG = "current_latlng";

    /**
     * Puts the LatLng into the intent as a Parcelable extra, matching the getParcelableExtra call
     * in onCreate.
     */
    public static void launchActivity(Context context, LatLng latLng) {
        Intent intent = new Intent(context, MoreNearByActivity.class);
        intent.putExtra(CURRENT_LATLNG, latLng);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderTitle("附近渔获");
        setReturnVisible();

        this.currentLatLng = getIntent().getParcelableExtra(CURRENT_LATLNG);

        // Set here and set back to false in onDestroy, so the flag holds only while this screen
        // exists.
        SquareClickOperationSingle.getInstance().setCopyMainFilter(true);
        setContentView(R.layout.at_me_activity);
        // Registration is what lets onEventMainThread receive ShareEvent. It must be matched by
        // the unregister in onDestroy, or the bus keeps a reference to a destroyed activity.
        EventBus.getDefault().register(this);
        // On recreation the FragmentManager restores the fragment it already holds, so adding a
        // new one only when there is no saved state avoids stacking two list fragments in the
        // container.
        if (savedInstanceState == null) {
            MoreNearyByNewestFragment fragment = MoreNearyByNewestFragment.newInstance(this.currentLatLng);
            getSupportFragmentManager().beginTransaction().add(R.id.contain_layout, fragment).commitAllowingStateLoss();
        }

    }

    /**
     * The greenrobot EventBus 2 naming convention delivers ShareEvent to this method on the main
     * thread, which the popup window and toasts below need. A Umeng analytics event is counted
     * before the window opens.
     */
    public void onEventMainThread(ShareEvent event){
        //点击了分享按钮

        MobclickAgent.onEvent(this, "harestAwardClick");   //友盟统计事件
        showRewardSelectView(event);
    }


    /**
     *  分享
     * @param event
     */
    private void showRewardSelectView(ShareEvent event){
        // Reads the author name, current collect flag and post id from the tapped list item. These
        // values are captured at the moment the window opens, and every menu action below works
        // from this snapshot.
        CatchesNewOtherItem catchesNewOtherItem = event.getOtherItem();
        String userName = catchesNewOtherItem.getCatchesEntity().getActor().getUsername();
        boolean isCollect = catchesNewOtherItem.getCatchesEntity().isCollect();
        sharePostId = event.getPostId();

        final CatchesEntity catchesEntity = catchesNewOtherItem.getCatchesEntity();

        CatcheDetailShareWindow catcheDetailShareWindow;

        // The author name is compared case-insensitively with the logged-in user name. For
        // example, "Bob" and "bob" count as the same owner. An empty author name never matches, so
        // it always gets the non-owner menu.
        if(!TextUtils.isEmpty(userName) && userName.equalsIgnoreCase(LoginUserModel.getCurrentUserName())
                ){
            //当前登录用户点击的

            List<NBSharePlatform> nbSharePlatforms = SharePlatFromUtils.getInstance().getCatcheDeleteSharePlatForm();
            catcheDetailShareWindow = new CatcheDetailShareWindow(this, nbSharePlatforms);
        }else {
            List<NBSharePlatform> nbSharePlatforms = SharePlatFromUtils.getInstance().getCatcheSharePlatForm();
            // Relabels the collect entry to match isCollect before the window is built from the
            // list.
            nbSharePlatforms = changeCollectionPlatform(nbSharePlatforms, isCollect);
            catcheDetailShareWindow = new CatcheDetailShareWindow(this, nbSharePlatforms);
        }


        // Dispatches on the platform key of the tapped item. REPORT, GROUP, DELETE and COLLECT are
        // handled in the app; any other key is treated as a real share platform.
        catcheDetailShareWindow.setShareItemClickListener(new CatcheDetailShareWindow.OnShareItemClickListener() {
            @Override
            public void onShareItemClick(NBSharePlatform shareName) {
                // Each in-app action registers a listener with a login tip type. Both
                // onUserOperationSuccess (the user logs in) and onUserAleadyLoggin run the same
                // action. The listener is then cleared so that a later login does not repeat the
                // action. On failure nothing runs.
                if (shareName.getSharePlatform().equals(NBSharePlatform.REPORT)){
                    //举报
                    UserOperationSingle.getInstance().setUserOperationListner(MoreNearByActivity.this, new UserOperationSingle.UserOperationListner() {
                        @Override
                        public void onUserOperationSuccess() {
                            CatcheReportActivity.launchActivity(MoreNearByActivity.this, sharePostId, null, "photoPickerActionNormal","catche_report");
                            UserOperationSingle.getInstance().cleanUserOperationListner();
                        }

                        @Override
                        public void onUserAleadyLoggin() {
                            CatcheReportActivity.launchActivity(MoreNearByActivity.this, sharePostId, null, "photoPickerActionNormal", "catche_report");
                            UserOperationSingle.getInstance().cleanUserOperationListner();
                        }

                        @Override
                        public void onUserOperationFail() {

                        }
                    }, LoginActivity.LoginTipEunm.LOGIN_OPRERATION);
                }
                else if (shareName.getSharePlatform().equals(NBSharePlatform.GROUP)) {
                    // Unlike the other branches, these callbacks do not clear the listener
                    // themselves; onGroupOperation does it at its end.
                    UserOperationSingle.getInstance().setUserOperationListner(MoreNearByActivity.this, new UserOperationSingle.UserOperationListner() {
                        @Override
                        public void onUserOperationSuccess() {
                            onGroupOperation(catchesEntity);
                        }

                        @Override
                        public void onUserAleadyLoggin() {
                            onGroupOperation(catchesEntity);
                        }

                        @Override
                        public void onUserOperationFail() {

                        }
                    }, LoginActivity.LoginTipEunm.LOGIN_OPRERATION);
                }
                else if (shareName.getSharePlatform().equals(NBSharePlatform.DELETE)){
                    // 删除
                    UserOperationSingle.getInstance().setUserOperationListner(MoreNearByActivity.this, new UserOperationSingle.UserOperationListner() {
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
                    }, LoginActivity.LoginTipEunm.LOGIN_OPRERATION);

                }
                else if(shareName.getSharePlatform().equals(NBSharePlatform.COLLECT)){
                    // 收藏
                    UserOperationSingle.getInstance().setUserOperationListner(MoreNearByActivity.this, new UserOperationSingle.UserOperationListner() {
                        @Override
                        public void onUserOperationSuccess() {
                            // isCollect is the flag captured when the window opened. If it was
                            // true, the post is uncollected; otherwise it is collected.
                            if (isCollect){
                                networkCancleCollectRequest(catchesEntity);
                            }else {
                                networkCollectRequest(catchesEntity);
                            }
                            UserOperationSingle.getInstance().cleanUserOperationListner();
                        }

                        @Override
                        public void onUserAleadyLoggin() {
                            if (isCollect){
                                networkCancleCollectRequest(catchesEntity);
                            }else {
                                networkCollectRequest(catchesEntity);
                            }
                            UserOperationSingle.getInstance().cleanUserOperationListner();
                        }

                        @Override
                        public void onUserOperationFail() {

                        }
                    }, LoginActivity.LoginTipEunm.LOGIN_OPRERATION);
                }
                else {
                    // 其他分享
                    MoreNearByActivity.this.shareToPlatform(shareName.realPlatform(), catchesEntity);
                }

            }
        });
        // Shows the window at the bottom centre of the fragment container, with no offset.
        catcheDetailShareWindow.showAtLocation((View) findViewById(R.id.contain_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,0);
    }

    /**
     * Collects the post named by sharePostId. On success it builds a CollectEvent with true and
     * hands it to onHandleMainThreadCollection, which updates the entity and shows the result.
     */
    private void networkCollectRequest(final CatchesEntity catchesEntity) {
        final HarvestViewModel viewModel = new HarvestViewModel(this);


        viewModel.collectHarvest(sharePostId, new BaseViewModel.BaseRequestCallBack() {
            @Override
            public void onResponse(Object response) {
                CollectEvent collectEvent = new CollectEvent();
                collectEvent.setIsCollect(true);
                MoreNearByActivity.this.onHandleMainThreadCollection(collectEvent, catchesEntity);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // The error body is decoded as JSON into a NetError. The code "common_error" is
                // ignored silently, and any other code shows a failure toast. If there is no
                // networkResponse, the body is empty, or the JSON fails to parse, the user sees
                // nothing.
                if (MoreNearByActivity.this != null) {
                    if (error.networkResponse != null) {

                        // Decodes the raw response bytes with the platform default charset.
                        String jsonString = new String(error.networkResponse.data);
                        if (!TextUtils.isEmpty(jsonString)) {
                            try {
                                JSONObject jsonObject = new JSONObject(jsonString);
                                NetError netError = new NetError(jsonObject);
                                String errorCode = netError.getError();
                                if (errorCode.equals("common_error")) {


                                } else {

                                    Toast.makeText(MoreNearByActivity.this, "收藏失败，请重试...", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });

    }

    /**
     * Mirror of networkCollectRequest for removing a collect: success passes a CollectEvent with
     * false, and errors follow the same silent rules.
     */
    private void networkCancleCollectRequest(final CatchesEntity catchesEntity){
        final HarvestViewModel harvestViewModel = new HarvestViewModel(this);
        harvestViewModel.cancelCollectHarvest(sharePostId, new BaseViewModel.BaseRequestCallBack() {
            @Override
            public void onResponse(Object response) {
                CollectEvent collectEvent = new CollectEvent();
                collectEvent.setIsCollect(false);
                MoreNearByActivity.this.onHandleMainThreadCollection(collectEvent, catchesEntity);

            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (MoreNearByActivity.this != null) {
                    if (error.networkResponse != null) {

                        String jsonString = new String(error.networkResponse.data);
                        if (!TextUtils.isEmpty(jsonString)) {
                            try {
                                JSONObject jsonObject = new JSONObject(jsonString);
                                NetError netError = new NetError(jsonObject);
                                String errorCode = netError.getError();
                                if (errorCode.equals("common_error")) {


                                } else {

                                    Toast.makeText(MoreNearByActivity.this, "取消收藏失败，请重试...", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Posts to the main thread, because the network callback may arrive elsewhere. It stores the
     * new flag on the shared CatchesEntity, so the next share window for this item gets the right
     * collect label from changeCollectionPlatform. It then toasts the matching success message.
     */
    private void onHandleMainThreadCollection(final CollectEvent collectEvent, final CatchesEntity catchesEntity){
        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                boolean isCollect = collectEvent.isCollect();
                catchesEntity.setIsCollect(isCollect);
                if (isCollect){
                    if (MoreNearByActivity.this != null){
                        Toast.makeText(MoreNearByActivity.this, "收藏成功", Toast.LENGTH_LONG).show();
                    }
                }else {
                    if (MoreNearByActivity.this != null){
                        Toast.makeText(MoreNearByActivity.this, "取消收藏成功", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    /**
     * Deletes the post named by sharePostId; on success it hands off to
     * onHandleMainThreadDeletePostSuccess.
     */
    private void networkDeletePostRequest(){
        final HarvestViewModel harvestViewModel = new HarvestViewModel(this);
        harvestViewModel.deleteHarvest(sharePostId, new BaseViewModel.BaseRequestCallBack() {
            @Override
            public void onResponse(Object response) {
                MoreNearByActivity.this.onHandleMainThreadDeletePostSuccess();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (MoreNearByActivity.this != null) {
                    if (error.networkResponse != null) {

                        String jsonString = new String(error.networkResponse.data);
                        if (!TextUtils.isEmpty(jsonString)) {
                            try {
                                JSONObject jsonObject = new JSONObject(jsonString);
                                NetError netError = new NetError(jsonObject);
                                String errorCode = netError.getError();
                                String errorContent = netError.getErrorContent();
                                // A "common_error" that has non-empty content shows the server
                                // text. Any other parsed error shows a generic failure toast, and
                                // so does a missing networkResponse. An empty body or a JSON parse
                                // failure shows nothing.
                                if (errorCode.equals("common_error") && !TextUtils.isEmpty(errorContent)) {
                                    Toast.makeText(MoreNearByActivity.this, ""+errorContent, Toast.LENGTH_SHORT).show();

                                } else {

                                    Toast.makeText(MoreNearByActivity.this, "删除失败，请重试", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }else {
                        Toast.makeText(MoreNearByActivity.this, "删除失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Runs on the main thread. It lowers the cached count in AccountModel, then posts a
     * DeletePostEvent that carries sharePostId for any subscriber to act on.
     */
    private void onHandleMainThreadDeletePostSuccess(){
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
     *  加入拼钓
     */
    private void onGroupOperation(CatchesEntity catchesEntity){
        // Gathers the arguments for GangActivity: post content as the description, post id as the
        // image name, author nick, and mold. Empty content falls back to a default share string
        // resource.
        String desc = catchesEntity.getContent();
        String imageName = catchesEntity.getId();
        String selfName = catchesEntity.getActor().getNick();
        String info = catchesEntity.getMold();
        if (TextUtils.isEmpty(desc)) {
            desc = MoreNearByActivity.this.getResources().getString(R.string.share_defalut_content);
        }
        // Starts empty and takes the image URL of the first page only. With no pages, or a null
        // page list, an empty URL is passed on.
        String shareImageUrl = "";
        List<CatchesPageEntity> listPages = catchesEntity.getPage();
        if (listPages != null && listPages.size() > 0) {
            CatchesPageEntity catchesPageEntity = listPages.get(0);
            String url = catchesPageEntity.getImageUrl();
            shareImageUrl = url;
        }

        // Mold "post" maps to "catche" and "tool" maps to "equitment", both compared
        // case-insensitively. Anything else, including an empty or null mold, also maps to
        // "catche".
        if (!TextUtils.isEmpty(info) && info.equalsIgnoreCase("post")) {
            GangActivity.launchActivity(MoreNearByActivity.this, true, imageName, shareImageUrl, desc, selfName, "catche");
        }else if (!TextUtils.isEmpty(info) && info.equalsIgnoreCase("tool")) {
            GangActivity.launchActivity(MoreNearByActivity.this, true, imageName, shareImageUrl, desc, selfName, "equitment");
        }else {
            GangActivity.launchActivity(MoreNearByActivity.this, true, imageName, shareImageUrl, desc, selfName, "catche");
        }

        // Clears the listener that the GROUP branch registered, since its callbacks leave that to
        // this method.
        UserOperationSingle.getInstance().cleanUserOperationListner();
    }

    /**
     *  分享到平台
     * @param platform
     * @param catchesEntity
     */
    private void shareToPlatform(Platform platform, CatchesEntity catchesEntity){
        // If the platform client is valid, the share content is fetched from the server. Otherwise
        // a not-installed toast is shown for QQ/QZone, Wechat/WechatMoments, or SinaWeibo.
        if (platform.isClientValid()){
            String postId = catchesEntity.getId();
            String platName = platform.getName();

            String type = catchesEntity.getType();
            String shareType = null;
            // The share type is "video" only when the entity type equals "video", ignoring case. A
            // null, empty or any other type gives "post". For example, "VIDEO" gives "video" and
            // "image" gives "post".
            if (TextUtils.isEmpty(type) || !type.equalsIgnoreCase("video")){
                shareType = "post";
            }else {
                shareType = "video";
            }
            // Maps the platform name to the channel string sent to the server. A valid platform
            // outside these five sends no request.
            if (platName.equalsIgnoreCase(QQ.NAME)){
                feacheShareInfoSearver(platform,postId,shareType,"QQ");
            }else if (platName.equalsIgnoreCase(QZone.NAME)){
                feacheShareInfoSearver(platform,postId,shareType,"QQSpace");
            }else if (platName.equalsIgnoreCase(Wechat.NAME)){
                feacheShareInfoSearver(platform,postId,shareType,"wechat");
            }else if (platName.equalsIgnoreCase(WechatMoments.NAME)){
                feacheShareInfoSearver(platform,postId,shareType,"wechatMoment");
            }else if (platName.equalsIgnoreCase(SinaWeibo.NAME)){
                feacheShareInfoSearver(platform,postId,shareType,"sinaWeibo");
            }
        }else {
            if (platform.getName().equals(QQ.NAME) || platform.getName().equals(QZone.NAME)){
                Toast.makeText(MoreNearByActivity.this, "QQ未安装", Toast.LENGTH_SHORT).show();
            }else if (platform.getName().equals(WechatMoments.NAME) || platform.getName().equals(Wechat.NAME)){
                Toast.makeText(MoreNearByActivity.this, "微信未安装", Toast.LENGTH_SHORT).show();
            }if (platform.getName().equals(SinaWeibo.NAME)){
                Toast.makeText(MoreNearByActivity.this, "新浪微博未安装", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Asks the server for share content for the post, type and channel. Only the first entity of a
     * non-empty response is used and shared to the platform. A null or empty response, or a
     * request error, ends the flow without any message.
     */
    private void feacheShareInfoSearver(final Platform platform,final String postId, String type, String channel){
        final ShareInfoViewModel shareInfoViewModel = new ShareInfoViewModel(this);
        shareInfoViewModel.shareInfo(postId, type, channel, new BaseViewModel.BaseRequestCallBack<ShareEntityResponseJSONModel>() {
            @Override
            public void onResponse(ShareEntityResponseJSONModel response) {
                if (response != null && response.getEntities() != null && response.getEntities().size() > 0){
                    ShareEntityJSOMModel shareEntityJSOMModel = response.getEntities().get(0);
                    shareToPlatform(platform,shareEntityJSOMModel);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

    /**
     * Builds webpage share parameters from the server content. The one share URL fills the url,
     * title url and site fields. QZone additionally gets the site URL set.
     */
    private void shareToPlatform(Platform platform, ShareEntityJSOMModel shareEntityJSOMModel){
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setShareType(Platform.SHARE_WEBPAGE);

        String imageUrl = shareEntityJSOMModel.getImageUrl();
        String url = shareEntityJSOMModel.getShareUrl();
        String text = shareEntityJSOMModel.getContent();
        String title = shareEntityJSOMModel.getTitle();

        shareParams.setImageUrl(imageUrl);
        shareParams.setUrl(url);
        shareParams.setTitleUrl(url);
        shareParams.setSite(url);
        shareParams.setText(text);
        shareParams.setTitle(title);

        if (platform.getName().equals(QZone.NAME)){
            shareParams.setSite(url);
            shareParams.setSiteUrl(url);
        }
        // The listener has to be set before share() below so that the outcome reaches it.
        // onComplete records the share with the server, while onError and onCancel only toast.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(final Platform platform, int i, HashMap<String, Object> hashMap) {
                String platformName = platform.getName();
                CatchesPostShareEntity catchesPostShareEntity = new CatchesPostShareEntity();
                catchesPostShareEntity.setPostId(sharePostId);

                // Channel codes per platform, as the code assigns them: QQ 0, SinaWeibo 1, Wechat
                // 2, WechatMoments 3, QZone 4. Any other platform leaves the channel unset.
                if (platformName.equals(QZone.NAME)){
                    catchesPostShareEntity.setChannel(4);
                }else if (platformName.equals(SinaWeibo.NAME)){
                    catchesPostShareEntity.setChannel(1);
                }else if (platformName.equals(Wechat.NAME)){
                    catchesPostShareEntity.setChannel(2);
                }else if (platformName.equals(WechatMoments.NAME)){
                    catchesPostShareEntity.setChannel(3);
                }else if (platformName.equals(QQ.NAME)){
                    catchesPostShareEntity.setChannel(0);
                }
                if (MoreNearByActivity.this != null){
                    // Toasts go through runOnUiThread, so they run on the main thread whichever
                    // thread calls the listener. Wechat and WechatMoments get no success toast.
                    MoreNearByActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!platform.getName().equals(WechatMoments.NAME) && !platform.getName().equals(Wechat.NAME)){
                                Toast.makeText(MoreNearByActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
                // Records the completed share for sharePostId with its channel; both the response
                // and any error are ignored.
                HarvestViewModel harvestViewModel = new HarvestViewModel(MoreNearByActivity.this);
                harvestViewModel.shareHarvest(catchesPostShareEntity, new BaseViewModel.BaseRequestCallBack<CatchesPostShareResponseEntity>() {
                    @Override
                    public void onResponse(CatchesPostShareResponseEntity response) {

                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
            }

            // Any platform error shows the same retry toast, whatever the error code or throwable.
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                if (MoreNearByActivity.this != null){
                    MoreNearByActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MoreNearByActivity.this, "网络错误,请重试...", Toast.LENGTH_SHORT).show();

                        }
                    });
                }
            }

            // A cancelled share shows a cancel toast on the UI thread.
            @Override
            public void onCancel(Platform platform, int i) {
                if (MoreNearByActivity.this != null){
                    MoreNearByActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MoreNearByActivity.this, "取消分享", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
        platform.share(shareParams);
    }


    /**
     * Changes the title of the first COLLECT item in place and returns the same list object. For
     * example, with isCollect true the item reads "取消收藏", and with false it reads "收藏". Titles
     * stay as they were when the list has no COLLECT item.
     */
    private List<NBSharePlatform> changeCollectionPlatform(List<NBSharePlatform> shareLists, boolean isCollect){
        for (NBSharePlatform nbSharePlatform : shareLists){
            if (nbSharePlatform.getSharePlatform().equalsIgnoreCase(NBSharePlatform.COLLECT)){
                if (isCollect){
                    nbSharePlatform.setPlatformTitle("取消收藏");
                }else {
                    nbSharePlatform.setPlatformTitle("收藏");
                }
                break;
            }
        }
        return shareLists;
    }

    @Override
    protected void onDestroy() {
        // Undoes the flag set in onCreate and the EventBus registration.
        SquareClickOperationSingle.getInstance().setCopyMainFilter(false);
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // When the video player reports that it has handled the press by leaving its full-window
        // mode, the press stops here and the activity stays open.
        if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }
}
