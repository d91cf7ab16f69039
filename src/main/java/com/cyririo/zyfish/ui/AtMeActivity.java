/*
 * Shows the list of posts that mention the current user and handles the action popup opened from
 * any of those posts. The hosted list raises a ShareEvent, and onEventMainThread passes it to
 * showRewardSelectView, which builds a CatcheDetailShareWindow. Report, group, delete and collect
 * actions first pass a login gate in UserOperationSingle; any other item goes to a third-party
 * share platform. For a share, the client check runs first, then a server lookup of share content,
 * then the platform share itself, and on completion the share is reported back to the server. The
 * sharePostId field is set when the popup opens and is read by every later network callback.
 */
package com.cyririo.zyfish.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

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
import com.cyririo.zyfish.fragment.AtMeNewestFragment;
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

/**
 * Registers itself on the EventBus for its whole lifetime and turns on the copy-main filter in
 * SquareClickOperationSingle; onDestroy undoes both.
 */
public class AtMeActivity extends CustomTitleBarActivity {
    /**
     * Starts a new instance from any Context; no extras are passed because the hosted fragment
     * loads its own data.
     */
    public static void launchActivity(Context context){
        Intent intent = new Intent(context,AtMeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderTitle("@我的");
        setReturnVisible();
        // Set before the content is inflated so the flag is already on when the hosted fragment's
        // items first react to clicks; onDestroy clears it again.
        SquareClickOperationSingle.getInstance().setCopyMainFilter(true);

        setContentView(R.layout.at_me_activity);

        // Registration must happen before the fragment can post a ShareEvent, or onEventMainThread
        // would miss it.
        EventBus.getDefault().register(this);

        // On recreation the fragment manager restores the existing fragment, so adding one again
        // here would stack two lists in contain_layout.
        if (savedInstanceState == null) {
            AtMeNewestFragment atMeNewestFragment = new AtMeNewestFragment();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.contain_layout,atMeNewestFragment).commitAllowingStateLoss();
        }
    }

    /**
     * EventBus calls this on the main thread because of the MainThread suffix, so the popup can be
     * built here directly after logging the analytics event.
     */
    public void onEventMainThread(ShareEvent shareEvent){
        MobclickAgent.onEvent(this, "harestAwardClick");
        showRewardSelectView(shareEvent);
    }

