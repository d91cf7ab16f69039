/*
 * Runs an editor for composing a fishing-technique article: a title, a fishing time, place, target
 * fish, rig and gear fields, and an ordered list of text-section, picture and video blocks held in
 * writeLinearlayout. Block and button callbacks record mCurrentAddPhotoOperation and an anchor
 * block before starting the gallery or camera, and onActivityResult reads both back to decide how
 * the returned image is added. Saving a draft, publishing and editing a draft all run one chain:
 * compressImageAndUpload, then compressVideoAndUpload, then a JSON request through
 * WriteEquitmentViewModel, with copyId telling whether a server draft already exists. Video
 * recording and album flows go through SdkEntry and come back through request-code handlers kept
 * in a SparseArray and through sdkHandleCallBack.
 */
package com.cyririo.zyfish.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.domain.WriteEquitmentContent;
import com.cyririo.zyfish.domain.WriteEquitmentEntity;
import com.cyririo.zyfish.domain.WriteEquitmentJSONModle;
import com.cyririo.zyfish.domain.WriteEquitmentVideoJSONModle;
import com.cyririo.zyfish.fragment.widget.SelectPopupWindow;
import com.cyririo.zyfish.fragment.widget.WriteEquitmentLayout;
import com.cyririo.zyfish.fragment.widget.WriteEquitmentLinearLayout;
import com.cyririo.zyfish.fragment.widget.WriteEquitmentPictureLayout;
import com.cyririo.zyfish.fragment.widget.WriteEquitmentSectionLayout;
import com.cyririo.zyfish.fragment.widget.WriteEquitmentVideoLayout;
import com.cyririo.zyfish.gsvideo.SampleCoverVideo;
import com.cyririo.zyfish.thirdparty.compressor.Compressor;
import com.cyririo.zyfish.thirdparty.pickerview.TimePopupWindow;
import com.cyririo.zyfish.thirdparty.qiniu.QiniuUploadUitls;
import com.cyririo.zyfish.ui.widget.TimeTextView;
import com.cyririo.zyfish.utils.AppUtils;
import com.cyririo.zyfish.utils.BitmapUtils;
import com.cyririo.zyfish.utils.MiPictureHelper;
import com.cyririo.zyfish.utils.dialog.Effectstype;
import com.cyririo.zyfish.utils.dialog.ZYDialogBuilder;
import com.cyririo.zyfish.video.entity.VideoThumbnailEntity;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.EquitmentVideoViewModel;
import com.cyririo.zyfish.viewModel.WriteEquitmentViewModel;
import com.cyririo.zyfish.xpksdk.SdkHandler;
import com.cyririo.zyfish.xpksdk.VideoPlayerActivity;
import com.cyririo.zyfish.xpksdk.XpkSdkSingle;
import com.cyririo.zyrefresh.ZYFishProgressView;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadOptions;
import com.rd.vecore.exception.InvalidArgumentException;
import com.rd.veuisdk.SdkEntry;
import com.rd.veuisdk.callback.ICompressVideoCallback;
import com.rd.veuisdk.manager.EditObject;
import com.rd.veuisdk.manager.FaceuInfo;
import com.rd.veuisdk.manager.VideoMetadataRetriever;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the photo-source popup and as the SDK callback that receives
 * finished videos; onResume registers it for the callback on every resume.
 */
public class WriteEquitmentActivity extends CustomTitleBarActivity implements OnClickListener, SdkHandler.SdkHandleInterfaceCallBack{
    /**
     * Records which insertion a pending gallery or camera result belongs to. Callers set it around
     * the launch, and onActivityResult reads it. DEFALUT, SECTION and PICUTRE each reach a helper
     * that appends through addNewLinearLayoutView, while PICTURE_UPDATE replaces the image of
     * currentSetPictureLayout.
     */
    public enum CurrentAddPhotoOperation{
        DEFALUT_ADD_PICTURE,
        SECTION_ADD_PITURE,
        PICUTRE_ADD_PITURE,
        PICTURE_UPDATE_PICTURE,
    }
    private final static int REQUEST_CODE_READ_EXTERNAL_STORAGE_PERMISSIONS = 0x01;
    /**
     * Intent extra key for a serializable WriteEquitmentEntity. When onCreate finds it, the editor
     * is rebuilt from that draft and its id goes into copyId.
     */
    public static final String WRITE_DATA_KEY = "WRITE_DATA_KEY";
    /**
     * Picture block whose image a PICTURE_UPDATE_PICTURE result replaces. It is set when the
     * picture itself is tapped and stays null until then.
     */
    private WriteEquitmentPictureLayout currentSetPictureLayout;
    /**保存草稿和发布按钮**/
    private TextView mWriteStoreBtn,mWriteReleaseBtn;
    /**选择照片弹出的看Popwindow**/
    private SelectPopupWindow mSelectPopupWindow;
    /** True when mSelectPopupWindow was created by showExitSelectDialog. */
    private boolean mSelectPopupIsExit = false;
    /**
     * Holds the article blocks in order. WriteEquitmentEntity.convertoWriteEquitmentEntity reads
     * the title plus these blocks to build the entity that is uploaded, and it returns null when
     * there is nothing to send.
     */
    private WriteEquitmentLinearLayout writeLinearlayout;
    /**
     * Date-and-time wheel popup. It is configured once in initLinearLayoutAndOtherView, and
     * setTimeTv reopens it with a new start date each time.
     */
    private TimePopupWindow pwTime;
    /**
     * Shows the chosen fishing time as text and keeps the raw milliseconds through setOriginTime.
     * The upload chain reads those milliseconds back and sends them as fish_time.
     */
    private TimeTextView timeTv;
    private LinearLayout timeLayout;
    private EditText addressEt,yuzhongEt,diaozuEt,zhuangbeiEt;
    /**
     * Progress view shown when an upload chain starts and closed when either stage reports success
     * or failure.
     */
    private ZYFishProgressView showProgressView;
    private EditText equitmentTitleTv;

    /**
     * Request code for picking from the gallery, with the value 1. It must stay apart from the
     * camera code and from the SDK codes in registerAllResultHandlers, because onActivityResult
     * branches on it directly.
     */
    private int REQUEST_CODE_FROM_LOCAL_GALLERY = 0x01;
    /**
     * Request code for the full-size camera capture into mCameraFile, with the value 3.
     */
    private int REQUEST_CODE_FROM_CAMERA = 0X03;

    /**相机拍摄之后的文件**/
    private File mCameraFile;
    /**
     * 当前相机的操作
     */
    private CurrentAddPhotoOperation mCurrentAddPhotoOperation = CurrentAddPhotoOperation.DEFALUT_ADD_PICTURE;
    /**
     * Maps each SDK request code to its handler. onActivityResult consults it after its own
     * gallery and camera branches, for every result code, including cancellations.
     */
    private SparseArray<ActivityResultHandler> registeredActivityResultHandlers;
    /**
     * Used by hideSoft to close the keyboard before a popup covers the screen.
     */
    private InputMethodManager systemService;



    /**
     * 需要上传的内容列表
     */
    private List<WriteEquitmentContent> writeEquitmentContents;
    /**
     * 上传成功个数
     */
    private int uploadSuccessCount;
    /**
     * 需要上传的个数
     */
    private int needUploadCount = 0;
    /**
     * 编辑草稿箱
     */
    private WriteEquitmentEntity copyWriteEquitmentEntity;

    /**
     * 上一次编辑的对象
     */
    private WriteEquitmentSectionLayout oldWriteEquitmentSectionLayout;
    /**
     * 上一次编辑的对象
     */
    private WriteEquitmentPictureLayout oldWriteEquitmentPictureLayout;
    /**
     * 草稿箱的post_id
     */
    private String copyId;

    /**
     * Set by the draft button once its checks pass. After that, shouldShowExitDialog leaves
     * without offering the save popup.
     */
    private boolean isSaveCaoGao = false;
    /**
     * Set as soon as leaving is requested. A later successful draft save, or a successful
     * non-publish draft edit, then finishes the activity instead of staying open.
     */
    private boolean isNeedToFinish = false;

    /**
     * Completion callback for one upload stage. The success call carries the same entity, whose
     * content items now hold the upload names and paths.
     */
    public interface UploadQiniuListner{
        void onUploadQiniuSuccess(WriteEquitmentEntity writeEquitmentEntity);
        void onUplaodQiniuFail();
    }


    /**
     * Starts the editor without a draft and plays a slide-in-from-top transition. The cast
     * requires that context is an Activity.
     */
    public static void launchActivity(Context context){
        Intent intent = new Intent(context, WriteEquitmentActivity.class);
        context.startActivity(intent);
       ((Activity)context).overridePendingTransition(R.anim.in_from_top, R.anim.fade_out);
    }
    /**
     * Fetches the server limits for recording length and title length when the screen opens.
     */
    private EquitmentVideoViewModel equitmentVideoViewModel;
    /**
     * Maximum title length, as text from the server. It stays null until featchVideoTime answers,
     * so both buttons fall back to 60 characters until then.
     */
    private String articleTitleLen;

    /**
     * Order matters here. The views must be found by initTwoButton and
     * initLinearLayoutAndOtherView before createDraftBoxDataAndView fills them, and the SDK
     * handlers are registered before any recording can start.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.write_equitment_activity);
        equitmentVideoViewModel = new EquitmentVideoViewModel(this);
        /**读取服务器录屏时间**/
        featchVideoTime();
        /**在onCreate当中接受传递过来的参数...**/
        copyWriteEquitmentEntity = (WriteEquitmentEntity) getIntent().getSerializableExtra(WRITE_DATA_KEY);
        initTwoButton();
        initLinearLayoutAndOtherView();
        systemService = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        setHeaderTitle("写钓技");
        setReturnVisible();
        registerAllResultHandlers();
        // With a draft, the blocks come from its contents. Otherwise one section without a delete
        // control is added, so a new article starts with a place to type.
        if(copyWriteEquitmentEntity!=null){
            copyId = copyWriteEquitmentEntity.get_id();
            /**说明已经有草稿箱的数据了....**/
            createDraftBoxDataAndView(copyWriteEquitmentEntity);
        }else{
            defalutAddSection();
        }

