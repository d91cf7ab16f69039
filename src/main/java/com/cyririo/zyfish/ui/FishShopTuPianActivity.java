/*
 * Shows a grid of photos picked for a shop and uploads them as that shop's images. Photos come in
 * through intents from the photo selector and can be added, deleted with an animation, or
 * previewed. On submit, a background thread compresses each photo to JPEG and uploads it to Qiniu.
 * Success callbacks are counted under uploadCountLock, and once every upload of the current batch
 * has succeeded, postWeaterhData sends the image sizes and URLs with the shop id through
 * DeviceViewModel. photoModels holds the grid items, including a trailing add tile, and
 * photoModelList holds the picked photos; the handlers below keep the two in step.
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
 * The grid adapter receives this activity as its add, delete and preview listener, so taps on grid
 * cells come back to the handlers below.
 */
public class FishShopTuPianActivity extends CustomTitleBarActivity implements View.OnClickListener,ReleaseCatcheItem.onAddPhotoClickListner,ReleaseCatcheItem.onDeleteClickListner,ReleaseCatcheItem.onPreviewClikcListner,QiniuUploadUitls.QiniuUploadUitlsListener {


    public static final String WENTI_REPORT = "fishshoptupian_report";
    public static final String EXTRA_PHOTO_PICKER_ACTION_KEY = "photoPickerAction";

    public static final String EXTRA_PHOTO_PICKER_ACTION_NORMAL = "photoPickerActionNormal";
    public static final String EXTRA_PHOTO_PICKER_ACTION_CANCEL = "photoPickerActionCancel";
    public static final String EXTRA_PHOTO_PICKER_ACTION_DONE = "photoPickerActionDone";
    public static final String EXTRA_PHOTO_PICKER_ACTION_FROM_CAMERA = "photoPickerActionFromCamera";
    public static final String KEY_POST_ID = "KEY_POST_ID";

    private ExpandGridView mExpandGridView;
    private ReleasePhotoAdapter mReleasePhotoAdapter;
    /**
     * Grid items backing the adapter. A photo item is marked with setIsAddPhoto(false), and at
     * most one add tile sits at the end while fewer than MAX_IMAGE_COUNT items are present.
     */
    private ArrayList<ReleasePhotoModel> photoModels;


    /**
     * Photos that get uploaded on submit and are also passed to the selector and the preview
     * screen.
     */
    protected List<PhotoModel> photoModelList = new ArrayList<>();

    /**
     * Compressed files of the last submit, in the same order as photoModelList; postWeaterhData
     * builds its JSON from this list.
     */
    private ArrayList<CatchesBitmapInfoEntity> releaseBitmapInfo;
    private int uploadSuccessCount;
    private ZYFishProgressView appProgressView;

    private int MAX_IMAGE_COUNT = 9;

    public String extraReportType = "";


    private int mTimeIndex = -1;
    private String mTypeValue = "";
    protected String postId;


    private String name;
    private String id;
    /**
     * Set by the first failed upload so that later failures in the same submit show no further
     * toast; each submit clears it.
     */
    boolean uploadFailed = false;

    /**
     * The list is put as a Serializable extra, so it must be a serializable list such as
     * ArrayList. The cast on the last line requires context to be an Activity.
     */
    public static void launchActivity(Context context, List<PhotoModel> selectPhotoList, String photoPickerAction, String reportType){
        Intent intent = new Intent(context, FishShopTuPianActivity.class);
        if(selectPhotoList!=null){
            intent.putExtra("selectPhotoData", (Serializable) selectPhotoList);
        }
        intent.putExtra(EXTRA_PHOTO_PICKER_ACTION_KEY,photoPickerAction);
        intent.putExtra("report_type",reportType);
        context.startActivity(intent);
        ((Activity)context).overridePendingTransition(R.anim.in_from_top,R.anim.fade_out);
    }

    /**
     * Same as the overload above, but also carries the shop id and name; onCreate uses name as the
     * title and id as the target of addShopImg.
     */
    public static void launchActivity(Context context, List<PhotoModel> selectPhotoList, String photoPickerAction, String reportType,String id, String name){
        Intent intent = new Intent(context, FishShopTuPianActivity.class);
        if(selectPhotoList!=null){
            intent.putExtra("selectPhotoData", (Serializable) selectPhotoList);
        }
        intent.putExtra(EXTRA_PHOTO_PICKER_ACTION_KEY,photoPickerAction);
        intent.putExtra("report_type",reportType);
        intent.putExtra("id",id);
        intent.putExtra("name",name);
        context.startActivity(intent);
        ((Activity)context).overridePendingTransition(R.anim.in_from_top,R.anim.fade_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fishshop_tupian_layout);
        name = getIntent().getStringExtra("name");
        id = getIntent().getStringExtra("id");
        initReportUI();
        // Created before any submit can run, because compressImageAndUpload and onResult both
        // synchronize on this object and would throw on a null lock.
        uploadCountLock = new Object();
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

        // Fills the grid from the launching intent, using the same path as onNewIntent.
        startModel(getIntent());

    }

