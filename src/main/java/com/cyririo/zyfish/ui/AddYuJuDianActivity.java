/*
 * Collects a shop entry made of five text fields, a location picked on a map and up to nine
 * photos, then submits it in two stages. Photos reach the screen through launch intents handled by
 * startModel, which fills photoModelList for upload and preview and photoModels for the grid, the
 * grid ending in an add-photo tile while below the limit. The submit button validates the form and
 * starts a background thread that compresses every photo and uploads each one. Upload callbacks
 * meet in onResult under uploadCountLock, and once the success count reaches the photo count,
 * postWeaterhData sends the form with the image metadata.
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
import com.cyririo.zyfish.domain.anglingsite.YJDjsonResponse;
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
 * Acts as its own click listener, as the grid adapter's add, delete and preview listener, and as
 * an upload listener whose onResult is reached only through the batch-checked wrapper in
 * compressImageAndUpload.
 */
public class AddYuJuDianActivity extends CustomTitleBarActivity
    implements View.OnClickListener,
    ReleaseCatcheItem.onAddPhotoClickListner,
    ReleaseCatcheItem.onDeleteClickListner,
    ReleaseCatcheItem.onPreviewClikcListner,
    QiniuUploadUitls.QiniuUploadUitlsListener {

  /**
   * Single-choice popup filled with dataType; a selection is stored in mTypeValue and shown in
   * reportTimeTv.
   */
  private SingleChangePopupWindow mAllTypePopupWindow;
  private List<String> dataType = new ArrayList<>();

  private RelativeLayout reportTimeLayout;
  private TextView reportTimeTv;
  private TextView select_dc_location_tv;
  private EditText reportUserConstactEt;
  private TextView ziyaDataTv;

  private EditText wechat_et;
  private EditText address_et;
  private EditText tel_et;
  private EditText name_et;
  private EditText contact_name_et;

  private RelativeLayout reportDataLayout;
  private TextView reportDataTv;

  protected String postId;
  private EditText userDataTv;

  /**
   * Photos chosen for submission: compressImageAndUpload walks this list, onAddPhotoClick rebuilds
   * it from the grid before opening the picker, and onPreviewClick hands it to the preview.
   */
  protected List<PhotoModel> photoModelList = new ArrayList<>();
  /**
   * Compressed output of the current submission, one entry per photo in photoModelList order;
   * rebuilt on every submit and read again by postWeaterhData for sizes and names.
   */
  private ArrayList<CatchesBitmapInfoEntity> releaseBitmapInfo;

  private ReleasePhotoAdapter mReleasePhotoAdapter;
  private ExpandGridView mExpandGridView;
  /**
   * Grid rows: one per photo plus, while fewer than MAX_IMAGE_COUNT rows exist, a trailing
   * add-photo tile.
   */
  private ArrayList<ReleasePhotoModel> photoModels;
  /**
   * Once nine photo rows exist, no add tile is appended.
   */
  private int MAX_IMAGE_COUNT = 9;
  public static final String WENTI_REPORT = "yujudian_report";

  public static final String EXTRA_PHOTO_PICKER_ACTION_KEY = "photoPickerAction";
  public static final String EXTRA_PHOTO_PICKER_ACTION_DONE = "photoPickerActionDone";
  public static final String EXTRA_PHOTO_PICKER_ACTION_NORMAL = "photoPickerActionNormal";
  public static final String EXTRA_PHOTO_PICKER_ACTION_CANCEL = "photoPickerActionCancel";
  public static final String EXTRA_PHOTO_PICKER_ACTION_FROM_CAMERA =
          "photoPickerActionFromCamera";

  /**
   * Choices shown by the type popup; onCreate assigns them to dataType.
   */
  private String[] normalArray = new String[] {
          "渔获",
          "探索",
          "活动",
          "钓技",
          "集市",
          "商城",
          "发布",
          "消息",
          "我",
          "其他"
  };
  public static final String KEY_POST_ID = "KEY_POST_ID";

  /**
   * Report type from the launch intent, forwarded to the photo picker in onAddPhotoClick.
   */
  public String extraReportType = "";
  private int mTimeIndex = -1;
  private String mTypeValue = "";

  /**
   * Starts this screen with optional photos, a picker action that tells startModel how to treat
   * them, and a report type. The context must be an Activity, because it is cast to set the enter
   * transition.
   */
  public static void launchActivity(Context context, List<PhotoModel> selectPhotoData,
                                    String photoPickerAction, String report_type) {
    Intent intent = new Intent(context, AddYuJuDianActivity.class);
    if (selectPhotoData != null) {
      // The cast means callers must pass a serializable List implementation such as ArrayList.
      intent.putExtra("selectPhotoData", (Serializable) selectPhotoData);
    }
    intent.putExtra("photoPickerAction", photoPickerAction);
    intent.putExtra("report_type", report_type);
    context.startActivity(intent);
    ((Activity) context).overridePendingTransition(R.anim.in_from_top, R.anim.fade_out);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.add_yjd_layout);
    // Views and the grid adapter must exist before startModel fills the grid at the end, and
    // reportTimeTv must exist before the popup listener writes to it.
    initReportUI();
    // The lock has to exist before any upload callback runs, since onResult synchronizes on it.
    uploadCountLock = new Object();
    initAllSinglePopupWindow();
    setHeaderTitle("添加渔具店");
    setReturnVisible();
    dataType = Arrays.asList(normalArray);
    setRightTitleBarText("提交");
    setRightTitleBarTextColor(getResources().getColor(R.color.blue));
    setRightTitleBarOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        sendWeatherReportData();
      }
    });
    // Applies the photos and picker action passed by launchActivity.
    startModel(getIntent());
  }

  /**
   * Checks run in order: a map location was chosen, then all five text fields are non-empty and
   * Gpsinfo exists, then at least one photo is selected. The first failing check shows its dialog
   * and stops. The first check reads the address field set by onActivityResult; the local declared
   * below shadows it only from there on.
   */
  private void sendWeatherReportData() {
    if (TextUtils.isEmpty(address)) {
      onShowDialog("请选择店铺位置");
      return;
    }
    String wechat = wechat_et.getText().toString().trim();
    String address = address_et.getText().toString().trim();
    String phone = tel_et.getText().toString().trim();
    String name = name_et.getText().toString().trim();
    String manger_name = contact_name_et.getText().toString().trim();
    if (TextUtils.isEmpty(wechat) || TextUtils.isEmpty(address) || TextUtils.isEmpty(phone)
        || TextUtils.isEmpty(name)
        || TextUtils.isEmpty(manger_name)
        || Gpsinfo == null) {

      onShowDialog("请提交完整信息");
      return;
    }
    if (photoModelList == null || photoModelList.size() <= 0) {
      onShowDialog("请上传实景图");
      return;
    }

    // The progress dialog stays up until dissMisssDialog runs, either on an upload failure or on
    // the server reply.
    appProgressView = ZYFishProgressView.show(this, "正在发送数据,请稍等...", false, null);
    uploadFailed = false;
    uploadSuccessCount = 0;
    // Compression and file I/O run off the main thread, and the uploads are started from that
    // thread too.
    new Thread() {
      @Override public void run() {
        compressImageAndUpload();
      }
    }.start();
  }

  private void compressImageAndUpload() {
    releaseBitmapInfo = new ArrayList<>();
    final int batch;
    synchronized (uploadCountLock) {
      // A new batch ignores callbacks of earlier batches and counts from zero.
      batch = ++uploadBatch;
      uploadSuccessCount = 0;
      // Sets the target that onResult compares against; for example, three photos need three
      // successful callbacks before the form is posted.
      needUploadCount = photoModelList.size();
    }
    for (PhotoModel photo : photoModelList) {
      String path = photo.getOriginalPath();
      String bitMapName = SingleObject.getInstance().generatePostPictureName();
      String fileDirectory = SingleObject.getInstance().getLocalPublishDirPath();
      String outputDir = fileDirectory;
      CatchesBitmapInfoEntity bitMapInfo = comparess(new File(path), bitMapName, outputDir, 720, 1280);
      releaseBitmapInfo.add(bitMapInfo);
    }

    if (releaseBitmapInfo != null && releaseBitmapInfo.size() > 0) {
      for (CatchesBitmapInfoEntity bitMapInfoEntity : releaseBitmapInfo) {
        String file = bitMapInfoEntity.getBitMapPath();
        String fileNmae = bitMapInfoEntity.getBitMapName();

        // The upload key is the flattened generated name, which postWeaterhData later appends to
        // the image host to form image_url.
        QiniuUploadUitls.getInstance().uploadImage("fishpost", file, fileNmae, new QiniuUploadUitls.QiniuUploadUitlsListener() {
          @Override public void onResult(boolean isOK, String url) {
            // Comparing the batch while holding the lock keeps a newer compressImageAndUpload from
            // bumping uploadBatch between the check and the count update.
            synchronized (uploadCountLock) {
              if (batch == uploadBatch) {
                AddYuJuDianActivity.this.onResult(isOK, url);
              }
            }
          }
        });
      }
    }
  }

  /**
   * Compresses one image to JPEG at quality 50 within the given bounds, renames the output to
   * bitMapName, and decodes the renamed file only to record its pixel width and height. The stored
   * name has path separators removed, so a name a/b.jpg would become ab.jpg for upload and URL
   * use.
   */
  private CatchesBitmapInfoEntity comparess(File path, String bitMapName, String fileDirectory,
      int width, int height) {
    File outputFile = new Compressor.Builder(this).setMaxWidth(width)
        .setMaxHeight(height)
        .setQuality(50)
        .setCompressFormat(Bitmap.CompressFormat.JPEG)
        .setDestinationDirectoryPath(fileDirectory)
        .build()
        .compressToFile(path);
    File renameFile = rename(outputFile, bitMapName);
    String outputfilePath = renameFile.getAbsolutePath();
    CatchesBitmapInfoEntity bitMapInfoEntity = new CatchesBitmapInfoEntity();
    Bitmap bitMap = BitmapFactory.decodeFile(outputfilePath);
    bitMapInfoEntity.setBitMapPath(outputfilePath);
    bitMapInfoEntity.setBitMapHeight(bitMap.getHeight());
    bitMapInfoEntity.setBitMapWidth(bitMap.getWidth());
    bitMapInfoEntity.setBitMapName(bitMapName.replace(File.separator, ""));
    return bitMapInfoEntity;
  }

  /**
   * Moves the file to destinationPath inside the same directory, deleting any existing file of
   * that name first. The returned File is always the target path; the outcome of renameTo is only
   * logged.
   */
  private File rename(File oldFile, String destinationPath) {
    File newFile = new File(oldFile.getParent(), destinationPath);
    if (!newFile.equals(oldFile)) {
      if (newFile.exists() && newFile.delete()) {
        Log.d("FileUtil", "Delete old " + destinationPath + " file");
      }
      if (oldFile.renameTo(newFile)) {
        Log.d("FileUtil", "Rename file to " + destinationPath);
      }
    }
    return newFile;
  }

  /**
   * Photo count of the current batch; set under the lock.
   */
  private int needUploadCount;
  /**
   * Incremented once per submission; callbacks carrying an older value are ignored.
   */
  private int uploadBatch;
  /**
   * Successful uploads in the current batch; reset at the start, on the first failure and after
   * posting.
   */
  private int uploadSuccessCount;
  Object uploadCountLock;
  /**
   * Set by the first failed upload of a submission, so the failure toast and dialog dismissal
   * happen once; cleared when the user submits again.
   */
  boolean uploadFailed = false;

  /**
   * Counts upload outcomes for the current batch under the lock. The first failure shows a toast,
   * zeroes the count and closes the progress dialog; later failures change nothing. When successes
   * equal needUploadCount the form is posted. For example, with two photos the second OK callback
   * posts, then the count resets so no further callback repeats the post.
   */
  @Override public void onResult(boolean isOK, String url) {
    synchronized (uploadCountLock) {
      if (isOK) {
        uploadSuccessCount++;
      } else {
        if (!uploadFailed) {
          Toast.makeText(this, "图片上传失败", Toast.LENGTH_LONG).show();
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
   * Closes the progress dialog only if it is showing, then drops the reference, so later calls
   * find null and do nothing.
   */
  public void dissMisssDialog() {
    if (appProgressView != null) {
      if (appProgressView.isShowing()) {
        appProgressView.dismiss();
        appProgressView = null;
      }
    }
  }

  /**
   * Builds one JSON object per compressed photo, holding height, width, an image_url made of the
   * image host plus the uploaded name, and is_cover false. It then sends the five trimmed text
   * fields, Gpsinfo and the array through DeviceViewModel.addYJD, reading the fields from the
   * views again at send time.
   */
  private void postWeaterhData() {
    JSONArray photoArrary = new JSONArray();
    if (releaseBitmapInfo != null && releaseBitmapInfo.size() > 0) {
      for (CatchesBitmapInfoEntity catchesBitmapInfo : releaseBitmapInfo) {
        JSONObject object = new JSONObject();
        try {
          object.put("height", catchesBitmapInfo.getBitMapHeight());
          object.put("width", catchesBitmapInfo.getBitMapWidth());
          object.put("image_url",
              "http://fishimage.example" + File.separator + catchesBitmapInfo.getBitMapName());
          object.put("is_cover", false);
          photoArrary.put(object);
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    }
    DeviceViewModel deviceViewModel = new DeviceViewModel(this);
    deviceViewModel.addYJD(wechat_et.getText().toString().trim(), address_et.getText().toString().trim(), tel_et.getText().toString().trim(), name_et.getText().toString().trim(), contact_name_et.getText().toString().trim(), Gpsinfo, photoArrary, new BaseViewModel.BaseRequestCallBack<YJDjsonResponse>() {
      @Override public void onResponse(YJDjsonResponse jsonResponse) {
        dissMisssDialog();
        // A reply lacking info or type closes the dialog without showing any message.
        if (jsonResponse != null) {
          if (jsonResponse.getInfo() != null && jsonResponse.getType() != null) {
            onShowDialog2(jsonResponse.getInfo());
          }
        }

      }

      @Override public void onErrorResponse(VolleyError error) {
        dissMisssDialog();
        onShowDialog("上传失败");
      }
    });
  }

  /**
   * Binds the views and wires the photo grid. The adapter shares the photoModels list, so later
   * changes to it appear after notifyDataSetChanged.
   */
  private void initReportUI() {
    reportTimeLayout = (RelativeLayout) findViewById(R.id.report_time_layout);
    reportTimeLayout.setOnClickListener(this);
    reportTimeTv = (TextView) findViewById(R.id.report_time_tv);

    select_dc_location_tv = (TextView) findViewById(R.id.select_dc_location_tv);
    reportUserConstactEt = (EditText) findViewById(R.id.report_user_constact_et);

    wechat_et = (EditText) findViewById(R.id.wechat_et);
    address_et = (EditText) findViewById(R.id.address_et);
    tel_et = (EditText) findViewById(R.id.tel_et);
    name_et = (EditText) findViewById(R.id.name_et);
    contact_name_et = (EditText) findViewById(R.id.contact_name_et);

    mExpandGridView = (ExpandGridView) findViewById(R.id.catches_photo_gridvew);
    mExpandGridView.setVisibility(View.VISIBLE);
    photoModels = new ArrayList<>();
    // This activity serves as the adapter's add, delete and preview listener.
    mReleasePhotoAdapter = new ReleasePhotoAdapter(this, photoModels, CommonUtils.getWidthPixels(this), this, this, this);
    if (mExpandGridView != null) {
      mExpandGridView.setAdapter(mReleasePhotoAdapter);
    }

    RelativeLayout dc_location = (RelativeLayout) findViewById(R.id.dc_location_layout);
    // The map screen returns its choice through onActivityResult under REQUEST_CODE_LOCATION.
    dc_location.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        LocationMapActivity.launchActivity(AddYuJuDianActivity.this,
                LocationMapActivity.LOCATION_SEND_CATCHE_TYPE, REQUEST_CODE_LOCATION);
      }
    });
  }

  private ZYFishProgressView appProgressView;
  /**
   * Location payload built in onActivityResult; it stays null until a location is picked, which
   * blocks submission.
   */
  private JSONObject Gpsinfo;
  /**
   * Address text from the map result; it is the first thing checked on submit.
   */
  private String address;

  /**
   * Only onSelectValue acts: it records the chosen text in mTypeValue and shows it. Index and
   * clear events are ignored.
   */
  private void initAllSinglePopupWindow() {
    mAllTypePopupWindow = new SingleChangePopupWindow(this);
    mAllTypePopupWindow.setOnSingleChangeNumberSelectListener(
            new SingleChangePopupWindow.OnSingleChangeNumberSelectListener() {
              @Override public void onNumberSelect(int i) {
              }

              @Override public void onSelectValue(String value) {
                mTypeValue = value;
                reportTimeTv.setText(value + "");
              }

              @Override public void onClean() {

              }
            });
  }

  /**
   * Shows the type popup at the bottom of the layout with the dataType choices.
   */
  private void showType() {
    mAllTypePopupWindow.showAtLocation(findViewById(R.id.weather_report_layout), Gravity.BOTTOM,
            0, 0, dataType);
  }

  /**
   * Pauses and resumes the analytics session together with the activity.
   */
  @Override protected void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);
  }

  @Override protected void onResume() {
    super.onResume();
    MobclickAgent.onResume(this);
  }

  /**
   * Closes with the reverse of the launch transition.
   */
  @Override public void onBackPressed() {
    finish();
    overridePendingTransition(R.anim.fade_in, R.anim.out_from_top);
  }

  /**
   * When the activity is reused, the new intent replaces the stored one, so the getIntent reads
   * inside startModel see the same data.
   */
  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    setIntent(intent);
    startModel(intent);
  }

  /**
   * Applies a picker result according to its action. DONE replaces all grid rows and the upload
   * list with the given photos. FROM_CAMERA drops the last grid row and appends the new photos to
   * both lists. NORMAL drops that row and adds the photos to the grid only. Any other or missing
   * action changes nothing.
   */
  protected void startModel(Intent intent) {
    if (intent != null) {
      List<PhotoModel> photoModelList = (List<PhotoModel>) intent.getSerializableExtra("selectPhotoData");
      String photoPickerAction = intent.getStringExtra("photoPickerAction");
      // Report type and post id come from getIntent(), which onNewIntent has already set to this
      // intent.
      extraReportType = getIntent().getStringExtra("report_type");
      postId = getIntent().getStringExtra(KEY_POST_ID);
      if (TextUtils.equals(photoPickerAction, EXTRA_PHOTO_PICKER_ACTION_DONE)) {
        this.photoModels.clear();
        reloadPhotoAdapter(photoModelList);
        this.photoModelList = photoModelList;
      } else if (TextUtils.equals(photoPickerAction, EXTRA_PHOTO_PICKER_ACTION_FROM_CAMERA)) {
        if (this.photoModels.size() > 0) {
          this.photoModels.remove(this.photoModels.size() - 1);
        }
        reloadPhotoAdapter(photoModelList);
        this.photoModelList.addAll(photoModelList);
      } else if (TextUtils.equals(photoPickerAction, EXTRA_PHOTO_PICKER_ACTION_NORMAL)) {
        if (this.photoModels.size() > 0) {
          this.photoModels.remove(this.photoModels.size() - 1);
        }
        reloadPhotoAdapter(photoModelList);
      }
    }
  }

  /**
   * Appends a row for each given photo, then an add tile if fewer than MAX_IMAGE_COUNT rows exist.
   * After DONE with three photos the grid holds four rows, the last being the tile; with nine
   * photos it holds nine rows and no tile.
   */
  private void reloadPhotoAdapter(List<PhotoModel> photoModelList) {
    if (photoModelList != null && photoModelList.size() > 0) {
      for (PhotoModel pm : photoModelList) {
        ReleasePhotoModel rpm = new ReleasePhotoModel();
        rpm.setIsAddPhoto(false);
        rpm.setOriginalPath(pm.getOriginalPath());
        photoModels.add(rpm);
      }
    }
    if (photoModels.size() < MAX_IMAGE_COUNT) {
      ReleasePhotoModel rpm = new ReleasePhotoModel();
      rpm.setIsAddPhoto(true);
      photoModels.add(rpm);
    }
    mReleasePhotoAdapter.notifyDataSetChanged();
  }

  /**
   * Only the type row reacts; other views routed here fall to default.
   */
  @Override public void onClick(View v) {
    int vID = v.getId();
    switch (vID) {
      case R.id.report_time_layout: {
        showType();
        break;
      }
      default:
        break;
    }
  }

  /**
   * Rebuilds photoModelList from the grid's non-tile rows, marking each enabled and checked, so
   * the picker receives the current selection.
   */
  @Override public void onAddPhotoClick() {
    if (photoModels != null && photoModels.size() > 0) {
      if (photoModelList != null && photoModelList.size() > 0) {
        photoModelList.clear();
      }
      for (ReleasePhotoModel rpm : photoModels) {
        PhotoModel pm = new PhotoModel();
        pm.setIsEnabled(true);
        pm.setChecked(true);
        pm.setOriginalPath(rpm.getOriginalPath());
        if (!rpm.isAddPhoto()) {
          photoModelList.add(pm);
        }
      }
    }
    PhotoSelectorActivity.launchActivity(this, photoModelList, true, extraReportType);
  }

  /**
   * Plays the dismiss animation on the tapped view. When it ends, removes the first photo whose
   * path matches, ignoring case, from photoModelList, and removes the row from the grid.
   */
  @Override public void onDeletecClick(final ReleasePhotoModel releasePhotoModel, View v) {
    if (photoModels.contains(releasePhotoModel)) {
      AnimationUtil manimationUtil =
              new AnimationUtil(getApplicationContext(), R.anim.dismiss_photo);
      manimationUtil.setInterpolator(new LinearInterpolator())
              .setFillAfter(false)
              .startAnimation(v);
      manimationUtil.setOnAnimationEndLinstener(new AnimationUtil.OnAnimationEndListener() {
        @Override public void onAnimationEnd(Animation animation) {
          String filterString = releasePhotoModel.getOriginalPath();
          // Fullness is read before the removal: nine photos meant there was no add tile, so one
          // is appended once a photo is gone.
          boolean isFull = photoModelList.size() == MAX_IMAGE_COUNT;
          List<PhotoModel> tempList = photoModelList;
          for (PhotoModel pm : tempList) {
            if (filterString.equalsIgnoreCase(pm.getOriginalPath())) {
              // Breaking right after remove keeps the for-each from continuing over the changed
              // list.
              photoModelList.remove(pm);
              break;
            }
          }
          photoModels.remove(releasePhotoModel);
          if (isFull) {
            ReleasePhotoModel rpm = new ReleasePhotoModel();
            rpm.setIsAddPhoto(true);
            photoModels.add(rpm);
          }
          mReleasePhotoAdapter.notifyDataSetChanged();
        }
      });
    }
  }

  /**
   * Opens the full-screen preview over photoModelList at the tapped position, with saving hidden.
   */
  @Override public void onPreviewClick(int postion) {
    Bundle bundle = new Bundle();
    bundle.putSerializable("photos", (Serializable) photoModelList);
    bundle.putSerializable("position", postion);
    bundle.putBoolean("isShowSave", false);
    Intent intent = new Intent(this, PhotoPreviewActivity.class);
    intent.putExtras(bundle);
    startActivity(intent);
    overridePendingTransition(R.anim.in_from_top, R.anim.fade_out);
  }

  private int revertCurrentType(String value) {
    int currentType = 0;
    if (!TextUtils.isEmpty(value)) {
      if (value.equalsIgnoreCase("渔获")) {
        currentType = 1;
      } else if (value.equalsIgnoreCase("活动")) {
        currentType = 2;
      } else if (value.equalsIgnoreCase("钓技")) {
        currentType = 3;
      } else if (value.equalsIgnoreCase("集市")) {
        currentType = 4;
      } else if (value.equalsIgnoreCase("商城")) {
        currentType = 5;
      } else if (value.equalsIgnoreCase("发布")) {
        currentType = 6;
      } else if (value.equalsIgnoreCase("消息")) {
        currentType = 7;
      } else if (value.equalsIgnoreCase("我")) {
        currentType = 8;
      } else if (value.equalsIgnoreCase("其他")) {
        currentType = 9;
      } else if (value.equalsIgnoreCase("探索")) {
        currentType = 10;
      }
    }
    return currentType;
  }

  /**
   * Request code that onActivityResult matches for the map screen.
   */
  private int REQUEST_CODE_LOCATION = 1000;

  /**
   * On a successful map result, shows the address if it is non-empty and builds Gpsinfo. Gpsinfo
   * holds city, area, address, country_code, name and province, plus a nested location object with
   * lat and lon.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (resultCode == Activity.RESULT_OK) {
      if (requestCode == REQUEST_CODE_LOCATION) {
        Bundle d = data.getExtras();
        if (d != null) {
          address = d.getString("address");
          if (address != null && address.length() > 0) {
            select_dc_location_tv.setText(address);
          }

          // Gpsinfo is replaced even when the address is empty; in that case the first submit
          // check still blocks.
          Gpsinfo = new JSONObject();
          try {
            Gpsinfo.put("city", d.getString("city"));
            Gpsinfo.put("area", d.getString("area"));
            Gpsinfo.put("address", d.getString("address"));
            Gpsinfo.put("country_code", d.getString("country_code"));
            Gpsinfo.put("name", d.getString("name"));
            Gpsinfo.put("province", d.getString("province"));

            JSONObject location = new JSONObject();
            location.put("lat", d.getDouble("latitude"));
            location.put("lon", d.getDouble("longitude"));
            Gpsinfo.put("location", location);
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
      }
    }

    // Every result is still forwarded to the superclass.
    super.onActivityResult(requestCode, resultCode, data);
  }
}
