/*
 * Collects a star rating, review text and photos for the place named by the launch extras, then
 * sends them through DeviceViewModel.DianPing. Photo selections arrive as serialized PhotoModel
 * lists in the launch or new intent. startModel mirrors them into photoModels, which holds the
 * grid entries plus a trailing add tile, while photoModelList holds the paths that will be
 * uploaded. On submit, photos are compressed and uploaded on a background thread, and each result
 * is counted in onResult under uploadCountLock; once the count equals the batch size, the review
 * is posted with the image entries. Without photos the text alone is posted.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.application.ZYApplication;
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
import com.cyririo.zyfish.ui.widget.shop.CustomRatingBar;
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
 * Serves as the add, delete and preview listener for the grid adapter and as an upload listener;
 * in this class its onResult is reached through the batch-checking wrapper built in
 * compressImageAndUpload.
 */
public class DiaoChangeCommentActivity extends CustomTitleBarActivity
        implements View.OnClickListener, ReleaseCatcheItem.onAddPhotoClickListner,
        ReleaseCatcheItem.onDeleteClickListner,
        ReleaseCatcheItem.onPreviewClikcListner, QiniuUploadUitls.QiniuUploadUitlsListener {


    /**
     * Read by startModel from the current intent into postId; neither launchActivity overload sets
     * it.
     */
    public static final String KEY_POST_ID = "KEY_POST_ID";
    protected String postId;
    /**
     * Replaced by the picker's list on a done action, appended to on a camera action, and rebuilt
     * from the grid in onAddPhotoClick before the picker opens.
     */
    protected List<PhotoModel> photoModelList = new ArrayList<PhotoModel>();
    /**
     * Holds one entry per compressed photo, in upload order, for postWeaterhData to turn into the
     * photo array; text-only submits set it to null.
     */
    private ArrayList<CatchesBitmapInfoEntity> releaseBitmapInfo;
    private String id;
    private String connent;
    private int stars;
    private ZYFishProgressView appProgressView;
    /**
     * The number of photos in the current batch; onResult posts the review when the success count
     * reaches it.
     */
    private int needUploadCount;
    private int uploadSuccessCount;
    private CustomRatingBar ratingBar;
    private String imgUrl;
    private String name;
    private TextView dianping_name_tv;
    private ImageView dianping_iv;
    private EditText release_content;

    /**
     * Passes the place extras that onCreate reads: name is shown, id becomes the review target and
     * imgUrl is loaded into the header image. from is cast to Activity for the transition, so a
     * non-Activity context throws ClassCastException.
     */
    public static void launchActivity(Context from, List<PhotoModel> selectedPhotos, String photoPickerAction, String reportType, String id, String name, String imgUrl) {
        Intent intent = new Intent(from, DiaoChangeCommentActivity.class);
        if (selectedPhotos != null) {
            intent.putExtra("selectPhotoData", (Serializable) selectedPhotos);
        }
        intent.putExtra(EXTRA_PHOTO_PICKER_ACTION_KEY, photoPickerAction);
        intent.putExtra("report_type", reportType);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        intent.putExtra("imgUrl", imgUrl);
        from.startActivity(intent);
        ((Activity) from).overridePendingTransition(R.anim.in_from_top, R.anim.fade_out);
    }

    /**
     * Same as the overload above but without place extras, so name, id and imgUrl read as null in
     * onCreate.
     */
    public static void launchActivity(Context from, List<PhotoModel> selectedPhotos, String photoPickerAction, String reportType) {
        Intent intent = new Intent(from, DiaoChangeCommentActivity.class);
        if (selectedPhotos != null) {
            intent.putExtra("selectPhotoData", (Serializable) selectedPhotos);
        }
        intent.putExtra(EXTRA_PHOTO_PICKER_ACTION_KEY, photoPickerAction);
        intent.putExtra("report_type", reportType);
        from.startActivity(intent);
        ((Activity) from).overridePendingTransition(R.anim.in_from_top, R.anim.fade_out);
    }

    private ExpandGridView mExpandGridView;
    private ReleasePhotoAdapter mReleasePhotoAdapter;
    private ArrayList<ReleasePhotoModel> photoModels;
    /**
     * The grid shows an add tile only while it holds fewer entries than this, and deleting from a
     * full list adds the tile back.
     */
    private int MAX_IMAGE_COUNT = 9;

    public String extraReportType = "";


    public final static String EXTRA_PHOTO_PICKER_ACTION_KEY = "photoPickerAction";
    public final static String EXTRA_PHOTO_PICKER_ACTION_DONE = "photoPickerActionDone";
    public final static String EXTRA_PHOTO_PICKER_ACTION_CANCEL = "photoPickerActionCancel";
    public final static String EXTRA_PHOTO_PICKER_ACTION_NORMAL = "photoPickerActionNormal";
    public final static String EXTRA_PHOTO_PICKER_ACTION_FROM_CAMERA = "photoPickerActionFromCamera";
    public static final String WENTI_REPORT = "diaochangcomment_report";
    private int mTimeIndex = -1;
    private String mTypeValue = "";
    private int REQUEST_CODE_LOCATION = 1000;

    /**
     * Extras are read before initReportUI because it displays name and loads imgUrl. The lock is
     * created before any submit can synchronize on it, and startModel runs last because it needs
     * the adapter and photoModels set up by initReportUI.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diaochang_dianping_layout);
        name = getIntent().getStringExtra("name");
        id = getIntent().getStringExtra("id");
        imgUrl = getIntent().getStringExtra("imgUrl");
        initReportUI();
        uploadCountLock = new Object();
        setHeaderTitle("钓场点评");
        setReturnVisible();
        setRightTitleBarText("提交");
        setRightTitleBarTextColor(getResources().getColor(R.color.blue));
        setRightTitleBarOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendWeatherReportData();
            }
        });
        startModel(getIntent());
    }

    /**
     * Takes the text and the rating, truncated to an int (a rating of 3.5 is sent as 3). Photos
     * take precedence, so with photos the text may be empty; with no photos and empty text only a
     * prompt dialog is shown and nothing is sent.
     */
    private void sendWeatherReportData() {
        this.connent = release_content.getText().toString();
        this.stars = (int) ratingBar.getRating();
        if (photoModelList != null && photoModelList.size() > 0) {
            appProgressView = ZYFishProgressView.show(DiaoChangeCommentActivity.this, "正在发送数据,请稍等...", false, null);
            // Cleared for each submit so that an earlier attempt neither hides the toast for this
            // one nor counts toward its successes.
            uploadFailed = false;
            uploadSuccessCount = 0;
            // Compression reads and writes files and decodes bitmaps, so it runs off the main
            // thread; the progress view shown above stays up until onResult or the post callback
            // dismisses it.
            new Thread() {
                @Override
                public void run() {
                    compressImageAndUpload();
                }
            }.start();
        } else if (this.connent != null && this.connent.length() > 0) {
            appProgressView = ZYFishProgressView.show(DiaoChangeCommentActivity.this, "正在发送数据,请稍等...", false, null);
            // Clearing this makes postWeaterhData send an empty photo array instead of images left
            // from an earlier photo submit.
            releaseBitmapInfo = null;
            postWeaterhData();
        } else {
            onShowDialog("请输入评价内容");
        }
    }

    /**
     * Compresses every photo first and only then starts any upload, so needUploadCount and
     * releaseBitmapInfo are complete before the first result is counted.
     */
    private void compressImageAndUpload() {
        releaseBitmapInfo = new ArrayList<CatchesBitmapInfoEntity>();
        final int batch;
        synchronized (uploadCountLock) {
            // A new batch ignores callbacks of earlier batches and counts from zero.
            batch = ++uploadBatch;
            uploadSuccessCount = 0;
        }

        //上传图片前的动作：先把需要上传的图片压缩好，并且得到准备后续需要的信息

        needUploadCount = photoModelList.size();

        for (PhotoModel photoModel : photoModelList) {
            String fileName = photoModel.getOriginalPath();
            File file = new File(fileName);
            String compressedImageName = SingleObject.getInstance().generatePostPictureName();
            String publishLocalPath = SingleObject.getInstance().getLocalPublishDirPath();
            // Each photo is scaled to fit within 720 by 1280 and saved under a freshly generated
            // name in the publish directory.
            CatchesBitmapInfoEntity bitmapInfo = comparess(file, compressedImageName, publishLocalPath, 720, 1280);
            releaseBitmapInfo.add(bitmapInfo);
        }

        ArrayList<CatchesBitmapInfoEntity> postBitMapList = releaseBitmapInfo;

        if (postBitMapList != null && postBitMapList.size() > 0) {
            for (CatchesBitmapInfoEntity e : postBitMapList) {
                String targetDirPath = e.getBitMapPath();
                String fileName = e.getBitMapName();
                // Uploads each file to the fishpost target under its bare name, which is the same
                // name postWeaterhData later puts into image_url.
                QiniuUploadUitls.getInstance().uploadImage("fishpost", targetDirPath, fileName, new QiniuUploadUitls.QiniuUploadUitlsListener() {
                    @Override
                    public void onResult(boolean isSuccess, String resultName) {
                        synchronized (uploadCountLock) {
                            // If the user submits twice, the first run gets batch 1 and the second
                            // gets batch 2. A late callback from batch 1 then sees uploadBatch
                            // equal to 2 and is dropped.
                            if (batch == uploadBatch) {
                                DiaoChangeCommentActivity.this.onResult(isSuccess, resultName);
                            }
                        }
                    }
                });

            }
        }
    }


    /**
     * The returned entity carries the final path, the pixel size decoded from the compressed file
     * (so it describes what is uploaded, not the original), and the name with separators removed.
     */
    private CatchesBitmapInfoEntity comparess(File oldfile, String fileName, String targetDirectoryPath, int W, int H) {

        Compressor compressor = new Compressor.Builder(DiaoChangeCommentActivity.this)
                .setMaxWidth(W)
                .setMaxHeight(H)
                .setQuality(50)
                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                .setDestinationDirectoryPath(targetDirectoryPath)
                .build();
        File newFile = compressor.compressToFile(oldfile);
        String fullPicPath = rename(newFile, fileName).getAbsolutePath();

        CatchesBitmapInfoEntity bitApi = new CatchesBitmapInfoEntity();
        Bitmap bitmap = BitmapFactory.decodeFile(fullPicPath);
        bitApi.setBitMapPath(fullPicPath);
        bitApi.setBitMapHeight(bitmap.getHeight());
        bitApi.setBitMapWidth(bitmap.getWidth());
        bitApi.setBitMapName(fileName.replace(File.separator, ""));
        return bitApi;
    }

    /**
     * Moves the compressor output to fileName in the same directory, deleting any existing file of
     * that name first. The returned File names the target path whether or not renameTo succeeded.
     */
    private File rename(File oldFile, String fileName) {
        File newFile = new File(oldFile.getParent(), fileName);

        // When both paths are equal nothing moves, and deleting here would remove the only copy.
        if (!newFile.equals(oldFile)) {
            if (newFile.exists() && newFile.delete()) {
                Log.d("FileUtil", "Delete old " + fileName + " file");
            }

            if (oldFile.renameTo(newFile)) {
                Log.d("FileUtil", "Rename file to " + fileName);
            }

        }

        return newFile;
    }

    /**
     * Keeps one failure toast and one dismissal per submit; sendWeatherReportData resets it.
     */
    boolean uploadFailed = false;
    /**
     * Incremented for each compression run, so callbacks carrying an older number are ignored.
     */
    private int uploadBatch;
    /**
     * Guards uploadSuccessCount and uploadBatch across the upload callbacks; it is created in
     * onCreate.
     */
    Object uploadCountLock;

    /**
     * With three photos, successes move the count 1, 2, 3; at 3 it matches needUploadCount, the
     * post runs, and the count is reset so the equality cannot fire again for that batch. If the
     * first result fails, the count drops to 0 and the remaining two successes only reach 2, so no
     * post is made.
     */
    @Override
    public void onResult(boolean isSuccess, String filName) {

        //开始提交，并且计数，一张失败，就全体失败。
        synchronized (uploadCountLock) {
            if (isSuccess) {
                uploadSuccessCount++;
            } else {
                if (!uploadFailed) {
                    Toast.makeText(DiaoChangeCommentActivity.this, "图片上传失败", Toast.LENGTH_LONG).show();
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
     * The null and showing checks make repeated calls harmless, and clearing the field lets a
     * later submit show a new view.
     */
    public void dissMisssDialog() {
        {
            if (appProgressView != null && appProgressView.isShowing()) {
                appProgressView.dismiss();
                appProgressView = null;
            }
        }
    }

    /**
     * Builds one object per uploaded image with its decoded height and width, a URL made from a
     * fixed host prefix plus the uploaded name, and is_cover false. These objects are then sent
     * with the place id, stars and text.
     */
    private void postWeaterhData() {
        JSONArray jsonphotosArray = new org.json.JSONArray();
        if (releaseBitmapInfo != null && releaseBitmapInfo.size() > 0) {
            for (CatchesBitmapInfoEntity post_picInfo : releaseBitmapInfo) {
                JSONObject jsonObjectPic = new JSONObject();
                try {

                    jsonObjectPic.put("height", post_picInfo.getBitMapHeight());
                    jsonObjectPic.put("width", post_picInfo.getBitMapWidth());
                    jsonObjectPic.put("image_url", "http://cdn.example" + File.separator + post_picInfo.getBitMapName());
                    jsonObjectPic.put("is_cover", false);
                    jsonphotosArray.put(jsonObjectPic);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
        DeviceViewModel deviceViewModel = new DeviceViewModel(this);
        deviceViewModel.DianPing(id, stars, connent, jsonphotosArray, new BaseViewModel.BaseRequestCallBack<YJDjsonResponse>() {
            @Override
            public void onResponse(YJDjsonResponse yjDjsonResponse) {
                // The progress view is dismissed in both outcomes, and the reply dialog appears
                // only when the response carries both info and type.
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
     * Binds the header name and image and attaches an adapter over the initially empty
     * photoModels. The activity is passed in as the adapter's add, delete and preview listener.
     */
    private void initReportUI() {
        mExpandGridView = (ExpandGridView) findViewById(R.id.catches_photo_gridvew);
        dianping_iv = (ImageView) findViewById(R.id.dianping_iv);
        dianping_name_tv = (TextView) findViewById(R.id.dianping_name_tv);
        release_content = (EditText) findViewById(R.id.release_content);
        ratingBar = (CustomRatingBar) findViewById(R.id.ratingBar);
        dianping_name_tv.setText(name);
        SingleObject.getInstance().getDefaultGlideNoPlaceHolderOptionsBuilder(ZYApplication.getAppContext(), imgUrl, dianping_iv);
        mExpandGridView.setVisibility(View.VISIBLE);
        photoModels = new ArrayList<>();
        mReleasePhotoAdapter = new ReleasePhotoAdapter(this, photoModels, CommonUtils.getWidthPixels(this), this, this, this);
        if (mExpandGridView != null) {
            mExpandGridView.setAdapter(mReleasePhotoAdapter);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the analytics session; onResume resumes it.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Finishes with fade_in and out_from_top, the reverse of the in_from_top and fade_out used on
     * launch.
     */
    @Override
    public void onBackPressed() {
        this.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.out_from_top);
    }

    /**
     * setIntent comes first because startModel reads report_type and postId from getIntent, so
     * both then come from the new intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        startModel(intent);
    }

    /**
     * A done action replaces both lists with the picker's selection. A camera action drops the
     * trailing grid entry, then appends to the grid and to photoModelList. A normal action appends
     * to the grid only. Any other action changes nothing.
     */
    protected void startModel(Intent intent) {
        if (intent != null) {
            List<PhotoModel> photoDatas = (List<PhotoModel>) intent.getSerializableExtra("selectPhotoData");

            String action = intent.getStringExtra(EXTRA_PHOTO_PICKER_ACTION_KEY);
            extraReportType = this.getIntent().getStringExtra("report_type");
            postId = this.getIntent().getStringExtra(KEY_POST_ID);


            if (TextUtils.equals(action, EXTRA_PHOTO_PICKER_ACTION_DONE)) {
                // The picker gets the full current selection from onAddPhotoClick, so its result
                // replaces the grid rather than extending it.
                photoModels.clear();
                reloadPhotoAdapter(photoDatas);
                this.photoModelList = photoDatas;

            } else if (TextUtils.equals(action, EXTRA_PHOTO_PICKER_ACTION_FROM_CAMERA)) {

                // The last grid entry is the add tile when one is present; removing it lets the
                // new photos go before it, and reloadPhotoAdapter appends a fresh tile.
                if (photoModels.size() > 0) {
                    photoModels.remove(photoModels.size() - 1);
                }
                reloadPhotoAdapter(photoDatas);
                this.photoModelList.addAll(photoDatas);
            } else {
                if (TextUtils.equals(action, EXTRA_PHOTO_PICKER_ACTION_NORMAL)) {
                    if (photoModels.size() > 0) {
                        photoModels.remove(photoModels.size() - 1);
                    }
                    reloadPhotoAdapter(photoDatas);
                }
            }
        }
    }

    /**
     * Appends one grid entry per photo, then an add tile if the grid still holds fewer than
     * MAX_IMAGE_COUNT entries. With 8 photos the tile makes 9 entries; with 9 photos no tile is
     * added.
     */
    private void reloadPhotoAdapter(List<PhotoModel> photoDatas) {
        if (photoDatas != null && photoDatas.size() > 0) {
            for (PhotoModel photoModel : photoDatas) {
                ReleasePhotoModel model = new ReleasePhotoModel();
                model.setIsAddPhoto(false);
                model.setOriginalPath(photoModel.getOriginalPath());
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
     * Only report_time_layout is handled; it opens the fishing-method type picker.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.report_time_layout) {
            SelectFishMethodTypeActivity.launchActivity(this, null, "");
        }
    }

    /**
     * Rebuilds photoModelList from the grid, skipping the add tile, so the picker opens with the
     * current photos already checked.
     */
    @Override
    public void onAddPhotoClick() {
        if (photoModels != null && photoModels.size() > 0) {
            if (photoModelList != null && photoModelList.size() > 0) {
                photoModelList.clear();
            }
            for (ReleasePhotoModel model : photoModels) {
                PhotoModel photoModel = new PhotoModel();
                photoModel.setIsEnabled(true);
                photoModel.setChecked(true);
                photoModel.setOriginalPath(model.getOriginalPath());
                if (!model.isAddPhoto()) {
                    photoModelList.add(photoModel);
                }
            }
        }
        PhotoSelectorActivity.launchActivity(this, photoModelList, true, extraReportType);
    }

    /**
     * Removal waits for the dismiss animation to end. isFull is measured before removal: with nine
     * photos the grid had no add tile, so one is added back after the delete.
     */
    @Override
    public void onDeletecClick(final ReleasePhotoModel releasePhotoModel, View target) {
        if (photoModels.contains(releasePhotoModel)) {
            AnimationUtil builder = new AnimationUtil(getApplicationContext(), R.anim.dismiss_photo);
            builder.setInterpolator(new LinearInterpolator())
                    .setFillAfter(false)
                    .startAnimation(target);
            builder.setOnAnimationEndLinstener(new AnimationUtil.OnAnimationEndListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    String deleteUrl = releasePhotoModel.getOriginalPath();
                    boolean isFull = photoModelList.size() == MAX_IMAGE_COUNT;
                    List<PhotoModel> tempList = photoModelList;

                    // Removes only the first photo whose path matches, ignoring case.
                    for (PhotoModel photoModel : tempList) {
                        if (deleteUrl.equalsIgnoreCase(photoModel.getOriginalPath())) {
                            // Stopping right after remove keeps the for-each loop from advancing
                            // over the modified list, which would throw
                            // ConcurrentModificationException.
                            tempList.remove(photoModel);
                            break;
                        }
                    }

                    photoModels.remove(releasePhotoModel);
                    if (isFull) {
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
     * Passes the whole upload list with the tapped grid index; the index selects the same photo as
     * long as the grid and photoModelList keep the same order.
     */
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
}
