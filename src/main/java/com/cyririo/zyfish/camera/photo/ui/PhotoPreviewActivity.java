package com.cyririo.zyfish.camera.photo.ui;

import android.os.Bundle;

import com.cyririo.zyfish.camera.photo.model.PhotoModel;

import java.util.List;

/**
 * Full-screen photos: the list in extra "photos", starting at "position"; "isShowSave" shows the
 * save button, which saves the photo marked with "userNick".
 */
public class PhotoPreviewActivity extends BasePhotoPreviewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // The extras must be present and "photos" must be a Serializable list of PhotoModel; this
        // cast is unchecked.
        photos = (List<PhotoModel>) bundle.getSerializable("photos");
        current = bundle.getInt("position", 0);
        userNick = bundle.getString("userNick");
        isShowSaveBtn = bundle.getBoolean("isShowSave", false);
        bindData();
        updatePercent();
    }
}
