/*
 * Lets a user claim a fishing-tackle shop by entering WeChat, phone and name and attaching up to
 * nine photos, then posts the claim. Picker results arrive as intent extras at launch or through
 * onNewIntent and go through startModel into two lists: photoModels drives the grid and ends with
 * an add-photo placeholder while there is room, and photoModelList holds only the real photos. On
 * submit, a worker thread compresses every photo and then uploads each one. Each upload result
 * reaches onResult under uploadCountLock, and when the success count equals the photo count,
 * postWeaterhData sends the image sizes and names with the contact fields.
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
import com.cyririo.zyfish.domain.anglingsite.YJDjsonResponse;
import com.cyririo.zyfish.domain.catches.CatchesBitmapInfoEntity;
import com.cyririo.zyfish.fragment.widget.ExpandGridView;
import com.cyririo.zyfish.thirdparty.compressor.Compressor;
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

public class FishShopRenLingActivity extends CustomTitleBarActivity implements View.OnClickListener, ReleaseCatcheItem.onAddPhotoClickListner
        , ReleaseCatcheItem.onDeleteClickListner
        , ReleaseCatcheItem.onPreviewClikcListner
        , QiniuUploadUitls.QiniuUploadUitlsListener {


    /**
     * startModel compares the value stored under EXTRA_PHOTO_PICKER_ACTION_KEY with these
     * constants; CANCEL matches no branch there, so it leaves both lists as they are.
     */
    public static final String EXTRA_PHOTO_PICKER_ACTION_KEY = "photoPickerAction";
    public static final String EXTRA_PHOTO_PICKER_ACTION_NORMAL = "photoPickerActionNormal";
    public static final String EXTRA_PHOTO_PICKER_ACTION_DONE = "photoPickerActionDone";
    public static final String EXTRA_PHOTO_PICKER_ACTION_CANCEL = "photoPickerActionCancel";
    public static final String EXTRA_PHOTO_PICKER_ACTION_FROM_CAMERA = "photoPickerActionFromCamera";

    public static final String WENTI_REPORT = "yujudianrenling_report";

    /**
     * Backs the grid; while it holds fewer than MAX_IMAGE_COUNT items, its last entry is an
     * add-photo placeholder with no path.
     */
    private ArrayList<ReleasePhotoModel> photoModels;
    private ReleasePhotoAdapter mReleasePhotoAdapter;
    private ExpandGridView mExpandGridView;
    /**
     * Rebuilt on each compressImageAndUpload with one entry per photo, and read afterwards by
     * postWeaterhData to build the image list.
     */
    private ArrayList<CatchesBitmapInfoEntity> releaseBitmapInfo;
    /**
     * Set from photoModelList before the uploads start; onResult posts the claim once
     * uploadSuccessCount reaches it.
     */
    private int needUploadCount;//需要上传的图片数量
    private int uploadSuccessCount;//上传成功的图片数量
    private ZYFishProgressView appProgressView;
    private TextView reportDataTv;
    private TextView ziyaDataTv;
    public static final String KEY_POST_ID = "KEY_POST_ID";
    protected String postId;
    private RelativeLayout reportDataLayout;
    private EditText reportUserConstactEt;
    private EditText userDataTv;
    private String id;
    private String type;
    private EditText wechat_et;
    private EditText tel_et;
    private EditText name_et;

    /**
     * The context must be an Activity because of the cast used for the transition; the photo list
     * is added only when it is non-null, and id and type are read once in onCreate and sent with
     * the claim.
     */
    public static void launchActivity(Context mContext, List<PhotoModel> photoModels, String photoPickerAction, String reportType, String id, String type) {
        Intent intent = new Intent(mContext, FishShopRenLingActivity.class);
        if (photoModels != null)
            intent.putExtra("selectPhotoData", (Serializable) photoModels);
        intent.putExtra(EXTRA_PHOTO_PICKER_ACTION_KEY, photoPickerAction);
        intent.putExtra("report_type", reportType);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        mContext.startActivity(intent);
        ((Activity) mContext).overridePendingTransition(R.anim.in_from_top, R.anim.fade_out);
    }

    /**
     * Same as the method above but without id and type, so both fields stay null and are sent as
     * null.
     */
    public static void launchActivity(Context mContext, List<PhotoModel> photoModels, String photoPickerAction, String reportType) {
        Intent intent = new Intent(mContext, FishShopRenLingActivity.class);
        if (photoModels != null)
            intent.putExtra("selectPhotoData", (Serializable) photoModels);
        intent.putExtra(EXTRA_PHOTO_PICKER_ACTION_KEY, photoPickerAction);
        intent.putExtra("report_type", reportType);
        mContext.startActivity(intent);
        ((Activity) mContext).overridePendingTransition(R.anim.in_from_top, R.anim.fade_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fishshop_renling_layout);
        // Read only here; onNewIntent does not refresh id or type.
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");

        initReportUI();
        // Created before any submit can run, since compressImageAndUpload and onResult both
        // synchronize on this object.
        uploadCountLock = new Object();
        setHeaderTitle("渔具店认领");
        setReturnVisible();
        dataType = Arrays.asList(normalArray);
        setRightTitleBarText("提交");
        setRightTitleBarTextColor(getResources().getColor(R.color.blue));
        setRightTitleBarOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendWeatherReportData();
            }
        });
        // The launch intent may already carry picked photos and a picker action, so the grid is
        // filled straight away.
        startModel(getIntent());
    }

    /**
     * Requires all three contact fields first, then at least one real photo; it resets the failure
     * flag and the count, and runs compression on a new thread because it reads and writes files.
     */
    private void sendWeatherReportData() {
        if (TextUtils.isEmpty(wechat_et.getText().toString()) ||
                TextUtils.isEmpty(tel_et.getText().toString()) ||
                TextUtils.isEmpty(name_et.getText().toString())) {
            onShowDialog("请填写联系方式");
            return;
        }
        // photoModelList never holds the placeholder, so a size of 0 means no photo has been
        // picked.
        if (this.photoModelList != null && this.photoModelList.size() > 0) {
            appProgressView = ZYFishProgressView.show(this, "正在发送数据,请稍等...", false, null);
            uploadFailed = false;
            uploadSuccessCount = 0;
            new Thread() {
                public void run() {
                    compressImageAndUpload();
                }
            }.start();
        } else {
            onShowDialog("请上传照片");
        }
    }

    /**
     * Runs on the worker thread: every photo is compressed one after another before any upload
     * starts, and the upload results may then come back in any order.
     */
    private void compressImageAndUpload() {
        releaseBitmapInfo = new ArrayList<>();
        final int batch;
        synchronized (uploadCountLock) {
            // A new batch ignores callbacks of earlier batches and counts from zero.
            batch = ++uploadBatch;
            uploadSuccessCount = 0;
        }
        // One compressed entry is made per photo, so this count matches releaseBitmapInfo.
        needUploadCount = photoModelList.size();
        for (PhotoModel photoModel : photoModelList) {
            String path = photoModel.getOriginalPath();
            String name = SingleObject.getInstance().generatePostPictureName();
            String dstPath = SingleObject.getInstance().getLocalPublishDirPath();
            // Each output is bounded at 720 by 1280 and gets a fresh generated name in the publish
            // directory.
            CatchesBitmapInfoEntity catchesBitmapInfoEntity = comparess(new File(path), name, dstPath, 720, 1280);
            releaseBitmapInfo.add(catchesBitmapInfoEntity);
        }
        if (releaseBitmapInfo != null && releaseBitmapInfo.size() > 0) {
            for (CatchesBitmapInfoEntity catchesBitmapInfoEntity : releaseBitmapInfo) {
                String bitMapPath = catchesBitmapInfoEntity.getBitMapPath();
                String bitmapName = catchesBitmapInfoEntity.getBitMapName();
                // Each file is uploaded under its cleaned name; the wrapping listener drops any
                // result whose batch is older than uploadBatch, so results from an earlier tap
                // cannot add to a later count.
                QiniuUploadUitls.getInstance().uploadImage("fishpost", bitMapPath, bitmapName, new QiniuUploadUitls.QiniuUploadUitlsListener() {
                    @Override
                    public void onResult(boolean isSuccess, String resultName) {
                        synchronized (uploadCountLock) {
                            if (batch == uploadBatch) {
                                FishShopRenLingActivity.this.onResult(isSuccess, resultName);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Compresses to JPEG at quality 50 into dstPath, renames the output to the generated name, and
     * decodes it to record its real width and height, so the sizes sent later are those of the
     * compressed file and not of the original.
     */
    private CatchesBitmapInfoEntity comparess(File file, String name, String dstPath, int maxWidth, int maxHeight) {
        File compressImg = new Compressor.Builder(this).setMaxWidth(maxWidth)
                .setMaxHeight(maxHeight)
                .setQuality(50)
                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                .setDestinationDirectoryPath(dstPath)
                .build()
                .compressToFile(file);
        compressImg = rename(compressImg, name);
        String comparessPath = compressImg.getAbsolutePath();
        CatchesBitmapInfoEntity catchesBitmapInfoEntity = new CatchesBitmapInfoEntity();
        Bitmap bitmap = BitmapFactory.decodeFile(comparessPath);
        catchesBitmapInfoEntity.setBitMapPath(comparessPath);
        catchesBitmapInfoEntity.setBitMapHeight(bitmap.getHeight());
        catchesBitmapInfoEntity.setBitMapWidth(bitmap.getWidth());
        // Every separator is stripped from the stored name; for example "dir/p.jpg" becomes
        // "dirp.jpg", and that form is used both as the upload name and in image_url.
        catchesBitmapInfoEntity.setBitMapName(name.replace(File.separator,""));
        return catchesBitmapInfoEntity;
    }

    /**
     * Moves the file to the given name in the same directory, deleting any existing file with that
     * name first; the new File is returned whether or not renameTo reports success.
     */
    private File rename(File file, String name) {
        File newFile = new File(file.getParent(), name);
        // If the paths are already equal, nothing is deleted or renamed.
        if (!newFile.equals(file)) {
            if (newFile.exists() && newFile.delete()) {
                Log.d("FileUtil", "Delete old " + name + " file");
            }
            if (file.renameTo(newFile)) {
                Log.d("FileUtil", "Rename file to " + name);
            }
        }
        return newFile;
    }

    Object uploadCountLock;
    /**
     * Raised once per submit; upload callbacks compare the batch they captured with it to tell
     * stale results apart.
     */
    private int uploadBatch;
    /**
     * Cleared on each submit; once set, later results of the same attempt neither count nor show
     * another toast.
     */
    boolean uploadFailed = false;
    @Override
    public void onResult(boolean isSuccess, String filePath) {
        synchronized (uploadCountLock) {
            if (isSuccess) {
                if (!uploadFailed) {
                    uploadSuccessCount++;
                }
            } else {
                if (!uploadFailed) {
                    // The toast appears only for the first failure of an attempt, and the progress
                    // dialog is closed with it.
                    Toast.makeText(this, "图片上传失败", Toast.LENGTH_LONG).show();
                    uploadFailed = true;
                    uploadSuccessCount = 0;
                    dissMisssDialog();
                }
            }
            // After a failure the count stays at zero for the rest of the attempt, so the claim is
            // not posted until Submit is tapped again.
            if (uploadSuccessCount == needUploadCount) {
                postWeaterhData();
                // Resetting after posting keeps the count from matching needUploadCount again
                // within the same batch.
                uploadSuccessCount = 0;
            }
        }
    }

    /**
     * Dismisses only a dialog that is showing and clears the reference, so calling it again from
     * another callback does nothing.
     */
    public void dissMisssDialog() {
        if (appProgressView != null && appProgressView.isShowing()) {
            appProgressView.dismiss();
            appProgressView = null;
        }
    }

    /**
     * Builds one JSON object per compressed image with its height, width, URL and a false cover
     * flag; a JSONException drops only that one entry.
     */
    private void postWeaterhData() {
        JSONArray imageArray = new JSONArray();
        if (releaseBitmapInfo != null && releaseBitmapInfo.size() > 0) {
            for (CatchesBitmapInfoEntity catchesBitmapInfoEntity : releaseBitmapInfo) {
                JSONObject postJsonObject = new JSONObject();
                try {
                    postJsonObject.put("height", catchesBitmapInfoEntity.getBitMapHeight());
                    postJsonObject.put("width", catchesBitmapInfoEntity.getBitMapWidth());
                    // The URL joins a fixed host prefix and the separator with the cleaned upload
                    // name.
                    postJsonObject.put("image_url", "http://img-cdn.example" + File.separator + catchesBitmapInfoEntity.getBitMapName());
                    postJsonObject.put("is_cover", false);
                    imageArray.put(postJsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
        // The progress dialog opened at submit is closed in both callbacks; the server's info text
        // is shown only when both info and type are present.
        DeviceViewModel deviceViewModel = new DeviceViewModel(this);
        deviceViewModel.BCRL(1, id, wechat_et.getText().toString(), tel_et.getText().toString(),
                name_et.getText().toString(),
                type, imageArray, null, null, null, null,
                null, null, new BaseViewModel.BaseRequestCallBack<YJDjsonResponse>() {

                    @Override
                    public void onResponse(YJDjsonResponse s) {
                        dissMisssDialog();
                        if (s != null && s.getInfo() != null && s.getType() != null) {
                            onShowDialog2(s.getInfo());
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dissMisssDialog();
                        onShowDialog("上传失败");
                    }
                });
    }

    private List<String> dataType = new ArrayList<>();
    /**
     * Replaced by the picker's list on DONE, appended to on FROM_CAMERA, and rebuilt from the grid
     * in onAddPhotoClick.
     */
    protected List<PhotoModel> photoModelList = new ArrayList<>();
    /**
     * The grid never holds more than this many real photos, and the placeholder is added only
     * below this count.
     */
    private int MAX_IMAGE_COUNT = 9;
    public String extraReportType = "";
    private String[] normalArray = {"渔获", "探索", "活动", "钓技", "集市", "商城", "发布", "消息", "我", "其他"};
    private int mTimeIndex = -1;
    private String mTypeValue = "";
    private int REQUEST_CODE_LOCATION = 1000;

    /**
     * The adapter receives this activity as its add, delete and preview listener, so taps on grid
     * cells come back to the three callbacks below.
     */
    private void initReportUI() {
        reportUserConstactEt = (EditText) findViewById(R.id.report_user_constact_et);

        mExpandGridView = (ExpandGridView) findViewById(R.id.catches_photo_gridvew);
        mExpandGridView.setVisibility(View.VISIBLE);
        photoModels = new ArrayList<>();
        mReleasePhotoAdapter = new ReleasePhotoAdapter(this, photoModels, CommonUtils.getWidthPixels(this), this, this, this);
        if (mExpandGridView != null) {
            mExpandGridView.setAdapter(mReleasePhotoAdapter);
        }
        wechat_et = (EditText) findViewById(R.id.wechat_et);
        tel_et = (EditText) findViewById(R.id.tel_et);
        name_et = (EditText) findViewById(R.id.name_et);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Finishes with the reverse of the slide-in used when launching.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.out_from_top);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        startModel(intent);
    }

    /**
     * Fills the grid from the picker result according to the action: DONE replaces the grid
     * contents, FROM_CAMERA appends to them, and NORMAL only redraws it.
     */
    protected void startModel(Intent intent) {
        if (intent != null) {
            List<PhotoModel> photoModels = (List<PhotoModel>) intent.getSerializableExtra("selectPhotoData");
            String photoPickerAction = intent.getStringExtra(EXTRA_PHOTO_PICKER_ACTION_KEY);
            extraReportType = getIntent().getStringExtra("report_type");
            postId = getIntent().getStringExtra(KEY_POST_ID);
            // On DONE the grid is cleared and refilled, and photoModelList becomes the same list
            // object that came with the intent.
            if (TextUtils.equals(photoPickerAction, EXTRA_PHOTO_PICKER_ACTION_DONE)) {//点击完成
                this.photoModels.clear();
                reloadPhotoAdapter(photoModels);
                photoModelList = photoModels;
            } else if (TextUtils.equals(photoPickerAction, EXTRA_PHOTO_PICKER_ACTION_FROM_CAMERA)) {
                if (this.photoModels.size() > 0) {
                    this.photoModels.remove(this.photoModels.size() - 1);//去除最后一个添加图片的item
                }
                reloadPhotoAdapter(photoModels);
                photoModelList.addAll(photoModels);
            } else if (TextUtils.equals(photoPickerAction, EXTRA_PHOTO_PICKER_ACTION_NORMAL)) {
                if (this.photoModels.size() > 0) {
                    this.photoModels.remove(this.photoModels.size() - 1);//去除最后一个添加图片的item
                }
                reloadPhotoAdapter(photoModels);
            }
        }
    }

    /**
     * Appends one non-placeholder cell per photo, then adds a placeholder only while the grid is
     * under the limit; with 8 photos the ninth cell is the placeholder, and with 9 there is none.
     */
    private void reloadPhotoAdapter(List<PhotoModel> photoModels) {
        if (photoModels != null && photoModels.size() > 0) {
            for (PhotoModel photoModel : photoModels) {
                ReleasePhotoModel releasePhotoModel = new ReleasePhotoModel();
                releasePhotoModel.setIsAddPhoto(false);
                releasePhotoModel.setOriginalPath(photoModel.getOriginalPath());
                this.photoModels.add(releasePhotoModel);
            }
        }
        if (this.photoModels.size() < MAX_IMAGE_COUNT) {
            ReleasePhotoModel releasePhotoModel = new ReleasePhotoModel();
            releasePhotoModel.setIsAddPhoto(true);
            this.photoModels.add(releasePhotoModel);
        }
        this.mReleasePhotoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.report_time_layout) {
            SelectFishMethodTypeActivity.launchActivity(this, null, "");
        }
    }

    /**
     * Rebuilds photoModelList from the grid, skipping the placeholder and marking each entry
     * enabled and checked, so the picker opens with the current photos already selected.
     */
    @Override
    public void onAddPhotoClick() {
        if (photoModels != null && photoModels.size() > 0) {
            if (photoModelList != null && photoModelList.size() > 0) {
                photoModelList.clear();
            }
            for (ReleasePhotoModel photoModel : photoModels) {
                PhotoModel photo = new PhotoModel();
                photo.setIsEnabled(true);
                photo.setChecked(true);
                photo.setOriginalPath(photoModel.getOriginalPath());
                if (!photoModel.isAddPhoto()) {
                    photoModelList.add(photo);
                }
            }
        }
        PhotoSelectorActivity.launchActivity(this, photoModelList, true, extraReportType);
    }

    @Override
    public void onDeletecClick(final ReleasePhotoModel releasePhotoModel, View view) {
        if (photoModels.contains(releasePhotoModel)) {
            AnimationUtil baseAnimationUtil = new AnimationUtil(getApplicationContext(), R.anim.dismiss_photo);
            baseAnimationUtil.setInterpolator(new LinearInterpolator()).setFillAfter(false).startAnimation(view);
            baseAnimationUtil.setOnAnimationEndLinstener(new AnimationUtil.OnAnimationEndListener() {
                @Override
                public void onAnimationEnd(Animation Animation) {
                    String releasephotopath = releasePhotoModel.getOriginalPath();
                    // Measured before removal: a list of 9 has no placeholder, so deleting one
                    // leaves 8 photos and a new placeholder cell is added.
                    boolean isFull = photoModelList.size() == MAX_IMAGE_COUNT;
                    for (PhotoModel pm : photoModelList) {
                        if (releasephotopath.equalsIgnoreCase(pm.getOriginalPath())) {
                            photoModelList.remove(pm);
                            // Leaving the loop right after the removal is required, because
                            // continuing a for-each over a list that was just changed would throw
                            // ConcurrentModificationException.
                            break;
                        }
                    }
                    photoModels.remove(releasePhotoModel);
                    if (isFull) {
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
        this.startActivity(intent);
        overridePendingTransition(R.anim.in_from_top, R.anim.fade_out);
    }

    /**
     * Maps the category labels to codes 1 to 10 in an order that differs from normalArray: for
     * example "探索" gives 10 and "活动" gives 2. A null, empty or unmatched string gives 0.
     */
    private int revertCurrentType(String typeStr) {
        if (!TextUtils.isEmpty(typeStr)) {
            if (typeStr.equalsIgnoreCase("渔获")) {
                return 1;
            }
            if (typeStr.equalsIgnoreCase("活动")) {
                return 2;
            }
            if (typeStr.equalsIgnoreCase("钓技")) {
                return 3;
            }
            if (typeStr.equalsIgnoreCase("集市")) {
                return 4;
            }
            if (typeStr.equalsIgnoreCase("商城")) {
                return 5;
            }
            if (typeStr.equalsIgnoreCase("发布")) {
                return 6;
            }
            if (typeStr.equalsIgnoreCase("消息")) {
                return 7;
            }
            if (typeStr.equalsIgnoreCase("我")) {
                return 8;
            }
            if (typeStr.equalsIgnoreCase("其他")) {
                return 9;
            }
            if (typeStr.equalsIgnoreCase("探索")) {
                return 10;
            }
        }
        return 0;
    }
}
