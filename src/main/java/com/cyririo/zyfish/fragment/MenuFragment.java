/*
 * Shows the user's saved weather cities as a swipeable side menu. On view creation it reads the
 * list from the SavedCityUtils singleton and, when hosted by NewWeatherDetailActivity, may put
 * that activity's location city in front. Tapping a row hands the city to the registered
 * OnCityMenuItemClickListener. Swiping a row shows a delete button that deletes the city through
 * SavedCityUtils and reloads the list. The fragment registers with SavedCityUtils in onCreateView
 * so that add and update events rebuild the adapter, and it unregisters in onDestroy.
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
import android.widget.Button;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.mvp.view.activity.NewWeatherDetailActivity;
import com.cyririo.zyfish.thirdparty.swipemenulib.SwipeMenu;
import com.cyririo.zyfish.thirdparty.swipemenulib.SwipeMenuCreator;
import com.cyririo.zyfish.thirdparty.swipemenulib.SwipeMenuItem;
import com.cyririo.zyfish.thirdparty.swipemenulib.SwipeMenuListView;
import com.cyririo.zyfish.ui.AddCityActivity;
import com.cyririo.zyfish.utils.DisplayUtils;
import com.cyririo.zyfish.weather.utils.SavedCityUtils;
import com.cyririo.zyfish.weather.utils.WeatherCityModel;

import java.util.List;

public class MenuFragment extends Fragment implements AdapterView.OnItemClickListener,SwipeMenuListView.OnMenuItemClickListener,
        SavedCityUtils.OnSavedCityChangedListener{

	private SwipeMenuListView mMenuListView;
	private MenuAdapter mMenuAdapter;
    private SavedCityUtils mSavedCityUtils;
    /**
     * The list the adapter shows, held by reference rather than copied. Adding to it in updateList
     * is therefore visible after notifyDataSetChanged. Every place that replaces it also hands the
     * new list to the adapter.
     */
    private List<WeatherCityModel> savedCities;
    private Button addCityBtn;
    private OnCityMenuItemClickListener onCityMenuItemClickListener;
    /**
     * Location city last read from the host activity; only consulted when it is non-null and
     * flagged as a location city.
     */
    private WeatherCityModel weatherCityModel;


    /**
     * May stay unset; onItemClick then ignores taps.
     */
    public void setOnCityMenuItemClickListener(OnCityMenuItemClickListener onCityMenuItemClickListener) {
        this.onCityMenuItemClickListener = onCityMenuItemClickListener;
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.menu_fragment, container,false);
		mMenuListView = (SwipeMenuListView)view.findViewById(R.id.menu_listview);
        addCityBtn = (Button)view.findViewById(R.id.add_city_btn);
        mSavedCityUtils = SavedCityUtils.getInstance();
        // Makes onAddCity and onUpdateCity fire for changes made elsewhere, for example after
        // AddCityActivity saves a city.
        mSavedCityUtils.addListener(this);
        addCityBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               AddCityActivity.launchActivity(getActivity(),false);
            }
        });

        // Gives every row the delete swipe item.
        setSwipeMenu();
        savedCities = mSavedCityUtils.allSavedCities();

        if (getActivity() instanceof NewWeatherDetailActivity){
            NewWeatherDetailActivity newWeatherDetailActivity = (NewWeatherDetailActivity) getActivity();
            weatherCityModel = newWeatherDetailActivity.getLocalWeatherCityModel();
            if (weatherCityModel != null && weatherCityModel.isLocationCity()){
                // An empty saved list gets the location city here, while a non-empty one is left
                // unchanged. updateList is the path that prepends to a non-empty list.
                if (savedCities != null && savedCities.size() > 0){

                }else{
                    savedCities.add(0,weatherCityModel);
                }
            }
        }

        mMenuAdapter = new MenuAdapter(getActivity(),savedCities);
        mMenuListView.setAdapter(mMenuAdapter);
        mMenuAdapter.notifyDataSetChanged();


        mMenuListView.setOnItemClickListener(this);
        mMenuListView.setOnMenuItemClickListener(this);
		return view;
	}

    /**
     * Prepends the host's location city unless index 0 already holds a location city, then
     * redraws. Example: [A, B] with A not a location city becomes [L, A, B]; a second call finds L
     * first and adds nothing. Only the first entry is checked, so a location city further down
     * does not prevent the insert.
     */
    public void updateList(){

        if (getActivity() instanceof  NewWeatherDetailActivity) {
            NewWeatherDetailActivity newWeatherDetailActivity = (NewWeatherDetailActivity) getActivity();
            weatherCityModel = newWeatherDetailActivity.getLocalWeatherCityModel();
            if (weatherCityModel != null && weatherCityModel.isLocationCity()) {
                if (savedCities != null && savedCities.size() > 0 ) {
                    WeatherCityModel weatherCityModelFirst = savedCities.get(0);
                    boolean isLocation = weatherCityModelFirst.isLocationCity();
                    if (!isLocation){
                        savedCities.add(0,weatherCityModel);
                    }
                } else {
                    savedCities.add(0, weatherCityModel);
                }
            }
        }

        mMenuAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Reads the item from the parent's own adapter and ignores rows that are not
        // WeatherCityModel.
        Object object = parent.getAdapter().getItem(position);
        if (object instanceof WeatherCityModel){
            WeatherCityModel cityModel = (WeatherCityModel) object;
            if (onCityMenuItemClickListener != null){
                onCityMenuItemClickListener.onCityMenuItemClick(cityModel);
            }
        }
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        Object obj = mMenuAdapter.getItem(position);
        if (obj instanceof WeatherCityModel){
           WeatherCityModel weatherCityModel = (WeatherCityModel) obj;
            deleteMenuCityMode(weatherCityModel);
        }
        return false;
    }

    /**
     * Adapter backed by the caller's list; updateAdapter swaps in a new list and redraws.
     */
    public class MenuAdapter extends BaseAdapter {
        Context mContext;
        List<WeatherCityModel> mWeatherCityModelList;

        public MenuAdapter(Context context,List<WeatherCityModel> objects) {
           this.mContext = context;
           this.mWeatherCityModelList = objects;
        }

        public void updateAdapter(List<WeatherCityModel> weatherCityModel){
            this.mWeatherCityModelList = weatherCityModel;
            notifyDataSetChanged();
        }


        @Override
        public int getCount() {

            return mWeatherCityModelList.size();
        }

        @Override
        public Object getItem(int position) {


            return mWeatherCityModelList.get(position);
        }

        @Override
        public long getItemId(int position) {

            // Ids are just positions, so they change when rows are inserted or deleted.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Caches the row's TextView in the view tag so recycled rows skip findViewById.
            ViewHolde viewHolde;

            View view = convertView;
            if(view == null) {
                viewHolde = new ViewHolde();

                view = View.inflate(mContext, R.layout.menu_item, null);
                viewHolde.textView = (TextView)view.findViewById(R.id.commentTextView);
                view.setTag(viewHolde);

            } else {
                viewHolde = (ViewHolde)convertView.getTag();
            }

            WeatherCityModel weatherCityModel = (WeatherCityModel) getItem(position);
            boolean isLocationCity = weatherCityModel.isLocationCity();
            String cityTitle = weatherCityModel.getCityName();

            // Plain title first; location rows then overwrite it with a leading space and the
            // "(当前位置)" suffix.
            viewHolde.textView.setText("" + cityTitle);

            if (isLocationCity){
                viewHolde.textView.setText(" " + cityTitle + " (当前位置)");
                Drawable drawable = getResources().getDrawable(R.drawable.weather_location_icon);
                viewHolde.textView.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
            }else{
                // Clearing the drawable is needed because a recycled row may still carry the icon
                // from an earlier location row.
                viewHolde.textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

            return view;
        }

        public class ViewHolde {
            TextView textView;
        }
    }

    /**
     * Deletes through the singleton and then re-reads the whole list instead of removing the row
     * locally. The adapter therefore reflects whatever SavedCityUtils holds after the deletion.
     */
    private void deleteMenuCityMode(WeatherCityModel weatherCityModel){
        mSavedCityUtils.deleteCity(weatherCityModel);
        savedCities = mSavedCityUtils.allSavedCities();
        mMenuAdapter.updateAdapter(savedCities);
    }

    /**
     * Every row's menu has one red delete item, 90dp wide with converted pixels, titled "删除" in
     * white 18-size text.
     */
    private void setSwipeMenu(){

        SwipeMenuCreator mCreator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity()
                        .getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,0x3F,0x25)));
                deleteItem.setWidth(DisplayUtils.dip2px(getActivity(),90));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);

            }
        };
        mMenuListView.setMenuCreator(mCreator);
    }

    /**
     * Re-reads the saved list and installs a fresh adapter. No location city is prepended here;
     * updateList is the method that does that.
     */
    @Override
    public void onAddCity(WeatherCityModel weatherCityModel) {

        savedCities = mSavedCityUtils.allSavedCities();
        mMenuAdapter = new MenuAdapter(getActivity(),savedCities);
        mMenuListView.setAdapter(mMenuAdapter);
        mMenuAdapter.notifyDataSetChanged();

    }

    @Override
    public void onUpdateCity(WeatherCityModel weatherCityModel) {
        // An updated city is handled exactly like an added one, with a full reload.
        onAddCity(weatherCityModel);
    }

    @Override
    public void onDeletedCity(WeatherCityModel oldCity, WeatherCityModel currentCity, SavedCityUtils.OnSavedCityChangedListener onSavedCityChangedListener) {

    }




    @Override
    public void onDestroy() {
        // Unregisters before super so the singleton stops calling back into a destroyed fragment.
        mSavedCityUtils.removeListener(this);
        super.onDestroy();

    }

    /**
     * Implemented by the host to react to a tapped city row.
     */
    public interface OnCityMenuItemClickListener {
        public void onCityMenuItemClick(WeatherCityModel weatherCityModel);
    }


 }
