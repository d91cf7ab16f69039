/*
 * Runs the explore map screen: it hosts an AMap MapView, takes a device location fix, loads
 * fishing-site, tackle-shop and port markers around the map centre, reverse-geocodes that centre
 * into an address that it broadcasts on EventBus, and offers a keyword search overlay. initialize
 * binds the views, reads the stored marker filters and configures the map. The map then calls
 * activate, which starts the location client. Each fix moves the camera, stops the client and
 * geocodes the point. A camera move that ends more than 5000 m from the last load centre bounces
 * the pin, geocodes the new centre and reloads the markers. mCenterLatLng, lastCameraTarget, the
 * port/shop/place flags and markerList are shared across these paths. MapSettingEvent changes the
 * filters and the map type.
 */
package com.cyririo.zyfish.mvp.view.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.dreamtobe.kpswitch.util.KeyboardUtil;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.UserOperationSingle;
import com.cyririo.zyfish.application.ZYApplication;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.db.model.MapSettingModel;
import com.cyririo.zyfish.domain.catches.CatchesGpsInfoEntity;
import com.cyririo.zyfish.domain.fishmen.FishMenADInfoRepsonseEntity;
import com.cyririo.zyfish.domain.lbs.LbsJSONModel;
import com.cyririo.zyfish.domain.lbs.LbsJSONModelResponse;
import com.cyririo.zyfish.domain.lbs.LbsLocationJSON;
import com.cyririo.zyfish.domain.tansuomap.TanSuoMapJSONModel;
import com.cyririo.zyfish.domain.tansuomap.TanSuoMapResponseJSONModle;
import com.cyririo.zyfish.event.MapSettingEvent;
import com.cyririo.zyfish.event.TopBarAvatarClickEvent;
import com.cyririo.zyfish.event.WeatherLocationEvent;
import com.cyririo.zyfish.fragment.MainFragmentActivity;
import com.cyririo.zyfish.fragment.RecordFragmentActivity;
import com.cyririo.zyfish.mvp.contract.ZYOfficialContract;
import com.cyririo.zyfish.mvp.view.activity.DiaoChangeActivity;
import com.cyririo.zyfish.mvp.view.activity.DiaoKuangActivity;
import com.cyririo.zyfish.mvp.view.activity.DiaoYouActivity;
import com.cyririo.zyfish.mvp.view.activity.ErShouActivity;
import com.cyririo.zyfish.mvp.view.activity.MapSettingActivity;
import com.cyririo.zyfish.mvp.view.activity.NewWeatherDetailActivity;
import com.cyririo.zyfish.mvp.view.activity.WeatherActivity;
import com.cyririo.zyfish.mvp.view.activity.WeatherAssistantActivity;
import com.cyririo.zyfish.mvp.view.activity.YuJuDianActivity;
import com.cyririo.zyfish.promotion.PromotionWebViewActivity;
import com.cyririo.zyfish.thirdparty.circleimageview.CircleImageView;
import com.cyririo.zyfish.ui.AnglingSiteDetailFragmentActivity;
import com.cyririo.zyfish.ui.FishingShopDetailFragmentActivity;
import com.cyririo.zyfish.ui.LoginActivity;
import com.cyririo.zyfish.ui.WentiReportActivity;
import com.cyririo.zyfish.utils.ConvertLatLng;
import com.cyririo.zyfish.viewModel.AnglingSiteViewModel;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.LBSViewModel;
import com.cyririo.zyfish.weather.utils.WeatherCityModel;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The map registers this fragment as its location source and as its camera, marker, info-window
 * and load listener in initMapView. The fragment is also the CancelableCallback for animated
 * camera changes and the key listener of the search field.
 */
