/*
 * Lets a user compose and publish a post in one of three forms: up to nine photos, one short
 * video, or text alone, each optionally carrying product links, mentioned users, a fishing method,
 * a location, a share channel and an apply-hot flag. onCreate reads the launch extras to choose
 * video mode or photo mode, loads the post configuration from the server and starts a location
 * request. Sub-screens report back through onActivityResult, keyed by request codes 1000, 20000,
 * 50000 and 60000, or for photos through onNewIntent. On send, a video post is passed to a
 * singleton listener and the screen closes. Photos are compressed on a worker thread and uploaded,
 * and onResult counts the finished uploads under a lock before the JSON post goes out through
 * Volley. Text-only posts go out directly, and a successful post is broadcast on EventBus before
 * the screen finishes.
 */
package com.cyririo.zyfish.ui;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.ReleaseVideoOperationSingle;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.camera.photo.model.PhotoModel;
import com.cyririo.zyfish.camera.photo.ui.PhotoPreviewActivity;
import com.cyririo.zyfish.camera.photo.ui.PhotoSelectorActivity;
import com.cyririo.zyfish.camera.photo.util.AnimationUtil;
import com.cyririo.zyfish.camera.photo.util.CommonUtils;
import com.cyririo.zyfish.db.model.AccountModel;
import com.cyririo.zyfish.db.model.share.ShareStatusModel;
import com.cyririo.zyfish.domain.ProductEntityJSOMModel;
import com.cyririo.zyfish.domain.ProductInPostFishSkillResponseJSONModel;
import com.cyririo.zyfish.domain.ProductInPostResponseJSONModel;
import com.cyririo.zyfish.domain.ProductResponseJSONModel;
import com.cyririo.zyfish.domain.atuser.AtJSONModel;
import com.cyririo.zyfish.domain.catches.CatchesBitmapInfoEntity;
import com.cyririo.zyfish.domain.catches.CatchesGpsInfoEntity;
import com.cyririo.zyfish.domain.catches.CatchesPageEntity;
import com.cyririo.zyfish.domain.catches.CatchesPostEntity;
import com.cyririo.zyfish.domain.catches.CatchesPostUrlEntity;
import com.cyririo.zyfish.domain.catches.CatchesReleaseEntityResponse;
import com.cyririo.zyfish.domain.catches.LocationEntity;
import com.cyririo.zyfish.event.ReleaseCatchesEvent;
import com.cyririo.zyfish.interfaces.AppNetworkListener;
import com.cyririo.zyfish.promotion.PromotionUmengJSONModel;
import com.cyririo.zyfish.thirdparty.circleimageview.CircleTagImageView;
import com.cyririo.zyfish.thirdparty.compressor.Compressor;
import com.cyririo.zyfish.thirdparty.highlight.HighLight;
import com.cyririo.zyfish.thirdparty.qiniu.QiniuUploadUitls;
import com.cyririo.zyfish.toolbox.AppApi;
import com.cyririo.zyfish.toolbox.AppFastJsonRequest;
import com.cyririo.zyfish.toolbox.AppVolleyManage;
import com.cyririo.zyfish.ui.adapter.ReleasePhotoAdapter;
import com.cyririo.zyfish.ui.model.ReleasePhotoModel;
import com.cyririo.zyfish.ui.widget.ReleaseCatcheItem;
import com.cyririo.zyfish.ui.widget.StatusBarCompat;
import com.cyririo.zyfish.utils.BitmapUtils;
import com.cyririo.zyfish.utils.DisplayUtils;
import com.cyririo.zyfish.utils.SharedPreferencesUtils;
import com.cyririo.zyfish.utils.UIKit;
import com.cyririo.zyfish.utils.dialog.ZYDialogBuilder;
import com.cyririo.zyfish.video.VideoUtils;
import com.cyririo.zyfish.video.entity.CatchesVideoPostEntity;
import com.cyririo.zyfish.video.entity.QueryLocalVideoEntity;
import com.cyririo.zyfish.video.entity.VideoThumbnailEntity;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.GpsInfoModel;
import com.cyririo.zyfish.viewModel.HarvestVideoViewModel;
import com.cyririo.zyfish.viewModel.ProductViewModel;
import com.cyririo.zyrefresh.ZYFishProgressView;
import com.tencent.map.geolocation.TencentLocation;
import com.umeng.analytics.MobclickAgent;
import com.umeng.onlineconfig.OnlineConfigAgent;

import de.greenrobot.event.EventBus;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the grid callbacks (delete, add photo, preview), the upload result callback and the
 * location status callback, so the photo adapter, the upload utility and the shared GPS model all
 * report straight back into this activity.
 */
