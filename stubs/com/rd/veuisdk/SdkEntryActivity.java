// Stand-in for the RD video SDK's recorder, album and trim screens (com.rd.veuisdk, not served): it
// shows nothing and answers at once with what SdkEntry describes, then finishes.
package com.rd.veuisdk;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;

import java.util.ArrayList;

public class SdkEntryActivity extends Activity {

    static final String EXTRA_ACTION = "veuisdk_action";
    static final String EXTRA_PATH = "veuisdk_path";
    static final String ACTION_RECORD = "record";
    static final String ACTION_ALBUM = "album";
    static final String ACTION_TRIM = "trim";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String action = getIntent().getStringExtra(EXTRA_ACTION);
        if (ACTION_RECORD.equals(action)) {
            String video = SdkEntry.configuredVideo();
            if (video != null) {
                setResult(RESULT_OK, new Intent().putExtra("intent_key_video_path", video));
            } else {
                setResult(RESULT_CANCELED);
            }
        } else if (ACTION_ALBUM.equals(action)) {
            ArrayList<String> files = SdkEntry.takeAlbumFiles();
            if (files != null) {
                setResult(RESULT_OK, new Intent().putStringArrayListExtra("album_result", files));
            } else {
                setResult(RESULT_CANCELED);
            }
        } else if (ACTION_TRIM.equals(action)) {
            String path = getIntent().getStringExtra(EXTRA_PATH);
            Intent result = new Intent();
            result.putExtra("trim_media_path", path);
            result.putExtra("trim_start_time", 0);
            result.putExtra("trim_end_time", durationMs(path));
            setResult(RESULT_OK, result);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private static int durationMs(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
