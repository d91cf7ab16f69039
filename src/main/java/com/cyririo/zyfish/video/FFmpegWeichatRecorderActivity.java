/*
 * Records a short video through the native recorder and hands the finished file to the diary
 * release screen. onResume builds or re-prepares the recorder and starts recording at once, and a
 * delayed runnable discards that part after one second unless the user has started recording.
 * Clicks on the press button alternate between starting and stopping. A stop by the second click
 * or by the 60-second timer shows retry and done buttons. Done either discards a clip shorter than
 * two seconds or encodes it under a progress dialog. onEncodeComplete releases the recorder,
 * passes the temp video path to SdkHandler and finishes, and sdkHandleCallBack opens the release
 * screen with the exported entity.
 */
package com.cyririo.zyfish.video;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.db.model.video.LocalVideoModel;
import com.cyririo.zyfish.event.RecorderActivityFinish;
import com.cyririo.zyfish.ui.ReleaseDiaryActivity;
import com.cyririo.zyfish.ui.widget.StatusBarCompat;
import com.cyririo.zyfish.utils.dialog.Effectstype;
import com.cyririo.zyfish.utils.dialog.ZYDialogBuilder;
import com.cyririo.zyfish.video.entity.VideoThumbnailEntity;
import com.cyririo.zyfish.video.widget.VideoTimeCountView;
import com.cyririo.zyfish.xpksdk.SdkHandler;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.umeng.analytics.MobclickAgent;
import com.yixia.camera.MediaRecorderBase;
import com.yixia.camera.MediaRecorderNative;
import com.yixia.camera.VCamera;
import com.yixia.camera.model.MediaObject;
import com.yixia.camera.util.FileUtils;
import com.yixia.videoeditor.adapter.UtilityAdapter;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;

/**
 * Acts as click and touch listener for its own views and as error, encode and prepare listener for
 * the recorder, so recorder callbacks land directly in the methods below.
 */
public class FFmpegWeichatRecorderActivity extends Activity implements View.OnClickListener, View.OnTouchListener, MediaRecorderBase.OnErrorListener, MediaRecorderBase.OnEncodeListener, MediaRecorderBase.OnPreparedListener, SdkHandler.SdkHandleInterfaceCallBack {
    /**
     * Tag passed to every wake lock this activity creates.
     */
    private final static String CLASS_LABEL = "RecordActivity";

    /**
     * 显示视频预览
     */
    private SurfaceView surfaceView;
    private TextView recorderCancle;
    private ImageView pressBtn;
    private ImageView videoOverIv;
    private LinearLayout localLayout;
    private VideoProgressView progressView;//显示录制时间动画
    private TextView recoderTips;
    private TextView touchTipTv;

    private TextView selectVideo;   //选择自己以前相机录制的视频文件。
    private ImageView selectLocalVideo; //选择本地媒体库中信展视频。

    /**
     * Created once in initMediaRecorder and set to null only after a successful encode, which
     * makes later onPause and onTouch calls skip it.
     */
    private MediaRecorderNative mMediaRecorder;
    /**
     * Holds the recorded parts; stopVideoAndDeletePart removes its current part, so it must be set
     * whenever mMediaRecorder is.
     */
    private MediaObject mMediaObject;
    private VideoTimeCountView videoTimeCountView;
    /**
     * Read from the launching intent on every resume and forwarded unchanged to
     * RecentRecorderVideoActivity.
     */
    private String ss;
    private float mPosX, mPoxY, mCurPosX, mCurPosY;
    /**
     * Set and cleared by willCancelRecord and willResumeRecord during a touch, and read on
     * ACTION_UP to decide between discarding and saving.
     */
    private boolean isCancleRecording = false;
    /**
     * startTime is set when recording starts and resumeTime when it is stopped by a click or by
     * the timer. stopRecoreBtn compares their difference with minTime: start 10000 and stop 11500
     * give 1500 ms, which is under 2000, so the clip is discarded.
     */
    private long startTime, resumeTime;
    private long maxTime = 60 * 1000;
    private long minTime = 2 * 1000;
    /**
     * Guards startRecord against a second start, lets cancelRecord act only once, and tells
     * resumeStopRunnable whether the user took over the startup recording.
     */
    private boolean isRecordering = false;
    private boolean scaleAnimaitionStop = false;


