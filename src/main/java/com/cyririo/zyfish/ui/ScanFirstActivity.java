/*
 * Intermediate screen shown before the QR scanner. It stores which kind of scan was requested and,
 * when the scan button is tapped, opens CaptureActivity with a mode number chosen from that kind.
 * For the web-scan kind, the type, hint, extra and title passed in are forwarded to the scanner,
 * and the title also becomes the header. The screen closes itself when a ScanOverEvent arrives on
 * EventBus, and it reports pause and resume to Umeng analytics.
 */
package com.cyririo.zyfish.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.event.ScanOverEvent;
import com.cyririo.zyfish.qrcode.CaptureActivity;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

public class ScanFirstActivity extends CustomTitleBarActivity {

    /**
     * Casts the context to Activity for the top-slide transition, so callers must pass an
     * Activity. Only the type is set here, so the web fields stay null and the header falls back
     * to the default title.
     */
    public static void launchActivity(Context context, String scanfirsttype) {

        Intent intent = new Intent(context, ScanFirstActivity.class);

        intent.putExtra(SCANFIRSTTYPE, scanfirsttype);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.in_from_top, R.anim.fade_out);

    }

    /**
     * Carries the extra web fields that only the WEB_SCAN_FIRSTTYPE branch forwards; this launcher
     * applies no custom transition.
     */
    public static void launchActivity(Context context, String scanfirsttype, int scan_type, String web_scan_type,String web_hint,
                                      String web_extra,String web_title) {

        Intent intent = new Intent(context, ScanFirstActivity.class);

        intent.putExtra(SCANFIRSTTYPE, scanfirsttype);
        intent.putExtra("scan_type", scan_type);
        intent.putExtra("web_scan_type", web_scan_type);
        intent.putExtra("web_hint", web_hint);
        intent.putExtra("web_extra", web_extra);
        intent.putExtra("web_title", web_title);
        context.startActivity(intent);

    }
    /**
     * The key stays private, so callers set the type only through launchActivity. The public
     * values are matched case-insensitively in the click handler.
     */
    private static final String SCANFIRSTTYPE = "scanfirsttype";
    public static final String DEFAULT_FIRSTTYPE  = "defaultfirsttype";
    public static final String  WEB_CHANNLE_FIRSTTYPE = "webscanChannlefirsttype";
    public static final String  WEB_GONGLUE_FIRSTTYPE = "webscangongluefirsttype";
    public static final String WEB_SCAN_FIRSTTYPE = "webscanfirsttype";


    private String scanfirsttype;


    private int scanCode;
    private String webScanType;
    private String webExtra;
    private String webHint;
    private String webTitle;
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);

        setContentView(R.layout.scan_first_activity);

        scanCode = getIntent().getIntExtra("scan_type", 0);
        webScanType = getIntent().getStringExtra("web_scan_type");
        webExtra = getIntent().getStringExtra("web_extra");
        webHint= getIntent().getStringExtra("web_hint");
        webTitle= getIntent().getStringExtra("web_title");

        scanfirsttype = getIntent().getStringExtra(SCANFIRSTTYPE);
        Button scan_btn = (Button)findViewById(R.id.scan_btn);
        scan_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // An empty or unrecognised type makes the tap do nothing. For example,
                // WEB_GONGLUE_FIRSTTYPE opens the scanner with mode 1.
                if(!TextUtils.isEmpty(scanfirsttype) && scanfirsttype.equalsIgnoreCase(DEFAULT_FIRSTTYPE)) {

                    CaptureActivity.launchActivity(ScanFirstActivity.this, 3);

                }else if (!TextUtils.isEmpty(scanfirsttype) && scanfirsttype.equalsIgnoreCase(WEB_GONGLUE_FIRSTTYPE)){

                    CaptureActivity.launchActivity(ScanFirstActivity.this, 1);

                }else if (!TextUtils.isEmpty(scanfirsttype) && scanfirsttype.equalsIgnoreCase(WEB_CHANNLE_FIRSTTYPE)){

                    CaptureActivity.launchActivity(ScanFirstActivity.this, 5);

                }else if (!TextUtils.isEmpty(scanfirsttype) && scanfirsttype.equalsIgnoreCase(WEB_SCAN_FIRSTTYPE)){

                    // The only branch that forwards the web fields from the intent.
                    CaptureActivity.launchActivity(ScanFirstActivity.this, 4, webScanType,
                            webHint, webExtra, webTitle);

                }

            }
        });


        // A non-empty webTitle replaces the fixed default header text.
        if (!TextUtils.isEmpty(webTitle)) {
            setHeaderTitle(webTitle);
        } else {
            setHeaderTitle("扫码发布");
        }
        setReturnVisible();

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onBackPressed() {
        // Plays the reverse of the top-slide entry animation on the way out.
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.out_from_top);
    }

    /**
     * Delivered on the main thread, so the screen finishes directly once scanning reports
     * completion.
     */
    public void onEventMainThread(ScanOverEvent scanOverEvent) {
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
