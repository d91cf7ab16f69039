/*
 * Binds one list row to an AnglingSiteItem2, showing either a site card or a native ad in the
 * views of angling_site_item_layout2. init caches the children. Each bind resets them, links the
 * item to this row through a new weak reference, and fills the row from the item's site model. A
 * model typed "IFLYAd", in any letter case, is drawn from the item's ad response and reported as
 * exposed once the row is mostly visible. Other models show thumbnail, name, prices, address with
 * distance, phone badge and view count.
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
import com.cyririo.zyfish.domain.anglingsite.AnglingPriceJSONModel;
import com.cyririo.zyfish.domain.anglingsite.AnglingSiteJSONModel;
import com.cyririo.zyfish.domain.catches.CatchesGpsInfoEntity;
import com.cyririo.zyfish.domain.catches.LocationEntity;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemRelativeLayout;
import com.cyririo.zyfish.ui.widget.HoLinearLayoutView;
import com.cyririo.zyfish.utils.AMapDistanceUtils;
import com.cyririo.zyfish.viewModel.AdHubViewModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Child views are looked up once in init and then only reset and refilled on each bind.
 */
public class AnglingSiteItemLayout2 extends ZYListViewItemRelativeLayout implements View.OnClickListener{

    private ImageView anglingIv;
    private TextView anglingNickTv;
    private LinearLayout anglingTelRenzhengLayout;
    private TextView anglingAddressTv;
    private HoLinearLayoutView hoLinearLayout;
    private TextView anglingLookTv;
    private TextView anglingAdHubTv;
    private TextView angling_adhub_logo_tv;
    /**
     * Set on each bind before the ad branch runs; adhubLoadUI reads the ad response and sets the
     * loaded flag through it.
     */
    private AnglingSiteItem2 anglingSiteItem;
    // The reference last handed to the bound item; cleared on the next bind so a late ad result of
    // the earlier item cannot rebind this row, while a row that item has moved to stays linked.
    private WeakReference<AnglingSiteItemLayout2> boundLayoutRef;
    private ImageView anglingAdHubLogoIv;
    /**
     * Content wrapper, hidden for an ad item until an ad response is available.
     */
    private ConstraintLayout constraintLayout;

    public AnglingSiteItemLayout2(Context context) {
        super(context);
    }

    public AnglingSiteItemLayout2(Context context,AttributeSet attributeSet){
        super(context,attributeSet);
    }

    public AnglingSiteItemLayout2(Context context,AttributeSet attributeSet,int defaultStyle){
        super(context,attributeSet,defaultStyle);
    }