        // The title-bar back arrow takes the same exit path as the hardware back key in
        // onBackPressed.
        setLeftTitleBarOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shouldShowExitDialog();
            }
        });
    }

    /**
     * Reads the recording limit and the title length from the server. Errors are ignored, which
     * leaves the SDK's current limits and the 60-character title fallback in place.
     */
    private void featchVideoTime() {
        equitmentVideoViewModel.feachEquitmentVideoTime(new BaseViewModel.BaseRequestCallBack<WriteEquitmentVideoJSONModle>() {
            @Override
            public void onResponse(WriteEquitmentVideoJSONModle writeEquitmentEntity) {
                // An empty videoTime keeps the SDK limits unchanged, but articleTitleLen is stored
                // either way, so the title check follows whatever the server sent.
                String videoTime = writeEquitmentEntity.getVideoTime();
                articleTitleLen = writeEquitmentEntity.getArticleTitleLen();
                if(!TextUtils.isEmpty(videoTime)){/**视频最大录屏时间**/
                    // Both the normal and MV recording limits take the same value. For example,
                    // "90" sets both to 90 on the shared config, and onDestroy puts them back to
                    // 60.
                    XpkSdkSingle.getInstance().getConfigData().cameraMaxTime = Integer.valueOf(videoTime);
                    XpkSdkSingle.getInstance().getConfigData().cameraMVMaxTime = Integer.valueOf(videoTime);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }


    private void shouldShowExitDialog() {
        // This is set before the decision, so that a draft saved from the exit popup finishes the
        // activity when its request succeeds.
        isNeedToFinish = true;
        // An empty title, or a draft already saved in this session, leaves at once with the
        // closing animation. Otherwise the save-or-discard popup is shown.
        if(TextUtils.isEmpty(equitmentTitleTv.getText().toString()) || isSaveCaoGao){
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.out_from_top);
        }else{
            if(copyWriteEquitmentEntity!=null){
                showExitSelectDialog();
            }else{
                showExitSelectDialog();
            }
        }
    }

    /**
     * 初始化草稿箱数据和return时候的数据..
     */
    private void createDraftBoxDataAndView(WriteEquitmentEntity writeEquitmentEntity) {
        // Fills the header fields and rebuilds the blocks from a stored entity. The block order
        // depends on the list reversal below.
        String title = writeEquitmentEntity.getTitle();
        List<WriteEquitmentContent> writeEquitmentContents = writeEquitmentEntity.getContents();
        long fishTime = writeEquitmentEntity.getFishTime();
        // Only a positive fishTime is shown, so a value of 0 leaves the time field empty and its
        // origin time unset.
        if(fishTime>0){
            // The pattern gives year, month and day followed by hours and minutes on a 24-hour
            // clock, the same format setTimeTv uses.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
            String datestr= sdf.format(fishTime);
            timeTv.setText(""+datestr);
            timeTv.setOriginTime(fishTime);
        }
        String fishGroup = writeEquitmentEntity.getFishGroup();
        String fishTool = writeEquitmentEntity.getFishTool();
        String targerFish = writeEquitmentEntity.getTargerFish();
        String fishAddress = writeEquitmentEntity.getFishAddress();
        addressEt.setText(""+fishAddress);
        yuzhongEt.setText(""+targerFish);
        zhuangbeiEt.setText(""+fishTool);
        diaozuEt.setText(""+fishGroup);
        equitmentTitleTv.setText(""+title);
        if(writeEquitmentContents!=null&&writeEquitmentContents.size()>0){
            // Reverses the list in place, so blocks are added from the last stored content to the
            // first. The caller's entity is changed too.
            Collections.reverse(writeEquitmentContents);/**得到相反的数组值**/
            // size counts every element, including untyped ones that are skipped. It equals the
            // list size only on the final element, which after the reversal is the first stored
            // content. For example, with 3 contents, the third pass has size 3, and only that text
            // block loses its delete control.
            int size = 0;
            for(WriteEquitmentContent writeEquitmentContent:writeEquitmentContents){
                String type = writeEquitmentContent.getType();
                size++;
                if(TextUtils.isEmpty(type)){
                    continue;
                }
                // Type names are matched without regard to case. An element with any other type is
                // skipped without a block.
                if(type.equalsIgnoreCase("text")){
                    String text = writeEquitmentContent.getText();
                    if(size == writeEquitmentContents.size()){
                        defalutAddSection(text,true);
                    }else{
                        defalutAddSection(text,false);
                    }
                }else if(type.equalsIgnoreCase("image")){
                    // A stored picture keeps both its network URL and its caption text.
                    String imageUrl = writeEquitmentContent.getImageUrl();
                    String text = writeEquitmentContent.getText();
                    defalutAddPicture(imageUrl,text);
                }else if(type.equalsIgnoreCase("sight")){
                    defalutAddVideo(writeEquitmentContent);
                }
            }
        }
    }
    /**
     * 初始化写狗帖时的控件..
     */
    private void initLinearLayoutAndOtherView() {
        // Finds the header fields and the block container, configures the time picker, and wires
        // the four bottom add buttons.
        timeLayout = (LinearLayout) findViewById(R.id.time_layout);
        timeTv = (TimeTextView) findViewById(R.id.time_tv);
        addressEt = (EditText) findViewById(R.id.address_et);
        yuzhongEt = (EditText) findViewById(R.id.yuzhong_et);
        diaozuEt = (EditText) findViewById(R.id.diaozu_et);
        zhuangbeiEt = (EditText) findViewById(R.id.zhuangbei_et);
        // Shows all date and time wheels, scrolling cyclically, with the years limited to the
        // range 2017 to 2100.
        pwTime = new TimePopupWindow(this, TimePopupWindow.Type.ALL);
        pwTime.setCyclic(true);
        pwTime.setRange(2017, 2100);
        timeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the picker preset to tomorrow at 05:00; see setTimeTv for how that date is
                // built.
                setTimeTv(5,timeTv);
            }
        });
        writeLinearlayout = (WriteEquitmentLinearLayout) findViewById(R.id.write_linearlayout);
        LinearLayout equitmentTipsLayout = (LinearLayout) findViewById(R.id.equitment_tips_layout);
        equitmentTipsLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records an analytics event before opening the writing-tips page under its fixed
                // type key.
                MobclickAgent.onEvent(WriteEquitmentActivity.this, "write_news_hint_tap");
                ScanFirstActivity.launchActivity(WriteEquitmentActivity.this,"webscangongluefirsttype");
            }
        });
        equitmentTitleTv = (EditText) findViewById(R.id.equitment_title_tv);
        TextView addSectionBtn = ((TextView) findViewById(R.id.add_section_btn));
        TextView addPictureBtn = ((TextView) findViewById(R.id.add_picture_btn));
        TextView addTakePhotoBtn = ((TextView) findViewById(R.id.add_take_photo_btn));
        TextView addTakeVideoBtn = ((TextView) findViewById(R.id.add_take_video_btn));
        /**写狗帖里面拍摄视频**/
        addTakeVideoBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isAddContent = true;
                int currentApiVersion = android.os.Build.VERSION.SDK_INT;
                // API level 18 is the lowest version on which the recorder is entered. Older
                // devices only get a "system version not supported" toast.
                if(currentApiVersion>=18){
                    entryXPKSdk();
                }else{
                    Toast.makeText(WriteEquitmentActivity.this,"系统版本不支持",Toast.LENGTH_SHORT).show();
                }
            }
        });
        /**写狗帖里面增加段落**/
        addSectionBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isAddContent = true;
                // A section added from the bottom bar goes through addNewLinearLayoutView, the
                // same path as user-added pictures and videos.
                WriteEquitmentSectionLayout writeEquitmentSectionLayout = createWriteEquitmentSectionLayout();
                addNewViewToWriteLinearLayout(writeEquitmentSectionLayout);
            }
        });
        /**写狗帖里面增加图片**/
        addPictureBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isAddContent = true;
                // No anchor section is recorded here. onActivityResult then calls
                // sectionNewAddPicture, which appends through addNewLinearLayoutView and does not
                // read oldWriteEquitmentSectionLayout.
                mCurrentAddPhotoOperation = CurrentAddPhotoOperation.SECTION_ADD_PITURE;
                chooseSystemImageGallery();
            }
        });
        /**写狗帖里面拍摄照片**/
        addTakePhotoBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isAddContent = true;
                // The operation is set after the camera intent is sent. That still takes effect,
                // because startActivityForResult returns at once and the result arrives later on
                // the main thread.
                chooseSystemImageCammer();
                mCurrentAddPhotoOperation = CurrentAddPhotoOperation.PICUTRE_ADD_PITURE;
            }
        });
    }
    /**
     * 写钓技中增加和删除布局
     */
    private void addViewToWriteLinearLayout(WriteEquitmentLayout writeEquitmentLayout){
        // addLinearLayoutView is used for the default section and for blocks rebuilt from a draft.
        // addNewLinearLayoutView is used for blocks the user adds. The two-argument form places
        // the new block relative to an existing one.
        writeLinearlayout.addLinearLayoutView(writeEquitmentLayout);
    }
    private void addNewViewToWriteLinearLayout(WriteEquitmentLayout writeEquitmentLayout){
        writeLinearlayout.addNewLinearLayoutView(writeEquitmentLayout);
    }
    private void addViewToWriteLinearLayout(WriteEquitmentLayout writeEquitmentLayout,WriteEquitmentLayout oldWriteEquitmentLayout){
        writeLinearlayout.addLinearLayoutView(writeEquitmentLayout,oldWriteEquitmentLayout);
    }
    private void deleteViewToWriteLinearLayout(WriteEquitmentLayout writeEquitmentLayout){
        // Removes the block from the container, so it no longer takes part when the entity is
        // built for upload.
        writeLinearlayout.deleteLayoutArray(writeEquitmentLayout);

    }

    /**
     * A picture rebuilt from a draft is given its network resource and caption, but no bitmap and
     * no local path.
     */
    private void defalutAddPicture(String imageUrl,String content){
        WriteEquitmentPictureLayout writeEquitmentPictureLayout = createWriteEquitmentPictureLayout();
        writeEquitmentPictureLayout.setWritePictureNetWorkResouce(imageUrl);
        writeEquitmentPictureLayout.setEditContent(content);
        addViewToWriteLinearLayout(writeEquitmentPictureLayout);
    }

    private void defalutAddVideo(WriteEquitmentContent writeEquitmentContent) {
        // The video's height and width come from the stored image size strings. Integer.valueOf
        // needs them to be numeric text; for example, "720" becomes 720.
        writeEquitmentContent.setVideoHeight(Integer.valueOf(writeEquitmentContent.getImageHeight()));
        writeEquitmentContent.setVideoWidth((Integer.valueOf(writeEquitmentContent.getImageWidth())));
        WriteEquitmentVideoLayout writeEquitmentVideoLayout = createWriteEquitmentVideoLayout(writeEquitmentContent);
        addViewToWriteLinearLayout(writeEquitmentVideoLayout);
    }

    /**
     * Builds a picture block from a freshly decoded bitmap. Its local path is what
     * compressImageAndUpload later compresses and uploads.
     */
    private void defalutNewAddPicture(Bitmap bitmap,String imagePath){
        WriteEquitmentPictureLayout writeEquitmentPictureLayout = createWriteEquitmentPictureLayout();
        writeEquitmentPictureLayout.setImageWithBitmap(bitmap);
        writeEquitmentPictureLayout.setImagePath(imagePath);
        addNewViewToWriteLinearLayout(writeEquitmentPictureLayout);
    }

    private void defalutAddSection(){
        /**默认初始化一个段落**/
        WriteEquitmentSectionLayout writeEquitmentSectionLayout = createWriteEquitmentSectionLayout();
        // The opening section has no delete control, so a new article keeps at least this one
        // section.
        writeEquitmentSectionLayout.hideDeleteView();
        addViewToWriteLinearLayout(writeEquitmentSectionLayout);
    }

    private void defalutAddSection(String writeHeartText,boolean isLastOne){
        /**默认初始化一个段落**/
        WriteEquitmentSectionLayout writeEquitmentSectionLayout = createWriteEquitmentSectionLayout();
        writeEquitmentSectionLayout.setWriteHeartText(writeHeartText);
        // Only the draft's first stored text block is marked isLastOne, because of the reversal
        // and counting in createDraftBoxDataAndView.
        if(isLastOne){
            writeEquitmentSectionLayout.hideDeleteView();
        }
        addViewToWriteLinearLayout(writeEquitmentSectionLayout);
    }

    private void sectionAddPicture(Bitmap bitmap,String imagePath){
        WriteEquitmentPictureLayout writeEquitmentPictureLayout = createWriteEquitmentPictureLayout();
        writeEquitmentPictureLayout.setImageWithBitmap(bitmap);
        writeEquitmentPictureLayout.setImagePath(imagePath);
        // Places the picture relative to the section remembered in oldWriteEquitmentSectionLayout,
        // unlike sectionNewAddPicture, which appends through the new-view path.
        addViewToWriteLinearLayout(writeEquitmentPictureLayout,oldWriteEquitmentSectionLayout);
    }

    private void sectionNewAddPicture(Bitmap bitmap,String imagePath){
        WriteEquitmentPictureLayout writeEquitmentPictureLayout = createWriteEquitmentPictureLayout();
        writeEquitmentPictureLayout.setImageWithBitmap(bitmap);
        writeEquitmentPictureLayout.setImagePath(imagePath);
        addNewViewToWriteLinearLayout(writeEquitmentPictureLayout);
    }

    private void pictureAddPicture(Bitmap bitmap,String imagePath){
        WriteEquitmentPictureLayout writeEquitmentPictureLayout = createWriteEquitmentPictureLayout();
        writeEquitmentPictureLayout.setImageWithBitmap(bitmap);
        writeEquitmentPictureLayout.setImagePath(imagePath);
        // Places the picture relative to the picture block remembered in
        // oldWriteEquitmentPictureLayout.
        addViewToWriteLinearLayout(writeEquitmentPictureLayout,oldWriteEquitmentPictureLayout);
    }

    private void pictureNewAddPicture(Bitmap bitmap,String imagePath){
        WriteEquitmentPictureLayout writeEquitmentPictureLayout = createWriteEquitmentPictureLayout();
        writeEquitmentPictureLayout.setImageWithBitmap(bitmap);
        writeEquitmentPictureLayout.setImagePath(imagePath);
        addNewViewToWriteLinearLayout(writeEquitmentPictureLayout);
    }

    private void updateToPicture(Bitmap bitmap,String imagePath){
        // Stays null until a picture is tapped. In that case the result is dropped and no block
        // changes.
        if(currentSetPictureLayout != null){
            currentSetPictureLayout.setImageWithBitmap(bitmap);
            currentSetPictureLayout.setImagePath(imagePath);
        }
    }

    /**
     * Each picture block forwards its buttons here, and each listener receives the block that
     * raised the event.
     */
    private WriteEquitmentPictureLayout createWriteEquitmentPictureLayout(){
        WriteEquitmentPictureLayout writeEquitmentPictureLayout = new WriteEquitmentPictureLayout(this);
        writeEquitmentPictureLayout.setOnPictureLayoutClickListener(new WriteEquitmentPictureLayout.OnPictureLayoutClickListener() {

            @Override
            public void onAddSectionClickListener(WriteEquitmentPictureLayout writeEquitmentPictureLayout) {
                WriteEquitmentSectionLayout writeEquitmentSectionLayout = createWriteEquitmentSectionLayout();
                // A section inserted from a picture's own button is placed relative to that
                // picture.
                addViewToWriteLinearLayout(writeEquitmentSectionLayout,writeEquitmentPictureLayout);
            }

            @Override
            public void onAddPictureClickListener(WriteEquitmentPictureLayout writeEquitmentPictureLayout) {
                // Remembers the picture as the anchor before the gallery opens, so the pending
                // result knows which block started it.
                oldWriteEquitmentPictureLayout = writeEquitmentPictureLayout;
                mCurrentAddPhotoOperation = CurrentAddPhotoOperation.PICUTRE_ADD_PITURE;
                chooseSystemImageGallery();
            }

            @Override
            public void onAddTakePhotoClickListener(WriteEquitmentPictureLayout writeEquitmentPictureLayout) {
                chooseSystemImageCammer();
                oldWriteEquitmentPictureLayout = writeEquitmentPictureLayout;
                mCurrentAddPhotoOperation = CurrentAddPhotoOperation.PICUTRE_ADD_PITURE;
            }

            @Override
            public void onDeleteClickListener(final WriteEquitmentPictureLayout writeEquitmentPictureLayout) {
               // Asks for confirmation before deleting; onShowDialog removes the block only when
               // the confirm button is pressed.
               onShowDialog("确定删除",writeEquitmentPictureLayout);
            }

            @Override
            public void onPictureClickListener(WriteEquitmentPictureLayout writeEquitmentPictureLayout) {
                // Remembers the tapped picture and marks the pending result as a replacement, then
                // offers the gallery or the camera.
                currentSetPictureLayout = writeEquitmentPictureLayout;
                mCurrentAddPhotoOperation = CurrentAddPhotoOperation.PICTURE_UPDATE_PICTURE;
                showPictureSelectDialog();
            }
        });
        return writeEquitmentPictureLayout;
    }

    /**
     * The player is prepared from the content item before the delete listener is attached.
     * Deleting a video always asks for confirmation first.
     */
    private WriteEquitmentVideoLayout createWriteEquitmentVideoLayout(WriteEquitmentContent writeEquitmentContent){
        WriteEquitmentVideoLayout writeEquitmentVideoLayout = new WriteEquitmentVideoLayout(this);
        writeEquitmentVideoLayout.initVideoPlayer(writeEquitmentContent);
        writeEquitmentVideoLayout.setOnVideoLayoutClickListener(new WriteEquitmentVideoLayout.OnVideoLayoutClickListener() {
            @Override
            public void onDeleteClickListener(final WriteEquitmentVideoLayout writeEquitmentVideoLayout) {
                onShowDialog("确定删除",writeEquitmentVideoLayout);
            }
        });
        return writeEquitmentVideoLayout;
    }



    /**
     * The same factory serves the first section, draft sections and user-added sections. New
     * sections made from a section's button are inserted relative to that section.
     */
    private WriteEquitmentSectionLayout createWriteEquitmentSectionLayout(){
        WriteEquitmentSectionLayout writeEquitmentSectionLayout = new WriteEquitmentSectionLayout(this);
        writeEquitmentSectionLayout.setOnSectionLayoutClickListener(new WriteEquitmentSectionLayout.OnSectionLayoutClickListener() {
            @Override
            public void onAddSectionClickListener(WriteEquitmentSectionLayout writeEquitmentSectionLayout) {
                WriteEquitmentSectionLayout currentWriteEquitmentSectionLayout = createWriteEquitmentSectionLayout();
                addViewToWriteLinearLayout(currentWriteEquitmentSectionLayout,writeEquitmentSectionLayout);
            }

            @Override
            public void onAddPictureClickListener(WriteEquitmentSectionLayout writeEquitmentSectionLayout) {
                oldWriteEquitmentSectionLayout = writeEquitmentSectionLayout;
                mCurrentAddPhotoOperation = CurrentAddPhotoOperation.SECTION_ADD_PITURE;
                chooseSystemImageGallery();
            }

            @Override
            public void onAddTakePhotoClickListener(WriteEquitmentSectionLayout writeEquitmentSectionLayout) {
                chooseSystemImageCammer();
                oldWriteEquitmentSectionLayout = writeEquitmentSectionLayout;
                mCurrentAddPhotoOperation = CurrentAddPhotoOperation.SECTION_ADD_PITURE;
            }

            @Override
            public void onDeleteClickListener(final WriteEquitmentSectionLayout writeEquitmentSectionLayout) {
                String content = writeEquitmentSectionLayout.getContent();
                // An empty section is removed without asking. A section that holds text asks
                // first, so typed text is not lost by one tap.
                if(TextUtils.isEmpty(content)){
                    deleteViewToWriteLinearLayout(writeEquitmentSectionLayout);
                }else{
                    onShowDialog("确定删除",writeEquitmentSectionLayout);
                }
            }
        });
        return writeEquitmentSectionLayout;
    }


    /**保存草稿和发布的按钮**/
    private void initTwoButton() {
        // Both buttons check the same things. The title is required and may be at most
        // articleTitleLen characters, or 60 while the server has not answered, and
        // convertoWriteEquitmentEntity must return non-null, meaning there is content. For
        // example, a 61-character title with no server limit gets the too-long toast.
        mWriteStoreBtn = (TextView) findViewById(R.id.store_btn);
        mWriteReleaseBtn = (TextView) findViewById(R.id.release_btn);
        mWriteStoreBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(WriteEquitmentActivity.this, "write_news_save_draft");
                String title = equitmentTitleTv.getText().toString();
                int titleLengh = 60;
                if(!TextUtils.isEmpty(articleTitleLen)) {
                    // Integer.valueOf parses the server's text; for example, "40" would reject a
                    // 41-character title.
                    titleLengh = Integer.valueOf(articleTitleLen);
                }
                if(!TextUtils.isEmpty(title)){
                    if(title.length()>titleLengh){
                        Toast.makeText(WriteEquitmentActivity.this, "攻略标题最多不能超过" + titleLengh + "个字符", Toast.LENGTH_LONG).show();
                        return;
                    }
                }else{
                    Toast.makeText(WriteEquitmentActivity.this,"请输入标题",Toast.LENGTH_LONG).show();
                    return;
                }
                // A null entity means the blocks gave nothing to send, so the button stops with
                // the "please add content" toast.
                WriteEquitmentEntity writeEquitmentEntity = WriteEquitmentEntity.convertoWriteEquitmentEntity(title,writeLinearlayout);
                if(writeEquitmentEntity == null){
                    Toast.makeText(WriteEquitmentActivity.this,"请添加内容",Toast.LENGTH_LONG).show();
                    return;
                }
                // Set once the checks pass, so a draft save that fails the checks does not count
                // as a draft save when leaving.
                isSaveCaoGao = true;
                // With no loaded draft and no id from an earlier save, a new draft is created with
                // status 0. Otherwise the draft identified by copyId is updated.
                if(copyWriteEquitmentEntity==null&&TextUtils.isEmpty(copyId)){
                    saveWriteEquitmentData(writeEquitmentEntity,0);
                }else{
                    editWriteEquitmentData(writeEquitmentEntity,0,false);
                }
            }
        });
        mWriteReleaseBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(WriteEquitmentActivity.this, "write_news_publish");
                String title = equitmentTitleTv.getText().toString();
                int titleLengh = 60;
                if(!TextUtils.isEmpty(articleTitleLen)) {
                    titleLengh = Integer.valueOf(articleTitleLen);
                }
                if(!TextUtils.isEmpty(title)){
                    if(title.length()>titleLengh){
                        Toast.makeText(WriteEquitmentActivity.this,"攻略标题最多不能超过"+titleLengh+"个字符",Toast.LENGTH_LONG).show();
                        return;
                    }
                }else{
                    if(TextUtils.isEmpty(title)){
                        Toast.makeText(WriteEquitmentActivity.this,"请输入标题",Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                // Built from the current blocks at the moment of the tap, so edits made during the
                // upload are not included.
                WriteEquitmentEntity writeEquitmentEntity = WriteEquitmentEntity.convertoWriteEquitmentEntity(title,writeLinearlayout);
                if(writeEquitmentEntity == null){
                    Toast.makeText(WriteEquitmentActivity.this,"请添加内容",Toast.LENGTH_LONG).show();
                    return;
                }
                // A new article is posted with status 1. A loaded or already saved draft is
                // updated to status 1 through editWriteEquitmentData, with isRelease true.
                if(copyWriteEquitmentEntity==null&&TextUtils.isEmpty(copyId)){
                    sendWriteEquitmentData(writeEquitmentEntity,1);
                }else{
                    editWriteEquitmentData(writeEquitmentEntity,1,true);
                }
            }
        });
    }

    /**时间选择**/
    public void setTimeTv(int hour,final TimeTextView setTimeTv){
        // Calendar is lenient by default, so day-of-month plus one rolls over. For example, the
        // last day of a month becomes the 1st of the next month. The minute is set to 0, while the
        // seconds keep their current value.
        Calendar calendarOne = Calendar.getInstance();
        calendarOne.set( calendarOne.get( Calendar.YEAR ),
                calendarOne.get( Calendar.MONTH ),
                calendarOne.get( Calendar.DAY_OF_MONTH ) + 1,
                hour,
                0);
        Date date = calendarOne.getTime();
        // The popup is anchored to the bottom of the root layout and opens on the computed date.
        pwTime.showAtLocation(findViewById(R.id.soft_relative_layout), Gravity.BOTTOM, 0, 0,date);
        // The listener is replaced on every call, so the chosen date is always written to the
        // TimeTextView passed in most recently.
        pwTime.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
                String datestr = sdf.format(date.getTime());
                setTimeTv.setText(""+datestr);
                // The raw milliseconds are stored next to the formatted text; the upload chain
                // sends this number, not the text.
                setTimeTv.setOriginTime(date.getTime());
            }

            @Override
            public void onClean(){
                setTimeTv.setText("");
            }
        });
    }

    /**
     * 发布数据
     * @param writeEquitmentEntity
     * @param status
     */
    private void sendWriteEquitmentData(final WriteEquitmentEntity writeEquitmentEntity,final int status){
        // Images go first, then videos, then the post request. A failure in either stage closes
        // the progress view, shows a toast and stops the chain before any post is sent.
        showProgressViewDisplay();
        compressImageAndUpload(writeEquitmentEntity, new UploadQiniuListner() {
            @Override
            public void onUploadQiniuSuccess(WriteEquitmentEntity uploadEntity) {
                compressVideoAndUpload(uploadEntity,new UploadQiniuListner() {
                    @Override
                    public void onUploadQiniuSuccess(WriteEquitmentEntity uploadEntity) {
                        // The progress view closes before the request is sent, so no indicator is
                        // shown while waiting for the server.
                        dismissProgressView();
                        // status 1 is passed to the JSON conversion. The five header fields are
                        // added afterwards from the current views.
                        JSONObject jsonObject = WriteEquitmentEntity.convertoWriteEquitmentJSONObject(uploadEntity, status);
                        long originTime = timeTv.getOriginTime();
                        // Every space is removed, not only the ones at the ends. For example, " a
                        // b " becomes "ab". The same applies to the other three text fields.
                        String fishAddress = addressEt.getText().toString().replaceAll(" ", "");
                        String targerFish = yuzhongEt.getText().toString().replaceAll(" ", "");
                        String fishGroup = diaozuEt.getText().toString().replaceAll(" ", "");
                        String fishTool = zhuangbeiEt.getText().toString().replaceAll(" ", "");
                        try {
                            jsonObject.put("fish_time",originTime);
                            jsonObject.put("fish_address",fishAddress);
                            jsonObject.put("fish_tool",fishTool);
                            jsonObject.put("fish_group",fishGroup);
                            jsonObject.put("target_fish",targerFish);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        WriteEquitmentViewModel writeEquitmentViewModel = new WriteEquitmentViewModel(WriteEquitmentActivity.this);
                        writeEquitmentViewModel.postWriteEquitment(jsonObject,new BaseViewModel.BaseRequestCallBack<WriteEquitmentJSONModle>() {
                            @Override
                            public void onResponse(WriteEquitmentJSONModle writeEquitmentEntity) {
                                // The success dialog's only button closes the editor through
                                // onShowDialog.
                                onShowDialog("发布成功，官方会尽快审核");
                            }

                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Toast.makeText(WriteEquitmentActivity.this,"发布失败,请重试...",Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                    @Override
                    public void onUplaodQiniuFail() {
                        dismissProgressView();
                        Toast.makeText(WriteEquitmentActivity.this,"资源上传失败,请重试...",Toast.LENGTH_LONG).show();
                    }
                });
            }
            @Override
            public void onUplaodQiniuFail() {
                dismissProgressView();
                Toast.makeText(WriteEquitmentActivity.this,"资源上传失败,请重试...",Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * 保存草稿箱
     * @param writeEquitmentEntity
     * @param status
     */
    private void saveWriteEquitmentData(final WriteEquitmentEntity writeEquitmentEntity,final int status){
        // Runs the same chain as publishing, but with status 0. The response's first entity id is
        // kept in copyId, so the next save updates this draft instead of creating another.
        showProgressViewDisplay();
        compressImageAndUpload(writeEquitmentEntity, new UploadQiniuListner() {
            @Override
            public void onUploadQiniuSuccess(WriteEquitmentEntity uploadEntity) {
                compressVideoAndUpload(uploadEntity,new UploadQiniuListner() {
                    @Override
                    public void onUploadQiniuSuccess(WriteEquitmentEntity uploadEntity) {
                        dismissProgressView();
                        JSONObject jsonObject = WriteEquitmentEntity.convertoWriteEquitmentJSONObject(uploadEntity, status);
                        long originTime = timeTv.getOriginTime();
                        String fishAddress = addressEt.getText().toString().replaceAll(" ", "");
                        String targerFish = yuzhongEt.getText().toString().replaceAll(" ", "");
                        String fishGroup = diaozuEt.getText().toString().replaceAll(" ", "");
                        String fishTool = zhuangbeiEt.getText().toString().replaceAll(" ", "");
                        try {
                            jsonObject.put("fish_time",originTime);
                            jsonObject.put("fish_address",fishAddress);
                            jsonObject.put("fish_tool",fishTool);
                            jsonObject.put("fish_group",fishGroup);
                            jsonObject.put("target_fish",targerFish);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        WriteEquitmentViewModel writeEquitmentViewModel = new WriteEquitmentViewModel(WriteEquitmentActivity.this);
                        writeEquitmentViewModel.postWriteEquitment(jsonObject,new BaseViewModel.BaseRequestCallBack<WriteEquitmentJSONModle>() {
                            @Override
                            public void onResponse(WriteEquitmentJSONModle writeEquitmentJSONModle) {
                                List<WriteEquitmentEntity> writeEquitmentEntities = writeEquitmentJSONModle.getWriteEquitmentEntities();
                                // An empty or missing entity list leaves copyId unchanged, so the
                                // next save would create a new draft again.
                                if(writeEquitmentEntities != null && writeEquitmentEntities.size() > 0){
                                    copyId = writeEquitmentEntities.get(0).get_id();
                                }
                                Toast.makeText(WriteEquitmentActivity.this,"保存草稿成功...",Toast.LENGTH_LONG).show();
                                // Finishes only when leaving was requested first, as with the save
                                // choice of the exit popup. A plain draft save keeps the editor
                                // open.
                                if(isNeedToFinish){
                                    finish();
                                }
                            }
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Toast.makeText(WriteEquitmentActivity.this,"保存草稿失败,请重试...",Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                    @Override
                    public void onUplaodQiniuFail() {
                        dismissProgressView();
                        Toast.makeText(WriteEquitmentActivity.this,"资源上传失败,请重试...",Toast.LENGTH_LONG).show();
                    }
                });
            }
            @Override
            public void onUplaodQiniuFail() {
                dismissProgressView();
                Toast.makeText(WriteEquitmentActivity.this,"资源上传失败,请重试...",Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * 编辑草稿箱数据
     * @param writeEquitmentEntity
     * @param status
     */
    private void editWriteEquitmentData(final WriteEquitmentEntity writeEquitmentEntity,final int status,final boolean isRelease){
        // Updates the server draft identified by copyId with the given status. isRelease chooses
        // between the publish dialog and a quiet draft update.
        showProgressViewDisplay();
        compressImageAndUpload(writeEquitmentEntity, new UploadQiniuListner() {
            @Override
            public void onUploadQiniuSuccess(WriteEquitmentEntity uploadEntity) {
                compressVideoAndUpload(uploadEntity, new UploadQiniuListner() {
                    @Override
                    public void onUploadQiniuSuccess(WriteEquitmentEntity uploadEntity) {
                        dismissProgressView();
                        JSONObject jsonObject = WriteEquitmentEntity.convertoWriteEquitmentJSONObject(uploadEntity, status);
                        long originTime = timeTv.getOriginTime();
                        String fishAddress = addressEt.getText().toString().replaceAll(" ", "");
                        String targerFish = yuzhongEt.getText().toString().replaceAll(" ", "");
                        String fishGroup = diaozuEt.getText().toString().replaceAll(" ", "");
                        String fishTool = zhuangbeiEt.getText().toString().replaceAll(" ", "");
                        try {
                            jsonObject.put("fish_time",originTime);
                            jsonObject.put("fish_address",fishAddress);
                            jsonObject.put("fish_tool",fishTool);
                            jsonObject.put("fish_group",fishGroup);
                            jsonObject.put("target_fish",targerFish);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        WriteEquitmentViewModel writeEquitmentViewModel = new WriteEquitmentViewModel(WriteEquitmentActivity.this);
                        writeEquitmentViewModel.editeSingleWriteEquitment(copyId, jsonObject, new BaseViewModel.BaseRequestCallBack<WriteEquitmentJSONModle>() {
                            @Override
                            public void onResponse(final WriteEquitmentJSONModle writeEquitmentEntity) {
                                if(isRelease){
                                   // After a publish, the dialog button returns the response
                                   // entity to the caller under "result_requst_data" with
                                   // RESULT_OK, and then finishes.
                                   final ZYDialogBuilder dialogBuilder = ZYDialogBuilder.getInstance(WriteEquitmentActivity.this);
                                    dialogBuilder.withEffect(Effectstype.Shake)
                                            .withMessage("发布成功，官方会尽快审核")
                                            .withDuration(700)
                                            .isCancelable(true)
                                            .isCancelableOnTouchOutside(true)
                                            .setButton1Click(new OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialogBuilder.dismiss();
                                                    Intent mIntent = new Intent();
                                                    Bundle mBundle = new Bundle();
                                                    mBundle.putSerializable("result_requst_data", writeEquitmentEntity);
                                                    mIntent.putExtras(mBundle);
                                                    setResult(RESULT_OK, mIntent);
                                                    finish();
                                                }
                                            }).show();
                                }else{
                                    // A draft edit returns the same result and finishes only when
                                    // leaving was requested. The toast is shown in both cases.
                                    if(isNeedToFinish){
                                        Intent mIntent = new Intent();
                                        Bundle mBundle = new Bundle();
                                        mBundle.putSerializable("result_requst_data", writeEquitmentEntity);
                                        mIntent.putExtras(mBundle);
                                        setResult(RESULT_OK, mIntent);
                                        finish();
                                    }
                                    Toast.makeText(WriteEquitmentActivity.this, "修改草稿成功...", Toast.LENGTH_LONG).show();
                                }
                            }

                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // The failure toast names either publishing or draft editing,
                                // according to isRelease.
                                if(isRelease){
                                    Toast.makeText(WriteEquitmentActivity.this, "发布攻略失败,请重试...", Toast.LENGTH_LONG).show();
                                }else{
                                    Toast.makeText(WriteEquitmentActivity.this, "修改草稿失败,请重试...", Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                    }

                    @Override
                    public void onUplaodQiniuFail() {
                        dismissProgressView();
                        Toast.makeText(WriteEquitmentActivity.this,"资源上传失败,请重试...",Toast.LENGTH_LONG).show();
                    }
                });
            }
            @Override
            public void onUplaodQiniuFail() {
                dismissProgressView();
                Toast.makeText(WriteEquitmentActivity.this,"资源上传失败,请重试...",Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with MobclickAgent.onResume so the analytics library can measure time spent on
        // this screen.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-registers this activity on every resume, so a video exported by the SDK while another
        // screen was in front is delivered to sdkHandleCallBack.
        SdkHandler.getInstance().setSdkHandleInterfaceCallBack(this);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onBackPressed() {
        shouldShowExitDialog();
    }

    @Override
    protected void onDestroy() {
        // The recording limits changed by featchVideoTime live on a shared config, so both are put
        // back to 60 when the editor is destroyed.
        super.onDestroy();
            //写钓技中修改最大视频录制时长
            XpkSdkSingle.getInstance().getConfigData().cameraMaxTime = 60;
            //写钓技中修改最大视频录制时长
            XpkSdkSingle.getInstance().getConfigData().cameraMVMaxTime = 60;
    }

    /**
     * Shows a two-button confirmation. Cancel only closes the dialog, while confirm calls
     * SampleCoverVideo.releaseAllVideos before removing the block.
     */
    public void onShowDialog(String msg,final WriteEquitmentLayout writeEquitmentLayout){
        final ZYDialogBuilder dialogBuilder = ZYDialogBuilder.getInstance(this);
        dialogBuilder.withMessage(msg)
                .withDuration(700)
                .isCancelable(true)
                .isCancelableOnTouchOutside(true)
                .withButton2Text("取消")
                .withButton3Text("确定")
                .setButton3Click(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                        SampleCoverVideo.releaseAllVideos();
                        deleteViewToWriteLinearLayout(writeEquitmentLayout);
                    }
                }).setButton2Click(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                    }
                }).show();
    }

    @Override
    public void onShowDialog(String msg){
        final ZYDialogBuilder dialogBuilder = ZYDialogBuilder.getInstance(this);
        dialogBuilder.withEffect(Effectstype.Shake)
                .withMessage(msg)
                .withDuration(700)
                .isCancelable(true)
                .isCancelableOnTouchOutside(true)
                .setButton1Click(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                        finish();
                    }
                }).show();
    }


    /**
     * The popup is kept in mSelectPopupWindow and created again when the other dialog method
     * created it last, so its listener matches the dialog being shown.
     */
    private void showExitSelectDialog() {
        // Closes the keyboard before the popup covers the screen.
        hideSoft();
        // 实例化SelectPicPopupWindow
        if (mSelectPopupWindow == null || !mSelectPopupIsExit) {
            mSelectPopupIsExit = true;
            mSelectPopupWindow = new SelectPopupWindow(this, new OnClickListener() {
                public void onClick(View v) {

                    switch (v.getId()) {
                        // Discard leaves at once with the closing animation; nothing is uploaded.
                        case R.id.popupwind_first_item://不保存
                            if (mSelectPopupWindow != null) {
                                mSelectPopupWindow.dismiss();
                            }
                            finish();
                            overridePendingTransition(R.anim.fade_in, R.anim.out_from_top);
                            break;
                        case R.id.popupwind_second_item://保存
                            if (mSelectPopupWindow != null) {
                                mSelectPopupWindow.dismiss();
                            }
                            //title + 内容
                            String equitmentTitleText = equitmentTitleTv.getText().toString();
                            // Builds the entity from the current title and blocks. A null result
                            // means there are no usable blocks.
                            WriteEquitmentEntity writeEquitmentEntity = WriteEquitmentEntity.convertoWriteEquitmentEntity(equitmentTitleText, writeLinearlayout);
                            if(writeEquitmentEntity == null){
                                // Builds a placeholder with one empty text item, so a draft that
                                // has only a title can still be stored.
                                WriteEquitmentEntity tempEntity = new WriteEquitmentEntity();
                                tempEntity.setTitle(equitmentTitleText);
                                List<WriteEquitmentContent> writeEquitmentContents = new ArrayList<WriteEquitmentContent>();
                                WriteEquitmentContent writeEquitmentContent = new WriteEquitmentContent();
                                writeEquitmentContent.setType("text");
                                writeEquitmentContent.setText("");
                                writeEquitmentContents.add(writeEquitmentContent);
                                tempEntity.setContents(writeEquitmentContents);
                                // Here only copyWriteEquitmentEntity decides between updating and
                                // creating, whereas the draft button also checks copyId.
                                if(copyWriteEquitmentEntity != null){
                                    editWriteEquitmentData(tempEntity,0,false);
                                }else{
                                    saveWriteEquitmentData(tempEntity,0);
                                }
                            }else{
                                if(copyWriteEquitmentEntity != null){
                                    editWriteEquitmentData(writeEquitmentEntity,0,false);
                                }else{
                                    saveWriteEquitmentData(writeEquitmentEntity, 0);
                                }
                            }
                            break;
                    }
                }
            });
            mSelectPopupWindow.setPopupWindFirstBtnText("不保存");
            mSelectPopupWindow.setPopupWindSecondBtnText("保存");
            mSelectPopupWindow.setTipsText("是否保存草稿");
            mSelectPopupWindow.setPopupWindTipsVisible();
            mSelectPopupWindow.showAtLocation((View) findViewById(R.id.soft_relative_layout),
                    Gravity.CENTER | Gravity.BOTTOM, 0, 0);
        }else{
            mSelectPopupWindow.showAtLocation((View) findViewById(R.id.soft_relative_layout),
                    Gravity.CENTER | Gravity.BOTTOM, 0, 0);
        }
    }



    /**
     * Handles the photo-source popup. It is used when the popup was created by
     * showPictureSelectDialog.
     */
    @Override
    public void onClick(View v) {
        // The operation field keeps the value set by the picture tap, so both choices end in
        // updateToPicture for currentSetPictureLayout.
        switch (v.getId()) {
            case R.id.popupwind_first_item:// 从相册获取
                if (mSelectPopupWindow != null) {
                    mSelectPopupWindow.dismiss();
                }
                chooseSystemImageGallery();
                break;
            case R.id.popupwind_second_item:// 点击拍照
                if (mSelectPopupWindow != null) {
                    mSelectPopupWindow.dismiss();
                }
                chooseSystemImageCammer();
                break;
            default:
                break;
        }
    }
    /**
     * 调用系统相册
     */
    private void chooseSystemImageGallery(){
        // Below API 19 a generic content request with an image type is used; from 19 on, a pick
        // from external image storage is used.
        Intent chooseIntent = null;
        if (Build.VERSION.SDK_INT < 19) {
            chooseIntent = new Intent(Intent.ACTION_GET_CONTENT);
            chooseIntent.setType("image/*");
        } else {
            chooseIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        try {
            startActivityForResult(chooseIntent, REQUEST_CODE_FROM_LOCAL_GALLERY);// 本地相册照片获取
        } catch (Throwable t) {
            Toast.makeText(this, "很抱歉，当前您的手机不支持相册选择功能，请安装相册软件", Toast.LENGTH_SHORT).show();
            MobclickAgent.onEvent(this, "chooseSystemImageError", AppUtils.getSystemModel());
        }
    }
    /**
     * 调用相机拍摄，拍照
     */
    private void chooseSystemImageCammer(){
        // The camera writes the full-size photo into a generated file under the publish directory,
        // passed as a file Uri in EXTRA_OUTPUT. That is why onActivityResult reads mCameraFile
        // rather than the returned intent.
        String pictureName = SingleObject.getInstance().generatePostPictureName();
        String imageDiskPath = SingleObject.getInstance().getLocalPublishDirPath();
        mCameraFile = new File(imageDiskPath, pictureName);
        if(mCameraFile!=null){
            /**启动相机App**/
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(mCameraFile)), REQUEST_CODE_FROM_CAMERA);
        }}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery and camera results are handled only on RESULT_OK. A cancel leaves the blocks
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_FROM_CAMERA){
                if(mCameraFile!=null){
                    // The bitmap is used for display, and the absolute path is what
                    // compressImageAndUpload later reads and compresses.
                    Bitmap bitmap = BitmapUtils.decodeBitmapFromUri(Uri.fromFile(mCameraFile), this);
                    String imagePath = mCameraFile.getAbsolutePath();
                    if(mCurrentAddPhotoOperation == CurrentAddPhotoOperation.DEFALUT_ADD_PICTURE){
                        defalutNewAddPicture(bitmap,imagePath);
                    }else if(mCurrentAddPhotoOperation == CurrentAddPhotoOperation.SECTION_ADD_PITURE){
                        sectionNewAddPicture(bitmap,imagePath);
                    }else if(mCurrentAddPhotoOperation == CurrentAddPhotoOperation.PICUTRE_ADD_PITURE){
                        pictureNewAddPicture(bitmap,imagePath);
                    }else if(mCurrentAddPhotoOperation == CurrentAddPhotoOperation.PICTURE_UPDATE_PICTURE){
                        updateToPicture(bitmap,imagePath);
                    }
                }
            }else if(requestCode == REQUEST_CODE_FROM_LOCAL_GALLERY){
                // A result without a data Uri is ignored, even on RESULT_OK.
                if(data!=null&&data.getData()!=null){
                    Uri uri = data.getData();
                    Bitmap bitmap = BitmapUtils.decodeBitmapFromUri(uri, this);
                    String manufacturer = android.os.Build.MANUFACTURER;
                    String path="";
                    // When the manufacturer string contains one particular vendor name, the path
                    // comes from MiPictureHelper. Every other device reads the media DATA column
                    // through getRealPathFromURI.
                    if(!TextUtils.isEmpty(manufacturer)&&manufacturer.toLowerCase().contains("xiaomi")){
                        path = MiPictureHelper.getPath(this,uri);
                    }else {
                        path = getRealPathFromURI(this,uri);
                    }
                    if(mCurrentAddPhotoOperation == CurrentAddPhotoOperation.DEFALUT_ADD_PICTURE){
                        defalutNewAddPicture(bitmap,path);
                    }else if(mCurrentAddPhotoOperation == CurrentAddPhotoOperation.SECTION_ADD_PITURE){
                        sectionNewAddPicture(bitmap,path);
                    }else if(mCurrentAddPhotoOperation == CurrentAddPhotoOperation.PICUTRE_ADD_PITURE){
                        pictureNewAddPicture(bitmap,path);
                    }else if(mCurrentAddPhotoOperation == CurrentAddPhotoOperation.PICTURE_UPDATE_PICTURE){
                        updateToPicture(bitmap,path);
                    }
                }
            }
        }
        // The handler lookup runs for every request and result code, because the SDK handlers also
        // react to cancellations and custom codes such as 10 and 11. The gallery and camera codes
        // have no entries, so they stop here.
        if (registeredActivityResultHandlers != null) {
            ActivityResultHandler activityResultHandler = registeredActivityResultHandlers.get(requestCode);
            if (activityResultHandler != null) activityResultHandler.onActivityResult(this, resultCode, data);
        }
    }

    /**
     * Returns "" when the resolver gives no cursor, no row or no DATA column. The cursor is always
     * closed.
     */
    public String getRealPathFromURI(Context context, Uri contentUri){
        Cursor cursor = null;
        try{
            String[] proj = { MediaStore.Images.Media.DATA };
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            // An empty string here means no path, which leaves the picture without a local file to
            // upload.
            if(cursor==null||!cursor.moveToFirst()){
                return "";
            }
            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            return column_index < 0 ? "" : cursor.getString(column_index);
        }finally{
            if(cursor!=null){
                cursor.close();
            }
        }
    }
    /**
     * 弹出选择照片方式的窗口
     */
    private void showPictureSelectDialog(){
        // Closes the keyboard first, because the popup is shown over the editor.
        hideSoft();
        // 实例化SelectPicPopupWindow
        if (mSelectPopupWindow == null || mSelectPopupIsExit) {
            mSelectPopupIsExit = false;
            // 实例化SelectPicPopupWindow
            mSelectPopupWindow = new SelectPopupWindow(this,WriteEquitmentActivity.this);
            mSelectPopupWindow.setPopupWindFirstBtnText("从手机相册选择");
            mSelectPopupWindow.setPopupWindSecondBtnText("拍照");
            mSelectPopupWindow.setPopupWindTipsVisible();
            mSelectPopupWindow.showAtLocation((View) findViewById(R.id.soft_relative_layout),
                    Gravity.CENTER | Gravity.BOTTOM, 0, 0);
        }else{
            mSelectPopupWindow.showAtLocation((View) findViewById(R.id.soft_relative_layout),
                    Gravity.CENTER | Gravity.BOTTOM, 0, 0);
        }
    }

    private boolean hideSoft() {
       // Uses the window token of the focused view and HIDE_NOT_ALWAYS; the return value reports
       // whether the keyboard was hidden.
       return  systemService.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void showProgressViewDisplay(){
        // The false flag makes the progress view non-cancelable, so it stays until
        // dismissProgressView is called.
        showProgressView = ZYFishProgressView.show(this, "正在上传图片...", false,null);
    }

    private void dismissProgressView(){
        if(showProgressView != null && showProgressView.isShowing()){
            showProgressView.dismiss();
        }
    }

    private void compressImageAndUpload(final WriteEquitmentEntity writeEquitmentEntity,final UploadQiniuListner uploadQiniuListner){
        // Collects the picture items that have a local path. Each is compressed to at most
        // 720x1280 JPEG at quality 50 under a new generated name, and the item's path, name and
        // URL are rewritten inside the entity. The items are then uploaded, and the listener
        // receives the same entity once every upload has succeeded.
        List<WriteEquitmentContent> writeEquitmentContents = writeEquitmentEntity.getContents();
        if(writeEquitmentContents!=null&&writeEquitmentContents.size()>0){
            // The shared field is replaced here and again in compressVideoAndUpload, so each stage
            // counts only its own items.
            this.writeEquitmentContents = new ArrayList<WriteEquitmentContent>();
            this.writeEquitmentContents.clear();
            for(WriteEquitmentContent writeEquitmentContent:writeEquitmentContents){
                String writeEquitmentType = writeEquitmentContent.getType();
                if(!TextUtils.isEmpty(writeEquitmentType)&&writeEquitmentType.equalsIgnoreCase("image")){
                    String imagePath = writeEquitmentContent.getImagePath();
                    // Pictures without a local path, such as those rebuilt from a draft, are left
                    // as they are and not uploaded.
                    if(!TextUtils.isEmpty(imagePath)){
                        /**当前发帖上传到七牛的图片名称**/
                        String equitmentPictureName = SingleObject.getInstance().generatePostPictureName();
                        /**当前添加图片的路径**/
                        String imageDiskPath = SingleObject.getInstance().getLocalPublishDirPath();
                        File originalFile = new File(imagePath);
                        // Compression runs on the calling thread before any upload starts.
                        WriteEquitmentContent compressContent = comparess(originalFile, equitmentPictureName, imageDiskPath, 720, 1280);
                        writeEquitmentContent.setImagePath(compressContent.getImagePath());
                        writeEquitmentContent.setImageName(compressContent.getImageName());
                        // The public URL is a fixed host prefix joined to the new image name, and
                        // it is set before the upload finishes.
                        writeEquitmentContent.setImageUrl("http://images.example"+File.separator+compressContent.getImageName());
                        this.writeEquitmentContents.add(writeEquitmentContent);
                    }
                }
            }
        }
        if(this.writeEquitmentContents!=null&&this.writeEquitmentContents.size()>0){
            /**上传七牛个数**/
            needUploadCount = this.writeEquitmentContents.size();
            uploadSuccessCount = 0;
            for(WriteEquitmentContent copyWriteEquitmentContent:this.writeEquitmentContents){
                String imagePath = copyWriteEquitmentContent.getImagePath();
                String imageName = copyWriteEquitmentContent.getImageName();
                // Each picture goes to the "fishpost" bucket under its new name, which is also the
                // name used in the image URL.
                QiniuUploadUitls.getInstance().uploadImage("fishpost",imagePath, imageName, new QiniuUploadUitls.QiniuUploadUitlsListener() {
                    @Override
                    public void onResult(boolean success, String imageName) {
                        // All upload callbacks of every stage lock on the activity, so the shared
                        // counters are updated one callback at a time.
                        synchronized (WriteEquitmentActivity.this){
                            if(success){
                                uploadSuccessCount++;
                            }else{
                                if(uploadQiniuListner != null){
                                    uploadQiniuListner.onUplaodQiniuFail();
                                }
                                // A failure reports to the listener and resets the count to 0, so
                                // later successes in this batch cannot reach needUploadCount.
                                uploadSuccessCount = 0;
                            }
                            // For example, with 3 pictures the third success makes 3 equal 3. The
                            // count is then reset and the listener is called with the entity.
                            if(uploadSuccessCount == needUploadCount){
                                uploadSuccessCount = 0;
                                if(uploadQiniuListner != null){
                                    uploadQiniuListner.onUploadQiniuSuccess(writeEquitmentEntity);
                                }
                            }
                        }
                    }
                });
            }
        }else{
            // With no local pictures, the stage succeeds at once on the calling thread and moves
            // straight on to the video stage.
            if(uploadQiniuListner != null){
                uploadQiniuListner.onUploadQiniuSuccess(writeEquitmentEntity);
            }
        }
    }
    /**
     * 上传视频及视频帧
     */
    private void compressVideoAndUpload(final WriteEquitmentEntity writeEquitmentEntity,final UploadQiniuListner uploadQiniuListner) {
        // Collects the video items whose thumbnail path in sightUrl is local, meaning it does not
        // start with "http". Each one gets a new image name for its thumbnail and a new video
        // name. Videos already online are skipped.
        List<WriteEquitmentContent> writeEquitmentContents = writeEquitmentEntity.getContents();
        if(writeEquitmentContents!=null&&writeEquitmentContents.size()>0){
            this.writeEquitmentContents = new ArrayList<WriteEquitmentContent>();
            this.writeEquitmentContents.clear();
            for(WriteEquitmentContent writeEquitmentContent:writeEquitmentContents){
                String writeEquitmentType = writeEquitmentContent.getType();
                if(!TextUtils.isEmpty(writeEquitmentType)&&writeEquitmentType.equalsIgnoreCase("sight")){
                    String videoImagePath = writeEquitmentContent.getSightUrl();
                    if(!TextUtils.isEmpty(videoImagePath)){
                        // Thumbnails from earlier uploads start with "http" and are not uploaded
                        // again.
                        if(!videoImagePath.startsWith("http")){
                            /**当前发帖上传到七牛的图片名称**/
                            String equitmentPictureName = SingleObject.getInstance().generatePostPictureName();
                            String equitmentVideoName = SingleObject.getInstance().generateVideoName();
                            writeEquitmentContent.setImageName(equitmentPictureName);
                            writeEquitmentContent.setSightName(equitmentVideoName);
                            this.writeEquitmentContents.add(writeEquitmentContent);
                        }

                    }
                }
            }
        }
        if(this.writeEquitmentContents!=null&&this.writeEquitmentContents.size()>0){
            /**上传七牛个数**/
            needUploadCount = this.writeEquitmentContents.size()*2;
            uploadSuccessCount = 0;
            for(WriteEquitmentContent copyWriteEquitmentContent:this.writeEquitmentContents){
                // getVideoUrl holds the local video file path set in sdkHandleCallBack; it is
                // passed as the upload source, with the generated sightName as the key.
                String videoName = copyWriteEquitmentContent.getVideoUrl();
                String sightName = copyWriteEquitmentContent.getSightName();
                // The options leave every field at null or false, except for a progress handler
                // that ignores the progress values.
                UploadOptions opts = new UploadOptions(null, null, false,
                        new UpProgressHandler() {
                            public void progress(String key, double percent) {
                            }
                        }, null);
                // Video files go to the "sight" bucket, and all their results feed the same
                // counter as the thumbnails in the next loop.
                QiniuUploadUitls.getInstance().uploadVideo("sight",videoName, sightName, new QiniuUploadUitls.QiniuUploadUitlsListener() {
                    @Override
                    public void onResult(boolean success, String imageName) {
                        synchronized (WriteEquitmentActivity.this){
                            if(success){
                                uploadSuccessCount++;
                            }else{
                                if(uploadQiniuListner != null){
                                    uploadQiniuListner.onUplaodQiniuFail();
                                }
                                uploadSuccessCount = 0;
                            }
                            if(uploadSuccessCount == needUploadCount){
                                uploadSuccessCount = 0;
                                if(uploadQiniuListner != null){
                                    uploadQiniuListner.onUploadQiniuSuccess(writeEquitmentEntity);
                                }
                            }
                        }
                    }
                },opts);
            }
            // Thumbnails go to the "fishpost" bucket under the image name chosen above, starting
            // only after every video upload has been requested.
            for(WriteEquitmentContent copyWriteEquitmentContent:this.writeEquitmentContents){
                String videoPath = copyWriteEquitmentContent.getSightUrl();
                String imageName = copyWriteEquitmentContent.getImageName();
                QiniuUploadUitls.getInstance().uploadImage("fishpost",videoPath, imageName, new QiniuUploadUitls.QiniuUploadUitlsListener() {
                    @Override
                    public void onResult(boolean success, String imageName) {
                        synchronized (WriteEquitmentActivity.this){
                            if(success){
                                uploadSuccessCount++;
                            }else{
                                if(uploadQiniuListner != null){
                                    uploadQiniuListner.onUplaodQiniuFail();
                                }
                                uploadSuccessCount = 0;
                            }
                            if(uploadSuccessCount == needUploadCount){
                                uploadSuccessCount = 0;
                                if(uploadQiniuListner != null){
                                    uploadQiniuListner.onUploadQiniuSuccess(writeEquitmentEntity);
                                }
                            }
                        }
                    }
                });
            }
        }else{
            // With no local videos, the stage succeeds at once, and the caller goes straight on to
            // build and send the JSON.
            if(uploadQiniuListner != null){
                uploadQiniuListner.onUploadQiniuSuccess(writeEquitmentEntity);
            }
        }
    }


    /**
     * Compressor writes a scaled JPEG into path, and rename then gives that file the requested
     * name. The returned content carries only the new path and the name with path separators
     * removed; for example, a name "/a.jpg" becomes "a.jpg".
     */
    private WriteEquitmentContent comparess(File file, String name, String path, int maxWidth, int maxHeight) {
        File comparessFile = new Compressor.Builder(this)
                .setMaxWidth(maxWidth)
                .setMaxHeight(maxHeight)
                .setQuality(50)
                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                .setDestinationDirectoryPath(path)
                .build()
                .compressToFile(file);
        File restFile = rename(comparessFile, name);
        String newPath = restFile.getAbsolutePath();
        WriteEquitmentContent writeEquitmentContent = new WriteEquitmentContent();
        writeEquitmentContent.setImagePath(newPath);
        writeEquitmentContent.setImageName(name.replace(File.separator, ""));
        return writeEquitmentContent;
    }

    /** Change compress file name */
    private File rename(File file, String newName) {
        // The target stays in the compressed file's directory. An existing file with that name is
        // deleted first, and newFile is returned whether or not the rename succeeded.
        File newFile = new File(file.getParent(), newName);
        if (!newFile.equals(file)) {
            if (newFile.exists()) {
                if (newFile.delete()) {
                    Log.d("FileUtil", "Delete old " + newName + " file");
                }
            }
            if (file.renameTo(newFile)) {
                Log.d("FileUtil", "Rename file to " + newName);
            }
        }
        return newFile;
    }

    private boolean isAddContent = false;
    /**
     * 各请求码对应的返回结果处理
     */
    private  ActivityResultHandler cameraAntiChangeResultHandler = new ActivityResultHandler() {
        @Override
        public void onActivityResult(Context context, int resultCode, Intent data) {
            if (Activity.RESULT_OK == resultCode) {
                String videoPath = data.getStringExtra("intent_key_video_path");
                String photoPath = data.getStringExtra("intent_key_picture_path");
                String message = String.format("Video path：%s,Picture path：%s", videoPath, photoPath);
               onPlayVideo(data.getStringExtra("intent_key_video_path"));
            }
        }
    };

    /**读取媒体文件时长(毫秒)**/
    private int mediaDuration(String path) {
        // Returns the duration in milliseconds. The result is 0 for an empty path or for any
        // failure while reading the metadata.
        int duration = 0;
        if(!TextUtils.isEmpty(path)){
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try{
                retriever.setDataSource(path);
                duration = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            }catch (Exception e){
            }finally{
                // release() declares IOException on newer SDKs
                try { retriever.release(); } catch (java.io.IOException e) { }
            }
        }
        return duration;
    }


    private  ActivityResultHandler albumResultHandler = new ActivityResultHandler() {
        @Override
        public void onActivityResult(Context context, int resultCode, Intent data) {
            // Result code 11, and also a cancel, reopen the recorder.
            if(resultCode == 11){
                entryXPKSdk();
            }else if (Activity.RESULT_OK == resultCode) {
                ArrayList<String> path = data.getStringArrayListExtra("album_result");
                if(path != null && path.size() > 0){
                    String pathString = path.get(0);
                    int dutation = mediaDuration(pathString);
                    // The integer division happens before rounding, so the seconds are cut off.
                    // For example, 60999 ms gives 60 and passes, while 61000 ms gives 61 and is
                    // rejected.
                    int time = Math.round(dutation/1000);
                    if(time>60){
                        Toast.makeText(WriteEquitmentActivity.this,"只能分享60秒内的视频", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    try {
                        // Opens the SDK editor with EDIT_REQUEST_CODE, whose registered handler
                        // ignores the result.
                        SdkEntry.editMedia(WriteEquitmentActivity.this, path,EDIT_REQUEST_CODE);
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }else if(resultCode == Activity.RESULT_CANCELED){
                entryXPKSdk();
            }
        }
    };

    /**
     * Registered so the edit request code has an entry in the map. It takes no action on any
     * result.
     */
    private  ActivityResultHandler editResultHandler = new ActivityResultHandler() {
        @Override
        public void onActivityResult(Context context, int resultCode, Intent data) {
        }
    };

    private  ActivityResultHandler trimResultHandler = new ActivityResultHandler() {
        @Override
        public void onActivityResult(Context context, int resultCode, Intent data) {
            // On RESULT_OK, shows a toast with the trim start and end times in milliseconds and
            // the crop rectangle.
            if (Activity.RESULT_OK == resultCode) {
                int startTime = data.getIntExtra("trim_start_time", 0);
                int endTime = data.getIntExtra("trim_end_time", 0);
                Rect rect = data.getParcelableExtra("trim_crop_rect");
                String message = String.format("截取开始时间:%dms,结束时间:%dms\n裁剪区域：%s", startTime, endTime, rect);
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        }
    };

    private ActivityResultHandler shortvideoCameraResultHandler = new ActivityResultHandler() {
        @Override
        public void onActivityResult(Context context, int resultCode, Intent data) {
            // Result code 10 switches from the short-video camera to the album for one item. That
            // album's result goes to shortvideoAlbumResultHandler.
            if(resultCode == 10) {
                SdkEntry.openAlbum(context, 1, SHORTVIDEO_ALBUM_REQUEST_CODE);
            }else if (Activity.RESULT_OK == resultCode) {
                FaceuInfo faceu = data.getParcelableExtra("intent_key_faceu");
                if (faceu != null) {
                    Log.e("faceu美颜参数", faceu.toString());
                }
                ArrayList<String> lstPath = new ArrayList<>();
                // Only the recorded video path is passed on to the editor.
                lstPath.add(data.getStringExtra("intent_key_video_path"));
                try {
                    SdkEntry.editMedia(context, lstPath);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private  ActivityResultHandler shortvideoAlbumResultHandler = new ActivityResultHandler() {
        @Override
        public void onActivityResult(Context context, int resultCode, Intent data) {
            if(resultCode == 11){
                entryXPKSdk();
            }else if (Activity.RESULT_OK == resultCode) {
                ArrayList<String> path = data.getStringArrayListExtra("album_result");
                if(path != null && path.get(0)!=null){
                    String pathString = path.get(0);
                    VideoMetadataRetriever retriever = new VideoMetadataRetriever();
                    retriever.setDataSource(pathString);//设置视频路径
                    float duration =Float.valueOf(retriever.extractMetadata(5));//视频长度
                    int width = Integer.valueOf(retriever.extractMetadata(3));
                    int height = Integer.valueOf(retriever.extractMetadata(2));
                    // A square clip with a duration below 15 goes straight to editing; anything
                    // else is sent to the trim screen first, whose result
                    // shortvideoTrimResultHandler forwards to the editor.
                    if (duration < 15 && width == height) {
                        try {
                            SdkEntry.editMedia(WriteEquitmentActivity.this, path, EDIT_REQUEST_CODE);
                        } catch (InvalidArgumentException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            SdkEntry.trimVideo(WriteEquitmentActivity.this, path.get(0), SHORTVIDEO_TRIM_REQUEST_CODE);
                        } catch (InvalidArgumentException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    };

    private  ActivityResultHandler shortvideoTrimResultHandler = new ActivityResultHandler() {
        @Override
        public void onActivityResult(Context context, int resultCode, Intent data) {
            if (Activity.RESULT_OK == resultCode) {
                // Rebuilds the trimmed clip as an EditObject from its path, crop rectangle, and
                // start and end times, then opens the editor with EDIT_REQUEST_CODE.
                EditObject obj = new EditObject(data.getStringExtra("trim_media_path"));
                obj.setCropRect((RectF) data.getParcelableExtra("trim_crop_rect"));
                obj.setStartTime(data.getIntExtra("trim_start_time", 0));
                obj.setEndTime(data.getIntExtra("trim_end_time", 0));
                try {
                    SdkEntry.editMedia(context, obj, EDIT_REQUEST_CODE);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private  ActivityResultHandler albumPlayerResultHandler = new ActivityResultHandler() {
        @Override
        public void onActivityResult(Context context, int resultCode, Intent data) {
            if(Activity.RESULT_OK == resultCode){
                ArrayList<String> list = data.getStringArrayListExtra("album_result");
                // Plays only the first path returned by the album, and only when it is non-empty.
                if(list.size()>0&&!TextUtils.isEmpty(list.get(0))){
                    onPlayVideo(list.get(0));
                }
            }
        }
    };

    private  ActivityResultHandler albumCompressResultHandler = new ActivityResultHandler() {
        @Override
        public void onActivityResult(Context context, int resultCode, Intent data) {
            if (Activity.RESULT_OK == resultCode) {
                ArrayList<String> list = data.getStringArrayListExtra("album_result");
                if (list.size() > 0 && !TextUtils.isEmpty(list.get(0))) {
                    // Compresses the first selected video, reporting progress and completion
                    // through iCompressVideoCallback.
                    SdkEntry.onCompressVideo(context, list.get(0), iCompressVideoCallback);
                }
            }
        }

    };

    /**
     * Shows a progress dialog while a video is compressed. The dialog and progress bar are kept as
     * fields so that the later callbacks can update and close them.
     */
    private ICompressVideoCallback iCompressVideoCallback = new ICompressVideoCallback() {
        private AlertDialog dialog;
        private ProgressBar progressBar;
        private Button btnCancel;

        @Override
        public void onCompressStart() {
            View layoutProgress = LayoutInflater.from(WriteEquitmentActivity.this).inflate(R.layout.progress_view, null);
            progressBar = (ProgressBar) layoutProgress.findViewById(R.id.pbCompress);
            btnCancel = (Button) layoutProgress.findViewById(R.id.btnCancelCompress);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancels the running compression from the dialog's button.
                    SdkEntry.cancelCompressVideo();
                }
            });
                dialog = new AlertDialog.Builder(WriteEquitmentActivity.this).setView(layoutProgress).show();
                // Touching outside does not close the dialog; only an error or completion
                // dismisses it.
                dialog.setCanceledOnTouchOutside(false);
        }

        @Override
        public void onProgress(int p, int max) {
            // Progress is ignored until onCompressStart has created the bar.
            if (progressBar != null) {
                progressBar.setMax(max);
                progressBar.setProgress(p);
            }
        }

        @Override
        public void onCompressError(String error) {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        }

        @Override
            public void onCompressComplete(String outputFile) {
                // Opens the player on the compressed output, then closes the progress dialog.
                Intent intent = new Intent(WriteEquitmentActivity.this, VideoPlayerActivity.class);
                intent.putExtra("视频路径", outputFile);
                startActivity(intent);
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
            }
        };

    private ActivityResultHandler cameraResultHandler = new ActivityResultHandler() {

        @Override
        public void onActivityResult(Context context, int resultCode, Intent data) {
            // Result code 10 switches from the recorder to the album for one item, and that result
            // goes to albumResultHandler.
            if(resultCode == 10) {
                SdkEntry.openAlbum(context, 1, ALBUM_REQUEST_CODE);
            }else if (Activity.RESULT_OK == resultCode) {
                FaceuInfo faceu = data.getParcelableExtra("intent_key_faceu");
                if (faceu != null) {
                    Log.e("faceu美颜参数", faceu.toString());
                }
                ArrayList<String> lstPath = new ArrayList<>();
                String videoPath = data.getStringExtra("intent_key_video_path");
                String photoPath = data.getStringExtra("intent_key_picture_path");
                // Both the recorded video and its photo path are passed to the editor, in that
                // order.
                lstPath.add(videoPath);
                lstPath.add(photoPath);
                String message = String.format("Video path：%s,Picture path：%s", videoPath, photoPath);
                try {
                    SdkEntry.editMedia(context, lstPath);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    public void sdkHandleCallBack(VideoThumbnailEntity videoThumbnailEntity) {
        // Turns an exported video into a video block. The local video path goes into videoUrl and
        // the saved first-frame capture into sightUrl, together with its size, duration and file
        // size. compressVideoAndUpload later uploads both paths.
        WriteEquitmentContent writeEquitmentContent = new WriteEquitmentContent();
        int videoFIleSize = getVideoSize(videoThumbnailEntity.getVideoPath());
        String videoUrl = BitmapUtils.saveFirstCapture(videoThumbnailEntity.getVideoPath());
        writeEquitmentContent.setVideoHeight(videoThumbnailEntity.getVideoHeight());
        writeEquitmentContent.setVideoWidth(videoThumbnailEntity.getVideoWidth());
        writeEquitmentContent.setVideoUrl(videoThumbnailEntity.getVideoPath());
        writeEquitmentContent.setSightUrl(videoUrl);
        writeEquitmentContent.setDuration(videoThumbnailEntity.getVideoLong());
        writeEquitmentContent.setFileSize(videoFIleSize);
        WriteEquitmentVideoLayout writeEquitmentVideoLayout = createWriteEquitmentVideoLayout(writeEquitmentContent);
        // The block is appended through the new-view path, like the other blocks the user adds.
        addNewViewToWriteLinearLayout(writeEquitmentVideoLayout);
    }

    /**
     * Returns the file size from available() as an int. The result is 0 when the file does not
     * exist or cannot be opened.
     */
    private int getVideoSize(String videoPath){
       File videoFile = new File(videoPath);
        int videoSize = 0;
        if(videoFile!=null && videoFile.exists()){
            try {
                FileInputStream inputStream = new FileInputStream(videoFile);
                videoSize = inputStream.available();
            } catch (IOException e) {
            }
        }
        return videoSize;
    }

    /**
     * The editor and export configuration are prepared before each recording. The result comes
     * back under CAMERA_REQUEST_CODE to cameraResultHandler.
     */
    private void entryXPKSdk() {
        XpkSdkSingle.getInstance().initEditorUIAndExportConfig();
        SdkEntry.record(this,CAMERA_REQUEST_CODE);
    }

    private void onPlayVideo(String path) {
        Intent intent = new Intent(this, VideoPlayerActivity.class);
        // The player reads the path from this extra key, which means "video path".
        intent.putExtra("视频路径", path);
        startActivity(intent);
    }
    /**
     * One callback per SDK request code, called from onActivityResult with the activity as
     * context.
     */
    private interface ActivityResultHandler {
        void onActivityResult(Context context, int resultCode, Intent data);
    }
    /**
     * Every code here is distinct and differs from the gallery code 1 and the camera code 3, so
     * each request reaches exactly one handler in the map.
     */
    private final int CAMERA_REQUEST_CODE = 100, ALBUM_REQUEST_CODE = 101, ALBUM_COMPRESS_REQUEST_CODE = 1011, ALBUM_PLAYER_REQUEST_CODE = 1012,
            CAMERA_ANTI_CHANGE_REQUEST_CODE = 1013, EDIT_REQUEST_CODE = 102, TRIM_REQUEST_CODE = 103, SHORTVIDEO_CAMERA_REQUEST_CODE = 110,
            SHORTVIDEO_ALBUM_REQUEST_CODE = 111, SHORTVIDEO_TRIM_REQUEST_CODE = 112;

    /**
     * Registers all ten SDK request codes once, from onCreate.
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
     * The map is created on first use. Registering the same code again replaces the earlier
     * handler.
     */
    private void registerActivityResultHandler(int requestCode, ActivityResultHandler activityResultHandler) {
        if (registeredActivityResultHandlers == null) {
            registeredActivityResultHandlers = new SparseArray<>();
        }
        registeredActivityResultHandlers.put(requestCode, activityResultHandler);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only hands the change to the superclass; the editor's state is not rebuilt here.
        super.onConfigurationChanged(newConfig);
    }

    public static void launchActivity(Context context, WriteEquitmentEntity writeEquitmentEntity){
    }

}
