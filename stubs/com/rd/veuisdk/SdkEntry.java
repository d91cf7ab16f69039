// Stand-in for the RD video SDK's com.rd.veuisdk.SdkEntry (not served). There is no camera and no
// video engine here:
// - record hands back the video file that the system property zyfish.video names (as
//   "intent_key_video_path", RESULT_OK), or RESULT_CANCELED when it names no existing file;
// - openAlbum hands back (as "album_result") the files the app's own album gave through
//   onCustomizeAlbum, else the zyfish.video file;
// - trimVideo hands back the caller's file untrimmed ("trim_media_path", start 0, end = length);
// - editMedia exports at once: it copies the input video into the export folder and hands the copy
//   to the ISdkCallBack given to initialize (onGetVideo, EDIT_EXPORT), on the main thread;
// - onCompressVideo copies the input into the export folder, reporting start, progress and the
//   copy's path to the callback; cancelCompressVideo stops it (onCompressError).
// The screens record, album and trim open are SdkEntryActivity, which answers at once.
package com.rd.veuisdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.rd.vecore.exception.InvalidArgumentException;
import com.rd.veuisdk.callback.ICompressVideoCallback;
import com.rd.veuisdk.manager.EditObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public final class SdkEntry {

    public static final String VIDEO_PROPERTY = "zyfish.video";
    public static final int EDIT_EXPORT = 1;
    private static final String TAG = "SdkEntry";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static String exportRoot;
    private static ISdkCallBack sdkCallBack;
    private static ArrayList<String> customAlbumFiles;
    private static volatile boolean compressCancelled;

    private SdkEntry() {
    }

    /** rootPath: the folder exports go to (null: the app's files folder); appKey and appSecret are not checked. */
    public static void initialize(Context context, String rootPath, String appKey, String appSecret, ISdkCallBack callBack) {
        exportRoot = rootPath;
        sdkCallBack = callBack;
    }

    public static void record(Context context, int requestCode) {
        open(context, SdkEntryActivity.ACTION_RECORD, null, requestCode);
    }

    /** formatType: which media the album offers (1: video); the answer is the same. */
    public static void openAlbum(Context context, int formatType, int requestCode) {
        open(context, SdkEntryActivity.ACTION_ALBUM, null, requestCode);
    }

    /** The app's own album hands its chosen files here; the next album answer is these files. */
    public static void onCustomizeAlbum(Context context, ArrayList<String> files) {
        synchronized (SdkEntry.class) {
            customAlbumFiles = files == null ? null : new ArrayList<String>(files);
        }
    }

    public static void trimVideo(Context context, String path, int requestCode) throws InvalidArgumentException {
        open(context, SdkEntryActivity.ACTION_TRIM, existing(path).getAbsolutePath(), requestCode);
    }

    public static void editMedia(Context context, ArrayList<String> paths) throws InvalidArgumentException {
        export(context, firstExisting(paths));
    }

    public static void editMedia(Context context, ArrayList<String> paths, int requestCode) throws InvalidArgumentException {
        export(context, firstExisting(paths));
    }

    public static void editMedia(Context context, EditObject editObject, int requestCode) throws InvalidArgumentException {
        if (editObject == null) {
            throw new InvalidArgumentException("no media to edit");
        }
        export(context, existing(editObject.getMediaPath()));
    }

    public static void onCompressVideo(final Context context, String path, final ICompressVideoCallback callback) {
        final File input = new File(path == null ? "" : path);
        compressCancelled = false;
        callback.onCompressStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File output = outputFile(context, input);
                try {
                    copy(input, output, callback);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onCompressComplete(output.getAbsolutePath());
                        }
                    });
                } catch (final IOException e) {
                    output.delete();
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onCompressError(e.getMessage());
                        }
                    });
                }
            }
        }, "veuisdk-compress").start();
    }

    public static void cancelCompressVideo() {
        compressCancelled = true;
    }

    /** The zyfish.video file, or null when the property names no existing file. */
    static String configuredVideo() {
        String path = System.getProperty(VIDEO_PROPERTY);
        return path != null && new File(path).isFile() ? path : null;
    }

    static synchronized ArrayList<String> takeAlbumFiles() {
        ArrayList<String> files = customAlbumFiles;
        customAlbumFiles = null;
        if (files == null || files.isEmpty()) {
            String video = configuredVideo();
            if (video == null) {
                return null;
            }
            files = new ArrayList<String>();
            files.add(video);
        }
        return files;
    }

    private static void open(Context context, String action, String path, int requestCode) {
        Intent intent = new Intent(context, SdkEntryActivity.class);
        intent.putExtra(SdkEntryActivity.EXTRA_ACTION, action);
        if (path != null) {
            intent.putExtra(SdkEntryActivity.EXTRA_PATH, path);
        }
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    private static File existing(String path) throws InvalidArgumentException {
        if (path == null || !new File(path).isFile()) {
            throw new InvalidArgumentException("media not found: " + path);
        }
        return new File(path);
    }

    private static File firstExisting(ArrayList<String> paths) throws InvalidArgumentException {
        if (paths != null) {
            for (String path : paths) {
                if (path != null && new File(path).isFile()) {
                    return new File(path);
                }
            }
        }
        throw new InvalidArgumentException("no media to edit: " + paths);
    }

    private static void export(Context context, final File input) {
        final Context app = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File output = outputFile(app, input);
                try {
                    copy(input, output, null);
                } catch (IOException e) {
                    output.delete();
                    Log.e(TAG, "export failed: " + e);
                    return;
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (sdkCallBack != null) {
                            sdkCallBack.onGetVideo(app, EDIT_EXPORT, output.getAbsolutePath());
                        }
                    }
                });
            }
        }, "veuisdk-export").start();
    }

    private static File outputFile(Context context, File input) {
        File dir = exportRoot != null ? new File(exportRoot) : new File(context.getApplicationContext().getFilesDir(), "veuisdk");
        dir.mkdirs();
        String name = input.getName();
        int dot = name.lastIndexOf('.');
        String ext = dot >= 0 ? name.substring(dot) : ".mp4";
        return new File(dir, "VID_" + System.currentTimeMillis() + ext);
    }

    private static void copy(File input, File output, final ICompressVideoCallback progress) throws IOException {
        final long total = input.length();
        InputStream in = new FileInputStream(input);
        try {
            OutputStream out = new FileOutputStream(output);
            try {
                byte[] buffer = new byte[64 * 1024];
                long done = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (progress != null && compressCancelled) {
                        throw new IOException("cancelled");
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    if (progress != null) {
                        final int percent = total == 0 ? 100 : (int) (done * 100 / total);
                        post(new Runnable() {
                            @Override
                            public void run() {
                                progress.onProgress(percent, 100);
                            }
                        });
                    }
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    private static void post(Runnable runnable) {
        MAIN.post(runnable);
    }
}
