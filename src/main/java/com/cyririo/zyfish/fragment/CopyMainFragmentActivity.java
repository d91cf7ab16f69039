/*
 * Hosts a NewestFragment feed below a title bar and acts on per-post events it raises. A
 * ShareEvent arriving through EventBus opens a bottom action sheet whose choices lead to
 * reporting, forwarding to a group, deleting, collecting or uncollecting, or sharing through
 * ShareSDK. The post id from the latest event is kept in sharePostId, and every later request and
 * event reads it from there. Actions that need a user go through the UserOperationSingle login
 * gate, and the publish buttons (photo, video, equipment, guide, activity) also pass through it. A
 * rotating activity-message banner is filled from ActMessageOperationSingle callbacks. The
 * EventBus registration and the SquareClickOperationSingle filter flag set during creation are
 * undone in onDestroy.
 */
package com.cyririo.zyfish.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.android.volley.VolleyError;
import com.cyririo.zyfish.ActMessageOperationSingle;
import com.cyririo.zyfish.HandleOpenUrlUtils;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SquareClickOperationSingle;
import com.cyririo.zyfish.UserOperationSingle;
import com.cyririo.zyfish.camera.CameraActivity;
import com.cyririo.zyfish.db.model.AccountModel;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.domain.RewardEntity;
import com.cyririo.zyfish.domain.actmessage.UserActMessageJSONModel;
import com.cyririo.zyfish.domain.actmessage.UserActMessageResponseJSONModel;
import com.cyririo.zyfish.domain.catches.CatchesEntity;
import com.cyririo.zyfish.domain.catches.CatchesPageEntity;
import com.cyririo.zyfish.domain.catches.CatchesPostShareEntity;
import com.cyririo.zyfish.domain.catches.CatchesPostShareResponseEntity;
import com.cyririo.zyfish.domain.neterror.NetError;
import com.cyririo.zyfish.domain.reward.RewardEntityResponseJSONModel;
import com.cyririo.zyfish.domain.share.ShareEntityJSOMModel;
import com.cyririo.zyfish.domain.share.ShareEntityResponseJSONModel;
import com.cyririo.zyfish.event.CollectEvent;
import com.cyririo.zyfish.event.DeletePostEvent;
import com.cyririo.zyfish.event.ShareEvent;
import com.cyririo.zyfish.event.UpdateShareEvent;
import com.cyririo.zyfish.fragment.listviewitem.CatchesNewOtherItem;
import com.cyririo.zyfish.fragment.widget.CatcheDetailShareWindow;
import com.cyririo.zyfish.fragment.widget.NBSharePlatform;
import com.cyririo.zyfish.fragment.widget.RewardPopupWindow;
import com.cyririo.zyfish.gsvideo.SampleCoverVideo;
import com.cyririo.zyfish.promotion.PromotionURLHandler;
import com.cyririo.zyfish.promotion.PromotionWebViewActivity;
import com.cyririo.zyfish.ui.CampaintEntryActivity;
import com.cyririo.zyfish.ui.CatcheReportActivity;
import com.cyririo.zyfish.ui.CustomTitleBarActivity;
import com.cyririo.zyfish.ui.LoginActivity;
import com.cyririo.zyfish.ui.ReleaseEquitmentActivity;
import com.cyririo.zyfish.ui.WriteEquitmentActivity;
import com.cyririo.zyfish.ui.widget.ActMessageLayout;
import com.cyririo.zyfish.ui.widget.ActMessageSingleLayout;
import com.cyririo.zyfish.ui.widget.FisrtPagerPupupWindow;
import com.cyririo.zyfish.utils.SharePlatFromUtils;
import com.cyririo.zyfish.utils.UIKit;
import com.cyririo.zyfish.utils.dialog.Effectstype;
import com.cyririo.zyfish.utils.dialog.ZYDialogBuilder;
import com.cyririo.zyfish.video.FFmpegWeichatRecorderActivity;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.HarvestViewModel;
import com.cyririo.zyfish.viewModel.ShareInfoViewModel;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides being a title-bar activity, it listens for four things: reward picks, first-page publish
 * buttons, act-message results from the singleton, and banner clicks. All of them are answered on
 * this single instance.
 */
public class CopyMainFragmentActivity extends CustomTitleBarActivity implements RewardPopupWindow.OnRewardItemClickListener, FisrtPagerPupupWindow.OnFisrtPagerButtonClickListener,ActMessageOperationSingle.ActMessageCallBackListener,ActMessageLayout.OnActMessageLayoutClickLinstener{
    /**
     * The feed fragment added into R.id.content during onCreateContent. It is kept only as a
     * reference and is not touched again here.
     */
    private NewestFragment catchesFragment;

    /**
     * Shared view model used only for reward requests. Collect, delete and share each build a
     * fresh HarvestViewModel per call.
     */
    private HarvestViewModel mHarvestViewModel;
    /**
     * Post id taken from the most recent ShareEvent. Collect, uncollect, delete, report and the
     * share record all read this field when they run, not a value captured when the sheet opened.
     */
    private String sharePostId;

