/*
 * Shows the weather for one city and one selected day. It fetches the forecast through
 * WeatherViewModel, then feeds one day of the answer into the tide, sun-moon and status views and
 * into two child fragments, an info list and a line chart. The views are found in onCreateView,
 * and the view model, calendar and Glide manager are set up in onActivityCreated, so updateWeather
 * can only run after both. Each load passes from updateWeather through the request callback to
 * onHandeMainThreadWeather, which picks chart or list mode from the tide flag. The fields
 * currentCheck and calendCheck together decide the sticky header height, and calendar taps change
 * currentSelectedDate and reload.
 */
package com.cyririo.zyfish.weather;

import android.graphics.RectF;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.UserOperationSingle;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.domain.weather.CalendEntity;
import com.cyririo.zyfish.thirdparty.highlight.HighLight;
import com.cyririo.zyfish.thirdparty.sticky.StickyScrollView;
import com.cyririo.zyfish.thirdparty.sticky.StickyScrollViewCallbacks;
import com.cyririo.zyfish.thirdparty.sticky.StickyScrollViewGlobalLayoutListener;
import com.cyririo.zyfish.ui.LoginActivity;
import com.cyririo.zyfish.ui.widget.AppToggleButton;
import com.cyririo.zyfish.utils.DisplayUtils;
import com.cyririo.zyfish.utils.SharedPreferencesUtils;
import com.cyririo.zyfish.utils.UIKit;
import com.cyririo.zyfish.utils.dialog.ZYDialogBuilder;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.WeatherViewModel;
import com.cyririo.zyfish.weather.model.SunMoonJSONModel;
import com.cyririo.zyfish.weather.model.WeatherJSONModel;
import com.cyririo.zyfish.weather.model.WeatherResponseJSONModel;
import com.cyririo.zyfish.weather.utils.WeatherCityModel;
import com.cyririo.zyfish.weather.utils.WeatherPortCityModel;
import com.cyririo.zyfish.weather.widget.WeatherCalendWidget;
import com.cyririo.zyfish.weather.widget.weather.WeatherCalendarLayout;
import com.cyririo.zyfish.weather.widget.weather.WeatherDayChangeLayout;
import com.cyririo.zyfish.weather.widget.weather.WeatherStatusLayout;
import com.cyririo.zyfish.weather.widget.weather.WeatherTideLayout;
import com.cyririo.zyrefresh.ZYFishProgressView;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.List;

public class BaseWeatherFragment extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, WeatherCalendWidget.OnCalendClickListener {

    /**
     * Mode values kept in currentCheck: 0x0010 marks chart mode and 0x0020 marks list mode. The
     * initial value 0 matches neither.
     */
    public static final int WEATHER_LINE = 0x0010;
    public static final int WEATHER_LIST = 0x0020;
    private View mContentView;
    private ImageButton weatherLineChartBtn;
    private ImageButton weatherInfoBtn;
    private ImageButton weatherPortBtn;
    private TextView weatherPortTipsTv;
    protected ImageView testImageView;
    private FrameLayout stickyItemForcecast;
    private StickyScrollViewCallbacks mCallbacksForcecast;
    private StickyScrollView weatherScrollLayout;
    private View placeholderForecast;
    private WeatherLineChartFragment mWeatherLineChartFragment;
    private WeatherInfoFragment mWeatherInfoFragment;
    /**
     * Holds WEATHER_LINE or WEATHER_LIST once a mode has been picked. While it is still 0,
     * onCheckedChanged changes no heights. It is also passed to PortListActivity.
     */
    private int currentCheck = 0;
    private boolean isLoadSuccess = false;
    private boolean shouldShowTideFragment = true;
    /**
     * When true, onHandeMainThreadWeather hides the port button and tips even if the loaded data
     * lists ports. It is protected, so subclasses can set it.
     */
    protected boolean shouldDynamicHidePort = false;
    /**
     * Mirrors the calendar toggle. It starts true to match setChecked(true) in onCreateView, and
     * while true the taller header heights are used.
     */
    private boolean calendCheck = true;
    private RequestManager glideWithMananger;

