/*
 * Shows a paged, pull-to-refresh list of fishing shops around a centre coordinate, with a
 * city/area picker filled from a local database and a sort picker whose options come from the
 * server. The starting position comes from the last cached Tencent fix, else from cached GPS info,
 * else from a fresh location request. Two coordinate pairs are kept: longitude/latitude is the
 * query centre, which an area choice overwrites, and currentLongitude/currentLatitude is the
 * located position sent alongside it and attached to each shop. Every refresh response rebuilds
 * the sort list and the city and area lists and resets the header labels, while load-more
 * responses only append shops.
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
import com.cyririo.zyfish.fragment.listviewitem.CatchesAddNullTipsItem;
import com.cyririo.zyfish.fragment.listviewitem.CommonLoadingItem;
import com.cyririo.zyfish.fragment.listviewitem.FishingShopItem;
import com.cyririo.zyfish.ui.FishingShopDetailFragmentActivity;
import com.cyririo.zyfish.ui.FishingShopMapModelActivity;
import com.cyririo.zyfish.utils.GpsInfoHelp;
import com.cyririo.zyfish.utils.UIKit;
import com.cyririo.zyfish.viewModel.AdHubViewModel;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.FishingShopViewModel;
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

public class FishingShopFragment extends ZYAppBaseFragment implements AdapterView.OnItemClickListener, ZYHandler , ZYListViewLastItemVisibleListener,View.OnClickListener,TextWatcher{

    /**
     * Hosts the shop list; its pull-to-refresh calls come back to this fragment through
     * setZYHandle, reaching checkCanDoRefresh and onRefreshBegin.
     */
    protected ZYFishListViewRefreshLayout mListViewLayout;
    protected ZYFishListView mNewestListView;
    private ZYBaseAdapter mZyBaseAdapter;
    private View mContentView;
    /**
     * Footer row shown while a further page loads; null whenever no footer is in the adapter.
     */
    private CommonLoadingItem commonLoadingItem;
    /**
     * False until the first response or error arrives; onLastItemVisible clears it before each
     * page request, so only one paging request is in flight at a time.
     */
    private boolean isAllowedRequest = false;
    private FishingShopViewModel fishingShopViewModel;
    /**
     * Query centre sent as the first coordinate pair; a tapped area row replaces it with that
     * area's coordinates.
     */
    private double longitude = 0;
    private double latitude = 0;
    /**
     * "1" when the area list's first row ("全部") is chosen, and also at start; "" for a specific
     * area.
     */
    private String all = "1";
    /**
     * Code of the chosen sort option; empty until the user taps one, and sent unchanged with every
     * request.
     */
    private String distance = "";
    /**
     * Located position; only a location result or the fallback in obtainData changes it. It is
     * sent with each request and handed to every shop item and to the detail screen.
     */
    private double currentLongitude = 0;
    private double currentLatitude = 0;
    private ImageButton backToTop;
    private ImageButton mapIb;
    //sub menu listview
    private TextView cityMenuTv, distanceMenuTv;
    private ImageView citySanjiaoIv, distanceSanjiaoIv;
    private LinearLayout cityChooseLayout, distanceChooseLayout;
    private RelativeLayout searchLayout;
    private ListView cityListView, areaListView, distanceListView;
    private ZYBaseAdapter mCityAdapter,mAreaAdapter, mDistanceAdapter;
    private EditText searchEt;
    /**
     * City row checked by initCityListViewWithData, either the first row or the located city; the
     * first city tap unchecks it.
     */
    private AnglingCityItem firstCheckCityItem;
    /**
     * Rows checked by the last city and area taps; both start null, so the first tap checks its
     * own row.
     */
    private AnglingCityItem lastCityCheckedItem;
    private AnglingCityItem lastAreaCheckedItem;
    //数据库返回的城市和区域数据
    private List<LocationChooseModel> mDBLocationChooseModels;
    //缓存下来的gps数据
    private CatchesGpsInfoEntity catchesGpsInfoEntity;
    /**
     * City whose areas fill the area list; set when a city row matches locationCity and by the
     * first search hit.
     */
    private LocationChooseModel currentLocationChooseModel;
    /**
     * City and area names taken from the GPS info in a refresh response, and used to pick which
     * rows start checked.
     */
    private String locationCity;
    private String locationArea;
    //记录上次定位的GPS数据
    private TencentLocation lastCachedTencentLocation;
    /**
     * Starts with two local sort options and is replaced by the server's list on every response.
     */
    private List<AnglingDistanceJSONModel> distancesList = new ArrayList<AnglingDistanceJSONModel>();

    /**
     * Stays true until the user picks an area; while true, adjustTopTv treats the located area as
     * the whole city.
     */
    private boolean isFirstLoadLocation = true;
    private ImageView emptyView;

    /**
     * Public no-argument constructor, which Android needs to recreate a fragment.
     */
    public FishingShopFragment(){

    }

    /**
     * Exposes the located position, not the query centre.
     */
    public double getCurrentLongitude() {
        return currentLongitude;
    }

    public double getCurrentLatitude() {
        return currentLatitude;
    }

    /**
     * Fetched in onCreate and used only by hideSoft.
     */
    private InputMethodManager systemService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        systemService = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Created once per fragment instance, so it survives view recreation together with its
        // paging state.
        if( fishingShopViewModel == null ){
            fishingShopViewModel = new FishingShopViewModel(getActivity());
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.angling_fragment_layout, container, false);
        mListViewLayout = (ZYFishListViewRefreshLayout)mContentView.findViewById(R.id.refresh_layout);
        searchLayout = (RelativeLayout)mContentView.findViewById(R.id.search_layout);
        searchEt = (EditText) mContentView.findViewById(R.id.fishmen_search_et);
        emptyView = (ImageView) mContentView.findViewById(R.id.empty_view);
        searchEt.addTextChangedListener(this);
        // Each static query on the helper in this fragment is preceded by this getInstance call
        // with the current context.
        DBOpenAreaChooseHelper.getInstance(this.getContext());
        mDBLocationChooseModels = DBOpenAreaChooseHelper.queryAllCityHasChildData();
        catchesGpsInfoEntity = GpsInfoHelp.getInstance().cachedGpsInfo();

        lastCachedTencentLocation = GpsInfoHelp.getInstance().getLastCachedTencentLocation();
        // Placeholder sort options with the first one selected; they fill the sort panel until a
        // response replaces them.
        distancesList.add(new AnglingDistanceJSONModel("10","离我最近",true));
        distancesList.add(new AnglingDistanceJSONModel("20","人气最高",false));

        // Source order for the start position: last Tencent fix first, then the cached GPS entity,
        // where index 0 of the coordinates is read as longitude and index 1 as latitude.
        if( lastCachedTencentLocation != null ){
            longitude = lastCachedTencentLocation.getLongitude();
            latitude = lastCachedTencentLocation.getLatitude();

            currentLatitude = latitude;
            currentLongitude = longitude;

        }else if( catchesGpsInfoEntity != null && catchesGpsInfoEntity.getLocation() != null ){
            //have cached the gps info
            longitude = catchesGpsInfoEntity.getLocation().getCoordinates().get(0);
            latitude = catchesGpsInfoEntity.getLocation().getCoordinates().get(1);

            currentLatitude = latitude;
            currentLongitude = longitude;

        }
        //start locate when no coordinates are known yet
        if( longitude == 0 && latitude == 0 ){
            startLocationOperation();
        }


        cityMenuTv = (TextView)mContentView.findViewById(R.id.city_menu_tv);
        distanceMenuTv = (TextView)mContentView.findViewById(R.id.distance_menu_tv);
        cityMenuTv.setOnClickListener(this);
        distanceMenuTv.setOnClickListener(this);
        citySanjiaoIv = (ImageView)mContentView.findViewById(R.id.city_sanjiao_iv);
        distanceSanjiaoIv = (ImageView)mContentView.findViewById(R.id.distance_sanjiao_iv);
        cityChooseLayout = (LinearLayout)mContentView.findViewById(R.id.city_choose_layout);
        cityChooseLayout.setOnClickListener(this);
        distanceChooseLayout = (LinearLayout)mContentView.findViewById(R.id.distance_choose_layout);
        distanceChooseLayout.setOnClickListener(this);


        cityListView = (ListView)mContentView.findViewById(R.id.city_listview);
        areaListView = (ListView)mContentView.findViewById(R.id.area_listview);
        distanceListView = (ListView)mContentView.findViewById(R.id.distance_listview);
        // Picking a sort option stores its code, shows its name on the sort label, closes the
        // panel and starts a refresh, which reaches onRefreshBegin.
        distanceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object itemAtPosition = parent.getAdapter().getItem(position);
                if( itemAtPosition instanceof AnglingDistanceItem){
                    AnglingDistanceItem anglingDistanceItem = (AnglingDistanceItem) itemAtPosition;
                    mDistanceAdapter.notifyDataSetChanged();
                    distance = anglingDistanceItem.getAnglingDistanceJSONModel().getCode();
                    String anglingDistanceName = anglingDistanceItem.getAnglingDistanceJSONModel().getName();
                    //初始化子菜单选中的值
                    distanceMenuTv.setText(""+anglingDistanceName);
                    switchDistanceLayout();
                    mListViewLayout.setAutoRefresh();

                }
            }
        });

        // Picking a city moves the check mark to it and refills the area list with isFirstInit
        // false. The list request is not rerun here; only an area tap does that.
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object itemAtPosition = parent.getAdapter().getItem(position);
                if( itemAtPosition instanceof  AnglingCityItem){

                    //select the first listview first item at first position
                    if(firstCheckCityItem != null){
                        firstCheckCityItem.setChecked(false);
                    }

                    AnglingCityItem cityItem = (AnglingCityItem) itemAtPosition;
                    //clear last check item and set checked this item
                    if(lastCityCheckedItem == null) {
                        lastCityCheckedItem = cityItem;
                    }

                    lastCityCheckedItem.setChecked(false);
                    lastCityCheckedItem = cityItem;
                    lastCityCheckedItem.setChecked(true);
                    mCityAdapter.notifyDataSetChanged();

                    LocationChooseModel initModel = cityItem.getLocationChooseModel();
                    initOrUpdateWithAreaListView(initModel,false);
                }
            }
        });

        // Picking an area row moves the query centre to that area, updates the label and closes
        // the panel before refreshing. Row 0 is the "全部" row, so it sets all to "1".
        areaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object itemAtPosition = parent.getAdapter().getItem(position);
                hideSoft();
                //选择的是城市ID还是全部呢？
                if(position == 0){

                    all = "1";
                }else {
                    all = "";
                }

                if( itemAtPosition instanceof AnglingCityItem){

                    AnglingCityItem areaItem = (AnglingCityItem) itemAtPosition;

                    if(lastAreaCheckedItem == null) {
                        lastAreaCheckedItem = areaItem;
                    }

                    lastAreaCheckedItem.setChecked(false);
                    lastAreaCheckedItem = areaItem;
                    lastAreaCheckedItem.setChecked(true);

                    // Area rows are always shown out of city mode.
                    areaItem.setCityMode(false);
                    mAreaAdapter.notifyDataSetChanged();

                    LocationChooseModel locationChooseModel = areaItem.getLocationChooseModel();

                    String areaName = areaItem.getLocationChooseModel().getName();
                    //选择全部的时候selectName会被替换
                    String selectName = areaName.equalsIgnoreCase("全部")?areaItem.getLocationChooseModel().getBackName():areaName;
                    double locationSelectLat = locationChooseModel.getLat();
                    double locationSelectLng = locationChooseModel.getLng();
                    latitude = locationSelectLat;
                    longitude = locationSelectLng;
                    //adjust the listview style
                    switchCityLayout();
                    mListViewLayout.setAutoRefresh();
                    // From now on adjustTopTv keeps the server's area name, so the area list
                    // checks that area instead of the whole city.
                    isFirstLoadLocation = false;
                    cityMenuTv.setText(""+selectName);

                }
            }
        });

        mListViewLayout.setZYHandle(this);

        //init distance listview
        initDistanceListViewWithData();

        backToTop = (ImageButton)mContentView.findViewById(R.id.back_to_top);
        mapIb = (ImageButton)mContentView.findViewById(R.id.map_ib);

        mNewestListView = mListViewLayout.getZYFishListView();
        // The back-to-top button appears only while the list reports that it has scrolled past its
        // threshold.
        mNewestListView.setScrollExceedThreeFaceListener(new ZYFishListView.ScrollExceedThreeFaceListener() {
            @Override
            public void onScrollExceedThreeFaceListener(boolean isExceed) {
                if( isExceed ){
                    backToTop.setVisibility(View.VISIBLE);
                }else {
                    backToTop.setVisibility(View.INVISIBLE);
                }
            }
        });

        mapIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FishingShopMapModelActivity.launchActivity(getActivity(),new Date());
            }
        });

        backToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "news_top");
                mListViewLayout.startQuickBackToTop();
            }
        });

        // Main list adapter; shop rows, the empty tip row and the loading footer are all added to
        // it.
        mZyBaseAdapter = new ZYBaseAdapter(getActivity());
        mNewestListView.setAdapter(mZyBaseAdapter);
        mNewestListView.setOnItemClickListener(this);
        mNewestListView.setZYListViewLastItemVisibleListener(this);
        return mContentView;
    }


    /**
     * Builds a fresh adapter from distancesList on each call, so the panel always shows the latest
     * options. It runs once when the view is created and again after each refresh response.
     */
    private void initDistanceListViewWithData(){

        List<ZYListViewItem> initDistanceListViewItems = new ArrayList<ZYListViewItem>();

        if( distancesList != null && distancesList.size() > 0 ){
            for( int i = 0 ; i < distancesList.size() ; i++ ){

                AnglingDistanceItem anglingDistanceItem = new AnglingDistanceItem();
                AnglingDistanceJSONModel anglingDistanceJSONModel = distancesList.get(i);
                anglingDistanceItem.setAnglingDistanceJSONModel(anglingDistanceJSONModel);
                initDistanceListViewItems.add(anglingDistanceItem);
            }
        }

        mDistanceAdapter = new ZYBaseAdapter(getActivity());
        mDistanceAdapter.addItems(initDistanceListViewItems);
        distanceListView.setAdapter(mDistanceAdapter);
        mDistanceAdapter.notifyDataSetChanged();
    }


    /**
     * Fills the area list for a city. A null city leaves the current list in place. Each query
     * result gets a leading "全部" row that copies the city's code and coordinates and keeps the
     * city name as its back name. The check rules are as follows: row 0 is checked when
     * locationCity equals locationArea and either isFirstInit is true or the row's back name is
     * that city. Any row whose name equals locationArea is also checked. For example, with city
     * and area both "A", the "全部" row (back name "A") is checked. With area "B", the row named "B"
     * is checked.
     */
    private void initOrUpdateWithAreaListView( LocationChooseModel initModel, boolean isFirstInit ){

        if(initModel == null){
            return;
        }

        DBOpenAreaChooseHelper.getInstance(this.getContext());
        List<LocationChooseModel> areaLocationArray = DBOpenAreaChooseHelper.queryAllParentWithChildData(initModel,initModel.getCode());
        //add all select item
        areaLocationArray.add(0,new LocationChooseModel("全部",initModel.getName(),initModel.getCode(),initModel.getParentCode(),initModel.getCountryCode(),initModel.getHasChild(),initModel.getLat(),initModel.getLng()));
        //init zy listview item
        List<ZYListViewItem> cityListViewItems = new ArrayList<ZYListViewItem>();

        if( areaLocationArray != null && areaLocationArray.size() > 0 ){
            for( int i = 0 ; i < areaLocationArray.size() ; i++ ){
                LocationChooseModel locationChooseModel = areaLocationArray.get(i);
                String name = locationChooseModel.getName();
                String backName = locationChooseModel.getBackName();

                final AnglingCityItem anglingCityItem = new AnglingCityItem();
                anglingCityItem.setLocationChooseModel(locationChooseModel);
                anglingCityItem.setCityMode(false);
                anglingCityItem.setChecked(false);

                if( i == 0 && !TextUtils.isEmpty(locationCity) && !TextUtils.isEmpty(locationArea) && locationCity.equalsIgnoreCase(locationArea) && isFirstInit){
                    anglingCityItem.setChecked(true);
                }

                if( i == 0 && !TextUtils.isEmpty(locationCity) && !TextUtils.isEmpty(locationArea) && locationCity.equalsIgnoreCase(locationArea) && !TextUtils.isEmpty(backName) && backName.equalsIgnoreCase(locationCity)){
                    anglingCityItem.setChecked(true);
                }

                if(!TextUtils.isEmpty(name) && !TextUtils.isEmpty(locationArea) && name.equalsIgnoreCase(locationArea )){
                    anglingCityItem.setChecked(true);
                }

                cityListViewItems.add(anglingCityItem);
            }
        }

        mAreaAdapter = new ZYBaseAdapter(getActivity());
        mAreaAdapter.addItems(cityListViewItems);
        areaListView.setAdapter(mAreaAdapter);
        mAreaAdapter.notifyDataSetChanged();
    }

    /**
     * Lists every city that has areas. Row 0 is checked by default. A row whose name equals
     * locationCity takes over the check, becomes currentLocationChooseModel and sets the scroll
     * position. For example, a match at index 5 unchecks row 0, checks row 5 and selects position
     * 5. With no match, currentLocationChooseModel keeps its earlier value.
     */
    private void initCityListViewWithData(){
        List<ZYListViewItem> cityListViewItems = new ArrayList<ZYListViewItem>();
        //save and get need check city model object
        int lastCheckPosition = 0;

        if( mDBLocationChooseModels != null && mDBLocationChooseModels.size() > 0 ){

            AnglingCityItem firstCityItem = null;

            for( int i = 0 ; i < mDBLocationChooseModels.size() ; i++ ){
                LocationChooseModel locationChooseModel = mDBLocationChooseModels.get(i);
                String name = locationChooseModel.getName();
                final AnglingCityItem anglingCityItem = new AnglingCityItem();
                anglingCityItem.setLocationChooseModel(locationChooseModel);
                anglingCityItem.setChecked(false);

                if( i == 0 ){
                    anglingCityItem.setChecked(true);
                    firstCheckCityItem = anglingCityItem;
                    firstCityItem = anglingCityItem;
                }

                //定位过城市选中相应的城市
                if(!TextUtils.isEmpty(name) && !TextUtils.isEmpty(locationCity) && name.equalsIgnoreCase(locationCity)){
                    currentLocationChooseModel = locationChooseModel ;
                    //cancel the first item's check and check the location city
                    firstCityItem.setChecked(false);
                    anglingCityItem.setChecked(true);
                    firstCheckCityItem = anglingCityItem;
                    lastCheckPosition = i;

                }

                // City rows are shown in city mode, unlike area rows.
                anglingCityItem.setCityMode(true);

                cityListViewItems.add(anglingCityItem);
            }
        }

        mCityAdapter = new ZYBaseAdapter(getActivity());
        mCityAdapter.addItems(cityListViewItems);
        cityListView.setAdapter(mCityAdapter);
        mCityAdapter.notifyDataSetChanged();
        cityListView.setSelection(lastCheckPosition);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MobclickAgent.onEvent(getActivity(), "harvest_skill");
        // Starts the first refresh, which goes through onRefreshBegin. If no coordinates are known
        // yet, both still read 0 and obtainData falls back to fixed coordinates.
        mListViewLayout.setAutoRefresh();
    }

    /**
     * The flag argument is ignored; a non-null layout is always told to show its content.
     */
    private void setContentShown(boolean bool){
        if( mListViewLayout != null )
            mListViewLayout.setContentShow();
    }

    /**
     * Sends one page request, either a refresh or a load-more. On success it re-enables paging,
     * ends the refresh or removes the footer, and posts the list update. On error it re-enables
     * paging, ends the refresh, shows the content and removes the footer. A null response changes
     * nothing.
     */
    private void obtainData( String mylongitudeParam, String mylatitudeParam, String allParam , String distanceParam , final boolean isRefreshed){

        String parmaLng = mylongitudeParam;
        String parmaLat = mylatitudeParam;
        String allString = allParam;

        // String.valueOf(0.0) is "0.0", so this matches an unset position. The fallback writes
        // both the centre and the located position fields, so later requests reuse it. It forces
        // all to "1" for this request only, leaving the field unchanged.
        if( !TextUtils.isEmpty(mylongitudeParam) && !TextUtils.isEmpty(mylatitudeParam) && mylongitudeParam.equalsIgnoreCase("0.0") && mylatitudeParam.equalsIgnoreCase("0.0")){
            //fall back to Beijing coordinates
            latitude = 39.90469;
            longitude = 116.40717;

            currentLatitude = latitude;
            currentLongitude = longitude;

            parmaLng = "116.40717";
            parmaLat = "39.90469";

            //获取所有的数据
            allString = "1";
        }

        // The centre pair comes first and the located pair second, followed by the area flag and
        // the sort code.
        fishingShopViewModel.feachFishingShop(parmaLng, parmaLat, String.valueOf(currentLongitude), String.valueOf(currentLatitude), allString,distanceParam, null, null, isRefreshed,new BaseViewModel.BaseRequestCallBack<AnglingSiteResponseJSONModle>() {
            @Override
            public void onResponse(AnglingSiteResponseJSONModle responseModel) {
                if (responseModel != null) {
                    isAllowedRequest = true;
                    if (isRefreshed) {
                        mListViewLayout.stopRefreshComplete();
                    } else {
                        hideListViewLoadingView();
                    }
                    //setting adapter to listview and insert items.
                    onHandleMainThreadCampignData(isRefreshed, responseModel);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

                isAllowedRequest = true;

                if (mListViewLayout != null)
                    mListViewLayout.stopRefreshComplete();

                if (getActivity() != null)
                    setContentShown(true);

                hideListViewLoadingView();
            }
        });
    }


    /**
     * Applies a response on the main thread. On refresh it clears the adapter and reattaches it
     * before new rows are added.
     */
    private void onHandleMainThreadCampignData( final boolean isRefresh, final AnglingSiteResponseJSONModle anglingSiteResponseJSONModle ){

        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {

                if( isRefresh ){
                    mZyBaseAdapter.removeAllItems();
                    mNewestListView.setAdapter(mZyBaseAdapter);
                }

                // Hidden before the rows are built because initCampaignListViewItem shows it again
                // when a refresh returns no shops.
                emptyView.setVisibility(View.GONE);
                List<ZYListViewItem> anglists = initCampaignListViewItem(anglingSiteResponseJSONModle, isRefresh);
                mZyBaseAdapter.addItems(anglists);
                mZyBaseAdapter.notifyDataSetChanged();

                if (getActivity() != null) {
                    setContentShown(true);
                }
            }
        });
    }


    /**
     * Turns a response into list rows. It also replaces distancesList with the server's options,
     * or with an empty list when none are sent. Only on refresh does it reset the header labels
     * and rebuild the city, area and sort lists. An empty load-more page adds nothing, while an
     * empty refresh adds one tip row and shows the empty view.
     */
    private List<ZYListViewItem> initCampaignListViewItem( AnglingSiteResponseJSONModle anglingSiteResponseJSONModle, boolean isRefresh){

        List<ZYListViewItem> campaignItems = new ArrayList<ZYListViewItem>();

        List<AnglingSiteJSONModel> anglingSiteJSONModels = anglingSiteResponseJSONModle.getEntities();
        CatchesGpsInfoEntity responseGpsInfoEntity = anglingSiteResponseJSONModle.getCatchesGpsInfoEntity();
        distancesList.clear();
        distancesList = anglingSiteResponseJSONModle.getDistances();
        if( distancesList == null ){
            distancesList = new ArrayList<AnglingDistanceJSONModel>();
        }

        if( isRefresh ){
            adjustTopTv(distancesList,responseGpsInfoEntity);
            initDistanceListViewWithData();
        }

        if( anglingSiteJSONModels != null && anglingSiteJSONModels.size() > 0 ){

            for( AnglingSiteJSONModel anglingSiteJSONModel : anglingSiteJSONModels ){

                FishingShopItem fishingShopItem = getFishingShop(anglingSiteJSONModel);
                campaignItems.add(fishingShopItem);
            }
        }else{

            if( isRefresh ){
                CatchesAddNullTipsItem catchesAddNullTipsItem = new CatchesAddNullTipsItem();
                catchesAddNullTipsItem.setNullViewTipsColor(getResources().getColor(R.color.white));
                campaignItems.add(catchesAddNullTipsItem);

                //set the empty view
                emptyView.setVisibility(View.VISIBLE);
            }
        }

        return campaignItems;
    }

    private FishingShopItem getFishingShop(AnglingSiteJSONModel anglingSiteJSONModel){

        FishingShopItem fishingShopItem = new FishingShopItem();
        // Each shop row gets the located position rather than the query centre.
        fishingShopItem.setLatLng(new LatLng(currentLatitude, currentLongitude));
        fishingShopItem.setAnglingSiteJSONModel(anglingSiteJSONModel);
        fishingShopItem.loadAdInfo(getContext());
        return fishingShopItem;
    }


    @Override
    public void onItemClick( AdapterView<?> parent, View view, int position, long id) {
        Object itemAtPosition = parent.getAdapter().getItem(position);
        if(itemAtPosition instanceof FishingShopItem){

            FishingShopItem fishingShopItem = (FishingShopItem) itemAtPosition;
            String fishingShopType = fishingShopItem.getAnglingSiteJSONModel().getType();
            String adId = fishingShopItem.getAdId();

            if( !TextUtils.isEmpty(fishingShopType) && fishingShopType.equalsIgnoreCase("IFLYAd")){

                AdHubViewModel.NBNativeAdResponse nativeAdResponse = fishingShopItem.getNativeAdResponse();

                if( nativeAdResponse != null ){
                    nativeAdResponse.onClick(view);
                    nativeAdResponse.setOnTouch(view);
                    MobclickAgent.onEvent(getContext(), "adhub_click", "_" + adId);
                }

            }else{

                String fishingShopId = fishingShopItem.getAnglingSiteJSONModel().getId();
                FishingShopDetailFragmentActivity.launchActivity(getActivity(),fishingShopId,new LatLng(currentLatitude,currentLongitude));
            }
        }
    }
    @Override
    public void onLastItemVisible() {
        if( isAllowedRequest && fishingShopViewModel.hasMore() ){
            isAllowedRequest = !isAllowedRequest;
            // Uses the current centre, area flag and sort code with isRefreshed false, so the rows
            // are appended.
            obtainData(String.valueOf(longitude), String.valueOf(latitude), all,distance ,false );
            showListViewLoadingView();
        }
    }

    /**
     * Removes the footer if present and nulls the field, so the next showListViewLoadingView
     * creates a new one.
     */
    protected void hideListViewLoadingView() {
        if (commonLoadingItem != null) {
            mZyBaseAdapter.removeItem(commonLoadingItem);
            commonLoadingItem = null;
        }

        mZyBaseAdapter.notifyDataSetChanged();
    }

    /**
     * Inserts the loading footer into the list adapter.
     */
    protected void showListViewLoadingView() {
        if (commonLoadingItem == null) {
            commonLoadingItem = new CommonLoadingItem();
            mZyBaseAdapter.insertItem(commonLoadingItem);
        } else {
            mZyBaseAdapter.insertItem(commonLoadingItem);
        }
        mZyBaseAdapter.notifyDataSetChanged();

        // The local name hides the sort-code field. The list scrolls by one loading-row height
        // over 100 ms.
        int distance = getResources().getDimensionPixelOffset(R.dimen.loading_item_height);
        mNewestListView.smoothScrollBy(distance, 100);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean checkCanDoRefresh(ZYFrameLayout frame, View content, View header) {
        // Uses the refresh library's default rule for whether the content can be pulled down.
        return ZYDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(ZYFrameLayout frame) {
        // A refresh always reloads from the first page with the current centre, area flag and sort
        // code.
        obtainData(String.valueOf(longitude), String.valueOf(latitude), all,distance,true);
    }


    private void popAlbum(View v){
        v.setVisibility(View.VISIBLE);
    }

    private void hideAlbum(View v){
        v.setVisibility(View.GONE);
    }

    /**
     * Always hides the sort panel and shows the search bar, then toggles the city panel. Opening
     * it points the city arrow up and closing it points both arrows down.
     */
    private void switchCityLayout(){
        distanceChooseLayout.setVisibility(View.GONE);
        searchLayout.setVisibility(View.VISIBLE);

        if( cityChooseLayout.getVisibility() == View.GONE ){
            popAlbum(cityChooseLayout);
            citySanjiaoIv.setImageResource(R.drawable.top_sanjiao_icon);
            distanceSanjiaoIv.setImageResource(R.drawable.bottom_sanjiao_icon);
        }else{
            citySanjiaoIv.setImageResource(R.drawable.bottom_sanjiao_icon);
            distanceSanjiaoIv.setImageResource(R.drawable.bottom_sanjiao_icon);
            hideAlbum(cityChooseLayout);
        }
    }

    /**
     * Called on each refresh response. GPS info from the server sets locationCity and
     * locationArea; while isFirstLoadLocation is true, the area is replaced by the city. The city
     * label shows the area when it is non-empty, else the city. A null GPS entity leaves both
     * names and the label unchanged. The sort label shows the selected option's name, and if
     * several are selected the last one wins. Both picker lists are then rebuilt with isFirstInit
     * true.
     */
    private void adjustTopTv( List<AnglingDistanceJSONModel> list, CatchesGpsInfoEntity catchesGpsInfoEntity ){

        if( catchesGpsInfoEntity != null ){

            locationCity = catchesGpsInfoEntity.getCity();
            locationArea = catchesGpsInfoEntity.getArea();

            if( isFirstLoadLocation ){
                locationArea = locationCity;
            }

            if( !TextUtils.isEmpty(locationCity)){
                //初始化子菜单选中的值
                cityMenuTv.setText(""+locationCity);
            }

            if( !TextUtils.isEmpty(locationArea)){
                //初始化子菜单选中的值
                cityMenuTv.setText(""+locationArea);
            }

        }

        if( list != null && list.size() > 0 ){

            for( AnglingDistanceJSONModel anglingDistanceJSONModel : list ){

                if( anglingDistanceJSONModel.isSelected() ){
                    String anglingDistanceName = anglingDistanceJSONModel.getName();
                    if( !TextUtils.isEmpty(anglingDistanceName)){
                        //初始化子菜单选中的值
                        distanceMenuTv.setText(""+anglingDistanceName);
                    }
                }
            }
        }

        // This must run before the area rebuild, because it may set the currentLocationChooseModel
        // that the area list uses.
        initCityListViewWithData();
        initOrUpdateWithAreaListView(currentLocationChooseModel,true);

    }

    /**
     * Always hides the city panel and the search bar, then toggles the sort panel and its arrow
     * icons.
     */
    private void switchDistanceLayout(){
        cityChooseLayout.setVisibility(View.GONE);
        searchLayout.setVisibility(View.GONE);

        if( distanceChooseLayout.getVisibility() == View.GONE ){
            citySanjiaoIv.setImageResource(R.drawable.bottom_sanjiao_icon);
            distanceSanjiaoIv.setImageResource(R.drawable.top_sanjiao_icon);
            popAlbum(distanceChooseLayout);
        }else{
            citySanjiaoIv.setImageResource(R.drawable.bottom_sanjiao_icon);
            distanceSanjiaoIv.setImageResource(R.drawable.bottom_sanjiao_icon);
            hideAlbum(distanceChooseLayout);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.city_choose_layout:
                switchCityLayout();
                initCityListViewWithData();
                initOrUpdateWithAreaListView(currentLocationChooseModel,true);
                break;
            case R.id.distance_choose_layout:
                switchDistanceLayout();
                break;
            case R.id.city_menu_tv:
                switchCityLayout();
                initCityListViewWithData();
                initOrUpdateWithAreaListView(currentLocationChooseModel,true);
                break;
            case R.id.distance_menu_tv:
                switchDistanceLayout();
                break;
            default:
                break;

        }

    }

    private GpsInfoModel gpsInfoModel;

    /**
     * Requests one location fix. The result updates both the centre and the device position,
     * reloads the list around them, and is cached for the next onCreateView.
     */
    public void startLocationOperation(){

        // Singleton location helper; the listener below is attached to it for a single result.
        gpsInfoModel = GpsInfoModel.getInstance();

        //cache the located position and use its latitude and longitude
        gpsInfoModel.setLocationRequestStatus(new GpsInfoModel.LocationRequestStatus() {
            @Override
            public void onResponse(TencentLocation tencentLocation) {

                // Saved before anything else, so a later onCreateView picks this fix ahead of the
                // cached GPS entity.
                GpsInfoHelp.getInstance().setCacheLastTencenLocation(tencentLocation);

                // The listener removes itself on its first result or error, so each call handles
                // only one fix.
                gpsInfoModel.removeLocationResponse(this);
                // This overwrites the query centre even if an area was already chosen, then starts
                // a refresh around the fix.
                longitude = tencentLocation.getLongitude();
                latitude = tencentLocation.getLatitude();

                currentLatitude = latitude;
                currentLongitude = longitude;
                obtainData(String.valueOf(longitude), String.valueOf(latitude), all, distance, true);
            }

            @Override
            public void onErrorResponse(int statusCode) {
                // On failure nothing else changes; requests keep using the known coordinates or
                // the fixed fallback.
                gpsInfoModel.removeLocationResponse(this);
            }
        });

        // The listener is registered before the request starts.
        gpsInfoModel.startLocation();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trims the text and removes every space, so input made only of spaces counts as empty.
        String searchChangeString = s.toString().trim().replace(" ", "");

        if( !TextUtils.isEmpty(searchChangeString)){
            searchChange(searchChangeString);
        }else{
            // An empty query restores the full city list and the current city's areas.
            initCityListViewWithData();
            initOrUpdateWithAreaListView(currentLocationChooseModel,false);
        }
    }

    /**
     * Matches cities by the query text. The first hit becomes the current city; its row is checked
     * and its areas fill the area list. With no hits, both lists keep what they showed before.
     */
    private void searchChange( String searchString ){
        //init searchString to init listview

        DBOpenAreaChooseHelper.getInstance(this.getContext());
        List<LocationChooseModel> locationChooseModelList = DBOpenAreaChooseHelper.queryLikeCityHasChildData(searchString);
        List<ZYListViewItem> cityListViewItems = new ArrayList<ZYListViewItem>();

        if( locationChooseModelList != null && locationChooseModelList.size() > 0 ){

            //list不为空则取出第一个对象来初始化右边的区域listview
            currentLocationChooseModel = locationChooseModelList.get(0);

            for( LocationChooseModel locationChooseModel : locationChooseModelList ){


                final AnglingCityItem anglingCityItem = new AnglingCityItem();
                anglingCityItem.setLocationChooseModel(locationChooseModel);
                anglingCityItem.setChecked(false);

                if( currentLocationChooseModel.equals(locationChooseModel)){
                    anglingCityItem.setChecked(true);
                }

                anglingCityItem.setCityMode(true);

                cityListViewItems.add(anglingCityItem);
            }

            mCityAdapter = new ZYBaseAdapter(getActivity());
            mCityAdapter.addItems(cityListViewItems);
            cityListView.setAdapter(mCityAdapter);
            mCityAdapter.notifyDataSetChanged();

            initOrUpdateWithAreaListView(currentLocationChooseModel,false);
        }
    }

    /**
     * Called when an area row is tapped. It closes the soft keyboard from the focused view's
     * window and returns the manager's result, or false when nothing has focus.
     */
    private boolean hideSoft(){
        if(getActivity().getCurrentFocus() != null ){
            return systemService
                    .hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return false;
    }
}
