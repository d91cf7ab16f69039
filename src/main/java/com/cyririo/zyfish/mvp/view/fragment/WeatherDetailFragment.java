/*
 * Drives one city's weather detail screen as the view side of a presenter. initialize asks the
 * presenter to load a chosen city, and the presenter calls back into the show methods with the
 * forecast, nearby campaigns, shop categories and native ads. Forecast callbacks take the first
 * day, insert synthetic sunrise and sunset entries into its hourly list, rebuild the hourly rows
 * (wave and tide only for the coastal variant), update the chart and, when that day is today,
 * scroll the strip to the current hour. Shop data becomes a tabbed pager whose selected page is
 * handed to the sticky scroll view. Ad exposure is reported once the ad image is fully visible
 * while scrolling.
 */
package com.cyririo.zyfish.mvp.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.application.ZYApplication;
import com.cyririo.zyfish.domain.ShopNewCategareGoodsJSONModel;
import com.cyririo.zyfish.domain.ShopNewCategareJSONModel;
import com.cyririo.zyfish.domain.ShopNewCategareResponseJSONModel;
import com.cyririo.zyfish.domain.campaign.CampaignWeatherEntity;
import com.cyririo.zyfish.domain.catches.CatchesGpsInfoEntity;
import com.cyririo.zyfish.fragment.ListFirstScrollAbleFragment;
import com.cyririo.zyfish.fragment.ListScrollAbleFragment;
import com.cyririo.zyfish.fragment.ScrollAbleFragment;
import com.cyririo.zyfish.mvp.view.activity.SttActivity;
import com.cyririo.zyfish.mvp.view.widget.calendar.CalendarDateUtils;
import com.cyririo.zyfish.promotion.PromotionWebViewActivity;
import com.cyririo.zyfish.utils.AppUtils;
import com.cyririo.zyfish.utils.DisplayUtils;
import com.cyririo.zyfish.viewModel.AdHubViewModel;
import com.cyririo.zyfish.weather.model.HourlyJSONModel;
import com.cyririo.zyfish.weather.model.SunMoonJSONModel;
import com.cyririo.zyfish.weather.model.WeatherAreaModel;
import com.cyririo.zyfish.weather.model.WeatherHeadlineJSONModel;
import com.cyririo.zyfish.weather.model.WeatherJSONModel;
import com.cyririo.zyfish.weather.model.WeatherResponseJSONModel;
import com.cyririo.zyfish.weather.utils.SavedCityUtils;
import com.cyririo.zyfish.weather.utils.WeatherCityModel;
import com.cyririo.zyfish.weather.utils.WeatherUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implements the page-change listener so the shop tab strip can report tab changes; only
 * onPageSelected does any work.
 */
public class WeatherDetailFragment extends ZYWeatherDetailBaseFragment implements ViewPager.OnPageChangeListener {
    /**
     * Bundle key under which newInstance stores the city model and initialize reads it back.
     */
    private static final String ARG_WEATHER_CITY_MODEL = "WEATHER_CITY_MODEL";
    /**
     * Singleton from SavedCityUtils.getInstance(), used in initialize to read the saved-city list.
     */
    private SavedCityUtils mSavedCityUtils;
    /**
     * Popup built by the latest showPop call; its click handlers dismiss whichever popup this
     * field holds at the moment of the click.
     */
    private PopupWindow mPw;

    private WeatherCityModel copyCurrentCityModel;

    /**
     * Registers the single listener notified when a forecast arrives with a non-empty day list;
     * passing null turns notification off.
     */
    public void setOnWeatherPortDataChangeListener(OnWeatherPortDataChangeListener onWeatherPortDataChangeListener) {
        this.onWeatherPortDataChangeListener = onWeatherPortDataChangeListener;
    }

    private OnWeatherPortDataChangeListener onWeatherPortDataChangeListener;

