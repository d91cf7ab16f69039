// Stand-in for the RD video SDK's com.rd.veuisdk.callback.ICompressVideoCallback (not served).
package com.rd.veuisdk.callback;

public interface ICompressVideoCallback {

    void onCompressStart();

    void onProgress(int progress, int max);

    void onCompressError(String error);

    void onCompressComplete(String outputPath);
}
