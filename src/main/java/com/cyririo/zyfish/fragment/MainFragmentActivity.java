package com.cyririo.zyfish.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.cyririo.zyfish.ActMessageOperationSingle;
import com.cyririo.zyfish.HandleOpenUrlUtils;
import com.cyririo.zyfish.MainFragmentUtilsOperationSingle;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.ReleaseVideoOperationSingle;
import com.cyririo.zyfish.UserOperationSingle;
import com.cyririo.zyfish.db.model.AccountModel;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.db.model.push.FishPushModel;
import com.cyririo.zyfish.domain.actmessage.UserActMessageJSONModel;
import com.cyririo.zyfish.domain.actmessage.UserActMessageResponseJSONModel;
import com.cyririo.zyfish.domain.catches.CatchesEntity;
import com.cyririo.zyfish.domain.catches.CatchesPageEntity;
import com.cyririo.zyfish.domain.catches.CatchesPostShareEntity;
import com.cyririo.zyfish.domain.catches.CatchesPostShareResponseEntity;
import com.cyririo.zyfish.domain.neterror.NetError;
import com.cyririo.zyfish.domain.share.ShareEntityJSOMModel;
import com.cyririo.zyfish.domain.share.ShareEntityResponseJSONModel;
import com.cyririo.zyfish.event.AttentionEvent;
import com.cyririo.zyfish.event.CollectEvent;
import com.cyririo.zyfish.event.DeletePostEvent;
import com.cyririo.zyfish.event.HaohuoRefreshEvent;
import com.cyririo.zyfish.event.HarvestRefreshEvent;
import com.cyririo.zyfish.event.LoginEvent;
import com.cyririo.zyfish.event.ShareEvent;
import com.cyririo.zyfish.event.TopBarAvatarClickEvent;
import com.cyririo.zyfish.event.UnReadMessageEvent;
import com.cyririo.zyfish.event.UserInfoUpdateEvent;
import com.cyririo.zyfish.fragment.listviewitem.CatchesNewOtherItem;
import com.cyririo.zyfish.fragment.widget.CatcheDetailShareWindow;
import com.cyririo.zyfish.fragment.widget.NBSharePlatform;
import com.cyririo.zyfish.mvp.view.widget.DrawerMenuLayout;
import com.cyririo.zyfish.promotion.PromotionURLHandler;
import com.cyririo.zyfish.promotion.PromotionWebViewActivity;
import com.cyririo.zyfish.thirdparty.navigatetarbar.widget.MainNavigateTabBar;
import com.cyririo.zyfish.ui.CatcheReportActivity;
import com.cyririo.zyfish.ui.CustomTitleBarActivity;
import com.cyririo.zyfish.ui.LoginActivity;
import com.cyririo.zyfish.ui.ReleaseDiaryActivity;
import com.cyririo.zyfish.ui.widget.ActMessageLayout;
import com.cyririo.zyfish.ui.widget.ActMessageSingleLayout;
import com.cyririo.zyfish.utils.SharePlatFromUtils;
import com.cyririo.zyfish.utils.UIKit;
import com.cyririo.zyfish.video.entity.CatchesVideoPostEntity;
import com.cyririo.zyfish.video.entity.VideoThumbnailEntity;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.HarvestViewModel;
import com.cyririo.zyfish.viewModel.ShareInfoViewModel;
import com.cyririo.zyfish.viewModel.ZYIconsViewModel;
import com.cyririo.zyfish.xpksdk.SdkHandler;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.rd.veuisdk.SdkEntry;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import de.greenrobot.event.EventBus;

/**
 * 主界面: the five tabs (渔获, 探索, 好货, 消息, 天气) under one tab bar, the left drawer with the
 * user's card, the ziya activity banner above the tab bar, and the progress strip of a video
 * upload.
 */