    private Runnable timeRunnale;
    /**
     * Replaced with a new Handler on every startMaxTime call; removeCallbacks on it cancels the
     * pending max-time stop.
     */
    private Handler recoredMaxHandler;
    private boolean isNormalVideo = true; //true 是普通视频，false是FFmpeg视频太
    private LinearLayout retryLayout, movieOverLayout;//重试和微信点击已录完视频完成
    private ImageView retryIv;//微信点击已录完视频重新录制按钮
    /**
     * 等待加载框
     */
    private Dialog creatingProgress;
    /**
     * audioAutoInterrupted starts true, so the first audio error discards the current part once
     * and then flips it off. audioFingerInterrupted is true only after the user starts recording,
     * and an audio error in that state cancels the take and shows the permission dialog.
     */
    private boolean audioAutoInterrupted = true, audioFingerInterrupted = false;
    /**
     * Flipped after every press-button click, so odd clicks start recording and even clicks stop
     * it.
     */
    private boolean isClickRecordMovie = false;
    private final Handler resumeStopHandler = new Handler();
    /**
     * True from the moment onResume posts resumeStopRunnable until the runnable runs or onPause
     * handles it.
     */
    private boolean resumeStopPending;
    private final Runnable resumeStopRunnable = new Runnable() {
        @Override
        public void run() {
            // Cleared first so onPause does not run the same stop a second time.
            resumeStopPending = false;
            // If the user started recording within the second, the running part is kept.
            if (!isRecordering) {
                stopVideoAndDeletePart();
            }
        }
    };

    /**
     * Starts this screen with ss stored under the extra key that onResume reads back.
     */
    public static void launchActivity(Context context, String ss) {
        Intent intent = new Intent(context, FFmpegWeichatRecorderActivity.class);
        intent.putExtra("FFmpegSS", ss);
        context.startActivity(intent);
    }


    /**
     * Schedules TimeRunnable maxTime (60000 ms) after the current start, so recording stops by
     * itself one minute in.
     */
    private void startMaxTime() {
        recoredMaxHandler = new Handler();
        timeRunnale = new TimeRunnable();
        recoredMaxHandler.postDelayed(timeRunnale, maxTime);
    }


    /**
     * Fired by the max-time handler; it records resumeTime so the later Done click measures the
     * full length, then shows retry and done just like a manual stop.
     */
    public class TimeRunnable implements Runnable {
        @Override
        public void run() {
            //达到最大录制时间，停止录制
            resumeTime = System.currentTimeMillis();
            stopFFmpegRecordingAndShowRetryOverImg();
        }
    }


    /**
     * Called by SdkHandler once the export started in entryReleaseActivity is done, and forwards
     * the resulting entity to the release screen.
     */
    @Override
    public void sdkHandleCallBack(VideoThumbnailEntity entity) {
        ReleaseDiaryActivity.launchActivity(FFmpegWeichatRecorderActivity.this, entity, "videoPickerActionFromVideo", "videoFromCammer");
    }

    /**
     * Registers for EventBus (undone in onDestroy), takes the wake lock and binds views; the
     * recorder itself is created in onResume.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this); //注册EventBus
        setContentView(R.layout.activity_weichat_recorder);
        StatusBarCompat.compat(this, getResources().getColor(R.color.black));
        // Acquired here for the first launch; onResume skips its own acquire while the lock is
        // non-null, and onPause releases and nulls it so the next resume takes a new one.
        mWakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, CLASS_LABEL);
        mWakeLock.acquire();

        initLayout();
    }

    /**
     * Main-thread EventBus handler: any posted RecorderActivityFinish closes this screen.
     */
    public void onEventMainThread(RecorderActivityFinish recorderActivityFinish) {
        this.finish();
    }

