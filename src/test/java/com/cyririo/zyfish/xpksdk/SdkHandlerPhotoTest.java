/*
 * Writes a 1234-byte file into the app cache, sets up the editor and export configuration through
 * XpkSdkSingle, registers a SdkHandler callback and opens the editor on that file with
 * SdkEntry.editMedia. The test then waits until the callback delivers a VideoThumbnailEntity. It
 * checks that the export is a separate file in the video folder under DirCacheUtils' cache path,
 * with the same size, type mp4, and a name matching its path.
 */
package com.cyririo.zyfish.xpksdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.cyririo.zyfish.testsupport.TestServer;
import com.cyririo.zyfish.utils.DirCacheUtils;
import com.cyririo.zyfish.video.entity.VideoThumbnailEntity;
import com.rd.veuisdk.SdkEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** An edited video comes back from the video SDK as a described video, ready for the post screen. */
@RunWith(RobolectricTestRunner.class)
public class SdkHandlerPhotoTest {

    private VideoThumbnailEntity exported;

    @Test
    public void theEditorsExportReachesTheRegisteredScreen() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File recorded = new File(app.getCacheDir(), "recorded.mp4");
        FileOutputStream out = new FileOutputStream(recorded);
        // The file is 1234 zero bytes, and the size assertion below expects the exported video to
        // keep exactly this length.
        out.write(new byte[1234]);
        out.close();

        // Runs before the callback is registered and the editor opened, so the configuration is in
        // place when editMedia starts.
        XpkSdkSingle.getInstance().initEditorUIAndExportConfig();
        SdkHandler.getInstance().setSdkHandleInterfaceCallBack(new SdkHandler.SdkHandleInterfaceCallBack() {
            @Override
            public void sdkHandleCallBack(VideoThumbnailEntity videoThumbnailEntity) {
                exported = videoThumbnailEntity;
            }
        });
        ArrayList<String> paths = new ArrayList<String>();
        paths.add(recorded.getAbsolutePath());
        SdkEntry.editMedia(app, paths);
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return exported != null;
            }
        });

        File video = new File(exported.getVideoPath());
        // The parent must equal the video folder's absolute path exactly, so the export has to go
        // directly into that folder and not into a subfolder.
        assertEquals(new File(DirCacheUtils.getCacheDirPath(app), "video").getAbsolutePath(), video.getParent());
        // The export must be a new file, not the recorded one handed back unchanged.
        assertNotEquals(recorded.getAbsolutePath(), video.getAbsolutePath());
        assertTrue(video.isFile());
        assertEquals(1234, exported.getVideoSize());
        assertEquals("mp4", exported.getVideoType());
        assertEquals(video.getName(), exported.getVideoName());
    }
}