public class MainFragmentActivity extends CustomTitleBarActivity implements
        ActMessageOperationSingle.ActMessageCallBackListener,
        ActMessageLayout.OnActMessageLayoutClickLinstener,
        ReleaseVideoOperationSingle.OnReleaseVideoOperationListener,
        SdkHandler.SdkHandleInterfaceCallBack {

    /** Sent by PersonInfoActivity with the new avatar's address in EXTRA_AUTHOR. */
    public static final String ACTION_AVATAR_BROADCAST = "cn.abel.action.broadcast";
    private static final String EXTRA_AUTHOR = "author";
    private static final String EXTRA_ACTION = "action";
    private static final String ACTION_MESSAGE = "message";

    private static final int TAB_HARVEST = 0;
    private static final int TAB_HAOHUO = 2;
    private static final int TAB_MESSAGE = 3;

    /** The video recorder's result (MainFragmentUtilsOperationSingle.takeVideo). */
    private static final int VIDEO_RECORD_REQUEST_CODE = 100;
    /** The album that the recorder offers instead. */
    private static final int VIDEO_ALBUM_REQUEST_CODE = 101;
    private static final int VIDEO_EDIT_REQUEST_CODE = 102;

    MainNavigateTabBar navigateTabBar;
    RelativeLayout uploadVideoProgressLayout;
    ImageView uploadIv;
    ImageView tab_bar_zdm;
    TextView uploadTipTv;
    TextView progressTipTv;
    ProgressBar bottomProgress;
    ImageView movieCloseIv;
    ActMessageLayout ziyaActLayout;
    View backgroudColorView;
    RelativeLayout showGuideView;
    RelativeLayout showGuide2View;
    RelativeLayout showGuide3View;
    DrawerLayout drawerlayout;
    DrawerMenuLayout drawerLeftMenuLayout;
    FrameLayout contentLayout;
    LinearLayout drawaer_left_ll;

    private Unbinder unbinder;
    private String avatarUrl;
    private int currentTabIndex = TAB_HARVEST;
    private String sharePostId;
    private UserActMessageResponseJSONModel copyUserZiyaActMessageResponseJSONModel;

    private final BroadcastReceiver avatarReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String author = intent.getStringExtra(EXTRA_AUTHOR);
            if (!TextUtils.isEmpty(author)) {
                avatarUrl = author;
            }
        }
    };

    /** Hands each chat event to the message tab (MessageFragment.onEvent) through EventBus. */
    private final EMEventListener chatEventListener = new EMEventListener() {
        @Override
        public void onEvent(EMNotifierEvent event) {
            EventBus.getDefault().post(event);
        }
    };

    private final BroadcastReceiver pushReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateUnreadMessage();
        }
    };

    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, MainFragmentActivity.class);
        context.startActivity(intent);
    }

    /**
     * After logout: the main screen starts again as the only screen of a new task.
     */
    public static void launchNewTaskActivity(Context context) {
        Intent intent = new Intent(context, MainFragmentActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens the main screen on its message tab.
     */
    public static void launchOrderActivity(Context context) {
        Intent intent = new Intent(context, MainFragmentActivity.class);
        intent.putExtra(EXTRA_ACTION, ACTION_MESSAGE);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitileHeadBarWithGone();
        setTitileLineWithGone();
        setContentView(R.layout.main_fragment_activity);
        unbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        EMChatManager.getInstance().registerEventListener(chatEventListener);

        final MainFragmentUtilsOperationSingle utils = MainFragmentUtilsOperationSingle.getInstance();
        utils.initUtils(this);

        navigateTabBar.setFrameLayoutId(R.id.content);
        navigateTabBar.onRestoreInstanceState(savedInstanceState);
        utils.setNavigateTarBar(navigateTabBar);
        navigateTabBar.setTabSelectListener(new MainNavigateTabBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(MainNavigateTabBar.ViewHolder holder) {
                onMainTabSelected(holder.tabIndex);
            }
        });
        currentTabIndex = navigateTabBar.getCurrentSelectedTab();

        utils.checkUpdateVersion();
        utils.initRateConfig();
        // The guide needs the tab views measured, so it waits for the first layout.
        navigateTabBar.post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    utils.showGuidView(MainFragmentActivity.this, navigateTabBar);
                }
            }
        });
        // The downloaded icons are used from the next start on.
        new ZYIconsViewModel(this).feachIcons(this, new OnTabBarIconDownloadAllListner() {
            @Override
            public void onTabBarIconDownloadAllSuccess() {
            }
        });

        initActMessageLayout();
        ActMessageOperationSingle.getInstance().setActMessageCallBackListener(this);
        ActMessageOperationSingle.getInstance().initServer();

        movieCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadVideoProgressLayout.setVisibility(View.GONE);
            }
        });

        registerReceiver(avatarReceiver, new IntentFilter(ACTION_AVATAR_BROADCAST));
        IntentFilter pushFilter = new IntentFilter();
        pushFilter.addAction(FishPushModel.ACTION_RECEIVE_PUSH);
        pushFilter.addAction(FishPushModel.ACTION_PUSH_UNREADCOUNT_CHANGED);
        registerReceiver(pushReceiver, pushFilter);

        handleLaunchAction(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleLaunchAction(intent);
    }

    private void handleLaunchAction(Intent intent) {
        if (intent != null && ACTION_MESSAGE.equals(intent.getStringExtra(EXTRA_ACTION))) {
            navigateTabBar.setCurrentSelectedTab(TAB_MESSAGE);
            currentTabIndex = TAB_MESSAGE;
        }
    }

    /**
     * Tapping the tab that is already shown refreshes it (harvest and shop tabs).
     */
    private void onMainTabSelected(int tabIndex) {
        if (tabIndex == currentTabIndex) {
            if (tabIndex == TAB_HARVEST) {
                EventBus.getDefault().post(new HarvestRefreshEvent());
            } else if (tabIndex == TAB_HAOHUO) {
                EventBus.getDefault().post(new HaohuoRefreshEvent());
            }
        }
        currentTabIndex = tabIndex;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        navigateTabBar.onSaveInstanceState(outState);
    }

    /**
     * The avatar address that PersonInfoActivity sent after a change, or null; the tabs show it
     * in their title bars instead of the stored one.
     */
    public String get_avatarUrl() {
        return avatarUrl;
    }

    public View getBackgroudColorView() {
        return backgroudColorView;
    }

    void onClickZDM() {
        navigateTabBar.setCurrentSelectedTab(TAB_HAOHUO);
        onMainTabSelected(TAB_HAOHUO);
    }

    void onClickShowGuide() {
        showGuideView.setVisibility(View.GONE);
    }

    void onClickShowGuide2() {
        showGuide2View.setVisibility(View.GONE);
    }

    // 顶部头像: every tab's title bar avatar opens the drawer with the user's card.
    public void onEventMainThread(TopBarAvatarClickEvent event) {
        drawerlayout.openDrawer(GravityCompat.START);
        drawerLeftMenuLayout.updateToServerUserInfo();
    }

    public void onEventMainThread(LoginEvent event) {
        MainFragmentUtilsOperationSingle.getInstance().notificationLoginSuccess(this, navigateTabBar);
        drawerLeftMenuLayout.updateToServerUserInfo();
        updateUnreadMessage();
    }

    public void onEventMainThread(UnReadMessageEvent event) {
        updateUnreadMessage();
    }

    public void onEventMainThread(AttentionEvent event) {
        drawerLeftMenuLayout.updateOnEvnetAttetionEvent(event);
    }

    public void onEventMainThread(UserInfoUpdateEvent event) {
        drawerLeftMenuLayout.updateOnEvnetUserInfoUpdateEvent(event);
    }

    /**
     * A push arrived, a chat message was read, or a list was marked read: the message tab counts
     * again.
     */
    private void updateUnreadMessage() {
        Fragment fragment = navigateTabBar.queryByTagWithFragment(getString(R.string.tab_bar_text_message));
        if (fragment instanceof MessageFragment && fragment.isAdded()) {
            MessageFragment messageFragment = (MessageFragment) fragment;
            messageFragment.updateCircleMessageCount();
            messageFragment.chatMessageChanged();
        }
    }

    //ShareEvent: the share menu of a catch card in the harvest tab (share, collect, report, delete, group).
    /**
     * EventBus delivers this on the main thread, so the popup window can be built and shown
     * directly.
     */
    public void onEventMainThread(ShareEvent event){
        MobclickAgent.onEvent(MainFragmentActivity.this, "harestAwardClick");
        showRewardSelectView(event);
    }

    private void showRewardSelectView(ShareEvent event) {
        CatchesNewOtherItem item = event.getOtherItem();
        //判断是否为登录用户发布的内容
        String username = item.getCatchesEntity().getActor().getUsername();
        boolean isCollect = item.getCatchesEntity().isCollect();
        // sharePostId is a field shared by every later step (report, delete, collect, share
        // reporting), so a second share event overwrites the post those pending callbacks act on.
        sharePostId = event.getPostId();
        final CatchesEntity catchesEntity =  item.getCatchesEntity();
        CatcheDetailShareWindow detailShareWindow;
        // The user's own post gets the platform list that includes delete; the name check ignores
        // case, and an empty username always falls through to the other list.
        if (!TextUtils.isEmpty(username) && username.equalsIgnoreCase(LoginUserModel.getCurrentUserName())){
            List<NBSharePlatform> list = SharePlatFromUtils.getInstance().getCatcheDeleteSharePlatForm();
            detailShareWindow = new CatcheDetailShareWindow(this, list);
        }else{
            List<NBSharePlatform> list = SharePlatFromUtils.getInstance().getCatcheSharePlatForm();
            // changeCollectionPlatform relabels the entries of the list it is given and returns
            // that same list.
            List<NBSharePlatform> copyList = changeCollectionPlatform(list,isCollect);
            detailShareWindow = new CatcheDetailShareWindow(this, copyList);
        }

        detailShareWindow.setShareItemClickListener(new CatcheDetailShareWindow.OnShareItemClickListener() {
            @Override
            public void onShareItemClick(final NBSharePlatform sharePlatform) {
                if (sharePlatform.getSharePlatform().equals(NBSharePlatform.REPORT)){
                    UserOperationSingle.getInstance().setUserOperationListner(MainFragmentActivity.this, new UserOperationSingle.UserOperationListner() {
                        @Override
                        public void onUserOperationSuccess() {
                            //跳到举报页面
                            CatcheReportActivity.launchActivity(MainFragmentActivity.this, sharePostId, null, "photoPickerActionNormal", "catche_report");
                            UserOperationSingle.getInstance().cleanUserOperationListner();
                        }

                        @Override
                        public void onUserAleadyLoggin() {
                            CatcheReportActivity.launchActivity(MainFragmentActivity.this, sharePostId, null, "photoPickerActionNormal", "catche_report");
                            UserOperationSingle.getInstance().cleanUserOperationListner();
                        }

                        @Override
                        public void onUserOperationFail() {

                        }
                    },LoginActivity.LoginTipEunm.LOGIN_OPRERATION);

                }else if (sharePlatform.getSharePlatform().equals(NBSharePlatform.GROUP)){
                    UserOperationSingle.getInstance().setUserOperationListner(MainFragmentActivity.this, new UserOperationSingle.UserOperationListner() {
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
                    },LoginActivity.LoginTipEunm.LOGIN_OPRERATION);
                }else if(sharePlatform.getSharePlatform().equals(NBSharePlatform.DELETE)){
                    UserOperationSingle.getInstance().setUserOperationListner(MainFragmentActivity.this, new UserOperationSingle.UserOperationListner() {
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

                    UserOperationSingle.getInstance().setUserOperationListner(MainFragmentActivity.this, new UserOperationSingle.UserOperationListner() {
                        @Override
                        public void onUserOperationSuccess() {
                            // isCollect was captured when the window opened, so the toggle
                            // direction comes from that moment and not from the entity's current
                            // state.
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
                    // Any platform that is not one of the four in-app actions is treated as a
                    // third-party share target.
                    shareToPlatform(sharePlatform.realPlatform(),catchesEntity);
                }
            }
        });
        // The popup is anchored to R.id.slidingmenulayout, so the content layout must contain a
        // view with that id.
        detailShareWindow.showAtLocation((View) findViewById(R.id.slidingmenulayout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
    /**
     * 接口请求收藏
     */
    private void networkCollectRequest(final CatchesEntity catchesEntity){

        HarvestViewModel viewModel = new HarvestViewModel(this);
        viewModel.collectHarvest(sharePostId, new BaseViewModel.BaseRequestCallBack() {
            @Override
            public void onResponse(Object response) {
                CollectEvent collectEvent = new CollectEvent();
                collectEvent.setIsCollect(true);
                onHandleMainThreadCollection(collectEvent,catchesEntity);
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // MainFragmentActivity.this can never be null, so only the networkResponse
                // check has any effect. A failure with no response body shows no toast at all.
                if (MainFragmentActivity.this != null && volleyError.networkResponse != null) {
                    String dataString = new String(volleyError.networkResponse.data);
                    if (!TextUtils.isEmpty(dataString)) {

                        try {
                            JSONObject jsonObject = new JSONObject(dataString);
                            NetError cmError = new NetError(jsonObject);
                            String error = cmError.getError();
                            // A "common_error" code is silent here; every other error code shows
                            // the retry toast. If getError() returns null, this call throws.
                            if (!error.equals("common_error")) {
                                //网络访问不成功
                                Toast.makeText(MainFragmentActivity.this, "收藏失败，请重试...", Toast.LENGTH_SHORT).show();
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
     * This mirrors networkCollectRequest: on success it reports the post as not collected.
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
                if (MainFragmentActivity.this != null && volleyError.networkResponse != null) {
                    String dataString = new String(volleyError.networkResponse.data);
                    if (!TextUtils.isEmpty(dataString)) {

                        try {
                            JSONObject jsonObject = new JSONObject(dataString);
                            NetError cmError = new NetError(jsonObject);
                            String error = cmError.getError();
                            if (!error.equals("common_error")) {
                                //网络访问不成功
                                Toast.makeText(MainFragmentActivity.this, "取消收藏失败，请重试...", Toast.LENGTH_SHORT).show();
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
     * Updates the entity's collect flag and shows the toast on the main thread, because the
     * response callback's thread is not guaranteed.
     */
    private void onHandleMainThreadCollection(final CollectEvent collectEvent, final CatchesEntity catchesEntity) {
        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                boolean isCollection = collectEvent.isCollect();
                catchesEntity.setIsCollect(isCollection);
                if (isCollection) {
                    if (MainFragmentActivity.this != null) {
                        Toast.makeText(MainFragmentActivity.this, "收藏成功", Toast.LENGTH_LONG).show();
                    }
                } else {
                    if (MainFragmentActivity.this != null) {
                        Toast.makeText(MainFragmentActivity.this, "取消收藏成功", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }
    /**
     * 接口请求删除帖子
     */
    private void networkDeletePostRequest(){
        HarvestViewModel viewModel = new HarvestViewModel(this);
        viewModel.deleteHarvest(sharePostId, new BaseViewModel.BaseRequestCallBack() {
            @Override
            public void onResponse(Object response) {
                onHandleMainThreadDeletePostSuccess();
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (MainFragmentActivity.this != null){
                    if (volleyError.networkResponse != null){
                        String stringData = new String(volleyError.networkResponse.data);
                        if(!TextUtils.isEmpty(stringData)){
                            try {
                                JSONObject jsonObject = new JSONObject(stringData);
                                NetError cError = new NetError(jsonObject);
                                String error = cError.getError();
                                String errorContent = cError.getErrorContent();
                                // Only a "common_error" with a non-empty message shows the
                                // server's text; everything else gets the generic failure toast.
                                if (error.equals("common_error") && !TextUtils.isEmpty(errorContent)) {
                                    Toast.makeText(MainFragmentActivity.this, "" + errorContent, Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(MainFragmentActivity.this, "删除失败，请重试", Toast.LENGTH_SHORT).show();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }else{
                        // With no networkResponse (for example a timeout), the generic failure
                        // toast is shown.
                        Toast.makeText(MainFragmentActivity.this, "删除失败，请重试", Toast.LENGTH_SHORT).show();                    }
                }
            }
        });
    }

    private void onHandleMainThreadDeletePostSuccess() {
        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                // The cached count goes down before the event is posted, so subscribers that react
                // to DeletePostEvent already see the reduced count.
                AccountModel.reduceWithCacheCount();
                DeletePostEvent deletePostEvent = new DeletePostEvent();
                // This reads sharePostId when the runnable runs, not when the delete was
                // requested.
                deletePostEvent.setPostId(sharePostId);
                EventBus.getDefault().post(deletePostEvent);
            }
        });
    }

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
        // The first page's image is used as the cover; a null or empty page list gives "".
        String postImageUrl = catchesPageEntityList != null && catchesPageEntityList.size() > 0 ? catchesPageEntityList.get(0).getImageUrl() : "";//获取pageUrl中的第一个

        // A mold of "tool" maps to "equitment"; "post", empty, or any other value falls back to
        // "catche".
        if (!TextUtils.isEmpty(molds) && molds.equalsIgnoreCase("post")) {
            //帖子
            GangActivity.launchActivity(this, true, postId, postImageUrl, shareIntroIntent, nick, "catche");
        } else if (!TextUtils.isEmpty(molds) && molds.equalsIgnoreCase("tool")) {
            //器材
            GangActivity.launchActivity(this, true, postId, postImageUrl, shareIntroIntent, nick, "equitment");
        } else {
            GangActivity.launchActivity(this, true, postId, postImageUrl, shareIntroIntent, nick, "catche");
        }
        // The listener is cleared here, so the GROUP login callbacks do not need to clear it
        // themselves.
        UserOperationSingle.getInstance().cleanUserOperationListner();
    }

    private void shareToPlatform(final Platform sharePlatfrom,final CatchesEntity catchesEntity){
        // isClientValid fails when the platform app is not installed; in that case only an install
        // toast is shown.
        if (sharePlatfrom.isClientValid()){
            //查询分享信息
            String postId = catchesEntity.getId();
            String platformName = sharePlatfrom.getName();
            String type = catchesEntity.getType();
            String feacheShareType = "video";

            // Only a type equal to "video", ignoring case, keeps "video"; an empty or other type
            // becomes "post".
            if (TextUtils.isEmpty(type) || !type.equalsIgnoreCase("video")){
                feacheShareType = "post";
            }

            // The channel names sent to the server differ from the ShareSDK names, for example
            // QZone becomes "QQSpace". Any other platform is silently ignored.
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
                Toast.makeText(MainFragmentActivity.this,"QQ未安装",Toast.LENGTH_SHORT).show();
            }else if(sharePlatfrom.getName().equals(WechatMoments.NAME) || sharePlatfrom.getName().equals(Wechat.NAME)){
                Toast.makeText(MainFragmentActivity.this,"微信未安装",Toast.LENGTH_SHORT).show();
            }
            // This is a separate if, not an else-if, but the names cannot match both branches, so
            // at most one toast is shown.
            if (sharePlatfrom.getName().equals(SinaWeibo.NAME)){
                Toast.makeText(MainFragmentActivity.this,"新浪微博未安装",Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 查找分享内容
     * @param postId
     */
    private void feacheShareInfoSearver(final Platform sharePlatform,String postId,String type,String channel){
        ShareInfoViewModel model = new ShareInfoViewModel(this);
        // The share content comes from the server; an empty entity list or an error does nothing,
        // with no feedback to the user.
        model.shareInfo(postId, type,channel, new BaseViewModel.BaseRequestCallBack<ShareEntityResponseJSONModel>() {
            @Override
            public void onResponse(ShareEntityResponseJSONModel response) {
                if (response != null && response.getEntities() != null && response.getEntities().size() > 0){
                    ShareEntityJSOMModel jsonModel = response.getEntities().get(0);
                    // This calls the overload that takes ShareEntityJSOMModel, not the
                    // CatchesEntity overload, so there is no recursion.
                    shareToPlatform(sharePlatform,jsonModel);
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
    }

    /**
     * Builds webpage share parameters from the server content. The URL is set as url, titleUrl and
     * site so that every platform finds it in the field it reads.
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
        shareParams.setTitleUrl(shareUrl);
        shareParams.setSite(shareUrl);
        shareParams.setText(shareIntroIntent);
        shareParams.setTitle(shareTitle);

        // QZone additionally needs the site URL.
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
                // The numeric channel codes sent to the server are 0 QQ, 1 SinaWeibo, 2 Wechat, 3
                // WechatMoments, 4 QZone. Any other name leaves the channel unset.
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

                if (MainFragmentActivity.this != null){
                    // The platform callbacks may arrive off the UI thread, so toasts are posted to
                    // it.
                    MainFragmentActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // No success toast is shown for the two WeChat targets.
                            if (!platform.getName().equals(WechatMoments.NAME) && !platform.getName().equals(Wechat.NAME)){
                                Toast.makeText(MainFragmentActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
                // The share is recorded with the server whether or not the toast is shown; its
                // result is ignored.
                final HarvestViewModel viewModel = new HarvestViewModel(MainFragmentActivity.this);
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
                if (MainFragmentActivity.this != null){
                    MainFragmentActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MainFragmentActivity.this, "网络错误,请重试...", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

            @Override
            public void onCancel(Platform platform, int i) {
                if (MainFragmentActivity.this != null){
                    MainFragmentActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MainFragmentActivity.this, "取消分享", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });

        sharePlatfrom.share(shareParams);


    }

    /**
     * Changes the collect entry's title in place to match the current state and stops at the first
     * match; the list is returned as it was passed in.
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

    private void initActMessageLayout() {
        ziyaActLayout.setOnActMessageLayoutClickLinstener(this);
        hideActLayout();
    }

    private void showZiyaActLayout() {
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

    public void ziyaActLayoutInterruptLoop() {
        if (ziyaActLayout != null) {
            ziyaActLayout.interruptLoop();
        }
    }

    public void ziyaActLayoutRestartLoop() {
        if (ziyaActLayout != null) {
            ziyaActLayout.restartLoop();
        }
    }

    //ActMessageCallBackListener
    @Override
    public void onShopIndexCallBack(UserActMessageResponseJSONModel userActMessageResponseJSONModel) {
    }

    @Override
    public void onZiyaIndexCallBack(UserActMessageResponseJSONModel userActMessageResponseJSONModel) {
        copyUserZiyaActMessageResponseJSONModel = userActMessageResponseJSONModel;
        showZiyaActLayout();
    }

    @Override
    public void onActivityIndexCallBack(UserActMessageResponseJSONModel userActMessageResponseJSONModel) {
    }

    @Override
    public void onActMessageLayoutClick(ActMessageSingleLayout singleLayout) {
        UserActMessageJSONModel userActMessageJSONModel = singleLayout.getCopyUserActMessageJSONModel();
        if (userActMessageJSONModel != null && !TextUtils.isEmpty(userActMessageJSONModel.getClickUrl())) {
            String openUrl = userActMessageJSONModel.getClickUrl();
            PromotionURLHandler urlHandler = new PromotionURLHandler();
            urlHandler.setZIYA_EXEC_URL_PREFIX("ziya://exec/?");
            if (urlHandler.shouldOverrideUrlLoading(openUrl)) {
                HandleOpenUrlUtils.handleOpenUrl(this, urlHandler);
            } else {
                PromotionWebViewActivity.launchActivity(this, openUrl);
            }
        }
    }

    //OnReleaseVideoOperationListener: the strip under the top shows the upload of a video catch.
    @Override
    public void onPreReleaseVideoOperation(VideoThumbnailEntity videoThumbnailEntity, CatchesVideoPostEntity catchesVideoPostEntity) {
        uploadVideoProgressLayout.setVisibility(View.VISIBLE);
        uploadTipTv.setText(R.string.shell_upload_video_tip);
        progressTipTv.setText("0%");
        bottomProgress.setProgress(0);
        if (videoThumbnailEntity != null && !TextUtils.isEmpty(videoThumbnailEntity.getVideoThumbnailPath())) {
            Glide.with(this).load(videoThumbnailEntity.getVideoThumbnailPath()).into(uploadIv);
        }
        // The post screen has closed; the upload and the post run from here.
        ReleaseVideoOperationSingle.getInstance().uploadVideo(catchesVideoPostEntity, videoThumbnailEntity);
    }

    //SdkHandleInterfaceCallBack: a video the recorder or editor exported opens the post screen.
    @Override
    public void sdkHandleCallBack(VideoThumbnailEntity videoThumbnailEntity) {
        ReleaseDiaryActivity.launchActivity(this, videoThumbnailEntity, "videoPickerActionFromVideo", "videoFromCammer");
    }

    @Override
    public void onInProcessReleaseVideoOperation(double process) {
        int percent = (int) Math.round(process * 100);
        bottomProgress.setProgress(percent);
        progressTipTv.setText(percent + "%");
    }

    @Override
    public void onPostReleaseVideoOperation(boolean result) {
        uploadVideoProgressLayout.setVisibility(View.GONE);
        if (result) {
            EventBus.getDefault().post(new HarvestRefreshEvent());
        } else {
            Toast.makeText(this, "视频发布失败，请重试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == VIDEO_RECORD_REQUEST_CODE) {
            // 10: the recorder asked for the album instead.
            if (resultCode == 10) {
                SdkEntry.openAlbum(this, 1, VIDEO_ALBUM_REQUEST_CODE);
            } else if (resultCode == RESULT_OK && data != null) {
                ArrayList<String> pathList = new ArrayList<>();
                pathList.add(data.getStringExtra("intent_key_video_path"));
                pathList.add(data.getStringExtra("intent_key_picture_path"));
                editMedia(pathList);
            }
        } else if (requestCode == VIDEO_ALBUM_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            ArrayList<String> pathList = data.getStringArrayListExtra("album_result");
            if (pathList != null && pathList.size() > 0) {
                editMedia(pathList);
            }
        }
    }

    private void editMedia(ArrayList<String> pathList) {
        try {
            SdkEntry.editMedia(this, pathList, VIDEO_EDIT_REQUEST_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the drawer first.
        if (keyCode == KeyEvent.KEYCODE_BACK && drawerlayout != null && drawerlayout.isDrawerOpen(GravityCompat.START)) {
            drawerlayout.closeDrawer(GravityCompat.START);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stt_DetailActivity takes the listener while it is open; main takes it back here.
        ReleaseVideoOperationSingle.getInstance().setOnReleaseVideoOperationListener(this);
        SdkHandler.getInstance().setSdkHandleInterfaceCallBack(this);
        GSYVideoManager.onResume();
        ziyaActLayoutRestartLoop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
        ziyaActLayoutInterruptLoop();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        EMChatManager.getInstance().unregisterEventListener(chatEventListener);
        unregisterReceiver(avatarReceiver);
        unregisterReceiver(pushReceiver);
        if (ActMessageOperationSingle.getInstance().getActMessageCallBackListener() == this) {
            ActMessageOperationSingle.getInstance().setActMessageCallBackListener(null);
        }
        if (ReleaseVideoOperationSingle.getInstance().getOnReleaseVideoOperationListener() == this) {
            ReleaseVideoOperationSingle.getInstance().setOnReleaseVideoOperationListener(null);
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    /**
     * Told when all ten tab icons of the server's set are in the image cache.
     */
    public interface OnTabBarIconDownloadAllListner {
        void onTabBarIconDownloadAllSuccess();
    }
}
