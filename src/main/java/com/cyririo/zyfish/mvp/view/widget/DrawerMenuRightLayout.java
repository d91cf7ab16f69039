/*
 * Shows the saved weather cities as a swipe-to-delete list, with a button that opens the add-city
 * screen. initUI inflates the layout into this view, binds its views, registers with the shared
 * SavedCityUtils and fills a MenuAdapter from allSavedCities. Add and update notices from
 * SavedCityUtils rebuild the adapter. A swipe delete removes the city through SavedCityUtils and
 * refreshes the existing adapter. A row tap goes to the OnCityMenuItemClickListener when one is
 * set.
 */
package com.cyririo.zyfish.mvp.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.thirdparty.swipemenulib.SwipeMenu;
import com.cyririo.zyfish.thirdparty.swipemenulib.SwipeMenuCreator;
import com.cyririo.zyfish.thirdparty.swipemenulib.SwipeMenuItem;
import com.cyririo.zyfish.thirdparty.swipemenulib.SwipeMenuListView;
import com.cyririo.zyfish.ui.AddCityActivity;
import com.cyririo.zyfish.utils.DisplayUtils;
import com.cyririo.zyfish.weather.utils.SavedCityUtils;
import com.cyririo.zyfish.weather.utils.WeatherCityModel;

import java.util.List;

public class DrawerMenuRightLayout extends LinearLayout implements SavedCityUtils.OnSavedCityChangedListener, AdapterView.OnItemClickListener, SwipeMenuListView.OnMenuItemClickListener {

  @BindView(R.id.menu_listview) public SwipeMenuListView swipeMenuListView;
  @BindView(R.id.add_city_btn) public Button addCityBtn;

  private MenuAdapter mMenuAdapter;
  private SavedCityUtils mSavedCityUtils;
  private List<WeatherCityModel> savedCities;
  private OnCityMenuItemClickListener onCityMenuItemClickListener;

  public void setOnCityMenuItemClickListener(OnCityMenuItemClickListener onCityMenuItemClickListener) {
    this.onCityMenuItemClickListener = onCityMenuItemClickListener;
  }

  public DrawerMenuRightLayout(Context context) {
    super(context);
    initUI(context);
  }

  public DrawerMenuRightLayout(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initUI(context);
  }

