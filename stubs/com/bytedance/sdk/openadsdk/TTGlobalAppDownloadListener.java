// Stand-in for the ByteDance (Pangle) ad SDK's com.bytedance.sdk.openadsdk.TTGlobalAppDownloadListener
// (not served): the listener for app downloads started from ads. No ad is ever shown here, so
// nothing is downloaded and it is never called.
package com.bytedance.sdk.openadsdk;

public interface TTGlobalAppDownloadListener {
}
