/*
 * Lets the user pick a weather city from a grid of hot cities, from a keyword search list, or from
 * the current location. Choosing a city that is not saved yet stores it through SavedCityUtils and
 * closes the screen when the host is AddCityActivity. Choosing one already saved is passed to the
 * OnErrorCityItemClickListener. Typing feeds WeatherCityUtils.searchWithKeyword, and results come
 * back in onCitySearchResult, which shows the search overlay. The grid and the search list share
 * onItemClick. A location pick uses cached GPS data or else starts GpsInfoModel and reverse
 * geocoding before saving.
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

import java.lang.reflect.Field;
import java.util.List;

public class WeatherErrorCityFragment extends Fragment implements AdapterView.OnItemClickListener,
        TextWatcher, WeatherCityUtils.OnCitySearchListener,
        View.OnFocusChangeListener, GpsInfoModel.LocationRequestStatus {
    private View mContentView;
    /**
     * Built from the hot cities and the saved list, and rebuilt after each added city.
     */
    private AddCityAdapter<WeatherCityModel> cityAdapter;
    private SearcheAdapter mSearcheAdapter;
    private GridView cityGridView;
    private EditText searchCityEditText;
    private LinearLayout searchLayout;
    private OnErrorCityItemClickListener onErrorCityItemClickListener;
    /**
     * Hot cities, loaded once in initUI.
     */
    private List<WeatherCityModel> weatherCityModels;
    private WeatherCityUtils mWeatherCityUtils;

    /**
     * Snapshot of the saved cities; it is reloaded when the fragment is shown again and after a
     * city is added.
     */
    private List<WeatherCityModel> savedCities;
    private SavedCityUtils savedCityUtils;
    private ListView searchListView;
    private InputMethodManager systemService;

    /**
     * Set only when a location lookup starts; both location callbacks use it to unregister.
     */
    private GpsInfoModel infoModel;

    /**
     * Optional; onItemClick checks for null before calling it.
     */
    public void setOnCityMenuItemClickListener(OnErrorCityItemClickListener onErrorCityItemClickListener) {
        this.onErrorCityItemClickListener = onErrorCityItemClickListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.add_city_fragment, container, false);
        initUI();
        return mContentView;
    }

    /**
     * Needs mContentView to be inflated already, so it runs right after inflation in onCreateView.
     */
    private void initUI() {
        cityGridView = (GridView) mContentView.findViewById(R.id.city_grid_view);
        searchListView = (ListView) mContentView.findViewById(R.id.searche_listview);
        searchListView.setOnItemClickListener(this);
        searchLayout = (LinearLayout) mContentView.findViewById(R.id.search_layout);
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Focus moves to the field and is then cleared, the keyboard is hidden and the
                // overlay collapses. onFocusChange opens the overlay again when the field regains
                // focus.
                searchCityEditText.requestFocus();
                searchCityEditText.clearFocus();
                hideSoft();
                searchLayout.setVisibility(View.GONE);
            }
        });
        WeatherCityUtils instance = WeatherCityUtils.getInstance(getActivity());
        searchCityEditText = (EditText) mContentView.findViewById(R.id.fishmen_search_et);
        searchCityEditText.setOnFocusChangeListener(this);
        mWeatherCityUtils = WeatherCityUtils.getInstance(getActivity());
        weatherCityModels = instance.hotCities();

        savedCityUtils = SavedCityUtils.getInstance();
        savedCities = savedCityUtils.allSavedCities();
        searchCityEditText.addTextChangedListener(this);
        cityAdapter = new AddCityAdapter<>(getActivity(),weatherCityModels,savedCities);
        cityGridView.setAdapter(cityAdapter);
        cityGridView.setOnItemClickListener(this);
        cityAdapter.notifyDataSetChanged();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Reloads the saved list whenever the fragment becomes visible again after being
            // hidden.
            savedCities = savedCityUtils.allSavedCities();
            cityAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Held for hideSoft; fetched in onCreate, so getActivity must be available then.
        systemService = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Serves both the grid and the search list because it reads from the clicked view's own
        // adapter; items that are not cities are ignored.
        Object o = parent.getAdapter().getItem(position);
        if (o instanceof WeatherCityModel) {
            hideSoft();
            WeatherCityModel weatherCityModel = (WeatherCityModel) o;
            // Saved cities are matched by city name.
            if (!savedCityUtils.isCityHasAdded(weatherCityModel.getCityName())) {
                if (weatherCityModel.isLocationCity()) {
                    MobclickAgent.onEvent(getActivity(),"weatherLocationClick");
                    CatchesGpsInfoEntity cachedGpsInfo = GpsInfoHelp.getInstance().cachedGpsInfo();
                    // Cached GPS data saves the city at once; otherwise this fragment registers
                    // for a new location fix.
                    if (cachedGpsInfo != null) {
                        //存在缓存
                        addCityToFile(new WeatherCityModel(cachedGpsInfo));
                    } else {
                        infoModel = GpsInfoModel.getInstance();
                        infoModel.setLocationRequestStatus(this);
                        infoModel.startLocation();
                    }
                } else {
                    addCityToFile(weatherCityModel);
                }
            } else {
                if (onErrorCityItemClickListener != null) {
                    onErrorCityItemClickListener.onErrorCityMenuItemClick(weatherCityModel);
                }
            }
        }
    }

    /**
     * Saves the city, reloads the saved list and builds a new grid adapter from it. It then calls
     * onAddCityFinish, which closes the screen only inside AddCityActivity.
     */
    private void addCityToFile(WeatherCityModel weatherCityModel) {
        savedCityUtils.addCity(weatherCityModel);
        savedCities = savedCityUtils.allSavedCities();
        cityAdapter = new AddCityAdapter<>(getActivity(), weatherCityModels, savedCities);
        cityGridView.setAdapter(cityAdapter);
        cityAdapter.notifyDataSetChanged();
        onAddCityFinish();
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trims and removes every space, so " new york " searches for "newyork". A blank keyword
        // starts no search and leaves the last results on screen.
        String keyword = s.toString().trim().replace(" ", "");

        if (!TextUtils.isEmpty(keyword)) {
            mWeatherCityUtils.searchWithKeyword(keyword, WeatherErrorCityFragment.this);
        }

    }

    @Override
    public void onCitySearchResult(List<WeatherCityModel> list) {
        // A null or empty result keeps the previous list. A non-empty one opens the overlay with a
        // new adapter.
        if (list != null && list.size() > 0) {
            searchLayout.setVisibility(View.VISIBLE);
            mSearcheAdapter = new SearcheAdapter(getActivity(), list);
            searchListView.setAdapter(mSearcheAdapter);
            mSearcheAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Focusing the search field opens the overlay; losing focus does not close it.
        if (hasFocus && searchLayout.getVisibility() != View.VISIBLE) {
            searchLayout.setVisibility(View.VISIBLE);
        }
    }


    public interface OnErrorCityItemClickListener {
        void onErrorCityMenuItemClick(WeatherCityModel weatherCityModel);
    }

    @Override
    public void onResponse(TencentLocation response) {
        // Unregisters first so later location fixes don't repeat the work. The fix is then
        // reverse-geocoded into a city and saved; a failed geocode shows a "location failed" toast
        // only if the fragment is still attached.
        infoModel.removeLocationResponse(this);
        infoModel.publicGeoCodingRequest(response, new BaseViewModel.BaseRequestCallBack<CatchesGpsInfoEntity>() {
            @Override
            public void onResponse(CatchesGpsInfoEntity response) {
                WeatherCityModel weatherCityModel = new WeatherCityModel(response);
                addCityToFile(weatherCityModel);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "定位失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onErrorResponse(int error) {
        // Unregisters from location updates and shows the failure toast only while attached.
        infoModel.removeLocationResponse(this);
        if (getActivity() != null) {
            Toast.makeText(getActivity(), "定位失败", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Search-result adapter that reuses row views through a ViewHolde tag. It keeps the list
     * reference it was given.
     */
    public class SearcheAdapter extends BaseAdapter {
        Context mContext;
        List<WeatherCityModel> mWeatherCityModelList;


       public class ViewHolde {
            TextView textView;
        }

        public SearcheAdapter(Context context, List<WeatherCityModel> weatherCityModels) {
            mContext = context;
            mWeatherCityModelList = weatherCityModels;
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
            // The item id is just the row position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolde holde;
            if (convertView == null) {
                holde = new ViewHolde();
                convertView = View.inflate(mContext, R.layout.searche_city_item, null);
                holde.textView = (TextView) convertView.findViewById(R.id.commentTextView);
                convertView.setTag(holde);
            } else {
                holde = (ViewHolde) convertView.getTag();
            }
            String cityName = ((WeatherCityModel) getItem(position)).getCityName();
            // String concatenation turns a null name into the text "null" rather than throwing.
            holde.textView.setText("" + cityName);
            return convertView;
        }
    }


    /**
     * Returns false when the activity has no focused view. Otherwise it returns the input
     * manager's result; HIDE_NOT_ALWAYS leaves a keyboard the user opened explicitly in place.
     */
    private boolean hideSoft() {
        if (getActivity().getCurrentFocus() != null) {
            return systemService.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return false;

    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume so the analytics session time matches this fragment being on
        // screen.
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(getActivity());
    }

    /**
     * Returns false when back was used up by collapsing the search overlay, and true when the host
     * should handle back itself.
     */
    public boolean onSuperActivityBackPress() {
        if (searchLayout != null && searchLayout.getVisibility() == View.VISIBLE) {
            searchLayout.setVisibility(View.GONE);
            searchCityEditText.clearFocus();
            return false;
        } else {
            return true;
        }
    }

    public void onAddCityFinish() {
        // Only an AddCityActivity host is closed, with a fade-in and slide-to-top animation; other
        // hosts stay open.
        if (getActivity()  instanceof AddCityActivity) {
            getActivity().finish();
            getActivity().overridePendingTransition(R.anim.fade_in, R.anim.out_from_top);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drop the support library's child fragment manager reference via reflection
        try {
            // Both reflection failures are ignored, so the detach still completes when the field
            // is missing or can't be written.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
        }
    }
}
