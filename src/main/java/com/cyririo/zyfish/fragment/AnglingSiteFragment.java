/*
 * Shows a paged, pull-to-refresh list of angling sites around a position, with two drop-down
 * filters above it: a city/area picker built from a local location database, and a sort picker
 * whose options come from the server. The position comes from the last cached Tencent fix, then
 * from the cached GPS entity, and otherwise from a fresh location request. Every load goes through
 * obtainData, whose callback passes results to onHandleMainThreadCampignData. A refresh replaces
 * the list and rebuilds both pickers, while a load triggered by reaching the last item appends to
 * it. The fields all, distance, longitude and latitude, set by the pickers, are read on the next
 * load, and isAllowedRequest keeps page loads from overlapping.
 */
package com.cyririo.zyfish.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.android.volley.VolleyError;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.dbhelp.DBOpenAreaChooseHelper;
import com.cyririo.zyfish.domain.LocationChooseModel;
import com.cyririo.zyfish.domain.anglingsite.AnglingDistanceJSONModel;
import com.cyririo.zyfish.domain.anglingsite.AnglingSiteJSONModel;
import com.cyririo.zyfish.domain.anglingsite.AnglingSiteResponseJSONModle;
import com.cyririo.zyfish.domain.catches.CatchesGpsInfoEntity;
import com.cyririo.zyfish.fragment.baselistview.ZYBaseAdapter;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.listviewitem.AnglingCityItem;
import com.cyririo.zyfish.fragment.listviewitem.AnglingDistanceItem;
import com.cyririo.zyfish.fragment.listviewitem.AnglingSiteItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesAddNullTipsItem;
import com.cyririo.zyfish.fragment.listviewitem.CommonLoadingItem;
import com.cyririo.zyfish.ui.AnglingMapModelActivity;
import com.cyririo.zyfish.ui.AnglingSiteDetailFragmentActivity;
import com.cyririo.zyfish.utils.GpsInfoHelp;
import com.cyririo.zyfish.utils.UIKit;
import com.cyririo.zyfish.viewModel.AdHubViewModel;
import com.cyririo.zyfish.viewModel.AnglingSiteViewModel;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.GpsInfoModel;
import com.cyririo.zyrefresh.ZYFishListViewRefreshLayout;
import com.cyririo.zyrefresh.interfaces.ZYListViewLastItemVisibleListener;
import com.cyririo.zyrefresh.listview.ZYFishListView;
import com.cyririo.zyrefresh.refreshlayout.ZYFrameLayout;
import com.cyririo.zyrefresh.uihandle.ZYDefaultHandler;
import com.cyririo.zyrefresh.uihandle.ZYHandler;
import com.tencent.map.geolocation.TencentLocation;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The fragment is itself the item-click listener for the site list, the refresh handler, the
 * last-item listener that drives paging, the click listener for both menu headers and the text
 * watcher for the city search box.
 */
public class AnglingSiteFragment extends ZYAppBaseFragment implements AdapterView.OnItemClickListener, ZYHandler, ZYListViewLastItemVisibleListener, View.OnClickListener, TextWatcher {

    /**
     * Taken from the refresh layout in onCreateView rather than looked up by id, so it exists only
     * after the refresh layout does.
     */
    protected ZYFishListView mNewestListView;

    protected ZYFishListViewRefreshLayout mListViewLayout;

    private ImageButton backToTop;

    private ImageButton mapIb;

    /**
     * Footer row shown while a next page loads; hideListViewLoadingView removes it and sets this
     * back to null.
     */
    private CommonLoadingItem commonLoadingItem;

    private View mContentView;

    private AnglingSiteViewModel anglingSiteViewModel;


    /**
     * Starts false, so no page load can begin before the first refresh answers; each response or
     * error sets it true, and onLastItemVisible clears it while a page is loading.
     */
    private boolean isAllowedRequest = false;

    private ZYBaseAdapter mZyBaseAdapter;

    private TextView cityMenuTv;

    private TextView distanceMenuTv;

    private ListView distanceListView;


    private LinearLayout cityChooseLayout;
    private ImageView citySanjiaoIv;

    private LinearLayout distanceChooseLayout;
    private ImageView distanceSanjiaoIv;

    private ListView cityListView;
    private ListView areaListView;

    private ZYBaseAdapter mCityAdapter;
    private ZYBaseAdapter mAreaAdapter;
    private ZYBaseAdapter mDistanceAdapter;

    private GpsInfoModel gpsInfoModel;

    /**
     * The city and area rows currently checked, so that the next click can uncheck them before
     * checking the new row.
     */
    private AnglingCityItem lastCityCheckedItem;
    private AnglingCityItem lastAreaCheckedItem;
    /**
     * The row checked when the city list was last built, either the first row or the row matching
     * the located city.
     */
    private AnglingCityItem firstCheckCityItem;

