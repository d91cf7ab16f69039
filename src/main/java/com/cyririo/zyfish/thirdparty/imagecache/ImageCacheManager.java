package com.cyririo.zyfish.thirdparty.imagecache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.LruCache;
import android.util.Log;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.cyririo.zyfish.application.ZYApplication;
import com.cyririo.zyfish.toolbox.AppVolleyManage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;

/**
 * The app's image cache: a Volley ImageLoader over a memory cache backed by files in the app's
 * cache folder, so that an image loaded once (the splash image, for example) is there on the
 * next start too.
 */
public class ImageCacheManager implements ImageLoader.ImageCache {

    private static final String TAG = "ImageCacheManager";
    private static final String DIR_NAME = "images";

    private static ImageCacheManager sInstance;

    private final LruCache<String, Bitmap> mMemoryCache;
    private final File mDir;
    private ImageLoader mImageLoader;

    private ImageCacheManager(Context context) {
        // The memory cache takes one eighth of the heap, counted in KB. For example, a 256 MB heap
        // gives 32768 KB.
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        mMemoryCache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // This must be in KB, the same unit as the limit passed to the constructor.
                return bitmap.getByteCount() / 1024;
            }
        };
        mDir = new File(context.getCacheDir(), DIR_NAME);
    }

    /**
     * The instance is made lazily with the application context, so it never holds an activity.
     */
    public static synchronized ImageCacheManager getInstance() {
        if (sInstance == null) {
            sInstance = new ImageCacheManager(ZYApplication.getAppContext());
        }
        return sInstance;
    }

    public synchronized ImageLoader getImageLoader() {
        if (mImageLoader == null) {
            mImageLoader = new ImageLoader(AppVolleyManage.getRequestQueue(), this);
        }
        return mImageLoader;
    }

    /**
     * Takes a cache key as the ImageLoader makes it, or a plain image URL (the image as loaded
     * with no size limit); null when it is not cached.
     */
    @Override
    public Bitmap getBitmap(String key) {
        if (key == null) {
            return null;
        }
        // ImageLoader keys begin with "#W". A plain URL is looked up under the key Volley uses for
        // that URL at no size limit with CENTER_INSIDE. That key begins with "#W", so the
        // recursion goes only one level.
        if (!key.startsWith("#W")) {
            return getBitmap(loaderKey(key, ImageView.ScaleType.CENTER_INSIDE));
        }
        Bitmap bitmap = mMemoryCache.get(key);
        if (bitmap != null) {
            return bitmap;
        }
        File file = fileFor(key);
        if (file.exists()) {
            // A disk hit is decoded and put back in memory so the next lookup skips the file. A
            // file that fails to decode counts as a miss.
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            if (bitmap != null) {
                mMemoryCache.put(key, bitmap);
            }
        }
        return bitmap;
    }

    @Override
    public void putBitmap(String key, Bitmap bitmap) {
        if (key == null || bitmap == null) {
            return;
        }
        // The bitmap goes into memory first, so a failure to write the disk copy still leaves it
        // cached for this run.
        mMemoryCache.put(key, bitmap);
        if (!mDir.exists() && !mDir.mkdirs()) {
            return;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(fileFor(key));
            // PNG is lossless, so the quality argument 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e(TAG, "cannot keep " + key, e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /* the key of ImageLoader.get(url, listener, 0, 0, scaleType) */
    private static String loaderKey(String url, ImageView.ScaleType scaleType) {
        // This must match the key format of Volley's ImageLoader; otherwise URL lookups in
        // getBitmap never hit.
        return "#W0#H0#S" + scaleType.ordinal() + url;
    }

    private File fileFor(String key) {
        // The file name is the key's MD5 as 32 hex characters, which keeps the slashes of a URL
        // out of the path.
        return new File(mDir, md5(key));
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // If MD5 fails, hashCode is used instead, and two keys with the same hash share one
            // file.
            return String.valueOf(text.hashCode());
        }
    }
}
