/*
 * Sends a report made of text and optional photos to one of four view models, chosen by the
 * report_type extra. With photos, a worker thread compresses each one, records its size, and
 * starts one upload per image. Upload callbacks pass through onResult, which counts successes
 * under uploadCountLock and calls sendDataChange with the saved text only once every image of the
 * current batch has succeeded. Without photos the text goes out at once with an empty image array.
 * Each send shows a progress view, closed through dissMisssDialog, and the activity finishes after
 * a successful response.
 */
package com.cyririo.zyfish.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.camera.photo.model.PhotoModel;
import com.cyririo.zyfish.domain.catches.CatchesBitmapInfoEntity;
import com.cyririo.zyfish.domain.neterror.NetError;
import com.cyririo.zyfish.thirdparty.compressor.Compressor;
import com.cyririo.zyfish.thirdparty.qiniu.QiniuUploadUitls;
import com.cyririo.zyfish.viewModel.AccountViewModel;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.GroupsViewModel;
import com.cyririo.zyfish.viewModel.HarvestViewModel;
import com.cyririo.zyfish.viewModel.WebViewViewModel;
import com.cyririo.zyrefresh.ZYFishProgressView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CatcheReportActivity extends ReportActivity implements QiniuUploadUitls.QiniuUploadUitlsListener{
    /**
     * REPORT_TYPE is the intent key; the four constants below are its values, compared
     * case-insensitively in sendDataChange.
     */
    public static final String REPORT_TYPE = "report_type";
    public static final String GROUP_REPORT = "group_report";
    public static final String CATCHE_REPORT = "catche_report";
    public static final String WEBVIEW_REPORT = "webview_report";
    public static final String USER_REPORT = "user_report";
    /**
     * needUploadCount, uploadSuccessCount and uploadBatch are read and written under
     * uploadCountLock, because upload callbacks arrive on other threads.
     */
    private int needUploadCount;
    private int uploadSuccessCount;
    private int uploadBatch;
    /**
     * Created in onCreate; compressImageAndUpload and onResult both synchronize on it, so it must
     * exist before any send starts.
     */
    Object uploadCountLock;
    /**
     * Kept so that onResult can send the same text once the uploads finish.
     */
    private String sendText;
    private HarvestViewModel harvestViewModel;
    private GroupsViewModel groupsViewModel;
    private WebViewViewModel webViewViewModel;
    private AccountViewModel accountViewModel;
    private ZYFishProgressView appProgressView;
    /**
     * Sizes and names of the compressed images; set to null for a text-only send, so each send
     * method then posts an empty image array.
     */
    private ArrayList<CatchesBitmapInfoEntity> releaseBitmapInfo;
    /**
     * The photo list is cast to Serializable, so its runtime class must implement it or the cast
     * throws ClassCastException. handId travels as KEY_POST_ID and becomes postId in onCreate.
     */
    public static void launchActivity(Context context,String handId, List<PhotoModel> selectPhotoModles,
                                      String action,String type){
        Intent intent = new Intent(context,CatcheReportActivity.class);
        if(selectPhotoModles != null){
            intent.putExtra("selectPhotoData",(Serializable) selectPhotoModles);
        }
        intent.putExtra("photoPickerAction", action);
        intent.putExtra("KEY_POST_ID", handId);
        intent.putExtra(REPORT_TYPE, type);
        context.startActivity(intent);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        extraReportType = getIntent().getStringExtra(REPORT_TYPE);
        postId = getIntent().getStringExtra("KEY_POST_ID");
        uploadCountLock = new Object();
        callbackId = postId;
        harvestViewModel = new HarvestViewModel(this);
        groupsViewModel = new GroupsViewModel(this);
        webViewViewModel = new WebViewViewModel(this);
        accountViewModel = new AccountViewModel(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent; extraReportType and postId
        // keep the values read in onCreate.
        setIntent(intent);
        startModel(intent);
    }



    /**
     * Set by the first failed upload so that later failures in the same send don't show the
     * message again; cleared when a send with photos starts.
     */
    boolean uploadFailed = false;
    @Override
    void sendReportWithText(String text) {
        this.sendText = text;
        if(!TextUtils.isEmpty(text)){
            // upload photo
            if(photoModelList != null && photoModelList.size() > 0){
                appProgressView = ZYFishProgressView.show(this, "正在发送数据,请稍等...", false, null);
                uploadFailed = false;
                uploadSuccessCount = 0;
                new Thread() {
                    public void run() {
                        compressImageAndUpload();
                    }
                }.start();
            }else{
                releaseBitmapInfo = null;
                sendDataChange(text);
            }
        }
    }

    /**
     * Matching ignores case, so "GROUP_REPORT" picks the group branch; an empty or unknown type
     * sends nothing and shows no message.
     */
    private void sendDataChange(String text){
        if(!TextUtils.isEmpty(extraReportType) && extraReportType.equalsIgnoreCase(
                CatcheReportActivity.CATCHE_REPORT)){
            sendCacheReport(text);
        }else if(!TextUtils.isEmpty(extraReportType) && extraReportType.equalsIgnoreCase(
                CatcheReportActivity.GROUP_REPORT)){
            sendGroupReport(text);
        }else if(!TextUtils.isEmpty(extraReportType) && extraReportType.equalsIgnoreCase(
                CatcheReportActivity.WEBVIEW_REPORT)){
            sendWebViewData(text);
        }else if(!TextUtils.isEmpty(extraReportType) && extraReportType.equalsIgnoreCase(
                CatcheReportActivity.USER_REPORT)){
            sendUserReport(text);
        }
    }

    /**
     * Builds one JSON object per compressed image; an entry whose put throws JSONException is
     * logged and left out of the array.
     */
    private void sendGroupReport(String text) {
        appProgressView = ZYFishProgressView.show(this, "正在发送数据,请稍等...", false, null);
        JSONArray jsonArray = new JSONArray();
        if(releaseBitmapInfo != null && releaseBitmapInfo.size()>0) {
            for (CatchesBitmapInfoEntity entity : releaseBitmapInfo) {
                JSONObject object = new JSONObject();
                try {
                    object.put("height", entity.getBitMapHeight());
                    object.put("width", entity.getBitMapWidth());
                    // The image URL is a fixed host prefix, then File.separator, then the uploaded
                    // name; a name "b.jpg" ends as "<host>/b.jpg".
                    object.put("image_url", "http://images.example" + File.separator + entity.getBitMapName());
                    object.put("is_cover", false);
                    jsonArray.put(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // On error, the response body is parsed as a NetError; the server's detail text is shown
        // only when the reason is "common_error" and the detail is not empty, otherwise a generic
        // failure message appears. No response body or an empty one just closes the progress view.
        groupsViewModel.report(postId,text,jsonArray,new BaseViewModel.BaseRequestCallBack() {
            @Override
            public void onResponse(Object response) {
                dissMisssDialog();
                Toast.makeText(CatcheReportActivity.this, "举报成功", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                dissMisssDialog();
                if(error.networkResponse != null){
                    String reportMsg = new String(error.networkResponse.data);
                    if(!TextUtils.isEmpty(reportMsg)) {
                        try {
                            JSONObject jsonObject = new JSONObject(reportMsg);
                            NetError netError = new NetError(jsonObject);
                            String reason = netError.getError();
                            String detailMessage = netError.getErrorContent();

                            if(reason.equals("common_error") && !TextUtils.isEmpty(detailMessage)){
                                Toast.makeText(CatcheReportActivity.this, "" + detailMessage, Toast.LENGTH_SHORT).show();
                            }else {
                                Toast.makeText(CatcheReportActivity.this, "举报失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds the same image array as the other senders but hands it to accountViewModel; an error
     * only closes the progress view and shows nothing.
     */
    private void sendUserReport(String text) {
        appProgressView = ZYFishProgressView.show(this, "正在发送数据,请稍等...", false, null);
        JSONArray jsonArray = new JSONArray();
        if(releaseBitmapInfo != null && releaseBitmapInfo.size()>0) {
            for (CatchesBitmapInfoEntity entity : releaseBitmapInfo) {
                JSONObject object = new JSONObject();
                try {
                    object.put("height", entity.getBitMapHeight());
                    object.put("width", entity.getBitMapWidth());
                    object.put("image_url", "http://images.example" + File.separator + entity.getBitMapName());
                    object.put("is_cover", false);
                    jsonArray.put(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        accountViewModel.report(postId,text,jsonArray,new BaseViewModel.BaseRequestCallBack() {
            @Override
            public void onResponse(Object response) {
                dissMisssDialog();
                Toast.makeText(CatcheReportActivity.this, "举报成功", Toast.LENGTH_SHORT).show();
                finish();

            }

            @Override
            public void onErrorResponse(VolleyError error) {
                dissMisssDialog();
            }
        });
    }

    /**
     * Same payload as the group report; the error body is parsed without an empty check, so an
     * empty body throws JSONException, which is logged, and no message is shown.
     */
    private void sendWebViewData(String text) {
        appProgressView = ZYFishProgressView.show(this, "正在发送数据,请稍等...", false, null);
        JSONArray jsonArray = new JSONArray();
        if(releaseBitmapInfo != null && releaseBitmapInfo.size()>0) {
            for (CatchesBitmapInfoEntity entity : releaseBitmapInfo) {
                JSONObject object = new JSONObject();
                try {
                    object.put("height", entity.getBitMapHeight());
                    object.put("width", entity.getBitMapWidth());
                    object.put("image_url", "http://images.example" + File.separator + entity.getBitMapName());
                    object.put("is_cover", false);
                    jsonArray.put(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        webViewViewModel.report(postId,text,jsonArray,new BaseViewModel.BaseRequestCallBack() {
            @Override
            public void onResponse(Object response) {
                dissMisssDialog();
                Toast.makeText(CatcheReportActivity.this, "举报成功", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                dissMisssDialog();
                if(error.networkResponse != null){
                    String reportMsg = new String(error.networkResponse.data);
                    try {
                        JSONObject jsonObject = new JSONObject(reportMsg);
                        NetError netError = new NetError(jsonObject);
                        String reason = netError.getError();
                        String detailMessage = netError.getErrorContent();
                        if(reason.equals("common_error") && !TextUtils.isEmpty(detailMessage)){
                            Toast.makeText(CatcheReportActivity.this, "" + detailMessage, Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(CatcheReportActivity.this, "举报失败", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    /**
     * Catch report through harvestViewModel, with the same image array and the same error handling
     * as the web view report.
     */
    private void sendCacheReport(String text){
        appProgressView = ZYFishProgressView.show(this, "正在发送数据,请稍等...", false, null);
        JSONArray jsonArray = new JSONArray();
        if(releaseBitmapInfo != null && releaseBitmapInfo.size()>0) {
            for (CatchesBitmapInfoEntity entity : releaseBitmapInfo) {
                JSONObject object = new JSONObject();
                try {
                    object.put("height", entity.getBitMapHeight());
                    object.put("width", entity.getBitMapWidth());
                    object.put("image_url", "http://images.example" + File.separator + entity.getBitMapName());
                    object.put("is_cover", false);
                    jsonArray.put(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        harvestViewModel.report(postId,text,jsonArray,new BaseViewModel.BaseRequestCallBack() {
            @Override
            public void onResponse(Object response) {
                dissMisssDialog();
                Toast.makeText(CatcheReportActivity.this, "举报成功", Toast.LENGTH_SHORT).show();
                finish();
            }
            @Override
            public void onErrorResponse(VolleyError error) {
                dissMisssDialog();
                if(error.networkResponse != null){
                    String reportMsg = new String(error.networkResponse.data);
                    try {
                        JSONObject jsonObject = new JSONObject(reportMsg);
                        NetError netError = new NetError(jsonObject);
                        String reason = netError.getError();
                        String detailMessage = netError.getErrorContent();
                        if(reason.equals("common_error") && !TextUtils.isEmpty(detailMessage)){
                            Toast.makeText(CatcheReportActivity.this, "" + detailMessage, Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(CatcheReportActivity.this, "举报失败", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    /**
     * Nulling the field makes repeated calls do nothing, since onResult and the send methods may
     * both close the same view.
     */
    public void dissMisssDialog() {
        if (appProgressView != null && appProgressView.isShowing()) {
            appProgressView.dismiss();
            appProgressView = null;
        }
    }



    /**
     * Runs on the worker thread started by sendReportWithText. Every image is compressed first and
     * uploads start only afterwards, so all uploads of one batch share one full list.
     */
    private void compressImageAndUpload() {
        releaseBitmapInfo = new ArrayList<>();
        final int batch;
        synchronized (uploadCountLock) {
            // A new batch ignores callbacks of earlier batches and counts from zero.
            batch = ++uploadBatch;
            uploadSuccessCount = 0;
            // Every photo must upload: with 3 photos, onResult sends only after the third success.
            needUploadCount = photoModelList.size();
        }

        // 耗时的方法
        for (PhotoModel photoModel : photoModelList) {
            String sourcePath = photoModel.getOriginalPath();
            String bitMapName = SingleObject.getInstance().generatePostPictureName();
            String destinationDirPath = SingleObject.getInstance().getLocalPublishDirPath();
            // Images are compressed one after another, each under a freshly generated name in the
            // local publish directory.
            CatchesBitmapInfoEntity bitmapInfo  = comparess(
                    new File(sourcePath), bitMapName, destinationDirPath, 720, 1280);
            releaseBitmapInfo.add(bitmapInfo);
        }
        if(releaseBitmapInfo != null && releaseBitmapInfo.size()>0){
            for(CatchesBitmapInfoEntity entity : releaseBitmapInfo){
                String zipPath = entity.getBitMapPath();
                String zipName = entity.getBitMapName();
                // Each callback checks its batch under the lock and drops results from earlier
                // batches. Java locks are reentrant, so onResult can take the same lock again
                // while this one is held.
                QiniuUploadUitls.getInstance().uploadImage("fishpost",zipPath,zipName, new QiniuUploadUitls.QiniuUploadUitlsListener() {
                    @Override
                    public void onResult(boolean success, String key) {
                        synchronized (uploadCountLock) {
                            if (batch == uploadBatch) {
                                CatcheReportActivity.this.onResult(success, key);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Compresses to JPEG at quality 50 within at most 720x1280, renames the file, then decodes it
     * to store its real width and height. Separators are removed only from the stored name: for
     * "a/b.jpg" the entity name is "ab.jpg", while the file is renamed using the name as given.
     */
    private CatchesBitmapInfoEntity comparess(File file, String name, String destinationDirPath, int width, int height) {
        File zipFile = new Compressor.Builder(this)
                .setMaxWidth(width).setMaxHeight(height)
                .setQuality(50).setCompressFormat(Bitmap.CompressFormat.JPEG)
                .setDestinationDirectoryPath(destinationDirPath)
                .build()
                .compressToFile(file);
        zipFile = rename(zipFile, name);
        String zipPath = zipFile.getAbsolutePath();
        CatchesBitmapInfoEntity entity = new CatchesBitmapInfoEntity();
        Bitmap bitmap = BitmapFactory.decodeFile(zipPath);
        entity.setBitMapPath(zipPath);
        entity.setBitMapHeight(bitmap.getHeight());
        entity.setBitMapWidth(bitmap.getWidth());
        entity.setBitMapName(name.replace(File.separator,""));
        return entity;
    }

    /**
     * Deletes any existing file with the target name before renaming, so the rename can take its
     * place. It returns the target path whether or not the rename succeeded; if the new name
     * equals the current one, nothing is done.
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

    @Override
    public void onResult(boolean success,String key) {
        synchronized (uploadCountLock){
            if(success) {
                uploadSuccessCount++;
            }else if(!uploadFailed){
                Toast.makeText(this, "图片上传失败", Toast.LENGTH_LONG).show();
                uploadFailed = true;
                uploadSuccessCount = 0;
                dissMisssDialog();
            }
            if(uploadSuccessCount == needUploadCount){
                dissMisssDialog();
                sendDataChange(sendText);
                uploadSuccessCount = 0;
            }
        }
    }
}
