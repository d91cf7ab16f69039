/*
 * Lets the user pick one item in the system picker and hands its file path to the video SDK's
 * custom album callback. onCreate starts an ACTION_PICK for the data URI this activity was
 * launched with. onActivityResult turns the returned URI into a path and then closes the activity.
 */
package com.cyririo.zyfish.xpksdk;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.rd.veuisdk.SdkEntry;

import java.util.ArrayList;

public class AlbumActivity extends Activity {


    /**
     * Pairs the picker request with the check in onActivityResult.
     */
    private final int REQUESTCODE_FOR_SYSTEM_ALBUM = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent mIntent = new Intent(Intent.ACTION_PICK, getIntent().getData());
        startActivityForResult(mIntent, REQUESTCODE_FOR_SYSTEM_ALBUM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUESTCODE_FOR_SYSTEM_ALBUM) {
            if (data != null) {

                ArrayList<String> files = new ArrayList<String>();
                Uri uri = data.getData();
                // A file URI already holds the path; content URIs are resolved through the
                // MediaStore DATA column instead.
                if ("file".equals(uri.getScheme())) {
                    files.add(uri.getPath());
                } else {
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(uri,
                            filePathColumn, null, null, null);//从系统表中查询指定Uri对应的照片
                    // A null cursor, an empty result or a missing DATA column adds no path.
                    String text = null;
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            if (columnIndex >= 0) {
                                text = cursor.getString(columnIndex);
                            }
                        }
                        cursor.close();
                    }
                    if (text != null) {
                        files.add(text);
                    }

                }

                // Called with an empty list when no path could be resolved.
                SdkEntry.onCustomizeAlbum(this,files);

            }
        }
        // Runs for every result, a cancel included, so the activity closes once the picker returns
        // whatever the outcome.
        finish();
    }
}
