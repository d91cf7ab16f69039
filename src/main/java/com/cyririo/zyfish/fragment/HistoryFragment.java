/*
 * Shows the weather lookup history stored in WeatherAddressModel as a list, and lets each row be
 * added to or removed from the user's collection on the server. onCreateView builds the list and
 * adapter. onActivityCreated installs that layout into the progress container, creates the LBS
 * view model and fills the list, so it must run before any collection click or refresh. A
 * collection click goes to the server; on success the local record is updated, a RecordEvent is
 * posted and the list is rebuilt from the database. Tapping a row opens the weather detail screen
 * for that place at selectTime.
 */
package com.cyririo.zyfish.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.db.model.weather.WeatherAddressModel;
import com.cyririo.zyfish.domain.catches.CatchesGpsInfoEntity;
import com.cyririo.zyfish.domain.weather.WeatherCollerctionEntity;
import com.cyririo.zyfish.event.RecordEvent;
import com.cyririo.zyfish.fragment.baselistview.ZYBaseAdapter;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.listviewitem.RecordItem;
import com.cyririo.zyfish.fragment.listviewitem.RecordItemLayout;
import com.cyririo.zyfish.mvp.view.activity.NewWeatherDetailActivity;
import com.cyririo.zyfish.thirdparty.progressfragment.ProgressFragment;
import com.cyririo.zyfish.utils.UIKit;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.LBSViewModel;
import com.cyririo.zyfish.weather.model.WeatherCollectionJSONModel;
import com.cyririo.zyfish.weather.utils.WeatherCityModel;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 天气历史记录的Fragment
 */
public class HistoryFragment extends ProgressFragment implements RecordItemLayout.OnCollectClickListener,AdapterView.OnItemClickListener {
    private static final String ARG_LAYOUT_1 = "arg_layout_1";
    private static final String ARG_LAYOUT_2 = "arg_layout_2";
    private View mContentView;
    private TextView emptyView;
    private ListView mListViewLayout;
    private ZYBaseAdapter mRookieBaseAdapter;
    /**
     * Holds the last result of queryAllHistory and is replaced on every refresh.
     */
    private List<WeatherAddressModel> weatherAddressModels;

    /**
     * The time handed to the detail screen, read from the arguments in onCreate.
     */
    private Date selectTime;

    /**
     * Created in onActivityCreated; both collection requests go through it.
     */
    private LBSViewModel mLBSModel;

    /**
     * 可见状态回调
     */
    public interface OnHistroyFragmentVisibleLiserter{
        public void onHistroyVisible(boolean visible);
    }

    /**
     * Told about every visibility change of the fragment, both true and false; may be null, in
     * which case nothing is sent.
     */
    private OnHistroyFragmentVisibleLiserter onHistroyFragmentVisibleLiserter;

    public void setOnHistroyFragmentVisibleLiserter(OnHistroyFragmentVisibleLiserter liserter){
        onHistroyFragmentVisibleLiserter = liserter;
    }

    /**
     * Stores the two heights under ARG_LAYOUT_1 and ARG_LAYOUT_2 but no select time, so onCreate
     * leaves selectTime null for fragments made here.
     */
    public static HistoryFragment newInstance(int headerHeight, int deltaHeight){
        HistoryFragment fragment = new HistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_LAYOUT_1, headerHeight);
        bundle.putInt(ARG_LAYOUT_2,deltaHeight);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static HistoryFragment newInstance(Date defaultSelectTime){
        HistoryFragment fragment = new HistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("port_select_time_key",defaultSelectTime);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Bundle.getSerializable returns null for an absent key, so selectTime is null unless the
        // Date factory was used.
        selectTime = (Date) bundle.getSerializable("port_select_time_key");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mContentView was inflated in onCreateView, which runs before this callback, so it can be
        // placed in the progress layout and shown at once.
        setContentView(mContentView);
        setContentShown(true);

        mLBSModel = new LBSViewModel(getActivity());
        // A null result leaves the adapter empty, and the list's empty view is shown.
        weatherAddressModels = WeatherAddressModel.queryAllHistory();
        if(weatherAddressModels != null){
            mRookieBaseAdapter.addItems(addRecordItems(weatherAddressModels));
            mRookieBaseAdapter.notifyDataSetChanged();
        }
    }

