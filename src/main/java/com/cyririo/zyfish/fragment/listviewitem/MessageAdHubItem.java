/*
 * Holds the state of one native-ad row: the ad response, two load flags and a weak link to the
 * layout now showing it. MessageAdHubLayout calls setLayout on every bind. When
 * setNativeAdResponse arrives later, it redraws that layout only if the shared boundItems map
 * still pairs the layout with this item.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;
import com.cyririo.zyfish.viewModel.AdHubViewModel;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public class MessageAdHubItem extends ZYListViewBaseItem {

    private boolean isLoadAdHub;
    private AdHubViewModel.NBNativeAdResponse nativeAdResponse;
    private WeakReference<MessageAdHubLayout> layout;
    private boolean isFirstLoadSuccess;
    /**
     * Static, weakly keyed map from each layout to the item it last bound. Recycled layouts are
     * re-keyed to their new item, and dropped layouts leave the map.
     */
    private static final WeakHashMap<MessageAdHubLayout, MessageAdHubItem> boundItems = new WeakHashMap<>();


    public boolean isFirstLoadSuccess() {
        return isFirstLoadSuccess;
    }

    public void setFirstLoadSuccess(boolean firstLoadSuccess) {
        isFirstLoadSuccess = firstLoadSuccess;
    }
    public void setAdExposured(){
        if(layout!=null && layout.get()!=null && nativeAdResponse!=null){
            layout.get().adExposured(nativeAdResponse);
        }
    }

    public MessageAdHubItem(){
        isLoadAdHub = false;
        isFirstLoadSuccess = false;
    }

    public AdHubViewModel.NBNativeAdResponse getNativeAdResponse() {
        return nativeAdResponse;
    }

    public void setNativeAdResponse(AdHubViewModel.NBNativeAdResponse nativeAdResponse) {
        this.nativeAdResponse = nativeAdResponse;
        MessageAdHubLayout current = layout != null ? layout.get() : null;
        // Guard against recycling: if the layout was rebound to another item since setLayout, the
        // stale response must not overwrite that row.
        if(current!=null && boundItems.get(current)==this){
            current.shouldUpdateViewWithItem(this);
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
        return MessageAdHubLayout.class;
    }


    /**
     * Recording the pair here lets the later identity check in setNativeAdResponse decide whether
     * a redraw is still wanted.
     */
    public void setLayout(WeakReference<MessageAdHubLayout> layout) {
        this.layout = layout;
        if(layout!=null && layout.get()!=null){
            boundItems.put(layout.get(), this);
        }
    }
}
