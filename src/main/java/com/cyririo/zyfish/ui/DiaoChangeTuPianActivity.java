/*
 * Collects photos chosen through a photo selector or the camera and shows them in a grid that ends
 * with an add tile. On submit it compresses each photo on a worker thread and uploads each file.
 * Once every upload of that submit reports success, it sends the image sizes and names with the
 * intent's id through addPlaceImg. Picker results come back through onNewIntent, where startModel
 * rebuilds the grid list photoModels and the upload list photoModelList according to the action
 * extra. Upload callbacks are counted under uploadCountLock and tagged with a batch number, so
 * only the latest submit reaches onResult.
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * DiaoChangeTuPianActivity  钓场图片
 */

public class DiaoChangeTuPianActivity extends CustomTitleBarActivity implements View.OnClickListener, ReleaseCatcheItem.onAddPhotoClickListner, ReleaseCatcheItem.onDeleteClickListner, ReleaseCatcheItem.onPreviewClikcListner, QiniuUploadUitls.QiniuUploadUitlsListener {
    /**
     * Photos to upload. onAddPhotoClick rebuilds this list from the grid, startModel replaces or
     * extends it, and the preview reads it.
     */
    protected List<PhotoModel> photoModelList = new ArrayList<>();
    public static final String EXTRA_PHOTO_PICKER_ACTION_KEY = "photoPickerAction";
    public static final String EXTRA_PHOTO_PICKER_ACTION_DONE = "photoPickerActionDone";
    public static final String EXTRA_PHOTO_PICKER_ACTION_FROM_CAMERA = "photoPickerActionFromCamera";
    public static final String EXTRA_PHOTO_PICKER_ACTION_NORMAL = "photoPickerActionNormal";
    public static final String EXTRA_PHOTO_PICKER_ACTION_CANCEL = "photoPickerActionCancel";
    /**
     * Cap on grid entries. reloadPhotoAdapter appends an add tile only while the grid holds fewer
     * entries than this, so nine photos leave no add tile.
     */
    private int MAX_IMAGE_COUNT = 9;
    private ExpandGridView mExpandGridView;
    private ReleasePhotoAdapter mReleasePhotoAdapter;
    /**
     * Grid list shared with the adapter: photo entries, followed by at most one add-photo entry.
     */
    private ArrayList<ReleasePhotoModel> photoModels;
    public static final String WENTI_REPORT = "diaochangtupian_report";
    public static final String KEY_POST_ID = "KEY_POST_ID";
    public String extraReportType = "";
    protected String postId;
    private int mTimeIndex = -1;
    private String mTypeValue = "";
    /**
     * Compressed file info for the current submit. compressImageAndUpload fills it and
     * postWeaterhData reads it.
     */
    private ArrayList<CatchesBitmapInfoEntity> releaseBitmapInfo;
    /**
     * Successful uploads of the current batch. It is changed only while holding uploadCountLock
     * and is compared with needUploadCount in onResult.
     */
    private int uploadSuccessCount;
    /**
     * Incremented once per submit. Callbacks carrying an older number are dropped.
     */
    private int uploadBatch;
    Object uploadCountLock;
    private int needUploadCount;
    private String name;
    private String id;
    private ZYFishProgressView appProgressView;
    /**
     * Set by the first failed upload so the toast and the dialog dismissal happen once per submit.
     * sendWeatherReportData clears it.
     */
    boolean uploadFailed = false;

