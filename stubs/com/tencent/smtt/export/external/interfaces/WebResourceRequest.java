// Stand-in for the Tencent X5 web view's com.tencent.smtt.export.external.interfaces.WebResourceRequest
// (not served): the request handed to WebViewClient.shouldInterceptRequest.
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

/**
 * This stub gives only getUrl; X5's request, like Android's, also gives the method and headers.
 */
public interface WebResourceRequest {

    Uri getUrl();
}