    /**
     * Id of the post whose popup was opened last. A second ShareEvent overwrites it, and every
     * collect, delete, report and share-complete callback reads the current value when it runs,
     * not the value from when its request started.
     */
    private String sharePostId;
    /**
     * Chooses which items the popup offers, then sends each click to a login-gated action or to a
     * third-party share. The collect state and the entity are captured as finals here, so a click
     * acts on the state the post had when the popup opened.
     */
    private void showRewardSelectView(final ShareEvent shareEvent){
        CatchesNewOtherItem catchesNewOtherItem = shareEvent.getOtherItem();
        String catchesCreateActorUsername = catchesNewOtherItem.getCatchesEntity().getActor().getUsername();
        List<NBSharePlatform> nbSharePlatforms = null;
        final boolean isCollect = catchesNewOtherItem.getCatchesEntity().isCollect();
        sharePostId = shareEvent.getPostId();
        final CatchesEntity mCatchesEntity = shareEvent.getOtherItem().getCatchesEntity();
        CatcheDetailShareWindow shareWindow = null;
        // The author name is compared case-insensitively with the logged-in user name. Your own
        // post gets the delete item list; anyone else's post gets the share list with the collect
        // item retitled to match isCollect. An empty author name always falls into the second
        // branch.
        if(!TextUtils.isEmpty(catchesCreateActorUsername) && catchesCreateActorUsername.equalsIgnoreCase(LoginUserModel.getCurrentUserName())){
            //删除自己动态
            nbSharePlatforms = SharePlatFromUtils.getInstance().getCatcheDeleteSharePlatForm();
            shareWindow = new CatcheDetailShareWindow(
                    this,
                    nbSharePlatforms);
        }else{

            nbSharePlatforms = SharePlatFromUtils.getInstance().getCatcheSharePlatForm();
            List<NBSharePlatform> isCollectNBSharePlatforms = changeCollectionPlatform(nbSharePlatforms, isCollect);
            shareWindow = new CatcheDetailShareWindow(
                    this,
                    isCollectNBSharePlatforms);
        }

        // Each action item hands a listener to UserOperationSingle. The action runs from
        // onUserOperationSuccess after a login, or at once from onUserAleadyLoggin.
        // onUserOperationFail does nothing, so the action is simply dropped.
        shareWindow.setShareItemClickListener(new CatcheDetailShareWindow.OnShareItemClickListener() {
            @Override
            public void onShareItemClick(NBSharePlatform platform) {
                if(platform.getSharePlatform().equals(NBSharePlatform.REPORT)){
                    // The report screen receives the current sharePostId, not the id captured in
                    // mCatchesEntity. The stored listener is then cleared so a later login does
                    // not start the report a second time.
                    UserOperationSingle.getInstance().setUserOperationListner(
                            AtMeActivity.this,
                            new UserOperationSingle.UserOperationListner() {
                                @Override
                                public void onUserOperationSuccess() {
                                    //进行举报操作
                                    CatcheReportActivity.launchActivity(
                                            AtMeActivity.this,
                                            sharePostId
                                            ,null,
                                            "photoPickerActionNormal",
                                            "catche_report"
                                    );
                                    UserOperationSingle.getInstance().cleanUserOperationListner();
                                }

                                @Override
                                public void onUserAleadyLoggin() {
                                    //进行举报操作
                                    CatcheReportActivity.launchActivity(
                                            AtMeActivity.this,
                                            sharePostId
                                            ,null,
                                            "photoPickerActionNormal",
                                            "catche_report"
                                    );
                                    UserOperationSingle.getInstance().cleanUserOperationListner();
                                }

                                @Override
                                public void onUserOperationFail() {

                                }
                            },
                            LoginActivity.LoginTipEunm.LOGIN_OPRERATION);

                }else if (platform.getSharePlatform().equals(NBSharePlatform.GROUP)){
                    // Here the listener is not cleared inline. onGroupOperation clears it itself
                    // after launching GangActivity.
                    UserOperationSingle.getInstance().setUserOperationListner(
                            AtMeActivity.this,
                            new UserOperationSingle.UserOperationListner() {
                                @Override
                                public void onUserOperationSuccess() {
                                    onGroupOperation(mCatchesEntity);
                                }

                                @Override
                                public void onUserAleadyLoggin() {
                                    onGroupOperation(mCatchesEntity);
                                }

                                @Override
                                public void onUserOperationFail() {

                                }
                            },
                            LoginActivity.LoginTipEunm.LOGIN_OPRERATION);
                }else if(platform.getSharePlatform().equals(NBSharePlatform.DELETE)){
                    // Delete is only offered for your own posts, but it still goes through the
                    // login gate like the other actions.
                    UserOperationSingle.getInstance().setUserOperationListner(
                            AtMeActivity.this,
                            new UserOperationSingle.UserOperationListner() {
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
                            },
                            LoginActivity.LoginTipEunm.LOGIN_OPRERATION);
                }else if(platform.getSharePlatform().equals(NBSharePlatform.COLLECT)){
                    // isCollect is the value from when the popup opened. A post that was already
                    // collected sends the cancel request, otherwise the collect request.
                    // onHandleMainThreadCollection then updates the entity, so the next popup
                    // shows the other title.
                    UserOperationSingle.getInstance().setUserOperationListner(
                            AtMeActivity.this,
                            new UserOperationSingle.UserOperationListner() {
                                @Override
                                public void onUserOperationSuccess() {
                                    //进行操作
                                    if(isCollect){
                                        networkCancleCollectRequest(mCatchesEntity);
                                    }else{
                                        networkCollectRequest(mCatchesEntity);
                                    }
                                    UserOperationSingle.getInstance().cleanUserOperationListner();
                                }

                                @Override
                                public void onUserAleadyLoggin() {
                                    if(isCollect){
                                        networkCancleCollectRequest(mCatchesEntity);
                                    }else{
                                        networkCollectRequest(mCatchesEntity);
                                    }
                                    UserOperationSingle.getInstance().cleanUserOperationListner();
                                }

                                @Override
                                public void onUserOperationFail() {

                                }
                            },
                            LoginActivity.LoginTipEunm.LOGIN_OPRERATION);
                }else{
                    // Any item other than these four is treated as a real share platform supplied
                    // by NBSharePlatform.realPlatform().
                    shareToPlatform(platform.realPlatform(), mCatchesEntity);
                }
            }
        });

        // The popup is anchored to the fragment container and pinned to the bottom centre of the
        // screen with no offset.
        shareWindow.showAtLocation((View) findViewById(R.id.contain_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Sends the collect request for sharePostId. bindCatchesEntity is only used to record the new
     * state once the request succeeds.
     */
    private void networkCollectRequest(final CatchesEntity bindCatchesEntity){

        HarvestViewModel harvestViewModel = new HarvestViewModel(this);
        harvestViewModel.collectHarvest(sharePostId, new BaseViewModel.BaseRequestCallBack() {
            @Override
            public void onResponse(Object result) {
                CollectEvent collectEvent = new CollectEvent();
                collectEvent.setIsCollect(true);
                onHandleMainThreadCollection(collectEvent, bindCatchesEntity);
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A server error body is parsed as JSON into NetError. The failure toast appears
                // only when the error type is something other than "common_error". There is no
                // toast when there is no network response, when the body is empty, or when the
                // JSON cannot be parsed.
                if(AtMeActivity.this != null && volleyError.networkResponse != null){
                    String postErrorResponseMessage = new String(volleyError.networkResponse.data);
                    if(!TextUtils.isEmpty(postErrorResponseMessage)){
                        try {
                            JSONObject jsonObject = new JSONObject(postErrorResponseMessage);
                            NetError netError = new NetError(jsonObject);
                            String errorType = netError.getError();
                            if(!errorType.equals("common_error")){
                                Toast.makeText(AtMeActivity.this, "收藏失败，请重试...", Toast.LENGTH_SHORT).show();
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
     * Mirror of networkCollectRequest that cancels the collect. On success it marks the entity as
     * not collected.
     */
    private void networkCancleCollectRequest(final CatchesEntity bindCatchesEntity){

        HarvestViewModel harvestViewModel = new HarvestViewModel(this);
        harvestViewModel.cancelCollectHarvest(sharePostId, new BaseViewModel.BaseRequestCallBack() {
            @Override
            public void onResponse(Object result) {
                CollectEvent collectEvent = new CollectEvent();
                collectEvent.setIsCollect(false);
                onHandleMainThreadCollection(collectEvent, bindCatchesEntity);
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Same error handling as the collect request: a toast only for a parsed error
                // whose type is not "common_error".
                if(AtMeActivity.this != null && volleyError.networkResponse != null){
                    String postErrorResponseMessage = new String(volleyError.networkResponse.data);
                    if(!TextUtils.isEmpty(postErrorResponseMessage)){
                        try {
                            JSONObject jsonObject = new JSONObject(postErrorResponseMessage);
                            NetError netError = new NetError(jsonObject);
                            String errorType = netError.getError();
                            if(!errorType.equals("common_error")){
                                Toast.makeText(AtMeActivity.this, "取消收藏失败，请重试...", Toast.LENGTH_SHORT).show();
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
     * The network callback may not run on the main thread, so the entity update and the toast are
     * posted there. The entity flag is what changeCollectionPlatform reads the next time a popup
     * opens for this post.
     */
    private void onHandleMainThreadCollection(final CollectEvent collectEvent, final CatchesEntity bindCatchesEntity){
        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                // true comes only from the collect path and false only from the cancel path, so
                // this one flag picks both the stored state and the toast.
                boolean result = collectEvent.isCollect();
                bindCatchesEntity.setIsCollect(result);
                if(result){

                    if(AtMeActivity.this != null){
                        Toast.makeText(AtMeActivity.this,"收藏成功", Toast.LENGTH_LONG).show();
                    }
                }else{

                    if(AtMeActivity.this != null){
                        Toast.makeText(AtMeActivity.this,"取消收藏成功", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    /**
     * Deletes the post with id sharePostId. On success, onHandleMainThreadDeletePostSuccess tells
     * the rest of the app about it.
     */
    private void networkDeletePostRequest(){
        HarvestViewModel harvestViewModel = new HarvestViewModel(this);
        harvestViewModel.deleteHarvest(sharePostId, new BaseViewModel.BaseRequestCallBack() {
            @Override
            public void onResponse(Object result) {
               onHandleMainThreadDeletePostSuccess();
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // For a "common_error" the server's own message is shown when one is present,
                // otherwise a generic retry toast. Any other error type, or no network response at
                // all, also gets the generic toast. A body that is empty or not valid JSON gets no
                // toast.
                if(AtMeActivity.this != null){
                    if(volleyError.networkResponse != null){
                        String postErrorResponseMessage = new String(volleyError.networkResponse.data);
                        if(!TextUtils.isEmpty(postErrorResponseMessage)){
                            try {
                                JSONObject jsonObject = new JSONObject(postErrorResponseMessage);
                                NetError netError = new NetError(jsonObject);
                                String errorType = netError.getError();
                                String errorCodeValue = netError.getErrorContent();
                                if(errorType.equals("common_error")){
                                    if(!TextUtils.isEmpty(errorCodeValue)){
                                        Toast.makeText(AtMeActivity.this, "" + errorCodeValue, Toast.LENGTH_SHORT).show();
                                    }else{
                                        Toast.makeText(AtMeActivity.this, "删除失败，请重试", Toast.LENGTH_SHORT).show();
                                    }
                                }else{
                                    Toast.makeText(AtMeActivity.this, "删除失败，请重试", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }else{
                        Toast.makeText(AtMeActivity.this, "删除失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Runs on the main thread. It decrements the cached post count and then posts a
     * DeletePostEvent carrying sharePostId, so subscribers can drop that post from their lists.
     */
    private void onHandleMainThreadDeletePostSuccess(){
        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                //删除动态的时候，将动态数量减少1个
                AccountModel.reduceWithCacheCount();
                DeletePostEvent deletePostEvent = new DeletePostEvent();
                deletePostEvent.setPostId(AtMeActivity.this.sharePostId);
                EventBus.getDefault().post(deletePostEvent);
            }
        });
    }

    /**
     * Collects the fields GangActivity needs to share the post into a group. Empty text becomes
     * the default share text resource. The image is the first page's image URL, or an empty string
     * when there are no pages.
     */
    private void onGroupOperation(CatchesEntity catchesEntity){

        String contentValue = catchesEntity.getContent();
        String postId = catchesEntity.getId();
        //昵称
        String nickName = catchesEntity.getActor().getNick();
        //动态类型
        String moldValue = catchesEntity.getMold();
        if(TextUtils.isEmpty(contentValue)){
            contentValue = getResources().getString(R.string.share_defalut_content) ;
        }
        List<CatchesPageEntity> pageCatchesEntities = catchesEntity.getPage();
        String imageUrl = "";
        if(pageCatchesEntities != null && pageCatchesEntities.size() > 0){
            CatchesPageEntity pageCatchesEntity = pageCatchesEntities.get(0);
            imageUrl = pageCatchesEntity.getImageUrl();
        }

        // The mold is matched case-insensitively. "tool" sends the "equitment" tag; "post", an
        // empty mold or any other value sends "catche".
        if(!TextUtils.isEmpty(moldValue) && moldValue.equalsIgnoreCase("post")){
            GangActivity.launchActivity(this,
                    true,
                    postId,
                    imageUrl,
                    contentValue,
                    nickName,
                    "catche");
        }else if(!TextUtils.isEmpty(moldValue) && moldValue.equalsIgnoreCase("tool")){
            //装备分享
            GangActivity.launchActivity(this,
                    true,
                    postId,
                    imageUrl,
                    contentValue,
                    nickName,
                    "equitment");
        }else{
            //默认更catche
            GangActivity.launchActivity(this,
                    true,
                    postId,
                    imageUrl,
                    contentValue,
                    nickName,
                    "catche");
        }

        // Clears the listener that the group branch of the popup left in place, so a later login
        // does not reopen GangActivity.
        UserOperationSingle.getInstance().cleanUserOperationListner();
    }

    /**
     * First checks that the platform's client is usable. Then it reduces the post type to exactly
     * "video" or "post" (for example "VIDEO" becomes "video", and empty or "image" becomes
     * "post"), maps the platform to its server channel name and asks the server for share content.
     */
    private void shareToPlatform(Platform platform,CatchesEntity catchesEntity){
        if(platform.isClientValid()){
            String postId = catchesEntity.getId();
            String tag = platform.getName();
            String postType = catchesEntity.getType();
            if(TextUtils.isEmpty(postType)){
                postType = "post";
            }else{
                if(postType.equalsIgnoreCase("video")){
                    postType = "video";
                }else{
                    postType = "post";
                }
            }
            // Platform names are compared case-insensitively. A platform outside these five sends
            // no request at all.
            if(tag.equalsIgnoreCase(QQ.NAME)){
                feacheShareInfoSearver(platform, postId, postType, "QQ");
            }else if(tag.equalsIgnoreCase(QZone.NAME)){
                feacheShareInfoSearver(platform, postId, postType, "QQSpace");
            }else if(tag.equalsIgnoreCase(Wechat.NAME)){
                feacheShareInfoSearver(platform, postId, postType, "wechat");
            }else if(tag.equalsIgnoreCase(WechatMoments.NAME)){
                feacheShareInfoSearver(platform, postId, postType, "wechatMoment");
            }else if(tag.equalsIgnoreCase(SinaWeibo.NAME)){
                feacheShareInfoSearver(platform, postId, postType, "sinaWeibo");
            }
        }else{
            //判断是否安装, 如果没有安装,则提示用户客户端未安装
            if(platform.getName().equals(QQ.NAME) || platform.getName().equals(QZone.NAME)){
                Toast.makeText(this, "QQ未安装", Toast.LENGTH_SHORT).show();
            }else if(platform.getName().equals(WechatMoments.NAME) || platform.getName().equals(Wechat.NAME)){
                Toast.makeText(this, "微信未安装", Toast.LENGTH_SHORT).show();
            }
            if(platform.getName().equals(SinaWeibo.NAME)){
                Toast.makeText(this, "新浪微博未安装", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Asks the server for share content for the post, type and channel, and shares the first
     * entity it returns. A null result, an empty entity list or a request error ends the flow
     * without any message.
     */
    private void feacheShareInfoSearver(final Platform platform,String postId,String postType,String channel){

        ShareInfoViewModel shareInfoViewModel = new ShareInfoViewModel(this);
        shareInfoViewModel.shareInfo(postId, postType, channel, new BaseViewModel.BaseRequestCallBack<ShareEntityResponseJSONModel>() {
            @Override
            public void onResponse(ShareEntityResponseJSONModel result) {
                if (result != null) {
                    List<ShareEntityJSOMModel> shareEntities = result.getEntities();
                    if (shareEntities != null && shareEntities.size() > 0) {
                        ShareEntityJSOMModel shareEntityJSOMModel = shareEntities.get(0);
                        shareToPlatform(platform, shareEntityJSOMModel);
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
    }

    /**
     * Overload that performs the actual share. It builds web-page ShareParams from the server's
     * entity and sets a listener that reports a completed share back to the server. The listener
     * is set on the Platform before share() is called so the result callbacks reach this activity.
     */
    private void shareToPlatform(Platform platform,ShareEntityJSOMModel shareEntityJSOMModel){
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        String imageUrl = shareEntityJSOMModel.getImageUrl();
        String url = shareEntityJSOMModel.getShareUrl();
        String content = shareEntityJSOMModel.getContent();
        String title = shareEntityJSOMModel.getTitle();
        shareParams.setImageUrl(imageUrl);
        shareParams.setUrl(url);
        // The same server URL fills the URL, the title link and the site fields, so each platform
        // finds the link in whichever field it reads.
        shareParams.setTitleUrl(url);
        shareParams.setSite(url);
        shareParams.setText(content);
        shareParams.setTitle(title);
        if(platform.getName().equals(QZone.NAME)){
            //QQ空间需要重新设置网址
            shareParams.setSite(url);
            shareParams.setSiteUrl(url);
        }

        //设置回调方法
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(final Platform platform, int i, HashMap<String, Object> hashMap) {
                String name = platform.getName();

                CatchesPostShareEntity catchesPostShareEntity = new CatchesPostShareEntity();
                catchesPostShareEntity.setPostId(AtMeActivity.this.sharePostId);
                if(name.equals("QZone")){
                    catchesPostShareEntity.setChannel(4);
                }else if(name.equals("SinaWeibo")){
                    catchesPostShareEntity.setChannel(1);
                }else if(name.equals("Wechat")){
                    catchesPostShareEntity.setChannel(2);
                }else if(name.equals("WechatMoments")){
                    catchesPostShareEntity.setChannel(3);
                }else if(name.equals("QQ")){
                    catchesPostShareEntity.setChannel(0);
                }
                if(AtMeActivity.this != null){
                    // Posted with runOnUiThread because the SDK may call this off the main thread.
                    // Wechat and WechatMoments get no success toast; every other platform gets
                    // one.
                    AtMeActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(platform.getName().equals(WechatMoments.NAME) || platform.getName().equals(Wechat.NAME)){

                            }else{
                                Toast.makeText(AtMeActivity.this,"分享成功",Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
                // The server records the share. Both the success and the error results are
                // ignored, so a failed report is never surfaced to the user.
                HarvestViewModel harvestViewModel = new HarvestViewModel(AtMeActivity.this);
                harvestViewModel.shareHarvest(catchesPostShareEntity, new BaseViewModel.BaseRequestCallBack<CatchesPostShareResponseEntity>() {
                    @Override
                    public void onResponse(CatchesPostShareResponseEntity result) {

                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                });
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // Any share error shows one generic network-error toast on the main thread; the
                // throwable and the action code are not inspected.
                if(AtMeActivity.this != null){
                    AtMeActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(AtMeActivity.this,"网络错误,请重试...",Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

            @Override
            public void onCancel(Platform platform, int i) {
                if(AtMeActivity.this != null){
                    AtMeActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(AtMeActivity.this,"取消分享",Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });

        platform.share(shareParams);
    }

    /**
     * Retitles the first COLLECT item in place according to isCollect and returns the same list. A
     * list with no COLLECT item comes back unchanged.
     */
    private List<NBSharePlatform> changeCollectionPlatform(List<NBSharePlatform> nbSharePlatforms,boolean isCollect){
        for (NBSharePlatform nbSharePlatform : nbSharePlatforms) {
            if(nbSharePlatform.getSharePlatform().equalsIgnoreCase(NBSharePlatform.COLLECT)){
                if(isCollect){
                    nbSharePlatform.setPlatformTitle("取消收藏");
                }else{
                    nbSharePlatform.setPlatformTitle("收藏");
                }
                // Stops at the first match, so only one COLLECT item is ever retitled.
                break;
            }
        }

        return nbSharePlatforms;
    }


    @Override
    protected void onDestroy() {
        // Clears the filter flag before unregistering, undoing both steps from onCreate. It then
        // marks every mention push as read, since the user has now seen this screen.
        SquareClickOperationSingle.getInstance().setCopyMainFilter(false);

        EventBus.getDefault().unregister(this);
        FishPushModel.markAllAtPushesAsRead(this);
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
        //先返回正常状态
        if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }
}
