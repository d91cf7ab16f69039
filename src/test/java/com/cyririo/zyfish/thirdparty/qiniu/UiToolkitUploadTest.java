package com.cyririo.zyfish.thirdparty.qiniu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyririo.zyfish.testsupport.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class UiToolkitUploadTest {

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    /**
     * A Boolean so that null means no answer yet, while false means a failed upload.
     */
    private Boolean result;
    private String resultKey;

    @Test
    public void aPhotoIsUploadedUnderItsKey() throws Exception {
        File photo = File.createTempFile("photo", ".jpg");
        FileOutputStream out = new FileOutputStream(photo);
        // Only the JPEG start-of-image marker and four filler bytes, so the upload does not depend
        // on a decodable image.
        out.write(new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3, 4});
        out.close();

        QiniuUploadUitls.getInstance().uploadImage("fishpost", photo.getAbsolutePath(), "post_1.jpg",
                new QiniuUploadUitls.QiniuUploadUitlsListener() {
                    @Override
                    public void onResult(boolean success, String imageName) {
                        result = success;
                        resultKey = imageName;
                    }
                });
        // 20 s, twice TestServer's wait. The callback may come from another thread or through the
        // main looper, so the loop both sleeps and idles.
        long end = System.currentTimeMillis() + 20000;
        while (result == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // A null result means the 20 s ran out.
        assertTrue(Boolean.TRUE.equals(result));
        assertEquals("post_1.jpg", resultKey);
    }
}
