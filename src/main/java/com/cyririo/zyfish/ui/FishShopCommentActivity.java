/*
 * Lets the user rate a shop named by the launching intent, write a review, attach up to nine
 * photos and submit them. Photos come in through intents, and both onCreate and onNewIntent pass
 * them to startModel. That keeps two lists in step: photoModels backs the grid and may end with an
 * add-photo tile, while photoModelList holds the selected photos to upload. On submit with photos,
 * a worker thread compresses each image and starts its upload, and onResult counts successes under
 * uploadCountLock until postWeaterhData can send stars, text and picture metadata through
 * DeviceViewModel. With no photos but some text it posts at once; with neither it asks for
 * content.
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
 * The activity itself is passed three times to the ReleasePhotoAdapter constructor, so the grid's
 * add, delete and preview taps arrive here.
 */
public class FishShopCommentActivity extends CustomTitleBarActivity implements View.OnClickListener, ReleaseCatcheItem.onAddPhotoClickListner
        , ReleaseCatcheItem.onDeleteClickListner , ReleaseCatcheItem.onPreviewClikcListner, QiniuUploadUitls.QiniuUploadUitlsListener {

    public final static String WENTI_REPORT = "fishshopcomment_report";

    /**
     * Metadata of the compressed images, rebuilt on each photo submit; set to null for a text-only
     * submit so postWeaterhData sends an empty picture array.
     */
    private ArrayList<CatchesBitmapInfoEntity> releaseBitmapInfo;
    private ExpandGridView mExpandGridView;
    /**
     * Grid backing list: one entry per chosen photo, plus a trailing add-photo entry (isAddPhoto
     * true) while there are fewer than MAX_IMAGE_COUNT entries.
     */
    private ArrayList<ReleasePhotoModel> photoModels;
    private ReleasePhotoAdapter mReleasePhotoAdapter;
    private ZYFishProgressView appProgressView;
    private EditText release_content;
    private CustomRatingBar ratingBar;
    /* 需要上传的图片数量 */
    private int needUploadCount;
    /**
     * Guarded by uploadCountLock; reset to zero when a new batch starts, after the first failure
     * and after a successful post.
     */
    private int uploadSuccessCount;
    /**
     * Created in onCreate before any submit can run; it guards uploadBatch, uploadSuccessCount and
     * uploadFailed across upload callbacks.
     */
    Object uploadCountLock;
    /**
     * Photos that will be compressed and uploaded; replaced wholesale on a DONE action, appended
     * to on a FROM_CAMERA action, and rebuilt from the grid in onAddPhotoClick.
     */
    protected List<PhotoModel> photoModelList = new ArrayList<PhotoModel>();

    /**
     * Cap on grid entries; at nine real photos no add-photo tile is shown.
     */
    private int MAX_IMAGE_COUNT = 9;

    /**
     * Read from the "report_type" extra and passed on to PhotoSelectorActivity.
     */
    public String extraReportType = "";
    public static final String KEY_POST_ID = "KEY_POST_ID";
    protected String postId;

    private int mTimeIndex = -1;
    private String mTypeValue = "";

    /**
     * Action values compared in startModel to decide how incoming photos merge with the current
     * ones.
     */
    public final static String EXTRA_PHOTO_PICKER_ACTION_KEY = "photoPickerAction";
    public final static String EXTRA_PHOTO_PICKER_ACTION_DONE = "photoPickerActionDone";
    public final static String EXTRA_PHOTO_PICKER_ACTION_FROM_CAMERA = "photoPickerActionFromCamera";
    public final static String EXTRA_PHOTO_PICKER_ACTION_NORMAL = "photoPickerActionNormal";
    public final static String EXTRA_PHOTO_PICKER_ACTION_CANCEL = "photoPickerActionCancel";
    private TextView dianping_name_tv;
    private ImageView dianping_iv;


    private int REQUEST_CODE_LOCATION = 1000;

    /**
     * The context is cast to Activity for the transition, so callers must pass an Activity; this
     * overload sets no id, name or imgUrl, so those read as null in onCreate.
     */
    public static void launchActivity(Context context, List<PhotoModel> selectPhotoData, String photoPickerAction, String reportType) {
        Intent intent = new Intent(context, FishShopCommentActivity.class);
        if(selectPhotoData != null) {
            intent.putExtra("selectPhotoData", (Serializable) selectPhotoData);
        }
        intent.putExtra(EXTRA_PHOTO_PICKER_ACTION_KEY , photoPickerAction);
        intent.putExtra("report_type", reportType);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.in_from_top, R.anim.fade_out);
    }

    /**
     * Same as the other overload, but also carries the shop id sent with the review and the name
     * and image shown in the header.
     */
    public static void launchActivity(Context context, List<PhotoModel> selectPhotoData, String photoPickerAction, String reportType,String id,String name,String imgUrl) {
        Intent intent = new Intent(context, FishShopCommentActivity.class);
        if(selectPhotoData != null) {
            intent.putExtra("selectPhotoData", (Serializable) selectPhotoData);
        }
        intent.putExtra(EXTRA_PHOTO_PICKER_ACTION_KEY , photoPickerAction);
        intent.putExtra("report_type", reportType);
        intent.putExtra("id",id);
        intent.putExtra("name",name);
        intent.putExtra("imgUrl",imgUrl);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.in_from_top, R.anim.fade_out);
    }

    private String id;
    private String name;
    private String imgUrl;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fishshop_dianping_layout);

        name = getIntent().getStringExtra("name");
        id= getIntent().getStringExtra("id");
        imgUrl = getIntent().getStringExtra("imgUrl");

        initReportUI();

        uploadCountLock = new Object();


        setHeaderTitle("渔具店点评");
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
    private int stars;
    private String connent;
    /**
     * Snapshots the text and the rating, which the int cast truncates (3.5 stars becomes 3), then
     * picks one of three paths: upload photos then post, post text only, or ask for content.
     */
    private void sendWeatherReportData() {
        connent = release_content.getText().toString();
        stars = (int)ratingBar.getRating();

        if(photoModelList!= null && photoModelList.size()>0) {
            appProgressView = ZYFishProgressView.show(this, "正在发送数据,请稍等...", false, null);
            // The failure flag and success count are cleared on each submit so a new batch can
            // report its own first failure and count only its own uploads.
            uploadFailed = false;
            uploadSuccessCount = 0;
            // Compression decodes and writes files, so it runs on a separate thread rather than
            // the UI thread.
            new Thread() {
                @Override
                public void run() {
                    compressImageAndUpload();
                }
            }.start();

        } else if(connent!=null && connent.length()>0) {
            appProgressView = ZYFishProgressView.show(this, "正在发送数据,请稍等...", false, null);
            releaseBitmapInfo = null;
            postWeaterhData();
        } else {
            this.onShowDialog("请输入评价内容");
        }

    }

    /**
     * Runs on the worker thread: compresses every selected photo in order, collects their
     * metadata, then starts one upload per image whose callback carries the batch number it was
     * started with.
     */
    private void compressImageAndUpload() {
        releaseBitmapInfo = new ArrayList<CatchesBitmapInfoEntity>();
        final int batch;
        synchronized (uploadCountLock) {
            // A new batch ignores callbacks of earlier batches and counts from zero.
            batch = ++uploadBatch;
            uploadSuccessCount = 0;
        }
        // onResult posts only when the success count equals this; with three photos, the post
        // fires on the third successful upload.
        needUploadCount = photoModelList.size();
        for (PhotoModel date : photoModelList) {

            String bitMapPath = date.getOriginalPath();

            String bitMapName = SingleObject.getInstance().generatePostPictureName();

            String bitMapDestDirPAth = SingleObject.getInstance().getLocalPublishDirPath();

            File bitMapFileRoot = new File(bitMapPath);

            CatchesBitmapInfoEntity bitMapEntity = this.comparess(bitMapFileRoot, bitMapName, bitMapDestDirPAth, 720, 1280);

            releaseBitmapInfo.add(bitMapEntity);

        }

        if (releaseBitmapInfo != null && releaseBitmapInfo.size() > 0) {
            for (CatchesBitmapInfoEntity bitMapEntity : releaseBitmapInfo) {
                String bitMapPath = bitMapEntity.getBitMapPath();
                String bitmapName = bitMapEntity.getBitMapName();
                // Callbacks from a batch replaced by a later submit fail the batch check and are
                // dropped, so they cannot touch the new batch's count.
                QiniuUploadUitls.getInstance().uploadImage("fishpost", bitMapPath, bitmapName, new QiniuUploadUitls.QiniuUploadUitlsListener() {
                    @Override
                    public void onResult(boolean isSuccess, String resultName) {
                        synchronized (uploadCountLock) {
                            if (batch == uploadBatch) {
                                FishShopCommentActivity.this.onResult(isSuccess, resultName);
                            }
                        }
                    }
                });

            }
        }
    }

    /**
     * Compresses to JPEG at quality 50 within the given bounds into the destination directory,
     * renames the output to the generated name, and decodes it to record the final width and
     * height.
     */
    private CatchesBitmapInfoEntity comparess(File sourcePathFile, String bitMapName, String DestDirPAth, int MaxWidth, int MaxHeight) {

        Compressor mCompressor = new Compressor.Builder(this)
                .setMaxWidth(MaxWidth)
                .setMaxHeight(MaxHeight)
                .setQuality(50)
                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                .setDestinationDirectoryPath(DestDirPAth)
                .build();

        File newFile = mCompressor.compressToFile(sourcePathFile);

        File outputFile = this.rename(newFile, bitMapName);
        String outPath = outputFile.getAbsolutePath();

        CatchesBitmapInfoEntity bitMapInfoEntity = new CatchesBitmapInfoEntity();

        // The bitmap is decoded only to read its dimensions for the metadata sent with the review.
        Bitmap bitMap = BitmapFactory.decodeFile(outPath);

        bitMapInfoEntity.setBitMapPath(outPath);
        bitMapInfoEntity.setBitMapHeight(bitMap.getHeight());
        bitMapInfoEntity.setBitMapWidth(bitMap.getWidth());
        // Separators are stripped so the name can be appended directly to the image host path in
        // postWeaterhData.
        bitMapInfoEntity.setBitMapName(bitMapName.replace(File.separator, ""));

        return bitMapInfoEntity;

    }

    // rename bit map
    private File rename(File from, String toName) {
        File to = new File(from.getParent(), toName);
        if (!to.equals(from)) {
            if (to.exists() && to.delete()) {
                Log.d("FileUtil", "Delete old " + toName + " file");
            }
            if (from.renameTo(to)) {
                Log.d("FileUtil", "Rename file to " + toName);
            }
        }

        return to;
    }


    /**
     * Set by the first failed upload of a batch so the toast and dialog dismissal happen only
     * once; cleared in sendWeatherReportData.
     */
    boolean uploadFailed = false;
    /**
     * Incremented for each compressImageAndUpload run and read under uploadCountLock to tell
     * current callbacks from stale ones.
     */
    private int uploadBatch;

    @Override
    public void onResult(boolean ok, String hash) {

        synchronized (uploadCountLock) {
            if (ok) {
                uploadSuccessCount++;
            } else {
                if (!uploadFailed) {
                    Toast.makeText(this, "图片上传失败", Toast.LENGTH_LONG).show();
                    uploadFailed = true;
                    uploadSuccessCount = 0;
                    dissMisssDialog();
                }

            }

            // all images uploaded, submit the comment
            if (uploadSuccessCount == needUploadCount) {
                postWeaterhData();
                // Zeroed after posting so the count starts fresh.
                uploadSuccessCount= 0;
            }
        }
    }
    /**
     * Does nothing when no dialog is showing, and drops the reference after dismissing so repeated
     * calls are no-ops.
     */
    public void  dissMisssDialog() {
        if (null != appProgressView && appProgressView.isShowing()) {
            appProgressView.dismiss();
            appProgressView = null;
        }
    }

    /**
     * Builds one JSON object per compressed image, holding its size, a URL made from the image
     * host and file name, and is_cover false, then sends the shop id, star count, text and picture
     * array.
     */
    private void postWeaterhData() {
        JSONArray pic_data = new JSONArray();

        if(releaseBitmapInfo != null && releaseBitmapInfo.size()> 0) {
            for(CatchesBitmapInfoEntity info :releaseBitmapInfo) {
                JSONObject pic_item =  new JSONObject();
                try {
                    pic_item.put("height",info.getBitMapHeight());
                    pic_item.put("width",info.getBitMapWidth());
                    pic_item.put("image_url","http://images.example"+ File.separator  +info.getBitMapName());
                    pic_item.put("is_cover",false);

                    pic_data.put(pic_item);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        DeviceViewModel deviceViewModel = new DeviceViewModel(this);
        deviceViewModel.ShopDianPing(id,stars,connent,pic_data, new BaseViewModel.BaseRequestCallBack<YJDjsonResponse>() {
            @Override
            public void onResponse(YJDjsonResponse response) {
                dissMisssDialog();
                // The server's message is shown only when both info and type are present; the
                // progress dialog closes either way.
                if(response!=null && response.getInfo() !=null && response.getType()!=null) {
                    onShowDialog2(response.getInfo());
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
     * Builds the grid with an empty list and the screen width. The add-photo tile is added later
     * by reloadPhotoAdapter through startModel.
     */
    private void initReportUI() {
        mExpandGridView = (ExpandGridView) findViewById(R.id.catches_photo_gridvew);
        mExpandGridView.setVisibility(View.VISIBLE);
        photoModels = new ArrayList<ReleasePhotoModel>();
        mReleasePhotoAdapter = new ReleasePhotoAdapter(this, photoModels, CommonUtils.getWidthPixels(this), this, this,this);
        if(mExpandGridView != null) {
            mExpandGridView.setAdapter(mReleasePhotoAdapter);
        }
        dianping_iv  = (ImageView) this.findViewById(R.id.dianping_iv);
        dianping_name_tv  = (TextView) this.findViewById(R.id.dianping_name_tv);

        release_content  = (EditText) this.findViewById(R.id.release_content);
        ratingBar  = (CustomRatingBar) this.findViewById(R.id.ratingBar);

        dianping_name_tv.setText(this.name);
        // Loads the shop image from imgUrl into the header through the shared Glide options
        // helper.
        SingleObject.getInstance().getDefaultGlideNoPlaceHolderOptionsBuilder(ZYApplication.getAppContext(), imgUrl, dianping_iv);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the onResume call so analytics sessions match the activity's time on screen.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onBackPressed() {
        // Finishes with the reverse of the launch transition used by launchActivity.
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.out_from_top);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent is needed because startModel reads report_type and KEY_POST_ID through
        // getIntent(), so without it those values would come from the first launch.
        super.onNewIntent(intent);
        setIntent(intent);
        startModel(intent);
    }

    /**
     * DONE replaces both lists with the picker's selection. FROM_CAMERA removes the last grid
     * entry, appends the new photos and adds them to photoModelList. NORMAL does the same to the
     * grid only. Removing the last entry lets reloadPhotoAdapter re-append the add tile at the
     * end.
     */
    protected void startModel(Intent intent) {
        if(intent != null) {
            List<PhotoModel> photoDatas = (List<PhotoModel>) intent.getSerializableExtra("selectPhotoData");

            String photoPickerAction = intent.getStringExtra(EXTRA_PHOTO_PICKER_ACTION_KEY);
            extraReportType = getIntent().getStringExtra("report_type");
            postId = getIntent().getStringExtra(KEY_POST_ID);

            if (TextUtils.equals(photoPickerAction, EXTRA_PHOTO_PICKER_ACTION_DONE)) {
                photoModels.clear();
                reloadPhotoAdapter(photoDatas);
                this.photoModelList = photoDatas;

            } else if (TextUtils.equals(photoPickerAction, EXTRA_PHOTO_PICKER_ACTION_FROM_CAMERA)) {

                if (photoModels.size() > 0) {
                    photoModels.remove(photoModels.size() - 1);
                }
                reloadPhotoAdapter(photoDatas);
                photoModelList.addAll(photoDatas);
            } else if (TextUtils.equals(photoPickerAction, EXTRA_PHOTO_PICKER_ACTION_NORMAL)) {
                if(photoModels.size() > 0) {
                    photoModels.remove(photoModels.size() - 1);
                }
                reloadPhotoAdapter(photoDatas);
            }
        }
    }

    /**
     * Appends one non-add entry per photo, then one add-photo tile while under the cap. Four
     * photos on an empty grid give five entries, and nine photos give nine with no tile.
     */
    private void reloadPhotoAdapter(List<PhotoModel> photoDatas) {
        if(photoDatas != null && photoDatas.size() > 0) {
            for(PhotoModel photoModel : photoDatas) {
                ReleasePhotoModel model = new ReleasePhotoModel();
                model.setIsAddPhoto(false);
                model.setOriginalPath(photoModel.getOriginalPath());
                photoModels.add(model);
            }
        }
        if(photoModels.size() < MAX_IMAGE_COUNT) {
            ReleasePhotoModel model = new ReleasePhotoModel();
            model.setIsAddPhoto(true);
            photoModels.add(model);
        }
        mReleasePhotoAdapter.notifyDataSetChanged();

    }

    @Override
    public void onClick(View view) {
        // Only the report_time_layout view is handled; any other clicked view is ignored.
        if(view.getId() == R.id.report_time_layout) {
            SelectFishMethodTypeActivity.launchActivity(this,null,"");
        }
    }

    @Override
    public void onAddPhotoClick() {
        if(photoModels != null && photoModels.size() > 0) {
            if(photoModelList != null && photoModelList.size() > 0) {
                photoModelList.clear();
            }
            for(ReleasePhotoModel model : photoModels) {
                PhotoModel photoModel = new PhotoModel();
                photoModel.setIsEnabled(true);
                photoModel.setChecked(true);
                photoModel.setOriginalPath(model.getOriginalPath());
                if(!model.isAddPhoto()) {
                    photoModelList.add(photoModel);
                }

            }
        }
        PhotoSelectorActivity.launchActivity(this, photoModelList, true,extraReportType);
    }


    @Override
    public void onDeletecClick(final ReleasePhotoModel currentModel, View view) {
        if(photoModels.contains(currentModel)) {
            AnimationUtil animationUtil = new AnimationUtil(getApplicationContext(), R.anim.dismiss_photo);
            animationUtil.setInterpolator(new LinearInterpolator()).setFillAfter(false).startAnimation(view);
            animationUtil.setOnAnimationEndLinstener(new AnimationUtil.OnAnimationEndListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    String currentPath = currentModel.getOriginalPath();
                    boolean isRefresh = photoModelList.size()==MAX_IMAGE_COUNT;
                    List<PhotoModel> selectPhotoList = photoModelList;
                    for(PhotoModel photoModel : selectPhotoList) {
                        // Paths are compared ignoring case, and only the first match is removed;
                        // the break also ends the loop right after the list is changed.
                        if(currentPath.equalsIgnoreCase(photoModel.getOriginalPath())) {
                            selectPhotoList.remove(photoModel);
                            break;
                        }
                    }
                    photoModels.remove(currentModel);
                    if(isRefresh) {
                        ReleasePhotoModel model = new ReleasePhotoModel();
                        model.setIsAddPhoto(true);
                        photoModels.add(model);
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



}
