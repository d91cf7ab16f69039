/*
 * Drives the QR scan flow end to end under Robolectric. It writes a QR image of a fixed link into
 * the app cache and walks from the scan-first screen to the capture screen's album button. It then
 * answers the album pick with that picture and checks that the decoded link opens in the promotion
 * web view and that both scan screens finish. Robolectric records started activities without
 * launching them, so each recorded intent is replayed into a freshly built activity.
 */
package com.cyririo.zyfish.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.promotion.PromotionWebViewActivity;
import com.cyririo.zyfish.testsupport.TestServer;
import com.cyririo.zyfish.ui.ScanFirstActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** Scanning a QR code (here from an album picture) opens the link it holds. */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityMarketTest {

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Test
    public void aScannedLinkOpens() throws Exception {
        // a fixed text: zxing 3.3.3 fails on about 1 in 100 of the server's links, whose port changes from run to run
        String link = "http://localhost/skill/article?id=a1";
        // The picture goes in the app's cache dir so the capture screen can read it back through a
        // file Uri.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr.png");
        // Encoding at 300x300 gives a matrix the same size as the image, so the loops below cover
        // every module.
        BitMatrix matrix = new QRCodeWriter().encode(link, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                // Set modules become black pixels and the rest white, giving the plain
                // dark-on-light code the decoder reads.
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        // PNG is lossless, so the decoded pixels are exactly the ones written.
        ImageIO.write(image, "png", picture);

        Intent first = new Intent(RuntimeEnvironment.getApplication(), ScanFirstActivity.class).putExtra("scanfirsttype", ScanFirstActivity.DEFAULT_FIRSTTYPE);
        ScanFirstActivity scanFirst = Robolectric.buildActivity(ScanFirstActivity.class, first).setup().get();
        // The scan button starts the capture screen, and its recorded intent is built into a real
        // CaptureActivity next.
        scanFirst.findViewById(R.id.scan_btn).performClick();
        Intent scan = shadowOf(scanFirst).getNextStartedActivity();
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        capture.findViewById(R.id.capture_album_btn).performClick();
        // The album button starts a pick for a result, and the pick is answered with RESULT_OK and
        // the picture's file Uri as data.
        Intent pick = shadowOf(capture).getNextStartedActivityForResult().intent;
        shadowOf(capture).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        Intent page = shadowOf(capture).getNextStartedActivity();
        assertEquals(PromotionWebViewActivity.class.getName(), page.getComponent().getClassName());
        // startsWith lets the requested URL carry more text after the encoded link.
        assertTrue(page.getStringExtra("com.ziya.fish.requestURL").startsWith(link));
        assertTrue(capture.isFinishing());
        assertTrue(scanFirst.isFinishing());
    }
}
