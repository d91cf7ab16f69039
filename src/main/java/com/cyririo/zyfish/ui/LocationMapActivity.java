/*
 * Lets the user pick a place on an AMap map and hands it back to the calling activity as a result.
 * Once the map activates this class as its location source, the first fix animates the camera, and
 * every finished camera move stores the centre in target, bounces the pin and loads the first page
 * of nearby places into the recycler list. Scrolling to the end pulls further pages with the
 * stored cursor. Tapping a row checks it and re-centres the map without reloading, and a keyword
 * search box shows its own result list. The confirm button returns the checked place's fields in a
 * Bundle, and chat mode also saves a map screenshot first.
 */
package com.cyririo.zyfish.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.android.volley.VolleyError;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.domain.lbs.LbsJSONModel;
import com.cyririo.zyfish.domain.lbs.LbsJSONModelResponse;
import com.cyririo.zyfish.domain.lbs.LbsLocationJSON;
import com.cyririo.zyfish.ui.widget.StatusBarCompat;
import com.cyririo.zyfish.ui.widget.recycler.AppAdapterItem;
import com.cyririo.zyfish.ui.widget.recycler.AppCommonRcvAdapter;
import com.cyririo.zyfish.ui.widget.recycler.AppRecyclerView;
import com.cyririo.zyfish.ui.widget.recycler.divider.HorizontalDividerItemDecoration;
import com.cyririo.zyfish.ui.widget.recycler.item.LoadMoreItem;
import com.cyririo.zyfish.ui.widget.recycler.item.LocationItem;
import com.cyririo.zyfish.ui.widget.recycler.model.BaseRcvModel;
import com.cyririo.zyfish.ui.widget.recycler.model.LoadMoreModel;
import com.cyririo.zyfish.ui.widget.recycler.model.LocationModel;
import com.cyririo.zyfish.utils.UIKit;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.LBSViewModel;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LocationMapActivity extends Activity implements AppRecyclerView.OnLastItemVisibleListener,
        LocationSource, AMapLocationListener, AMap.CancelableCallback, AMap.OnCameraChangeListener, LocationItem.OnLocationItemClickListener, AMap.OnMapScreenShotListener, View.OnFocusChangeListener, TextWatcher {
    /**
     * Mode values that callers pass under LOCATION_MAP_TYPE; onCreate and onSureClick compare them
     * ignoring case.
     */
    public static String LOCATION_CHAT_TYPE = "location_chat_type";
    public static String LOCATION_SEND_CAMPAIGN_TYPE = "location_send_campaign_type";
    public static String LOCATION_SEND_CATCHE_TYPE = "location_send_catche_type";
    /**
     * Intent extra key under which launchActivity stores the mode.
     */
    public static String LOCATION_MAP_TYPE = "location_map_type";
    private MapView mapView;
    private String locationMapType;
    private AMap aMap;
    private LBSViewModel mLbsViewModel;
    /**
     * Centre of the map after the last finished camera move; it is null until the first move ends,
     * and until then sendText does nothing.
     */
    private LatLng target;
    /**
     * Map callback handed over in activate and cleared in deactivate; fixes reach the map's blue
     * dot only while it is set.
     */
    private OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Paging cursor from the latest nearby-places response; when it is null or empty,
     * onLastItemVisible requests no further page.
     */
    private String mCursor;
    /**
     * Gate against overlapping page requests. It starts false, opens when any response or error
     * arrives, and closes again when a page request starts.
     */
    private boolean isAllowedRequest = false;
    /**
     * True means the next response replaces the list (after a camera move); false means it is
     * appended (after paging).
     */
    private boolean isRefreshData = true;
    private AppRecyclerView appRecyclerView;
    private ImageView locationPin;
    private LoadMoreModel loadMoreModel;
    private ImageButton locationBtn;
    private UiSettings mUiSettings;
    private RelativeLayout locationMapTopView;
    private TextView settingTitle;
    /**
     * One-shot switch: a list-row tap sets it false so that the camera move it causes doesn't
     * reload the list, and onCameraChangeFinish sets it back to true.
     */
    private boolean shouldReqeustCammerLbsData = true;
    /**
     * True only in catch mode, where each refresh puts an extra model flagged needNoVisibleItem at
     * the top of the list.
     */
    private boolean isShouldShowNoVisibleItem = false;
    private ListView searchListView;
    private EditText searchCityEditText;
    private LinearLayout searchLayout;
    /**
     * Adapter for keyword search results; a new one is built for each non-empty search.
     */
    private SearcheAdapter mSearcheAdapter;
    private InputMethodManager systemService;

    /**
     * The context is cast to Activity, so it must be one; the picked place comes back to it with
     * requestId.
     */
    public static void launchActivity(Context context, String locationMapType, int requestId) {
        Intent intent = new Intent(context, LocationMapActivity.class);
        intent.putExtra(LOCATION_MAP_TYPE, locationMapType);
        Activity from = (Activity) context;
        from.startActivityForResult(intent, requestId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The mode is read first because the branches below depend on it. initUI must run before
        // them because they write to views it looks up. A mode that matches none of the branches
        // keeps the default title and colours.
        locationMapType = getIntent().getStringExtra(LOCATION_MAP_TYPE);
        systemService = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        setContentView(R.layout.location_map_activity);
        mLbsViewModel = new LBSViewModel(LocationMapActivity.this);
        initUI();
        if (locationMapType.equalsIgnoreCase(LOCATION_CHAT_TYPE)) {
            isShouldShowNoVisibleItem = false;
            StatusBarCompat.compat(this, getResources().getColor(R.color.statu_bar_blue_dark));
            settingTitle.setText("发送位置");
        } else if (locationMapType.equalsIgnoreCase(LOCATION_SEND_CATCHE_TYPE)) {
            isShouldShowNoVisibleItem = true;
            settingTitle.setText("发送位置");
            locationMapTopView.setBackgroundColor(getResources().getColor(R.color.black));
            StatusBarCompat.compat(this, getResources().getColor(R.color.black));
        } else if (locationMapType.equalsIgnoreCase(LOCATION_SEND_CAMPAIGN_TYPE)) {
            isShouldShowNoVisibleItem = false;
            settingTitle.setText("集合地点");
            locationMapTopView.setBackgroundColor(getResources().getColor(R.color.black));
            StatusBarCompat.compat(this, getResources().getColor(R.color.black));
        }
        // The map is set up last and receives the saved state so that MapView can restore itself.
        initMapView(savedInstanceState);
    }

    private void initMapView(Bundle savedInstanceState) {
        mapView = (MapView) findViewById(R.id.map_view);
        mapView.onCreate(savedInstanceState);
        // getMap and getUiSettings are fetched only once; later calls reuse the stored instances.
        if (aMap == null) {
            aMap = mapView.getMap();
            mUiSettings = aMap.getUiSettings();
        }
        // Registering this class makes the map call activate and deactivate, which start and stop
        // the location client.
        aMap.setLocationSource(this);  //设置定位监听 上面已实现LocationSource
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);//显示可移动的蓝点,定位、且将视角移动到地图中心点。
        aMap.setMyLocationEnabled(true);
        aMap.setOnCameraChangeListener(LocationMapActivity.this);
        mUiSettings.setMyLocationButtonEnabled(false);  //隐藏自带的定位按钮
        mUiSettings.setCompassEnabled(false);//指南针
        mUiSettings.setScaleControlsEnabled(true);//比例尺
        mUiSettings.setZoomControlsEnabled(false);//去掉缩放按键
        mUiSettings.setLogoPosition(0); //地图logo->左下角
    }

    /**
     * Looks up the views and wires the search box, the locate button and the nearby-places list.
     */
    private void initUI() {
        locationMapTopView = (RelativeLayout) findViewById(R.id.location_map_top_view);
        settingTitle = (TextView) findViewById(R.id.setting_title);
        searchListView = (ListView) findViewById(R.id.searche_listview);
        // Touching the search result list hides the keyboard. Returning false lets the list still
        // scroll and take clicks.
        searchListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoft();
                return false;
            }
        });
        searchLayout = (LinearLayout) findViewById(R.id.search_layout);
        // Tapping the search overlay gives focus to the edit text and then clears it, so the field
        // loses focus. It then hides the keyboard and closes the overlay.
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchCityEditText.requestFocus();
                searchCityEditText.clearFocus();
                hideSoft();
                searchLayout.setVisibility(View.GONE);
            }
        });
        searchCityEditText = (EditText) findViewById(R.id.fishmen_search_et);
        searchCityEditText.setOnFocusChangeListener(this);
        searchCityEditText.addTextChangedListener(this);
        // Key code 3 searches on key down and Enter searches on key up, each firing once per
        // press. Both return false so the event goes on to the field. Back on key up is consumed
        // and goes through onBackPressed, which closes the overlay first.
        searchCityEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == 3) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        String text = searchCityEditText.getText().toString();
                        sendText(text);
                    }
                    return false;
                } else if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    // 回车键松开时按输入内容执行搜索
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        String text = searchCityEditText.getText().toString();
                        sendText(text);
                    }
                    return false;
                } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        onBackPressed();
                        return true;
                    }
                }
                return false;
            }
        });
        locationPin = (ImageView) findViewById(R.id.location_pin);
        locationBtn = (ImageButton) findViewById(R.id.location_btn);
        // deactivate destroys the client and sets it to null, so until activate builds a new one
        // this button only shows a toast.
        locationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mlocationClient != null) {
                    mlocationClient.startLocation();
                } else {
                    Toast.makeText(LocationMapActivity.this, "请重新定位", Toast.LENGTH_SHORT).show();
                }
            }
        });
        appRecyclerView = (AppRecyclerView) findViewById(R.id.location_recycerView);
        appRecyclerView.setOnLastItemVisibleListener(LocationMapActivity.this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // Lets detached rows be recycled for other views.
        layoutManager.setRecycleChildrenOnDetach(true);
        appRecyclerView.setLayoutManager(layoutManager);
        appRecyclerView.setItemAnimator(new DefaultItemAnimator());
        appRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).build());
        // The adapter must be installed before the placeholder is added, because showLoadMoreItem
        // reads it. The placeholder shows a loading row until the first response; the refresh path
        // then clears it through removeAll.
        setAppRecyclerViewData();
        showLoadMoreItem((AppCommonRcvAdapter<BaseRcvModel>) appRecyclerView.getAdapter());
    }

    /**
     * Runs a keyword search around the current map centre. The overlay is shown and filled only
     * when the response has at least one entity; failures are ignored.
     */
    private void sendText(String s) {
        if (target != null) {
            mLbsViewModel.searchKeyWord(target.longitude, target.latitude, s, new BaseViewModel.BaseRequestCallBack<LbsJSONModelResponse>() {
                @Override
                public void onResponse(LbsJSONModelResponse response) {
                    if (response != null) {
                        if (response.getEntities() != null && response.getEntities().size() > 0) {
                            searchLayout.setVisibility(View.VISIBLE);
                            List<LbsJSONModel> jsonModel = response.getEntities();
                            mSearcheAdapter = new SearcheAdapter(LocationMapActivity.this, jsonModel);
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

    /**
     * Installs an adapter that maps each model's type to an item view through initRcvItem.
     */
    public void setAppRecyclerViewData() {
        AppCommonRcvAdapter<BaseRcvModel> model = new AppCommonRcvAdapter<BaseRcvModel>() {
            @Override
            public Object getItemType(BaseRcvModel rcvModel) {
                return rcvModel.getRcvModelType();
            }

            @NonNull
            @Override
            public AppAdapterItem<BaseRcvModel> onCreateItem(Object type) {
               return initRcvItem(type);
            }
        };
        appRecyclerView.setAdapter(model);
    }

    /**
     * LOADMORE gets a loading row. NORMAL, and any other type, gets a location row that reports
     * taps to this activity.
     */
    private AppAdapterItem<BaseRcvModel> initRcvItem(Object type) {
        if (type instanceof BaseRcvModel.RcvModelType) {
            if (type == BaseRcvModel.RcvModelType.LOADMORE) {
                LoadMoreItem loadMoreItem = new LoadMoreItem();
                return (AppAdapterItem)loadMoreItem;
            } else if (type == BaseRcvModel.RcvModelType.NORMAL) {
                LocationItem locationItem = new LocationItem();
                locationItem.setOnLocationItemClickListener(this);
                return locationItem;
            }
        }
        LocationItem locationItem = new LocationItem();
        locationItem.setOnLocationItemClickListener(this);
        return locationItem;
    }

    @Override
    public void onLastItemVisible() {
        RecyclerView.Adapter adapter = appRecyclerView.getAdapter();
        if (adapter instanceof AppCommonRcvAdapter) {
            if (TextUtils.isEmpty(mCursor)) {
                return;
            }
            if (isAllowedRequest == false) {
                return;
            }
            isRefreshData = false;
            AppCommonRcvAdapter appCommonRcvAdapter = (AppCommonRcvAdapter) adapter;
            isAllowedRequest = !isAllowedRequest;
            showLoadMoreItem(appCommonRcvAdapter);
            requestLBSData(target, mCursor);
        }
    }

    /**
     * Keeps the placeholder instance in loadMoreModel so that hideLoadMoreItem can remove exactly
     * that entry, then scrolls toward the end of the list.
     */
    private void showLoadMoreItem(AppCommonRcvAdapter<BaseRcvModel> adapter) {
        loadMoreModel = new LoadMoreModel();
        int addItem = adapter.addItem(loadMoreModel);
        adapter.notifyItemInserted(addItem);
        appRecyclerView.smoothScrollToPosition(adapter.getItemCount());
    }

    /**
     * Removes the stored placeholder and notifies the removal at the index the adapter reports.
     */
    private void hideLoadMoreItem(AppCommonRcvAdapter<BaseRcvModel> adapter) {
        int removeItem = adapter.removeItem(loadMoreModel);
        adapter.notifyItemRemoved(removeItem);
        loadMoreModel = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * deactivate stops and destroys the location client, so no fixes arrive while the activity is
     * paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        deactivate();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);  //保存地图当前的状态
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map view is destroyed first, then the location client if one is still alive.
        mapView.onDestroy();
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
    }

    /**
     * Called by the map once it is registered as the location source. The client is created and
     * started only while mlocationClient is null. Each fix then arrives in onLocationChanged.
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        mListener = onLocationChangedListener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(LocationMapActivity.this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            //开始定位
            mlocationClient.startLocation();
        }
    }


    /**
     * Forgets the map callback and stops and destroys the client. Nulling it lets activate build a
     * fresh client later.
     */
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
     * Fixes are handled only while the map callback is set. Error code 0 means success: the fix
     * goes to the map for the blue dot, and the camera animates to it at zoom 15. The resulting
     * camera finish loads nearby places. Other codes are logged with their error info.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(amapLocation);
                double longitude = amapLocation.getLongitude();
                double latitude = amapLocation.getLatitude();
                LatLng latLng = setLatLng(latitude, longitude);
                //定位之后移动到定位点
                moveMapView(latLng);
            } else {
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    /**
     * Runs when the camera animation from moveMapView completes. It stops updates so that later
     * fixes don't pull the camera back after the user pans; the locate button restarts it.
     */
    @Override
    public void onFinish() {
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
        }
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    /**
     * Every finished camera move records the new centre and marks the next response as a refresh.
     * The first page is requested with a null cursor, unless a list tap suppressed it; in that
     * case only the switch is reset.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        target = cameraPosition.target;
        isRefreshData = true;
        prepareAnimator();
        if (shouldReqeustCammerLbsData) {
            requestLBSData(target, null);
        } else {
            shouldReqeustCammerLbsData = true;
        }
    }

    /**
     * Bounces the pin up and down. The nine keyframes share 2000 ms, so the eight steps take 250
     * ms each. The pin rises to 40 pixels above its place, drops back to 0 and holds for the last
     * step.
     */
    private void prepareAnimator() {
        AnimatorSet set = new AnimatorSet();
        set.setDuration(2000);
        float[] locaitonFloat = {0f, -10f, -25f, -35f, -40f, -35f, -10f, 0f, 0f};
        ObjectAnimator translationY = ObjectAnimator.ofFloat(locationPin, "translationY", locaitonFloat);
        set.playTogether(translationY);
        set.start();
    }


    /**
     * A null cursor asks for the first page. On error the gate is reopened so that paging can
     * retry; the list stays as it was.
     */
    private void requestLBSData(LatLng latLng, String cursor) {
        mLbsViewModel.searchLBS(latLng.longitude, latLng.latitude, cursor, new BaseViewModel.BaseRequestCallBack<LbsJSONModelResponse>() {
            @Override
            public void onResponse(LbsJSONModelResponse lbsJSONModelResponse) {
                onHandleMainThread(lbsJSONModelResponse);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                isAllowedRequest = true;
            }
        });
    }

    /**
     * Applies the response on the main thread. It always reopens the gate and stores the new
     * cursor, even when there are no entities. A refresh clears the list, including the
     * placeholder, and sets the new rows. An appended page first removes the placeholder, then
     * adds the rows.
     */
    private void onHandleMainThread(final LbsJSONModelResponse lbsJSONModelResponse) {
        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                isAllowedRequest = true;
                mCursor = lbsJSONModelResponse.getCursor();
                List<LbsJSONModel> datas = lbsJSONModelResponse.getEntities();
                if (datas != null && datas.size() > 0) {
                    RecyclerView.Adapter adapter = appRecyclerView.getAdapter();
                    if (isRefreshData == true && adapter instanceof AppCommonRcvAdapter) {
                        List<BaseRcvModel> models = getRcvModels(datas, true);
                        AppCommonRcvAdapter<BaseRcvModel> appCommonRcvAdapter = (AppCommonRcvAdapter<BaseRcvModel>) adapter;
                        appCommonRcvAdapter.removeAll();
                        appCommonRcvAdapter.setData(models);
                        appCommonRcvAdapter.notifyDataSetChanged();
                    } else if (isRefreshData == false && adapter instanceof AppCommonRcvAdapter) {
                        List<BaseRcvModel> models = getRcvModels(datas, false);
                        AppCommonRcvAdapter<BaseRcvModel> appCommonRcvAdapter = (AppCommonRcvAdapter<BaseRcvModel>) adapter;
                        hideLoadMoreItem(appCommonRcvAdapter);
                        appCommonRcvAdapter.addItems(models);
                        appCommonRcvAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Wraps places as list models. For example, a refresh in catch mode with 3 places gives 4
     * models: the flagged extra entry, then the 3 places with the first one checked. An appended
     * page of 3 gives 3 unchecked models, so the existing check is kept.
     */
    private List<BaseRcvModel> getRcvModels(List<LbsJSONModel> datas, boolean isRefresh) {
        List<BaseRcvModel> rcvModels = new ArrayList<BaseRcvModel>();
        if (isRefresh && isShouldShowNoVisibleItem) {
            LocationModel locationModel = new LocationModel();
            locationModel.setNeedNoVisibleItem(true);
            rcvModels.add(locationModel);
        }
        for (int i = 0; i < datas.size(); i++) {
            LbsJSONModel lbsJSONModel = datas.get(i);
            LocationModel locationModel = new LocationModel();
            if (isRefresh && i == 0) {
                locationModel.setShouldCheck(true);
            }
            locationModel.setLbsJSONModel(lbsJSONModel);
            rcvModels.add(locationModel);
        }
        return rcvModels;
    }

    /**
     * Makes the tapped row the only checked one. If the row holds a place, the map moves there and
     * the list is not reloaded. The catch-mode extra row holds no place, so it only changes the
     * check.
     */
    @Override
    public void onLocationItemClick(LocationModel lcationModel, int position) {
        RecyclerView.Adapter adapter = appRecyclerView.getAdapter();
        if (adapter instanceof AppCommonRcvAdapter) {
            AppCommonRcvAdapter commonRcvAdapter = (AppCommonRcvAdapter) adapter;
            updateRcvViewDataChange(commonRcvAdapter, lcationModel);
            commonRcvAdapter.notifyDataSetChanged();
        }
        if (lcationModel.getLbsJSONModel() != null) {
            LbsJSONModel lbsJSONModel = lcationModel.getLbsJSONModel();
            LbsLocationJSON location = lbsJSONModel.getLocation();
            LatLng latLng = setLatLng(location.getLat(), location.getLon());
            shouldReqeustCammerLbsData = false;
            moveMapView(latLng);
        }
    }

    /**
     * Compares by identity, so only the tapped instance stays checked. Entries that are not
     * LocationModel, such as the placeholder, are skipped.
     */
    private void updateRcvViewDataChange(AppCommonRcvAdapter commonRcvAdapter, LocationModel lcationModel) {
        List data = commonRcvAdapter.getData();
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                Object o = data.get(i);
                if (o instanceof LocationModel) {
                    LocationModel model = (LocationModel) o;
                    if (model == lcationModel) {
                        lcationModel.setShouldCheck(true);
                    } else {
                        model.setShouldCheck(false);
                    }
                }
            }

        }

    }

    /**
     * Animates over 1000 ms to zoom 15. Passing this as the callback makes onFinish run when the
     * animation completes.
     */
    private void moveMapView(final LatLng latLng) {
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15), 1000, this);
    }

    private LatLng setLatLng(double lat, double lon) {
        return new LatLng(lat, lon);
    }

    /**
     * Writes the screenshot as a PNG named by SingleObject into a zymap folder on external
     * storage, creating the folder if needed. The stream is flushed and closed before the path is
     * used. Only if compress succeeded and a row is checked does the result carry the place fields
     * plus mappath and the activity finish; otherwise it stays open.
     */
    @Override
    public void onMapScreenShot(Bitmap bitmap) {
        String absolutePath = Environment.getExternalStorageDirectory() + File.separator + "zymap";
        File file = new File(absolutePath);
        String path;
        if (file.exists()) {
            path = file.getPath() + File.separator + SingleObject.getInstance().generatePostPictureName();
        } else {
            file.mkdir();
            path = file.getPath() + File.separator + SingleObject.getInstance().generatePostPictureName();
        }
        try {
            FileOutputStream fos = new FileOutputStream(path);
            boolean compress = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            try {
                fos.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (compress) {
                LocationModel model = getCheckLocationModel();
                Bundle bundler = getLocationBundler(model);
                if (bundler != null) {
                    bundler.putString("mappath", path);
                    setResult(RESULT_OK, new Intent().putExtras(bundler));
                    finish();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * This overload with a status is left empty; the one-argument version above handles the
     * result.
     */
    @Override
    public void onMapScreenShot(Bitmap bitmap, int status) {

    }

    /**
     * Confirm handling per mode. Chat mode requests a screenshot, and onMapScreenShot later sets
     * the result. Catch mode returns the checked place; if the checked row is the extra entry, it
     * returns only a novisible marker. Campaign mode needs a checked row that holds a place. In
     * every mode, nothing checked leaves the activity open.
     */
    public void onSureClick(View view) {
        if (locationMapType.equalsIgnoreCase(LOCATION_CHAT_TYPE)) {
            aMap.getMapScreenShot(this);
        } else if (locationMapType.equalsIgnoreCase(LOCATION_SEND_CATCHE_TYPE)) {
            LocationModel model = getCheckLocationModel();
            if (model != null) {
                LbsJSONModel lbsJSONModel = model.getLbsJSONModel();
                boolean needNoVisibleItem = model.isNeedNoVisibleItem();
                if (lbsJSONModel != null && !needNoVisibleItem) {
                    Bundle bundler = getLocationBundler(model);
                    if (bundler != null) {
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent.putExtras(bundler));
                        finish();
                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("novisible", "novisible");
                    setResult(RESULT_OK, new Intent().putExtras(bundle));
                    finish();
                }

            }
        } else if (locationMapType.equalsIgnoreCase(LOCATION_SEND_CAMPAIGN_TYPE)) {
            LocationModel model = getCheckLocationModel();
            if (model != null && model.getLbsJSONModel() != null) {
                Bundle bundler = getLocationBundler(model);
                if (bundler != null) {
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent.putExtras(bundler));
                    finish();
                }
            }
        }
    }

    /**
     * Goes through onBackPressed, so an open search overlay is closed before the activity is left.
     */
    public void onCancleClick(View view) {
        onBackPressed();
    }

    /**
     * Returns the first LocationModel marked checked. Returns null when there is no adapter, the
     * list is empty or no row is checked.
     */
    private LocationModel getCheckLocationModel() {
        if (appRecyclerView != null && appRecyclerView.getAdapter() != null) {
            RecyclerView.Adapter adapter = appRecyclerView.getAdapter();
            if (adapter instanceof AppCommonRcvAdapter) {
                AppCommonRcvAdapter commonRcvAdapter = (AppCommonRcvAdapter) adapter;
                List data = commonRcvAdapter.getData();
                if (data != null && data.size() > 0) {
                    for (int i = 0; i < data.size(); i++) {
                        Object o = data.get(i);
                        if (o != null && o instanceof LocationModel) {
                            LocationModel model = (LocationModel) o;
                            if (model.isShouldCheck()) {
                                return model;
                            }
                        }
                    }
                }

            }
        }
        return null;
    }

    /**
     * The text watcher callbacks are empty; searches run only from the key listener.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Gaining focus opens the search overlay; losing focus leaves it as it is.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (searchLayout.getVisibility() != View.VISIBLE) {
                searchLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Backs the search result list with the places from one keyword response, reusing the
     * nearby-list row layout.
     */
    public class SearcheAdapter extends BaseAdapter {

        Context mContext;
        List<LbsJSONModel> mJonModel;

        public SearcheAdapter(Context mContext, List<LbsJSONModel> jsonModel) {
            this.mContext = mContext;
            mJonModel = jsonModel;
        }

        @Override
        public int getCount() {
            return mJonModel.size();
        }

        @Override
        public Object getItem(int position) {
            return mJonModel.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses the row and its holder when convertView is given. A tap closes the overlay, hides
         * the keyboard and moves the map with reloading allowed, so the camera finish loads places
         * near the chosen one.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            ViewHolde holde;
            if (view == null) {
                holde = new ViewHolde();
                view = View.inflate(mContext, R.layout.location_rcv_item, null);
                holde.rcvName = (TextView) view.findViewById(R.id.location_rcv_name);
                holde.rcvLayout = (RelativeLayout) view.findViewById(R.id.location_layout);
                holde.rcvAddress = (TextView) view.findViewById(R.id.location_rcv_address);
                view.setTag(holde);
            } else {
                holde = (ViewHolde) view.getTag();
            }
            final LbsJSONModel item = (LbsJSONModel) getItem(position);
            String address = item.getAddress();
            String name = item.getName();
            holde.rcvName.setText(name + "");
            holde.rcvAddress.setText(address + "");
            holde.rcvLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchLayout.setVisibility(View.GONE);
                    hideSoft();
                    LbsLocationJSON location = item.getLocation();
                    LatLng latLng = setLatLng(location.getLat(), location.getLon());
                    shouldReqeustCammerLbsData = true;
                    moveMapView(latLng);
                }
            });
            return view;
        }

        /**
         * Caches the row's views so that recycled rows skip findViewById.
         */
        public class ViewHolde {
            TextView rcvName;
            RelativeLayout rcvLayout;
            TextView rcvAddress;
        }
    }

    /**
     * Copies the place's text fields and coordinates under the keys the caller reads back. A null
     * model yields null, which makes the callers skip setting a result.
     */
    private Bundle getLocationBundler(LocationModel model) {
        if (model != null) {
            Bundle bundle = new Bundle();
            bundle.putString("address", model.getLbsJSONModel().getAddress());
            bundle.putString("name", model.getLbsJSONModel().getName());
            bundle.putString("province", model.getLbsJSONModel().getProvince());
            bundle.putString("city", model.getLbsJSONModel().getCity());
            bundle.putString("area", model.getLbsJSONModel().getArea());
            bundle.putString("country_code", model.getLbsJSONModel().getCountry_code());
            bundle.putDouble("latitude", model.getLbsJSONModel().getLocation().getLat());
            bundle.putDouble("longitude", model.getLbsJSONModel().getLocation().getLon());
            return bundle;
        }
        return null;
    }

    /**
     * Hides the keyboard for whichever view has focus; returns false when nothing is focused.
     */
    private boolean hideSoft() {
        if (getCurrentFocus() != null) {
            return systemService.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return false;
    }

    /**
     * The first Back closes an open search overlay and drops focus. Only a later Back leaves, and
     * with no setResult on that path the caller gets a cancelled result.
     */
    @Override
    public void onBackPressed() {
        if (searchLayout.getVisibility() == View.VISIBLE) {
            searchLayout.setVisibility(View.GONE);
            searchCityEditText.clearFocus();
        } else {
            super.onBackPressed();
        }
    }
}
