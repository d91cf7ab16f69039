package com.cyririo.zyfish.camera;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.camera.photo.model.PhotoModel;
import com.cyririo.zyfish.camera.photo.ui.PhotoSelectorActivity;
import com.cyririo.zyfish.utils.DisplayUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.List;

/**
 * Takes a photo for a post or a report. The shutter hands over to the device's camera app, which
 * writes the picture into a new MediaStore entry; the picture then goes to EditSavePhotoActivity,
 * which sends it on to the screen named by the entry key. The album button opens the picker
 * instead. The photos chosen so far, the entry key and the callback id travel along.
 */
public class CameraActivity extends Activity {

    private static final int REQUEST_CAPTURE = 1;
    private static final String EXTRA_SELECTED_PHOTO_KEY = "selectPhotoData";
    private static final String EXTRA_ENTRY_KEY = "catche_and_equipment_key";
    private static final String EXTRA_CALLBACK_ID_KEY = "callbackid_key";

    private List<PhotoModel> selectedPhotos;
    private String entryKey;
    private String callBackId;
    private Uri captureUri;

    public static void launchActivity(Context context, List<PhotoModel> selectedPhotos, String entryKey, String callBackId) {
        Intent intent = new Intent(context, CameraActivity.class);
        // The list and its PhotoModels must be Serializable, or this cast or the extra fails. The
        // receiver reads the extra back as a List.
        intent.putExtra(EXTRA_SELECTED_PHOTO_KEY, (Serializable) selectedPhotos);
        intent.putExtra(EXTRA_ENTRY_KEY, entryKey);
        intent.putExtra(EXTRA_CALLBACK_ID_KEY, callBackId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the caller passed no photos.
        selectedPhotos = (List<PhotoModel>) getIntent().getSerializableExtra(EXTRA_SELECTED_PHOTO_KEY);
        entryKey = getIntent().getStringExtra(EXTRA_ENTRY_KEY);
        callBackId = getIntent().getStringExtra(EXTRA_CALLBACK_ID_KEY);
        // The camera app can push this activity out of memory. Without the saved uri,
        // onActivityResult would find null and the photo would be lost.
        if (savedInstanceState != null) {
            captureUri = savedInstanceState.getParcelable("capture_uri");
        }
        setContentView(R.layout.camera_activity);

        findViewById(R.id.camera_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.camera_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAlbum();
            }
        });
        findViewById(R.id.camera_shutter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                capture();
            }
        });
    }

    /**
     * A report keeps its callback id through the picker's report entries; any other entry opens
     * the picker whose back button comes back here.
     */
    private void openAlbum() {
        // With no callback id this is an ordinary post. Otherwise the entry key, compared without
        // case, picks the shop report or the plain report picker.
        if (TextUtils.isEmpty(callBackId)) {
            PhotoSelectorActivity.launchActivity(this, selectedPhotos, false, entryKey);
        } else if ("shop_catche_report".equalsIgnoreCase(entryKey)) {
            PhotoSelectorActivity.launchShopReportActivity(this, selectedPhotos, entryKey, callBackId);
        } else {
            PhotoSelectorActivity.launchReportActivity(this, selectedPhotos, entryKey, callBackId);
        }
        // Finished because the picker takes over. Going back from there does not return to this
        // screen.
        finish();
    }

    private void capture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // When no app answers ACTION_IMAGE_CAPTURE, the user is told, rather than letting
        // startActivityForResult throw ActivityNotFoundException.
        if (intent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
            return;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        // Creates an empty entry for the camera to fill. Insert gives null when shared storage
        // cannot take it.
        captureUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (captureUri == null) {
            Toast.makeText(this, "无法保存照片", Toast.LENGTH_SHORT).show();
            return;
        }
        // With EXTRA_OUTPUT the camera writes the full-size picture into the entry, so the
        // returned intent's data is never read.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("capture_uri", captureUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are ignored, as is a result that arrives with no entry on hand.
        if (requestCode != REQUEST_CAPTURE || captureUri == null) {
            return;
        }
        if (resultCode != RESULT_OK) {
            // nothing was taken: drop the empty entry
            getContentResolver().delete(captureUri, null, null);
            captureUri = null;
            return;
        }
        String path = copyOf(captureUri);
        int width = DisplayUtils.getDisplayWidth(this);
        EditSavePhotoActivity.launchActivity(this, path, 0, 0, width, selectedPhotos, entryKey, callBackId);
        // Finished so going back from the editor does not return to the camera screen.
        finish();
    }

    /**
     * The camera app wrote the picture into the MediaStore entry; the post screens take a file
     * path, so the picture is copied into the app's own pictures folder. Null when it cannot be read.
     */
    private String copyOf(Uri uri) {
        // App-specific external folder, so no storage permission is needed and the copies are
        // removed with the app. The millisecond time keeps the names apart.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "IMG_" + System.currentTimeMillis() + ".jpg");
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[16384];
                int n;
                // read returns -1 at the end of the stream, which ends the loop.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
                out.close();
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
