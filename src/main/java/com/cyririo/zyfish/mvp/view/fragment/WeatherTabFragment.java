/*
 * Shows one weather tab: it picks a starting city, asks the presenter for that city's forecast,
 * and draws the reply as an hourly strip with sunrise and sunset columns, a line chart, a headline
 * banner, a campaign pager, a shop pager and a native ad. The presenter calls back into
 * showRefreshRecyclerViewLandLockedList or showRefreshRecyclerViewCoastalList, and both first
 * store the response and city in copyWeatherJSONModel and copyCurrentCityModel. The share, report
 * and city-menu buttons and updateWeatherToolData all read those two fields later. City changes
 * arrive from SavedCityUtils listeners and from EventBus, which is registered in onCreate and
 * unregistered in onDestroy. Before getNearByHourlyJSONModel runs, the callers must reset
 * isSunCreated and isMoonCreated, which limit each build to one sunrise column and one sunset
 * column.
 */
package com.cyririo.zyfish.mvp.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.UserOperationSingle;
import com.cyririo.zyfish.application.ZYApplication;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.domain.ShopNewCategareGoodsJSONModel;
import com.cyririo.zyfish.domain.ShopNewCategareJSONModel;
import com.cyririo.zyfish.domain.ShopNewCategareResponseJSONModel;
import com.cyririo.zyfish.domain.campaign.CampaignWeatherEntity;
import com.cyririo.zyfish.domain.catches.CatchesGpsInfoEntity;
import com.cyririo.zyfish.event.TopBarAvatarClickEvent;
import com.cyririo.zyfish.event.TopBarWeatherShareEvent;
import com.cyririo.zyfish.event.WeatherCityModelEvent;
import com.cyririo.zyfish.fragment.ListFirstScrollAbleFragment;
import com.cyririo.zyfish.fragment.ListScrollAbleFragment;
import com.cyririo.zyfish.fragment.MainFragmentActivity;
import com.cyririo.zyfish.fragment.ScrollAbleFragment;
import com.cyririo.zyfish.mvp.presenter.ZYWeatherToolPresenter;
import com.cyririo.zyfish.mvp.view.activity.AddCityRecoredActivity;
import com.cyririo.zyfish.mvp.view.activity.SttActivity;
import com.cyririo.zyfish.mvp.view.widget.calendar.CalendarDateUtils;
import com.cyririo.zyfish.promotion.PromotionWebViewActivity;
import com.cyririo.zyfish.ui.AddCityActivity;
import com.cyririo.zyfish.ui.LoginActivity;
import com.cyririo.zyfish.ui.WeatherReportActivity;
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

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implements both listener interfaces so that SavedCityUtils can report city changes and the tab
 * strip can report page changes back to this fragment.
 */
public class WeatherTabFragment extends ZYWeatherTabBaseFragment implements SavedCityUtils.OnSavedCityChangedListener,ViewPager.OnPageChangeListener{

    /**
     * Bundle key under which newInstance stores the city and initialize reads it back.
     */
    private static final String ARG_WEATHER_CITY_MODEL = "WEATHER_CITY_MODEL";
    /**
     * City chosen in initialize; when any saved city exists, the first saved city replaces the one
     * passed as an argument.
     */
    private WeatherCityModel weatherCityModel;
    /**
     * City handed to AddCityRecoredActivity; it is assigned only inside the menu click handler.
     */
    private WeatherCityModel localWeatherCityModel;
    /**
     * Last forecast response given to either show method. The share and report buttons and
     * updateWeatherToolData read it, and it stays null until the first callback.
     */
    private WeatherResponseJSONModel copyWeatherJSONModel;

    /**
     * Set once a sunrise column has been inserted into the current hourly list; both show methods
     * clear it before each build.
     */
    private boolean isSunCreated = false;
    /**
     * Set once a sunset column has been inserted into the current hourly list; it is cleared
     * together with isSunCreated.
     */
    private boolean isMoonCreated = false;
    private int scroolerIndex = 0;
    /**
     * Sunrise time of the shown day in seconds from midnight, written by getNearByHourlyJSONModel
     * and read by the posted scroll runnables to decide whether the sunrise column lies before the
     * current hour.
     */
    private int sunriseSeconds;
    private SavedCityUtils mSavedCityUtils;
    /**
     * Snapshot of the saved cities taken once in initialize; later changes to the saved cities do
     * not update it.
     */
    private List<WeatherCityModel> savedCitiesties;
    /**
     * Campaign data is kept here so it can be stored even when the fragment is not attached and no
     * layout can be filled.
     */
    private List<CampaignWeatherEntity> copyCampaignEntityList ;
    private String copyRedirecturl;
    /**
     * Shop categories from the last showShopActivity; onPageSelected also reads them to name the
     * analytics event for a page.
     */
    private ShopNewCategareResponseJSONModel copyShopCategareResponseJSONModel;
    /**
     * True once an exposure has been reported for the current ad; showWeatherAdHub clears it for
     * each new ad, and onScrollChanged sets it.
     */
    private boolean isFirstSendAdHubLog = false;
    private String id = "";
    private String page = "1";

    /**
     * Page fragments of the shop pager. The adapter keeps this same list object, and it is cleared
     * and refilled on every shop build.
     */
    private ArrayList<ScrollAbleFragment> fragmentList;

    private boolean isfirst = true;

    /**
     * Counter bumped on every shop build and placed in the upper 32 bits of the adapter's item
     * IDs, so that pages from a new build get IDs different from those of the previous build.
     */
    private int shopPagerGeneration = 0;

    /**
     * Popup opened by showPop; each call replaces it, and its click handlers dismiss whichever
     * popup was created last.
     */
    private PopupWindow mPw;

    /**
     * City that belongs to the last response; the menu button prefers it over weatherCityModel.
     */
    private WeatherCityModel copyCurrentCityModel;

