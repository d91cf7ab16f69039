/*
 * Shows a map screen that follows the device location, labels the camera center with a looked-up
 * address and its coordinates, draws nearby angling sites as markers, and offers keyword place
 * search. Fixes from the location client reach onLocationChanged, which animates the camera, and
 * once that animation finishes, location updates stop. Each finished camera move that is the
 * first, or more than 5000 m from the last refresh, bounces the pin, geocodes the center and
 * reloads the site markers. Typed text is searched around the last refreshed center, and tapping a
 * result moves the camera. Tapping a marker's info window opens that site's detail screen.
 */
package com.cyririo.zyfish.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.android.volley.VolleyError;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.anglingsite.AnglingSiteJSONModel;
import com.cyririo.zyfish.domain.anglingsite.AnglingSiteResponseJSONModle;
import com.cyririo.zyfish.domain.catches.CatchesGpsInfoEntity;
import com.cyririo.zyfish.domain.lbs.LbsJSONModel;
import com.cyririo.zyfish.domain.lbs.LbsJSONModelResponse;
import com.cyririo.zyfish.domain.lbs.LbsLocationJSON;
import com.cyririo.zyfish.viewModel.AnglingSiteViewModel;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.LBSViewModel;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements the map, location, camera, marker, info-window, focus and text callbacks itself, and
 * registers itself for them in initMapView and initUIControll.
 */