  public DrawerMenuRightLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initUI(context);
  }

  /**
   * The layout must be inflated into this view before ButterKnife.bind can find menu_listview and
   * add_city_btn among its children, and both fields are used right after binding. The swipe menu
   * creator is set before the adapter is attached.
   */
  private void initUI(Context context) {
    LayoutInflater.from(context).inflate(R.layout.drawer_menu_right_layout, this, true);
    ButterKnife.bind(this);

    mSavedCityUtils = SavedCityUtils.getInstance();
    // After this call the layout receives onAddCity, onUpdateCity and onDeletedCity from the
    // shared instance.
    mSavedCityUtils.addListener(this);

    addCityBtn.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        AddCityActivity.launchActivity(getContext(), false);
      }
    });

    setSwipeMenu();

    savedCities = mSavedCityUtils.allSavedCities();
    // savedCities and the adapter hold the same list returned by allSavedCities.
    mMenuAdapter = new MenuAdapter(getContext(), savedCities);
    swipeMenuListView.setAdapter(mMenuAdapter);
    mMenuAdapter.notifyDataSetChanged();

    swipeMenuListView.setOnItemClickListener(this);
    swipeMenuListView.setOnMenuItemClickListener(this);
  }

  /**
   * The passed model is not used; the whole list is reread and a new adapter replaces the old one,
   * so mMenuAdapter always refers to the adapter the list shows.
   */
  @Override
  public void onAddCity(WeatherCityModel model) {
    savedCities = mSavedCityUtils.allSavedCities();
    mMenuAdapter = new MenuAdapter(getContext(), savedCities);

    swipeMenuListView.setAdapter(mMenuAdapter);
    mMenuAdapter.notifyDataSetChanged();
  }

  @Override
  public void onDeletedCity(WeatherCityModel weatherCity, WeatherCityModel newLocationModel, SavedCityUtils.OnSavedCityChangedListener listener) {

  }

  /**
   * Updates take the same full-reload path as additions.
   */
  @Override
  public void onUpdateCity(WeatherCityModel model) {
    onAddCity(model);
  }

  /**
   * The item is read through the parent's adapter and checked with instanceof. Positions that do
   * not hold a WeatherCityModel are ignored, and so are clicks made while no listener is set.
   */
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    Object itemModel = parent.getAdapter().getItem(position);
    if (itemModel instanceof WeatherCityModel) {
      WeatherCityModel model = (WeatherCityModel)itemModel;
      if (onCityMenuItemClickListener != null) {
        onCityMenuItemClickListener.onCityMenuItemClick(model);
      }
    }
  }

  /**
   * setSwipeMenu creates only one action, the delete item, so index is not checked and any menu
   * click deletes the city at position.
   */
  @Override
  public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
    Object object = mMenuAdapter.getItem(position);
    if (object instanceof WeatherCityModel) {

      WeatherCityModel model = (WeatherCityModel)object;
      deleteMenuCityMode(model);
    }

    return false;
  }

  /**
   * Unlike onAddCity, this keeps the existing adapter and hands it the reread list, and
   * updateAdapter then notifies the view.
   */
  private void deleteMenuCityMode(WeatherCityModel model) {
    mSavedCityUtils.deleteCity(model);
    savedCities = mSavedCityUtils.allSavedCities();
    mMenuAdapter.updateAdapter(savedCities);
  }

  /**
   * The creator builds each row's swipe menu: one delete button 90dp wide, converted to pixels for
   * the current screen, with a white label of size 18.
   */
  private void setSwipeMenu() {
    SwipeMenuCreator creator = new SwipeMenuCreator() {

      @Override
      public void create(SwipeMenu menu) {
        SwipeMenuItem deleteItem = new SwipeMenuItem(getContext().getApplicationContext());
        deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
        deleteItem.setWidth(DisplayUtils.dip2px(getContext(), 90));
        deleteItem.setTitle("删除");
        deleteItem.setTitleSize(18);
        deleteItem.setTitleColor(Color.WHITE);
        menu.addMenuItem(deleteItem);
      }
    };

    swipeMenuListView.setMenuCreator(creator);
  }


  /**
   * As a non-static inner class, its getResources() call in getView uses the enclosing layout's
   * resources. getCount and getItem read the list directly, so the list must be non-null and
   * position must lie within its size.
   */
  public class MenuAdapter extends BaseAdapter {

    Context mContext;

    List<WeatherCityModel> mWeatherCityModelList;

    public MenuAdapter(Context mContext, List<WeatherCityModel> mWeatherCityModelList) {
      this.mContext = mContext;
      this.mWeatherCityModelList = mWeatherCityModelList;
    }

    public void updateAdapter(List<WeatherCityModel> cityModels) {
      this.mWeatherCityModelList = cityModels;
      this.notifyDataSetChanged();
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
      // Row ids are just positions, so a row's id changes when a city above it is removed.
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      ViewHolde viewholde;
      View view;
      // A new row is inflated only when convertView is null. Its TextView is cached in a ViewHolde
      // tag so that reused rows skip findViewById.
      if (convertView == null) {
        viewholde = new ViewHolde();
        view = View.inflate(mContext, R.layout.menu_item, null);
        viewholde
            .textView = (TextView) view.findViewById(R.id.commentTextView);

        view.setTag(viewholde);
      } else {
        view = convertView;
        viewholde = (ViewHolde) view.getTag();
      }

      WeatherCityModel cityModel = (WeatherCityModel)getItem(position);
      boolean isLocationCity = cityModel.isLocationCity();
      String cityName = cityModel.getCityName();

      // Concatenating with an empty string shows a null city name as the text "null" instead of
      // failing.
      viewholde.textView.setText("" + cityName);

      // The location city shows a fixed label with a left icon in place of its name. Other rows
      // must clear the drawables explicitly, because a recycled view may still carry the icon from
      // a location row.
      if (isLocationCity) {
        viewholde.textView.setText("当前位置");
        Drawable locationIconDrawable = getResources().getDrawable(R.drawable.weather_location_icon);

        viewholde.textView.setCompoundDrawablesWithIntrinsicBounds(locationIconDrawable, null, null, null);
      } else {
        viewholde.textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
      }

      return view;
    }

    public class ViewHolde {

      TextView textView;
    }
  }

  /**
   * Set through setOnCityMenuItemClickListener; it receives the city whose row was tapped.
   */
  public interface OnCityMenuItemClickListener {
    void onCityMenuItemClick(WeatherCityModel model);
  }
}
