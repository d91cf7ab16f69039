/*
 * Wraps a native player and falls back to an android.media.MediaPlayer field whenever
 * m_nNativeContext is zero; every control method tests that field to pick the path. Calling
 * setDataSource creates an EventHandler on the caller's looper (or the main looper) and passes
 * native_setup a weak reference to this player. Native events arrive through postEventFromNative
 * and are replayed on that handler, which records video size, sets the prepared flag, hands out an
 * audio mix index and calls the listeners. After start, a self-reposting runnable reports playback
 * position, and pause, stop, reset, completion and error cancel it. The mix-target methods only
 * act after the prepared event has set prepared.
 */
package com.rd.recorder;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * 媒体播发类，如同系统的MediaPlayer
 *
 */
public class RdMediaPlayer {

    private Surface surface;
    /**
     * Zero selects the MediaPlayer fallback or a no-op; the Java code here only reads it, and
     * EventHandler drops every message while it is zero.
     */
    private long m_nNativeContext = 0;
    /**
     * Bound to the looper of the thread that called setDataSource, or to the main looper; native
     * events and progress ticks run there, and nothing is dispatched while it is null.
     */
    private EventHandler eventHandler;

    private OnErrorListener errorListener;
    /**
     * Static, so it is shared by all instances: each prepared event takes the current value and
     * then increments it, so the first player to prepare gets 1 and the second gets 2.
     */
    private static int nextAudioMixIndex = 1;
    /**
     * Set true by the prepared event; reset, release and error messages set it false, and the
     * mix-target methods refuse to act while it is false.
     */
    private boolean prepared;

    private OnVideoSizeChangedListener videoSizeChangedListener;
    private OnProgressListener progressListener;
    private OnInfoListener infoListener;
    private OnPreparedListener preparedListener;
    private OnCompletionListener completionListener;

    // Fallback player, used only while no native context exists
    private MediaPlayer mediaPlayer;

    /**
     * Reaches native code only inside initDataSource, so it must be set before setDataSource to
     * take effect.
     */
    private boolean dropFrameEnabled;

    /**
     * Reports the position, then removes every pending copy of itself and posts one new copy, so
     * repeated start calls still collapse into a single 300 ms tick after the first run.
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (progressListener != null)
                progressListener.onProgress(getCurrentPosition());

            if (eventHandler != null) {
                eventHandler.removeCallbacks(this);
                eventHandler.postDelayed(this, 300);
            }
        }
    };

    /**
     * Both start at 1 and resetState puts them back to 1; prepared and size-change messages
     * overwrite them from arg1 and arg2.
     */
    private int videoWidth = 1;
    private int videoHeight = 1;
    private SurfaceHolder surfaceHolder;
    private boolean muted = false;

    public RdMediaPlayer() {
        native_init();
    }