    /**
     * Stores the city as a serializable argument; the city may be null, because initialize falls
     * back to the saved cities or to a request without a city.
     */
    public static WeatherTabFragment newInstance(WeatherCityModel weatherCityModel) {
        WeatherTabFragment fragment = new WeatherTabFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_WEATHER_CITY_MODEL, weatherCityModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the onEventMainThread handlers receive
        // events only for the life of the fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        // Sets up in a fixed order: listener and presenters first, then the first forecast
        // request, then the avatar and the button handlers.
        super.initialize(savedInstanceState);
        Bundle args = getArguments();
        mSavedCityUtils = SavedCityUtils.getInstance();
        // Registers this fragment so that onDeletedCity, onAddCity and onUpdateCity are called
        // when the saved cities change.
        mSavedCityUtils.addListener(this);
        savedCitiesties = mSavedCityUtils.allSavedCities();
        fragmentList = new ArrayList<>();
        // Created before any city event can arrive, because onAddCity and the EventBus handler
        // skip the reload while this presenter is null.
        mZYWeatherToolPresenter = new ZYWeatherToolPresenter(this);
        if (args != null) {
            weatherCityModel = (WeatherCityModel) args.getSerializable(ARG_WEATHER_CITY_MODEL);
            // A saved city wins over the argument, so the argument is used only when nothing is
            // saved.
            if (savedCitiesties!=null && savedCitiesties.size()>0){
                weatherCityModel = savedCitiesties.get(0);
            }
            if (weatherCityModel != null) {
                // The first argument is false when a city is known and true when none is known;
                // every request is made for the current date.
                mPresenter.doHttpServer(false,weatherCityModel,new Date(),true);
            }else{
                mPresenter.doHttpServer(true,null,new Date(),true);
            }
        } else {
            if (savedCitiesties!=null && savedCitiesties.size()>0){
                weatherCityModel = savedCitiesties.get(0);
                mPresenter.doHttpServer(false,weatherCityModel,new Date(),true);
            }else{
               // Without arguments or saved cities, the request gets a new empty WeatherCityModel,
               // whereas the branch with arguments passes null.
               mPresenter.doHttpServer(true,new WeatherCityModel(),new Date(),true);
            }
        }

        updateAvatar();
        avatarIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the analytics event and then posts TopBarAvatarClickEvent; what the
                // avatar tap opens depends on the subscribers of that event.
                MobclickAgent.onEvent(getContext(), "drawer_mine","天气");
                EventBus.getDefault().post(new TopBarAvatarClickEvent());
            }
        });
        weatherToolsMenuIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu opens with the city of the last response, falling back to the city
                // picked at startup.
                if (copyCurrentCityModel != null){
                    localWeatherCityModel = copyCurrentCityModel;
                }else if(weatherCityModel != null){
                    localWeatherCityModel = weatherCityModel;
                }
                AddCityRecoredActivity.launchActivity(mContext,localWeatherCityModel);
            }
        });
        weather_button_share_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getContext(), "weather_share");
                MobclickAgent.onEvent(getContext(), "new_weather_h", "分享点击");
                TopBarWeatherShareEvent topBarWeatherShareEvent=new TopBarWeatherShareEvent();
                // The event carries the last response, which is still null if no forecast has
                // arrived yet.
                topBarWeatherShareEvent.setCopyWeatherResponseJsonModel(getCopyWeatherJSONModel());
                EventBus.getDefault().post(topBarWeatherShareEvent);
            }
        });

        weather_button_fankui_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getContext(), "explore_menu", "上报");
                // The listener's success and already-logged-in paths both open the report screen
                // with the first day of the last response, and then clear the listener; the fail
                // path does nothing.
                UserOperationSingle.getInstance().setUserOperationListner(getContext(), new UserOperationSingle.UserOperationListner() {
                    @Override
                    public void onUserOperationSuccess() {
                        WeatherResponseJSONModel responseJSONModel = getCopyWeatherJSONModel();
                        if (responseJSONModel != null) {
                            // The report screen opens only when a response with at least one day
                            // exists; otherwise the tap just clears the listener.
                            if (responseJSONModel.getWeatherJSONModelList() != null && responseJSONModel.getWeatherJSONModelList().size() > 0) {
                                WeatherJSONModel weatherJSONModel = responseJSONModel.getWeatherJSONModelList().get(0);

                                WeatherReportActivity.launchActivity(getContext(),
                                        null,
                                        "photoPickerActionNormal",
                                        "weather_report",
                                        weatherJSONModel);
                            }
                        }
                        UserOperationSingle.getInstance().cleanUserOperationListner();
                    }

                    @Override
                    public void onUserOperationFail() {

                    }

                    @Override
                    public void onUserAleadyLoggin() {

                        WeatherResponseJSONModel responseJSONModel = getCopyWeatherJSONModel();
                        if (responseJSONModel != null) {
                            if (responseJSONModel.getWeatherJSONModelList() != null && responseJSONModel.getWeatherJSONModelList().size() > 0) {
                                WeatherJSONModel weatherJSONModel = responseJSONModel.getWeatherJSONModelList().get(0);

                                WeatherReportActivity.launchActivity(getContext(),
                                        null,
                                        "photoPickerActionNormal",
                                        "weather_report",
                                        weatherJSONModel);
                            }
                        }
                        UserOperationSingle.getInstance().cleanUserOperationListner();
                    }
                }, LoginActivity.LoginTipEunm.LOGIN_OPRERATION);
            }
        });
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public boolean isActive() {
        // Returns true only while the fragment is attached to an activity.
        return isAdded();
    }

    @Override
    public Context getViewContent() {
        return mContext;
    }

    @Override
    public void showRefreshRecyclerViewLandLockedList(WeatherResponseJSONModel stechOutWeatherResponseJson, WeatherCityModel weatherCityModel) {
        copyWeatherJSONModel = stechOutWeatherResponseJson;
        copyCurrentCityModel = weatherCityModel;
        // Views are bound again on each call, so the fields point into the current mRootView
        // before any of them is used.
        unBind = ButterKnife.bind(this,mRootView);
        if (stechOutWeatherResponseJson!=null){
            List<WeatherJSONModel> weatherJSONModelList = stechOutWeatherResponseJson.getWeatherJSONModelList();
            if(weatherJSONModelList != null && weatherJSONModelList.size() > 0) {

                // Port data is passed on only when the response has at least one day.
                onWeatherPortDataChange(copyWeatherJSONModel.getWeatherAreaModelList(),copyWeatherJSONModel.getLocation(),weatherCityModel);

            }

            final List<WeatherHeadlineJSONModel> weatherHeadlineJSONModels = stechOutWeatherResponseJson.getWeatherHeadlineJSONModelList();
            // Only the first headline is used: the button opens a popup with its contact number
            // and pop text, and the image opens its click URL. Without headlines the banner is
            // hidden.
            if(weatherHeadlineJSONModels != null && weatherHeadlineJSONModels.size() > 0) {
                weather_adhub_stt_layout.setVisibility(View.VISIBLE);
                catche_tg_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPop(v,weatherHeadlineJSONModels.get(0).getContact_number(),weatherHeadlineJSONModels.get(0).getPop_text());
                    }
                });
                weather_adhub_stt_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PromotionWebViewActivity.launchActivity(mContext,weatherHeadlineJSONModels.get(0).getOnclick_url());
                    }
                });
                SingleObject.getInstance().getDefaultGlideBigColorPictureOptionsBuilder(ZYApplication.getAppContext(),weatherHeadlineJSONModels.get(0).getImage_url(),weather_adhub_stt_iv);
            }else{
                weather_adhub_stt_layout.setVisibility(View.GONE);
            }

            // With no days the method stops after the banner, and the hourly rows keep whatever an
            // earlier call drew.
            if (weatherJSONModelList == null || weatherJSONModelList.size() == 0) {
                return;
            }
            WeatherJSONModel weatherJSONModel = stechOutWeatherResponseJson.getWeatherJSONModelList().get(0);
            weatherStatusLayout.updateStatus(weatherJSONModel);

            List<HourlyJSONModel> hourlyJSONModelList = weatherJSONModel.getHourlyLists();
            Date weatherJSONModelDate = weatherJSONModel.getWeatherDate();

            // The flags must be cleared before getNearByHourlyJSONModel runs, or a second render
            // would lose its sunrise and sunset columns.
            isSunCreated = false;
            isMoonCreated = false;
            scroolerIndex = 0;

            hourlyJSONModelList = getNearByHourlyJSONModel(hourlyJSONModelList,weatherJSONModel,weatherJSONModelDate);

            // All five rows are cleared, including wave and tide, so nothing from an earlier
            // coastal render remains; the inland layout then hides the wave and tide labels.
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

            // Each entry adds one column to the hour, temperature and wind rows, so the rows line
            // up column by column.
            for (int i = 0; i < hourlyJSONModelList.size(); i++) {
                HourlyJSONModel hourlyJSONModel = hourlyJSONModelList.get(i);
                int timeSeconds = hourlyJSONModel.getTimeSeconds();

                boolean sunRies = hourlyJSONModel.isSunRise();
                boolean sunSet = hourlyJSONModel.isSunSet();
                if (!sunRies && !sunSet) {
                    // A plain entry is labelled by its whole hour, for example 25200 s gives 7,
                    // while a sunrise or sunset column is labelled with its exact time, for
                    // example 22500 s gives 06:15.
                    int time = timeSeconds / 3600;
                    weatherHourLayout.createChildView(time);
                }else{
                    String time = timeFormatM(timeSeconds);
                    weatherHourLayout.createChildView(time);
                }

                if (!sunRies && !sunSet) {
                    weatherHourTemperatureStatusLayout.createChildView(hourlyJSONModel);
                    weatherHourWindStatusLayout.createChildView(hourlyJSONModel);
                }else{
                    weatherHourTemperatureStatusLayout.createChildViewWithSun(hourlyJSONModel,sunRies,sunSet);
                    weatherHourWindStatusLayout.createChildView(hourlyJSONModel,sunRies ,sunSet);
                }
            }
            // The chart needs at least one hourly entry, so without any it keeps its last day.
            if (hourlyJSONModelList.size() > 0) {
                // The false flag selects the inland form of the chart; the coastal method passes
                // true.
                weatherLineChartPreviewLayout.updateChangeViewData(weatherJSONModelDate, false, weatherJSONModel);
            }

            //水平滚动,显示天气预报，显示第0个位置
            if(stickyScrollView != null) {
                stickyScrollView.setVisibility(View.VISIBLE);
            }
            if(horizontalScrollView != null) {
                // Posted runnables run in the order they were posted, so for today the second
                // runnable below runs after this reset and leaves the strip at the current hour.
                horizontalScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        if(horizontalScrollView != null) {
                            horizontalScrollView.scrollTo(0, 0);
                        }
                    }
                });
            }
            // Compares the day's date, formatted as a yyyy-MM-dd string, with the device's current
            // date.
            if (isToday(CalendarDateUtils.getSimpleDateWithYearh2(weatherJSONModelDate))) {
                if(horizontalScrollView != null) {
                    horizontalScrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            // Picks the column of the hour after the current one and skips one
                            // more column once the sunrise column lies behind the current time.
                            // For example, at 08:30 (30600 s) with sunrise at 22500 s, the index
                            // is 8 + 2 = 10 and the strip scrolls by 10 × 50 dp converted to
                            // pixels.
                            int seconds = WeatherUtils.timeSecondsFromZeroToHour();
                            int timeIndex ;
                            if (seconds <= sunriseSeconds){
                                timeIndex = seconds / 3600 + 1;
                            }else{
                                timeIndex = seconds / 3600 + 2;
                            }
                            int toScroolerX = timeIndex * DisplayUtils.dip2px(mContext, 50);
                            if(horizontalScrollView != null) {
                                horizontalScrollView.scrollTo(toScroolerX, 0);
                            }
                        }
                    });
                }
            }
        }

    }

    /**
     * Opens a popup near the view with two actions. The first text is used as a phone number to
     * dial when a SIM card is present, and the second opens SttActivity. Both actions dismiss the
     * popup.
     */
    public void showPop(View view,String text1,String text2){
        //获取LayoutInflater实例
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        //这句就是加载自定义布局
        View viewPop = layoutInflater.inflate(R.layout.pop_list, null);
        ImageView tgrx_tv = (ImageView)viewPop.findViewById(R.id.tgrx_tv);

        TextView tgrx_tv1 = (TextView)viewPop.findViewById(R.id.tgrx_tv1);
        TextView tgrx_tv2 = (TextView)viewPop.findViewById(R.id.tgrx_tv2);
        tgrx_tv1.setText(text1);
        tgrx_tv2.setText(text2);
        //事件
        tgrx_tv1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Any exception while placing the call is swallowed, so a failed call still closes
                // the popup.
                try{
                    if(AppUtils.hasSimCard(getActivity())){
                        String number = text1;
                        Intent call = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+number));
                        getActivity().startActivity(call);
                    }else{
                        Toast.makeText(getActivity(),
                                "未找到手机卡", Toast.LENGTH_LONG)
                                .show();
                    }

                }catch(Exception e){
                }
                // mPw is already assigned when the handler runs, because the popup is created
                // before it is shown and can be clicked.
                mPw.dismiss();

            }
        });

        tgrx_tv2.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                SttActivity.launchActivity(getActivity());
                mPw.dismiss();
            }

        });

        //创建PopupWindow实例
        mPw = new PopupWindow(viewPop, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        //设置外部点击取消弹窗
        mPw.setOutsideTouchable(true);
        mPw.setFocusable(true);
        // Clipping is turned off so the popup can be placed partly outside the window bounds.
        mPw.setClippingEnabled(false);//设置显示在屏幕之外

        //设置动画效果
        mPw.setAnimationStyle(R.style.AnimBottom);
        // A transparent background drawable is set so that, together with setOutsideTouchable, a
        // tap outside can dismiss the popup.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        //设置背景图片
        mPw.setBackgroundDrawable(dw);

        //获取控件的坐标,计算出弹窗的y轴上坐标
        int[] location = calculatePopWindowPos(view, viewPop);

        //设置具体的显示位置
        mPw.showAtLocation(view, Gravity.TOP | Gravity.START, location[0] - 32, location[1]);
    }

    /**
     * 获取控件位置信息,计算出弹窗的显示位置
     *
     * @param anchorView
     * @return int[], 0->x, 1->y
     */
    private static int[] calculatePopWindowPos(final View anchorView, final View contentView) {
        final int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        // 获取屏幕的高宽
        final int screenHeight = getScreenHeight(anchorView.getContext());
        final int screenWidth = getScreenWidth(anchorView.getContext());
        // The popup is not shown yet, so it is measured without limits to learn its natural size.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // 计算contentView的高宽
        final int windowHeight = contentView.getMeasuredHeight();
        final int windowWidth = contentView.getMeasuredWidth();
        // 判断需要向上弹出还是向下弹出显示
        final boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < windowHeight);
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
     * 获取屏幕高度(px)
     */
    public static int getScreenHeight(Context context) {
        // Height of the display in pixels as reported by the context's resources.
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 获取屏幕宽度(px)
     */
    public static int getScreenWidth(Context context) {
        // Width of the display in pixels as reported by the context's resources.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Becomes true after the first successful avatar load; onResume calls updateAvatar again only
     * while it is false and the activity offers no avatar URL.
     */
    private boolean isSetAvatar = false;

    /**
     * Loads the avatar only when a user name is stored, asking for a 100 × 100 image through the
     * query appended to the account's avatar URL.
     */
    private void updateAvatar(){
        // 获取头像内容
        String userName = LoginUserModel.getCurrentUserName();
        if(!TextUtils.isEmpty(userName)) {
            String avatarUrl = LoginUserModel.getLoginUserInfo().accountInfoEntity.avatar + "?imageView2/1/w/100/h/100";
            Glide.with(ZYApplication.getAppContext()).asBitmap().
                    load(avatarUrl).apply(new RequestOptions().disallowHardwareConfig().placeholder(R.drawable.title_avatar_icon)
                    .error(R.drawable.title_avatar_icon).dontAnimate().dontTransform())
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            // Returning false lets Glide show the error drawable itself.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            try{
                                // Sets the flag before the bitmap; any exception while setting the
                                // bitmap is swallowed, and the flag stays true anyway.
                                isSetAvatar = true;
                                avatarIv.setImageBitmap(resource);
                            }catch (Exception e){
                            }

                            // Returning true tells Glide that the listener has handled the bitmap,
                            // so Glide does not set it on the target a second time.
                            return  true;
                        }
                    }).into(avatarIv);
        }
    }

    /**
     * Parses the string as yyyy-MM-dd and compares year and day-of-year with the current time in
     * the default time zone; an empty string gives false.
     */
    public boolean isToday(String selectDateStr) {
        if (TextUtils.isEmpty(selectDateStr)){
            return false;
        }
        //取时间
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(System.currentTimeMillis()));
        Calendar selectCalendar = Calendar.getInstance();
        Date selectDate = null;
        try {
            selectDate = getDateFormat().parse(selectDateStr);
        } catch (ParseException e) {

        }
        selectCalendar.setTime(selectDate);

        return selectCalendar.get(Calendar.YEAR) == calendar.get(Calendar.YEAR) &&
                selectCalendar.get(Calendar.DAY_OF_YEAR) - calendar.get(Calendar.DAY_OF_YEAR) == 0;
    }

    /**
     * SimpleDateFormat keeps state while it parses, so each thread gets its own instance; the
     * ThreadLocal is static and shared by all fragments.
     */
    private static ThreadLocal<SimpleDateFormat> DateLocal = new ThreadLocal<>();
    public SimpleDateFormat getDateFormat() {
        if (DateLocal.get() == null) {
            DateLocal.set(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
        }
        return DateLocal.get();
    }

    // 潮汐显示
    @Override
    public void showRefreshRecyclerViewCoastalList(WeatherResponseJSONModel stechOutWeatherResponseJson, WeatherCityModel weatherCityModel) {
        copyWeatherJSONModel = stechOutWeatherResponseJson;
        copyCurrentCityModel = weatherCityModel;
        unBind = ButterKnife.bind(this,mRootView);
        if (stechOutWeatherResponseJson!=null && stechOutWeatherResponseJson.getWeatherJSONModelList() != null && stechOutWeatherResponseJson.getWeatherJSONModelList().size() > 0) {

        }else{
            return;
        }
        final List<WeatherHeadlineJSONModel> weatherHeadlineJSONModels = stechOutWeatherResponseJson.getWeatherHeadlineJSONModelList();
        if(weatherHeadlineJSONModels != null && weatherHeadlineJSONModels.size() > 0) {
            weather_adhub_stt_layout.setVisibility(View.VISIBLE);
            catche_tg_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPop(v,weatherHeadlineJSONModels.get(0).getContact_number(),weatherHeadlineJSONModels.get(0).getPop_text());
                }
            });
            weather_adhub_stt_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PromotionWebViewActivity.launchActivity(mContext,weatherHeadlineJSONModels.get(0).getOnclick_url());
                }
            });
            SingleObject.getInstance().getDefaultGlideBigColorPictureOptionsBuilder(ZYApplication.getAppContext(),weatherHeadlineJSONModels.get(0).getImage_url(),weather_adhub_stt_iv);
        }else{
            weather_adhub_stt_layout.setVisibility(View.GONE);
        }
        // Runs after the empty check above, so the response here always has at least one day.
        onWeatherPortDataChange(copyWeatherJSONModel.getWeatherAreaModelList(),copyWeatherJSONModel.getLocation(),weatherCityModel);
        WeatherJSONModel weatherJSONModel = stechOutWeatherResponseJson.getWeatherJSONModelList().get(0);
        weatherStatusLayout.updateStatus(weatherJSONModel);

        List<HourlyJSONModel> hourlyJSONModelList = weatherJSONModel.getHourlyLists();
        Date weatherJSONModelDate = weatherJSONModel.getWeatherDate();
        isSunCreated = false;
        isMoonCreated = false;
        scroolerIndex = 0;
        hourlyJSONModelList = getNearByHourlyJSONModel(hourlyJSONModelList,weatherJSONModel,weatherJSONModelDate);
        weatherHourLayout.removeAllViews();
        weatherHourTemperatureStatusLayout.removeAllViews();
        weatherHourWindStatusLayout.removeAllViews();
        weatherHourWaveStatusLayout.removeAllViews();
        weatherHourTideStatusLayout.removeAllViews();
        weather_hour_tv.setVisibility(View.VISIBLE);
        weather_temperature_tv.setVisibility(View.VISIBLE);
        // Unlike the inland layout, the coastal layout shows the wave and tide labels, because
        // those rows are filled below.
        weather_wave_tv.setVisibility(View.VISIBLE);
        weather_tide_tv.setVisibility(View.VISIBLE);
        weather_hour_wind_tv.setVisibility(View.VISIBLE);
        for (int i = 0; i < hourlyJSONModelList.size(); i++) {
            HourlyJSONModel hourlyJSONModel = hourlyJSONModelList.get(i);
            int timeSeconds = hourlyJSONModel.getTimeSeconds();

            boolean sunRies = hourlyJSONModel.isSunRise();
            boolean sunSet = hourlyJSONModel.isSunSet();
            if (!sunRies && !sunSet) {
                int time = timeSeconds / 3600;
                weatherHourLayout.createChildView(time);
            }else{
                String time = timeFormatM(timeSeconds);
                weatherHourLayout.createChildView(time);
            }
            if (!sunRies && !sunSet) {
                weatherHourTemperatureStatusLayout.createChildView(hourlyJSONModel);
                weatherHourWaveStatusLayout.createChildView(hourlyJSONModel);
                // The tide cell also receives the whole day model, not only the hourly entry.
                weatherHourTideStatusLayout.createChildView(hourlyJSONModel, weatherJSONModel);
                weatherHourWindStatusLayout.createChildView(hourlyJSONModel);
            }else{
                weatherHourTemperatureStatusLayout.createChildView(hourlyJSONModel,sunRies,sunSet);
                weatherHourWaveStatusLayout.createChildView(hourlyJSONModel,sunRies,sunSet);
                // Sunrise and sunset columns still add a tide cell through the call without
                // arguments, so the tide row gets an entry for every column like the other rows.
                weatherHourTideStatusLayout.createChildView();
                weatherHourWindStatusLayout.createChildView(hourlyJSONModel,sunRies,sunSet);
            }
        }
        // The chart needs at least one hourly entry, so without any it keeps its last day.
        if (hourlyJSONModelList.size() > 0) {
            // The true flag selects the coastal form of the chart.
            weatherLineChartPreviewLayout.updateChangeViewData(weatherJSONModelDate, true, weatherJSONModel);
        }

        //水平滚动,显示天气预报，显示第0个位置
        if(stickyScrollView != null) {
            stickyScrollView.setVisibility(View.VISIBLE);
        }

        if(horizontalScrollView != null) {
            horizontalScrollView.post(new Runnable() {
                @Override
                public void run() {
                    if(horizontalScrollView != null) {
                        horizontalScrollView.scrollTo(0, 0);
                    }
                }
            });
        }

        if (isToday(CalendarDateUtils.getSimpleDateWithYearh2(weatherJSONModelDate))) {
            if(horizontalScrollView != null) {
                horizontalScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        int seconds = WeatherUtils.timeSecondsFromZeroToHour();
                        int timeIndex ;
                        if (seconds <= sunriseSeconds){
                            timeIndex = seconds / 3600 + 1;
                        }else{
                            timeIndex = seconds / 3600 + 2;
                        }
                        int toScroolerX = timeIndex * DisplayUtils.dip2px(mContext, 50);
                        if(horizontalScrollView != null) {
                            horizontalScrollView.scrollTo(toScroolerX, 0);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void showNearByActivity(List<CampaignWeatherEntity> entites, String redirectUrl) {
        copyCampaignEntityList = entites;
        copyRedirecturl = redirectUrl;
        if (isAdded()){
            updateWeatherDetailActivityLayout();
        }
    }

    @Override
    public void showShopActivity(ShopNewCategareResponseJSONModel shopNewCategareResponseJSONModel) {
        copyShopCategareResponseJSONModel = shopNewCategareResponseJSONModel;
        if (isAdded()){
            updateWeatherDetailShopLayout();
        }
    }
    @Override
    public void showLoadingProgressUI(){
        // The progress view may not be bound yet, so it is checked for null before it is shown or
        // hidden.
        if (appProgressFrameLayout!=null){
            appProgressFrameLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void removeLoadingProgressUI(){
        if (appProgressFrameLayout!=null){
            appProgressFrameLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the list of hourly columns. A sunrise or sunset entry is added right after the hourly
     * entry that falls within the hour before it. For example, an hourly entry at 21600 s (06:00)
     * and a sunrise at 22500 s (06:15) give a gap of 900 s, so the list becomes 06:00, sunrise,
     * 07:00. Callers must reset isSunCreated and isMoonCreated first, because those flags limit
     * the list to one sunrise entry and one sunset entry. Returns an empty list when there are no hourly
     * entries.
     */
    private List<HourlyJSONModel> getNearByHourlyJSONModel(List<HourlyJSONModel> hourlyJSONModels, WeatherJSONModel weatherJSONModel, Date selectDate) {

        // The day must carry a sun and moon model, since its sunrise and sunset times are read
        // without a null check.
        SunMoonJSONModel sunMoonJSONModel = weatherJSONModel.getSunMoonJSONModel();
        // Stored in the field so that the posted scroll runnables can later compare the current
        // time against sunrise.
        sunriseSeconds = sunMoonJSONModel.getSunriseSeconds();
        int sunsetSeconds = sunMoonJSONModel.getSunsetSeconds();

        ArrayList<HourlyJSONModel> needHourlyJSONModelArra = new ArrayList<>();

        if (hourlyJSONModels != null && hourlyJSONModels.size() > 0) {

            for (HourlyJSONModel hourlyJSONModel : hourlyJSONModels) {
                addNeedHourlyJSONModel(sunriseSeconds, sunsetSeconds, needHourlyJSONModelArra, hourlyJSONModel);
            }

            return needHourlyJSONModelArra;

        }

        return needHourlyJSONModelArra;
    }

    /**
     * Appends the entry and then at most one extra column: a sunrise column when sunrise lies 1 to
     * 3600 s after the entry, otherwise a sunset column under the same rule. Sunrise is checked
     * first, and a time of 0 or less never adds a column. For example, an entry at 18000 s with
     * sunrise at 21600 s gives a gap of exactly 3600 s, so the sunrise column comes right after
     * 05:00 and before 06:00.
     */
    private void addNeedHourlyJSONModel(int riseTime, int setTime, List<HourlyJSONModel> listHourlyJSONModelToSave, HourlyJSONModel hourlyJSONModel) {
        listHourlyJSONModelToSave.add(hourlyJSONModel);
        int riseMToModel = riseTime - hourlyJSONModel.getTimeSeconds();
        int setMToModel = setTime - hourlyJSONModel.getTimeSeconds();
        if (riseTime > 0 && riseMToModel > 0 && riseMToModel <= 3600 && !isSunCreated) {
            HourlyJSONModel ho = new HourlyJSONModel();
            isSunCreated = true;
            ho.setSunRise(true);
            ho.setTimeSeconds(riseTime);
            listHourlyJSONModelToSave.add(ho);
        } else if (setTime > 0 && setMToModel > 0 && setMToModel <= 3600 && !isMoonCreated) {
            isMoonCreated = true;
            HourlyJSONModel ho = new HourlyJSONModel();
            ho.setSunSet(true);
            ho.setTimeSeconds(setTime);
            listHourlyJSONModelToSave.add(ho);
        }
    }

    /**
     * Formats seconds from midnight as a zero-padded hours:minutes string, for example 22500 gives
     * 06:15, 3900 gives 01:05 and 66660 gives 18:31.
     */
    public String timeFormatM(int timeSeconds) {
        String hourStr = null;
        String result = "";

        int hour = timeSeconds / 3600;
        int minute = timeSeconds % 3600 / 60;
        if (hour == 0) {
            hourStr = "" + "00";
        } else if (hour > 0 && hour < 10) {
            hourStr = "" + "0" + hour;
        } else {
            hourStr = "" + hour;
        }

        if (minute == 0) {
            result = hourStr + ":" + "00";
        } else {
            if (minute > 0 && minute < 10) {
                result = hourStr + ":" + "0" + minute;
            } else {
                result = hourStr + ":" + minute;
            }
        }
        return result;
    }

    /**
     * Reloads the avatar from the login info after the user has logged in.
     */
    public void onLoginSuccess(){
        updateAvatar();
    }

    @Override
    public void onDeletedCity(WeatherCityModel deletedCity, WeatherCityModel selectedCity, SavedCityUtils.OnSavedCityChangedListener changeListener) {
        if (selectedCity == null){
            AddCityActivity.launchActivity(mContext,false);
        }
    }

    @Override
    public void onAddCity(WeatherCityModel weatherCityModel) {
        if (mZYWeatherToolPresenter != null){
            weatherCityModel.setWeatherTitleName(weatherCityModel.getCityName());
            mZYWeatherToolPresenter.cityChangeWithUpdateWeatherData(weatherCityModel);
        }
    }

    @Override
    public void onUpdateCity(WeatherCityModel weatherCityModel) {
        // ignore
    }

    /**
     * EventBus calls this method on the main thread for each posted WeatherCityModelEvent; it
     * handles the city the same way as onAddCity.
     */
    public void onEventMainThread(WeatherCityModelEvent weatherCityModelEvent){
        WeatherCityModel weatherCityModel = weatherCityModelEvent.getWeatherCityModel();
        if (mZYWeatherToolPresenter != null){
            weatherCityModel.setWeatherTitleName(weatherCityModel.getCityName());
            mZYWeatherToolPresenter.cityChangeWithUpdateWeatherData(weatherCityModel);
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int position) {
        try{
            MobclickAgent.onEvent(mContext, "new_weather_h", copyShopCategareResponseJSONModel.getEntities().get(position).getTitle());
        }catch(Exception e){

        }
        stickyScrollView.getHelper().setCurrentScrollableContainer(fragmentList.get(position));
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Redraws the last response for its stored city, using the coastal layout when the first day
     * asks for tides and the inland layout otherwise, which includes an empty day list. Before the
     * first response it does nothing.
     */
    public void updateWeatherToolData(){
        if (copyWeatherJSONModel != null ){
            List<WeatherJSONModel> weatherJSONModelList = copyWeatherJSONModel.getWeatherJSONModelList();
            boolean isTide = false;
            if (weatherJSONModelList != null && weatherJSONModelList.size() > 0) {
                WeatherJSONModel weatherJSONModel = weatherJSONModelList.get(0);
                isTide = weatherJSONModel.isShouldShowTide();
            }
            if (isTide){
                showRefreshRecyclerViewCoastalList(copyWeatherJSONModel,copyCurrentCityModel);
            }else{
                showRefreshRecyclerViewLandLockedList(copyWeatherJSONModel,copyCurrentCityModel);
            }
        }
    }

    private void updateWeatherDetailActivityLayout(){
        // Views are bound again first, and without a pager view or campaign data the layout is
        // left as it is.
        unBind = ButterKnife.bind(this, mRootView);
        if (weather_huodong_vp != null && copyCampaignEntityList != null) {
            weatherDetailOtherLayout.setVisibility(View.VISIBLE);
            weather_huodong_vp.setEntitys(copyCampaignEntityList);
        }
    }

    private void updateWeatherDetailShopLayout(){
        // Builds one pager page per shop category. Only the first page also receives the goods
        // list, and each page's title goes to the tab strip. With no categories nothing changes.
        unBind = ButterKnife.bind(this, mRootView);
        if (copyShopCategareResponseJSONModel != null && copyShopCategareResponseJSONModel.getEntities() != null
                && copyShopCategareResponseJSONModel.getEntities().size() > 0){
            weatherDetailOtherLayout.setVisibility(View.VISIBLE);
            weatherDetailShopBoxLayout.setVisibility(View.VISIBLE);

            final List<ShopNewCategareJSONModel> shopNewCategareJSONModels = copyShopCategareResponseJSONModel.getEntities();
            List<ShopNewCategareGoodsJSONModel> shopNewCategareGoodsJSONModels = copyShopCategareResponseJSONModel.getCatalogGoods();
            List<String> titps = new ArrayList<>();

            final int size = copyShopCategareResponseJSONModel.getEntities().size();

            // The list is cleared and refilled in place, and the new adapter below receives this
            // same list.
            fragmentList.clear();
            ScrollAbleFragment fragmentOther ;

            for (int i = 0; i < size; i++) {

                ShopNewCategareJSONModel shopNewCategareJSONModel = shopNewCategareJSONModels.get(i);

                if(i == 0) {
                    fragmentOther = ListFirstScrollAbleFragment.newInstance(shopNewCategareJSONModel, shopNewCategareGoodsJSONModels);
                    fragmentList.add(fragmentOther);
                }
                else {
                    fragmentOther = ListScrollAbleFragment.newInstance(shopNewCategareJSONModel);
                    fragmentList.add(fragmentOther);
                }
                final String title = shopNewCategareJSONModel.getTitle();
                titps.add(title);
            }

            // Bumped before the adapter is created, so every page of this build gets new item IDs.
            // For example, generation 2 and position 1 give (2 << 32) + 1 = 8589934593.
            shopPagerGeneration++;
            final MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getChildFragmentManager(), fragmentList, titps);

            mViewPager.setAdapter(adapter);

            // The sticky scroll container is reset to the first page on every build. Later changes
            // come from onPageSelected.
            if(isfirst) {
                isfirst = false;
            }
            // Points the sticky scroll view at the first page because the pager is reset to item 0
            // below.
            stickyScrollView.getHelper().setCurrentScrollableContainer(fragmentList.get(0));

            mPagerSlidingTabStrip.setViewPager(mViewPager);
            // Registers this fragment so that onPageSelected runs whenever a tab changes.
            mPagerSlidingTabStrip.setOnPageChangeListener((ViewPager.OnPageChangeListener)this);
            //tab选中时的字体颜色和底部横线颜色
            mPagerSlidingTabStrip.setSelectedTextColor(0xFFDB143A);
            mPagerSlidingTabStrip.setIndicatorColor(0xFFDB143A);
            // The limit equals the page count, so all pages stay alive while the user swipes
            // between them.
            mViewPager.setOffscreenPageLimit(size);
            mViewPager.setCurrentItem(0);
        }
    }

    /**
     * Serves pages and titles from the lists it is given; it keeps references to them, not copies.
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
            return  fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public long getItemId(int position) {
            // Combines the current build counter with the position, so that IDs from different
            // builds never collide while the position stays below 2^32.
            return ((long) shopPagerGeneration << 32) + position;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position);
        }
    }

    @Override
    public void showWeatherAdHub(AdHubViewModel.NBNativeAdResponse copyNativeAdResponse, int showType, final String adId) {
        unBind = ButterKnife.bind(this, mRootView);
        if (copyNativeAdResponse != null){
            this.copyNativeAdResponse = copyNativeAdResponse;
            isFirstSendAdHubLog = false;
            ArrayList<String> imgArr = copyNativeAdResponse.imageUrls;
            final AdHubViewModel.NBNativeAdResponse nativeAdResponse = copyNativeAdResponse;
            if (imgArr != null && imgArr.size() > 0){
                final String imageUrl = imgArr.get(0);
                if(showType == 2) {
                    weatherAdhubLayout.setVisibility(View.VISIBLE);
                    weatherAdhubTwoIv.setVisibility(View.VISIBLE);
                    if(null != copyNativeAdResponse.logoURL && !TextUtils.isEmpty(copyNativeAdResponse.logoURL)) {
                        String logoURL = copyNativeAdResponse.logoURL;
                        SingleObject.getInstance().getDefaultGlideBigColorPictureOptionsBuilder(ZYApplication.getAppContext(), logoURL, weatherAdHubLogoTwoIv);
                    }
                    SingleObject.getInstance().getDefaultGlideNoPlaceHolderOptionsBuilder(ZYApplication.getAppContext(),imageUrl,weatherAdhubTwoIv);
                    // A click is forwarded to the ad response as both a click and a touch, and
                    // then logged with the ad id after an underscore.
                    weatherAdhubTwoIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            nativeAdResponse.onClick(view);
                            nativeAdResponse.setOnTouch(view);
                            MobclickAgent.onEvent(getContext(), "adhub_click", "_"+adId);
                        }
                    });
                }else if(showType == 1){
                    weatherAdhubOneIv.setVisibility(View.VISIBLE);
                    weatherAdHubOneLayout.setVisibility(View.VISIBLE);
                    if(null != copyNativeAdResponse.logoURL && !TextUtils.isEmpty(copyNativeAdResponse.logoURL)) {
                        String logoURL = copyNativeAdResponse.logoURL;
                        SingleObject.getInstance().getDefaultGlideBigColorPictureOptionsBuilder(ZYApplication.getAppContext(), logoURL, weatherAdHubLogoIv);
                    }
                    SingleObject.getInstance().getDefaultGlideNoPlaceHolderOptionsBuilder(ZYApplication.getAppContext(),imageUrl,weatherAdhubOneIv);
                    weatherAdhubOneIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            nativeAdResponse.onClick(view);
                            nativeAdResponse.setOnTouch(view);
                            MobclickAgent.onEvent(getContext(), "adhub_click", "_"+adId);
                        }
                    });
                    // The exposure for the first slot is reported right after its image load has
                    // started.
                    if (nativeAdResponse.onExposured(weatherAdhubOneIv)){
                        Log.d("adhub_click", "曝光成功");
                    }
                }
            }else{
                final String imageUrl;
                if(showType == 2) {
                    weatherAdhubLayout.setVisibility(View.VISIBLE);
                    weatherAdhubTwoIv.setVisibility(View.VISIBLE);
                    if(null != copyNativeAdResponse.logoURL && !TextUtils.isEmpty(copyNativeAdResponse.logoURL)) {
                        String logoURL = copyNativeAdResponse.logoURL;
                        SingleObject.getInstance().getDefaultGlideBigColorPictureOptionsBuilder(ZYApplication.getAppContext(), logoURL, weatherAdHubLogoTwoIv);
                    }
                    imageUrl = copyNativeAdResponse.AdURL;
                    SingleObject.getInstance().getDefaultGlideNoPlaceHolderOptionsBuilder(ZYApplication.getAppContext(),imageUrl,weatherAdhubTwoIv);
                    weatherAdhubTwoIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            nativeAdResponse.onClick(view);
                            nativeAdResponse.setOnTouch(view);
                            MobclickAgent.onEvent(getContext(), "adhub_click", "_"+adId);
                        }
                    });
                }else if(showType == 1){
                    weatherAdhubOneIv.setVisibility(View.VISIBLE);
                    weatherAdHubOneLayout.setVisibility(View.VISIBLE);
                    if(null != copyNativeAdResponse.logoURL && !TextUtils.isEmpty(copyNativeAdResponse.logoURL)) {
                        String logoURL = copyNativeAdResponse.logoURL;
                        SingleObject.getInstance().getDefaultGlideBigColorPictureOptionsBuilder(ZYApplication.getAppContext(), logoURL, weatherAdHubLogoIv);
                    }
                    imageUrl = copyNativeAdResponse.AdURL;
                    SingleObject.getInstance().getDefaultGlideNoPlaceHolderOptionsBuilder(ZYApplication.getAppContext(),imageUrl,weatherAdhubOneIv);
                    weatherAdhubOneIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            nativeAdResponse.onClick(view);
                            nativeAdResponse.setOnTouch(view);
                            MobclickAgent.onEvent(getContext(), "adhub_click", "_"+adId);
                        }
                    });

                    if (nativeAdResponse.onExposured(weatherAdhubOneIv)){
                        Log.d("adhub_click", "曝光成功");
                    }
                }
            }
        }
    }

    /**
     * Ad currently shown; onScrollChanged uses it to report the exposure of the second slot.
     */
    private AdHubViewModel.NBNativeAdResponse copyNativeAdResponse;

    public WeatherResponseJSONModel getCopyWeatherJSONModel() {
        return this.copyWeatherJSONModel;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate so the bus no longer delivers events to this
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reports the ad exposure once per ad, when more than a third of the image height is visible
     * on screen. For example, a 300 px image must show more than 100 px of its height. The flag is
     * cleared again in showWeatherAdHub when a new ad arrives.
     */
    @Override
    public boolean onScrollChanged() {
        super.onScrollChanged();
        if (!isFirstSendAdHubLog && weatherAdhubTwoIv != null){
            final int measureHeight = weatherAdhubTwoIv.getMeasuredHeight();
            int moreMieasureHeight = measureHeight / 3;
            Rect rect = new Rect();
            // getLocalVisibleRect returns false when the image is fully off screen; otherwise rect
            // holds its visible part, whose height is compared with a third of the image height.
            boolean isVisible = weatherAdhubTwoIv.getLocalVisibleRect(rect);
            if(isVisible && rect.height() > moreMieasureHeight) {
                if (copyNativeAdResponse != null && copyNativeAdResponse.onExposured(weatherAdhubTwoIv)){
                    Log.d("adhub_click", "曝光成功");
                    isFirstSendAdHubLog = true;
                }
            }
        }
        // Always returns true, whether or not an exposure was reported.
        return true;
    }

    /**
     * Prefers the avatar URL held by the host activity; without one it reloads from the login info
     * only if no avatar has been loaded yet. The host activity must be a MainFragmentActivity for
     * the cast to work.
     */
    @Override
    public void onResume() {

        MainFragmentActivity mainFragmentActivity = (MainFragmentActivity) getActivity();
        if (mainFragmentActivity.get_avatarUrl()!=null){

            Glide.with(ZYApplication.getAppContext()).asBitmap().
                    load(mainFragmentActivity.get_avatarUrl()).apply(new RequestOptions().disallowHardwareConfig().placeholder(R.drawable.title_avatar_icon)
                    .error(R.drawable.title_avatar_icon).dontAnimate().dontTransform())
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {

                            // Unlike updateAvatar, this path does not set isSetAvatar.
                            avatarIv.setImageBitmap(resource);
                            return  true;
                        }
                    }).into(avatarIv);

        }else{
            if (!isSetAvatar){
                updateAvatar();
            }
        }

        super.onResume();

    }

    /**
     * Receives String events posted on the bus and does nothing with them.
     */
    public void onEventMainThread(String s){
    }

    /**
     * Callback that receives the area models, the location and the city from a forecast response.
     */
    public interface OnWeatherPortDataChangeListener {
        void onWeatherPortDataChange(List<WeatherAreaModel> weatherAreaModels, CatchesGpsInfoEntity location, WeatherCityModel weatherCityModel);
    }
}
