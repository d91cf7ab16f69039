/*
 * Walks one photo from the camera into the post screen. The test opens ReleaseDiaryActivity from a
 * bare activity, opens CameraActivity from it, and registers a fake camera app for
 * ACTION_IMAGE_CAPTURE. It serves JPEG bytes for the capture's EXTRA_OUTPUT uri and delivers the
 * capture result, and EditSavePhotoActivity saves the photo. The intent the preview starts is then
 * fed back into the already running post screen. Each screen is built from the intent the previous
 * one started, so the steps must run in this order.
 */
package com.cyririo.zyfish.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.camera.photo.model.PhotoModel;
import com.cyririo.zyfish.testsupport.Screens;
import com.cyririo.zyfish.testsupport.ServerTestCase;
import com.cyririo.zyfish.testsupport.TestServer;
import com.cyririo.zyfish.ui.ReleaseDiaryActivity;
import com.cyririo.zyfish.ui.model.ReleasePhotoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

/** A photo taken with the camera joins the grid of the open post screen. */
@RunWith(RobolectricTestRunner.class)
public class CameraActivityPhotoTest extends ServerTestCase {

    @Test
    public void aTakenPhotoJoinsThePostScreen() {
        Screens.logIn(TestServer.createUser("13600004444", "钓鱼老赵", "secret"));
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        // Launching from a plain Activity lets the started intent be captured and rebuilt into a
        // controller the test keeps.
        ReleaseDiaryActivity.launchActivity(main, null, "photoPickerActionNormal", "current_catche", null);
        ActivityController<ReleaseDiaryActivity> post = Robolectric.buildActivity(ReleaseDiaryActivity.class, shadowOf(main).getNextStartedActivity()).setup();

        // The picker's camera cell opens the camera screen; its shutter hands over to the device's camera app ...
        CameraActivity.launchActivity(post.get(), new ArrayList<PhotoModel>(), "current_catche", null);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, shadowOf(post.get()).getNextStartedActivity()).setup().get();
        ResolveInfo cameraApp = new ResolveInfo();
        cameraApp.activityInfo = new ActivityInfo();
        cameraApp.activityInfo.packageName = "com.example.camera";
        cameraApp.activityInfo.name = "com.example.camera.Capture";
        // Gives the package manager an activity that resolves ACTION_IMAGE_CAPTURE, so the
        // shutter's capture intent has somewhere to go.
        shadowOf(camera.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), cameraApp);
        camera.findViewById(R.id.camera_shutter).performClick();
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        // ... which writes a JPEG into the entry it was given.
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A 640x480 bitmap compressed at quality 90 yields real JPEG bytes, so the file saved from
        // them is non-empty.
        Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // Reads of the EXTRA_OUTPUT uri through the content resolver now return these JPEG bytes.
        shadowOf(camera.getContentResolver()).registerInputStream((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT),
                new ByteArrayInputStream(jpeg.toByteArray()));
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);

        // The preview keeps it, and the post screen (singleTask) takes it in beside its "add photo" cell.
        EditSavePhotoActivity preview = Robolectric.buildActivity(EditSavePhotoActivity.class, shadowOf(camera).getNextStartedActivity()).setup().get();
        preview.findViewById(R.id.save_photo).performClick();
        // The preview's intent goes to the existing controller through newIntent, so the grid
        // checked next belongs to the screen built earlier.
        post.newIntent(shadowOf(preview).getNextStartedActivity());
        GridView grid = (GridView) post.get().findViewById(R.id.catches_photo_gridvew);
        // Count 2 means one photo plus the add-photo cell, with the photo at index 0.
        assertEquals(2, grid.getAdapter().getCount());
        // A non-empty file at the original path shows that the JPEG bytes were actually written,
        // not merely listed.
        assertTrue(new File(((ReleasePhotoModel) grid.getAdapter().getItem(0)).getOriginalPath()).length() > 0);
    }
}
