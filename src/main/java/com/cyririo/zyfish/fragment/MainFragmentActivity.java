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
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.cyririo.zyfish.ActMessageOperationSingle;
import com.cyririo.zyfish.MainFragmentUtilsOperationSingle;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.ReleaseVideoOperationSingle;
import com.cyririo.zyfish.db.model.push.FishPushModel;
import com.cyririo.zyfish.event.AttentionEvent;
import com.cyririo.zyfish.event.HaohuoRefreshEvent;
import com.cyririo.zyfish.event.HarvestRefreshEvent;
import com.cyririo.zyfish.event.LoginEvent;
import com.cyririo.zyfish.event.TopBarAvatarClickEvent;
import com.cyririo.zyfish.event.UnReadMessageEvent;
import com.cyririo.zyfish.event.UserInfoUpdateEvent;
import com.cyririo.zyfish.mvp.view.widget.DrawerMenuLayout;
import com.cyririo.zyfish.thirdparty.navigatetarbar.widget.MainNavigateTabBar;
import com.cyririo.zyfish.ui.ReleaseDiaryActivity;
import com.cyririo.zyfish.video.entity.CatchesVideoPostEntity;
import com.cyririo.zyfish.video.entity.VideoThumbnailEntity;
import com.cyririo.zyfish.viewModel.ZYIconsViewModel;
import com.cyririo.zyfish.xpksdk.SdkHandler;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.rd.veuisdk.SdkEntry;

import java.util.ArrayList;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import de.greenrobot.event.EventBus;

/**
 * 主界面: the five tabs (渔获, 探索, 好货, 消息, 天气) under one tab bar, the left drawer with the
 * user's card, the ziya activity banner above the tab bar, and the progress strip of a video
 * upload. The share menu of a catch card (ShareEvent), the banner and the pause/resume of videos
 * and banner come from CopyMainFragmentActivity.
 */