    private FrameLayout weatherCoverLayout;
    private FrameLayout weatherStickCoverLayout;
    private RelativeLayout progressContainerLayout;
    private TextView progressMessageTv;
    private ImageView progressImage;
    private AnimationDrawable spinner;
    private ImageView errorGifIv;
    private RelativeLayout weatherErrorLayout;
    private TextView tideTv;
    private TextView waveTv;
    private RelativeLayout portLayout;
    private WeatherTideLayout mWeatherTideLayout;
    private WeatherCalendarLayout mWeatherCalendLayout;
    private WeatherDayChangeLayout mWeatherDayChangeLayout;
    private WeatherStatusLayout weatherStatusLayout;
    private LinearLayout mWeatherInfoLayout;
    private WeatherViewModel mWeatherViewModel;
    protected ZYFishProgressView showProgressView;

    private AppToggleButton weatherCalendToggleButton;

    private WeatherCityModel mCurrentCityModel;
    /**
     * The day model that onHandeMainThreadWeather last displayed, exposed through
     * getCopyJSONModel. It stays null until the first successful load.
     */
    protected WeatherJSONModel copyJSONModel;
    /**
     * Port data from the last load, handed to PortListActivity. Whether its port list is empty
     * decides if the port controls appear.
     */
    private WeatherPortCityModel weatherPortCityModel;

    /**
     * The day whose weather is requested. Null means now: updateWeather then uses the current
     * time, and a successful load fixes it to the current date.
     */
    private Date currentSelectedDate;
    private HighLight mHightLight;
    protected WeatherFragment.OnLoadWeatherDataFaileListner onLocationFaildLisener;
    protected ShouldClickFirstCalendListener mShouldClickFirstCalendListener;

    public void setmShouldClickFirstCalendListener(ShouldClickFirstCalendListener mShouldClickFirstCalendListener) {
        this.mShouldClickFirstCalendListener = mShouldClickFirstCalendListener;
    }

    public WeatherJSONModel getCopyJSONModel() {
        return copyJSONModel;
    }

    public void setOnLocationFaildLisener(WeatherFragment.OnLoadWeatherDataFaileListner onLocationFaildLisener) {
        this.onLocationFaildLisener = onLocationFaildLisener;
    }

