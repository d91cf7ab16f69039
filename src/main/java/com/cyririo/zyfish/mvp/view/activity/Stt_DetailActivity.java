/*
 * Runs a compose-and-pay screen: the user writes text of at most 360 characters and a link line,
 * attaches either photos or one video, and picks options on seven SttView widgets before paying.
 * Photos come back from PhotoSelectorActivity as intents that parseIntentData reads. Video
 * recording, picking, trimming and editing go through SdkEntry, whose results are dispatched from
 * a SparseArray of handlers, and an exported video returns through SdkHandler and onNewIntent,
 * which starts its upload. Paying calls filterOrder, after first compressing and uploading any
 * photos on a worker thread; a non-empty pay_url in the reply opens PromotionWebViewActivity and
 * finishes this screen.
 */
package com.cyririo.zyfish.mvp.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.cyririo.zyfish.MainFragmentUtilsOperationSingle;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.ReleaseVideoOperationSingle;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.camera.photo.model.PhotoModel;
import com.cyririo.zyfish.camera.photo.ui.PhotoPreviewActivity;
import com.cyririo.zyfish.camera.photo.ui.PhotoSelectorActivity;
import com.cyririo.zyfish.camera.photo.util.AnimationUtil;
import com.cyririo.zyfish.camera.photo.util.CommonUtils;
import com.cyririo.zyfish.domain.ProductResponseJSONModel;
import com.cyririo.zyfish.domain.SttResponseJSONModel;
import com.cyririo.zyfish.domain.SttResponseModel;
import com.cyririo.zyfish.domain.catches.CatchesBitmapInfoEntity;
import com.cyririo.zyfish.domain.catches.CatchesPageEntity;
import com.cyririo.zyfish.domain.catches.CatchesPostEntity;
import com.cyririo.zyfish.domain.catches.CatchesPostUrlEntity;
import com.cyririo.zyfish.fragment.baselistview.ZYBaseAdapter;
import com.cyririo.zyfish.fragment.widget.ExpandGridView;
import com.cyririo.zyfish.mvp.presenter.ZYSttPresenter;
import com.cyririo.zyfish.mvp.view.widget.CustomPopWindow;
import com.cyririo.zyfish.mvp.view.widget.SttView;
import com.cyririo.zyfish.promotion.PromotionWebViewActivity;
import com.cyririo.zyfish.thirdparty.compressor.Compressor;
import com.cyririo.zyfish.thirdparty.qiniu.QiniuUploadUitls;
import com.cyririo.zyfish.ui.CustomTitleBarActivity;
import com.cyririo.zyfish.ui.adapter.ReleasePhotoAdapter;
import com.cyririo.zyfish.ui.model.ReleasePhotoModel;
import com.cyririo.zyfish.ui.widget.ReleaseCatcheItem;
import com.cyririo.zyfish.utils.BitmapUtils;
import com.cyririo.zyfish.utils.DisplayUtils;
import com.cyririo.zyfish.utils.UIKit;
import com.cyririo.zyfish.utils.dialog.ZYDialogBuilder;
import com.cyririo.zyfish.video.entity.CatchesVideoPostEntity;
import com.cyririo.zyfish.video.entity.QueryLocalVideoEntity;
import com.cyririo.zyfish.video.entity.VideoThumbnailEntity;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.HarvestVideoViewModel;
import com.cyririo.zyfish.viewModel.NewsViewModel;
import com.cyririo.zyfish.viewModel.SttDetailViewModel;
import com.cyririo.zyfish.xpksdk.SdkHandler;
import com.cyririo.zyfish.xpksdk.VideoPlayerActivity;
import com.cyririo.zyfish.xpksdk.XpkSdkSingle;
import com.cyririo.zyrefresh.ZYFishListViewRefreshLayout;
import com.cyririo.zyrefresh.ZYFishProgressView;
import com.cyririo.zyrefresh.listview.ZYFishListView;
import com.cyririo.zyrefresh.refreshlayout.ZYFrameLayout;
import com.cyririo.zyrefresh.uihandle.ZYDefaultHandler;
import com.cyririo.zyrefresh.uihandle.ZYHandler;
import com.rd.vecore.exception.InvalidArgumentException;
import com.rd.veuisdk.SdkEntry;
import com.rd.veuisdk.callback.ICompressVideoCallback;
import com.rd.veuisdk.manager.EditObject;
import com.rd.veuisdk.manager.FaceuInfo;
import com.rd.veuisdk.manager.VideoMetadataRetriever;
import com.umeng.analytics.MobclickAgent;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 上头条操作页面
 */
