/*
 * Row view for a fishing-site list entry that shows either a site or an ad. Each bind casts the
 * item to FishingShopItem, resets the optional parts and registers this view with the item. For
 * type "IFLYAd" it renders the stored native ad through adhubLoadUI and schedules an exposure
 * check. Otherwise it loads the thumbnail, name, address with distance, phone badge and view
 * count. The item can call back into shouldUpdateViewWithItem when an ad response arrives and into
 * adExposured from setAdExposured, so both paths work from the fishingShopItem field.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.application.ZYApplication;
import com.cyririo.zyfish.domain.anglingsite.AnglingSiteJSONModel;
import com.cyririo.zyfish.domain.catches.CatchesGpsInfoEntity;
import com.cyririo.zyfish.domain.catches.LocationEntity;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemRelativeLayout;
import com.cyririo.zyfish.utils.AMapDistanceUtils;
import com.cyririo.zyfish.viewModel.AdHubViewModel.NBNativeAdResponse;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FishingShopItemLayout extends ZYListViewItemRelativeLayout implements View.OnClickListener {

    private ImageView anglingIv  ,anglingAdHubLogoIv;
    private TextView  anglingNickTv, anglingAddressTv, anglingLookTv,angling_adhub_logo_tv;
    private ConstraintLayout constraintLayout;
    private LinearLayout anglingTelRenzhengLayout ;

    public ImageView getAnglingIv() {
        return anglingIv;
    }

    public FishingShopItemLayout(Context context) {
        super(context);
    }

    public FishingShopItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * The item from the latest bind; adhubLoadUI reads the ad response from it, so a bind must set
     * it before that method runs.
     */
    private FishingShopItem fishingShopItem ;
    public FishingShopItemLayout(Context context, AttributeSet attrs, int defStyleAttr){
        super(context ,attrs ,defStyleAttr);
    }

    @Override
    public void init() {
        super.init();
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        mInflater.inflate(R.layout.fishing_shop_item_layout, this ,true) ;
        anglingIv = (ImageView)findViewById(R.id.angling_iv) ;
        anglingNickTv = (TextView)findViewById(R.id.angling_nick_tv) ;
        anglingTelRenzhengLayout = (LinearLayout)findViewById(R.id.tel_renzheng_layout) ;
        anglingAddressTv = (TextView)findViewById(R.id.angling_address_tv) ;
        anglingLookTv = (TextView)findViewById(R.id.angling_look_tv) ;
        angling_adhub_logo_tv = (TextView)findViewById(R.id.angling_adhub_logo_tv) ;
        anglingAdHubLogoIv = (ImageView)findViewById(R.id.angling_adhub_logo_iv);
        constraintLayout = (ConstraintLayout)findViewById(R.id.angling_site_layout) ;
    }
    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        // The cast throws ClassCastException for any item that is not a FishingShopItem.
        fishingShopItem = (FishingShopItem)item ;
        AnglingSiteJSONModel anglingSiteJSONModel = fishingShopItem.getAnglingSiteJSONModel() ;
        LatLng latLng = fishingShopItem.getLatLng()  ;
        fishingShopItem.isLoadAdHub() ;
        NBNativeAdResponse nativeAdResponse = fishingShopItem.getNativeAdResponse() ;
        // Optional parts are reset before use so values from an earlier bind do not show through;
        // the content block is made visible again because an ad bind may have hidden it.
        anglingTelRenzhengLayout.setVisibility(GONE);
        anglingLookTv.setVisibility(GONE);
        anglingAddressTv.setVisibility(GONE) ;
        anglingAdHubLogoIv.setVisibility(INVISIBLE);
        constraintLayout.setVisibility(VISIBLE);
        // Registering here lets a late ad response for this item redraw this view, and makes the
        // shared map point this view at the current item only.
        fishingShopItem.setLayout(new WeakReference<FishingShopItemLayout>(this));
        if (anglingSiteJSONModel != null) {
            String type = anglingSiteJSONModel.getType();
            String siteId = anglingSiteJSONModel.getAdAdId() ;
            String thumbnailUrl = anglingSiteJSONModel.getThumbnailConverUrl();
            String name = anglingSiteJSONModel.getName() ;
            anglingNickTv.setText("");
            fishingShopItem.setAdId(siteId);
            // Clears the previous image before the new one is requested, so the row does not keep
            // showing the last item's picture.
            anglingIv.setImageResource(0);
            // Matches "IFLYAd" in any letter case; a null or empty type goes to the site branch.
            if (!TextUtils.isEmpty(type) && type.equalsIgnoreCase("IFLYAd")) {

                // Hidden until adhubLoadUI finds a response; if none has arrived yet, the row
                // stays hidden until setNativeAdResponse triggers another bind.
                constraintLayout.setVisibility(View.GONE);
                adhubLoadUI(nativeAdResponse);
                adExposured(nativeAdResponse);

            }else{
                angling_adhub_logo_tv.setVisibility(INVISIBLE);
                SingleObject.getInstance().getDefaultGlideHarverstPictureOptionsBuilder(mContext, thumbnailUrl,anglingIv);
                if(!TextUtils.isEmpty(name)){
                    anglingNickTv.setText(""+name);
                }
                CatchesGpsInfoEntity     catchesGpsInfoEntity = anglingSiteJSONModel.getCatchesGpsInfoEntity() ;
                if(catchesGpsInfoEntity != null){
                    String area = catchesGpsInfoEntity.getArea();
                    LocationEntity locationEntity = catchesGpsInfoEntity.getLocation() ;
                    // Stays empty when no coordinates exist, so the address shows the place name
                    // followed by " | " and nothing else.
                    String distance = "" ;
                    if(locationEntity != null){
                        List<Double> doubleList =locationEntity.getCoordinates()  ;
                        // Coordinates are stored longitude first: for [120.1, 30.2] the point
                        // becomes latitude 30.2, longitude 120.1, and AMapDistanceUtils formats
                        // its distance to the item's LatLng.
                        if(doubleList != null && doubleList.size() >1){
                            Double lon = doubleList.get(0) ;
                            Double lat =doubleList.get(1) ;
                            LatLng latLng1 = new LatLng(lat ,lon ) ;
                            distance = AMapDistanceUtils.distanceUitls(latLng1 ,latLng) ;
                        }
                    }

                    // The area wins when present; otherwise city and then province are tried.
                    if(!TextUtils.isEmpty(area)){
                        anglingAddressTv.setVisibility(View.VISIBLE) ;
                    anglingAddressTv.setText(""+area+" | "+distance);

                    }else {
                        String city = catchesGpsInfoEntity.getCity();
                        String province = catchesGpsInfoEntity.getProvince();
                        if (!TextUtils.isEmpty(city)) {
                            anglingAddressTv.setVisibility(View.VISIBLE);
                            anglingAddressTv.setText(city + " | " + distance);
                        }
                        // With both city and province set, province is written second and is the
                        // one shown; if neither is set, the address stays GONE.
                        if (!TextUtils.isEmpty(province)) {
                            anglingAddressTv.setVisibility(View.VISIBLE);
                            anglingAddressTv.setText(province + " | " + distance);
                        }
                    }
                }

                int telAuth = anglingSiteJSONModel.getTelAuth() ;
                // Only a telAuth of exactly 1 shows the phone-verification badge.
                if (telAuth == 1) {
                    anglingTelRenzhengLayout.setVisibility(View.VISIBLE);
                }
                int displayCount = anglingSiteJSONModel.getDisplayCount();
                // A positive count shows the view-count label, such as "查看 5 次" for 5.
                if (displayCount > 0) {
                    anglingLookTv.setVisibility(View.VISIBLE);
                    anglingLookTv.setText("查看 "+displayCount+" 次");
                }
            }
        }
        return super.shouldUpdateViewWithItem(item);
    }
    // Reports an ad exposure once more than a third of this item is on screen.
    public void adExposured(final NBNativeAdResponse nbNativeAdTrackerUtils){
        // The Handler is bound to the looper of the calling thread, and the check runs 100 ms
        // after the call rather than at once.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (FishingShopItemLayout.this == null){
                    return;
                }
                // A third of the measured height, e.g. 90 for a 270px row; the visible rect's
                // height must pass it.
                int height = FishingShopItemLayout.this.getMeasuredHeight()/3;
                Rect rect = new Rect();
                // getLocalVisibleRect returns false when no part of the view is on screen, so a
                // row scrolled fully off reports nothing.
                if (FishingShopItemLayout.this == null || !FishingShopItemLayout.this.getLocalVisibleRect(rect)){
                    return;
                }
                // The comparison is strict, so a 270px row needs at least 91 visible pixels.
                if (rect.height() > height) {
                    if (nbNativeAdTrackerUtils != null) {
                        // The response's onExposured decides whether the exposure counts; success
                        // is only logged.
                        boolean success = nbNativeAdTrackerUtils.onExposured(FishingShopItemLayout.this);
                        if (success) {
                           Log.d("adhub_click" ,"曝光成功") ;
                        }
                    }
                }

            }
        } ,100);
    }
    /**
     * The parameter is replaced by the response stored on fishingShopItem, so the value passed in
     * has no effect; a null stored response leaves the ad block as the bind set it.
     */
    public void adhubLoadUI(NBNativeAdResponse nativeAdResponse) {
            nativeAdResponse = fishingShopItem.getNativeAdResponse();
            if (nativeAdResponse != null) {
                constraintLayout.setVisibility(View.VISIBLE);
                angling_adhub_logo_tv.setVisibility(View.VISIBLE);
                ArrayList<String> arrayImageUrls = nativeAdResponse.imageUrls;
                String title = nativeAdResponse.getHeadline();
                String description = nativeAdResponse.getTexts();
                if (!TextUtils.isEmpty(title)) {
                    anglingNickTv.setText("" + title);
                    anglingNickTv.setVisibility(View.VISIBLE);
                }
                // Any non-null description is shown, even an empty one, while the title needs
                // non-empty text.
                if (description != null) {
                    anglingLookTv.setText("" + description);
                    anglingLookTv.setVisibility(View.VISIBLE);
                }
                // With image URLs, the first one fills the main image; with none, AdURL is used
                // instead. Both paths show the logo when logoURL is non-empty and mark the item as
                // having loaded its ad.
                if (arrayImageUrls != null && arrayImageUrls.size() > 0) {
                    if(nativeAdResponse .logoURL != null&&!TextUtils.isEmpty(nativeAdResponse.logoURL)){
                        String adLogo = nativeAdResponse.logoURL;
                        anglingAdHubLogoIv.setVisibility(VISIBLE);
                        SingleObject.getInstance().getDefaultGlideBigColorPictureOptionsBuilder(ZYApplication.getAppContext(), adLogo ,anglingAdHubLogoIv);
                    }
                    String adPic = arrayImageUrls.get(0);
                    SingleObject.getInstance().getDefaultGlideBigColorPictureOptionsBuilder(ZYApplication.getAppContext(), adPic,anglingIv);
                    fishingShopItem.setLoadAdHub(true);
                } else {
                    if(nativeAdResponse .logoURL != null&&!TextUtils.isEmpty(nativeAdResponse.logoURL)){
                        String adLogo = nativeAdResponse.logoURL;
                        anglingAdHubLogoIv.setVisibility(VISIBLE);
                        SingleObject.getInstance().getDefaultGlideBigColorPictureOptionsBuilder(ZYApplication.getAppContext(), adLogo ,anglingAdHubLogoIv);
                    }
                    String adPic = nativeAdResponse.AdURL;
                    SingleObject.getInstance().getDefaultGlideBigColorPictureOptionsBuilder(ZYApplication.getAppContext(), adPic,anglingIv);
                    fishingShopItem.setLoadAdHub(true);
                }
            }

    }
    @Override
    public void onClick(View view) {

    }
}
