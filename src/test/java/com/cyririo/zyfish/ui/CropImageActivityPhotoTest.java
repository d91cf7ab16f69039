/*
 * Writes a 1200 by 900 green JPEG into the app's files directory, opens the crop screen on it with
 * both the uri and the image_path extras, gives the window focus and presses confirm. The screen
 * must finish with RESULT_OK and return a "result_data" path to an image whose width is positive
 * and whose sides are both at most 480 pixels.
 */
package com.cyririo.zyfish.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import com.cyririo.zyfish.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

/** The crop screen saves the part of a photo inside its window, at most 480 pixels a side. */
@RunWith(RobolectricTestRunner.class)
public class CropImageActivityPhotoTest {

    @Test
    public void confirmSavesTheCroppedPhoto() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "avatar.jpg");
        Bitmap bitmap = Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888);
        // A solid colour gives a valid image whose content plays no part in the checks.
        bitmap.eraseColor(Color.GREEN);
        FileOutputStream out = new FileOutputStream(photo);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropImageActivity.class)
                .putExtra("uri", Uri.fromFile(photo)).putExtra("image_path", photo.getAbsolutePath());
        ActivityController<CropImageActivity> controller = Robolectric.buildActivity(CropImageActivity.class, intent).setup().visible();
        // Window focus is sent explicitly before confirm, so the screen sees a focused window as
        // it would on a device.
        controller.windowFocusChanged(true);
        CropImageActivity crop = controller.get();
        crop.findViewById(R.id.confirm).performClick();

        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        String saved = shadowOf(crop).getResultIntent().getStringExtra("result_data");
        BitmapFactory.Options size = new BitmapFactory.Options();
        // Only the bounds are decoded, so the saved file's size is read without loading its
        // pixels.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved, size);
        // The first argument is the failure message, so a failure reports the saved size as width
        // x height.
        assertTrue(size.outWidth + "x" + size.outHeight, size.outWidth > 0 && size.outWidth <= 480 && size.outHeight <= 480);
    }
}
