/*
 * Runs a feedback screen where the user picks a problem type, writes a description and a contact,
 * and attaches up to three photos, then sends the report through DeviceViewModel. Photo choices
 * arrive as intent extras that startModel turns into two lists: photoModelList of PhotoModel, used
 * for upload and preview, and photoModels of ReleasePhotoModel, which backs the grid and ends with
 * an add-photo tile while there is room. On send, the type and description are checked first. With
 * photos, a worker thread compresses each one to JPEG and starts one upload per file. Upload
 * callbacks, guarded by uploadCountLock and a batch number, count successes until all are in, and
 * then postWeaterhData sends the report with its image list.
 */
package com.cyririo.zyfish.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.camera.photo.model.PhotoModel;
import com.cyririo.zyfish.camera.photo.ui.PhotoPreviewActivity;
import com.cyririo.zyfish.camera.photo.ui.PhotoSelectorActivity;
import com.cyririo.zyfish.camera.photo.util.AnimationUtil;
import com.cyririo.zyfish.camera.photo.util.CommonUtils;
import com.cyririo.zyfish.domain.catches.CatchesBitmapInfoEntity;
import com.cyririo.zyfish.fragment.widget.ExpandGridView;
import com.cyririo.zyfish.thirdparty.compressor.Compressor;
import com.cyririo.zyfish.thirdparty.pickerview.SingleChangePopupWindow;
import com.cyririo.zyfish.thirdparty.qiniu.QiniuUploadUitls;
import com.cyririo.zyfish.ui.adapter.ReleasePhotoAdapter;
import com.cyririo.zyfish.ui.model.ReleasePhotoModel;
import com.cyririo.zyfish.ui.widget.ReleaseCatcheItem;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.DeviceViewModel;
import com.cyririo.zyrefresh.ZYFishProgressView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the grid item callbacks (add, delete, preview) and the upload listener, so
 * ReleasePhotoAdapter and the uploader call straight back into this activity.
 */
