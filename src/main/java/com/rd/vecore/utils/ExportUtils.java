/*
 * Static helpers drive EnhanceVideoEditor to reverse a video, fast-reverse it, join video clips
 * with fastSave, and re-encode (compress) a file with an optional image overlay. Each entry point
 * builds the editor's media objects from a path or a MediaObject wrapper, creates a new editor,
 * adds the data sources and starts an asynchronous save. A SaveListener passes start, progress and
 * end on to the caller's listener. The reverse, fast-reverse, fast-save and compress paths keep
 * their editor in a static field, and each one clears that field in onSavePost only if it still
 * holds the same editor. Times from the wrapper are multiplied by 1000 and truncated before they
 * reach the editor.
 */
package com.rd.vecore.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Log;

import com.rd.lib.utils.CoreUtils;
import com.rd.lib.utils.FileUtils;
import com.rd.vecore.listener.ExportListener;
import com.rd.vecore.models.MediaObject;
import com.rd.vecore.models.MediaType;
import com.rd.vecore.models.VideoConfig;
import com.rd.vecore.utils.storage.PathUtils;
import com.rd.xpk.editor.EnhanceVideoEditor;
import com.rd.xpk.editor.EnhanceVideoEditor.SaveListener;
import com.rd.xpk.editor.modal.EditParams;
import com.rd.xpk.editor.modal.ImageObject;
import com.rd.xpk.editor.modal.SubtitleEffectsObject;
import com.rd.xpk.editor.modal.VideoObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public final class ExportUtils {

    /**
     * Editor of the most recent reverse save. It is set before the save starts and reset to null
     * in onSavePost only if no later reverse save has replaced it.
     */
    private static EnhanceVideoEditor reverseEditor;

    /**
     * 反转视频，并保存为视频。
     *
     * @param configuration 输出属性配置
     */
    public static void reverseSave(Context context, String source,
                                   String dest, VideoConfig configuration, final ExportListener exportListener) {
        // When createMediaObject returns null, no editor is created and the listener, if present,
        // gets onExportEnd(-4) straight away.
        com.rd.xpk.editor.modal.MediaObject mediaObject = EnhanceVideoEditor.
                createMediaObject(source);
        if (null != mediaObject) {
            reverseSaveInternal(context, mediaObject, dest, configuration, exportListener);
        } else if (null != exportListener) {
            exportListener.onExportEnd(-4);
        }
    }

    /**
     * 反转视频，并保存为视频。
     */
    public static void reverseSave(Context context, MediaObject videoObject,
                                   String destination, VideoConfig config,
                                   final ExportListener exportListener) {
        // The cast requires the path to yield a VideoObject. Any other media subtype throws
        // ClassCastException before the null check is reached.
        VideoObject mediaObject = (VideoObject) EnhanceVideoEditor.
                createMediaObject(videoObject.getMediaPath());
        if (null != mediaObject) {
            // Limits the source to the caller's trim range before the editor receives it. The
            // String overload above skips this step and uses the whole file.
            applyTrim(mediaObject, videoObject);
            reverseSaveInternal(context, mediaObject, destination, config, exportListener);

        } else if (null != exportListener) {
            exportListener.onExportEnd(-4);
        }

    }

    /**
     * Shared by both reverseSave overloads. config supplies the EditParams and also the aspect
     * ratio passed as the last argument, so config must be non-null.
     */
    private static void reverseSaveInternal(Context context, final com.rd.xpk.editor.modal.MediaObject mediaObject,
                                            String destination, VideoConfig config, final ExportListener exportListener) {
        final EnhanceVideoEditor editor = new EnhanceVideoEditor(context);
        reverseEditor = editor;
        reverseEditor.addDataSource(mediaObject);
        EditParams editParams = config.getVideoConfiguration();
        reverseEditor.reverseSave(destination, editParams, null,
                new SaveListener() {
                    // Per-save flag. Once the caller's onExporting returns false, later progress
                    // callbacks return early, so cancelSave is issued only once.
                    private boolean canceled = false;

                    @Override
                    public void onSaveStart(EnhanceVideoEditor vee) {
                        if (null != exportListener) {
                            exportListener.onExportStart();
                        }
                    }

                    @Override
                    public void onSaving(EnhanceVideoEditor vee, int index,
                                         int total) {
                        if (canceled) {
                            return;
                        }
                        if (null != exportListener) {
                            if (!exportListener.onExporting(index, total)) {
                                canceled = true;
                                editor.cancelSave();
                            }
                        }
                    }

                    @Override
                    public void onSavePost(EnhanceVideoEditor vee, int errorCode) {
                        // The editor is released first. The shared field is then cleared only if
                        // it still refers to this editor, so a reverse started later keeps its
                        // reference. The media object is recycled after the listener has been told
                        // the result.
                        editor.release();
                        if (reverseEditor == editor) {
                            reverseEditor = null;
                        }
                        if (null != exportListener) {
                            exportListener.onExportEnd(errorCode);
                        }
                        mediaObject.recycle();

                    }

                }, config.getAspectRatio());

    }

    /**
     * Editor of the most recent fast reverse, with the same set-then-conditionally-clear rule as
     * reverseEditor.
     */
    private static EnhanceVideoEditor fastReverseEditor;

    /**
     * 快速反转视频
     */
    public static void fastReverseSave(Context context, MediaObject videoObject,
                                       String destination,
                                       final ExportListener exportListener) {
        // Same VideoObject cast requirement and trim handling as the reverseSave overload that
        // takes a MediaObject.
        VideoObject mediaObject = (VideoObject) EnhanceVideoEditor.
                createMediaObject(videoObject.getMediaPath());
        if (null != mediaObject) {
            applyTrim(mediaObject, videoObject);
            fastReverseSaveInternal(context, mediaObject, destination, exportListener);
        } else if (null != exportListener) {
            exportListener.onExportEnd(-4);
        }

    }

    /**
     * 快速反转视频
     *
     * @param destination    输出结果存放路径
     */
    public static void fastReverseSave(Context context, String videoPath,
                                       String destination, final ExportListener exportListener) {
        com.rd.xpk.editor.modal.MediaObject mediaObject = EnhanceVideoEditor.
                createMediaObject(videoPath);
        if (null != mediaObject) {
            fastReverseSaveInternal(context, mediaObject, destination, exportListener);
        } else if (null != exportListener) {
            exportListener.onExportEnd(-4);
        }
    }

    /**
     * Shared by both fastReverseSave overloads. It needs no VideoConfig, because fastReverseSave
     * receives only the destination and the listener.
     */
    private static void fastReverseSaveInternal(Context context,
                                                com.rd.xpk.editor.modal.MediaObject mediaObject, String destination,
                                                final ExportListener exportListener) {
        final EnhanceVideoEditor editor = new EnhanceVideoEditor(context);
        fastReverseEditor = editor;
        fastReverseEditor.addDataSource(mediaObject);
        fastReverseEditor.fastReverseSave(destination, new SaveListener() {
            private boolean canceled = false;

            @Override
            public void onSaveStart(EnhanceVideoEditor vee) {
                if (null != exportListener) {
                    exportListener.onExportStart();
                }
            }

            @Override
            public void onSaving(EnhanceVideoEditor vee, int index, int total) {
                if (canceled) {
                    return;
                }
                if (null != exportListener) {
                    // A false return from onExporting is the caller's way to stop the save. Later
                    // callbacks are ignored once canceled is set.
                    if (!exportListener.onExporting(index, total)) {
                        canceled = true;
                        editor.cancelSave();
                    }
                }
            }

            @Override
            public void onSavePost(EnhanceVideoEditor vee, int errorCode) {
                editor.release();
                if (fastReverseEditor == editor) {
                    fastReverseEditor = null;
                }
                if (null != exportListener) {
                    exportListener.onExportEnd(errorCode);
                }
            }

        });
    }



    /**
     * Editor of the most recent fastSave, set before any validation and cleared in onSavePost only
     * while it still holds that editor.
     */
    private static EnhanceVideoEditor fastSaveEditor;

    /**
     * 瞬间导出，只包含视频类型的媒体
     */
    public static void fastSave(Context context, final ArrayList<MediaObject> mediaList,
                                String destination, final ExportListener exportListener) {
        final EnhanceVideoEditor editor = new EnhanceVideoEditor(context);
        fastSaveEditor = editor;
        // Only MEDIA_VIDEO_TYPE entries are added, and the others are skipped. A list with no
        // video entries still reaches fastSave with no data sources.
        final ArrayList<VideoObject> videoObjects = new ArrayList<VideoObject>();
        for (MediaObject mediaObject : mediaList) {
            if (mediaObject.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
                // Built from the wrapper's stored metadata rather than by opening the file. The
                // duration is multiplied by 1000 and truncated, so 12.3456 becomes 12345. Trim
                // values are not applied here.
                VideoObject videoObject = new com.rd.xpk.editor.modal.VideoObject(
                        mediaObject.getMediaPath(),
                        (int) (mediaObject.getIntrinsicDuration() * 1000),
                        mediaObject.getWidth(), mediaObject.getHeight(), mediaObject.isHasAudio());
                fastSaveEditor.addDataSource(videoObject);
                videoObjects.add(videoObject);
            }
        }
        // An empty or null destination throws NullPointerException to the caller instead of going
        // through the listener. The check runs after the sources have already been added to the
        // editor.
        if (TextUtils.isEmpty(destination)) {
            throw new NullPointerException(
                    "The file name invalid while call fastSave..");
        }
        fastSaveEditor.fastSave(destination, new SaveListener() {
            private boolean canceled;

            @Override
            public void onSaveStart(EnhanceVideoEditor vee) {
                if (null != exportListener) {
                    exportListener.onExportStart();
                }

            }

            @Override
            public void onSaving(EnhanceVideoEditor vee, int index, int total) {
                if (canceled) {
                    return;
                }
                if (null != exportListener) {
                    if (!exportListener.onExporting(index, total)) {
                        canceled = true;
                        editor.cancelSave();
                    }
                }
            }

            @Override
            public void onSavePost(EnhanceVideoEditor vee, int errorCode) {
                editor.release();
                if (fastSaveEditor == editor) {
                    fastSaveEditor = null;
                }
                if (null != exportListener) {
                    exportListener.onExportEnd(errorCode);
                }
                // videoObjects keeps every object created above, so each one can be recycled once
                // the save has ended.
                for (VideoObject mediaObject : videoObjects) {
                    mediaObject.recycle();
                }

            }

        });

    }

    /**
     * Converts trim start and end to integers after multiplying by 1000. For example, 1.5 and 4.25
     * become a time range of 1500 to 4250.
     */
    private static void applyTrim(VideoObject videoObject, MediaObject mo) {
        int in = (int) (mo.getTrimStart() * 1000);
        int out = (int) (mo.getTrimEnd() * 1000);
        videoObject.setTimeRange(in, out);
    }

    /**
     * Options read by compressVideo. The constructor sets every field except watermarkPath. When
     * watermarkPath stays null, compressVideo copies the bundled watermark.png asset instead.
     */
    public static class CompressConfig {
        /**
         * 水印显示在左下角
         */
        public static final int WATERMARK_LEFT_BOTTOM = 0;
        /**
         * 水印显示在左上角
         */
        public static final int WATERMARK_LEFT_TOP = 1;
        /**
         * 水印显示在右下角
         */
        public static final int WATERMARK_RIGHT_BOTTOM = 2;
        /**
         * 水印显示在右上角
         */
        public static final int WATERMARK_RIGHT_TOP = 3;
        /**
         * 码率，单位Mb/s
         */
        public double bitRate = 4;
        /**
         * 是否启用水印
         */
        public boolean enableWatermark = false;
        /**
         * 是否启用硬编码
         */
        public boolean enableHWCode = true;
        /**
         * 水印位置,默认左下角
         */
        public int watermarkPosition = 0;
        /**
         * 自定义水印地址,当为null时内部使用默认资源
         */
        public String watermarkPath;
        /**
         * A value of 0 means the size computed by getMediaObjectOutSize is used. Setting both
         * width and height also sets the aspect ratio, width divided by height.
         */
        public int videoWidth = 0;
        public int videoHeight = 0;
        /**
         * When non-null, this overrides watermarkPosition. right and bottom scale the overlay's
         * width and height, and left and top place it as fractions of the space left over.
         */
        public RectF compressWatermarkRectF = null;

        public CompressConfig(double bitRate, boolean enableWatermark,
                              boolean enableHWCode,int watermarkPosition,int videoWidth,int videoHeight,RectF compressWatermarkRectF) {
            this.bitRate = bitRate;
            this.enableWatermark = enableWatermark;
            this.enableHWCode = enableHWCode;
            this.watermarkPosition = watermarkPosition;
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            this.compressWatermarkRectF = compressWatermarkRectF;
        }
    }

    public interface CompressVideoListener {
        /**
         * Sent by compressVideo when the source cannot be opened. Every other error code comes
         * from the editor's onSavePost.
         */
        int OPEN_VIDEO_FAILED = -1;

        void onCompressStart();

        void onProgress(int progress, int totalProgress);

        void onCompressError(int errorCode);

        void onCompressComplete(String outPath);
    }

    /**
     * Read by cancelCompress, so a cancel always targets the compression started last.
     */
    private static EnhanceVideoEditor compressEditor;

    /**
     * 压缩视频码率，生成视频
     *
     * @param videoSource    输入视频
     * @param videoDest      输出视频
     * @param compressConfig 压缩配置
     * @param exportListener 回调接口
     */
    public static void compressVideo(Context context, final String videoSource,
                                     final String videoDest, CompressConfig compressConfig,
                                     final CompressVideoListener exportListener) {
        // The editor is stored before the source is checked. exportListener and compressConfig are
        // dereferenced without null checks, so both must be non-null.
        final EnhanceVideoEditor editor = new EnhanceVideoEditor(context);
        compressEditor = editor;
        com.rd.xpk.editor.modal.MediaObject mediaObject = EnhanceVideoEditor
                .createMediaObject(videoSource);
        if (mediaObject == null) {
            exportListener.onCompressError(CompressVideoListener.OPEN_VIDEO_FAILED);
            return;
        }
        compressEditor.addDataSource(mediaObject);
        final CompressConfig config = compressConfig;
        float aspectRatio = 0;
        // The aspect ratio stays 0 unless both dimensions are set. For example, 720x1280 gives
        // 0.5625, and this value goes to both getMediaObjectOutSize and save.
        if( config.videoHeight!= 0 && config.videoWidth != 0){
            aspectRatio = (float)(config.videoWidth)/(float)(config.videoHeight);
        }

        ArrayList<com.rd.xpk.editor.modal.MediaObject> objectList = new ArrayList<>();
        objectList.add(mediaObject);
        // getMediaObjectOutSize fills outputSize in place. Its dimensions place the watermark and
        // are used whenever videoWidth or videoHeight is 0.
        EnhanceVideoEditor.OutputSize outputSize = new EnhanceVideoEditor.OutputSize(0,0);
        EnhanceVideoEditor.getMediaObjectOutSize(objectList,aspectRatio,outputSize);
        if (config.enableWatermark) {
            // If the asset copy fails, waterMarkImagePath is null, no overlay is added, and
            // compression still proceeds.
            String waterMarkImagePath;
            if (config.watermarkPath != null) {
                waterMarkImagePath = config.watermarkPath;
            } else
                waterMarkImagePath = copyAssetToFile(context, "watermark.png");
            if (waterMarkImagePath != null) {
                // The cast requires the watermark path to open as an ImageObject.
                ImageObject mediaObjectImage = (ImageObject) EnhanceVideoEditor
                        .createMediaObject(waterMarkImagePath);

                if (mediaObjectImage != null) {
                    int imageWidth = mediaObjectImage.getWidth();
                    int imageHeight = mediaObjectImage.getHeight();
                    int width =  outputSize.width;
                    int height =  outputSize.height;

                    Rect rect = new Rect();
                    int destWidth;
                    int destHeight;
                    // The scale is the smaller of width/1242 and height/2208. For a 720x1280
                    // output both are about 0.5797, so a 200x80 image becomes 115x46.
                    float ratio = (float) width / 1242;
					float heightRatio = (float) height / 2208;
					ratio=ratio<heightRatio?ratio:heightRatio;
                    destWidth = (int) (imageWidth * ratio);
                    destHeight = (int) (imageHeight * ratio);
                    int x = 0;
                    int y = 0;
                    // Example for 720x1280 with a 115x46 image and RectF(1, 0, 0.5, 0.5): the size
                    // becomes 57x23, x is (720-57)*1 = 663 and y is 0, which puts the overlay on
                    // the top-right edge.
                    if(config.compressWatermarkRectF != null){
                        destWidth = (int) (destWidth * config.compressWatermarkRectF.right);
                        destHeight = (int) (destHeight * config.compressWatermarkRectF.bottom);
                        x = (int) ((width - destWidth)*config.compressWatermarkRectF.left) ;
                        y = (int) ((height - destHeight)*config.compressWatermarkRectF.top) ;

                    } else if (config.watermarkPosition == CompressConfig.WATERMARK_LEFT_BOTTOM) {
                        // y grows downward, so "bottom" means y = height - destHeight. A
                        // watermarkPosition that matches none of the four constants leaves x and y
                        // at 0.
                        x = y = 0;
                        y = height - destHeight;
                    } else if (config.watermarkPosition == CompressConfig.WATERMARK_LEFT_TOP) {
                        x = 0;
                        y = 0;
                    } else if (config.watermarkPosition == CompressConfig.WATERMARK_RIGHT_TOP) {
                        x = width - destWidth;
                        y = 0;
                    } else if (config.watermarkPosition == CompressConfig.WATERMARK_RIGHT_BOTTOM) {
                        x = width - destWidth;
                        y = height - destHeight;
                    }
                    // Rect takes left, top, right and bottom edges, so the right and bottom edges
                    // are the origin plus the scaled size.
                    rect.set(x, y, x + destWidth, y + destHeight);
                    SubtitleEffectsObject sub = new SubtitleEffectsObject(
                            waterMarkImagePath, destWidth, destHeight);
                    sub.setShowRectangle(rect, rect, destWidth,
                            destHeight);
                    sub.setAnimationType(com.rd.xpk.editor.modal.MediaObject.AnimationType.MO_ANIMATION_TYPE_STATIC);
                    // The overlay is static, and its timeline range has the same length as the
                    // source duration.
                    sub.setTimelineRange(-mediaObject.getDuration(), 0);
                    sub.setLayoutMode(0);
                    compressEditor.addDataSource(sub);
                    // This probe object is used only for its size. The overlay itself refers to
                    // the image by path through the SubtitleEffectsObject.
                    mediaObjectImage.recycle();

                }
            }

        }

        EditParams params = new EditParams();
        // A bitRate of -1 leaves the encoder's default. Otherwise Mb/s is converted to bits per
        // second, so 4 becomes 4000000.
        if (config.bitRate != -1) {
            params.setVideoEncodingBitRate((int) (1000 * 1000 * config.bitRate));
        }
        params.enableHWEncoder(config.enableHWCode);
        // Hardware decoding is always requested here, while hardware encoding follows
        // enableHWCode.
        params.enableHWDecoder(true);
        params.setVideoSize(config.videoWidth == 0 ? outputSize.width : config.videoWidth,
                config.videoHeight == 0 ? outputSize.height : config.videoHeight);
        compressEditor.save(videoDest, params, null, new SaveListener() {
            @Override
            public void onSaveStart(EnhanceVideoEditor vee) {
                exportListener.onCompressStart();
            }

            @Override
            public void onSaving(EnhanceVideoEditor vee, int index,
                                 int total) {
                exportListener.onProgress(index, total);

            }

            @Override
            public void onSavePost(EnhanceVideoEditor vee, int errorCode) {
                // On success the listener is notified first and then the source file is deleted,
                // so callers must not rely on videoSource afterwards. On failure the partial
                // output is deleted and the source is kept.
                if (errorCode >= 0) {
                    exportListener.onCompressComplete(videoDest);
                    new File(videoSource).delete();
                } else {
                    new File(videoDest).delete();

                    if (errorCode == -8) {
                        // -8 is not reported to the listener
                    } else if (errorCode == -264) {
                        if (config.enableHWCode)
                            exportListener.onCompressError(errorCode);
                        else {
                            exportListener.onCompressError(errorCode);
                        }
                    } else {
                        exportListener.onCompressError(errorCode);
                    }
                }
                // The field is shared, so it is cleared only while it still holds this editor.
                editor.release();
                if (compressEditor == editor) {
                    compressEditor = null;
                }
            }
        },aspectRatio);
    }


    /**
     * 取消压缩
     */
    public static void cancelCompress() {
        // Affects only the editor currently held in compressEditor. After a compression has
        // finished the field is null, and this call does nothing.
        if (null != compressEditor) {
            compressEditor.cancelSave();

        }
    }

    /**
     * Copies an asset to the path from PathUtils. An existing file is copied again when its length
     * differs from the asset's length. Returns the path only if the file exists afterwards, and
     * returns null after an IOException.
     */
    private static String copyAssetToFile(Context context, String strValue) {
        Resources r = context.getResources();
        String targetPath = PathUtils.getPath("", strValue);
        try {
            File f = new File(targetPath);
            if (f.exists()) {
                if (CoreUtils.getAssetResourceLen(r.getAssets(), strValue) != f
                        .length()) {
                    CoreUtils.assetRes2File(r.getAssets(), strValue,
                            f.getAbsolutePath());
                }

            } else {
                CoreUtils.assetRes2File(r.getAssets(), strValue,
                        f.getAbsolutePath());
            }
            if (f.exists()) {
                return targetPath;
            } else {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Trims the source to startTime and endTime, each multiplied by 1000, and forces software
     * encoding and decoding. The editor is not kept in any static field, so cancelCompress cannot
     * reach it. listener and videoConfig must be non-null.
     */
    public static void compressVideoWebp(Context context, String sourcePath, String outputPath, VideoConfig videoConfig, float startTime,
                                         float endTime, CompressVideoListener listener) {
        EnhanceVideoEditor enhanceVideoEditor = new EnhanceVideoEditor(context);
        com.rd.xpk.editor.modal.MediaObject mediaObject = EnhanceVideoEditor.createMediaObject(sourcePath);
        if (mediaObject == null) {
            listener.onCompressError(-1);
            return;
        }
        mediaObject.setTimeRange((int) (startTime * 1000),(int)(endTime * 1000));

        enhanceVideoEditor.addDataSource(mediaObject);
        float aspectRatio = 0;
        if( videoConfig.getVideoHeight()!= 0 && videoConfig.getVideoWidth() != 0){
            aspectRatio = (float)videoConfig.getVideoWidth()/(float)videoConfig.getVideoHeight();
        }
        ArrayList<com.rd.xpk.editor.modal.MediaObject> objectList = new ArrayList<>();
        objectList.add(mediaObject);
        EnhanceVideoEditor.OutputSize outputSize = new EnhanceVideoEditor.OutputSize(0,0);
        EnhanceVideoEditor.getMediaObjectOutSize(objectList,aspectRatio,outputSize);

        EditParams editParams = new EditParams();
        // The second setVideoSize call below overrides this one, replacing any zero dimension with
        // outputSize.
        editParams.setVideoSize(videoConfig.getVideoWidth(),videoConfig.getVideoHeight());
        if (videoConfig.getVideoEncodingBitRate() != -1) {
            editParams.setVideoEncodingBitRate(videoConfig.getVideoEncodingBitRate());
        }
        editParams.enableHWEncoder(false);
        editParams.enableHWDecoder(false);

        editParams.setVideoSize(videoConfig.getVideoWidth() == 0 ? outputSize.width : videoConfig.getVideoWidth(),
                videoConfig.getVideoHeight() == 0 ? outputSize.height : videoConfig.getVideoHeight());

        enhanceVideoEditor.save(outputPath, editParams, null, new SaveListener() {
            // Stall timeout in milliseconds, compared against System.currentTimeMillis. A save
            // whose index has not risen for more than 8000 ms gets cancelSave.
            private final int acknowledge = 8000;
            private long lastProgressTime = 0;
            int lastProgress = 0;
            @Override
            public void onSaveStart(EnhanceVideoEditor vee) {
                lastProgress = 0;
                lastProgressTime = System.currentTimeMillis();
                listener.onCompressStart();
            }

            @Override
            public void onSaving(EnhanceVideoEditor vee, int index, int total) {
                // cancel when progress has not advanced for too long
                if (index == lastProgress
                        && (System.currentTimeMillis() - lastProgressTime > acknowledge)) {
                    Log.e("EnhanceVideoEditor", "onSaving: " + index + "/" + total);
                    enhanceVideoEditor.cancelSave();
                } else {
                    // Only a strictly larger index resets the timer. For example, index 40 at 0 ms
                    // and then 40 again at 8001 ms cancels the save. After that, each further
                    // callback with the same index calls cancelSave again and sends no onProgress.
                    if (index > lastProgress) {
                        lastProgress = index;
                        lastProgressTime = System.currentTimeMillis();
                    }
                    listener.onProgress(index, total);
                }
            }

            @Override
            public void onSavePost(EnhanceVideoEditor vee, int code) {
                // On failure the partial output is removed with FileUtils.deleteAll. Every
                // negative code, -8 included, reaches onCompressError, and the source file is
                // never deleted here.
                if  (code >= 0) {
                    listener.onCompressComplete(outputPath);
                }else {
                    FileUtils.deleteAll(outputPath);

                    if (code == -8) {
                        listener.onCompressError(code);
                    } else if (code == -264) {
                        if(videoConfig.isEnableHWEncoder()){
                            listener.onCompressError(code);
                        }else{
                            listener.onCompressError(code);
                        }
                    } else {
                        listener.onCompressError(code);
                    }
                }

                // The editor is released after the listener has been notified, on both success and
                // failure.
                if (enhanceVideoEditor != null) {
                    enhanceVideoEditor.release();

                }
            }
        },aspectRatio);

    }
}
