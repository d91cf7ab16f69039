// Stand-in for the Yixia camera SDK's com.yixia.camera.MediaRecorderBase (not served): a recorder
// without a camera. startRecord/stopRecord mark the parts of a recording (their times give its
// length); startEncoding writes the output video, which is a copy of the file the system property
// zyfish.video names, or an empty file when it names none (no camera frames), then reports
// onEncodeStart and onEncodeComplete on the main thread. prepare reports onPrepared.
package com.yixia.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.yixia.camera.model.MediaObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class MediaRecorderBase {

    public static final String VIDEO_PROPERTY = "zyfish.video";

    public interface OnErrorListener {
        void onVideoError(int what, int extra);

        void onAudioError(int what, String message);
    }

    public interface OnEncodeListener {
        void onEncodeStart();

        void onEncodeProgress(int progress);

        void onEncodeComplete();

        void onEncodeError();
    }

    public interface OnPreparedListener {
        void onPrepared();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    protected MediaObject mMediaObject;
    protected SurfaceHolder mSurfaceHolder;
    private OnErrorListener onErrorListener;
    private OnEncodeListener onEncodeListener;
    private OnPreparedListener onPreparedListener;
    private boolean recording;

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnEncodeListener(OnEncodeListener listener) {
        onEncodeListener = listener;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public MediaObject setOutputDirectory(String key, String path) {
        new File(path).mkdirs();
        mMediaObject = new MediaObject(key, path);
        return mMediaObject;
    }

    public void setSurfaceHolder(SurfaceHolder holder) {
        mSurfaceHolder = holder;
    }

    public void prepare() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared();
                }
            }
        });
    }

    public MediaObject.MediaPart startRecord() {
        if (mMediaObject == null || recording) {
            return null;
        }
        recording = true;
        return mMediaObject.buildMediaPart();
    }

    public void stopRecord() {
        if (recording && mMediaObject != null) {
            MediaObject.MediaPart part = mMediaObject.getCurrentPart();
            if (part != null) {
                part.endTime = System.currentTimeMillis();
                part.recording = false;
            }
        }
        recording = false;
    }

    /** There is no camera to focus. */
    public boolean autoFocus(Camera.AutoFocusCallback callback) {
        return false;
    }

    public void startEncoding() {
        stopRecord();
        if (onEncodeListener != null) {
            onEncodeListener.onEncodeStart();
        }
        final MediaObject media = mMediaObject;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean ok = media != null && writeOutput(new File(media.getOutputTempVideoPath()));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (onEncodeListener == null) {
                            return;
                        }
                        if (ok) {
                            onEncodeListener.onEncodeProgress(100);
                            onEncodeListener.onEncodeComplete();
                        } else {
                            onEncodeListener.onEncodeError();
                        }
                    }
                });
            }
        }, "vcamera-encode").start();
    }

    private static boolean writeOutput(File output) {
        String source = System.getProperty(VIDEO_PROPERTY);
        try {
            OutputStream out = new FileOutputStream(output);
            try {
                if (source != null && new File(source).isFile()) {
                    InputStream in = new FileInputStream(source);
                    try {
                        byte[] buffer = new byte[64 * 1024];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        in.close();
                    }
                }
            } finally {
                out.close();
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public void release() {
        stopRecord();
        handler.removeCallbacksAndMessages(null);
    }
}
