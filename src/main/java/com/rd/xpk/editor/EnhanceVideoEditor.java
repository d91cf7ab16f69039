/*
 * Wraps a native editing and playback engine behind a Java object. Static helpers probe media
 * files and build MediaObject instances, while each editor instance owns a native context, a
 * DataSourceList of sources indexed by id, and a set of listeners. Calls to prepare and to the
 * save variants first derive an output size from the sources' aspect ratios, push that rectangle
 * to every OutputApplicable source, and then call into native code. Native code calls back through
 * postEventFromNative. Types 300, 301 and 400 are answered synchronously on the calling thread;
 * all other events are posted to an EventHandler that dispatches them to listeners. A save holds a
 * wake lock, or registers a screen-off receiver that cancels the save, until the end-of-save event
 * arrives. release() clears sources, listeners, context and native state.
 */
package com.rd.xpk.editor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.SparseArray;

import com.rd.xpk.editor.modal.AspectSource;
import com.rd.xpk.editor.modal.AudioObject;
import com.rd.xpk.editor.modal.EditParams;
import com.rd.xpk.editor.modal.ImageObject;
import com.rd.xpk.editor.modal.MediaObject;
import com.rd.xpk.editor.modal.OutputApplicable;
import com.rd.xpk.editor.modal.ProbeResult;
import com.rd.xpk.editor.modal.SubtitleEffectsObject;
import com.rd.xpk.editor.modal.VideoObject;
import com.rd.xpk.editor.utils.EditorUtils;
import com.rd.xpk.editor.utils.Log2;
import com.rd.xpk.editor.utils.NativeLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Enhanced VideoEditor Class
 */
public final class EnhanceVideoEditor implements VideoEditor {

    /**
     * Non-negative codes mean success. Every boolean wrapper in this class treats n >= 0 from
     * native as success.
     */
    public static final int RESULT_SUCCESS=0;
    public static final int RESULT_SUCCESS_AND_ALL_KEY_FRAMES=2;
    public static final int RESULT_SAVE_CANCEL=-8;
    public static final int RESULT_INVALID_PARAM=-4;
    public static final int RESULT_CORE_API_CALL_FAILED=-7;

    /**
     * Engine error codes. This class never produces them itself; it passes native return values
     * and the onSavePost result through unchanged, so callers compare against these.
     */
    public static final int RESULT_CORE_ERROR_UNKNOWN=-257;
    public static final int RESULT_CORE_ERROR_OPEN_VIDEO_ENCODER=-260;
    public static final int RESULT_CORE_ERROR_OPEN_AUDIO_ENCODER=-261;
    public static final int RESULT_CORE_ERROR_OPEN_VIDEO_DECODER=-262;
    public static final int RESULT_CORE_ERROR_OPEN_AUDIO_DECODER=-263;
    public static final int RESULT_CORE_ERROR_ENCODE_VIDEO=-264;
    public static final int RESULT_CORE_ERROR_ENCODE_AUDIO=-265;
    public static final int RESULT_CORE_ERROR_DECODE_VIDEO=-266;
    public static final int RESULT_CORE_ERROR_DECODE_AUDIO=-267;
    public static final int RESULT_CORE_ERROR_LOAD_IMAGE=-274;
    public static final int RESULT_CORE_ERROR_LOAD_VIDEO=-275;
    public static final int RESULT_CORE_ERROR_LOW_DISK=-281;
    /**
     * Info codes fall outside the save range 101..103, so handleEvent forwards them to
     * InfoListener.onInfo as the what argument.
     */
    public static final int MEDIA_INFO_GET_VIDEO_HIGHTLIGHTS = 201;
    public static final int MEDIA_INFO_RESTART_WHILE_AUTO_REPEAT = 202;

    static {
        // Runs once per class load, before any static or instance native method can be called.
        NativeLoader.loadLibrary();
    }

    /**
     * No Java code here assigns this field. release() and EventHandler treat zero as "no native
     * context": release() then skips native_release, and queued events are dropped.
     */
    private long m_lNativeContext;

    private EventHandler eventHandler;
    private PreparedListener preparedListener;
    private CompletionListener completionListener;
    private ErrorListener errorListener;
    private InfoListener infoListener;
    private VideoSizeListener videoSizeListener;
    private SaveListener saveListener;

    /**
     * Holds the output size last computed by applyOutputSize. It also serves as the fallback
     * request size for image decodes when native passes a non-positive size.
     */
    private int width = 640, height = 360;
    private Context context;
    /**
     * Holds the bitmap from the last decodeBitmap callback. clearBitmap recycles it before the
     * next decode and on release, so native may use a returned bitmap only until the next decode.
     */
    private Bitmap bitmap;
    /**
     * Set once native enters snapshot mode in getSnapshot. It is cleared only when resetSnapshot
     * succeeds.
     */
    private boolean snapshotReady = false;
    /**
     * Decode scratch objects, created lazily by ensureDecodeBuffers and reused across callbacks.
     * loadImageBounds returns the shared bounds Rect itself, so its contents change on the next
     * call.
     */
    private BitmapFactory.Options decodeOptions;
    private Rect padding, bounds;
    private PowerManager.WakeLock wakeLock;
    private BroadcastReceiver screenOffReceiver = null;
    /**
     * Holds the aspect ratio returned by getMediaObjectOutSize, despite the field name.
     * native_setSaveParam receives this value.
     */
    private double outSize;
    private DataSourceList dataSources;
    /**
     * Limits the longer output side. setMaximumWH raises any value below 112 to 112.
     */
    private int maximumWH = 640;
    private int audioNsLevel = -1;
    private boolean snapshotExMode ;
    /**
     * Scratch parameters filled by probeConfig when native asks for a probe through event 400.
     * release() sets this to null.
     */
    private EditParams editParams = new EditParams();

    /**
     * Builds the argument array that native_init reads by position: license path, client id,
     * "packageName-version", package size info, content id. It then initializes ExSurfaceTexture's
     * native side. Reordering the array changes what native receives.
     */
    public static void initialize(Context context, String licensePath, String version, String clientID, String contentID) {

        final String args[] = {
                licensePath, clientID,
                context.getPackageName() + "-" + version,
                EditorUtils.getFormatPackageSizeInfo(context),
                contentID
        };
        native_init(EditorUtils.getDebuggable(), EditorUtils.getFileLogPath(), args, context.getAssets());
        ExSurfaceTexture.native_init();
    }

