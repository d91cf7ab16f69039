/*
 * Opens PhotoPreviewActivity with the extras the feeds pass (photos, position, userNick,
 * isShowSave) and checks the pager and its counter. The counter is one-based while the pager index
 * is zero-based, so position 1 shows "2/3" and paging to index 2 shows "3/3".
 */
package com.cyririo.zyfish.camera.photo.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.camera.photo.model.PhotoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A catch's photos full screen, opened the way the feeds open them. */
@RunWith(RobolectricTestRunner.class)
public class PhotoPreviewActivityPhotoTest {

    @Test
    public void opensAtTheTappedPhotoAndCountsAsItPages() {
        List<PhotoModel> photos = new ArrayList<PhotoModel>();
        for (int i = 0; i < 3; i++) {
            PhotoModel photo = new PhotoModel();
            // The three models differ only in their path, and the assertions read only page counts
            // and the counter text.
            photo.setOriginalPath("http://127.0.0.1:9/fishpost/catch" + i + ".jpg");
            photos.add(photo);
        }
        Bundle bundle = new Bundle();
        // The cast works because the runtime list is an ArrayList; the declared List type is not
        // Serializable.
        bundle.putSerializable("photos", (Serializable) photos);
        bundle.putSerializable("position", 1);
        bundle.putSerializable("userNick", "钓鱼老王");
        // With isShowSave true the save button is expected to be VISIBLE below.
        bundle.putBoolean("isShowSave", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoPreviewActivity.class).putExtras(bundle);
        ActivityController<PhotoPreviewActivity> controller = Robolectric.buildActivity(PhotoPreviewActivity.class, intent).setup();
        PhotoPreviewActivity activity = controller.get();

        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_base_app);
        TextView percent = (TextView) activity.findViewById(R.id.tv_percent_app);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", percent.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.save_btn).getVisibility());

        // Setting the page from code must update the counter too, not only a swipe.
        pager.setCurrentItem(2);
        assertEquals("3/3", percent.getText().toString());
        // Runs the activity through pause, stop and destroy so its teardown is exercised after
        // paging.
        controller.pause().stop().destroy();
    }
}
