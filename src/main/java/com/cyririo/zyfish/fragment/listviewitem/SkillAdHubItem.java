/*
 * Item for a native ad row whose ad is fetched asynchronously. loadAdInfo reads the ad id from the
 * news model and requests an ad; when the response arrives, setNativeAdResponse stores it and
 * refreshes the row. The row calls setLayout on each bind. That call records a weak reference to
 * the row and, in the static boundItems map, which item the row now shows, so a late response
 * refreshes only a row still showing this item.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;

import com.cyririo.zyfish.domain.news.NewsJSONModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;
import com.cyririo.zyfish.viewModel.AdHubViewModel;
import com.cyririo.zyfish.viewModel.AdHubViewModel.NBNativeAdResponse;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

public class SkillAdHubItem extends ZYListViewBaseItem {

    //是否加载过广告对象
    private boolean isLoadAdHub=false;

    private NBNativeAdResponse nativeAdResponse;
    private String adId;


    /**
     * newsJSONModel must be set first. A null or empty id makes loadAdHub return without a
     * request.
     */
    public void loadAdInfo(Context context){
        String adAndId = newsJSONModel.getAdAndId();
        loadAdHub(adAndId,context);
    }
    /**
     * Weak, so this item does not keep a row alive after the list drops it.
     */
    private WeakReference<SkillAdHubItemLayout> layout;
    /**
     * The item each row view was most recently bound to.
     */
    private static final Map<SkillAdHubItemLayout, SkillAdHubItem> boundItems = new WeakHashMap<>();

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    @Override
    public Class layoutClass(){
        return SkillAdHubItemLayout.class;
    }

    public NewsJSONModel getNewsJSONModel() {
        return newsJSONModel;
    }

    public void setNewsJSONModel(NewsJSONModel newsJSONModel) {
        this.newsJSONModel = newsJSONModel;
    }

    public NBNativeAdResponse getNativeAdResponse() {
        return nativeAdResponse;
    }

    /**
     * When a response arrives asynchronously, the attached row is refreshed at once if it still
     * exists and is still bound to this item.
     */
    public void setNativeAdResponse(NBNativeAdResponse nativeAdResponse) {
        this.nativeAdResponse = nativeAdResponse;
        // Example: row R is bound to item A, then reused for item B. A's late response finds
        // boundItems.get(R) equal to B and leaves R alone.
        if(layout!=null && layout.get()!=null && boundItems.get(layout.get())==this)
         layout.get().shouldUpdateViewWithItem(this);
    }

    public boolean isLoadAdHub() {
        return isLoadAdHub;
    }

    public void setLoadAdHub(boolean loadAdHub) {
        isLoadAdHub = loadAdHub;
    }

    private NewsJSONModel newsJSONModel;

    /**
     * Checks that the reference is not null and that the row still exists; the layout's own
     * exposure check handles a null response.
     */
    public void setAdExposured() {
        if(layout!=null && layout.get()!=null && nativeAdResponse!=null)
          layout.get().adExposured(nativeAdResponse);
    }

    //加载广告
    private void loadAdHub(String adId,Context context){
        //如果广告位id为空,直接返回
        if(adId==null||"".equals(adId)){
            return;
        }
        // A new view model is made for each request. The callback refers to this item, so the
        // response lands on the item that asked for it.
        AdHubViewModel viewModel = new AdHubViewModel();

        viewModel.getAdHubServer(context, 1, adId, new AdHubViewModel.ADHubListener() {
            @Override
            public void onAdLoaded(NBNativeAdResponse response) {

                setNativeAdResponse(response);

            }

            @Override
            public void onAdFailed(int errorCode) {

            }
        });
    }

    public void setLayout(WeakReference<SkillAdHubItemLayout> layout) {
        this.layout = layout;
        // A row reused for another item overwrites its entry here, and the identity check in
        // setNativeAdResponse relies on that.
        if(layout!=null && layout.get()!=null){
            boundItems.put(layout.get(), this);
        }
    }
}
