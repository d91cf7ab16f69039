/*
 * Collects a user's correction to a weather forecast and sends it as a report. The user picks an
 * hour and a data type, sees the reference value taken from the WeatherJSONModel passed in, and
 * types the observed value, a description, contact details and up to three photos. Photo state
 * lives in two lists that must stay in step: photoModels feeds the grid and may end with an
 * add-photo placeholder, while photoModelList holds the picked photos for the selector, preview
 * and upload. On send, any photos are compressed on a worker thread and uploaded one by one, and
 * the report is posted only after every upload of the current batch succeeds.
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
import com.cyririo.zyfish.domain.catches.CatchesGpsInfoEntity;
import com.cyririo.zyfish.fragment.widget.ExpandGridView;
import com.cyririo.zyfish.thirdparty.compressor.Compressor;
import com.cyririo.zyfish.thirdparty.pickerview.SingleChangePopupWindow;
import com.cyririo.zyfish.thirdparty.qiniu.QiniuUploadUitls;
import com.cyririo.zyfish.ui.adapter.ReleasePhotoAdapter;
import com.cyririo.zyfish.ui.model.ReleasePhotoModel;
import com.cyririo.zyfish.ui.widget.ReleaseCatcheItem;
import com.cyririo.zyfish.utils.GpsInfoHelp;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.DeviceViewModel;
import com.cyririo.zyfish.weather.model.HourlyJSONModel;
import com.cyririo.zyfish.weather.model.HourlyTideJSONModel;
import com.cyririo.zyfish.weather.model.WeatherJSONModel;
import com.cyririo.zyfish.weather.model.WeatherSummaryJSONModel;
import com.cyririo.zyfish.weather.utils.WeatherUtils;
import com.cyririo.zyrefresh.ZYFishProgressView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 天气反馈页面
 */