public class ReleaseDiaryActivity extends AppCompatActivity implements  ReleaseCatcheItem.onDeleteClickListner, ReleaseCatcheItem.onAddPhotoClickListner,
        QiniuUploadUitls.QiniuUploadUitlsListener,  ReleaseCatcheItem.onPreviewClikcListner , GpsInfoModel.LocationRequestStatus{

    /**
     * Upper bound on photos in one post; reloadPhotoAdapter and onDeletecClick use the literal 9
     * for the same limit.
     */
    private final int MAX_IMAGE_COUNT = 9;
    /**
     * Intent extra keys and values exchanged with the photo and video pickers.
     * EXTRA_PHOTO_PICKER_ACTION_KEY holds one of the action values, and parseIntentData branches
     * on it.
     */
    public static final String EXTRA_PHOTO_PICKER_ACTION_CANCEL= "photoPickerActionCancel";
    public static final String EXTRA_PHOTO_PICKER_ACTION_NORMAL = "photoPickerActionNormal";
    public static final String EXTRA_PHOTO_PICKER_ACTION_KEY= "photoPickerAction";
    public static final String EXTRA_PHOTO_PICKER_ACTION_DONE = "photoPickerActionDone";
    public static final String EXTRA_PHOTO_PICKER_ACTION_FROM_CAMERA = "photoPickerActionFromCamera";
    public static final String EXTRA_VIDEO_PICKER_ACTION_FROM_CAMERA = "videoPickerActionFromVideo";
    /**
     * Extra key whose value tells onCreate where the video came from. Only EXTRA_VIDEO_FROM_CAMERA
     * leads to the video being loaded and played.
     */
    public static final String EXTRA_VIDEO_FROM = "videoFrom";
    public static final String EXTRA_VIDEO_FROM_CAMERA = "videoFromCammer";

    public static final String EXTRA_VIDEO_FROM_SELECT = "videoFromSelect";
    public static final String EXTRA_VIDEO_FROM_LOCAL = "videoFromLocal";
    private GridView mExpandGridView;
    private ReleasePhotoAdapter mReleasePhotoAdapter;
    /**
     * Backing list of the photo grid, shared by reference with mReleasePhotoAdapter. It holds the
     * chosen photos plus, when there are fewer than nine, one trailing add-photo tile.
     */
    private ArrayList<ReleasePhotoModel> photoModels;
    /**
     * Photos that will be compressed and uploaded on send. It mirrors the non-tile entries of
     * photoModels, and the preview screen receives it too.
     */
    private List<PhotoModel> photoModelList;
    private AppNetworkListener mAppNetworkListener;
    private TextView rewardCountTv;
    private ImageView atIb;
    private TextView releaseContentCount;
    private TextView gpsInfoTv;
    private LinearLayout releaseLinearLayout;
    /**
     * Share channel for the post. A null value or NOCHECK means no channel is added to the
     * request.
     */
    private SynShareType synShareType;
    ZYFishProgressView showProgressView;
    private GpsInfoModel mGpsInfoModel;
    private JCVideoPlayerStandard videoView;
    private TextView releaseTtileTv;
    private TextView relaseCatcheSendBtn;
    private ImageView closeIv , closeIv2, closeIv3;
    private FrameLayout productInfoLayout , productInfoLayout2, productInfoLayout3;
    /**
     * Playback length in milliseconds, taken from MediaPlayer.getDuration in updatePrepareVideoUi.
     */
    private int duration;
    private VideoThumbnailEntity videoThumbnailEntity;
    private ImageView productImageView, productImageView2, productImageView3;
    private TextView linkTitle, linkTitle2, linkTitle3;
    private TextView productNum, productNum2, productNum3;
    private TextView productPrice, productPrice2, productPrice3;
    private PromotionUmengJSONModel umengJSONModel;
    /**
     * True in video mode. It picks the video send path and decides whether the link and close
     * buttons set the c_s_* analytics flags or the c_h_* ones.
     */
    private boolean isVideoShow;

    private LinearLayout productNumLayout, productNumLayout2, productNumLayout3;
    private LinearLayout canProductLayout, xuanZeDiaoFaLayout;

    private LinearLayout tianjialianjieLayout;
    private TextView xuanZeDiaoFa;
    private LinearLayout atHaoyouLayout;
    private TextView tianjiaLianJie;
    /**
     * Tag code of the chosen fishing method. It is sent only while xuanZeDiaoFa also shows a
     * non-empty label.
     */
    private String fishMethodCategory;
    private String fishMethodCategoryName;
    private View holdViewProduct;
    /**
     * Product links the user attached, at most three of which are drawn as cards. The close
     * buttons remove entries, and a 50000 result replaces the whole list.
     */
    private List<ProductResponseJSONModel> copyProductResponseJsonModel;
    /**
     * Server configuration for the compose screen. It is kept so the fishing-method and add-link
     * buttons can reuse its skill list and URL hint later.
     */
    private ProductInPostResponseJSONModel copyProductInPostResponseJSONModel;
    /**
     * Users mentioned in the post. It is seeded from the server's recent users and replaced by a
     * 60000 result.
     */
    private List<AtJSONModel> copyAtJSONModel;
    private HighLight mHightLight;
    private int hRewardValue;
    private LinearLayout atIbLayout;
    private String videoPath;
    /**
     * Set from the online config in feachUmengData and then cleared by switchEntryType when a
     * share-status record exists for this post type.
     */
    private boolean isHarverst;
    private HarvestVideoViewModel harvestVideoViewModel;


    private AppFastJsonRequest<CatchesReleaseEntityResponse> mCatcheJsonPostRequest;
    /**
     * Static, so every instance of this activity shares it. onCreate refreshes it from
     * SingleObject, and each post entity carries it as its identify value.
     */
    private static String identify;

    /**
     * Toast and hint texts picked by parseIntentData from the entry type. For an entry type other
     * than catch or equipment they stay null.
     */
    private String tipSuccess,tipFail,sendTip,sendCountTip,pleaseInputHint;
    private String currentEntryType;
    RequestQueue mRequestQueue;
    /**
     * Checked at the start of the photo/text send path and reset to false when a post finishes or
     * fails.
     */
    private boolean isSending = false;
    private boolean isWechatCheck = false;
    private boolean isWechatMomentCheck = false;
    private boolean isQQCheck = false;
    private boolean isQzoneCheck = false;
    private boolean isSinaCheck = false;
    EditText releaseEditText;
    private List<CatchesBitmapInfoEntity> releaseBitmapInfo;
    /**
     * Request code for the location picker; onActivityResult matches it to read the chosen
     * address.
     */
    private int REQUEST_CODE_LOCATION = 1000;
    /**
     * Location attached to the post. Null means no location is sent, either because the user chose
     * to hide it or because geocoding has not yet returned.
     */
    CatchesGpsInfoEntity mGpsInfoEntity;
    private boolean isSaveVideoSuccess = false;

    /**
     * Toggled by srmIv. It becomes applyHot "1" or "0" in each request builder.
     */
    private boolean srmCheck = false;
    private ImageView srmIv;

    /**
     * Analytics flags for photo and text posts. Each holds its own event name once the matching
     * action happens and is empty otherwise; the success handler of networkPostRequest reports
     * every non-empty one.
     */
    private String c_h_c_ft = "";
    private String c_h_d_goods = "";
    private String c_h_a_goods = "";
    private String c_h_a_goods_d = "";

    /**
     * Same scheme as the c_h_* flags, but for video posts; sendVideoDataToServer reports these on
     * success.
     */
    private String c_s_c_ft = "";
    private String c_s_d_goods = "";
    private String c_s_a_goods = "";
    private String c_s_a_goods_d = "";

    /**
     * Set from the server configuration. When it is 1, onSendReleaseClick refuses to send until a
     * fishing method has been chosen.
     */
    private int forceFishType = 0;

    /**
     * Share targets. returnToChannel turns the five real targets into channel names; SynShareType
     * and NOCHECK produce an empty string.
     */
    public enum SynShareType{
        WECHAT , // 微信好友分享
        wechatmoment, // 微信朋友圈分享
        QQ, // QQ好友分享
        QZONE, // QQQzone分享
        SINA, // 新浪微博分享
        SynShareType,
        NOCHECK ; // 不分享
    }

    /**
     * Starts the compose screen in photo mode. The photo list is attached only when it is
     * non-null, and the picker action goes under the key that parseIntentData reads.
     */
    public static void launchActivity(Context context, List<PhotoModel> photoModels , String from ,String entryType, String extraTag){
        Intent photoPickerActivity = new Intent(context, ReleaseDiaryActivity.class);
        if(photoModels!=null){
            photoPickerActivity.putExtra("selectPhotoData", (Serializable) photoModels);
        }
        photoPickerActivity.putExtra("photoPickerAction", from);
        photoPickerActivity.putExtra("catche_and_equipment_key", entryType);
        context.startActivity(photoPickerActivity);
    }

    /**
     * Starts the compose screen with a recorded video. onCreate enters video mode when from equals
     * EXTRA_VIDEO_PICKER_ACTION_FROM_CAMERA, and it loads this entity when videoFrom is
     * EXTRA_VIDEO_FROM_CAMERA.
     */
    public static  void launchActivity(Context context , VideoThumbnailEntity videoThumbnailEntity , String from ,String videoFrom){
        Intent photoPickerActivity = new Intent(context, ReleaseDiaryActivity.class);
        if(videoThumbnailEntity!=null){
            photoPickerActivity.putExtra("selectVideoData", (Serializable)videoThumbnailEntity);
        }
        photoPickerActivity.putExtra(EXTRA_VIDEO_PICKER_ACTION_FROM_CAMERA, (Serializable) from);
        photoPickerActivity.putExtra(EXTRA_VIDEO_FROM, videoFrom);
        context.startActivity(photoPickerActivity);
    }

    /**
     * Like the recorded-video launcher, but it stores a local video entity under
     * selectLocalVideoData.
     */
    public static  void launchActivity(Context context , QueryLocalVideoEntity videoLocalEntity , String from ,String videoFrom){
        Intent photoPickerActivity = new Intent(context, ReleaseDiaryActivity.class);
        if(videoLocalEntity!=null){
            photoPickerActivity.putExtra("selectLocalVideoData", (Serializable)videoLocalEntity);
        }
        photoPickerActivity.putExtra(EXTRA_VIDEO_PICKER_ACTION_FROM_CAMERA, (Serializable) from);
        photoPickerActivity.putExtra(EXTRA_VIDEO_FROM, videoFrom);
        context.startActivity(photoPickerActivity);
    }

    /**
     * Order matters here. The online config must be read before switchEntryType can override
     * isHarverst, and the layout must be set before InitAppUI looks up views. The upload lock must
     * exist before any upload callback can arrive, and the GPS callback is registered before
     * location starts so the first fix is not missed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String from = getIntent().getStringExtra(EXTRA_VIDEO_PICKER_ACTION_FROM_CAMERA);
        String videoFrom = getIntent().getStringExtra(EXTRA_VIDEO_FROM);

        currentEntryType = getIntent().getStringExtra("catche_and_equipment_key");
        // Sets isHarverst from remote config first, so the share-status check that follows has the
        // final say.
        feachUmengData();
        switchEntryType(from,currentEntryType);
        // Takes a fresh post identifier on each creation; every post entity built later sends it.
        identify = SingleObject.getInstance().postDataIdentify();
        setContentView(R.layout.release_catches_activity);
        releaseLinearLayout = (LinearLayout) findViewById(R.id.relase_linear_layout);
        StatusBarCompat.compat(this, getResources().getColor(R.color.black));
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        mAppNetworkListener = SingleObject.getInstance().getmAppNetworkListener();
        // The matching unregisterReceiver call is in onDestroy.
        mAppNetworkListener.registerReceiver();

        mRequestQueue = AppVolleyManage.getRequestQueue();
        // Lock shared by onResult and the upload callbacks in compressImageAndUpload to guard the
        // upload counters.
        uploadCountLock = new Object();
        mGpsInfoModel = GpsInfoModel.getInstance();
        mGpsInfoModel.setLocationRequestStatus(this);
        // Results arrive in onResponse(TencentLocation) or onErrorResponse(int), which detach this
        // listener after the first answer.
        mGpsInfoModel.startLocation();
        harvestVideoViewModel = new HarvestVideoViewModel(this);

        
        InitAppUI();

        // Shows a blocking progress view until the configuration arrives; releaseLinearLayout is
        // revealed only in its success callback.
        feachProductInPostData();


        /**
         * 设置标题
         */
        if(!TextUtils.isEmpty(from) && from.equalsIgnoreCase(EXTRA_VIDEO_PICKER_ACTION_FROM_CAMERA)){
            releaseTtileTv.setText("短视频");

            // Only a camera recording loads and plays a video here. Any other videoFrom value
            // keeps the short-video title but leaves videoThumbnailEntity null.
            if (!TextUtils.isEmpty(videoFrom) && videoFrom.equalsIgnoreCase(EXTRA_VIDEO_FROM_CAMERA)) {
                videoThumbnailEntity = (VideoThumbnailEntity) getIntent().getSerializableExtra("selectVideoData");
                isVideoShow = true;
                videoPath = videoThumbnailEntity.getVideoPath();
                initViewViewUI();
                // Computes the player height, while the width is the screen width less 10dp on
                // each side.
                int height = forHieghtValue(videoThumbnailEntity.getVideoWidth(), videoThumbnailEntity.getVideoHeight());
                int width = DisplayUtils.getDisplayWidth(this) - DisplayUtils.dip2px(this, 10) * 2;
                LinearLayout.LayoutParams surfaceViewParams = new LinearLayout.LayoutParams(width, height);
                videoView.setLayoutParams(surfaceViewParams);
                // Starts playback on load, muted and looping, with full-screen entry blocked and
                // the extra controls hidden, so the clip acts as a silent preview.
                videoView.setUp(videoPath, 1);
                videoView.shouldSoundEnabled = false;
                videoView.shouldInteceperEntryFullScreen = true;
                videoView.loop = true;
                videoView.isHideOtherUI = true;
                videoView.shouldOpenAudioListener = false;
                videoView.statusBarColor = getResources().getColor(R.color.black);
                videoView.startButton.performClick();


            }

        }else{
            // Photo mode. Both lists are created before initGridViewUI because the adapter keeps a
            // reference to photoModels, and reloadPhotoAdapter later mutates that same list.
            isVideoShow = false;
            photoModelList =new ArrayList<PhotoModel>();
            photoModels = new ArrayList<ReleasePhotoModel>();
            initGridViewUI();
            parseIntentData(getIntent());
        }
    }


    /**
     * Returns the pixel height for the video preview box. The last two steps clamp from below and
     * then from above to the same 200dp bound, so the result is always that bound. For example, at
     * density 2 with a 1080px screen the bound is 400 and the box width is 1040. A 720x1280 video
     * becomes 1300 after the margin; 720*1300/400=2340 exceeds 1040, so the height is rescaled to
     * 1877+20=1897, and the final clamp returns 400.
     */
    public int forHieghtValue(int videoWidth ,int videoHeight){

        int videoBackGroundHeight = DisplayUtils.dip2px(this, 200);
        int marginHeight = DisplayUtils.dip2px(this, 10 );
        videoHeight += marginHeight;
        int  videoBackGroundWidth = DisplayUtils.getDisplayWidth(this) - DisplayUtils.dip2px(this,10) * 2;
        // Multiplies before dividing, so the integer result keeps precision. When videoWidth is 0
        // the test is false and the division by videoWidth below is never reached.
        if(videoWidth * videoHeight/videoBackGroundHeight > videoBackGroundWidth ){
            videoHeight = ((videoBackGroundWidth * videoHeight)/videoWidth) ;
            videoHeight+= DisplayUtils.dip2px(this, 10);
        }
        if(videoHeight < videoBackGroundHeight ) videoHeight = videoBackGroundHeight;
        return videoHeight > videoBackGroundHeight?videoBackGroundHeight: videoHeight;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Loads the compose-screen configuration: whether product links may be added, the forced
     * fishing-method rule, the link placeholder, the recently mentioned users and the
     * fishing-skill list. On failure it offers a dialog whose retry button calls this method
     * again.
     */
    private void feachProductInPostData() {

        showProgressView = ZYFishProgressView.show(this, "加载中...", false, null);

        new ProductViewModel(this).feachPruductUrlInPost(new BaseViewModel.BaseRequestCallBack<ProductInPostResponseJSONModel>() {
            @Override
            public void onResponse(ProductInPostResponseJSONModel responseEntity) {

                // Kept even when it is null; the fishing-method and add-link buttons check it
                // before use.
                copyProductInPostResponseJSONModel = responseEntity;
                /**
                 *  隐藏loading
                 */
                dismissProgressView();
                releaseLinearLayout.setVisibility(View.VISIBLE);

                if(responseEntity!=null){
                    /**
                     *  是否展示挂件
                     */
                    int shouPublishGoods = responseEntity.getShouPublishGoods();
                    forceFishType = responseEntity.getForceFishType();
                    // A value of 1 shows the product-link row and 0 hides it; any other value
                    // leaves the row as the layout defines it.
                    if(shouPublishGoods==1){
                        if(canProductLayout!=null)
                            canProductLayout.setVisibility(View.VISIBLE);
                    }else if(shouPublishGoods==0){

                        if(canProductLayout!=null)
                            canProductLayout.setVisibility(View.GONE);

                    }
                    /**
                     * 装备发布提示
                     */

                    String pushlishPlaceHolder = responseEntity.getPushlishPlaceHolder();
                    tianjiaLianJie.setText(""+pushlishPlaceHolder);

                    /**
                     *  最近@过的好友
                     */
                    List<AtJSONModel> atHaoyouJsonModels = responseEntity.getRecentlyUsers();
                    // Seeds the mention list only when the server returns at least one recent
                    // user, so an empty reply leaves copyAtJSONModel unchanged.
                    if(atHaoyouJsonModels!=null && atHaoyouJsonModels.size() > 0) {
                        copyAtJSONModel = atHaoyouJsonModels;
                        updateAtHaoYouUI();
                    }
                    /**
                     *  FishingSkillList
                     */
                    List<ProductInPostFishSkillResponseJSONModel> fishingSkillList = responseEntity.getFishingSkillList();

                    if(fishingSkillList!=null && fishingSkillList.size() >0){
                        for(ProductInPostFishSkillResponseJSONModel productInPostFishSkillResponseJSONModel : fishingSkillList){
                            int selected = productInPostFishSkillResponseJSONModel.getSelected();
                            String tagCode = productInPostFishSkillResponseJSONModel.getTagCode();
                            String tagName =  productInPostFishSkillResponseJSONModel.getTagName();
                            // Preselects the skill the server marks as selected. When several are
                            // marked, the last one in the list wins because each match overwrites
                            // the previous.
                            if(selected == 1){
                                fishMethodCategory = tagCode;
                                fishMethodCategoryName = tagName;
                                xuanZeDiaoFa.setText(""+fishMethodCategoryName);
                                xuanZeDiaoFa.setTextColor(ReleaseDiaryActivity.this.getResources().getColor(R.color.campaign_time_color));
                            }
                        }
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError e) {
                dismissProgressView();
                // The dialog offers retry, which calls feachProductInPostData again, or exit,
                // which finishes the activity.
                onPruductErrorShowDialog("数据初始化失败，请重试");


            }
        });

    }


    /**
     * Shared by paths that may run with no progress view or with one already dismissed.
     */
    private void dismissProgressView() {
        if(showProgressView!=null && showProgressView.isShowing())
            showProgressView.dismiss();
    }

    /**
     * Maps the entry to a share type: a video picker action gives HARVESTSIGHT, and otherwise
     * catch gives HARVESTPHOTO and equipment gives EQUIPMENT. When none of these matches, the
     * query runs with an empty type.
     */
    private void switchEntryType(String from, String catche_and_equipment_key) {
        String shareCatcheType = "";
        if(!TextUtils.isEmpty(from) && from.equalsIgnoreCase(EXTRA_VIDEO_PICKER_ACTION_FROM_CAMERA)){
            shareCatcheType = "HARVESTSIGHT";
        }
        else{
            if (!TextUtils.isEmpty(catche_and_equipment_key) && catche_and_equipment_key.equalsIgnoreCase("current_catche")) {
                shareCatcheType = "HARVESTPHOTO";
            } else {
                if (!TextUtils.isEmpty(catche_and_equipment_key) && catche_and_equipment_key.equalsIgnoreCase("current_equipment")){
                    shareCatcheType = "EQUIPMENT";
                }
            }
        }

        // A record found for this type within its interval turns isHarverst off, overriding the
        // online config value that was read just before.
        ShareStatusModel shareStatusModel = ShareStatusModel.queryShareModleWithIntervalTime(shareCatcheType);

        if(shareStatusModel!=null){
            isHarverst = false;
        }
    }


    /**
     * After a 200ms delay, on a Handler bound to the calling thread's looper, this registers the
     * recorded file with the media store and clears the leftover ts segment files in its folder
     * before marking the save as done.
     */
    private void saveLocalVideoFromDb() {
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run() {

                String videoPath = videoThumbnailEntity.getVideoPath();
                int duration = videoThumbnailEntity.getDuration();
                // Folder of the video, taken as everything before the last slash; for example,
                // /a/b/v.mp4 gives /a/b.
                String settingsFolder = videoPath.substring(0, videoPath.lastIndexOf("/"));
                File file = new File(videoPath);
                saveSystemMedia(file , duration);

                VideoUtils.findTempFileWithDeleteTs(new File(settingsFolder));/*删除录制的ts文件*/
                isSaveVideoSuccess = true;


            }
        } , 200);
    }

    /**
     * Adds a row for the video to the external video table so galleries can list it. Width and
     * height are written only above Jelly Bean and only when positive, so unknown sizes stay
     * unset.
     */
    private void saveSystemMedia(File videoFile, int videoDuration) {
        long dateSeconds = System.currentTimeMillis();
        ContentValues values = initCommonContentValues(videoFile);
        values.put(MediaStore.Video.VideoColumns.DATE_TAKEN, dateSeconds);
        values.put(MediaStore.Video.VideoColumns.DURATION, videoDuration);
        
        int videoWidth = videoThumbnailEntity.getVideoWidth();
        int videoHeight = videoThumbnailEntity.getVideoHeight();
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            if(videoWidth > 0){
                values.put(MediaStore.Video.VideoColumns.WIDTH, videoWidth);
            }
            if(videoHeight > 0){
                values.put(MediaStore.Video.VideoColumns.HEIGHT, videoHeight);
            }
        }
        values.put(MediaStore.Video.VideoColumns.MIME_TYPE, "video/mp4");
        ContentResolver contentResolver = getContentResolver();
        Uri contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        contentResolver.insert(contentUri, values);
    }

    /**
     * Builds the columns shared by both media entries: file name as title and display name,
     * absolute path, and byte size from File.length, which is 0 for a file that does not exist.
     */
    private static ContentValues initCommonContentValues(File fileFullPath) {
        long dateSeconds = System.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.VideoColumns.TITLE, fileFullPath.getName());
        values.put(MediaStore.Video.VideoColumns.DISPLAY_NAME, fileFullPath.getName());
        values.put(MediaStore.Video.VideoColumns.DATE_MODIFIED, dateSeconds);
        values.put(MediaStore.Video.VideoColumns.DATE_ADDED, dateSeconds);
        values.put(MediaStore.Video.VideoColumns.DATA, fileFullPath.getAbsolutePath());
        values.put(MediaStore.Video.VideoColumns.SIZE, fileFullPath.length());
        return values;
    }

    /**
     * MediaPlayer prepare hook. It mutes, loops and starts playback, copies duration and
     * dimensions into videoThumbnailEntity, resizes the player and records the file size.
     */
    private void updatePrepareVideoUi(MediaPlayer mp) {
        mp.setVolume(0.0f, 0.0f);
        mp.setLooping(true);
        mp.start();
        duration = mp.getDuration();
        int videoWidth = mp.getVideoWidth();
        int videoHeight = mp.getVideoHeight();
        videoThumbnailEntity.setVideoLong(duration);
        videoThumbnailEntity.setVideoWidth(videoWidth);
        videoThumbnailEntity.setVideoHeight(videoHeight);
        ViewGroup.LayoutParams params = videoView.getLayoutParams();
        // A portrait video (taller than wide) gets the tall, narrow box. Every other size,
        // including 480x360, gets the wide box of medium height.
        if (videoHeight == 360 && videoWidth == 480) {
            params.height = getResources().getDimensionPixelOffset(R.dimen.video_midder_height);
            params.width = getResources().getDimensionPixelOffset(R.dimen.video_big_width);
        } else if (videoHeight > videoWidth) {
            params.height = getResources().getDimensionPixelOffset(R.dimen.video_big_height);
            params.width = getResources().getDimensionPixelOffset(R.dimen.video_small_width);
        } else {
            params.height = getResources().getDimensionPixelOffset(R.dimen.video_midder_height);
            params.width = getResources().getDimensionPixelOffset(R.dimen.video_big_width);
        }
        videoView.requestLayout();
        
        // The available count of a freshly opened file stream is taken as the file's byte size; on
        // an IOException the previous size is kept.
        File file = new File(videoPath);
        if(file.exists()){
            try {
                FileInputStream fis = new FileInputStream(file);
                int videoSize = fis.available();
                videoThumbnailEntity.setVideoSize(videoSize);
                
            } catch (IOException e) {
            }
        }
    }


    private void initViewViewUI() {
        videoView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the photo grid and binds it to the adapter that shares photoModels.
     */
    private void initGridViewUI() {
        mExpandGridView = (GridView) findViewById(R.id.catches_photo_gridvew);
        mExpandGridView.setVisibility(View.VISIBLE);
        // Passes this activity three times, matching the three grid listener interfaces it
        // implements, and gives the screen width so the adapter can size its cells.
        mReleasePhotoAdapter = new ReleasePhotoAdapter(this, photoModels,
                CommonUtils.getWidthPixels(this),this,this,this);
        if (mExpandGridView != null) {
            mExpandGridView.setAdapter(mReleasePhotoAdapter);
        }
    }

    /**
     * Reads the zyparams online config string and parses it into umengJSONModel, building the
     * model on first call and refreshing it after that, then copies out the harvest switch and
     * reward value.
     */
    private void feachUmengData() {
        String store_clout_params = OnlineConfigAgent.getInstance().getConfigParams(this, "zyparams");
        if(umengJSONModel == null){
            umengJSONModel = new PromotionUmengJSONModel(store_clout_params );

        }else{
            umengJSONModel.setParams(store_clout_params);
        }
        isHarverst = umengJSONModel.isHarverst();
        hRewardValue= umengJSONModel.getH_reward();

    }


    /**
     * Applies picker results to the grid. It first sets the title and toasts for the entry type,
     * then merges the intent's photo list according to the picker action. A null intent is
     * ignored.
     */
    private void parseIntentData(Intent data) {
        if(data==null) return ;
        List<PhotoModel> list = (List<PhotoModel>) data.getSerializableExtra("selectPhotoData");

        // The catch and equipment types each set all five texts; equipment also changes the input
        // hint to ask for condition, price and phone number.
        if(!TextUtils.isEmpty(currentEntryType) && currentEntryType.equalsIgnoreCase("current_catche")){
            releaseTtileTv.setText("秀渔获");
            tipSuccess = "渔获发布成功 ";
            tipFail =  "渔获发布失败";
            sendTip = "正在发布渔获...";
            sendCountTip = "渔获须在360个字以内";
            pleaseInputHint = "请输入渔获心得";
        }else{
            if(!TextUtils.isEmpty(currentEntryType) && currentEntryType.equalsIgnoreCase("current_equipment")){
                tipSuccess = "装备发布成功 ";
                tipFail =  "装备发布失败";
                sendTip = "正在发布装备...";
                sendCountTip = "装备须在360个字以内";
                pleaseInputHint = "请输入装备搭配";
                releaseEditText.setHint("请写明物品的成色、价格及联系电话...");
                releaseTtileTv.setText("发装备");
            }
        }
        String photoPickerAction = data.getStringExtra(EXTRA_PHOTO_PICKER_ACTION_KEY);
        // DONE replaces the selection: the grid is cleared and rebuilt, and photoModelList becomes
        // the returned list itself.
        if (TextUtils.equals(photoPickerAction, EXTRA_PHOTO_PICKER_ACTION_DONE)) {
            photoModels.clear();
            reloadPhotoAdapter(list);
            photoModelList = list;
        } else if (TextUtils.equals(photoPickerAction, EXTRA_PHOTO_PICKER_ACTION_FROM_CAMERA)) {
            // Drops the grid's last item, which is the add tile whenever the grid held fewer than
            // nine entries, then appends the camera shots to both lists.
            if(photoModels.size() >0)
            photoModels.remove(photoModels.size()-1);
            reloadPhotoAdapter(list);
            photoModelList.addAll(list);
        } else if (TextUtils.equals(photoPickerAction, EXTRA_PHOTO_PICKER_ACTION_NORMAL)){
            // Same trailing-item drop as the camera case, but photoModelList is left as it was.
            if(photoModels.size() >0)
            photoModels.remove(photoModels.size()-1);
            reloadPhotoAdapter(list);
        }

    }

    /**
     * Appends one non-tile grid entry per photo path, then makes sure an add tile follows. For
     * example, three photos give four grid items, while nine photos give nine with no tile. The
     * adapter is notified last so the grid redraws once.
     */
    private void reloadPhotoAdapter(List<PhotoModel> photoModel) {
        if(photoModel!=null && photoModel.size()>0){
            for (PhotoModel item: photoModel) {
                ReleasePhotoModel releasePhotoModel = new ReleasePhotoModel();
                releasePhotoModel.setIsAddPhoto(false);
                releasePhotoModel.setOriginalPath(item.getOriginalPath());
                photoModels.add(releasePhotoModel);
            }
        }
        // 未满9张时末尾追加一个“添加照片”占位
        if(photoModels.size() < 9){
            ReleasePhotoModel releasePhotoModel = new ReleasePhotoModel();
            releasePhotoModel.setIsAddPhoto(true);
            photoModels.add(releasePhotoModel);
        }
        mReleasePhotoAdapter.notifyDataSetChanged();
    }

    /**
     *  init AppUI
     */
    private void InitAppUI() {

        // Finds every view and wires its click handlers. It must run after setContentView and
        // before the video or photo setup in onCreate, which use videoView, releaseTtileTv and
        // releaseEditText.
        holdViewProduct = findViewById(R.id.hold_view_product);
        atHaoyouLayout = (LinearLayout) findViewById(R.id.at_haoyou_layout);
        srmIv = (ImageView) findViewById(R.id.srm_iv);
        // Toggles the apply-hot flag and swaps the icon to match; the flag is read only when a
        // request is built.
        srmIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                srmCheck = !srmCheck;
                if(srmCheck){
                    srmIv.setImageResource(R.drawable.srm_selected);
                }else{
                    srmIv.setImageResource(R.drawable.srm_default);
                }

            }
        });
        atIbLayout = (LinearLayout) findViewById(R.id.at_ib_layout);
        // Opens the mention picker with the current list; a 60000 result brings the new list back.
        atIbLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AtHaoyouActivity.launchActivity(ReleaseDiaryActivity.this, copyAtJSONModel);
            }
        });
        closeIv = (ImageView) findViewById(R.id.close_iv);
        closeIv2 = (ImageView) findViewById(R.id.close_iv_2);
        closeIv3 = (ImageView) findViewById(R.id.close_iv_3);
        // Removes the first link and hides the first card. It marks the video or photo
        // delete-goods analytics flag, clears the link label, and hides the hold view when no
        // links remain.
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if(isVideoShow){
                    c_s_d_goods = "c_s_d_goods";
                }else{
                    c_h_d_goods = "c_h_d_goods";
                }

                if(copyProductResponseJsonModel!=null)
                    copyProductResponseJsonModel.remove(0);
                productInfoLayout.setVisibility(View.GONE);
                tianjiaLianJie.setText("");
                shouldshowProductHoldView();

            }
        });

        closeIv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(isVideoShow){
                    c_s_d_goods = "c_s_d_goods";
                }else{
                    c_h_d_goods = "c_h_d_goods";
                }

                if(copyProductResponseJsonModel!=null){
                    // The second card maps to index 1 when two or three links exist. It maps to
                    // index 0 once only one link remains or the first card has been closed.
                    if(copyProductResponseJsonModel.size() ==1 || productInfoLayout.getVisibility() == View.GONE){
                        copyProductResponseJsonModel.remove(0);
                    }else{
                        if(copyProductResponseJsonModel.size() == 2||copyProductResponseJsonModel.size() == 3){
                            copyProductResponseJsonModel.remove(1);
                        }

                    }
                }

                productInfoLayout2.setVisibility(View.GONE);
                tianjiaLianJie.setText("");
                shouldshowProductHoldView();

            }
        });

        closeIv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(isVideoShow){
                    c_s_d_goods = "c_s_d_goods";
                }else{
                    c_h_d_goods = "c_h_d_goods";
                }

                // The third card always maps to the last link, whatever the list size.
                if(copyProductResponseJsonModel!=null)
                    copyProductResponseJsonModel.remove(copyProductResponseJsonModel.size()-1);
                productInfoLayout3.setVisibility(View.GONE);
                tianjiaLianJie.setText("");
                shouldshowProductHoldView();

            }
        });

        productNumLayout = (LinearLayout) findViewById(R.id.product_num_layout);
        productNumLayout2 = (LinearLayout) findViewById(R.id.product_num_layout_2);
        productNumLayout3 = (LinearLayout) findViewById(R.id.product_num_layout_3);
        canProductLayout = (LinearLayout) findViewById(R.id.can_product_layout);
        productInfoLayout = (FrameLayout) findViewById(R.id.product_info_layout);
        productInfoLayout2 = (FrameLayout) findViewById(R.id.product_info_layout2);
        productInfoLayout3 = (FrameLayout) findViewById(R.id.product_info_layout3);
        xuanZeDiaoFa = (TextView) findViewById(R.id.xuanzediaofa);
        xuanZeDiaoFaLayout = (LinearLayout) findViewById(R.id.xuanzediaofa_layout);
        tianjiaLianJie = (TextView) findViewById(R.id.tianjialianjie);
        tianjialianjieLayout = (LinearLayout) findViewById(R.id.tianjialianjie_layout);
        productImageView = (ImageView) findViewById(R.id.product_image);
        productImageView2 = (ImageView) findViewById(R.id.product_image_2);
        productImageView3 = (ImageView) findViewById(R.id.product_image_3);
        productNum = (TextView) findViewById(R.id.product_num);
        productNum2 = (TextView) findViewById(R.id.product_num_2);
        productNum3 = (TextView) findViewById(R.id.product_num_3);
        productPrice = (TextView) findViewById(R.id.product_price);
        productPrice2 = (TextView) findViewById(R.id.product_price_2);
        productPrice3 = (TextView) findViewById(R.id.product_price_3);


        linkTitle = (TextView) findViewById(R.id.link_title);
        linkTitle2 = (TextView) findViewById(R.id.link_title_2);
        linkTitle3 = (TextView) findViewById(R.id.link_title_3);







        // Opens the fishing-method picker only once the configuration has loaded with a non-empty
        // skill list, passing the current selection. Its answer returns under request code 20000.
        xuanZeDiaoFaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(copyProductInPostResponseJSONModel == null){
                    return;
                }
                if(copyProductInPostResponseJSONModel.getFishingSkillList() == null){
                    return;
                }

                if(copyProductInPostResponseJSONModel.getFishingSkillList().size() <=0){
                    return;
                }
                List<ProductInPostFishSkillResponseJSONModel> fishingSkillList = copyProductInPostResponseJSONModel.getFishingSkillList();

                SelectFishMethodTypeActivity.launchActivity(ReleaseDiaryActivity.this, fishingSkillList, fishMethodCategory);

            }
        });


        // Marks the add-goods analytics flag and opens the link editor with the server's URL hint,
        // an empty string when there is none, plus the current links. Its answer returns under
        // request code 50000.
        tianjialianjieLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(isVideoShow){
                    c_s_a_goods = "c_s_a_goods";
                }else{
                    c_h_a_goods = "c_h_a_goods";
                }

                String  url_word = "";
                if(copyProductInPostResponseJSONModel != null && !TextUtils.isEmpty(copyProductInPostResponseJSONModel.getUrlWord()))
                url_word = copyProductInPostResponseJSONModel.getUrlWord();
                AddEquitmentLinkActivity.launchActivity(ReleaseDiaryActivity.this, url_word, copyProductInPostResponseJSONModel, copyProductResponseJsonModel);
            }
        });
        videoView = (JCVideoPlayerStandard) findViewById(R.id.video_view);
        releaseTtileTv = (TextView) findViewById(R.id.release_title_tv);
        relaseCatcheSendBtn = (TextView) findViewById(R.id.relase_catche_send);
        // All sending, for video, photos or text, starts from this button.
        relaseCatcheSendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSendReleaseClick();
            }
        });
        rewardCountTv = (TextView) findViewById(R.id.reward_count_tv);

        atIb = (ImageView) findViewById(R.id.at_ib);
        releaseContentCount = (TextView) findViewById(R.id.release_content_count);
        gpsInfoTv = (TextView) findViewById(R.id.gps_info_tv);
        releaseEditText = (EditText) findViewById(R.id.release_content);


        // Shows how many of the 360 characters remain. For example, 365 typed characters show -5
        // in red and 300 show 60 in grey, while an empty field shows nothing.
        releaseEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    int len = s.length();
                    if (len == 0) {
                        releaseContentCount.setText("");
                    } else {
                        // Counts the raw text, but the send check counts it after trimming and
                        // removing spaces. So 370 characters with 20 spaces show -10 here yet
                        // still pass the 360 limit on send.
                        int endNumber = 360 -len ;
                        releaseContentCount.setText("" + endNumber);
                        if (endNumber < 0) {
                            releaseContentCount.setTextColor(0xffef1b0c);
                        } else {
                            releaseContentCount.setTextColor(0xff999999);
                        }


                    }
                }
            }

        });

    }

    /**
     * interface implement
     */

    @Override
    public void onDeletecClick(final ReleasePhotoModel releasePhotoModel , View view) {
        // Ignores taps on items no longer in the grid. Otherwise it plays the dismiss animation
        // and removes the photo from both lists in the animation's end callback.
        if (photoModels.contains(releasePhotoModel)) {
            AnimationUtil animationUtil = new AnimationUtil(getApplicationContext(), R.anim.dismiss_photo);
            animationUtil.setInterpolator(new LinearInterpolator())
                    .setFillAfter(false)
                    .startAnimation(view);
            animationUtil.setOnAnimationEndLinstener(new AnimationUtil.OnAnimationEndListener() {
                @Override
                public void onAnimationEnd(Animation anim) {
                    String originalPhotoPath = releasePhotoModel.getOriginalPath();
                    // Evaluated before removal: with nine photos the grid has no add tile, so
                    // deleting one must append a tile. For example, nine photos become eight
                    // photos plus the tile.
                    boolean isAddPhoto = photoModelList.size() == 9 ? true: false;
                    // Matches by path, ignoring case, and stops at the first match. The break also
                    // ends the for-each right after the remove, before the iterator can be
                    // advanced over the changed list.
                    for (PhotoModel item : photoModelList) {
                        if (originalPhotoPath.equalsIgnoreCase(item.getOriginalPath())) {
                            photoModelList.remove(item);
                            break;
                        }
                    }
                    photoModels.remove(releasePhotoModel);
                    if(isAddPhoto){
                        ReleasePhotoModel releasePhotoModel = new ReleasePhotoModel();
                        releasePhotoModel.setIsAddPhoto(true);
                        photoModels.add(releasePhotoModel);
                    }
                    mReleasePhotoAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Shows the product placeholder view only while at least one link is attached.
     */
    public void shouldshowProductHoldView(){
        if(copyProductResponseJsonModel!=null&& copyProductResponseJsonModel.size() >0){
            holdViewProduct.setVisibility(View.VISIBLE);
        }else{
            holdViewProduct.setVisibility(View.GONE);
        }
    }

    /**
     * Entry point for every kind of post. It enforces the forced fishing-method rule, then
     * branches into the video, photo-upload or text-only path; each path either finishes the
     * screen or re-enables the button on a validation failure.
     */
    public void onSendReleaseClick(){

        // When the server forces a method, an empty method name stops the send before the button
        // is disabled.
        if(forceFishType == 1){
            if(TextUtils.isEmpty(fishMethodCategoryName)){
                Toast.makeText(ReleaseDiaryActivity.this, "请选择渔获钓法", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // Video posts are not uploaded here: the entities are handed to the shared release
        // listener, and the screen closes right away.
        if(isVideoShow){

            MobclickAgent.onEvent(ReleaseDiaryActivity.this, "publishSight");


            VideoThumbnailEntity videoThumbnailEntity = wrapVideoThumbnailEntity(ReleaseDiaryActivity.this.videoThumbnailEntity);

            CatchesVideoPostEntity videoCatchesPostEntity = wrapCatchesVideoPostEntity(videoThumbnailEntity);

            // When no listener is registered, the video entities are dropped and the screen still
            // closes.
            ReleaseVideoOperationSingle.OnReleaseVideoOperationListener listener = ReleaseVideoOperationSingle.getInstance().getOnReleaseVideoOperationListener();
            if(listener!=null){
                listener.onPreReleaseVideoOperation(videoThumbnailEntity , videoCatchesPostEntity);
            }
            // Players are released before finish so playback stops with the screen.
            relaseCatcheSendBtn.setEnabled(false);
            isSending = false;
            JCVideoPlayer.releaseAllVideos();
            finish();
        }else{
            if (isSending) return;
            /**
             * 防止多次点击
             */
            relaseCatcheSendBtn.setEnabled(false);

            isSending = false;

            // Trims the text and deletes every space character, so for example "big  fish" becomes
            // "bigfish"; tabs and line breaks are kept.
            String content = releaseEditText.getText().toString().trim().replaceAll(" ", "");
            if (content.length() > 360) {
                Toast.makeText(ReleaseDiaryActivity.this, sendCountTip, Toast.LENGTH_SHORT).show();
                relaseCatcheSendBtn.setEnabled(true);

            } else {

                // Photo path. The progress view stays up until onResult posts or a failure
                // dismisses it.
                if (photoModelList != null && photoModelList.size() > 0) {
                    MobclickAgent.onEvent(ReleaseDiaryActivity.this, "publishFromPhoto");
                    showProgressView = ZYFishProgressView.show(this, sendTip, false, null);
                    // Counters are reset before the worker starts, so callbacks from a previous
                    // attempt count from zero.
                    uploadFailed = false;
                    uploadSuccessCount = 0;
                    // Compression and upload setup run off the main thread; results come back
                    // through onResult.
                    new Thread() {
                        @Override
                        public void run() {
                            compressImageAndUpload();
                        }
                    }.start();
                } else {
                    // Text-only path: a non-empty text is posted without uploads. With no text,
                    // the input hint is shown and the button is re-enabled.
                    if (!TextUtils.isEmpty(content)) {
                        MobclickAgent.onEvent(ReleaseDiaryActivity.this, "publishFromText");

                        CatchesPostEntity entity = new CatchesPostEntity();
                        entity.setIdentify(identify);
                        if(synShareType!=null&&!synShareType.equals(SynShareType.NOCHECK)){
                            entity.setChannel(returnToChannel(synShareType));
                        }

                        if(!TextUtils.isEmpty(currentEntryType) && currentEntryType.equalsIgnoreCase("current_equipment")){
                            entity.setYuhuoType(1);
                        }
                        entity.setContent(content);
                        entity.setGpsInfoEntity(mGpsInfoEntity);
                        showProgressView = ZYFishProgressView.show(this, sendTip, false, null);
                        networkPostRequest(AppApi.getUrl_sendCatchesPost() , entity);

                    } else {
                        Toast.makeText(ReleaseDiaryActivity.this, pleaseInputHint, Toast.LENGTH_SHORT).show();
                        relaseCatcheSendBtn.setEnabled(true);

                    }
                }

            }
        }
    }

    /**
     * Writes the first-frame thumbnail path and the file size into the given entity and returns
     * that same object, so the field is updated as well.
     */
    private VideoThumbnailEntity wrapVideoThumbnailEntity(VideoThumbnailEntity videoThumbnailEntity) {

        String videoPath = videoThumbnailEntity.getVideoPath();
        String videoBackGroundPath = BitmapUtils.saveFirstCapture(videoPath);
        videoThumbnailEntity.setVideoThumbnailPath(videoBackGroundPath);

        int videoSize = getVideoSize(videoPath);
        videoThumbnailEntity.setVideoSize(videoSize);

        return videoThumbnailEntity;
    }

    /**
     * Returns the byte count of the file, or 0 when the file is missing or cannot be opened.
     */
    private int getVideoSize(String videoPath) {
        File file = new File(videoPath);
        if(file.exists()){
            try {
                FileInputStream fis = new FileInputStream(file);
                return fis.available();
            } catch (IOException e) {
            }
        }
        return 0;
    }

    /**
     * Builds the video post body: identify, video, space-stripped text and location. It adds one
     * page sized from the thumbnail, the product links, mentions, the fishing method when
     * labelled, and the apply-hot flag.
     */
    private CatchesVideoPostEntity wrapCatchesVideoPostEntity(VideoThumbnailEntity videoThumbnailEntity) {

        String videoBackGroundPath = videoThumbnailEntity.getVideoThumbnailPath();

        CatchesVideoPostEntity videoPostEntity = new CatchesVideoPostEntity();
        videoPostEntity.setIdentify(identify);
        videoPostEntity.setVideo(videoThumbnailEntity);
        videoPostEntity.setContent(releaseEditText.getText().toString().trim().replaceAll(" ", ""));
        videoPostEntity.setGpsInfoEntity(mGpsInfoEntity);
        List<CatchesPageEntity> pageEntityList = new ArrayList<CatchesPageEntity>();
        CatchesPageEntity pageEntity = new CatchesPageEntity();


        // Decoding bounds only reads the thumbnail's dimensions without loading its pixels; an
        // unreadable file leaves them at -1.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(videoBackGroundPath, options);
        int height = options.outHeight;
        int width = options.outWidth;
        pageEntity.setHeight(height);
        pageEntity.setWidth(width);
        pageEntityList.add(pageEntity);

        videoPostEntity.setPage(pageEntityList);
        // Links are attached only when the first entry has at least one entity; then every link
        // contributes the URL of its first entity. networkPostRequest and sendVideoDataToServer
        // build the list the same way.
        if(copyProductResponseJsonModel!=null && copyProductResponseJsonModel.size() >0 && copyProductResponseJsonModel.get(0).getEntities()!=null && copyProductResponseJsonModel.get(0).getEntities().size() >0 ){
            List<CatchesPostUrlEntity> detailProductEntity = new ArrayList<CatchesPostUrlEntity>();
            for(ProductResponseJSONModel productResponseJSONModel : copyProductResponseJsonModel){
                String url = productResponseJSONModel.getEntities().get(0).getUrl();
                CatchesPostUrlEntity catchesProductEntity = new CatchesPostUrlEntity();
                catchesProductEntity.setUrl(url);
                detailProductEntity.add(catchesProductEntity);
            }
            videoPostEntity.setProducts(detailProductEntity);
        }
        if(copyAtJSONModel!=null && copyAtJSONModel.size() >0 ){
            videoPostEntity.setAtJSONModels(copyAtJSONModel);
        }
        // Both the label text and the category code must be set, so a cleared label keeps an old
        // code out of the post.
        if(!TextUtils.isEmpty(xuanZeDiaoFa.getText().toString()) && !TextUtils.isEmpty(fishMethodCategory)) {
            videoPostEntity.setFishingSkillInput(fishMethodCategory);
        }

        if(srmCheck){
            videoPostEntity.setApplyHot("1");
        }else{
            videoPostEntity.setApplyHot("0");
        }

        return videoPostEntity;
    }

    /**
     * 生成视频首帧截图并记录其路径和名称
     * @param videoThumbnailEntity
     */
    private void uploadVideo(VideoThumbnailEntity videoThumbnailEntity) {

        // The thumbnail name is everything after the last slash of the saved path; for example,
        // /d/t/cap.jpg gives cap.jpg.
        String videoPath = videoThumbnailEntity.getVideoPath();
        SingleObject.getInstance().generateVideoName();

        String videoBackGroundPath = BitmapUtils.saveFirstCapture(videoPath);
        String videoBackGroundName = videoBackGroundPath.substring(videoBackGroundPath.lastIndexOf("/")+1, videoBackGroundPath.length());
        videoThumbnailEntity.setVideoThumbnailPath(videoBackGroundPath);
        videoThumbnailEntity.setVideoThumbnailName(videoBackGroundName);

    }

    /**
     * Uploads the video's thumbnail under a freshly generated name to the fishpost bucket. On
     * success it builds the video post from the thumbnail's size and uploaded name, then hands it
     * to sendVideoDataToServer.
     */
    private void uploadVideoImage(final VideoThumbnailEntity thumbnailEntity) {


        String videoBackGroundPath = thumbnailEntity.getVideoThumbnailPath();
        String videoBackGroundName = SingleObject.getInstance().generateVideoPictureName();
        final String finalVPath = videoBackGroundPath;
        final String finalVBacnName = videoBackGroundName;
        QiniuUploadUitls.getInstance().uploadImage("fishpost", videoBackGroundPath, videoBackGroundName, new QiniuUploadUitls.QiniuUploadUitlsListener() {
            @Override
            public void onResult(boolean isSuccess, String s) {
                if(isSuccess){
                    //post data to server

                    CatchesVideoPostEntity postEntity = new CatchesVideoPostEntity();
                    postEntity.setIdentify(identify);
                    if((synShareType!=null)&&(!synShareType.equals(SynShareType.NOCHECK))){
                        postEntity.setChannel(returnToChannel(synShareType));
                    }
                    // Milliseconds become whole seconds by integer division before rounding; for
                    // example, 12800 becomes 12, not 13.
                    int duration1 = Math.round(thumbnailEntity.getDuration() / 1000);

                    thumbnailEntity.setVideoLong(duration1);
                    postEntity.setVideo(thumbnailEntity);

                    //文字内容
                    postEntity.setContent(releaseEditText.getText().toString().trim().replaceAll(" ",""));

                    //gps信息
                    postEntity.setGpsInfoEntity(mGpsInfoEntity);

                    //page
                    List<CatchesPageEntity> page = new ArrayList<CatchesPageEntity>();
                    CatchesPageEntity pageEntity = new CatchesPageEntity();

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;

                    BitmapFactory.decodeFile(finalVPath, options);
                    int height = options.outHeight;
                    int width = options.outWidth;
                    pageEntity.setHeight(height);
                    pageEntity.setWidth(width);
                    pageEntity.setImageUrl("http://fishimage.example" + File.separator + finalVBacnName);
                    page.add(pageEntity);
                    postEntity.setPage(page);
                    sendVideoDataToServer(postEntity);

                }else{
                    // The failure toast and the re-enabled button happen only while the progress
                    // view is still showing.
                    if(showProgressView!=null && showProgressView.isShowing()){
                        showProgressView.dismiss();
                        Toast.makeText(ReleaseDiaryActivity.this, "视频发布失败", Toast.LENGTH_SHORT).show();
                        relaseCatcheSendBtn.setEnabled(true);
                    }
                }
            }
        });

    }

    /**
     * Maps a share target to the channel string the server expects; NOCHECK, SynShareType and null
     * all give an empty string.
     */
    private String returnToChannel(SynShareType synShareType) {
        String channelName = "";
        if(synShareType == SynShareType.WECHAT){
            channelName = "wechat";
        }else if(synShareType == SynShareType.wechatmoment){
            channelName = "wechatMoment";
        }else if(synShareType == SynShareType.QQ){
            channelName = "QQ";
        }else if(synShareType == SynShareType.QZONE){
            channelName = "QQSpace";
        }else if(synShareType == SynShareType.SINA){
            channelName = "sinaWeibo";
        }else {
            channelName = "";

        }
        return channelName ;

    }

    /**
     * Runs on the worker thread started by onSendReleaseClick. It compresses every selected photo
     * first, then starts one upload per compressed file. Each callback is passed to onResult only
     * if it belongs to the newest batch.
     */
    private void compressImageAndUpload() {

        releaseBitmapInfo = new ArrayList<CatchesBitmapInfoEntity>();
        final int batch;
        synchronized (uploadCountLock) {
            // A new batch ignores callbacks of earlier batches and counts from zero.
            batch = ++uploadBatch;
            uploadSuccessCount = 0;
            // Set before any upload starts, so onResult cannot see a complete count too early. For
            // example, three photos set it to 3.
            needUploadCount = photoModelList.size();
        }
        for (PhotoModel item : photoModelList) {
            String originalPath = item.getOriginalPath();
            String postFileName = SingleObject.getInstance().generatePostPictureName();
            String postDirPath = SingleObject.getInstance().getLocalPublishDirPath();
            // Compresses to fit 720x1280 and renames the output to the generated post file name
            // inside the publish folder.
            CatchesBitmapInfoEntity file = comparess(new File(originalPath), postFileName, postDirPath, 720, 1280);
            releaseBitmapInfo.add(file);
        }
        if(releaseBitmapInfo!=null && releaseBitmapInfo.size() > 0){

            for(CatchesBitmapInfoEntity bitmapInfoEntity :releaseBitmapInfo){
                String bitMapPath = bitmapInfoEntity.getBitMapPath();
                String bitMapName = bitmapInfoEntity.getBitMapName();
                // Each callback takes the lock before comparing batches, so a late callback from
                // an abandoned batch cannot change the counters of the current one.
                QiniuUploadUitls.getInstance().uploadImage("fishpost", bitMapPath, bitMapName, new QiniuUploadUitls.QiniuUploadUitlsListener() {
                    @Override
                    public void onResult(boolean isSuccess, String s) {
                        synchronized (uploadCountLock) {
                            if (batch == uploadBatch) {
                                ReleaseDiaryActivity.this.onResult(isSuccess, s);
                            }
                        }
                    }
                });
            }
        }

    }

    /**
     * Compresses one photo to JPEG at quality 50 within the given bounds, renames the output to
     * entry, and records its path, its decoded pixel size and a name for upload.
     */
    private CatchesBitmapInfoEntity comparess(File bitmap, String entry, String dir, int maxWidth, int maxHeight) {
        File newFile = new Compressor.Builder(this)
                .setMaxWidth(maxWidth)
                .setMaxHeight(maxHeight)
                .setQuality(50)
                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                .setDestinationDirectoryPath(dir)
                .build()
                .compressToFile(bitmap);

        /**
         * newFilePath
         */
        File renameFile = rename(newFile, entry);
        String newFilePath = renameFile.getAbsolutePath();
        CatchesBitmapInfoEntity bitmapInfo = new CatchesBitmapInfoEntity();
        // Fully decodes the compressed file just to read its width and height.
        Bitmap bitmap1 = BitmapFactory.decodeFile(newFilePath);
        int height = bitmap1.getHeight();
        int width = bitmap1.getWidth();
        bitmapInfo.setBitMapPath(newFilePath);
        bitmapInfo.setBitMapHeight(height);
        bitmapInfo.setBitMapWidth(width);
        // The upload name is the entry with every path separator removed, so a nested name becomes
        // one flat file name.
        bitmapInfo.setBitMapName(entry.replace(File.separator, ""));

        return bitmapInfo;
    }

    /**
     * Moves the file to newName in the same folder, deleting any existing file there first. It
     * returns the target path whether or not the rename succeeded.
     */
    private File rename(File file, String newName) {
        File newFile = new File(file.getParent(), newName);
        if (!newFile.equals(file)) {
            if (newFile.exists() && newFile.delete()) {
                Log.d("FileUtil", "Delete old " + newName + " file");
            }
            if (file.renameTo(newFile)) {
                Log.d("FileUtil", "Rename file to " + newName);
            }
        }
        return newFile;
    }
    /**
     * Rebuilds photoModelList from the grid, skipping the add tile, and marks each photo enabled
     * and checked so the picker opens with them already selected.
     */
    @Override
    public void onAddPhotoClick() {
        if (photoModels != null && photoModels.size() > 0) {
            
            if(photoModelList!=null && photoModelList.size() >0)
                photoModelList.clear();
            for (ReleasePhotoModel item : photoModels) {
                PhotoModel model = new PhotoModel();
                model.setIsEnabled(true);
                model.setChecked(true);
                model.setOriginalPath(item.getOriginalPath());
                if (!item.isAddPhoto()) {
                    photoModelList.add(model);
                }
            }

        }
        // Passes the current selection and entry type to the picker. A new intent delivered back
        // to this activity is handled by onNewIntent.
        PhotoSelectorActivity.launchActivity(ReleaseDiaryActivity.this, photoModelList, true, currentEntryType);

    }

    /**
     * Back never closes the screen directly; it asks for confirmation first.
     */
    @Override
    public void onBackPressed() {

        onShowDialog("退出此次编辑?");
    }

    /**
     * Confirmation dialog: button 2 only closes the dialog, while button 3 stops every video
     * player and finishes the activity.
     */
    public void onShowDialog(String text) {
        final ZYDialogBuilder dialogBuilder = ZYDialogBuilder.getInstance(this);
        dialogBuilder.withMessage(text)
                .withDuration(700)
                .isCancelable(true)
                .isCancelableOnTouchOutside(true)
                .withButton2Text("取消")

                .withButton3Text("确定")
                .setButton3Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                        JCVideoPlayer.releaseAllVideos();
                        ReleaseDiaryActivity.this.finish();
                    }
                })
                .setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                    }
                }).show();
    }

    /**
     * Shown when the configuration request fails: button 2 retries the request and button 3 leaves
     * the screen.
     */
    public void onPruductErrorShowDialog(String text) {
        final ZYDialogBuilder dialogBuilder = ZYDialogBuilder.getInstance(this);
        dialogBuilder.withMessage(text)
                .withDuration(700)
                .isCancelable(true)
                .isCancelableOnTouchOutside(true)
                .withButton2Text("重试")

                .withButton3Text("退出")
                .setButton3Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                        ReleaseDiaryActivity.this.finish();
                    }
                })
                .setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                        feachProductInPostData();
                    }
                }).show();
    }



    /**
     * Opens the preview at the tapped grid position over photoModelList without a save option.
     * Positions line up because the add tile sits after the photos.
     */
    @Override
    public void onPreviewClick(int pos) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("photos", (Serializable) photoModelList);
        bundle.putSerializable("position", pos);
        bundle.putBoolean("isShowSave", false);
        Intent intent = new Intent(this, PhotoPreviewActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_top , R.anim.fade_out);
    }


    /**
     * 保证文件上传完整
     */

    int uploadSuccessCount = 0;
    /**
     * uploadSuccessCount and needUploadCount are read and written only while holding
     * uploadCountLock; the post is sent when the first equals the second.
     */
    int needUploadCount = 0;
    /**
     * Increased for each compressImageAndUpload run; callbacks carrying an older number are
     * ignored.
     */
    private int uploadBatch;
    Object uploadCountLock;
    /**
     * Makes sure only the first failure in a batch shows the toast and dismisses the progress
     * view.
     */
    boolean uploadFailed = false;

    /**
     * Counts upload results. Success adds one. The first failure shows a toast, re-enables the
     * button and resets the count, so that batch can no longer reach its target. For example, with
     * three photos, true, true, true posts on the third call, while true, false, true ends at 1
     * and never posts.
     */
    @Override
    public void onResult(boolean isSuccess, String s) {
        synchronized (uploadCountLock) {
            if (isSuccess) {
                uploadSuccessCount++;
            } else {
                // The toast and button change are sent to the main thread because upload callbacks
                // are not assumed to run there.
                if (!uploadFailed) {
                    UIKit.runOnMainThreadAsync(new Runnable() {
                        @Override
                        public void run() {

                            Toast.makeText(ReleaseDiaryActivity.this, "图片上传失败", Toast.LENGTH_LONG).show();
                            relaseCatcheSendBtn.setEnabled(true);
                        }
                    });

                    uploadFailed = true;
                    uploadSuccessCount = 0;
                    if(showProgressView!=null && showProgressView.isShowing()){
                        showProgressView.dismiss();
                    }
                }
            }
            // Runs once per successful batch: it builds the photo post and sends it, then resets
            // the count to prevent a second send.
            if (uploadSuccessCount == needUploadCount) {

                CatchesPostEntity entity = new CatchesPostEntity();

                /**
                 * gps info
                 */
                if(mGpsInfoEntity == null){
                    MobclickAgent.onEvent(ReleaseDiaryActivity.this, "publishLocationShow");
                }else{
                    MobclickAgent.onEvent(ReleaseDiaryActivity.this, "publishLocationUnShow");

                }
                entity.setGpsInfoEntity(mGpsInfoEntity);

                /**
                 * text content*/
                String content = releaseEditText.getText().toString();
                // Uses the raw text without trimming or removing spaces, unlike the text-only and
                // video paths; empty text sends no content field.
                if (!TextUtils.isEmpty(content)) {
                    entity.setContent(content);
                }
                /**
                 * page
                 */
                if (releaseBitmapInfo != null && releaseBitmapInfo.size() > 0) {
                    List<CatchesPageEntity> pageEntityList = new ArrayList<CatchesPageEntity>();
                    for (CatchesBitmapInfoEntity bitmapInfo : releaseBitmapInfo) {
                        CatchesPageEntity pageEntity = new CatchesPageEntity();
                        int bitMapHeight = bitmapInfo.getBitMapHeight();
                        int bitMapWidth = bitmapInfo.getBitMapWidth();
                        pageEntity.setHeight(bitMapHeight);
                        pageEntity.setWidth(bitMapWidth);
                        // Each page records the compressed size and the uploaded file name, in the
                        // same order the photos were compressed.
                        pageEntity.setImageUrl("http://fishimage.example" + File.separator + bitmapInfo.getBitMapName());
                        pageEntityList.add(pageEntity);
                    }
                    entity.setPage(pageEntityList);
                }

                /**
                 * post identify
                 */
                entity.setIdentify(identify);
                /**
                 * share channel
                 */
                if(synShareType!=null&&!synShareType.equals(SynShareType.NOCHECK)){
                    entity.setChannel(returnToChannel(synShareType));
                }

                if(!TextUtils.isEmpty(currentEntryType) && currentEntryType.equalsIgnoreCase("current_equipment")){
                    entity.setYuhuoType(1);
                }
                networkPostRequest( AppApi.getUrl_sendCatchesPost() , entity );
                // Cleared after sending so further callbacks on this batch cannot match
                // needUploadCount again.
                uploadSuccessCount = 0;

            }
        }

    }

    /**
     * 发布渔获日记
     * @param mUrl
     * @param entity
     */
    public void networkPostRequest(String mUrl , CatchesPostEntity entity ) {

        // Completes a photo or text post with the links, mentions, fishing method and apply-hot
        // flag, and queues it as a Volley POST. When links are attached it also marks
        // c_h_a_goods_d.
        if(copyProductResponseJsonModel!=null && copyProductResponseJsonModel.size() >0 && copyProductResponseJsonModel.get(0).getEntities()!=null && copyProductResponseJsonModel.get(0).getEntities().size() >0 ){
            List<CatchesPostUrlEntity> detailProductEntity = new ArrayList<CatchesPostUrlEntity>();
            for(ProductResponseJSONModel productResponseJSONModel : copyProductResponseJsonModel){
                String url = productResponseJSONModel.getEntities().get(0).getUrl();
                CatchesPostUrlEntity catchesProductEntity = new CatchesPostUrlEntity();
                catchesProductEntity.setUrl(url);
                detailProductEntity.add(catchesProductEntity);
            }
            entity.setProducts(detailProductEntity);
            c_h_a_goods_d = "c_h_a_goods_d";
        }
        if(copyAtJSONModel!=null && copyAtJSONModel.size() >0 ){
            entity.setAtJSONModels(copyAtJSONModel);
        }
        if(!TextUtils.isEmpty(xuanZeDiaoFa.getText().toString()) && !TextUtils.isEmpty(fishMethodCategory)) {
            entity.setFishingSkillInput(fishMethodCategory);
            c_h_c_ft = "c_h_c_ft";
        }

        if(srmCheck){
            entity.setApplyHot("1");
        }else{
            entity.setApplyHot("0");
        }
        // The request is kept in a field so onDestroy can cancel it when the screen closes first.
        mCatcheJsonPostRequest = new AppFastJsonRequest<CatchesReleaseEntityResponse>(ReleaseDiaryActivity.this, Request.Method.POST, mUrl , entity, CatchesReleaseEntityResponse.class,
                new Response.Listener<CatchesReleaseEntityResponse>() {
                    @Override
                    public void onResponse(CatchesReleaseEntityResponse catchesEntityResponse) {
                        if(showProgressView!=null && showProgressView.isShowing()){
                            showProgressView.dismiss();
                        }

                        ReleaseCatchesEvent catchesEvent = new ReleaseCatchesEvent();
                        catchesEvent.setCatchesEntity(catchesEntityResponse.getEntities());
                        catchesEvent.setCatcheShareInfo(catchesEntityResponse.getShareInfo());
                        // Catch posts are broadcast as newest harvest photos and equipment posts
                        // as equipment; any other entry type sends the event with neither field
                        // set.
                        if(!TextUtils.isEmpty(currentEntryType) && currentEntryType.equalsIgnoreCase("current_catche")){
                            catchesEvent.setEventEnum(ReleaseCatchesEvent.CatcheEventEnum.NEWEST);
                            catchesEvent.setShareType("HARVESTPHOTO");
                        }else {
                            if(!TextUtils.isEmpty(currentEntryType) && currentEntryType.equalsIgnoreCase("current_equipment")) {
                                catchesEvent.setShareType("EQUIPMENT");

                                catchesEvent.setEventEnum(ReleaseCatchesEvent.CatcheEventEnum.EQUIPMENT);
                            }

                        }
                        MobclickAgent.onEvent(ReleaseDiaryActivity.this, "harvestPublishSucessed");
                        // Reports only the flags set during this edit, so untouched actions send
                        // no event.
                        if(!TextUtils.isEmpty(c_h_c_ft)){
                            MobclickAgent.onEvent(ReleaseDiaryActivity.this, c_h_c_ft);
                        }

                        if(!TextUtils.isEmpty(c_h_a_goods_d)){
                            MobclickAgent.onEvent(ReleaseDiaryActivity.this, c_h_a_goods_d);
                        }
                        if(!TextUtils.isEmpty(c_h_d_goods)){
                            MobclickAgent.onEvent(ReleaseDiaryActivity.this, c_h_d_goods);
                        }
                        if(!TextUtils.isEmpty(c_h_a_goods)){
                            MobclickAgent.onEvent(ReleaseDiaryActivity.this, c_h_a_goods);
                        }

                        EventBus.getDefault().post(catchesEvent);
                        Toast.makeText(ReleaseDiaryActivity.this, tipSuccess, Toast.LENGTH_LONG).show();

                        // The button is re-enabled after finish; the activity is already closing
                        // by then.
                        ReleaseDiaryActivity.this.finish();
                        ReleaseDiaryActivity.this.isSending = false;
                        relaseCatcheSendBtn.setEnabled(true);


                        if(!TextUtils.isEmpty(currentEntryType) && currentEntryType.equalsIgnoreCase("current_catche")){
                            AccountModel.increaseWithCacheCount();
                        }



                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.d("Sendingerror", volleyError.toString());
                MobclickAgent.onEvent(ReleaseDiaryActivity.this, "harvestPublishFailed");

                ReleaseDiaryActivity.this.isSending = false;
                relaseCatcheSendBtn.setEnabled(true);
                if(showProgressView!=null && showProgressView.isShowing()){
                    showProgressView.dismiss();
                    Toast.makeText(ReleaseDiaryActivity.this, tipFail, Toast.LENGTH_SHORT).show();
                }

                if(!(volleyError instanceof NoConnectionError) && (volleyError instanceof TimeoutError)){
                }
            }
        });

        // Volley caches responses by URL, so caching is turned off and every publish gets a fresh
        // response from the server.
        mCatcheJsonPostRequest.setShouldCache(false);
        mRequestQueue.add(mCatcheJsonPostRequest);
    }


    /**
     * Takes a View so it can act as a click handler. It shows the same exit confirmation as the
     * back button.
     */
    public void onCancleClick(View view) {
        onShowDialog("退出此次编辑?");
    }

    /**
     * Opens the location picker; the chosen place returns under REQUEST_CODE_LOCATION.
     */
    public void onLocationClick(View v) {
        MobclickAgent.onEvent(ReleaseDiaryActivity.this, "publishLocationIsAllow");
        LocationMapActivity.launchActivity(ReleaseDiaryActivity.this , LocationMapActivity.LOCATION_SEND_CATCHE_TYPE , REQUEST_CODE_LOCATION);
    }

    /**
     * Handles only RESULT_OK answers: 1000 sets the location, 20000 the fishing method, 50000 the
     * product links and 60000 the mentions. Cancelled pickers leave everything unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK) {
            if(requestCode == REQUEST_CODE_LOCATION){
                Bundle bundle = data.getExtras();
                if(bundle!=null){
                    // A novisible flag clears the location, so the post carries none.
                    String novisible = bundle.getString("novisible","");
                    if(!TextUtils.isEmpty(novisible) && novisible.equalsIgnoreCase("novisible")){
                        mGpsInfoEntity = null;
                        gpsInfoTv.setText("所在位置不显示");
                    }else{
                        // Reuses an existing entity, so the address and point replace those from
                        // geocoding while area, city and province are blanked.
                        if(mGpsInfoEntity == null)
                        mGpsInfoEntity = new CatchesGpsInfoEntity();
                        String mStringAddress = bundle.getString("address");
                        double latitude = bundle.getDouble("latitude");
                        double longitude = bundle.getDouble("longitude");
                        mGpsInfoEntity.setAddress(mStringAddress);
                        LocationEntity mLocationEntity = new LocationEntity();
                        mLocationEntity.setType("Point");
                        // Coordinates go longitude first, then latitude, under type Point, as in a
                        // GeoJSON point.
                        List<Double> mCoordinature = new ArrayList<Double>();
                        mCoordinature.add(longitude);
                        mCoordinature.add(latitude);
                        mLocationEntity.setCoordinates(mCoordinature);
                        mGpsInfoEntity.setLocation(mLocationEntity);
                        mGpsInfoEntity.setArea("");
                        mGpsInfoEntity.setCity("");
                        mGpsInfoEntity.setProvince("");
                        gpsInfoTv.setText(mStringAddress);
                    }
                }


            }else if(requestCode ==  20000){
                // Replaces the fishing method and shows its name in the highlight colour.
                Bundle bundle = data.getExtras();
                fishMethodCategory = bundle.getString("fishMethodCategory");
                fishMethodCategoryName = bundle.getString("fishMethodCategoryName");
                xuanZeDiaoFa.setText(""+fishMethodCategoryName);
                xuanZeDiaoFa.setTextColor(ReleaseDiaryActivity.this.getResources().getColor(R.color.campaign_time_color));

            }else if(requestCode ==  50000){

                // The add-goods analytics flag is set even when the returned list turns out to be
                // empty.
                if(isVideoShow){
                    c_s_a_goods_d = "c_s_a_goods_d";
                }else{
                    c_h_a_goods_d = "c_h_a_goods_d";
                }

                Bundle bundle = data.getExtras();
                copyProductResponseJsonModel = (List<ProductResponseJSONModel>) bundle.getSerializable("addEquitLink");
                if(copyProductResponseJsonModel!=null && copyProductResponseJsonModel.size() > 0){
                    productInfoLayout.setVisibility(View.GONE);
                    productInfoLayout2.setVisibility(View.GONE);
                    productInfoLayout3.setVisibility(View.GONE);
                    tianjiaLianJie.setText("已添加装备链接");
                    // All three cards are hidden and then the first size cards are refilled. For
                    // example, two links show cards one and two; a list longer than three shows no
                    // card.
                    int size = copyProductResponseJsonModel.size();
                    if(size == 1){
                        productOneWithData();
                    }else if(size == 2){
                        productOneWithData();
                        productTwoWithData();
                    }else if(size == 3){
                        productOneWithData();
                        productTwoWithData();
                        productThreeWithData();
                    }

                    shouldshowProductHoldView();
                }

            }else if(requestCode ==  60000){
                // Replaces the mention list and redraws the avatars.
                Bundle bundle = data.getExtras();
                 copyAtJSONModel = (List<AtJSONModel>) bundle.getSerializable("atJSONModel");
                updateAtHaoYouUI();
            }
        }
    }

    /**
     * Redraws the mention avatars from copyAtJSONModel, clearing the row when the list is null or
     * empty. It returns early when called before the layout exists.
     */
    private void updateAtHaoYouUI(){
        if(atHaoyouLayout == null) return;
        if(copyAtJSONModel!=null&&copyAtJSONModel.size() >0){
            atHaoyouLayout.removeAllViews();
            // Shows at most five avatars; for example, seven mentions show five, while all seven
            // are still sent with the post.
            for(int i=0; i < copyAtJSONModel.size()&&i <5;i++){
                ImageView mImageView =  createImageView();
                String avatarUrl = copyAtJSONModel.get(i).getAvatarUrl();
                SingleObject.getInstance().getDefaultGlideAvatarPictureOptionsBuilder(ReleaseDiaryActivity.this , avatarUrl , mImageView);
                atHaoyouLayout.addView(mImageView);
            }
        }else{
            if(atHaoyouLayout!=null)
                atHaoyouLayout.removeAllViews();
        }


    }

    /**
     * Builds a round avatar 35dp square with 2dp margins; for example, at density 2 that is 70px
     * with 4px margins.
     */
    private ImageView createImageView(){
        CircleTagImageView circleImageView = new CircleTagImageView(this);
        int margin = DisplayUtils.dip2px(this, 2);
        int wh = DisplayUtils.dip2px(this,35);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(wh,wh);
        layoutParams.setMargins(margin , margin , margin ,margin);
        circleImageView.setLayoutParams(layoutParams);
        return circleImageView;

    }


    /**
     * Fills the third card from link index 2 and its first entity. It requires at least three
     * links, and each must have one entity.
     */
    private void productThreeWithData() {

        productInfoLayout3.setVisibility(View.VISIBLE);
        ProductResponseJSONModel productResponseJSONModel = copyProductResponseJsonModel.get(2);
        ProductEntityJSOMModel productEntityJSOMModel = productResponseJSONModel.getEntities().get(0);
        List<String> imagesUrls = productEntityJSOMModel.getImages();
        String productTitle = productEntityJSOMModel.getName();
        String issue_price = productEntityJSOMModel.getPrice();
        int salesVolume = productEntityJSOMModel.getSaleNum();
        if(imagesUrls!=null&&imagesUrls.size() >0){
            String imagesUrl = imagesUrls.get(0);
            SingleObject.getInstance().getDefaultGlideNoPlaceHolderOptionsBuilder(ReleaseDiaryActivity.this, imagesUrl, productImageView3);
        }
        if(!TextUtils.isEmpty(productTitle)){
            linkTitle3.setText(""+productTitle);
        }
        // The sales row is only ever shown here, never hidden, so it stays visible once a card has
        // had sales.
        if(salesVolume>0){
            productNumLayout3.setVisibility(View.VISIBLE);
        }
        productNum3.setText("" + salesVolume);
        productPrice3.setText("  "+issue_price);
    }

    private void productTwoWithData() {

        productInfoLayout2.setVisibility(View.VISIBLE);
        ProductResponseJSONModel productResponseJSONModel = copyProductResponseJsonModel.get(1);
        ProductEntityJSOMModel productEntityJSOMModel = productResponseJSONModel.getEntities().get(0);
        List<String> imagesUrls = productEntityJSOMModel.getImages();
        String productTitle = productEntityJSOMModel.getName();
        String issue_price = productEntityJSOMModel.getPrice();
        int salesVolume = productEntityJSOMModel.getSaleNum();
        if(imagesUrls!=null&&imagesUrls.size() >0){
            String imagesUrl = imagesUrls.get(0);
            SingleObject.getInstance().getDefaultGlideNoPlaceHolderOptionsBuilder(ReleaseDiaryActivity.this, imagesUrl, productImageView2);
        }
        if(!TextUtils.isEmpty(productTitle)){
            linkTitle2.setText(""+productTitle);
        }
        if(salesVolume>0){
            productNumLayout2.setVisibility(View.VISIBLE);
        }

        productNum2.setText("" + salesVolume);
        productPrice2.setText("  "+issue_price);

    }

    /**
     * Fills the first card from link index 0, the same way as the second and third cards.
     */
    private void productOneWithData() {

        productInfoLayout.setVisibility(View.VISIBLE);
        ProductResponseJSONModel productResponseJSONModel = copyProductResponseJsonModel.get(0);
        ProductEntityJSOMModel productEntityJSOMModel = productResponseJSONModel.getEntities().get(0);
        List<String> imagesUrls = productEntityJSOMModel.getImages();
        String productTitle = productEntityJSOMModel.getName();
        String issue_price = productEntityJSOMModel.getPrice();
         int salesVolume = productEntityJSOMModel.getSaleNum();
        if(imagesUrls!=null&&imagesUrls.size() >0){
            String imagesUrl = imagesUrls.get(0);
            SingleObject.getInstance().getDefaultGlideNoPlaceHolderOptionsBuilder(ReleaseDiaryActivity.this, imagesUrl, productImageView);
        }

        if(!TextUtils.isEmpty(productTitle)){
            linkTitle.setText(""+productTitle);
        }
        if(salesVolume>0){
            productNumLayout.setVisibility(View.VISIBLE);
        }
        productNum.setText("" + salesVolume);
        productPrice.setText("  "+issue_price);
    }

    /**
     * 显示高亮View
     */

    private void showHighLightView() {
        // Overlays a guide on the fishing-method and add-link views, placing their hint layouts
        // 340dp and 200dp above the screen bottom, then stores false in the release-guide
        // preference.
        mHightLight = new HighLight(this)
                .anchor(getWindow().getDecorView())
                .addHighLight(R.id.xuanzediaofa, R.layout.info_diaofa_left, HighLight.ViewInfoPosition.LEFTTOP,false
                        , new HighLight.OnPosCallback() {
                            @Override
                            public void getPos(float rightMargin, float bottomMargin, float rectWidth, RectF rectHeight, HighLight.MarginInfo marginInfo) {
                                marginInfo.leftMargin = DisplayUtils.dip2px(ReleaseDiaryActivity.this, 10);
                                marginInfo.topMargin = DisplayUtils.getDisplayHeight(ReleaseDiaryActivity.this) - DisplayUtils.dip2px(ReleaseDiaryActivity.this, 340);
                            }
                        })
                .addHighLight(R.id.tianjialianjie, R.layout.info_lianjie_left, HighLight.ViewInfoPosition.LEFTTOP,false
                        , new HighLight.OnPosCallback() {
                            @Override
                            public void getPos(float rightMargin, float bottomMargin, float rectWidth, RectF rectHeight, HighLight.MarginInfo marginInfo) {
                                marginInfo.leftMargin = DisplayUtils.dip2px(ReleaseDiaryActivity.this, 10);
                                marginInfo.topMargin = DisplayUtils.getDisplayHeight(ReleaseDiaryActivity.this) - DisplayUtils.dip2px(ReleaseDiaryActivity.this, 200);
                            }
                        });

        mHightLight.show();
        SharedPreferencesUtils.saveShowReleaseCatche(ReleaseDiaryActivity.this , false);

    }

    /**
     * Detaches the location callback, cancels any pending publish request, and undoes the receiver
     * and EventBus registrations made in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(mGpsInfoModel!=null)
            mGpsInfoModel.removeLocationResponse(this);
        if(mCatcheJsonPostRequest!=null)
            mCatcheJsonPostRequest.cancel();
        if(mAppNetworkListener!=null)
            mAppNetworkListener.unregisterReceiver();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {

        super.onPause();

    }

    /**
     * Handles the first location fix: it stops listening, then reverse-geocodes the fix and shows
     * the address, or a failure text and toast.
     */
    @Override
    public void onResponse(TencentLocation mTencentLocation) {
        if(mGpsInfoModel == null) return;
        // Detaching first keeps further fixes from starting more geocoding requests.
        mGpsInfoModel.removeLocationResponse(this);
        mGpsInfoModel.publicGeoCodingRequest(mTencentLocation, new BaseViewModel.BaseRequestCallBack<CatchesGpsInfoEntity>() {
            @Override
            public void onResponse(CatchesGpsInfoEntity responseEntity) {
                if(responseEntity!=null){
                    mGpsInfoEntity= responseEntity;
                    gpsInfoTv.setText(""+mGpsInfoEntity.getAddress());
                }
            }

            @Override
            public void onErrorResponse(VolleyError e) {

                gpsInfoTv.setText("所在位置定位失败");
                Toast.makeText(ReleaseDiaryActivity.this, "定位失败，请重新定位...", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The location request failed, so the callback is detached and the user is prompted to retry.
     */
    @Override
    public void onErrorResponse(int errorCode) {
        mGpsInfoModel.removeLocationResponse(this);
        gpsInfoTv.setText("所在位置定位失败");
        Toast.makeText(ReleaseDiaryActivity.this, "定位失败，请重新定位...", Toast.LENGTH_SHORT).show();

    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);
        /**
         * 设置当前Activity的intent
         */
        setIntent(intent);
        // setIntent runs first so later getIntent calls see the picker's new extras;
        // parseIntentData then merges its photos into the grid.
        parseIntentData(intent);


    }



    /**
     * 发布视频
     * @param postEntity
     */
    private void sendVideoDataToServer(CatchesVideoPostEntity postEntity) {
        // Adds links, mentions, fishing method and apply-hot to the video post, then sends it
        // through the harvest video model. Success broadcasts a newest harvest-sight event and
        // finishes the screen; failure only re-enables the button and dismisses progress.
        if(copyProductResponseJsonModel!=null && copyProductResponseJsonModel.size() >0 && copyProductResponseJsonModel.get(0).getEntities()!=null && copyProductResponseJsonModel.get(0).getEntities().size() >0 ){
            List<CatchesPostUrlEntity> detailProductEntity = new ArrayList<CatchesPostUrlEntity>();
            for(ProductResponseJSONModel productResponseJSONModel : copyProductResponseJsonModel){
                String url = productResponseJSONModel.getEntities().get(0).getUrl();
                CatchesPostUrlEntity catchesProductEntity = new CatchesPostUrlEntity();
                catchesProductEntity.setUrl(url);
                detailProductEntity.add(catchesProductEntity);
            }
            postEntity.setProducts(detailProductEntity);
            c_s_a_goods_d = "c_s_a_goods_d";
        }
        if(copyAtJSONModel!=null && copyAtJSONModel.size() >0 ){
            postEntity.setAtJSONModels(copyAtJSONModel);
        }
        if(!TextUtils.isEmpty(xuanZeDiaoFa.getText().toString()) && !TextUtils.isEmpty(fishMethodCategory)) {
            postEntity.setFishingSkillInput(fishMethodCategory);
            c_s_c_ft = "c_s_c_ft";
        }

        if(srmCheck){
            postEntity.setApplyHot("1");
        }else{
            postEntity.setApplyHot("0");
        }

        // On success, only the c_s_* flags that were set are reported, and the cached count is
        // increased for every video post.
        harvestVideoViewModel.postVideo(postEntity, new BaseViewModel.BaseRequestCallBack<CatchesReleaseEntityResponse>() {
            @Override
            public void onResponse(CatchesReleaseEntityResponse catchesEntityResponse) {
                MobclickAgent.onEvent(ReleaseDiaryActivity.this, "sightCreateSucc");
                if(showProgressView!=null && showProgressView.isShowing()){
                    showProgressView.dismiss();
                }

                ReleaseCatchesEvent catchesEvent = new ReleaseCatchesEvent();
                catchesEvent.setCatchesEntity(catchesEntityResponse.getEntities());
                catchesEvent.setCatcheShareInfo(catchesEntityResponse.getShareInfo());

                if(!TextUtils.isEmpty(c_s_c_ft)){
                    MobclickAgent.onEvent(ReleaseDiaryActivity.this, c_s_c_ft);
                }

                if(!TextUtils.isEmpty(c_s_d_goods)){
                    MobclickAgent.onEvent(ReleaseDiaryActivity.this, c_s_d_goods);
                }
                if(!TextUtils.isEmpty(c_s_a_goods)){
                    MobclickAgent.onEvent(ReleaseDiaryActivity.this, c_s_a_goods);
                }
                if(!TextUtils.isEmpty(c_s_a_goods_d)){
                    MobclickAgent.onEvent(ReleaseDiaryActivity.this, c_s_a_goods_d);
                }
                catchesEvent.setShareType("HARVESTSIGHT");
                catchesEvent.setEventEnum(ReleaseCatchesEvent.CatcheEventEnum.NEWEST);
                EventBus.getDefault().post(catchesEvent);
                Toast.makeText(ReleaseDiaryActivity.this, "发布视频成功", Toast.LENGTH_LONG).show();
                ReleaseDiaryActivity.this.finish();
                ReleaseDiaryActivity.this.isSending = false;

                AccountModel.increaseWithCacheCount();

                relaseCatcheSendBtn.setEnabled(true);


            }


            // Video failure shows no toast, unlike the photo path.
            @Override
            public void onErrorResponse(VolleyError e) {

                Log.d("Sendingerror", e.toString());
                ReleaseDiaryActivity.this.isSending = false;
                relaseCatcheSendBtn.setEnabled(true);

                MobclickAgent.onEvent(ReleaseDiaryActivity.this, "sightCreateFailed");
                if(showProgressView!=null && showProgressView.isShowing()){
                    showProgressView.dismiss();
                }
            }
        });


    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    /**
     * Empty handler. In this EventBus version register fails for a class with no onEvent methods,
     * so the handler lets the registration in onCreate succeed.
     */
    public void onEventMainThread(String msg) {
    }

}
