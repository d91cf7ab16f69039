/*
 * Feeds PhotoSelectorActivity a fake media store through a content provider registered under
 * MediaStore.AUTHORITY, then picks a photo and presses next. The extras isReleaseCatchBack and
 * catche_and_equipment_key "jianyi_report" decide where the picker returns. The test expects an
 * intent to JianyiReportActivity that carries photoPickerActionDone and the picked list under
 * selectPhotoData. The grid fills asynchronously, so the test waits on its count before touching
 * any cell.
 */
package com.cyririo.zyfish.camera.photo.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.camera.photo.model.PhotoModel;
import com.cyririo.zyfish.testsupport.TestServer;
import com.cyririo.zyfish.ui.JianyiReportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** A photo picked in the picker goes back to the screen that opened it. */
@RunWith(RobolectricTestRunner.class)
public class PhotoSelectorActivityPhotoTest {

    /** The device's photos: newest first, one of them a 2 KB icon the picker leaves out. */
    public static class DevicePhotos extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Each row holds a path, a folder name and a byte size. They fill the requested
            // projection's columns by position, so they only line up if the picker asks for three
            // columns in that order.
            MatrixCursor cursor = new MatrixCursor(projection);
            // The rows are already newest first, and sortOrder is ignored, so the picker sees them
            // in exactly this order.
            cursor.addRow(new Object[]{"/sdcard/DCIM/Camera/fish2.jpg", "Camera", 800000L});
            cursor.addRow(new Object[]{"/sdcard/icons/small.png", "icons", 2000L});
            cursor.addRow(new Object[]{"/sdcard/DCIM/Camera/fish1.jpg", "Camera", 600000L});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The non-query methods return empty results; the photos reach the picker only through
            // query.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void aPickedPhotoGoesBackToTheSuggestionScreen() {
        // Registering under MediaStore.AUTHORITY routes the picker's media queries to
        // DevicePhotos.
        Robolectric.setupContentProvider(DevicePhotos.class, MediaStore.AUTHORITY);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoSelectorActivity.class)
                .putExtra("isReleaseCatchBack", true)
                .putExtra("catche_and_equipment_key", "jianyi_report");
        PhotoSelectorActivity activity = Robolectric.buildActivity(PhotoSelectorActivity.class, intent).setup().get();
        final GridView grid = (GridView) activity.findViewById(R.id.gv_photos_ar);
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                // Three cells are the camera cell plus fish2 and fish1, so reaching 3 also shows
                // the 2000-byte row was filtered out.
                return grid.getAdapter().getCount() == 3;
            }
        });
        // cell 0 takes a photo; cell 1 is the newest photo
        PhotoItem newest = (PhotoItem) grid.getAdapter().getView(1, null, grid);
        newest.findViewById(R.id.photo_check_imageView).performClick();
        activity.findViewById(R.id.next_button_layout).performClick();

        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(JianyiReportActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("photoPickerActionDone", back.getStringExtra("photoPickerAction"));
        List<PhotoModel> picked = (List<PhotoModel>) back.getSerializableExtra("selectPhotoData");
        assertEquals(1, picked.size());
        // fish2 is the first cursor row, which confirms that cell 1 maps to the first, newest
        // photo.
        assertEquals("/sdcard/DCIM/Camera/fish2.jpg", picked.get(0).getOriginalPath());
    }
}