    /**
     * Stores the date under "port_select_time_key", which onActivityCreated reads back as the
     * selected day and the calendar's start.
     */
    public static BaseWeatherFragment newInstance(Date date) {
        BaseWeatherFragment baseWeatherFragment = new BaseWeatherFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("port_select_time_key", date);
        baseWeatherFragment.setArguments(bundle);
        return baseWeatherFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Date date = null;

        // The else branch covers instances made without newInstance. When arguments exist but lack
        // the key, getSerializable returns null, so the selected date stays null and loads fall
        // back to now.
        if (getArguments() != null) {
            date = (Date) getArguments().getSerializable("port_select_time_key");
        } else {
            date = new Date();
        }
        currentSelectedDate = date;

        // The view model exists only from this point, so updateWeather must not run earlier.
        // mWeatherCalendLayout is usable here because onCreateView runs before this callback.
        mWeatherViewModel = new WeatherViewModel(getActivity());
        mWeatherCalendLayout.initCalendView(date);
        // Glide requests are bound to the activity. showWeatherErrorLayout skips its error image
        // while this manager is still null.
        glideWithMananger = Glide.with(getActivity());
        //显示第一个默认
        defalutFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching it to the container, because the fragment manager
        // adds the returned view itself.
        mContentView = inflater.inflate(R.layout.weather_fragment, container, false);
        weatherLineChartBtn = (ImageButton) mContentView.findViewById(R.id.weather_line_chart_btn);
        weatherInfoBtn = (ImageButton) mContentView.findViewById(R.id.weather_info_btn);
        weatherPortBtn = (ImageButton) mContentView.findViewById(R.id.weather_port_btn);
        weatherPortTipsTv = (TextView) mContentView.findViewById(R.id.weather_port_tips_tv);
        weatherScrollLayout = (StickyScrollView) mContentView.findViewById(R.id.weather_scroll_layout);
        placeholderForecast = mContentView.findViewById(R.id.placeholder);
        testImageView = (ImageView) mContentView.findViewById(R.id.text_imageview);
        stickyItemForcecast = (FrameLayout) mContentView.findViewById(R.id.sticky_item_forecast);
        mWeatherInfoLayout = (LinearLayout) mContentView.findViewById(R.id.weather_info_layout);
        // The header and placeholder given here are the same two views that
        // changeStickyItemForcecastLayoutHeight resizes together, which keeps them at equal
        // height.
        mCallbacksForcecast = new StickyScrollViewCallbacks(stickyItemForcecast, placeholderForecast, weatherScrollLayout);
        weatherScrollLayout.addCallbacks(mCallbacksForcecast);
        weatherScrollLayout.getViewTreeObserver().addOnGlobalLayoutListener(new StickyScrollViewGlobalLayoutListener(mCallbacksForcecast));
        weatherCoverLayout = (FrameLayout) mContentView.findViewById(R.id.weather_cover_layout);
        weatherStickCoverLayout = (FrameLayout) mContentView.findViewById(R.id.weather_stick_cover_layout);

        errorGifIv = (ImageView) mContentView.findViewById(R.id.error_gif_iv);
        progressContainerLayout = (RelativeLayout) mContentView.findViewById(R.id.progress_container);
        weatherErrorLayout = (RelativeLayout) mContentView.findViewById(R.id.weather_error_layout);

        progressMessageTv = (TextView) mContentView.findViewById(R.id.message);
        progressImage = (ImageView) mContentView.findViewById(R.id.spinnerImageView);
        tideTv = (TextView) mContentView.findViewById(R.id.tide_tv);
        waveTv = (TextView) mContentView.findViewById(R.id.wave_tv);
        portLayout = (RelativeLayout) mContentView.findViewById(R.id.port_layout);
        // This call must follow the lookups of tideTv and waveTv. Both stay hidden until a load
        // with tide data calls showTideAndWaveTv.
        hideTideAndWaveTv();
        mWeatherTideLayout = (WeatherTideLayout) mContentView.findViewById(R.id.weather_tide_layout);
        weatherStatusLayout = (WeatherStatusLayout) mContentView.findViewById(R.id.weather_status_layout);
        weatherCalendToggleButton = (AppToggleButton) mContentView.findViewById(R.id.weather_calend_toggle_button);
        // The check state is set before the listener is attached, so no onCheckedChanged fires
        // during setup and calendCheck keeps its initial true.
        weatherCalendToggleButton.setChecked(true);
        weatherCalendToggleButton.setOnCheckedChangeListener(this);
        mWeatherDayChangeLayout = (WeatherDayChangeLayout) mContentView.findViewById(R.id.weather_day_change_layout);
        mWeatherCalendLayout = (WeatherCalendarLayout) mContentView.findViewById(R.id.weather_calend_layout);
        mWeatherCalendLayout.setmOnCalendClickListener(this);
        // Only the list and chart buttons are routed to onClick. The port controls get their own
        // listeners in showPortLayout.
        weatherInfoBtn.setOnClickListener(this);
        weatherLineChartBtn.setOnClickListener(this);
        return mContentView;
    }

    /**
     * Shows the progress overlay with a message and starts the spinner. Each view is skipped while
     * null. The spinner image's background must be an AnimationDrawable, or the cast throws
     * ClassCastException. Appending "" turns a null message into the text "null".
     */
    public void setProgressShow(String msg) {
        if (progressContainerLayout != null) {
            progressContainerLayout.setVisibility(View.VISIBLE);
        }
        if (progressImage != null) {
            spinner = (AnimationDrawable) progressImage.getBackground();
            spinner.start();
        }
        if (progressMessageTv != null) {
            progressMessageTv.setText(msg + "");
        }
    }

    /**
     * Unlike setProgressShow, this does not null-check progressContainerLayout, so the view must
     * already exist. The spinner is stopped only if one was started and is still running.
     */
    public void setProgressDismiss() {
        progressContainerLayout.setVisibility(View.GONE);
        if (spinner != null && spinner.isRunning()) {
            spinner.stop();
        }
    }

    private void hideTideAndWaveTv() {
        tideTv.setVisibility(View.GONE);
        waveTv.setVisibility(View.GONE);
    }

    private void showTideAndWaveTv() {
        tideTv.setVisibility(View.VISIBLE);
        waveTv.setVisibility(View.VISIBLE);
    }


    private void hideWeatherErrorLayout() {
        weatherErrorLayout.setVisibility(View.GONE);
    }