public class WeatherReportActivity extends CustomTitleBarActivity
        implements
        View.OnClickListener
        , ReleaseCatcheItem.onAddPhotoClickListner
        , ReleaseCatcheItem.onDeleteClickListner
        , ReleaseCatcheItem.onPreviewClikcListner
        , QiniuUploadUitls.QiniuUploadUitlsListener{

    /**
     * Extra key read into postId by startModel.
     */
    public static final String KEY_POST_ID = "KEY_POST_ID";
    private ReleasePhotoAdapter mReleasePhotoAdapter;
    /**
     * Hour labels for the time picker. A label's list index equals its hour, so the index picked
     * is used directly as mTimeIndex.
     */
    private List<String> dataTime = new ArrayList<String>();
    /**
     * Labels for the type picker. The list stays empty unless onCreate receives a
     * WeatherJSONModel.
     */
    private List<String> dataType = new ArrayList<String>();

    public static final String EXTRA_PHOTO_PICKER_ACTION_KEY = "photoPickerAction";
    public static final String EXTRA_PHOTO_PICKER_ACTION_DONE = "photoPickerActionDone";
    public static final String EXTRA_PHOTO_PICKER_ACTION_FROM_CAMERA = "photoPickerActionFromCamera";
    public static final String EXTRA_PHOTO_PICKER_ACTION_NORMAL = "photoPickerActionNormal";
    public static final String EXTRA_PHOTO_PICKER_ACTION_CANCEL = "photoPickerActionCancel";
    public static final String WEATHER_REPORT = "weather_report";
    public static final String EXTRA_WEATHER_JSONMODEL = "weatherJsonModel";
    protected List<PhotoModel> photoModelList = new ArrayList<PhotoModel>();
    private ExpandGridView mExpandGridView;
    /**
     * Grid capacity. The add-photo placeholder is shown only while the grid holds fewer entries
     * than this.
     */
    private int MAX_IMAGE_COUNT = 3;

    /**
     * Taken from the "report_type" extra and passed on to the photo selector.
     */
    public String extraReportType = "";
    protected String postId;

    private RelativeLayout reportTimeLayout;
    private TextView reportTimeTv;
    private RelativeLayout reportDataLayout;
    private TextView reportDataTv;
    private TextView ziyaDataTv;
    private EditText userDataTv;
    private EditText reportUserConstactEt;
    private ZYFishProgressView appProgressView;
    private double longitude;
    private double latitude;
    private EditText descEt;
    private CatchesGpsInfoEntity catchesGpsInfoEntity;

    private WeatherUtils mWeatherUtils;
    private ArrayList<ReleasePhotoModel> photoModels;
    private WeatherJSONModel weatherJsonModel;

    public String callbackId = "";

    private boolean showingTime = false;
    private boolean showingType = false;

    /**
     * Type labels offered when tide data is available. Their order matches codes 1 to 8 in
     * revertCurrentType.
     */
    private String tideArray[] = {"温度","天气状况","潮汐","浪高","湿度", "气压", "风向", "风速"};
    /**
     * The same labels without tide and wave height, used when the model has no tide data.
     */
    private String normalArray[] = {"温度","天气状况","湿度", "气压", "风向", "风速"};

    //选中的时间（小时）
    private int mTimeIndex = -1;

    /**
     * Label of the chosen data type, empty until the user picks one. sendWeatherReportData refuses
     * to send while it is empty.
     */
    private String mTypeValue = "";

    /**
     * 是否提供潮汐数据选项
     */
    private boolean shouldShowTide = false;

    /**
     * Starts the screen with the picked photos and the picker action that startModel acts on. The
     * context is cast to Activity to set the transition, so it must be an Activity.
     */
    public static void launchActivity(Context context, List<PhotoModel> selectPhotoData, String photoPickerAction, String reportType) {
        Intent intent = new Intent(context, WeatherReportActivity.class);
        if(selectPhotoData != null) {
            intent.putExtra("selectPhotoData", (Serializable)selectPhotoData);
        }
        intent.putExtra(EXTRA_PHOTO_PICKER_ACTION_KEY, photoPickerAction);
        intent.putExtra("report_type", reportType);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.in_from_top, R.anim.fade_out);
    }

    /**
     * Also passes the WeatherJSONModel that onCreate reads. Without it the type list stays empty.
     */
    public static void launchActivity(Context context, List<PhotoModel> selectPhotoData, String photoPickerAction, String reportType, WeatherJSONModel weatherJsonModel) {
        Intent intent = new Intent(context, WeatherReportActivity.class);
        if(selectPhotoData != null) {
            intent.putExtra("selectPhotoData", (Serializable)selectPhotoData);
        }
        intent.putExtra(EXTRA_PHOTO_PICKER_ACTION_KEY, photoPickerAction);
        intent.putExtra("report_type", reportType);
        intent.putExtra(EXTRA_WEATHER_JSONMODEL, weatherJsonModel);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.in_from_top, R.anim.fade_out);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initReportUI must run before startModel, which fills photoModels and refreshes the
        // adapter it creates.
        setContentView(R.layout.weather_report_layout);
        initReportUI();
        // Created before any send, because the upload thread and every upload callback synchronize
        // on it.
        uploadCountLock = new Object();
        // The report's coordinates come from the cached GPS fix, with index 0 as longitude and
        // index 1 as latitude. Without a fix both stay 0.
        catchesGpsInfoEntity = GpsInfoHelp.getInstance().cachedGpsInfo();
        if (catchesGpsInfoEntity != null && catchesGpsInfoEntity.getLocation()!=null){
            longitude = catchesGpsInfoEntity.getLocation().getCoordinates().get(0);
            latitude = catchesGpsInfoEntity.getLocation().getCoordinates().get(1);
        }

        mWeatherUtils = WeatherUtils.getInstance(this);

        weatherJsonModel = (WeatherJSONModel) getIntent().getSerializableExtra(EXTRA_WEATHER_JSONMODEL);

        initAllSinglePopupWindow();
        // At 14:35 this gives 14, so the loop below adds the 15 labels "0:00" to "14:00".
        int currentTime = getCurrentTimeCout();
        for(int i = 0; i <= currentTime; i++){
            dataTime.add(i+":00");
        }
        // The model decides whether the tide types are offered. With no model, dataType stays the
        // empty list it started as.
        if(weatherJsonModel != null){
            shouldShowTide = weatherJsonModel.isShouldShowTide();
            if(shouldShowTide){
                dataType = Arrays.asList(tideArray);
            }else{
                dataType = Arrays.asList(normalArray);
            }
        }

        setHeaderTitle("天气反馈");
        setReturnVisible();
        setRightTitleBarText("发送");
        setRightTitleBarOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendWeatherReportData();
            }
        });
        // Applies the photo extras of the launching intent to the grid.
        startModel(getIntent());
    }

    /**
     * 发送天气反馈数据
     */
    private void sendWeatherReportData(){
        // The checks run in this order and stop at the first empty field: hour, type, observed
        // value, description. Contact details are optional.
        if(mTimeIndex < 0){
            onShowDialog("请选择天气时间");
            return;
        }

        if(TextUtils.isEmpty(mTypeValue)){
            onShowDialog("请选择天气数据类型");
            return;
        }

        if(TextUtils.isEmpty(userDataTv.getText().toString())){
            onShowDialog("请输入实际数据");
            return;
        }

        if(TextUtils.isEmpty(descEt.getText().toString())){
            onShowDialog("反馈内容不能为空");
            return;
        }

        // Shown here and dismissed by dissMisssDialog after the post completes or the first upload
        // fails.
        appProgressView = ZYFishProgressView.show(this,"正在发送数据,请稍等...", false, null);

        //先上传图片
        if(photoModelList != null && photoModelList.size() > 0){
            // Resets the failure flag for this send, so that a failure in an earlier send does not
            // suppress the next failure's toast and dialog dismissal.
            uploadFailed = false;
            uploadSuccessCount = 0;
            // Compression decodes and writes files, so it runs off the main thread. The uploads
            // start from this thread too.
            new Thread() {
                @Override
                public void run() {
                    compressImageAndUpload();
                }
            }.start();
        }else{
            // Clears the images of an earlier send so the report carries none.
            releaseBitmapInfo = null;
            postWeaterhData();
        }
    }

    //压缩并上传
    private void compressImageAndUpload() {
        // Builds a fresh list for each send, so entries from an earlier batch are not sent again.
        releaseBitmapInfo  = new ArrayList<>();
        final int batch;
        synchronized (uploadCountLock) {
            // A new batch ignores callbacks of earlier batches and counts from zero.
            batch = ++uploadBatch;
            uploadSuccessCount = 0;
            // Count of callbacks needed before posting: one per photo. With two photos the post
            // happens on the second success.
            needUploadCount = photoModelList.size();
        }
        for( PhotoModel entity : photoModelList) {
            String originalPath = entity.getOriginalPath();
            String bitMapName = SingleObject.getInstance().generatePostPictureName();
            String bitMapPath = SingleObject.getInstance().getLocalPublishDirPath();
            // Each photo is scaled to fit 720x1280, saved as quality-50 JPEG in the publish
            // directory and named with a freshly generated name.
            CatchesBitmapInfoEntity fellOverBitmapInfoEntity = comparess(new File(originalPath), bitMapName, bitMapPath, 720, 1280);
            releaseBitmapInfo.add(fellOverBitmapInfoEntity);
        }
        if (releaseBitmapInfo != null && releaseBitmapInfo.size() > 0){
            for (CatchesBitmapInfoEntity entity : releaseBitmapInfo){
                String BitMapPath = entity.getBitMapPath();
                String BitMapName = entity.getBitMapName();
                // Uploads under the "fishpost" scope, keyed by the generated name.
                QiniuUploadUitls.getInstance().uploadImage("fishpost",BitMapPath,BitMapName,new QiniuUploadUitls.QiniuUploadUitlsListener() {
                    @Override
                    public void onResult(boolean isSuccess, String key) {
                        synchronized (uploadCountLock) {
                            // The batch check and the forward to onResult happen under the lock,
                            // so counting and the comparison in onResult see one batch at a time.
                            if (batch == uploadBatch) {
                                WeatherReportActivity.this.onResult(isSuccess, key);
                            }
                        }
                    }
                });
            }
        }
    }

    //压缩图片
    private CatchesBitmapInfoEntity comparess(File file, String phontoName, String fileDirPath, int maxWidth, int maxHeight) {
        // The compressed file is written under the Compressor's own name in fileDirPath and
        // renamed below.
        File compressedFile = new Compressor.Builder(this)
                .setMaxWidth(maxWidth)
                .setMaxHeight(maxHeight)
                .setQuality(50)
                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                .setDestinationDirectoryPath(fileDirPath)
                .build()
                .compressToFile(file);
        File newFile = rename(compressedFile, phontoName);
        String compressFilePath = newFile.getAbsolutePath();
        CatchesBitmapInfoEntity catchesBitmapInfoEntity = new CatchesBitmapInfoEntity();
        // The file is decoded in full only to read its pixel size for the report's height and
        // width.
        Bitmap compressBitmap = BitmapFactory.decodeFile(compressFilePath);
        catchesBitmapInfoEntity.setBitMapPath(compressFilePath);
        catchesBitmapInfoEntity.setBitMapHeight(compressBitmap.getHeight());
        catchesBitmapInfoEntity.setBitMapWidth(compressBitmap.getWidth());
        // File separators are removed so the name can be joined to the image host as a single path
        // segment.
        catchesBitmapInfoEntity.setBitMapName(phontoName.replace(File.separator, ""));
        return catchesBitmapInfoEntity;
    }

    /**
     * Moves the file to the given name in the same directory, deleting any file already there
     * first. The target File is returned even if renameTo fails, because its outcome is only
     * logged.
     */
    private File rename(File file, String name) {
        File newFile = new File(file.getParent(), name);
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

    //    需要上传的个数
    private int needUploadCount;
    /**
     * Incremented for each send with photos. Callbacks carrying an older number are dropped.
     */
    private int uploadBatch;
    /**
     * Successful uploads counted so far in the current batch, guarded by uploadCountLock.
     */
    private int uploadSuccessCount;
    /**
     * Shared by the worker thread that fills it and by the upload callbacks; postWeaterhData reads
     * it, and a run without photos clears it first so no images are sent.
     */
    private ArrayList<CatchesBitmapInfoEntity> releaseBitmapInfo;
    /**
     * Lock for the upload counters and batch number, shared by the worker thread and the upload
     * callbacks.
     */
    Object uploadCountLock;
    /**
     * Set by the first failed upload of a send, so that the toast and the dialog dismissal happen
     * only once.
     */
    boolean uploadFailed = false;
    @Override
    public void onResult(boolean isSuccess, String key) {
        synchronized (uploadCountLock){
            if (isSuccess){
                uploadSuccessCount++;
            }else{
                // The first failure shows a toast, zeroes the count and closes the progress view.
                // Later failures in the same send change nothing.
                if(!uploadFailed){
                    Toast.makeText(this, "图片上传失败", Toast.LENGTH_LONG).show();
                    uploadFailed = true;
                    uploadSuccessCount = 0;
                    dissMisssDialog();
                }
            }
            // With three photos, the third success brings the count to 3 and the report is posted.
            // The count then returns to 0.
            if (uploadSuccessCount == needUploadCount ){
                postWeaterhData();
                uploadSuccessCount = 0;
            }
        }
    }

    /**
     * 取消dialog
     */
    public void dissMisssDialog(){
        // Sets the field to null after dismissing, so a second call, from a failure and then a
        // post result, does nothing.
        if(appProgressView!=null && appProgressView.isShowing()){
            appProgressView.dismiss();
            appProgressView = null;
        }
    }

    //发送天气反馈数据
    private void postWeaterhData() {
        JSONObject jsonObject;
        JSONArray jsonArray = new JSONArray();
        // Each uploaded image becomes an entry with its pixel size, its public URL built from the
        // upload name, and is_cover false. An entry that throws JSONException is left out.
        if (releaseBitmapInfo != null && releaseBitmapInfo.size() > 0){
            for (CatchesBitmapInfoEntity entity : releaseBitmapInfo) {
                jsonObject = new JSONObject();
                try {
                    jsonObject.put("height", entity.getBitMapHeight());
                    jsonObject.put("width", entity.getBitMapWidth());
                    jsonObject.put("image_url", "http://images.example" + File.separator + entity.getBitMapName());
                    jsonObject.put("is_cover", false);
                    jsonArray.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // The hour index is sent as the time, for example "9" for "9:00".
        String catchesTimeS = String.valueOf(mTimeIndex);
        // The type label becomes its numeric code, 1 to 8, or 0 if the label is not recognised.
        String weatherType = String.valueOf(revertCurrentType(mTypeValue));
        String catchesChangeTempsS = userDataTv.getText().toString();
        // The reference value is sent as the text displayed in its label, prefix included, or an
        // empty string if no reference value was shown.
        String catchesTempsS = ziyaDataTv.getText().toString();
        String catchesDescS = descEt.getText().toString();
        String userConatctS = reportUserConstactEt.getText().toString();

        DeviceViewModel deviceViewModel = new DeviceViewModel(this);
        // Coordinates are sent as decimal strings, and as "0.0" when no GPS fix was cached.
        deviceViewModel.adviceWeatherReport(3, catchesDescS,weatherType,userConatctS,catchesTimeS, catchesTempsS, catchesChangeTempsS, String.valueOf(longitude),
                String.valueOf(latitude),jsonArray,new BaseViewModel.BaseRequestCallBack() {
            @Override
            public void onResponse(Object response) {
                // On success the screen closes. On error it stays open, so the user can send
                // again.
                dissMisssDialog();
                Toast.makeText(WeatherReportActivity.this,"反馈成功",Toast.LENGTH_SHORT).show();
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
     * Hour of day in 24-hour form in the device's time zone: "09" parses to 9.
     */
    private int getCurrentTimeCout(){
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("HH");
        String hour = sdf.format(date);
        return Integer.valueOf(hour);
    }


    /**
     * Looks up the form's views and attaches this activity as the click listener of both picker
     * rows.
     */
    private void initReportUI() {
        reportTimeLayout = (RelativeLayout) findViewById(R.id.report_time_layout);
        reportTimeLayout.setOnClickListener(this);

        reportTimeTv = (TextView) findViewById(R.id.report_time_tv);
        reportDataLayout = (RelativeLayout) findViewById(R.id.report_data_layout);
        reportDataLayout.setOnClickListener(this);

        reportDataTv = (TextView) findViewById(R.id.report_data_tv);
        ziyaDataTv = (TextView) findViewById(R.id.ziya_data_tv);
        userDataTv = (EditText) findViewById(R.id.user_data_tv);

        descEt = (EditText) findViewById(R.id.desc_et);
        reportUserConstactEt = (EditText) findViewById(R.id.report_user_constact_et);

        mExpandGridView = (ExpandGridView) findViewById(R.id.catches_photo_gridvew);
        mExpandGridView.setVisibility(View.VISIBLE);
        // The adapter keeps this list, and later code changes it in place and then calls
        // notifyDataSetChanged.
        photoModels = new ArrayList<>();
        // This activity is passed three times, as the add, delete and preview listener that it
        // implements.
        mReleasePhotoAdapter = new ReleasePhotoAdapter(this, photoModels, CommonUtils.getWidthPixels(this), this, this,
                this);
        if(mExpandGridView != null)
            mExpandGridView.setAdapter(mReleasePhotoAdapter);
    }

    /**
     * 时间/数据类型单选框
     */
    private SingleChangePopupWindow mAllTimePopupWindow;
    private SingleChangePopupWindow mAllTypePopupWindow;

    private void initAllSinglePopupWindow(){

        // Time picker: the picked index is stored as the hour, and the picked label is displayed.
        mAllTimePopupWindow = new SingleChangePopupWindow(this);
        mAllTimePopupWindow.setOnSingleChangeNumberSelectListener(new SingleChangePopupWindow.OnSingleChangeNumberSelectListener() {
            @Override
            public void onNumberSelect(int index) {
                // The refresh in onSelectValue reads mTimeIndex, so the index stored here is what
                // it uses.
                mTimeIndex = index;
            }

            @Override
            public void onSelectValue(String value) {
                reportTimeTv.setText("" + value);
                shouldChangeWeatherData();
            }

            @Override
            public void onClean() {

            }
        });

        // Type picker: only the label is kept, and revertCurrentType later turns it into a code.
        mAllTypePopupWindow = new SingleChangePopupWindow(this);
        mAllTypePopupWindow.setOnSingleChangeNumberSelectListener(new SingleChangePopupWindow.OnSingleChangeNumberSelectListener() {
            @Override
            public void onNumberSelect(int index) {

            }

            @Override
            public void onSelectValue(String value) {
                mTypeValue = value;
                reportDataTv.setText("" + value);
                shouldChangeWeatherData();
            }

            @Override
            public void onClean() {

            }
        });
    }

    /**
     * 根据用户选择的时间和类型显示子牙数据
     */
    private void shouldChangeWeatherData(){

        // Nothing is shown until both the hour and the type have been chosen.
        if(mTimeIndex < 0)
            return;

        if(TextUtils.isEmpty(mTypeValue))
            return;

        List<HourlyJSONModel> hourlyLists = weatherJsonModel.getHourlyLists();
        if(hourlyLists == null || hourlyLists.size() <= 0)
            return;

        // Hourly entries are taken by hour, so an hour of 6 reads the seventh entry.
        HourlyJSONModel jsonModel = hourlyLists.get(mTimeIndex);
        if(jsonModel == null)
            return;

        // Temperature and weather conditions come from the daily summary, not from the hourly
        // entry, so the same value appears for every hour.
        if(mTypeValue.equalsIgnoreCase("温度")){
            WeatherSummaryJSONModel summaryJSONModel = weatherJsonModel.getSummaryJSONModel();
            String maxTemp = summaryJSONModel.getMaxTemp();
            String minTemp = summaryJSONModel.getMinTemp();
            ziyaDataTv.setText("子牙数据:" + minTemp + "~" + maxTemp + "˚");
        }else if(mTypeValue.equalsIgnoreCase("天气状况")){
            WeatherSummaryJSONModel summaryJSONModel = weatherJsonModel.getSummaryJSONModel();
            String weatherDesc = summaryJSONModel.getWeatherDesc();
            //获取weatherdesc即可
            ziyaDataTv.setText("子牙数据:" + weatherDesc);
        }else if(mTypeValue.equalsIgnoreCase("潮汐")){
            // Tide height comes from its own hourly list, with one decimal place: 2.46 shows as
            // "2.5m". Without tide data the previous text is left in place.
            List<HourlyTideJSONModel> hourlyTideList = weatherJsonModel.getHourlyTideList();
            double tideHeight = 0;
            if(hourlyTideList != null && hourlyTideList.size() > 0 && hourlyTideList.get(mTimeIndex) != null){
                tideHeight = hourlyTideList.get(mTimeIndex).getTideHeight();
                ziyaDataTv.setText("子牙数据:" + String.format("%.1f", tideHeight) + "m");
            }
        }else if(mTypeValue.equalsIgnoreCase("浪高")){
            double waveHeight = jsonModel.getHourlyWave().getWaveHeight();
            ziyaDataTv.setText("子牙数据:" + waveHeight + "m");
        }else if(mTypeValue.equalsIgnoreCase("湿度")){
            double humidity = jsonModel.getHourlyPressure().getHumidity();
            ziyaDataTv.setText("子牙数据:" + humidity + "%");
        } else if (mTypeValue.equalsIgnoreCase("气压")) {
            double pressure = jsonModel.getHourlyPressure().getPressure();
            ziyaDataTv.setText("子牙数据:" + pressure + "hpa");
        } else if (mTypeValue.equalsIgnoreCase("风向")) {
            String winddir16Point = jsonModel.getHourlyWind().getWinddir16Point();
            // The 16-point direction code is turned into a display name through WeatherUtils.
            String directionName = mWeatherUtils.getDirectionModel(winddir16Point).getDirectionName();
            ziyaDataTv.setText("子牙数据:" + directionName);
        } else if (mTypeValue.equalsIgnoreCase("风速")) {
            int winddirKmph = jsonModel.getHourlyWind().getWinddirKmph();
            ziyaDataTv.setText("子牙数据:" + winddirKmph + "km/h");
        }
    }


    private void showTime() {

        // Both pickers open at the bottom of the screen's root layout with their label list.
        mAllTimePopupWindow.showAtLocation(findViewById(R.id.weather_report_layout), Gravity.BOTTOM, 0, 0,dataTime);

    }
    private void showType() {

        mAllTypePopupWindow.showAtLocation(findViewById(R.id.weather_report_layout), Gravity.BOTTOM, 0, 0,dataType);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses and resumes the MobclickAgent analytics session together with the activity.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onBackPressed() {
        // Closes with the reverse of the launch animation: in_from_top when opening, out_from_top
        // when closing.
        this.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.out_from_top);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come before startModel, because startModel reads report_type and the post
        // id through getIntent().
        setIntent(intent);
        startModel(intent);
    }

    /**
     * Applies the picker result by action. DONE replaces both lists with the picked photos.
     * FROM_CAMERA appends the new photos to both lists. NORMAL rebuilds only the grid. Any other
     * action, or none, changes nothing.
     */
    protected void startModel(Intent intent) {
        if(null != intent) {
            List<PhotoModel> tempList = (List<PhotoModel>)intent.getSerializableExtra("selectPhotoData");
            String action = intent.getStringExtra(EXTRA_PHOTO_PICKER_ACTION_KEY);
            extraReportType = getIntent().getStringExtra("report_type");
            postId = getIntent().getStringExtra(KEY_POST_ID);
            if(TextUtils.equals(action,EXTRA_PHOTO_PICKER_ACTION_DONE)){
                photoModels.clear();
                reloadPhotoAdapter(tempList);
                photoModelList = tempList;
            }
            else if(TextUtils.equals(action, EXTRA_PHOTO_PICKER_ACTION_FROM_CAMERA)) {
                // Drops the grid's last entry, which reloadPhotoAdapter appended as the
                // placeholder, so new photos go before it. For [A, add] plus camera photo B this
                // gives [A, B, add].
                if (photoModels.size() > 0){
                    photoModels.remove(photoModels.size() - 1);
                }
                reloadPhotoAdapter(tempList);
                photoModelList.addAll(tempList);
            }
            else if(TextUtils.equals(action, EXTRA_PHOTO_PICKER_ACTION_NORMAL)){
                if (photoModels.size() > 0){
                    photoModels.remove(photoModels.size() - 1);
                }
                reloadPhotoAdapter(tempList);
            }
        }

    }

    /**
     * Appends one grid entry per photo, then the placeholder if the grid is still below
     * MAX_IMAGE_COUNT. With three photos the grid ends without one.
     */
    private void reloadPhotoAdapter(List<PhotoModel> tempList) {
        if(tempList != null && tempList.size()>0){
            for (PhotoModel tempModel : tempList){
                ReleasePhotoModel photoModel = new ReleasePhotoModel();
                photoModel.setIsAddPhoto(false);
                photoModel.setOriginalPath(tempModel.getOriginalPath());
                photoModels.add(photoModel);
            }
        }

        if (photoModels.size() < MAX_IMAGE_COUNT) {
            ReleasePhotoModel photoModel = new ReleasePhotoModel();
            photoModel.setIsAddPhoto(true);
            photoModels.add(photoModel);
        }

        mReleasePhotoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.report_time_layout:
                showTime();
                break;
            case R.id.report_data_layout:
                showType();
                break;
        }
    }

    @Override
    public void onAddPhotoClick() {
        // Rebuilds photoModelList from the grid, skipping the placeholder and marking each photo
        // as checked, so the selector opens with the current photos chosen.
        if(photoModels != null && photoModels.size() > 0){
            if (photoModelList != null && photoModelList.size() > 0){
                photoModelList.clear();
            }

            for (ReleasePhotoModel entity : photoModels){
                PhotoModel photoModel = new PhotoModel();
                photoModel.setIsEnabled(true);
                photoModel.setChecked(true);
                photoModel.setOriginalPath(entity.getOriginalPath());
                if (!entity.isAddPhoto()){
                    photoModelList.add(photoModel);
                }
            }
        }
        PhotoSelectorActivity.launchActivity(this, photoModelList, true, extraReportType);
    }

    @Override
    public void onDeletecClick(final ReleasePhotoModel releasePhotoModel, View view) {
        if (photoModels.contains(releasePhotoModel)){
            AnimationUtil animation = new AnimationUtil(getApplicationContext(), R.anim.dismiss_photo);
            animation.setInterpolator(new LinearInterpolator()).setFillAfter(false).startAnimation(view);
            animation.setOnAnimationEndLinstener(new AnimationUtil.OnAnimationEndListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    String deletePath = releasePhotoModel.getOriginalPath();
                    // Read before removal. A full list means the grid had no placeholder, so one
                    // is added back. Deleting B from [A, B, C] gives [A, C, add].
                    boolean addPhotoEntity = photoModelList.size() == MAX_IMAGE_COUNT;
                    for (PhotoModel entity : photoModelList) {
                        // Paths are compared case-insensitively, and only the first match is
                        // removed.
                        if (deletePath.equalsIgnoreCase(entity.getOriginalPath())) {
                            photoModelList.remove(entity);
                            break;
                        }
                    }

                    photoModels.remove(releasePhotoModel);
                    if (addPhotoEntity) {
                        ReleasePhotoModel photoModel = new ReleasePhotoModel();
                        photoModel.setIsAddPhoto(true);
                        photoModels.add(photoModel);
                    }
                    mReleasePhotoAdapter.notifyDataSetChanged();
                }
            });
        }

    }


    @Override
    public void onPreviewClick(int position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("photos", (Serializable)photoModelList);
        bundle.putSerializable("position", position);
        bundle.putBoolean( "isShowSave", false);
        Intent intent = new Intent(this, PhotoPreviewActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_top, R.anim.fade_out);
    }

//    类型（换算）：
//1为温度
//2为天气状况
//3为潮汐 
//4为浪高
//5为湿度
//6为气压
//7为风向
//8为风速
    private int revertCurrentType(String currentType){
        // Labels are compared case-insensitively. An empty or unknown label returns 0.
        if(!TextUtils.isEmpty(currentType)){
            if(currentType.equalsIgnoreCase("温度")){
                return 1;
            }else if(currentType.equalsIgnoreCase("天气状况")){
                return 2;
            }else if(currentType.equalsIgnoreCase("潮汐")){
                return 3;
            }else if(currentType.equalsIgnoreCase("浪高")){
                return 4;
            } else if (currentType.equalsIgnoreCase("湿度")) {
                return 5;
            } else if (currentType.equalsIgnoreCase("气压")) {
                return 6;
            } else if (currentType.equalsIgnoreCase("风向")) {
                return 7;
            } else if (currentType.equalsIgnoreCase("风速")) {
                return 8;
            }
        }
        return 0;
    }

    /**
     * Gives the decimal string of the hour index: 7 becomes "7".
     */
    private String revertTime(int timeIndex){
        return String.valueOf(timeIndex);
    }

}
