/*
 * Shows a map screen that finds nearby sites and lets the user search for places. The map's
 * location layer calls activate, which starts a location client, and each successful fix animates
 * the camera to the user. When the camera stops more than 5000 metres from the previous fetch
 * point, the centre pin bounces and two requests go out: one reverse-geocodes the new centre into
 * the address bar, the other loads sites around it and redraws them as markers. Keyword searches
 * run near the last fetch centre, and tapping a result moves the camera, which runs the same fetch
 * path again. Tapping a marker's window opens the detail screen with the site id stored in the
 * marker.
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
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdate;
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
import com.cyririo.zyfish.ui.widget.StatusBarCompat;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.FishingShopViewModel;
import com.cyririo.zyfish.viewModel.LBSViewModel;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The activity is its own location source, camera listener, location listener, camera-animation
 * callback, focus and text watcher, marker listener and info window adapter. All of these are
 * registered in initUIControll and initMapView.
 */
public class FishingShopMapModelActivity extends CustomTitleBarActivity implements LocationSource,
        AMap.OnCameraChangeListener, AMapLocationListener, AMap.CancelableCallback, View.OnFocusChangeListener, TextWatcher,
        AMap.OnMarkerClickListener,AMap.OnInfoWindowClickListener,AMap.InfoWindowAdapter {

    private FishingShopViewModel fishingShopViewModel;
    /**
     * Read from the launch intent by getExtIntent under the key that launchActivity writes.
     */
    private Date selectTime;
    private LinearLayout locationPin;
    private MapView mapView;//地图视图
    private TextView locationAddress;
    private ImageButton locationBtn;
    private TextView locationJW;
    private AMap aMap;
    private UiSettings mUiSettings;//定义一个UiSettings对象
    /**
     * Changed only when a reverse-geocode reply carries a non-empty address, so it always matches
     * the text shown in locationAddress.
     */
    private LatLng currentLatLng;//当前屏幕焦点经纬度
    private String address;
    private String accoutAvatar;
    private CatchesGpsInfoEntity mSearchGpsInfoEntity;


    /**
     * The map's location-layer listener. It is non-null only between activate and deactivate, and
     * location fixes are forwarded to it only during that window.
     */
    private OnLocationChangedListener mListener;
    /**
     * Created lazily in activate, then destroyed and set to null in deactivate. While it is null,
     * the location button only shows a failure toast.
     */
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;

    private LinearLayout searchLayout;
    private EditText searchCityEditText;
    private SearcheLocationAdapter mSearcheAdapter;//搜索结果
    /**
     * Centre of the most recent site fetch, set before its geocode reply arrives. Keyword search
     * does nothing until the first fetch has set it.
     */
    private LatLng mCenterLatLng;
    private ListView searchListView;
    private LBSViewModel mLbsViewModel;
    private InputMethodManager systemService;
    private boolean isDefalutLocation = false;
    /**
     * Latest successful location fix. It is passed to the detail screen, with a fixed fallback
     * coordinate if no fix has arrived yet.
     */
    private LatLng locationLatLng;

    /**
     * Markers currently on the map. The list is emptied and refilled each time a non-empty site
     * response arrives.
     */
    private List<Marker> markerList = null;

    /**
     * The extra key must match the one getExtIntent reads.
     */
    public static void launchActivity(Context context, Date selectTime) {
        Intent intent = new Intent(context, FishingShopMapModelActivity.class);
        intent.putExtra("currentSelectTime", selectTime);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.angling_map_model_activity);
        getExtIntent();
        setHeaderTitle("地图");
        setReturnVisible();
        this.fishingShopViewModel = new FishingShopViewModel(this);
        StatusBarCompat.compat(this, this.getResources().getColor(R.color.statu_bar_blue_dark));
        systemService = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mLbsViewModel = new LBSViewModel(this);
        // Views and the view models are bound before the map is set up, so the fields that camera
        // and location callbacks use are already set when those callbacks first run.
        initUIControll();
        initMapView(savedInstanceState);
    }

    private void initUIControll() {
        this.searchListView = (ListView) findViewById(R.id.searche_listview);
        // Touching the result list hides the keyboard. Returning false lets the list still scroll
        // and handle row clicks.
        this.searchListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideSoft();
                return false;
            }
        });
        this.searchLayout = (LinearLayout) findViewById(R.id.search_layout);
        this.searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(FishingShopMapModelActivity.this, "weather_map_search");
                // Tapping the panel closes it, clears focus and hides the keyboard.
                searchViewControllerUI();
            }
        });
        this.searchCityEditText = (EditText) findViewById(R.id.fishmen_search_et);
        this.locationPin = (LinearLayout) findViewById(R.id.location_pin);
        // Gaining focus opens the result panel, and every text change starts a keyword search in
        // afterTextChanged.
        this.searchCityEditText.setOnFocusChangeListener(this);
        this.searchCityEditText.addTextChangedListener(this);

        this.locationAddress = (TextView) findViewById(R.id.location_address);
        this.locationJW = (TextView) findViewById(R.id.location_j_w);
        this.locationBtn = (ImageButton) findViewById(R.id.location_btn);

        this.locationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLocationBtnClick();
            }
        });
    }

    /**
     * The client exists only while the location layer is active. After onPause calls deactivate,
     * it stays null until activate runs again.
     */
    private void onLocationBtnClick() {
        if (mlocationClient != null) {
            mlocationClient.startLocation();
        } else {
            Toast.makeText(this, "定位失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Lists keyword search results. Tapping a row closes the panel and animates the camera to that
     * place.
     */
    public class SearcheLocationAdapter extends BaseAdapter {

        List<LbsJSONModel> mWeatherCityModelList;
        Context mContext;

        public SearcheLocationAdapter(Context mContext, List<LbsJSONModel> mWeatherCityModelList) {
            this.mContext = mContext;
            this.mWeatherCityModelList = mWeatherCityModelList;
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
            // The row position doubles as its id.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolde holde = null;
            // Recycled row views reuse the holder stored in their tag, so findViewById runs only
            // for newly inflated rows.
            if (view == null) {
                holde = new ViewHolde();
                view = View.inflate(mContext, R.layout.location_rcv_item, null);
                holde.rcvName = ((TextView) view.findViewById(R.id.location_rcv_name));
                holde.rcvLayout = (RelativeLayout) view.findViewById(R.id.location_layout);
                holde.rcvAddress = ((TextView) view.findViewById(R.id.location_rcv_address));
                view.setTag(holde);
            } else {
                holde = (ViewHolde) view.getTag();
            }
            final LbsJSONModel LbsJSONModel = (LbsJSONModel) getItem(i);
            String address = LbsJSONModel.getAddress();
            String name = LbsJSONModel.getName();
            holde.rcvName.setText("" + name);
            holde.rcvAddress.setText("" + address);
            // The click listener is reattached on every bind, so a recycled row always captures
            // the model of its current position.
            holde.rcvLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    searchLayout.setVisibility(View.GONE);
                    // The box is focused and then unfocused, so it ends without focus before
                    // hideSoft runs.
                    searchCityEditText.requestFocus();
                    searchCityEditText.clearFocus();
                    hideSoft();
                    LbsLocationJSON location = LbsJSONModel.getLocation();
                    // The result's latitude is passed first, so LatLng gets (lat, lon) in its own
                    // order.
                    LatLng currentLatlng = setLatLng(location.getLat(),location.getLon());
                    // Animates to zoom 12. The camera stop that follows triggers a new fetch if it
                    // lands more than 5000 m from the last fetch point.
                    moveMapView(currentLatlng);
                    MobclickAgent.onEvent(FishingShopMapModelActivity.this, "weather_map_search_result");
                }
            });
            return view;
        }

        public class ViewHolde {
            TextView rcvName;
            TextView rcvAddress;
            RelativeLayout rcvLayout;
        }

    }

    private void searchViewControllerUI() {
        this.searchCityEditText.requestFocus();
        this.searchCityEditText.clearFocus();
        hideSoft();
        searchLayout.setVisibility(View.GONE);
    }

    private void getExtIntent() {
        Intent intent = getIntent();
        selectTime = (Date) intent.getSerializableExtra("currentSelectTime");
    }

    //初始化地图
    private void initMapView(Bundle savedInstanceState) {
        mapView = (MapView) findViewById(R.id.map_view);
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();
            mUiSettings = aMap.getUiSettings();//实例化UiSettings类对象
        }

        // 设置定位数据源
        aMap.setLocationSource(this);
        // 设置定位的类型为定位模式 ，可以由定位、跟随或地图根据面向方向旋转几种
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        // 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setMyLocationEnabled(true);

        aMap.setOnCameraChangeListener(this);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnInfoWindowClickListener(this);
        aMap.setInfoWindowAdapter(this);

        // The built-in controls are hidden; locationBtn replaces the default location button.
        mUiSettings.setMyLocationButtonEnabled(false);//设置默认定位按钮是否显示，非必需设置。
        mUiSettings.setCompassEnabled(false);//设置默认指南针是否显示，非必需设置
        mUiSettings.setScaleControlsEnabled(false); //设置是否显示比例尺
        mUiSettings.setZoomControlsEnabled(false);//设置地图默认的缩放按钮是否显示
        mUiSettings.setRotateGesturesEnabled(false); //旋转手势功能
        mUiSettings.setLogoPosition(0); //高德地图logo
    }

    /**
     * Goes through onBackPressed, so an open search panel is closed instead of leaving the screen.
     */
    public void onCancleClick(View view) {
        onBackPressed();
    }

    /**
     * 定位成功后回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes are handled only while the map listener is set. An error code of 0 marks success;
        // any other code is only logged, with its code and message.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null && amapLocation.getErrorCode()== 0) {
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                double longitude = amapLocation.getLongitude();//经度
                double latitude = amapLocation.getLatitude();//纬度
                locationLatLng = setLatLng(latitude,longitude);
                if (!isDefalutLocation) {
                    // Every successful fix animates the camera to zoom 12 and closes the search
                    // panel.
                    moveMapView(locationLatLng);
                    isDefalutLocation = true;
                } else {
                    moveMapView(locationLatLng);
                }

            } else {
                String errText = "定位失败," + amapLocation.getErrorCode()+ ": " + amapLocation.getErrorInfo();
                Log.e("AmapErr",errText);
            }
        }
    }


    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        // The listener is replaced on every call, but a client is built and started only when none
        // exists. That happens on the first call and after each deactivate.
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Called by the map and from onPause. The client is stopped, destroyed and set to null, so
        // the next activate builds a new one.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * Point where sites were last fetched. Before the first fetch it is seeded with a fixed
     * coordinate.
     */
    private LatLng lastCameraTarget;
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        if (null != cameraPosition){
            if (lastCameraTarget == null){
                lastCameraTarget = new LatLng(39.90469,116.40717);
            }
            // Straight-line distance in metres between the last fetch point and the new centre.
            // For example, from (30.0, 120.0) a stop at (30.03, 120.0) is about 3336 m and fetches
            // nothing, while (30.05, 120.0) is about 5560 m and fetches.
            float v = AMapUtils.calculateLineDistance(lastCameraTarget, cameraPosition.target);
            if (v > 5000) {
                double longitude = cameraPosition.target.longitude;
                double latitude = cameraPosition.target.latitude;

                prepareAnimator();

                feachData(cameraPosition.target);

                feachServerAnglingSite(String.valueOf(longitude),String.valueOf(latitude));

                // The reference point moves only when a fetch happens. Several short pans
                // therefore add up against the last fetch point, not the last camera stop.
                lastCameraTarget = cameraPosition.target;
            }
        }
    }

    /**
     * Bounces the centre pin up to -40 px and back to 0 over 1000 ms. The nine keyframes are
     * evenly spaced 125 ms apart, so the peak falls at 500 ms and the repeated 0 holds the pin
     * still for the last step.
     */
    private void prepareAnimator() {
        AnimatorSet dropDownAS = new AnimatorSet();
        dropDownAS.setDuration(1000);
        ObjectAnimator translationYOA = ObjectAnimator.ofFloat(locationPin,"translationY",0.0f,-10.0f,-25F,-35F,-40f,-35F,-10F,0F, 0F);
        dropDownAS.playTogether(translationYOA);
        dropDownAS.start();
    }

    private void feachData(final LatLng latLng) {
        // The centre is stored before the request, so keyword searches use this point even if the
        // geocode fails. Errors leave the address bar unchanged.
        mCenterLatLng = latLng;
        mLbsViewModel.publicGeoCodingRequest(latLng, new BaseViewModel.BaseRequestCallBack<CatchesGpsInfoEntity>() {
            @Override
            public void onResponse(CatchesGpsInfoEntity catchesGpsInfoEntity) {
                updateCurrentAddress(catchesGpsInfoEntity,latLng);
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });


    }



    private void feachServerAnglingSite(String longitude, String latitude) {
        // Longitude and latitude are sent as strings with the other arguments fixed. Each non-null
        // reply replaces the markers and plays the grow animation on them.
        fishingShopViewModel.feachFishingShop(longitude, latitude, null, null, "", "", "1", null, true,new BaseViewModel.BaseRequestCallBack<AnglingSiteResponseJSONModle>() {
            public void onResponse(AnglingSiteResponseJSONModle response) {
                if (response != null) {
                    generateMarkersList(response.getEntities(),true);
                }
            }

            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    /**
     * An empty or missing address leaves the previous address, coordinates and text untouched.
     */
    private void updateCurrentAddress(CatchesGpsInfoEntity catchesGpsInfoEntity, LatLng latLng){
        //地址不为空时更新并记录
        if (catchesGpsInfoEntity != null && !TextUtils.isEmpty(catchesGpsInfoEntity.getAddress())) {
            mSearchGpsInfoEntity = catchesGpsInfoEntity;
            currentLatLng = latLng;
            address = catchesGpsInfoEntity.getAddress();
            locationAddress.setText(""+address);
            if (latLng != null) {
                locationJW.setText(currentJWToString(latLng));
            }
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
        // Stopping location here destroys the client, so the location button shows the failure
        // toast until the map calls activate again.
        deactivate();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // The client may already be null, because onPause's deactivate destroys it.
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
        }

    }


    //设置经纬度
    private LatLng setLatLng(double dJ,double dW){
        return new LatLng(dJ,dW);
    }

    /**
     * Runs when a camera animation started by moveMapView completes, stopping location updates
     * after the camera has reached a fix.
     */
    @Override
    public void onFinish() {
        if (null != mlocationClient) {
            mlocationClient.stopLocation();
        }
    }

    /**
     * Longitude comes first, then latitude, each with five decimals. For example,
     * LatLng(30.123456, 120.5) gives "(120.50000,30.12346)".
     */
    public String currentJWToString(LatLng latLng) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("(");
        buffer.append("" + String.format("%.5f", latLng.longitude));
        buffer.append(",");
        buffer.append("" + String.format("%.5f", latLng.latitude));
        buffer.append(")");
        return buffer.toString();
    }

    /**
     * Returns false without calling the input manager when no view has focus.
     */
    private boolean hideSoft() {
        if (getCurrentFocus() != null) {
            return systemService.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return false;
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // Gaining focus reopens the panel, showing whatever results the adapter last held.
        if (b && searchLayout.getVisibility() != View.VISIBLE) {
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
    public void afterTextChanged(Editable editable) {
        // All spaces are removed before the empty check, so " bait shop " is sent as "baitshop"
        // and input made only of spaces starts no request.
        String keyWord = editable.toString().trim().replace(" ", "");
        if (!TextUtils.isEmpty(keyWord)) {
            if (mCenterLatLng != null) {
                mLbsViewModel.searchKeyWord(mCenterLatLng.longitude,mCenterLatLng.latitude,keyWord, new BaseViewModel.BaseRequestCallBack<LbsJSONModelResponse>() {
                    @Override
                    public void onResponse(LbsJSONModelResponse lbsJSONModelResponse) {
                        if (lbsJSONModelResponse!= null) {
                            // Only a non-empty reply builds a new adapter and opens the panel.
                            // Empty replies and errors keep the previous list.
                            if (lbsJSONModelResponse.getEntities() != null && lbsJSONModelResponse.getEntities().size() > 0) {
                                searchLayout.setVisibility(View.VISIBLE);
                                List<LbsJSONModel> lbsJSONModelList = lbsJSONModelResponse.getEntities();
                                mSearcheAdapter = new SearcheLocationAdapter(FishingShopMapModelActivity.this, lbsJSONModelList);
                                searchListView.setAdapter(mSearcheAdapter);
                                mSearcheAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
            }
        }
    }

    /**
     * A 1000 ms animation to zoom 12, with this activity as callback so onFinish runs at the end.
     * It also closes the search panel.
     */
    private void moveMapView(LatLng latLng) {
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, 12);
        aMap.animateCamera(cameraUpdate,1000,this);
        searchLayout.setVisibility(View.GONE);
    }

    /**
     * The same animation with a caller-chosen zoom, leaving the search panel as it is.
     */
    private void moveMapView(LatLng latLng,int zoom) {
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, zoom);
        aMap.animateCamera(cameraUpdate,1000,this);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        //显示信息窗口
        marker.showInfoWindow();
        // Returning true marks the click as handled, so only the explicit showInfoWindow call acts
        // on it.
        return true;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // The snippet holds the site id written in generateMarkersList.
        String sid = marker.getSnippet();
        if (locationLatLng == null) {
            locationLatLng = new LatLng(39.90469,116.40717);
        }
        FishingShopDetailFragmentActivity.launchActivity(this,sid,locationLatLng);
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Returning a non-null view makes the map use it as the whole info window, so
        // getInfoContents is not consulted. A new view is inflated for each marker.
        View infoWindow = getLayoutInflater().inflate(R.layout.custom_info_window, null);

        render(marker, infoWindow);
        return infoWindow;
    }

    /**
     * 自定义infowinfow窗口
     */
    public void render(Marker marker, View view) {
        // The marker title is the site name. It is drawn black at size 15, and a null title leaves
        // the field empty.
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
        // Back first closes an open search panel and clears the box's focus; only a second press
        // leaves the screen.
        if (searchLayout.getVisibility() == View.VISIBLE) {
            searchLayout.setVisibility(View.GONE);
            searchCityEditText.clearFocus();
        } else {
            super.onBackPressed();
        }
    }

    private void generateMarkersList(List<AnglingSiteJSONModel> entities,boolean isNeedAnimator) {
        // A null or empty response returns before clearing, so the markers already on the map
        // stay.
        if (null == entities || entities.size() == 0) return;
        if (aMap == null) return;

        if (markerList == null) {
            markerList = new ArrayList<>();
        }

        //回收之前的marker
        markerList.clear();
        // aMap.clear removes every overlay on the map, not only the markers in markerList.
        aMap.clear();


        for (AnglingSiteJSONModel model : entities) {
            CatchesGpsInfoEntity catchesGpsInfoEntity = model.getCatchesGpsInfoEntity();
            if (catchesGpsInfoEntity != null){
                if (catchesGpsInfoEntity.getLocation() != null && catchesGpsInfoEntity.getLocation().getCoordinates() != null &&
                        catchesGpsInfoEntity.getLocation().getCoordinates().size() >= 1) {
                    // Coordinates are stored longitude first. For example, [120.1, 30.2] becomes
                    // LatLng(30.2, 120.1).
                    Double longitude = catchesGpsInfoEntity.getLocation().getCoordinates().get(0);
                    Double latitude = catchesGpsInfoEntity.getLocation().getCoordinates().get(1);
                    LatLng latLng = new LatLng(latitude, longitude);
                    String fishpond_name = model.getName();
                    String sId = model.getId();
                    MarkerOptions markerOptions = new MarkerOptions();
                    // The title feeds render, and the id in the snippet is read back by
                    // onInfoWindowClick.
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.angling_tip_icon))
                            .title(fishpond_name).snippet(sId).position(latLng);


                    Marker marker = aMap.addMarker(markerOptions);
                    markerList.add(marker);
                    if (isNeedAnimator) {
                        startGrowAnimation(marker);
                    }
                }
            }
        }

    }


    /**
     * Scales the marker linearly from 0 to full size on both axes over 1000 ms.
     */
    private void startGrowAnimation(Marker marker) {
        if (marker != null) {
            Animation animation = new ScaleAnimation(0, 1, 0, 1);
            animation.setInterpolator(new LinearInterpolator());
            //动画时长
            animation.setDuration(1000);
            //设置动画
            marker.setAnimation(animation);
            //开始动画
            marker.startAnimation();
        }
    }

}
