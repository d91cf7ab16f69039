/*
 * Lets the user send product feedback or, when launched with the ACCOUNT_FREEZE flag, an appeal
 * that also needs contact details, with up to three attached photos. Photos arrive by intent from
 * the photo picker. startModel copies them into the grid list photoModels, which has a trailing
 * add-photo tile, and into the upload list photoModelList. On send, a worker thread compresses
 * each photo and uploads it through QiniuUploadUitls. onResult counts the results under
 * uploadCountLock, and once every upload succeeds, postWeaterhData sends a JSON photo array
 * through DeviceViewModel. Without photos the request is posted straight away.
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
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.cyririo.zyfish.thirdparty.qiniu.QiniuUploadUitls;
import com.cyririo.zyfish.ui.adapter.ReleasePhotoAdapter;
import com.cyririo.zyfish.ui.model.ReleasePhotoModel;
import com.cyririo.zyfish.ui.widget.ReleaseCatcheItem;
import com.cyririo.zyfish.utils.dialog.Effectstype;
import com.cyririo.zyfish.utils.dialog.ZYDialogBuilder;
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

public class JianyiReportActivity  extends CustomTitleBarActivity implements View.OnClickListener, ReleaseCatcheItem.onAddPhotoClickListner, ReleaseCatcheItem.onDeleteClickListner, ReleaseCatcheItem.onPreviewClikcListner, QiniuUploadUitls.QiniuUploadUitlsListener {
    /**
     * Real photos only, with no add tile; compressImageAndUpload uploads these, and the picker and
     * preview screens receive them.
     */
    protected List<PhotoModel> photoModelList = new ArrayList<PhotoModel>();
    private ExpandGridView mExpandGridView;
    /**
     * Backing list of the grid adapter: selected photos, then one add-photo placeholder while
     * there are fewer than MAX_IMAGE_COUNT entries.
     */
    private ArrayList<ReleasePhotoModel> photoModels;
    private ReleasePhotoAdapter mReleasePhotoAdapter;
    /**
     * Cap on grid entries; reloadPhotoAdapter appends the add tile only while the size is below
     * this, so with 3 photos no tile is shown.
     */
    private int MAX_IMAGE_COUNT = 3;

    private EditText descEt;

    /**
     * Intent key whose value is one of the EXTRA_PHOTO_PICKER_ACTION_* strings; startModel
     * branches on it.
     */
    public final static String EXTRA_PHOTO_PICKER_ACTION_KEY = "photoPickerAction";

    public final static String JIANYI_REPORT = "jianyi_report";
    public final static String KEY_POST_ID = "KEY_POST_ID";
    /**
     * Read from "report_type" in startModel and passed back to PhotoSelectorActivity when more
     * photos are picked.
     */
    public String extraReportType = "";


    /**
     * context must be an Activity because of the cast for the transition. Photos are added only
     * when non-null. No freeze flag is set, so onCreate reads false and shows feedback mode.
     */
    public static void launchActivity(Context context, List<PhotoModel> selectPhotoModel, String photoPickerResult,String reportType) {
        Intent localIntent = new Intent(context, JianyiReportActivity.class);
        if(selectPhotoModel != null) {
            localIntent.putExtra("selectPhotoData", (Serializable) selectPhotoModel);
        }
        localIntent.putExtra(EXTRA_PHOTO_PICKER_ACTION_KEY, photoPickerResult);
        localIntent.putExtra("report_type",reportType);

        context.startActivity(localIntent);
        ((Activity)context).overridePendingTransition(R.anim.in_from_top, R.anim.fade_out);
    }

    /**
     * Same as the overload above, plus the ACCOUNT_FREEZE flag that switches onCreate to appeal
     * mode.
     */
    public static void launchActivity(Context context, List<PhotoModel> selectPhotoModel, String photoPickerResult,String reportType, boolean accountFreeze) {
        Intent localIntent = new Intent(context, JianyiReportActivity.class);
        if(selectPhotoModel != null) {
            localIntent.putExtra("selectPhotoData", (Serializable) selectPhotoModel);
        }
        localIntent.putExtra(EXTRA_PHOTO_PICKER_ACTION_KEY, photoPickerResult);
        localIntent.putExtra("report_type",reportType);
        localIntent.putExtra(ACCOUNT_FREEZE, accountFreeze);

        context.startActivity(localIntent);
        ((Activity)context).overridePendingTransition(R.anim.in_from_top, R.anim.fade_out);
    }

    private LinearLayout constactLayout;//联系方式layout
    private EditText reportUserConstactEt;//联系方式EditText



    /**
     * startModel: DONE replaces the whole selection, FROM_CAMERA and NORMAL drop the trailing grid
     * entry and append, and CANCEL or any other value leaves both lists untouched.
     */
    public final static String EXTRA_PHOTO_PICKER_ACTION_CANCEL = "photoPickerActionCancel";
    public final static String EXTRA_PHOTO_PICKER_ACTION_NORMAL = "photoPickerActionNormal";
    public final static String EXTRA_PHOTO_PICKER_ACTION_FROM_CAMERA = "photoPickerActionFromCamera";
    public final static String EXTRA_PHOTO_PICKER_ACTION_DONE = "photoPickerActionDone";




    protected String postId;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jianyi_report_layout);

        // Must run first: the branch below uses descEt and constactLayout, and startModel fills
        // photoModels and notifies the adapter created here.
        initReportUI();

        accoutFreeze = getIntent().getBooleanExtra(ACCOUNT_FREEZE,false);
        // Created before the send button is wired, because compressImageAndUpload and onResult
        // both synchronize on it.
        uploadCountLock = new Object();
        // Appeal mode shows the contact field, which sendWeatherReportData then requires to be
        // non-empty.
        if (accoutFreeze) {
            setHeaderTitle("申诉");
            descEt.setHint("详细描述你申诉的内容");
            constactLayout.setVisibility(View.VISIBLE);

        }else {
            setHeaderTitle("产品建议");
        }
        setReturnVisible();


        setRightTitleBarText("发送");
        setRightTitleBarOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendWeatherReportData();
                    }
                });


        // Fills the grid from the launching intent; later picker results come in through
        // onNewIntent.
        startModel(getIntent());
    }
    private ZYFishProgressView appProgressView;

    /**
     * An empty description, or an empty contact in appeal mode, only shows a dialog. Otherwise a
     * non-cancelable progress view is shown. With photos, the upload starts on a worker thread;
     * without them, releaseBitmapInfo is nulled so postWeaterhData sends an empty photo array.
     */
    private void sendWeatherReportData() {
        String desc = descEt.getText().toString();
        if(TextUtils.isEmpty(desc)) {
            onShowDialog("反馈内容不能为空");
        }else if(accoutFreeze && TextUtils.isEmpty(reportUserConstactEt.getText().toString())){
            onShowDialog("联系方式不能为空");
        } else {
            appProgressView = ZYFishProgressView.show(this,"正在发送数据,请稍等...", false, null);
            //先upload 图片，然后才能post 数据 回来
            if(photoModelList != null && photoModelList.size() >0 ) {
                // Resets the per-send state so that a failure from an earlier attempt does not
                // block this one.
                uploadFailed = false;
                uploadSuccessCount = 0;
                // Compression and bitmap decoding run off the UI thread.
                Thread thread = new Thread() {
                    public void run() {
                        compressImageAndUpload();
                    }
                };
                thread.start();
            } else {
                releaseBitmapInfo = null;
                postWeaterhData();
            }
        }
    }


    /**
     * One entry per compressed photo, in photoModelList order; compressImageAndUpload fills it and
     * postWeaterhData reads it.
     */
    private ArrayList<CatchesBitmapInfoEntity> releaseBitmapInfo;
    private int needUploadCount;
    /**
     * Incremented once per upload run; each callback captures the value current when it was
     * created.
     */
    private int uploadBatch;
    private int uploadSuccessCount;
    Object uploadCountLock;
    /**
     * Compresses every photo to at most 720x1280 JPEG under a generated name, then starts one
     * upload per file. Each callback reaches onResult only if its batch is still the newest. The
     * check happens under the same lock as the counting, so a batch that starts later cannot have
     * its counts mixed with older results.
     */
    private void compressImageAndUpload() {
        // 设置给Activity， 如果上传成功， 则发送数据到Site
        releaseBitmapInfo = new ArrayList<CatchesBitmapInfoEntity>();
        final int batch;
        synchronized (uploadCountLock) {
            // A new batch ignores callbacks of earlier batches and counts from zero.
            batch = ++uploadBatch;
            uploadSuccessCount = 0;
            // onResult posts when the success count equals this value; with 3 photos, the post
            // happens after the third success.
            needUploadCount = photoModelList.size();
        }
        for(PhotoModel photoModel : photoModelList) {
            String path = photoModel.getOriginalPath();
            String bitMapName = SingleObject.getInstance().generatePostPictureName();
            String toPath = SingleObject.getInstance().getLocalPublishDirPath();
            // Compression is synchronous, so every file exists before the first upload starts.
            CatchesBitmapInfoEntity bitmapInfo = comparess(new File(path),bitMapName,toPath, 720, 1280);
            releaseBitmapInfo.add(bitmapInfo);
        }

        if(releaseBitmapInfo != null && releaseBitmapInfo.size() >0) {
            for(CatchesBitmapInfoEntity bitmapInfo : releaseBitmapInfo) {
                String bitMapPath = bitmapInfo.getBitMapPath();
                String bitMapName = bitmapInfo.getBitMapName();
                QiniuUploadUitls.getInstance(). uploadImage("fishpost", bitMapPath, bitMapName, new QiniuUploadUitls.QiniuUploadUitlsListener() {
                    @Override
                    public void onResult(boolean sucess, String key) {
                        synchronized (uploadCountLock) {
                            if (batch == uploadBatch) {
                                JianyiReportActivity.this.onResult(sucess, key);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Compresses at quality 50 into toPath, renames the result to bitMapName and decodes it to
     * record its real width and height. File separators are stripped from the stored name because
     * postWeaterhData appends it after a separator to the image base URL.
     */
    private CatchesBitmapInfoEntity comparess(File input, String bitMapName, String toPath, int maxwidth,int maxHeight) {
        File file = new Compressor.Builder(this)
                .setMaxWidth(maxwidth)
                .setMaxHeight(maxHeight)
                .setQuality(50)
                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                .setDestinationDirectoryPath(toPath)
                .build()
                .compressToFile(input);
        File rename = rename(file, bitMapName);
        String bitMapPath = rename.getAbsolutePath();
        CatchesBitmapInfoEntity bitmapInfo = new CatchesBitmapInfoEntity();
        // A full decode is done here only to read the output dimensions.
        Bitmap  bmp = BitmapFactory.decodeFile(bitMapPath);
        bitmapInfo.setBitMapPath(bitMapPath);
        bitmapInfo.setBitMapHeight(bmp.getHeight());
        bitmapInfo.setBitMapWidth(bmp.getWidth());
        bitmapInfo.setBitMapName(bitMapName.replace(File.separator,""));
        return bitmapInfo;
    }

    /**
     * Moves file to newName in the same directory, deleting any existing file of that name first.
     * The target File is returned whether or not renameTo succeeded.
     */
    private File rename(File file, String newName) {
        File newFile = new File(file.getParent(), newName);
        // File.equals compares paths, so nothing happens if the compressor already used that name.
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
     * Set by the first failed upload of a send so the toast and dialog dismissal happen once;
     * sendWeatherReportData clears it.
     */
    boolean uploadFailed = false;
    @Override
    public void onResult(boolean sucess, String key) {

        synchronized(uploadCountLock) {
            if (sucess) {
                uploadSuccessCount++;
            } else if (!uploadFailed){
                Toast.makeText(this,"图片上传失败",Toast.LENGTH_LONG).show();
                uploadFailed = true;
                uploadSuccessCount = 0;
                dissMisssDialog();
            }
            if (uploadSuccessCount == needUploadCount) {
                postWeaterhData();
                // Cleared after posting so the counter starts from zero for the next batch.
                uploadSuccessCount = 0;
            }
        }
    }

    /**
     * Nulls the reference after dismissing, so later calls do nothing.
     */
    public void dissMisssDialog() {
        if (appProgressView != null && appProgressView.isShowing()) {
            appProgressView.dismiss();
            appProgressView = null;
        }

    }

    /**
     * Intent key for appeal mode; onCreate reads it with a default of false.
     */
    public static final String ACCOUNT_FREEZE = "accout_freeze";
    private boolean  accoutFreeze = false;
    /**
     * Builds one JSON object per compressed photo with height, width, image_url (base URL,
     * separator, name) and is_cover false. A JSONException leaves that photo out. Appeal mode
     * calls adviceAppealReport with description, contact and photos. Feedback mode calls
     * adviceJianyiReport with type 1, then toasts and finishes on success or shows a dialog on
     * error.
     */
    private void postWeaterhData() {
        JSONArray photos = new JSONArray();
        if(releaseBitmapInfo != null && releaseBitmapInfo.size() > 0) {
            for (CatchesBitmapInfoEntity bitmapInfo : releaseBitmapInfo) {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("height",bitmapInfo.getBitMapHeight());
                    obj.put("width",bitmapInfo.getBitMapWidth());
                    obj.put("image_url", "http://fishimage.example" + File.separator + bitmapInfo.getBitMapName());
                    obj.put("is_cover",false);
                    photos.put(obj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        String desc = descEt.getText().toString();
        // Read in both modes but sent only with the appeal.
        String constact = reportUserConstactEt.getText().toString();
        if (accoutFreeze) {
            new DeviceViewModel(this).adviceAppealReport(desc, constact,photos, new BaseViewModel.BaseRequestCallBack() {
                @Override
                public void onResponse(Object o) {
                    dissMisssDialog();
                    // onShowDialog2 finishes the screen when its button is pressed.
                    onShowDialog2("提交成功，官方会在2~3个工作日内进行审核");
                }

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // An appeal error only dismisses the progress view; no message is shown.
                    dissMisssDialog();
                }
            });
        }else {
            new DeviceViewModel(this).adviceJianyiReport(1, desc,photos, new BaseViewModel.BaseRequestCallBack() {
                @Override
                public void onResponse(Object o) {
                    dissMisssDialog();
                    Toast.makeText(JianyiReportActivity.this,"反馈成功",Toast.LENGTH_SHORT).show();
                    finish();
                }

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    dissMisssDialog();
                    onShowDialog("反馈失败");
                }
            });
        }

    }

    /**
     * Binds the views and creates an empty photoModels with its adapter, which gets this activity
     * as add, delete and preview listener. The grid stays empty until startModel runs.
     */
    private void initReportUI() {
        descEt = (EditText)  findViewById(R.id.desc_et);

        mExpandGridView = (ExpandGridView) findViewById(R.id.catches_photo_gridvew);
        mExpandGridView.setVisibility(View.VISIBLE);

        constactLayout = (LinearLayout) findViewById(R.id.constact_layout);
        reportUserConstactEt = (EditText) findViewById(R.id.report_user_constact_et);
        photoModels = new ArrayList<ReleasePhotoModel>();
        mReleasePhotoAdapter = new ReleasePhotoAdapter(this, photoModels, CommonUtils.getWidthPixels(this), this,this,this);
        if (mExpandGridView != null) {
            mExpandGridView.setAdapter(mReleasePhotoAdapter);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Analytics session tracking follows the activity lifecycle; onResume below is its
        // counterpart.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onBackPressed() {
        // Closes with the reverse of the launch transition used by launchActivity.
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.out_from_top);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Must come before startModel, which reads report_type and KEY_POST_ID from getIntent()
        // rather than from its argument.
        setIntent(intent);
        startModel(intent);
    }




    /**
     * DONE clears the grid, rebuilds it from the selection and makes the selection photoModelList.
     * FROM_CAMERA drops the last grid entry, appends the new photos to the grid and adds them to
     * photoModelList. NORMAL drops and appends in the grid only.
     */
    protected void startModel(Intent localIntent) {

        if(null != localIntent) {
            List<PhotoModel> selectPhotoModel = (List<PhotoModel>) localIntent.getSerializableExtra("selectPhotoData");
            String photoPickerResult = localIntent.getStringExtra(EXTRA_PHOTO_PICKER_ACTION_KEY);
            extraReportType = getIntent().getStringExtra("report_type");
            postId =  getIntent().getStringExtra(KEY_POST_ID);
            if (TextUtils.equals(photoPickerResult, EXTRA_PHOTO_PICKER_ACTION_DONE)) {
                photoModels.clear();
                reloadPhotoAdapter(selectPhotoModel);
                photoModelList = selectPhotoModel;
            } else if (TextUtils.equals(photoPickerResult, EXTRA_PHOTO_PICKER_ACTION_FROM_CAMERA)) {
                if(photoModels.size() > 0) {
                    // The last entry is normally the add tile appended by reloadPhotoAdapter, so
                    // removing it lets new photos go before a fresh tile.
                    photoModels.remove(photoModels.size() - 1);
                }
                reloadPhotoAdapter(selectPhotoModel);
                photoModelList.addAll(selectPhotoModel);
            }
            else if (TextUtils.equals(photoPickerResult, EXTRA_PHOTO_PICKER_ACTION_NORMAL)) {
                if(photoModels.size() > 0)
                    photoModels.remove(photoModels.size() - 1);
                reloadPhotoAdapter(selectPhotoModel);
            }
        }
    }

    /**
     * Appends one non-add entry per selected photo, then an add tile if still below
     * MAX_IMAGE_COUNT. Example: 2 photos added to an empty grid give [p1, p2, add]; 3 photos give
     * no add tile.
     */
    private void reloadPhotoAdapter(List<PhotoModel> selectPhotoModel) {

        if(selectPhotoModel != null && selectPhotoModel.size() > 0) {
            for(PhotoModel photoModel : selectPhotoModel)
            {
                ReleasePhotoModel releasePhotoModel = new ReleasePhotoModel();
                releasePhotoModel.setIsAddPhoto(false);
                releasePhotoModel.setOriginalPath(photoModel.getOriginalPath());
                photoModels.add(releasePhotoModel);
            }
        }

        if (photoModels.size() < MAX_IMAGE_COUNT) {
            ReleasePhotoModel releasePhotoModel = new ReleasePhotoModel();
            releasePhotoModel.setIsAddPhoto(true);
            photoModels.add(releasePhotoModel);
        }
        mReleasePhotoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onAddPhotoClick() {
        if (photoModels != null && photoModels.size() > 0) {
            if (photoModelList != null && photoModelList.size() > 0) {
                photoModelList.clear();
            }
            for (ReleasePhotoModel photoModel : photoModels) {
                PhotoModel photoModel1 = new PhotoModel();
                photoModel1.setIsEnabled(true);
                photoModel1.setChecked(true);
                photoModel1.setOriginalPath(photoModel.getOriginalPath());
                if (photoModel.isAddPhoto()) {
                    continue;
                }
                photoModelList.add(photoModel1);
            }
        }
        PhotoSelectorActivity.launchActivity(this, photoModelList, true, extraReportType);

    }

    @Override
    public void onDeletecClick(final ReleasePhotoModel releasePhotoModel, View view) {

        if(photoModels.contains(releasePhotoModel)) {

            AnimationUtil animationUtil = new AnimationUtil(getApplicationContext(), R.anim.dismiss_photo);

            animationUtil.setInterpolator(new LinearInterpolator())
                    .setFillAfter(false)
                    .startAnimation(view);
            animationUtil.setOnAnimationEndLinstener(new AnimationUtil.OnAnimationEndListener() {
                @Override
                public void onAnimationEnd(Animation animation) {

                    String originPath = releasePhotoModel.getOriginalPath();
                    boolean directAddPhotoView = false;

                    // Checked before removal: a full photoModelList means the grid had no add
                    // tile, so one must be appended afterwards.
                    if (photoModelList.size() == MAX_IMAGE_COUNT) {
                        directAddPhotoView = true;
                    }

                    for (PhotoModel photoModel : photoModelList) {
                        if (originPath.equalsIgnoreCase(photoModel.getOriginalPath())) {
                            photoModelList.remove(photoModel);
                            // The break is required: removing inside the for-each and then
                            // iterating further would throw ConcurrentModificationException.
                            break;
                        }
                    }
                    photoModels.remove(releasePhotoModel);

                    if (directAddPhotoView) {
                        ReleasePhotoModel addPhotoModel = new ReleasePhotoModel();
                        addPhotoModel.setIsAddPhoto(true);
                        photoModels.add(addPhotoModel);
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
        bundle.putBoolean("isShowSave",false);
        Intent intent = new Intent(this, PhotoPreviewActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_top, R.anim.fade_out);
    }

    @Override
    public void onShowDialog2(String msg){

        final ZYDialogBuilder dialogBuilder = ZYDialogBuilder.getInstance(this);
        dialogBuilder.withEffect(Effectstype.Shake)
                .withMessage(msg)
                .withDuration(700)
                .isCancelable(true)
                .isCancelableOnTouchOutside(true).setButton1Click(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
                finish();
            }
        }).show();

    }


}