    /**
     * The context must be an Activity because of the transition cast, and the list must be
     * Serializable. startModel reads the action and report type extras back.
     */
    public static void launchActivity(Context context, List<PhotoModel> photoModelList, String photoPickerAction, String reportType){
        Intent intent = new Intent(context, DiaoChangeTuPianActivity.class);
        if (photoModelList != null) {
            intent.putExtra("selectPhotoData", (Serializable) photoModelList);
        }
        intent.putExtra("photoPickerAction", photoPickerAction);
        intent.putExtra("report_type",reportType);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.in_from_top, R.anim.fade_out);
    }
    /**
     * Same as the overload above, but also passes id and name. name becomes the header title and
     * id the target of the image post. Without this overload both stay null.
     */
    public static void launchActivity(Context context, List<PhotoModel> photoModelList, String photoPickerAction, String reportType,String id,String name){
        Intent intent = new Intent(context, DiaoChangeTuPianActivity.class);
        if (photoModelList != null) {
            intent.putExtra("selectPhotoData", (Serializable) photoModelList);
        }
        intent.putExtra("photoPickerAction", photoPickerAction);
        intent.putExtra("report_type",reportType);
        intent.putExtra("id",id);
        intent.putExtra("name", name);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.in_from_top, R.anim.fade_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diaochang_tupian_layout);
        // Must run before startModel, which fills photoModels and notifies the adapter created
        // here.
        initReportUI();
        // The lock exists before the submit button below can start an upload.
        uploadCountLock = new Object();
        name = getIntent().getStringExtra("name");
        id = getIntent().getStringExtra("id");

        setHeaderTitle(name);
        setReturnVisible();
        setRightTitleBarText("提交");
        setRightTitleBarTextColor(getResources().getColor(R.color.blue));

        setRightTitleBarOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendWeatherReportData();
            }
        });
        // Handles the launch intent the same way onNewIntent handles later ones.
        startModel(getIntent());

    }

    /**
     * Requires at least one photo in photoModelList, otherwise it only shows a prompt.
     * Compression, decoding and uploads are started on a new thread, and the progress view stays
     * up until a failure or the server reply.
     */
    private void sendWeatherReportData() {
        if (photoModelList != null && photoModelList.size() > 0){
            //开始上传照片
            appProgressView = ZYFishProgressView.show(this, "正在发送数据,请稍等...", false, null);
            uploadFailed = false;
            uploadSuccessCount = 0;
            new Thread(){
                @Override
                public void run() {
                    compressImageAndUpload();
                }
            }.start();
        } else {
            onShowDialog("请选择图片");
        }
    }
    /**
     * Runs on the worker thread. It compresses every photo first, then starts one upload per
     * compressed file. Example: three photos give needUploadCount 3 under batch n, and the third
     * success callback for batch n triggers postWeaterhData.
     */
    private void compressImageAndUpload() {
        releaseBitmapInfo = new ArrayList<>();
        final int batch;
        synchronized (uploadCountLock) {
            // A new batch ignores callbacks of earlier batches and counts from zero.
            batch = ++uploadBatch;
            uploadSuccessCount = 0;
        }
        needUploadCount = photoModelList.size();
        for (PhotoModel p : photoModelList) {
            String bitMapToPath = p.getOriginalPath();
            String generateFileName = SingleObject.getInstance().generatePostPictureName();
            String localDiskPath = SingleObject.getInstance().getLocalPublishDirPath();

            // 720 by 1280 are the maximum width and height passed to the compressor.
            CatchesBitmapInfoEntity entity = comparess(new File(bitMapToPath),generateFileName,localDiskPath,720,1280);
            releaseBitmapInfo.add(entity);

        }
        if (releaseBitmapInfo != null && releaseBitmapInfo.size() > 0) {
            for (CatchesBitmapInfoEntity p : releaseBitmapInfo) {
                String bitMapPath = p.getBitMapPath();
                String bitMapName = p.getBitMapName();
                QiniuUploadUitls.getInstance().uploadImage("fishpost", bitMapPath, bitMapName, new QiniuUploadUitls.QiniuUploadUitlsListener() {
                    @Override
                    public void onResult(boolean isSuccess, String resultName) {
                        // The batch is checked under the lock, so a late callback from an earlier
                        // submit cannot change the current count.
                        synchronized (uploadCountLock) {
                            if (batch == uploadBatch) {
                                DiaoChangeTuPianActivity.this.onResult(isSuccess, resultName);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Writes a JPEG at quality 50, bounded by destWidth by destHeight, into localDiskPath and
     * renames it to the generated name. It then decodes the file to record its pixel size. The
     * name is stored with path separators removed and serves as the upload key and the tail of
     * image_url.
     */
    private CatchesBitmapInfoEntity comparess(File imagFile, String generatePostPictName, String localDiskPath, int destWidth, int destHeight) {
        File compressedImageFile = new Compressor.Builder(this)
                .setMaxWidth(destWidth)
                .setMaxHeight(destHeight)
                .setQuality(50)
                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                .setDestinationDirectoryPath(localDiskPath)
                .build()
                .compressToFile(imagFile);
        File atFile = rename(compressedImageFile, generatePostPictName);
        String newPath = atFile.getAbsolutePath();
        CatchesBitmapInfoEntity entity = new CatchesBitmapInfoEntity();
        // The file is decoded in full only to read its width and height.
        Bitmap bitmap = BitmapFactory.decodeFile(newPath);
        entity.setBitMapPath(newPath);

        entity.setBitMapHeight(bitmap.getHeight());
        entity.setBitMapWidth(bitmap.getWidth());
        entity.setBitMapName(generatePostPictName.replace(File.separator, ""));
        return entity;
    }

    /**
     * Moves the file to newName within its own directory, deleting any existing file of that name
     * first. It returns the File for the new name.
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
     * Runs with uploadCountLock already held by the upload callback; Java locks are reentrant. A
     * success increments the count. The first failure shows a toast, zeroes the count and closes
     * the dialog; later failures only skip the increment. Reaching needUploadCount posts once and
     * resets to 0. Example: with 2 needed, a failure after one success leaves the count at 0, so a
     * later success reaches only 1 and nothing is posted.
     */
    @Override
    public void onResult(boolean success, String des) {
        synchronized (uploadCountLock) {
            if (success) {
                uploadSuccessCount++;
            } else {
                if (!uploadFailed) {
                    Toast.makeText(DiaoChangeTuPianActivity.this, "图片上传失败", Toast.LENGTH_LONG).show();
                    uploadFailed = true;
                    uploadSuccessCount = 0;
                    dissMisssDialog();
                }
            }
            if (uploadSuccessCount == needUploadCount) {
                postWeaterhData();
                uploadSuccessCount = 0;
            }
        }
    }

    /**
     * Clears the field, so repeated calls, such as after a failure and then the reply, do nothing.
     */
    public void dissMisssDialog() {
        if (appProgressView != null && appProgressView.isShowing()) {
            appProgressView.dismiss();
            appProgressView = null;
        }
    }

    /**
     * Builds one JSON object per compressed image with height, width, an image URL formed from a
     * base address plus the stored name, and is_cover false. An entry whose put throws is left
     * out. The request closes the dialog on both paths and shows the server's info only when info
     * and type are both present.
     */
    private void postWeaterhData() {
        JSONArray json_array_name = new JSONArray();
        if (releaseBitmapInfo != null && releaseBitmapInfo.size() > 0){
            for (CatchesBitmapInfoEntity c : releaseBitmapInfo){
                JSONObject obg = new JSONObject();
                try {
                    obg.put("height",c.getBitMapHeight());
                    obg.put("width",c.getBitMapWidth());
                    obg.put("image_url", "http://images.example"+File.separator+c.getBitMapName());
                    obg.put("is_cover",false);
                    json_array_name.put(obg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        DeviceViewModel deviceViewModel = new DeviceViewModel(this);
        deviceViewModel.addPlaceImg(id, json_array_name, new BaseViewModel.BaseRequestCallBack<YJDjsonResponse>() {
            @Override
            public void onResponse(YJDjsonResponse yjDjsonResponse) {
                dissMisssDialog();
                if (yjDjsonResponse != null && yjDjsonResponse.getInfo() != null && yjDjsonResponse.getType() != null) {
                    onShowDialog2(yjDjsonResponse.getInfo());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                dissMisssDialog();
                onShowDialog("上传失败");
            }
        });
    }




    /**
     * The adapter receives this activity as its add, delete and preview listener.
     */
    private void initReportUI() {
        mExpandGridView = (ExpandGridView) findViewById(R.id.catches_photo_gridvew);
        mExpandGridView.setVisibility(View.VISIBLE);
        photoModels = new ArrayList<>();
        mReleasePhotoAdapter = new ReleasePhotoAdapter(this, photoModels, CommonUtils.getWidthPixels(this), this, this, this);
        if(mExpandGridView != null){
            mExpandGridView.setAdapter(mReleasePhotoAdapter);
        }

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


    @Override
    public void onBackPressed() {
        this.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.out_from_top);
    }

    /**
     * setIntent must come first because startModel reads the report type and post id through
     * getIntent().
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        startModel(intent);
    }

    /**
     * DONE clears the grid and replaces both lists with the picker's list. FROM_CAMERA drops the
     * last grid entry, re-adds the photos plus an add tile, and appends to photoModelList. NORMAL
     * does the same to the grid but leaves photoModelList unchanged. Any other action changes
     * nothing. Example: grid [a, add] with camera result [b] becomes [a, b, add], and
     * photoModelList becomes [a, b].
     */
    protected void startModel(Intent intent) {
        if (intent != null) {
            List<PhotoModel> list = (List<PhotoModel>) intent.getSerializableExtra("selectPhotoData");
            String action = intent.getStringExtra(EXTRA_PHOTO_PICKER_ACTION_KEY);
            extraReportType = getIntent().getStringExtra("report_type");
            postId = getIntent().getStringExtra(KEY_POST_ID);
            if (TextUtils.equals(action,EXTRA_PHOTO_PICKER_ACTION_DONE)){   //完成
                photoModels.clear();
                reloadPhotoAdapter(list);
                photoModelList = list;
            } else if (TextUtils.equals(action,EXTRA_PHOTO_PICKER_ACTION_FROM_CAMERA)) {  //拍照取照片
                if (photoModels.size() > 0){
                    photoModels.remove(photoModels.size() - 1);
                }
                reloadPhotoAdapter(list);
                photoModelList.addAll(list);
            } else if (TextUtils.equals(action,EXTRA_PHOTO_PICKER_ACTION_NORMAL)){
                if (photoModels.size() > 0){
                    photoModels.remove(photoModels.size() - 1);
                }
                reloadPhotoAdapter(list);

            }

        }
    }

    /**
     * 刷新图片gridview
     * @param list  list
     */
    private void reloadPhotoAdapter(List<PhotoModel> list) {
        if (list != null && list.size() > 0) {
            for (PhotoModel p : list) {
                ReleasePhotoModel model = new ReleasePhotoModel();
                model.setIsAddPhoto(false);
                model.setOriginalPath(p.getOriginalPath());
                photoModels.add(model);
            }
        }
        if (photoModels.size() < MAX_IMAGE_COUNT) {
            ReleasePhotoModel model = new ReleasePhotoModel();
            model.setIsAddPhoto(true);
            photoModels.add(model);
        }
        mReleasePhotoAdapter.notifyDataSetChanged();
    }

    /**
     * Only the view with id report_time_layout is handled; it opens the fish method selector with
     * no preselection.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.report_time_layout:
                SelectFishMethodTypeActivity.launchActivity(this,null,"");
                break;
        }
    }

    /**
     * Rebuilds photoModelList from the grid, skipping the add tile and marking each photo checked
     * and enabled, so the selector opens with the current photos already picked. When the grid is
     * empty the list is passed on unchanged.
     */
    @Override
    public void onAddPhotoClick() {
        if (photoModels != null && photoModels.size() > 0){
            if (photoModelList != null && photoModelList.size() > 0) {
                photoModelList.clear();
            }
            for (ReleasePhotoModel model: photoModels) {
                PhotoModel p = new PhotoModel();
                p.setIsEnabled(true);
                p.setChecked(true);
                p.setOriginalPath(model.getOriginalPath());
                if (!model.isAddPhoto()) {
                    photoModelList.add(p);
                }
            }
        }
        PhotoSelectorActivity.launchActivity(this, photoModelList, true, extraReportType);
    }

    /**
     * Removes the entry only after the dismiss animation ends. The first photo with a
     * case-insensitively matching path leaves photoModelList. isGTMaxCount is read before removal:
     * a full list of nine had no add tile, so one is appended. Example: deleting from 9 leaves 8
     * photos plus the add tile.
     */
    @Override
    public void onDeletecClick(final ReleasePhotoModel releasePhotoModel, View v) {
        if (photoModels.contains(releasePhotoModel)) {
            AnimationUtil au = new AnimationUtil(getApplicationContext(), R.anim.dismiss_photo);
            au.setInterpolator(new LinearInterpolator()).setFillAfter(false).startAnimation(v);
            au.setOnAnimationEndLinstener(new AnimationUtil.OnAnimationEndListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    String path = releasePhotoModel.getOriginalPath();
                    boolean isGTMaxCount = photoModelList.size() == MAX_IMAGE_COUNT;
                    for (PhotoModel p : photoModelList) {
                        if (path.equalsIgnoreCase(p.getOriginalPath())) {
                            photoModelList.remove(p);
                            break;
                        }
                    }
                    photoModels.remove(releasePhotoModel);
                    if (isGTMaxCount) {
                        ReleasePhotoModel model = new ReleasePhotoModel();
                        model.setIsAddPhoto(true);
                        photoModels.add(model);
                    }
                    mReleasePhotoAdapter.notifyDataSetChanged();
                }
            });

        }
    }

    /**
     * Passes the whole upload list and the tapped position to the preview, with its save button
     * hidden.
     */
    @Override
    public void onPreviewClick(int position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("photos", (Serializable) photoModelList);
        bundle.putSerializable("position", position);
        bundle.putBoolean("isShowSave",false);
        Intent intent = new Intent(this, PhotoPreviewActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_top, R.anim.fade_out);
    }
}