public class MainFragmentActivity extends CopyMainFragmentActivity implements
        ReleaseVideoOperationSingle.OnReleaseVideoOperationListener,
        SdkHandler.SdkHandleInterfaceCallBack {

    /** Sent by PersonInfoActivity with the new avatar's address in EXTRA_AUTHOR. */
    public static final String ACTION_AVATAR_BROADCAST = "cn.abel.action.broadcast";
    /**
     * Extra of ACTION_AVATAR_BROADCAST that holds the new avatar address.
     */
    private static final String EXTRA_AUTHOR = "author";
    /**
     * Launch extra that launchOrderActivity sets to ACTION_MESSAGE to open the message tab.
     */
    private static final String EXTRA_ACTION = "action";
    private static final String ACTION_MESSAGE = "message";

    /**
     * Tab positions in the bar. Only harvest and shop refresh on a repeat tap; positions 1 and 4
     * have no constant because nothing here acts on them.
     */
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
    /**
     * The tab shown before the latest selection, which lets onMainTabSelected tell a repeat tap
     * from a switch.
     */
    private int currentTabIndex = TAB_HARVEST;

    private final BroadcastReceiver avatarReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String author = intent.getStringExtra(EXTRA_AUTHOR);
            if (!TextUtils.isEmpty(author)) {
                // An empty or missing address is ignored, so the last known avatar stays in place.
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
            // Any push or unread-count change triggers a recount of the message tab.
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
        // CLEAR_TASK only works together with NEW_TASK. It removes every screen of the old task,
        // so Back cannot return to them.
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

    /**
     * In place of the copy's single list: the tab bar, the drawer and the upload strip.
     */
    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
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
        // Matches the restored tab, so the first tap on it counts as a repeat tap and refreshes.
        currentTabIndex = navigateTabBar.getCurrentSelectedTab();

        utils.checkUpdateVersion();
        utils.initRateConfig();
        // The guide needs the tab views measured, so it waits for the first layout.
        navigateTabBar.post(new Runnable() {
            @Override
            public void run() {
                // The posted runnable can run after finish() was called. The guide is skipped
                // then.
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

        // Both receivers are unregistered in onDestroy, and each register here needs that matching
        // unregister.
        registerReceiver(avatarReceiver, new IntentFilter(ACTION_AVATAR_BROADCAST));
        IntentFilter pushFilter = new IntentFilter();
        pushFilter.addAction(FishPushModel.ACTION_RECEIVE_PUSH);
        pushFilter.addAction(FishPushModel.ACTION_PUSH_UNREADCOUNT_CHANGED);
        registerReceiver(pushReceiver, pushFilter);

        // Runs after the tab bar is set up, because the message action selects a tab on it.
        handleLaunchAction(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent rather than the one that first
        // started the activity.
        setIntent(intent);
        handleLaunchAction(intent);
    }

    private void handleLaunchAction(Intent intent) {
        if (intent != null && ACTION_MESSAGE.equals(intent.getStringExtra(EXTRA_ACTION))) {
            navigateTabBar.setCurrentSelectedTab(TAB_MESSAGE);
            // Set directly, so the index matches the message tab whether or not the bar calls the
            // select listener.
            currentTabIndex = TAB_MESSAGE;
        }
    }

    /**
     * Tapping the tab that is already shown refreshes it (harvest and shop tabs).
     */
    private void onMainTabSelected(int tabIndex) {
        // A tap on the current tab posts a refresh event and does not switch anything.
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
        // The tab bar writes its selection into the same bundle that onCreateContent passes back
        // on restore.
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
        // Called directly as well, so a tap while the shop tab is already current posts
        // HaohuoRefreshEvent.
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
        // The message fragment may not exist yet or may be detached. Nothing is counted then.
        if (fragment instanceof MessageFragment && fragment.isAdded()) {
            MessageFragment messageFragment = (MessageFragment) fragment;
            messageFragment.updateCircleMessageCount();
            messageFragment.chatMessageChanged();
        }
    }

    //OnReleaseVideoOperationListener: the strip under the top shows the upload of a video catch.
    @Override
    public void onPreReleaseVideoOperation(VideoThumbnailEntity videoThumbnailEntity, CatchesVideoPostEntity catchesVideoPostEntity) {
        uploadVideoProgressLayout.setVisibility(View.VISIBLE);
        uploadTipTv.setText(R.string.shell_upload_video_tip);
        progressTipTv.setText("0%");
        bottomProgress.setProgress(0);
        // Without a thumbnail path the strip keeps whatever image it already shows.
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
        // process is a fraction of the upload. For example 0.456 becomes Math.round(45.6) = 46,
        // shown as "46%".
        int percent = (int) Math.round(process * 100);
        bottomProgress.setProgress(percent);
        progressTipTv.setText(percent + "%");
    }

    @Override
    public void onPostReleaseVideoOperation(boolean result) {
        // The strip hides on both outcomes. A success also reloads the harvest list so the new
        // catch appears.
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
                // The editor gets a list holding the video path and then the picture path. Either
                // extra may be null.
                pathList.add(data.getStringExtra("intent_key_video_path"));
                pathList.add(data.getStringExtra("intent_key_picture_path"));
                editMedia(pathList);
            }
        } else if (requestCode == VIDEO_ALBUM_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            ArrayList<String> pathList = data.getStringArrayListExtra("album_result");
            // An album result with no paths opens nothing.
            if (pathList != null && pathList.size() > 0) {
                editMedia(pathList);
            }
        }
    }

    private void editMedia(ArrayList<String> pathList) {
        // Any exception from the editor is only printed, and no edit screen opens.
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
        // The video SDK callback is taken back here for the same reason as the release listener
        // above.
        SdkHandler.getInstance().setSdkHandleInterfaceCallBack(this);
    }

    @Override
    protected void onDestroy() {
        EMChatManager.getInstance().unregisterEventListener(chatEventListener);
        unregisterReceiver(avatarReceiver);
        unregisterReceiver(pushReceiver);
        // The listener is cleared only while it is still this activity, so a newer holder keeps
        // its own.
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
