/*
 * Plays a list of media and audio sources through an EnhanceVideoEditor drawn on this GL view, and
 * defers work until both a surface and source data exist. Sources are collected first. openEditor
 * then builds a fresh editor, registers the shared custom filters, adds media followed by audio,
 * and calls prepare. Calls to start, pause or seekTo made before preparation only set pending
 * flags and try to open. onPrepared replays those flags, so their order matters. While playing, a
 * 40 ms progress runnable reports the position to the PlaybackListener. Destroying the surface or
 * calling reset releases the editor, and cleanUp also releases the renderer and drops listeners.
 */
package com.rd.xpk.editor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.SurfaceHolder;

import com.rd.xpk.editor.modal.AudioObject;
import com.rd.xpk.editor.modal.MediaObject;
import com.rd.xpk.editor.utils.EditorUtils;
import com.rd.xpk.editor.utils.NativeLoader;
import com.rd.xpk.view.GL2ViewBase;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Xpk 播放器View，简便播放器接口
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class EnhancePlaybackView extends GL2ViewBase implements VideoEditor {

    /**
     * Filter ID起始位
     */
    private final int filterIdBase = 111;
    /**
     * filter 路径与ID映射
     */
    private static SparseArray<String> filterPaths = new SparseArray<String>();
    // Keyed by path.hashCode(), while filterPaths maps id to path. Both are static, so the
    // registry is shared by every view, and openEditor replays it into each new editor.
    private static SparseArray<Integer> filterIds = new SparseArray<Integer>();
    /**
     * 播放器就绪标记
     */
    private boolean editorReady;
    // Set in surfaceCreated and cleared in surfaceDestroyed. openEditor does nothing while it is
    // false.
    private boolean surfaceReady;
    // Set by the editor's error callback or by an empty source list, and cleared by resetInternal.
    // When it is set, onCompletion skips the final position report.
    protected boolean m_bGotError;
    private boolean autoRepeat;
    // Kept apart from dataSources and added after the media in openEditor, so they are re-added
    // whenever the editor is rebuilt.
    private ArrayList<AudioObject> audioSources;
    // Stays null until the first addDataSource. reset() recycles it and sets it back to null.
    private EnhanceVideoEditor.DataSourceList dataSources;
    // Updated by videoSizeListener when the editor reports a new frame size.
    protected int m_nVideoWidth;
    protected int m_nVideoHeight;
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener focusListener;
    /**
     * 请求系统焦点标记
     */
    private boolean focusRequested;
    // Requests made before the editor is prepared. onPrepared consumes them, and resetInternal
    // clears them only when asked to.
    private boolean startPending;
    private boolean pausePending;
    private EnhanceVideoEditor videoEditor;
    // Held here until it is applied in openEditor. Before preparation only levels 0 to 3 are
    // accepted.
    private int audioNsLevel;

    /**
     * 外部监听器
     */
    protected PlaybackListener m_listener;
    private EnhanceVideoEditor.InfoListener infoListener;

    // Created in initRenderer and passed to the editor as its display. cleanUp sets it to null.
    private SurfaceRenderer surfaceRenderer;
    /**
     * 预定位(prepared后再定位)
     */
    private int pendingSeekPosition = -1;
    private float fixedAspectRatio = 0;
    // maximumWH, swDecoderSize (640 * 360 = 230400) and fixedAspectRatio are read only in
    // openEditor, so changing them affects only the next open.
    private int maximumWH = 640;
    private int swDecoderSize = 640 * 360;
    private boolean calcSquare = true;
    /**
     * 打开｜重置中
     */
    private boolean opening;
    // Together with opening, keeps openEditor from re-entering while an editor is being prepared
    // or torn down.
    private boolean resetting;

    private EnhanceVideoEditor.PreparedListener preparedListener = new EnhanceVideoEditor.PreparedListener() {
        @Override
        public void onPrepared(EnhanceVideoEditor mp) {
            EnhancePlaybackView.this.onPrepared(mp);
        }
    };

    // The aspect ratio is width / height as a float; for example, 1280x720 gives about 1.778.
    private EnhanceVideoEditor.VideoSizeListener videoSizeListener = new EnhanceVideoEditor.VideoSizeListener() {
        @Override
        public void onVideoSizeChanged(EnhanceVideoEditor mp, int width, int height) {
            m_nVideoWidth = width;
            m_nVideoHeight = height;
            if (surfaceRenderer != null)
                surfaceRenderer.setAspectRatio((float) m_nVideoWidth / m_nVideoHeight);
        }
    };
    private EnhanceVideoEditor.CompletionListener completionListener = new EnhanceVideoEditor.CompletionListener() {
        @Override
        public void onCompletion(EnhanceVideoEditor mp) {
            EnhancePlaybackView.this.onCompletion(mp);
        }
    };
    // Stops progress reporting and marks the error. The listener's answer is returned to the
    // editor, or false if no listener is set.
    private EnhanceVideoEditor.ErrorListener errorListener = new EnhanceVideoEditor.ErrorListener() {
        @Override
        public boolean onError(EnhanceVideoEditor mp, int what, int extra) {
            opening = false;
            m_bGotError = true;
            removeCallbacks(progressTask);
            if (m_listener != null) {
                return m_listener.onPlayerError(EnhancePlaybackView.this, what, extra);
            } else
                return false;
        }
    };

    // Sent to infoListener, with a null editor, as openEditor begins building and preparing an
    // editor.
    public static final int INFO_WHAT_PLAYBACK_PREPARING = 2;
    // Reports the position every 40 ms and reschedules itself only while playing. It stops on
    // pause, on completion, or when no listener is set.
    private Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (m_listener != null) {
                m_listener.onGetCurrentPosition(EnhancePlaybackView.this, getCurrentPosition());
                if (isPlaying()) {
                    EnhancePlaybackView.this.postDelayed(this, 40);
                }
            }
        }
    };

    // Passed to prepare as the decoder thread count: 30 on KitKat and later, otherwise 20.
    static int getDecodeThreads() {
        if (EditorUtils.hasKITKAT()) // Configuration
            return 30;
        else
            // for low configuration
            return 20;
    }

    public EnhancePlaybackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        focusListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                // A transient loss pauses and a gain resumes through start(). A permanent loss
                // pauses and also abandons focus. A change value of 0 pauses too.
                if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                    // short loss, pause playback
                    if (isPlaying()) {
                        pause();
                    }
                } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                    // resume playback
                    start();
                } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                    if (isPlaying()) {
                        pause();
                    }
                    abandonFocus();
                } else if (focusChange == 0) {
                    if (isPlaying())
                        pause();
                }
            }
        };
        audioSources = new ArrayList<AudioObject>();
        // Uses the class-based getSystemService on Marshmallow and later, and the string key on
        // older systems.
        audioManager = (AudioManager) (EditorUtils.hasMarshmallow() ? context
                .getSystemService(AudioManager.class) : context
                .getSystemService(Context.AUDIO_SERVICE));
    }

    // Checks the setRequestAudioFocus flag, not whether a request was actually granted.
    private void abandonFocus() {
        if (focusRequested)
            audioManager.abandonAudioFocus(focusListener);
    }

    // Routes the hardware volume keys, but only when the view's context is an Activity.
    private void setVolumeStream(int stream) {
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).setVolumeControlStream(stream);
        }
    }

    // If the editor is not prepared, this marks startPending and tries to open; onPrepared then
    // calls start() again. Once prepared, a user start (autoStart false) requests focus, keeps the
    // screen on, restarts progress reporting and selects the music stream. The editor is started
    // only if it is not already playing. Exceptions are printed and swallowed.
    private void startPlayback(boolean autoStart) {

        try {
            if (!editorReady || videoEditor == null) {
                startPending = true;
                openEditor();
            } else {
                if (!autoStart) {
                    requestAudioFocus();
                    setKeepScreenOn(true);

                    // Removing the runnable first keeps only one progress task queued.
                    removeCallbacks(progressTask);
                    postDelayed(progressTask, 40);
                    setVolumeStream(AudioManager.STREAM_MUSIC);
                }

                if (!isPlaying()) {
                    videoEditor.start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * release player
     */
    private void resetInternal(boolean clearListener, boolean clearPendings) {

        // Synchronized on the view, like onPrepared, so teardown and the pending-flag replay do
        // not interleave.
        synchronized (this) {
            resetting = true;
            m_bGotError = false;

            // openEditor passes false here so that a start, pause or seek requested before opening
            // survives the editor rebuild.
            if (clearPendings) {
                pausePending = startPending = false;
                pendingSeekPosition = -1;
            }
            if (videoEditor != null) {
                if (videoEditor.isPlaying()) {
                    videoEditor.stop();
                }

                videoEditor.reset();
                videoEditor.release();
                videoEditor = null;
                removeCallbacks(progressTask);

                editorReady = false;
                opening = false;
            }

            // Only cleanUp passes true. Nulling progressTask as well means no further position
            // reports.
            if (clearListener) {
                progressTask = null;
                m_listener = null;
                infoListener = null;
            }

            // The noise-suppression level is zeroed here. openEditor saves the level before its
            // resetInternal call and restores it afterwards.
            audioNsLevel = 0;
            setKeepScreenOn(false);
            resetting = false;
            abandonFocus();
        }
        System.gc();
    }

    // Returns false without calling the AudioManager unless focusRequested is set. Otherwise it
    // returns true only when focus is granted. startPlayback ignores the result.
    private boolean requestAudioFocus() {
        // request focus
        return focusRequested
                && audioManager.requestAudioFocus(focusListener,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;

    }

    /**
     * 打开当前dataSource
     */
    private boolean openEditor() {
        // Returns false when there is no surface yet, while an open or reset is in progress, or
        // when no source was ever added. surfaceCreated retries the open later.
        if (surfaceReady == false || opening || resetting || dataSources == null)
            return false;
        // An empty source list is reported to the listener as an error with what = -275. The
        // listener's answer becomes the return value.
        if (dataSources.size() <= 0) {
            opening = false;
            m_bGotError = true;
            removeCallbacks(progressTask);

            if (m_listener != null) {
                return m_listener.onPlayerError(this, -275, 0);
            } else
                return false;

        } else {

            if (this.infoListener != null) {
                this.infoListener.onInfo(null, INFO_WHAT_PLAYBACK_PREPARING, 0, null);
            }
            // The level is saved before resetInternal, which zeroes audioNsLevel, and restored
            // afterwards.
            int nsLevel = audioNsLevel;
            resetInternal(false, false);
            audioNsLevel = nsLevel;
            videoEditor = new EnhanceVideoEditor(
                    this.getContext());
            videoEditor.setOnPreparedListener(preparedListener);
            videoEditor
                    .setOnVideoSizeChangedListener(videoSizeListener);
            videoEditor.setOnCompletionListener(completionListener);
            videoEditor.setOnErrorListener(errorListener);
            videoEditor.setOnInfoListener(this.infoListener);

            // Filters are registered in the SparseArray's ascending id order, so each editor sees
            // the same ids registerCustomFilter returned.
            for (int i = 0; i < filterPaths.size(); i++) {
                videoEditor.registerCustomFilter(filterPaths.valueAt(i));
            }
            // Media sources are sorted and added first, then every audio source.
            EnhanceVideoEditor.sortDataSources(dataSources);
            for (int i = 0; i < dataSources.size(); i++) {
                videoEditor.addDataSource((MediaObject) dataSources.get(i));
            }

            for (AudioObject audio : audioSources) {
                videoEditor.addDataSource(audio);
            }

            videoEditor.setDisplay(surfaceRenderer);

            videoEditor.setMaximumWH(maximumWH);
            videoEditor.setAudioNsLevel(audioNsLevel);
            // Prepare is asynchronous here: onPrepared arrives through preparedListener. Until
            // then, editorReady stays false and opening blocks re-entry.
            videoEditor.prepare(autoRepeat, fixedAspectRatio,
                    getDecodeThreads(), swDecoderSize, false, this.isCalcSquare());
            opening = true;
            // not prepared yet
            editorReady = false;

            return true;
        }

    }

    // Always clears the pending start, pause and seek requests.
    private void releaseEditor(boolean clearListeners) {
        resetInternal(clearListeners, true);
    }

    @Override
    protected void initRenderer(boolean needDepth, int sampleCount, int multiSamples) {
        // Throws if the native library is not loaded, then sets up a GLES 3 context with this
        // view's SurfaceRenderer.
        if (!NativeLoader.isLibraryLoaded())
            throw new RuntimeException("Xpk SDK not initialized!");

        setEGLContextClientVersion(3);

        setEGLConfigChooser(needDepth, sampleCount, multiSamples);

        surfaceRenderer = new SurfaceRenderer(this);
        setRenderer(surfaceRenderer);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        super.surfaceCreated(holder);
        this.surfaceReady = true;
        // Sources may have been added before the surface existed, so the open is attempted here.
        openEditor();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        super.surfaceDestroyed(holder);
        surfaceReady = false;
        // Releases the editor but keeps the sources and listeners, so the next surfaceCreated
        // reopens from the same data.
        releaseEditor(false);
    }

    // Left empty. Playback here follows the surface callbacks, not these lifecycle calls.
    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    // Ignored; only setBackgroundColor is forwarded, and only to the renderer.
    @Override
    public void setBackground(Drawable background) {
    }

    /**
     * 设置控件背景色
     *
     * @param c 颜色值
     */
    @Override
    public void setBackgroundColor(int c) {
        if (surfaceRenderer != null)
            surfaceRenderer.setBackgroundColor(c);
    }

    /**
     * 设置控件背景色是否在渲染前清除
     */
    public void setClearFirst(boolean clear) {
        if (surfaceRenderer != null)
            surfaceRenderer.setClearFirst(clear);
    }

    public boolean isClearFirst() {
        if (surfaceRenderer != null)
            return surfaceRenderer.isClearFirst();

        return false;
    }

    public int getVideoWidth() {
        return m_nVideoWidth;
    }

    public int getVideoHeight() {
        return m_nVideoHeight;
    }

    /**
     * 获取快照
     *
     * @param positionMs 位置
     * @param target     目标位图
     */

    public boolean getSnapshot(int positionMs, Bitmap target) {
        // Returns false when no editor exists.
        return videoEditor != null && videoEditor.getSnapshot(positionMs, target);
    }

    public boolean refresh() {
        // Redraws only once prepared, and returns false otherwise.
        if (editorReady && videoEditor != null)
            return videoEditor.redraw();
        return false;
    }


    /**
     * 播放状态回调
     */
    public interface PlaybackListener {
        void onPlayerPrepared(EnhancePlaybackView mp);

        void onPlayerCompletion(EnhancePlaybackView mp);

        /**
         * The returned value goes back to the editor from errorListener, or from openEditor for an
         * empty source list.
         */
        boolean onPlayerError(EnhancePlaybackView mp, int what, int extra);

        /**
         * Called every 40 ms while playing, and once with the duration at completion unless an
         * error occurred.
         */
        void onGetCurrentPosition(EnhancePlaybackView mp, int position);
    }

    /**
     * 外部请求释放资源
     */
    public void cleanUp() {
        // Stops playback and drops all sources, then releases the renderer. Finally it releases
        // the editor with the listeners and progressTask cleared.
        stop();
        reset();

        if (surfaceRenderer != null) {
            surfaceRenderer.release();
            surfaceRenderer = null;
        }
        releaseEditor(true);
    }

    public void setOnPlaybackListener(PlaybackListener l) {
        m_listener = l;
    }


    // A pending seek wins: seekTo(5000) before preparation stores 5000, then this seeks to 5000
    // and resets the value to -1. With no pending seek, start or pause, it seeks to 0. A pending
    // start runs next, then a pending pause, and only then is the listener told.
    protected void onPrepared(EnhanceVideoEditor videoEditor) {
        synchronized (this) {
            this.editorReady = true;
            opening = false;

            if (pendingSeekPosition >= 0) {
                seekTo(pendingSeekPosition);
                pendingSeekPosition = -1;
            } else if (!pausePending && !startPending) {
                seekTo(0);
            }

            if (startPending) {
                startPending = false;
                start();
            }

            if (pausePending) {
                pause();
            }

            if (m_listener != null) {
                m_listener.onPlayerPrepared(this);
            }
        }

    }

    public boolean isRequestAudioFocus() {
        return focusRequested;
    }

    /**
     * 设置是否自动请求系统焦点，默认false
     *
     * @param requestFocus True 表示希望自动请求系统焦点
     */
    public void setRequestAudioFocus(boolean requestFocus) {
        // Only a flag: focus is requested later in startPlayback and abandoned in resetInternal.
        focusRequested = requestFocus;
    }


    public void setOnInfoListener(EnhanceVideoEditor.InfoListener listener) {
        infoListener = listener;
    }

    // Reports the duration as the final position, unless an error occurred, and restores the
    // default volume stream.
    protected void onCompletion(EnhanceVideoEditor videoEditor) {
        if (m_listener != null) {
            if (!m_bGotError)
                m_listener.onGetCurrentPosition(this, getDuration());
            m_listener.onPlayerCompletion(this);
        }

        removeCallbacks(progressTask);
        setVolumeStream(AudioManager.USE_DEFAULT_STREAM_TYPE);
    }

    /**
     * 添加音频资料
     */
    @Override
    public boolean addAudioSource(AudioObject audio, boolean replace) {
        // With replace, AudioObject entries are removed from dataSources and audioSources is
        // emptied. A null audio with replace therefore just clears all audio. The audio is kept
        // for later opens, but the method returns false when no editor exists.
        if (replace) {
            // clear first
            if (dataSources != null) {
                ArrayList<MediaObject> removes = new ArrayList<MediaObject>();
                // Matches are collected first and removed afterwards, so the list is not changed
                // while it is being iterated.
                for (Iterator iterator = dataSources.iterator(); iterator.hasNext(); ) {
                    MediaObject obj = (MediaObject) iterator.next();
                    if (obj instanceof AudioObject)
                        removes.add(obj);
                }

                for (MediaObject obj : removes)
                    dataSources.removeSource(obj);
            }
            audioSources.clear();

        }
        if (audio != null)
            audioSources.add(audio);

        if (videoEditor != null)
            return videoEditor.addAudioSource(audio, replace);
        else
            return false;
    }

    /**
     * 添加数据资料（必须在open前)
     */
    @Override
    public boolean addDataSource(MediaObject dataSource) {
        // Rejected once the editor is prepared, or for a null source. The list is created on first
        // use.
        if (editorReady || dataSource == null)
            return false;
        if (dataSources == null)
            dataSources = new EnhanceVideoEditor.DataSourceList();
        return dataSources.addSource(dataSource);
    }

    public boolean updatePreparedSource(MediaObject previous,
                                        MediaObject current, boolean repeatOpen) {
        // Works only after preparation. The local list is updated too, so a later reopen uses the
        // new set.
        if (editorReady && videoEditor != null) {
            if (previous != null)
                dataSources.removeSource(previous);
            if (current != null)
                dataSources.addSource(current);

            return videoEditor.updateDataSource(previous, current, repeatOpen);
        } else
            return false;

    }

    /**
     * 重置已就绪的播放器
     */
    @Override
    public void reset() {
        // Drops every source and releases the editor with pending requests cleared. Listeners are
        // kept.
        if (dataSources != null) {
            dataSources.recycle();
            dataSources.clear();
            dataSources = null;
        }
        audioSources.clear();
        removeCallbacks(progressTask);
        releaseEditor(false);
    }

    /**
     * About EffectId
     *
     * @param path
     * @return effectId
     */
    @Override
    public int registerCustomFilter(String path) {

        InputStream inputStream = null;
        try {
            if (TextUtils.isEmpty(path))
                return -1;
            if (filterIds.get(path.hashCode()) != null)
                return filterIds.get(path.hashCode());

            if (path.startsWith("asset://")) {
                String assetPath = path.startsWith("asset:///")
                        ? path.replace("asset:///", "")
                        : path.replace("asset://", "");
                inputStream = getContext().getAssets().open(assetPath);

            } else {
                inputStream = new FileInputStream(path);
            }

            if (inputStream.available() > 0) {
                int id = filterIdBase + (int) filterPaths.size();
                filterPaths.put(id, path);
                filterIds.put(path.hashCode(), id);
                return id;
            }

        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }
        return -1;
    }

    public boolean setFilterType(int type) {
        // Returns false when no editor exists.
        if (videoEditor != null)
            return videoEditor.setFilterType(type);
        else
            return false;
    }

    @Override
    public boolean setAudioNsLevel(int level) {
        // Once prepared, the level goes straight to the editor. Before that, only 0 to 3 is
        // accepted and stored for the next open.
        if (editorReady && videoEditor != null) {
            return videoEditor.setAudioNsLevel(level);
        } else {
            if (level < 0 || level > 3)
                return false;
            audioNsLevel = level;
            return true;
        }
    }

    @Override
    public int getAudioNsLevel() {
        if (editorReady && videoEditor != null)
            return videoEditor.getAudioNsLevel();
        return audioNsLevel;
    }


    /**
     * pause playback
     */
    public void pause() {
        // Before preparation this tries to open and marks the pause pending, and onPrepared
        // performs it. Once prepared, it pauses, stops progress reporting and clears the flag.
        if (!editorReady) {
            openEditor();
            pausePending = true;
        } else if (editorReady && videoEditor != null) {
            videoEditor.pause();

            removeCallbacks(progressTask);
            setKeepScreenOn(false);
            pausePending = false;
        }
    }

    /**
     * Start playback
     */
    public void start() {
        startPlayback(false);
    }

    /**
     * stop playback
     */
    public void stop() {
        // The editor is stopped only when prepared. Progress, screen-on and the volume stream are
        // reset either way.
        if (editorReady && videoEditor != null) {
            videoEditor.stop();
        }
        removeCallbacks(progressTask);
        setKeepScreenOn(false);
        setVolumeStream(AudioManager.USE_DEFAULT_STREAM_TYPE);
    }

    /**
     * Get current playback position
     */
    public int getCurrentPosition() {
        // Returns 0 until prepared, unlike getDuration, which needs only an editor.
        if (editorReady && videoEditor != null) {
            return videoEditor.getCurrentPostion();
        }

        return 0;
    }

    /**
     * Get duration time
     */
    public int getDuration() {
        if (videoEditor != null) {
            return videoEditor.getDuration();
        } else
            return 0;
    }

    /**
     * Set playback position
     */
    public void seekTo(int pos) {
        // Before preparation only the last requested position is kept.
        if (!editorReady) {
            openEditor();
            pendingSeekPosition = pos;
        } else if (editorReady && videoEditor != null) {
            videoEditor.seekTo(pos);

        }
    }

    public void setAutoRepeat(boolean repeat) {
        // Stored for the next prepare, and forwarded now if the editor is prepared.
        autoRepeat = repeat;
        if (editorReady && videoEditor != null)
            videoEditor.setAutoRepeat(repeat);
    }

    /**
     * 获取是否循环播放，默认 false
     *
     * @return True 表示为循环播放
     */
    public boolean getAutoRepeat() {
        return autoRepeat;
    }


    /**
     * return the video player instance
     */
    public EnhanceVideoEditor getVideoEditor() {
        return videoEditor;
    }

    public boolean isCalcSquare() {
        // Passed as the last argument to prepare in openEditor.
        return calcSquare;
    }

    public void setCalcSquare(boolean calcSquare) {
        this.calcSquare = calcSquare;
    }

    /**
     * 设置预览时的画布拉升模式
     */
    public void setLayoutMode(int clipMode) {
        // Forwarded to the renderer. Nothing happens before initRenderer or after cleanUp.
        if (surfaceRenderer != null)
            surfaceRenderer.setClipMode(clipMode);

    }

    /**
     * 设置播放优先尺寸
     */
    public void setMaximumWH(int maximumWH) {
        this.maximumWH = maximumWH;

    }

    /**
     * 获取播放优先尺寸
     **/
    public int getMaximumＷＨ() {
        return maximumWH;
    }

    /**
     * Get whether the video player is playing
     *
     * @return True if it is playing
     */
    public boolean isPlaying() {
        // Returns false when no editor exists.
        return videoEditor != null && videoEditor.isPlaying();
    }

    /**
     * 设置固定画面比例
     */
    public void setFixedAspectRatio(float ratio) {
        this.fixedAspectRatio = ratio;
    }


    /**
     * About SW Decoder
     */
    public void setSWDecoderSize(int size) {
        swDecoderSize = size;
    }

    public int getSWDecoderSize() {
        return swDecoderSize;
    }

}
