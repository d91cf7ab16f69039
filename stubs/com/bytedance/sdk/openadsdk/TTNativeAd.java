// Stand-in for the ByteDance (Pangle) ad SDK's com.bytedance.sdk.openadsdk.TTNativeAd (not served): a
// loaded native ad (never loaded here).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public interface TTNativeAd {

    TTImage getIcon();

    List<TTImage> getImageList();

    String getTitle();

    String getDescription();

    int getImageMode();

    Bitmap getAdLogo();

    TTAdDislike getDislikeDialog(Activity activity);

    void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener);

    interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }
}