    /**
     * Puts the city into the fragment's arguments, which the system keeps when it re-creates the
     * fragment, so initialize can read the model again.
     */
    public static WeatherDetailFragment newInstance(WeatherCityModel weatherCityModel) {
        WeatherDetailFragment fragment = new WeatherDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_WEATHER_CITY_MODEL, weatherCityModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Chooses the city to load and starts the presenter request. The city passed to newInstance
     * comes first, then the first saved city, then a request whose first argument is true.
     */
    @Override
    protected void initialize(Bundle savedInstanceState) {
        super.initialize(savedInstanceState);
        Bundle bundle = getArguments();
        mSavedCityUtils = SavedCityUtils.getInstance();
        savedCitiesties = mSavedCityUtils.allSavedCities();
        // Created here and refilled by updateWeatherDetailShopLayout; the pager adapter and
        // onPageSelected read this same list object.
        fragmentList = new ArrayList<>();
        if (bundle != null) {
            WeatherCityModel weatherCityModel = (WeatherCityModel) bundle.getSerializable(ARG_WEATHER_CITY_MODEL);
            if (weatherCityModel != null) {
                mPresenter.doHttpServer(false, weatherCityModel, new Date(), true);
            } else {
                if (savedCitiesties != null && savedCitiesties.size() > 0) {
                    WeatherCityModel firstModel = savedCitiesties.get(0);
                    mPresenter.doHttpServer(false, firstModel, new Date(), true);
                } else {
                    // With arguments present but no city in them, the city passed is null, while
                    // the no-arguments branch below passes a fresh empty WeatherCityModel.
                    mPresenter.doHttpServer(true, null, new Date(), true);
                }
            }
        } else {
            if (savedCitiesties != null && savedCitiesties.size() > 0) {
                WeatherCityModel firstModel = savedCitiesties.get(0);
                mPresenter.doHttpServer(false, firstModel, new Date(), true);
            } else {
                mPresenter.doHttpServer(true, new WeatherCityModel(), new Date(), true);
            }
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    /**
     * The view counts as active only while the fragment is attached to an activity.
     */
    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public Context getViewContent() {
        return mContext;
    }

    /**
     * Renders a forecast for an inland city: the hour, temperature and wind rows are rebuilt,
     * while the wave and tide titles are hidden and their rows only cleared. The response and city
     * are stored first, so getCopyWeatherJSONModel returns this response even when it is null or
     * has no days.
     */
    @Override
    public void showRefreshRecyclerViewLandLockedList(final WeatherResponseJSONModel weatherJSONModel, WeatherCityModel mCurrentCityModel) {
        this.copyWeatherJSONModel = weatherJSONModel;
        this.copyCurrentCityModel = mCurrentCityModel;
        // Views are bound again on every call and the new binder replaces the one in unBind, so
        // the view fields below refer to the current mRootView.
        unBind = ButterKnife.bind(this, mRootView);
        if (weatherJSONModel != null) {
            List<WeatherJSONModel> mWeatherJSONList = weatherJSONModel.getWeatherJSONModelList();
            // The listener hears about the area list and location only when at least one day
            // exists.
            if (mWeatherJSONList != null && mWeatherJSONList.size() > 0) {
                if (onWeatherPortDataChangeListener != null) {
                    List<WeatherAreaModel> weatherAreaModelList = this.copyWeatherJSONModel.getWeatherAreaModelList();
                    CatchesGpsInfoEntity gpsInfo = this.copyWeatherJSONModel.getLocation();
                    onWeatherPortDataChangeListener.onWeatherPortDataChange(weatherAreaModelList, gpsInfo, mCurrentCityModel);
                }
            }
            // Unlike the listener call, the headline banner is updated even when the day list is
            // empty, because this comes before the early return below.
            final List<WeatherHeadlineJSONModel> weatherHeadlineJSONModelList = weatherJSONModel.getWeatherHeadlineJSONModelList();
            if (weatherHeadlineJSONModelList != null && weatherHeadlineJSONModelList.size() > 0) {
                weather_adhub_stt_layout.setVisibility(View.VISIBLE);
                catche_tg_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tap handlers read element 0 of the captured list when tapped, so each
                        // uses the headline from the response that installed it.
                        showPop(v, weatherHeadlineJSONModelList.get(0).getContact_number(), weatherHeadlineJSONModelList.get(0).getPop_text());
                    }
                });

                weather_adhub_stt_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PromotionWebViewActivity.launchActivity(mContext, weatherHeadlineJSONModelList.get(0).getOnclick_url());
                    }
                });
                SingleObject.getInstance().getDefaultGlideBigColorPictureOptionsBuilder(ZYApplication.getAppContext(), weatherHeadlineJSONModelList.get(0).getImage_url(), weather_adhub_stt_iv);
            } else {
                weather_adhub_stt_layout.setVisibility(View.GONE);
            }

            // Reads element 0 only when the list holds at least one day.
            if (mWeatherJSONList == null || mWeatherJSONList.size() <= 0)
                return;
            // Only the first day of the response is rendered.
            WeatherJSONModel mWeatherModel = weatherJSONModel.getWeatherJSONModelList().get(0);
            weatherStatusLayout.updateStatus(mWeatherModel);
            List<HourlyJSONModel> hourlyJSONModelList = mWeatherModel.getHourlyLists();
            Date startDate = mWeatherModel.getWeatherDate();
            // Reset before each build so getNearByHourlyJSONModel can insert at most one sunrise
            // and one sunset entry for this day; without the reset a second forecast would get
            // neither.
            isSunCreated = false;
            isMoonCreated = false;
            scroolerIndex = 0;
            // The returned list holds up to two more entries than the hourly list, and it is null
            // when the day has no hourly entries.
            List<HourlyJSONModel> newJSONModels = getNearByHourlyJSONModel(hourlyJSONModelList, mWeatherModel, startDate);
            if (newJSONModels == null)
                newJSONModels = new ArrayList<>();

            // All five rows are cleared, wave and tide included, so columns from an earlier
            // coastal render do not remain.
            weatherHourLayout.removeAllViews();
            weatherHourTemperatureStatusLayout.removeAllViews();
            weatherHourWindStatusLayout.removeAllViews();
            weatherHourWaveStatusLayout.removeAllViews();
            weatherHourTideStatusLayout.removeAllViews();

            weather_hour_tv.setVisibility(View.VISIBLE);
            weather_temperature_tv.setVisibility(View.VISIBLE);
            // Wave and tide titles are hidden because this variant adds nothing to their rows.
            weather_wave_tv.setVisibility(View.GONE);
            weather_tide_tv.setVisibility(View.GONE);
            weather_hour_wind_tv.setVisibility(View.VISIBLE);

            // Each entry adds one child to each of the hour, temperature and wind rows, so the
            // three rows end with the same number of columns.
            for (int i = 0; i < newJSONModels.size(); i++) {
                HourlyJSONModel hourlyJSONModel = newJSONModels.get(i);
                int timeSeconds = hourlyJSONModel.getTimeSeconds();
                boolean isSunRise = hourlyJSONModel.isSunRise();
                boolean isSunSet = hourlyJSONModel.isSunSet();
                // Sun entries are labelled with their exact time through timeFormatM. Ordinary
                // entries show a whole hour from truncating division: 21600 seconds gives 6, and
                // 23400 also gives 6.
                if (isSunRise || isSunSet) {
                    String newTimeFormat = timeFormatM(timeSeconds);
                    weatherHourLayout.createChildView(newTimeFormat);
                } else {
                    int hour = timeSeconds / 3600;
                    weatherHourLayout.createChildView(hour);
                }
                // Sun entries use sun-aware builders; here temperature uses
                // createChildViewWithSun, while the coastal path calls a three-argument
                // createChildView instead.
                if (isSunRise || isSunSet) {
                    weatherHourTemperatureStatusLayout.createChildViewWithSun(hourlyJSONModel, isSunRise, isSunSet);
                    weatherHourWindStatusLayout.createChildView(hourlyJSONModel, isSunRise, isSunSet);
                } else {
                    weatherHourTemperatureStatusLayout.createChildView(hourlyJSONModel);
                    weatherHourWindStatusLayout.createChildView(hourlyJSONModel);
                }
            }
            // The chart needs at least one hourly entry, so without any it keeps its last day.
            if (newJSONModels.size() > 0)
                weatherLineChartPreviewLayout.updateChangeViewData(startDate, false, mWeatherModel);
            if (stickyScrollView != null)
                stickyScrollView.setVisibility(View.VISIBLE);
            // The reset to the left edge is posted to the view's message queue, so it runs after
            // this method has finished adding the new children.
            if (horizontalScrollView != null)
                horizontalScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        horizontalScrollView.scrollTo(0, 0);
                    }
                });

            // The forecast date is turned into a string and checked against today; only today's
            // forecast is scrolled to the current hour.
            String startTimeDate = CalendarDateUtils.getSimpleDateWithYearh2(startDate);
            boolean isto = isToday(startTimeDate);
            if (isto) {
                if (horizontalScrollView != null)
                    horizontalScrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            // Posted after the reset above, so it runs second and its position is
                            // the one that remains. Example: if this value is 32400 and sunrise is
                            // 20400, second becomes 39600, which is 11 columns, so the strip moves
                            // 11 × 50dp. Before sunrise the sun column lies ahead, so only one
                            // hour is added.
                            int second = WeatherUtils.timeSecondsFromZeroToHour();
                            if (second > sunriseSeconds) {
                                second += 7200;// 过了日出时间，前面多插入了日出一列，需多偏移一格
                            } else
                                second += 3600;
                            // Every column is taken to be 50dp wide, so this must match the width
                            // the row layouts give each child.
                            int space = DisplayUtils.dip2px(mContext, 50);
                            horizontalScrollView.scrollTo(space * (second / 3600), 0);
                        }
                    });

            }
        }
    }

    /**
     * Returns true when the yyyy-MM-dd string falls in the current year and day of year by the
     * default calendar; a null or empty string returns false.
     */
    public boolean isToday(String date) {
        if (TextUtils.isEmpty(date))
            return false;
        Calendar pre = Calendar.getInstance();
        Date predate = new Date(System.currentTimeMillis());
        pre.setTime(predate);
        Calendar cal = Calendar.getInstance();
        Date dates = null;
        try {
            dates = getDateFormat().parse(date);
        } catch (ParseException e) {
        }
        cal.setTime(dates);
        // Comparing DAY_OF_YEAR together with YEAR keeps the same day number in different years
        // from counting as the same day.
        boolean result = cal.get(Calendar.YEAR) == (pre.get(Calendar.YEAR)) &&
                cal.get(Calendar.DAY_OF_YEAR) - pre.get(Calendar.DAY_OF_YEAR) == 0;
        return result;
    }

    /**
     * SimpleDateFormat is not thread-safe, so each thread lazily gets its own instance from the
     * static ThreadLocal, created on that thread's first call.
     */
    public SimpleDateFormat getDateFormat() {
        if (null == DateLocal.get()) {
            DateLocal.set(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
        }
        return DateLocal.get();
    }

    /**
     * Renders a forecast for a coastal city, adding wave and tide rows to the hour, temperature
     * and wind rows. Unlike the landlocked variant, a null response returns at once, and the
     * headline banner is only touched when at least one day exists.
     */
    @Override
    public void showRefreshRecyclerViewCoastalList(final WeatherResponseJSONModel weatherJSONModel, WeatherCityModel mCurrentCityModel) {
        this.copyWeatherJSONModel = weatherJSONModel;
        this.copyCurrentCityModel = mCurrentCityModel;
        unBind = ButterKnife.bind(this, mRootView);
        if (weatherJSONModel == null)
            return;

        List<WeatherJSONModel> mWeatherJSONList = weatherJSONModel.getWeatherJSONModelList();
        // Everything below, the headline banner included, runs only when the day list has at least
        // one entry.
        if (mWeatherJSONList != null && mWeatherJSONList.size() > 0) {
            if (onWeatherPortDataChangeListener != null) {
                List<WeatherAreaModel> weatherAreaModelList = this.copyWeatherJSONModel.getWeatherAreaModelList();
                CatchesGpsInfoEntity gpsInfo = this.copyWeatherJSONModel.getLocation();
                onWeatherPortDataChangeListener.onWeatherPortDataChange(weatherAreaModelList, gpsInfo, mCurrentCityModel);
            }
            final List<WeatherHeadlineJSONModel> weatherHeadlineJSONModelList = weatherJSONModel.getWeatherHeadlineJSONModelList();
            if (weatherHeadlineJSONModelList != null && weatherHeadlineJSONModelList.size() > 0) {
                weather_adhub_stt_layout.setVisibility(View.VISIBLE);
                catche_tg_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPop(v, weatherHeadlineJSONModelList.get(0).getContact_number(), weatherHeadlineJSONModelList.get(0).getPop_text());
                    }
                });
                weather_adhub_stt_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PromotionWebViewActivity.launchActivity(mContext, weatherHeadlineJSONModelList.get(0).getOnclick_url());
                    }
                });
                SingleObject.getInstance().getDefaultGlideBigColorPictureOptionsBuilder(ZYApplication.getAppContext(), weatherHeadlineJSONModelList.get(0).getImage_url(), weather_adhub_stt_iv);
            } else {
                weather_adhub_stt_layout.setVisibility(View.GONE);
            }
            WeatherJSONModel mWeatherModel = weatherJSONModel.getWeatherJSONModelList().get(0);
            weatherStatusLayout.updateStatus(mWeatherModel);
            List<HourlyJSONModel> hourlyJSONModelList = mWeatherModel.getHourlyLists();
            Date startDate = mWeatherModel.getWeatherDate();
            isSunCreated = false;
            isMoonCreated = false;
            scroolerIndex = 0;
            List<HourlyJSONModel> newJSONModels = getNearByHourlyJSONModel(hourlyJSONModelList, mWeatherModel, startDate);
            if (newJSONModels == null)
                newJSONModels = new ArrayList<>();

            weatherHourLayout.removeAllViews();
            weatherHourTemperatureStatusLayout.removeAllViews();
            weatherHourWindStatusLayout.removeAllViews();
            weatherHourWaveStatusLayout.removeAllViews();
            weatherHourTideStatusLayout.removeAllViews();

            // All five titles are shown because the loop below fills all five rows.
            weather_hour_tv.setVisibility(View.VISIBLE);
            weather_temperature_tv.setVisibility(View.VISIBLE);
            weather_wave_tv.setVisibility(View.VISIBLE);
            weather_tide_tv.setVisibility(View.VISIBLE);
            weather_hour_wind_tv.setVisibility(View.VISIBLE);

            // Each entry adds exactly one child to each of the five rows, keeping their column
            // counts equal.
            for (int i = 0; i < newJSONModels.size(); i++) {
                HourlyJSONModel hourlyJSONModel = newJSONModels.get(i);
                int timeSeconds = hourlyJSONModel.getTimeSeconds();
                boolean isSunRise = hourlyJSONModel.isSunRise();
                boolean isSunSet = hourlyJSONModel.isSunSet();
                if (isSunRise || isSunSet) {
                    String newTimeFormat = timeFormatM(timeSeconds);
                    weatherHourLayout.createChildView(newTimeFormat);
                } else {
                    int hour = timeSeconds / 3600;
                    weatherHourLayout.createChildView(hour);
                }
                if (isSunRise || isSunSet) {
                    weatherHourTemperatureStatusLayout.createChildView(hourlyJSONModel, isSunRise, isSunSet);
                    weatherHourWaveStatusLayout.createChildView(hourlyJSONModel, isSunRise, isSunSet);
                    // The tide row gets an empty child for a sun entry, so it still gains a column
                    // where the other rows show the inserted sunrise or sunset.
                    weatherHourTideStatusLayout.createChildView();
                    weatherHourWindStatusLayout.createChildView(hourlyJSONModel, isSunRise, isSunSet);
                } else {
                    weatherHourTemperatureStatusLayout.createChildView(hourlyJSONModel);
                    weatherHourWaveStatusLayout.createChildView(hourlyJSONModel);
                    // Ordinary tide columns also receive the day model, unlike the other rows.
                    weatherHourTideStatusLayout.createChildView(hourlyJSONModel, mWeatherModel);
                    weatherHourWindStatusLayout.createChildView(hourlyJSONModel);
                }

            }
            // The chart needs at least one hourly entry, so without any it keeps its last day.
            if (newJSONModels.size() > 0)
                weatherLineChartPreviewLayout.updateChangeViewData(startDate, true, mWeatherModel);
            if (stickyScrollView != null)
                stickyScrollView.setVisibility(View.VISIBLE);
            if (horizontalScrollView != null)
                horizontalScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        horizontalScrollView.scrollTo(0, 0);
                    }
                });

            String startTimeDate = CalendarDateUtils.getSimpleDateWithYearh2(startDate);
            boolean isto = isToday(startTimeDate);
            if (isto) {
                if (horizontalScrollView != null)
                    horizontalScrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            // Same column arithmetic as the landlocked path: the current-time
                            // value plus one or two hours, divided by 3600, times 50dp.
                            int second = WeatherUtils.timeSecondsFromZeroToHour();
                            if (second > sunriseSeconds) {
                                second += 7200;// 过了日出时间，前面多插入了日出一列，需多偏移一格
                            } else
                                second += 3600;
                            int space = DisplayUtils.dip2px(mContext, 50);
                            horizontalScrollView.scrollTo(space * (second / 3600), 0);
                        }
                    });
            }

        }
    }

    /**
     * Shows a right-aligned popup with a phone number and a title near the tapped view. Tapping
     * the number starts a call and tapping the title opens SttActivity; either tap closes the
     * popup.
     */
    public void showPop(View view, final String phone, String title) {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.pop_list, null);
        ImageView img_close = (ImageView) popupView.findViewById(R.id.tgrx_tv);
        TextView call_phone = (TextView) popupView.findViewById(R.id.tgrx_tv1);
        TextView categare_name = (TextView) popupView.findViewById(R.id.tgrx_tv2);
        call_phone.setText(phone);
        categare_name.setText(title);
        call_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A call starts only when a SIM card is detected, otherwise a long toast is
                    // shown. Any exception while starting the call, such as a SecurityException
                    // for ACTION_CALL, is caught, so the popup still closes.
                    if (AppUtils.hasSimCard(getActivity())) {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(
                                "tel:" + phone));
                        getActivity().startActivity(intent);
                    } else {
                        Toast.makeText(getActivity(), "未找到手机卡", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {

                }
                mPw.dismiss();
            }
        });
        categare_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SttActivity.launchActivity(getActivity());
                mPw.dismiss();
            }
        });
        // Wrap-content size, so the popup takes the size measured for it in calculatePopWindowPos.
        mPw = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside-touchable and focusable, so outside touches and the back key reach the popup;
        // clipping is off so it may extend past the screen edges.
        mPw.setOutsideTouchable(true);
        mPw.setFocusable(true);
        mPw.setClippingEnabled(false);
        mPw.setAnimationStyle(R.style.AnimBottom);
        // Colour value 0 is fully transparent, so only the inflated layout is visible.
        ColorDrawable dw = new ColorDrawable(0);
        mPw.setBackgroundDrawable(dw);
        int[] pos = calculatePopWindowPos(view, popupView);
        // Placed in screen coordinates from the top-left, 32 pixels left of the computed x; with a
        // 1080-pixel screen and a 400-pixel popup, x is 680 - 32 = 648.
        mPw.showAtLocation(view, Gravity.TOP | Gravity.START, pos[0] - 32, pos[1]);
    }

    /**
     * Returns the popup's top-left screen position, always flush with the right screen edge. The
     * popup goes above the anchor when the space under it is smaller than the popup, otherwise
     * just below it. Example: screen height 1920, anchor top 1700 and anchor height 100 leave 120
     * pixels, so a 300-pixel popup goes up to y = 1400.
     */
    private static int[] calculatePopWindowPos(final View anchorView, final View contentView) {
        final int[] windowPos = new int[2];
        final int[] anchorLoc = new int[2];
        // Screen coordinates, matching what showAtLocation expects for the returned position.
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        // 获取屏幕的高宽
        final int screenHeight = getScreenHeight(anchorView.getContext());
        final int screenWidth = getScreenWidth(anchorView.getContext());
        // Measuring with 0, 0 means UNSPECIFIED in both directions, so the measured size is the
        // layout's natural size before it is shown.
        contentView.measure(0, 0);
        int popupHeight = contentView.getMeasuredHeight();
        int popupWidth = contentView.getMeasuredWidth();
        // 判断需要向上弹出还是向下弹出显示
        final boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < popupHeight);
        if (isNeedShowUp) {
            windowPos[0] = screenWidth - popupWidth;
            windowPos[1] = anchorLoc[1] - popupHeight;
        } else {
            windowPos[0] = screenWidth - popupWidth;
            windowPos[1] = anchorLoc[1] + anchorHeight;
        }
        return windowPos;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * Keeps the campaign list and redirect URL, and renders them only while the fragment is
     * attached; the stored copy stays in the fields either way.
     */
    @Override
    public void showNearByActivity(List<CampaignWeatherEntity> mCopyCampaignWeatherEntityList, String mRedirecturl) {
        this.copyCampaignEntityList = mCopyCampaignWeatherEntityList;
        this.copyRedirecturl = mRedirecturl;
        if (isAdded())
            updateWeatherDetailActivityLayout();
    }

    /**
     * Stores the shop response and rebuilds the tabs only while attached.
     */
    @Override
    public void showShopActivity(ShopNewCategareResponseJSONModel shopNewCategareResponseJSONModel) {
        this.copyShopCategareResponseJSONModel = shopNewCategareResponseJSONModel;
        if (isAdded())
            updateWeatherDetailShopLayout();
    }

    /**
     * The null check covers calls that arrive before the views are bound.
     */
    @Override
    public void showLoadingProgressUI() {
        if (appProgressFrameLayout != null)
            appProgressFrameLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeLoadingProgressUI() {
        if (appProgressFrameLayout != null)
            appProgressFrameLayout.setVisibility(View.GONE);
    }

    /**
     * Per-day flags, each set once its synthetic entry is added and reset by the show methods
     * before the hourly list is built.
     */
    private boolean isSunCreated = false;
    private boolean isMoonCreated = false;
    private int scroolerIndex = 0;

    /**
     * Builds one day's display list. It reads sunrise and sunset from the day's sun-moon model,
     * keeping sunrise in sunriseSeconds for the later scroll, then copies each hourly entry and
     * lets addNeedHourlyJSONModel append a sun entry after it. sunriseSeconds is updated even when
     * the hourly list is empty and null is returned.
     */
    private List<HourlyJSONModel> getNearByHourlyJSONModel(List<HourlyJSONModel> hourlyJSONModelList, WeatherJSONModel mWeatherModel, Date startdate) {

        SunMoonJSONModel sunMoonJSONModel = mWeatherModel.getSunMoonJSONModel();
        sunriseSeconds = sunMoonJSONModel.getSunriseSeconds();
        int sunSet = sunMoonJSONModel.getSunsetSeconds();
        List<HourlyJSONModel> newHourlyJSONModelList = new ArrayList<>();
        if (hourlyJSONModelList == null || hourlyJSONModelList.size() <= 0)
            return null;
        for (HourlyJSONModel hourlyJSONModel : hourlyJSONModelList) {
            addNeedHourlyJSONModel(sunriseSeconds, sunSet, newHourlyJSONModelList, hourlyJSONModel);
        }
        return newHourlyJSONModelList;
    }

    /**
     * Sunrise of the last built day, in the same seconds form as the hourly entries; read later by
     * the posted scroll runnables.
     */
    private int sunriseSeconds = 0;

    /**
     * Appends the entry, then at most one synthetic entry right after it. A sunrise entry is added
     * if sunrise is more than 0 and at most 3600 seconds after this entry; otherwise a sunset
     * entry is added under the same rule. Example: entries at 18000 and 21600 with sunrise at
     * 20400 give 18000, sunrise 20400, 21600, since 20400 - 18000 = 2400. A sunrise exactly on an
     * entry's time (difference 0) gets no column, and a zero or negative time is ignored.
     */
    private void addNeedHourlyJSONModel(int sunriseSeconds, int sunsetSeconds, List<HourlyJSONModel> newHourlyJSONModelList, HourlyJSONModel hourlyJSONModel) {
        newHourlyJSONModelList.add(hourlyJSONModel);
        int sunDiffSeconds = sunriseSeconds - hourlyJSONModel.getTimeSeconds();//判断是否是日出
        int moonDiffSeconds = sunsetSeconds - hourlyJSONModel.getTimeSeconds();//判断是否是日落
        // The flag stops a second sunrise insertion when two entries both fall within the hour
        // before sunrise, as with half-hourly data.
        if (sunriseSeconds > 0 && sunDiffSeconds > 0 && sunDiffSeconds <= 60 * 60 && !isSunCreated) {

            HourlyJSONModel mSunHourlyJSONModel = new HourlyJSONModel();
            isSunCreated = true;
            mSunHourlyJSONModel.setSunRise(true);
            mSunHourlyJSONModel.setTimeSeconds(sunriseSeconds);
            newHourlyJSONModelList.add(mSunHourlyJSONModel);
        } else if (sunsetSeconds > 0 && moonDiffSeconds > 0 && moonDiffSeconds <= 60 * 60 && !isMoonCreated) {

            isMoonCreated = true;
            HourlyJSONModel mMoonHourlyJSONModel = new HourlyJSONModel();
            mMoonHourlyJSONModel.setSunSet(true);
            mMoonHourlyJSONModel.setTimeSeconds(sunsetSeconds);
            newHourlyJSONModelList.add(mMoonHourlyJSONModel);
        }
    }


    /**
     * Formats seconds since midnight as zero-padded "HH:mm". 20400 becomes "05:40", and seconds
     * below a minute are dropped. It is used for both sunrise and sunset columns.
     */
    public String timeFormatM(int timeSeconds) {
        int hour = timeSeconds / 3600;
        int second = timeSeconds % 3600;
        int minute = second / 60;

        // Hours of 24 or more are printed as they are, so 90000 gives "25:00".
        String mm = "";
        if (hour == 0)
            mm = "00";
        else if (hour > 0 && hour < 10)
            mm = "0" + hour;
        else
            mm = hour + "";
        if (minute == 0)
            mm = mm + ":00";
        else if (minute > 0 && minute < 10)
            mm = mm + ":" + "0" + minute;
        else
            mm = mm + ":" + minute;
        return mm;
    }


    /**
     * Pager adapter over the shop category fragments and their tab titles; it keeps the passed
     * lists themselves, not copies.
     */
    public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        private List<ScrollAbleFragment> fragmentList;
        private List<String> titleList;

        public MyFragmentPagerAdapter(FragmentManager fm, List<ScrollAbleFragment> fragmentList, List<String> titleList) {
            super(fm);
            this.fragmentList = fragmentList;
            this.titleList = titleList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        /**
         * FragmentPagerAdapter names the fragments it adds by item id and reuses one already in
         * the FragmentManager under that name. shopPagerGeneration in the high 32 bits gives each
         * rebuild new ids, so new tab fragments are used instead of the previous adapter's.
         * Example: generation 2, position 1 gives 8589934593.
         */
        @Override
        public long getItemId(int position) {
            return ((long) shopPagerGeneration << 32) + position;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The position matches fragmentList because the adapter was built from this same list.
        stickyScrollView.getHelper().setCurrentScrollableContainer(fragmentList.get(position));
    }

    /**
     * Shows the campaign pager only when both the bound view and the stored list exist; otherwise
     * the container's visibility is left as it was.
     */
    private void updateWeatherDetailActivityLayout() {
        unBind = ButterKnife.bind(this, mRootView);
        if (weather_huodong_vp != null && copyCampaignEntityList != null) {
            weatherDetailOtherLayout.setVisibility(View.VISIBLE);
            weather_huodong_vp.setEntitys(copyCampaignEntityList);
        }

    }

    /**
     * Rebuilds the shop tabs from the stored response; nothing changes when the response or its
     * category list is null or empty.
     */
    private void updateWeatherDetailShopLayout() {
        unBind = ButterKnife.bind(this, mRootView);
        if (copyShopCategareResponseJSONModel == null)
            return;
        if (copyShopCategareResponseJSONModel.getEntities() == null)
            return;
        if (copyShopCategareResponseJSONModel.getEntities().size() <= 0)
            return;
        weatherDetailOtherLayout.setVisibility(View.VISIBLE);
        weatherDetailShopBoxLayout.setVisibility(View.VISIBLE);
        List<ShopNewCategareJSONModel> categaresList = copyShopCategareResponseJSONModel.getEntities();
        List<ShopNewCategareGoodsJSONModel> goodsList = copyShopCategareResponseJSONModel.getCatalogGoods();
        List<String> TitleList = new ArrayList<>();
        ShopNewCategareJSONModel mShopNewCategareJSONModel = null;
        int size = copyShopCategareResponseJSONModel.getEntities().size();
        // The shared list is cleared and refilled in place, so the previous adapter, which holds
        // the same list, sees the new fragments until it is replaced below.
        fragmentList.clear();
        for (int i = 0; i < size; i++) {
            mShopNewCategareJSONModel = categaresList.get(i);
            // Only the first tab gets the catalog goods list along with its category; the other
            // tabs get just their category.
            if (i == 0)
                fragmentList.add(ListFirstScrollAbleFragment.newInstance(mShopNewCategareJSONModel, goodsList));
            else
                fragmentList.add(ListScrollAbleFragment.newInstance(mShopNewCategareJSONModel));
            TitleList.add(mShopNewCategareJSONModel.getTitle());
        }
        // Incremented before the new adapter is set, so getItemId gives the new tabs ids the
        // previous ones did not use.
        shopPagerGeneration++;
        mViewPager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), fragmentList,
                TitleList));
        // The scrollable container is reset to the first tab on every build. After that,
        // onPageSelected keeps it in sync with the selected tab.
        if (isfirst) {
            isfirst = false;
        }
        stickyScrollView.getHelper().setCurrentScrollableContainer(fragmentList.get(0));
        // The tab strip is attached after the adapter is set, so it reads titles from
        // getPageTitle, and this fragment then receives its page changes.
        mPagerSlidingTabStrip.setViewPager(mViewPager);
        mPagerSlidingTabStrip.setOnPageChangeListener(this);
        mPagerSlidingTabStrip.setSelectedTextColor(0xffdb143a);
        mPagerSlidingTabStrip.setIndicatorColor(0xffdb143a);
        // An offscreen limit equal to the tab count keeps every tab's fragment alive while it is
        // off screen.
        mViewPager.setOffscreenPageLimit(size);
        mViewPager.setCurrentItem(0);
        mViewPager.setPagingEnabled(false);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private boolean isfirst = true;

    /**
     * Counts shop tab rebuilds; only the adapter's item ids use it.
     */
    private int shopPagerGeneration = 0;

    /**
     * Callback receiving the area list, GPS location and city from each forecast that has at least
     * one day.
     */
    public interface OnWeatherPortDataChangeListener {
        public void onWeatherPortDataChange(List<WeatherAreaModel> mWeatherAreaModelList, CatchesGpsInfoEntity gpsInfo, WeatherCityModel mCurrentCityModel);
    }

    /**
     * Campaign list stored by showNearByActivity and read by updateWeatherDetailActivityLayout.
     */
    private List<CampaignWeatherEntity> copyCampaignEntityList;

    /**
     * Latest forecast response, set at the start of either show method even when it is null.
     */
    private WeatherResponseJSONModel copyWeatherJSONModel;

    public WeatherResponseJSONModel getCopyWeatherJSONModel() {
        return copyWeatherJSONModel;
    }

    /**
     * Ad kept by showWeatherAdHub so onScrollChanged can report its exposure later.
     */
    private AdHubViewModel.NBNativeAdResponse copyNativeAdResponse;
    private String copyRedirecturl;
    /**
     * Saved cities read in initialize; element 0 is the fallback city.
     */
    private List<WeatherCityModel> savedCitiesties;
    private ArrayList<ScrollAbleFragment> fragmentList;
    /**
     * Static, so all instances on one thread share one formatter.
     */
    private static ThreadLocal<SimpleDateFormat> DateLocal = new ThreadLocal<SimpleDateFormat>();
    private ShopNewCategareResponseJSONModel copyShopCategareResponseJSONModel;

    /**
     * True once the scroll-based exposure report has succeeded for the current ad; cleared when a
     * new ad arrives.
     */
    private boolean isFirstSendAdHubLog = false;

    /**
     * Shows a native ad in one of two slots: type 2 uses the "two" views, type 1 the "one" views,
     * and other types show nothing. The image is the first of imageUrls, or AdURL when that list
     * is null or empty, and the logo loads only when logoURL is non-empty.
     */
    @Override
    public void showWeatherAdHub(final AdHubViewModel.NBNativeAdResponse nativeAdResponse, int type, final String id) {
        unBind = ButterKnife.bind(this, mRootView);
        if (nativeAdResponse == null)
            return;
        copyNativeAdResponse = nativeAdResponse;
        // A new ad must be reported again, so the check in onScrollChanged is re-armed.
        isFirstSendAdHubLog = false;
        ArrayList<String> mImageURLArray = nativeAdResponse.imageUrls;
        if (mImageURLArray != null && mImageURLArray.size() > 0) {
            String aduRL = mImageURLArray.get(0);
            if (type == 2) {
                weatherAdhubLayout.setVisibility(View.VISIBLE);
                weatherAdhubTwoIv.setVisibility(View.VISIBLE);
                if (nativeAdResponse.logoURL != null && !TextUtils.isEmpty(nativeAdResponse.logoURL)) {
                    String logoUrl = nativeAdResponse.logoURL;
                    SingleObject.getInstance().getDefaultGlideBigColorPictureOptionsBuilder(ZYApplication.getAppContext(), logoUrl, weatherAdHubLogoTwoIv);
                }
                SingleObject.getInstance().getDefaultGlideNoPlaceHolderOptionsBuilder(ZYApplication.getAppContext(), aduRL, weatherAdhubTwoIv);

                // A tap passes the view to the ad's own click and touch handlers, then logs an
                // adhub_click analytics event labelled with the id after an underscore, such as
                // "_42".
                weatherAdhubTwoIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        nativeAdResponse.onClick(v);
                        nativeAdResponse.setOnTouch(v);
                        MobclickAgent.onEvent(getContext(), "adhub_click", "_" + id);
                    }
                });
            } else if (type == 1) {
                weatherAdhubOneIv.setVisibility(View.VISIBLE);
                weatherAdHubOneLayout.setVisibility(View.VISIBLE);
                if (nativeAdResponse.logoURL != null && !TextUtils.isEmpty(nativeAdResponse.logoURL)) {
                    String logoUrl = nativeAdResponse.logoURL;
                    SingleObject.getInstance().getDefaultGlideBigColorPictureOptionsBuilder(ZYApplication.getAppContext(), logoUrl, weatherAdHubLogoIv);
                }
                SingleObject.getInstance().getDefaultGlideNoPlaceHolderOptionsBuilder(ZYApplication.getAppContext(), aduRL, weatherAdhubOneIv);
                weatherAdhubOneIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        nativeAdResponse.onClick(v);
                        nativeAdResponse.setOnTouch(v);
                        MobclickAgent.onEvent(getContext(), "adhub_click", "_" + id);
                    }
                });
            }
        } else {
            if (type == 2) {
                weatherAdhubLayout.setVisibility(View.VISIBLE);
                weatherAdhubTwoIv.setVisibility(View.VISIBLE);
                if (nativeAdResponse.logoURL != null && !TextUtils.isEmpty(nativeAdResponse.logoURL)) {
                    String logoUrl = nativeAdResponse.logoURL;
                    SingleObject.getInstance().getDefaultGlideBigColorPictureOptionsBuilder(ZYApplication.getAppContext(), logoUrl, weatherAdHubLogoTwoIv);
                }
                String aduRLOne = nativeAdResponse.AdURL;
                SingleObject.getInstance().getDefaultGlideNoPlaceHolderOptionsBuilder(ZYApplication.getAppContext(), aduRLOne, weatherAdhubTwoIv);

                weatherAdhubTwoIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        nativeAdResponse.onClick(v);
                        nativeAdResponse.setOnTouch(v);
                        MobclickAgent.onEvent(getContext(), "adhub_click", "_" + id);
                    }
                });
            } else if (type == 1) {
                weatherAdhubOneIv.setVisibility(View.VISIBLE);
                weatherAdHubOneLayout.setVisibility(View.VISIBLE);
                if (nativeAdResponse.logoURL != null && !TextUtils.isEmpty(nativeAdResponse.logoURL)) {
                    String logoUrl = nativeAdResponse.logoURL;
                    SingleObject.getInstance().getDefaultGlideBigColorPictureOptionsBuilder(ZYApplication.getAppContext(), logoUrl, weatherAdHubLogoIv);
                }
                String aduRLOne = nativeAdResponse.AdURL;
                SingleObject.getInstance().getDefaultGlideNoPlaceHolderOptionsBuilder(ZYApplication.getAppContext(), aduRLOne, weatherAdhubOneIv);
                weatherAdhubOneIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        nativeAdResponse.onClick(v);
                        nativeAdResponse.setOnTouch(v);
                        MobclickAgent.onEvent(getContext(), "adhub_click", "_" + id);
                    }
                });
            }
        }
        // Exposure is reported right away through the type-1 image view, whatever the type.
        boolean isExposured = nativeAdResponse.onExposured(weatherAdhubOneIv);
        if (isExposured)
            Log.d("adhub_click", "曝光成功");
    }

    /**
     * On each scroll, until a report succeeds, reports exposure of the type-2 ad once its image is
     * visible down to its bottom edge.
     */
    @Override
    public boolean onScrollChanged() {
        super.onScrollChanged();
        if (!isFirstSendAdHubLog && weatherAdhubTwoIv != null) {
            int measureHeight = weatherAdhubTwoIv.getMeasuredHeight();
            Rect rect = new Rect();
            // getLocalVisibleRect returns false when no part is visible. Otherwise rect is in the
            // view's own coordinates, so its bottom reaches the measured height only when the
            // bottom edge is on screen. Example: a 300-pixel image showing only its top 200 pixels
            // has bottom 200 and is not reported.
            boolean isVisiblHeight = weatherAdhubTwoIv.getLocalVisibleRect(rect);
            if (isVisiblHeight) {
                int currentHeight = rect.bottom;
                if (currentHeight >= measureHeight) {
                    if (copyNativeAdResponse != null) {
                        boolean isExposured = copyNativeAdResponse.onExposured(weatherAdhubTwoIv);
                        if (isExposured) {
                            Log.d("adhub_click", "曝光成功");
                            // Set only after a successful report, so a failed report is tried
                            // again on the next scroll.
                            isFirstSendAdHubLog = true;
                        }
                    }
                }
            }
        }

        // Always reports the scroll as handled, whatever the base method returned.
        return true;
    }
}
