// Stand-in for the Tencent X5 web view's com.tencent.smtt.sdk.WebChromeClient (not served): the
// callbacks the web view passes on from Android's android.webkit.WebChromeClient.
package com.tencent.smtt.sdk;

import android.view.View;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;

public class WebChromeClient {

    public void onReceivedTitle(WebView view, String title) {
    }

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        callback.onCustomViewHidden();
    }

    public void onHideCustomView() {
    }
}
