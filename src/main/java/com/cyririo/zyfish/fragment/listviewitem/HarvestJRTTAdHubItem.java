/*
 * Models one ad row in the catches list: it requests a native ad, keeps the response, and pushes
 * it to the row's view when the view exists. loadAdInfo stores the activity and, if it is not
 * null, asks AdHubViewModel for an ad using the ad id from the catches entity. A successful load
 * logs an analytics event and goes through setNativeAdResponse, which saves the response and asks
 * the bound layout to redraw from this item. The layout is held only through a WeakReference, so
 * the item does not stop the view from being collected. A failed load changes nothing, and the
 * response stays null.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.cyririo.zyfish.domain.catches.CatchesEntity;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;
import com.cyririo.zyfish.viewModel.AdHubViewModel;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

public class HarvestJRTTAdHubItem extends ZYListViewBaseItem{
    /**
     * Set by whoever binds the view. Every use checks both the reference and get() for null,
     * because the view may already have been collected.
     */
    private WeakReference<HarvestJRTTAdHubItemLayout> layout;
    private AdHubViewModel.NBNativeAdResponse nativeAdResponse;
    private String adId;
    private CatchesEntity catchesEntityResponse;
    /**
     * Nothing in this class reads or changes the flag except its accessors.
     */
    private boolean isLoadAdHub = false;
    private Activity mContext;

    private TTAdDislike.DislikeInteractionCallback callback;


    public String getAdId() {
        return adId;
    }

    public WeakReference<HarvestJRTTAdHubItemLayout> getLayout() {
        return layout;
    }

    /**
     * setCatchesEntityResponse must be called before this, because getAnAdId is called on that
     * entity. A null activity skips the request entirely.
     */
    public void loadAdInfo(Activity mContext) {
        this.mContext = mContext;
        if (mContext != null)
            loadAdHub(this.catchesEntityResponse.getAnAdId(), mContext);
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public AdHubViewModel.NBNativeAdResponse getNativeAdResponse() {
        return nativeAdResponse;
    }

    public void setLayout(WeakReference<HarvestJRTTAdHubItemLayout> layout) {
        this.layout = layout;
    }

    /**
     * If the layout is bound and still alive, it redraws at once. Otherwise the response waits
     * here until a layout reads getNativeAdResponse.
     */
    public void setNativeAdResponse(AdHubViewModel.NBNativeAdResponse nativeAdResponse) {
        this.nativeAdResponse = nativeAdResponse;
        if (layout != null && layout.get() != null) {
            layout.get().shouldUpdateViewWithItem(this);
        }
    }

    public boolean isLoadAdHub() {
        return isLoadAdHub;
    }

    public void setLoadAdHub(boolean loadAdHub) {
        isLoadAdHub = loadAdHub;
    }

    @Override
    public Class layoutClass() {
        return HarvestJRTTAdHubItemLayout.class;
    }

    public CatchesEntity getCatchesEntityResponse() {
        return catchesEntityResponse;
    }

    public void setCatchesEntityResponse(CatchesEntity catchesEntityResponse) {
        this.catchesEntityResponse = catchesEntityResponse;
    }

    /**
     * Forwards only when all three are present: a reference, a live view and a loaded response.
     */
    public void setAdExposured() {
        if (layout != null && layout.get() != null && nativeAdResponse!= null) {
            layout.get().adExposured(nativeAdResponse);
        }
    }

    private void loadAdHub(String AdId, Context context) {
        new AdHubViewModel().getAdHubServer(context, 2, AdId, new AdHubViewModel.ADHubListener() {
            @Override
            public void onAdLoaded(AdHubViewModel.NBNativeAdResponse nativeAdResponse) {
                // mContext is the activity saved by loadAdInfo. It is checked again because the
                // callback may arrive after the field has changed.
                if (mContext != null) {
                    MobclickAgent.onEvent(mContext, "new_jrtt_ad","渔获广告加载");
                }
                // Updates the view as well as storing the response, so a late answer still
                // refreshes a row that is on screen.
                setNativeAdResponse(nativeAdResponse);

            }

            @Override
            public void onAdFailed(int errorCode) {

            }
        });
    }

    public void setCallback(TTAdDislike.DislikeInteractionCallback callback) {
        this.callback = callback;
    }

    public TTAdDislike.DislikeInteractionCallback getCallback() {
        return callback;
    }
}