    /**
     * Inflates with attachToRoot true, then caches the children; an id missing from the layout
     * leaves its field null and makes the first bind throw.
     */
    @Override
    public void init() {
        super.init();
        LayoutInflater.from(mContext).inflate(R.layout.angling_site_item_layout2,this,true);
        anglingIv = (ImageView) findViewById(R.id.angling_iv);
        anglingNickTv = (TextView) findViewById(R.id.angling_nick_tv);
        anglingTelRenzhengLayout = (LinearLayout) findViewById(R.id.tel_renzheng_layout);
        anglingAddressTv = (TextView) findViewById(R.id.angling_address_tv);
        hoLinearLayout = (HoLinearLayoutView) findViewById(R.id.ho_linear_layout);
        anglingLookTv = (TextView) findViewById(R.id.angling_look_tv);
        anglingAdHubTv = (TextView) findViewById(R.id.angling_adhub_tv);
        angling_adhub_logo_tv = (TextView) findViewById(R.id.angling_adhub_logo_tv);
        anglingAdHubLogoIv = (ImageView) findViewById(R.id.angling_adhub_logo_iv);
        constraintLayout = (ConstraintLayout) findViewById(R.id.angling_site_layout);
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem zyListViewItem) {
        // Must happen before boundLayoutRef is replaced, since the old reference object cannot be
        // reached afterwards.
        if (boundLayoutRef != null) {
            boundLayoutRef.clear();
        }
        // The cast throws ClassCastException for any item that is not an AnglingSiteItem2.
        anglingSiteItem = (AnglingSiteItem2) zyListViewItem;
        AnglingSiteJSONModel model = anglingSiteItem.getAnglingSiteJSONModel();
        LatLng myLatLng = anglingSiteItem.getLatLng();
        anglingSiteItem.isLoadAdHub();
        AdHubViewModel.NBNativeAdResponse nbNativeAdResponse = anglingSiteItem.getNativeAdResponse();
        // Rows are recycled, so each optional view is hidden here, or values from the previously
        // bound item would remain. The logo image is INVISIBLE rather than GONE, keeping its
        // layout space.
        anglingTelRenzhengLayout.setVisibility(GONE);
        anglingLookTv.setVisibility(GONE);
        hoLinearLayout.setVisibility(GONE);
        anglingAddressTv.setVisibility(GONE);
        anglingAdHubTv.setVisibility(GONE);
        anglingAdHubLogoIv.setVisibility(INVISIBLE);
        constraintLayout.setVisibility(VISIBLE);

        // A fresh reference per bind, so a later clear affects only the item bound now.
        boundLayoutRef = new WeakReference<>(this);
        anglingSiteItem.setLayout(boundLayoutRef);

        // A null model leaves everything hidden, while the name, ad text and image keep whatever
        // the last bind set.
        if(model != null){
            String type = model.getType();
            String adid = model.getAdAdId();
            anglingSiteItem.setAdId(adid);
            // Emptied before branching, so missing fields show nothing rather than old content.
            anglingNickTv.setText("");
            anglingAdHubTv.setText("");
            anglingIv.setImageResource(0);

            if(!TextUtils.isEmpty(type) && type.equalsIgnoreCase("IFLYAd")){ // ad item
                // Shown again by adhubLoadUI only when the item already carries an ad response.
                constraintLayout.setVisibility(GONE);
                adhubLoadUI(nbNativeAdResponse);
                // Runs even with a null response; the delayed check then reports nothing.
                adExposured(nbNativeAdResponse);
            } else {
                angling_adhub_logo_tv.setVisibility(INVISIBLE);

                String thumbnailcover = model.getThumbnailConverUrl();
                SingleObject.getInstance().getDefaultGlideHarverstPictureOptionsBuilder(mContext,thumbnailcover,anglingIv);

                String name = model.getName();
                if(!TextUtils.isEmpty(name)){
                    anglingNickTv.setText(""+name);
                }

                List<AnglingPriceJSONModel> anglingPriceJSONModels = model.getAnglingPriceJSONModels();
                // Prices are shown only for a non-empty list.
                if(anglingPriceJSONModels != null && anglingPriceJSONModels.size() > 0){
                    hoLinearLayout.setVisibility(VISIBLE);
                    hoLinearLayout.setData(anglingPriceJSONModels);
                }

                CatchesGpsInfoEntity catchesGpsInfoEntity = model.getCatchesGpsInfoEntity();
                if(catchesGpsInfoEntity != null){

                    String area = catchesGpsInfoEntity.getArea();
                    // 根据经纬度获取距离 location-》coordinates
                    LocationEntity locationEntity = catchesGpsInfoEntity.getLocation();
                    // Empty when coordinates are missing, giving text such as "area | ".
                    String distance = "";
                    if(locationEntity != null){
                        List<Double> double_list = locationEntity.getCoordinates();
                        // Index 0 is longitude and index 1 is latitude, reordered into
                        // LatLng(latitude, longitude); with [113.5, 22.8] the target is
                        // LatLng(22.8, 113.5). Fewer than two values leave no distance.
                        if(double_list != null && double_list.size() > 1) {
                            Double longitude = double_list.get(0);
                            Double latitude = double_list.get(1);
                            LatLng targetLatLng = new LatLng(latitude, longitude);
                            distance = AMapDistanceUtils.distanceUitls(targetLatLng, myLatLng);
                        }
                    }

                    // Area takes priority. Otherwise a non-empty province overwrites the city text
                    // written just before, so province wins when both exist. If none is set the
                    // address stays hidden.
                    if(!TextUtils.isEmpty(area)){
                        anglingAddressTv.setVisibility(VISIBLE);
                        anglingAddressTv.setText(area + " | "+distance);
                    } else {
                        String city = catchesGpsInfoEntity.getCity();
                        String st = catchesGpsInfoEntity.getProvince();
                        if(!TextUtils.isEmpty(city)){
                            anglingAddressTv.setVisibility(VISIBLE);
                            anglingAddressTv.setText(city + " | "+distance);
                        }
                        if(!TextUtils.isEmpty(st)){
                            anglingAddressTv.setVisibility(VISIBLE);
                            anglingAddressTv.setText(st + " | " + distance);
                        }
                    }
                }

                int telOk = model.getTelAuth();
                // Only a value of exactly 1 shows the phone badge.
                if(telOk == 1){
                    anglingTelRenzhengLayout.setVisibility(VISIBLE);
                }

                int displaycount = model.getDisplayCount();
                // A count of 5 shows "查看 5 次"; zero or less keeps the label hidden.
                if(displaycount > 0){
                    anglingLookTv.setVisibility(VISIBLE);
                    anglingLookTv.setText("查看 "+displaycount+" 次");
                }
            }
        }
        // The return value is decided by the base class.
        return super.shouldUpdateViewWithItem(zyListViewItem);
    }