    /**
     * Cities that have child areas, read once from the database in onCreateView and reused each
     * time the city list is rebuilt.
     */
    private List<LocationChooseModel> mDBLocationChooseModels;
    /**
     * City whose areas fill the area list; set when the located city matches a row, or to the
     * first search match.
     */
    private LocationChooseModel currentLocationChooseModel;

    private EditText searchEt;
    private RelativeLayout searchLayout;
    private InputMethodManager systemService;

    private ImageView emptyView;

    /**
     * "1" when the whole city is wanted (area row 0) and empty when a single area is picked; sent
     * as the allCode of each load.
     */
    private String all = "1";
    /**
     * Code of the chosen sort option, sent as distanceCode; it stays empty until the user picks an
     * option from the sort picker.
     */
    private String distance = "";

    //当前坐标经度
    public double getCurrentLongitude() {
        return currentLongitude;
    }

    //当前坐标纬度
    public double getCurrentLatitude() {
        return currentLatitude;
    }

    /**
     * Centre of the query; moved to an area's coordinates when the user picks an area, and
     * otherwise kept equal to the user's position.
     */
    private double longitude = 0;
    private double latitude = 0;

    /**
     * The user's own position. It is sent with every load, stamped on each site item and passed to
     * the detail screen, and it is not changed by area picks.
     */
    private double currentLongitude = 0;
    private double currentLatitude = 0;


    /**
     * City and area reported in the server's GPS info; used to set the header text and to
     * preselect rows in the pickers.
     */
    private String locationCity;
    private String locationArea;
    private CatchesGpsInfoEntity catchesGpsInfoEntity;
    private TencentLocation lastCachedTencentLocation;