    /**
     * Last banner payload from onZiyaIndexCallBack. While it is null the banner stays hidden.
     */
    private UserActMessageResponseJSONModel copyUserZiyaActMessageResponseJSONModel;
    /**
     * Banner view looked up in initActMessageLayout. It is protected so subclasses can drive it.
     */
    protected ActMessageLayout ziyaActLayout;

    /**
     * Starts the activity with a bare intent, with no extras or flags.
     */
    public static void launchActivity(Context context){
        context.startActivity(new Intent(context,CopyMainFragmentActivity.class));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Everything after super.onCreate is delegated to an overridable method, so a subclass can
        // supply a different screen and still keep the base title-bar setup.
        onCreateContent(savedInstanceState);
    }

    /**
     * The screen below the title bar; MainFragmentActivity builds its tabs here instead.
     */
    protected void onCreateContent(Bundle savedInstanceState) {
        // Must run before setContentView. On pre-Lollipop devices it pads the window content by
        // the status bar height and lets the window draw under the bar.
        smoothSwitchScreen();
        setHeaderTitle("子牙");

        mHarvestViewModel = new HarvestViewModel(this);
        // Registration makes onEventMainThread(ShareEvent) receive events. onDestroy unregisters
        // it; if the two are not paired, the bus keeps a reference to a finished activity.
        EventBus.getDefault().register(this);
        setContentView(R.layout.copy_main_fragment_activity);
        // The banner lookup needs the inflated layout, so it has to come after setContentView.
        initActMessageLayout();
        // Also depends on setContentView having run, because it marks the first child of the
        // content frame as fitting system windows.
        translucentBar(R.color.blue_dark);
        setReturnVisible();
        setLeftTitleBarOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The singleton now holds this activity as its callback target, so banner data arrives in
        // onZiyaIndexCallBack.
        ActMessageOperationSingle.getInstance().setActMessageCallBackListener(this);


        // Raised here and lowered again in onDestroy, so the singleton knows this screen is alive.
        SquareClickOperationSingle.getInstance().setCopyMainFilter(true);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        catchesFragment = new NewestFragment();
        ft.add(R.id.content, catchesFragment);
        // commitAllowingStateLoss avoids the IllegalStateException that commit throws once state
        // has been saved. The price is that the add may be lost if the activity is later restored.
        ft.commitAllowingStateLoss();
    }

    /**
     * Asks the singleton for the Ziya message with a null argument. The answer comes back
     * asynchronously through onZiyaIndexCallBack.
     */
    public void actMessageInitServer() {
        ActMessageOperationSingle.getInstance().sendZiyaToServer(null);
    }

    /**
     * Each take* helper records an analytics event where it has one, launches the publish screen,
     * and then clears the pending login listener so a later login does not re-run this action.
     */
    private void takePhoto(){
        MobclickAgent.onEvent(CopyMainFragmentActivity.this, "publishharvest");
        CameraActivity.launchActivity(this, null, "current_catche", null);
        // Clearing here pairs with the setUserOperationListner call in onFirstPictureClick. The
        // same pairing applies to the other take* helpers.
        UserOperationSingle.getInstance().cleanUserOperationListner();
    }

    private void takeVideo(){
        MobclickAgent.onEvent(CopyMainFragmentActivity.this,"chooseSight");
        //处理视频录制
        FFmpegWeichatRecorderActivity.launchActivity(CopyMainFragmentActivity.this,"");

        UserOperationSingle.getInstance().cleanUserOperationListner();
    }

    /**
     * 发布器材
     */
    private void takeEquipment(){
        MobclickAgent.onEvent(CopyMainFragmentActivity.this, "publishequipment");
        ReleaseEquitmentActivity.launchActivity(CopyMainFragmentActivity.this, null, "photoPickerActionNormal");
        UserOperationSingle.getInstance().cleanUserOperationListner();
    }

    /**
     * 发布攻略
     */
    private void takeRaiders(){
        WriteEquitmentActivity.launchActivity(CopyMainFragmentActivity.this);
        UserOperationSingle.getInstance().cleanUserOperationListner();
    }
    /**
     * 发布活动
     */
    private void takeActivity(){
        MobclickAgent.onEvent(CopyMainFragmentActivity.this, "publishActivity");
        CampaintEntryActivity.launchActivity(CopyMainFragmentActivity.this);
        UserOperationSingle.getInstance().cleanUserOperationListner();
    }

    /**
     * The greenrobot EventBus naming convention delivers this on the main thread, which is why it
     * can build and show the popup directly.
     */
    public void onEventMainThread(ShareEvent event){
        MobclickAgent.onEvent(CopyMainFragmentActivity.this, "harestAwardClick");
        showRewardSelectView(event);
    }

