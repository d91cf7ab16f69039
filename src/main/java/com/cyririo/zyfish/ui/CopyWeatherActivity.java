/*
 * Hosts the weather screen: a WeatherFragment in the content area, a right-side sliding menu of
 * saved cities, and map and report buttons. City picks from the menu, from saved-city list changes
 * and from the error-city list all go through updateWeatherFragmentIfNeed, which reloads the
 * weather fragment only when the city reference changes. When location or data loading fails, the
 * weather fragment is hidden and a WeatherErrorCityFragment is shown instead. The
 * shouldShowAddCityFragment flag records which of the two is visible, and
 * shouldShowWeatherFragment swaps back. The activity registers with the SavedCityUtils singleton
 * in onCreate and unregisters in onDestroy.
 */
package com.cyririo.zyfish.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.UserOperationSingle;
import com.cyririo.zyfish.fragment.MenuFragment;
import com.cyririo.zyfish.fragment.WeatherErrorCityFragment;
import com.cyririo.zyfish.thirdparty.slidingmenu.lib.SlidingMenu;
import com.cyririo.zyfish.utils.DisplayUtils;
import com.cyririo.zyfish.utils.DumpUtils;
import com.cyririo.zyfish.utils.Lunar;
import com.cyririo.zyfish.utils.LunarSolarConverter;
import com.cyririo.zyfish.utils.SharedPreferencesUtils;
import com.cyririo.zyfish.utils.Solar;
import com.cyririo.zyfish.weather.BaseWeatherFragment;
import com.cyririo.zyfish.weather.WeatherFragment;
import com.cyririo.zyfish.weather.model.WeatherJSONModel;
import com.cyririo.zyfish.weather.utils.SavedCityUtils;
import com.cyririo.zyfish.weather.utils.WeatherCityModel;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;