    private List<ZYListViewItem> addRecordItems(List<WeatherAddressModel> weatherAddressModels){
        List<ZYListViewItem> rookieItems = new ArrayList<>();
        for (WeatherAddressModel entitity : weatherAddressModels) {
            RecordItem rookieItem = new RecordItem();
            // Each row reports its collect button back to this fragment through onCollectionClick.
            rookieItem.setOnCollectClickListener(this);
            rookieItem.setWeatherAddressModel(entitity);
            rookieItems.add(rookieItem);
        }
        return rookieItems;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(onHistroyFragmentVisibleLiserter != null){
            onHistroyFragmentVisibleLiserter.onHistroyVisible(isVisibleToUser);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.record_layout,container,false);
        mListViewLayout = (ListView) mContentView.findViewById(R.id.record_listview);
        emptyView = (TextView) mContentView.findViewById(R.id.empty_view);
        mListViewLayout.setEmptyView(emptyView);
        mListViewLayout.setOnItemClickListener(this);
        mRookieBaseAdapter = new ZYBaseAdapter(getActivity());
        mListViewLayout.setAdapter(mRookieBaseAdapter);
        // The list layout stays in mContentView while the superclass's progress layout is
        // returned; onActivityCreated later puts the list layout inside it.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * greenrobot EventBus delivers events to methods with this name on the main thread; the event
     * carries no data and only triggers a reload from the database.
     */
    public void onEventMainThread(RecordEvent event){
        onUpdateAllListItem();
    }

    @Override
    public void onCollectionClick(RecordItem recordItem) {
        final WeatherAddressModel weatherAddressModel =  recordItem.getWeatherAddressModel();
        String uuid = weatherAddressModel.uuid;
        // An empty uuid means the place is not yet collected, so the click adds it; otherwise the
        // uuid names the server record to delete.
        if(TextUtils.isEmpty(uuid)){
            //add
            MobclickAgent.onEvent(getActivity(),"weather_history_collect");
            sendCollctionData(weatherAddressModel);
        }else{
            //delete
            MobclickAgent.onEvent(getActivity(),"weather_history_cancel");
            deleteCollectionData(uuid);
        }
    }

    /**
     * 删除收藏数据
     * @param uuid
     */
    private void deleteCollectionData(final String uuid) {
            // On success, the local history record with this uuid is updated and the list
            // reloaded. On error nothing happens, so the row keeps its old state.
            mLBSModel.deletecollectionData(uuid, new BaseViewModel.BaseRequestCallBack<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    WeatherAddressModel.updateHistroyCollection(uuid);
                    onMainThreadupdateList();

                }

                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
    }

    /**
     * 发送收藏数据
     * @param weatherAddressModel
     */
    private void sendCollctionData(final WeatherAddressModel weatherAddressModel){
        mLBSModel.collectionAddressData(CatchesGpsInfoEntity.entityWithWeatherModel(weatherAddressModel), new BaseViewModel.BaseRequestCallBack<WeatherCollectionJSONModel>() {
            @Override
            public void onResponse(WeatherCollectionJSONModel model) {
                // The uuid is taken from the first entity in the server reply. Once it is saved,
                // the next click on this row takes the delete path in onCollectionClick.
                WeatherCollerctionEntity entity = model.getWeatherCollerctionEntities().get(0);
                weatherAddressModel.uuid = entity.get_id();
                weatherAddressModel.save();
                onMainThreadupdateList();
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    /**
     * 发送更新列表的广播
     */
    private void onMainThreadupdateList(){
        // This is called from network callbacks, so the event post and the adapter change are
        // routed onto the main thread through UIKit.
        UIKit.runOnMainThreadSync(new Runnable() {
            @Override
            public void run() {
                // Tells other RecordEvent subscribers that the history changed, then reloads this
                // list directly.
                EventBus.getDefault().post(new RecordEvent());
                onUpdateAllListItem();
            }
        });
    }

    private void onUpdateAllListItem(){
        weatherAddressModels = WeatherAddressModel.queryAllHistory();
        // If the query returns null, the old rows stay, but notifyDataSetChanged still runs.
        if(weatherAddressModels != null){
            mRookieBaseAdapter.removeAllItems();
            mRookieBaseAdapter.addItems(addRecordItems(weatherAddressModels));
        }
        mRookieBaseAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read through the ListView's own adapter and checked with instanceof, so a
        // position that is not a RecordItem does nothing beyond the analytics event.
        Object objectItem = parent.getAdapter().getItem(position);

        MobclickAgent.onEvent(getActivity(), "weather_history_tap");
        if(objectItem instanceof  RecordItem){
            RecordItem recordItem = (RecordItem) objectItem;
            WeatherAddressModel addressModel = recordItem.getWeatherAddressModel();
            WeatherCityModel cityModel = new WeatherCityModel();
            /**
             * 根据区域信息来选择城市的名字
             */
            String cityName = getCityName(addressModel);
            cityModel.setCityName(cityName);
            cityModel.setLatitude(addressModel.latitude);
            cityModel.setLongitude(addressModel.longitude);
            // The latitude and longitude are passed as map-type coordinates.
            cityModel.setNbWeatherCoordinateType(WeatherCityModel.NBWeatherCoordinateType.NBWeatherCoordinateMap);

            NewWeatherDetailActivity.launchActivity(getActivity(),cityModel,selectTime,
                    32,false);

        }
    }

    /**
     * Picks the most specific non-empty name: area, then city, then provine, then country. For
     * example, an empty area with city "X" gives "X"; if all four are empty, the result is "".
     */
    private String getCityName(WeatherAddressModel addressModel) {
        if(!TextUtils.isEmpty(addressModel.area)){
            return addressModel.area;
        }
        if(!TextUtils.isEmpty(addressModel.city)){
            return addressModel.city;
        }
        if(!TextUtils.isEmpty(addressModel.provine)){
            return addressModel.provine;
        }
        if(!TextUtils.isEmpty(addressModel.country)){
            return addressModel.country;
        }
        return "";
    }

    public void clearAllHistoryData(){
        MobclickAgent.onEvent(getActivity(),"weather_history_clear");
        // Clears the history in the database and reloads this list; unlike the collection paths,
        // no RecordEvent is posted here.
        WeatherAddressModel.cleanAllHistroy();
        onUpdateAllListItem();
    }
}
