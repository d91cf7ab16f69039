/*
 * Item for one fishing-site row that may be an ad slot. It holds the site model, a reference
 * position used for distance, and the native ad response; loadAdInfo starts an ad request keyed by
 * the site's ad id. The row view registers itself through setLayout on every bind, and the item
 * keeps a weak reference to it and records the pair in a static map shared by all items. A later
 * response is stored and redrawn only if that view is still alive and was last bound to this item.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;

import com.amap.api.maps.model.LatLng;
import com.cyririo.zyfish.domain.anglingsite.AnglingSiteJSONModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;
import com.cyririo.zyfish.viewModel.AdHubViewModel;
import com.cyririo.zyfish.viewModel.AdHubViewModel.NBNativeAdResponse;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

public class FishingShopItem extends ZYListViewBaseItem {

    private AnglingSiteJSONModel anglingSiteJSONModel ;
    private LatLng latLng ;
    private NBNativeAdResponse nativeAdResponse ;
    private boolean isLoadAdHub = false ;
    private WeakReference<FishingShopItemLayout>layout ;
    /**
     * The item each row view was most recently bound to.
     */
    private static final Map<FishingShopItemLayout, FishingShopItem> boundItems = new WeakHashMap<>();

    /**
     * Requires the site model to be set first; with no model this call throws
     * NullPointerException.
     */
    public void loadAdInfo(Context context){
        loadAdHub(anglingSiteJSONModel.getAdAdId(),context);
    }
    private String adId ;

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    @Override
    public Class layoutClass() {
        return FishingShopItemLayout.class ;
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

    public NBNativeAdResponse getNativeAdResponse() {
        return nativeAdResponse;
    }

    /**
     * A late ad response redraws the row only if a view is still bound to this item and not collected.
     */
    public void setNativeAdResponse(NBNativeAdResponse nativeAdResponse) {
        this.nativeAdResponse = nativeAdResponse;
        // A view rebound to another item since this one registered maps to that item in
        // boundItems, so the response is kept but not drawn into it.
        if (layout!= null && layout.get()!= null && boundItems.get(layout.get()) == this){
            layout.get().shouldUpdateViewWithItem(this);
        }
    }
    public void setAdExposured() {
        // Does nothing until both a live view and a response exist.
        if (layout!= null && layout.get()!= null && nativeAdResponse!= null ){
            layout.get().adExposured(nativeAdResponse);
        }
    }

    public boolean isLoadAdHub() {
        return isLoadAdHub;
    }

    public void setLoadAdHub(boolean loadAdHub) {
        isLoadAdHub = loadAdHub;
    }
    private void loadAdHub(String siteId , Context context){
        // A null or empty ad id skips the request and leaves nativeAdResponse unchanged.
        if (siteId == null || "".equals(siteId)){
            return;
        }
        AdHubViewModel adHubViewModel = new AdHubViewModel();
        adHubViewModel.getAdHubServer(context ,1 , siteId , new AdHubViewModel.ADHubListener(){

            @Override
            public void onAdLoaded(NBNativeAdResponse nbNativeAdResponse) {
                setNativeAdResponse(nbNativeAdResponse);
            }

            // A failed load changes nothing, so the stored response and the row stay as they were.
            @Override
            public void onAdFailed(int i) {

            }
        });
    }

    public void setLayout(WeakReference<FishingShopItemLayout> layout) {
        this.layout = layout;
        if (layout != null && layout.get() != null) {
            // Keyed by the view in a WeakHashMap, so a rebind overwrites that view's entry and a
            // collected view drops out of the map.
            boundItems.put(layout.get(), this);
        }
    }
}
