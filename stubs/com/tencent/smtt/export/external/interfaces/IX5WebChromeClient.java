// Stand-in for the Tencent X5 web view's com.tencent.smtt.export.external.interfaces.IX5WebChromeClient
// (not served): only its CustomViewCallback is used.
package com.tencent.smtt.export.external.interfaces;

public interface IX5WebChromeClient {

    interface CustomViewCallback {
        void onCustomViewHidden();
    }
}
