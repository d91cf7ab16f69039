package com.cyririo.zyfish.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.cyririo.zyfish.application.ZYApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Video cover frames and screen-sized decoding of picked pictures.
 */
public class BitmapUtils {

    /**
     * Saves the first frame of the video as a JPEG next to the app's cache files and returns its
     * path, or null when the video gives no frame.
     */
    public static String saveFirstCapture(String videoPath) {
        if (videoPath == null) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        try {
            // A bad path or an unreadable video throws a RuntimeException here, and that also ends
            // in null.
            retriever.setDataSource(videoPath);
            bitmap = retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            bitmap = null;
        } finally {
            try {
                // Released in finally, so the retriever is freed on every path.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        if (bitmap == null) {
            return null;
        }
        File dir = new File(DirCacheUtils.getCacheDirPath(ZYApplication.getAppContext()), "capture");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The time suffix keeps repeated captures of the same video from overwriting each other.
        File file = new File(dir, new File(videoPath).getName() + "_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Decodes the picture at most about the screen's size (in powers of two), or null when it
     * cannot be read.
     */
    public static Bitmap decodeBitmapFromUri(Uri uri, Context context) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the size and allocates no pixels.
            options.inJustDecodeBounds = true;
            InputStream in = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            // A decoded stream cannot be rewound, so the picture is opened again for the real
            // decode.
            closeQuietly(in);
            int reqWidth = DisplayUtils.getDisplayWidth(context);
            int reqHeight = DisplayUtils.getDisplayHeight(context);
            int sample = 1;
            // Doubles the sample while the halved picture still covers the screen both ways.
            // Example: 4000x4000 on a 1080x1920 screen gives sample 2, a 2000x2000 bitmap.
            // Unreadable bounds stay at -1, so the sample stays 1.
            while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
                sample *= 2;
            }
            // Fresh options, because inJustDecodeBounds must be off to get pixels.
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            in = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            closeQuietly(in);
            return bitmap;
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    private static void closeQuietly(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }
}
