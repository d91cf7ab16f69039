/*
 * Shows a map screen where whatever place sits under the fixed centre pin is reverse-geocoded and
 * offered for weather viewing and bookmarking. When the camera settles, onCameraChangeFinish sends
 * the centre to LBSViewModel; updateCurrentAddress then fills the address and coordinate labels,
 * stores mSearchGpsInfoEntity and currentLatLng, and redraws port markers. The map itself calls
 * activate to create the location client, and each successful fix animates the camera with this
 * activity as callback, so onFinish stops location again. Typing in the search field queries
 * keywords near the last settled centre, and tapping a result moves the camera, which starts the
 * geocoding path again. The weather button, the collect toggle and marker info windows all read
 * the state that the last geocoding result left behind.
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
import android.widget.ImageView;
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
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.db.model.weather.WeatherAddressModel;
import com.cyririo.zyfish.domain.catches.CatchesGpsInfoEntity;
import com.cyririo.zyfish.domain.catches.CatchesGpsPortEntity;
import com.cyririo.zyfish.domain.lbs.LbsJSONModel;
import com.cyririo.zyfish.domain.lbs.LbsJSONModelResponse;
import com.cyririo.zyfish.domain.lbs.LbsLocationJSON;
import com.cyririo.zyfish.fragment.RecordFragmentActivity;
import com.cyririo.zyfish.mvp.view.activity.NewWeatherDetailActivity;
import com.cyririo.zyfish.thirdparty.circleimageview.CircleImageView;
import com.cyririo.zyfish.utils.ConvertLatLng;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.LBSViewModel;
import com.cyririo.zyfish.weather.model.WeatherCollectionJSONModel;
import com.cyririo.zyfish.weather.utils.WeatherCityModel;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * The activity is the map's location source, its camera, marker and info-window listener and its
 * info-window adapter, as well as the search field's focus listener and text watcher, so all of
 * these callbacks share the fields below.
 */
