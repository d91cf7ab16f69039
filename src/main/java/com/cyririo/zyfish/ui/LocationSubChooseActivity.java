/*
 * Shows the children of one area passed in by the caller and lets the user drill down until an
 * area without children is picked. Each area with children opens another instance of this screen,
 * so a province-to-district path stacks several instances. Picking a childless area walks its
 * parent chain to get the province, city and area names, builds a manual GPS record with
 * coordinates and submits it through AccountViewModel. On success it posts UserInfoUpdateEvent and
 * LocationChooseFinishEvnet; every registered chooser screen finishes on the latter, closing the
 * whole stack at once.
 */
package com.cyririo.zyfish.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.dbhelp.DBOpenAreaChooseHelper;
import com.cyririo.zyfish.domain.LocationChooseModel;
import com.cyririo.zyfish.domain.account.AccountInfoEntity;
import com.cyririo.zyfish.domain.account.LoginEntityResponse;
import com.cyririo.zyfish.domain.account.UpdateGpsInfoEntity;
import com.cyririo.zyfish.domain.account.UpdateUserInfoEntity;
import com.cyririo.zyfish.domain.catches.LocationEntity;
import com.cyririo.zyfish.event.LocationChooseFinishEvnet;
import com.cyririo.zyfish.event.UserInfoUpdateEvent;
import com.cyririo.zyfish.fragment.adapter.LocationChooseBaseAdapter;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.listviewitem.LocationChooseAreaItem;
import com.cyririo.zyfish.fragment.listviewitem.LocationChooseTipsItem;
import com.cyririo.zyfish.viewModel.AccountViewModel;
import com.cyririo.zyfish.viewModel.BaseViewModel;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class LocationSubChooseActivity extends CustomTitleBarActivity
        implements AdapterView.OnItemClickListener {

    /**
     * Extra keys shared by launchActivity and getExterIntentData; both must use the same strings.
     */
    private static final String LOCATION_AREA_NAME_KEY = "location_area_name_key";
    private static final String LOCATION_CHOOSE_MODEL_KEY = "location_choose_model_key";

    private ListView locationChooseListView;
    private LocationChooseBaseAdapter mLocationChooseBaseAdapter;

    //保存获取的前一个界面传递的地方名称
    private String locationAreaName;
    private LocationChooseModel locationChooseModel;
    /**
     * Code of the passed-in model, handed together with it to the child query.
     */
    private String childCode;

    //更新地址信息
    private AccountViewModel accountViewModel;

    /**
     * areaName becomes the title; areaCode is the full LocationChooseModel, carried as a
     * Serializable extra.
     */
    public static void launchActivity(Context context,String areaName,LocationChooseModel areaCode){
        Intent intent = new Intent(context,LocationSubChooseActivity.class);
        intent.putExtra(LOCATION_AREA_NAME_KEY,areaName);
        intent.putExtra(LOCATION_CHOOSE_MODEL_KEY,areaCode);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come first: the header title and the child query both read the fields it fills.
        getExterIntentData();
        EventBus.getDefault().register(this);
        // Created once per screen here, whereas LocationChooseActivity builds one per submission.
        accountViewModel = new AccountViewModel(LocationSubChooseActivity.this);
        setHeaderTitle(locationAreaName);
        setContentView(R.layout.location_choose_activity);
        setReturnVisible();
        initUI();
    }

    private void getExterIntentData(){
        locationAreaName = getIntent().getStringExtra(LOCATION_AREA_NAME_KEY);
        locationChooseModel = (LocationChooseModel) getIntent().getSerializableExtra(LOCATION_CHOOSE_MODEL_KEY);
        // The model extra is required; getCode is called on it without a null check.
        childCode = locationChooseModel.getCode();
    }

    private void initUI(){
        locationChooseListView = (ListView) findViewById(R.id.location_choose_listview);
        mLocationChooseBaseAdapter = new LocationChooseBaseAdapter(LocationSubChooseActivity.this);
        List<? extends ZYListViewItem> listItems = addAllLocationChooseItems();
        mLocationChooseBaseAdapter.addItems(listItems);
        locationChooseListView.setAdapter(mLocationChooseBaseAdapter);
        locationChooseListView.setOnItemClickListener(this);
    }

    private List<? extends ZYListViewItem> addAllLocationChooseItems(){
        List<ZYListViewItem> items = new ArrayList<>();
        LocationChooseTipsItem tipsItem = addLocationTipsItem("所在地区");
        items.add(tipsItem);
        DBOpenAreaChooseHelper dbHelper  = DBOpenAreaChooseHelper.getInstance(LocationSubChooseActivity.this);
        // updateUserLocation later walks the parent links of these models to find province and
        // city.
        List<LocationChooseModel> allLocationModels = dbHelper.queryAllParentWithChildData(locationChooseModel, childCode);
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

    private LocationChooseTipsItem addLocationTipsItem(String tipName){
        LocationChooseTipsItem locationTipsItem = new LocationChooseTipsItem();
        locationTipsItem.setTipName(tipName);
        return locationTipsItem;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Adapter adapter = parent.getAdapter();
        if(adapter instanceof LocationChooseBaseAdapter){
            Object object = ((LocationChooseBaseAdapter) adapter).getItem(position);
            onLocationAreaItemClick(object);
        }
    }

    private void onLocationAreaItemClick(Object object){
        if(object instanceof LocationChooseAreaItem){
            LocationChooseModel locationChooseModel =
                    ((LocationChooseAreaItem)object).getLocationChooseModel();
            // An area with children opens a deeper level; only a childless area triggers the
            // update.
            if(locationChooseModel.getHasChild() > 0){
                LocationSubChooseActivity.launchActivity(LocationSubChooseActivity.this,
                        locationChooseModel.getName(), locationChooseModel);
            }else {
                // 选择完毕,更新用户区域信息
                updateUserLocation(locationChooseModel);
            }
        }
    }

    private void updateUserLocation(LocationChooseModel locationChooseModel) {

        // Example: for a chosen D whose parent is C, whose parent is P with no parent, province is
        // P, city is C and area is D. For a chosen C directly under P, area is null and its name
        // becomes "".
        LocationChooseModel provinceModal = provinveFromModel(locationChooseModel);
        LocationChooseModel cityModal = cityFromModel(locationChooseModel);
        LocationChooseModel areaModal = areaFromModel(locationChooseModel);

        String province = provinceModal != null ? provinceModal.getName(): "";
        String city = cityModal != null ? cityModal.getName(): "";
        String area = areaModal != null ? areaModal.getName(): "";

        // Coordinates come from the area if one was found, else from the city; when neither exists
        // they stay 0.0, 0.0.
        double lat = 0.0;
        double lng = 0.0;
        if ( areaModal != null ) {
            lat = areaModal.getLat();
            lng = areaModal.getLng();
        } else if ( cityModal != null ) {
            lat = cityModal.getLat();
            lng = cityModal.getLng();
        }

        UpdateUserInfoEntity updateUserInfoEntity = getUpdateUserInfoEntity(province, city, area, lat, lng);
        UpdateGpsInfoEntity updateCatchesGpsInfoEntity = new UpdateGpsInfoEntity();
        updateCatchesGpsInfoEntity.setGps_info(updateUserInfoEntity);

        putUserGPSInfo(updateCatchesGpsInfoEntity);
    }

    @NonNull
    private UpdateUserInfoEntity getUpdateUserInfoEntity(String province, String city, String area, double lat, double lng) {
        UpdateUserInfoEntity updateUserInfoEntity = new UpdateUserInfoEntity();
        // auto 0 marks a manual pick; the GPS row in LocationChooseActivity sends 1.
        updateUserInfoEntity.setAuto(0);
        updateUserInfoEntity.setCity(city);
        updateUserInfoEntity.setProvince(province);
        updateUserInfoEntity.setArea(area);
        // Country is fixed to 中国 with code cn, whatever area was picked.
        updateUserInfoEntity.setCountry("中国");
        updateUserInfoEntity.setCountry_code("cn");
        LocationEntity locationEntity = new LocationEntity();
        // A type plus an ordered coordinate list gives the shape of a GeoJSON Point.
        locationEntity.setType("Point");
        List<Double> latLong = new ArrayList<>();
        latLong.add(lng); //先经度 后 纬度
        latLong.add(lat);
        locationEntity.setCoordinates(latLong);
        updateUserInfoEntity.setLocation(locationEntity);
        return updateUserInfoEntity;
    }

    /**
     * Returns the first node, going upward, that sits exactly two links below a root. Example: for
     * E→D→C→P, where P has no parent, E fails because C's parent is P, not null. The call recurses
     * to D, whose parent C has a parent P with no parent, so D is returned. A chain shorter than
     * three levels reaches the root and returns null.
     */
    private LocationChooseModel areaFromModel(LocationChooseModel model ) {
        if ( model.getParentLocationModel() != null
                && model.getParentLocationModel().getParentLocationModel() != null
                && model.getParentLocationModel().getParentLocationModel().getParentLocationModel() == null)
            return model;
        else {
            if ( model.getParentLocationModel() != null )
                return areaFromModel(model.getParentLocationModel());
            else
                return null;
        }
    }

    /**
     * Returns the first node, going upward, whose parent is a root; called on a root it returns
     * null because a root has no parent.
     */
    private LocationChooseModel cityFromModel(LocationChooseModel model ) {
        if ( model.getParentLocationModel() != null && model.getParentLocationModel().getParentLocationModel() == null)
            return model;
        else {
            if ( model.getParentLocationModel() != null )
                return cityFromModel(model.getParentLocationModel());
            else
                return null;
        }
    }

    private LocationChooseModel provinveFromModel(LocationChooseModel model ) {
        // Climbs until a node has no parent and returns that node, so a non-null start never
        // yields null.
        if ( model.getParentLocationModel() == null)
            return model;
        else {
            if ( model.getParentLocationModel() != null )
                return provinveFromModel(model.getParentLocationModel());
            else
                return null;
        }
    }

    /**
     * Each stacked instance is registered, so every level finishes on the same event.
     */
    public void onEventMainThread(LocationChooseFinishEvnet locationChooseFinishEvnet){
        finish();
    }

    public void putUserGPSInfo( final UpdateGpsInfoEntity updateGpsInfoEntity){
        accountViewModel.putUserGpsInfo(updateGpsInfoEntity, new BaseViewModel.BaseRequestCallBack<LoginEntityResponse>() {
            @Override
            public void onResponse(LoginEntityResponse loginEntityResponse) {
                // A null or empty entity list means nothing is posted and the screen stays open,
                // the same as on a network error.
                if ( loginEntityResponse != null && loginEntityResponse.getEntities() != null && loginEntityResponse.getEntities().size() > 0 ) {
                    AccountInfoEntity accountInfoEntity = loginEntityResponse.getEntities().get(0);
                    // 待添加请求网络失败的提示
                    //更新成功后发送通知
                    UserInfoUpdateEvent userInfoUpdateEvent = new UserInfoUpdateEvent();
                    userInfoUpdateEvent.setUsername(accountInfoEntity.getUsername());
                    EventBus.getDefault().post(userInfoUpdateEvent);
                    // The user info event goes out first, then the finish event that closes every
                    // chooser screen.
                    EventBus.getDefault().post(new LocationChooseFinishEvnet());
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so that a destroyed instance no longer receives LocationChooseFinishEvnet.
        EventBus.getDefault().unregister(this);
    }
}
