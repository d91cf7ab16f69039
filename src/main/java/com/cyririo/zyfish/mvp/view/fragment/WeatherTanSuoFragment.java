/*
 * Shows the detailed weather for one city: the current status, an hourly strip with sunrise and
 * sunset markers, a line chart, a headline banner with a contact popup, campaign entries, shop
 * category tabs and a native ad. Work starts in initialize, which asks mPresenter for data. The
 * presenter calls back through one of the show methods. Each callback caches its data in a copy
 * field and rebinds the views with ButterKnife before touching them. The two hourly renderers
 * share the sunrise and sunset flags and sunriseSeconds with getNearByHourlyJSONModel, so those
 * must be reset before each rebuild. Ad exposure is reported once per ad, either right after the
 * ad is shown or later from onScrollChanged.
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
import com.cyririo.zyfish.fragment.ListFirstScrollAbleFragment;
import com.cyririo.zyfish.fragment.ListScrollAbleFragment;
import com.cyririo.zyfish.fragment.ScrollAbleFragment;
import com.cyririo.zyfish.mvp.presenter.ZYWeatherToolPresenter;
import com.cyririo.zyfish.mvp.view.activity.SttActivity;
import com.cyririo.zyfish.mvp.view.widget.calendar.CalendarDateUtils;
import com.cyririo.zyfish.promotion.PromotionWebViewActivity;
import com.cyririo.zyfish.utils.AppUtils;
import com.cyririo.zyfish.utils.DisplayUtils;
import com.cyririo.zyfish.viewModel.AdHubViewModel;
import com.cyririo.zyfish.weather.model.HourlyJSONModel;
import com.cyririo.zyfish.weather.model.SunMoonJSONModel;
import com.cyririo.zyfish.weather.model.WeatherHeadlineJSONModel;
import com.cyririo.zyfish.weather.model.WeatherJSONModel;
import com.cyririo.zyfish.weather.model.WeatherResponseJSONModel;
import com.cyririo.zyfish.weather.utils.WeatherCityModel;
import com.cyririo.zyfish.weather.utils.WeatherUtils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Desc:详细天气
 */

