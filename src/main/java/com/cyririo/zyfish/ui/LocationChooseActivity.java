/*
 * Lists locations to choose from: a "定位" header, one row for the device's current position, a
 * "所在地区" header, then every top-level area read from DBOpenAreaChooseHelper. onCreate first takes
 * a cached GPS entity from GpsInfoHelp. Only when none is cached does it start a GpsInfoModel fix,
 * whose callbacks geocode the fix and then rewrite the position row in place. Tapping an area with
 * children opens LocationSubChooseActivity, and tapping a resolved position row sends that
 * position to the account service. A successful update posts UserInfoUpdateEvent and then
 * LocationChooseFinishEvnet, which closes this screen and every registered sub-screen.
 */
package com.cyririo.zyfish.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.dbhelp.DBOpenAreaChooseHelper;
import com.cyririo.zyfish.domain.LocationChooseModel;
import com.cyririo.zyfish.domain.account.AccountInfoEntity;
import com.cyririo.zyfish.domain.account.LoginEntityResponse;
import com.cyririo.zyfish.domain.account.UpdateCatcheGpsInfoEntity;
import com.cyririo.zyfish.domain.catches.CatchesGpsInfoEntity;
import com.cyririo.zyfish.event.LocationChooseFinishEvnet;
import com.cyririo.zyfish.event.UserInfoUpdateEvent;
import com.cyririo.zyfish.fragment.adapter.LocationChooseBaseAdapter;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.listviewitem.LocationChooseAreaItem;
import com.cyririo.zyfish.fragment.listviewitem.LocationChooseLbsItem;
import com.cyririo.zyfish.fragment.listviewitem.LocationChooseTipsItem;
import com.cyririo.zyfish.utils.GpsInfoHelp;
import com.cyririo.zyfish.viewModel.AccountViewModel;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.GpsInfoModel;
import com.tencent.map.geolocation.TencentLocation;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/***
 * 地区选择界面
 * */
