/*
 * Shows a non-cancelable update dialog built from a serialized update response, then downloads and
 * installs the new APK. onCreate takes the first update entry's URL, description and force flag,
 * and initUI wires the two buttons. Pressing OK checks whether the system downloads provider is
 * disabled. If it is, the APK is fetched in-process with AsyncHttpClient, progress is shown in a
 * notification, and the installer opens on success. Otherwise the download is handed to
 * DownloadManager. Cancel passes the whole response back to VersionOperationSingle.
 */
package com.cyririo.zyfish.ui;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.VersionOperationSingle;
import com.cyririo.zyfish.domain.UpdateVersionEntity;
import com.cyririo.zyfish.domain.UpdateVersionResponseJSONModel;
import com.cyririo.zyfish.utils.AppUtils;
import com.cyririo.zyfish.utils.SharedPreferencesUtils;

import java.io.File;

import cz.msebera.android.httpclient.Header;

public class UpdateVersionDialogActivity extends Activity {
    private Button umengUpdateIdOk;
    private Button umengUpdateIdCancel;
    private TextView umengUpdateContent;
    DownloadManager manager;
    UpdateVersionEntity jsonModel;
    private static final String UPDATEJSONMODEL_KEY = "updateEntity";
    private NotificationManager notificationManager;
    private NotificationCompat.Builder mBuilder;
    /**
     * Single notification id, so every progress update replaces the same notification instead of
     * stacking new ones.
     */
    int id = 1;


    private String url;
    private String desc;
    private boolean force;
    private UpdateVersionResponseJSONModel object;

    /**
     * Callers pass the whole response, which must be Serializable for putExtra. onCreate reads it
     * back under the same key.
     */
    public static void launchActivity(Context context, UpdateVersionResponseJSONModel updateEntity) {
        Intent intent = new Intent(context, UpdateVersionDialogActivity.class);
        intent.putExtra(UPDATEJSONMODEL_KEY, updateEntity);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.umeng_update_dialog);

