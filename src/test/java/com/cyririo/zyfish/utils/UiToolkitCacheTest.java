package com.cyririo.zyfish.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class UiToolkitCacheTest {

    private static void write(File file, int size) throws Exception {
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[size]);
        out.close();
    }

    /** The settings screen shows the cache size and empties the cache on request. */
    @Test
    public void clearingTheCacheEmptiesTheDirectoryWhoseSizeIsShown() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File dir = new File(DirCacheUtils.getCachePath(activity));
        File images = new File(dir, "images");
        images.mkdirs();
        // 1,048,576 + 524,288 = 1,572,864 bytes = 1.5 × 1024 × 1024. The nested file must be
        // counted, and the size is shown with two decimals as "1.50M".
        write(new File(images, "a.jpg"), 1024 * 1024);
        write(new File(dir, "b.tmp"), 512 * 1024);
        assertEquals("1.50M", CacheUtils.formatFileSize(CacheUtils.getDirSize(dir)));

        // An array so the anonymous callbacks can write to it; 0 means no answer yet.
        final int[] result = new int[1];
        new CacheUtils().clearAppCache(activity, new CacheUtils.OnClearCacheCallBack() {
            @Override
            public void onClearCacheSuccess() {
                result[0] = 1;
            }

            @Override
            public void onClearCacheFailure() {
                result[0] = -1;
            }
        });
        // Clearing finishes off the test thread. The loop polls up to 500 × 10 ms = 5 s, idling
        // the main looper each time so a callback posted there can run.
        for (int i = 0; i < 500 && result[0] == 0; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, result[0]);
        assertEquals(0, CacheUtils.getDirSize(dir));
        // Only the contents are removed; the directory itself stays.
        assertTrue(dir.exists());
    }
}