public class LocationChooseActivity extends CustomTitleBarActivity
        implements AdapterView.OnItemClickListener, GpsInfoModel.LocationRequestStatus{


    private ListView locationChooseListView;
    private LocationChooseBaseAdapter mLocationChooseBaseAdapter;

    //获取lbs定位时位置
    private GpsInfoModel gpsInfoModel;

    //获取的gpsInfo信息
    private CatchesGpsInfoEntity catchesGpsInfoEntity;

    //更新地址
    private AccountViewModel accountViewModel;

    /**
     * Starts without extras, because the list is built from the database and the GPS cache, not
     * from the intent.
     */
    public static void launchActivity(Context context){
        context.startActivity(new Intent(context,LocationChooseActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderTitle("中国");
        // Must run before initUI: it fills catchesGpsInfoEntity, which addAllLocationChooseItems
        // reads to decide whether the position row starts as SUCCESS or LODING.
        openGPSLocationOperation();
        setContentView(R.layout.location_choose_activity);
        setReturnVisible();
        initUI();
        // Registration lets onEventMainThread receive LocationChooseFinishEvnet, whether this
        // screen or a sub-screen posts it; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    /***
     * 启动lbs定位服务
     * */
    private void openGPSLocationOperation(){
        catchesGpsInfoEntity = GpsInfoHelp.getInstance().cachedGpsInfo();
        // With a cached entity no location request is made, so gpsInfoModel stays null and the
        // position row is shown as resolved straight away.
        if(catchesGpsInfoEntity == null) {
            gpsInfoModel = GpsInfoModel.getInstance();
            // The listener is set before startLocation so that the outcome reaches this screen's
            // onResponse or onErrorResponse.
            gpsInfoModel.setLocationRequestStatus(this);
            gpsInfoModel.startLocation();
        }
    }

    private void initUI(){
        locationChooseListView = (ListView) findViewById(R.id.location_choose_listview);
        mLocationChooseBaseAdapter = new LocationChooseBaseAdapter(LocationChooseActivity.this);
        List<? extends ZYListViewItem> listItems = addAllLocationChooseItems();
        mLocationChooseBaseAdapter.addItems(listItems);
        locationChooseListView.setAdapter(mLocationChooseBaseAdapter);
        locationChooseListView.setOnItemClickListener(this);
    }

    private List<? extends ZYListViewItem> addAllLocationChooseItems(){
        List<ZYListViewItem> items = new ArrayList<ZYListViewItem>();
        LocationChooseTipsItem locationTipsItem = addLocationTipsItem("定位");
        LocationChooseLbsItem locationChooseLbsItem = addLocationLbsItem(catchesGpsInfoEntity);
        LocationChooseTipsItem tipsItem = addLocationTipsItem("所在地区");
        // This order puts the position row at adapter index 1, and updateLbsInfo finds it by that
        // index; inserting a row before it stops later status updates from reaching the row.
        items.add(locationTipsItem);
        items.add(locationChooseLbsItem);
        items.add(tipsItem);
        DBOpenAreaChooseHelper dbHelper  = DBOpenAreaChooseHelper.getInstance(LocationChooseActivity.this);
        // Each top-level area becomes one row after the headers; an empty query leaves only the
        // three fixed rows.
        List<LocationChooseModel> allLocationModels = dbHelper.queryAllParentData();
        for (LocationChooseModel model : allLocationModels) {
            items.add(addLocationAreaItem(model));
        }
        return items;
    }

    private LocationChooseAreaItem addLocationAreaItem(LocationChooseModel locationChooseModel){
        LocationChooseAreaItem locationAreaItem = new LocationChooseAreaItem();
        locationAreaItem.setLocationChooseModel(locationChooseModel);
        return locationAreaItem;
    }

    private LocationChooseLbsItem addLocationLbsItem(CatchesGpsInfoEntity catchesGpsInfoEntity){
        LocationChooseLbsItem locationLbsItem = new LocationChooseLbsItem();
        locationLbsItem.setCatchesGpsInfoEntity(catchesGpsInfoEntity);
        // A null entity means the fix is still pending, so the row starts as LODING; updateLbsInfo
        // later moves it to SUCCESS or FAIL.
        if(catchesGpsInfoEntity == null){
            locationLbsItem.setLocationLbsStatus(LocationChooseLbsItem.LocationLbsStatus.LODING);
        }else{
            locationLbsItem.setLocationLbsStatus(LocationChooseLbsItem.LocationLbsStatus.SUCCESS);
        }
        return locationLbsItem;
    }

    private LocationChooseTipsItem addLocationTipsItem(String tipName){
        LocationChooseTipsItem locationTipsItem = new LocationChooseTipsItem();
        locationTipsItem.setTipName(tipName);
        return locationTipsItem;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Adapter adapter = parent.getAdapter();
        if(adapter instanceof LocationChooseBaseAdapter){
            // Header rows are adapter items too, so taps on them reach onLocationItemClick and
            // fall through both of its type checks.
            Object object = ((LocationChooseBaseAdapter) adapter).getItem(position);
            onLocationItemClick(object);
        }
    }

    private void onLocationItemClick(Object object){
        if(object instanceof LocationChooseAreaItem){
            LocationChooseModel locationChooseModel =
                    ((LocationChooseAreaItem)object).getLocationChooseModel();
            // A top-level area without children does nothing here; only LocationSubChooseActivity
            // turns a tap on a childless area into an update.
            if(locationChooseModel.getHasChild() > 0) {
                LocationSubChooseActivity.launchActivity(LocationChooseActivity.this,
                        locationChooseModel.getName(), locationChooseModel);
            }
        }

        if(object instanceof LocationChooseLbsItem){
            LocationChooseLbsItem lbsItem = (LocationChooseLbsItem) object;
            // LODING and FAIL both end in the retry toast; only a resolved row is submitted.
            if(lbsItem.getLocationLbsStatus() == LocationChooseLbsItem.LocationLbsStatus.SUCCESS){
                CatchesGpsInfoEntity catchesGpsInfoEntity = lbsItem.getCatchesGpsInfoEntity();
                // The auto flag is 1 for a position taken from the GPS row, whereas a pick made in
                // LocationSubChooseActivity sends 0.
                catchesGpsInfoEntity.setAuto(1);
                UpdateCatcheGpsInfoEntity updateCatcheGpsInfoEntity = new UpdateCatcheGpsInfoEntity();
                updateCatcheGpsInfoEntity.setCatcheGpsInfo(catchesGpsInfoEntity);
                putUserGPSInfo(updateCatcheGpsInfoEntity);
            }else{
                Toast.makeText(LocationChooseActivity.this,"当前定位失败，请重试..." , Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Posted after either screen's successful update, so saving a location also clears this
     * top-level list.
     */
    public void onEventMainThread(LocationChooseFinishEvnet locationChooseFinishEvnet){
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // gpsInfoModel is only assigned when a fix was requested, so with a cached position there
        // is no listener to remove.
        if(gpsInfoModel != null) {
            gpsInfoModel.removeLocationResponse(LocationChooseActivity.this);
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResponse(TencentLocation tencentLocation) {
        // Removes this screen as listener before geocoding the fix it was given.
        gpsInfoModel.removeLocationResponse(LocationChooseActivity.this);
        gpsInfoModel.publicGeoCodingRequest(tencentLocation, new BaseViewModel.BaseRequestCallBack<CatchesGpsInfoEntity>() {
            @Override
            public void onResponse(CatchesGpsInfoEntity catchesGpsInfoEntity) {
                LocationChooseActivity.this.catchesGpsInfoEntity = catchesGpsInfoEntity;
                updateLbsInfo(catchesGpsInfoEntity);
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Here catchesGpsInfoEntity is the activity field. A fix is only requested when
                // nothing was cached, so the field is still null and the row switches to FAIL.
                updateLbsInfo(catchesGpsInfoEntity);
            }
        });
    }

    @Override
    public void onErrorResponse(int code) {
        gpsInfoModel.removeLocationResponse(LocationChooseActivity.this);
        // The error code is ignored; the field is still null here, so the row always ends as FAIL.
        updateLbsInfo(catchesGpsInfoEntity);
    }

    private void updateLbsInfo(CatchesGpsInfoEntity gpsInfoEntity){
        if(mLocationChooseBaseAdapter != null){
            // Index 1 is the position row placed by addAllLocationChooseItems, and the instanceof
            // check skips the change if that order differs. notifyDataSetChanged runs either way
            // so the list redraws.
            Object object = mLocationChooseBaseAdapter.getItem(1);
            if(object != null && object instanceof LocationChooseLbsItem){
                LocationChooseLbsItem lbsItem = (LocationChooseLbsItem) object;
                if(gpsInfoEntity != null){
                    lbsItem.setLocationLbsStatus(LocationChooseLbsItem.LocationLbsStatus.SUCCESS);
                    lbsItem.setCatchesGpsInfoEntity(gpsInfoEntity);
                }else{
                    lbsItem.setLocationLbsStatus(LocationChooseLbsItem.LocationLbsStatus.FAIL);
                }
            }
            mLocationChooseBaseAdapter.notifyDataSetChanged();
        }
    }

    public void putUserGPSInfo(final UpdateCatcheGpsInfoEntity updateGpsInfoEntity){
        // A new AccountViewModel is built for every submission and kept in the field.
        accountViewModel = new AccountViewModel(this);
        accountViewModel.putUserCatcheGpsInfo(updateGpsInfoEntity, new BaseViewModel.BaseRequestCallBack<LoginEntityResponse>() {
            @Override
            public void onResponse(LoginEntityResponse loginEntityResponse) {
                // A null or empty entity list counts as no result: no event is posted and the
                // screen stays open, the same outcome as a network error reaching the empty
                // onErrorResponse.
                if (loginEntityResponse != null && loginEntityResponse.getEntities() != null
                        && loginEntityResponse.getEntities().size() > 0) {
                    // The first entity is taken as the account, so the server reply must put
                    // the account first.
                    AccountInfoEntity accountInfoEntity = loginEntityResponse.getEntities().get(0);
                    // 待添加请求网络失败的提示

                    //更新成功后发送通知
                    UserInfoUpdateEvent userInfoUpdateEvent = new UserInfoUpdateEvent();
                    userInfoUpdateEvent.setUsername(accountInfoEntity.getUsername());
                    EventBus.getDefault().post(userInfoUpdateEvent);
                    // Posted after UserInfoUpdateEvent; it finishes this screen and any registered
                    // sub-screen.
                    EventBus.getDefault().post(new LocationChooseFinishEvnet());
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
    }

}
