package com.cyririo.zyfish.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.cyririo.zyfish.ui.ReleaseDiaryActivity;
import com.cyririo.zyfish.video.entity.VideoThumbnailEntity;
import com.cyririo.zyfish.xpksdk.SdkHandler;

/**
 * Posts a video already on the device: opens the system's video picker at once, describes the
 * chosen file through SdkHandler and opens the post screen with it, as after a recording.
 */
public class QueryLocalVideoActivity extends Activity implements SdkHandler.SdkHandleInterfaceCallBack {

    private static final int REQUEST_PICK_VIDEO = 1;

    public static void launchActivity(Context context) {
        context.startActivity(new Intent(context, QueryLocalVideoActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation. After a restore the picker is already open, and its result still
        // arrives in onActivityResult.
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(pick, REQUEST_PICK_VIDEO);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = null;
        if (requestCode == REQUEST_PICK_VIDEO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            path = pathOf(data.getData());
        }
        if (path != null) {
            SdkHandler handler = SdkHandler.getInstance();
            handler.setSdkHandleInterfaceCallBack(this);
            handler.onVideoExport(this, path);
        }
        // Finishes in every case, picked or cancelled. When a video was picked, the post screen is
        // opened from the SDK callback.
        finish();
    }

    @Override
    public void sdkHandleCallBack(VideoThumbnailEntity entity) {
        // Uses the same extras as a freshly recorded video, so the post screen treats both alike.
        ReleaseDiaryActivity.launchActivity(this, entity, "videoPickerActionFromVideo", "videoFromCammer");
    }

    private String pathOf(Uri uri) {
        // A file URI already holds the path. Content URIs are looked up in the media store's DATA
        // column.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            // Gives null when there is no row, and nothing is then exported.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
