package com.cyririo.zyfish.qrcode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.ScanOperationSingle;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.event.ScanOverEvent;
import com.cyririo.zyfish.ui.CustomTitleBarActivity;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.google.zxing.ResultPoint;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The QR scanner: reads a code from the camera preview, or from a picture picked in the album.
 * Mode 4 (a web page asked for the scan) hands the text back to that page through
 * ScanOperationSingle with the page's scan type; the other modes (1 skill post, 3 campaign or
 * catch post, 5 channel) open the scanned link as the app opens any link. A finished scan also
 * closes ScanFirstActivity (ScanOverEvent).
 */
public class CaptureActivity extends CustomTitleBarActivity {

    public static final int MODE_WEB = 4;

    /**
     * Request code of the album pick, checked in onActivityResult.
     */
    private static final int REQUEST_ALBUM = 0x51;

    public static void launchActivity(Context context, int mode) {
        Intent it = new Intent(context, CaptureActivity.class);
        it.putExtra("scan_mode", mode);
        context.startActivity(it);
    }

    public static void launchActivity(Context context, int mode, String scanType, String hint,
                                      String extra, String title) {
        Intent it = new Intent(context, CaptureActivity.class);
        it.putExtra("scan_mode", mode);
        it.putExtra("web_scan_type", scanType);
        it.putExtra("web_hint", hint);
        it.putExtra("web_extra", extra);
        it.putExtra("web_title", title);
        context.startActivity(it);
    }

    private int scanMode;
    private String webScanType;
    private boolean handled;
    private DecoratedBarcodeView barcodeView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capture_activity);
        // No mode extra gives 0, which is handled like any non-web mode.
        scanMode = getIntent().getIntExtra("scan_mode", 0);
        webScanType = getIntent().getStringExtra("web_scan_type");
        String title = getIntent().getStringExtra("web_title");
        setHeaderTitle(TextUtils.isEmpty(title) ? "扫一扫" : title);
        setReturnVisible();

        barcodeView = (DecoratedBarcodeView) findViewById(R.id.capture_barcode_view);
        String hint = getIntent().getStringExtra("web_hint");
        if (!TextUtils.isEmpty(hint)) {
            barcodeView.setStatusText(hint);
        }
        // decodeSingle delivers one result; handled also guards against a second one from the
        // album.
        barcodeView.decodeSingle(new BarcodeCallback() {
            @Override
            public void barcodeResult(BarcodeResult result) {
                onScanResult(result.getText());
            }

            @Override
            public void possibleResultPoints(List<ResultPoint> resultPoints) {
            }
        });

        Button albumBtn = (Button) findViewById(R.id.capture_album_btn);
        albumBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(pick, REQUEST_ALBUM);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera preview runs only while the screen is in front and is released on pause.
        barcodeView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        barcodeView.pause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or one without a picture is ignored silently.
        if (requestCode != REQUEST_ALBUM || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Result result = ScanBitmap.scanningImage(imagePath(data.getData()));
        if (result == null) {
            Toast.makeText(this, "未发现二维码", Toast.LENGTH_SHORT).show();
        } else {
            onScanResult(result.getText());
        }
    }

    private String imagePath(Uri uri) {
        // A file URI carries the path itself; content URIs are looked up through the DATA column.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            // An empty cursor gives null; the finally closes the cursor in every case.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /** Hands one scanned text on (only the first, later frames are ignored) and closes the scanner. */
    void onScanResult(String text) {
        // The first non-empty text wins. Later camera frames or album picks are dropped until the
        // screen closes.
        if (handled || TextUtils.isEmpty(text)) {
            return;
        }
        // Set before handing on, so a call made during the hand-off is ignored too.
        handled = true;
        if (scanMode == MODE_WEB) {
            ScanOperationSingle.ScanOperationListner listner = ScanOperationSingle.getInstance().getScanOperationListner();
            // With no page listening, the text is dropped but the scanner still closes.
            if (listner != null) {
                listner.onScanCallBack(webScanType, text);
            }
        } else if (text.startsWith("http://") || text.startsWith("https://") || text.startsWith("ziya://")) {
            SingleObject.getInstance().deepLinkClick(this, text);
        } else {
            Toast.makeText(this, text, Toast.LENGTH_LONG).show();
        }
        // Posted before finish so ScanFirstActivity closes along with this screen.
        EventBus.getDefault().post(new ScanOverEvent());
        finish();
    }
}