public class AnglingMapModelActivity extends CustomTitleBarActivity implements LocationSource, AMap.OnCameraChangeListener, AMapLocationListener, AMap.CancelableCallback, View.OnFocusChangeListener, TextWatcher, AMap.OnMarkerClickListener,AMap.OnInfoWindowClickListener,
        AMap.InfoWindowAdapter {
    private MapView mapView;
    private UiSettings mUiSettings;
    private AMap aMap;

    private AnglingSiteViewModel anglingSiteViewModel;
    private LBSViewModel mLbsViewModel;

    private Date selectTime;

    private ImageButton locationBtn;

    /**
     * Supplied by the map through activate and cleared in deactivate; while it is null,
     * onLocationChanged ignores every fix.
     */
    private OnLocationChangedListener mListener;
    /**
     * Created only in activate, then stopped, destroyed and nulled in deactivate, so after onPause
     * the location button only shows a failure toast until activate runs again.
     */
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;

    private TextView locationAddress;
    private TextView locationJW;

    private EditText searchCityEditText;
    private LinearLayout locationPin;

    private ListView searchListView;

    private SearcheLocationAdapter mSearcheAdapter;

    private LatLng currentLatLng;
    private String address;
    private String accoutAvatar;

    private LinearLayout searchLayout;
    private boolean isDefalutLocation = false;
    private CatchesGpsInfoEntity mSearchGpsInfoEntity;

    /**
     * Center most recently sent for geocoding; search is skipped while it is still null, before
     * the first qualifying camera move.
     */
    private LatLng mCenterLatLng;
    /**
     * Last successful device fix, passed to the site detail screen.
     */
    private LatLng locationLatLng;
    /**
     * Markers currently drawn, created lazily and cleared and refilled with each batch of sites.
     */
    private List<Marker> markerList = null;
    private InputMethodManager systemService;

    /**
     * The date travels as a Serializable extra under "currentSelectTime", the key that
     * getExtIntent reads back.
     */
    public static void launchActivity(Context context, Date currentSelectTime){
        Intent intent = new Intent(context,AnglingMapModelActivity.class);
        intent.putExtra("currentSelectTime",currentSelectTime);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.angling_map_model_activity);
        getExtIntent();
        setHeaderTitle("地图");
        setReturnVisible();
        anglingSiteViewModel = new AnglingSiteViewModel(this);
        systemService = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mLbsViewModel = new LBSViewModel(this);
        // Views are bound before the map is set up, because the map's location and camera
        // callbacks write to searchLayout, locationPin and the address labels.
        initUIControll();
        initMapView(savedInstanceState);
    }


    private void initUIControll() {
        searchListView = (ListView) findViewById(R.id.searche_listview);
        // Returning false lets the list still scroll and take taps after the keyboard has been
        // hidden.
        searchListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideSoft();
                return false;
            }
        });
        searchLayout = (LinearLayout) findViewById(R.id.search_layout);
        // A tap on the results panel outside its rows closes the panel.
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(AnglingMapModelActivity.this,"weather_map_search");
                searchViewControllerUI();
            }
        });
        searchCityEditText = (EditText) findViewById(R.id.fishmen_search_et);
        locationPin = (LinearLayout) findViewById(R.id.location_pin);
        searchCityEditText.setOnFocusChangeListener(this);
        searchCityEditText.addTextChangedListener(this);
        locationAddress = (TextView) findViewById(R.id.location_address);
        locationJW = (TextView) findViewById(R.id.location_j_w);
        locationBtn = (ImageButton) findViewById(R.id.location_btn);
        locationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onLocationBtnClick();
            }
        });
    }


    /**
     * Restarting the existing client produces a new fix, which recenters the camera through
     * onLocationChanged.
     */
    private void onLocationBtnClick(){
        if (mlocationClient != null) {
            mlocationClient.startLocation();
        } else {
            Toast.makeText(this,"定位失败",Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Takes focus from the search field, hides the keyboard and closes the results panel.
     */
    private void searchViewControllerUI() {
        searchCityEditText.requestFocus();
        searchCityEditText.clearFocus();
        hideSoft();
        searchLayout.setVisibility(View.GONE);
    }

    private void getExtIntent(){
        selectTime=(Date)getIntent().getSerializableExtra("currentSelectTime");
    }

    private void initMapView(Bundle savedInstanceState) {
        mapView = (MapView) findViewById(R.id.map_view);
        mapView.onCreate(savedInstanceState);
        // aMap and mUiSettings are fetched together, only once.
        if (aMap == null) {
            aMap = mapView.getMap();
            mUiSettings = aMap.getUiSettings();
        }
        // With this activity as the location source, the map calls activate and deactivate, which
        // start and stop the location client.
        aMap.setLocationSource(this);
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        aMap.setMyLocationEnabled(true);
        aMap.setOnCameraChangeListener(this);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnInfoWindowClickListener(this);
        aMap.setInfoWindowAdapter(this);
        // The map's own controls are switched off; locationBtn serves as the my-location control.
        mUiSettings.setMyLocationButtonEnabled(false);
        mUiSettings.setCompassEnabled(false);
        mUiSettings.setScaleControlsEnabled(false);
        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setRotateGesturesEnabled(false);
        mUiSettings.setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_LEFT);
    }

    /**
     * Goes through onBackPressed, so an open results panel closes before the screen does.
     */
    public void onCancleClick(View view) {
        this.onBackPressed();
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        mListener = onLocationChangedListener;
        // A client is only built when none exists; otherwise only the listener is replaced.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(this);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * Camera center at the last data refresh; it stays null until the first finished camera move.
     */
    private LatLng lastCameraTarget;

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        if (cameraPosition != null) {

            // The first move always refreshes, and the seeded coordinates only serve the distance
            // call. Later, distance is measured from the last refresh point, not from the previous
            // camera position. For example, two 3 km pans in the same direction give 3000 m (no
            // refresh) and then 6000 m (refresh, new reference).
            boolean firstMove = lastCameraTarget == null;
            if (firstMove){
                lastCameraTarget = new LatLng(39.90469,116.40717);
            }
            float distance =  AMapUtils.calculateLineDistance(lastCameraTarget,cameraPosition.target);
            if (firstMove || distance > 5000){
                double longtitude = cameraPosition.target.longitude;
                double latitude = cameraPosition.target.latitude;
                prepareAnimator();
                feachData(cameraPosition.target);
                feachServerAnglingSite(String.valueOf(longtitude),String.valueOf(latitude));
                lastCameraTarget = cameraPosition.target;
            }
        }
    }


    /**
     * Moves the pin through translationY keyframes 0, -10, -25, -35, -40, -35, -10, 0, 0 over 1000
     * ms: it rises 40 px and settles, and the last two keyframes hold it at rest.
     */
    private void prepareAnimator(){
        // Create the animator and configure its duration and target.
        AnimatorSet set = new AnimatorSet();
        set.setDuration(1000);
        set.playTogether(ObjectAnimator.ofFloat(locationPin, "translationY", 0, -10,-25,-35,-40,-35,-10,0,0));

        // Start the animation immediately.
        set.start();
    }


    private void feachData(LatLng latLng) {
        // Saved before the request, so search can use this center even when geocoding fails.
        mCenterLatLng = latLng;
        mLbsViewModel.publicGeoCodingRequest(latLng, new BaseViewModel.BaseRequestCallBack<CatchesGpsInfoEntity>() {
            @Override
            public void onResponse(CatchesGpsInfoEntity catchesGpsInfoEntity) {
                updateCurrentAddress(catchesGpsInfoEntity, latLng);
            }

            // On error, the address labels keep their previous text.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }


    private void feachServerAnglingSite(String lon, String lat) {
        // Longitude comes before latitude, both as strings. A null response or an error leaves the
        // current markers in place.
        anglingSiteViewModel.feachAnglingSite(lon, lat,null,null, "", "", "1",
                null, true, new BaseViewModel.BaseRequestCallBack<AnglingSiteResponseJSONModle>() {
                    @Override
                    public void onResponse(AnglingSiteResponseJSONModle anglingSiteResponseJSONModle) {
                        if (anglingSiteResponseJSONModle != null){
                            generateMarkersList(anglingSiteResponseJSONModle.getEntities(),true);

                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
    }

    private void updateCurrentAddress(CatchesGpsInfoEntity catchesGpsInfoEntity, LatLng latLng) {
        // A missing or empty address leaves both labels and the stored fields unchanged. The
        // coordinate label changes only when latLng is non-null.
        if (catchesGpsInfoEntity == null || TextUtils.isEmpty(catchesGpsInfoEntity.getAddress())) {
            return;
        }
        mSearchGpsInfoEntity = catchesGpsInfoEntity;
        currentLatLng = latLng;
        address = catchesGpsInfoEntity.getAddress();
        locationAddress.setText("" + address);
        if (latLng != null) {
            locationJW.setText(currentJWToString(latLng));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Stops and releases the location client, so no fixes arrive while the screen is paused.
        deactivate();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        mapView.onSaveInstanceState(bundle);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // The client is usually already null here, because onPause has deactivated it.
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (mListener != null && aMapLocation != null) {
            // An error code of 0 marks a usable fix. Failures are only logged, with the code and
            // info text.
            if (aMapLocation != null
                    && aMapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
                double longitude = aMapLocation.getLongitude();
                double latitude = aMapLocation.getLatitude();
                // Both branches recenter the camera on every successful fix; the flag is only set
                // after the first one.
                locationLatLng = setLatLng(latitude, longitude);
                if (!isDefalutLocation) {
                    moveMapView(locationLatLng);
                    isDefalutLocation = true;
                } else {
                    moveMapView(locationLatLng);
                }
            } else {
                String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    private void moveMapView(LatLng latLng) {
        // Zooms to level 12 over 1000 ms with this activity as callback, so onFinish stops
        // location once the animation completes. It also closes the results panel.
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 12), 1000, this);
        searchLayout.setVisibility(View.GONE);
    }

    private void moveMapView(LatLng latLng,int zoom) {
        // Same animation at a caller-chosen zoom, but the results panel is left as it is.
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom), 1000, this);
    }

    private LatLng setLatLng(double latitude, double longitude) {
        return new LatLng(latitude, longitude);
    }

    @Override
    public void onFinish() {
        // After the camera reaches a fix, location is stopped, so each start yields one recenter.
        // onCancel does nothing, so an interrupted animation leaves location running.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
        }
    }

    @Override
    public void onCancel() {

    }


    /**
     * Longitude comes first, rounded to 5 decimals. For example, latitude 30.123456 and longitude
     * 120.5 give "(120.50000,30.12346)".
     */
    public String currentJWToString(LatLng jw) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("(").append("" + String.format("%.5f", jw.longitude)).append(",").
                append("" + String.format("%.5f", jw.latitude)).append(")");
        return buffer.toString();
    }

    /**
     * Returns false when no view holds focus; otherwise returns whether the input method manager
     * hid the keyboard.
     */
    private boolean hideSoft() {
        if (getCurrentFocus() != null)
            return systemService.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        return false;
    }


    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Gaining focus opens the results panel; losing focus leaves it as it is.
        if (hasFocus && searchLayout.getVisibility() != View.VISIBLE) {
            searchLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(final Editable editable) {
        // All spaces are removed, so "west lake " searches "westlake". Every edit sends its own
        // request, centered on mCenterLatLng.
        String editStr = editable.toString().trim().replace(" ", "");
        if (!TextUtils.isEmpty(editStr)) {
            if (mCenterLatLng != null) {
                mLbsViewModel.searchKeyWord(mCenterLatLng.longitude, mCenterLatLng.latitude, editStr, new BaseViewModel.BaseRequestCallBack<LbsJSONModelResponse>() {
                    @Override
                    public void onResponse(LbsJSONModelResponse lbsJSONModelResponse) {
                        // Only a non-empty result replaces the list and shows the panel; an empty
                        // result or an error keeps the previous rows.
                        if (lbsJSONModelResponse != null && lbsJSONModelResponse.getEntities() != null && lbsJSONModelResponse.getEntities().size() > 0) {
                            searchLayout.setVisibility(View.VISIBLE);
                            List<LbsJSONModel> entities = lbsJSONModelResponse.getEntities();
                            mSearcheAdapter = new SearcheLocationAdapter(AnglingMapModelActivity.this, entities);
                            searchListView.setAdapter(mSearcheAdapter);
                            mSearcheAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });

            }
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        marker.showInfoWindow();
        // Returning true consumes the click, so the only effect is showing the info window.
        return true;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // The snippet carries the site id set in generateMarkersList.
        String poiID = marker.getSnippet();

        // The fallback is written into locationLatLng, so it stays until a real fix replaces it.
        if (locationLatLng == null){
            locationLatLng = new LatLng(39.90469, 116.40717);
        }
        MobclickAgent.onEvent(this,"fish_spot_map_d");
        AnglingSiteDetailFragmentActivity.launchActivity(this,poiID,locationLatLng);
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // A fresh view is inflated for every marker shown. Because it is non-null, getInfoContents
        // is not consulted.
        View infoWindow = getLayoutInflater().inflate(
                R.layout.custom_info_window, null);

        render(marker, infoWindow);
        return infoWindow;
    }


    /**
     * 自定义infowinfow窗口
     */
    public void render(Marker marker, View view) {
        // The title is drawn black at 15 sp; a null title leaves the text empty.
        String title = marker.getTitle();
        TextView titleUi = ((TextView) view.findViewById(R.id.title));
        if (title != null) {
            SpannableString titleText = new SpannableString(title);
            titleText.setSpan(new ForegroundColorSpan(Color.BLACK), 0,
                    titleText.length(), 0);
            titleUi.setTextSize(15);
            titleUi.setText(titleText);
        } else {
            titleUi.setText("");
        }

    }


    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open results panel and drops focus; only a second press leaves the
        // screen.
        if (searchLayout.getVisibility() == View.VISIBLE){
            searchLayout.setVisibility(View.GONE);
            searchCityEditText.clearFocus();
        }else {
            super.onBackPressed();
        }
    }




    /**
     * Holds the result list it is given. Each non-empty search builds a new adapter.
     */
    public class SearcheLocationAdapter extends BaseAdapter {

        List<LbsJSONModel> mWeatherCityModelList;
        Context mContext;

        public SearcheLocationAdapter(Context context, List<LbsJSONModel> weatherCitys) {
            mContext = context;
            mWeatherCityModelList = weatherCitys;
        }

        @Override
        public int getCount() {
            return mWeatherCityModelList.size();
        }

        @Override
        public Object getItem(int i) {
            return mWeatherCityModelList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            final ViewHolde mViewHolde;
            // Recycled rows reuse the ViewHolde stored in their tag; new rows inflate the layout
            // and cache its views.
            if (view == null) {
                mViewHolde = new ViewHolde();
                view = View.inflate(mContext, R.layout.location_rcv_item, null);
                mViewHolde.rcvName = (TextView) view.findViewById(R.id.location_rcv_name);
                mViewHolde.rcvLayout = (RelativeLayout) view.findViewById(R.id.location_layout);
                mViewHolde.rcvAddress = (TextView) view.findViewById(R.id.location_rcv_address);
                view.setTag(mViewHolde);
            } else {
                mViewHolde = (ViewHolde) view.getTag();
            }

            final LbsJSONModel item = (LbsJSONModel) getItem(i);
            String address = item.getAddress();
            String name = item.getName();
            mViewHolde.rcvName.setText("" + name);
            mViewHolde.rcvAddress.setText("" + address);
            // A new listener is attached on every bind so it captures this row's item, not one
            // from an earlier use of the recycled view.
            mViewHolde.rcvLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    searchLayout.setVisibility(View.GONE);
                    searchCityEditText.requestFocus();
                    searchCityEditText.clearFocus();
                    hideSoft();
                    LbsLocationJSON location = item.getLocation();
                    // The result's lat and lon are passed to LatLng in latitude-first order. The
                    // move then reaches onCameraChangeFinish, which refreshes only beyond 5000 m.
                    LatLng latLng = setLatLng(location.getLat(), location.getLon());
                    moveMapView(latLng);
                    MobclickAgent.onEvent(AnglingMapModelActivity.this,"weather_map_search_result");
                }
            });
            return view;
        }

        /**
         * Caches one row's views so recycled rows skip findViewById.
         */
        public class ViewHolde {
            TextView rcvName;
            TextView rcvAddress;

            RelativeLayout rcvLayout;
        }
    }


    private void generateMarkersList(List<AnglingSiteJSONModel> list,boolean isAnim) {

        // A null or empty batch returns early, leaving the existing markers on screen.
        if (list == null || list.size() == 0)
            return;

        if (aMap == null){
            return;
        }

        if (markerList == null){
            markerList = new ArrayList<>();
        }
        markerList.clear();
        // Clears everything drawn on the map before redrawing, so markers from the previous batch
        // disappear.
        aMap.clear();
        for (AnglingSiteJSONModel model : list){
            CatchesGpsInfoEntity catchesGpsInfoEntity = model.getCatchesGpsInfoEntity();

            if (catchesGpsInfoEntity != null
                    && catchesGpsInfoEntity.getLocation() != null
                    && catchesGpsInfoEntity.getLocation().getCoordinates() != null
                    && catchesGpsInfoEntity.getLocation().getCoordinates().size() >= 1){

                // Coordinates are read longitude-first: index 0 is longitude and index 1 is
                // latitude.
                Double lon = catchesGpsInfoEntity.getLocation().getCoordinates().get(0);
                Double lat = catchesGpsInfoEntity.getLocation().getCoordinates().get(1);

                LatLng latLng = new LatLng(lat, lon);
                String title = model.getName();
                // The id travels in the snippet, so onInfoWindowClick can open the right site.
                String snippet = model.getId();

                MarkerOptions options = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.angling_tip_icon)).title(title)
                        .snippet(snippet).position(latLng);


                Marker marker = aMap.addMarker(options);
                markerList.add(marker);
                if (isAnim) startGrowAnimation(marker);
            }

        }
    }

    private void startGrowAnimation(Marker marker) {
        if (marker != null) {
            // Each marker grows from zero to full size on both axes, linearly over 1000 ms.
            Animation scaleAnimation = new ScaleAnimation(0f, 1f, 0f, 1f);
            scaleAnimation.setInterpolator(new LinearInterpolator());
            scaleAnimation.setDuration(1000);
            marker.setAnimation(scaleAnimation);
            marker.startAnimation();
        }
    }



}
