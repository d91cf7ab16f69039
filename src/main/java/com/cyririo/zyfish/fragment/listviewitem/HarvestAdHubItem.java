/*
 * List entry for a native ad row that fetches its ad and pushes the result into whichever
 * HarvestAdHubItemLayout is showing it. The layout registers itself through setLayout while
 * binding. loadAdInfo then asks a new AdHubViewModel for an ad, using the id taken from the
 * catches entity. The callback stores the response and redraws the row only if the static
 * boundItems map still pairs that row with this item. setAdExposured hands the stored response
 * back to the row so it can report exposure.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;

import com.cyririo.zyfish.domain.catches.CatchesEntity;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;
import com.cyririo.zyfish.viewModel.AdHubViewModel;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

public class HarvestAdHubItem extends ZYListViewBaseItem {
    /**
     * A weak reference, so this item does not keep the row view alive; get() may return null once
     * the view is gone, and every reader checks for that.
     */
    private WeakReference<HarvestAdHubItemLayout> layout;
    /** The item each row was last bound to, so a row reused for another entry is not redrawn. */
    private static final Map<HarvestAdHubItemLayout, HarvestAdHubItem> boundItems = new WeakHashMap<>();
    /**
     * Set to true by HarvestAdHubItemLayout.adhubLoadUI right after it issues the ad image load.
     */
    private boolean isLoadAdHub = false;
    private String adId;
    private CatchesEntity catchesEntityResponse;



    public HarvestAdHubItem() {

    }

    public String getAdId() {
        return adId;
    }

    public WeakReference<HarvestAdHubItemLayout> getLayout() {
        return layout;
    }

    public void loadAdInfo(Context context){
        if(context!=null){
           // Requires setCatchesEntityResponse to have been called first; with a null entity this
           // line throws NullPointerException. A null context skips the load.
           loadAdHub(catchesEntityResponse.getAnAdId(),context);
        }
    }

    private AdHubViewModel.NBNativeAdResponse nativeAdResponse;


    public void setAdId(String adId) {
        this.adId = adId;
    }

    public AdHubViewModel.NBNativeAdResponse getNativeAdResponse() {
        return nativeAdResponse;
    }

    public void setLayout(WeakReference<HarvestAdHubItemLayout> layout) {
        this.layout = layout;
        if (layout != null && layout.get() != null) {
            // A later bind of the same row replaces its entry, so the map names the row's most
            // recent item.
            boundItems.put(layout.get(), this);
        }
    }

    public void setNativeAdResponse(AdHubViewModel.NBNativeAdResponse nativeAdResponse) {
        this.nativeAdResponse = nativeAdResponse;
        HarvestAdHubItemLayout row = layout != null ? layout.get() : null;
        // The identity check stops a late ad response from drawing into a row that has since been
        // rebound to another item. The response is still stored, so the next bind of this item
        // shows it.
        if (row != null && boundItems.get(row) == this) {
                row.shouldUpdateViewWithItem(this);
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
        return HarvestAdHubItemLayout.class;
    }

    public CatchesEntity getCatchesEntityResponse() {
        return catchesEntityResponse;
    }

    public void setCatchesEntityResponse(CatchesEntity catchesEntityResponse) {
        this.catchesEntityResponse = catchesEntityResponse;
    }

    public void setAdExposured() {
        // Does nothing until an ad has loaded and the row view is still reachable.
        if (layout != null && layout.get() != null && nativeAdResponse != null) {
                layout.get().adExposured(nativeAdResponse);

        }
    }

    //加载广告
    private void loadAdHub(String adid, Context context){

        // A null or empty ad id means there is no ad to fetch, so no request is made.
        if(adid ==null || "".equals(adid) ){
            return;
        }
        AdHubViewModel adHubViewModel = new AdHubViewModel();
        // A new view model is created for each request. onAdLoaded routes the ad through
        // setNativeAdResponse, which stores it and redraws the bound row.
        adHubViewModel.getAdHubServer(context,1, adid, new AdHubViewModel.ADHubListener() {
            @Override
            public void onAdLoaded(AdHubViewModel.NBNativeAdResponse adResponse) {
                //更新ui
                setNativeAdResponse(adResponse);
            }



            @Override
            public void onAdFailed(int code) {

            }
        });
    }

}
