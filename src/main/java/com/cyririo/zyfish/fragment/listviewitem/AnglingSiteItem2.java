/*
 * List item for an angling site, shown by AnglingSiteItemLayout2, that can also carry a native ad.
 * loadAdInfo asks AdHubViewModel for one ad using the model's ad id. A loaded ad is stored, and
 * the registered layout, held by weak reference, is rebound with this item. Exposure calls pass
 * the stored ad to that layout. Failed loads leave the item unchanged, and isLoadAdHub is a flag
 * kept for callers.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;

import com.amap.api.maps.model.LatLng;
import com.cyririo.zyfish.domain.anglingsite.AnglingSiteJSONModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;
import com.cyririo.zyfish.viewModel.AdHubViewModel;

import java.lang.ref.WeakReference;

public class AnglingSiteItem2 extends ZYListViewBaseItem{
    private AnglingSiteJSONModel anglingSiteJSONModel;

    private LatLng latLng;

    private String adId;
    private boolean isLoadAdHub = false;

    private AdHubViewModel.NBNativeAdResponse nativeAdResponse;

    /**
     * Weak, so a recycled row can be collected while the ad request is pending; it is null until
     * setLayout runs.
     */
    private WeakReference<AnglingSiteItemLayout2> layout;
    public void loadAdInfo(Context activityContext) {
        if (activityContext != null) {
            // Requires the site model to be set already, because getAdAdId is called on it
            // directly.
            loadAdHub(anglingSiteJSONModel.getAdAdId(), activityContext);
        }
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }


    public AdHubViewModel.NBNativeAdResponse getNativeAdResponse() {
        return nativeAdResponse;
    }

    public void setNativeAdResponse(AdHubViewModel.NBNativeAdResponse nativeAdResponse) {
        this.nativeAdResponse = nativeAdResponse;
        // The new response is kept even when no layout is alive to redraw it.
        if (layout != null && layout.get() != null) {
            layout.get().shouldUpdateViewWithItem(this);
        }
    }

    public void setAdExposured() {
        // Nothing happens until both a live layout and a loaded ad exist.
        if(layout!= null && layout.get() != null && nativeAdResponse != null) {
            layout.get().adExposured(nativeAdResponse);
        }
    }

    public boolean isLoadAdHub() {
        return isLoadAdHub;
    }

    public void setLoadAdHub(boolean loadAdHub) {
        this.isLoadAdHub = loadAdHub;
    }

    @Override
    public Class layoutClass() {
        return AnglingSiteItemLayout2.class;
    }

    public void setAnglingSiteJSONModel(AnglingSiteJSONModel anglingSiteJSONModel) {
        this.anglingSiteJSONModel = anglingSiteJSONModel;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public AnglingSiteJSONModel getAnglingSiteJSONModel() {
        return anglingSiteJSONModel;
    }

    public AnglingSiteItem2(){

    }

    public void loadAdHub(String placementId , Context mContext) {
        // No request is made for a null or empty placement id.
        if (placementId != null && !"".equals(placementId)) {
            AdHubViewModel adHubViewModel = new AdHubViewModel();
            adHubViewModel.getAdHubServer(mContext, 1, placementId, new AdHubViewModel.ADHubListener() {
                @Override
                public void onAdLoaded(AdHubViewModel.NBNativeAdResponse nativeAdResponse) {
                    AnglingSiteItem2.this.setNativeAdResponse(nativeAdResponse);
                }

                @Override
                public void onAdFailed(int error) {
                }
            });
        }
    }

    public void setLayout(WeakReference<AnglingSiteItemLayout2> layout) {
        this.layout = layout;
    }
}