public class WentiReportActivity extends CustomTitleBarActivity implements View.OnClickListener,
        ReleaseCatcheItem.onAddPhotoClickListner,ReleaseCatcheItem.onDeleteClickListner,
        ReleaseCatcheItem.onPreviewClikcListner,QiniuUploadUitls.QiniuUploadUitlsListener{
    public static final String WENTI_REPORT = "wenti_report";

    //各照片Action标示
    public static final String EXTRA_PHOTO_PICKER_ACTION_KEY = "photoPickerAction";
    /**
     * Compared in startModel against the photoPickerAction extra to decide whether incoming photos
     * replace the selection, are appended to it, or only rebuild the grid.
     */
    public static final String EXTRA_PHOTO_PICKER_ACTION_NORMAL = "photoPickerActionNormal";
    public static final String EXTRA_PHOTO_PICKER_ACTION_CANCEL = "photoPickerActionCancel";
    public static final String EXTRA_PHOTO_PICKER_ACTION_DONE = "photoPickerActionDone";
    public static final String EXTRA_PHOTO_PICKER_ACTION_FROM_CAMERA = "photoPickerActionFromCamera";
    /**
     * Extra key read into postId by startModel.
     */
    public static final String KEY_POST_ID ="KEY_POST_ID";
    /**
     * Replaced in onCreate by Arrays.asList(normalArray), a fixed-size view of the array that is
     * handed to the type popup.
     */
    private List<String> dataType = new ArrayList<String>();
    private RelativeLayout reportDataLayout;
    private TextView reportDataTv;
    private EditText userDataTv;
    private TextView ziyaDataTv;

    /**
     * Selected photos in upload order. A DONE action replaces it with the list taken from the
     * intent, and onAddPhotoClick rebuilds it from the grid entries.
     */
    protected List<PhotoModel> photoModelList = new ArrayList<>();
    /**
     * While the grid holds fewer entries than this, reloadPhotoAdapter appends an add-photo tile,
     * so the grid shows at most three entries.
     */
    private int MAX_IMAGE_COUNT = 3;
    public String extraReportType ="";
    protected String postId;

    private ExpandGridView  mExpandGridView;
    /**
     * Grid entries: one per photo, plus at most one trailing entry flagged isAddPhoto.
     */
    private ArrayList<ReleasePhotoModel> photoModels;
    private ReleasePhotoAdapter mReleasePhotoAdapter;

    //服务器
    private ArrayList<CatchesBitmapInfoEntity> releaseBitmapInfo;
    /**
     * Problem types shown in the popup. revertCurrentType maps them in this order to codes 1
     * through 8.
     */
    private String[] normalArray ={"天气","发布","子牙","探索","商城","消息","我","其他"};

    private RelativeLayout reportTimeLayout;
    private TextView reportTimeTv;

    private EditText descEt;
    private EditText reportUserConstactEt;

    private SingleChangePopupWindow mAllTypePopupWindow;
    private int mTimeIndex = -1;
    /**
     * Stays empty until the popup reports a choice, and sendWeatherReportData refuses to send
     * while it is empty.
     */
    private String mTypeValue="";

    private ZYFishProgressView appProgressView;

    /**
     * Successful uploads in the current batch, read and written under uploadCountLock.
     */
    private int uploadSuccessCount;

    /**
     * Number of photos in the current batch; reaching this count of successes triggers the post.
     */
    private int needUploadCount;
    /**
     * Raised once per compress run. Callbacks that captured an older value are dropped, so a
     * resend is not counted against stale uploads.
     */
    private int uploadBatch;


    /**
     * Passes the optional photo list, picker action and report type as extras. The context is cast
     * to Activity for the transition, so it must be an Activity.
     */
    public static void launchActivity(Context context, List<PhotoModel> photoModels, final String action, final String extraType) {
        Intent intentToLaunch = new Intent(context, WentiReportActivity.class);
        if (photoModels != null) {
            intentToLaunch.putExtra("selectPhotoData", (Serializable) photoModels);
        }
        intentToLaunch.putExtra("photoPickerAction", action);
        intentToLaunch.putExtra("report_type", extraType);

        context.startActivity(intentToLaunch);
        ((Activity) context).overridePendingTransition(R.anim.in_from_top, R.anim.fade_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wenti_report_layout);
        initReportUI();

        // Created before any send can start, because every upload path and onResult synchronize on
        // it.
        uploadCountLock = new Object();
        initAllSinglePopupWindow();
        setHeaderTitle("问题反馈");
        setReturnVisible();
        dataType = Arrays.asList(normalArray);
        setRightTitleBarText("发送");
        setRightTitleBarOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendWeatherReportData();
            }
        });
        // Handles the launch extras the same way onNewIntent handles later ones.
        startModel(getIntent());
    }

    /**
     * Validates the type, then the description, showing a dialog and returning on the first that
     * is empty. It then shows a non-cancelable progress view before choosing between the upload
     * path and a direct post.
     */
    private void sendWeatherReportData(){

        if (TextUtils.isEmpty(mTypeValue)) {
            onShowDialog("请选择问题类型");
            return;
        }
        if (TextUtils.isEmpty(descEt.getText().toString())) {
            onShowDialog("反馈内容不能为空");
            return;
        }
        appProgressView = ZYFishProgressView.show(this, "正在发送数据,请稍等...", false, null);
        if (photoModelList != null && photoModelList.size() > 0) {
            // Cleared for each attempt so the first failure of this attempt can again show the
            // toast and close the progress view.
            uploadFailed=false;
            uploadSuccessCount=0;
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    compressImageAndUpload();
                }
            }.start();
        }else {
            releaseBitmapInfo = null;
            postWeaterhData();
        }
    }
    /**
     * Set by the first failed upload of a send so that its toast and dialog dismissal happen only
     * once; reset at each send.
     */
    boolean uploadFailed = false;
    /**
     * Runs on the worker thread started by sendWeatherReportData, because compressing and decoding
     * images is file and CPU work.
     */
    private void compressImageAndUpload(){
        releaseBitmapInfo = new ArrayList<CatchesBitmapInfoEntity>();
        final int batch;
        synchronized (uploadCountLock) {
            // A new batch ignores callbacks of earlier batches and counts from zero.
            batch = ++uploadBatch;
            uploadSuccessCount = 0;
            needUploadCount=photoModelList.size();
        }
        for (PhotoModel photoModel : photoModelList) {
            String originalPath = photoModel.getOriginalPath();
            String imageName = SingleObject.getInstance().generatePostPictureName();
            String imageSavedPath = SingleObject.getInstance().getLocalPublishDirPath();
            // Each image is scaled to fit 720x1280 and saved at JPEG quality 50 in the local
            // publish directory under a newly generated name.
            CatchesBitmapInfoEntity catchesBitmapInfoEntity = comparess(new File(originalPath), imageName, imageSavedPath, 720, 1280);
            releaseBitmapInfo.add(catchesBitmapInfoEntity);
        }
        if (releaseBitmapInfo != null && releaseBitmapInfo.size() > 0) {
            for (CatchesBitmapInfoEntity entity : releaseBitmapInfo) {
                String bitMapPath = entity.getBitMapPath();
                String bitMapName = entity.getBitMapName();
                // Uploads to the "fishpost" target under the entity's name, the same name
                // postWeaterhData later puts into each image_url. The batch captured above filters
                // out callbacks from older runs.
                QiniuUploadUitls.getInstance().uploadImage("fishpost", bitMapPath, bitMapName,new QiniuUploadUitls.QiniuUploadUitlsListener() {
                    @Override
                    public void onResult(boolean isSuccess, String result) {
                        synchronized (uploadCountLock) {
                            if (batch == uploadBatch) {
                                WentiReportActivity.this.onResult(isSuccess, result);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Compresses the original into savePath, renames it to newFileName, and decodes the result to
     * record its width and height. The stored name has file separators removed, so "a/b.jpg" would
     * be kept as "ab.jpg".
     */
    private CatchesBitmapInfoEntity comparess(final File original, final String newFileName, String savePath, int width, int heith) {
        File compressedImage = new Compressor.Builder(this)
                .setMaxWidth(width)
                .setMaxHeight(heith)
                .setQuality(50)
                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                .setDestinationDirectoryPath(savePath)
                .build()
                .compressToFile(original);
        final File file  = rename(compressedImage, newFileName);
        CatchesBitmapInfoEntity catchesBitmapInfoEntity = new CatchesBitmapInfoEntity();
        // The whole image is decoded here only to read the dimensions that go into the report
        // JSON.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        catchesBitmapInfoEntity.setBitMapPath(file.getAbsolutePath());
        catchesBitmapInfoEntity.setBitMapHeight(bitmap.getHeight());
        catchesBitmapInfoEntity.setBitMapWidth(bitmap.getWidth());
        catchesBitmapInfoEntity.setBitMapName(newFileName.replace(File.separator,""));
        return catchesBitmapInfoEntity;
    }

    /**
     * Moves the file to newName in the same directory, first deleting any existing file with that
     * name. It returns the target File whether or not renameTo succeeded.
     */
    private File rename(File file, String newName) {
        File newFile = new File(file.getParent(), newName);
        // When the compressor already produced a file with this name, nothing is moved.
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

    Object uploadCountLock;
    /**
     * Counts the results of one batch. For example, with three photos needUploadCount is 3, the
     * third success makes the count equal 3, and the report is posted. The first failure resets
     * the count to zero, shows one toast and closes the progress view.
     */
    @Override
    public void onResult(boolean isSuccess, String result) {

        synchronized (uploadCountLock){
            if (isSuccess) {
                this.uploadSuccessCount++;
            }else{
                if (!uploadFailed) {
                    Toast.makeText(this,"图片上传失败",Toast.LENGTH_LONG).show();
                    uploadFailed=true;
                    uploadSuccessCount=0;
                    dissMisssDialog();
                }
            }
            if (uploadSuccessCount==needUploadCount) {
                postWeaterhData();
                // Reset after posting so the count starts over from zero.
                uploadSuccessCount=0;
            }
        }

    }

    /**
     * Only a progress view that is still showing is dismissed and cleared, so repeated calls are
     * harmless.
     */
    public void dissMisssDialog(){
        if (appProgressView != null) {
            if(appProgressView.isShowing()){
                appProgressView.dismiss();
                appProgressView =null;
            }
        }
    }

    /**
     * Builds one JSON object per compressed image with height, width, image_url and is_cover set
     * to false, then sends it with the type code, description and contact. A success toasts and
     * closes the screen; an error leaves the screen open with a dialog so the user can send again.
     */
    private void postWeaterhData() {
        JSONArray cover = new JSONArray();
        if (releaseBitmapInfo != null && releaseBitmapInfo.size() > 0) {

            for (CatchesBitmapInfoEntity entity : releaseBitmapInfo) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("height",entity.getBitMapHeight());
                    jsonObject.put("width",entity.getBitMapWidth());
                    jsonObject.put("image_url","http://fishimage.example" + File.separator + entity.getBitMapName());
                    jsonObject.put("is_cover",false);
                    cover.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // The chosen label becomes its numeric code as text, e.g. "商城" maps to 5 and is sent as
        // "5".
        String currentType = String.valueOf(revertCurrentType(mTypeValue));
        String desV = descEt.getText().toString();
        String reportUserV = reportUserConstactEt.getText().toString();
        DeviceViewModel deviceViewModel = new DeviceViewModel(this);
        deviceViewModel.adviceWentiReport(2,desV,currentType,reportUserV,cover, new BaseViewModel.BaseRequestCallBack() {
            @Override
            public void onResponse(Object response) {
                dissMisssDialog();
                Toast.makeText(WentiReportActivity.this,"反馈成功",Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                dissMisssDialog();
                onShowDialog("反馈失败");
            }
        });
    }

    /**
     * The type row opens the popup through onClick. The grid adapter gets the shared photoModels
     * list, the screen width and this activity for all three item callbacks. The grid starts empty
     * until startModel fills it.
     */
    private void initReportUI() {

        reportTimeLayout = (RelativeLayout) findViewById(R.id.report_time_layout);
        reportTimeLayout.setOnClickListener(this);
        reportTimeTv = (TextView) findViewById(R.id.report_time_tv);


        descEt = (EditText) findViewById(R.id.desc_et);

        reportUserConstactEt = (EditText) findViewById(R.id.report_user_constact_et);

        mExpandGridView = (ExpandGridView) findViewById(R.id.catches_photo_gridvew);
        mExpandGridView.setVisibility(View.VISIBLE);
        photoModels = new ArrayList<>();
        mReleasePhotoAdapter = new ReleasePhotoAdapter(this, photoModels, CommonUtils.getWidthPixels(this),
                this,this,this);
        if (mExpandGridView != null) {
            mExpandGridView.setAdapter(mReleasePhotoAdapter);
        }
    }

    /**
     * Only onSelectValue acts: it stores the label that sendWeatherReportData checks and shows it
     * in the type row.
     */
    private void initAllSinglePopupWindow() {
        mAllTypePopupWindow = new SingleChangePopupWindow(this);
        mAllTypePopupWindow.setOnSingleChangeNumberSelectListener(new SingleChangePopupWindow.OnSingleChangeNumberSelectListener() {
            @Override
            public void onSelectValue(String value) {
                mTypeValue = value;
                reportTimeTv.setText(""+ value);
            }

            @Override
            public void onClean() {

            }

            @Override
            public void onNumberSelect(int number) {

            }
        });
    }

    /**
     * Opens the type list at the bottom of the root layout.
     */
    private void showType() {
        mAllTypePopupWindow.showAtLocation(findViewById(R.id.weather_report_layout),
                Gravity.BOTTOM, 0, 0, dataType);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume below so the analytics session follows the activity's
        // visibility.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onBackPressed () {
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.out_from_top);
    }

    @Override
    protected void onNewIntent (Intent intent){
        super.onNewIntent(intent);
        setIntent(intent);
        startModel(intent);
    }

    /**
     * A DONE action clears the grid, rebuilds it from the incoming list and takes that list as
     * photoModelList. A camera action drops the last grid entry, then appends the new photos to
     * both lists. A NORMAL action drops the last entry and rebuilds the grid from the incoming
     * photos only. Any other action leaves both lists unchanged.
     */
    protected void startModel(Intent intent) {
        if (intent != null) {
            List<PhotoModel> photoModels = (List<PhotoModel>) intent.getSerializableExtra("selectPhotoData");
            String photoPickerAction = intent.getStringExtra(EXTRA_PHOTO_PICKER_ACTION_KEY);

            extraReportType = getIntent().getStringExtra("report_type");
            postId = getIntent().getStringExtra(KEY_POST_ID);

            if (TextUtils.equals(photoPickerAction, EXTRA_PHOTO_PICKER_ACTION_DONE)) {
                this.photoModels.clear();
                this.reloadPhotoAdapter(photoModels);
                this.photoModelList = photoModels;
            } else if (TextUtils.equals(photoPickerAction, EXTRA_PHOTO_PICKER_ACTION_FROM_CAMERA)) {
                if (this.photoModels.size() > 0) {
                    this.photoModels.remove(this.photoModels.size() - 1);
                }
                this.reloadPhotoAdapter(photoModels);
                this.photoModelList.addAll(photoModels);
            } else if (TextUtils.equals(photoPickerAction, EXTRA_PHOTO_PICKER_ACTION_NORMAL)) {
                if (this.photoModels.size() > 0) {
                    this.photoModels.remove(this.photoModels.size() - 1);
                }
                this.reloadPhotoAdapter(photoModels);
            }

        }
    }

    /**
     * Appends one grid entry per model, then an add tile if there is room. For example, two photos
     * give two entries plus a tile, while three photos give three entries and no tile. The adapter
     * is then refreshed.
     */
    private void reloadPhotoAdapter(List<PhotoModel> models) {
        if (models != null && models.size() > 0) {
            for (PhotoModel photoModels : models) {
                ReleasePhotoModel releasePhotoModel = new ReleasePhotoModel();
                releasePhotoModel.setIsAddPhoto(false);
                releasePhotoModel.setOriginalPath(photoModels.getOriginalPath());
                this.photoModels.add(releasePhotoModel);
            }
        }
        if (this.photoModels.size() < MAX_IMAGE_COUNT) {
            ReleasePhotoModel releasePhotoModel = new ReleasePhotoModel();
            releasePhotoModel.setIsAddPhoto(true);
            this.photoModels.add(releasePhotoModel);
        }
        mReleasePhotoAdapter.notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {
        // The type row is the only view registered with this listener in initReportUI.
        if (v.getId() == R.id.report_time_layout) {
            showType();
        }
    }

    /**
     * Rebuilds photoModelList from the grid entries, skipping the add tile and marking each photo
     * checked and enabled, so the picker opens with the current photos preselected.
     */
    @Override
    public void onAddPhotoClick() {
        if (photoModels != null && photoModels.size() > 0) {
            if (photoModelList != null && photoModelList.size() > 0) {
                photoModelList.clear();
            }
            for (ReleasePhotoModel releasePhotoModel : photoModels) {
                PhotoModel photoModel = new PhotoModel();
                photoModel.setIsEnabled(true);
                photoModel.setChecked(true);
                photoModel.setOriginalPath(releasePhotoModel.getOriginalPath());
                if (releasePhotoModel.isAddPhoto() == false) {
                    photoModelList.add(photoModel);
                }
            }
        }
        PhotoSelectorActivity.launchActivity(WentiReportActivity.this, photoModelList, true,extraReportType);
    }

    @Override
    public void onDeletecClick(final ReleasePhotoModel releasePhotoModel, View view) {

        if (photoModels.contains(releasePhotoModel)) {
            AnimationUtil animationUtil  = new AnimationUtil(getApplicationContext(), R.anim.dismiss_photo);
            animationUtil.setInterpolator(new LinearInterpolator())
                    .setFillAfter(false)
                    .startAnimation(view);
            animationUtil.setOnAnimationEndLinstener(new AnimationUtil.OnAnimationEndListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    String originalPath = releasePhotoModel.getOriginalPath();
                    boolean isHadMax = false;
                    // At the limit the grid had no add tile, so one is appended after the removal.
                    if(photoModelList.size() == MAX_IMAGE_COUNT){
                        isHadMax = true;
                    }

                    // Removes the first photo whose path matches, ignoring case. The break matters
                    // because removing from a list during a for-each loop would throw
                    // ConcurrentModificationException on the next step.
                    for(PhotoModel photoModel : photoModelList){
                        if (originalPath.equalsIgnoreCase(photoModel.getOriginalPath())) {
                            photoModelList.remove(photoModel);
                            break;
                        }
                    }

                    photoModels.remove(releasePhotoModel);

                    if(isHadMax){
                        ReleasePhotoModel releasePhotoModel = new ReleasePhotoModel();
                        releasePhotoModel.setIsAddPhoto(true);
                        photoModels.add(releasePhotoModel);
                    }

                    mReleasePhotoAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void onPreviewClick(int position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("photos", (Serializable) photoModelList);
        bundle.putSerializable("position", position);
        bundle.putBoolean("isShowSave", false);
        Intent intent = new Intent(this, PhotoPreviewActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_top, R.anim.fade_out);
    }

    /**
     * Maps a label from normalArray to its report code in array order, from 1 for "天气" to 8 for
     * "其他". An empty or unknown label gives 0.
     */
    private int revertCurrentType(String currentTypeStr) {
        if (TextUtils.isEmpty(currentTypeStr)) {
            return 0;
        }
        if (currentTypeStr.equalsIgnoreCase("天气")) {
            return 1;
        }

        if (currentTypeStr.equalsIgnoreCase("发布")) {
            return 2;
        }

        if (currentTypeStr.equalsIgnoreCase("子牙")) {
            return 3;
        }

        if (currentTypeStr.equalsIgnoreCase("探索")) {
            return 4;
        }

        if (currentTypeStr.equalsIgnoreCase("商城")) {
            return 5;
        }

        if (currentTypeStr.equalsIgnoreCase("消息")) {
            return 6;
        }

        if (currentTypeStr.equalsIgnoreCase("我")) {
            return 7;
        }

        if (currentTypeStr.equalsIgnoreCase("其他")) {
            return 8;
        }

        if (currentTypeStr.equalsIgnoreCase("其他")) {
            return 9;
        }

        if (currentTypeStr.equalsIgnoreCase("探索")) {
            return 10;
        }
        return 0;
    }

}
