// Stand-in for the Tencent X5 web view's com.tencent.smtt.export.external.interfaces.SslErrorHandler
// (not served): answers an SSL error; it hands on to Android's android.webkit.SslErrorHandler.
package com.tencent.smtt.export.external.interfaces;

/**
 * This stub offers only cancel; X5's handler, like Android's, also has proceed.
 */
public interface SslErrorHandler {

    void cancel();
}
