/*
 * Shows the signed-in user's level page and also hosts a chain of video capture and editing
 * screens. On every resume it fetches score-task data through AccountViewModel and, on the main
 * thread, fills the header (avatar, nickname, score, progress toward the next level, level badge)
 * and up to six task rows chosen by task type. Completed tasks get a grey button with its click
 * listener removed. Video flows started here return through onActivityResult, which looks up a
 * handler in a SparseArray keyed by request code; these handlers pass media between SdkEntry's
 * recorder, album, trim and edit screens. The popup callbacks first go through
 * UserOperationSingle's login check, then open a publishing screen and clear the listener they
 * registered.
 */
package com.cyririo.zyfish.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.cyririo.zyfish.Consts;
import com.cyririo.zyfish.MainFragmentUtilsOperationSingle;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.UserOperationSingle;
import com.cyririo.zyfish.application.ZYApplication;
import com.cyririo.zyfish.camera.CameraActivity;
import com.cyririo.zyfish.domain.account.AccoutScoreTaskJSONModel;
import com.cyririo.zyfish.domain.account.AccoutScoreTaskListJSONModel;
import com.cyririo.zyfish.domain.account.AccoutScoreTaskResponseJSONModel;
import com.cyririo.zyfish.mvp.view.activity.NewMarvellousActivity;
import com.cyririo.zyfish.promotion.PromotionWebViewActivity;
import com.cyririo.zyfish.thirdparty.circleimageview.CircleImageView;
import com.cyririo.zyfish.ui.widget.FisrtPagerPupupWindow;
import com.cyririo.zyfish.utils.UIKit;
import com.cyririo.zyfish.video.FFmpegWeichatRecorderActivity;
import com.cyririo.zyfish.video.entity.VideoThumbnailEntity;
import com.cyririo.zyfish.viewModel.AccountViewModel;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.xpksdk.SdkHandler;
import com.cyririo.zyfish.xpksdk.VideoPlayerActivity;
import com.cyririo.zyfish.xpksdk.XpkSdkSingle;
import com.cyririo.zyrefresh.utils.ZYResourceMan;
import com.rd.vecore.exception.InvalidArgumentException;
import com.rd.veuisdk.SdkEntry;
import com.rd.veuisdk.callback.ICompressVideoCallback;
import com.rd.veuisdk.manager.EditObject;
import com.rd.veuisdk.manager.FaceuInfo;
import com.rd.veuisdk.manager.VideoMetadataRetriever;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的等级页面
 */
public class MeLevelActivity extends CustomTitleBarActivity implements FisrtPagerPupupWindow.OnFisrtPagerButtonClickListener,SdkHandler.SdkHandleInterfaceCallBack{

    /**
     * Created in onCreate after initUI and used only by feachLevelData. Because onResume always
     * follows onCreate, it is set before the first fetch.
     */
    private AccountViewModel accountViewModel;

    /**
     * The content container. It is made INVISIBLE, so it keeps its layout space, when the request
     * fails, and VISIBLE once any response arrives, even a null or empty one.
     */
    private LinearLayout levelContantLayout;
    /**
     * Loading indicator, hidden as GONE on both the success and the failure path.
     */
    private RelativeLayout progressLoadLayout;
    /**
     * Its max is the next-level score and its progress the current score. For example, 120 of 200
     * fills it to 60%.
     */
    private ProgressBar customProgressbar;
    //榜单按钮
    private ImageView bangdanIv;
    //等级规则按钮
    private ImageView mijiIv;
    //钓法设置
    private TextView diaofaSettingTv;
    //短视频设置
    private TextView shipinSettingTv;
    //装备设置
    private TextView zhuangbeiSettingTv;
    //攻略设置
    private TextView gonglueSettingTv;
    //鱼获设置
    private TextView yuhuoSettingTv;
    //评论设置
    private TextView pinLunSettingTv;
    //钓法
    private RelativeLayout diaofaLayout;
    //鱼获
    private RelativeLayout yuhuoLayout;
    //视频
    private RelativeLayout shipinLayout;
    //装备
    private RelativeLayout zhuangbeiLayout;
    //攻略
    private RelativeLayout gonglueLayout;
    //评论
    private RelativeLayout pinlunLayout;
    /**
     * Filled from the response's avatar URL through SingleObject's image helper.
     */
    private CircleImageView avatarIv;
    /**
     * Shows the same level drawable as actorLevelImage. Its click opens the fixed level-up URL,
     * not the per-user rule URL.
     */
    private ImageView levelIv;
    private ImageView actorLevelImage;
    //当前分数/下一等级分数
    private TextView levelTv;
    //当前分数
    private TextView levelScore;
    //用户昵称
    private TextView levelNickName;
    //升级还需要的分数
    private TextView nextScoreTv;
    //钓法任务名称
    private TextView diaofaTv;
    //钓法任务分数
    private TextView diaofaSubTv;
    //鱼获任务名称
    private TextView yuhuoTv;
    //鱼获任务分数
    private TextView yuhupSubTv;
    //短视频任务名称
    private TextView shipinTv;
    //短视频任务分数
    private TextView shipinSubTv;
    //装备任务名称
    private TextView zhuangbeiTv;
    //装备任务分数
    private TextView zhuangbeiSubTv;
    //攻略任务名称
    private TextView gonglueTv;
    //攻略任务分数
    private TextView gonglueSubTv;
    //评论任务名称
    private TextView pinLunTv;
    //评论任务分数
    private TextView pinLunSubTv;