public class MapModelActivity extends CustomTitleBarActivity implements
        LocationSource, AMap.OnCameraChangeListener, AMapLocationListener, AMap.CancelableCallback, View.OnFocusChangeListener, TextWatcher, AMap.OnMarkerClickListener, AMap.OnInfoWindowClickListener, AMap.InfoWindowAdapter{

    private MapView mapView;
    private AMap aMap;
    private UiSettings mUiSettings;

    private AMapLocationClient mlocationClient;
    private OnLocationChangedListener mListener;
    private AMapLocationClientOption mLocationOption;

    private TextView locationAddress;
    private TextView locationJW;
    private ImageButton locationBtn;
    private LinearLayout locationPin;
    private TextView lookWeather;
    /**
     * Set when the camera settles and cleared by setLookWeatherGoneAnimation, so the shrink
     * animation starts at most once per camera move even though onCameraChange fires many times
     * while moving.
     */
    private boolean isShowAnimationWithStart = false;
    /**
     * Only records that the first fix has arrived; both branches in onLocationChanged move the
     * camera the same way.
     */
    private boolean isDefalutLocation = false;
    private String address;

    /**
     * Pixel widths read from dimension resources in initUIControll; they serve as keyframes for
     * growing and shrinking the weather button.
     */
    private int lookBeginWidth;
    private int lookEndWidth;
    private int lookMeddienWidth;
    private int lookDefaultWidth;

    private EditText searchCityEditText;
    private LBSViewModel mLbsViewModel;
    private LinearLayout searchLayout;
    private ListView searchListView;
    private SearcheLocationAdapter mSearcheAdapter;
    /**
     * Last settled camera centre, set in feachData before the geocoding reply arrives; while it is
     * null, afterTextChanged sends no search.
     */
    private LatLng mCenterLatLng;
    private InputMethodManager systemService;

    private Date selectTime;

    private LinearLayout mapModelRightLayout;

    private ImageView mapModelCollectionIv;
    private TextView mapModelCollectionTv;
    /**
     * Address of the place last collected; when it equals the current address, the collect button
     * deletes instead of adding, and it is reset to empty after a delete.
     */
    private String beforeAddress = "";
    /**
     * Last geocoding result that had a non-empty address; weather, collect and info-window actions
     * all require it to be non-null.
     */
    private CatchesGpsInfoEntity mSearchGpsInfoEntity;
    private LatLng currentLatLng;
    private ArrayList<Marker> markerList;

    /**
     * Server id of the last collected entry, taken from the first entity in the collect reply and
     * used for the delete request.
     */
    private String uuid;
    private CircleImageView accoutAvatarImage;
    private String accoutAvatar;

    /**
     * The date travels as a Serializable extra under the key that getExtIntent reads; if it is
     * null, neither weather launch path does anything.
     */
    public static void launchActivity(Context context,Date currentSelectTime){
        Intent intent = new Intent(context,MapModelActivity.class);
        intent.putExtra("currentSelectTime",currentSelectTime);
        context.startActivity(intent);

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_model_activity);

        // Runs before the UI is built, so selectTime is already set when any click handler reads
        // it.
        getExtIntent();

        setHeaderTitle("地图");
        setReturnVisible();
        setRightTitleBarText("查看记录");
        setRightTitleBarOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRecoredBtnClick();
            }
        });

        systemService = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        // The view model must exist before the text watcher, collect button or camera callbacks
        // can fire; initMapView comes last so that every view the map callbacks touch is already
        // bound.
        mLbsViewModel = new LBSViewModel(this);
        initUIControll();
        initMapView(savedInstanceState);

    }

    private void initUIControll() {
        searchListView = (ListView) findViewById(R.id.searche_listview);
        // Hides the keyboard as soon as the result list is touched; returning false lets the list
        // go on scrolling and handling row clicks.
        searchListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideSoft();
                return false;
            }
        });

        searchLayout = (LinearLayout) findViewById(R.id.search_layout);
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the search panel outside a row closes it.
                MobclickAgent.onEvent(MapModelActivity.this, "weather_map_search");
                searchViewControllerUI();
            }
        });
        searchCityEditText = (EditText) findViewById(R.id.fishmen_search_et);

        searchCityEditText.setOnFocusChangeListener(this);
        searchCityEditText.addTextChangedListener(this);

        mapModelRightLayout = (LinearLayout) findViewById(R.id.map_model_right_layout);
        mapModelCollectionIv = (ImageView) findViewById(R.id.weather_map_colletion_image);
        mapModelCollectionTv = (TextView) findViewById(R.id.weather_map_colletion_tv);
        mapModelRightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendCollctionData();
            }
        });

        lookDefaultWidth = getResources().getDimensionPixelSize(R.dimen.look_weather_width_default);
        lookBeginWidth = getResources().getDimensionPixelSize(R.dimen.look_weather_width_begin);
        lookMeddienWidth = getResources().getDimensionPixelSize(R.dimen.look_weather_width_meddien);
        lookEndWidth = getResources().getDimensionPixelSize(R.dimen.look_weather_width_end);

        locationAddress = (TextView) findViewById(R.id.location_address);
        locationJW = (TextView) findViewById(R.id.location_j_w);
        locationBtn = (ImageButton) findViewById(R.id.location_btn);
        locationPin = (LinearLayout) findViewById(R.id.location_pin);
        lookWeather = (TextView) findViewById(R.id.look_weather);
        lookWeather.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lookWeatherOnClick();
            }
        });
        // The button starts hidden and first appears at the end of the pin bounce in
        // prepareAnimator.
        setLookWeatherGone();
        locationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onLocationBtnClick();
            }
        });

        loadAvatarUI();
    }

    private void onRecoredBtnClick() {

        MobclickAgent.onEvent(this, "weather_map_record");
        RecordFragmentActivity.launchActivity(MapModelActivity.this,selectTime);
    }

    private void loadAvatarUI() {

        accoutAvatarImage = (CircleImageView) findViewById(R.id.account_avatar_image);
        // Adds a fixed resize query to the logged-in account's avatar URL before it is loaded into
        // the circular view.
        accoutAvatar = LoginUserModel.getLoginUserInfo().accountInfoEntity.avatar
                + "?imageView2/1/w/100/h/100";
        SingleObject.getInstance().getDefaultGlideAvatarPictureOptionsBuilder(this,accoutAvatar,accoutAvatarImage);
    }


    private void onLocationBtnClick(){
        // The client is null before the map activates it and after deactivate, for example after
        // onPause; a successful restart moves the camera through onLocationChanged.
        if (mlocationClient != null){
            mlocationClient.startLocation();
        }else{
            Toast.makeText(MapModelActivity.this,"定位失败",Toast.LENGTH_SHORT).show();
        }

    }
    private void lookWeatherOnClick(){

        MobclickAgent.onEvent(this, "weather_map_detail");
        // Does nothing unless a geocoded place, its centre and a date are all present; the place
        // is saved to weather history before the detail screen opens, and the last flag here is
        // false, whereas the info-window path passes true.
        if (mSearchGpsInfoEntity != null && currentLatLng != null && selectTime != null){
            WeatherCityModel weatherCityModel = convertGpsInfoEntityToWeatherCityModel(currentLatLng, mSearchGpsInfoEntity);
            WeatherAddressModel.insertOrUpdateWeatherHistroy(mSearchGpsInfoEntity);
            weatherCityModel.setNbWeatherCoordinateType(WeatherCityModel.NBWeatherCoordinateType.NBWeatherCoordinateMap);
            NewWeatherDetailActivity.launchActivity(this,weatherCityModel,selectTime,32,false);
        }
    }

    /**
     * The display name comes from the getCityName fallback chain, the real name is the raw city
     * field, and the coordinates are the map centre that was geocoded rather than values taken
     * from the entity.
     */
    private WeatherCityModel convertGpsInfoEntityToWeatherCityModel(LatLng currentLatLng, CatchesGpsInfoEntity mSearchGpsInfoEntity) {
        WeatherCityModel weatherCityModel = new WeatherCityModel();

        weatherCityModel.setCityName(getCityName(mSearchGpsInfoEntity));
        weatherCityModel.setRealCityName(mSearchGpsInfoEntity.getCity());
        weatherCityModel.setLatitude(currentLatLng.latitude);
        weatherCityModel.setLongitude(currentLatLng.longitude);
        return weatherCityModel;
    }

    private void searchViewControllerUI() {
        // requestFocus followed by clearFocus leaves the edit text without focus; the panel is
        // hidden last, so it ends up GONE even if the focus listener just showed it.
        searchCityEditText.requestFocus();
        searchCityEditText.clearFocus();
        hideSoft();
        searchLayout.setVisibility(View.GONE);
    }

    private void sendCollctionData(){

        MobclickAgent.onEvent(this, "weather_map_collect");
        // Works as a toggle keyed on beforeAddress: with beforeAddress empty, collecting "A" sends
        // an add and the reply sets beforeAddress to "A"; a second click sees a match and sends a
        // delete, whose reply resets beforeAddress to empty.
        if (mSearchGpsInfoEntity != null){

            // getAddress is non-empty here because updateCurrentAddress stores an entity only when
            // its address is non-empty.
            if (!mSearchGpsInfoEntity.getAddress().equalsIgnoreCase(beforeAddress)){
                mLbsViewModel.collectionAddressData(mSearchGpsInfoEntity, new BaseViewModel.BaseRequestCallBack<WeatherCollectionJSONModel>() {
                    @Override
                    public void onResponse(WeatherCollectionJSONModel weatherCollectionJSONModel) {

                        beforeAddress = mSearchGpsInfoEntity.getAddress();

                        if (weatherCollectionJSONModel != null && weatherCollectionJSONModel.getWeatherCollerctionEntities() != null
                                && weatherCollectionJSONModel.getWeatherCollerctionEntities().size() > 0){
                            // uuid changes only when the reply holds at least one entity;
                            // otherwise the previous id is kept.
                            uuid = weatherCollectionJSONModel.getWeatherCollerctionEntities().get(0).get_id();
                        }

                        onMainThreadUpdateCollectionUI();
                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                });
            }else{
                // With no stored id the click does nothing, so a place whose add reply carried no
                // entity cannot be removed from this screen.
                if (!TextUtils.isEmpty(uuid)){
                    mLbsViewModel.deletecollectionData(uuid, new BaseViewModel.BaseRequestCallBack<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            beforeAddress = "";
                            onMainThreadUpdateCancelCollectionUI();
                        }

                        // Failures in either request leave beforeAddress, uuid and the button
                        // unchanged.
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {

                        }
                    });
                }
            }
        }


    }

    private void onMainThreadUpdateCollectionUI(){

        Toast.makeText(MapModelActivity.this,"收藏成功",Toast.LENGTH_SHORT).show();
        // onCameraChange switches the icon and text back to the not-collected state as soon as the
        // map moves.
        mapModelCollectionIv.setImageResource(R.drawable.weather_map_collect_h);
        mapModelCollectionTv.setText("已收藏");
    }

    private void onMainThreadUpdateCancelCollectionUI(){

        Toast.makeText(MapModelActivity.this,"取消收藏",Toast.LENGTH_SHORT).show();
        mapModelCollectionIv.setImageResource(R.drawable.weather_map_collect);
        mapModelCollectionTv.setText("加入收藏");
    }
    private void getExtIntent() {

        // Null when the launch intent carried no date.
        selectTime = (Date) this.getIntent().getSerializableExtra("currentSelectTime");
    }


    private void initMapView(Bundle savedInstanceState){

        mapView = (MapView) findViewById(R.id.map_view);
        // The MapView has to receive the saved state before getMap is called.
        mapView.onCreate(savedInstanceState);
        if (aMap == null){
            aMap = mapView.getMap();
            mUiSettings = aMap.getUiSettings();
        }
        aMap.setLocationSource(this);
        aMap.setMyLocationType(1);
        // Turning my-location on makes the map call activate on this activity, which creates and
        // starts the location client.
        aMap.setMyLocationEnabled(true);
        aMap.setOnCameraChangeListener(this);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnInfoWindowClickListener(this);
        aMap.setInfoWindowAdapter(this);
        // The built-in location button is off; the custom locationBtn restarts location itself.
        mUiSettings.setMyLocationButtonEnabled(false);
        mUiSettings.setCompassEnabled(false);
        mUiSettings.setScaleControlsEnabled(true);
        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setLogoPosition(0);

    }

    public void onCancleClick(View view){
        // Goes through onBackPressed, so an open search panel closes first.
        onBackPressed();
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        mListener = onLocationChangedListener;
        // The client is built only when none exists, so a repeated activation only swaps the
        // listener; after deactivate sets it to null, the next activation builds a new one in
        // high-accuracy mode.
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
        // Clearing the listener makes onLocationChanged ignore any late fix.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // getInfoWindow supplies the whole window, so no separate contents view is needed.
        return null;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

        // Called repeatedly while the camera moves; the flag lets the shrink start once, and the
        // collect button is reset on every call because the centre is no longer the collected
        // place.
        if (isShowAnimationWithStart){
            setLookWeatherGoneAnimation();
        }

        mapModelCollectionIv.setImageResource(R.drawable.weather_map_collect);
        mapModelCollectionTv.setText("加入收藏");
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

        // Arms the shrink for the next move, bounces the pin and grows the button, and then
        // geocodes the new centre.
        isShowAnimationWithStart = true;
        prepareAnimator();
        if (cameraPosition != null){
            LatLng target = cameraPosition.target;
            feachData(target);
        }
    }

    private void feachData(final LatLng latLng) {

        // The centre is stored at once, so searches use it even if geocoding fails; errors are
        // ignored and the labels keep the previous address.
        mCenterLatLng = latLng;
        mLbsViewModel.publicGeoCodingRequest(latLng, new BaseViewModel.BaseRequestCallBack<CatchesGpsInfoEntity>() {
            @Override
            public void onResponse(CatchesGpsInfoEntity catchesGpsInfoEntity) {
                updateCurrentAddress(catchesGpsInfoEntity,latLng);
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
    }

    private void updateCurrentAddress(CatchesGpsInfoEntity catchesGpsInfoEntity, LatLng latLng) {

        // Replies with an empty address change nothing, so the stored place, labels and collect
        // target keep the last good result.
        if (catchesGpsInfoEntity != null && !TextUtils.isEmpty(catchesGpsInfoEntity.getAddress())){
            mSearchGpsInfoEntity = catchesGpsInfoEntity;
            currentLatLng = latLng;
            address = catchesGpsInfoEntity.getAddress();
            locationAddress.setText(""+address);
            if (latLng != null){
                double longitude = latLng.longitude;
                double latitude = latLng.latitude;
                // The hemisphere letter comes from the sign, so latitude -33.9 gives "S" and
                // longitude 151.2 gives "E"; the label reads "(S <lat> E <lon> )".
                String longitudeRef = longitude < 0 ? "W":"E";
                String latitudeRef = latitude < 0 ? "S":"N";
                String sixLongitude = ConvertLatLng.convertToSexagesimal(longitude);
                String sixLatitude = ConvertLatLng.convertToSexagesimal(latitude);
                locationJW.setText("("+""+latitudeRef+" "+sixLatitude+" "+longitudeRef+" "+sixLongitude+" )");
            }
        }

        // Markers are redrawn only when the reply lists ports; otherwise the previous markers stay
        // on the map.
        if (catchesGpsInfoEntity != null && catchesGpsInfoEntity.getCatchesGpsPortEntities() != null
                && !catchesGpsInfoEntity.getCatchesGpsPortEntities().isEmpty()){
            generateMarkersList(catchesGpsInfoEntity.getCatchesGpsPortEntities(),true);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each MapView lifecycle call has to be forwarded from the matching activity callback.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Stops and drops the location client whenever the screen is paused.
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
        // The client is usually already null here because onPause called deactivate.
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {

        // Fixes are ignored after deactivate, and error codes other than zero are only logged.
        if (mListener != null && amapLocation != null){
            if (amapLocation != null &&  amapLocation.getErrorCode() == 0){

                // Handing the fix to the map's listener lets the map draw the current-location
                // marker.
                mListener.onLocationChanged(amapLocation);

                double longitude = amapLocation.getLongitude();
                double latitude = amapLocation.getLatitude();

                LatLng latLng = setLatLng(latitude,longitude);
                if (!isDefalutLocation){
                    //首次定位
                    moveMapView(latLng);
                    isDefalutLocation = true;
                }else {
                    //手动定位
                    moveMapView(latLng);
                }

            }else {
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                Log.e("AmapErr",errText);
            }
        }
    }

    private void moveMapView(LatLng latLng) {

        // Zoom 10 over 1000 ms; passing this as callback means onFinish stops location once the
        // animation completes, so each start gives one camera move.
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng,10),1000, this);
    }
    private void moveMapView(LatLng latLng,int zoomLevel) {
        // Same as the other overload, but with a zoom level chosen by the caller.
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng,zoomLevel),1000, this);
    }

    private LatLng setLatLng(double latitude, double longitude) {

        return new LatLng(latitude,longitude);
    }

    @Override
    public void onFinish() {
        // Runs after every camera animation started with this callback, including moves to search
        // results, and stops location updates each time.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
        }
    }

    @Override
    public void onCancel() {

    }

    /**
     * 格式化为 (经度,纬度)，保留五位小数
     */
    public String currentJWToString(LatLng latLng){

        // For example, latitude 31.2 and longitude 121.5 give "(121.50000,31.20000)", with
        // longitude first.
        StringBuffer JW = new StringBuffer();
        JW.append("(");
        JW.append(""+String.format("%.5f",latLng.longitude));
        JW.append(",");
        JW.append(""+String.format("%.5f",latLng.latitude));
        JW.append(")");
        return JW.toString();
    }


    private void prepareAnimator(){
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(1000);
        // The keyframes lift the pin by up to 40 pixels and drop it back within 1000 ms.
        ObjectAnimator locationPinAnimatorXY = ObjectAnimator.ofFloat(locationPin,"translationY", 0 ,-10,-25,-35,-40,-35,-10,0,0);
        animatorSet.playTogether(locationPinAnimatorXY);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

                // Runs only when the bounce has finished, so the button shows only after the pin
                // settles.
                setLookWeatherVisible();
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.setDuration(2000);
                // Grows the button through four keyframe widths over 2000 ms by calling the view's
                // setWidth.
                ObjectAnimator objectAnimator1 = ObjectAnimator.ofInt(lookWeather,"width",lookDefaultWidth,lookBeginWidth,lookMeddienWidth,lookEndWidth);
                animatorSet.playTogether(objectAnimator1);
                animatorSet.start();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animatorSet.start();
    }

    private void setLookWeatherVisible() {

        lookWeather.setVisibility(View.VISIBLE);
    }

    private void setLookWeatherGone(){
        lookWeather.setVisibility(View.GONE);
    }

    private void setLookWeatherGoneAnimation() {

        // Clearing the flag first keeps the further onCameraChange calls in the same drag from
        // starting more shrinks.
        isShowAnimationWithStart = false;
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(500);
        // Shrinks from the end width through the middle width to 0 in 500 ms, then hides the
        // button once it finishes.
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofInt(lookWeather,"width",lookEndWidth,lookMeddienWidth,0);
        animatorSet.playTogether(objectAnimator1);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                setLookWeatherGone();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animatorSet.start();

    }


    /**
     * Returns the first non-empty of area, city, province, address and country, or an empty string
     * if all are empty; for example, an empty area and a city "X" give "X". The argument must not
     * be null.
     */
    private String getCityName(CatchesGpsInfoEntity catchesGpsInfoEntity) {

        if (!TextUtils.isEmpty(catchesGpsInfoEntity.getArea())) {
            return catchesGpsInfoEntity.getArea();
        }
        if (!TextUtils.isEmpty(catchesGpsInfoEntity.getCity())) {
            return catchesGpsInfoEntity.getCity();
        }
        if (!TextUtils.isEmpty(catchesGpsInfoEntity.getProvince())) {
            return catchesGpsInfoEntity.getProvince();
        }
        if (!TextUtils.isEmpty(catchesGpsInfoEntity.getAddress())) {
            return catchesGpsInfoEntity.getAddress();
        }
        if (!TextUtils.isEmpty(catchesGpsInfoEntity.getCountry())) {
            return catchesGpsInfoEntity.getCountry();
        }
        return "";
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Removes every space, so "  west lake " becomes "westlake"; an empty keyword or a missing
        // centre sends no request.
        String keyWord = editable.toString().trim().replace(" ","");
        if (!TextUtils.isEmpty(keyWord) && mCenterLatLng != null){
            mLbsViewModel.searchKeyWord(mCenterLatLng.longitude, mCenterLatLng.latitude,keyWord, new BaseViewModel.BaseRequestCallBack<LbsJSONModelResponse>() {
                @Override
                public void onResponse(LbsJSONModelResponse lbsJSONModelResponse) {
                    // An empty or failed reply leaves the panel and the previous list as they
                    // were; each non-empty reply gets a new adapter.
                    if (lbsJSONModelResponse != null && lbsJSONModelResponse.getEntities() != null
                            && lbsJSONModelResponse.getEntities().size() > 0)
                    {
                        searchLayout.setVisibility(View.VISIBLE);
                        List<LbsJSONModel> entities = lbsJSONModelResponse.getEntities();
                        mSearcheAdapter = new SearcheLocationAdapter(MapModelActivity.this,entities);
                        searchListView.setAdapter(mSearcheAdapter);
                        mSearcheAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                }
            });
        }
    }

    private boolean hideSoft() {
        // Returns false when nothing has focus.
        if (getCurrentFocus() != null) {
            // HIDE_NOT_ALWAYS leaves a keyboard the user opened explicitly.
            return this.systemService.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return false;
    }

    @Override
    public void onFocusChange(View view, boolean isFocus) {

        // Only gaining focus opens the panel; losing focus leaves it open.
        if (isFocus){
            if (searchLayout.getVisibility() != View.VISIBLE){
                searchLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {

        // Returning true consumes the click, so the map's default handling doesn't run and the
        // window is shown here instead.
        marker.showInfoWindow();
        return true;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {

        LatLng latLng = marker.getPosition();
        // The marker's title supplies every name field; like the button path, this requires a
        // geocoded place and a date.
        if (mSearchGpsInfoEntity != null && latLng != null && selectTime != null){
            WeatherCityModel weatherCityModel = new WeatherCityModel();
            weatherCityModel.setCityName(marker.getTitle());
            weatherCityModel.setRealCityName(marker.getTitle());
            weatherCityModel.setLatitude(latLng.latitude);
            weatherCityModel.setLongitude(latLng.longitude);

            weatherCityModel.setWeatherTitleName(marker.getTitle());

            weatherCityModel.setNbWeatherCoordinateType(WeatherCityModel.NBWeatherCoordinateType.NBWeatherCoordinateMap);
            NewWeatherDetailActivity.launchActivity(this,weatherCityModel,selectTime,32,true);
        }
    }

    @Override
    public View getInfoWindow(Marker marker) {

        // A new view is inflated on every call and filled in by render.
        View infoWindow = getLayoutInflater().inflate(R.layout.custom_info_window, null);
        render(marker, infoWindow);
        return infoWindow;
    }

    /**
     * 自定义infowinfow窗口
     */
    public void render(Marker marker, View view) {
        // A non-null title is drawn black at size 15 over its whole length; a null title leaves
        // the text empty.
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
    public void onBackPressed() {

        // The first back press closes an open search panel and drops focus; only a press with the
        // panel closed leaves the screen.
        if (searchLayout.getVisibility() == View.VISIBLE){
            searchLayout.setVisibility(View.GONE);
            searchCityEditText.clearFocus();
        }else{
            super.onBackPressed();
        }

    }

    private void generateMarkersList(List<CatchesGpsPortEntity> portList,boolean isAnimtion) {

        // A null or empty list and a missing map return early and keep the current markers.
        if (portList == null || portList.size() == 0){
            return;
        }

        if (aMap == null){
            return;
        }

        if (markerList == null){
            markerList = new ArrayList<Marker>();
        }
        markerList.clear();
        // Clearing both the list and the map keeps markers from piling up across geocoding
        // replies.
        aMap.clear();

        for (CatchesGpsPortEntity port:portList){
            // Null entries are skipped; note that LatLng takes latitude first, while the port
            // getters are read longitude first.
            if (port != null){
                double tiplongitude = port.getLon();
                double tiplatitude = port.getLat();
                String name = port.getPortName();
                LatLng currentLatLng = new LatLng(tiplatitude,tiplongitude);
                MarkerOptions markerOptions = new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_model_tip_icon))
                        .position(currentLatLng)
                        .title(name);
                Marker marker = aMap.addMarker(markerOptions);
                markerList.add(marker);
                if (isAnimtion){
                    startGrowAnimation(marker);
                }
            }
        }
    }

    private void startGrowAnimation(Marker marker) {

        if (marker != null){
            // Scales each marker from 0 to full size linearly over 1000 ms.
            Animation animation = new ScaleAnimation(0, 1, 0, 1);
            animation.setInterpolator(new LinearInterpolator());
            //整个移动所需要的时间
            animation.setDuration(1000);
            //设置动画
            marker.setAnimation(animation);
            //开始动画
            marker.startAnimation();
        }
    }

    /**
     * Holds the list it is given by reference; getItemId is simply the position.
     */
    public class SearcheLocationAdapter extends BaseAdapter{

        Context mContext;
        List<LbsJSONModel> mWeatherCityModelList;

        public SearcheLocationAdapter(Context mContext,List<LbsJSONModel> modelList){
            this.mContext = mContext;
            this.mWeatherCityModelList = modelList;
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

            ViewHolde holder;

            // New rows inflate the item layout and cache their views in a holder; recycled rows
            // reuse it.
            if (view == null){

                holder = new ViewHolde();
                view = View.inflate(mContext, R.layout.location_rcv_item,null);
                holder.rcvName = (TextView) view.findViewById(R.id.location_rcv_name);
                holder.rcvLayout = (RelativeLayout) view.findViewById(R.id.location_layout);
                holder.rcvAddress = (TextView) view.findViewById(R.id.location_rcv_address);
                view.setTag(holder);

            }else{
                holder = (ViewHolde) view.getTag();
            }

            final LbsJSONModel item = (LbsJSONModel) getItem(i);
            String address = item.getAddress();
            String name = item.getName();

            holder.rcvName.setText(""+name);
            holder.rcvAddress.setText(""+address);

            // The click listener is reattached on every bind, so a recycled row always acts on its
            // current item.
            holder.rcvLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closes the panel, drops focus and hides the keyboard before moving to the
                    // result at zoom 10; when the camera settles, onCameraChangeFinish geocodes
                    // the new centre.
                    searchLayout.setVisibility(View.GONE);
                    searchCityEditText.requestFocus();
                    searchCityEditText.clearFocus();
                    hideSoft();
                    LbsLocationJSON location = item.getLocation();
                    LatLng latLng = setLatLng(location.getLat(), location.getLon());
                    moveMapView(latLng);
                    MobclickAgent.onEvent(MapModelActivity.this, "weather_map_search_result");
                }
            });

            return view;
        }

        /**
         * Caches the row's views so that getView skips repeated findViewById calls.
         */
        public class ViewHolde{
            TextView rcvAddress;
            TextView rcvName;
            RelativeLayout rcvLayout;
        }
    }

}
