// Stand-in for the Tencent X5 web view's com.tencent.smtt.sdk.DownloadListener (not served); the web
// view passes Android's android.webkit.DownloadListener calls on to it.
package com.tencent.smtt.sdk;

public interface DownloadListener {

    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
}