    //判断是否有没有推送到服务器的离线本地视频，如果有返回true。
    private boolean isMoreLocalVideoData() {
        // A null or empty result counts as no stored local videos.
        List<LocalVideoModel> models = LocalVideoModel.queryAllLocalVideo();
        if (models != null && models.size() > 0) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Frees and then reinitialises the filter parser on every resume. The first resume creates the
     * recorder, and later resumes call prepare on the existing instance, which onPause has
     * released.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ss = getIntent().getStringExtra("FFmpegSS");
        UtilityAdapter.freeFilterParser();
        UtilityAdapter.initFilterParser();
        if (mMediaRecorder == null) {
            initMediaRecorder();
        } else {
            mMediaRecorder.prepare();
        }
        /**
         * 进入直接录制
         */
        mMediaRecorder.startRecord();

        // onResume starts recording right away and, one second later (or at onPause, if sooner),
        // stops it and deletes that part unless the user has started recording by then.
        resumeStopPending = true;
        // Example: resume at time T records until T+1000 and is then discarded, unless startRecord
        // has set isRecordering before that.
        resumeStopHandler.postDelayed(resumeStopRunnable, 1000);

        /**
         * 保持屏幕常亮
         */
        if (mWakeLock == null) {
            // Re-acquires the lock that the previous onPause released and nulled.
            mWakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, CLASS_LABEL);
            mWakeLock.acquire();
        }
    }

    /**
     * 停止并删除数据
     */
    private void stopVideoAndDeletePart() {
        // Stops the recorder and removes only the current part from mMediaObject; it does nothing
        // when no recorder exists.
        if (mMediaRecorder != null) {
            mMediaRecorder.stopRecord();
            MediaObject.MediaPart part = mMediaObject.getCurrentPart();
            mMediaObject.removePart(part, true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The pending stop is removed and, if it had not yet run, run now, so the startup part is
        // discarded before the activity leaves the foreground.
        resumeStopHandler.removeCallbacks(resumeStopRunnable);
        if (resumeStopPending) {
            resumeStopRunnable.run();
        }
        if (mMediaRecorder != null) {
            mMediaRecorder.stopRecord();
        }
        UtilityAdapter.freeFilterParser();
        /**
         * 如果此时停止录制视频，释放资源
         */
        if (!mReleased && mMediaRecorder != null) {
            // Releases the recorder unless mReleased is set; the flag is reset right after for the
            // next cycle.
            mMediaRecorder.release();
        }
        mReleased = false;
        // Released so the screen may turn off while the activity is in the background.
        if (mWakeLock != null) {
            mWakeLock.release();
            mWakeLock = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this); //反注册EventBus
        if (mWakeLock != null) {
            mWakeLock.release();
            mWakeLock = null;
        }
    }


    /**
     * Binds views and attaches click handlers; the time counter starts hidden and is shown only
     * while recording.
     */
    private void initLayout() {
        retryLayout = (LinearLayout) findViewById(R.id.retry_layout);
        movieOverLayout = (LinearLayout) findViewById(R.id.movie_over_layout);
        videoOverIv = (ImageView) findViewById(R.id.video_over_iv);
        videoOverIv.setOnClickListener(this);
        retryIv = (ImageView) findViewById(R.id.retry_iv);
        retryIv.setOnClickListener(this);

        videoTimeCountView = (VideoTimeCountView) findViewById(R.id.video_time_count_view);
        videoTimeCountView.setVisibility(View.INVISIBLE);
        surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        recorderCancle = (TextView) findViewById(R.id.recorder_cancel);
        localLayout = (LinearLayout) findViewById(R.id.local_layout);
        recoderTips = (TextView) findViewById(R.id.recoder_tips);
        touchTipTv = (TextView) findViewById(R.id.touch_tip_tv);
        selectVideo = (TextView) findViewById(R.id.select_video);
        selectLocalVideo = (ImageView) findViewById(R.id.select_local_video);
        // Opens the media-library picker and logs an analytics event.
        selectLocalVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(FFmpegWeichatRecorderActivity.this, "take_sight_local");
                QueryLocalVideoActivity.launchActivity(FFmpegWeichatRecorderActivity.this);
            }
        });
        recorderCancle.setOnClickListener(this);

        progressView = (VideoProgressView) findViewById(R.id.recorder_progress);
        pressBtn = (ImageView) findViewById(R.id.press_btn);
        pressBtn.setOnClickListener(this);
    }

    /**
     * Shows the select-video entry with this activity as its click handler only when unpublished
     * local videos exist; otherwise it hides the entry and removes the handler.
     */
    private void shouldShowMoreIcon() {
        if (isMoreLocalVideoData()) {
            if (selectVideo != null) {
                selectVideo.setVisibility(View.VISIBLE);
                selectVideo.setOnClickListener(FFmpegWeichatRecorderActivity.this);
            }
        } else {
            if (selectVideo != null) {
                selectVideo.setVisibility(View.GONE);
                selectVideo.setOnClickListener(null);
            }

        }
    }


    /**
     * 初始化拍摄SDK
     */
    private void initMediaRecorder() {
        mMediaRecorder = new MediaRecorderNative();
        mMediaRecorder.setOnErrorListener(this);
        mMediaRecorder.setOnEncodeListener(this);
        mMediaRecorder.setOnPreparedListener(this);
        // Creates the cache directory when checkFile reports it missing, before the recorder is
        // given a path inside it.
        File f = new File(VCamera.getVideoCachePath());
        if (!FileUtils.checkFile(f)) {
            f.mkdirs();
        }

        // The current time in milliseconds serves both as the object key and as the folder name
        // under the cache path, e.g. key 12345 writes to the cache path followed by 12345.
        final String key = String.valueOf(System.currentTimeMillis());

        mMediaObject = mMediaRecorder.setOutputDirectory(
                key, VCamera.getVideoCachePath() + key);

        // The preview surface is attached before prepare, which later triggers onPrepared.
        mMediaRecorder.setSurfaceHolder(surfaceView.getHolder());
        mMediaRecorder.prepare();
    }

    private volatile boolean mReleased;

    /**
     * 无效的视频
     */
    @Override
    public void onVideoError(int what, int extra) {
        // Discards the current part and shows a dialog whose only button closes the activity.
        stopVideoAndDeletePart();
        onShowDialog("请检查是否有录音或者摄像头权限");
    }

    /**
     * 录制时会出现手指按住，如果这个时候突然切换到后台并且时间过长，再切换回来时后台声音被系统自动停止录制。
     * 如果定时器不停止录制还会一直继续会导致加载进度条一直显示中。
     */
    @Override
    public void onAudioError(int what, String message) {
        //当录制音频失败时，需要停止当前视频。
        if (audioAutoInterrupted) {
            audioAutoInterrupted = !audioAutoInterrupted;
            stopVideoAndDeletePart();
        }

        if (audioFingerInterrupted) {
            // The cancel and UI reset run through runOnUiThread because they touch views.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    cancelRecord();
                    videoTimeCountView.stopTime();//文字停止
                    videoTimeCountView.setVisibility(View.INVISIBLE);
                    // Cancels the max-time stop so it cannot fire after the take has been
                    // cancelled.
                    recoredMaxHandler.removeCallbacks(timeRunnale);
                    onShowDialog("请检查是否有录音或者摄像头权限");
                }
            });

            // Flipped back to false so a repeated audio error does not cancel and show the dialog
            // again.
            audioFingerInterrupted = !audioFingerInterrupted;
        }
    }

    /**
     * 转码完成
     */
    @Override
    public void onEncodeComplete() {
        // A zero duration means nothing was encoded. The progress dialog is closed in that case
        // and the activity stays on this screen.
        int duration = mMediaObject.getDuration();
        // When the duration is zero, the failure event name gets 0 appended, giving
        // 1recordVideoFailTime0.
        if (duration == 0) {
            if (creatingProgress != null) {
                creatingProgress.dismiss();
            }
            Toast.makeText(this, "视频录制失败,请重试...", Toast.LENGTH_SHORT).show();
            MobclickAgent.onEvent(this, "1recordVideoFailTime" + duration);
            return;
        }
        String realEndTime = mMediaObject.getOutputTempVideoPath();
        // Success path: the dialog is closed and the recorder is released and set to null before
        // the path is handed on.
        creatingProgress.dismiss();
        if (mMediaRecorder != null) {
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
        UtilityAdapter.freeFilterParser();

        entryReleaseActivity(realEndTime, duration);
    }


    /**
     * 显示加载进度
     */
    private void showProgress() {
        // Builds a 100 by 80 dp loading dialog converted with the display density: at density 3 it
        // is 300 by 240 px, centred. It cannot be cancelled, so only onEncodeComplete or
        // onEncodeError closes it.
        creatingProgress = new Dialog(this, R.style.Dialog_loading_noDim);
        Window window = creatingProgress.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (100 * getResources().getDisplayMetrics().density);
        params.height = (int) (80 * getResources().getDisplayMetrics().density);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        creatingProgress.setCanceledOnTouchOutside(false);
        creatingProgress.setCancelable(false);
        creatingProgress.setContentView(R.layout.activity_recorder_progress);
        creatingProgress.show();
    }

    /**
     * 转码进度回调
     */
    @Override
    public void onEncodeProgress(int progress) {


    }

    /**
     * 开始转码回调
     */
    @Override
    public void onEncodeStart() {

    }

    @Override
    public void onEncodeError() {
        // Only the dialog is closed; the recorder and its parts are left as they are.
        if (creatingProgress != null) {
            creatingProgress.dismiss();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Without a recorder the touch is not consumed.
        if (mMediaRecorder == null) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPosX = event.getX();
                mPoxY = event.getY();
                scaleWithAlpaExpand(pressBtn);
                startRecord();
                audioFingerInterrupted = true;
                break;

            case MotionEvent.ACTION_MOVE:
                mCurPosX = event.getX();
                mCurPosY = event.getY();
                // Vertical offset in pixels from the down point; positive when the finger has
                // moved down.
                float moveDis = mCurPosY - mPoxY;
                if (moveDis > 0 && Math.abs(moveDis) > 25) {
                    willCancelRecord();
                } else {
                    willResumeRecord();
                }

                if (moveDis < 0 && Math.abs(moveDis) > 25) {
                    willCancelRecord();
                } else {
                    willResumeRecord();
                }

                break;

            case MotionEvent.ACTION_UP:
                scaleWithAlpaReduction(pressBtn);
                // Example: a press held 1500 ms is under minTime 2000, so the take is cancelled
                // and discarded.
                long tempTime = System.currentTimeMillis() - startTime;
                if (isCancleRecording) {
                    cancelRecord();
                } else if (tempTime < minTime) {
                    cancelRecord();
                    willRecordTimeLose();
                } else {
                    stopRecordAndSave();

                }

                videoTimeCountView.stopTime();//文字停止
                videoTimeCountView.setVisibility(View.INVISIBLE);
                recoredMaxHandler.removeCallbacks(timeRunnale);
                break;
        }
        // Consuming the event keeps the later move and up events coming to this listener.
        return true;
    }

    //开始录制视频
    private void startRecord() {
        // Starts the max-time timer and the visible counter together with the recorder, and only
        // when no recording is running.
        if (!isRecordering) {
            isRecordering = true;
            startTime = System.currentTimeMillis();
            startMaxTime();
            videoTimeCountView.setVisibility(View.VISIBLE);
            videoTimeCountView.startTime();

            mMediaRecorder.startRecord();

        }
    }

    /**
     * Over 300 ms it grows the view to 1.5 times its size while fading it to fully transparent;
     * scaleWithAlpaReduction plays the same steps backwards.
     */
    private void scaleWithAlpaExpand(View targetView) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(targetView, "scaleX", 1.0f, 1.2f, 1.5f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(targetView, "scaleY", 1.0f, 1.2f, 1.5f);
        ObjectAnimator tranAlpha = ObjectAnimator.ofFloat(targetView, "alpha", 1.0f, 0.25f, 0.0f);
        animatorSet.playTogether(scaleX, scaleY, tranAlpha);
        animatorSet.setDuration(300).start();
    }

    private void scaleWithAlpaReduction(View targetView) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(targetView, "scaleX", 1.5f, 1.2f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(targetView, "scaleY", 1.5f, 1.2f, 1.0f);
        ObjectAnimator translX = ObjectAnimator.ofFloat(targetView, "alpha", 0.0f, 0.25f, 1.0f);
        animatorSet.playTogether(scaleX, scaleY, translX);
        animatorSet.setDuration(300).start();
    }

    /**
     * Clears the recording flag, hides the recording UI and cancels the max-time stop before
     * handing off to encoding.
     */
    private void stopRecordAndSave() {
        isRecordering = false;
        recoderTips.setVisibility(View.INVISIBLE);
        videoTimeCountView.stopTime();
        videoTimeCountView.setVisibility(View.INVISIBLE);
        pressBtn.setBackgroundResource(R.drawable.sight_record_bg);
        touchTipTv.setVisibility(View.INVISIBLE);
        localLayout.setVisibility(View.INVISIBLE);
        recoredMaxHandler.removeCallbacks(timeRunnale);
        saveRecording();
    }

    private void willCancelRecord() {

        // Acts only while recording, so moves after a stop change nothing.
        if (isRecordering) {
            isCancleRecording = true;//停止录制
        }
    }

    private void willResumeRecord() {
        if (isRecordering) {
            isCancleRecording = false;//恢复录制
        }
    }

    //录制时间过短时调用，暂无提示
    private void willRecordTimeLose() {

    }

    private void cancelRecord() {
        // The flag is cleared before the part is deleted, so a second call does nothing.
        if (isRecordering) {
            isRecordering = false;
            stopVideoAndDeletePart();
        }
    }

    //保存录制
    private void saveRecording() {
        //停止录制的同时开始转码处理
        mMediaRecorder.startEncoding();
        // The progress dialog appears right after encoding starts; onEncodeComplete or
        // onEncodeError closes it.
        showProgress();
    }

    //停止录制并展示完成录制的图片
    private void stopFFmpegRecordingAndShowRetryOverImg() {
        // Stops the recorder but keeps the part, then swaps the press button for retry and done so
        // the user decides what to do with the clip.
        mMediaRecorder.stopRecord();
        isRecordering = false;
        pressBtn.setVisibility(View.INVISIBLE);
        retryLayout.setVisibility(View.VISIBLE);
        movieOverLayout.setVisibility(View.VISIBLE);
        localLayout.setVisibility(View.INVISIBLE);
        recoredMaxHandler.removeCallbacks(timeRunnale);
        videoTimeCountView.stopTime();
        videoTimeCountView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id between the recent-videos picker, cancel, the press button, retry
        // and done.
        if (view.getId() == R.id.select_video) {
            RecentRecorderVideoActivity.launchActivity(this, ss);
        } else if (view.getId() == R.id.recorder_cancel) {
            this.finish();
            overridePendingTransition(R.anim.fade_in, R.anim.out_from_top);
        } else if (view.getId() == R.id.press_btn) { //拍摄按钮
            if (mMediaRecorder == null) {
                return;
            }

            if (!isClickRecordMovie) { //没有录制视频，开始录制
                startRecoredBtn();

            } else { //录制完毕后，停止录制或者重试录制
                resumeTime = System.currentTimeMillis();
                stopFFmpegRecordingAndShowRetryOverImg();
            }
            // Toggled after either branch, so a stop resets it to false and the next click starts
            // again.
            isClickRecordMovie = !isClickRecordMovie;
        } else if (view.getId() == R.id.retry_iv) { //重试
            // Retry discards the clip, resets the toggle and shows the local entry again.
            cancleStopVideo();
            localLayout.setVisibility(View.VISIBLE);
            MobclickAgent.onEvent(this, "take_sight_retake");
        } else if (view.getId() == R.id.video_over_iv) {  //完成
            stopRecoreBtn();
            MobclickAgent.onEvent(this, "take_sight_done");
        }
    }

    /**
     * Hides the tips and result buttons, shows the stop-style press button and starts recording,
     * which lets an audio error cancel the take.
     */
    private void startRecoredBtn() {
        pressBtn.setBackgroundResource(R.drawable.sight_stop_record_bg);
        pressBtn.setVisibility(View.VISIBLE);
        touchTipTv.setVisibility(View.GONE);
        localLayout.setVisibility(View.GONE);
        movieOverLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
        startRecord();
        audioFingerInterrupted = true;//设置手指可以中断。
    }

    private void stopRecoreBtn() {
        pressBtn.setBackgroundResource(R.drawable.sight_record_bg);
        pressBtn.setVisibility(View.GONE);
        touchTipTv.setVisibility(View.GONE);
        localLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
        movieOverLayout.setVisibility(View.GONE);
        // A clip shorter than minTime is discarded; any other is saved and encoded.
        if (resumeTime - startTime < minTime) {  //如果小于2秒取消录制。
            cancleStopVideo();
        } else {
            stopRecordAndSave();
        }
        videoTimeCountView.stopTime();//文字停止
        videoTimeCountView.setVisibility(View.INVISIBLE);
        recoredMaxHandler.removeCallbacks(timeRunnale);
    }

    /**
     * Discards the current part and restores the initial button state, including
     * isClickRecordMovie, so the next press starts a new take.
     */
    private void cancleStopVideo() {
        stopVideoAndDeletePart();
        isClickRecordMovie = false;
        pressBtn.setBackgroundResource(R.drawable.sight_record_bg);
        pressBtn.setVisibility(View.VISIBLE);
        touchTipTv.setVisibility(View.GONE);
        localLayout.setVisibility(View.GONE);
        movieOverLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
    }


    private void entryReleaseActivity(String videoPath, int duration) {
        // This instance is set as the singleton's callback before the export starts, so
        // sdkHandleCallBack receives the result; the activity then finishes.
        SdkHandler handler = SdkHandler.getInstance();
        handler.setSdkHandleInterfaceCallBack(this);
        handler.onVideoExport(this, videoPath);
        this.finish();
    }


    @Override
    public void onPrepared() {
        // Runs one autofocus as soon as the recorder reports it is ready; the result is ignored.
        mMediaRecorder.autoFocus(new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, Camera camera) {

            }
        });


    }


    @Override
    public void onBackPressed() {
        // Leaves with the same transition as the cancel button.
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.out_from_top);
    }

    /**
     * wakeup手机的屏幕方案
     */
    private PowerManager.WakeLock mWakeLock;// 电源锁

    private void registerVideo() {
    }

    /**
     * 收到录制失败时的提示框
     */
    public void onShowDialog(String message) {

        // Shows a non-cancellable dialog with the shake effect over 700 ms; its button both
        // dismisses the dialog and finishes the activity.
        final ZYDialogBuilder dialogBuilder = ZYDialogBuilder.getInstance(this);
        dialogBuilder.withEffect(Effectstype.Shake)
                .withMessage(message)
                .withDuration(700)
                .isCancelable(false)
                .isCancelableOnTouchOutside(false)
                .setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogBuilder.dismiss();
                        FFmpegWeichatRecorderActivity.this.finish();
                    }
                }).show();
    }


}
