// Stand-in for the JieCao video player (fm.jiecao.jcvideoplayer_lib) in the app's private fork,
// which adds the public fields shouldSoundEnabled, shouldInteceperEntryFullScreen, isHideOtherUI,
// shouldOpenAudioListener and statusBarColor: a VideoView with a start button.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

/**
 * Plays one video (a local path or a web address) inside the view. Only one player plays at a
 * time: starting one stops the one before; releaseAllVideos() stops it.
 */
public class JCVideoPlayer extends FrameLayout implements View.OnClickListener {

    private static JCVideoPlayer current;

    public boolean loop = false;
    /* fork fields */
    public boolean shouldSoundEnabled = true;
    public boolean shouldInteceperEntryFullScreen = false;
    public boolean isHideOtherUI = false;
    public boolean shouldOpenAudioListener = true;
    public int statusBarColor = Color.BLACK;

    public ImageView startButton;
    protected VideoView videoView;
    protected String url;

    public JCVideoPlayer(Context context) {
        this(context, null);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        startButton.setContentDescription("播放");
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        startButton.setOnClickListener(this);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(loop);
                if (!shouldSoundEnabled) {
                    mp.setVolume(0f, 0f);
                }
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                startButton.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * The video to play; screen tells the layout (normal, list, full screen) and is not used here.
     */
    public void setUp(String url, int screen, Object... objects) {
        this.url = url;
        videoView.setVideoURI(Uri.parse(url));
    }

    @Override
    public void onClick(View v) {
        if (v == startButton && url != null) {
            if (current != null && current != this) {
                current.stop();
            }
            current = this;
            if (shouldOpenAudioListener) {
                AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            }
            if (isHideOtherUI) {
                startButton.setVisibility(View.GONE);
            }
            videoView.start();
        }
    }

    private void stop() {
        videoView.stopPlayback();
        startButton.setVisibility(View.VISIBLE);
    }

    public static void releaseAllVideos() {
        if (current != null) {
            current.stop();
            current = null;
        }
    }
}