public class CopyWeatherActivity extends CustomTitleBarActivity
        implements MenuFragment.OnCityMenuItemClickListener, SavedCityUtils.OnSavedCityChangedListener, BaseWeatherFragment.OnWeatherInfoChangedListener
        , WeatherFragment.OnLoadWeatherDataFaileListner, WeatherErrorCityFragment.OnErrorCityItemClickListener {
    private WeatherFragment mWeatherFragment;
    private MenuFragment mMenuFragment;
    private SlidingMenu mSlidingMenu;
    /**
     * True while the error-city fragment is shown in place of the weather fragment. It is set in
     * shouldShowAddCityFragment() and cleared in shouldShowWeatherFragment(), and each city switch
     * checks it to decide whether to swap back first.
     */
    private boolean shouldShowAddCityFragment = false;

    private SavedCityUtils mSavedCityUtils;

    /**
     * Tag under which the error-city fragment is added to R.id.content.
     */
    private static final String WEATHER_CITY_FRAGMENT_TAG = "城市页面";
    private WeatherErrorCityFragment weatherErrorCityFragment;
    private ImageView mapIv;
    private ImageView mapCircleIv;
    private ImageView reportIv;
    /**
     * Stored by updateTitle and handed to the map activity when the map button opens it.
     */
    private Date currentSelectedDate;
    private String currentCityName;
    /**
     * Solar date parts read by weatherFragmentCheck, which builds a dated title only when all
     * three are above zero; the default 0 therefore means no date.
     */
    private int year;
    private int month;
    private int day;

    /**
     * The context must be an Activity, because it is cast to one to apply the slide-in-from-top
     * transition.
     */
    public static void launchActivity(Context context) {
        Intent intent =new Intent(context, CopyWeatherActivity.class);
        context.startActivity( intent);
        ((Activity)context).overridePendingTransition(R.anim.in_from_top, R.anim.fade_out);
    }


    /**
     * Order of setup: the map and report buttons are bound and the activity registers as a
     * saved-city listener. The sliding menu is then attached, and only after that is the weather
     * fragment created, wired to this activity's callbacks and placed into R.id.content.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.copy_weather_fragment);
        initMapIV();
        initReportIV();
        mSavedCityUtils = SavedCityUtils.getInstance();
        mSavedCityUtils.addListener(this);
        setRightTitleBarIcon(R.drawable.weather_sile_bar_icon);
        setRightTitleBarOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(CopyWeatherActivity.this,"rightViewControllerCitySelected");
                mSlidingMenu.toggle();
            }
        });
        initSlidingMenu();
        setReturnVisible();
        mWeatherFragment = new WeatherFragment();
        mWeatherFragment.setListener(this);
        mWeatherFragment.setOnLocationFaildLisener(this);
        // The weather fragment reports whether it has weather info. The report button is visible
        // only then; otherwise it is INVISIBLE and still takes its layout space.
        mWeatherFragment.setmShouldClickFirstCalendListener(new BaseWeatherFragment.ShouldClickFirstCalendListener() {
            @Override
            public void shouldClickFirstCalend(boolean isWeatherInfo) {
                if (isWeatherInfo){
                    reportIv.setVisibility(View.VISIBLE);
                }else {
                    reportIv.setVisibility(View.INVISIBLE);
                }

            }
        });
        // commitAllowingStateLoss lets the replace go through even if state has already been saved,
        // at the cost of losing it on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, mWeatherFragment).commitAllowingStateLoss();
    }

    /**
     * Tapping the report button passes a copy of the weather fragment's current JSON model to
     * WeatherReportActivity.
     */
    private void initReportIV() {
        reportIv = (ImageView) this.findViewById(R.id.report_iv);
        reportIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WeatherJSONModel weather = mWeatherFragment.getCopyJSONModel();
                WeatherReportActivity.launchActivity(CopyWeatherActivity.this,null,"photoPickerActionNormal","weather_report",weather);

            }
        });
    }

    /**
     * Builds a right-side menu two thirds of the screen wide. Touch on the content is set to
     * TOUCHMODE_NONE, so the menu opens only through toggle() calls such as the one on the
     * title-bar icon.
     */
    private void initSlidingMenu() {
        mSlidingMenu = new SlidingMenu(this);
        int width = (DisplayUtils.getDisplayWidth(this) * 2) / 3;
        mSlidingMenu.setBehindOffset(width);
        mSlidingMenu.setFadeDegree(0.35f);
        mSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
        mSlidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        mSlidingMenu.setMenu(R.layout.menu_layout);
        mSlidingMenu.setMode(SlidingMenu.RIGHT);
        mSlidingMenu.setBehindScrollScale(0.0f);
        mSlidingMenu.setShadowDrawable(R.drawable.shadow);
        mSlidingMenu.setShadowWidth(getResources().getDimensionPixelOffset(
                R.dimen.shadow_width));
        mSlidingMenu.setBehindWidth(width);
        mSlidingMenu
                .setBehindCanvasTransformer(new SlidingMenu.CanvasTransformer() {
                    @Override
                    public void transformCanvas(Canvas canvas, float percentOpen) {
                        // Scales the menu around its centre from 75% when closed to 100% when
                        // fully open; for example, percentOpen 0.5 gives 0.5*0.25+0.75 = 0.875.
                        float scale = (float) (percentOpen * 0.25 + 0.75);
                        canvas.scale(scale, scale, canvas.getWidth() / 2,
                                canvas.getHeight() / 2);
                    }
                });
        // Reuses a MenuFragment already attached to the menu layout and adds a new one only when
        // none is found. The click listener is set in both cases.
        mMenuFragment = (MenuFragment) getSupportFragmentManager().findFragmentById(R.id.menu_fragment_layout);
        if (mMenuFragment == null) {
            mMenuFragment = new MenuFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.menu_fragment_layout, mMenuFragment).commitAllowingStateLoss();
        }
        mMenuFragment.setOnCityMenuItemClickListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Back always finishes the activity, using the reverse of the launchActivity transition.
     */
    @Override
    public void onBackPressed() {
        CopyWeatherActivity.this.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.out_from_top);
    }


    /**
     * While the weather fragment is active, sets the header to the city name and a date such as
     * "3/5", followed by lunar month and day names from the DumpUtils tables. The lunar values are
     * 1-based, hence the -1 on each index. Otherwise it reshows the error-city fragment.
     */
    private void weatherFragmentCheck() {
        if (!shouldShowAddCityFragment) {
            if (!TextUtils.isEmpty(currentCityName) && year > 0 && month > 0 && day > 0) {
                Lunar lunar = revorTime(year,month,day);
                String chineseDateTime = month +"/"+day+" "+ DumpUtils.chineesMouhs[(lunar.lunarMonth-1)]+DumpUtils.chineseDays[(lunar.lunarDay-1)];
                setmContentTitleAndDateTime(currentCityName,chineseDateTime);
            }
        } else {
            getSupportFragmentManager().beginTransaction().show(weatherErrorCityFragment).commitAllowingStateLoss();
            setHeaderTitle("选择城市");

        }
    }

    /**
     * Closes the menu, then waits 500 ms before switching back from the error view if needed and
     * loading the chosen city.
     */
    @Override
    public void onCityMenuItemClick(final WeatherCityModel weatherCityModel) {
        if (mWeatherFragment != null) {
            mSlidingMenu.toggle(true);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (shouldShowAddCityFragment) {
                        shouldShowWeatherFragment();
                    }
                    updateWeatherFragmentIfNeed(weatherCityModel);
                }
            }, 500);
        }
    }

    /**
     * Uses two chained 500 ms delays. The first closes the menu if it is open; the second, 500 ms
     * later, restores the weather fragment if the error view is showing and loads the newly added
     * city.
     */
    @Override
    public void onAddCity(final WeatherCityModel addedCity) {
        if (mWeatherFragment != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mSlidingMenu != null && mSlidingMenu.isMenuShowing()) {
                        mSlidingMenu.toggle(true);
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (shouldShowAddCityFragment) {
                                shouldShowWeatherFragment();
                            }
                            updateWeatherFragmentIfNeed(addedCity);
                        }
                    }, 500);
                }
            }, 500);
        }
    }

    /**
     * If cities remain, the weather view moves to topCity only when the deleted city is the one
     * shown (compared by reference) or when nothing is shown yet. If no city remains, after 100 ms
     * the menu is closed and the error-city fragment replaces the weather view.
     */
    @Override
    public void onDeletedCity(WeatherCityModel deletedCity, WeatherCityModel topCity, SavedCityUtils.OnSavedCityChangedListener listener) {
        if (mWeatherFragment != null) {
            WeatherCityModel current = mWeatherFragment.getCurrentWeatherCity();
            if (topCity != null) {
                if (current != null) {
                    if (current == deletedCity) {
                        updateWeatherFragmentIfNeed(topCity);
                    }
                } else {
                    updateWeatherFragmentIfNeed(topCity);
                }
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mSlidingMenu != null && mSlidingMenu.isMenuShowing()) {
                            mSlidingMenu.toggle(true);
                        }
                        shouldShowAddCityFragment();
                    }
                }, 100);
            }
        }
    }

    @Override
    public void onUpdateCity(WeatherCityModel updatedCity) {
    }

    /**
     * Picks from the error-city list switch back to the weather fragment at once, with no delay,
     * and then load the picked city.
     */
    @Override
    public void onErrorCityMenuItemClick(WeatherCityModel model) {
        if (mWeatherFragment != null) {
            if (shouldShowAddCityFragment) {
                shouldShowWeatherFragment();
            }
            updateWeatherFragmentIfNeed(model);
        }
    }


    /**
     * Updates the weather view only if the target city differs from the current city.
     */
    private void updateWeatherFragmentIfNeed(WeatherCityModel weatherCityModel) {
        if (mWeatherFragment.getCurrentWeatherCity() == null) {
            mWeatherFragment.updateWeather(weatherCityModel);
        } else {
            // The comparison is by reference, so an equal but distinct model instance still
            // triggers a reload.
            if (weatherCityModel != mWeatherFragment.getCurrentWeatherCity()) {
                mWeatherFragment.updateWeather(weatherCityModel);
            }
        }
    }


    /**
     * Reached through onWeatherInfoChanged. Records the fragment's selected date for the map
     * button and sets the title to the city name with an empty date string. A null city leaves
     * both the title and the stored name unchanged.
     */
    public void updateTitle(BaseWeatherFragment currentCityFragment) {
        WeatherCityModel city = currentCityFragment.getCurrentWeatherCity();
        currentSelectedDate = currentCityFragment.getCurrentSelectedDate();
        if (city != null) {
            currentCityName = city.getCityName();

            String chineseDateTime = "";
            setmContentTitleAndDateTime(currentCityName, chineseDateTime);
        }

    }

    /**
     * Converts a solar year, month and day to the lunar calendar through LunarSolarConverter;
     * month and date are passed as given, with no range check.
     */
    public Lunar revorTime(int year, int month, int date) {
        Solar solar = new Solar();
        solar.solarYear = year;
        solar.solarMonth = month;
        solar.solarDay = date;
        return LunarSolarConverter.SolarToLunar(solar);
    }

    @Override
    public void onWeatherInfoChanged(BaseWeatherFragment currentCityFragment) {
        updateTitle(currentCityFragment);

    }

    @Override
    public void onLocationFaile() {
        shouldShowAddCityFragment();
    }

    @Override
    public void onLoadWeatherDataFaile() {
        shouldShowAddCityFragment();
    }

    /**
     * Does nothing once the weather fragment is detached, so failures reported after that point
     * don't touch the fragment manager. The error fragment is created and added on first use and
     * only shown afterwards. All steps, including hiding the weather fragment, happen in one
     * transaction.
     */
    private void shouldShowAddCityFragment() {
        if (mWeatherFragment != null) {
            if (!mWeatherFragment.isFragmentDetached()) {

                shouldShowAddCityFragment = true;
                setHeaderTitle("选择城市");
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.hide(mWeatherFragment);
                if (weatherErrorCityFragment == null) {
                    weatherErrorCityFragment = new WeatherErrorCityFragment();
                    weatherErrorCityFragment.setOnCityMenuItemClickListener(this);
                    transaction.add(R.id.content, weatherErrorCityFragment, WEATHER_CITY_FRAGMENT_TAG);
                } else {
                    transaction.show(weatherErrorCityFragment);
                }
                transaction.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Expects the error-city fragment to exist. Callers reach this only while
     * shouldShowAddCityFragment is true, and that flag is set only in the method that creates the
     * fragment.
     */
    private void shouldShowWeatherFragment() {
        shouldShowAddCityFragment = false;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(weatherErrorCityFragment);
        transaction.show(mWeatherFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * The small circle badge on the map button shows until the map is tapped once. The tap is
     * stored in SharedPreferences, so the badge stays hidden on later launches.
     */
    private void initMapIV() {
        mapIv = (ImageView) this.findViewById(R.id.map_iv);
        mapCircleIv = (ImageView) findViewById(R.id.map_circle_iv);
        if (!SharedPreferencesUtils.getWeatherMapAction()) {
            mapCircleIv.setVisibility(View.VISIBLE);
        }
        mapIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mapCircleIv.setVisibility(View.GONE);
                SharedPreferencesUtils.saveWeatherMapAction();
                MobclickAgent.onEvent(CopyWeatherActivity.this, "weatherMapClick");
                // Opening the map requires a login. After a successful login, or when the user is
                // already logged in, the map activity is launched with the current selected date
                // and the listener is cleared from the singleton. A failed login does nothing.
                UserOperationSingle.getInstance().setUserOperationListner(CopyWeatherActivity.this, new UserOperationSingle.UserOperationListner() {
                    @Override
                    public void onUserOperationSuccess() {
                        MapModelActivity.launchActivity(CopyWeatherActivity.this,currentSelectedDate);
                        UserOperationSingle.getInstance().cleanUserOperationListner();
                    }

                    @Override
                    public void onUserAleadyLoggin() {
                        MapModelActivity.launchActivity(CopyWeatherActivity.this,currentSelectedDate);
                        UserOperationSingle.getInstance().cleanUserOperationListner();
                    }

                    @Override
                    public void onUserOperationFail() {
                    }
                }, LoginActivity.LoginTipEunm.LOGIN_LOOK);
            }
        });
    }

    /**
     * Unregisters from the SavedCityUtils singleton so it stops calling back into this destroyed
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSavedCityUtils != null) {
            mSavedCityUtils.removeListener(this);
        }
    }
}