public class WeatherTanSuoFragment extends ZYTanSuoWeatherBaseFragment implements
        ViewPager.OnPageChangeListener {
    /**
     * Bundle key that newInstance uses to store the city model and initialize uses to read it
     * back.
     */
    private final static String ARG_WEATHER_CITY_MODEL = "WEATHER_CITY_MODEL";
    /**
     * One SimpleDateFormat per thread, shared by all instances through getDateFormat, because a
     * SimpleDateFormat must not be used by two threads at once.
     */
    private static ThreadLocal<SimpleDateFormat> DateLocal = new ThreadLocal<>();
    /**
     * Guards that keep addNeedHourlyJSONModel to a single sunrise marker and a single sunset
     * marker per rebuild; both renderers set them to false before building the list.
     */
    private boolean isSunCreated = false;
    private boolean isMoonCreated = false;
    /**
     * Sunrise time of the shown day, written by getNearByHourlyJSONModel and read later by the
     * posted auto-scroll runnables.
     */
    private int sunriseSeconds;
    private int scroolerIndex = 0;
    /**
     * Last response passed to either hourly renderer, exposed through getCopyWeatherJSONModel.
     */
    private WeatherResponseJSONModel copyWeatherJSONModel;

    /**
     * Popup built by showPop; its row listeners dismiss it through this field, so it refers to the
     * most recently opened popup.
     */
    private PopupWindow mPw;

    /**
     * Campaign data kept even when the fragment is not yet added, so a later
     * updateWeatherDetailActivityLayout can still use it.
     */
    private List<CampaignWeatherEntity> copyCampaignEntityList;
    private String copyRedirecturl;

    /**
     * Shop categories cached for the same reason; updateWeatherDetailShopLayout builds the tabs
     * from this field.
     */
    private ShopNewCategareResponseJSONModel copyShopCategareResponseJSONModel;
    private WeatherCityModel copyCurrentCityModel;
    private ArrayList<ScrollAbleFragment> fragmentList;//ui 主界面内的tabfagment
    /**
     * Incremented on every pager rebuild and placed in the high 32 bits of
     * MyFragmentPagerAdapter.getItemId, so fragments from an earlier adapter are not reused for a
     * new one.
     */
    private int shopPagerGeneration = 0;
    /**
     * True once onScrollChanged has had an exposure accepted for the current ad; showWeatherAdHub
     * resets it to false for each new ad.
     */
    private boolean isFirstSendAdHubLog = false;
    /**
     * Ad last given to showWeatherAdHub, kept for the exposure check in onScrollChanged.
     */
    private AdHubViewModel.NBNativeAdResponse copyNativeAdResponse;

    /**
     * The city model goes into the fragment arguments rather than a field, so it is still present
     * when the system recreates the fragment.
     */
    public static WeatherTanSuoFragment newInstance(WeatherCityModel weatherCityModel) {
        WeatherTanSuoFragment fragment = new WeatherTanSuoFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_WEATHER_CITY_MODEL, weatherCityModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so this instance receives events for its
        // whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void initialize(Bundle savedInstance) {
        // The base class runs its own setup first; fragmentList has to exist before
        // updateWeatherDetailShopLayout clears and fills it.
        super.initialize(savedInstance);
        Bundle bundle = getArguments();
        fragmentList = new ArrayList<>();
        //绑定页面天气信息
        mZYWeatherToolPresenter = new ZYWeatherToolPresenter(this);
        // The first doHttpServer argument is true with a null city when there are no arguments or
        // no city model in them, and false with the model otherwise; each branch asks for today's
        // date and passes true last.
        if (bundle != null) {
            WeatherCityModel weatherCityModel = (WeatherCityModel) bundle.getSerializable(
                    ARG_WEATHER_CITY_MODEL);
            if (weatherCityModel != null) {
                mPresenter.doHttpServer(false, weatherCityModel, new Date(), true);
            } else {
                mPresenter.doHttpServer(true, null, new Date(), true);
            }
        } else {
            mPresenter.doHttpServer(true, null, new Date(), true);
        }


    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Reports whether the fragment is attached, which the update methods check before changing
     * views.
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
     * Landlocked rendering fills the hour, temperature and wind rows and hides the wave and tide
     * labels. The headline banner is updated before the daily list is checked, so it still changes
     * when that list is empty.
     */
    @Override
    public void showRefreshRecyclerViewLandLockedList(
            WeatherResponseJSONModel weatherResponseJSONModel, WeatherCityModel mCurrentCityModel) {
        this.copyWeatherJSONModel = weatherResponseJSONModel;
        this.copyCurrentCityModel = mCurrentCityModel;
        //目的绑定ui 绑定viewpager内容
        unBind = ButterKnife.bind(this, mRootView);
        if (weatherResponseJSONModel != null) {
            final List<WeatherHeadlineJSONModel> weatherHeadlineJSONModelList = weatherResponseJSONModel.getWeatherHeadlineJSONModelList();
            // Only the first headline is used: its phone number and popup text go to showPop, its
            // click URL goes to the web view, and its image goes to the banner.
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
            // Without any daily entry there is nothing for the status, strip or chart, so the
            // method stops here and leaves them as they were.
            if (weatherResponseJSONModel.getWeatherJSONModelList() == null || weatherResponseJSONModel.getWeatherJSONModelList().size() <= 0) {
                return;
            }
            WeatherJSONModel weatherJSONModel = weatherResponseJSONModel.getWeatherJSONModelList().get(0);
            weatherStatusLayout.updateStatus(weatherJSONModel);
            List<HourlyJSONModel> list = weatherJSONModel.getHourlyLists();
            final Date mDate = weatherJSONModel.getWeatherDate();
            // These resets must run before getNearByHourlyJSONModel; otherwise the flags from a
            // previous rebuild would block the new sunrise and sunset markers.
            isSunCreated = false;//日出标志尚未插入
            isMoonCreated = false; //日落标志尚未插入
            scroolerIndex = 0;//重置定位横滚到指定时间处
            // The returned list is the hourly data with up to two extra marker entries, which the
            // loop below renders in the same order.
            List<HourlyJSONModel> hourlyJSONModelLists = getNearByHourlyJSONModel(list, weatherJSONModel, mDate);
            // All rows are cleared so that each row gets one column per list entry again, in step
            // with the hour row.
            weatherHourLayout.removeAllViews();
            weatherHourTemperatureStatusLayout.removeAllViews();
            weatherHourWindStatusLayout.removeAllViews();
            weatherHourWaveStatusLayout.removeAllViews();
            weatherHourTideStatusLayout.removeAllViews();
            weather_hour_tv.setVisibility(View.VISIBLE);
            weather_temperature_tv.setVisibility(View.VISIBLE);
            weather_wave_tv.setVisibility(View.GONE);
            weather_tide_tv.setVisibility(View.GONE);
            weather_hour_wind_tv.setVisibility(View.VISIBLE);


            // Each entry adds one child to every visible row, so the rows stay column-aligned.
            for (int i = 0; i < hourlyJSONModelLists.size(); i++) {
                HourlyJSONModel modelList = hourlyJSONModelLists.get(i);
                int timeSeconds = modelList.getTimeSeconds();
                boolean isSunRise = modelList.isSunRise();
                boolean isSunSet = modelList.isSunSet();
                // A plain hour is labelled with its whole hour, e.g. 25200 seconds gives 7. A
                // sunrise or sunset marker is labelled with hours and minutes through timeFormatM,
                // e.g. 22500 gives "06:15".
                if (!isSunRise && !isSunSet) {
                    int timeHour = timeSeconds / 3600;
                    weatherHourLayout.createChildView(timeHour);
                } else {
                    String hourAndMinute = timeFormatM(timeSeconds);
                    weatherHourLayout.createChildView(hourAndMinute);
                }
                if (!isSunRise && !isSunSet) {
                    weatherHourTemperatureStatusLayout.createChildView(modelList);
                    weatherHourWindStatusLayout.createChildView(modelList);
                } else {
                    // Marker entries get the sun variant of the temperature cell and pass both
                    // flags, so the layout can tell sunrise from sunset.
                    weatherHourTemperatureStatusLayout.createChildViewWithSun(modelList, isSunRise, isSunSet);
                    weatherHourWindStatusLayout.createChildView(modelList, isSunRise, isSunSet);
                }
            }

            // The chart needs at least one hourly entry, so without any it keeps its last day.
            if (hourlyJSONModelLists.size() > 0) {
                weatherLineChartPreviewLayout.updateChangeViewData(mDate, false, weatherJSONModel);
            }
            if (stickyScrollView != null) {
                stickyScrollView.setVisibility(View.VISIBLE);
            }
            // Both runnables are posted to the same view and run in posting order, so on today the
            // second one overrides this reset to the start.
            if (horizontalScrollView != null) {
                horizontalScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        horizontalScrollView.scrollTo(0, 0);
                    }
                });
            }
            // The date is turned into text and parsed back inside isToday, so the text format has
            // to match the yyyy-MM-dd pattern of getDateFormat.
            String dateText = CalendarDateUtils.getSimpleDateWithYearh2(mDate);
            boolean isToday = isToday(dateText);
            if (isToday && horizontalScrollView != null) {
                horizontalScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The scroll steps 50dp per entry: hour + 1 before sunrise, and hour + 2
                        // after it to step over the sunrise marker placed earlier in the row. For
                        // example, a value of 52200 gives hour 14, and if that is past sunrise the
                        // view scrolls to 16 times 50dp.
                        int timeSeconds = WeatherUtils.timeSecondsFromZeroToHour();
                        int scroolerX;
                        if (timeSeconds > sunriseSeconds) {
                            int hour = timeSeconds / 3600;
                            scroolerX = DisplayUtils.dip2px(mContext, 50.0f) * (hour + 2);
                        } else {
                            int hour = timeSeconds / 3600;
                            scroolerX = DisplayUtils.dip2px(mContext, 50.0f) * (hour + 1);
                        }
                        horizontalScrollView.scrollTo(scroolerX, 0);
                    }
                });
            }
        }
    }

    /**
     * Compares the year and day of year of the parsed text with the current clock; an empty or
     * null string returns false before any parsing.
     */
    public boolean isToday(String when) {

        if (TextUtils.isEmpty(when)) {
            return false;
        }

        int fromYear, fromDay, toYear, toDay;

        Calendar today = Calendar.getInstance();
        today.setTime(new Date(System.currentTimeMillis()));

        Calendar fromDate = Calendar.getInstance();
        Date date = null;
        try {
            // A ParseException is swallowed here, which leaves date null for the following setTime
            // call.
            date = getDateFormat().parse(when);
        } catch (ParseException e) {
        }
        fromDate.setTime(date);

        fromYear = fromDate.get(Calendar.YEAR);
        fromDay = fromDate.get(Calendar.DAY_OF_YEAR);
        toYear = today.get(Calendar.YEAR);
        toDay = today.get(Calendar.DAY_OF_YEAR);
        // Both the year and the day of year must match, so the same calendar day in another year
        // returns false.
        if (fromYear == toYear && (fromDay - toDay == 0)) {
            return true;
        }
        return false;
    }

    /**
     * Creates the formatter lazily, once per thread, with a fixed yyyy-MM-dd pattern and Chinese
     * locale, and reuses it on that thread afterwards.
     */
    public SimpleDateFormat getDateFormat() {
        if (null == DateLocal.get()) {
            DateLocal.set(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
        }
        return DateLocal.get();
    }

    /**
     * Coastal rendering fills all five rows, including wave and tide, and shows every label.
     */
    @Override
    public void showRefreshRecyclerViewCoastalList(WeatherResponseJSONModel weatherResponseJSONModel, WeatherCityModel mCurrentCityModel) {
        this.copyWeatherJSONModel = weatherResponseJSONModel;
        this.copyCurrentCityModel = mCurrentCityModel;
        unBind = ButterKnife.bind(this, mRootView);
        if (weatherResponseJSONModel != null) {
            // Unlike the landlocked variant, an empty daily list returns before the headline
            // banner is touched, so the banner keeps its earlier state.
            if (weatherResponseJSONModel.getWeatherJSONModelList() == null || weatherResponseJSONModel.getWeatherJSONModelList().size() <= 0) {
                return;
            }
            final List<WeatherHeadlineJSONModel> weatherHeadlineJSONModelList = weatherResponseJSONModel.getWeatherHeadlineJSONModelList();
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
            WeatherJSONModel weatherJSONModel = weatherResponseJSONModel.getWeatherJSONModelList().get(0);
            weatherStatusLayout.updateStatus(weatherJSONModel);
            List<HourlyJSONModel> list = weatherJSONModel.getHourlyLists();
            Date mDate = weatherJSONModel.getWeatherDate();
            isSunCreated = false;//日出标志尚未插入
            isMoonCreated = false; //日落标志尚未插入
            scroolerIndex = 0;//重置定位横滚到指定时间处
            List<HourlyJSONModel> hourlyJSONModelLists = getNearByHourlyJSONModel(list, weatherJSONModel, mDate);
            weatherHourLayout.removeAllViews();
            weatherHourTemperatureStatusLayout.removeAllViews();
            weatherHourWindStatusLayout.removeAllViews();
            weatherHourWaveStatusLayout.removeAllViews();
            weatherHourTideStatusLayout.removeAllViews();
            weather_hour_tv.setVisibility(View.VISIBLE);
            weather_temperature_tv.setVisibility(View.VISIBLE);
            weather_wave_tv.setVisibility(View.VISIBLE);
            weather_tide_tv.setVisibility(View.VISIBLE);
            weather_hour_wind_tv.setVisibility(View.VISIBLE);


            for (int i = 0; i < hourlyJSONModelLists.size(); i++) {
                HourlyJSONModel modelList = hourlyJSONModelLists.get(i);
                int timeSeconds = modelList.getTimeSeconds();
                boolean isSunRise = modelList.isSunRise();
                boolean isSunSet = modelList.isSunSet();
                if (!isSunRise && !isSunSet) {
                    int timeHour = timeSeconds / 3600;
                    weatherHourLayout.createChildView(timeHour);
                } else {
                    String hourAndMinute = timeFormatM(timeSeconds);
                    weatherHourLayout.createChildView(hourAndMinute);
                }
                // Plain hours fill the temperature, wave, tide and wind rows; the tide cell also
                // gets the whole day model.
                if (!isSunRise && !isSunSet) {
                    weatherHourTemperatureStatusLayout.createChildView(modelList);
                    weatherHourWaveStatusLayout.createChildView(modelList);
                    weatherHourTideStatusLayout.createChildView(modelList, weatherJSONModel);
                    weatherHourWindStatusLayout.createChildView(modelList);
                } else {
                    weatherHourTemperatureStatusLayout.createChildView(modelList, isSunRise, isSunSet);
                    weatherHourWaveStatusLayout.createChildView(modelList, isSunRise, isSunSet);
                    // Marker columns get an empty tide cell, so the tide row still has one child
                    // per entry.
                    weatherHourTideStatusLayout.createChildView();
                    weatherHourWindStatusLayout.createChildView(modelList, isSunRise, isSunSet);
                }
            }

            // The true argument tells the chart this is the coastal variant, and the landlocked
            // method passes false.
            // The chart needs at least one hourly entry, so without any it keeps its last day.
            if (hourlyJSONModelLists.size() > 0) {
                weatherLineChartPreviewLayout.updateChangeViewData(mDate, true, weatherJSONModel);
            }

            if (stickyScrollView != null) {
                stickyScrollView.setVisibility(View.VISIBLE);
            }
            if (horizontalScrollView != null) {
                horizontalScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        horizontalScrollView.scrollTo(0, 0);
                    }
                });
            }
            String dateText = CalendarDateUtils.getSimpleDateWithYearh2(mDate);
            boolean isToday = isToday(dateText);

            // Same auto-scroll as the landlocked variant: an offset of hour + 1 or hour + 2 times
            // 50dp, depending on whether sunriseSeconds has passed.
            if (isToday && horizontalScrollView != null) {
                horizontalScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        int scroolerX;
                        int timeSeconds = WeatherUtils.timeSecondsFromZeroToHour();
                        if (timeSeconds > sunriseSeconds) {
                            int hour = timeSeconds / 3600;
                            scroolerX = DisplayUtils.dip2px(mContext, 50.0f) * (hour + 2);
                        } else {
                            int hour = timeSeconds / 3600;
                            scroolerX = DisplayUtils.dip2px(mContext, 50.0f) * (hour + 1);
                        }
                        horizontalScrollView.scrollTo(scroolerX, 0);
                    }
                });
            }
        }
    }


    /**
     * Builds a popup with the headline phone number and text, anchored near the tapped button. A
     * tap on the number places a call, a tap on the text opens SttActivity, and both dismiss the
     * popup afterwards.
     */
    public void showPop(View anchor, final String phone, String text) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the popup gets its size from its own measurement in
        // calculatePopWindowPos.
        final View v = inflater.inflate(R.layout.pop_list, null);
        ImageView icon = (ImageView) v.findViewById(R.id.tgrx_tv);
        TextView tv1 = (TextView) v.findViewById(R.id.tgrx_tv1);
        TextView tv2 = (TextView) v.findViewById(R.id.tgrx_tv2);
        tv1.setText(phone);
        tv2.setText(text);
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The call starts only when AppUtils reports a SIM card; otherwise a long toast is
                // shown. Any exception, such as a SecurityException when the call permission is
                // missing, is swallowed, so dismiss still runs.
                try {
                    if (AppUtils.hasSimCard(getActivity())) {
                        Intent intent = new Intent(
                                Intent.ACTION_CALL,
                                Uri.parse("tel:" + phone));
                        getActivity().startActivity(intent);
                    } else {
                        Toast.makeText(getActivity(), "未找到手机卡", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {

                }
                mPw.dismiss();
            }
        });
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SttActivity.launchActivity(getActivity());
                mPw.dismiss();
            }
        });
        // The popup wraps its content and is focusable and outside-touchable, so it takes input
        // while open. Clipping is disabled, so it may extend past the screen edges.
        mPw = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPw.setOutsideTouchable(true);
        mPw.setFocusable(true);
        mPw.setClippingEnabled(false);
        mPw.setAnimationStyle(R.style.AnimBottom);
        // The transparent background adds nothing visible; on older platform releases a
        // PopupWindow only reacts to outside touches when a background drawable is set.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        mPw.setBackgroundDrawable(dw);
        // The x from calculatePopWindowPos is moved 32 pixels left before showing, with START|TOP
        // gravity, so the position counts from the top-left of the screen.
        int[] pos = calculatePopWindowPos(anchor, v);
        mPw.showAtLocation(anchor, Gravity.START | Gravity.TOP, pos[0] - 32, pos[1]);
    }


    /**
     * 計算popWindow显示的定位
     * 简单计算显示再向下或向上
     */
    private static int[] calculatePopWindowPos(final View anchorView, final View contentView) {
        // Right-aligns the popup to the screen and places it below the anchor, or above it when
        // the space below is smaller than the popup height. For example, with a screen height of
        // 1920, an anchor top of 1700, an anchor height of 100 and a popup height of 300, the
        // space below is 120, so y = 1700 - 300 = 1400.
        final int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        // 获取屏幕的高宽
        final int screenHeight = getScreenHeight(anchorView.getContext());
        final int screenWidth = getScreenWidth(anchorView.getContext());
        // 测量布局大小
        contentView.measure(0, 0);
        // 计算contentView的高宽
        final int windowHeight = contentView.getMeasuredHeight();
        final int windowWidth = contentView.getMeasuredWidth();
        // 判断需要向上弹出还是向下弹出显示
        final boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < windowHeight);

        // Both branches use the same x, so only the vertical side depends on the available space.
        if (isNeedShowUp) {
            windowPos[0] = screenWidth - windowWidth;
            windowPos[1] = anchorLoc[1] - windowHeight;
        } else {
            windowPos[0] = screenWidth - windowWidth;
            windowPos[1] = anchorLoc[1] + anchorHeight;
        }
        return windowPos;
    }

    /**
     * 获取屏幕的高度
     */
    public static int getScreenHeight(Context context) {
        // Reads the height in pixels from the context's DisplayMetrics.
        final DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * 获取屏幕的宽度
     */
    public static int getScreenWidth(Context context) {
        final DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }


    @Override
    public void showNearByActivity(List<CampaignWeatherEntity> campaignEntityList, String redirecturl) {
        // The data is always cached; the layout is only filled when the fragment is attached,
        // otherwise the copy stays in the field.
        this.copyCampaignEntityList = campaignEntityList;
        this.copyRedirecturl = redirecturl;
        if (isAdded()) {
            updateWeatherDetailActivityLayout();
        }
    }

    @Override
    public void showShopActivity(ShopNewCategareResponseJSONModel shopCategareResponseJSONModel) {
        // Cached the same way as the campaign data; the tabs are built only while the fragment is
        // added.
        this.copyShopCategareResponseJSONModel = shopCategareResponseJSONModel;
        if (isAdded()) {
            updateWeatherDetailShopLayout();
        }
    }

    @Override
    public void showLoadingProgressUI() {
        if (appProgressFrameLayout != null) {
            appProgressFrameLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void removeLoadingProgressUI() {
        if (appProgressFrameLayout != null) {
            appProgressFrameLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns a copy of the hourly list with one sunrise and one sunset marker inserted, each
     * placed after the hour it falls in. When there is no hourly data, it returns an empty list.
     * It also updates sunriseSeconds as a side effect.
     */
    private List<HourlyJSONModel> getNearByHourlyJSONModel(List<HourlyJSONModel> list, WeatherJSONModel weatherJSONModel, Date mDate) {
        // Reads sunrise and sunset as second offsets within the day and stores sunrise in the
        // field for the auto-scroll. It then copies each hourly entry in order and lets
        // addNeedHourlyJSONModel append a marker after it when needed.
        SunMoonJSONModel sunMoonJSONModel = weatherJSONModel.getSunMoonJSONModel();
        sunriseSeconds = sunMoonJSONModel.getSunriseSeconds();//一天内的某个时间点
        int sunsetSeconds = sunMoonJSONModel.getSunsetSeconds();//一天内的某个时间点
        // A new list is returned each time, so the response's own hourly list is never changed; a
        // null or empty input yields an empty list.
        ArrayList<HourlyJSONModel> copyHourlyList = new ArrayList<>();
        //小时的数据
        if (list != null && list.size() > 0) {
            for (HourlyJSONModel hourlyJSONModel : list) {
                addNeedHourlyJSONModel(sunriseSeconds, sunsetSeconds, copyHourlyList, hourlyJSONModel);
            }
            return copyHourlyList;
        }
        return copyHourlyList;
    }

    /**
     * Appends the entry, then appends one marker after it if sunrise, or failing that sunset, lies
     * more than 0 and at most 3600 seconds later. For example, an entry at 21600 with sunrise at
     * 22500 gives a gap of 900, so the sunrise marker follows the 6 o'clock entry. A time of 0 or
     * less never produces a marker, and an entry can get at most one marker, with sunrise checked
     * first.
     */
    private void addNeedHourlyJSONModel(int sunriseSeconds, int sunsetSeconds, List<HourlyJSONModel> copyHourlyList, HourlyJSONModel hourlyJSONModel) {
        copyHourlyList.add(hourlyJSONModel);
        int sunRisecutSeconds = sunriseSeconds - hourlyJSONModel.getTimeSeconds(); //要显示的时间  日出
        int sunSetcutSeconds = sunsetSeconds - hourlyJSONModel.getTimeSeconds(); // 日落
        if (sunriseSeconds > 0
                && sunRisecutSeconds > 0
                && sunRisecutSeconds <= 3600
                && !isSunCreated
                ) {
            HourlyJSONModel sunHourlyObject = new HourlyJSONModel();
            isSunCreated = true;
            sunHourlyObject.setSunRise(true);
            sunHourlyObject.setTimeSeconds(sunriseSeconds);
            copyHourlyList.add(sunHourlyObject);
        } else if (sunsetSeconds > 0
                && sunSetcutSeconds > 0
                && sunSetcutSeconds <= 3600
                && !isMoonCreated
                ) {
            isMoonCreated = true;
            HourlyJSONModel moonHourlyObject = new HourlyJSONModel();
            moonHourlyObject.setSunSet(true);
            moonHourlyObject.setTimeSeconds(sunsetSeconds);
            copyHourlyList.add(moonHourlyObject);
        }
    }

    /**
     * Formats a second count within the day as zero-padded HH:mm and drops the seconds. For
     * example, 3665 gives "01:01" and 45000 gives "12:30"; hours of 10 or more are printed as they
     * are.
     */
    public String timeFormatM(int seconds) {
        int hours = seconds / 3600;
        int mins = (seconds % 3600) / 60;
        String hrs = "";
        if (hours == 0) {
            hrs = "00";
        } else if (hours > 0 && hours < 10) {
            hrs = "0" + hours;
        } else {
            hrs = hours + "";
        }
        if (mins == 0) {
            return hrs + ":00";
        } else if (mins > 0 && mins < 10) {
            return hrs + ":0" + mins;
        } else {
            return hrs + ":" + mins;
        }
    }

    /**
     * Shows the campaign area and passes the cached list to the pager, but only when the fragment
     * is active, the pager view is bound and campaign data has arrived.
     */
    private void updateWeatherDetailActivityLayout() {
        unBind = ButterKnife.bind(this, mRootView);
        if (isActive()) {
            if (weather_huodong_vp != null && copyCampaignEntityList != null) {
                weatherDetailOtherLayout.setVisibility(View.VISIBLE);
                weather_huodong_vp.setEntitys(copyCampaignEntityList);
            }
        }
    }

    /**
     * Builds one tab per shop category. The first tab gets the preloaded goods list and the others
     * get only their category model. The pager, tab strip and sticky scroll helper are then wired
     * to the new tabs.
     */
    private void updateWeatherDetailShopLayout() {
        unBind = ButterKnife.bind(this, mRootView);
        if (isActive()) {
            if (copyShopCategareResponseJSONModel != null) {
                if (copyShopCategareResponseJSONModel.getEntities() != null && copyShopCategareResponseJSONModel.getEntities().size() > 0) {
                    weatherDetailOtherLayout.setVisibility(View.VISIBLE);
                    weatherDetailShopBoxLayout.setVisibility(View.VISIBLE);
                    List<ShopNewCategareJSONModel> list = copyShopCategareResponseJSONModel.getEntities(); //多少个vp
                    List<ShopNewCategareGoodsJSONModel> goodsJSONModels = copyShopCategareResponseJSONModel.getCatalogGoods();//第一个vp的数据
                    List<String> mTabTitles = new ArrayList<String>();
                    int size = copyShopCategareResponseJSONModel.getEntities().size();//设置vp数据
                    // fragmentList is the same list the previous adapter holds, not a copy, so it
                    // is cleared and refilled before a new adapter replaces the old one.
                    fragmentList.clear();
                    for (int i = 0; i < size; i++) {
                        ShopNewCategareJSONModel model = list.get(i);
                        if (i == 0) {
                            fragmentList.add(ListFirstScrollAbleFragment.newInstance(model, goodsJSONModels));
                        } else {
                            fragmentList.add(ListScrollAbleFragment.newInstance(model));
                        }
                        mTabTitles.add(model.getTitle());
                    }

                    // The generation must change before the new adapter is set, so its item ids
                    // differ from those of fragments already in the child fragment manager.
                    shopPagerGeneration++;
                    mViewPager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), fragmentList, mTabTitles));
                    // Index 0 exists because the entity list was checked to be non-empty; the
                    // sticky scroll container follows the first tab until onPageSelected switches
                    // it.
                    stickyScrollView.getHelper().setCurrentScrollableContainer(fragmentList.get(0));
                    mPagerSlidingTabStrip.setViewPager(mViewPager);
                    // The page listener is registered on the tab strip, which forwards page
                    // changes to this fragment's onPageSelected.
                    mPagerSlidingTabStrip.setOnPageChangeListener(this);
                    mPagerSlidingTabStrip.setSelectedTextColor(0xffdb143a);
                    mPagerSlidingTabStrip.setIndicatorColor(0xffdb143a);
                    // The offscreen limit equals the tab count, so every tab fragment stays alive
                    // while the user switches pages.
                    mViewPager.setOffscreenPageLimit(size);
                    mViewPager.setCurrentItem(0);
                }
            }
        }
    }

    /**
     * This greenrobot EventBus finds handlers by method name, and register fails for a class
     * without any onEvent method, so this empty handler is what lets the registration in onCreate
     * succeed.
     */
    public void onEventMainThread(String event) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        // Points the sticky scroll helper at the tab the user moved to, so vertical scrolling is
        // handed to that tab's content.
        stickyScrollView.getHelper().setCurrentScrollableContainer(fragmentList.get(position));
    }

    /**
     * Type 2 fills the second ad slot and its logo, type 1 the first slot and its logo. The
     * picture is the first entry of imageUrls, or AdURL when that list is null or empty. Clicks
     * are forwarded to the ad response and counted as an analytics event with the ad id.
     */
    @Override
    public void showWeatherAdHub(final AdHubViewModel.NBNativeAdResponse nativeAdResponse, int type, final String adId) {
        unBind = ButterKnife.bind(this, mRootView);
        if (nativeAdResponse != null) {
            copyNativeAdResponse = nativeAdResponse;
            // Resetting the flag lets onScrollChanged report exposure again for this new ad.
            isFirstSendAdHubLog = false;
            ArrayList<String> imgArray = nativeAdResponse.imageUrls;
            if (imgArray != null && imgArray.size() > 0) {
                String adUrl = imgArray.get(0);
                if (type == 2) {
                    weatherAdhubLayout.setVisibility(View.VISIBLE);
                    weatherAdhubTwoIv.setVisibility(View.VISIBLE);
                    if (nativeAdResponse.logoURL != null && !TextUtils.isEmpty(nativeAdResponse.logoURL)) {
                        String logo_url = nativeAdResponse.logoURL;
                        SingleObject.getInstance().getDefaultGlideBigColorPictureOptionsBuilder(ZYApplication.getAppContext(), logo_url, weatherAdHubLogoTwoIv);
                    }
                    SingleObject.getInstance().getDefaultGlideNoPlaceHolderOptionsBuilder(ZYApplication.getAppContext(), adUrl, weatherAdhubTwoIv);
                    weatherAdhubTwoIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            nativeAdResponse.onClick(v);
                            nativeAdResponse.setOnTouch(v);
                            MobclickAgent.onEvent(getContext(), "adhub_click", "_" + adId);
                        }
                    });
                } else if (type == 1) {
                    weatherAdhubOneIv.setVisibility(View.VISIBLE);
                    weatherAdHubOneLayout.setVisibility(View.VISIBLE);
                    if (nativeAdResponse.logoURL != null && !TextUtils.isEmpty(nativeAdResponse.logoURL)) {
                        String logo_url = nativeAdResponse.logoURL;
                        SingleObject.getInstance().getDefaultGlideBigColorPictureOptionsBuilder(ZYApplication.getAppContext(), logo_url, weatherAdHubLogoIv);
                    }
                    SingleObject.getInstance().getDefaultGlideNoPlaceHolderOptionsBuilder(ZYApplication.getAppContext(), adUrl, weatherAdhubOneIv);
                    weatherAdhubOneIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            nativeAdResponse.onClick(v);
                            nativeAdResponse.setOnTouch(v);
                            MobclickAgent.onEvent(getContext(), "adhub_click", "_" + adId);
                        }
                    });
                }

            } else if (type == 2) {
                // With no image list, the ad's AdURL is loaded into the same type-2 views instead.
                weatherAdhubLayout.setVisibility(View.VISIBLE);
                weatherAdhubTwoIv.setVisibility(View.VISIBLE);
                if (nativeAdResponse.logoURL != null && !TextUtils.isEmpty(nativeAdResponse.logoURL)) {
                    String logo_url = nativeAdResponse.logoURL;
                    SingleObject.getInstance().getDefaultGlideBigColorPictureOptionsBuilder(ZYApplication.getAppContext(), logo_url, weatherAdHubLogoTwoIv);
                }
                String adUrl = nativeAdResponse.AdURL;
                SingleObject.getInstance().getDefaultGlideNoPlaceHolderOptionsBuilder(ZYApplication.getAppContext(), adUrl, weatherAdhubTwoIv);
                weatherAdhubTwoIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        nativeAdResponse.onClick(v);
                        nativeAdResponse.setOnTouch(v);
                        MobclickAgent.onEvent(getContext(), "adhub_click", "_" + adId);
                    }
                });
            } else if (type == 1) {
                weatherAdhubOneIv.setVisibility(View.VISIBLE);
                weatherAdHubOneLayout.setVisibility(View.VISIBLE);
                if (nativeAdResponse.logoURL != null && !TextUtils.isEmpty(nativeAdResponse.logoURL)) {
                    String logo_url = nativeAdResponse.logoURL;
                    SingleObject.getInstance().getDefaultGlideBigColorPictureOptionsBuilder(ZYApplication.getAppContext(), logo_url, weatherAdHubLogoIv);
                }
                String adUrl = nativeAdResponse.AdURL;
                SingleObject.getInstance().getDefaultGlideNoPlaceHolderOptionsBuilder(ZYApplication.getAppContext(), adUrl, weatherAdhubOneIv);
                weatherAdhubOneIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        nativeAdResponse.onClick(v);
                        nativeAdResponse.setOnTouch(v);
                        MobclickAgent.onEvent(getContext(), "adhub_click", "_" + adId);
                    }
                });
            }
            // An exposure is reported as soon as the ad is shown; the result is only logged here
            // and does not set isFirstSendAdHubLog.
            boolean isUploadSuccess = nativeAdResponse.onExposured(weatherAdhubOneIv);
            if (isUploadSuccess) {
                Log.d("adhub_click", "曝光成功");
            }
        }
    }


    /**
     * On scroll, checks whether the type-2 ad image is fully on screen and reports its exposure
     * until one report is accepted for the current ad.
     */
    @Override
    public boolean onScrollChanged() {
        super.onScrollChanged();
        if (!isFirstSendAdHubLog && weatherAdhubTwoIv != null) {
            int heightView = weatherAdhubTwoIv.getMeasuredHeight();//获得高度
            Rect globalRect = new Rect();
            // getLocalVisibleRect is true when any part of the view is visible. A bottom at least
            // as large as the measured height means the lower edge is inside the visible area. For
            // example, with a height of 300, a visible bottom of 300 passes and a visible bottom
            // of 200 waits.
            boolean isSeen = weatherAdhubTwoIv.getLocalVisibleRect(globalRect);
            if (isSeen && globalRect.bottom >= heightView) {
                boolean imageIsExposured = copyNativeAdResponse.onExposured(weatherAdhubTwoIv);
                if (imageIsExposured) {
                    Log.d("adhub_click", "曝光成功");
                    isFirstSendAdHubLog = true;
                }
            }
        }
        // Always returns true, whatever the exposure check did.
        return true;
    }

    /**
     * Pager adapter over the shop tab fragments and their titles; both lists are held by
     * reference.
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

        @Override
        public long getItemId(int position) {
            // The generation goes in the high 32 bits and the position in the low bits, so
            // generation 2 with position 1 gives 8589934593. Equal positions in different
            // generations therefore never share an id.
            return ((long) shopPagerGeneration << 32) + position;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position);
        }
    }

    /**
     * Returns the response last passed to either hourly renderer, or null before the first
     * callback.
     */
    public WeatherResponseJSONModel getCopyWeatherJSONModel() {
        return copyWeatherJSONModel;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the EventBus subscription made in onCreate.
        EventBus.getDefault().unregister(this);
    }


}
