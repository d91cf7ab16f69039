// Stand-in for the Tencent X5 web view's com.tencent.smtt.export.external.interfaces.SslError (not
// served): the SSL error handed to WebViewClient.onReceivedSslError (the code reads none of it).
package com.tencent.smtt.export.external.interfaces;

public interface SslError {
}