public class ZYTanSuoBaseFragment extends AbsFragment implements LocationSource, AMap.OnCameraChangeListener, AMap.OnMarkerClickListener, AMap.OnInfoWindowClickListener, AMap.InfoWindowAdapter,
        AMapLocationListener, AMap.OnMapLoadedListener, AMap.CancelableCallback, View.OnKeyListener {

    @BindView(R.id.map_view)
    public MapView mapView;
    @BindView(R.id.location_pin)
    public LinearLayout locationPin;
    @BindView(R.id.ts_jiahao_iv)
    public ImageView ts_jiahao_iv;
    @BindView(R.id.ts_jianhao_iv)
    public ImageView ts_jianhao_iv;
    @BindView(R.id.ts_sc_iv)
    public ImageView ts_sc_iv;
    @BindView(R.id.tansuo_gf_iv)
    public ImageView tansuoGFIv;
    @BindView(R.id.ts_bottom_layout)
    public LinearLayout ts_bottom_layout;
    @BindView(R.id.tan_suo_et_layout)
    public RelativeLayout tanSuoEtLayout;
    @BindView(R.id.tan_suo_tv_layout)
    public RelativeLayout tanSuoTvLayout;
    @BindView(R.id.ts_ad_iv)
    public ImageView ts_ad_iv;
    @BindView(R.id.fishmen_search_et)
    public EditText fishmenSearchEt;
    @BindView(R.id.search_layout)
    public LinearLayout searchLayout;
    @BindView(R.id.fishmen_search_tv)
    public TextView fisheMenSearchTv;
    @BindView(R.id.searche_listview)
    public ListView searchListView;
    @BindView(R.id.tan_suo_mb_view)
    public View tanSuoMbView;
    @BindView(R.id.back_iv)
    public ImageView backIv;
    @BindView(R.id.title_avatar_iv)
    public CircleImageView titleAvatarIv;

    /**
     * Created by ButterKnife in initialize and released in onDestroy; the bound view fields are
     * only valid between those two calls.
     */
    private Unbinder unBind;
    /**
     * Obtained once from mapView in initMapView; later methods use it without a null check, so
     * they rely on initialize having run first.
     */
    private AMap aMap;
    private MapSettingModel mapSettingModel;
    private UiSettings mUiSettings;
    /**
     * Centre used by the bottom-bar screens, keyword search and map-type camera changes; feachData
     * overwrites it as soon as a geocode request starts, before any answer arrives.
     */
    private LatLng mCenterLatLng = new LatLng(39.90469, 116.40717);// 北京市经纬度

    /**
     * Set by activate and cleared in onDestroy; onLocationChanged ignores fixes while it is null.
     */
    private OnLocationChangedListener mListener;
    /**
     * Built lazily by initLocationClient; deactivate destroys it and sets it to null, so the next
     * activate or locate click builds a fresh client.
     */
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private AnglingSiteViewModel anglingSiteViewModel;
    private InputMethodManager systemService;
    /**
     * Markers currently on the map; it is rebuilt on every site load and cleared along with the
     * map.
     */
    private List<Marker> markerList = null;
    private boolean isDefalutLocation = false;
    /**
     * Centre of the last marker load; it stays null until the first finished camera move seeds it
     * with the default coordinate.
     */
    private LatLng lastCameraTarget;
    /**
     * The place, shop and port fields are 1/0 filters sent with every marker request. Their
     * defaults (place 1, shop 0, port 1) are overridden by stored settings in initialize and by
     * MapSettingEvent.
     */
    private int place = 1;
    private int shop = 0;
    private int port = 1;
    private LBSViewModel mLbsViewModel;
    /**
     * address and wsAddress hold the last accepted geocode text and hemisphere-coordinate label;
     * WeatherActivity receives both.
     */
    private String address;
    private String wsAddress;
    /**
     * Last geocode result with a non-empty address; the port info-window branch does nothing until
     * this is set.
     */
    private CatchesGpsInfoEntity mSearchGpsInfoEntity;
    /**
     * Last device fix; it is passed to detail and assistant screens and can still be null when the
     * assistant is opened before any fix.
     */
    private LatLng locationLatLng;
    private LatLng currentLatLng;
    private String locationAddress;
    private boolean isFirst = true;
    /**
     * Becomes true once updateAvatar's image has loaded, so onResume stops retrying that load.
     */
    private boolean isSetAvatar = false;
    /**
     * Replaced by a new adapter on each search that returns results.
     */
    private SearcheLocationAdapter mSearcheAdapter;
    protected ZYOfficialContract.Presenter mPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with the unregister in onDestroy; onEventMainThread receives
        // MapSettingEvent while the fragment exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        // Binding must come first, because the later steps all touch bound views.
        unBind = ButterKnife.bind(this, mRootView);
        anglingSiteViewModel = new AnglingSiteViewModel(getContext());
        systemService = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        mLbsViewModel = new LBSViewModel(getContext());
        // Requests the ad and sets the avatar before the map is configured.
        initUIControll();
        Glide.with(ZYApplication.getAppContext()).asGif().load(R.drawable.map_explore_tool).into(tansuoGFIv);
        // savedInstanceState goes straight to mapView.onCreate inside initMapView.
        initMapView(savedInstanceState);
        // onKey uses this to close the search mode on a back key press from the field.
        fishmenSearchEt.setOnKeyListener(this);

        //设置地图的切换状态
        MapSettingModel mapSetting = MapSettingModel.getMapSettingModel();
        // Each stored Boolean overrides its default flag only when it is non-null. For example,
        // gkMap false sets port to 0, so the next marker request excludes ports; a null yjdMap
        // keeps shop at 0.
        if (mapSetting != null) {
            Boolean gkMapBoolean = mapSetting.gkMap;
            Boolean yjdMapBoolean = mapSetting.yjdMap;
            Boolean dcMapBoolean = mapSetting.dcMap;
            if (gkMapBoolean != null) {
                if (gkMapBoolean)
                    port = 1;
                else
                    port = 0;
            }
            if (yjdMapBoolean != null) {
                if (yjdMapBoolean)
                    shop = 1;
                else
                    shop = 0;
            }
            if (dcMapBoolean != null) {
                if (dcMapBoolean)
                    place = 1;
                else
                    place = 0;
            }
        }
        // The Handler uses the looper of the thread running initialize; the animation starts 300
        // ms later on that thread.
        Handler handler = new Handler();
        // Slides the bottom layout 300 px left and back to its resting position.
        ObjectAnimator m_popBtn = ObjectAnimator
                .ofFloat(ts_bottom_layout, "translationX",
                        new float[]{0.0F, -300.0F});
        ObjectAnimator m_popBtn2 = ObjectAnimator
                .ofFloat(ts_bottom_layout, "translationX", new float[]{
                        -300.0f, 0.0F});
        final AnimatorSet animatorSet = new AnimatorSet();
        // m_popBtn2 plays after m_popBtn, so the layout goes out and then returns. setDuration
        // applies to every child, giving 1500 ms per leg, 3000 ms in total after the 300 ms delay.
        animatorSet.play(m_popBtn2).after(m_popBtn);
        animatorSet.setDuration(1500L);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animatorSet.start();
            }
        }, 300);
    }

    /**
     * 初始化地图
     **/
    private void initMapView(Bundle savedInstanceState) {
        // MapView must receive onCreate before getMap is used; the other lifecycle calls are
        // forwarded in onResume, onPause, onSaveInstanceState and onDestroy.
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        if (aMap == null) {
            aMap = mapView.getMap();
            mUiSettings = aMap.getUiSettings();
        }
        // With this set and the location layer enabled below, the map calls activate and
        // deactivate on this fragment.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.setOnMapLoadedListener(this);// 设置amap加载成功事件监听器
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setOnCameraChangeListener(this);
        // 设置amap的Marker点击事件
        aMap.setOnMarkerClickListener(this);
        // 设置amap的InfoWindow点击事件
        aMap.setOnInfoWindowClickListener(this);
        // 设置自定义的InfoWindow
        aMap.setInfoWindowAdapter(this);
        // 设置UiSettings中这些控件的禁用
        mUiSettings.setMyLocationButtonEnabled(false);// 默认的定位按钮
        mUiSettings.setCompassEnabled(false);// 指南针
        mUiSettings.setScaleControlsEnabled(true);// 控制比例尺控件是否显示
        mUiSettings.setZoomControlsEnabled(false);// 控制缩放按钮是否显示
        mUiSettings.setRotateGesturesEnabled(false);// 旋转手势
        mUiSettings.setTiltGesturesEnabled(false);// 倾斜手势
        mUiSettings.setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_LEFT);// logo的位置
        // 设置地图的切换状态
        mapSettingModel = MapSettingModel.getMapSettingModel();
        // The checks run in order and each true flag overwrites the type. If both wxMap and bzMap
        // are true, the map ends up normal. The 3D flag only selects the normal type here; the
        // tilted camera is applied only by map3DType.
        if (mapSettingModel != null) {
            final Boolean wxMapBoolean = mapSettingModel.wxMap;
            final Boolean bzMapBoolean = mapSettingModel.bzMap;
            final Boolean d3MapBoolean = mapSettingModel.threeDMap;
            if (wxMapBoolean != null && wxMapBoolean) {
                aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
            }
            if (bzMapBoolean != null && bzMapBoolean) {
                aMap.setMapType(AMap.MAP_TYPE_NORMAL);
            }
            if (d3MapBoolean != null && d3MapBoolean) {
                aMap.setMapType(AMap.MAP_TYPE_NORMAL);
            }
        }
    }

    /**
     * 初始化UI控件
     */
    private void initUIControll() {
        // Only the first ad entity is used. With an image URL, it loads into ts_ad_iv and a click
        // opens that entity's click URL. With no usable entity, or on error, the image view is
        // shrunk to 0x0 so it takes no space in the layout.
        anglingSiteViewModel.getTansuoADInfo(new BaseViewModel.BaseRequestCallBack<FishMenADInfoRepsonseEntity>() {
            @Override
            public void onResponse(final FishMenADInfoRepsonseEntity object) {
                if (object != null && object.getEntities() != null && object.getEntities().size() > 0
                        && object.getEntities().get(0).getImage_url() != null) {
                    SingleObject.getInstance().getDefaultGlideNoPlaceHolderOptionsBuilder(getContext(), object.getEntities().get(0).getImage_url(), ts_ad_iv);
                    ts_ad_iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MobclickAgent.onEvent(getContext(), "new_self_ad_event", "探索页广告点击");
                            PromotionWebViewActivity.launchActivity(getContext(), object.getEntities().get(0).getOnclick_url());
                        }
                    });
                } else {
                    // The callback can arrive after the views are unbound, so the view is checked
                    // before its layout params are changed.
                    if (ts_ad_iv != null) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ts_ad_iv.getLayoutParams();
                        layoutParams.height = 0;
                        layoutParams.width = 0;
                        ts_ad_iv.setLayoutParams(layoutParams);
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (ts_ad_iv != null) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ts_ad_iv.getLayoutParams();
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    ts_ad_iv.setLayoutParams(layoutParams);
                }
            }
        });
        // The avatar click only posts TopBarAvatarClickEvent; another subscriber reacts to it.
        titleAvatarIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getContext(), "drawer_mine", "探索");
                EventBus.getDefault().post(new TopBarAvatarClickEvent());
            }
        });
        // Loads the stored avatar only when a user is logged in.
        updateAvatar();
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        // The map calls this once the location layer is enabled; the listener gates
        // onLocationChanged.
        mListener = listener;
        initLocationClient();
    }

    /**
     * 初始化定位
     */
    private void initLocationClient() {
        // A client that already exists is not restarted here; onDingWeiClick restarts it with
        // startLocation.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(getContext());
            mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(this);// 设置定位监听
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);// 设置为高精度定位模式
            mlocationClient.setLocationOption(mLocationOption);// 设置定位参数
            // Fixes arrive in onLocationChanged, where moveMapView stops the client again, so each
            // start yields a single camera move.
            mlocationClient.startLocation();// 启动定位
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Called by the map and by onPause; it stops and destroys the client and drops the
        // reference, so resuming needs a new client.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * Left empty; only the end of a camera move triggers work.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPostion) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Reloads only when the centre moved more than 5000 m, straight-line distance in metres,
        // from lastCameraTarget. The first comparison is against the default coordinate.
        // lastCameraTarget changes only on a reload, so small drags add up: three 2 km drags in
        // one direction stay at 2 km and 4 km, then exceed 5 km on the third and trigger the load.
        if (cameraPosition != null) {
            if (lastCameraTarget == null) {
                lastCameraTarget = new LatLng(39.90469, 116.40717);
            }
            float calculateLineDistance = AMapUtils.calculateLineDistance(lastCameraTarget, cameraPosition.target);
            if (calculateLineDistance > 5000) {
                double longitude = cameraPosition.target.longitude;
                double latitude = cameraPosition.target.latitude;

                // The pin bounce is visual only; the geocode and marker requests run in parallel
                // with it.
                prepareAnimator();
                //拖动后重新设置地址等,需要接口异步
                feachData(cameraPosition.target);
                //拖动重新加载站点
                feachServerMapSite(String.valueOf(longitude), String.valueOf(latitude));
                //更新地图中心点
                lastCameraTarget = cameraPosition.target;
            }
        }
    }

    /**
     * 加载地图中间点的数据信息
     *
     * @param longitudeStr
     * @param latitudeStr
     */
    private void feachServerMapSite(String longitudeStr, String latitudeStr) {
        // The response's port, place and shop lists are merged in that order and drawn with the
        // grow animation. A failed request is ignored, so the existing markers stay.
        anglingSiteViewModel.feachFishingMap(Double.valueOf(longitudeStr), Double.valueOf(latitudeStr), shop, place, port, new BaseViewModel.BaseRequestCallBack<TanSuoMapResponseJSONModle>() {
            @Override
            public void onResponse(TanSuoMapResponseJSONModle tanSuoMapResponseJSONModle) {
                if (tanSuoMapResponseJSONModle != null) {
                    List<TanSuoMapJSONModel> portList = tanSuoMapResponseJSONModle.getPortList();
                    List<TanSuoMapJSONModel> placeList = tanSuoMapResponseJSONModle.getPlaceList();
                    List<TanSuoMapJSONModel> shopList = tanSuoMapResponseJSONModle.getShopList();
                    List<TanSuoMapJSONModel> jsonModelList = new ArrayList<TanSuoMapJSONModel>();
                    jsonModelList.addAll(portList);
                    jsonModelList.addAll(placeList);
                    jsonModelList.addAll(shopList);
                    generateMarkersList(jsonModelList, true);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

    /**
     * 生成Marker点
     *
     * @param tanSuoMapList
     */
    private void generateMarkersList(List<TanSuoMapJSONModel> tanSuoMapList, boolean isGrow) {
        // Returns early when there is no map; otherwise every marker is replaced.
        if (tanSuoMapList == null && tanSuoMapList.size() == 0)
            return;
        if (aMap == null)
            return;
        if (markerList == null)
            markerList = new ArrayList<>();
        // aMap.clear removes all markers, so only the latest response is shown, and markerList is
        // emptied to match.
        markerList.clear();
        aMap.clear();
        for (TanSuoMapJSONModel TanSuoMapJSONModel : tanSuoMapList) {// 循环添加Marker到地图
            String id = TanSuoMapJSONModel.get_id();
            double lat = TanSuoMapJSONModel.getLat();
            double lon = TanSuoMapJSONModel.getLon();
            LatLng position = new LatLng(lat, lon);
            String name = TanSuoMapJSONModel.getName();
            int type = TanSuoMapJSONModel.getTag();
            int iconResID = 0;
            // The tag picks the icon; the same 1/2/3 values come back from marker.getPeriod in the
            // click handlers.
            if (type == 1) {//垂钓地
                iconResID = R.drawable.ts_dw_dc_icon;
            } else if (type == 2) {//渔具店
                iconResID = R.drawable.ts_dw_yjd_icon;
            } else if (type == 3) {//港口
                iconResID = R.drawable.ts_dw_gk_icon;
            }
            // The snippet carries the site id and the period carries the tag; onInfoWindowClick
            // reads both back to pick and open a detail screen. The title feeds render and the
            // port weather screen.
            MarkerOptions options = new MarkerOptions()
                    .icon(BitmapDescriptorFactory
                            .fromResource(iconResID))
                    .title(name)
                    .snippet(id).period(type).position(position);

            Marker marker = aMap.addMarker(options);
            markerList.add(marker);
            // The only caller passes true, so every loaded marker grows in.
            if (isGrow) {
                startGrowAnimation(marker);
            }
        }
    }

    /**
     * 准备Pin下降
     */
    private void prepareAnimator() {
        // The nine keyframes are spread evenly over 1000 ms, which gives eight 125 ms segments.
        // The pin rises to -40 px and falls back, and the final 0 to 0 segment holds it at rest
        // for the last 125 ms.
        com.nineoldandroids.animation.AnimatorSet animatorSet = new com.nineoldandroids.animation.AnimatorSet();
        animatorSet.setDuration(1000);
        animatorSet.playTogether(
                com.nineoldandroids.animation.ObjectAnimator.ofFloat(locationPin, "translationY", 0, -10, -25, -35, -40, -35, -10, 0, 0));
        animatorSet.start();
    }

    /**
     * Marker的生长动画
     */
    private void startGrowAnimation(Marker marker) {
        if (marker != null) {
            // Scales both axes from 0 to full size, linearly over 1000 ms.
            Animation animation = new ScaleAnimation(0, 1, 0, 1);
            animation.setInterpolator(new LinearInterpolator());
            // 整个移动所需要的时间
            animation.setDuration(1000);
            // 设置动画
            marker.setAnimation(animation);
            // 开始动画
            marker.startAnimation();
        }
    }

    /**
     * 更新天气地址
     *
     * @param latLng
     */
    private void feachData(final LatLng latLng) {
        // The centre is updated before the geocode answers, so the bottom-bar screens use the new
        // centre even if the geocode fails.
        mCenterLatLng = latLng;
        // Errors are ignored, so address, wsAddress and the posted event keep their previous
        // values.
        mLbsViewModel.publicGeoCodingRequest(latLng, new BaseViewModel.BaseRequestCallBack<CatchesGpsInfoEntity>() {
            @Override
            public void onResponse(CatchesGpsInfoEntity catchesGpsInfoEntity) {
                //设置创建信息请求数据
                updateCurrentAddress(catchesGpsInfoEntity, latLng);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

    /**
     * 当请求地址成功后进行的赋值地址操作
     *
     * @param catchesGpsInfoEntity
     * @param latLng
     */
    private void updateCurrentAddress(final CatchesGpsInfoEntity catchesGpsInfoEntity, LatLng latLng) {
        // A result with an empty address is dropped entirely. Otherwise the hemisphere letters
        // come from the signs: lat 39.9 and lon 116.4 give "(N <lat> E <lon> )", negative values
        // give S or W, and zero counts as N or E. The numbers are ConvertLatLng's sexagesimal
        // strings.
        if (catchesGpsInfoEntity != null && !TextUtils.isEmpty(catchesGpsInfoEntity.getAddress())) {
            this.mSearchGpsInfoEntity = catchesGpsInfoEntity;
            this.currentLatLng = latLng;
            address = catchesGpsInfoEntity.getAddress();
            if (latLng != null) {
                double longitude = latLng.longitude;
                double latitude = latLng.latitude;
                String longitudeType;
                String latiduteType;
                if (longitude < 0) {
                    longitudeType = "W";
                } else {
                    longitudeType = "E";
                }
                if (latitude < 0) {
                    latiduteType = "S";
                } else {
                    latiduteType = "N";
                }
                String longitudeStr = ConvertLatLng.convertToSexagesimal(longitude);
                String latitudeStr = ConvertLatLng.convertToSexagesimal(latitude);
                wsAddress = "(" + latiduteType + " " + latitudeStr + " " + longitudeType + " " + longitudeStr + " )";
            }
            // The event carries mCenterLatLng, the centre of the most recent feachData call, which
            // may be newer than latLng if another request started meanwhile.
            EventBus.getDefault().post(new WeatherLocationEvent(mCenterLatLng, address, wsAddress, mSearchGpsInfoEntity));
        }
    }

    /**
     * 设置Marker的点击事件
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning true tells the map the click is handled, so only this window display and the
        // analytics event happen.
        marker.showInfoWindow();
        int period = marker.getPeriod();
        if (period == 1) {//垂钓地
            MobclickAgent.onEvent(getContext(), "explore_ann_tap", "钓场");
        } else if (period == 2) {//渔具店
            MobclickAgent.onEvent(getContext(), "explore_ann_tap", "渔具店");
        } else if (period == 3) {//港口
            MobclickAgent.onEvent(getContext(), "explore_ann_tap", "港口");
        }
        return true;
    }


    /**
     * 当Markeer的title被点击时的回调方法
     *
     * @param marker
     */
    @Override
    public void onInfoWindowClick(Marker marker) {
        // Snippet and period were set in generateMarkersList as site id and tag.
        String siteSSID = marker.getSnippet();
        int type = marker.getPeriod();
        LatLng currentMarkerLatLong = marker.getPosition();
        // Gives the detail screens a coordinate before any fix; the field itself is assigned, so
        // it keeps this value until a real fix replaces it.
        if (locationLatLng == null) {
            locationLatLng = new LatLng(39.90469, 116.40717);
        }
        if (type == 1) {
            MobclickAgent.onEvent(getContext(), "explore_ann_detail", "钓场");
            AnglingSiteDetailFragmentActivity.launchActivity(mContext, siteSSID, locationLatLng);
        } else if (type == 2) {
            MobclickAgent.onEvent(getContext(), "explore_ann_detail", "渔具店");
            FishingShopDetailFragmentActivity.launchActivity(mContext, siteSSID, locationLatLng);
        } else if (type == 3) {
            MobclickAgent.onEvent(getContext(), "explore_ann_detail", "港口");
            // Opens weather for the tapped port's own position, using its title as the city name.
            // It requires a prior accepted geocode, although that entity is not passed on.
            if (mSearchGpsInfoEntity != null && currentMarkerLatLong != null) {
                WeatherCityModel weatherCityModel = new WeatherCityModel();
                weatherCityModel.setCityName(marker.getTitle());
                weatherCityModel.setRealCityName(marker.getTitle());
                weatherCityModel.setLatitude(currentMarkerLatLong.latitude);
                weatherCityModel.setLongitude(currentMarkerLatLong.longitude);
                weatherCityModel.setWeatherTitleName(marker.getTitle());
                weatherCityModel.setNbWeatherCoordinateType(WeatherCityModel.NBWeatherCoordinateType.NBWeatherCoordinateMap);
                NewWeatherDetailActivity.launchActivity(mContext, weatherCityModel, new Date(), 32, true);
            }
        }
    }

    /**
     * 监听自定义infowindow窗口的infocontents事件回调
     */
    @Override
    public View getInfoWindow(Marker marker) {
        // A non-null view returned here serves as the whole info window, which is why
        // getInfoContents can return null.
        View infoWindow = getActivity().getLayoutInflater().inflate(R.layout.custom_info_window, null);
        render(marker, infoWindow);
        return infoWindow;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * 自定义infowinfow窗口
     */
    public void render(Marker marker, View view) {
        // The title is drawn black at size 15; a marker without a title shows empty text.
        String title = marker.getTitle();
        TextView titleUi = (TextView) view.findViewById(R.id.title);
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
    protected int getLayoutResId() {
        return R.layout.zy_tan_suo_fragment_layout;
    }

    /**
     * 定位回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes are ignored until the map has activated this source. Error code 0 marks a
        // successful fix; any other code is only logged.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                double longitudeV = amapLocation.getLongitude();
                double latitudeV = amapLocation.getLatitude();
                locationLatLng = setLatLng(latitudeV, longitudeV);
                // Both branches move the camera; the flag only records that a first fix has
                // arrived.
                if (!isDefalutLocation) {
                    moveMapView(locationLatLng);
                    isDefalutLocation = true;
                } else {
                    moveMapView(locationLatLng);
                }
                // Geocodes the fix, which updates the address fields and posts
                // WeatherLocationEvent.
                feachData(locationLatLng);
            } else {
                String errText = "定位失败," + amapLocation.getErrorCode() + ": "
                        + amapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    /**
     * 移动地图中心点位置
     *
     * @param locationLatLng
     */
    private void moveMapView(LatLng locationLatLng) {
        // Zoom 12. The move triggers onCameraChangeFinish, which reloads markers if the jump
        // exceeds 5000 m. Stopping the client here makes each locate request yield a single camera
        // move.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(locationLatLng, 12));
        searchLayout.setVisibility(View.GONE);
        if (mlocationClient != null)
            mlocationClient.stopLocation();
    }

    /**
     * 设置経緯度
     *
     * @param latitude
     * @param longitude
     */
    private LatLng setLatLng(double latitude, double longitude) {
        // Only wraps the pair into a LatLng; the argument order is latitude, then longitude.
        LatLng mainLatLng = new LatLng(latitude, longitude);
        return mainLatLng;
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        // The cast requires the fragment to be hosted by MainFragmentActivity; any other host
        // throws ClassCastException here.
        MainFragmentActivity mainFragmentActivity = (MainFragmentActivity) getActivity();
        String avatarURL = mainFragmentActivity.get_avatarUrl();
        // The activity's avatar URL takes precedence; without it, the stored avatar is loaded only
        // until one load has succeeded.
        if (avatarURL != null) {
            Glide.with(ZYApplication.getAppContext()).asBitmap().load(avatarURL)
                    .apply(new RequestOptions().disallowHardwareConfig().placeholder(R.drawable.title_avatar_icon).error(R.drawable.title_avatar_icon).dontAnimate().dontTransform())
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            if (titleAvatarIv != null) {
                                titleAvatarIv.setImageBitmap(resource);
                            }
                            return true;
                        }
                    }).into(titleAvatarIv);
        } else {
            if (!isSetAvatar) {
                updateAvatar();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        // Destroys the location client when the screen pauses, so no fixes arrive in the
        // background.
        deactivate();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        mapView.onSaveInstanceState(bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tears down the map, views, location client and EventBus registration in one place;
        // unBind must be non-null, so initialize must have run.
        mapView.onDestroy();
        unBind.unbind();
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
        }
        mListener = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onFinish() {
        if (mlocationClient != null)
            mlocationClient.stopLocation();
    }

    /**
     * Cancelled camera animations need no handling.
     */
    @Override
    public void onCancel() {
    }

    @OnClick(R.id.ts_bs_iv)
    public void onTansuoClick() {
        MobclickAgent.onEvent(getContext(), "explore_menu", "助手");
        // Both assistant buttons open the same screen with the last fix, which may still be null.
        WeatherAssistantActivity.launchActivity(mContext, null, locationLatLng);
    }

    @OnClick(R.id.ts_zs_iv)
    public void onTansuoZSClick() {
        MobclickAgent.onEvent(getContext(), "explore_menu", "助手");
        WeatherAssistantActivity.launchActivity(mContext, null, locationLatLng);
    }

    @OnClick(R.id.ts_sc_iv)
    public void onTansuoSCClick() {
        MobclickAgent.onEvent(getContext(), "explore_menu", "收藏");
        // The listener fires after a successful login or at once if already logged in. Both paths
        // open the record screen for today and then clear the shared listener; a failed login does
        // nothing.
        UserOperationSingle.getInstance().setUserOperationListner(mContext, new UserOperationSingle.UserOperationListner() {
            @Override
            public void onUserOperationSuccess() {
                RecordFragmentActivity.launchActivity(mContext, new Date());
                UserOperationSingle.getInstance().cleanUserOperationListner();
            }

            @Override
            public void onUserOperationFail() {
            }

            @Override
            public void onUserAleadyLoggin() {
                RecordFragmentActivity.launchActivity(mContext, new Date());
                UserOperationSingle.getInstance().cleanUserOperationListner();
            }
        }, LoginActivity.LoginTipEunm.LOGIN_LOOK);
    }

    @OnClick(R.id.ts_ms_iv)
    public void onMoshiClick() {
        MobclickAgent.onEvent(getContext(), "explore_menu", "模式");
        MapSettingActivity.launchActivity(mContext);
    }

    @OnClick(R.id.ts_jiahao_iv)
    public void onJiaHaoClick() {
        // zoomIn and zoomOut change the zoom by one level without animation; the camera-finish
        // callback still runs afterwards.
        if (aMap != null) {
            aMap.moveCamera(CameraUpdateFactory.zoomIn());
        }
    }

    @OnClick(R.id.ts_jianhao_iv)
    public void onJianHaoClick() {
        if (aMap != null) {
            aMap.moveCamera(CameraUpdateFactory.zoomOut());
        }
    }

    @OnClick(R.id.ts_sb_iv)
    public void onShangbaoClick() {
        MobclickAgent.onEvent(getContext(), "explore_menu", "上报");
        // Same login gate as the favourites button, but it opens the report screen and leaves the
        // listener registered.
        UserOperationSingle.getInstance().setUserOperationListner(getContext(), new UserOperationSingle.UserOperationListner() {
            @Override
            public void onUserOperationSuccess() {
                WentiReportActivity.launchActivity(getContext(), null, "photoPickerActionNormal", "wenti_report");
            }

            @Override
            public void onUserOperationFail() {
            }

            @Override
            public void onUserAleadyLoggin() {
                WentiReportActivity.launchActivity(getContext(), null, "photoPickerActionNormal", "wenti_report");
            }
        }, LoginActivity.LoginTipEunm.LOGIN_OPRERATION);
    }

    @OnClick(R.id.ts_dw_iv)
    public void onDingWeiClick() {
        MobclickAgent.onEvent(getContext(), "explore_menu", "当前位置");
        // Reuses a live client or builds one; either way the fix flows through onLocationChanged
        // and moveMapView.
        if (mlocationClient != null) {
            mlocationClient.startLocation();// 启动定位
        } else {
            initLocationClient();
        }
    }

    @OnClick(R.id.ts_dk_layout)
    public void onDiaoKuangLayoutClick() {
        MobclickAgent.onEvent(getContext(), "explore_bottom", "钓况");
        // The bottom-bar screens all receive mCenterLatLng, the centre of the last geocode request
        // or the default coordinate.
        DiaoKuangActivity.launchActivity(mContext, mCenterLatLng);
    }

    @OnClick(R.id.ts_tq_layout)
    public void onTianQiLayoutClick() {
        MobclickAgent.onEvent(getContext(), "explore_bottom", "天气");
        WeatherActivity.launchActivity(mContext, mCenterLatLng, address, wsAddress, mSearchGpsInfoEntity);
    }

    @OnClick(R.id.ts_dc_layout)
    public void onDiaoChangLayoutClick() {
        MobclickAgent.onEvent(getContext(), "explore_bottom", "钓场");
        DiaoChangeActivity.launchActivity(mContext, mCenterLatLng);
    }

    @OnClick(R.id.ts_yjd_layout)
    public void onYuJuDianLayoutClick() {
        MobclickAgent.onEvent(getContext(), "explore_bottom", "渔具店");
        YuJuDianActivity.launchActivity(mContext, mCenterLatLng);
    }

    @OnClick(R.id.ts_dy_layout)
    public void onDiaoYouLayoutClick() {
        MobclickAgent.onEvent(getContext(), "explore_bottom", "钓友");
        DiaoYouActivity.launchActivity(mContext, mCenterLatLng);
    }

    @OnClick(R.id.ts_es_layout)
    public void onErShouLayoutClick() {
        MobclickAgent.onEvent(getContext(), "explore_bottom", "二手");
        ErShouActivity.launchActivity(mContext, mCenterLatLng);
    }

    /**
     * 对地图加载完成
     */
    @Override
    public void onMapLoaded() {
        // Turns off 3D buildings once the map has loaded.
        aMap.showBuildings(false);
    }

    /**
     * 设置Event信息
     *
     * @param mapSettingEvent
     */
    public void onEventMainThread(MapSettingEvent mapSettingEvent) {
        // Each filter flag becomes a 1/0 field and an on/off analytics value. The map-type checks
        // run in order and overwrite both the maptype entry and the map type. If 3D and satellite
        // are both true, the satellite type wins, but the 3D tilted camera animation has still
        // been started.
        final boolean map3DStatus = mapSettingEvent.isMap3DStatus();
        final boolean mapBZStatus = mapSettingEvent.isMapBZStatus();
        final boolean mapDCStatus = mapSettingEvent.isMapDCStatus();
        final boolean mapGKStatus = mapSettingEvent.isMapGKStatus();
        final boolean mpaYJDStatus = mapSettingEvent.isMpaYJDStatus();
        final boolean mapWXStatus = mapSettingEvent.isMapWXStatus();
        final boolean isNeedNoChange = mapSettingEvent.isNeedNoChange();

        Map<String, String> maps = new HashMap<String, String>();
        if (mapGKStatus) {
            maps.put("showPort", "开");
            port = 1;
        } else {
            maps.put("showPort", "关");
            port = 0;
        }

        if (mpaYJDStatus) {
            shop = 1;
            maps.put("showShop", "开");
        } else {
            shop = 0;
            maps.put("showShop", "关");
        }

        if (mapDCStatus) {
            maps.put("showPlace", "开");
            place = 1;
        } else {
            maps.put("showPlace", "关");
            place = 0;
        }

        if (map3DStatus) {
            maps.put("maptype", "3D俯视图");
            map3DType();
        }
        if (mapBZStatus) {
            maps.put("maptype", "标准地图");
            mapBZType();
        }
        if (mapWXStatus) {
            maps.put("maptype", "卫星地图");
            mapWxType();
        }
        MobclickAgent.onEvent(getContext(), "explore_setting", maps);
        // Before the first camera-change load there is no centre to reload; the new filters apply
        // to that first load.
        if (!isNeedNoChange && lastCameraTarget != null) {
            // Clears the markers and reloads at the last load centre, so the new filters take
            // effect without moving the map.
            if (markerList != null) {
                markerList.clear();
            }
            aMap.clear();
            feachServerMapSite(String.valueOf(lastCameraTarget.longitude), String.valueOf(lastCameraTarget.latitude));
        }
    }


    /**
     * 设置卫星图模式
     */
    private void mapWxType() {
        aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
    }

    /**
     * 设置标准图模式
     */
    private void mapBZType() {
        // Animates back to a flat, north-up view at zoom 12 over mCenterLatLng; onFinish then
        // stops location.
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        changeCamera(
                CameraUpdateFactory.newCameraPosition(new CameraPosition(
                        mCenterLatLng, 12, 0, 0)), this);
    }

    /**
     * 设置3D图模式
     */
    private void map3DType() {
        // Same as the standard view but with 60 degrees of tilt and 60 degrees of bearing.
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        changeCamera(
                CameraUpdateFactory.newCameraPosition(new CameraPosition(
                        mCenterLatLng, 12, 60, 60)), this);
    }

    /**
     * 对地图调整到动画过程回调函数
     */
    private void changeCamera(CameraUpdate update, AMap.CancelableCallback callback) {
        // Every map-type camera change takes 1000 ms and reports back through onFinish or
        // onCancel.
        aMap.animateCamera(update, 1000, callback);
    }

    /**
     * 修改头像
     */
    private void updateAvatar() {
        // Only a logged-in user (non-empty user name) gets a load. A fixed query suffix is
        // appended to the stored avatar URL, and isSetAvatar is set once the bitmap arrives.
        if (!TextUtils.isEmpty(LoginUserModel.getCurrentUserName())) {
            String avatarUrl = LoginUserModel.getLoginUserInfo().accountInfoEntity.avatar;
            avatarUrl = avatarUrl + "?imageView2/1/w/100/h/100";
            Glide.with(ZYApplication.getAppContext()).asBitmap().load(avatarUrl)
                    .apply(new RequestOptions().disallowHardwareConfig().placeholder(R.drawable.title_avatar_icon).error(R.drawable.title_avatar_icon).dontAnimate().dontTransform())
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            if (titleAvatarIv != null) {
                                titleAvatarIv.setImageBitmap(resource);
                            }
                            isSetAvatar = true;
                            return true;
                        }
                    }).into(titleAvatarIv);
        }
    }

    @OnClick(R.id.tansuo_tv_layout)
    public void onMapSearchClick() {
        MobclickAgent.onEvent(getContext(), "explore_search", "点击搜索框");
        // Search mode swaps the tappable text bar for the edit bar and shows the result list and
        // the dimming overlay, then focuses the field and raises the keyboard.
        tanSuoTvLayout.setVisibility(View.GONE);
        tanSuoEtLayout.setVisibility(View.VISIBLE);
        searchLayout.setVisibility(View.VISIBLE);
        tanSuoMbView.setVisibility(View.VISIBLE);
        fishmenSearchEt.requestFocus();
        showKeyboard();
    }

    @OnClick(R.id.back_iv)
    public void onMapBackClick() {
        // Undoes search mode, clears the typed text and the adapter's list, and hides the
        // keyboard.
        tanSuoTvLayout.setVisibility(View.VISIBLE);
        tanSuoEtLayout.setVisibility(View.GONE);
        fishmenSearchEt.clearFocus();
        searchLayout.setVisibility(View.GONE);
        tanSuoMbView.setVisibility(View.GONE);
        fishmenSearchEt.setText("");
        if (mSearcheAdapter != null) {
            mSearcheAdapter.removeAll();
        }
        KeyboardUtil.hideKeyboard(fishmenSearchEt);
    }

    @OnClick(R.id.tan_suo_mb_view)
    public void tanSuoMBViewClick() {
        // Tapping the overlay closes search the same way as the back arrow.
        onMapBackClick();
    }

    @OnClick(R.id.fishmen_search_tv)
    public void onTanSuoSouSouClick() {
        MobclickAgent.onEvent(getContext(), "explore_search", "点击搜索按钮");
        KeyboardUtil.hideKeyboard(fishmenSearchEt);
        feachSearchServer();
    }

    @OnClick(R.id.ts_tj_iv)
    public void onTianjiaClick() {
    }

    /**
     * 请求搜索的关键字接口服务
     */
    private void feachSearchServer() {
        // Every space is removed, including inner ones, so " lake  side " becomes "lakeside". A
        // search is sent only if text remains and a centre exists.
        String trim = fishmenSearchEt.getText().toString().trim();
        trim = trim.replace(" ", "");
        if (!TextUtils.isEmpty(trim) && mCenterLatLng != null) {
            mLbsViewModel.searchKeyWord(mCenterLatLng.longitude, mCenterLatLng.latitude, trim, new BaseViewModel.BaseRequestCallBack<LbsJSONModelResponse>() {
                @Override
                public void onResponse(LbsJSONModelResponse lbsJSONModelResponse) {
                    // Only a non-empty result replaces the adapter; an empty result leaves the
                    // previous list shown.
                    if (lbsJSONModelResponse != null && lbsJSONModelResponse.getEntities() != null && lbsJSONModelResponse.getEntities().size() > 0) {
                        if (searchLayout != null) {
                            searchLayout.setVisibility(View.VISIBLE);
                        }
                        mSearcheAdapter = new SearcheLocationAdapter(getContext(), lbsJSONModelResponse.getEntities());
                        if (searchListView != null)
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

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // A back key press on the search field closes search; returning false lets the event
        // continue to other handlers.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                onMapBackClick();
            }
        }
        return false;
    }

    /**
     * 设置软键盘
     */
    private void showKeyboard() {
        // The keyboard is forced up only when the window's soft input mode differs from the
        // hidden-state value and the activity has a focused view.
        int softInputMode = getActivity().getWindow().getAttributes().softInputMode;
        if (softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getActivity().getCurrentFocus() != null)
                systemService.showSoftInput(fishmenSearchEt, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * 搜索出来的列表
     */
    public class SearcheLocationAdapter extends BaseAdapter {
        Context mContext;
        List<LbsJSONModel> mWeatherCityModelList;

        public SearcheLocationAdapter(Context context, List<LbsJSONModel> weatherCityModelList) {
            this.mContext = context;
            this.mWeatherCityModelList = weatherCityModelList;
        }

        @Override
        public int getCount() {
            // Assumes a non-null list; the list is the response's own entity list, stored without
            // a copy.
            return mWeatherCityModelList.size();
        }

        @Override
        public Object getItem(int position) {
            return mWeatherCityModelList.get(position);
        }

        /**
         * Clears that list in place and refreshes the view; onMapBackClick relies on this to empty
         * the results.
         */
        public void removeAll() {
            if (mWeatherCityModelList != null) {
                mWeatherCityModelList.clear();
                notifyDataSetChanged();
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolde viewHolde = null;
            View inflate = null;
            // A new row is inflated and its holder stored as the tag; a recycled row reuses its
            // holder.
            if (convertView == null) {

                viewHolde = new ViewHolde();
                inflate = View.inflate(mContext, R.layout.location_rcv_item, null);
                viewHolde.rcvName = (TextView) inflate.findViewById(R.id.location_rcv_name);
                viewHolde.rcvLayout = (RelativeLayout) inflate.findViewById(R.id.location_layout);
                viewHolde.rcvAddress = (TextView) inflate.findViewById(R.id.location_rcv_address);
                inflate.setTag(viewHolde);
            } else {
                viewHolde = (ViewHolde) convertView.getTag();
                inflate = convertView;
            }

            final LbsJSONModel item = (LbsJSONModel) getItem(position);
            String address = item.getAddress();
            String name = item.getName();
            viewHolde.rcvName.setText("" + name);
            viewHolde.rcvAddress.setText("" + address);

            viewHolde.rcvLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes search, which also clears this adapter's list, and then moves the
                    // camera to the result at zoom 12. That move can trigger a marker reload, and
                    // it stops any running location request.
                    searchLayout.setVisibility(View.GONE);
                    fishmenSearchEt.requestFocus();
                    fishmenSearchEt.clearFocus();
                    onMapBackClick();
                    //将点击出来的项设置到中间经纬度
                    LbsLocationJSON location = item.getLocation();
                    LatLng latlng = setLatLng(location.getLat(), location.getLon());
                    moveMapView(latlng);
                    MobclickAgent.onEvent(getContext(), "explore_search", "点击搜索结果");
                }
            });
            return inflate;
        }

        /**
         * Caches the row's views so that recycled rows skip findViewById.
         */
        public class ViewHolde {
            TextView rcvName;
            TextView rcvAddress;
            RelativeLayout rcvLayout;
        }
    }
}
