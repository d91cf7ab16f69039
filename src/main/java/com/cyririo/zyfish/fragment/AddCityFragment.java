/*
 * Lets the user pick a city to save, from a grid of hot cities or from a keyword search whose
 * results appear in an overlay list. A tap on either list goes through one click handler. It saves
 * the city through SavedCityUtils unless a city of that name is already saved. The location entry
 * uses cached GPS info when there is any. Otherwise it starts a location request and then a
 * geocoding request, and saves the result when the callbacks come back. After a save the fragment
 * refreshes the grid's saved list and finishes the host AddCityActivity.
 */
package com.cyririo.zyfish.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.catches.CatchesGpsInfoEntity;
import com.cyririo.zyfish.ui.AddCityActivity;
import com.cyririo.zyfish.ui.adapter.AddCityAdapter;
import com.cyririo.zyfish.utils.GpsInfoHelp;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.GpsInfoModel;
import com.cyririo.zyfish.weather.utils.SavedCityUtils;
import com.cyririo.zyfish.weather.utils.WeatherCityModel;
import com.cyririo.zyfish.weather.utils.WeatherCityUtils;
import com.tencent.map.geolocation.TencentLocation;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * The grid and the search list both register this fragment as their click listener, so onItemClick
 * serves both.
 */
public class AddCityFragment extends Fragment implements AdapterView.OnItemClickListener, TextWatcher, WeatherCityUtils.OnCitySearchListener,View.OnFocusChangeListener, GpsInfoModel.LocationRequestStatus{
    private View mContentView;
    private WeatherCityUtils mWeatherCityUtils;
    private List<WeatherCityModel> weatherCityModels;
    private GridView cityGridView;
    private AddCityAdapter<WeatherCityModel> cityAdapter;
    private ListView searchListView;
    private SearcheAdapter mSearcheAdapter;
    private LinearLayout searchLayout;
    private List<WeatherCityModel> savedCities;
    private EditText searchCityEditText;
    private InputMethodManager systemService;
    private SavedCityUtils savedCityUtils;
    /**
     * Assigned only when a location request is started in onItemClick; onResponse and
     * onErrorResponse read it, so they rely on that step having run first.
     */
    private GpsInfoModel infoModel;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initUI must run after inflation because every lookup goes through mContentView.
        mContentView = inflater.inflate(R.layout.add_city_fragment, container, false);
        initUI();
        return mContentView;
    }
    private void initUI() {
        cityGridView = (GridView) mContentView.findViewById(R.id.city_grid_view);
        searchListView = (ListView) mContentView.findViewById(R.id.searche_listview);
        searchListView.setOnItemClickListener(this);
        searchLayout = (LinearLayout) mContentView.findViewById(R.id.search_layout);
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Gives the search box focus and then clears it, so it ends unfocused before the
                // keyboard is hidden and the overlay is closed.
                searchCityEditText.requestFocus();
                searchCityEditText.clearFocus();
                hideSoft();
                searchLayout.setVisibility(View.GONE);
            }
        });
        WeatherCityUtils weatherCityUtils = WeatherCityUtils.getInstance(getActivity());
        searchCityEditText = (EditText) mContentView.findViewById(R.id.fishmen_search_et);
        searchCityEditText.setOnFocusChangeListener(this);
        mWeatherCityUtils = WeatherCityUtils.getInstance(getActivity());
        // Hot cities are the grid's items; the saved list is handed to the same adapter alongside
        // them.
        weatherCityModels = weatherCityUtils.hotCities();
        savedCityUtils = SavedCityUtils.getInstance();
        savedCities = savedCityUtils.allSavedCities();
        searchCityEditText.addTextChangedListener(this);
        cityAdapter = new AddCityAdapter<WeatherCityModel>(getActivity(), weatherCityModels,savedCities);
        cityGridView.setAdapter(cityAdapter);
        cityGridView.setOnItemClickListener(this);
        cityAdapter.notifyDataSetChanged();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The saved list can change while the fragment is hidden, so it is read again each time
        // the fragment is shown.
        if (!hidden) {
            savedCities = savedCityUtils.allSavedCities();
            cityAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so the input manager is ready before any listener can
        // call hideSoft.
        systemService = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the item through the clicked view's own adapter, so one handler serves both the
        // grid and the search results.
        Object itemAtPosition = parent.getAdapter().getItem(position);
        if (itemAtPosition instanceof WeatherCityModel) {
            hideSoft();
            WeatherCityModel weatherCityModelEvent = (WeatherCityModel) itemAtPosition;
            // Duplicates are detected by city name only; a repeat shows a short toast and saves
            // nothing.
            if (!savedCityUtils.isCityHasAdded(weatherCityModelEvent.getCityName())) {
                // With no cached GPS info, this fragment becomes the location listener; the
                // outcome arrives later in onResponse or onErrorResponse.
                if (weatherCityModelEvent.isLocationCity()) {
                    MobclickAgent.onEvent(getActivity(), "weatherLocationClick");
                    CatchesGpsInfoEntity catchesGpsInfoEntity = GpsInfoHelp.getInstance().cachedGpsInfo();
                    if (catchesGpsInfoEntity != null) {
                        addCityToFile(new WeatherCityModel(catchesGpsInfoEntity));
                    } else {
                        infoModel = GpsInfoModel.getInstance();
                        infoModel.setLocationRequestStatus(this);
                        infoModel.startLocation();
                    }
                } else {
                    addCityToFile(weatherCityModelEvent);
                }
            } else {
                // The fragment may already be detached, and a toast needs a context.
                if (getActivity() != null){
                    Toast.makeText(getActivity(), "此城市已存在", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Saves the city, reads the saved list again and rebuilds the grid adapter with it, then
     * finishes the host. The whole body is skipped when detached, which matters because the
     * geocoding callback can arrive after the fragment has left its activity.
     */
    private void addCityToFile(WeatherCityModel weatherCityModelEvent) {
        if (getActivity() != null){
            savedCityUtils.addCity(weatherCityModelEvent);
            savedCities = savedCityUtils.allSavedCities();
            cityAdapter = new AddCityAdapter<WeatherCityModel>(getActivity(), weatherCityModels, savedCities);
            cityGridView.setAdapter(cityAdapter);
            cityAdapter.notifyDataSetChanged();
            onAddCityFinish();
        }
    }

    /**
     * Search result rows; each row shows only the city name from the list it was given.
     */
    public class SearcheAdapter extends BaseAdapter {

        Context mContext;
        List<WeatherCityModel> mWeatherCityModelList;

        public SearcheAdapter(Context context, List<WeatherCityModel> weatherCityModelList) {
            mContext = context;
            mWeatherCityModelList = weatherCityModelList;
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
            // Inflates a row only when there is no recycled view; the holder cached in the tag
            // saves a lookup on reuse.
            if (convertView == null) {
                viewHolde = new ViewHolde();
                view = View.inflate(mContext, R.layout.searche_city_item, null);
                viewHolde.textView = (TextView) view.findViewById(R.id.commentTextView);
                view.setTag(viewHolde);
            } else {
                view = convertView;
                viewHolde = (ViewHolde) view.getTag();
            }
            WeatherCityModel itemAtPosition = (WeatherCityModel) getItem(position);
            String cityName = itemAtPosition.getCityName();
            // String concatenation turns a null name into the text "null" rather than throwing.
            viewHolde.textView.setText("" + cityName);
            return view;
        }

        public class ViewHolde {
            TextView textView;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Trims the text and removes every space, e.g. " a b " becomes "ab". An empty keyword
        // starts no search, so clearing the box leaves the previous results on screen.
        String searchKeyWord = editable.toString().trim().replace(" ", "");
        if (!TextUtils.isEmpty(searchKeyWord)) {
            mWeatherCityUtils.searchWithKeyword(searchKeyWord, this);
        }
    }

    @Override
    public void onCitySearchResult(List<WeatherCityModel> weatherCityModels) {
        // A null or empty result leaves the overlay as it was; each non-empty result gets a fresh
        // adapter.
        if (weatherCityModels != null && weatherCityModels.size() > 0) {
            searchLayout.setVisibility(View.VISIBLE);
            mSearcheAdapter = new SearcheAdapter(getActivity(), weatherCityModels);
            searchListView.setAdapter(mSearcheAdapter);
            mSearcheAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // Only gaining focus opens the overlay; losing focus leaves it as it is.
        if (b) {
            if (searchLayout.getVisibility() != View.VISIBLE) {
                searchLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onResponse(TencentLocation tencentLocation) {
        GpsInfoHelp.getInstance().setCacheLastTencenLocation(tencentLocation);
        infoModel.removeLocationResponse(this);
        infoModel.publicGeoCodingRequest(tencentLocation, new BaseViewModel.BaseRequestCallBack<CatchesGpsInfoEntity>() {
            @Override
            public void onResponse(CatchesGpsInfoEntity catchesGpsInfoEntity) {
                addCityToFile(new WeatherCityModel(catchesGpsInfoEntity));
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (getActivity() != null){
                    Toast.makeText(getActivity(), "定位失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onErrorResponse(int i) {
        infoModel.removeLocationResponse(this);
        if (getActivity() != null){
            Toast.makeText(getActivity(), "定位失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true only if the keyboard was hidden, and false when the activity has no focused
     * view.
     */
    private boolean hideSoft() {
        if (getActivity().getCurrentFocus() != null) {
            View currentFocus = getActivity().getCurrentFocus();
            boolean isSoft = systemService.hideSoftInputFromWindow(currentFocus.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            return isSoft;
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses and resumes the analytics session together with the fragment.
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(getActivity());
    }

    /**
     * Returns false when this call handled the back press by closing the open search overlay, and
     * true when no overlay was open and the press was left unhandled.
     */
    public boolean onSuperActivityBackPress(){
        if (searchLayout.getVisibility() == View.VISIBLE){
            searchLayout.setVisibility(View.GONE);
            searchCityEditText.clearFocus();
            return false;
        }else{
            return true;
        }
    }

    public void onAddCityFinish(){
        // Finishes only when hosted by AddCityActivity, with a fade-in and slide-out animation.
        if (getActivity() instanceof AddCityActivity){
            getActivity().finish();
            getActivity().overridePendingTransition(R.anim.fade_in, R.anim.out_from_top);
        }
    }
}