    @Override
    public void onClick(View v) {
    }

    // AD Exposure UI
    public void adExposured(final AdHubViewModel.NBNativeAdResponse response){

        // Uses the current thread's Looper, so this must be called on a Looper thread such as the
        // UI thread; the 100 ms delay lets the row be measured first.
        Handler handler=new Handler();
        handler.postDelayed(new Runnable(){

            public void run() {
                View picture = AnglingSiteItemLayout2.this;
                if(picture != null) {
                    // Example: a 240 px row gives offset 80, so more than 80 px must be visible.
                    // An unmeasured row gives 0, and any visible part passes.
                    int offset = picture.getMeasuredHeight() / 3;

                    Rect rect = new Rect();
                    boolean visible = picture.getLocalVisibleRect(rect);
                    if (visible && rect.height() > offset) {
                        // Checked once per bind and not retried if the row scrolls in later; the
                        // boolean only controls the log line.
                        if (response != null && response.onExposured(picture)) {
                            Log.d("adhub_click", "曝光成功");
                        }
                    }
                }
            }

        }, 100);
    }
    // AdHub Load UI
    public void adhubLoadUI(AdHubViewModel.NBNativeAdResponse nbNativeAdResponse){

        // Taken from the bound item, which shouldUpdateViewWithItem sets first; a null response
        // leaves the ad row blank.
        AdHubViewModel.NBNativeAdResponse ad = anglingSiteItem.getNativeAdResponse();
        if(ad!=null){
            constraintLayout.setVisibility(VISIBLE);
            angling_adhub_logo_tv.setVisibility(VISIBLE);
            ArrayList<String> imageUrls = ad.imageUrls;
            String title = ad.getHeadline();
            String text = ad.getTexts();
            // The headline must be non-empty, while any non-null body text, even empty, is shown.
            if(!TextUtils.isEmpty(title)){
                anglingNickTv.setText(""+title);
                anglingNickTv.setVisibility(VISIBLE);
            }

            if (text != null){
                anglingAdHubTv.setText(""+text);
                anglingAdHubTv.setVisibility(VISIBLE);
            }

            // The first image URL is preferred; without images AdURL is loaded instead. Either way
            // the logo appears only for a non-empty logoURL, and the item is marked loaded.
            if(imageUrls!= null && imageUrls.size()>0){

                if(ad.logoURL != null&&!TextUtils.isEmpty(ad.logoURL)){
                    String logoUrl = ad.logoURL;
                    anglingAdHubLogoIv.setVisibility(VISIBLE);
                    SingleObject.getInstance().getDefaultGlideBigColorPictureOptionsBuilder(ZYApplication.getAppContext(),logoUrl,anglingAdHubLogoIv);
                }

                String url = imageUrls.get(0);
                SingleObject.getInstance().getDefaultGlideBigColorPictureOptionsBuilder(ZYApplication.getAppContext(),url,anglingIv);
                anglingSiteItem.setLoadAdHub(true);
            } else {
                if(ad.logoURL != null&&!TextUtils.isEmpty(ad.logoURL)){
                    String logoUrl = ad.logoURL;
                    anglingAdHubLogoIv.setVisibility(VISIBLE);
                    SingleObject.getInstance().getDefaultGlideBigColorPictureOptionsBuilder(ZYApplication.getAppContext(),logoUrl,anglingAdHubLogoIv);
                }
                String url = ad.AdURL;
                SingleObject.getInstance().getDefaultGlideBigColorPictureOptionsBuilder(ZYApplication.getAppContext(),url,anglingIv);
                anglingSiteItem.setLoadAdHub(true);
            }
        }
    }

}
