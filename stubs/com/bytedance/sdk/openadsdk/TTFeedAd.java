// Stand-in for the ByteDance (Pangle) ad SDK's com.bytedance.sdk.openadsdk.TTFeedAd (not served): a
// feed ad (never loaded here).
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTFeedAd extends TTNativeAd {

    /** The video view of a video feed ad (image mode 5). */
    View getAdView();
}