    /**
     * Starts with the two local sort options added in onCreateView and is replaced by the server's
     * list on every response.
     */
    private List<AnglingDistanceJSONModel> distancesList = new ArrayList<AnglingDistanceJSONModel>();


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance, so paging state held by the view model survives the
        // view being recreated.
        if (anglingSiteViewModel == null) {
            anglingSiteViewModel = new AnglingSiteViewModel(getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.angling_fragment_layout, container, false);

        mListViewLayout = (ZYFishListViewRefreshLayout) mContentView.findViewById(R.id.refresh_layout);

        searchLayout = (RelativeLayout) mContentView.findViewById(R.id.search_layout);
        // Keyboard service used by hideSoft when an area is picked.
        systemService = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        searchEt = (EditText) mContentView.findViewById(R.id.fishmen_search_et);
        emptyView = (ImageView) mContentView.findViewById(R.id.empty_view);


        searchEt.addTextChangedListener(this);

        // The helper is obtained with a context before its static query is used; the same pairing
        // precedes every query in this class.
        DBOpenAreaChooseHelper.getInstance(getContext());
        mDBLocationChooseModels = DBOpenAreaChooseHelper.queryAllCityHasChildData();
        catchesGpsInfoEntity = GpsInfoHelp.getInstance().cachedGpsInfo();
        lastCachedTencentLocation = GpsInfoHelp.getInstance().getLastCachedTencentLocation();

        // Default sort options used until the first response supplies the server's list: code "10"
        // is preselected and "20" is not.
        distancesList.add(new AnglingDistanceJSONModel("10", "离我最近", true));
        distancesList.add(new AnglingDistanceJSONModel("20", "人气最高", false));

        // A live cached fix wins over the cached GPS entity; if both are absent, the coordinate
        // fields stay at 0 and a location request follows.
        if (lastCachedTencentLocation != null) {
            longitude = lastCachedTencentLocation.getLongitude();
            latitude = lastCachedTencentLocation.getLatitude();
            currentLongitude = longitude;
            currentLatitude = latitude;
        } else {
            //使用缓存的定位信息
            if (catchesGpsInfoEntity != null && catchesGpsInfoEntity.getLocation() != null) {
                // Index 0 of the coordinate list is read as longitude and index 1 as latitude.
                longitude = catchesGpsInfoEntity.getLocation().getCoordinates().get(0);
                latitude = catchesGpsInfoEntity.getLocation().getCoordinates().get(1);
                currentLongitude = longitude;
                currentLatitude = latitude;
            }
        }

        // Exactly 0,0 means neither source gave a position, so a fresh fix is requested. The fix
        // fills the fields later and reloads the list around them.
        if (longitude == 0 && latitude == 0) {
            //开启定位
            startLocationOperation();
        }


        cityMenuTv = (TextView) mContentView.findViewById(R.id.city_menu_tv);
        distanceMenuTv = (TextView) mContentView.findViewById(R.id.distance_menu_tv);
        cityMenuTv.setOnClickListener(this);
        distanceMenuTv.setOnClickListener(this);

        citySanjiaoIv = (ImageView) mContentView.findViewById(R.id.city_sanjiao_iv);
        distanceSanjiaoIv = (ImageView) mContentView.findViewById(R.id.distance_sanjiao_iv);

        cityChooseLayout = (LinearLayout) mContentView.findViewById(R.id.city_choose_layout);
        cityChooseLayout.setOnClickListener(this);

        distanceChooseLayout = (LinearLayout) mContentView.findViewById(R.id.distance_choose_layout);
        distanceChooseLayout.setOnClickListener(this);

        cityListView = (ListView) mContentView.findViewById(R.id.city_listview);

        areaListView = (ListView) mContentView.findViewById(R.id.area_listview);
        distanceListView = (ListView) mContentView.findViewById(R.id.distance_listview);
        // Picking a sort option stores its code, shows its name in the header, closes the panel
        // and starts a refresh, whose onRefreshBegin sends the new code.
        distanceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Object itemAtPosition = adapterView.getAdapter().getItem(position);
                if (itemAtPosition instanceof AnglingDistanceItem) {
                    AnglingDistanceItem anglingDistanceItem = (AnglingDistanceItem) itemAtPosition;
                    mDistanceAdapter.notifyDataSetChanged();
                    distance = anglingDistanceItem.getAnglingDistanceJSONModel().getCode();
                    String name = anglingDistanceItem.getAnglingDistanceJSONModel().getName();
                    distanceMenuTv.setText("" + name);
                    switchDistanceLayout();
                    mListViewLayout.setAutoRefresh();
                }
            }
        });
        // Picking a city moves the checkmark to it and fills the area list with its areas, passing
        // isAdd false so that the isAdd-only rule does not check the whole-city row.
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Object itemAtPosition = adapterView.getAdapter().getItem(position);
                if (itemAtPosition instanceof AnglingCityItem) {
                    // The row checked when the list was built is not tracked by
                    // lastCityCheckedItem, so it is unchecked here separately.
                    if (firstCheckCityItem != null) {
                        firstCheckCityItem.setChecked(false);
                    }
                    AnglingCityItem anglingCityItem = (AnglingCityItem) itemAtPosition;
                    // On the first click, the previous row is set to the clicked row, so the
                    // uncheck below is at once undone by setChecked(true).
                    if (lastCityCheckedItem == null) {
                        lastCityCheckedItem = anglingCityItem;
                    }
                    lastCityCheckedItem.setChecked(false);
                    lastCityCheckedItem = anglingCityItem;
                    anglingCityItem.setChecked(true);
                    mCityAdapter.notifyDataSetChanged();
                    LocationChooseModel locationChooseModel = anglingCityItem.getLocationChooseModel();
                    initOrUpdateWithAreaListView(locationChooseModel, false);
                }
            }
        });

        // Picking an area fixes the query scope and centre, closes the panel and refreshes. Row 0
        // is always the synthetic whole-city row, which sets all to "1"; any other row clears it.
        areaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                hideSoft();
                Object itemAtPosition = adapterView.getAdapter().getItem(position);
                if (position == 0) {
                    all = "1";
                } else {
                    all = "";
                }
                if (itemAtPosition instanceof AnglingCityItem) {
                    AnglingCityItem anglingCityItem = (AnglingCityItem) itemAtPosition;
                    if (lastAreaCheckedItem == null) {
                        lastAreaCheckedItem = anglingCityItem;
                    }
                    lastAreaCheckedItem.setChecked(false);
                    lastAreaCheckedItem = anglingCityItem;
                    anglingCityItem.setChecked(true);
                    anglingCityItem.setCityMode(false);
                    mAreaAdapter.notifyDataSetChanged();
                    LocationChooseModel locationChooseModel = anglingCityItem.getLocationChooseModel();
                    String name = anglingCityItem.getLocationChooseModel().getName();
                    // For the whole-city row, the city name is stored as the back name, so the
                    // header shows the city rather than the word "全部".
                    if (name.equalsIgnoreCase("全部")) {
                        //选中全部时显示所属城市名
                        name = anglingCityItem.getLocationChooseModel().getBackName();
                    }
                    double clickLat = locationChooseModel.getLat();
                    double clickLng = locationChooseModel.getLng();

                    // Only the query centre moves; the user's position stays as it was, so
                    // distances shown on items are still measured from the user.
                    latitude = clickLat;
                    longitude = clickLng;

                    // The city panel is open at this point, so the toggle closes it.
                    switchCityLayout();
                    mListViewLayout.setAutoRefresh();
                    // Once the user has chosen an area, adjustTopTv keeps the area reported by the
                    // server instead of replacing it with the city.
                    isFirstLoadLocation = false;
                    cityMenuTv.setText("" + name);
                }
            }
        });

        // The refresh layout asks this fragment whether a pull may start and calls onRefreshBegin
        // when one does.
        mListViewLayout.setZYHandle(this);
        // Builds the sort picker from the two local options; the first refresh rebuilds it from
        // the server's list.
        initDistanceListViewWithData();


        backToTop = (ImageButton) mContentView.findViewById(R.id.back_to_top);
        mapIb = (ImageButton) mContentView.findViewById(R.id.map_ib);

        mNewestListView = mListViewLayout.getZYFishListView();

        // The back-to-top button is shown only while the list reports that it has scrolled beyond
        // its threshold.
        mNewestListView.setScrollExceedThreeFaceListener(new ZYFishListView.ScrollExceedThreeFaceListener() {
            @Override
            public void onScrollExceedThreeFaceListener(boolean isBeyond) {
                if (isBeyond) {
                    backToTop.setVisibility(View.VISIBLE);
                } else {
                    backToTop.setVisibility(View.INVISIBLE);
                }
            }
        });

        mapIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //触发umeng钓点地图
                MobclickAgent.onEvent(getActivity(), "fish_spot_map");

                //跳转到地图
                AnglingMapModelActivity.launchActivity(getActivity(), new Date());

            }
        });

        backToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "news_top");
                mListViewLayout.startQuickBackToTop();
            }
        });

        //初始化列表

        mZyBaseAdapter = new ZYBaseAdapter(getActivity());
        // A single adapter holds every page of sites; a refresh empties it instead of creating a
        // new one.
        mNewestListView.setAdapter(mZyBaseAdapter);
        mNewestListView.setOnItemClickListener(AnglingSiteFragment.this);
        mNewestListView.setZYListViewLastItemVisibleListener(this);

        return mContentView;
    }


    /**
     * Builds one row per entry of distancesList into a new adapter each time; a null or empty list
     * leaves the sort picker with no rows.
     */
    private void initDistanceListViewWithData() {
        List<ZYListViewItem> zyListViewItems = new ArrayList<ZYListViewItem>();
        if (distancesList != null) {
            if (distancesList.size() > 0) {
                for (int i = 0; i < distancesList.size(); i++) {
                    AnglingDistanceItem anglingDistanceItem = new AnglingDistanceItem();
                    anglingDistanceItem.setAnglingDistanceJSONModel(distancesList.get(i));
                    zyListViewItems.add(anglingDistanceItem);
                }
            }
        }

        mDistanceAdapter = new ZYBaseAdapter(getActivity());
        mDistanceAdapter.addItems(zyListViewItems);
        distanceListView.setAdapter(mDistanceAdapter);
        mDistanceAdapter.notifyDataSetChanged();
    }

    /**
     * Fills the area list for a city: its child areas with a synthetic whole-city entry in front,
     * each row unchecked unless a rule below checks it. A null city returns without changing the
     * existing list.
     */
    private void initOrUpdateWithAreaListView(LocationChooseModel locationChooseModel, boolean isAdd) {
        if (locationChooseModel == null) {
            return;
        }
        DBOpenAreaChooseHelper.getInstance(getContext());
        List<LocationChooseModel> locationChooseModels = DBOpenAreaChooseHelper.queryAllParentWithChildData(locationChooseModel, locationChooseModel.getCode());
        // The whole-city entry reuses the city's code and coordinates, so picking it centres the
        // query on the city, and it keeps the city name as its back name.
        LocationChooseModel currentAllLocationChooseModel = new LocationChooseModel("全部",
                locationChooseModel.getName(),
                locationChooseModel.getCode(),
                locationChooseModel.getParentCode(),
                locationChooseModel.getCountryCode(),
                locationChooseModel.getHasChild(),
                locationChooseModel.getLat(),
                locationChooseModel.getLng());
        // Being first, this entry is the row at position 0 that the area click handler treats as
        // the whole city.
        locationChooseModels.add(0, currentAllLocationChooseModel);
        List<ZYListViewItem> zyListViewItems = new ArrayList<ZYListViewItem>();
        if (locationChooseModels != null) {
            if (locationChooseModels.size() > 0) {
                for (int i = 0; i < locationChooseModels.size(); i++) {
                    LocationChooseModel locationChooseModel1 = locationChooseModels.get(i);
                    String name = locationChooseModel1.getName();
                    String backName = locationChooseModel1.getBackName();
                    AnglingCityItem zyAreaItem = new AnglingCityItem();
                    zyAreaItem.setLocationChooseModel(locationChooseModel1);
                    zyAreaItem.setCityMode(false);
                    zyAreaItem.setChecked(false);
                    // When the located city and area are equal, which adjustTopTv forces before
                    // the user picks an area, the whole-city row is checked only for isAdd calls.
                    if (i == 0 && !TextUtils.isEmpty(locationCity) && !TextUtils.isEmpty(locationArea) && locationCity.equalsIgnoreCase(locationArea)) {
                        if (isAdd) {
                            zyAreaItem.setChecked(true);
                        }
                    }
                    // Example: city "X", area "X" and a whole-city row whose back name is "X", so
                    // that row is checked whatever isAdd is.
                    if (i == 0 && !TextUtils.isEmpty(locationCity) && !TextUtils.isEmpty(locationArea) && locationCity.equalsIgnoreCase(locationArea)) {
                        if (!TextUtils.isEmpty(backName)) {
                            if (backName.equalsIgnoreCase(locationCity)) {
                                zyAreaItem.setChecked(true);
                            }
                        }
                    }
                    // Any row whose name equals the located area is checked, so once the server
                    // reports a specific area after an area pick, that area row is marked.
                    if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(locationArea)) {
                        if (name.equalsIgnoreCase(locationArea)) {
                            zyAreaItem.setChecked(true);
                        }
                    }
                    zyListViewItems.add(zyAreaItem);
                }
            }
        }
        mAreaAdapter = new ZYBaseAdapter(getActivity());
        mAreaAdapter.addItems(zyListViewItems);
        areaListView.setAdapter(mAreaAdapter);
        mAreaAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the city list from every database city. Row 0 is checked by default; a row named like
     * the located city takes the checkmark and becomes currentLocationChooseModel. Example: the
     * located city at index 5 unchecks row 0, checks row 5 and scrolls the list to 5.
     */
    private void initCityListViewWithData() {
        List<ZYListViewItem> zyListViewItems = new ArrayList<ZYListViewItem>();
        AnglingCityItem lastCheckedCityItem = null;
        int currentCheckedPosition = 0;
        if (mDBLocationChooseModels != null) {
            if (mDBLocationChooseModels.size() > 0) {
                for (int i = 0; i < mDBLocationChooseModels.size(); i++) {
                    LocationChooseModel locationChooseModel = mDBLocationChooseModels.get(i);
                    String name = locationChooseModel.getName();
                    AnglingCityItem zyAreaItem = new AnglingCityItem();
                    zyAreaItem.setLocationChooseModel(locationChooseModel);
                    zyAreaItem.setChecked(false);
                    if (i == 0) {
                        lastCheckedCityItem = zyAreaItem;
                        zyAreaItem.setChecked(true);
                        firstCheckCityItem = zyAreaItem;
                    }
                    if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(locationCity)) {
                        // lastCheckedCityItem is set only at index 0 and not reassigned, so this
                        // unchecks the default row and no other.
                        if (name.equalsIgnoreCase(locationCity) && lastCheckedCityItem != null) {
                            currentCheckedPosition = i;
                            currentLocationChooseModel = locationChooseModel;
                            lastCheckedCityItem.setChecked(false);
                            zyAreaItem.setChecked(true);
                            firstCheckCityItem = zyAreaItem;
                        }
                    }
                    zyAreaItem.setCityMode(true);
                    zyListViewItems.add(zyAreaItem);
                }
            }
        }
        mCityAdapter = new ZYBaseAdapter(getActivity());
        mCityAdapter.addItems(zyListViewItems);
        cityListView.setAdapter(mCityAdapter);
        mCityAdapter.notifyDataSetChanged();
        cityListView.setSelection(currentCheckedPosition);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Starts the first load through the refresh layout once the view exists; this reaches
     * onRefreshBegin with whatever coordinates onCreateView found.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mListViewLayout.setAutoRefresh();
    }


    /**
     * Does nothing if the refresh layout has not been set yet; the flag argument is not read.
     */
    private void setContentShown(boolean b) {
        if (mListViewLayout != null) {
            mListViewLayout.setContentShow();
        }
    }


    /**
     * Requests one page of sites: the query centre comes from the string arguments, and the user
     * position from the current fields. isRefresh selects between replacing the list and appending
     * a page, and also decides which loading indicator the callback stops.
     */
    private void obtainData(String longitude, String latitude, String allCode, String distanceCode, final boolean isRefresh) {
        if (!TextUtils.isEmpty(longitude)) {
            if (!TextUtils.isEmpty(latitude)) {
                // String.valueOf of a zero double gives "0.0", so this is how the unlocated state
                // from onCreateView reaches this method.
                if (longitude.equalsIgnoreCase("0.0") && latitude.equalsIgnoreCase("0.0")) {
                    //没有坐标时使用默认坐标
                    this.latitude = 39.90469;
                    this.longitude = 116.40717;
                    currentLatitude = this.latitude;
                    currentLongitude = this.longitude;
                    allCode = "1";
                    longitude = "116.40717";
                    latitude = "39.90469";
                }
            }
        }

        anglingSiteViewModel.feachAnglingSite(longitude,
                latitude,
                String.valueOf(currentLongitude),
                String.valueOf(currentLatitude),
                allCode,
                distanceCode,
                null,
                null,
                isRefresh,
                new BaseViewModel.BaseRequestCallBack<AnglingSiteResponseJSONModle>() {
                    @Override
                    public void onResponse(AnglingSiteResponseJSONModle anglingSiteResponseJSONModle) {
                        if (anglingSiteResponseJSONModle != null) {
                            // Re-enables paging now that this request has answered.
                            isAllowedRequest = true;
                            // A refresh stops the pull indicator, and a page load removes the
                            // footer loading row instead.
                            if (isRefresh) {
                                mListViewLayout.stopRefreshComplete();
                            } else {
                                hideListViewLoadingView();
                            }
                            onHandleMainThreadCampignData(isRefresh, anglingSiteResponseJSONModle);
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // On failure both indicators are stopped and paging is re-enabled, so the
                        // user can try again by scrolling or pulling.
                        isAllowedRequest = true;
                        if (mListViewLayout != null) {
                            mListViewLayout.stopRefreshComplete();
                        }
                        if (getActivity() != null) {
                            setContentShown(true);
                        }
                        hideListViewLoadingView();
                    }
                });
    }

    /**
     * Applies a response on the main thread. A refresh empties the shared adapter and sets it on
     * the list again before adding the new rows, while a page load only appends.
     */
    private void onHandleMainThreadCampignData(final boolean isRefresh, final AnglingSiteResponseJSONModle anglingSiteResponseJSONModle) {
        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                if (isRefresh) {
                    mZyBaseAdapter.removeAllItems();
                    mNewestListView.setAdapter(mZyBaseAdapter);
                }
                // Hidden first each time; initCampaignListViewItem shows it again when a refresh
                // returns no sites.
                emptyView.setVisibility(View.GONE);
                List<ZYListViewItem> campaignJSONItem = initCampaignListViewItem(anglingSiteResponseJSONModle, isRefresh);
                mZyBaseAdapter.addItems(campaignJSONItem);
                mZyBaseAdapter.notifyDataSetChanged();
                if (getActivity() != null) {
                    setContentShown(true);
                }
            }
        });
    }

    //初始化返回的列表
    private List<ZYListViewItem> initCampaignListViewItem(AnglingSiteResponseJSONModle anglingSiteResponseJSONModle, boolean isRefresh) {
        List<ZYListViewItem> campaignListViewItems = new ArrayList<ZYListViewItem>();
        List<AnglingSiteJSONModel> anglingSiteJSONModels = anglingSiteResponseJSONModle.getEntities();
        CatchesGpsInfoEntity catchesGpsInfoEntity = anglingSiteResponseJSONModle.getCatchesGpsInfoEntity();
        if (distancesList != null) {
            // The server's sort options replace the list on every response, page loads included,
            // but the sort picker is rebuilt only on a refresh.
            distancesList.clear();
        }
        distancesList = anglingSiteResponseJSONModle.getDistances();
        if (isRefresh) {
            adjustTopTv(distancesList, catchesGpsInfoEntity);
            initDistanceListViewWithData();
        }

        if (anglingSiteJSONModels != null && anglingSiteJSONModels.size() > 0) {
            for (AnglingSiteJSONModel anglingSiteJSONModel : anglingSiteJSONModels) {
                AnglingSiteItem campaignItem = getAnglingSiteItem(anglingSiteJSONModel);
                campaignListViewItems.add(campaignItem);
            }
        } else {
            //显示空白页面
            if (isRefresh) {
                CatchesAddNullTipsItem catchesAddNullTipsItem = new CatchesAddNullTipsItem();
                catchesAddNullTipsItem.setNullViewTipsColor(getResources().getColor(R.color.white));
                campaignListViewItems.add(catchesAddNullTipsItem);

                emptyView.setVisibility(View.VISIBLE);
            }
        }
        return campaignListViewItems;
    }

    /**
     * Stays true until the user picks an area; while true, adjustTopTv treats the located city as
     * the area, so the header shows the city and the whole-city row is checked.
     */
    private boolean isFirstLoadLocation = true;

    /**
     * Sets the header texts from a refresh, then rebuilds the city list and the area list of the
     * located city. The area wins over the city because it is written second: city "A" with area
     * "B" shows "B" after an area pick, but shows "A" before one, since the area is first set to
     * the city.
     */
    private void adjustTopTv(List<AnglingDistanceJSONModel> distancesList, CatchesGpsInfoEntity catchesGpsInfoEntity) {
        if (catchesGpsInfoEntity != null) {
            locationCity = catchesGpsInfoEntity.getCity();
            locationArea = catchesGpsInfoEntity.getArea();
            if (isFirstLoadLocation) {
                locationArea = locationCity;
            }
            if (!TextUtils.isEmpty(locationCity)) {
                cityMenuTv.setText("" + locationCity);
            }
            if (!TextUtils.isEmpty(locationArea)) {
                cityMenuTv.setText("" + locationArea);
            }
        }
        if (distancesList != null) {
            if (distancesList.size() > 0) {
                // The header shows the name of the selected sort option; if several options are
                // marked as selected, the last one wins.
                for (AnglingDistanceJSONModel anglingDistanceJSONModel : distancesList) {
                    boolean selected = anglingDistanceJSONModel.isSelected();
                    if (selected) {
                        String name = anglingDistanceJSONModel.getName();
                        if (!TextUtils.isEmpty(name)) {
                            distanceMenuTv.setText("" + name);
                        }
                    }
                }
            }
        }
        // The city list is built first because it sets currentLocationChooseModel, which the area
        // list then reads.
        initCityListViewWithData();
        initOrUpdateWithAreaListView(currentLocationChooseModel, true);
    }

    /**
     * Each item is given the user's position, not the query centre, together with its site data,
     * and loads its ad information.
     */
    private AnglingSiteItem getAnglingSiteItem(AnglingSiteJSONModel anglingSiteJSONModel) {
        AnglingSiteItem item = new AnglingSiteItem();
        item.setLatLng(new LatLng(currentLatitude, currentLongitude));
        item.setAnglingSiteJSONModel(anglingSiteJSONModel);
        item.loadAdInfo(getActivity());
        return item;
    }


    /**
     * Rows of type "IFLYAd" pass the click and the touch to their ad response and are counted with
     * their ad id; other site rows open the detail screen with the site id and the user's
     * position. Tip rows and loading rows are ignored.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object itemAtPosition = parent.getAdapter().getItem(position);
        if (itemAtPosition instanceof AnglingSiteItem) {
            AnglingSiteItem campaignItem = (AnglingSiteItem) itemAtPosition;
            String type = campaignItem.getAnglingSiteJSONModel().getType();
            String adId = campaignItem.getAdId();
            if (!TextUtils.isEmpty(type) && type.equalsIgnoreCase("IFLYAd")) {
                AdHubViewModel.NBNativeAdResponse nativeAdResponse = ((AnglingSiteItem) itemAtPosition).getNativeAdResponse();
                if (nativeAdResponse != null) {
                    nativeAdResponse.onClick(view);
                    nativeAdResponse.setOnTouch(view);
                    MobclickAgent.onEvent(getContext(), "adhub_click", "_" + adId);
                }
            } else {
                String id1 = campaignItem.getAnglingSiteJSONModel().getId();
                AnglingSiteDetailFragmentActivity.launchActivity(getActivity(), id1, new LatLng(currentLatitude, currentLongitude));
            }
        }
    }

    /**
     * Loads the next page only when the previous request has answered and the view model reports
     * more data. Clearing the flag keeps repeated triggers during a scroll from stacking requests.
     */
    @Override
    public void onLastItemVisible() {
        if (isAllowedRequest && anglingSiteViewModel.hasMore()) {
            isAllowedRequest = !isAllowedRequest;
            obtainData(String.valueOf(longitude), String.valueOf(latitude), all, distance, false);
            showListViewLoadingView();
        }
    }


    /**
     * Removes the footer row if it is present, and notifies the list in either case.
     */
    protected void hideListViewLoadingView() {
        if (commonLoadingItem != null) {
            mZyBaseAdapter.removeItem(commonLoadingItem);
            commonLoadingItem = null;
        }
        mZyBaseAdapter.notifyDataSetChanged();
    }

    /**
     * Adds the footer row through insertItem, then scrolls down by one loading-item height over
     * 100 ms so that the row comes into view.
     */
    protected void showListViewLoadingView() {
        if (commonLoadingItem == null) {
            commonLoadingItem = new CommonLoadingItem();
            mZyBaseAdapter.insertItem(commonLoadingItem);
        } else {
            mZyBaseAdapter.insertItem(commonLoadingItem);
        }
        mZyBaseAdapter.notifyDataSetChanged();
        int smoothScrollDistance = getResources().getDimensionPixelOffset(R.dimen.loading_item_height);
        int smoothScrollDuration = 100;
        mNewestListView.smoothScrollBy(smoothScrollDistance, smoothScrollDuration);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean checkCanDoRefresh(ZYFrameLayout frame, View content, View header) {
        return ZYDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    /**
     * Each refresh reloads the first page with the current centre, scope and sort code.
     */
    @Override
    public void onRefreshBegin(ZYFrameLayout frame) {
        obtainData(String.valueOf(longitude), String.valueOf(latitude), all, distance, true);
    }


    private void popAlbum(View view) {
        view.setVisibility(View.VISIBLE);
    }

    private void hideAlbum(View view) {
        view.setVisibility(View.GONE);

    }

    /**
     * Toggles the city panel, always closing the sort panel and showing the search box; the arrow
     * for the open panel shows the top icon and the other arrow shows the bottom icon.
     */
    private void switchCityLayout() {
        distanceChooseLayout.setVisibility(View.GONE);
        searchLayout.setVisibility(View.VISIBLE);
        if (cityChooseLayout.getVisibility() == View.GONE) {
            popAlbum(cityChooseLayout);
            citySanjiaoIv.setImageResource(R.drawable.top_sanjiao_icon);
            distanceSanjiaoIv.setImageResource(R.drawable.bottom_sanjiao_icon);
        } else {
            citySanjiaoIv.setImageResource(R.drawable.bottom_sanjiao_icon);
            distanceSanjiaoIv.setImageResource(R.drawable.bottom_sanjiao_icon);
            hideAlbum(cityChooseLayout);
        }
    }

    /**
     * Toggles the sort panel, always closing the city panel and hiding the search box.
     */
    private void switchDistanceLayout() {
        cityChooseLayout.setVisibility(View.GONE);
        searchLayout.setVisibility(View.GONE);
        if (distanceChooseLayout.getVisibility() == View.GONE) {
            citySanjiaoIv.setImageResource(R.drawable.bottom_sanjiao_icon);
            distanceSanjiaoIv.setImageResource(R.drawable.top_sanjiao_icon);
            popAlbum(distanceChooseLayout);
        } else {
            citySanjiaoIv.setImageResource(R.drawable.bottom_sanjiao_icon);
            distanceSanjiaoIv.setImageResource(R.drawable.bottom_sanjiao_icon);
            hideAlbum(distanceChooseLayout);
        }
    }

    /**
     * A header label and its layout do the same thing. Opening or closing the city panel rebuilds
     * both lists from the located city, which drops any earlier search results.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.city_choose_layout:
                switchCityLayout();
                initCityListViewWithData();
                initOrUpdateWithAreaListView(currentLocationChooseModel, true);
                break;
            case R.id.city_menu_tv:
                switchCityLayout();
                initCityListViewWithData();
                initOrUpdateWithAreaListView(currentLocationChooseModel, true);
                break;
            case R.id.distance_choose_layout:
                switchDistanceLayout();
                break;
            case R.id.distance_menu_tv:
                switchDistanceLayout();
                break;
        }
    }


    /**
     * Registers a listener that removes itself after either outcome. A fix is cached and becomes
     * both the query centre and the user position before a refresh load starts; on an error the
     * coordinates stay as they were.
     */
    public void startLocationOperation() {
        gpsInfoModel = GpsInfoModel.getInstance();
        gpsInfoModel.setLocationRequestStatus(new GpsInfoModel.LocationRequestStatus() {
            @Override
            public void onResponse(TencentLocation tencentLocation) {
                GpsInfoHelp.getInstance().setCacheLastTencenLocation(tencentLocation);
                gpsInfoModel.removeLocationResponse(this);
                longitude = tencentLocation.getLongitude();
                latitude = tencentLocation.getLatitude();
                currentLatitude = latitude;
                currentLongitude = longitude;
                // Calls obtainData directly as a refresh, so the list is replaced without the pull
                // animation.
                obtainData(String.valueOf(longitude), String.valueOf(latitude), all, distance, true);
            }


            @Override
            public void onErrorResponse(int i) {
                gpsInfoModel.removeLocationResponse(this);
            }
        });
        gpsInfoModel.startLocation();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Removes every space before testing the text, so " a b " searches for "ab"; text that is
     * empty after this restores the full city list and the current city's areas, with isAdd false.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        String keyWord = editable.toString().trim().replace(" ", "");
        if (!TextUtils.isEmpty(keyWord)) {
            searchChange(keyWord);
        } else {
            initCityListViewWithData();
            initOrUpdateWithAreaListView(currentLocationChooseModel, false);
        }
    }

    /**
     * Lists the cities matching the text and makes the first match the current city, with its row
     * checked and its areas shown. When there are no matches, both lists are left as they were.
     */
    private void searchChange(String s) {
        //先查询现实市里面是否含有一样的
        DBOpenAreaChooseHelper.getInstance(getContext());
        List<LocationChooseModel> searchCityLocationChooseModels = DBOpenAreaChooseHelper.queryLikeCityHasChildData(s);
        List<ZYListViewItem> zyListViewItems = new ArrayList<ZYListViewItem>();
        if (searchCityLocationChooseModels != null) {
            if (searchCityLocationChooseModels.size() > 0) {
                currentLocationChooseModel = searchCityLocationChooseModels.get(0);
                for (LocationChooseModel locationChooseModel : searchCityLocationChooseModels) {
                    AnglingCityItem zyAreaItem = new AnglingCityItem();
                    zyAreaItem.setLocationChooseModel(locationChooseModel);
                    zyAreaItem.setChecked(false);
                    if (currentLocationChooseModel.equals(locationChooseModel)) {
                        zyAreaItem.setChecked(true);
                    }
                    zyAreaItem.setCityMode(true);
                    zyListViewItems.add(zyAreaItem);
                }
                mCityAdapter = new ZYBaseAdapter(getActivity());
                mCityAdapter.addItems(zyListViewItems);
                cityListView.setAdapter(mCityAdapter);
                mCityAdapter.notifyDataSetChanged();
                initOrUpdateWithAreaListView(currentLocationChooseModel, false);
            }
        }
    }

    /**
     * Called when an area is picked, so the keyboard opened for the search box closes as the panel
     * closes.
     */
    private boolean hideSoft() {
        if (getActivity().getCurrentFocus() != null) {
            // HIDE_NOT_ALWAYS leaves a keyboard opened by the user on purpose open.
            // Returns false when nothing has focus.
            return systemService.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return false;
    }

}
