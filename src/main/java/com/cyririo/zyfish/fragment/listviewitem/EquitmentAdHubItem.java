/*
 * Holds one ad row's data and fetches its native ad. loadAdInfo asks AdHubViewModel for an ad
 * using the id in the CatchesEntity; on success setNativeAdResponse stores the ad and redraws the
 * row only if that row is still bound to this item. The layout registers itself through setLayout
 * on each binding, which records the pairing in a static map shared by all items, so a recycled
 * row now showing another item is not redrawn with this ad.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;

import com.cyririo.zyfish.domain.catches.CatchesEntity;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;
import com.cyririo.zyfish.viewModel.AdHubViewModel;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 广告
 */
public class EquitmentAdHubItem extends ZYListViewBaseItem{
    /**
     * Weak, so holding the item does not keep its row view alive; once the view is cleared, every
     * use here does nothing.
     */
    private WeakReference<EquitmentAdHubItemLayout> layout;
    /**
     * The item each row view was most recently bound to.
     */
    private static final Map<EquitmentAdHubItemLayout, EquitmentAdHubItem> boundItems = new WeakHashMap<>();
    private  String adId;  //广告adId

    private AdHubViewModel.NBNativeAdResponse nativeAdResponse;
    private boolean isLoadAdHub = false;
    private CatchesEntity catchesEntityResponse;


    public void loadAdInfo(Context context){
        if(context!=null){
            // The id comes from catchesEntityResponse, not from the adId field, so the entity must
            // be set first.
            loadAdHub(catchesEntityResponse.getAnAdId(),context);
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

    /**
     * Redraws the bound row right away when the ad arrives after the row was shown, if that row
     * is still bound to this item.
     */
    public void setNativeAdResponse(AdHubViewModel.NBNativeAdResponse nativeAdResponse) {
        this.nativeAdResponse = nativeAdResponse;
        if(layout!=null&&layout.get()!=null&&boundItems.get(layout.get())==this){
            layout.get().shouldUpdateViewWithItem(this);
        }
    }
    public void setAdExposured(){
        // Exposure is forwarded only when both a live row and a loaded ad exist.
        if(layout!=null&&layout.get()!=null&&nativeAdResponse!=null){
            layout.get().adExposured(nativeAdResponse);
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
        return EquitmentAdHubItemLayout.class;
    }


    public CatchesEntity getCatchesEntityResponse() {
        return catchesEntityResponse;
    }

    public void setCatchesEntityResponse(CatchesEntity catchesEntityResponse) {
        this.catchesEntityResponse = catchesEntityResponse;
    }

    private void loadAdHub(String adId,Context context){
        // A null or empty id sends no request; a failed request is ignored, so nativeAdResponse
        // stays null and the row shows no ad.
        if(adId!=null&&!"".equals(adId)){
            AdHubViewModel adVM = new AdHubViewModel();
            adVM.getAdHubServer(context, 1, adId, new AdHubViewModel.ADHubListener() {
                @Override
                public void onAdLoaded(AdHubViewModel.NBNativeAdResponse nativeAdResponse) {
                    setNativeAdResponse(nativeAdResponse);
                }

                @Override
                public void onAdFailed(int errorCode) {
                }
            });
        }
    }

    public void setLayout(WeakReference<EquitmentAdHubItemLayout> layout) {
        this.layout = layout;
        if(layout!=null&&layout.get()!=null){
            // A later binding of the same row to another item overwrites this entry, and then the
            // identity check in setNativeAdResponse fails for this item.
            boundItems.put(layout.get(), this);
        }
    }
}