    /**
     * Chooses the sheet's item list by ownership. If the post's actor username matches the
     * logged-in name, ignoring case, the owner list with delete is used. Otherwise the normal
     * share list is used, with its collect title set from the post's current state. An empty
     * username always counts as not the owner.
     */
    private void showRewardSelectView(ShareEvent event) {
        CatchesNewOtherItem item = event.getOtherItem();
        //判断是否为登录用户发布的内容
        String username = item.getCatchesEntity().getActor().getUsername();
        boolean isCollect = item.getCatchesEntity().isCollect();
        // Stored in the field so that the network helpers called later from the sheet know which
        // post to act on.
        sharePostId = event.getPostId();
        final CatchesEntity catchesEntity =  item.getCatchesEntity();
        CatcheDetailShareWindow detailShareWindow;
        // For example, actor "Fisher" with current user "fisher" counts as the owner, since the
        // comparison ignores case.
        if (!TextUtils.isEmpty(username) && username.equalsIgnoreCase(LoginUserModel.getCurrentUserName())){
            List<NBSharePlatform> list = SharePlatFromUtils.getInstance().getCatcheDeleteSharePlatForm();
            detailShareWindow = new CatcheDetailShareWindow(this, list);
        }else{
            List<NBSharePlatform> list = SharePlatFromUtils.getInstance().getCatcheSharePlatForm();
            // Only the non-owner list goes through the collect relabelling, because this branch is
            // the only one that is given isCollect.
            List<NBSharePlatform> copyList = changeCollectionPlatform(list,isCollect);
            detailShareWindow = new CatcheDetailShareWindow(this, copyList);
        }

        // Four item kinds are handled locally: REPORT, GROUP, DELETE and COLLECT. Every other item
        // is treated as a real share platform.
        detailShareWindow.setShareItemClickListener(new CatcheDetailShareWindow.OnShareItemClickListener() {
            @Override
            public void onShareItemClick(final NBSharePlatform sharePlatform) {
                if (sharePlatform.getSharePlatform().equals(NBSharePlatform.REPORT)){
                    // Each local action is wrapped in the login gate. Both the after-login and the
                    // already-logged-in callbacks run the same action, and a failed login does
                    // nothing.
                    UserOperationSingle.getInstance().setUserOperationListner(CopyMainFragmentActivity.this, new UserOperationSingle.UserOperationListner() {
                        @Override
                        public void onUserOperationSuccess() {
                            //跳到举报页面
                            CatcheReportActivity.launchActivity(CopyMainFragmentActivity.this, sharePostId, null, "photoPickerActionNormal", "catche_report");
                            // The listener is cleared after launching the report screen so that it
                            // does not fire again on a later login.
                            UserOperationSingle.getInstance().cleanUserOperationListner();
                        }

                        @Override
                        public void onUserAleadyLoggin() {
                            CatcheReportActivity.launchActivity(CopyMainFragmentActivity.this, sharePostId, null, "photoPickerActionNormal", "catche_report");
                            UserOperationSingle.getInstance().cleanUserOperationListner();
                        }

                        @Override
                        public void onUserOperationFail() {

                        }
                    },LoginActivity.LoginTipEunm.LOGIN_OPRERATION);

                }else if (sharePlatform.getSharePlatform().equals(NBSharePlatform.GROUP)){
                    UserOperationSingle.getInstance().setUserOperationListner(CopyMainFragmentActivity.this, new UserOperationSingle.UserOperationListner() {
                        @Override
                        public void onUserOperationSuccess() {
                            // No clear call is made here because onGroupOperation clears the
                            // listener itself.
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
                }else if(sharePlatform.getSharePlatform().equals(NBSharePlatform.DELETE)){
                    UserOperationSingle.getInstance().setUserOperationListner(CopyMainFragmentActivity.this, new UserOperationSingle.UserOperationListner() {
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
                }else if(sharePlatform.getSharePlatform().equals(NBSharePlatform.COLLECT)){

                    UserOperationSingle.getInstance().setUserOperationListner(CopyMainFragmentActivity.this, new UserOperationSingle.UserOperationListner() {
                        @Override
                        public void onUserOperationSuccess() {
                            // isCollect was captured when the sheet opened. Each open of the sheet
                            // therefore toggles from the state the post had at that moment.
                            if (isCollect){
                                networkCancleCollectRequest(catchesEntity);
                            }else{
                                networkCollectRequest(catchesEntity);
                            }

                            UserOperationSingle.getInstance().cleanUserOperationListner();
                        }

                        @Override
                        public void onUserAleadyLoggin() {
                            if (isCollect){
                                networkCancleCollectRequest(catchesEntity);
                            }else{
                                networkCollectRequest(catchesEntity);
                            }

                            UserOperationSingle.getInstance().cleanUserOperationListner();
                        }

                        @Override
                        public void onUserOperationFail() {

                        }
                    },LoginActivity.LoginTipEunm.LOGIN_OPRERATION);

                }else{
                    // realPlatform() supplies the ShareSDK Platform that the share flow drives.
                    shareToPlatform(sharePlatform.realPlatform(),catchesEntity);
                }
            }
        });
        // The popup is anchored at the bottom centre of the slidingmenulayout view, so the layout
        // must contain that id.
        detailShareWindow.showAtLocation((View) findViewById(R.id.slidingmenulayout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
    /**
     * 接口请求收藏
     */
    private void networkCollectRequest(final CatchesEntity catchesEntity){

        // The request goes out for sharePostId, while catchesEntity is the object whose flag gets
        // updated on success.
        HarvestViewModel viewModel = new HarvestViewModel(this);
        // On success a CollectEvent with true is built and applied locally. Nothing is posted to
        // the bus.
        viewModel.collectHarvest(sharePostId, new BaseViewModel.BaseRequestCallBack() {
            @Override
            public void onResponse(Object response) {
                CollectEvent collectEvent = new CollectEvent();
                collectEvent.setIsCollect(true);
                onHandleMainThreadCollection(collectEvent,catchesEntity);
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Volley leaves networkResponse null when no HTTP response came back, such as a
                // timeout or no connection. In that case this method stays silent.
                if (CopyMainFragmentActivity.this != null && volleyError.networkResponse != null) {
                    String dataString = new String(volleyError.networkResponse.data);
                    if (!TextUtils.isEmpty(dataString)) {

                        try {
                            JSONObject jsonObject = new JSONObject(dataString);
                            NetError cmError = new NetError(jsonObject);
                            String error = cmError.getError();
                            // Any server error other than "common_error" shows the retry toast. A
                            // "common_error" reply, or a body that fails to parse as JSON, shows
                            // nothing.
                            if (!error.equals("common_error")) {
                                //网络访问不成功
                                Toast.makeText(CopyMainFragmentActivity.this, "收藏失败，请重试...", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
        });
    }


    /**
     * Mirrors networkCollectRequest but calls cancelCollectHarvest and applies a false flag on
     * success.
     */
    private void networkCancleCollectRequest(final CatchesEntity catchesEntity){
        HarvestViewModel viewModel = new HarvestViewModel(this);
        viewModel.cancelCollectHarvest(sharePostId, new BaseViewModel.BaseRequestCallBack() {
            @Override
            public void onResponse(Object response) {
                CollectEvent collectEvent = new CollectEvent();
                collectEvent.setIsCollect(false);
                onHandleMainThreadCollection(collectEvent,catchesEntity);

            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (CopyMainFragmentActivity.this != null && volleyError.networkResponse != null) {
                    String dataString = new String(volleyError.networkResponse.data);
                    if (!TextUtils.isEmpty(dataString)) {

                        try {
                            JSONObject jsonObject = new JSONObject(dataString);
                            NetError cmError = new NetError(jsonObject);
                            String error = cmError.getError();
                            if (!error.equals("common_error")) {
                                //网络访问不成功
                                Toast.makeText(CopyMainFragmentActivity.this, "取消收藏失败，请重试...", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
        });
    }


    /**
     * Runs on the main thread through UIKit so the entity update and the toast happen on the UI
     * thread. Writing the flag back into the entity makes the next sheet for this post show the
     * opposite collect title.
     */
    private void onHandleMainThreadCollection(final CollectEvent collectEvent, final CatchesEntity catchesEntity) {
        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                boolean isCollection = collectEvent.isCollect();
                catchesEntity.setIsCollect(isCollection);
                if (isCollection) {
                    if (CopyMainFragmentActivity.this != null) {
                        Toast.makeText(CopyMainFragmentActivity.this, "收藏成功", Toast.LENGTH_LONG).show();
                    }
                } else {
                    if (CopyMainFragmentActivity.this != null) {
                        Toast.makeText(CopyMainFragmentActivity.this, "取消收藏成功", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }
    /**
     * 接口请求删除帖子
     */
    private void networkDeletePostRequest(){
        // The delete request is sent for sharePostId, the post whose sheet was opened last.
        HarvestViewModel viewModel = new HarvestViewModel(this);
        viewModel.deleteHarvest(sharePostId, new BaseViewModel.BaseRequestCallBack() {
            @Override
            public void onResponse(Object response) {
                // On success the local count update and the DeletePostEvent are both handed to the
                // main thread.
                onHandleMainThreadDeletePostSuccess();
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (CopyMainFragmentActivity.this != null){
                    if (volleyError.networkResponse != null){
                        String stringData = new String(volleyError.networkResponse.data);
                        if(!TextUtils.isEmpty(stringData)){
                            try {
                                JSONObject jsonObject = new JSONObject(stringData);
                                NetError cError = new NetError(jsonObject);
                                String error = cError.getError();
                                String errorContent = cError.getErrorContent();
                                // Server-supplied text is shown only when the error is
                                // "common_error" and that text is non-empty. Any other error code
                                // gets the generic failure toast. An empty body gets no toast at
                                // all.
                                if (error.equals("common_error") && !TextUtils.isEmpty(errorContent)) {
                                    Toast.makeText(CopyMainFragmentActivity.this, "" + errorContent, Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(CopyMainFragmentActivity.this, "删除失败，请重试", Toast.LENGTH_SHORT).show();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }else{
                        // A null networkResponse, for example a timeout, also gets the generic
                        // failure toast. Collect and uncollect stay silent in the same case.
                        Toast.makeText(CopyMainFragmentActivity.this, "删除失败，请重试", Toast.LENGTH_SHORT).show();                    }
                }
            }
        });
    }

    private void onHandleMainThreadDeletePostSuccess() {
        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                // The cached count is lowered first, then DeletePostEvent carries sharePostId to
                // whatever subscribers are registered on the default bus.
                AccountModel.reduceWithCacheCount();
                DeletePostEvent deletePostEvent = new DeletePostEvent();
                deletePostEvent.setPostId(sharePostId);
                EventBus.getDefault().post(deletePostEvent);
            }
        });
    }

    /**
     * Builds the data handed to GangActivity: content falls back to a default string resource, the
     * image is the first page's URL or an empty string, and the nick is the actor's. It then
     * clears the login listener on every path.
     */
    private void onGroupOperation(CatchesEntity catchesEntity) {

        String content = catchesEntity.getContent();
        String postId = catchesEntity.getId();
        String nick = catchesEntity.getActor().getNick();
        String molds = catchesEntity.getMold();
        String shareIntroIntent = content;
        if (TextUtils.isEmpty(content)) {
            shareIntroIntent = getResources().getString(R.string.share_defalut_content);
        }

        List<CatchesPageEntity> catchesPageEntityList = catchesEntity.getPage();
        // For example, pages [p1, p2] give p1's image URL, while a null or empty page list gives
        // "".
        String postImageUrl = catchesPageEntityList != null && catchesPageEntityList.size() > 0 ? catchesPageEntityList.get(0).getImageUrl() : "";//获取pageUrl中的第一个

        // mold "post" maps to "catche" and "tool" maps to "equitment", both ignoring case. An
        // empty or unknown mold also falls back to "catche".
        if (!TextUtils.isEmpty(molds) && molds.equalsIgnoreCase("post")) {
            //帖子
            GangActivity.launchActivity(this, true, postId, postImageUrl, shareIntroIntent, nick, "catche");
        } else if (!TextUtils.isEmpty(molds) && molds.equalsIgnoreCase("tool")) {
            //器材
            GangActivity.launchActivity(this, true, postId, postImageUrl, shareIntroIntent, nick, "equitment");
        } else {
            GangActivity.launchActivity(this, true, postId, postImageUrl, shareIntroIntent, nick, "catche");
        }
        UserOperationSingle.getInstance().cleanUserOperationListner();
    }

    /**
     * If the platform's client app is installed, share content is fetched from the server for one
     * of five named platforms; any other name does nothing. If the client is missing, a
     * not-installed toast names QQ, WeChat or Weibo.
     */
    private void shareToPlatform(final Platform sharePlatfrom,final CatchesEntity catchesEntity){
        if (sharePlatfrom.isClientValid()){
            //查询分享信息
            String postId = catchesEntity.getId();
            String platformName = sharePlatfrom.getName();
            String type = catchesEntity.getType();
            // The share type is "video" only when the post type equals "video" ignoring case. For
            // example, "Video" gives "video", while null or "image" gives "post".
            String feacheShareType = "video";

            if (TextUtils.isEmpty(type) || !type.equalsIgnoreCase("video")){
                feacheShareType = "post";
            }

            // Each ShareSDK platform name maps to the channel string that the share-info request
            // expects. QZone, for instance, becomes "QQSpace".
            if (platformName.equalsIgnoreCase(QQ.NAME)) {
                feacheShareInfoSearver(sharePlatfrom, postId, feacheShareType,"QQ");
            } else if (platformName.equalsIgnoreCase(QZone.NAME)) {
                feacheShareInfoSearver(sharePlatfrom, postId, feacheShareType,"QQSpace");
            } else if (platformName.equalsIgnoreCase(Wechat.NAME)) {
                feacheShareInfoSearver(sharePlatfrom, postId, feacheShareType,"wechat");
            } else if (platformName.equalsIgnoreCase(WechatMoments.NAME)) {
                feacheShareInfoSearver(sharePlatfrom, postId, feacheShareType,"wechatMoment");
            } else if (platformName.equalsIgnoreCase(SinaWeibo.NAME)) {
                feacheShareInfoSearver(sharePlatfrom, postId, feacheShareType,"sinaWeibo");
            }
        }else{
            //判断平台,并且报错--应用未安装
            if (sharePlatfrom.getName().equals(QQ.NAME) || sharePlatfrom.getName().equals(QZone.NAME)){
                Toast.makeText(CopyMainFragmentActivity.this,"QQ未安装",Toast.LENGTH_SHORT).show();
            }else if(sharePlatfrom.getName().equals(WechatMoments.NAME) || sharePlatfrom.getName().equals(Wechat.NAME)){
                Toast.makeText(CopyMainFragmentActivity.this,"微信未安装",Toast.LENGTH_SHORT).show();
            }
            // Kept as a separate if. Since a platform has only one name, at most one toast still
            // appears.
            if (sharePlatfrom.getName().equals(SinaWeibo.NAME)){
                Toast.makeText(CopyMainFragmentActivity.this,"新浪微博未安装",Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 查找分享内容
     * @param postId
     */
    private void feacheShareInfoSearver(final Platform sharePlatform,String postId,String type,String channel){
        ShareInfoViewModel model = new ShareInfoViewModel(this);
        model.shareInfo(postId, type,channel, new BaseViewModel.BaseRequestCallBack<ShareEntityResponseJSONModel>() {
            @Override
            public void onResponse(ShareEntityResponseJSONModel response) {
                if (response != null && response.getEntities() != null && response.getEntities().size() > 0){
                    ShareEntityJSOMModel jsonModel = response.getEntities().get(0);
                    shareToPlatform(sharePlatform,jsonModel);
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
    }

    /**
     * Fills ShareSDK ShareParams as a web-page share from the server card, attaches a listener,
     * then starts the share. Results come back through the listener, not through a return value.
     */
    private void shareToPlatform(final Platform sharePlatfrom,ShareEntityJSOMModel jsonModel){
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setShareType(Platform.SHARE_WEBPAGE);

        String postImageUrl = jsonModel.getImageUrl();
        String shareUrl = jsonModel.getShareUrl();
        String shareIntroIntent = jsonModel.getContent();
        String shareTitle = jsonModel.getTitle();
        shareParams.setImageUrl(postImageUrl);
        shareParams.setUrl(shareUrl);
        // The same URL goes into url, titleUrl and site, so each platform finds the link in
        // whichever field it reads.
        shareParams.setTitleUrl(shareUrl);
        shareParams.setSite(shareUrl);
        shareParams.setText(shareIntroIntent);
        shareParams.setTitle(shareTitle);

        // QZone additionally receives the URL as siteUrl.
        if (sharePlatfrom.getName().equals(QZone.NAME)){
            shareParams.setSite(shareUrl);
            shareParams.setSiteUrl(shareUrl);
        }
        sharePlatfrom.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(final Platform platform, int i, HashMap<String, Object> hashMap) {
                String platformName = platform.getName();
                final CatchesPostShareEntity catchesPostShareEntity = new CatchesPostShareEntity();
                catchesPostShareEntity.setPostId(sharePostId);
                if (platformName.equals("QZone")){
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

                if (CopyMainFragmentActivity.this != null){
                    // Toasts go through runOnUiThread so they run on the UI thread, whichever
                    // thread delivered the ShareSDK callback.
                    CopyMainFragmentActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The success toast is skipped for Wechat and WechatMoments and shown
                            // for every other platform.
                            if (!platform.getName().equals(WechatMoments.NAME) && !platform.getName().equals(Wechat.NAME)){
                                Toast.makeText(CopyMainFragmentActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
                final HarvestViewModel viewModel = new HarvestViewModel(CopyMainFragmentActivity.this);
                // The share record is sent without any result handling; a failure leaves no trace
                // on screen.
                viewModel.shareHarvest(catchesPostShareEntity, new BaseViewModel.BaseRequestCallBack<CatchesPostShareResponseEntity>() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }

                    @Override
                    public void onResponse(CatchesPostShareResponseEntity response) {

                    }
                });

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // Both error and cancel only show a toast, and nothing is recorded on the server
                // for them.
                if (CopyMainFragmentActivity.this != null){
                    CopyMainFragmentActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(CopyMainFragmentActivity.this, "网络错误,请重试...", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

            @Override
            public void onCancel(Platform platform, int i) {
                if (CopyMainFragmentActivity.this != null){
                    CopyMainFragmentActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(CopyMainFragmentActivity.this, "取消分享", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });

        // share() starts the platform flow, and its outcome arrives later in the listener set
        // above.
        sharePlatfrom.share(shareParams);


    }

    /**
     * Changes the given list in place and returns the same list. Only the first COLLECT entry is
     * retitled, because the loop breaks after it. The title is "取消收藏" when the post is already
     * collected and "收藏" otherwise.
     */
    private List<NBSharePlatform> changeCollectionPlatform(List<NBSharePlatform> list,boolean isCollect){
        for(NBSharePlatform platfrom: list){
            if (platfrom.getSharePlatform().equalsIgnoreCase(NBSharePlatform.COLLECT)){
                if (isCollect){
                    platfrom.setPlatformTitle("取消收藏");
                }else{
                    platfrom.setPlatformTitle("收藏");
                }
                break;
            }
        }
        return list;
    }

    @Override
    public void onFirstVideoClick() {
        // Like the other first-page buttons, this passes the LOGIN_RELEASE tip to the login gate,
        // while the action-sheet items pass LOGIN_OPRERATION.
        UserOperationSingle.getInstance().setUserOperationListner(CopyMainFragmentActivity.this, new UserOperationSingle.UserOperationListner() {
            @Override
            public void onUserOperationSuccess() {
                takeVideo();
            }

            @Override
            public void onUserAleadyLoggin() {
                takeVideo();
            }

            @Override
            public void onUserOperationFail() {

            }
        },LoginActivity.LoginTipEunm.LOGIN_RELEASE);
    }

    @Override
    public void onFirstPictureClick() {
        UserOperationSingle.getInstance().setUserOperationListner(CopyMainFragmentActivity.this, new UserOperationSingle.UserOperationListner() {
            @Override
            public void onUserOperationSuccess() {
                takePhoto();
            }

            @Override
            public void onUserAleadyLoggin() {

                takePhoto();
            }

            @Override
            public void onUserOperationFail() {

            }
        },LoginActivity.LoginTipEunm.LOGIN_RELEASE);
    }

    @Override
    public void onFistCampaintClick() {
        UserOperationSingle.getInstance().setUserOperationListner(CopyMainFragmentActivity.this, new UserOperationSingle.UserOperationListner() {
            @Override
            public void onUserOperationSuccess() {
                //跳转到发布活动页面
                takeActivity();
            }

            @Override
            public void onUserAleadyLoggin() {
                //跳转到发布活动页面
                takeActivity();
            }

            @Override
            public void onUserOperationFail() {

            }
        },LoginActivity.LoginTipEunm.LOGIN_RELEASE);
    }

    @Override
    public void onFirstEquipmentClick() {
        UserOperationSingle.getInstance().setUserOperationListner(CopyMainFragmentActivity.this, new UserOperationSingle.UserOperationListner() {
            @Override
            public void onUserOperationSuccess() {
                //跳转到发布器材页面
                takeEquipment();
            }

            @Override
            public void onUserAleadyLoggin() {
                //跳转到发布器材页面
                takeEquipment();
            }

            @Override
            public void onUserOperationFail() {

            }
        },LoginActivity.LoginTipEunm.LOGIN_RELEASE);
    }

    @Override
    public void onFirstRaidersClick() {
        UserOperationSingle.getInstance().setUserOperationListner(CopyMainFragmentActivity.this, new UserOperationSingle.UserOperationListner() {
            @Override
            public void onUserOperationSuccess() {
                //跳转到发布攻略
                takeRaiders();
            }

            @Override
            public void onUserAleadyLoggin() {
                takeRaiders();
            }

            @Override
            public void onUserOperationFail() {

            }
        },LoginActivity.LoginTipEunm.LOGIN_RELEASE);
    }

    @Override
    public void onRewardItemClick(RewardEntity rewardEntity, final String postId) {
        // Sends the chosen reward value for the post id that the reward popup supplies, not for
        // sharePostId.
        mHarvestViewModel.rewardHarvest(postId, rewardEntity.getRewardValue(), new BaseViewModel.BaseRequestCallBack<RewardEntityResponseJSONModel>() {
            @Override
            public void onResponse(RewardEntityResponseJSONModel response) {
                MobclickAgent.onEvent(CopyMainFragmentActivity.this,"harestAwardSucceed");
                UpdateShareEvent updateShareEvent = new UpdateShareEvent();
                updateShareEvent.setPostId(postId);
                // On success UpdateShareEvent carries the post id so bus subscribers can refresh
                // that post.
                EventBus.getDefault().post(updateShareEvent);
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                MobclickAgent.onEvent(CopyMainFragmentActivity.this,"harestAwardFailed");
                if (volleyError.networkResponse != null ){
                    //得到相应错误
                    String dataString = new String(volleyError.networkResponse.data);
                    if (!TextUtils.isEmpty(dataString)){
                        try {
                            JSONObject jsonObject = new JSONObject(dataString);
                            NetError netError = new NetError(jsonObject);
                            String error = netError.getError();
                            String errorContent = netError.getErrorContent();
                            // "credits not enough" must match exactly and opens the earn-currency
                            // dialog. "credits other" is matched ignoring case and goes to
                            // onShowDialog. Any other error with a body shows nothing.
                            if (error.equals("credits not enough")){

                                showErrorDialog(errorContent);

                            }else if(error.equalsIgnoreCase("credits other")){
                                onShowDialog(errorContent);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else{
                        if (CopyMainFragmentActivity.this != null){
                            Toast.makeText(CopyMainFragmentActivity.this,"打赏失败,请重试...",Toast.LENGTH_SHORT).show();
                        }
                    }
                }else{
                    if (CopyMainFragmentActivity.this != null){
                        Toast.makeText(CopyMainFragmentActivity.this,"打赏失败,请重试...",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }

    /**
     * Shows the server message in a shaking dialog with two buttons. "取消" only dismisses it. "赚元宝"
     * dismisses it and opens EarmGoldActivty for the logged-in user name.
     */
    private void showErrorDialog(String errorContent) {
        // The builder comes from ZYDialogBuilder.getInstance, and the click handlers dismiss that
        // same builder.
        final ZYDialogBuilder dialogBuilder = ZYDialogBuilder.getInstance(this);
        dialogBuilder
                .withEffect(Effectstype.Shake)
                        .withMessage(errorContent)
                        .withDuration(700)
                        .withButton2Text("取消")
                        .withButton3Text("赚元宝")
                        .isCancelable(true)
                        .isCancelableOnTouchOutside(true)
                        .setButton2Click(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogBuilder.dismiss();
                            }
                        })
                        .setButton3Click(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogBuilder.dismiss();
                                EarmGoldActivty.launchActivity(CopyMainFragmentActivity.this,LoginUserModel.getCurrentUserName());
                            }
                        }).show();
    }

    @Override
    protected void onDestroy() {
        // Reverses the setup in onCreateContent, lowering the filter flag and leaving the bus, and
        // also releases all SampleCoverVideo players before the base teardown.
        SquareClickOperationSingle.getInstance().setCopyMainFilter(false);
        EventBus.getDefault().unregister(this);
        SampleCoverVideo.releaseAllVideos();
        super.onDestroy();
    }

    private void smoothSwitchScreen() {
        // Only applies below API 21. The content frame gets top padding equal to the system
        // status_bar_height dimension, and the window is allowed to lay out under the status bar.
        if (Build.VERSION.SDK_INT < 21) {
            ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
            //取得 status_bar_height 的id
            int statusBarHeightId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            content.setPadding(0, getResources().getDimensionPixelSize(statusBarHeightId), 0, 0);

            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

    }

    public void translucentBar(int colorId) {
        // On API 19 and above, a plain view exactly as tall as the status bar, filled with the
        // given colour, is added to the decor view to act as a coloured status bar.
        if (Build.VERSION.SDK_INT >= 19) {
            int statusBarHeightId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            int statusBarHeight = getResources().getDimensionPixelSize(statusBarHeightId);
            View statusBarView = new View(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
            statusBarView.setLayoutParams(layoutParams);

            statusBarView.setBackgroundColor(getResources().getColor(colorId));
            ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView();
            viewGroup.addView(statusBarView);

            // The first child of the content frame is the inflated layout. Setting
            // fitsSystemWindows keeps it below the painted bar, which is why setContentView must
            // already have run.
            viewGroup = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
            viewGroup.setFitsSystemWindows(true);
            viewGroup.setClipToPadding(true);
        }
    }

    protected void initActMessageLayout(){
        // Needs R.id.ziya_act_layout in the current layout. The banner starts hidden with its loop
        // stopped until data arrives.
        ziyaActLayout = (ActMessageLayout) findViewById(R.id.ziya_act_layout);
        ziyaActLayout.setOnActMessageLayoutClickLinstener(this);
        hideActLayout();
    }

    private void showZiyaActLayout(){
        // Hiding first stops any running loop, so restartLoop starts fresh on the new data. With
        // no data, the banner simply stays hidden.
        hideActLayout();
        if (copyUserZiyaActMessageResponseJSONModel != null) {
            ziyaActLayout.setVisibility(View.VISIBLE);
            ziyaActLayout.updateUIWithData(copyUserZiyaActMessageResponseJSONModel);
            ziyaActLayout.restartLoop();
        }
    }

    private void hideActLayout() {
        ziyaActLayout.setVisibility(View.GONE);
        ziyaActLayout.interruptLoop();
    }

    /**
     * The null check lets lifecycle callbacks call this before initActMessageLayout has assigned
     * the view.
     */
    public void ziyaActLayoutInterruptLoop(){
        if (ziyaActLayout != null) {
            ziyaActLayout.interruptLoop();
        }
    }

    public void ziyaActLayoutRestartLoop(){
        if (ziyaActLayout != null) {
            ziyaActLayout.restartLoop();
        }
    }

    //ActMessageCallBackListener
    @Override
    public void onActivityIndexCallBack(UserActMessageResponseJSONModel userActMessageResponseJSONModel) {

    }

    @Override
    public void onShopIndexCallBack(UserActMessageResponseJSONModel userActMessageResponseJSONModel) {

    }

    @Override
    public void onZiyaIndexCallBack(UserActMessageResponseJSONModel userActMessageResponseJSONModel) {
        // The payload is stored before showing, because showZiyaActLayout reads the field rather
        // than a parameter.
        copyUserZiyaActMessageResponseJSONModel = userActMessageResponseJSONModel;
        showZiyaActLayout();
    }

    @Override
    public void onActMessageLayoutClick(ActMessageSingleLayout singleLayout) {
        // Does nothing when the clicked item has no model or an empty click URL.
        UserActMessageJSONModel userActMessageJSONModel = singleLayout.getCopyUserActMessageJSONModel();
        if (userActMessageJSONModel != null && !TextUtils.isEmpty(userActMessageJSONModel.getClickUrl())){
            String openJSONString = userActMessageJSONModel.getClickUrl();
            PromotionURLHandler honeyURLHandler = new PromotionURLHandler();
            honeyURLHandler.setZIYA_EXEC_URL_PREFIX("ziya://exec/?");

            // URLs that the handler claims open an in-app screen through HandleOpenUrlUtils with
            // the handler itself. All other URLs open in PromotionWebViewActivity.
            if (honeyURLHandler.shouldOverrideUrlLoading(openJSONString)) {
                //处理跳转app内页面
                HandleOpenUrlUtils.handleOpenUrl(CopyMainFragmentActivity.this,honeyURLHandler);
            } else {
                PromotionWebViewActivity.launchActivity(CopyMainFragmentActivity.this, openJSONString);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the shared video manager and stops the banner rotation while the screen is not
        // visible. onResume restarts both.
        GSYVideoManager.onPause();
        ziyaActLayoutInterruptLoop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes playback state and restarts the banner loop even if the banner is hidden; the
        // null check only covers a missing view.
        GSYVideoManager.onResume();
        ziyaActLayoutRestartLoop();
    }

}