        // Assumes the extra is present and its entity list is non-empty; only element 0 is used,
        // and any later entries are ignored.
        object = (UpdateVersionResponseJSONModel)getIntent().getSerializableExtra(UPDATEJSONMODEL_KEY);
        jsonModel = object.getUpdateVersionEntities().get(0);
        manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        url = jsonModel.getUrl();
        desc = jsonModel.getUpdateDesc();
        force = jsonModel.isForce();
        initUI();
    }

    /**
     * With back swallowed, the dialog closes only through its buttons; when force hides Cancel, OK
     * is the only way out.
     */
    @Override
    public void onBackPressed() {
        //捕获返回键，使用户不能通过BACK键关闭此页面
    }

    private void initUI() {
        umengUpdateIdOk = (Button)findViewById(R.id.umeng_update_id_ok);
        umengUpdateIdCancel = (Button)findViewById(R.id.umeng_update_id_cancel);
        umengUpdateContent = (TextView)findViewById(R.id.umeng_update_content);
        // Prefixing "" makes a null description display as the text "null" instead of passing null
        // to setText.
        umengUpdateContent.setText("" + desc);

        if(force){
            umengUpdateIdCancel.setVisibility(View.GONE);
        } else {
            umengUpdateIdCancel.setVisibility(View.VISIBLE);
        }

        umengUpdateIdOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three DISABLED states fall back to the in-app HTTP download, since
                // DownloadManager relies on this provider. ENABLED or DEFAULT takes the
                // DownloadManager path.
                int downloadsIsEnable = getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
                switch (downloadsIsEnable){
                    case PackageManager.COMPONENT_ENABLED_STATE_DISABLED:
                    case PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER:
                    case PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED:
                        asyncDownloadApk();
                        // The activity finishes right after the download starts. The HTTP
                        // callbacks keep using its context and the mBuilder/notificationManager
                        // fields.
                        finish();
                        break;
                    default:
                        startDownloadApk();
                        finish();
                        break;
                }
            }
        });

        umengUpdateIdCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VersionOperationSingle.getInstance().openSpecifiedDialog(object, UpdateVersionDialogActivity.this);
                finish();
            }
        });

    }

    private void asyncDownloadApk() {
        if (!TextUtils.isEmpty(url)) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            int icon;
            // Picks the notification small icon by platform level, using a separate mipmap from
            // Lollipop up and the launcher drawable below.
            if (AppUtils.currentVersionGreateLollipop()) {
                icon = R.mipmap.push_logo;
            } else {
                icon = R.drawable.ic_launcher;
            }

            mBuilder = new NotificationCompat.Builder(this).
                    setSmallIcon(icon).
                    setWhen(System.currentTimeMillis());
            mBuilder.setContentTitle("正在下载...").setAutoCancel(true);
            mBuilder.setProgress(100, 0, false);
            // Posts the initial 0-of-100 progress notification before the request starts, so the
            // user sees feedback immediately.
            notificationManager.notify(id, mBuilder.build());

            AsyncHttpClient clinet = new AsyncHttpClient();
            // The file is written directly to the directory given by SingleObject, reusing one
            // fixed name on each download.
            String apkFilePath = SingleObject.getInstance().getSaveApkFilePublishDirPath() + "/ziyadiaoyu.apk";
            File file = new File(apkFilePath);
            clinet.get(url, new FileAsyncHttpResponseHandler(file) {
                @Override
                public void onFailure(int i, Header[] headers, Throwable throwable, File file) {
                    if (UpdateVersionDialogActivity.this!=null) {
                        Toast.makeText(UpdateVersionDialogActivity.this, "下载失败,请重试...", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onSuccess(int i, Header[] headers, File file) {
                    mBuilder.setContentText("下载完成");
                    mBuilder.setContentTitle("下载完成");
                    mBuilder.setProgress(0, 0, false);
                    notificationManager.notify(id, mBuilder.build());
                    // cancelAll clears every notification this app has posted, including the
                    // "done" one just shown, before the installer opens.
                    notificationManager.cancelAll();
                    installAPK(UpdateVersionDialogActivity.this, Uri.fromFile(file));
                }

                @Override
                public void onProgress(long bytesWritten, long totalSize) {
                    // Percentage of bytes received. For example, 3,276,800 of 6,553,600 bytes
                    // gives 50. The float cast keeps the division from truncating to 0 before the
                    // multiply.
                    int count = (int) ((float) bytesWritten / (float) totalSize * 100);
                    super.onProgress(bytesWritten, totalSize);
                    // Notifications are throttled to multiples of ten; a call that lands on 37
                    // updates nothing, and 40 is shown only if a callback computes exactly 40.
                    if (count % 10 == 0) {
                        mBuilder.setProgress(100, count, false);
                        mBuilder.setContentText("已完成" + count + "%");
                        notificationManager.notify(id, mBuilder.build());
                    }
                }
            });
        }
    }

    private void startDownloadApk() {
        try {
            if(!TextUtils.isEmpty(url)) {
                if (manager != null) {
                    File apkFilePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                    apkFilePath.mkdirs();
                    // Any earlier copy with the fixed name is removed, so the enqueued download
                    // can be saved under that same name in Downloads.
                    File oldApkFile = new File(apkFilePath, "ziyafish.apk");
                    if (oldApkFile.isFile()) {
                        oldApkFile.delete();
                    }
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                    // Both mobile data and Wi-Fi are allowed, so the download is not held back
                    // waiting for one network type.
                    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);

                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
                    request.setVisibleInDownloadsUi(true);
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "ziyafish.apk");
                    // This local id shadows the notification id field. It is the DownloadManager
                    // download id, persisted through SharedPreferencesUtils; this class never
                    // reads it back.
                    long id = manager.enqueue(request);
                    SharedPreferencesUtils.saveDownloadApkId(this, id);
                }
            }
        }catch (Exception e){

        }
    }

    /**
     * For an existing directory, deletes only regular files whose extension is "apk",
     * case-insensitively: "Old.APK" is removed, "notes.txt" is kept. Any other path is created as
     * a directory.
     */
    public void deleteFile(File file) {
        if (file.exists() && file.isDirectory()) {
            File[] listFiles = file.listFiles();
            for (File listImage : listFiles) {
                String filePath = listImage.getAbsolutePath();
                // With no dot, lastIndexOf gives -1, so the suffix becomes the whole lowercased
                // path, which never equals "apk".
                String suffix = filePath.substring(filePath.lastIndexOf(".") + 1, filePath.length()).toLowerCase();
                if (!TextUtils.isEmpty(suffix) && suffix.equals("apk")) {
                    if (listImage.isFile() && listImage.exists())
                        listImage.delete();
                }
            }
        } else {
            file.mkdirs();
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the install intent start even though the calling activity may
     * already have finished. The file Uri is typed as a package archive so the system installer
     * handles it.
     */
    private void installAPK(Context context, Uri uri) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
