/*
 * Shows the saved cities in a swipe list where each row has a delete action. A tap posts a
 * WeatherCityModelEvent on EventBus and calls the optional FishActivityListener. The fragment
 * subscribes to SavedCityUtils changes and rebuilds the list after adds and updates. When it is
 * hosted by AddCityRecoredActivity, has a location city and has no saved cities, that location
 * city is shown as the only entry. Listeners and the EventBus are registered in onCreateView and
 * removed in onDestroyView.
 */
package com.cyririo.zyfish.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.event.WeatherCityModelEvent;
import com.cyririo.zyfish.mvp.view.activity.AddCityRecoredActivity;
import com.cyririo.zyfish.thirdparty.swipemenulib.SwipeMenu;
import com.cyririo.zyfish.thirdparty.swipemenulib.SwipeMenuCreator;
import com.cyririo.zyfish.thirdparty.swipemenulib.SwipeMenuItem;
import com.cyririo.zyfish.thirdparty.swipemenulib.SwipeMenuListView;
import com.cyririo.zyfish.utils.DisplayUtils;
import com.cyririo.zyfish.weather.utils.SavedCityUtils;
import com.cyririo.zyfish.weather.utils.WeatherCityModel;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AddCityMenuFragment extends Fragment implements AdapterView.OnItemClickListener, SwipeMenuListView.OnMenuItemClickListener, SavedCityUtils.OnSavedCityChangedListener {
    private SwipeMenuListView mMenuListView;
    private SavedCityUtils mSavedCityUtils;
    private MenuAdapter mMenuAdapter;
    private WeatherCityModel weatherCityModel;
    private List<WeatherCityModel> savedCities;
    /**
     * Optional; every call site checks it for null.
     */
    private FishActivityListener fishActivityListener;

    public FishActivityListener getFishActivityListener() {
        return fishActivityListener;
    }

    public void setFishActivityListener(FishActivityListener fishActivityListener) {
        this.fishActivityListener = fishActivityListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View menuContentView = inflater.inflate(R.layout.add_city_menu_fragment, container, false);
        mMenuListView = (SwipeMenuListView) menuContentView.findViewById(R.id.menu_listview);
        mSavedCityUtils = SavedCityUtils.getInstance();
        // Later adds and updates arrive through onAddCity and onUpdateCity.
        mSavedCityUtils.addListener(this);
        // Registered here and unregistered in onDestroyView, so each view registers once.
        EventBus.getDefault().register(this);
        setSwipeMenu();
        savedCities = mSavedCityUtils.allSavedCities();
        if (getActivity() instanceof AddCityRecoredActivity) {
            weatherCityModel = ((AddCityRecoredActivity) getActivity()).getWeatherCityModel();
            if (weatherCityModel != null && weatherCityModel.isLocationCity()) {
                // The location city is added only when nothing is saved. With zero saved cities
                // the list becomes a single entry at index 0, added to the list that
                // allSavedCities returned.
                if (savedCities == null || savedCities.size() <= 0) {
                    if (savedCities == null) {
                        savedCities = new ArrayList<>();
                    }
                    savedCities.add(0, (weatherCityModel));
                }
            }
        }
        // The adapter keeps a reference to this list rather than its own copy.
        mMenuAdapter = new MenuAdapter(getActivity(), savedCities);
        mMenuListView.setAdapter(mMenuAdapter);
        mMenuAdapter.notifyDataSetChanged();
        mMenuListView.setOnItemClickListener(this);
        mMenuListView.setOnMenuItemClickListener(this);
        return menuContentView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only WeatherCityModel items post an event; the listener call follows the post.
        Object itemAtPosition = parent.getAdapter().getItem(position);
        if (itemAtPosition instanceof WeatherCityModel) {
            WeatherCityModel weatherCityModelEvent = (WeatherCityModel) itemAtPosition;
            WeatherCityModelEvent event = new WeatherCityModelEvent();
            event.setWeatherCityModel(weatherCityModelEvent);
            EventBus.getDefault().post(event);
            if (fishActivityListener != null) fishActivityListener.fishActivity();
        }
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        // Only the row position is used; the menu index is ignored since setSwipeMenu builds a
        // single delete item.
        Object itemAtPosition = mMenuAdapter.getItem(position);
        if (itemAtPosition instanceof WeatherCityModel) {
            WeatherCityModel weatherCityModelEvent = (WeatherCityModel) itemAtPosition;
            deleteMenuCityMode(weatherCityModelEvent);
        }
        return false;
    }

    /**
     * Deletes, reads the saved list again and refreshes the existing adapter in place, whereas
     * onAddCity builds a new adapter.
     */
    private void deleteMenuCityMode(WeatherCityModel weatherCityModelEvent) {
        mSavedCityUtils.deleteCity(weatherCityModelEvent);
        savedCities = mSavedCityUtils.allSavedCities();
        mMenuAdapter.updateAdapter(savedCities);
    }

    /**
     * Each swipe menu gets one red delete item, 90dp wide converted to pixels, with white 18-size
     * title text.
     */
    private void setSwipeMenu() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getActivity().getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(DisplayUtils.dip2px(getActivity(), 90));
                // add to menu
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE); //设置menu 字体颜色
                menu.addMenuItem(deleteItem);
            }
        };
        mMenuListView.setMenuCreator(creator);
    }

    @Override
    public void onAddCity(WeatherCityModel weatherCityModelEvent) {
        savedCities = mSavedCityUtils.allSavedCities();
        mMenuAdapter = new MenuAdapter(getActivity(), savedCities);
        mMenuListView.setAdapter(mMenuAdapter);
        mMenuAdapter.notifyDataSetChanged();
        if (fishActivityListener != null) {
            fishActivityListener.fishActivity();
        }
    }

    @Override
    public void onDeletedCity(WeatherCityModel deletedCity, WeatherCityModel currentCity, SavedCityUtils.OnSavedCityChangedListener onSavedCityChangedListener) {
    }

    @Override
    public void onUpdateCity(WeatherCityModel weatherCityModelEvent) {
        // An update is handled exactly like an add, by a full rebuild.
        onAddCity(weatherCityModelEvent);
    }

    @Override
    public void onDestroyView() {
        mSavedCityUtils.removeListener(this);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Gives EventBus a subscriber method for the register call in onCreateView; any event it
     * receives is ignored.
     */
    public void onEventMainThread(Object o) {
    }

    public class MenuAdapter extends BaseAdapter {

        Context mContext;
        List<WeatherCityModel> mWeatherCityModelList;

        public MenuAdapter(Context context, List<WeatherCityModel> weatherCityModelList) {
            mContext = context;
            mWeatherCityModelList = weatherCityModelList;
        }

        /**
         * Replaces the backing list and redraws without creating a new adapter.
         */
        public void updateAdapter(List<WeatherCityModel> weatherCityModelList) {
            mWeatherCityModelList = weatherCityModelList;
            this.notifyDataSetChanged();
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
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            View view;
            ViewHolde viewHolde;
            if (convertView == null) {
                viewHolde = new ViewHolde();
                view = View.inflate(mContext, R.layout.menu_item, null);
                viewHolde.textView = (TextView) view.findViewById(R.id.commentTextView);
                view.setTag(viewHolde);
            } else {
                view = convertView;
                viewHolde = (ViewHolde) view.getTag();
            }
            WeatherCityModel itemAtPosition = (WeatherCityModel) getItem(position);
            boolean locationCity = itemAtPosition.isLocationCity();
            String cityName = itemAtPosition.getCityName();
            itemAtPosition.getRealCityName();
            viewHolde.textView.setText("" + cityName);
            // The location city gets a suffix and a leading icon. Other rows clear their drawables
            // because a recycled view may still hold the icon from a location row.
            if (locationCity) {
                viewHolde.textView.setText(" " + cityName + " (当前位置)");
                Drawable drawable = getResources().getDrawable(R.drawable.weather_location_icon);
                viewHolde.textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            } else {
                viewHolde.textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            return view;
        }

        public class ViewHolde {
            TextView textView;
        }
    }

    /**
     * Called after a city is tapped and after a city is added or updated, when a listener is set.
     */
    public interface FishActivityListener {
        public void fishActivity();
    }
}
