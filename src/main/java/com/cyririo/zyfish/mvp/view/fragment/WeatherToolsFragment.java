/*
 * Builds and refreshes an expandable weather list for one city. initialize asks the presenter for
 * data. The results come back through one of the two showRefresh callbacks: a land variant, and a
 * coastal variant that also puts a day-paging line chart at the top. Each day becomes a head item
 * whose sub items are a summary row, at most one sunrise or sunset marker, hourly rows, and a
 * trailing expand row. A user with no user name sees only the first day plus a login item. The
 * last response and city are kept in the copy fields, so updateWeatherToolData can rebuild the
 * list after a login.
 */
package com.cyririo.zyfish.mvp.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.mikepenz.fastadapter.IItem;
import com.cyririo.zyfish.UserOperationSingle;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.domain.ShopNewCategareResponseJSONModel;
import com.cyririo.zyfish.domain.campaign.CampaignWeatherEntity;
import com.cyririo.zyfish.domain.catches.CatchesGpsInfoEntity;
import com.cyririo.zyfish.mvp.view.items.GeneralWeatherExpandFourSubItem;
import com.cyririo.zyfish.mvp.view.items.GeneralWeatherExpandHeadItem;
import com.cyririo.zyfish.mvp.view.items.GeneralWeatherExpandOneSubItem;
import com.cyririo.zyfish.mvp.view.items.GeneralWeatherExpandThreeSubItem;
import com.cyririo.zyfish.mvp.view.items.GeneralWeatherExpandTwoSubItem;
import com.cyririo.zyfish.mvp.view.items.GeneralWeatherLoginItem;
import com.cyririo.zyfish.mvp.view.items.GeneralWeatherToolLineChartItem;
import com.cyririo.zyfish.mvp.view.widget.calendar.CalendarDateUtils;
import com.cyririo.zyfish.ui.LoginActivity;
import com.cyririo.zyfish.utils.dialog.ZYDialogBuilder;
import com.cyririo.zyfish.viewModel.AdHubViewModel;
import com.cyririo.zyfish.weather.model.HourlyJSONModel;
import com.cyririo.zyfish.weather.model.WeatherAreaModel;
import com.cyririo.zyfish.weather.model.WeatherJSONModel;
import com.cyririo.zyfish.weather.model.WeatherResponseJSONModel;
import com.cyririo.zyfish.weather.utils.WeatherCityModel;
import com.cyririo.zyfish.weather.utils.WeatherUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WeatherToolsFragment extends ZYWeatherBaseFragment implements GeneralWeatherToolLineChartItem.OnGeneralWeatherToolLineClickListener, GeneralWeatherLoginItem.OnGeneralWeatherToolLoginClickListener {

    /**
     * The city passed to the last showRefresh call. updateWeatherToolData reuses it when it
     * rebuilds the list.
     */
    private WeatherCityModel copyCurrentCityModel;
    /**
     * The response from the last showRefresh call, stored even when it is null.
     * updateWeatherToolData does nothing while this is null.
     */
    private WeatherResponseJSONModel copyWeatherJSONModel;
    /**
     * The chart item from the most recent RL click. onUpdateWeatherToDay uses it to find the
     * chart's adapter position.
     */
    private GeneralWeatherToolLineChartItem copyGeneralWeatherToolLineChartItem;

    /**
     * Bundle key that newInstance writes and initialize reads back.
     */
    private static final String ARG_WEATHER_CITY_MODEL = "WEATHER_CITY_MODEL";

    /**
     * Optional listener. Both showRefresh methods call it with the area list and location before
     * they build any items.
     */
    private OnWeatherPortDataChangeListener onWeatherPortDataChangeListener;
    /**
     * Optional listener. The chart's RL click is forwarded to it.
     */
    private OnWeatherTopRLClickListener onWeatherTopRLClickListener;


    public OnWeatherTopRLClickListener getOnWeatherTopRLClickListener() {
        return onWeatherTopRLClickListener;
    }

    public void setOnWeatherTopRLClickListener(OnWeatherTopRLClickListener onWeatherTopRLClickListener) {
        this.onWeatherTopRLClickListener = onWeatherTopRLClickListener;
    }


    /**
     * Stores the city in the fragment arguments rather than in a field, so initialize reads it
     * back from getArguments().
     */
    public static WeatherToolsFragment newInstance(WeatherCityModel cityModel) {
        WeatherToolsFragment fragment = new WeatherToolsFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_WEATHER_CITY_MODEL, cityModel);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnWeatherPortDataChangeListener(OnWeatherPortDataChangeListener onWeatherPortDataChangeListener) {
        this.onWeatherPortDataChangeListener = onWeatherPortDataChangeListener;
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
     * Asks the presenter for data for the current moment. A missing argument bundle and a bundle
     * without a city take the same path: true and no city. Only a real city is passed with false.
     */
    @Override
    protected void initialize(Bundle savedInstanceState) {
        super.initialize(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            WeatherCityModel cityModel = (WeatherCityModel) bundle.getSerializable(ARG_WEATHER_CITY_MODEL);
            if (cityModel != null) {
                mPresenter.doHttpServer(false, cityModel, new Date(), false);
            } else {
                mPresenter.doHttpServer(true, null, new Date(), false);
            }
        } else {
            mPresenter.doHttpServer(true, null, new Date(), false);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Reports whether the fragment is attached, using isAdded().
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
     * Land variant: no chart item sits before the day heads, so the first day head is at adapter
     * position 0.
     */
    @Override
    public void showRefreshRecyclerViewLandLockedList(WeatherResponseJSONModel weatherJSONModel, WeatherCityModel currentCityModel) {
        // The adapter is cleared first, so a null or empty response leaves the list empty.
        mFastItemAdapter.clear();

        this.copyWeatherJSONModel = weatherJSONModel;
        this.copyCurrentCityModel = currentCityModel;

        if (weatherJSONModel != null) {
            List<WeatherJSONModel> weatherJSONModelList = weatherJSONModel.getWeatherJSONModelList();
            if (weatherJSONModelList != null && weatherJSONModelList.size() > 0) {

                // The listener runs only when there is at least one day, and it runs before the
                // list is built.
                if (onWeatherPortDataChangeListener != null) {
                    List<WeatherAreaModel> weatherAreaModelList = copyWeatherJSONModel.getWeatherAreaModelList();
                    CatchesGpsInfoEntity locationModel = copyWeatherJSONModel.getLocation();
                    onWeatherPortDataChangeListener.onWeatherPortDataChange(weatherAreaModelList, locationModel, currentCityModel);
                }

                List<IItem> expandList = new ArrayList<>();

                GeneralWeatherExpandHeadItem expandHeadItem = null; //每一天头部

                boolean shouldShowWeatherSunRiseStatus = false;
                boolean shouldShowWeatherSunSetStatus = false;
                int shouldShowWeatherSunTimeSeconds = 0;

                // With no current user name, only day 0 is shown. For example, a seven-day
                // response gives 7 heads when a user is logged in and 1 head when none is.
                String userName = LoginUserModel.getCurrentUserName();
                int pageSize = weatherJSONModelList.size();
                if (TextUtils.isEmpty(userName)) { //未登录
                    pageSize = 1; //只显示当天
                }

                // Declared outside the day loop, so at most one sunrise or sunset item is added in
                // the whole list.
                boolean hasHadSunSetOrSunrise = false;

                for (int j = 0; j < pageSize; j++) {

                    WeatherJSONModel weatherJSONModelItem = weatherJSONModelList.get(j);

                    expandHeadItem = new GeneralWeatherExpandHeadItem();
                    expandHeadItem.setWeatherJSONModel(weatherJSONModelItem);
                    expandHeadItem.setDayIndex(j);

                    List<IItem> subItems = new ArrayList<>();

                    GeneralWeatherExpandOneSubItem expandOneSubItem = new GeneralWeatherExpandOneSubItem();
                    expandOneSubItem.setWeatherJSONModel(weatherJSONModelItem);
                    subItems.add(expandOneSubItem);

                    // Only day 0 sets a marker time. If both the sunrise and sunset checks pass,
                    // the sunset seconds win because they are assigned second. Later days reset
                    // the time to 0, so the `> 0` test below never adds a marker for them.
                    if (j == 0) { //是否显示日出

                        shouldShowWeatherSunRiseStatus = shouldShowWeatherSunRiseStatus(weatherJSONModelItem); //是否显示当前天气的日出日落状态
                        shouldShowWeatherSunSetStatus = shouldShowWeatherSunSetStatus(weatherJSONModelItem); //是否显示当前天气的日出日落状态
                        if (shouldShowWeatherSunRiseStatus) {
                            shouldShowWeatherSunTimeSeconds = weatherJSONModelItem.getSunMoonJSONModel().getSunriseSeconds();
                        }
                        if (shouldShowWeatherSunSetStatus) {
                            shouldShowWeatherSunTimeSeconds = weatherJSONModelItem.getSunMoonJSONModel().getSunsetSeconds();
                        }
                    } else {
                        shouldShowWeatherSunTimeSeconds = 0;
                        shouldShowWeatherSunSetStatus = false;
                    }

                    //设置当前Item对应的二级ExpandableItem,同时展示小时天气
                    List<HourlyJSONModel> weatherHourlyJSONModelList = weatherJSONModelItem.getHourlyLists();
                    // Day 0 keeps only the hourly entries that are later than now. Later days keep
                    // their full hourly list.
                    if (j == 0) { //当天重新生成列表：只包含当前时间之后的小时天气
                        weatherHourlyJSONModelList = getNearByHourlyJSONModel(weatherHourlyJSONModelList);
                    }

                    for (int hourlyIndex = 0; hourlyIndex < weatherHourlyJSONModelList.size(); hourlyIndex++) {

                        HourlyJSONModel weatherHourlyJSONModelItem = weatherHourlyJSONModelList.get(hourlyIndex);

                        int currentWeatherHourlyTimeSeconds = weatherHourlyJSONModelItem.getTimeSeconds();


                        // The marker goes in front of the first hourly row that is strictly later
                        // than the marker time. With sunset at 64800 and rows at 61200, 64800 and
                        // 68400, it is placed just before the 68400 row.
                        if (shouldShowWeatherSunTimeSeconds > 0
                                && shouldShowWeatherSunTimeSeconds < currentWeatherHourlyTimeSeconds
                                && !hasHadSunSetOrSunrise) {

                            //添加日出日落Item
                            GeneralWeatherExpandTwoSubItem sunRiseOrSuntSetSubItem = new GeneralWeatherExpandTwoSubItem();
                            sunRiseOrSuntSetSubItem.setWeatherJSONModel(weatherJSONModelItem);
                            // Passing the sunset flag lets the item tell sunset from sunrise. If
                            // only the sunrise check passed, this is false.
                            sunRiseOrSuntSetSubItem.setSunSet(shouldShowWeatherSunSetStatus);
                            subItems.add(sunRiseOrSuntSetSubItem);

                            hasHadSunSetOrSunrise = true;
                        }

                        GeneralWeatherExpandThreeSubItem expandThreeSubItem = new GeneralWeatherExpandThreeSubItem();
                        expandThreeSubItem.setHourlyJSONModel(weatherHourlyJSONModelItem);
                        expandThreeSubItem.setWeatherJSONModel(weatherJSONModelItem);
                        subItems.add(expandThreeSubItem);

                    }

                    // Every day ends with this row. It gets the shared expandableExtension.
                    GeneralWeatherExpandFourSubItem expandFourSubItem = new GeneralWeatherExpandFourSubItem(); //展开天气数据
                    expandFourSubItem.setExpandableExtension(expandableExtension);
                    subItems.add(expandFourSubItem);


                    // Attaches the sub items to the head, so they show only while that head is
                    // expanded.
                    expandHeadItem.withSubItems(subItems);

                    expandList.add(expandHeadItem);
                }

                // All day heads are added in one batch, after every day has been built.
                mFastItemAdapter.add(expandList);

                // When only one day is shown, a login item follows the heads. The fragment is its
                // click listener.
                if (pageSize == 1) {
                    GeneralWeatherLoginItem loginItem = new GeneralWeatherLoginItem();
                    loginItem.setOnGeneralWeatherToolLoginClickListener(this);
                    mFastItemAdapter.add(loginItem);
                }
                // Opens the first day head, which sits at position 0 in this variant.
                expandableExtension.expand(0);

            }
        }
    }

    /**
     * Coastal variant. The same day-building loop as the land variant runs, but a line chart item
     * goes at position 0 first.
     */
    @Override
    public void showRefreshRecyclerViewCoastalList(WeatherResponseJSONModel weatherJSONModel, WeatherCityModel currentCityModel) {

        mFastItemAdapter.clear();

        this.copyWeatherJSONModel = weatherJSONModel;
        this.copyCurrentCityModel = currentCityModel;

        List<IItem> expandList = new ArrayList<>();
        // Every step below runs only when the response has at least one day.
        if (weatherJSONModel != null && weatherJSONModel.getWeatherJSONModelList() != null && weatherJSONModel.getWeatherJSONModelList().size() > 0) {

            if (onWeatherPortDataChangeListener != null) {
                List<WeatherAreaModel> weatherAreaModelList = copyWeatherJSONModel.getWeatherAreaModelList();
                CatchesGpsInfoEntity locationModel = copyWeatherJSONModel.getLocation();
                onWeatherPortDataChangeListener.onWeatherPortDataChange(weatherAreaModelList, locationModel, currentCityModel);
            }

            GeneralWeatherExpandHeadItem expandHeadItem = null; //每一天头部
            // The chart starts on page 0 with day 0's model. It always gets the full day list,
            // even when the user is logged out.
            GeneralWeatherToolLineChartItem toolChartItem = new GeneralWeatherToolLineChartItem();
            toolChartItem.setWeatherJSONModel(weatherJSONModel.getWeatherJSONModelList().get(0));
            toolChartItem.setCurrentPager(0);
            toolChartItem.setOnGeneralWeatherToolLineClickListener(this);
            toolChartItem.setWeatherJSONModelList(weatherJSONModel.getWeatherJSONModelList());

            // The chart is added before the day heads, so the heads start at adapter position 1.
            mFastItemAdapter.add(toolChartItem);

            boolean shouldShowWeatherSunRiseStatus = false;
            boolean shouldShowWeatherSunSetStatus = false;
            int shouldShowWeatherSunTimeSeconds = 0;


            String userName = LoginUserModel.getCurrentUserName();
            int pageSize = weatherJSONModel.getWeatherJSONModelList().size();
            if (TextUtils.isEmpty(userName)) { //未登录
                pageSize = 1; //只显示当天
            }


            // Same single-marker rule as the land variant: the flag lives outside the day loop.
            boolean hasHadSunSetOrSunrise = false;
            for (int j = 0; j < pageSize; j++) {

                WeatherJSONModel weatherJSONModelItem = weatherJSONModel.getWeatherJSONModelList().get(j);

                expandHeadItem = new GeneralWeatherExpandHeadItem();
                expandHeadItem.setWeatherJSONModel(weatherJSONModelItem);
                expandHeadItem.setDayIndex(j);
                List<IItem> subItems = new ArrayList<>();

                GeneralWeatherExpandOneSubItem expandOneSubItem = new GeneralWeatherExpandOneSubItem();
                expandOneSubItem.setWeatherJSONModel(weatherJSONModelItem);
                subItems.add(expandOneSubItem);

                // Only day 0 gets a marker time. If both checks pass, sunset overrides sunrise.
                // Later days zero the time.
                if (j == 0) { //是否显示日出

                    shouldShowWeatherSunRiseStatus = shouldShowWeatherSunRiseStatus(weatherJSONModelItem); //是否显示当前天气的日出日落状态
                    shouldShowWeatherSunSetStatus = shouldShowWeatherSunSetStatus(weatherJSONModelItem); //是否显示当前天气的日出日落状态
                    if (shouldShowWeatherSunRiseStatus) {
                        shouldShowWeatherSunTimeSeconds = weatherJSONModelItem.getSunMoonJSONModel().getSunriseSeconds();
                    }
                    if (shouldShowWeatherSunSetStatus) {
                        shouldShowWeatherSunTimeSeconds = weatherJSONModelItem.getSunMoonJSONModel().getSunsetSeconds();
                    }
                } else {
                    shouldShowWeatherSunTimeSeconds = 0;
                    shouldShowWeatherSunSetStatus = false;
                }

                //设置当前Item对应的二级ExpandableItem,同时展示小时天气
                List<HourlyJSONModel> weatherHourlyJSONModelList = weatherJSONModelItem.getHourlyLists();
                // The current day's hourly rows are cut to the entries that are later than now.
                if (j == 0) { //当天重新生成列表：只包含当前时间之后的小时天气
                    weatherHourlyJSONModelList = getNearByHourlyJSONModel(weatherHourlyJSONModelList);
                }

                for (int hourlyIndex = 0; hourlyIndex < weatherHourlyJSONModelList.size(); hourlyIndex++) {

                    HourlyJSONModel weatherHourlyJSONModelItem = weatherHourlyJSONModelList.get(hourlyIndex);
                    int currentWeatherHourlyTimeSeconds = weatherHourlyJSONModelItem.getTimeSeconds();

                    // Inserts the marker before the first hourly row that is strictly later than
                    // the sunrise or sunset seconds.
                    if (shouldShowWeatherSunTimeSeconds > 0
                            && shouldShowWeatherSunTimeSeconds < currentWeatherHourlyTimeSeconds
                            && !hasHadSunSetOrSunrise) {

                        //添加日出日落Item
                        GeneralWeatherExpandTwoSubItem sunRiseOrSuntSetSubItem = new GeneralWeatherExpandTwoSubItem();
                        sunRiseOrSuntSetSubItem.setWeatherJSONModel(weatherJSONModelItem);
                        sunRiseOrSuntSetSubItem.setSunSet(shouldShowWeatherSunSetStatus);
                        subItems.add(sunRiseOrSuntSetSubItem);

                        hasHadSunSetOrSunrise = true;
                    }

                    GeneralWeatherExpandThreeSubItem expandThreeSubItem = new GeneralWeatherExpandThreeSubItem();
                    expandThreeSubItem.setHourlyJSONModel(weatherHourlyJSONModelItem);
                    expandThreeSubItem.setWeatherJSONModel(weatherJSONModelItem);
                    subItems.add(expandThreeSubItem);
                }

                // Every day ends with the expand row, bound to expandableExtension.
                GeneralWeatherExpandFourSubItem expandFourSubItem = new GeneralWeatherExpandFourSubItem(); //展开天气数据
                expandFourSubItem.setExpandableExtension(expandableExtension);
                subItems.add(expandFourSubItem);

                expandHeadItem.withSubItems(subItems);

                expandList.add(expandHeadItem);

            }

            mFastItemAdapter.add(expandList);

            // The login item is appended after the days whenever a single day is shown.
            if (pageSize == 1) {
                GeneralWeatherLoginItem loginItem = new GeneralWeatherLoginItem();
                loginItem.setOnGeneralWeatherToolLoginClickListener(this);
                mFastItemAdapter.add(loginItem);
            }

            // Position 1 is used because position 0 holds the chart item, so this opens the first
            // day head.
            expandableExtension.expand(1);
        }


    }

    /**
     * The layout null check lets these calls do nothing when the progress view is absent.
     */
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
     * The body is empty, so shop data sent to this view is dropped.
     */
    @Override
    public void showShopActivity(ShopNewCategareResponseJSONModel shopNewCategareResponseJSONModel) {

    }

    /**
     * The body is empty, so nearby campaign data is ignored here.
     */
    @Override
    public void showNearByActivity(List<CampaignWeatherEntity> campaignNearByResponseJSONModelList, String whereMessage) {

    }

    /**
     * Steps the chart back one day, clamped at 0: page 0 becomes -1, then 0 again, so day 0 is
     * redrawn. Nothing happens when the item is not in the adapter.
     */
    @Override
    public void onGeneralWeatherToolZFClick(GeneralWeatherToolLineChartItem generalWeatherToolLineChartItem) {

        if (mFastItemAdapter != null) {
            int curPosition = (mFastItemAdapter.getFastAdapter()).getPosition(generalWeatherToolLineChartItem);
            if (curPosition > -1) {
                int currentPager = generalWeatherToolLineChartItem.getCurrentPager();
                currentPager--;
                if (currentPager < 0) {
                    currentPager = 0;
                }

                generalWeatherToolLineChartItem.setWeatherJSONModel(generalWeatherToolLineChartItem.getWeatherJSONModelList().get(currentPager));
                generalWeatherToolLineChartItem.setCurrentPager(currentPager);
                // Rebinds only the chart row at its own position.
                mFastItemAdapter.getFastAdapter().notifyItemRangeChanged(curPosition, 1);

            }
        }

    }

    /**
     * Moving the chart forward needs a user name. Without one, a login dialog is shown instead of
     * advancing.
     */
    @Override
    public void onGeneralWeatherToolYFClick(final GeneralWeatherToolLineChartItem generalWeatherToolLineChartItem) {

        String currentUserName = LoginUserModel.getCurrentUserName();
        if (TextUtils.isEmpty(currentUserName)) {
            final String shouldLogMessage = "未登录只能查看当天数据,登录后可享受全年数据服务";
            onShowDialog(shouldLogMessage, generalWeatherToolLineChartItem);
        } else {
            successWeatherToolYFOperation(generalWeatherToolLineChartItem);
        }

    }

    /**
     * Advances the chart one day, clamped at page 6: page 6 becomes 7, then 6 again. If the item
     * is not found, the method falls back to position 0. The item found there is type-checked
     * before use, so a land list with no chart at 0 is left unchanged.
     */
    private void successWeatherToolYFOperation(GeneralWeatherToolLineChartItem generalWeatherToolLineChartItem) {

        if (mFastAdapter != null) {
            int curPosition = mFastAdapter.getPosition(generalWeatherToolLineChartItem);
            if (curPosition == -1) {
                curPosition = 0;
            }

            if (curPosition > -1) {
                int currentPager = generalWeatherToolLineChartItem.getCurrentPager();
                currentPager++;
                if (currentPager > 6) {
                    currentPager = 6;
                }

                IItem curItem = mFastAdapter.getItem(curPosition);
                if (curItem != null && curItem instanceof GeneralWeatherToolLineChartItem) {
                    GeneralWeatherToolLineChartItem curGeneralWeatherToolLineChartItem = (GeneralWeatherToolLineChartItem) curItem;
                    // The next day's model is read from the chart's own day list. This needs the
                    // list to have an entry at currentPager.
                    curGeneralWeatherToolLineChartItem.setWeatherJSONModel(curGeneralWeatherToolLineChartItem.getWeatherJSONModelList().get(currentPager));
                    curGeneralWeatherToolLineChartItem.setCurrentPager(currentPager);
                    mFastAdapter.notifyItemRangeChanged(curPosition, 1);
                }
            }
        }
        // Clears the user-operation listener after every call, even when mFastAdapter is null.
        UserOperationSingle.getInstance().cleanUserOperationListner();

    }

    /**
     * Stores the clicked chart so onUpdateWeatherToDay can find it later, then forwards the click
     * if a listener is set.
     */
    @Override
    public void onGeneralWatherToolRLClick(GeneralWeatherToolLineChartItem generalWeatherToolLineChartItem) {

        copyGeneralWeatherToolLineChartItem = generalWeatherToolLineChartItem;

        OnWeatherTopRLClickListener listener = getOnWeatherTopRLClickListener();
        if (listener != null) {
            listener.onWeatherTopRLClick(generalWeatherToolLineChartItem);
        }
    }

    //天气Item切换到指定的天
    public void onUpdateWeatherToDay(double sinkDay) {


        // Moves the chart to a given day index. The double is truncated, so 2.9 becomes page 2.
        // The stored chart item is looked up, with position 0 as the fallback. The value is not
        // clamped, so it must be a valid index into the chart's day list, or get() throws.
        if (mFastItemAdapter != null) {
            int curPosition = (mFastItemAdapter.getFastAdapter()).getPosition(copyGeneralWeatherToolLineChartItem);
            if (curPosition == -1) {
                curPosition = 0;
            }

            if (curPosition > -1) {
                int currentPager = (int) sinkDay;
                IItem curItem = mFastItemAdapter.getFastAdapter().getItem(curPosition);
                if (curItem != null && curItem instanceof GeneralWeatherToolLineChartItem) {
                    GeneralWeatherToolLineChartItem curGeneralWeatherToolLineChartItem = (GeneralWeatherToolLineChartItem) curItem;
                    curGeneralWeatherToolLineChartItem.setWeatherJSONModel(curGeneralWeatherToolLineChartItem.getWeatherJSONModelList().get(currentPager));
                    curGeneralWeatherToolLineChartItem.setCurrentPager(currentPager);
                    mFastItemAdapter.getFastAdapter().notifyItemRangeChanged(curPosition, 1);

                }
            }

        }
    }

    /**
     * Turns the sunrise seconds into hour and minute strings with WeatherUtils.timeDescription and
     * parses them with Integer.valueOf. A non-numeric string would throw NumberFormatException.
     * CalendarDateUtils.isCurrentInTimeScope then decides the result.
     */
    private boolean shouldShowWeatherSunRiseStatus(WeatherJSONModel weatherJSONModel) { //是否显示天气对应的日出状态

        int shouldShowWeatherSunTimeSeconds = weatherJSONModel.getSunMoonJSONModel().getSunriseSeconds();
        String shouldShowWeatherSunTimeHour = WeatherUtils.timeDescription(shouldShowWeatherSunTimeSeconds, "HH");
        String shouldShowWeatherSunTimeminute = WeatherUtils.timeDescription(shouldShowWeatherSunTimeSeconds, "MM");

        // The fixed first pair is 24, 0 here and 12, 0 in the sunset check. That pair and the
        // source seconds are the only differences between the two checks.
        if (CalendarDateUtils.isCurrentInTimeScope(24, 0, Integer.valueOf(shouldShowWeatherSunTimeHour), Integer.valueOf(shouldShowWeatherSunTimeminute))) {
            return true;
        }
        return false;
    }

    /**
     * Same conversion as the sunrise check, but it starts from the sunset seconds.
     */
    private boolean shouldShowWeatherSunSetStatus(WeatherJSONModel weatherJSONModel) { //是否显示天气对应的日落状态
        int shouldShowWeatherSunTimeSeconds = weatherJSONModel.getSunMoonJSONModel().getSunsetSeconds();
        String shouldShowWeatherSunTimeHour = WeatherUtils.timeDescription(shouldShowWeatherSunTimeSeconds, "HH");
        String shouldShowWeatherSunTimeminute = WeatherUtils.timeDescription(shouldShowWeatherSunTimeSeconds, "MM");

        // Uses 12, 0 as the fixed first pair passed to isCurrentInTimeScope.
        if (CalendarDateUtils.isCurrentInTimeScope(12, 0, Integer.valueOf(shouldShowWeatherSunTimeHour), Integer.valueOf(shouldShowWeatherSunTimeminute))) {
            return true;
        }
        return false;
    }

    /**
     * Keeps only the hourly entries whose time is strictly later than the seconds returned by
     * WeatherUtils.timeSecondsFromZero(). An entry at exactly the current second is dropped. A
     * null or empty input returns an empty list.
     */
    private List<HourlyJSONModel> getNearByHourlyJSONModel(List<HourlyJSONModel> weatherHourlyJSONModelList) {

        int currentSeconds = WeatherUtils.timeSecondsFromZero();
        List<HourlyJSONModel> weatherNearByHourlyJSONModelList = new ArrayList<>();
        if (weatherHourlyJSONModelList != null && weatherHourlyJSONModelList.size() > 0) {
            for (HourlyJSONModel hourlyJSONModelItem : weatherHourlyJSONModelList) {
                // For example, with the current time at 36000 and entries at 32400, 36000 and
                // 39600, only the 39600 entry is kept.
                int secondsDifference = hourlyJSONModelItem.getTimeSeconds() - currentSeconds;
                if (secondsDifference > 0) {
                    weatherNearByHourlyJSONModelList.add(hourlyJSONModelItem);
                }
            }
        } else {
            return weatherNearByHourlyJSONModelList;
        }
        return weatherNearByHourlyJSONModelList;
    }

    /**
     * The body is empty, so ad responses sent to this view are not shown here.
     */
    @Override
    public void showWeatherAdHub(AdHubViewModel.NBNativeAdResponse nbNativeAdResponse, int interval, String adHubType) {

    }

    /**
     * Registers a one-off listener with UserOperationSingle, using the LOGIN_LOOK tip. Only the
     * success callback does anything: it rebuilds the list.
     */
    @Override
    public void onGeneralWeatherToolLoginClick() {

        UserOperationSingle.getInstance().setUserOperationListner(mContext, new UserOperationSingle.UserOperationListner() {
            @Override
            public void onUserAleadyLoggin() {

            }

            @Override
            public void onUserOperationSuccess() {
                updateWeatherToolData();
            }

            @Override
            public void onUserOperationFail() {

            }
        }, LoginActivity.LoginTipEunm.LOGIN_LOOK);

    }

    /**
     * Rebuilds the list from the stored response. The showRefresh methods read the current user
     * name again, so a user who has just logged in now sees every day. Day 0's tide flag picks the
     * coastal or land layout. An empty day list means the land path, which then clears the list.
     */
    public void updateWeatherToolData() {


        if (copyWeatherJSONModel != null) {
            List<WeatherJSONModel> weatherJSONModelList = copyWeatherJSONModel.getWeatherJSONModelList();
            boolean shouldShowTide = false;
            if (weatherJSONModelList != null && weatherJSONModelList.size() > 0) {
                WeatherJSONModel weatherJSONModel = weatherJSONModelList.get(0);
                shouldShowTide = weatherJSONModel.isShouldShowTide();
            }
            if (shouldShowTide) {
                showRefreshRecyclerViewCoastalList(copyWeatherJSONModel, copyCurrentCityModel);
            } else {
                showRefreshRecyclerViewLandLockedList(copyWeatherJSONModel, copyCurrentCityModel);
            }
        }

    }

    /**
     * Exposes the last response given to either showRefresh method. It may be null.
     */
    public WeatherResponseJSONModel getCopyWeatherJSONModel() {
        return copyWeatherJSONModel;
    }

    /**
     * Receives the chart's RL click, forwarded by onGeneralWatherToolRLClick.
     */
    public interface OnWeatherTopRLClickListener {
        void onWeatherTopRLClick(GeneralWeatherToolLineChartItem generalWeatherToolLineChartItem);
    }


    /**
     * Gets the area list, location and city each time a non-empty response is shown.
     */
    public interface OnWeatherPortDataChangeListener {
        void onWeatherPortDataChange(List<WeatherAreaModel> weatherAreaModelList, CatchesGpsInfoEntity copyLocationModel, WeatherCityModel currentCityModel);
    }


    /**
     * Shows a cancelable dialog with Cancel and Login buttons. Each button dismisses the dialog
     * and records a Umeng event. Login also registers a login listener.
     */
    public void onShowDialog(String message, final GeneralWeatherToolLineChartItem generalWeatherToolLineChartItem) {

        final ZYDialogBuilder dialogBuilder = ZYDialogBuilder.getInstance(getActivity());
        dialogBuilder.withMessage(message).withDuration(700)
                .isCancelable(true)
                .isCancelableOnTouchOutside(true)
                .withButton2Text("取消")
                .withButton3Text("登录")
                .setButton3Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                        MobclickAgent.onEvent(getActivity(), "weekdayLogin");
                        // On success the list is rebuilt first and the chart is advanced
                        // afterwards. The advance then works on the chart item at the found or
                        // fallback position 0 of the new list.
                        UserOperationSingle.getInstance().setUserOperationListner(getActivity(), new UserOperationSingle.UserOperationListner() {
                            @Override
                            public void onUserAleadyLoggin() {

                            }

                            @Override
                            public void onUserOperationSuccess() {
                                MobclickAgent.onEvent(getActivity(), "weekdayLoginSucceed");
                                updateWeatherToolData();

                                successWeatherToolYFOperation(generalWeatherToolLineChartItem);

                            }

                            @Override
                            public void onUserOperationFail() {

                            }
                        }, LoginActivity.LoginTipEunm.LOGIN_LOOK);
                    }
                })
                .setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel only closes the dialog and logs the event. The chart stays on its
                        // current day.
                        dialogBuilder.dismiss();
                        MobclickAgent.onEvent(getActivity(), "weekdayClickCancel");
                    }
                })
                .show();

    }
}