    /**
     * With no picked photos only a dialog is shown; otherwise a progress view is shown, the
     * counters are reset and the work moves to a new thread.
     */
    private void sendWeatherReportData(){

        if(photoModelList!=null&&photoModelList.size()>0){
                appProgressView = ZYFishProgressView.show(FishShopTuPianActivity.this, "正在发送数据,请稍等...", false, null);
                uploadFailed = false;
                uploadSuccessCount = 0;
                // Compression and decoding read and write files, so they run off the UI thread.
                new Thread(){
                    @Override
                    public void run() {
                        compressImageAndUpload();
                    }
                }.start();
        }else{
           onShowDialog("请选择图片");
        }

    }

    /**
     * 压缩图片生成新的list之后在去上传
     */
    private void compressImageAndUpload(){
        // Each submit replaces the previous list of compressed files.
        releaseBitmapInfo = new ArrayList<>();
        final int batch;
        synchronized (uploadCountLock) {
            // A new batch ignores callbacks of earlier batches and counts from zero.
            batch = ++uploadBatch;
            uploadSuccessCount = 0;
            // The target is fixed when the batch starts. With 3 photos, postWeaterhData runs on
            // the third success callback of this batch.
            needUploadCount = photoModelList.size();
        }
        for(PhotoModel imageAssets:photoModelList){
            String oldPath = imageAssets.getOriginalPath();
            String fileName = SingleObject.getInstance().generatePostPictureName();
            String newFilePath = SingleObject.getInstance().getLocalPublishDirPath();
            File file= new File(oldPath);
            // Each photo is scaled to fit within 720x1280 before upload.
            CatchesBitmapInfoEntity release = comparess(file, fileName, newFilePath, 720, 1280);
            releaseBitmapInfo.add(release);
        }
        if(releaseBitmapInfo!=null&&releaseBitmapInfo.size()>0){
            for(CatchesBitmapInfoEntity imageAssets:releaseBitmapInfo){
                String oldPath = imageAssets.getBitMapPath();
                String fileName = imageAssets.getBitMapName();
                // Every callback carries the batch number captured above and is passed on only
                // while that number is still the newest, so a slow callback from an earlier submit
                // cannot raise the new count.
                QiniuUploadUitls.getInstance().uploadImage("fishpost", oldPath, fileName, new QiniuUploadUitls.QiniuUploadUitlsListener() {
                    @Override
                    public void onResult(boolean isSuccess, String resultName) {
                        synchronized (uploadCountLock) {
                            if (batch == uploadBatch) {
                                FishShopTuPianActivity.this.onResult(isSuccess, resultName);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Number of successful uploads needed before the image list is posted.
     */
    private int needUploadCount;
    /**
     * Incremented once per submit; callbacks tagged with an older value are dropped.
     */
    private int uploadBatch;
    Object uploadCountLock;

    /**
     * 压缩图片
     * @param imageFile 图片文件
     * @param newFileName 需要重命名的图片文件名字
     * @param desPath 压缩后图片文件的保存路径
     * @param desWidth
     * @param desHeight
     */
    private CatchesBitmapInfoEntity comparess(File imageFile,String newFileName, String desPath, int desWidth, int desHeight) {
        CatchesBitmapInfoEntity imageAssets = new CatchesBitmapInfoEntity();
        //压缩图片
        File outFile = new Compressor.Builder(this)
                .setMaxWidth(desWidth)
                .setMaxHeight(desHeight)
                .setQuality(50)
                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                .setDestinationDirectoryPath(desPath)
                .build()
                .compressToFile(imageFile);
        //重命名压缩后的图片文件名字
        File newFile = rename(outFile,newFileName);
        String newFilePath = newFile.getAbsolutePath();

        //获取图片的分辨率

        Bitmap bitmap = BitmapFactory.decodeFile(newFilePath);
        imageAssets.setBitMapPath(newFilePath);
        imageAssets.setBitMapHeight(bitmap.getHeight());
        imageAssets.setBitMapWidth(bitmap.getWidth());
        // Every separator is removed from the stored name, so "a/b.jpg" becomes "ab.jpg"; this
        // name is both the upload key and the tail of image_url.
        imageAssets.setBitMapName(newFileName.replace(File.separator,""));
        return imageAssets;
    }

    /**
     * 重命名文件名字
     * @param file
     * @param fileName
     * @return
     */
    private File rename(File file, String fileName){
        File newFile = new File(file.getParent(), fileName);
        if(!newFile.equals(file)){
            if(newFile.exists() && newFile.delete()){
                Log.d("FileUtil", "Delete old "+fileName+" file");
            }
            if(file.renameTo(newFile)){
                Log.d("FileUtil", "Rename file to "+fileName);
            }
        }
        return newFile;
    }

    @Override
    public void onResult(boolean isSuccess, String fileName) {

        synchronized (uploadCountLock) {
            if (isSuccess) {
                uploadSuccessCount++;
            }else if(!uploadFailed){//如果没失败过，才会调用失败代码
                Toast.makeText(this, "图片上传失败", Toast.LENGTH_LONG).show();
                uploadFailed = true;
                // Zeroing after a failure keeps the remaining successes of this batch from
                // reaching the target.
                uploadSuccessCount=0;
                //显示dialog走dismissDialog的流程
                dissMisssDialog();
            }

            if (uploadSuccessCount == needUploadCount) {
                postWeaterhData();
                // Reset after posting so the count starts again from zero.
                uploadSuccessCount = 0;
            }
        }
    }

    /**
     * The field is nulled after dismissing, so repeated calls from the failure and response paths
     * do nothing.
     */
    public void dissMisssDialog(){
        if(appProgressView!=null&&appProgressView.isShowing()){
            appProgressView.dismiss();
            appProgressView = null;
        }
    }

    /**
     * Builds one JSON object per compressed image with its height, width, image_url (fixed prefix
     * plus the stored name) and is_cover false, then sends the array with the shop id.
     */
    private void postWeaterhData(){
        JSONArray imagesPostJson = new JSONArray();
        if(releaseBitmapInfo!=null&&releaseBitmapInfo.size()>0){
            for (CatchesBitmapInfoEntity postImage : releaseBitmapInfo){
                JSONObject postImagesJson = new JSONObject();
                try {
                    postImagesJson.put("height",postImage.getBitMapHeight());
                    postImagesJson.put("width",postImage.getBitMapWidth());
                    postImagesJson.put("image_url", "http://images.example" + File.separator +postImage.getBitMapName());
                    postImagesJson.put("is_cover",false);
                    imagesPostJson.put(postImagesJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        DeviceViewModel deviceViewModel = new DeviceViewModel(this);
        deviceViewModel.addShopImg(id,imagesPostJson,new BaseViewModel.BaseRequestCallBack<YJDjsonResponse>() {
            @Override
            public void onResponse(YJDjsonResponse response) {
                dissMisssDialog();
                if(response != null){
                    // A dialog with the server's info text is shown only when both info and type
                    // are present.
                    if (response.getInfo()!=null&&response.getType()!=null){
                        onShowDialog2(response.getInfo());
                    }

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
     * photoModels is handed to the adapter by reference, so later edits to it followed by
     * notifyDataSetChanged redraw the grid.
     */
    private void initReportUI(){
        mExpandGridView = (ExpandGridView) findViewById(R.id.catches_photo_gridvew);
        mExpandGridView.setVisibility(View.VISIBLE);
        photoModels = new ArrayList<>();
        mReleasePhotoAdapter = new ReleasePhotoAdapter(this,photoModels, CommonUtils.getWidthPixels(this),this,this,this);
        if(mExpandGridView!=null){
            mExpandGridView.setAdapter(mReleasePhotoAdapter);
        }

    }




    /**
     * Umeng analytics session pause, paired with the resume call below.
     */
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
     * Finishes with the reverse of the launch animation.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.out_from_top);
    }

    /**
     * setIntent is needed because startModel reads report_type and KEY_POST_ID from getIntent()
     * and not from its parameter.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        startModel(intent);
    }


    /**
     * DONE replaces both the grid and photoModelList with the selection. FROM_CAMERA drops the
     * last grid item and appends the new photos to both lists. NORMAL appends to the grid only.
     * Any other action leaves everything unchanged.
     */
    protected void startModel(Intent intent){
        if(intent!=null){
            List<PhotoModel> selectPhotoList = (List<PhotoModel>)intent.getSerializableExtra("selectPhotoData");
            String photoPickerAction = intent.getStringExtra(EXTRA_PHOTO_PICKER_ACTION_KEY);
            extraReportType = getIntent().getStringExtra("report_type");
            postId = getIntent().getStringExtra(KEY_POST_ID);
            if(TextUtils.equals(photoPickerAction,EXTRA_PHOTO_PICKER_ACTION_DONE)){ //确认
                photoModels.clear();
                reloadPhotoAdapter(selectPhotoList);
                // From here photoModelList is the list taken from the intent itself.
                photoModelList = selectPhotoList;

            }else if(TextUtils.equals(photoPickerAction,EXTRA_PHOTO_PICKER_ACTION_FROM_CAMERA)){ //拍照添加
                if(photoModels.size()>0){
                    // The last item is taken to be the add tile; reloadPhotoAdapter appends a new
                    // one after the photos when there is room.
                    photoModels.remove(photoModels.size()-1);
                }
                reloadPhotoAdapter(selectPhotoList);
                photoModelList.addAll(selectPhotoList);
            }else if(TextUtils.equals(photoPickerAction,EXTRA_PHOTO_PICKER_ACTION_NORMAL)){
                if(photoModels.size()>0){
                    photoModels.remove(photoModels.size()-1);
                }
                reloadPhotoAdapter(selectPhotoList);
            }
        }

    }



    /**
     * Appends the photos, then an add tile only while below the limit. For example, 8 photos give
     * 8 items plus an add tile, and 9 photos give 9 items and no tile.
     */
    private void reloadPhotoAdapter(List<PhotoModel> selectPhotoList){
        if(selectPhotoList!=null&&selectPhotoList.size()>0){
            for(PhotoModel photoModel:selectPhotoList){
                ReleasePhotoModel releasePhotoModel = new ReleasePhotoModel();
                releasePhotoModel.setIsAddPhoto(false);
                releasePhotoModel.setOriginalPath(photoModel.getOriginalPath());
                photoModels.add(releasePhotoModel);
            }
        }

        if(photoModels.size()<MAX_IMAGE_COUNT){
            ReleasePhotoModel addReleasePhotoModel = new ReleasePhotoModel();
            addReleasePhotoModel.setIsAddPhoto(true);
            photoModels.add(addReleasePhotoModel);
        }
        mReleasePhotoAdapter.notifyDataSetChanged();
    }


    /**
     * A click on report_time_layout opens SelectFishMethodTypeActivity; other views are ignored.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.report_time_layout){
            SelectFishMethodTypeActivity.launchActivity(this,null,"");
        }
    }


    /**
     * 用户点击add photo
     */
    @Override
    public void onAddPhotoClick() { //跳转系统相册之前将相册界面中已选中的图片告诉相册
        // Rebuilds photoModelList from the grid, skipping the add tile, with every entry checked
        // so the selector opens with them already selected.
        if(photoModels!=null&&photoModels.size()>0){
            if(photoModelList!=null&&photoModelList.size()>0){
                photoModelList.clear();
            }
            for(ReleasePhotoModel releasePhotoModel:photoModels){
                PhotoModel photoModel  = new PhotoModel();
                photoModel.setIsEnabled(true);
                photoModel.setChecked(true);
                photoModel.setOriginalPath(releasePhotoModel.getOriginalPath());
                if(!releasePhotoModel.isAddPhoto()){
                    photoModelList.add(photoModel);
                }
            }
        }
        PhotoSelectorActivity.launchActivity(this,photoModelList,true,extraReportType);//传递现在已经选中的图片
    }

    @Override
    public void onDeletecClick(final ReleasePhotoModel releasePhotoModel, View v) {
        if (photoModels.contains(releasePhotoModel)) {
            AnimationUtil animationUtil = new AnimationUtil(getApplicationContext(), R.anim.dismiss_photo);
            animationUtil.setInterpolator(new LinearInterpolator())
                    .setFillAfter(false)
                    .startAnimation(v);
            animationUtil.setOnAnimationEndLinstener(new AnimationUtil.OnAnimationEndListener() {
                @Override
                public void onAnimationEnd(Animation animation) {

                    String oldPath = releasePhotoModel.getOriginalPath() ;
                    // Computed before the removal: a full list means the grid had no add tile, so
                    // one is added back afterwards.
                    boolean isNeedAddPhoto = photoModelList.size() == MAX_IMAGE_COUNT?true:false;
                    for(PhotoModel photoInfo:photoModelList){
                        String keyPath = photoInfo.getOriginalPath();
                        if(oldPath.equalsIgnoreCase(keyPath)){
                            photoModelList.remove(photoInfo);
                            // Leaving the loop right after remove keeps the for-each from going on
                            // over a list that was just changed, which would throw
                            // ConcurrentModificationException.
                            break;
                        }
                    }
                    photoModels.remove(releasePhotoModel);
                    if(isNeedAddPhoto){
                        ReleasePhotoModel addReleasePhotoModel = new ReleasePhotoModel();
                        addReleasePhotoModel.setIsAddPhoto(true);
                        photoModels.add(addReleasePhotoModel);
                    }
                    mReleasePhotoAdapter.notifyDataSetChanged();
                }
            });
        }
    }


    @Override
    public void onPreviewClick(int pos) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("photos", (Serializable) photoModelList);
        bundle.putSerializable("position",pos);
        bundle.putBoolean("isShowSave", false);
        Intent intent = new Intent(this, PhotoPreviewActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_top, R.anim.fade_out);
    }

}
