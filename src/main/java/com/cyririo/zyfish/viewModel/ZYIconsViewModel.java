/*
 * Fetches a JSON description of the tab-bar icons from a fixed URL, saves its raw text through
 * SingleObject, then asks the shared Volley ImageLoader for ten icon URLs (an A and an N variant
 * for each of five tabs). Each load reports to its own IconsImageLoadListener, and all the
 * listeners share the outer downloadCount. When that counter reaches ten, the stored listener is
 * told that all icons have loaded. The error handler for the JSON fetch is empty, so on failure no
 * icon loads start and the listener is never called.
 */
package com.cyririo.zyfish.viewModel;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.cyririo.zyfish.Consts;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.domain.IconsJSONModel;
import com.cyririo.zyfish.fragment.MainFragmentActivity;
import com.cyririo.zyfish.thirdparty.imagecache.ImageCacheManager;
import com.cyririo.zyfish.toolbox.AppJsonObjectNoTipRequest;
import com.cyririo.zyfish.utils.InputStreamUtils;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

public class ZYIconsViewModel extends  BaseViewModel {

    /**
     * Set by feachIcons and read by every image listener; a later feachIcons call replaces it.
     */
    private  MainFragmentActivity.OnTabBarIconDownloadAllListner onTabBarIconDownloadAllListner;
    /**
     * Shared by all ten image listeners; feachIcons does not reset it.
     */
    private int downloadCount =0;

    public ZYIconsViewModel(Context context) {
        super(context);
    }


    public void feachIcons(final Context context,MainFragmentActivity.OnTabBarIconDownloadAllListner tabBarIconDownloadListener) {
        this.onTabBarIconDownloadAllListner = tabBarIconDownloadListener;
        AppJsonObjectNoTipRequest request = new AppJsonObjectNoTipRequest(Consts.APPICON_PAY_URL,null,new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The raw reply text is saved before any of it is parsed.
                SingleObject.getInstance().saveInternalStorageIconFile(context, response.toString());
                IconsJSONModel modle = new IconsJSONModel(response);
                // The ten URLs are read from the model first. Each one is then requested with a
                // new listener, and all of those listeners update the same counter.
                String harvestA = modle.getHarvestA();
                String harvestN = modle.getHarvestN();
                String messageA = modle.getMessageA();
                String messageN = modle.getMessageN();
                String shopA = modle.getShopA();
                String shopN = modle.getShopN();
                String exploreA = modle.getExploreA();
                String exploreN = modle.getExploreN();
                String weatherA = modle.getWeatherA();
                String weatherN = modle.getWeatherN();

                //load icons
                ImageCacheManager.getInstance().getImageLoader().get(harvestA,new IconsImageLoadListener());
                ImageCacheManager.getInstance().getImageLoader().get(harvestN,new IconsImageLoadListener());
                ImageCacheManager.getInstance().getImageLoader().get(exploreA,new IconsImageLoadListener());
                ImageCacheManager.getInstance().getImageLoader().get(exploreN,new IconsImageLoadListener());
                ImageCacheManager.getInstance().getImageLoader().get(messageA,new IconsImageLoadListener());
                ImageCacheManager.getInstance().getImageLoader().get(messageN,new IconsImageLoadListener());
                ImageCacheManager.getInstance().getImageLoader().get(weatherA,new IconsImageLoadListener());
                ImageCacheManager.getInstance().getImageLoader().get(weatherN,new IconsImageLoadListener());
                ImageCacheManager.getInstance().getImageLoader().get(shopA,new IconsImageLoadListener());
                ImageCacheManager.getInstance().getImageLoader().get(shopN,new IconsImageLoadListener());
                //load end
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        execute(request);
    }

    /**
     * Reads the icons.json asset into a string, returning null if the asset cannot be opened or
     * read.
     */
    private String getIconsJson(Context context) {
        String str;
        try {
            InputStream is = context.getAssets().open("icons.json");
            str = InputStreamUtils.toString(is);
        } catch (IOException e) {
            e.printStackTrace();
            str = null;
        }
        return str;
    }

    public class IconsImageLoadListener implements ImageLoader.ImageListener {

        @Override
        public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
            // Volley's ImageLoader can call onResponse with a null bitmap while the image is still
            // loading (the immediate call before the network reply). Only calls that carry a
            // bitmap are counted.
            if(response != null && response.getBitmap() != null) {
                downloadCount++;
                // The check is for exactly ten. Ten successes fire the listener once. Nine
                // successes plus one failure leave the count at eight, so it is not fired.
                if(downloadCount == 10 && onTabBarIconDownloadAllListner!= null) {
                    onTabBarIconDownloadAllListner.onTabBarIconDownloadAllSuccess();
                }
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // A failure subtracts one, so it cancels out an earlier or later success rather than
            // simply not adding one.
            downloadCount--;
        }
    }

}