    /**
     * Used after a failed or empty response. Tapping the error layout hides it and reloads the
     * stored city with the current selected day. The two cover layouts are shown as well and stay
     * up until onHandeMainThreadWeather hides them on a successful load.
     */
    private void showWeatherErrorLayout() {
        if (glideWithMananger != null) {
            glideWithMananger.load(R.drawable.emoji_113_big).into(errorGifIv);
        }
        weatherErrorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideWeatherErrorLayout();
                updateWeather(getCurrentWeatherCity());
            }
        });
        weatherErrorLayout.setVisibility(View.VISIBLE);
        showWeatherOverLayout();
    }

    /**
     * Makes the port button and the tips text visible and gives both the same action: open
     * PortListActivity with the current city, port data, selected day and mode. A tap does nothing
     * when no city is set or its name is empty. setOnClickListener replaces any earlier listener,
     * so repeated loads do not stack actions.
     */
    protected void showPortLayout() {
        weatherPortBtn.setVisibility(View.VISIBLE);
        weatherPortTipsTv.setVisibility(View.VISIBLE);
        weatherPortTipsTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "showPort");
                WeatherCityModel cityModel = getCurrentWeatherCity();
                if (cityModel == null || TextUtils.isEmpty(cityModel.getCityName())) {
                    return;
                }
                PortListActivity.launchActivity(getActivity(), cityModel, weatherPortCityModel,
                        currentSelectedDate,currentCheck);
            }
        });
        weatherPortBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "showPort");
                WeatherCityModel cityModel = getCurrentWeatherCity();
                if (cityModel == null || TextUtils.isEmpty(cityModel.getCityName())) {
                    return;
                }
                PortListActivity.launchActivity(getActivity(), cityModel, weatherPortCityModel,
                        currentSelectedDate,currentCheck);
            }
        });
    }

    /**
     * INVISIBLE rather than GONE keeps the space these controls take, so the views around them do
     * not shift.
     */
    protected void hidePortLayout() {
        weatherPortBtn.setVisibility(View.INVISIBLE);
        weatherPortTipsTv.setVisibility(View.INVISIBLE);
    }

    /**
     * If the child manager already holds an info fragment and a chart fragment in their
     * containers, as after recreation, those are adopted and currentCheck is left unchanged.
     * Otherwise both are added in one transaction with the chart hidden, so list mode is shown
     * first. commitAllowingStateLoss lets the commit go through even after state has been saved.
     */
    public void defalutFragment() {
        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment existingInfo = fragmentManager.findFragmentById(R.id.weather_contain_info_layout);
        Fragment existingLine = fragmentManager.findFragmentById(R.id.weather_contain_line_layout);
        if (existingInfo instanceof WeatherInfoFragment && existingLine instanceof WeatherLineChartFragment) {
            mWeatherInfoFragment = (WeatherInfoFragment) existingInfo;
            mWeatherLineChartFragment = (WeatherLineChartFragment) existingLine;
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        mWeatherInfoFragment = new WeatherInfoFragment();
        transaction.add(R.id.weather_contain_info_layout, mWeatherInfoFragment);
        mWeatherLineChartFragment = new WeatherLineChartFragment();
        transaction.add(R.id.weather_contain_line_layout, mWeatherLineChartFragment);
        transaction.hide(mWeatherLineChartFragment);
        transaction.commitAllowingStateLoss();
        currentCheck = WEATHER_LIST;
    }

    /**
     * Each switch first hides both children in a new transaction; the check method then shows what
     * the new mode needs and commits. Header heights in dp: chart mode is 100 with the calendar
     * and 55 without, list mode is 120 and 75. Hiding the calendar therefore shrinks either mode
     * by 45.
     */
    @Override
    public void onClick(View v) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragment(transaction);
        switch (v.getId()) {
            case R.id.weather_line_chart_btn:
                if (calendCheck) {
                    changeStickyItemForcecastLayoutHeight(100);
                } else {
                    changeStickyItemForcecastLayoutHeight(55);
                }
                MobclickAgent.onEvent(getActivity(), "weatherChartButtonClick");
                checkWeatherLineFragment(transaction);
                break;
            case R.id.weather_info_btn:
                if (calendCheck) {
                    changeStickyItemForcecastLayoutHeight(120);
                } else {
                    changeStickyItemForcecastLayoutHeight(75);
                }
                MobclickAgent.onEvent(getActivity(), "weatherListButtonClick");
                checkWeatherInfoFragment(transaction);
                break;
        }
    }

    /**
     * Adds a hide step for each child that exists. The caller is responsible for committing.
     */
    private void hideFragment(FragmentTransaction ft) {
        if (mWeatherLineChartFragment != null) {
            ft.hide(mWeatherLineChartFragment);
        }
        if (mWeatherInfoFragment != null) {
            ft.hide(mWeatherInfoFragment);
        }
    }

    /**
     * calendCheck is updated first so that later mode switches pick the matching height. For
     * example, list mode with the calendar shown is 120; unchecking sets 75 and hides the
     * calendar. With currentCheck still 0, neither height branch runs and only the calendar's
     * visibility changes.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragment(transaction);
        calendCheck = isCheck;
        switch (compoundButton.getId()) {
            case R.id.weather_calend_toggle_button:
                if (isCheck) {
                    if (currentCheck == WEATHER_LINE) {
                        changeStickyItemForcecastLayoutHeight(100);
                    } else if (currentCheck == WEATHER_LIST) {
                        changeStickyItemForcecastLayoutHeight(120);
                    }
                    MobclickAgent.onEvent(getActivity(), "showCalendar");
                    mWeatherCalendLayout.setVisibility(View.VISIBLE);
                } else {
                    if (currentCheck == WEATHER_LINE) {
                        changeStickyItemForcecastLayoutHeight(55);
                    } else if (currentCheck == WEATHER_LIST) {
                        changeStickyItemForcecastLayoutHeight(75);
                    }
                    MobclickAgent.onEvent(getActivity(), "hideCalendar");
                    mWeatherCalendLayout.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Passes the dp value through DisplayUtils.dip2px and gives the same result to both the sticky
     * header and its placeholder, so the two always match. It returns early until onCreateView has
     * found both views.
     */
    private void changeStickyItemForcecastLayoutHeight(int height) {
        if (stickyItemForcecast == null || placeholderForecast == null) {
            return;
        }
        height = DisplayUtils.dip2px(getActivity(), height);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) stickyItemForcecast.getLayoutParams();
        layoutParams.height = height;
        stickyItemForcecast.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams params = placeholderForecast.getLayoutParams();
        params.height = height;
        placeholderForecast.setLayoutParams(params);
    }

    /**
     * Chart mode keeps both the chart and the info fragment visible, creating whichever is
     * missing. The given transaction is committed here, so it must not have been committed
     * already. The height is set here too, so callers that bypass onClick, such as
     * onHandeMainThreadWeather, still get a header that fits chart mode.
     */
    protected void checkWeatherLineFragment(FragmentTransaction transaction) {
        weatherLineChartBtn.setImageResource(R.drawable.weather_line_a);
        weatherInfoBtn.setImageResource(R.drawable.weather_list_n);
        mWeatherInfoLayout.setVisibility(View.VISIBLE);
        if (mWeatherLineChartFragment == null) {
            mWeatherLineChartFragment = new WeatherLineChartFragment();
            transaction.add(R.id.weather_contain_line_layout, mWeatherLineChartFragment);
        } else {
            transaction.show(mWeatherLineChartFragment);
        }
        if (mWeatherInfoFragment == null) {
            mWeatherInfoFragment = new WeatherInfoFragment();
            transaction.add(R.id.weather_contain_info_layout, mWeatherInfoFragment);
        } else {
            transaction.show(mWeatherInfoFragment);
        }
        transaction.commitAllowingStateLoss();
        currentCheck = WEATHER_LINE;
        if (calendCheck) {
            changeStickyItemForcecastLayoutHeight(100);
        } else {
            changeStickyItemForcecastLayoutHeight(55);
        }
    }

    /**
     * List mode shows the info fragment and hides the chart when it exists. Unlike chart mode,
     * this leaves the header height unchanged; onClick sets the height before calling it. The
     * transaction is committed here.
     */
    protected void checkWeatherInfoFragment(FragmentTransaction transaction) {
        mWeatherInfoLayout.setVisibility(View.VISIBLE);
        weatherLineChartBtn.setImageResource(R.drawable.weather_line_n);
        weatherInfoBtn.setImageResource(R.drawable.weather_list_a);
        if (mWeatherInfoFragment == null) {
            mWeatherInfoFragment = new WeatherInfoFragment();
            transaction.add(R.id.weather_contain_info_layout, mWeatherInfoFragment);
        } else {
            transaction.show(mWeatherInfoFragment);
        }
        if (mWeatherLineChartFragment == null) {
            mWeatherLineChartFragment = new WeatherLineChartFragment();
            transaction.add(R.id.weather_contain_line_layout, mWeatherLineChartFragment);
        } else {
            transaction.hide(mWeatherLineChartFragment);
        }
        transaction.commitAllowingStateLoss();
        currentCheck = WEATHER_LIST;
    }


    /**
     * The city is stored first, so a null argument clears it and starts no request. The timestamp
     * is the selected day in milliseconds, or the current time when no day is set. The progress
     * overlay is shown before the request is sent.
     */
    public void updateWeather(WeatherCityModel weatherCityModel) {
        mCurrentCityModel = weatherCityModel;
        if (mCurrentCityModel != null) {
            double latitude = mCurrentCityModel.getLatitude();
            double longitude = mCurrentCityModel.getLongitude();

            long currentTime = 0l;
            if (currentSelectedDate != null) {
                currentTime = currentSelectedDate.getTime();
            } else {
                currentTime = new Date().getTime();
            }
            if (spinner != null && spinner.isRunning()) {
                setProgressShow("获取天气数据中");
            } else {
                setProgressShow("获取天气数据中");
            }
            // The server answers the week from the chosen day; the panels show its first day.
            mWeatherViewModel.fetchWeatherData(latitude, longitude, currentTime, new BaseViewModel.BaseRequestCallBack<WeatherResponseJSONModel>() {
                @Override
                public void onResponse(WeatherResponseJSONModel response) {
                    // The callback can arrive after the fragment has left its activity, in which
                    // case nothing is touched.
                    if (getActivity() == null) {
                        return;
                    }
                    // A null response, a null list and an empty list all lead to the error layout.
                    if (response != null && response.getWeatherJSONModelList() != null && response.getWeatherJSONModelList().size() > 0) {
                        onHandeMainThreadWeather(response.getWeatherJSONModelList().get(0));
                    } else {
                        setProgressDismiss();
                        showWeatherErrorLayout();
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    if (getActivity() == null) {
                        return;
                    }
                    setProgressDismiss();
                    showWeatherErrorLayout();
                }
            });
        }
    }


    /**
     * Applies one day's data to every view, running the work through UIKit.runOnMainThreadSync.
     * The order matters: the check methods create any missing child fragment before the info
     * fragment is updated.
     */
    private void onHandeMainThreadWeather(WeatherJSONModel jsonModel) {
        UIKit.runOnMainThreadSync(new Runnable() {
            @Override
            public void run() {
                hideWeatherOverLayout();
                hideWeatherErrorLayout();
                // The scroll reset is posted to the view's message queue instead of running at
                // once, so it runs after the view work already queued.
                weatherScrollLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        weatherScrollLayout.scrollTo(0, 0);
                    }
                });
                copyJSONModel = jsonModel;
                SunMoonJSONModel sunMoonJSONModel = jsonModel.getSunMoonJSONModel();
                boolean isShouldShowTide = jsonModel.isShouldShowTide();
                weatherPortCityModel = jsonModel.getWeatherPortCityModel();
                /**
                 * update TideLayout date
                 */
                updateWeatherTideLayout(jsonModel);
                /**
                 * undate WeatherSunDayChangeInfo
                 */
                updateWeatherSunMoonDayChangeLayout(sunMoonJSONModel);

                // Tide data selects chart mode, otherwise list mode. The check methods also create
                // any missing child fragment, which the update calls below depend on.
                if (isShouldShowTide) {
                    showTideAndWaveTv();
                    if (getActivity() != null) {
                        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                        checkWeatherLineFragment(fragmentTransaction);
                    }
                } else {
                    hideTideAndWaveTv();
                    if (getActivity() != null) {
                        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                        checkWeatherInfoFragment(fragmentTransaction);
                    }
                }
                mWeatherInfoFragment.updateWeatherInfoStatus(jsonModel);
                // A load that started with no selected day still fixes currentSelectedDate to now,
                // so the chart update and later port launches receive a date.
                if (currentSelectedDate == null) {
                    Date date = new Date();
                    currentSelectedDate = date;
                }
                // The chart is only fed data when tide data exists, because only then is it shown,
                // and it needs at least one hourly entry.
                if (isShouldShowTide && jsonModel.getHourlyLists().size() > 0) {

                    mWeatherLineChartFragment.updateChangeViewData(currentSelectedDate, isShouldShowTide, jsonModel);

                }
                weatherStatusLayout.upateWeatherStatus(jsonModel);
                // The port controls appear only when a named city is set, shouldDynamicHidePort is
                // false and the port list is non-empty. Every other case hides them.
                if (getCurrentWeatherCity() != null && !TextUtils.isEmpty(getCurrentWeatherCity().getCityName())) {
                    if (!shouldDynamicHidePort && weatherPortCityModel != null && weatherPortCityModel.getPortList() != null && weatherPortCityModel.getPortList().size() > 0) {
                        showPortLayout();
                    } else {
                        hidePortLayout();
                    }
                } else {
                    hidePortLayout();
                }
                // Progress is dismissed and isLoadSuccess is set only at the end, after every view
                // has been updated.
                dismissProgressView();
                isLoadSuccess = true;
            }
        });
    }

    private void updateWeatherSunMoonDayChangeLayout(SunMoonJSONModel sunMoonJSONModel) {
        mWeatherDayChangeLayout.updateWeatherSunMoon(sunMoonJSONModel);
    }

    public Date getCurrentSelectedDate() {
        return currentSelectedDate;
    }

    public void setCurrentSelectedDate(Date currentSelectedDate) {
        this.currentSelectedDate = currentSelectedDate;
    }


    private void updateWeatherTideLayout(WeatherJSONModel jsonModel) {
        mWeatherTideLayout.updateWeatherTide(jsonModel);
    }

    public WeatherCityModel getCurrentWeatherCity() {
        return mCurrentCityModel;
    }


    /**
     * Only CalendEntity objects are handled. The first-item check runs before currentSelectedDate
     * changes; then the weather reloads for the tapped day. The listener is notified right after
     * updateWeather returns, which can be before the response arrives.
     */
    @Override
    public void onCalendClickListener(Object entity) {
        if (entity instanceof CalendEntity) {
            MobclickAgent.onEvent(getActivity(), "weatherWeekdayClick");
            CalendEntity calendEntity = (CalendEntity) entity;
            shouldClickFirstItem(calendEntity);
            currentSelectedDate = calendEntity.getTime();

            updateWeather(getCurrentWeatherCity());
            if (listener != null)
                listener.onWeatherInfoChanged(this);
        }
    }

    /**
     * Compares by reference, so only the exact object at index 0 of the calendar's list counts as
     * the first day; an equal copy would report false. Nothing is reported when there is no
     * listener or the list is null or empty.
     */
    private void shouldClickFirstItem(CalendEntity calendEntity) {
        if (mWeatherCalendLayout == null || mShouldClickFirstCalendListener == null) {
            return;
        }
        List<CalendEntity> calendEntityList = mWeatherCalendLayout.getCalendEntityList();
        if (calendEntityList == null || calendEntityList.size() <= 0) {
            return;
        }
        CalendEntity firstCalendEntity = calendEntityList.get(0);
        if (firstCalendEntity == calendEntity) {
            mShouldClickFirstCalendListener.shouldClickFirstCalend(true);
        } else {
            mShouldClickFirstCalendListener.shouldClickFirstCalend(false);
        }
    }

    /**
     * Returns true for any object once LoginUserModel has a non-empty current user name. Without a
     * name, it shows the login dialog and returns false.
     */
    @Override
    public boolean canClickForObject(Object object) {
        if (TextUtils.isEmpty(LoginUserModel.getCurrentUserName())) {
            MobclickAgent.onEvent(getActivity(), "weekdayClickUnLogin");
            onShowDialog("未登录只能查看当天数据,登录后可享受全年数据服务");
            return false;
        }
        return true;
    }

    /**
     * Builds a dialog with a cancel button and a login button. Login dismisses the dialog and
     * starts the login flow through UserOperationSingle, which records an analytics event only on
     * success. Cancel dismisses the dialog and records its own event. The 700 duration is passed
     * to ZYDialogBuilder as given.
     */
    public void onShowDialog(String msg) {
        final ZYDialogBuilder dialogBuilder = ZYDialogBuilder.getInstance(getActivity());
        dialogBuilder.withMessage(msg)
                .withDuration(700)
                .isCancelable(true)
                .isCancelableOnTouchOutside(true)
                .withButton2Text("取消")
                .withButton3Text("登录")
                .setButton3Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                        MobclickAgent.onEvent(getActivity(), "weekdayLogin");
                        UserOperationSingle.getInstance().setUserOperationListner(getActivity(), new UserOperationSingle.UserOperationListner() {
                            @Override
                            public void onUserOperationSuccess() {
                                MobclickAgent.onEvent(getActivity(), "weekdayLoginSucceed");
                            }

                            @Override
                            public void onUserAleadyLoggin() {

                            }

                            @Override
                            public void onUserOperationFail() {

                            }
                        }, LoginActivity.LoginTipEunm.LOGIN_OPRERATION);
                    }
                })
                .setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                        MobclickAgent.onEvent(getActivity(), "weekdayClickCancel");
                    }
                })
                .show();
    }

    private void dismissProgressView() {
        setProgressDismiss();
    }

    /**
     * The two cover layouts always change together: showWeatherOverLayout shows them with the
     * error layout, and this method hides them when a load succeeds.
     */
    private void hideWeatherOverLayout() {
        weatherCoverLayout.setVisibility(View.GONE);
        weatherStickCoverLayout.setVisibility(View.GONE);
    }

    private void showWeatherOverLayout() {
        weatherCoverLayout.setVisibility(View.VISIBLE);
        weatherStickCoverLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Package-private and null by default; onCalendClickListener checks it for null before
     * notifying.
     */
    OnWeatherInfoChangedListener listener;

    public void setListener(OnWeatherInfoChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Called after a calendar tap has changed the selected date and started a reload.
     */
    public interface OnWeatherInfoChangedListener {
        public void onWeatherInfoChanged(BaseWeatherFragment fragment);
    }

    private void showHighLightView() {
        mHightLight = new HighLight(getActivity())
                .anchor(getActivity().getWindow().getDecorView())
                .addHighLight(R.id.iv_title_bar_left, R.layout.info_more_city, HighLight.ViewInfoPosition.LEFTTOP, true, new HighLight.OnPosCallback() {
                    @Override
                    public void getPos(float bottomMargin, float rightMargin, float rightMargin2bottomMargin, RectF rectF, HighLight.MarginInfo marginInfo) {
                        marginInfo.leftMargin = 0;
                        marginInfo.topMargin = rectF.bottom;
                    }
                })
                .addHighLight(R.id.weather_info_btn, R.layout.info_weather_list, HighLight.ViewInfoPosition.REIAHGTTOP, false, new HighLight.OnPosCallback() {
                    @Override
                    public void getPos(float bottomMargin, float rightMargin, float rightMargin2bottomMargin, RectF rectF, HighLight.MarginInfo marginInfo) {
                        marginInfo.rightMargin = rightMargin - DisplayUtils.dip2px(getActivity(), 22);
                        marginInfo.topMargin = rectF.top - DisplayUtils.dip2px(getActivity(), 4);
                    }
                })
                .addHighLight(R.id.weather_line_chart_btn, R.layout.info_weather_line, HighLight.ViewInfoPosition.REIAHGTTOP, false, new HighLight.OnPosCallback() {
                    @Override
                    public void getPos(float bottomMargin, float rightMargin, float rightMargin2bottomMargin, RectF rectF, HighLight.MarginInfo marginInfo) {
                        marginInfo.rightMargin = 0;
                        marginInfo.topMargin = rectF.top - DisplayUtils.dip2px(getActivity(), 4);
                    }
                })
                .addHighLight(R.id.weather_port_btn, R.layout.info_weather_port, HighLight.ViewInfoPosition.REIAHGTTOP, false, new HighLight.OnPosCallback() {
                    @Override
                    public void getPos(float bottomMargin, float rightMargin, float rightMargin2bottomMargin, RectF rectF, HighLight.MarginInfo marginInfo) {
                        marginInfo.rightMargin = rightMargin;
                        marginInfo.topMargin = rectF.top - DisplayUtils.dip2px(getActivity(), 4);
                    }
                });
        mHightLight.show();
        SharedPreferencesUtils.saveShowWeather(getActivity(), false);
    }

    /**
     * After detaching, this clears the support Fragment's private mChildFragmentManager field by
     * reflection, so the next getChildFragmentManager call on this instance creates a new manager.
     * If the field is missing or cannot be set, the exception is ignored and the field stays as it
     * was.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException | IllegalAccessException e) {
        }
    }

    public interface onLoadWeatherDataFaile {
        public void onLoadWeatherDataFaile();
    }

    /**
     * Receives true when the tapped calendar entry is the same object as the first entry in the
     * calendar's list, and false for any other entry.
     */
    public interface ShouldClickFirstCalendListener {
        void shouldClickFirstCalend(boolean shouldClickFirstCalend);
    }
}
