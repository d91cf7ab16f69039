package com.cyririo.zyfish.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import java.io.File;

/**
 * An invisible relay activity: it forwards the camera or gallery result to CropImageActivity, then
 * returns the crop result to its caller.
 */
public class PictureChooserActivity extends Activity {
    private final static int REQUEST_CODE_PICTURE_CHOOSER = 0;

    /**
     * This shares the value 0 with REQUEST_CODE_PICTURE_CHOOSER; only the camera branch checks 0
     * here.
     */
    private final static int REQUEST_CODE_FROM_CAMERA = 0;

    private final static int REQUEST_CODE_FROM_LOCAL_GALLERY = 1;

    private final static int REQUEST_CODE_CROP = 2;

    private static final String TAG = PictureChooserActivity.class.getSimpleName();


    private File mCameraFile;


    public static void launchActivity(Context context, int systemImageType) {
        Intent intent = new Intent(context, PictureChooserActivity.class);
        // The caller passes this extra, but the code in this class never reads it.
        intent.putExtra("system_image_type", systemImageType);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE_PICTURE_CHOOSER);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set after super.onCreate, and this activity never calls setContentView.
        setTheme(android.R.style.Theme_NoDisplay);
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
    protected void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy() called.");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i(TAG, "onStop() called.");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_FROM_CAMERA:
                    // If no camera file is set, nothing happens and the activity stays open
                    // without finishing.
                    if (null != mCameraFile) {
                        Intent i = new Intent(this, CropImageActivity.class);
                        Uri uri = Uri.fromFile(mCameraFile);
                        i.putExtra("uri", uri);
                        i.putExtra("image_path", mCameraFile.getAbsolutePath());
                        startActivityForResult(i, REQUEST_CODE_CROP);
                    }
                    break;
                case REQUEST_CODE_FROM_LOCAL_GALLERY:
                    if (null != data && data.getData() != null) {
                        Intent i = new Intent(this, CropImageActivity.class);
                        i.putExtra("uri", data.getData());
                        startActivityForResult(i, REQUEST_CODE_CROP);
                    }
                    break;
                case REQUEST_CODE_CROP:
                    // The crop activity's intent is passed straight back to whoever launched this
                    // activity.
                    setResult(RESULT_OK, data);
                    finish();
                    Log.i(TAG, "finish() called.");
                    break;
                default:
                    break;
            }

        } else {
            // Any result other than RESULT_OK, including a cancelled crop, ends the chain as
            // canceled.
            setResult(RESULT_CANCELED);
            finish();
        }
    }
}
