package com.cyririo.zyfish.xpksdk;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.cyririo.zyfish.R;

/**
 * Plays a local video full screen (extra "视频路径": its path) with the system play controls.
 */
public class VideoPlayerActivity extends Activity {

    public static final String EXTRA_VIDEO_PATH = "视频路径";

    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_player_activity);
        videoView = (VideoView) findViewById(R.id.video_player_view);
        videoView.setMediaController(new MediaController(this));
        String path = getIntent().getStringExtra(EXTRA_VIDEO_PATH);
        // Without a path the screen opens with nothing to play.
        if (path != null) {
            videoView.setVideoURI(Uri.parse(path));
            videoView.start();
        }
        findViewById(R.id.video_player_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops sound while hidden. Nothing restarts playback on return.
        videoView.pause();
    }

    @Override
    protected void onDestroy() {
        // Frees the player before the activity is torn down.
        videoView.stopPlayback();
        super.onDestroy();
    }
}