    //等级规则网页地址
    private String levelRuleUrl;

    /**
     * Starts the page with no extras, because all data comes from the network in onResume. No
     * FLAG_ACTIVITY_NEW_TASK is added, so the context passed is expected to be an Activity.
     */
    public static void launchActivity(Context context){
        Intent intent = new Intent(context,MeLevelActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initUI, because findViewById there needs the inflated layout.
        setContentView(R.layout.me_level_activity);
        initUI();

        // Created after the views exist and before onResume triggers the first fetch.
        accountViewModel = new AccountViewModel(this);

        setHeaderTitle("我的等级");
        setReturnVisible();
        // Registered here so that every result code this page starts is mapped before any result
        // can come back. The handler fields are already non-null, since instance initializers run
        // at construction, before onCreate.
        registerAllResultHandlers();

        // The title bar's left button finishes the page, the same as the back key.
        setLeftTitleBarOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-registered on every resume so that SdkHandler's callback points at this page while it
        // is in front. A thumbnail delivered through it reaches sdkHandleCallBack.
        SdkHandler.getInstance().setSdkHandleInterfaceCallBack(this);
        // Refetching on every resume lets tasks finished on a publishing screen show as completed
        // on return.
        feachLevelData();
    }
    /**
     * Sends one asynchronous request. Success goes through onMainThreadLevelTask and failure hides
     * both the loader and the content, leaving the page blank until the next resume retries.
     */
    private void feachLevelData(){
        accountViewModel.scoreTaskAccountInfo(new BaseViewModel.BaseRequestCallBack<AccoutScoreTaskResponseJSONModel>() {
            @Override
            public void onResponse(AccoutScoreTaskResponseJSONModel response) {
                // The callback's thread is not fixed here, so the view updates are posted to the
                // main thread.
                onMainThreadLevelTask(response);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed fetch leaves the content invisible. The next onResume tries again.
                levelContantLayout.setVisibility(View.INVISIBLE);
                progressLoadLayout.setVisibility(View.GONE);
            }
        });
    }
    /**
     * Posts all view work to the main thread. Content is shown first, so a null response or an
     * empty list still reveals the layout with its default texts.
     */
    private void onMainThreadLevelTask(final AccoutScoreTaskResponseJSONModel response){
        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                progressLoadLayout.setVisibility(View.GONE);
                levelContantLayout.setVisibility(View.VISIBLE);
                if(response != null){
                    List<AccoutScoreTaskJSONModel> accoutScoreTaskJSONModels = response.getAccoutScoreTaskJSONModels();
                    if(accoutScoreTaskJSONModels != null && accoutScoreTaskJSONModels.size() > 0){
                        // Only the first model is used. Any further entries in the list are
                        // ignored.
                        AccoutScoreTaskJSONModel accoutScoreTaskJSONModel = accoutScoreTaskJSONModels.get(0);
                        syscDataToUI(accoutScoreTaskJSONModel);
                    }
                }
            }
        });
    }
    /**
     * Copies one score-task model into the views. Task rows only ever become visible here and
     * nothing hides them again, so a row shown once stays shown across refreshes. Because initUI
     * runs once, a button whose listener is cleared for a completed task stays inert for the rest
     * of this activity's life, even if a later refresh reports the task as open.
     */
    private void syscDataToUI(AccoutScoreTaskJSONModel accoutScoreTaskJSONModel){
        //获取用户头像
        String getAvaterUrl = accoutScoreTaskJSONModel.getAvatarurl();
        //获取跳转url
        levelRuleUrl = accoutScoreTaskJSONModel.getLevelRuleUrl();
        //获取下一个等级需要的分数
        int nextScore = accoutScoreTaskJSONModel.getNextLevelScore();
        //获取昵称
        String nickname = accoutScoreTaskJSONModel.getNick();
        //获取用户现在分数
        int score = accoutScoreTaskJSONModel.getScore();
        //获取称号
        String title = accoutScoreTaskJSONModel.getTitle();
        //获取用户级别
        String level = accoutScoreTaskJSONModel.getUserLevel();
        //获取任务列表信息
        List<AccoutScoreTaskListJSONModel> accoutScoreTaskListJSONModels = accoutScoreTaskJSONModel.getAccoutScoreTaskListJSONModels();
        // A null or empty task list leaves every row in the visibility set by the layout. The
        // header below is still filled.
        if(accoutScoreTaskListJSONModels != null && accoutScoreTaskListJSONModels.size() > 0){
            for(AccoutScoreTaskListJSONModel accoutScoreTaskListJSONModel : accoutScoreTaskListJSONModels){
                //获取分类类型
                String type = accoutScoreTaskListJSONModel.getType();
                //获取名字
                String name = accoutScoreTaskListJSONModel.getTaskName();
                //获取对应的分数
                String nameScore = accoutScoreTaskListJSONModel.getTaskScore();
                //是否已完成
                int isComplate = accoutScoreTaskListJSONModel.getIsComplete();

                // Rows with an empty type are skipped. Each known type key, matched ignoring case,
                // maps to exactly one row, and an unknown key is dropped. If two entries share a
                // type, the later one overwrites the row's texts.
                if(!TextUtils.isEmpty(type)){
                    //显示钓法的数据
                    if(type.equalsIgnoreCase("set_fishing_skill")){
                        // The "" + concatenation turns a null value into the text "null" rather
                        // than throwing.
                        diaofaSubTv.setText(""+nameScore);
                        diaofaTv.setText(""+name);
                        diaofaLayout.setVisibility(View.VISIBLE);
                        // Only the value 1 counts as complete. Any other value leaves the button's
                        // color and listener as initUI set them.
                        if(isComplate == 1){
                            diaofaSettingTv.setTextColor(getResources().getColor(R.color.grey));
                            // With the listener removed, taps on the button do nothing, and the
                            // grey color signals this.
                            diaofaSettingTv.setOnClickListener(null);
                        }
                        //显示鱼获的数据
                    }else if(type.equalsIgnoreCase("new_post")){
                        yuhuoLayout.setVisibility(View.VISIBLE);
                        yuhupSubTv.setText(""+nameScore);
                        yuhuoTv.setText(""+name);
                        if(isComplate == 1){
                            yuhuoSettingTv.setTextColor(getResources().getColor(R.color.grey));
                            yuhuoSettingTv.setOnClickListener(null);
                        }
                        //显示短视频的数据
                    }else if(type.equalsIgnoreCase("video_post")){
                        shipinLayout.setVisibility(View.VISIBLE);
                        shipinSubTv.setText(""+nameScore);
                        shipinTv.setText(""+name);
                        if(isComplate == 1){
                            shipinSettingTv.setTextColor(getResources().getColor(R.color.grey));
                            shipinSettingTv.setOnClickListener(null);
                        }
                        //显示装备的数据
                    }else if(type.equalsIgnoreCase("new_tool")){
                        zhuangbeiLayout.setVisibility(View.VISIBLE);
                        zhuangbeiSubTv.setText(""+nameScore);
                        zhuangbeiTv.setText(""+name);
                        if(isComplate == 1){
                            zhuangbeiSettingTv.setTextColor(getResources().getColor(R.color.grey));
                            zhuangbeiSettingTv.setOnClickListener(null);
                        }
                        //显示攻略的数据
                    }else if(type.equalsIgnoreCase("new_article")){
                        gonglueLayout.setVisibility(View.VISIBLE);
                        gonglueSubTv.setText(""+nameScore);
                        gonglueTv.setText(""+name);
                        if(isComplate == 1){
                            gonglueSettingTv.setTextColor(getResources().getColor(R.color.grey));
                            gonglueSettingTv.setOnClickListener(null);
                        }
                        //显示评论的数据
                    }else if(type.equalsIgnoreCase("comment")){
                        pinlunLayout.setVisibility(View.VISIBLE);
                        pinLunSubTv.setText(""+nameScore);
                        pinLunTv.setText(""+name);
                        if(isComplate == 1){
                            pinLunSettingTv.setTextColor(getResources().getColor(R.color.grey));
                            pinLunSettingTv.setOnClickListener(null);
                        }
                    }
                }

            }
        }
        // Loaded with the application context, not this activity. An empty or null URL is left to
        // the helper.
        SingleObject.getInstance().getDefaultGlideAvatarPictureOptionsBuilder(ZYApplication.getAppContext(),getAvaterUrl,avatarIv);

        // Worked example: score 120 and nextScore 200 give the text "120/200", a bar 60% full, and
        // "80" for the points still needed.
        levelTv.setText(score+"/"+nextScore);
        customProgressbar.setMax(nextScore);
        customProgressbar.setProgress(score);
        levelNickName.setText(""+nickname);
        levelScore.setText(""+score);
        nextScoreTv.setText(""+(nextScore - score));
        // The resource name is built from the level string, so level "3" looks up "level_3" among
        // the drawables. A result of -1 or below counts as not found and leaves both badge images
        // unchanged.
        int resId = ZYResourceMan.getResId("level_"+level, R.drawable.class);
        if (resId > -1) {
            Drawable drawable = getResources().getDrawable(resId);
            actorLevelImage.setImageDrawable(drawable);
            // The same drawable object is shown in both the level icon and the actor badge.
            levelIv.setImageDrawable(drawable);
        }
    }

    /**
     * Binds every view and sets all click listeners once. These listeners are the only ones ever
     * assigned, so syscDataToUI can only take them away, never restore them.
     */
    private void initUI(){
        bangdanIv = (ImageView) findViewById(R.id.bangdan_iv);
        levelContantLayout = (LinearLayout) findViewById(R.id.level_contant_layout);
        progressLoadLayout = (RelativeLayout) findViewById(R.id.progress_load_layout);
        customProgressbar = (ProgressBar) findViewById(R.id.custom_progressbar);
        bangdanIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The ranking button opens the level list and needs no data from the response.
                LevelListActivity.launchActivity(MeLevelActivity.this);
            }
        });
        mijiIv  = (ImageView) findViewById(R.id.miji_iv);
        mijiIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // levelRuleUrl is null until the first successful response, so a tap before data
                // arrives passes null to the web page launcher.
                PromotionWebViewActivity.launchActivity(MeLevelActivity.this,levelRuleUrl);
            }
        });
        diaofaSettingTv = (TextView) findViewById(R.id.diaofa_setting_tv);
        yuhuoSettingTv = (TextView) findViewById(R.id.yuhuo_setting_tv);
        shipinSettingTv = (TextView) findViewById(R.id.shipin_setting_tv);
        zhuangbeiSettingTv = (TextView) findViewById(R.id.zhuangbei_setting_tv);
        gonglueSettingTv = (TextView) findViewById(R.id.gonglue_setting_tv);
        pinLunSettingTv = (TextView) findViewById(R.id.pinlun_setting_tv);
        diaofaLayout = (RelativeLayout) findViewById(R.id.diaofa_layout);
        yuhuoLayout = (RelativeLayout) findViewById(R.id.yuhuo_layout);
        shipinLayout = (RelativeLayout) findViewById(R.id.shipin_layout);
        zhuangbeiLayout = (RelativeLayout) findViewById(R.id.zhuangbei_layout);
        gonglueLayout = (RelativeLayout) findViewById(R.id.gonglue_layout);
        pinlunLayout = (RelativeLayout) findViewById(R.id.pinlun_layout);
        avatarIv = (CircleImageView) findViewById(R.id.avatar_iv);
        levelIv = (ImageView) findViewById(R.id.level_iv);
        actorLevelImage = (ImageView) findViewById(R.id.actor_level_image);
        levelIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses a fixed URL constant, independent of the fetched data.
                PromotionWebViewActivity.launchActivity(MeLevelActivity.this,Consts.SERVER_LEVELUP_URL);
            }
        });
        levelTv = (TextView) findViewById(R.id.level_tv);
        levelScore = (TextView) findViewById(R.id.level_score);
        levelNickName = (TextView) findViewById(R.id.level_nick_name);
        nextScoreTv = (TextView) findViewById(R.id.next_score_tv);
        diaofaTv = (TextView) findViewById(R.id.diaofa_tv);
        diaofaSubTv = (TextView) findViewById(R.id.diaofa_sub_tv);
        yuhuoTv = (TextView) findViewById(R.id.yuhuo_tv);
        // The field spelled yuhupSubTv is bound to the yuhuo_sub_tv view.
        yuhupSubTv = (TextView) findViewById(R.id.yuhuo_sub_tv);
        shipinTv = (TextView) findViewById(R.id.shipin_tv);
        shipinSubTv = (TextView) findViewById(R.id.shipin_sub_tv);
        zhuangbeiTv = (TextView) findViewById(R.id.zhuangbei_tv);
        zhuangbeiSubTv = (TextView) findViewById(R.id.zhuangbei_sub_tv);
        gonglueTv = (TextView) findViewById(R.id.gonglue_tv);
        gonglueSubTv = (TextView) findViewById(R.id.gonglue_sub_tv);
        pinLunTv = (TextView) findViewById(R.id.pinlun_tv);
        pinLunSubTv = (TextView) findViewById(R.id.pinlun_sub_tv);
        // Fishing-skill settings open FishSkillActivity directly.
        diaofaSettingTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FishSkillActivity.launchActivity(MeLevelActivity.this);
            }
        });
        yuhuoSettingTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The photo, video, equipment and guide buttons go through
                // MainFragmentUtilsOperationSingle, not this class's private take methods. The
                // login check and analytics events below therefore do not run on these paths.
                MainFragmentUtilsOperationSingle.getInstance().takePhoto();
            }
        });
        shipinSettingTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty string is passed through as it stands.
                MainFragmentUtilsOperationSingle.getInstance().takeVideo("");
            }
        });
        zhuangbeiSettingTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainFragmentUtilsOperationSingle.getInstance().takeEquipment();
            }
        });
        gonglueSettingTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainFragmentUtilsOperationSingle.getInstance().takeRaiders();
            }
        });
        pinLunSettingTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The comment task button opens NewMarvellousActivity.
                NewMarvellousActivity.launchActivity(MeLevelActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Finishes without calling super, so any back handling in the parent class is bypassed.
        finish();
    }

    /**
     * Builds the publish popup and makes this page its listener, so the five onFirst callbacks
     * below receive its button clicks. The popup is anchored at the bottom centre of the scroll
     * layout.
     */
    private void onFirstPageShow(){
        FisrtPagerPupupWindow fisrtPagerPupupWindow = new FisrtPagerPupupWindow(this);
        fisrtPagerPupupWindow.setmOnFisrtPagerButtonClickListner(this);
        fisrtPagerPupupWindow.showAtLocation((View) findViewById(R.id.me_level_scrooler_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Both a login that just succeeded and an existing session lead to takeVideo. A failed or
     * cancelled login does nothing. The LOGIN_RELEASE tip is passed to select the login prompt.
     */
    @Override
    public void onFirstVideoClick() {
        //判断是否登陆
        UserOperationSingle.getInstance().setUserOperationListner(MeLevelActivity.this, new UserOperationSingle.UserOperationListner() {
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
        }, LoginActivity.LoginTipEunm.LOGIN_RELEASE);

    }

    /**
     * Same login gate as the video button, ending in takePhoto.
     */
    @Override
    public void onFirstPictureClick() {

        //判断是否登陆
        UserOperationSingle.getInstance().setUserOperationListner(MeLevelActivity.this, new UserOperationSingle.UserOperationListner() {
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
        }, LoginActivity.LoginTipEunm.LOGIN_RELEASE);
    }

    /**
     * Same login gate, ending in takeActivity.
     */
    @Override
    public void onFistCampaintClick() {
        //判断是否登陆
        UserOperationSingle.getInstance().setUserOperationListner(MeLevelActivity.this, new UserOperationSingle.UserOperationListner() {
            @Override
            public void onUserOperationSuccess() {
                takeActivity();
            }

            @Override
            public void onUserAleadyLoggin() {
                takeActivity();
            }

            @Override
            public void onUserOperationFail() {

            }
        }, LoginActivity.LoginTipEunm.LOGIN_RELEASE);
    }

    /**
     * Same login gate, ending in takeEquipment.
     */
    @Override
    public void onFirstEquipmentClick() {
        //判断是否登陆
        UserOperationSingle.getInstance().setUserOperationListner(MeLevelActivity.this, new UserOperationSingle.UserOperationListner() {
            @Override
            public void onUserOperationSuccess() {
                takeEquipment();
            }

            @Override
            public void onUserAleadyLoggin() {
                takeEquipment();
            }

            @Override
            public void onUserOperationFail() {

            }
        }, LoginActivity.LoginTipEunm.LOGIN_RELEASE);
    }

    /**
     * Same login gate, ending in takeRaiders.
     */
    @Override
    public void onFirstRaidersClick() {
        //判断是否登陆
        UserOperationSingle.getInstance().setUserOperationListner(MeLevelActivity.this, new UserOperationSingle.UserOperationListner() {
            @Override
            public void onUserOperationSuccess() {
                takeRaiders();
            }

            @Override
            public void onUserAleadyLoggin() {
                takeRaiders();
            }

            @Override
            public void onUserOperationFail() {

            }
        }, LoginActivity.LoginTipEunm.LOGIN_RELEASE);
    }

    /**
     * Logs an analytics event, opens the camera with the "current_catche" argument, then clears
     * the listener the popup callback registered with UserOperationSingle. Every take method below
     * ends with the same clear.
     */
    private void takePhoto() {
        MobclickAgent.onEvent(MeLevelActivity.this, "publishharvest");
        CameraActivity.launchActivity(MeLevelActivity.this,null,"current_catche",null);
        UserOperationSingle.getInstance().cleanUserOperationListner();
    }

    private void takeVideo() {
        MobclickAgent.onEvent(MeLevelActivity.this, "chooseSight");
        // On API 18 and above, recording goes through SdkEntry and comes back to
        // cameraResultHandler. Older devices use FFmpegWeichatRecorderActivity instead.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2){
            entryXPKSdk();
        }else{
            FFmpegWeichatRecorderActivity.launchActivity(MeLevelActivity.this,"");
        }
        UserOperationSingle.getInstance().cleanUserOperationListner();

    }

    /**
     * Editor and export configuration must be set up before the recorder starts, so the order of
     * these two calls matters. The album handlers also call this to return the user to recording.
     */
    private void entryXPKSdk(){
        XpkSdkSingle.getInstance().initEditorUIAndExportConfig();
        // CAMERA_REQUEST_CODE routes the recorder's result to cameraResultHandler through the
        // SparseArray.
        SdkEntry.record(MeLevelActivity.this, CAMERA_REQUEST_CODE);
    }

    private void takeEquipment(){
        MobclickAgent.onEvent(MeLevelActivity.this, "publishequipment");
        ReleaseEquitmentActivity.launchActivity(MeLevelActivity.this,null,"photoPickerActionNormal");
        UserOperationSingle.getInstance().cleanUserOperationListner();
    }

    /**
     * Unlike the other take methods, this one logs no analytics event.
     */
    private void takeRaiders(){
        WriteEquitmentActivity.launchActivity(MeLevelActivity.this);
        UserOperationSingle.getInstance().cleanUserOperationListner();
    }

    private void takeActivity(){
        MobclickAgent.onEvent(MeLevelActivity.this,"publishActivity");
        CampaintEntryActivity.launchActivity(MeLevelActivity.this);
        UserOperationSingle.getInstance().cleanUserOperationListner();
    }

    /**
     * Returns the clip length in milliseconds from METADATA_KEY_DURATION. An empty path gives 0
     * without touching the retriever. Any failure, such as an unreadable file or missing or
     * non-numeric metadata, is swallowed and also gives 0.
     */
    private int mediaDuration(String path) {
        if (TextUtils.isEmpty(path)) return 0;
        int videoLength = 0;
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(path);
            videoLength = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception ex) {
        } finally {
            // Runs in finally so the retriever's native resources are freed on both paths. A
            // failed release is only printed and does not change the return value.
            try {
                mmr.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return videoLength;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * One callback per request code. It receives this activity as the context, the raw result code
     * and the returned intent, which may be null.
     */
    private interface ActivityResultHandler {
        void onActivityResult(Context context, int resultCode, Intent data);
    }

    private static final int REQUEST_CODE_READ_EXTERNAL_STORAGE_PERMISSIONS = 1;
    /**
     * Maps request codes to handlers. It is created lazily on the first registration, and
     * registering the same code again replaces the earlier handler.
     */
    private SparseArray<MeLevelActivity.ActivityResultHandler> registeredActivityResultHandlers;
    /**
     * All request codes below must differ from one another, because each is a key in the
     * SparseArray.
     */
    private final int CAMERA_REQUEST_CODE = 100;
    //从相册中选择的编辑图片、视频或者拍摄的视频片段
    private final int ALBUM_REQUEST_CODE = 101;
    //选择压缩视频文件
    private final int ALBUM_COMPRESS_REQUEST_CODE = 1011;
    //从相册中选择视频文件播放
    private final int ALBUM_PLAYER_REQUEST_CODE = 1012;
    //防篡改拍摄
    private final int CAMERA_ANTI_CHANGE_REQUEST_CODE = 1013;
    //编辑页面
    private final int EDIT_REQUEST_CODE = 102;
    //视频剪裁页面
    private final int TRIM_REQUEST_CODE = 103;

    //自拍
    private final int SHORTVIDEO_CAMERA_REQUEST_CODE = 110;
    //从相册选择短视频片段
    private final int SHORTVIDEO_ALBUM_REQUEST_CODE = 111;

    //视频剪切
    private final int SHORTVIDEO_TRIM_REQUEST_CODE = 112;

    //防篡改
    private MeLevelActivity.ActivityResultHandler cameraAntiChangeResultHandler = new MeLevelActivity.ActivityResultHandler() {
        // On success, plays the video path from the returned intent. Other result codes are
        // ignored.
        @Override
        public void onActivityResult(Context context, int resultCode, Intent data) {
            if (resultCode == RESULT_OK) {
                String.format("Video path：%s,Picture path：%s", data.getStringExtra("intent_key_video_path"),
                        data.getStringExtra("intent_key_picture_path"));
                onPlayVideo(data.getStringExtra("intent_key_video_path"));
            }
        }

    };


    //从相册中返回的选择的视频
    private MeLevelActivity.ActivityResultHandler albumResultHandler = new MeLevelActivity.ActivityResultHandler() {
        // Result code 11 and RESULT_CANCELED both send the user back to the recorder. RESULT_OK
        // checks the first picked clip and passes the list to the editor.
        @Override
        public void onActivityResult(Context context, int resultCode, Intent data) {
            if (resultCode == 11) {
                //进入XPKSDK拍摄页面
                entryXPKSdk();
            } else if (resultCode == RESULT_OK) {
                // Only the first path is checked for length, but the whole list is handed to the
                // editor.
                ArrayList<String> pathList = data.getStringArrayListExtra("album_result");

                if (pathList != null && pathList.size() > 0) {
                    String path = pathList.get(0);
                    // Integer division truncates before Math.round, so 61500 ms becomes 61 and is
                    // rejected, while 60999 ms becomes 60 and passes.
                    if (Math.round(mediaDuration(path) / 1000) > 60) {
                        Toast.makeText(MeLevelActivity.this, "只能分享60秒内的视频", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    try {
                        SdkEntry.editMedia(MeLevelActivity.this, pathList, EDIT_REQUEST_CODE);
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }
                }
                //取消后返回拍摄页面
            } else if (resultCode == RESULT_CANCELED) {
                entryXPKSdk();
            }
        }
    };

    //编辑页面返回结果
    private MeLevelActivity.ActivityResultHandler editResultHandler = new MeLevelActivity.ActivityResultHandler() {
        // Registered so that editor results are consumed here. The empty body means nothing
        // follows an edit.
        @Override
        public void onActivityResult(Context context, int resultCode, Intent data) {

        }
    };

    //视频裁剪页面返回
    private MeLevelActivity.ActivityResultHandler trimResultHandler = new MeLevelActivity.ActivityResultHandler() {
        // Registered with an empty body, so results for TRIM_REQUEST_CODE are consumed with no
        // effect.
        @Override
        public void onActivityResult(Context context, int resultCode, Intent data) {

        }
    };

    //自拍页面返回：跳到相册或把拍摄的视频送去编辑
    private MeLevelActivity.ActivityResultHandler shortvideoCameraResultHandler = new MeLevelActivity.ActivityResultHandler() {
        // Result code 10 opens the album under SHORTVIDEO_ALBUM_REQUEST_CODE, so the pick returns
        // to shortvideoAlbumResultHandler. RESULT_OK logs any faceu data and sends the single
        // recorded video to the editor without a request code.
        @Override
        public void onActivityResult(Context context, int resultCode, Intent data) {

            if (resultCode == 10) {
                //自拍界面跳到相册界面
                SdkEntry.openAlbum(context, 1, SHORTVIDEO_ALBUM_REQUEST_CODE);
            } else if (resultCode == RESULT_OK) {

                FaceuInfo faceuInfo = data.getParcelableExtra("intent_key_faceu");
                if (faceuInfo != null) {
                    //判断faceu信息是否传递
                    Log.e("faceu美颜参数", faceuInfo.toString());
                }
                ArrayList<String> pathList = new ArrayList<>();
                // The video path extra is added as read, so a missing extra puts null into the
                // list.
                pathList.add(data.getStringExtra("intent_key_video_path"));
                try {
                    SdkEntry.editMedia(context, pathList);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }

            }
        }
    };

    //从相册中返回的选择的视频
    private MeLevelActivity.ActivityResultHandler shortvideoAlbumResultHandler = new MeLevelActivity.ActivityResultHandler() {
        // Result code 11 goes back to the recorder. RESULT_OK decides between the editor and the
        // trimmer for the first picked clip.
        @Override
        public void onActivityResult(Context context, int resultCode, Intent data) {
            //从相册页面返回拍摄页面
            if (resultCode == 11) {
                entryXPKSdk();
                //返回数据跳转
            } else if (resultCode == RESULT_OK) {
                ArrayList<String> path = data.getStringArrayListExtra("album_result");
                // Returns early when the list or its first entry is null, leaving the user on this
                // page.
                if (path == null || path.get(0) == null) {
                    return;
                }
                String videoPath = path.get(0);
                //读取视频的宽度、高度以及时长信息
                VideoMetadataRetriever videoMetadataRetriever = new VideoMetadataRetriever();
                videoMetadataRetriever.setDataSource(videoPath);
                // The metadata values are parsed directly, so a missing or non-numeric value makes
                // valueOf throw before any branch is chosen.
                float videoDuration = Float.valueOf(videoMetadataRetriever.extractMetadata(5));
                //获取视频的高度
                int videoHeight = Integer.valueOf(videoMetadataRetriever.extractMetadata(3));
                //获取视频的宽度
                int videoWidth = Integer.valueOf(videoMetadataRetriever.extractMetadata(2));
                //时长小于15秒且宽高相等时直接进入编辑页面，否则进入裁剪页面
                if (videoDuration < 15 && videoHeight == videoWidth) {
                    try {
                        SdkEntry.editMedia(MeLevelActivity.this, path, EDIT_REQUEST_CODE);
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        SdkEntry.trimVideo(MeLevelActivity.this, path.get(0), SHORTVIDEO_TRIM_REQUEST_CODE);
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    /**
     * 短视频片段的裁剪
     */

    private MeLevelActivity.ActivityResultHandler shortvideoTrimResultHandler = new MeLevelActivity.ActivityResultHandler() {
        // Rebuilds the trimmed clip as an EditObject with its crop rectangle and start and end
        // times. Times default to 0 when the extras are absent. The result is sent to the editor
        // under EDIT_REQUEST_CODE, whose handler does nothing.
        @Override
        public void onActivityResult(Context context, int resultCode, Intent data) {
            if (resultCode == RESULT_OK) {
                EditObject editObject = new EditObject(data.getStringExtra("trim_media_path"));
                editObject.setCropRect((RectF) data.getParcelableExtra("trim_crop_rect"));
                editObject.setStartTime(data.getIntExtra("trim_start_time", 0));
                editObject.setEndTime(data.getIntExtra("trim_end_time", 0));
                try {
                    SdkEntry.editMedia(context, editObject, EDIT_REQUEST_CODE);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
    };


    /**
     * 从相册中选择视频文件进行播放
     */
    private MeLevelActivity.ActivityResultHandler albumPlayerResultHandler = new MeLevelActivity.ActivityResultHandler() {
        // Plays the first picked file when RESULT_OK returns a non-empty first path. Other paths
        // in the list are ignored.
        @Override
        public void onActivityResult(Context context, int resultCode, Intent data) {
            if (resultCode == RESULT_OK) {
                List<String> pathList = data.getStringArrayListExtra("album_result");
                if (pathList.size() > 0 && !TextUtils.isEmpty(pathList.get(0))) {
                    onPlayVideo(pathList.get(0));
                }

            }
        }
    };


    /**
     * 从相册中选择视频文件进行压缩处理
     */
    private MeLevelActivity.ActivityResultHandler albumCompressResultHandler = new MeLevelActivity.ActivityResultHandler() {
        // Starts compressing the first picked file, with progress and completion reported to
        // iCompressVideoCallback.
        @Override
        public void onActivityResult(Context context, int resultCode, Intent data) {
            if (resultCode == RESULT_OK) {
                List<String> pathList = data.getStringArrayListExtra("album_result");
                if (pathList.size() > 0 && !TextUtils.isEmpty(pathList.get(0))) {
                    SdkEntry.onCompressVideo(context, pathList.get(0), iCompressVideoCallback);
                }
            }
        }
    };


    /**
     * 压缩过程回调
     */
    private ICompressVideoCallback iCompressVideoCallback = new ICompressVideoCallback() {
        // These view fields live inside the single callback instance, so each compression replaces
        // the views created by the one before.
        private ProgressBar progressBar;
        private Button btnCancel;
        private AlertDialog dialog;


        // Inflates the progress layout and wires its cancel button to
        // SdkEntry.cancelCompressVideo. It then shows a dialog that touches outside cannot
        // dismiss.
        @Override
        public void onCompressStart() {
            View view = LayoutInflater.from(MeLevelActivity.this).inflate(R.layout.progress_view, null);
            progressBar = (ProgressBar) view.findViewById(R.id.pbCompress);
            btnCancel = (Button) view.findViewById(R.id.btnCancelCompress);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //取消压缩
                    SdkEntry.cancelCompressVideo();
                }
            });


            dialog = new AlertDialog.Builder(MeLevelActivity.this).setView(view).show();
            dialog.setCanceledOnTouchOutside(false);


        }

        @Override
        public void onProgress(int progress, int maxProgress) {
            // Progress is ignored until onCompressStart has created the bar. The max is reset on
            // every call, so a changing maxProgress is followed.
            if (progressBar != null) {
                progressBar.setMax(maxProgress);
                progressBar.setProgress(progress);
            }
        }

        @Override
        public void onCompressError(String message) {
            // Dismisses and drops the dialog. The error message itself is not shown to the user.
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        }


        @Override
        public void onCompressComplete(String path) {
            // Opens the player with the compressed file under the same extra key onPlayVideo uses,
            // then dismisses the progress dialog.
            Intent intent = new Intent(MeLevelActivity.this, VideoPlayerActivity.class);
            intent.putExtra("视频路径", path);
            startActivity(intent);
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        }
    };


    //拍摄页面返回：跳到相册或把拍摄的视频和图片送去编辑
    private MeLevelActivity.ActivityResultHandler cameraResultHandler = new MeLevelActivity.ActivityResultHandler() {
        // Result code 10 opens the album under ALBUM_REQUEST_CODE, so the pick lands in
        // albumResultHandler. RESULT_OK sends the recorded video and picture together to the
        // editor.
        @Override
        public void onActivityResult(Context context, int resultCode, Intent data) {
            if (resultCode == 10) {
                SdkEntry.openAlbum(context, 1, ALBUM_REQUEST_CODE);
            } else if (resultCode == RESULT_OK) {

                FaceuInfo faceuInfo = data.getParcelableExtra("intent_key_faceu");
                if (faceuInfo != null) {
                    //判断faceu信息是否传递
                    Log.e("faceu美颜参数", faceuInfo.toString());
                }
                ArrayList<String> pathList = new ArrayList<>();
                String videoPath = data.getStringExtra("intent_key_video_path");
                String picturePath = data.getStringExtra("intent_key_picture_path");
                // Both extras are added as read, so the list always holds two entries. Either
                // entry may be null if its extra is absent.
                pathList.add(videoPath);
                pathList.add(picturePath);
                try {
                    SdkEntry.editMedia(context, pathList);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }

            }
        }


    };

    /**
     * 播放视频文件
     *
     * @param path 视频路径
     */

    private void onPlayVideo(String path) {
        // Starts VideoPlayerActivity with the path under the "视频路径" extra key, the same key
        // onCompressComplete uses.
        Intent intent = new Intent(this, VideoPlayerActivity.class);
        intent.putExtra("视频路径", path);
        startActivity(intent);

    }

    /**
     * Maps all ten request codes this page uses to their handlers. A code left out here would have
     * its result ignored by onActivityResult.
     */
    private void registerAllResultHandlers() {
        registerActivityResultHandler(CAMERA_REQUEST_CODE, cameraResultHandler);
        registerActivityResultHandler(CAMERA_ANTI_CHANGE_REQUEST_CODE, cameraAntiChangeResultHandler);
        registerActivityResultHandler(ALBUM_REQUEST_CODE, albumResultHandler);
        registerActivityResultHandler(ALBUM_COMPRESS_REQUEST_CODE, albumCompressResultHandler);
        registerActivityResultHandler(EDIT_REQUEST_CODE, editResultHandler);
        registerActivityResultHandler(ALBUM_PLAYER_REQUEST_CODE, albumPlayerResultHandler);
        registerActivityResultHandler(TRIM_REQUEST_CODE, trimResultHandler);
        registerActivityResultHandler(SHORTVIDEO_CAMERA_REQUEST_CODE, shortvideoCameraResultHandler);
        registerActivityResultHandler(SHORTVIDEO_ALBUM_REQUEST_CODE, shortvideoAlbumResultHandler);
        registerActivityResultHandler(SHORTVIDEO_TRIM_REQUEST_CODE, shortvideoTrimResultHandler);

    }

    /**
     * Creates the SparseArray on first use. A put for an existing code replaces its handler.
     */
    private void registerActivityResultHandler(int requestCode, MeLevelActivity.ActivityResultHandler handler) {
        if (registeredActivityResultHandlers == null) {
            registeredActivityResultHandlers = new SparseArray<MeLevelActivity.ActivityResultHandler>();
        }
        registeredActivityResultHandlers.put(requestCode, handler);
    }

    @Override
    public void sdkHandleCallBack(VideoThumbnailEntity videoThumbnailEntity) {
        // Passes the thumbnail entity, with two fixed action strings, to the diary release screen.
        ReleaseDiaryActivity.launchActivity(this,videoThumbnailEntity,"videoPickerActionFromVideo","videoFromCammer");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Looks up the handler for the request code. Codes with no registered handler are ignored,
        // and super is not called.
        if (registeredActivityResultHandlers != null) {
            MeLevelActivity.ActivityResultHandler handler = registeredActivityResultHandlers.get(requestCode);
            if (handler != null) {
                handler.onActivityResult(this, resultCode, data);
            }
        }
    }
}
