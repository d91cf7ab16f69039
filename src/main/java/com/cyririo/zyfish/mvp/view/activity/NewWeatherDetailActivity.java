/*
 * Shows the weather detail screen: a detail fragment in the content area, a right-hand sliding
 * city menu, a drop-down list of nearby ports and areas, and feedback and share actions. The
 * fragment reports data back through onWeatherPortDataChange, which sets the title and fills the
 * port list. Choosing a menu city, an added city or a list row builds or passes a WeatherCityModel
 * to the presenter. That presenter wraps the same fragment, so fresh data comes back by the same
 * path. A saved-city listener and an EventBus subscription are taken during the lifecycle and
 * released in onDestroy, and onPause drops the listener only after the map was opened.
 */
package com.cyririo.zyfish.mvp.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.UserOperationSingle;
import com.cyririo.zyfish.domain.catches.CatchesGpsInfoEntity;
import com.cyririo.zyfish.event.AddCityFinishEvent;
import com.cyririo.zyfish.fragment.MenuFragment;
import com.cyririo.zyfish.mvp.presenter.ZYWeatherToolPresenter;
import com.cyririo.zyfish.mvp.view.fragment.WeatherDetailFragment;
import com.cyririo.zyfish.promotion.PromotionShareWindow;
import com.cyririo.zyfish.thirdparty.slidingmenu.lib.SlidingMenu;
import com.cyririo.zyfish.ui.AddCityActivity;
import com.cyririo.zyfish.ui.CustomTitleBarActivity;
import com.cyririo.zyfish.ui.LoginActivity;
import com.cyririo.zyfish.ui.MapModelActivity;
import com.cyririo.zyfish.ui.WeatherReportActivity;
import com.cyririo.zyfish.utils.ActivityUtils;
import com.cyririo.zyfish.utils.DisplayUtils;
import com.cyririo.zyfish.utils.SharePlatFromUtils;
import com.cyririo.zyfish.utils.UIKit;
import com.cyririo.zyfish.weather.model.WeatherAreaModel;
import com.cyririo.zyfish.weather.model.WeatherJSONModel;
import com.cyririo.zyfish.weather.model.WeatherResponseJSONModel;
import com.cyririo.zyfish.weather.utils.SavedCityUtils;
import com.cyririo.zyfish.weather.utils.WeatherCityModel;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class NewWeatherDetailActivity extends CustomTitleBarActivity implements SavedCityUtils.OnSavedCityChangedListener,
        MenuFragment.OnCityMenuItemClickListener,WeatherDetailFragment.OnWeatherPortDataChangeListener, PromotionShareWindow.OnShareItemClickListener {

    /**
     * Created or found in onCreate before the presenter is built, so it is non-null once onCreate
     * returns.
     */
    WeatherDetailFragment weatherDetailFragment;
    /**
     * City passed in by the second launchActivity overload; null when the first overload was used,
     * which onDeletedCity also checks.
     */
    private WeatherCityModel weatherCityModel;
    /**
     * Bound from the layout and used only as the anchor view for the share window; the working
     * menu is the separate instance in mSlidingMenu.
     */
    @BindView(R.id.slidingmenulayout) public SlidingMenu mSlidingMenuLayout;
    private SlidingMenu mSlidingMenu;
    private SavedCityUtils mSavedCityUtils;
    private MenuFragment mMenuFragment;
    private ZYWeatherToolPresenter mZYWeatherToolPresenter;
    /**
     * Set to the creation time and handed to the map screen when the map button is used.
     */
    private Date currentSelectedDate = new Date();

    @BindView(R.id.weather_city_box_layout) public LinearLayout weatherCityBoxLayout;
    @BindView(R.id.new_sj_iv) public ImageView newSjIv;
    @BindView(R.id.weather_city_tv) public TextView weatherCityTv;
    @BindView(R.id.port_layout) public FrameLayout weatherPortLayout;
    @BindView(R.id.port_listview) public ListView weatherPortListView;

    @BindView(R.id.weather_tools_menu_iv) public ImageView weatherToolsMenuIv;
    @BindView(R.id.weather_tools_map_iv) public ImageView weatherToolsMapIv;
    /**
     * Set just before the map screen opens, so the next onPause drops the saved-city listener;
     * onResume clears it again.
     */
    private boolean isNeedRemoveCityListener = false;
    /**
     * Starts true so the first onResume registers the listener; it becomes true again only after
     * onPause has removed it, which keeps the listener from being added twice.
     */
    private boolean isNeedAddCityListener = true;
    /**
     * Holds the first city shown: the intent city if one was given, otherwise the first non-null
     * city reported in onWeatherPortDataChange, and it is not overwritten later.
     */
    private WeatherCityModel LocalWeatherCityModel;

    public WeatherCityModel getLocalWeatherCityModel() {
        return LocalWeatherCityModel;
    }

    public void setLocalWeatherCityModel(WeatherCityModel localWeatherCityModel) {
        LocalWeatherCityModel = localWeatherCityModel;
    }

    /**
     * The cast requires the context to be an Activity; the enter and exit animations pair with the
     * reverse ones in onBackPressed.
     */
    public static void launchActivity(Context context) {
        Intent intent = new Intent(context,NewWeatherDetailActivity.class);
        context.startActivity(intent);
        ((Activity)context).overridePendingTransition(R.anim.in_from_top, R.anim.fade_out);
    }
    /**
     * Puts the city and options into the Intent as extras; onCreate reads the city back from the
     * port_city_mode_key extra.
     */
    public static void launchActivity(Context context,WeatherCityModel weatherCityModel,Date selectedDate,int checkindex,boolean isShow) {
        Intent intent = new Intent(context,NewWeatherDetailActivity.class);
        intent.putExtra("port_city_mode_key",weatherCityModel);
        intent.putExtra("port_select_time_key",selectedDate);
        intent.putExtra("port_city_check_key",checkindex);
        intent.putExtra("port_show_key",isShow);
        context.startActivity(intent);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitileHeadBarWithGone();
        // The cast needs the extra to be a serialized WeatherCityModel; with no extra the value is
        // null and the code below runs without a city.
        this.weatherCityModel = (WeatherCityModel) getIntent().getSerializableExtra("port_city_mode_key");

        if (weatherCityModel != null) {
            LocalWeatherCityModel = weatherCityModel;
        }

        setContentView(R.layout.new_weather_detail_activity);
        // Binding must follow setContentView, since the bound views, click handlers included, are
        // looked up in that layout.
        ButterKnife.bind(this);;

        initSlidingMenu();
        EventBus.getDefault().register(this);

        // Reuses a fragment already in contentFrame, as when the activity is recreated, so a
        // second copy is not added on top.
        weatherDetailFragment = (WeatherDetailFragment) getSupportFragmentManager()
                .findFragmentById(R.id.contentFrame);
        
        if (weatherDetailFragment == null) {
            weatherDetailFragment = WeatherDetailFragment.newInstance(this.weatherCityModel);
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), weatherDetailFragment, R.id.contentFrame);
        }
        // Set on both the new and the reused fragment, so title and port updates always reach this
        // activity.
        weatherDetailFragment.setOnWeatherPortDataChangeListener(this);

        // With no intent city both tool buttons stay active; with a city of any type other than
        // the port title type they are hidden and their clicks removed.
        if (weatherCityModel != null) {
            if (weatherCityModel.getNbWeatherCoordinateType() != WeatherCityModel.NBWeatherCoordinateType.NBWeatherCoordinateTitlePort) {
                weatherToolsMenuIv.setVisibility(View.INVISIBLE);
                weatherToolsMenuIv.setOnClickListener(null);
                weatherToolsMapIv.setVisibility(View.INVISIBLE);
                weatherToolsMapIv.setOnClickListener(null);
            }
        }

        // Built last because it needs the fragment that was settled just above.
        this.mZYWeatherToolPresenter = new ZYWeatherToolPresenter(weatherDetailFragment);
    }

    private void initSlidingMenu() {
        mSlidingMenu = new SlidingMenu(this);
        // The menu's offset and width are both two thirds of the screen width; for a 1080 px
        // display that is 1080 * 2 / 3 = 720 px.
        int width = DisplayUtils.getDisplayWidth(this) * 2 / 3;
        mSlidingMenu.setBehindOffset(width);
        mSlidingMenu.setFadeDegree(0.35f);
        // TOUCHMODE_NONE means the menu cannot be swiped open and is reached only through toggle
        // calls.
        mSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
        mSlidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        mSlidingMenu.setMenu(R.layout.menu_layout);
        mSlidingMenu.setMode(SlidingMenu.RIGHT);
        mSlidingMenu.setBehindScrollScale(0.0f);
        mSlidingMenu.setShadowDrawable(R.drawable.shadow);
        mSlidingMenu.setShadowWidth(getResources().getDimensionPixelOffset(R.dimen.shadow_width));
        mSlidingMenu.setBehindWidth(width);
        mSlidingMenu.setBehindCanvasTransformer(new SlidingMenu.CanvasTransformer() {
            @Override
            public void transformCanvas(Canvas canvas, float percentOpen) {
                // Scales the menu from 0.75 at closed up to 1.0 at fully open about its center;
                // half open gives 0.75 + 0.25 * 0.5 = 0.875.
                float scale = (float) (0.75 + 0.25 * percentOpen);
                canvas.scale(scale, scale, canvas.getWidth() / 2, canvas.getHeight() / 2);
            }
        });
        // Reuses an existing menu fragment if the manager still holds one; commitAllowingStateLoss
        // lets the add go through even after state was saved.
        mMenuFragment = (MenuFragment) getSupportFragmentManager().findFragmentById(R.id.menu_fragment_layout);
        if (mMenuFragment == null) {
            mMenuFragment = new MenuFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.menu_fragment_layout, mMenuFragment).commitAllowingStateLoss();
        }
        mMenuFragment.setOnCityMenuItemClickListener(this);
    }

    @OnClick(R.id.weather_tools_map_iv)
    public void onWeatherToolMapClick() {
        MobclickAgent.onEvent(this, "weatherMapClick");
        // The map needs a logged-in user: the same steps run whether login succeeds now or the
        // user was already logged in, and a failed login does nothing.
        UserOperationSingle.getInstance().setUserOperationListner(this, new UserOperationSingle.UserOperationListner() {
            @Override
            public void onUserOperationSuccess() {
                // Marks that the saved-city listener should be dropped in onPause once the map
                // screen covers this one.
                NewWeatherDetailActivity.this.isNeedRemoveCityListener = true;
                MapModelActivity.launchActivity(NewWeatherDetailActivity.this, currentSelectedDate);
                // Clears the singleton's listener so it no longer holds on to this activity.
                UserOperationSingle.getInstance().cleanUserOperationListner();
            }

            @Override
            public void onUserOperationFail() {}

            @Override
            public void onUserAleadyLoggin() {
                NewWeatherDetailActivity.this.isNeedRemoveCityListener = true;
                MapModelActivity.launchActivity(NewWeatherDetailActivity.this, currentSelectedDate);
                UserOperationSingle.getInstance().cleanUserOperationListner();
            }
        }, LoginActivity.LoginTipEunm.LOGIN_LOOK);
    }
    @OnClick(R.id.weather_tools_menu_iv)
    public void onWeatherToolMenuClick() {

        // Closes the port drop-down first so it is not left open behind the menu.
        onPortLayoutClick(null);
        MobclickAgent.onEvent(this, "rightViewControllerCitySelected");
        // Refreshes the city list before the menu opens, so cities added since the last opening
        // are shown.
        mMenuFragment.updateList();
        mSlidingMenu.toggle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets the flag each time the screen comes back, so leaving for any screen other than
        // the map keeps the listener registered.
        isNeedRemoveCityListener = false;
        if(isNeedAddCityListener) {
            mSavedCityUtils = SavedCityUtils.getInstance();
            mSavedCityUtils.addListener(this);
            isNeedAddCityListener = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a trip to the map removes the listener; it is then re-added on the next onResume
        // because isNeedAddCityListener goes back to true.
        if (isNeedRemoveCityListener) {
            if (mSavedCityUtils != null) {
                mSavedCityUtils.removeListener(this);
                isNeedAddCityListener = true;
            }
        }
    }

    @Override
    public void onDeletedCity(final WeatherCityModel deletedCity, final WeatherCityModel newSelectedCity, final SavedCityUtils.OnSavedCityChangedListener onSavedCityChangedListener) {
        // Acts only when the deletion leaves no city selected; any other deletion is ignored here.
        if (newSelectedCity == null) {
            UIKit.runOnMainThreadSync(new Runnable() {
                @Override
                public void run() {
                    if (mSlidingMenu != null && mSlidingMenu.isMenuShowing()) {
                        mSlidingMenu.toggle(true);
                    }

                    // Only the listener that made the deletion reacts, so other registered
                    // listeners do not also open the add-city screen; the boolean passed depends
                    // on whether an intent city was given.
                    if (onSavedCityChangedListener == NewWeatherDetailActivity.this) {
                        if (weatherCityModel == null) {
                            AddCityActivity.launchActivity(NewWeatherDetailActivity.this, true);
                        } else {
                            AddCityActivity.launchActivity(NewWeatherDetailActivity.this, false);
                        }
                    }
                }
            }, 100, false);
        }
    }

    @Override
    public void onAddCity(final WeatherCityModel addedCity) {
        // The Handler is tied to the looper of the calling thread, and its outer post waits 500 ms
        // before closing the menu and switching city.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mSlidingMenu != null && mSlidingMenu.isMenuShowing()) {
                    mSlidingMenu.toggle(true);
                }
                UIKit.runOnMainThreadSync(new Runnable() {
                    @Override
                    public void run() {
                        if (mZYWeatherToolPresenter != null && addedCity != null) {
                            // Uses the city name as the title, so onWeatherPortDataChange takes
                            // its first branch when the new data arrives.
                            addedCity.setWeatherTitleName(addedCity.getCityName());
                            mZYWeatherToolPresenter.cityChangeWithUpdateWeatherData(addedCity);
                        }
                    }
                }, 500, false);
            }
        }, 500);
    }

    @Override
    public void onUpdateCity(final WeatherCityModel updatedCity) {

    }

    @Override
    public void onCityMenuItemClick(final WeatherCityModel weatherCityModel) {
        // Closes the menu at once, then switches the city through the presenter inside the
        // runnable.
        mSlidingMenu.toggle(true);
        UIKit.runOnMainThreadSync(new Runnable() {
            @Override
            public void run() {
                if (mZYWeatherToolPresenter != null) {
                    // Copies the city name into the title field before the presenter loads data
                    // for that city.
                    weatherCityModel.setWeatherTitleName(weatherCityModel.getCityName());
                    mZYWeatherToolPresenter.cityChangeWithUpdateWeatherData(weatherCityModel);
                }
            }
        }, 500, false);
    }

    @Override
    public void onBackPressed() {
        // finish comes first so the override applies to this activity's exit, reversing the entry
        // animation of the first launchActivity.
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.out_from_top);
    }

    @OnClick(R.id.weather_city_box_layout)
    public void onWeatherCityBoxLayoutClick(View view) {
        MobclickAgent.onEvent(this, "new_w_a_e_tap");
        // Toggles the port drop-down and flips the arrow icon to match its new state.
        if(weatherPortLayout.getVisibility() == View.VISIBLE){
            weatherPortLayout.setVisibility(View.GONE);
            newSjIv.setImageResource(R.drawable.weather_xsj_icon);

        }else {
            weatherPortLayout.setVisibility(View.VISIBLE);
            newSjIv.setImageResource(R.drawable.weather_ssj_icon);
        }

    }


    @Override
    public void onWeatherPortDataChange(List<WeatherAreaModel> weatherAreaModels, CatchesGpsInfoEntity catchesGpsInfoEntity,WeatherCityModel weatherCityModel) {

        // Picks the title by priority: the model's title name, then its city name, then a model
        // built from the GPS entity; for example a model with an empty title and a city name "X"
        // takes the second branch and shows "X".
        if (weatherCityModel != null && !TextUtils.isEmpty(weatherCityModel.getWeatherTitleName())) {

            String name = weatherCityModel.getWeatherTitleName();
            if (!TextUtils.isEmpty(name)) {
                weatherCityTv.setText(name +"");
                weatherCityBoxLayout.setVisibility(View.VISIBLE);
                // Each branch fills the local city only while it is still null, so the first city
                // reported is kept.
                if (LocalWeatherCityModel == null) {
                    LocalWeatherCityModel = weatherCityModel;
                }
            }
        } else if (weatherCityModel != null && !TextUtils.isEmpty(weatherCityModel.getCityName())) {
            String name = weatherCityModel.getCityName();
            if (!TextUtils.isEmpty(name)) {
                weatherCityTv.setText(name +"");
                weatherCityBoxLayout.setVisibility(View.VISIBLE);
                if (LocalWeatherCityModel == null) {
                    LocalWeatherCityModel = weatherCityModel;
                }
            }
        }else if (catchesGpsInfoEntity != null) {
            WeatherCityModel weatherCityModel1 = new WeatherCityModel(catchesGpsInfoEntity);
            String name = weatherCityModel1.getCityName();
            // In this branch the name is not checked for emptiness, so the box is shown even if
            // the GPS entity gives no city name.
            weatherCityTv.setText(name +"");
            weatherCityBoxLayout.setVisibility(View.VISIBLE);
            if (LocalWeatherCityModel == null) {
                LocalWeatherCityModel = weatherCityModel1;
            }
        }


        // A null or empty list leaves the previous adapter in place instead of clearing the list.
        if (weatherAreaModels != null && weatherAreaModels.size() > 0) {

            // Builds a new list holding every item of the reported list, and the adapter reads
            // that list.
            List<WeatherAreaModel> nearByPort = new ArrayList<>();


            for (WeatherAreaModel weatherAreaModel :weatherAreaModels) {

                nearByPort.add(weatherAreaModel);

            }
            SearchePortAdapter searchePortAdapter = new SearchePortAdapter(this,nearByPort);
            weatherPortListView.setAdapter(searchePortAdapter);

        }

    }

    /**
     * Any tap on the drop-down container closes it and restores the closed arrow icon; the menu
     * button calls this with a null view.
     */
    @OnClick(R.id.port_layout)
    public void onPortLayoutClick(View view) {
        weatherPortLayout.setVisibility(View.GONE);
        newSjIv.setImageResource(R.drawable.weather_xsj_icon);
    }

    @OnClick(R.id.weather_detail_back_iv)
    public void onDetailBackClick() {
        onBackPressed();
    }
    /**
     * Called by EventBus on the main thread, going by the onEventMainThread name; the screen
     * closes once adding a city is done.
     */
    public void onEventMainThread(AddCityFinishEvent event){
        finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSavedCityUtils != null) {
            mSavedCityUtils.removeListener(this);
        }
        // Pairs with the register call in onCreate; the listener is removed here whether or not
        // onPause already removed it.
        EventBus.getDefault().unregister(this);
    }



    /**
     * Lists nearby ports and areas for the drop-down; tapping a row switches the weather to that
     * place through the presenter.
     */
    public class SearchePortAdapter extends BaseAdapter {

        Context mContext;
        List<WeatherAreaModel> mWeatherPortList;

        public SearchePortAdapter(Context context, List<WeatherAreaModel> searchResultPortModels) {

            this.mContext = context;
            this.mWeatherPortList = searchResultPortModels;

        }

        @Override
        public int getCount() {
            return mWeatherPortList.size();
        }

        @Override
        public Object getItem(int i) {
            return mWeatherPortList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Uses the position as the id, since the list items have no id of their own.
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {

            ViewHolde viewHolde ;
            View view ;
            // Inflates a row and caches its child views in a holder stored as the view tag;
            // recycled rows read the holder back instead of searching again.
            if (convertView == null) {
                viewHolde = new ViewHolde();
                view = View.inflate(mContext, R.layout.weather_port_item,null);
                viewHolde.weatherPortIv = (ImageView) view.findViewById(R.id.weather_port_iv);
                viewHolde.weatherPortTv = (TextView) view.findViewById(R.id.weather_port_tv);
                viewHolde.weatherPortselectiv = (ImageView) view.findViewById(R.id.weather_select_iv);
                viewHolde.weatherPortLayout = (RelativeLayout)view.findViewById(R.id.weather_port_layout);
                view.setTag(viewHolde);
            } else {
                view = convertView;
                viewHolde = (ViewHolde) view.getTag();
            }

            final WeatherAreaModel weatherAreaModel = (WeatherAreaModel) getItem(i);

            final String type = weatherAreaModel.getType();

            // The port icon shows only when the type is "port" in any letter case; a null or empty
            // type hides it.
            if (!TextUtils.isEmpty(type) && type.equalsIgnoreCase("port")) {

                viewHolde.weatherPortIv.setVisibility(View.VISIBLE);

            } else {
                viewHolde.weatherPortIv.setVisibility(View.INVISIBLE);
            }

            final String cityName = weatherAreaModel.getArea();
            final double latitude = weatherAreaModel.getLatitude();
            final double longitude = weatherAreaModel.getLongitude();

            viewHolde.weatherPortTv.setText(cityName+"");
            // The check mark shows on the row whose area name equals the current title text, and
            // this is worked out again on each bind.
            if (cityName.equals(weatherCityTv.getText())) {
                viewHolde.weatherPortselectiv.setVisibility(View.VISIBLE);
            } else {
                viewHolde.weatherPortselectiv.setVisibility(View.GONE);
            }

            // The listener is set on each bind, so a recycled row always acts on the item it now
            // shows.
            viewHolde.weatherPortLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    MobclickAgent.onEvent(mContext, "new_w_a_i_tap");
                    weatherPortLayout.setVisibility(View.GONE);
                    newSjIv.setImageResource(R.drawable.weather_xsj_icon);
                    if (mZYWeatherToolPresenter != null) {
                        // Builds a fresh city from the row's coordinates and name; the port or
                        // area type is chosen by the same "port" test used for the icon.
                        WeatherCityModel weatherCityModel = new WeatherCityModel();
                        weatherCityModel.setLatitude(latitude);
                        weatherCityModel.setWeatherTitleName(cityName);
                        weatherCityModel.setLongitude(longitude);

                        if (!TextUtils.isEmpty(type) && type.equalsIgnoreCase("port")) {
                            weatherCityModel.setNbWeatherCoordinateType(WeatherCityModel.NBWeatherCoordinateType.NBWeatherCoordinateTitlePort);
                        } else {
                            weatherCityModel.setNbWeatherCoordinateType(WeatherCityModel.NBWeatherCoordinateType.NBWeatherCoordinateTitleArea);
                        }
                        // The presenter reloads weather for the new place, and the fragment's data
                        // callback then updates the title and the list.
                        mZYWeatherToolPresenter.cityChangeWithUpdateWeatherData(weatherCityModel);
                    }
                }
            });

            return view;
        }

        /**
         * Caches the four child views of one row so getView need not look them up again on reuse.
         */
        public class ViewHolde{
            ImageView weatherPortIv;
            TextView weatherPortTv;
            ImageView weatherPortselectiv;
            RelativeLayout weatherPortLayout;
        }
    }
    @OnClick(R.id.feekbackLayout)
    public void onFankuiLayoutClick(){
        MobclickAgent.onEvent(this,"new_w_f_tap");
        // Feedback needs a logged-in user; both login paths open the report screen with the first
        // entry of the fragment's copied weather data, and it stays closed when that list is null
        // or empty.
        UserOperationSingle.getInstance().setUserOperationListner(this, new UserOperationSingle.UserOperationListner() {
            @Override
            public void onUserOperationSuccess() {
                if (weatherDetailFragment != null) {
                    WeatherResponseJSONModel weatherResponseJSONModel = weatherDetailFragment.getCopyWeatherJSONModel();
                    if (weatherResponseJSONModel != null && weatherResponseJSONModel.getWeatherJSONModelList() != null && weatherResponseJSONModel.getWeatherJSONModelList().size() >0) {

                        WeatherJSONModel weatherJSONModel = weatherResponseJSONModel.getWeatherJSONModelList().get(0);
                        // Only the first entry of the weather list is passed on to the report
                        // screen.
                        WeatherReportActivity.launchActivity(NewWeatherDetailActivity.this, null, "photoPickerActionNormal","weather_report", weatherJSONModel);
                    }
                    UserOperationSingle.getInstance().cleanUserOperationListner();
                }

            }

            @Override
            public void onUserOperationFail() {

            }

            @Override
            public void onUserAleadyLoggin() {

                if (weatherDetailFragment != null) {
                    WeatherResponseJSONModel weatherResponseJSONModel = weatherDetailFragment.getCopyWeatherJSONModel();
                    if (weatherResponseJSONModel != null && weatherResponseJSONModel.getWeatherJSONModelList() != null && weatherResponseJSONModel.getWeatherJSONModelList().size() >0) {

                        WeatherJSONModel weatherJSONModel = weatherResponseJSONModel.getWeatherJSONModelList().get(0);
                        WeatherReportActivity.launchActivity(NewWeatherDetailActivity.this, null, "photoPickerActionNormal","weather_report", weatherJSONModel);
                    }

                }
                // Here the listener is cleared even when the fragment is null.
                UserOperationSingle.getInstance().cleanUserOperationListner();
            }
        }, LoginActivity.LoginTipEunm.LOGIN_OPRERATION);
    }

    @OnClick(R.id.shareLayout)
    public void onTuiJianLayoutClick() {
        MobclickAgent.onEvent(this,"new_w_s_tap");
        // The share window opens only when the detail fragment exists, since sharing reads its
        // data.
        if (weatherDetailFragment != null) {
            showShareSelectView(SharePlatFromUtils.getInstance().getSharePlatForm());
        }
    }
    private void showShareSelectView(List<Platform> platFroms){
        PromotionShareWindow promotionShareWindow = new PromotionShareWindow(this, platFroms);
        promotionShareWindow.setShareItemClickListener(this);
        // Shown at the bottom, centered horizontally, anchored on the bound sliding layout view.
        promotionShareWindow.showAtLocation((View) this.findViewById(R.id.slidingmenulayout),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
    @Override
    public void onShareItemClick(Platform platform) {

        // The "not installed" toasts show when the platform client is not valid; with missing
        // share info nothing is shared.
        if (platform.isClientValid()) {
            if (weatherDetailFragment != null) {
                WeatherResponseJSONModel weatherResponseJSONModel = weatherDetailFragment.getCopyWeatherJSONModel();

                if (weatherResponseJSONModel != null && weatherResponseJSONModel.getShareinfo() != null) {

                    Platform.ShareParams sp = new Platform.ShareParams();
                    // Shared as a web page; the one share URL serves as link, title link and site.
                    sp.setShareType(Platform.SHARE_WEBPAGE);
                    String imageUrl = weatherResponseJSONModel.getShareinfo().getImageUrl();
                    String shareUrl = weatherResponseJSONModel.getShareinfo().getShareUrl();
                    String content = weatherResponseJSONModel.getShareinfo().getContent();
                    String shareTitle = weatherResponseJSONModel.getShareinfo().getShareTitle();
                    sp.setImageUrl(imageUrl);
                    sp.setUrl(shareUrl);
                    sp.setTitleUrl(shareUrl);
                    sp.setSite(shareUrl);
                    sp.setText(content);
                    sp.setTitle(shareTitle);

                    platform.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(final Platform plat, int i, HashMap<String, Object> hashMap) {
                            // Each callback is wrapped in runOnUiThread so the toast is shown on
                            // the UI thread whichever thread the SDK calls back on.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // No success toast is shown for the two WeChat platforms, only
                                    // for the others.
                                    if(!plat.getName().equals(cn.sharesdk.wechat.moments.WechatMoments.NAME)&&!plat.getName().equals(Wechat.NAME)){
                                        Toast.makeText(NewWeatherDetailActivity.this,"分享成功",Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onError(Platform plat, int i, Throwable throwable) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(NewWeatherDetailActivity.this,"分享失败",Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                        @Override
                        public void onCancel(Platform platform, int i) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(NewWeatherDetailActivity.this,"取消分享",Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    });

                    // Sharing starts only when share info was present; otherwise the tap does
                    // nothing.
                    platform.share(sp);
                }
            }
        }else{
            if(platform.getName().equals(QQ.NAME)||platform.getName().equals(QZone.NAME)){
                Toast.makeText(this,"QQ未安装",Toast.LENGTH_SHORT).show();
            }else if(platform.getName().equals(cn.sharesdk.wechat.moments.WechatMoments.NAME) || platform.getName().equals(Wechat.NAME)){
                Toast.makeText(this,"微信未安装",Toast.LENGTH_SHORT).show();
            }
            // A separate check, not part of the chain above; platforms other than these five get
            // no toast.
            if(platform.getName().equals(SinaWeibo.NAME)){
                Toast.makeText(this,"新浪微博未安装",Toast.LENGTH_SHORT).show();
            }
        }
    }

}