    public static MediaObject createMediaObject(String path) {

        return createMediaObject(null, path);
    }

    public static MediaObject createMediaObject(Context context, String path) {

        return createMediaObject(context, path, false);
    }

    /**
     * Picks the object type by substring of the MIME type. Returns null for an empty path, an
     * unmatched type, or an image whose header cannot be read. For a video, needToAudioObject
     * yields an AudioObject only when the probe reports an audio track; otherwise a VideoObject is
     * built.
     */
    public static MediaObject createMediaObject(Context context, String path, boolean needToAudioObject) {
        if (TextUtils.isEmpty(path))
            return null;
        final String type = EditorUtils.getMimeType(path);
        MediaObject mediaObject = null;
        if (type.contains("video")) {
            EditParams editParam = new EditParams();
            // The probe fills editParam with the rotation-corrected size and the has-audio flag.
            // The returned value is used as the duration.
            int duration = getMediaInfo(path, editParam, null);
            if (needToAudioObject && editParam.hasAudio()) {
                AudioObject audioObject = new AudioObject(path, duration);
                mediaObject = audioObject;
            } else {
                VideoObject videoObject = new VideoObject(path, duration, editParam.getVideoWidth(), editParam.getVideoHeight(), editParam.hasAudio());
                mediaObject = videoObject;
            }
        } else if (type.contains("audio")) {
            int media = getMediaInfo(path, null, null);
            AudioObject audioObject = new AudioObject(path, media);
            mediaObject = audioObject;
        } else if (type.contains("image")) {
            // A bounds-only decode reads just the header and allocates no pixels. On failure
            // outWidth/outHeight are not positive, and the check below then leaves mediaObject
            // null.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream inputStream = null;
            try {
                inputStream = openStream(context, path);
                BitmapFactory.decodeStream(inputStream, null, options);
            } catch (IOException localException) {
                localException.printStackTrace();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException localException) {
                    }
                }
            }
            if (options.outWidth > 0 && options.outHeight > 0) {
                ImageObject imageObject = new ImageObject(path, 0, options.outWidth, options.outHeight);
                if (type.contains("jpeg")) {
                    try {
                        ExifInterface e = new ExifInterface(path);
                        // Maps EXIF orientation to a rotation angle: 3 gives 180, 6 gives 270 and
                        // 8 gives 90. Value 1, the mirrored values 2, 4, 5 and 7, and any unknown
                        // value all keep 0. An unreadable EXIF block keeps the image with its
                        // default angle.
                        int orientation = e.getAttributeInt("Orientation", 0);
                        int angle = 0;
                        switch (orientation) {
                            case 1:
                                break;
                            case 2:
                                break;
                            case 3:
                                angle = 180;
                                break;
                            case 4:
                                break;
                            case 5:
                                break;
                            case 6:
                                angle = 270;
                                break;
                            case 7:
                                break;
                            case 8:
                                angle = 90;
                                break;
                            default:
                                break;
                        }
                        imageObject.setAngle(angle);
                    } catch (IOException e) {
                    }
                }
                mediaObject = imageObject;
            }
        }
        return mediaObject;
    }

    @Deprecated
    public static float getMediaObjectOutSize(List<MediaObject> sources, float previewScale, OutputSize size) {
        return getMediaObjectOutSize(sources, previewScale, 640, size, true, true);
    }

    /**
     * Keeps only video sources and image sources that are not SubtitleEffectsObject, since only
     * these feed the size calculation. It then calls the overload whose parameter order differs
     * (size before previewScale). The temporary list is cleared in finally.
     */
    @Deprecated
    public static float getMediaObjectOutSize(List<MediaObject> sources, float previewScale, int maxWH, OutputSize size, boolean HalfEncodeSize, boolean compensate) {
        List<AspectSource> list = new ArrayList<>();
        try {
            for (MediaObject mediaObject : sources) {
                if (mediaObject instanceof VideoObject || (mediaObject instanceof ImageObject && !(mediaObject instanceof SubtitleEffectsObject)))
                    list.add((AspectSource) mediaObject);
            }

            return getMediaObjectOutSize(list, size, previewScale, maxWH, HalfEncodeSize, compensate);
        } finally {
            list.clear();
        }
    }

    /**
     * Returns the chosen aspect ratio and writes the aligned size into size when it is non-null. A
     * positive previewScale forces that ratio. With a non-positive previewScale and at least one
     * source, the ratio comes from the sources; with no sources it is 16:9. Example with maxWH 640
     * at 16:9: width 640, and 640/1.7777778 truncates to 359, which aligns up to height 360.
     */
    public static float getMediaObjectOutSize(List<AspectSource> sources, OutputSize size, float previewScale, int maxWH, boolean HalfEncodeSize, boolean compensate) {
        SizeState state = new SizeState();
        if (previewScale <= 0 && sources != null && sources.size() > 0) {
            Iterator<AspectSource> iterator = sources.iterator();
            // The loop stops early once updateSizeState returns false, which happens for a square
            // source or a source of the opposite orientation. The ratio is then left at 1.0.
            while (iterator.hasNext() && updateSizeState(iterator.next(), state, previewScale)) {
            }
            // When several sources disagree without forcing a square, the ratio snaps to 16:9 for
            // landscape or 9:16 for portrait.
            if (!state.sameRatio && state.count > 1 && state.aspectRatio != 1.0F) {
                if (state.aspectRatio > 1.0F)
                    state.aspectRatio = 1.7777778F;
                else
                    state.aspectRatio = 0.5625F;
            }
        } else {
            state.aspectRatio = previewScale > 0 ? previewScale : 1.7777778F;
        }

        // Only the width uses the 16-pixel alignment. Heights align to 2, except in the square
        // case, where height copies width.
        int alignment = HalfEncodeSize ? 16 : 2;
        int width;
        int height;
        if (state.aspectRatio >= 1.0F) {

            if (state.aspectRatio == 1.0F) {
                if (compensate) {
                    // For a square output with compensate set, the side is sqrt(maxWH x the 16:9
                    // height), which keeps the pixel count. Example with maxWH 640: height 360,
                    // sqrt(230400) = 480, giving 480x480.
                    int maxHeight = alignUp((int) (maxWH / 1.7777778F), 2);
                    width = alignUp((int) Math.floor(Math.pow(maxWH * maxHeight, 0.5)), alignment);
                } else {
                    width = alignUp(maxWH, alignment);
                }
                height = width;
            } else {
                width = alignUp(maxWH, alignment);
                height = alignUp((int) (width / state.aspectRatio), 2);
            }
        } else {
            // Portrait output fixes the height at maxWH. Example: 640 at 0.5625 gives 360, which
            // 16-alignment raises to a width of 368.
            height = alignUp(maxWH, 2);
            width = alignUp((int) (height * state.aspectRatio), alignment);
        }
        if (size != null) {
            size.width = width;
            size.height = height;
        }
        return state.aspectRatio;
    }

    public static int getMediaInfo(String path, EditParams editParam, ProbeResult probeResult) {
        return getMediaInfo(path, editParam, probeResult, false);
    }

    public static int getMediaInfo(String path, EditParams editParam, ProbeResult probeResult, boolean skipDecodeAudio) {
        return getMediaInfo(path, editParam, probeResult, null, skipDecodeAudio);
    }

    /**
     * Tries MediaMetadataRetriever first; that path returns milliseconds, or -1 on failure. When
     * that probe fails, or when skipDecodeAudio skips it, native_getMediaInfo is used with fresh
     * EditParams and ProbeResult objects in place of null arguments. Any exception makes the
     * result 0.
     */
    public static int getMediaInfo(String path, EditParams editParam, ProbeResult probeResult, String[] args, boolean skipDecodeAudio) {
        int nInfo;
        nInfo = -1;
        try {
            if (!skipDecodeAudio)
                nInfo = probeVideo(path, editParam);
            if (nInfo == -1) {
                if (editParam == null)
                    editParam = new EditParams();
                if (probeResult == null)
                    probeResult = new ProbeResult();
                // Marked invalid first, so isValid() afterwards reflects only what native wrote.
                // That value becomes the has-audio flag.
                probeResult.setInvalidConfig();
                nInfo = native_getMediaInfo(path, editParam.getConfiguration(), probeResult.getConfiguration(), args);
                editParam.setHasAudio(probeResult.isValid());
            }
            // Runs after either probe path, so the buffer size is computed from the probed
            // parameters.
            if (editParam != null)
                editParam.calcMaxInputBufferSize(1200000);
        } catch (Exception e) {
            nInfo = 0;
        }

        return nInfo;
    }

    /**
     * Renders the frame at timeMS into bmp. bestEffort is passed as native's preview flag, and any
     * non-negative native result counts as success.
     */
    public static boolean getSnapshot(String path, Bitmap bmp, int timeMS, boolean bestEffort) {
        int n = native_getSnapshot(path, bmp, timeMS, bestEffort);
        return n >= 0;
    }

    /**
     * Returns a DataSourceList so that sortDataSources can sort it and duplicate ids are rejected
     * on add.
     */
    public static List<MediaObject> createDataSources() {
        return new DataSourceList();
    }

    public EnhanceVideoEditor(Context context) {

        this.context = context;
        dataSources = new DataSourceList();
        init();
    }

    /**
     * Rounds value up to a multiple of alignment, which must be a power of two for the mask to
     * work. Examples: alignUp(359, 2) = 360 and alignUp(360, 16) = 368.
     */
    private static int alignUp(int value, int alignment) {
        return (value + (alignment - 1)) & ~(alignment - 1);
    }

    /**
     * Only a DataSourceList is sorted, using its own sort-weight comparator; any other list is
     * left unchanged. Collections.sort is stable, so equal weights keep their order.
     */
    public static void sortDataSources(final List<MediaObject> dataSources) {
        if (dataSources.size() > 1 && dataSources instanceof DataSourceList) {
            Collections.sort(dataSources, ((DataSourceList) dataSources));
        }
    }

    private native int native_cancelSave();

    private native int native_addDataSource(MediaObject source);

    private native int native_addAudioSource(MediaObject source, boolean repeat);

    @Override
    public int registerCustomFilter(String modes) {
        // Operation code 0 registers a filter and returns native's result.
        return native_customFilter(0, modes);
    }

    public boolean unregisterCustomFilter(int filterId) {
        // Packs the filter id above the low byte, with operation 1 in the low byte. Example: id 3
        // gives (3 << 8) | 1 = 769.
        return native_customFilter((filterId << 8) | 1, null) >= 0;
    }

    public boolean unregisterAllCustomFilters() {
        // Operation 2 removes every custom filter.
        return native_customFilter(2, null) >= 0;
    }

    private native int native_customFilter(int filterId, String modes);

    private native int native_refresh();

    private native int native_updateDataSource(MediaObject oldSource, MediaObject newSource, boolean force);

    private native int native_getCurrentPosition();

    private native int native_getSnapshot(int modes, int timeMS, Bitmap bmp);

    private static native int native_getSnapshot(String path, Bitmap bmp, int atTime, boolean preview);

    private static native int native_getMediaInfo(String path, int[] config, int[] result, String supportMimes[]);

    /**
     * Called from native through event 400. It reuses the shared editParams and returns its
     * configuration array, or null when the retriever cannot read the file.
     */
    private synchronized int[] probeConfig(String path) {

        int duration = probeVideo(path, editParams);

        if (duration >= 0) {
            editParams.setDuration(duration);
            editParams.calcMaxInputBufferSize(1200000);
            return editParams.getConfiguration();
        }

        return null;
    }

    /**
     * Declared static synchronized, so probes from all editors run one at a time. Width and height
     * are swapped for rotations of 90 or 270, giving display size: a 1920x1080 stream rotated 90
     * reports 1080x1920. A missing metadata key makes parseInt throw, and the method returns -1.
     * Rotation is read only on API 17 and later.
     */
    private static synchronized int probeVideo(String path, EditParams editParam) {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(path);

            if (editParam != null) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    editParam.setVideoRotate(Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)));
                }
                boolean swap = editParam.getVideoRotate() % 180 != 0;

                int width = Integer.parseInt(mediaMetadataRetriever.extractMetadata(swap ? MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT : MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                int height = Integer.parseInt(mediaMetadataRetriever.extractMetadata(swap ? MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH : MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));

                editParam.setHasAudio("yes".equals(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO)));
                editParam.setVideoSize(width, height);

            }
            return Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception io) {
            return -1;
        } finally {
            // Always releases the native retriever, on both success and failure.
            mediaMetadataRetriever.release();
        }
    }

    private native int native_getDuration();

    private native void native_seekTo(int msec);

    private static final native void native_init(boolean debug, String logPath, String[] args, Object assessManager);

    private final native void native_setup(Object videoEditerObj, Object assessManager);

    private native void native_prepareAsync(int width, int height, int sampleRate, int outChannels, boolean speedUp);

    private native int native_prepare(int width, int height, int prepareParam, int player_flag);

    private native void native_start();


    private native void native_pause();

    private native void native_stop();

    private native boolean native_isPlaying();

    private native void native_release();

    private native void native_reset();

    private native void native_setRenderer(SurfaceRenderer renderer);

    private native int native_save(String outPath, String srcPath, double mSize);

    private native int native_getSavingProgress();

    private native int native_setAudioNsLevel(int nsLevel);

    private native int native_setSaveParam(int videoConfig[], int probeResult[], double free, int saveMode);

    private native int native_setAutoRepeat(boolean autoRepeat);

    @Override
    public boolean setAudioNsLevel(int nsLevel) {
        // The level is cached even when native rejects it, so getAudioNsLevel reports the last
        // requested value.
        audioNsLevel = nsLevel;
        int n = native_setAudioNsLevel(nsLevel);

        return n >= 0;
    }

    @Override
    public int getAudioNsLevel() {
        return audioNsLevel;
    }

    private final native void native_finalize();

    /**
     * The output size must be computed first because native_prepareAsync receives width and
     * height. filtered feeds the 16-pixel alignment, and orientHPick feeds compensate.
     */
    void prepareAsyncInternal(boolean speedUp, float previewScale, int sampleRate, int channels, boolean filtered, boolean orientHPick) {

        applyOutputSize(previewScale, filtered, orientHPick);
        native_prepareAsync(width, height, sampleRate, channels, speedUp);
    }

    /**
     * Events are delivered on the constructing thread's looper when it has one, otherwise on the
     * main looper. native_setup gets a WeakReference, so native does not keep the editor alive;
     * postEventFromNative unwraps it.
     */
    private void init() {
        Looper looper;

        if ((looper = Looper.myLooper()) != null) {
            eventHandler = new EventHandler(this, looper);
        } else {

            looper = Looper.getMainLooper();

            if (looper != null)
                eventHandler = new EventHandler(this, looper);
            else
                eventHandler = null;
        }
        native_setup(new WeakReference<EnhanceVideoEditor>(this), context.getAssets());
    }

    protected Context getContext() {
        return context;
    }

    /**
     * A partial wake lock keeps the CPU running while a save continues with the screen off.
     */
    private PowerManager.WakeLock makeWakeLock() {
        PowerManager powerManager = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock localWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "VideoEditorSave");
        return localWakeLock;
    }

    /**
     * Every OutputApplicable source receives the new rectangle after the size is fixed, so sources
     * always match the current width and height.
     */
    private void applyOutputSize(float previewScale, boolean hHalfPick, boolean compensate) {

        OutputSize size = new OutputSize(0, 0);
        outSize = getMediaObjectOutSize(dataSources, previewScale, getMaximumWH(), size, hHalfPick, compensate);

        width = size.width;
        height = size.height;

        for (int i = 0; i < dataSources.size(); i++) {
            if (dataSources.get(i) instanceof OutputApplicable) {
                ((OutputApplicable) dataSources.get(i)).applyOutputRectangle(width, height, this);
            }
        }

    }

    /**
     * Native entry point for events. It returns null once the editor has been garbage-collected.
     */
    private static Object postEventFromNative(Object reference, int type, int arg1, int arg2, Object object) {
        EnhanceVideoEditor editor = (EnhanceVideoEditor) ((WeakReference) reference).get();

        if (editor == null) {
            return null;
        }

        // Type 300 decodes a bitmap at the requested size given in arg1/arg2, and type 301 returns
        // image bounds. Both reply synchronously to native, and any exception returns null.
        if (type >= 300 && type <= 301) //bitmapDecode
        {
            try {
                if (type == 300) {
                    return editor.decodeBitmap(arg1, arg2, (String) object);
                } else {
                    return editor.loadImageBounds((String) object, arg1, arg2);
                }
            } catch (Exception e) {

                return null;
            }
        } else if (400 == type) {
            return editor.probeConfig((String) object);
        }

        // Other events are queued to the handler and are dropped when no handler exists, for
        // example after release().
        if (editor.eventHandler != null) {
            Message m = editor.eventHandler.obtainMessage(type, arg1, arg2, object);
            editor.eventHandler.sendMessage(m);
        }
        return null;
    }

    private static InputStream openStream(Context context, String path) throws IOException, FileNotFoundException {

        InputStream inputStream = null;

        if (path.startsWith("asset://") && context != null) {
            if (path.startsWith("asset:///")) {
                path = path.replace("asset:///", "");
            } else {
                path = path.replace("asset://", "");
            }
            inputStream = context.getAssets().open(path);
        } else {
            inputStream = new FileInputStream(path);
        }

        return inputStream;
    }

    private void ensureDecodeBuffers() {
        if (decodeOptions == null)
            decodeOptions = new BitmapFactory.Options();
        if (bounds == null)
            bounds = new Rect();
        if (padding == null)
            padding = new Rect();
    }

    /**
     * Returns a Rect that is not a geometric rectangle: left/top hold the subsampled size and
     * right/bottom hold the full size. Example: a 4000x3000 image with a computed sample size of 4
     * gives (1000, 750, 4000, 3000).
     */
    private synchronized Rect loadImageBounds(String pathName, int reqWidth, int reqHeight) {

        InputStream stream = null;
        try {
            ensureDecodeBuffers();
            stream = openStream(getContext(), pathName);
            // Reset because decodeBitmap leaves its sample size on the shared options.
            decodeOptions.inSampleSize = 0;
            decodeOptions.inJustDecodeBounds = true;

            BitmapFactory.decodeStream(stream, null, decodeOptions);
            if (decodeOptions.outWidth <= 0 || decodeOptions.outHeight <= 0) {
                return null;
            }
            if (reqWidth <= 0 || reqHeight <= 0) {
                reqWidth = width;
                reqHeight = height;
            }
            int inSampleSize = EditorUtils.calculateInSampleSize(decodeOptions, reqWidth, reqHeight);
            reqWidth = (int) (decodeOptions.outWidth / inSampleSize);
            reqHeight = (int) (decodeOptions.outHeight / inSampleSize);
            bounds.set(reqWidth, reqHeight, decodeOptions.outWidth, decodeOptions.outHeight);
            return bounds;
        } catch (Exception e) {
            Log2.e("EnhanceVideoEditor", "loadImageBounds unable to decode stream: " + e);
            return null;
        } finally {
            if (stream != null)
                try {
                    stream.close();
                } catch (IOException e) {

                }
        }
    }

    /**
     * Decodes in two passes, bounds first and then pixels at the computed sample size. The
     * previous bitmap is recycled up front, before any failure return.
     */
    private synchronized Bitmap decodeBitmap(int reqWidth, int reqHeight, String pathName) {
        clearBitmap();
        ensureDecodeBuffers();
        if (reqWidth <= 0 || reqHeight <= 0) {
            reqWidth = width;
            reqHeight = height;
        }
        if (decodeFile(pathName, true)) {
            int inSampleSize = EditorUtils.calculateInSampleSize(decodeOptions, reqWidth, reqHeight);
            decodeOptions.inJustDecodeBounds = false;
            decodeOptions.inSampleSize = inSampleSize;
        } else {
            return null;
        }

        if (decodeFile(pathName, false)) {
            return bitmap;
        } else {
            return null;
        }

    }

    private synchronized void clearBitmap() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    /**
     * In bounds mode the call succeeds even when the header is unreadable, and the caller then
     * sees outWidth and outHeight. decodeStream returns null in bounds mode, so bitmap is null
     * after the first pass. padding receives any nine-patch padding.
     */
    private boolean decodeFile(String pathName, boolean bounds) {
        InputStream stream = null;
        boolean isDecode = false;
        try {
            stream = openStream(context, pathName);
            decodeOptions.inJustDecodeBounds = bounds;
            bitmap = BitmapFactory.decodeStream(stream, padding, decodeOptions);
            if (bounds) {
                isDecode = true;
            } else {
                if (bitmap != null)
                    isDecode = true;
            }
        } catch (IOException e) {
            Log2.e("EnhanceVideoEditor", "decodeBitmap while unable to decode stream: " + e);
        } finally {
            if (stream != null)
                try {
                    stream.close();
                } catch (IOException e) {

                }
        }
        return isDecode;
    }

    private int startSave(String outPath, EditParams editParam, ProbeResult probeResult, SaveListener listener, float previewScale, SaveMode SaveMode, String srcDir) {
        return startSave(outPath, editParam, probeResult, listener, previewScale, true, SaveMode, srcDir);
    }

    private int startSave(String outPath, EditParams editParam, ProbeResult probeResult, SaveListener listener, float previewScale, boolean compensate, SaveMode SaveMode, String srcDir) {

        if (editParam == null) {
            editParam = new EditParams();
        }

        // The longer side of editParam becomes the maximum output side, raised to at least 112.
        setMaximumWH(Math.max(editParam.getVideoWidth(), editParam.getVideoHeight()));
        // A square target ignores compensate, so its side uses the full maximum.
        compensate = editParam.getVideoWidth() == editParam.getVideoHeight() ? false : compensate;
        // A previewScale of -1 means the ratio of editParam's width to height. fastSave and
        // convert pass 0, which lets the sources decide.
        applyOutputSize((previewScale == -1) ? ((float) editParam.getVideoWidth() / (float) editParam.getVideoHeight()) : previewScale, editParam.HWEncoderEnabled(), compensate);
        // Writes the aligned size back into editParam, so the configuration sent to native matches
        // the computed output.
        editParam.setVideoSize(width, height);
        final int[] probeConfig = probeResult != null ? probeResult.getConfiguration() : null;
        if (SaveMode == SaveMode.SAVE_MODE_REVERSE) {
            editParam.calcMaxInputBufferSize(1200000);
        }
        int n = native_setSaveParam(editParam.getConfiguration(), probeConfig, outSize, SaveMode.ordinal());
        // Only a positive result starts the save. Zero or negative results are returned without
        // taking a wake lock.
        if (n > 0) {
            saveListener = listener;

            PowerManager.WakeLock lock = makeWakeLock();
            this.wakeLock = lock;

            // When acquiring the lock throws, the code falls back to a receiver that cancels the
            // save on screen-off. Event 102 unregisters it.
            try {
                lock.acquire();
            } catch (Exception excp) {
                this.wakeLock = null;
                // without a wake lock, cancel the save when the screen turns off
                if (this.screenOffReceiver == null) {
                    this.screenOffReceiver = new BroadcastReceiver() {

                        @Override
                        public void onReceive(Context c, Intent i) {
                            cancelSave();
                        }
                    };
                }
                getContext().registerReceiver(screenOffReceiver, new IntentFilter("android.intent.action.SCREEN_OFF"));
            }

            // Native receives the free space at the target in megabytes.
            n = native_save(outPath, srcDir, availableSpaceMB(outPath));
        }
        return n;
    }

    public boolean cancelSave() {
        int n = native_cancelSave();
        return n >= 0;
    }

    /**
     * Walks up from a file or a missing path to its parent, and falls back to external storage
     * when that also does not exist. Four blocks are held back as a margin. Example: 1000 free
     * blocks of 4096 bytes give 996 x 4096 / 1048576, about 3.89 MB.
     */
    private double availableSpaceMB(String pathName) {

        File p = new File(pathName);
        if (!p.exists() || p.isFile())
            p = p.getParentFile();
        if (!p.exists())
            p = Environment.getExternalStorageDirectory();
        StatFs stats = new StatFs(p.getAbsolutePath());
        long blockSize, blocksAvailable;
        if (EditorUtils.hasJellyBeanMR2()) {
            blockSize = stats.getBlockSizeLong();
            blocksAvailable = stats.getAvailableBlocksLong();
        } else {
            blockSize = stats.getBlockSize();
            blocksAvailable = stats.getAvailableBlocks();
        }
        return (double) (blocksAvailable - 4) * (double) blockSize / 1024.0 / 1024.0;
    }

    /**
     * Clears Java state first, then removes pending handler messages so no listener fires
     * afterwards. Native is released only when a native context exists. Most instance methods are
     * unusable afterwards because dataSources, context and editParams are null.
     */
    public void release() {
        if (dataSources != null) {
            dataSources.clear();
            dataSources = null;
        }

        unregisterScreenOffReceiver();
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
        completionListener = null;
        errorListener = null;
        infoListener = null;
        preparedListener = null;
        saveListener = null;
        videoSizeListener = null;

        this.context = null;

        if (eventHandler != null) {
            eventHandler.removeCallbacksAndMessages(null);
            eventHandler = null;
        }

        editParams = null;

        if (m_lNativeContext != 0) {
            native_release();
        }
        clearBitmap();
        decodeOptions = null;
        padding = null;
        bounds = null;
    }

    /**
     * onSaveStart is called once, onSaving every 100 ms with progress out of 1000, and onSavePost
     * once with the native result.
     */
    public interface SaveListener {

        public abstract void onSaveStart(EnhanceVideoEditor mp);

        public abstract void onSaving(EnhanceVideoEditor mp, int process, int max);

        public abstract void onSavePost(EnhanceVideoEditor mp, int result);
    }

    @Override
    public void reset() {
        // Leaves snapshot mode before the native reset, so the next getSnapshot sets it up again.
        if (snapshotReady)
            resetSnapshot();
        dataSources.clear();
        native_reset();
    }

    public void start() {
        native_start();
    }

    public void pause() {
        native_pause();
    }

    public void stop() {
        native_stop();

    }

    public boolean setAutoRepeat(boolean repeat) {
        int n = native_setAutoRepeat(repeat);
        return n >= 0;
    }

    public void seekTo(int msec) {
        // Clamps to the range 0..duration. A negative duration from native clamps any seek to 0.
        msec = Math.max(Math.min(msec, getDuration()), 0);
        native_seekTo(msec);
    }

    public boolean isPlaying() {
        boolean is = native_isPlaying();
        return is;
    }

    public int getDuration() {
        int n = native_getDuration();
        return n;
    }

    public int getCurrentPostion() {
        int n = native_getCurrentPosition();
        return n;
    }

    public void setDisplay(SurfaceRenderer renderer) {
        native_setRenderer(renderer);

    }

    public boolean resetSnapshot() {
        // Mode 2 leaves snapshot mode. The flag is cleared only when native succeeds, so a failed
        // reset is retried on the next call.
        boolean result = native_getSnapshot(2, 0, null) >= 0;
        if (result)
            snapshotReady = false;
        return result;
    }

    public boolean getSnapshot(int timeMS, Bitmap bmp) {
        return getSnapshot(timeMS, bmp, true);
    }

    /**
     * The first call enters snapshot mode, with mode 4 for best effort and 0 otherwise. Mode 1
     * then renders the frame at timeMS. bmp is painted black first so undrawn areas stay black,
     * and it must be mutable for Canvas.
     */
    public boolean getSnapshot(int timeMS, Bitmap bmp, boolean bestEffort) {
        boolean result = false;
        int param = bestEffort ? 4 : 0;
        if (!snapshotReady)
            snapshotReady = native_getSnapshot(param, 0, null) >= 0;
        if (snapshotReady) {
            Canvas c = new Canvas(bmp);
            c.drawColor(Color.BLACK);
            result = native_getSnapshot(1, timeMS, bmp) >= 0;
        }
        return result;
    }

    @Deprecated
    public boolean prepare(boolean speedUp) {
        return prepare(speedUp, 0);
    }

    public boolean prepare() {

        return prepare(false);
    }

    public boolean prepare(boolean speedUp, float previewScale) {

        return prepare(speedUp, previewScale, false, false, false);
    }

    public boolean prepare(boolean speedUp, float previewScale, boolean hwDecEnable, boolean halfEncodeSize, boolean compensate) {

        // Flag bits: bit 0 is speedUp, and bit 1 is snapshotExMode, set only when speedUp is on.
        // Example: speedUp with ex mode gives 3. In speedUp mode, decoder settings are sent
        // through native_setSaveParam before native_prepare.
        int n = speedUp ? 1 : 0;
        applyOutputSize(previewScale, halfEncodeSize, compensate);
        if (speedUp) {
            EditParams config = new EditParams();
            config.enableHWDecoder(hwDecEnable);
            native_setSaveParam(config.getConfiguration(), null, outSize, SaveMode.SAVE_MODE_NORMAL.ordinal());
            n |= snapshotExMode ? 2 : 0;
        }
        n = native_prepare(width, height, EnhancePlaybackView.getPrepareParam(), n);
        return n >= 0;
    }

    /**
     * Passes previewScale -1, so the output ratio follows editParam's own width and height.
     */
    public int save(String outPath, EditParams editParam, ProbeResult probeResult, boolean compensate, SaveListener listener) {

        return save(outPath, null, editParam, probeResult, compensate, listener);
    }

    public int save(String outPath, String srcDir, EditParams editParam, ProbeResult probeResult, boolean compensate, SaveListener listener) {

        return startSave(outPath, editParam, probeResult, listener, -1, compensate, SaveMode.SAVE_MODE_NORMAL, srcDir);
    }

    boolean refreshNative() {

        int nResult = native_refresh();

        return nResult >= 0;
    }

    /**
     * The new source gets the current output rectangle before native sees it. dataSources is not
     * changed here.
     */
    boolean updateDataSource(final MediaObject oldSource, final MediaObject newSource, final boolean passWeather) {

        if (newSource != null) {
            if (newSource instanceof OutputApplicable)
                ((OutputApplicable) newSource).applyOutputRectangle(width, height, this);
        }

        final int n = native_updateDataSource(oldSource, newSource, passWeather);

        return n >= 0;
    }

    @Override
    public boolean addAudioSource(AudioObject source, boolean show) {

        final int n = native_addAudioSource(source, show);
        return n >= 0;
    }

    /**
     * Rejects null and any id already in the list. Returns true only when both the Java list and
     * native accept the source.
     */
    @Override
    public boolean addDataSource(MediaObject source) {

        if (source == null)
            return false;
        boolean b = true;
        if (dataSources.getById(source.getId()) != null)
            return false;
        if (dataSources.addObject(source) && native_addDataSource(source) >= 0)
            b = true;
        else
            b = false;
        return b;
    }

    public int reverseSave(String outPath, EditParams editParam, ProbeResult probeResult, SaveListener listener, float previewScale) {

        return reverseSave(outPath, null, editParam, probeResult, listener, previewScale);
    }

    public int reverseSave(String outPath, String srcDir, EditParams editParam, ProbeResult probeResult, SaveListener listener, float previewScale) {

        return startSave(outPath, editParam, probeResult, listener, previewScale, SaveMode.SAVE_MODE_REVERSE, srcDir);
    }


    /**
     * With null parameters startSave creates a default EditParams, and a previewScale of 0 lets
     * the sources decide the ratio.
     */
    public int fastSave(String outPath, SaveListener listener) {
        return startSave(outPath, null, null, listener, 0, SaveMode.SAVE_MODE_FASTJOIN, null);
    }

    public MediaObject getMediaObjectById(int objId) {
        return dataSources.getById(objId);
    }

    public int fastReverseSave(String outPath, SaveListener listener) {
        return startSave(outPath, null, null, listener, 0, SaveMode.SAVE_MODE_FAST_REVERSE, null);
    }

    @Deprecated
    public int save(String outPath, EditParams editParam, ProbeResult probeResult, SaveListener listener, float previewScale) {

        return startSave(outPath, editParam, probeResult, listener, previewScale, SaveMode.SAVE_MODE_NORMAL, null);
    }

    public int convert(String outPath, EditParams editParam, ProbeResult probeResult, SaveListener listener) {

        return startSave(outPath, editParam, probeResult, listener, 0, SaveMode.SAVE_MODE_CONVERT, null);
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public int getMaximumWH() {
        return maximumWH;
    }

    /**
     * Values below 112 are raised; for example, 0 becomes 112.
     */
    public void setMaximumWH(int maximumWH) {
        this.maximumWH = Math.max(maximumWH, 112);
    }

    public interface VideoSizeListener {
        public abstract void onVideoSizeChanged(EnhanceVideoEditor mp, int width, int height);
    }

    public interface PreparedListener {
        public abstract void onPrepared(EnhanceVideoEditor mp);
    }

    public interface CompletionListener {
        public abstract void onCompletion(EnhanceVideoEditor mp);
    }

    public interface ErrorListener {
        public abstract boolean onError(EnhanceVideoEditor mp, int what, int extra);
    }

    public interface InfoListener {
        public abstract boolean onInfo(EnhanceVideoEditor mp, int what, int extra, Object message);

    }

    public void setOnVideoSizeChangedListener(VideoSizeListener listener) {
        videoSizeListener = listener;
    }

    public void setOnCompletionListener(CompletionListener listener) {
        completionListener = listener;
    }

    public void setOnPreparedListener(PreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnErrorListener(ErrorListener listener) {
        errorListener = listener;
    }

    public void setOnInfoListener(InfoListener listener) {
        infoListener = listener;
    }

    /**
     * Holds a strong reference to the editor. release() removes its messages and drops the field.
     */
    private static class EventHandler extends Handler {
        private EnhanceVideoEditor videoEditor;

        public EventHandler(EnhanceVideoEditor editor, Looper looper) {
            super(looper);
            videoEditor = editor;
        }

        @Override
        public void handleMessage(Message msg) {
            // Drops events once the native context is gone.
            if (videoEditor == null || videoEditor.m_lNativeContext == 0) {
                Log2.w("EnhanceVideoEditor", "EnhanceVideoEditor went away with unhandled events");
                return;
            }

            videoEditor.handleEvent(msg);

        }
    }

    /**
     * Event types: 0 ignored, 1 prepared, 2 completion, 5 size change, 100 error, 200 save
     * progress or info. For type 200, arg1 101 starts a save, 103 is a progress tick and 102 ends
     * it; other arg1 values go to InfoListener.
     */
    private void handleEvent(Message msg) {
        Handler handler = msg.getTarget();
        switch (msg.what) {
            case 0:
                break;
            case 1:
                if (preparedListener != null)
                    preparedListener.onPrepared(EnhanceVideoEditor.this);
                break;
            case 2:
                if (completionListener != null)
                    completionListener.onCompletion(EnhanceVideoEditor.this);
                break;
            case 5:
                if (videoSizeListener != null) {

                    videoSizeListener.onVideoSizeChanged(EnhanceVideoEditor.this, msg.arg1, msg.arg2);
                }
                break;
            case 100:
                Log2.e("EnhanceVideoEditor", "Error (" + msg.arg1 + "," + msg.arg2 + ")");
                if (errorListener != null) {
                    errorListener.onError(EnhanceVideoEditor.this, msg.arg1, msg.arg2);
                }
                break;
            case 200:
                if (msg.arg1 >= 101 && msg.arg1 <= 103) {
                    // Event 102 frees the wake lock, or else the screen-off receiver, whether or
                    // not a save listener is set.
                    if (msg.arg1 == 102) {
                        if (wakeLock != null) {
                            wakeLock.release();
                            wakeLock = null;
                        } else
                            unregisterScreenOffReceiver();

                    }
                    if (saveListener != null) {

                        switch (msg.arg1) {
                            case 101:
                                saveListener.onSaveStart(EnhanceVideoEditor.this);
                                // Starts a self-rescheduling 100 ms poll for progress. Without a
                                // listener, no poll starts.
                                handler.sendMessageDelayed(handler.obtainMessage(200, 103, 0), 100);
                                break;
                            case 103:
                                saveListener.onSaving(EnhanceVideoEditor.this, native_getSavingProgress(), 1000);
                                handler.sendMessageDelayed(handler.obtainMessage(200, 103, 0), 100);
                                break;
                            case 102:
                                saveListener.onSavePost(EnhanceVideoEditor.this, msg.arg2);
                                // Stops the progress poll. This also drops any other queued
                                // type-200 messages.
                                handler.removeMessages(200);
                                break;
                        }
                    }
                } else {
                    if (infoListener != null) {
                        infoListener.onInfo(EnhanceVideoEditor.this, msg.arg1, msg.arg2, msg.obj);
                    }
                }
                break;
            default:
                Log2.e("EnhanceVideoEditor", "Unknown message type " + msg.what);
                break;
        }
    }

    /**
     * Unregister errors are ignored. The field is nulled in finally so a later save creates a
     * fresh receiver.
     */
    private void unregisterScreenOffReceiver() {
        if (screenOffReceiver != null) {
            try {
                getContext().unregisterReceiver(screenOffReceiver);
            } catch (Exception excp) {

            } finally {
                screenOffReceiver = null;
            }
        }
    }

    /**
     * A raw ArrayList paired with a SparseArray index by id; it is also its own Comparator by sort
     * weight. Adds reject known ids. Index-based add(int, Object), insertAt and addAll(int,
     * Collection) throw NoSuchMethodError.
     */
    static class DataSourceList extends ArrayList implements Comparator {

        private SparseArray<MediaObject> objectsById = new SparseArray<MediaObject>();

        public DataSourceList() {
            super();
        }


        /**
         * Orders by sort weight ascending. When either argument is null the result is 0.
         */
        public int compareWeights(MediaObject m1, MediaObject m2) {
            int result = 0;
            if (m1 != null && m2 != null) {
                if (m1.getSortWeight() < m2.getSortWeight())
                    result = -1;
                else if (m1.getSortWeight() > m2.getSortWeight())
                    result = 1;
                else
                    result = 0;
            }
            return result;
        }

        public MediaObject getById(int key) {

            return objectsById.get(key);
        }

        public void resetSortWeights() {
            for (Object mob : this) {
                ((MediaObject) mob).resetSortWeight();
            }
        }

        public void insertAt(int index, MediaObject o) {

            throw new NoSuchMethodError();
        }

        /**
         * An object with a default sort weight gets the list size after insertion, so the first
         * add gets 1 and the second gets 2. Sorting then keeps insertion order.
         */
        public boolean addObject(MediaObject o) {

            if (objectsById.get(o.getId()) == null) {
                if (super.add(o)) {
                    objectsById.append(o.getId(), o);
                    if (o.isDefaultSortWeight()) {
                        o.setSortWeight(this.size());
                    }
                    return true;
                }
            }
            return false;
        }


        @Override
        public void add(int index, Object element) {
            this.insertAt(index, (MediaObject) element);
        }

        @Override
        public boolean add(Object object) {
            return this.addObject((MediaObject) object);

        }

        @Override
        public boolean addAll(final int location, Collection collection) {

            throw new NoSuchMethodError();
        }

        /**
         * Indexes each object whose id is new. Objects with a default weight get size() + i, using
         * the size before adding; with 2 existing entries, new ones get 2, 3.
         */
        @Override
        public boolean addAll(Collection collection) {

            ArrayList<MediaObject> list = new ArrayList<MediaObject>();
            for (MediaObject obj : (Collection<MediaObject>) collection) {
                if (objectsById.get(obj.getId()) == null) {
                    list.add(obj);
                    objectsById.append(obj.getId(), obj);
                }
            }

            for (int i = 0; i < list.size(); i++) {
                MediaObject obj = list.get(i);
                if (obj.isDefaultSortWeight()) {
                    obj.setSortWeight(this.size() + i);
                }
            }
            return super.addAll(collection);
        }

        @Override
        public void clear() {
            objectsById.clear();
            super.clear();
        }

        @Override
        public int compare(Object p1, Object p2) {
            return this.compareWeights((MediaObject) p1, (MediaObject) p2);
        }

        /**
         * Removes by equality and then removes the indexed instance. Returns false when the id was
         * not indexed.
         */
        public boolean removeObject(MediaObject o) {
            if (o != null) {
                super.remove(o);
                MediaObject existObj;
                if ((existObj = objectsById.get(o.getId())) == null)
                    return false;
                else {
                    objectsById.remove(o.getId());
                    super.remove(existObj);
                }
                return true;
            }
            return false;
        }

    }

    /**
     * Accumulates state across updateSizeState calls: source count, running ratio, and whether the
     * last source matched it.
     */
    private static class SizeState {
        public int count = 0;
        public float aspectRatio = 0;
        public boolean sameRatio = false;
    }

    /**
     * The first source sets the ratio. A square source, or one whose orientation is opposite,
     * forces 1.0 and stops the scan. Otherwise sameRatio compares only the latest source with the
     * first ratio. Example: 16:9 then 4:3 gives sameRatio false, which the caller snaps to 16:9.
     */
    private static boolean updateSizeState(AspectSource mediaObject, SizeState state, float seekRatio) {
        boolean ret = true;

        state.count++;
        if (state.aspectRatio == 0) {
            state.aspectRatio = mediaObject.getDisAspectRatio(seekRatio);
        } else {
            if (state.aspectRatio == 1.0F || mediaObject.getDisAspectRatio(seekRatio) == 1.0F || (state.aspectRatio > 1.0F && mediaObject.getDisAspectRatio(seekRatio) < 1.0F)
                    || (state.aspectRatio < 1.0F && mediaObject.getDisAspectRatio(seekRatio) > 1.0F)) {
                state.aspectRatio = 1.0F;
                state.sameRatio = false;
                ret = false;
            } else {
                state.sameRatio = state.aspectRatio == mediaObject.getDisAspectRatio(seekRatio);
            }
        }
        return ret;
    }

    /**
     * Native receives the ordinal, so reordering these constants changes what native is asked to
     * do.
     */
    private enum SaveMode {
        SAVE_MODE_NORMAL, SAVE_MODE_FASTJOIN, SAVE_MODE_REVERSE, SAVE_MODE_FAST_REVERSE, SAVE_MODE_GIF, SAVE_MODE_WEBP, SAVE_MODE_CONVERT
    }

    /**
     * Takes effect at the next prepare call with speedUp set.
     */
    public EnhanceVideoEditor setSnapshotExMode(boolean exMode) {
        snapshotExMode = exMode;
        return EnhanceVideoEditor.this;
    }

    public boolean isSnapshotExMode() {
        return snapshotExMode;
    }

    /**
     * A negative mode is rejected. Only image sources that are not subtitle effects are updated,
     * and native is not refreshed here.
     */
    public boolean setFilterType(int mode) {
        if (mode >= 0) {
            for (int i = 0; i < dataSources.size(); i++) {
                MediaObject mobj = (MediaObject) dataSources.get(i);
                if (mobj instanceof ImageObject) {
                    if (!(mobj instanceof SubtitleEffectsObject)) {
                        ((ImageObject) mobj).setFilterType(mode);
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * A mutable out-parameter for the computed size, compared by value. Example hash: 640x360
     * gives 640 x 32713 + 360 = 20936680.
     */
    public static class OutputSize {
        public int width;
        public int height;

        public OutputSize() {
            super();
        }

        public OutputSize(int width, int height) {
            super();
            this.width = width;
            this.height = height;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof OutputSize)) {
                return false;
            }
            OutputSize size = (OutputSize) o;
            return this.width == size.width && this.height == size.height;
        }

        @Override
        public int hashCode() {
            return this.width * 32713 + this.height;
        }

    }

}
