/*
 * Shows the user's saved weather locations in a pull-to-refresh list and keeps that list in step
 * with the server. Rows are read from WeatherAddressModel.queryAllCollection(). The first load and
 * each pull ask LBSViewModel for collection data, and on success the same local query is read
 * again and the adapter is rebuilt. Tapping a row's collect control deletes that location on the
 * server, then posts a RecordEvent and drops the matching row, while tapping the row itself opens
 * the weather detail screen for its coordinates. onCreateView has to run before onActivityCreated,
 * which hands the inflated view to ProgressFragment and creates the view model that the fetch and
 * delete calls use.
 */
package com.cyririo.zyfish.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.db.model.weather.WeatherAddressModel;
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
import com.cyririo.zyrefresh.ZYFishListViewRefreshLayout;
import com.cyririo.zyrefresh.listview.ZYFishListView;
import com.cyririo.zyrefresh.refreshlayout.ZYFrameLayout;
import com.cyririo.zyrefresh.uihandle.ZYDefaultHandler;
import com.cyririo.zyrefresh.uihandle.ZYHandler;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class CollcationFragment extends ProgressFragment implements RecordItemLayout.OnCollectClickListener, AdapterView.OnItemClickListener, ZYHandler {

    /**
     * Argument keys written by newInstance(int, int); onCreate reads neither of them, only the
     * select-time key.
     */
    private static final String ARG_LAYOUT_1 = "arg_layout_1";
    private static final String ARG_LAYOUT_2 = "arg_layout_2";

    //rookie page correlative data.
    private ZYFishListViewRefreshLayout mListViewLayout;
    private ZYFishListView mRookieListView;
    private ZYBaseAdapter mRookieBaseAdapter;
    private LBSViewModel mLBSModel;
    /**
     * Latest result of the local collection query. addRecordItems reads this field, so it is
     * assigned before every rebuild.
     */
    private List<WeatherAddressModel> weatherAddressModels;
    private View mContentView;
    public boolean isAllowedRequest = false;
    /**
     * Date handed to the detail screen on tap; it is null when the fragment came from the
     * layout-int factory, which stores no time.
     */
    private Date selectTime;
    private TextView emptyView;

    public CollcationFragment() {
    }

    public static CollcationFragment newInstance(int layout1, int layout2) {
        CollcationFragment fragment = new CollcationFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_LAYOUT_1, layout1);
        args.putInt(ARG_LAYOUT_2, layout2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Factory whose Date is stored under the key that onCreate reads back.
     */
    public static CollcationFragment newInstance(Date selectTime) {
        CollcationFragment fragment = new CollcationFragment();
        Bundle args = new Bundle();
        args.putSerializable("port_select_time_key", selectTime);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects arguments set by one of the newInstance factories; with the bare constructor
        // getArguments() is null and this line throws.
        selectTime = (Date) getArguments().getSerializable("port_select_time_key");
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mContentView was inflated in onCreateView; ProgressFragment receives it here rather than
        // through onCreateView's return value.
        setContentView(mContentView);
        mLBSModel = new LBSViewModel(getActivity());
        setContentShown(true);
        // Local rows are shown at once, before the network round trip. The empty view is not
        // touched here, only in onUpdateAllListItem.
        weatherAddressModels = WeatherAddressModel.queryAllCollection();
        if (weatherAddressModels != null) {
            mRookieBaseAdapter.addItems(addRecordItems(weatherAddressModels));
            mRookieBaseAdapter.notifyDataSetChanged();
        }
        // Server fetch; its success path reads the same local query again.
        feachCollectionData();
    }

    private void feachCollectionData() {
        // Both callbacks stop the pull-to-refresh spinner so that a failed request does not leave
        // it running; only success rebuilds the rows.
        mLBSModel.feathcollectionAddressData(new BaseViewModel.BaseRequestCallBack<WeatherCollectionJSONModel>() {
            @Override
            public void onResponse(WeatherCollectionJSONModel response) {
                mListViewLayout.stopRefreshComplete();
                onMainThreadCollectionDataNitification();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                mListViewLayout.stopRefreshComplete();
            }
        });
    }

    private void onMainThreadCollectionDataNitification() {
        // The adapter rebuild is wrapped in a Runnable for UIKit.runOnMainThreadSync rather than
        // run directly inside the request callback.
        UIKit.runOnMainThreadSync(new Runnable() {
            @Override
            public void run() {
                onUpdateAllListItem();
            }
        });
    }

    /**
     * Rebuilds from scratch: a non-empty query hides the empty view, clears the adapter and adds
     * one RecordItem per model. A null or empty result only makes the empty view visible, and rows
     * already in the adapter stay in place.
     */
    private void onUpdateAllListItem() {

        weatherAddressModels = WeatherAddressModel.queryAllCollection();
        if (weatherAddressModels != null && weatherAddressModels.size() > 0) {
            emptyView.setVisibility(View.GONE);
            mRookieBaseAdapter.removeAllItems();
            mRookieBaseAdapter.addItems(addRecordItems(weatherAddressModels));
            mRookieBaseAdapter.notifyDataSetChanged();
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mContentView = inflater.inflate(R.layout.rookie_fragment, container, false);
        mListViewLayout = (ZYFishListViewRefreshLayout) mContentView.findViewById(R.id.refresh_layout);
        emptyView = (TextView) mContentView.findViewById(R.id.empty_view);
        mListViewLayout.setZYHandle(this);
        mRookieListView = mListViewLayout.getZYFishListView();
        mRookieListView.setOnItemClickListener(this);
        mRookieBaseAdapter = new ZYBaseAdapter(getActivity());
        mRookieListView.setAdapter(mRookieBaseAdapter);
        // Returns ProgressFragment's own view; this layout is attached later, in
        // onActivityCreated.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Builds one RecordItem per model with this fragment as its collect-click listener. The loop
     * reads the field rather than the parameter, so callers pass the field itself.
     */
    private List<ZYListViewItem> addRecordItems(List<WeatherAddressModel> weatherAddressModels){
        List<ZYListViewItem> items = new ArrayList<>();
        for (WeatherAddressModel weatherAddressModel : this.weatherAddressModels){
            RecordItem recordItem = new RecordItem();
            recordItem.setOnCollectClickListener(this);
            recordItem.setWeatherAddressModel(weatherAddressModel);
            items.add(recordItem);
        }
        return items;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * RecordEvent handler; reads the collection again and rebuilds the list.
     */
    public void onEventMainThread(RecordEvent recordEvent) {
        onUpdateAllListItem();
    }

    @Override
    public void onCollectionClick(final RecordItem recordItem) {
        // Only the uuid is sent; the row leaves the list after the server confirms the delete.
        deleteCollectionData(recordItem.getWeatherAddressModel().uuid);
        MobclickAgent.onEvent(getActivity(), "collect_list_cancel");
    }

    private void deleteCollectionData(final String uuid) {
        mLBSModel.deletecollectionData(uuid, new BaseViewModel.BaseRequestCallBack<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                onMainThreadDeleteCollection(uuid);
            }

            // On failure nothing changes and the row stays in the list.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    private void onMainThreadDeleteCollection(final String uuid) {
        UIKit.runOnMainThreadSync(new Runnable() {
            @Override
            public void run() {
                // The RecordEvent is posted before the local removal, so other subscribers see it
                // in the same step.
                EventBus.getDefault().post(new RecordEvent());
                onListViewDeleteItem(uuid);
            }
        });
    }

    /**
     * Linear scan that compares uuids case-insensitively and skips rows with an empty uuid. It
     * stops at the first match because count was read before the loop. For example, with 3 rows
     * and a match at index 1, that row is removed, the adapter shrinks to 2 and the loop ends
     * instead of reading past the new end.
     */
    private void onListViewDeleteItem(String uuid) {
        if (mRookieBaseAdapter != null) {
            int count = mRookieBaseAdapter.getCount();
            for (int i = 0; i < count; i++) {
                Object o = mRookieBaseAdapter.getItem(i);
                if (o instanceof RecordItem) {
                    RecordItem recordItem = (RecordItem) o;
                    String str = recordItem.getWeatherAddressModel().uuid;
                    if (!TextUtils.isEmpty(str) && str.equalsIgnoreCase(uuid)) {
                        mRookieBaseAdapter.removeItem(recordItem);
                        mRookieBaseAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

    @Override
    public boolean checkCanDoRefresh(ZYFrameLayout zyFrameLayout, View content, View header) {
        // Delegates the pull-down check to the refresh library's default handler.
        return ZYDefaultHandler.checkContentCanBePulledDown(zyFrameLayout, content, header);
    }

    @Override
    public void onRefreshBegin(ZYFrameLayout zyFrameLayout) {
        // A pull reuses the same fetch as the first load, and that fetch's callbacks end the
        // spinner.
        feachCollectionData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is looked up through the parent's adapter; any row that is not a RecordItem is
        // ignored.
        Object listItem = parent.getAdapter().getItem(position);
        MobclickAgent.onEvent(getActivity(), "collect_list_tap");
        if (listItem instanceof RecordItem) {
            RecordItem recordItem = (RecordItem) listItem;
            WeatherAddressModel weatherAddressModel = recordItem.getWeatherAddressModel();
            WeatherCityModel cityModel = new WeatherCityModel();
            // The name comes from the getCityName fallback, and the coordinates are tagged as the
            // map coordinate type.
            cityModel.setCityName(getCityName(weatherAddressModel));
            cityModel.setLatitude(weatherAddressModel.latitude);
            cityModel.setLongitude(weatherAddressModel.longitude);
            cityModel.setNbWeatherCoordinateType(WeatherCityModel.NBWeatherCoordinateType.NBWeatherCoordinateMap);
            NewWeatherDetailActivity.launchActivity(getActivity(), cityModel, selectTime, 32, false);
        }
    }

    /**
     * Returns the first non-empty field in the order area, city, provine, country. For example,
     * area "" and city "X" gives "X"; if all four are empty the result is "".
     */
    private String getCityName(WeatherAddressModel weatherAddressModel) {
        if (!TextUtils.isEmpty(weatherAddressModel.area)) {
            return weatherAddressModel.area;
        } else if (!TextUtils.isEmpty(weatherAddressModel.city)) {
            return weatherAddressModel.city;
        } else if (!TextUtils.isEmpty(weatherAddressModel.provine)) {
            return weatherAddressModel.provine;
        } else if (!TextUtils.isEmpty(weatherAddressModel.country)) {
            return weatherAddressModel.country;
        }
        return "";
    }
}