    public final void setEnableDropFrame(boolean enable){
        dropFrameEnabled=enable;
    }
    public final void setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        initDataSource(path, false);
    }

    public final void setAutoRepeat(boolean enable) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        native_setAutoRepeat(enable);
    }
    public final void setTimeRange(int start, int end) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        native_setTimeRange(start,end);
    }
    private void initDataSource(String path, boolean isAsset) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        // A null path throws NullPointerException here, before any handler or native setup
        // happens.
        String s = path.trim();
        initEventHandler();
        // The context test runs after initEventHandler has called native_setup, so it sees the
        // state that exists after setup.
        if (m_nNativeContext != 0) {
            // The drop-frame flag is sent ahead of the data source.
            native_enableDropFrame(dropFrameEnabled);
            native_setDataSource(s);
        }
    }

    private void initEventHandler() {
        Looper looper = Looper.myLooper();
        // Looper.myLooper returns null on a thread without a looper, so the handler then falls
        // back to the main looper.
        if (looper != null)
            eventHandler = new EventHandler(this, looper);
        else {
            Looper looper1 = Looper.getMainLooper();
            if (looper1 != null)
                eventHandler = new EventHandler(this, looper1);
            else
                eventHandler = null;
        }
        // The weak reference lets this player be garbage-collected while native code holds the
        // handle; postEventFromNative unwraps it. Each setDataSource call repeats this setup and
        // replaces the handler.
        native_setup(new WeakReference<>(this), RecorderManager.getInstance().isDebugable());
    }

    public final void setSurface(Surface surface) {
        this.surface = surface;
        if (m_nNativeContext != 0)
            native_setVideoSurface(surface);
        else if (mediaPlayer != null)
            mediaPlayer.setSurface(surface);
    }

    public final void setDisplay(SurfaceHolder surfaceholder) {
        surfaceHolder = surfaceholder;
        if (m_nNativeContext != 0) {
            SurfaceHolder surfaceholder1 = surfaceHolder;
            // A null holder clears the native video surface.
            if (surfaceholder1 == null)
                native_setVideoSurface(null);
            else
                native_setVideoSurface(surfaceholder1.getSurface());
        } else if (mediaPlayer != null) {
            mediaPlayer.setDisplay(surfaceHolder);
        }
    }

    public final void seekTo(int pos) throws IllegalStateException {
        logCall("seekTo:" + pos);
        if (m_nNativeContext != 0)
            native_seekTo(pos);
        else if (mediaPlayer != null)
            mediaPlayer.seekTo(pos);
    }

    public final void setMute(boolean mute) {
        // Calls native code directly without testing the context.
        this.muted = mute;
        native_mute(this.muted);
    }

    public final void prepareAsync() throws IllegalStateException {
        if (m_nNativeContext != 0)
            native_prepareAsync();
        else if (mediaPlayer != null)
            mediaPlayer.prepareAsync();
    }

    /**
     * Clears prepared, stops progress ticks, resets the active player and puts the size back to 1;
     * unlike release, the listeners stay registered.
     */
    public final void reset() {
        logCall("reset");
        prepared = false;
        if (eventHandler != null)
            eventHandler.removeCallbacks(progressRunnable);
        if (m_nNativeContext != 0)
            native_reset();
        else if (mediaPlayer != null)
            mediaPlayer.reset();
        resetState();
    }

    private final void resetState() {
        videoWidth = 1;
        videoHeight = 1;
    }


    public void release() {
        logCall("release");
        resetState();
        RecorderManager.getInstance().removeMixPlayer(this);
        prepared = false;

        // Listeners are cleared before the native release, so any event handled afterwards finds
        // null listeners and skips its callbacks.
        completionListener = null;
        errorListener = null;
        infoListener = null;
        preparedListener = null;
        videoSizeChangedListener = null;
        progressListener = null;

        if (m_nNativeContext != 0)
            native_release();
        else if (mediaPlayer != null)
            mediaPlayer.release();
        if (eventHandler != null)
            eventHandler.removeCallbacks(progressRunnable);
        surface = null;
        surfaceHolder = null;
        // Only a hint to the VM to run a collection.
        System.gc();
    }

    public final boolean isPlaying() {
        if (m_nNativeContext != 0)
            return native_isPlaying();
        else if (mediaPlayer != null)
            return mediaPlayer.isPlaying();
        else
            return false;
    }

    /**
     * The first progress tick comes 100 ms after start, and later ticks come every 300 ms from the
     * runnable itself.
     */
    public final void start() throws IllegalStateException {
        logCall("start");
        if (m_nNativeContext != 0) {
            native_start();
            if (eventHandler != null)
                eventHandler.postDelayed(progressRunnable, 100L);
        } else if (mediaPlayer != null) {
            mediaPlayer.start();
            if (eventHandler != null)
                eventHandler.postDelayed(progressRunnable, 100L);
        }
    }

    public final void pause() throws IllegalStateException {
        logCall("pause");
        if (m_nNativeContext != 0) {
            native_pause();
            if (eventHandler != null)
                eventHandler.removeCallbacks(progressRunnable);
        } else if (mediaPlayer != null) {
            mediaPlayer.pause();
            if (eventHandler != null)
                eventHandler.removeCallbacks(progressRunnable);
        }
    }

    public final void stop() throws IllegalStateException {
        logCall("stop");
        if (m_nNativeContext != 0) {
            native_stop();
            if (eventHandler != null)
                eventHandler.removeCallbacks(progressRunnable);
        } else if (mediaPlayer != null) {
            mediaPlayer.stop();
            if (eventHandler != null)
                eventHandler.removeCallbacks(progressRunnable);
        }
    }

    /**
     * Returns -1 when neither player exists, which a running progress listener would receive.
     */
    public final int getCurrentPosition() {
        if (m_nNativeContext != 0)
            return native_getCurrentPosition();
        else if (mediaPlayer != null)
            return mediaPlayer.getCurrentPosition();
        else
            return -1;
    }

    public final int getDuration() {
        if (m_nNativeContext != 0)
            return native_getDuration();
        else if (mediaPlayer != null)
            return mediaPlayer.getDuration();
        else
            return 0;
    }

    /**
     * Has no effect without a native context, because there is no MediaPlayer equivalent here.
     */
    public final void setRateRange(long min, long max, float currentRate) {
        if (m_nNativeContext != 0)
            native_setRateRange(min, max, currentRate);
    }


    public final void setPreparedListener(OnPreparedListener onpreparedlistener) {
        preparedListener = onpreparedlistener;
    }

    public final void setCompletionListener(OnCompletionListener oncompletionlistener) {
        completionListener = oncompletionlistener;
    }

    public final void setErrorListener(OnErrorListener onerrorlistener) {
        errorListener = onerrorlistener;
    }


    public final void setProgressListener(OnProgressListener onprogresslistener) {
        progressListener = onprogresslistener;
    }

    public final void setInfoListener(OnInfoListener oninfolistener) {
        infoListener = oninfolistener;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    /**
     * The parameter obj is the WeakReference passed to native_setup. Parameters i, j, k and obj1
     * become the Message's what, arg1, arg2 and obj, and are handled on the handler's looper
     * thread. The event is dropped if the player was collected or has no handler.
     */
    private static void postEventFromNative(Object obj, int i, int j, int k, Object obj1) {
        RdMediaPlayer rdmediaplayer = (RdMediaPlayer) ((WeakReference) obj).get();
        if (rdmediaplayer == null)
            return;
        if (rdmediaplayer.eventHandler != null) {
            Message message = rdmediaplayer.eventHandler.obtainMessage(i, j, k, obj1);
            rdmediaplayer.eventHandler.sendMessage(message);
        }
    }

    @Override
    protected void finalize() {
        // Native finalization runs only when a native context exists.
        if (m_nNativeContext != 0)
            native_finalize();
    }
    public final void setMixVideoTarget(RectF rectF){
        setMixVideoTarget(rectF, false);
    }
    /**
     * Works only after preparation. A rect with positive width and height enables mixing with
     * left, top, width and height, and registers this player with RecorderManager; for example,
     * RectF(0,0,0.5,0.5) sends 0, 0, 0.5, 0.5. A null or empty rect disables mixing with zeros and
     * unregisters the player.
     */
    public final void setMixVideoTarget(RectF rectF,boolean testMode) {
        if(prepared){
            if (rectF != null && rectF.width()>0 && rectF.height()>0) {
                native_setVideoMixTarget(true, rectF.left, rectF.top, rectF.width() , rectF.height() ,  testMode);
                RecorderManager.getInstance().addMixPlayer(this);
            } else {
                native_setVideoMixTarget(false, 0f, 0f, 0f, 0f, false);
                RecorderManager.getInstance().removeMixPlayer(this);
            }
        }else {
            Log.e("RdMediaPlayer","unprepared, state is "+prepared);
        }

    }

    public final void setMixVideoTargetOff(float offset) {
        // Uses the same prepared gate as setMixVideoTarget.
        if(prepared){
            native_setVideoMixTargetOff(offset);
        }else {
            Log.e("RdMediaPlayer","setMixVideoTargetOff, state is "+prepared);
        }
    }

    private void logCall(String s) {
        if (RecorderManager.getInstance().isDebugable()) {
            Log.d("RdMediaPlayer", s);
        }
    }

    /**
     * The prepared event calls this automatically with the shared counter, so a manual call after
     * preparation replaces that index.
     */
    public void setAudioMixIndex(int audioMixIndex) {
        native_setAudioMixIndex(audioMixIndex);
    }

    private native void native_enableDropFrame(boolean enable);
    private static final native void native_init();

    private final native void native_setup(Object obj, boolean flag);


    private native void native_setVideoSurface(Surface surface1);

    private native void native_setDataSource(String s);
    private native void native_setAutoRepeat(boolean enable);
    private native void native_setTimeRange(int start,int end);
    private native void native_seekTo(int pos);

    private native int native_getCurrentPosition();

    private native int native_getDuration();

    private native boolean native_isPlaying();

    private native void native_mute(boolean flag);

    private native void native_prepareAsync();

    private native void native_reset();

    private native void native_release();

    private native void native_start();

    private native void native_pause();

    private native void native_stop();

    private native void native_setRateRange(long min, long max, float currentRate);

    private final native void native_finalize();

    private static synchronized native boolean native_getSnapshot(long l, Bitmap bitmap, boolean flag);

    private native void native_setAudioMixIndex(int audioMixIndex);

    private native void native_setVideoMixTarget(boolean isOpen, float x, float y, float width, float height, boolean testMode);
    private native void native_setVideoMixTargetOff(float offset);

    private interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(RdMediaPlayer RdMediaPlayer, int videoWidth1, int videoHeight1);
    }

    public static interface OnPreparedListener {
        void onPrepared(RdMediaPlayer RdMediaPlayer);
    }

    public static interface OnCompletionListener {
        void onCompletion(RdMediaPlayer RdMediaPlayer);
    }

    public static interface OnProgressListener {
        public abstract void onProgress(int currentTimeMs);
    }

    public static interface OnErrorListener {
        public abstract boolean onError(RdMediaPlayer RdMediaPlayer, int i, int j);
    }

    public static interface OnInfoListener {
        boolean onInfo(RdMediaPlayer RdMediaPlayer, int what, int extra);
    }

    private interface OnBufferingUpdateListener {
        void onBufferingUpdate(RdMediaPlayer RdMediaPlayer, int percent);
    }

    @SuppressLint("HandlerLeak")
    private class EventHandler extends Handler {

        private RdMediaPlayer player;

        public EventHandler(RdMediaPlayer rdmediaplayer, Looper looper) {
            super(looper);
            player = rdmediaplayer;
        }

        @Override
        public void handleMessage(Message message) {
            // Events that arrive with no native context are discarded with a warning.
            if (player.m_nNativeContext == 0) {
                Log.w("RdMediaPlayer", "mediaplayer went away with unhandled events");
                return;
            }
            switch (message.what) {
                case 0: {
                }break;

                // Prepared: arg1 and arg2 give the video size, prepared becomes true, and the next
                // shared mix index is assigned.
                case 1:
                    videoWidth = message.arg1;
                    videoHeight = message.arg2;
                    prepared = true;
                    setAudioMixIndex(nextAudioMixIndex);
                    nextAudioMixIndex++;
                    if (preparedListener != null){
                        preparedListener.onPrepared(player);
                        // Registration with RecorderManager happens only when a prepared listener
                        // is set; without one, setMixVideoTarget can still add the player later.
                        RecorderManager.getInstance().addMixPlayer(RdMediaPlayer.this);
                    }


                    break;

                // Completion notifies the listener and stops the progress ticks.
                case 2:
                    if (completionListener != null)
                        completionListener.onCompletion(player);
                    if (eventHandler != null)
                        removeCallbacks(progressRunnable);
                    break;

                case 5:
                    // Size change: the new dimensions replace those recorded at preparation.
                    videoWidth = message.arg1;
                    videoHeight = message.arg2;
                    if (videoSizeChangedListener != null)
                        videoSizeChangedListener.onVideoSizeChanged(player, videoWidth, videoHeight);
                    break;

                // An error clears prepared, so the mix-target methods refuse until a new prepared
                // event arrives, and it also stops the progress ticks.
                case 100: {
                    Log.e("RdMediaPlayer", m_nNativeContext + "->Error (" + message.arg1 + "," + message.arg2 + ")");
                    prepared = false;
                    if (errorListener != null)
                        errorListener.onError(player, message.arg1, message.arg2);
                    if (eventHandler != null)
                        removeCallbacks(progressRunnable);
                }break;

                case 200: {
                    // Info code 700 is left out of the log but still reaches the info listener.
                    if(message.arg1!=MEDIA_INFO_VIDEO_TRACK_LAGGING)
                        Log.i("RdMediaPlayer", "Info (" + message.arg1 + "," + message.arg2 + ")");
                    if (infoListener != null)
                        infoListener.onInfo(player, message.arg1, message.arg2);
                }break;

                default:
                    Log.e("RdMediaPlayer", "Unknown message type "
                            + message.what);
            }
        }
    }

    /**
     * These values are the same as Android MediaPlayer's MEDIA_INFO_* codes and are compared
     * against arg1 of info messages; this file itself tests only 700.
     */
    public static final int MEDIA_INFO_VIDEO_TRACK_LAGGING = 700;
    public static final int MEDIA_INFO_NOT_SEEKABLE = 801;
    public static final int MEDIA_INFO_METADATA_UPDATE = 802;
    public static final int MEDIA_INFO_BUFFERING_START = 701;
    public static final int MEDIA_INFO_BAD_INTERLEAVING = 800;
    public static final int MEDIA_INFO_BUFFERING_END = 702;
    public static final int MEDIA_INFO_UNKNOWN=1;
}