public class Stt_DetailActivity extends CustomTitleBarActivity implements ZYHandler, SdkHandler.SdkHandleInterfaceCallBack, AdapterView.OnItemClickListener, View.OnClickListener, ReleaseCatcheItem.onDeleteClickListner,
        ReleaseCatcheItem.onAddPhotoClickListner, ReleaseCatcheItem.onPreviewClikcListner, QiniuUploadUitls.QiniuUploadUitlsListener, ReleaseVideoOperationSingle.OnReleaseVideoOperationListener {
    /**
     * Request code checked directly in onActivityResult rather than through the registered
     * handlers; only a "novisible" string extra is read for it.
     */
    private int REQUEST_CODE_LOCATION = 1000;

    /**
     * Post entity for the current video, set in onPreReleaseVideoOperation and cleared when the
     * video upload fails; postInfo copies the cover size and image URL from its first page.
     */
    private CatchesVideoPostEntity copyCatchesVideoPostEntity;

    /**
     * Share channels for a photo post; returnToChannel maps the first five to channel strings,
     * while NOCHECK or a null value leaves the channel unset in onResult.
     */
    public enum SynShareType {
        WECHAT,
        wechatmoment,
        QQ,
        QZONE,
        SINA,
        SynShareType,
        NOCHECK
    }

    /**
     * Values of the photoPickerAction extra, whose key is EXTRA_PHOTO_PICKER_ACTION_KEY;
     * parseIntentData chooses how to merge returned photos by comparing the value with DONE,
     * FROM_CAMERA and NORMAL.
     */
    public static final String EXTRA_PHOTO_PICKER_ACTION_CANCEL = "photoPickerActionCancel";
    public static final String EXTRA_PHOTO_PICKER_ACTION_DONE = "photoPickerActionDone";
    public static final String EXTRA_PHOTO_PICKER_ACTION_FROM_CAMERA = "photoPickerActionFromCamera";
    public static final String EXTRA_PHOTO_PICKER_ACTION_KEY = "photoPickerAction";
    public static final String EXTRA_PHOTO_PICKER_ACTION_NORMAL = "photoPickerActionNormal";

    /**
     * Serves as both extra key and expected value: launchActivity stores the action under a
     * literal key with the same text, and onNewIntent shows a video only when the value under this
     * key equals this constant and videoFrom equals EXTRA_VIDEO_FROM_CAMERA.
     */
    public static final String EXTRA_VIDEO_PICKER_ACTION_FROM_CAMERA = "videoPickerActionFromVideo";
    public static final String EXTRA_VIDEO_FROM = "videoFrom";
    public static final String EXTRA_VIDEO_FROM_LOCAL = "videoFromLocal";
    public static final String EXTRA_VIDEO_FROM_SELECT = "videoFromSelect";
    public static final String EXTRA_VIDEO_FROM_CAMERA = "videoFromCammer";


    /**
     * Report type passed to PhotoSelectorActivity by onAddPhotoClick.
     */
    public static final String WENTI_REPORT = "stt_report";

    private static String TITLE = "com.ziya.fish.skilldetail.title";
    private static String EXTRA_REQUEST_URL = "com.ziya.fish.skilldetail.id";


    private String id;

    private TextView stt_tv_button;
    private TextView stt_activity_pay;
    private CheckBox stt_detail_tp_tv;
    private CheckBox stt_detail_sp_tv;
    private NestedScrollView stt_detail_scrollview;
    private JCVideoPlayerStandard videoView;
    private ExpandGridView catches_photo_gridvew;
    private List<ProductResponseJSONModel> copyProductResponseJsonModel;
    private EditText stt_detail_etv;
    private TextView stt_detail_count_tv;
    private RelativeLayout empty_controlvideo_layout;
    private ImageView video_delete_iv_id;
    /**
     * Cursor bounds and latest text recorded by the text watcher in initUI to enforce the
     * 360-character limit.
     */
    private int editStart;
    private int editEnd;
    private CharSequence temp;
    private ZYFishListViewRefreshLayout mListViewLayout;
    private ZYFishListView mNewestListView;
    private ZYBaseAdapter mZYBaseAdapter;
    private HarvestVideoViewModel harvestVideoViewModel;
    private NewsViewModel newsViewModel;
    private int duration;
    private ViewPager stt_vp;
    private ArrayList<View> aList;
    private ImageView stt_iv_1;
    private ImageView stt_iv_2;
    private ImageView stt_iv_3;
    private TextView stt_pay_before;
    private TextView stt_pay_youhui;
    private TextView stt_pay_after;
    private SttView stt_sttView1;
    private SttView stt_sttView2;
    private SttView stt_sttView3;
    private SttView stt_sttView4;
    private SttView stt_sttView5;
    private SttView stt_sttView6;
    private SttView stt_sttView7;
    private ImageView stt_detail_xiangqing_iv;
    private LinearLayout pop_layout_id;
    private CustomPopWindow mPopWindow;
    private int mPopWidth;
    private int mPopHeight;
    private TextView stt_detail_yh_price;
    private TextView stt_detail_dj_price;
    private TextView stt_detail_sc_price;
    private TextView stt_detail_tq_price;
    private TextView stt_detail_kp_price;
    private TextView stt_detail_jlb_price;
    private TextView stt_detail_ylh_price;
    private TextView stt_detail_all_price;
    private TextView stt_detail_youhui_price;
    /**
     * Set to 220dp in pixels in initUI; forHieghtValue declares a local of the same name and does
     * not read this field.
     */
    private int YHeight;
    private View backgroundview;
    /**
     * Selected option ids under fixed keys such as post_dic, filled by the pay button and sent
     * with every filterOrder call. The map is not cleared between presses, so a key keeps its last
     * value until the same widget has a new selection.
     */
    private Map<String, String> dic_id;
    private SttDetailViewModel sttDetailViewModel;
    private String title;
    /**
     * Static, so it is shared by all instances and overwritten on each onCreate with
     * SingleObject's postDataIdentify; every order request and post entity built here carries it.
     */
    private static String identify;

    /**
     * Starts the screen with no extras, so parseIntentData finds no picker action and the photo
     * grid stays empty.
     */
    public static void launchActivity(Context context) {
        context.startActivity(new Intent(context, Stt_DetailActivity.class));
    }

    /**
     * Opens the screen with a photo selection and picker action. The context must be an Activity,
     * because it is cast for overridePendingTransition. A null list is not stored, and
     * parseIntentData then reads null for selectPhotoData.
     */
    public static void launchActivity1(Context context, List<PhotoModel> photoModels, String photoPickerAction, String reportType) {
        Intent intent = new Intent(context, Stt_DetailActivity.class);
        if (photoModels != null)
            intent.putExtra("selectPhotoData", (Serializable) photoModels);
        intent.putExtra("photoPickerAction", photoPickerAction);
        intent.putExtra("report_type", reportType);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.in_from_top, R.anim.fade_out);
    }

    /**
     * Delivers a finished video back to this screen. onNewIntent reads selectVideoData and the two
     * action extras put here, and takes its video branch only for the constant pair that
     * sdkHandleCallBack passes.
     */
    public static void launchActivity(Context context, VideoThumbnailEntity videoThumbnailEntity, String videoPickerAction, String videoFrom) {
        Intent intent = new Intent(context, Stt_DetailActivity.class);
        if (videoThumbnailEntity != null)
            intent.putExtra("selectVideoData", videoThumbnailEntity);
        intent.putExtra("videoPickerActionFromVideo", (Serializable) videoPickerAction);
        intent.putExtra("videoFrom", videoFrom);
        context.startActivity(intent);
    }

    /**
     * Same as the overload above, but stores the entity under selectLocalVideoData instead of
     * selectVideoData.
     */
    public static void launchActivity(Context context, QueryLocalVideoEntity queryLocalVideoEntity, String videoPickerAction, String videoFrom) {
        Intent intent = new Intent(context, Stt_DetailActivity.class);
        if (queryLocalVideoEntity != null)
            intent.putExtra("selectLocalVideoData", queryLocalVideoEntity);
        intent.putExtra("videoPickerActionFromVideo", (Serializable) videoPickerAction);
        intent.putExtra("videoFrom", videoFrom);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initUI, because its findViewById calls look up views from
        // this content.
        setContentView(R.layout.stt_detail_activity);
        identify = SingleObject.getInstance().postDataIdentify();
        initUI();
        setHeaderTitle("上头条");
        setReturnVisible();
        // Runs after the instance initializers have assigned every handler field, so no null
        // handler is registered.
        registerAllResultHandlers();

    }

    /**
     * Re-registers on each resume so the SdkHandler singleton reports exported videos to this
     * instance through sdkHandleCallBack.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SdkHandler.getInstance().setSdkHandleInterfaceCallBack(this);
    }

    /**
     * A video that the recorder or editor exported comes back to this screen (onNewIntent shows
     * it and starts its upload).
     */
    @Override
    public void sdkHandleCallBack(VideoThumbnailEntity videoThumbnailEntity) {
        launchActivity(this, videoThumbnailEntity, EXTRA_VIDEO_PICKER_ACTION_FROM_CAMERA, EXTRA_VIDEO_FROM_CAMERA);
    }

    /**
     * Binds each SdkEntry request code to its handler. The ten codes are distinct, so each maps to
     * exactly one handler, and onActivityResult looks them up before running its own checks.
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
     * Handler for one request code; the context it receives is this activity.
     */
    private interface ActivityResultHandler {
        void onActivityResult(Context activity, int resultCode, Intent intent);
    }

    private SparseArray<ActivityResultHandler> registeredActivityResultHandlers;

    /**
     * Creates the SparseArray on the first registration; a second put for the same code would
     * replace the earlier handler.
     */
    private void registerActivityResultHandler(int requestCode, ActivityResultHandler resultHandler) {
        if (registeredActivityResultHandlers == null)
            registeredActivityResultHandlers = new SparseArray<>();
        registeredActivityResultHandlers.put(requestCode, resultHandler);
    }

    /**
     * Upload bookkeeping guarded by uploadCountLock. needUploadCount is the number of photos in
     * the current batch and uploadSuccessCount counts that batch's successful callbacks.
     * uploadFailed lets only the first failure report, and uploadBatch numbers the batches so
     * callbacks from older ones can be dropped.
     */
    private int needUploadCount;
    private int uploadBatch;
    private int uploadSuccessCount;
    private boolean uploadFailed;
    /**
     * Created in initUI before any upload can start; onResult and the per-upload wrappers
     * synchronize on it. The list below it holds the compressed images of the current batch in
     * photo order.
     */
    private Object uploadCountLock;
    /** 用于记录最终发布上传的图片信息*/
    private ArrayList<CatchesBitmapInfoEntity> releaseBitmapInfo;

    /**
     * Counts one upload callback of the current batch. The first failure posts a toast to the main
     * thread, marks the batch failed, zeroes the count and hides the progress view; later failures
     * change nothing. When successes reach needUploadCount, it builds a CatchesPostEntity from the
     * text, one page per compressed image and identify, then submits it. Example: with three
     * photos, the sequence success, failure, success ends with the count at 1 after the reset, so
     * no post is sent.
     */
    @Override
    public void onResult(boolean isSuccess, String result) {
        synchronized (uploadCountLock) {
            if (isSuccess) {
                uploadSuccessCount++;
            } else {
                if (!uploadFailed) {
                    UIKit.runOnMainThreadAsync(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(Stt_DetailActivity.this, "图片上传失败", Toast.LENGTH_LONG).show();
                        }
                    });
                    uploadFailed = true;
                    uploadSuccessCount = 0;
                    if (showProgressView != null && showProgressView.isShowing())
                        showProgressView.dismiss();
                }
            }
            // Also checked after a failure; by then the count has been reset to 0, and
            // needUploadCount is at least one, because postInfo uploads only when photos exist.
            if (uploadSuccessCount == needUploadCount) {
                CatchesPostEntity data = new CatchesPostEntity();
                String content = stt_detail_etv.getText().toString();
                if (!TextUtils.isEmpty(content))
                    data.setContent(content);
                if (releaseBitmapInfo != null && releaseBitmapInfo.size() > 0) {
                    List<CatchesPageEntity> urlStrings = new ArrayList<>();
                    for (CatchesBitmapInfoEntity releaseBitmapInfoEntity : releaseBitmapInfo) {
                        CatchesPageEntity catchesPageEntity = new CatchesPageEntity();
                        int bitMapHeight = releaseBitmapInfoEntity.getBitMapHeight();
                        int bitMapWidth = releaseBitmapInfoEntity.getBitMapWidth();
                        catchesPageEntity.setHeight(bitMapHeight);
                        catchesPageEntity.setWidth(bitMapWidth);
                        // Each image URL is a fixed prefix, File.separator and the compressed
                        // name, which is the same name passed to uploadImage in
                        // compressImageAndUpload.
                        String imageUrl = "http://img.example" + File.separator + releaseBitmapInfoEntity.getBitMapName();
                        catchesPageEntity.setImageUrl(imageUrl);
                        urlStrings.add(catchesPageEntity);
                    }
                    data.setPage(urlStrings);
                }
                data.setIdentify(identify);
                if (synShareType != null && !synShareType.equals(SynShareType.NOCHECK)) {
                    data.setChannel(returnToChannel(synShareType));
                }
                networkPostRequest(data);
                uploadSuccessCount =0;
            }
        }

    }

    /**
     * Reached from onNewIntent through the singleton's listener. Keeps both entities for postInfo
     * and for the failure handler, starts the video upload and shows the progress view that
     * onPostReleaseVideoOperation dismisses.
     */
    @Override
    public void onPreReleaseVideoOperation(VideoThumbnailEntity copyVideoThumbnailEntity, CatchesVideoPostEntity copyCatchesVideoPostEntity) {
        this.copyVideoThumbnailEntity = copyVideoThumbnailEntity;
        this.copyCatchesVideoPostEntity = copyCatchesVideoPostEntity;
        uploadVideo2Operation();
        showProgressView2 = ZYFishProgressView.show(Stt_DetailActivity.this, null, false, null);
    }

    @Override
    public void onInProcessReleaseVideoOperation(double percent) {

    }

    /**
     * Video entity handed to filterOrder by postInfo's video branch.
     */
    private VideoThumbnailEntity copyVideoThumbnailEntity;

    /**
     * Needs both copy fields to be set first, which onPreReleaseVideoOperation does just before
     * calling it.
     */
    private void uploadVideo2Operation() {
        ReleaseVideoOperationSingle.getInstance().uploadVideo2(copyCatchesVideoPostEntity, copyVideoThumbnailEntity);
    }

    private ZYFishProgressView showProgressView2;

    /**
     * Stores the outcome in isSucess, which gates postInfo's video branch, and dismisses the
     * progress view either way. On failure, runOnUiThread hides the video area, re-enables the
     * photo button with Tag 1 and normal colors, releases the players, drops the post entity and
     * shows a toast.
     */
    @Override
    public void onPostReleaseVideoOperation(boolean isSuccess) {
        this.isSucess = isSuccess;
        if (isSucess) {
            showProgressView2.dismiss();
        } else {
            showProgressView2.dismiss();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    empty_controlvideo_layout.setVisibility(View.GONE);
                    stt_detail_tp_tv.setTag(1);
                    stt_detail_tp_tv.setBackgroundResource(R.drawable.tv_stt_circle_bg_hui);
                    stt_detail_tp_tv.setTextColor(getResources().getColor(R.color.stt_tv_color_normal));
                    JCVideoPlayer.releaseAllVideos();
                    copyCatchesVideoPostEntity = null;
                    Toast.makeText(Stt_DetailActivity.this, "视频上传失败,请重新上传", Toast.LENGTH_LONG).show();
                }
            });

        }
    }


    /**
     * 同步分享的渠道
     */
    private SynShareType synShareType;

    private String pleaseInputHint;
    private String sendTip;
    private String sendCountTip;
    private String tipSuccess;
    private String tipFail;

    /**
     * Example: QZONE gives "QQSpace"; SynShareType.SynShareType and NOCHECK fall through to the
     * empty string.
     */
    private String returnToChannel(SynShareType synShareType) {

        if (synShareType == SynShareType.WECHAT) {
            return "wechat";
        } else if (synShareType == SynShareType.wechatmoment) {
            return "wechatMoment";
        } else if (synShareType == SynShareType.QQ) {
            return "QQ";
        } else if (synShareType == SynShareType.QZONE) {
            return "QQSpace";
        } else if (synShareType == SynShareType.SINA) {
            return "sinaWeibo";
        }
        return "";
    }


    /**
     * Set true when onNewIntent shows a video and false when it handles a photo intent; videoPath
     * below is the path given to the player there.
     */
    private boolean isVideoShow;
    private VideoThumbnailEntity videoThumbnailEntity;
    private String videoPath;

    /**
     * 跳转到视频播放界面
     */
    private void onPlayVideo(String videoPath) {
        // Uses the extra key 视频路径, the same key onCompressComplete uses for VideoPlayerActivity.
        Intent intent = new Intent(this, VideoPlayerActivity.class);
        intent.putExtra("视频路径", videoPath);
        startActivity(intent);
    }

    /**
     * 获取视频时长
     */
    private int mediaDuration(String videoPath) {
        // Reads the duration metadata as milliseconds. It returns 0 for an empty path, and also
        // when setting the source, reading the key or parsing fails, since every exception is
        // swallowed. The retriever is released in finally even after a failure.
        MediaMetadataRetriever retriever = null;
        int duration = 0;
        if (!TextUtils.isEmpty(videoPath)) {
            try {
                retriever = new MediaMetadataRetriever();
                retriever.setDataSource(videoPath);
                String time = retriever
                        .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                duration = Integer.parseInt(time);
            } catch (Exception ex) {
            } finally {
                if (retriever != null) {
                    try {
                        retriever.release();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return duration;
    }

    /**
     * 进入视频录制界面
     */
    private void entryXPKSdk() {
        // Applies the editor and export configuration before the recorder opens; the result
        // returns to cameraResultHandler under CAMERA_REQUEST_CODE.
        XpkSdkSingle.getInstance().initEditorUIAndExportConfig();
        SdkEntry.record(this, CAMERA_REQUEST_CODE);
    }


    /** 录制视频*/
    public static final int CAMERA_REQUEST_CODE = 100;

    /**
     * The registered handler for requestCode runs first. After that, REQUEST_CODE_LOCATION, 20000
     * and 50000 are handled here for RESULT_OK. None of these three is registered, so each result
     * goes down at most one path.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (registeredActivityResultHandlers != null) {
            ActivityResultHandler activityResultHandler = registeredActivityResultHandlers.get(requestCode);
            if (activityResultHandler != null)
                activityResultHandler.onActivityResult(this, resultCode, data);
        }
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_LOCATION) {
                // With RESULT_OK these branches expect an Intent that carries extras; code 50000
                // expects an addEquitLink list.
                Bundle d = data.getExtras();
                if (d != null) {

                    String novisible = d.getString("novisible", "");
                    if (!TextUtils.isEmpty(novisible)) {
                        if (novisible.equalsIgnoreCase("novisible")) {
                        }
                    }
                }

            } else if (requestCode == 20000) {

            } else if (requestCode == 50000) {
                // Product links picked for code 50000; wrapCatchesVideoPostEntity turns the first
                // entity URL of each model into the post's product list.
                copyProductResponseJsonModel = (List<ProductResponseJSONModel>) data.getExtras().getSerializable("addEquitLink");
                if (copyProductResponseJsonModel != null) {
                    copyProductResponseJsonModel.size();
                }
            }
        }
    }

    /**
     * Outcome of the last video upload; postInfo submits a video order only while this is true.
     */
    private boolean isSucess = false;

    /**
     * 视频录制结果回调
     */
    private ActivityResultHandler cameraResultHandler = new ActivityResultHandler() {
        // Result code 10 switches from the recorder to the album, whose result goes to
        // albumResultHandler. On RESULT_OK the recorded video path and picture path go to the
        // editor together; a null path is still added to the list, and an InvalidArgumentException
        // from the SDK is only printed.
        @SuppressLint("StringFormatInvalid")
        @Override
        public void onActivityResult(Context context, int resultCode, Intent data) {
            if (resultCode == 10) {
                SdkEntry.openAlbum(context, 1, ALBUM_REQUEST_CODE);
            } else if (resultCode == RESULT_OK) {
                FaceuInfo faceuInfo = data.getParcelableExtra("intent_key_faceu");
                if (faceuInfo != null) {
                    Log.e("faceu美颜参数", faceuInfo.toString());
                }

                ArrayList<String> paths = new ArrayList<String>();
                String videoPath = data.getStringExtra("intent_key_video_path");
                String picturePath = data.getStringExtra("intent_key_picture_path");
                paths.add(videoPath);
                paths.add(picturePath);
                String message = String.format("Video path：%s,Picture path：%s", videoPath, picturePath);
                try {
                    SdkEntry.editMedia(context, paths);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }

        }
    };

    /**
     * 视频防抖回调
     * 摄像头预览时，视频防抖切换回调
     */
    private ActivityResultHandler cameraAntiChangeResultHandler = new ActivityResultHandler() {

        // Plays the video found under intent_key_video_path after a RESULT_OK.
        @Override
        public void onActivityResult(Context context, int resultCode, Intent data) {
            if (resultCode == RESULT_OK) {
                String message = String.format("Video path：%s,Picture path：%s", data.getStringExtra("intent_key_video_path"), data.getStringExtra("intent_key_picture_path"));
                Log.d(TAG, message);
                onPlayVideo(data.getStringExtra("intent_key_video_path"));
            }
        }
    };
    /** 请求视频或者图片（编辑视频）*/
    private final int ALBUM_REQUEST_CODE = 101;
    /** 请求视频（压缩视频）**/
    private final int ALBUM_COMPRESS_REQUEST_CODE = 1011;
    /** 视频播放*/
    private final int ALBUM_PLAYER_REQUEST_CODE = 1012;
    /** 视频防抖播放*/
    private final int CAMERA_ANTI_CHANGE_REQUEST_CODE = 1013;

    /**
     * 视频相册选择结果回调
     */
    private ActivityResultHandler albumResultHandler = new ActivityResultHandler() {
        // Result codes 11 and 0 open the recorder instead. On RESULT_OK only the first picked path
        // is checked, then edited under EDIT_REQUEST_CODE. The length check divides integer
        // milliseconds by 1000 before rounding, so the fraction is dropped: 60999 ms gives 60 and
        // passes, while 61000 ms gives 61 and is refused with a toast. A duration of 0 from a
        // failed read also passes.
        @Override
        public void onActivityResult(Context context, int resultCode, Intent data) {
            if (resultCode == 11)// 视频录制
            {
                entryXPKSdk();
            } else if (resultCode == RESULT_OK) {
                // 视频相册
                ArrayList<String> paths = data.getStringArrayListExtra("album_result");
                if (paths != null && paths.size() > 0) {
                    String temp = paths.get(0);
                    if (Math.round(mediaDuration(temp) / 1000) > 60) {
                        Toast.makeText(Stt_DetailActivity.this, "只能分享60秒内的视频", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    try {
                        SdkEntry.editMedia(Stt_DetailActivity.this, paths, EDIT_REQUEST_CODE);
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }
                }
            } else if (resultCode == 0)//视频拍摄
            {
                entryXPKSdk();
            }
        }
    };


    /**
     * Shows compression progress in a dialog built on start. The dialog can't be closed by an
     * outside touch, and its cancel button asks the SDK to stop. The error and completion paths
     * both dismiss it and drop the reference; completion also opens the output file in
     * VideoPlayerActivity.
     */
    private ICompressVideoCallback iCompressVideoCallback = new ICompressVideoCallback() {
        private AlertDialog dialog;
        private ProgressBar progressBar;
        private Button btnCancel;

        @Override
        public void onCompressStart() {
            View v = LayoutInflater.from(Stt_DetailActivity.this).inflate(R.layout.progress_view, null);
            progressBar = (ProgressBar) v.findViewById(R.id.pbCompress);
            btnCancel = (Button) v.findViewById(R.id.btnCancelCompress);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SdkEntry.cancelCompressVideo();
                }
            });
            dialog = new AlertDialog.Builder(Stt_DetailActivity.this).setView(v).show();
            dialog.setCanceledOnTouchOutside(false);

        }

        @Override
        public void onProgress(int progress, int max) {
            // Progress is drawn only after onCompressStart has inflated the bar.
            if (progressBar != null) {
                progressBar.setMax(max);
                progressBar.setProgress(progress);
            }
        }

        @Override
        public void onCompressError(String error) {
            Log.e(TAG, error);
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }

        }

        @Override
        public void onCompressComplete(String outputPath) {
            Intent intent = new Intent(Stt_DetailActivity.this, VideoPlayerActivity.class);
            intent.putExtra("视频路径", outputPath);
            startActivity(intent);
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        }
    };

    /**
     * 视频选择压缩结果回调
     */
    private ActivityResultHandler albumCompressResultHandler = new ActivityResultHandler() {

        // Compresses the first picked video and reports through iCompressVideoCallback; an empty
        // first path is skipped.
        @Override
        public void onActivityResult(Context context, int resultCode, Intent data) {
            if (resultCode == RESULT_OK) {
                List<String> paths = data.getStringArrayListExtra("album_result");
                if (paths.size() > 0 && !TextUtils.isEmpty(paths.get(0))) {
                    SdkEntry.onCompressVideo(context, paths.get(0), iCompressVideoCallback);
                }
            }
        }
    };
    /** 编辑视频*/
    private final int EDIT_REQUEST_CODE = 102;

    /**
     * 视频编辑结果回调
     */
    private ActivityResultHandler editResultHandler = new ActivityResultHandler() {

        @Override
        public void onActivityResult(Context context, int resultCode, Intent data) {
        }
    };
    private String TAG = "STT";

    /**
     * 视频播放结果回调
     */
    private ActivityResultHandler albumPlayerResultHandler = new ActivityResultHandler() {
        // Plays the first picked video when the album returns RESULT_OK with a non-empty first
        // path.
        @Override
        public void onActivityResult(Context context, int resultCode, Intent data) {
            if (resultCode == RESULT_OK) {
                List<String> paths = data.getStringArrayListExtra("album_result");
                if (paths.size() > 0 && !TextUtils.isEmpty(paths.get(0))) {
                    onPlayVideo(paths.get(0));
                }
            }
        }
    };
    /** 视频裁剪*/
    private final int TRIM_REQUEST_CODE = 103;

    /**
     * 视频裁剪结果回调
     */
    private ActivityResultHandler trimResultHandler = new ActivityResultHandler() {

        // Logs the trim start and end times and the crop rectangle, and shows them in a long
        // toast.
        @Override
        public void onActivityResult(Context context, int resultCode, Intent data) {
            if (resultCode == RESULT_OK) {
                int startTime = data.getIntExtra("trim_start_time", 0);
                int endTime = data.getIntExtra("trim_end_time", 0);
                Rect rect = data.getParcelableExtra("trim_crop_rect");
                String message = "截取开始时间:" + startTime + "ms" + ",结束时间:"
                        + endTime + "ms" + "\n" + "裁剪区域：" + rect;
                Log.d(TAG, message);
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        }
    };
    /** 拍摄视频*/
    private final int SHORTVIDEO_CAMERA_REQUEST_CODE = 110;
    /** 选择本地视频*/
    private final int SHORTVIDEO_ALBUM_REQUEST_CODE = 111;
    /** 视频裁剪*/
    private final int SHORTVIDEO_TRIM_REQUEST_CODE = 112;

    /**
     * Works like cameraResultHandler, with two differences: code 10 opens the album under
     * SHORTVIDEO_ALBUM_REQUEST_CODE, and RESULT_OK edits only the recorded video path, without a
     * picture path.
     */
    private ActivityResultHandler shortvideoCameraResultHandler = new ActivityResultHandler() {
        @SuppressLint("StringFormatInvalid")
        @Override
        public void onActivityResult(Context context, int resultCode, Intent data) {
            if (resultCode == 10) {
                SdkEntry.openAlbum(context, 1, SHORTVIDEO_ALBUM_REQUEST_CODE);
            } else if (resultCode == RESULT_OK) {
                FaceuInfo faceuInfo = data.getParcelableExtra("intent_key_faceu");
                if (faceuInfo != null) {
                    Log.e("faceu美颜参数", faceuInfo.toString());
                }
                ArrayList<String> paths = new ArrayList<String>();
                String videoPath = data.getStringExtra("intent_key_video_path");
                paths.add(videoPath);
                try {
                    SdkEntry.editMedia(context, paths);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
    };


    private ActivityResultHandler shortvideoAlbumResultHandler = new ActivityResultHandler() {

        // Code 11 opens the recorder. On RESULT_OK the metadata values under keys 5, 3 and 2 of
        // the first path are parsed into durationl, width and height. When durationl is below 15
        // and width equals height, the clip goes straight to the editor; otherwise it goes to the
        // trimmer, whose result lands in shortvideoTrimResultHandler. Example: durationl 12 at 720
        // by 720 is edited directly, while 12 at 720 by 1280 is trimmed first.
        @Override
        public void onActivityResult(Context context, int resultCode, Intent data) {
            if (resultCode == 11) {
                entryXPKSdk();
            } else if (resultCode == RESULT_OK) {
                // 视频相册
                ArrayList<String> paths = data.getStringArrayListExtra("album_result");
                if (paths == null || paths.get(0) == null) {
                    return;
                }
                VideoMetadataRetriever retr = new VideoMetadataRetriever();
                retr.setDataSource(paths.get(0));
                float durationl = Float.valueOf(retr.extractMetadata(5));
                int width = Integer.valueOf(retr.extractMetadata(3));
                int height = Integer.valueOf(retr.extractMetadata(2));
                if (durationl < 15) {
                    if (width == height) {
                        try {
                            SdkEntry.editMedia(Stt_DetailActivity.this, paths, EDIT_REQUEST_CODE);
                        } catch (InvalidArgumentException e) {
                            e.printStackTrace();
                        }
                        return;
                    }
                }
                try {
                    SdkEntry.trimVideo(Stt_DetailActivity.this, paths.get(0), SHORTVIDEO_TRIM_REQUEST_CODE);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private ActivityResultHandler shortvideoTrimResultHandler = new ActivityResultHandler() {

        // Turns the trimmer's output path, crop rectangle and start and end times into an
        // EditObject, then opens the editor with it under EDIT_REQUEST_CODE; missing times default
        // to 0.
        @Override
        public void onActivityResult(Context context, int resultCode, Intent data) {
            if (resultCode == RESULT_OK) {
                EditObject editObject = new EditObject(data.getStringExtra("trim_media_path"));
                RectF rectF = data.getParcelableExtra("trim_crop_rect");
                int startTime = data.getIntExtra("trim_start_time", 0);
                int endTime = data.getIntExtra("trim_end_time", 0);
                editObject.setCropRect(rectF);
                editObject.setStartTime(startTime);
                editObject.setEndTime(endTime);
                try {
                    SdkEntry.editMedia(context, editObject, EDIT_REQUEST_CODE);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }

        }
    };

    /**
     * Order matters here. The view model, id map and lock are created first, views are found
     * before listeners are attached, and both photo lists exist before initGridViewUI gives
     * photoModels to the adapter and parseIntentData fills it. The release listener set on the
     * singleton here is what onNewIntent reads back to start a video upload.
     */
    private void initUI() {
        sttDetailViewModel = new SttDetailViewModel(this);
        dic_id = new HashMap<>();
        uploadCountLock = new Object();
        /** 设置发布视频的回调监听对象*/
        ReleaseVideoOperationSingle.getInstance().setOnReleaseVideoOperationListener(this);
        stt_detail_tp_tv = (CheckBox) findViewById(R.id.stt_detail_tp_tv);
        stt_detail_sp_tv = (CheckBox) findViewById(R.id.stt_detail_sp_tv);
        stt_detail_count_tv = (TextView) findViewById(R.id.stt_detail_count_tv);
        stt_pay_before = (TextView) findViewById(R.id.stt_pay_before);
        stt_pay_youhui = (TextView) findViewById(R.id.stt_pay_youhui);
        stt_pay_after = (TextView) findViewById(R.id.stt_pay_after);
        stt_detail_scrollview = (NestedScrollView) findViewById(R.id.stt_detail_scrollview);
        videoView = (JCVideoPlayerStandard) findViewById(R.id.video_view);
        catches_photo_gridvew = (ExpandGridView) findViewById(R.id.catches_photo_gridvew);
        stt_sttView1 = (SttView) findViewById(R.id.stt_sttView1);
        stt_sttView2 = (SttView) findViewById(R.id.stt_sttView2);
        stt_sttView3 = (SttView) findViewById(R.id.stt_sttView3);
        stt_sttView4 = (SttView) findViewById(R.id.stt_sttView4);
        stt_sttView5 = (SttView) findViewById(R.id.stt_sttView5);
        stt_sttView6 = (SttView) findViewById(R.id.stt_sttView6);
        stt_sttView7 = (SttView) findViewById(R.id.stt_sttView7);
        stt_activity_pay = (TextView) findViewById(R.id.stt_activity_pay);
        stt_detail_etv = (EditText) findViewById(R.id.stt_detail_etv);
        stt_activity_link = (EditText) findViewById(R.id.stt_activity_link);
        empty_controlvideo_layout = (RelativeLayout) findViewById(R.id.empty_controlvideo_layout);
        video_delete_iv_id = (ImageView) findViewById(R.id.video_delete_iv_id);
        stt_detail_xiangqing_iv = (ImageView) findViewById(R.id.stt_detail_xiangqing_iv);
        pop_layout_id = (LinearLayout) findViewById(R.id.pop_layout_id);
        // The price rows sit inside pop_layout_id, so they are looked up from that container;
        // onClick fills them whenever the panel opens.
        stt_detail_yh_price = (TextView) pop_layout_id.findViewById(R.id.stt_detail_yh_price);
        stt_detail_dj_price = (TextView) pop_layout_id.findViewById(R.id.stt_detail_dj_price);
        stt_detail_sc_price = (TextView) pop_layout_id.findViewById(R.id.stt_detail_sc_price);
        stt_detail_tq_price = (TextView) pop_layout_id.findViewById(R.id.stt_detail_tq_price);
        stt_detail_kp_price = (TextView) pop_layout_id.findViewById(R.id.stt_detail_kp_price);
        stt_detail_jlb_price = (TextView) pop_layout_id.findViewById(R.id.stt_detail_jlb_price);
        stt_detail_ylh_price = (TextView) pop_layout_id.findViewById(R.id.stt_detail_ylh_price);
        stt_detail_all_price = (TextView) pop_layout_id.findViewById(R.id.stt_detail_all_price);
        stt_detail_youhui_price = (TextView) pop_layout_id.findViewById(R.id.stt_detail_youhui_price);
        backgroundview = pop_layout_id.findViewById(R.id.backgroundview);
        /** 监听滚动关闭软键盘*/
        stt_detail_scrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {//监听滚动
                // Only a vertical scroll of more than 5 pixels between callbacks hides the
                // keyboard, so small movements while typing keep it open.
                if (Math.abs(scrollY - oldScrollY) > 5) {
                    //关闭软键盘
                    View view = Stt_DetailActivity.this.getWindow().peekDecorView();
                    if (view != null) {
                        InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
            }
        });
        // Tapping the background view closes an open price panel and restores the arrow image,
        // just as a second tap on the arrow does.
        backgroundview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pop_layout_id.getVisibility() == View.VISIBLE) {
                    pop_layout_id.setVisibility(View.GONE);
                    stt_detail_xiangqing_iv.setBackgroundResource(R.drawable.xiangshang);
                }
            }
        });
        setLeftTitleBarOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setLeftImageOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Caps the text at 360 characters. When a change pushes the length past 360, the character
        // before the cursor is removed, the text is set again and the cursor moves back one place.
        // These edits notify the watcher again, and at length 360 that pass shows 0 left.
        // Otherwise the counter shows the characters remaining, e.g. 100 characters give 260.
        stt_detail_etv.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                editStart = stt_detail_etv.getSelectionStart();
                editEnd = stt_detail_etv.getSelectionEnd();
                if (temp.length() > 360) {
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart - 1;
                    stt_detail_etv.setText(s);
                    stt_detail_etv.setSelection(tempSelection);
                } else {
                    stt_detail_count_tv.setText("" + (360 - temp.length()));
                }
            }
        });

        // Requests the option data once and hands it to a ZYSttPresenter built with this activity,
        // whose public getters expose the price labels and the seven SttView widgets. Errors are
        // ignored.
        sttDetailViewModel.init_headline(new BaseViewModel.BaseRequestCallBack<SttResponseJSONModel>() {
            @Override
            public void onResponse(SttResponseJSONModel sttResponseJSONModel) {
                ZYSttPresenter zySttPresenter = new ZYSttPresenter(Stt_DetailActivity.this, sttResponseJSONModel);
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });


        // Both media buttons, pay, video delete and the price arrow all route their clicks to
        // onClick.
        stt_detail_tp_tv.setOnClickListener(this);
        stt_detail_sp_tv.setOnClickListener(this);
        stt_activity_pay.setOnClickListener(this);
        video_delete_iv_id.setOnClickListener(this);
        stt_detail_xiangqing_iv.setOnClickListener(this);
        mPopWidth = LinearLayout.LayoutParams.MATCH_PARENT;
        YHeight = DisplayUtils.dip2px(this, 220);
        mPopHeight = LinearLayout.LayoutParams.MATCH_PARENT;


        photoModelList = new ArrayList<>();
        photoModels = new ArrayList<>();
        initGridViewUI();
        parseIntentData(getIntent());
    }

    /**
     * Accessors that give code outside this class, such as the presenter created in initUI, the
     * price labels and option widgets.
     */
    public TextView getStt_pay_before() {
        return stt_pay_before;
    }

    public TextView getStt_pay_youhui() {
        return stt_pay_youhui;
    }

    public TextView getStt_pay_after() {
        return stt_pay_after;
    }

    public SttView getStt_sttView1() {
        return stt_sttView1;
    }

    public SttView getStt_sttView2() {
        return stt_sttView2;
    }

    public SttView getStt_sttView3() {
        return stt_sttView3;
    }

    public SttView getStt_sttView4() {
        return stt_sttView4;
    }

    public SttView getStt_sttView5() {
        return stt_sttView5;
    }

    public SttView getStt_sttView6() {
        return stt_sttView6;
    }

    public SttView getStt_sttView7() {
        return stt_sttView7;
    }

    private EditText stt_activity_link;


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }


    @Override
    public void onRefreshBegin(ZYFrameLayout frame) {

    }

    /**
     * Lets pull-to-refresh begin only when the default handler reports that the content can be
     * pulled down.
     */
    @Override
    public boolean checkCanDoRefresh(ZYFrameLayout frame, View content,
                                     View header) {
        return ZYDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    /**
     * On either media button, Tag 0 means the other kind of media is already attached, so the
     * click only shows a toast; any other Tag, including none, lets it go on.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.stt_detail_tp_tv:
                if (stt_detail_tp_tv.getTag() != null && (int) stt_detail_tp_tv.getTag() == 0) {
                    Toast.makeText(Stt_DetailActivity.this, "图片和视频不能同时选择", Toast.LENGTH_LONG).show();
                    return;
                }
                catches_photo_gridvew.setVisibility(View.VISIBLE);
                empty_controlvideo_layout.setVisibility(View.GONE);
                onAddPhotoClick();
                break;
            case R.id.stt_detail_sp_tv:
                if (stt_detail_sp_tv.getTag() != null && (int) stt_detail_sp_tv.getTag() == 0) {
                    Toast.makeText(Stt_DetailActivity.this, "图片和视频不能同时选择", Toast.LENGTH_LONG).show();
                    return;
                }
                catches_photo_gridvew.setVisibility(View.GONE);
                // Hides the grid so only the video area can show; the video comes back through
                // sdkHandleCallBack and onNewIntent.
                MainFragmentUtilsOperationSingle.getInstance().takeVideo2(this, "stt");
                break;
            case R.id.stt_activity_pay:
                // 判断当前是否选择了头条展示位置
                if (stt_sttView1.getSelectId() == null && stt_sttView2.getSelectId() == null && stt_sttView3.getSelectId() == null &&
                        stt_sttView4.getSelectId() == null && stt_sttView5.getSelectId() == null && stt_sttView6.getSelectId() == null &&
                        stt_sttView7.getSelectId() == null) {
                    Toast.makeText(Stt_DetailActivity.this, "请选择头条展示位置与展示次数", Toast.LENGTH_LONG).show();

                } else {
                    // At least one SttView must have a selection by this point. Each selected id
                    // goes into dic_id under its fixed key before postInfo reads the map.
                    if (stt_sttView1.getSelectId() != null) {
                        dic_id.put("post_dic", stt_sttView1.getSelectId());
                    }
                    if (stt_sttView2.getSelectId() != null) {
                        dic_id.put("article_dic", stt_sttView2.getSelectId());
                    }
                    if (stt_sttView3.getSelectId() != null) {
                        dic_id.put("shop_dic", stt_sttView3.getSelectId());
                    }
                    if (stt_sttView4.getSelectId() != null) {
                        dic_id.put("weather_dic", stt_sttView4.getSelectId());
                    }
                    if (stt_sttView5.getSelectId() != null) {
                        dic_id.put("start_dic", stt_sttView5.getSelectId());
                    }
                    if (stt_sttView6.getSelectId() != null) {
                        dic_id.put("horn_dic", stt_sttView6.getSelectId());
                    }
                    if (stt_sttView7.getSelectId() != null) {
                        dic_id.put("fishing_fun_dic", stt_sttView7.getSelectId());
                    }
                    postInfo();
                }

                break;
            // Hides the video and re-enables the photo button with Tag 1 and normal colors.
            // copyCatchesVideoPostEntity is kept, but postInfo's video branch runs only while the
            // video area is visible.
            case R.id.video_delete_iv_id:
                empty_controlvideo_layout.setVisibility(View.GONE);
                stt_detail_tp_tv.setTag(1);
                stt_detail_tp_tv.setBackgroundResource(R.drawable.tv_stt_circle_bg_hui);
                stt_detail_tp_tv.setTextColor(getResources().getColor(R.color.stt_tv_color_normal));
                break;
            case R.id.stt_detail_xiangqing_iv:
                // Opening the panel copies each SttView price and the stt_pay_before total into
                // the rows and swaps the arrow image.
                if (pop_layout_id.getVisibility() == View.GONE) {
                    pop_layout_id.setVisibility(View.VISIBLE);
                    stt_detail_yh_price.setText(stt_sttView1.getPrice().toString());
                    stt_detail_dj_price.setText(stt_sttView2.getPrice().toString());
                    stt_detail_sc_price.setText(stt_sttView3.getPrice().toString());
                    stt_detail_tq_price.setText(stt_sttView4.getPrice().toString());
                    stt_detail_kp_price.setText(stt_sttView5.getPrice().toString());
                    stt_detail_jlb_price.setText(stt_sttView6.getPrice().toString());
                    stt_detail_ylh_price.setText(stt_sttView7.getPrice().toString());


                    stt_detail_all_price.setText(stt_pay_before.getText().toString());
                    // The discount row takes the stt_pay_youhui text from index 3 up to its last
                    // ')' and prefixes '-', so a label like "abc12)" shows "-12". A non-empty
                    // label must have ')' at index 3 or later, or substring throws.
                    String youhui = stt_pay_youhui.getText().toString();
                    if (youhui != null && !youhui.equals("")) {
                        stt_detail_youhui_price.setText("-" + stt_pay_youhui.getText().toString().substring(3, stt_pay_youhui.getText().toString().lastIndexOf(")")));
                    } else {
                        stt_detail_youhui_price.setText("0");
                    }


                    stt_detail_xiangqing_iv.setBackgroundResource(R.drawable.xiangxia);
                } else {
                    pop_layout_id.setVisibility(View.GONE);
                    stt_detail_xiangqing_iv.setBackgroundResource(R.drawable.xiangshang);
                }
                break;
        }
    }

    /**
     * 提交头条订单
     */
    private void postInfo() {
        // Picks the order path by which media area is visible. Video: after a successful upload,
        // sends the cover as one non-cover page along with the video entity; before that nothing
        // happens. Photos: with at least one photo, starts compression and upload, and onResult
        // sends the order later; with none, sends text only. Neither visible: text only. Text-only
        // orders need non-empty trimmed text. A pay_url in the reply opens
        // PromotionWebViewActivity and finishes; errors are ignored.
        String content = stt_detail_etv.getText().toString().trim();
        // Measured after trim, so leading and trailing spaces don't count toward the 360 limit
        // checked below.
        int detailLength = content.length();
        String replyContent = stt_activity_link.getText().toString().trim();
        if (empty_controlvideo_layout.getVisibility() == View.VISIBLE) {
            if (isSucess) {
                List<CatchesPageEntity> pageEntityList = new ArrayList<>();
                CatchesPageEntity catchesPageEntity = new CatchesPageEntity();
                // 添加视频封面信息
                if (copyCatchesVideoPostEntity != null) {
                    // Only the height, width and image URL of the uploaded video's first page are
                    // copied.
                    catchesPageEntity.setHeight(copyCatchesVideoPostEntity.getPage().get(0).getHeight());
                    catchesPageEntity.setImageUrl(copyCatchesVideoPostEntity.getPage().get(0).getImageUrl());
                    catchesPageEntity.setIsCover(false);
                    catchesPageEntity.setWidth(copyCatchesVideoPostEntity.getPage().get(0).getWidth());
                    pageEntityList.add(catchesPageEntity);
                }

                sttDetailViewModel.filterOrder(identify, dic_id, content, replyContent, pageEntityList, copyVideoThumbnailEntity, new BaseViewModel.BaseRequestCallBack<SttResponseModel>() {
                    @Override
                    public void onResponse(SttResponseModel sttResponseModel) {
                        if (sttResponseModel != null) {
                            if (sttResponseModel.getPay_url() != null && !sttResponseModel.getPay_url().equals("")) {
                                PromotionWebViewActivity.launchActivity(Stt_DetailActivity.this, sttResponseModel.getPay_url());
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                });

            }
        } else if (catches_photo_gridvew.getVisibility() == View.VISIBLE) {
            if (detailLength <= 360) {
                if (photoModelList != null && photoModelList.size() > 0) {
                    MobclickAgent.onEvent(this, "publishFromPhoto");
                    // The progress view and the reset flags are set before the worker starts, so
                    // they are in place when upload callbacks arrive. Compression runs off the
                    // main thread because it reads and writes image files.
                    showProgressView = ZYFishProgressView.show(this, null, false, null);
                    uploadFailed = false;
                    uploadSuccessCount = 0;
                    new Thread() {
                        public void run() {
                            compressImageAndUpload();
                        }
                    }.start();
                } else {
                    if (content != null && !content.equals("")) {
                        sttDetailViewModel.filterOrder(identify, dic_id, content, replyContent, null, null, new BaseViewModel.BaseRequestCallBack<SttResponseModel>() {
                            @Override
                            public void onResponse(SttResponseModel sttResponseModel) {
                                if (sttResponseModel != null) {
                                    if (sttResponseModel.getPay_url() != null && !sttResponseModel.getPay_url().equals("")) {
                                        PromotionWebViewActivity.launchActivity(Stt_DetailActivity.this, sttResponseModel.getPay_url());
                                        finish();
                                    }
                                }

                            }

                            @Override
                            public void onErrorResponse(VolleyError volleyError) {

                            }
                        });
                    } else {
                        Toast.makeText(this, "请输入文字内容", Toast.LENGTH_SHORT).show();
                    }
                }
            }

        } else {
            if (content != null && !content.equals("")) {
                sttDetailViewModel.filterOrder(identify, dic_id, content, replyContent, null, null, new BaseViewModel.BaseRequestCallBack<SttResponseModel>() {
                    @Override
                    public void onResponse(SttResponseModel sttResponseModel) {
                        if (sttResponseModel != null) {
                            if (sttResponseModel.getPay_url() != null && !sttResponseModel.getPay_url().equals("")) {
                                PromotionWebViewActivity.launchActivity(Stt_DetailActivity.this, sttResponseModel.getPay_url());
                                finish();
                            }
                        }

                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                });
            } else {
                Toast.makeText(this, "请输入文字内容", Toast.LENGTH_SHORT).show();
            }
        }
    }


    private List<PhotoModel> photoModelList;
    private ArrayList<ReleasePhotoModel> photoModels;

    /**
     * 用于将xpksdk截取后的视频路径保存到对象数组中
     */
    private CatchesVideoPostEntity wrapCatchesVideoPostEntity(VideoThumbnailEntity videoThumbnailEntity) {
        // Builds the post entity for a video from identify, the video entity and the link field
        // with every space removed. Its single page records the thumbnail size read with
        // inJustDecodeBounds, which fills outWidth and outHeight without loading pixels (both -1
        // if decoding fails). Products are added only when the first model has entities; the first
        // entity URL of every model is then used, so each model needs at least one entity.
        String videoThumbnailPath = videoThumbnailEntity.getVideoThumbnailPath();
        CatchesVideoPostEntity catchesVideoPostEntity = new CatchesVideoPostEntity();
        catchesVideoPostEntity.setIdentify(identify);
        catchesVideoPostEntity.setVideo(videoThumbnailEntity);
        catchesVideoPostEntity.setContent(stt_activity_link.getText().toString().trim().replaceAll(" ", ""));

        List<CatchesPageEntity> page = new ArrayList<>();
        CatchesPageEntity catchesPageEntity = new CatchesPageEntity();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(videoThumbnailPath, options);
        int height = options.outHeight;
        int width = options.outWidth;
        catchesPageEntity.setHeight(height);
        catchesPageEntity.setWidth(width);
        page.add(catchesPageEntity);
        catchesVideoPostEntity.setPage(page);
        if (copyProductResponseJsonModel != null && copyProductResponseJsonModel.size() > 0 && copyProductResponseJsonModel.get(0).getEntities() != null &&
                copyProductResponseJsonModel.get(0).getEntities().size() > 0) {
            List<CatchesPostUrlEntity> urlEntities = new ArrayList<>();
            for (ProductResponseJSONModel productResponseJSONModel : copyProductResponseJsonModel) {
                String productUrl = productResponseJSONModel.getEntities().get(0).getUrl();
                CatchesPostUrlEntity catchesPostUrlEntity = new CatchesPostUrlEntity();
                catchesPostUrlEntity.setUrl(productUrl);
                urlEntities.add(catchesPostUrlEntity);
            }
            catchesVideoPostEntity.setProducts(urlEntities);
        }

        return catchesVideoPostEntity;
    }

    /**
     * 包装视频缩略图
     */
    private VideoThumbnailEntity wrapVideoThumbnailEntity(VideoThumbnailEntity videoThumbnailEntity) {
        // Changes and returns the same entity: saves the first frame as its thumbnail and records
        // the file size from getVideoSize.
        int videoSize;
        String videoPath = videoThumbnailEntity.getVideoPath();
        String bitmapSavePath = BitmapUtils.saveFirstCapture(videoPath);
        videoThumbnailEntity.setVideoThumbnailPath(bitmapSavePath);
        videoSize = getVideoSize(videoPath);
        videoThumbnailEntity.setVideoSize(videoSize);
        return videoThumbnailEntity;
    }

    /**
     * 返回视频大小
     */
    private int getVideoSize(String videoPath) {
        // Size in bytes as FileInputStream.available reports it; 0 when the file is missing or
        // opening it fails. The stream is closed in finally.
        int size = 0;
        File file = new File(videoPath);
        FileInputStream fis = null;
        if (file.exists()) {
            try {
                fis = new FileInputStream(file);
                size = fis.available();
            } catch (IOException e) {
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        return size;
    }

    /**
     * Sends the photo order that onResult built, copying its pages and reading the link field.
     * data must carry a page list, which onResult sets whenever releaseBitmapInfo is non-empty.
     * The progress view from postInfo is dismissed on both reply and error.
     */
    private void networkPostRequest(CatchesPostEntity data) {
        String replyContent = stt_activity_link.getText().toString().trim();
        List<CatchesPageEntity> pageEntityList = new ArrayList<>();
        if (data != null) {
            for (int i = 0; i < data.getPage().size(); i++) {
                pageEntityList.add(data.getPage().get(i));
            }
            sttDetailViewModel.filterOrder(identify, dic_id, data.getContent(), replyContent, pageEntityList, null, new BaseViewModel.BaseRequestCallBack<SttResponseModel>() {
                @Override
                public void onResponse(SttResponseModel sttResponseModel) {
                    if (showProgressView != null)
                        showProgressView.dismiss();
                    if (sttResponseModel != null) {
                        if (sttResponseModel.getPay_url() != null && !sttResponseModel.getPay_url().equals("")) {
                            PromotionWebViewActivity.launchActivity(Stt_DetailActivity.this, sttResponseModel.getPay_url());
                            finish();
                        }
                    }

                }

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    if (showProgressView != null)
                        showProgressView.dismiss();
                }
            });
        }
    }

    private ZYFishProgressView showProgressView;

    /**
     * 压缩并上传到七牛云
     */
    private void compressImageAndUpload() {
        // Runs on the worker that postInfo starts. It opens a new batch under the lock, then
        // compresses every photo in list order to at most 720 by 1280 under a generated name. Only
        // after all photos are compressed does it start one upload per image. Each callback takes
        // the lock again and forwards to onResult only while its batch is still current; Java
        // monitors are reentrant, so onResult's synchronized block on the same lock does not
        // block.
        releaseBitmapInfo = new ArrayList<CatchesBitmapInfoEntity>();
        final int batch;
        synchronized (uploadCountLock) {
            // A new batch ignores callbacks of earlier batches and counts from zero.
            batch = ++uploadBatch;
            uploadSuccessCount = 0;
            // Set before any upload starts, so no callback compares against a stale total.
            needUploadCount = photoModelList.size();
        }
        for (PhotoModel photoModel : photoModelList) {
            String originalPath = photoModel.getOriginalPath();
            String compressImageName = SingleObject.getInstance().generatePostPictureName();
            String localPublishDirPath = SingleObject.getInstance().getLocalPublishDirPath();
            CatchesBitmapInfoEntity catchesBitmapInfoEntity = comparess(new File(originalPath),
                    compressImageName, localPublishDirPath, 720, 1280);
            releaseBitmapInfo.add(catchesBitmapInfoEntity);
        }
        if (releaseBitmapInfo != null && releaseBitmapInfo.size() > 0) {
            for (CatchesBitmapInfoEntity bitmapInfoEntity : releaseBitmapInfo) {
                String bitmapSavePath = bitmapInfoEntity.getBitMapPath();
                String bitMapName = bitmapInfoEntity.getBitMapName();
                // Every upload passes the fixed first argument "fishpost", the compressed file
                // path and its separator-free name.
                QiniuUploadUitls.getInstance().uploadImage("fishpost", bitmapSavePath, bitMapName, new QiniuUploadUitls.QiniuUploadUitlsListener() {
                    @Override
                    public void onResult(boolean isSuccess, String result) {
                        synchronized (uploadCountLock) {
                            // Callbacks from an earlier batch, such as one still pending when a
                            // new pay press starts another batch, are dropped here.
                            if (batch == uploadBatch) {
                                Stt_DetailActivity.this.onResult(isSuccess, result);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Compresses to JPEG at quality 50 within the given bounds into the publish directory. The
     * result is renamed to the generated name and decoded in full only to record its height and
     * width. The stored name has every File.separator removed, e.g. "a/b.jpg" becomes "ab.jpg";
     * that name is used for the upload and the image URL.
     */
    private CatchesBitmapInfoEntity comparess(File file, String compressFileName, String DirectoryPath, final int maxWidth, final int maxHeight) {
        File compressedImage = new Compressor.Builder(this)
                .setMaxWidth(maxWidth)
                .setMaxHeight(maxHeight)
                .setQuality(50)
                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                .setDestinationDirectoryPath(DirectoryPath)
                .build()
                .compressToFile(file);

        File newCompressFile = rename(compressedImage, compressFileName);
        String newCompressFilePath = newCompressFile.getAbsolutePath();
        CatchesBitmapInfoEntity entity = new CatchesBitmapInfoEntity();
        Bitmap compressBitmap = BitmapFactory.decodeFile(newCompressFilePath);
        entity.setBitMapPath(newCompressFilePath);
        entity.setBitMapHeight(compressBitmap.getHeight());
        entity.setBitMapWidth(compressBitmap.getWidth());
        String replace = compressFileName.replace(File.separator, "");
        entity.setBitMapName(replace);
        return entity;
    }

    /**
     * Moves the compressed file to the target name in the same directory, deleting any existing
     * file of that name first. Nothing is moved when the names already match, and the target File
     * is returned whether or not renameTo succeeded.
     */
    private File rename(File compressedImage, String compressFileName) {
        File newFile = new File(compressedImage.getParent(), compressFileName);
        if (!newFile.equals(compressedImage)) {
            if (newFile.exists() && newFile.delete()) {
                Log.d("FileUtil", "Delete old " + compressFileName + " file");
            }
            if (compressedImage.renameTo(newFile)) {
                Log.d("FileUtil", "Rename file to " + compressFileName);
            }
        }
        return newFile;
    }

    /**
     * Works in pixels, with 10dp spacing and a 200dp limit held in a local YHeight that hides the
     * field. The width test may rescale the height to fit the screen width minus 20dp. The result
     * is then raised to at least YHeight and cut to at most YHeight, so the value returned equals
     * YHeight.
     */
    public int forHieghtValue(int imageWidth, int imageHeight) {
        int columnSpace = DisplayUtils.dip2px(this, 10);
        int hightValue = imageHeight + columnSpace;
        int screenWidth = DisplayUtils.getDisplayWidth(this) - DisplayUtils.dip2px(this, 10) * 2;
        int YHeight = DisplayUtils.dip2px(this, 200);
        if ((hightValue * imageWidth / YHeight) > screenWidth) {
            hightValue = columnSpace + hightValue * screenWidth / imageWidth;
        }
        if (hightValue < YHeight) {
            hightValue = YHeight;
        }
        hightValue = Math.min(hightValue, YHeight);
        return hightValue;
    }

    private ReleasePhotoAdapter mReleasePhotoAdapter;

    /**
     * The adapter shares the photoModels list, so later changes to it appear after
     * notifyDataSetChanged. This activity is passed for all three listener arguments.
     */
    private void initGridViewUI() {
        mReleasePhotoAdapter = new ReleasePhotoAdapter(this, photoModels, CommonUtils.getWidthPixels(this)
                , this, this, this);
        catches_photo_gridvew.setAdapter(mReleasePhotoAdapter);
    }

    /**
     * Chooses tip texts from currentEntryType, then merges the selected photos by picker action.
     * DONE replaces both lists with the selection. FROM_CAMERA drops the last grid item and
     * appends the new photos to both lists. NORMAL drops the last grid item and appends to the
     * grid only, and any other action leaves both lists alone. A non-empty selection disables the
     * video button with Tag 0.
     */
    private void parseIntentData(Intent data) {
        if (data != null) {

            if (!TextUtils.isEmpty(currentEntryType)) {
                if (currentEntryType.equalsIgnoreCase("current_catche")) {
                    tipSuccess = "渔获发布成功 ";
                    tipFail = "渔获发布失败";
                    sendTip = "正在发布渔获...";
                    sendCountTip = "渔获须在360个字以内";
                    pleaseInputHint = "请输入渔获心得";
                } else if (currentEntryType.equalsIgnoreCase("current_equipment")) {
                    tipSuccess = "装备发布成功 ";
                    tipFail = "装备发布失败";
                    sendTip = "正在发布装备...";
                    sendCountTip = "装备须在360个字以内";
                    pleaseInputHint = "请输入装备搭配";
                }
            }
            List<PhotoModel> selectPostReleasePhotoData = (List<PhotoModel>) data.getSerializableExtra("selectPhotoData");
            String action = data.getStringExtra(EXTRA_PHOTO_PICKER_ACTION_KEY);
            if (TextUtils.equals(action, EXTRA_PHOTO_PICKER_ACTION_DONE)) {
                photoModels.clear();
                reloadPhotoAdapter(selectPostReleasePhotoData);
                photoModelList = selectPostReleasePhotoData;
            } else if (TextUtils.equals(action, EXTRA_PHOTO_PICKER_ACTION_FROM_CAMERA)) {
                if (photoModels.size() > 0) {
                    photoModels.remove(photoModels.size() - 1);
                }
                reloadPhotoAdapter(selectPostReleasePhotoData);
                photoModelList.addAll(selectPostReleasePhotoData);
            } else if (TextUtils.equals(action, EXTRA_PHOTO_PICKER_ACTION_NORMAL)) {
                if (photoModels.size() > 0) {
                    photoModels.remove(photoModels.size() - 1);
                }
                reloadPhotoAdapter(selectPostReleasePhotoData);
            }

            if (selectPostReleasePhotoData != null && selectPostReleasePhotoData.size() > 0) {
                stt_detail_sp_tv.setTag(0);
                stt_detail_sp_tv.setBackgroundResource(R.drawable.tv_stt_circle_bg_hui2);
                stt_detail_sp_tv.setTextColor(getResources().getColor(R.color.stt_tv_color_false));
            }
        }
    }


    /**
     * Appends one photo tile per selected path, then one add tile if fewer than MAX_IMAGE_COUNT
     * tiles exist. An empty or null selection changes nothing but still refreshes. Example: three
     * photos give four tiles; nine give nine, with no add tile.
     */
    private void reloadPhotoAdapter(List<PhotoModel> selectPostReleasePhotoData) {
        if (selectPostReleasePhotoData != null && selectPostReleasePhotoData.size() > 0) {
            for (PhotoModel photoModel : selectPostReleasePhotoData) {
                ReleasePhotoModel releasePhotoModel = new ReleasePhotoModel();
                releasePhotoModel.setIsAddPhoto(false);
                releasePhotoModel.setOriginalPath(photoModel.getOriginalPath());
                photoModels.add(releasePhotoModel);
            }
            if (photoModels.size() < MAX_IMAGE_COUNT) {
                ReleasePhotoModel releasePhotoModel = new ReleasePhotoModel();
                releasePhotoModel.setIsAddPhoto(true);
                photoModels.add(releasePhotoModel);
            }
        }
        mReleasePhotoAdapter.notifyDataSetChanged();
    }


    /**
     * setIntent comes first because the extras below are read through getIntent. currentEntryType
     * is read before parseIntentData, which chooses its tip texts from it. The video branch runs
     * only for the camera pair that sdkHandleCallBack sends; every other intent is treated as a
     * photo result and shows the grid.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        String videoPickerActionFromVideo = getIntent().getStringExtra(EXTRA_VIDEO_PICKER_ACTION_FROM_CAMERA);
        String videoFrom = getIntent().getStringExtra(EXTRA_VIDEO_FROM);
        currentEntryType = this.getIntent().getStringExtra("catche_and_equipment_key");
        if (!TextUtils.isEmpty(videoPickerActionFromVideo) && videoPickerActionFromVideo.equalsIgnoreCase(EXTRA_VIDEO_PICKER_ACTION_FROM_CAMERA)) {
            if (!TextUtils.isEmpty(videoFrom) && videoFrom.equalsIgnoreCase(EXTRA_VIDEO_FROM_CAMERA)) {
                videoThumbnailEntity = (VideoThumbnailEntity) getIntent().getSerializableExtra("selectVideoData");
                // The thumbnail path and size must be filled in before wrapCatchesVideoPostEntity
                // reads the thumbnail.
                videoThumbnailEntity = wrapVideoThumbnailEntity(videoThumbnailEntity);
                CatchesVideoPostEntity catchesVideoPostEntity = wrapCatchesVideoPostEntity(videoThumbnailEntity);
                /** 首先把发布视频相关操作取出来*/
                ReleaseVideoOperationSingle.OnReleaseVideoOperationListener onReleaseVideoOperationListener = ReleaseVideoOperationSingle.getInstance().getOnReleaseVideoOperationListener();
                if (onReleaseVideoOperationListener != null) {
                    onReleaseVideoOperationListener.onPreReleaseVideoOperation(videoThumbnailEntity, catchesVideoPostEntity);
                }
                isVideoShow = true;
                videoPath = videoThumbnailEntity.getVideoPath();
                catches_photo_gridvew.setVisibility(View.GONE);
                empty_controlvideo_layout.setVisibility(View.VISIBLE);

                // The player box is as wide as the screen minus 20dp and as tall as
                // forHieghtValue's result.
                int videoHeight = videoThumbnailEntity.getVideoHeight();
                int videoWidth = videoThumbnailEntity.getVideoWidth();
                videoHeight = forHieghtValue(videoWidth, videoHeight);
                videoWidth = DisplayUtils.getDisplayWidth(this) - DisplayUtils.dip2px(this, 10) * 2;

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(videoWidth, videoHeight);
                videoView.setLayoutParams(layoutParams);
                videoView.setUp(videoPath, 1);
                videoView.shouldSoundEnabled = false;
                videoView.shouldInteceperEntryFullScreen = true;
                videoView.loop = true;
                videoView.isHideOtherUI = true;
                videoView.shouldOpenAudioListener = false;
                //设置状态栏的颜色
                videoView.statusBarColor= getResources().getColor(R.color.black);
                // Starts playback at once by clicking the player's own start button.
                videoView.startButton.performClick();
                // Tag 0 blocks the photo button until the video is deleted or its upload fails.
                stt_detail_tp_tv.setTag(0);
                stt_detail_tp_tv.setBackgroundResource(R.drawable.tv_stt_circle_bg_hui2);
                stt_detail_tp_tv.setTextColor(getResources().getColor(R.color.stt_tv_color_false));
            }
        } else {
            isVideoShow = false;
            parseIntentData(intent);
            catches_photo_gridvew.setVisibility(View.VISIBLE);
            empty_controlvideo_layout.setVisibility(View.GONE);

        }
    }

    /**
     * The title bar arrows and onKeyDown all come here, so leaving asks for confirmation first.
     */
    @Override
    public void onBackPressed() {
        onShowDialog("退出此次编辑?");

    }

    /**
     * 删除图片
     */
    @Override
    public void onDeletecClick(final ReleasePhotoModel releasePhotoModel, final View releasePhotoItem) {
        // Ignores models that are no longer in the grid. The lists change only in the end callback
        // of the dismiss_photo animation, so the tile animates before the adapter refreshes.
        if (!photoModels.contains(releasePhotoModel))
            return;
        AnimationUtil animationUtil = new AnimationUtil(getApplicationContext(), R.anim.dismiss_photo);
        animationUtil.setInterpolator(new LinearInterpolator()).setFillAfter(false)
                .startAnimation(releasePhotoItem);
        animationUtil.setOnAnimationEndLinstener(new AnimationUtil.OnAnimationEndListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                String originalPath = releasePhotoModel.getOriginalPath();
                boolean isAddPhotoBack = false;

                //如果是固定长度，删除其中一个则自动添加一个
                if (photoModelList.size() == MAX_IMAGE_COUNT) {
                    isAddPhotoBack = true;
                }
                //移除路径相同的第一张图片
                Iterator<PhotoModel> iterator = photoModelList.iterator();
                while (iterator.hasNext()) {
                    PhotoModel next = iterator.next();
                    if (originalPath.equalsIgnoreCase(next.getOriginalPath())) {
                        iterator.remove();
                        break;
                    }
                }
                // Example: nine photos show no add tile; deleting one leaves eight photos plus the
                // add tile added back here.
                photoModels.remove(releasePhotoModel);
                if (isAddPhotoBack) {
                    ReleasePhotoModel photoModel = new ReleasePhotoModel();
                    photoModel.setIsAddPhoto(true);
                    photoModels.add(photoModel);
                }
                int leftPhotoCount = photoModelList.size();
                if (leftPhotoCount < 1) {//1在此表示没有图片应该清空相应的list
                    //重置图片数据源的数据。
                    photoModels.clear();
                    // With no photos left, the lone add tile is cleared too, and the video button
                    // is enabled again with Tag 1.
                    stt_detail_sp_tv.setTag(1);
                    stt_detail_sp_tv.setBackgroundResource(R.drawable.tv_stt_circle_bg_hui);
                    stt_detail_sp_tv.setTextColor(getResources().getColor(R.color.stt_tv_color_normal));
                }
                mReleasePhotoAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Rebuilds photoModelList from the grid's photo tiles, skipping the add tile and marking each
     * model enabled and checked, then opens the selector with that list. With an empty grid the
     * list is passed as it stands.
     */
    @Override
    public void onAddPhotoClick() {
        if (photoModels != null && photoModels.size() > 0) {
            if (photoModelList != null && photoModelList.size() > 0)
                photoModelList.clear();
            for (ReleasePhotoModel releasePhotoModel : photoModels) {
                PhotoModel photoModel = new PhotoModel();
                photoModel.setIsEnabled(true);
                photoModel.setChecked(true);
                photoModel.setOriginalPath(releasePhotoModel.getOriginalPath());
                if (!releasePhotoModel.isAddPhoto())
                    photoModelList.add(photoModel);
            }
        }
        PhotoSelectorActivity.launchActivity(this, photoModelList, true, WENTI_REPORT);
    }

    /**
     * Sends the whole photoModelList with the tapped position and isShowSave false to the preview
     * screen.
     */
    @Override
    public void onPreviewClick(int position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("photos", (Serializable) photoModelList);
        bundle.putSerializable("position", position);
        bundle.putBoolean("isShowSave", false);//不需要保存的show
        Intent intent = new Intent(this, PhotoPreviewActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_top, R.anim.fade_out);
    }

    /**
     * Grid capacity: at nine photos no add tile is shown, and a delete at that size adds it back.
     */
    private final int MAX_IMAGE_COUNT = 9;

    /**
     * Back first closes an open price panel and consumes the key; otherwise it opens the exit
     * dialog. The method returns false for every other case.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (pop_layout_id.getVisibility() == View.VISIBLE) {
                pop_layout_id.setVisibility(View.GONE);
                stt_detail_xiangqing_iv.setBackgroundResource(R.drawable.xiangshang);
                return true;
            }
            onBackPressed();
        }
        return false;

    }


    /**
     * Starts as current_catche, so the parseIntentData call from initUI uses the catch texts.
     * onNewIntent replaces it with the catche_and_equipment_key extra; when that is empty,
     * parseIntentData keeps the earlier texts.
     */
    private String currentEntryType = "current_catche";

    /**
     * 退出dialog
     */
    @Override
    public void onShowDialog(String dialogText) {
        // Confirm dismisses the dialog, releases all video players and finishes this screen;
        // cancel only dismisses it. The dialog can also be closed by back or an outside touch,
        // which leaves the screen open.
        final ZYDialogBuilder dialogBuilder = ZYDialogBuilder.getInstance(this);
        dialogBuilder.withMessage(dialogText)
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
                        Stt_DetailActivity.this.finish();
                    }
                }).setButton2Click(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
            }
        }).show();
    }
}
