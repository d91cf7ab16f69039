/*
 * Hosts the weather tool screen: a WeatherToolsFragment in the content frame, a right-side sliding
 * menu of saved cities, a drop-down list of ports and areas, a calendar overlay, and buttons for
 * the map, feedback report and sharing. The fragment reports data through onWeatherPortDataChange,
 * which fills the header title and the port list. A pick from the city menu, the port list or a
 * new saved city goes to ZYWeatherToolPresenter.cityChangeWithUpdateWeatherData. A calendar pick
 * goes back to the fragment through onUpdateWeatherToDay. The map, report and calendar actions run
 * only after a login check through UserOperationSingle. Two flags decide when this activity stops
 * and resumes listening to SavedCityUtils.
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
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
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
import com.cyririo.zyfish.mvp.view.fragment.WeatherToolsFragment;
import com.cyririo.zyfish.mvp.view.items.GeneralWeatherToolLineChartItem;
import com.cyririo.zyfish.mvp.view.widget.calendar.CalendarAdapter;
import com.cyririo.zyfish.mvp.view.widget.calendar.CalendarDateUtils;
import com.cyririo.zyfish.mvp.view.widget.calendar.CalendarModel;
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

/**
 * Acts as the listener for saved-city changes, menu city clicks, calendar grid clicks, fragment
 * data and top-row clicks, and share picks, so every outside callback lands on this one instance.
 */
public class NewWeatherToolsActivity extends CustomTitleBarActivity implements SavedCityUtils.OnSavedCityChangedListener, MenuFragment.OnCityMenuItemClickListener,
        AdapterView.OnItemClickListener,
        WeatherToolsFragment.OnWeatherPortDataChangeListener,PromotionShareWindow.OnShareItemClickListener,WeatherToolsFragment.OnWeatherTopRLClickListener
{
    /**
     * Opens the screen with a slide-in-from-top entry; onBackPressed plays the matching exit
     * animations.
     */
    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, NewWeatherToolsActivity.class);
        context.startActivity(intent);
        // The cast means the context passed in must be an Activity, or a ClassCastException is
        // thrown after the start request.
        Activity activity = (Activity) context;
        activity.overridePendingTransition(R.anim.in_from_top, R.anim.fade_out);
    }

    /**
     * Packs a city model, a selected date, an index and a show flag into the intent. Unlike the
     * other overload, it keeps the default transition and does not need an Activity context.
     */
    public static void launchActivity(Context context, WeatherCityModel mWeatherCityModel, Date selectedCurrentDay, int checkedIndex, boolean isShow) {
        Intent intent = new Intent(context, NewWeatherToolsActivity.class);
        intent.putExtra(PORT_CITY_MODE_KEY, mWeatherCityModel);
        intent.putExtra(PORT_SELECT_TIME_KEY, selectedCurrentDay);
        intent.putExtra(PORT_CITY_CHECK_KEY, checkedIndex);
        intent.putExtra(PORT_SHOW_KEY, isShow);
        context.startActivity(intent);
    }

    /**
     * Intent extra keys shared by launchActivity and onCreate; onCreate reads the city model back
     * with getSerializableExtra.
     */
    public static final String PORT_CITY_MODE_KEY = "port_city_mode_key";
    public static final String PORT_SELECT_TIME_KEY = "port_select_time_key";
    public static final String PORT_CITY_CHECK_KEY = "port_city_check_key";
    public static final String PORT_SHOW_KEY = "port_show_key";
    @BindView(R.id.harvest_detail_back_iv)
    public ImageView harvestDetailBackIv;
    @BindView(R.id.weather_tools_menu_iv)
    public ImageView weatherToolsMenuIv;
    @BindView(R.id.weather_tools_map_iv)
    public ImageView weatherToolsMapIv;
    @BindView(R.id.weather_city_tv)
    public TextView weatherCityTv;
    @BindView(R.id.weather_city_box_layout)
    public LinearLayout weatherCityBoxLayout;
    /**
     * Arrow icon beside the city title; it swaps between the down and up images as the port
     * drop-down closes and opens.
     */
    @BindView(R.id.new_sj_iv)
    public ImageView newSjIv;
    /**
     * Shows the ports and areas supplied by the fragment through SearchePortAdapter.
     */
    @BindView(R.id.port_listview)
    public ListView weatherPortListView;
    /**
     * Calendar grid of 42 cells, six weeks of seven days; a tap on a cell is handled by
     * onItemClick.
     */
    @BindView(R.id.record_gridView)
    public GridView recordGridView;
    /**
     * Calendar overlay; onWeatherTopRLClick shows it, and a calendar pick or a tap on the layout
     * hides it.
     */
    @BindView(R.id.calendar_layout)
    public LinearLayout calendarLayout;
    /**
     * Port drop-down container; onWeatherCityBoxLayoutClick toggles it, and a port pick, a menu
     * tap or a tap on the layout closes it.
     */
    @BindView(R.id.port_layout)
    public FrameLayout weatherPortLayout;
    @BindView(R.id.calendar_riqi_tv)
    public TextView calendarRiqiTv;
    private CalendarAdapter calendarAdapter;
    /**
     * Calendar state: year and month come from CalendarDateUtils at start-up, while
     * currentDayOfMonth is later replaced by the day of the chart item the user tapped.
     */
    private int year, month, currentDayOfMonth, maxDaysOfMonth;
    private List<CalendarModel> calendarModelList;
    /**
     * Set when this object is created and passed to the map screen as its date.
     */
    private Date currentSelectedDate = new Date();
    /**
     * Six-by-seven day grid from CalendarDateUtils, shared by all 42 calendar models.
     */
    private int[][] days = new int[6][7];

    /**
     * View bound from the layout; the menu itself is the separate SlidingMenu that initSlidingMenu
     * creates in code and attaches to the activity.
     */
    @BindView(R.id.slidingmenulayout)
    public SlidingMenu mSlidingMenuLayout;
    private WeatherCityModel weatherCityModel;
    WeatherToolsFragment weatherToolsFragment;
    private String title;
    //侧滑菜单
    private SlidingMenu mSlidingMenu;
    private MenuFragment mMenuFragment;
    /**
     * Stays null until the first onResume fetches the singleton, so onPause and onDestroy check it
     * before removing this listener.
     */
    private SavedCityUtils mSavedCityUtils;
    private ZYWeatherToolPresenter mZYWeatherToolPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitileHeadBarWithGone();
        // Read before the layout is set up, because both the fragment and the button visibility
        // below depend on this model, which may be null.
        weatherCityModel = (WeatherCityModel) getIntent().getSerializableExtra(PORT_CITY_MODE_KEY);
        setContentView(R.layout.new_weather_tools_activity);
        // Must follow setContentView so the bound views exist; initSlidingMenu then attaches the
        // menu around that content.
        ButterKnife.bind(this);
        initSlidingMenu();
        EventBus.getDefault().register(this);
        // After recreation the fragment manager already holds the fragment, so a new one is added
        // only when none is found; this avoids stacking two fragments in the frame.
        weatherToolsFragment = (WeatherToolsFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (weatherToolsFragment == null) {
            weatherToolsFragment = WeatherToolsFragment.newInstance(weatherCityModel);
            ActivityUtils.addFragmentToActivity(
                    getSupportFragmentManager(), weatherToolsFragment, R.id.contentFrame);
        }
        // Registered on either path so a restored fragment also reports port data back here.
        weatherToolsFragment.setOnWeatherPortDataChangeListener(this);
        //非码头类型时隐藏菜单和地图按钮
        if (weatherCityModel != null)
        {
            // The menu and map buttons stay usable only for the port coordinate type; for any
            // other type they are hidden and unwired. With no model at all they stay as the layout
            // defines them.
            if (weatherCityModel.getNbWeatherCoordinateType() != WeatherCityModel.NBWeatherCoordinateType.NBWeatherCoordinateTitlePort)
            {
                weatherToolsMenuIv.setVisibility(View.INVISIBLE);
                weatherToolsMenuIv.setOnClickListener(null);
                weatherToolsMapIv.setVisibility(View.INVISIBLE);
                weatherToolsMapIv.setOnClickListener(null);
            }
        }
        //presenter 管理
        mZYWeatherToolPresenter = new ZYWeatherToolPresenter(weatherToolsFragment);
        //初始化日历数据
        initCalendarLayout();
    }

    /**
     * 日历布局初始化
     */
    private void initCalendarLayout() {
        // 当前的系统日期
        year = CalendarDateUtils.getYear();//当前的年
        // Builds the calendar for the current month. The label joins year and month with a dash
        // and appends the month character, with no zero padding.
        month = CalendarDateUtils.getMonth();//当月；
        days = CalendarDateUtils.getDayOfMonthFormat(year, month);
        calendarRiqiTv.setText(year + "-" + month +"月");
        currentDayOfMonth = CalendarDateUtils.getCurrentDayOfMonth();// 天
        // 每个月最多的天数
        maxDaysOfMonth = CalendarDateUtils.getDaysOfMonth(year, month);
        calendarModelList = new ArrayList<>();
        // Adds one model per cell of the 6 x 7 grid (42). Each model gets the same grid, day and
        // month length, with false as its last argument.
        for (int i = 0; i < 42; i++) {
            CalendarModel model = new CalendarModel(days, currentDayOfMonth,
                    maxDaysOfMonth,false);
            calendarModelList.add(model);
        }
        // The adapter gets the model list together with year, month and day; onWeatherTopRLClick
        // builds it again with a new day to move the highlight.
        calendarAdapter = new CalendarAdapter(NewWeatherToolsActivity.this,calendarModelList,year,month,currentDayOfMonth);
        recordGridView.setAdapter(calendarAdapter);
        recordGridView.setOnItemClickListener(this);
        // GridView spacing is in pixels, so the gap between rows does not scale with screen
        // density.
        recordGridView.setVerticalSpacing(20);
        // Registered here, after onCreate has set the fragment, so a tap on the fragment's top row
        // opens this calendar.
        if (weatherToolsFragment != null){
            weatherToolsFragment.setOnWeatherTopRLClickListener(this);
        }
    }

    private void initSlidingMenu() {
        mSlidingMenu = new SlidingMenu(this);
        int displayWidth = DisplayUtils.getDisplayWidth(this);
        // Both the behind offset and the menu width use two thirds of the screen width; on a 1080
        // px wide display that is 720 px.
        int offset = displayWidth * 2 / 3;
        mSlidingMenu.setBehindOffset(offset);
        mSlidingMenu.setFadeDegree(0.35f);
        // Touch opening from the content is turned off, so the menu opens only through toggle
        // calls such as onWeatherToolMenuClick.
        mSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
        mSlidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);//用于设置slidingmenu如何添加到当前页面
        mSlidingMenu.setMenu(R.layout.menu_layout);//设置菜单view
        mSlidingMenu.setMode(SlidingMenu.RIGHT);//设置可以右出拉
        mSlidingMenu.setBehindScrollScale(0f);//按比例滑动零
        mSlidingMenu.setShadowDrawable(R.drawable.shadow);
        mSlidingMenu.setShadowWidth(getResources().getDimensionPixelOffset(R.dimen.shadow_width));
        mSlidingMenu.setBehindWidth(offset);//菜单所占宽度
        mSlidingMenu.setBehindCanvasTransformer(new SlidingMenu.CanvasTransformer() {
            @Override
            public void transformCanvas(Canvas canvas, float percentOpen) {
                // Scales the menu canvas about its centre from 0.75 when closed to 1.0 when fully
                // open; at half open it is 0.75 + 0.25 * 0.5 = 0.875.
                canvas.scale((float) (0.75 + 0.25 * percentOpen), (float) (0.75 + 0.25 * percentOpen), canvas.getWidth() / 2, canvas.getHeight() / 2);
            }
        });
        // Reuses a menu fragment that survived recreation and adds one only if none exists.
        // commitAllowingStateLoss lets the add go through even after state was saved.
        mMenuFragment = (MenuFragment) getSupportFragmentManager().findFragmentById(R.id.menu_fragment_layout);
        if (mMenuFragment == null) {
            mMenuFragment = new MenuFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.menu_fragment_layout,mMenuFragment).commitAllowingStateLoss();
        }
        // Set on both paths, so a city tap in the menu always reaches onCityMenuItemClick.
        mMenuFragment.setOnCityMenuItemClickListener(this);
    }

    /**
     * Opens the map only after the LOGIN_LOOK login check. The same steps run whether the user has
     * just logged in or was already logged in, and a failure does nothing.
     */
    @OnClick(R.id.weather_tools_map_iv)
    public void onWeatherToolMapClick(){
        //友盟点击事件
        MobclickAgent.onEvent(this,"weatherMapClick");
        //启用登陆监听
        UserOperationSingle.getInstance().setUserOperationListner(this, new UserOperationSingle.UserOperationListner() {
            @Override
            public void onUserOperationSuccess() {
                // Flags that the next onPause should detach this activity from SavedCityUtils
                // while the map is in front; onResume adds it back.
                isNeedRemoveCityListener = true;
                MapModelActivity.launchActivity(NewWeatherToolsActivity.this,currentSelectedDate);
                // Clears the singleton's listener so a later login does not repeat this map
                // launch.
                UserOperationSingle.getInstance().cleanUserOperationListner();
            }

            @Override
            public void onUserAleadyLoggin() {
                isNeedRemoveCityListener = true;
                MapModelActivity.launchActivity(NewWeatherToolsActivity.this,currentSelectedDate);
                UserOperationSingle.getInstance().cleanUserOperationListner();
            }

            @Override
            public void onUserOperationFail() {

            }
        },LoginActivity.LoginTipEunm.LOGIN_LOOK);
    }

    @OnClick(R.id.weather_tools_menu_iv)
    public void onWeatherToolMenuClick(){
        // Closes the port drop-down first so it is not left open behind the menu; the view
        // argument is not used, so null is fine.
        onPortLayoutClick(null);
        MobclickAgent.onEvent(this,"rightViewControllerCitySelected");
        mSlidingMenu.toggle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting the flag here means that only a pause caused by the map launch removes the
        // listener.
        isNeedRemoveCityListener = false;
        // The flag starts true, so the first resume registers the listener; it turns true again
        // after each removal in onPause, giving exactly one add per remove.
        if (isNeedAddCityListener) {
            mSavedCityUtils = SavedCityUtils.getInstance();
            mSavedCityUtils.addListener(this);
            isNeedAddCityListener = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removes the listener only when the map was launched and the singleton has already been
        // fetched; other pauses keep it registered.
        if (isNeedRemoveCityListener && mSavedCityUtils != null) {
            mSavedCityUtils.removeListener(this);
            isNeedAddCityListener = true;
        }
    }

    @Override
    public void onDeletedCity(WeatherCityModel deletedModel, WeatherCityModel nextModel, final SavedCityUtils.OnSavedCityChangedListener listener) {
        // Acts only when no next model is given. Otherwise nothing happens here, and the menu and
        // the current city are left as they are.
        if (nextModel == null) {
            UIKit.runOnMainThreadSync(new Runnable() {
                @Override
                public void run() {
                    if (mSlidingMenu != null) {
                        if (mSlidingMenu.isMenuShowing()) {
                            mSlidingMenu.toggle(true);
                        }
                    }
                    // Every registered listener closes its own menu, but only the instance passed
                    // as listener goes on to open the add-city screen.
                    if (listener != NewWeatherToolsActivity.this) {
                        return;
                    }
                    // Passes true to AddCityActivity when this screen was opened without a city
                    // model and false when it was opened with one.
                    if (weatherCityModel == null){
                        AddCityActivity.launchActivity(NewWeatherToolsActivity.this,true);
                    }else {
                        AddCityActivity.launchActivity(NewWeatherToolsActivity.this,false);

                    }
                }
            }, 100, false);
        }
    }

    @Override
    public void onAddCity(final WeatherCityModel addModel) {
        // A Handler created with no arguments binds to the calling thread's Looper, so this
        // callback must come in on a thread that has one. The menu closes after 500 ms and the
        // weather update is queued after that.
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            public void run() {
                if (mSlidingMenu != null) {
                    if (mSlidingMenu.isMenuShowing()) {
                        mSlidingMenu.toggle(true);
                    }
                }
                UIKit.runOnMainThreadSync(new Runnable() {
                    public void run() {
                        // Copies the city name into the title name before the update, because
                        // onWeatherPortDataChange shows getWeatherTitleName in the header.
                        if (mZYWeatherToolPresenter != null && addModel != null){
                            addModel.setWeatherTitleName(addModel.getCityName());
                            mZYWeatherToolPresenter.cityChangeWithUpdateWeatherData(addModel);
                        }
                    }
                }, 500, false);
            }
        }, 500);
    }

    @Override
    public void onUpdateCity(WeatherCityModel updateModel) {

    }

    @Override
    public void onCityMenuItemClick(final WeatherCityModel weatherCityModel) {
        // Closes the menu at once; the weather change is then queued through UIKit.
        mSlidingMenu.toggle(true);
        UIKit.runOnMainThreadSync(new Runnable() {
            public void run() {
                if (mZYWeatherToolPresenter != null){
                    // The parameter hides the field of the same name, so this changes the tapped
                    // model and leaves the activity's own weatherCityModel as it was.
                    weatherCityModel.setWeatherTitleName(weatherCityModel.getCityName());
                    mZYWeatherToolPresenter.cityChangeWithUpdateWeatherData(weatherCityModel);
                }
            }
        },500,false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Must come after super.onBackPressed so the exit animation applies to the finishing
        // activity; it mirrors the entry of launchActivity.
        overridePendingTransition(R.anim.fade_in,R.anim.out_from_top);
    }

    @OnClick(R.id.weather_city_box_layout)
    public void onWeatherCityBoxLayoutClick(View view){
        MobclickAgent.onEvent(this, "new_w_a_e_tap");
        // Toggles the drop-down and keeps the arrow in step: down image when closed, up image when
        // open.
        if (weatherPortLayout.getVisibility() == View.VISIBLE){
            weatherPortLayout.setVisibility(View.GONE);
            newSjIv.setImageResource(R.drawable.weather_xsj_icon);
        }else {
            weatherPortLayout.setVisibility(View.VISIBLE);
            newSjIv.setImageResource(R.drawable.weather_ssj_icon);
        }
    }

    /**
     * 码头/区域列表适配器
     */
    public class SearchePortAdapter extends BaseAdapter{
        /**
         * Keeps the list passed in; onWeatherPortDataChange always passes a new copy, so later
         * changes to the fragment's list do not reach this adapter.
         */
        List<WeatherAreaModel> mWeatherPortList;
        Context mContext;
        public SearchePortAdapter(Context context,List<WeatherAreaModel> mWeatherPortList){
            this.mContext = context;
            this.mWeatherPortList = mWeatherPortList;
        }

        /**
         * Caches the row views on the recycled convertView so findViewById runs only when a row is
         * first inflated.
         */
        public class ViewHolde{
            ImageView weatherPortIv;
            TextView weatherPortTv;
            RelativeLayout weatherPortLayout;
        }
        @Override
        public int getCount() {
            return mWeatherPortList.size();
        }

        @Override
        public Object getItem(int position) {
            return mWeatherPortList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Binds one row. The icon is visible only when the type equals port, ignoring case; an
         * empty or any other type hides it. For example, the type PORT shows the icon.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolde holde = null;
            if (convertView == null) {
                holde = new ViewHolde();
                convertView = View.inflate(mContext, R.layout.weather_port_item, null);
                holde.weatherPortIv = (ImageView) convertView.findViewById(R.id.weather_port_iv);
                holde.weatherPortTv = (TextView) convertView.findViewById(R.id.weather_port_tv);
                holde.weatherPortLayout = (RelativeLayout) convertView.findViewById(R.id.weather_port_layout);
                convertView.setTag(holde);
            } else {
                holde = (ViewHolde) convertView.getTag();
            }
            WeatherAreaModel mWeatherAreaModel = (WeatherAreaModel) getItem(position);
            final String type = mWeatherAreaModel.getType();
            final String cityName = mWeatherAreaModel.getArea();
            final double latitude = mWeatherAreaModel.getLatitude();
            final double longitude = mWeatherAreaModel.getLongitude();
            if (TextUtils.isEmpty(type)){
                holde.weatherPortIv.setVisibility(View.INVISIBLE);
            }else if (type.equalsIgnoreCase("port")){
                holde.weatherPortIv.setVisibility(View.VISIBLE);
            }else{
                holde.weatherPortIv.setVisibility(View.INVISIBLE);
            }
            holde.weatherPortTv.setText(cityName+"");
            // A new click listener is set on every bind, holding this row's type, name and
            // coordinates, so a recycled row never keeps values from the item it showed before.
            holde.weatherPortLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(mContext,"new_w_a_i_tap");
                    //收起码头layout
                    weatherPortLayout.setVisibility(View.GONE);
                    //收起码头图标
                    newSjIv.setImageResource(R.drawable.weather_xsj_icon);
                    // Builds a fresh city model from the row, using the title name for display.
                    // The coordinate type follows the icon rule: port becomes the port type, and
                    // anything else, empty included, becomes the area type.
                    if (mZYWeatherToolPresenter != null){
                        //构建WeatherCityModel数据传递
                        WeatherCityModel mWeatherCityModel = new WeatherCityModel();
                        mWeatherCityModel.setLatitude(latitude);
                        mWeatherCityModel.setWeatherTitleName(cityName);
                        mWeatherCityModel.setLongitude(longitude);
                        if (TextUtils.isEmpty(type)){
                            mWeatherCityModel.setNbWeatherCoordinateType(WeatherCityModel.NBWeatherCoordinateType.NBWeatherCoordinateTitleArea);
                        }else if (type.equalsIgnoreCase("port")){
                            mWeatherCityModel.setNbWeatherCoordinateType(WeatherCityModel.NBWeatherCoordinateType.NBWeatherCoordinateTitlePort);
                        }else {
                            mWeatherCityModel.setNbWeatherCoordinateType(WeatherCityModel.NBWeatherCoordinateType.NBWeatherCoordinateTitleArea);
                        }
                        mZYWeatherToolPresenter.cityChangeWithUpdateWeatherData(mWeatherCityModel);
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * Handles calendar cell taps. Only a CalendarModel reported as clickable is acted on, and any
     * other tap is ignored.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Adapter mAdapter = parent.getAdapter();
        if (mAdapter instanceof BaseAdapter) {
            BaseAdapter adapter = (BaseAdapter) mAdapter;
            Object mObjt = adapter.getItem(position);
            if (mObjt instanceof CalendarModel){
                CalendarModel model = (CalendarModel) mObjt;
                if (model.isEnbleClicked()){
                    // Converts the cell's timestamp through completDatWithCurrentTime into the
                    // double time that the fragment's day update takes.
                    double currentSelectedTime = CalendarDateUtils.completDatWithCurrentTime(model.getTimeStamp());
                    weatherRLDayChange(currentSelectedTime);
                    return;
                }
            }
        }
    }
    /**
     * Lifecycle flags that pair listener removal in onPause with adding it back in onResume; see
     * onWeatherToolMapClick.
     */
    private boolean isNeedRemoveCityListener = false;
    private boolean isNeedAddCityListener = true;


    /**
     * Applies the picked day only after the LOGIN_LIKE check; time is final so the callbacks can
     * hold it.
     */
    private void weatherRLDayChange(final double time){
        UserOperationSingle.getInstance().setUserOperationListner(this, new UserOperationSingle.UserOperationListner() {
            // After a fresh login the fragment reloads its tool data before moving to the day,
            // while an already logged-in user moves to the day without the reload.
            @Override
            public void onUserOperationSuccess() {
                if (weatherToolsFragment != null){
                    weatherToolsFragment.updateWeatherToolData();
                    weatherToolsFragment.onUpdateWeatherToDay(time);
                }
                calendarLayout.setVisibility(View.GONE);
                //清空
                UserOperationSingle.getInstance().cleanUserOperationListner();
            }

            @Override
            public void onUserAleadyLoggin() {
                if (weatherToolsFragment != null){
                    weatherToolsFragment.onUpdateWeatherToDay(time);
                }
                calendarLayout.setVisibility(View.GONE);
                //清空
                UserOperationSingle.getInstance().cleanUserOperationListner();
            }

            @Override
            public void onUserOperationFail() {

            }
        },LoginActivity.LoginTipEunm.LOGIN_LIKE);
    }

    //Fragment 接求数据
    @Override
    public void onWeatherPortDataChange(List<WeatherAreaModel> weatherPortList,CatchesGpsInfoEntity catchesGpsInfoEntity,WeatherCityModel weatherCityModel) {
        // The parameter hides the field. When it has no title, the header falls back to the city
        // name from the GPS entity. With neither, the header and the city box stay unchanged.
        if (weatherCityModel == null || TextUtils.isEmpty(weatherCityModel.getWeatherTitleName())){
            if (catchesGpsInfoEntity != null){
                // Replacing the parameter here affects only this call; the activity's field is not
                // touched.
                weatherCityModel = new WeatherCityModel(catchesGpsInfoEntity);
                String title = weatherCityModel.getCityName();
                weatherCityTv.setText(""+title+"");
                weatherCityBoxLayout.setVisibility(View.VISIBLE);
            }
        }else{
            String  title = weatherCityModel.getWeatherTitleName();
            if (!TextUtils.isEmpty(title)){
                weatherCityTv.setText(""+title+"");
                weatherCityBoxLayout.setVisibility(View.VISIBLE);
            }
        }

        // A null or empty list keeps whatever adapter the list view already had, so old entries
        // stay visible.
        if (weatherPortList != null && weatherPortList.size() > 0){
            List<WeatherAreaModel> mWeatherPortList = new ArrayList<>();
            for (WeatherAreaModel model : weatherPortList){
                mWeatherPortList.add(model);
            }
            // Hands the adapter a copy, so changes the fragment makes to its own list later do not
            // show up until the next call.
            weatherPortListView.setAdapter(new SearchePortAdapter(NewWeatherToolsActivity.this,mWeatherPortList));
        }
    }

    /**
     * Opens the calendar with the tapped chart item's day highlighted. If the item, its model, its
     * date or the date string is missing, the last day used is kept.
     */
    @Override
    public void onWeatherTopRLClick(GeneralWeatherToolLineChartItem mGeneralWeatherToolLineChartItem) {
        //重新更新calendarAdpter
        if (mGeneralWeatherToolLineChartItem != null){
            WeatherJSONModel weatherJSONModel = mGeneralWeatherToolLineChartItem.getmWeatherJSONModel();
            if (weatherJSONModel != null){
                Date mDate = weatherJSONModel.getWeatherDate();
                if (mDate != null){
                    String selectedDateTime = CalendarDateUtils.getSimpleDateWithDay(mDate);
                    if (!TextUtils.isEmpty(selectedDateTime)){
                        // Parses the day string as an integer; for example 07 becomes 7.
                        currentDayOfMonth = Integer.valueOf(selectedDateTime);
                    }
                }
            }
        }
        // Builds a new adapter with the same 42 models, year and month; only the day changes,
        // which moves the highlight.
        calendarAdapter = new CalendarAdapter(NewWeatherToolsActivity.this,calendarModelList,year,month,currentDayOfMonth);
        recordGridView.setAdapter(calendarAdapter);
        calendarLayout.setVisibility(View.VISIBLE);
    }

    /**
     * A tap on the drop-down's own layout closes it; the view argument is not used, so
     * onWeatherToolMenuClick can pass null.
     */
    @OnClick(R.id.port_layout)
    public void onPortLayoutClick(View view) {
        weatherPortLayout.setVisibility(View.GONE);
        newSjIv.setImageResource(R.drawable.weather_xsj_icon);
    }

    /**
     * A tap on the calendar overlay's layout closes it without picking a day.
     */
    @OnClick(R.id.calendar_layout)
    public void onCalendarLayout(){
        calendarLayout.setVisibility(View.GONE);
    }
    /**
     * Goes through onBackPressed so the exit animation also plays for the back icon.
     */
    @OnClick(R.id.harvest_detail_back_iv)
    public void onDetailBackClick(){
        onBackPressed();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener whenever one was fetched; removal already done in onPause is not
        // tracked by any flag here.
        if (mSavedCityUtils != null) {
            mSavedCityUtils.removeListener(this);
        }
        // Balances the register call in onCreate so the event bus no longer holds this destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called by EventBus on the main thread because of the onEventMainThread name; it closes this
     * screen when an add-city flow reports that it has finished.
     */
    public void onEventMainThread(AddCityFinishEvent event) {
        finish();
    }

    /**
     * Opens the weather report screen after the LOGIN_OPRERATION check, passing the first entry of
     * the fragment's copied weather list.
     */
    @OnClick(R.id.fankui_layout)
    public void onFankuiLayoutClick(){
        MobclickAgent.onEvent(this, "new_w_f_tap");
        //如果当前是汇报页面跳转汇报
        UserOperationSingle.getInstance().setUserOperationListner(this, new UserOperationSingle.UserOperationListner() {
            @Override
            public void onUserOperationSuccess() {
                // After a fresh login the fragment reloads its data before its copy is read, so
                // the report may be built from data read before that reload took effect.
                if(weatherToolsFragment != null){
                    weatherToolsFragment.updateWeatherToolData();
                    WeatherResponseJSONModel mWeatherResponseJSONMode = weatherToolsFragment.getCopyWeatherJSONModel();
                    if (mWeatherResponseJSONMode != null && mWeatherResponseJSONMode.getWeatherJSONModelList() != null
                            && mWeatherResponseJSONMode.getWeatherJSONModelList().size() > 0){
                        // Index 0 is read only after the size check, so an empty list just skips
                        // the report screen.
                        WeatherJSONModel mWeatherJSONModel = mWeatherResponseJSONMode.getWeatherJSONModelList().get(0);
                        WeatherReportActivity.launchActivity(NewWeatherToolsActivity.this,null,"photoPickerActionNormal","weather_report",mWeatherJSONModel);
                    }
                    //清空
                    UserOperationSingle.getInstance().cleanUserOperationListner();
                }
            }

            // Already logged in, so the current copy is used as it is, without a reload.
            @Override
            public void onUserAleadyLoggin() {
                if (weatherToolsFragment != null){
                    WeatherResponseJSONModel mWeatherResponseJSONMode= weatherToolsFragment.getCopyWeatherJSONModel();
                    if (mWeatherResponseJSONMode != null && mWeatherResponseJSONMode.getWeatherJSONModelList() != null
                            && mWeatherResponseJSONMode.getWeatherJSONModelList().size() > 0){
                        WeatherJSONModel mWeatherJSONModel = mWeatherResponseJSONMode.getWeatherJSONModelList().get(0);
                        WeatherReportActivity.launchActivity(NewWeatherToolsActivity.this,null,"photoPickerActionNormal","weather_report",mWeatherJSONModel);
                    }
                }
                UserOperationSingle.getInstance().cleanUserOperationListner();
            }

            @Override
            public void onUserOperationFail() {

            }
        },LoginActivity.LoginTipEunm.LOGIN_OPRERATION);
    }

    @OnClick(R.id.tuijian_layout)
    public void onTuiJianLayoutClick(){
        MobclickAgent.onEvent(this,"new_w_s_tap");

        // The share window opens only while the fragment exists, since share content comes from
        // its copied data.
        if (weatherToolsFragment != null){
            List<Platform> platformList = SharePlatFromUtils.getInstance().getSharePlatForm();
            showShareSelectView(platformList);

        }
    }

    private void showShareSelectView(List<Platform> platformList) {
        PromotionShareWindow mPromotionShareWindow = new PromotionShareWindow(NewWeatherToolsActivity.this,platformList);
        mPromotionShareWindow.setShareItemClickListener(this);
        // Anchors the window at the bottom centre of the root sliding-menu layout, with zero
        // offsets.
        mPromotionShareWindow.showAtLocation((View) findViewById(R.id.slidingmenulayout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onShareItemClick(final Platform shareName) {
        // Stops at once, saying the app is not installed, if the platform's client is not valid.
        if (!shareName.isClientValid()) {
            // Shows a toast naming the client only for QQ, QZone, the two WeChat platforms and
            // Sina Weibo. Any other platform without a valid client returns without a message.
            if(shareName.getName().equals(QQ.NAME) || shareName.getName().equals(QZone.NAME)){
                Toast.makeText(this, "QQ未安装", Toast.LENGTH_SHORT).show();
            }else if(shareName.getName().equals(WechatMoments.NAME) || shareName.getName().equals(Wechat.NAME)) {
                Toast.makeText(this, "微信未安装", Toast.LENGTH_SHORT).show();
            }
            if(shareName.getName().equals(SinaWeibo.NAME)){
                Toast.makeText(this, "新浪微博未安装", Toast.LENGTH_SHORT).show();
            }
            return;
        }

        // Nothing is shared when the fragment, its copied data or that data's share info is
        // missing.
        if (weatherToolsFragment != null){
            WeatherResponseJSONModel copyWeatherJSONModel = weatherToolsFragment.getCopyWeatherJSONModel();
            if (copyWeatherJSONModel != null && copyWeatherJSONModel.getShareinfo() != null){
                Platform.ShareParams sp = new Platform.ShareParams();
                // Shares as a web page; one share URL is used as the link, the title link and the
                // site.
                sp.setShareType(Platform.SHARE_WEBPAGE);
                String imageUrl = copyWeatherJSONModel.getShareinfo().getImageUrl();
                String shareUrl = copyWeatherJSONModel.getShareinfo().getShareUrl();
                String content = copyWeatherJSONModel.getShareinfo().getContent();
                String shareTitle = copyWeatherJSONModel.getShareinfo().getShareTitle();
                sp.setImageUrl(imageUrl);
                sp.setUrl(shareUrl);
                sp.setTitleUrl(shareUrl);
                sp.setSite(shareUrl);
                sp.setText(content);
                sp.setTitle(shareTitle);
                // Callbacks may arrive off the main thread, so each one switches to the UI thread
                // with runOnUiThread before showing its toast.
                shareName.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(final Platform platform, int i, HashMap<String, Object> hashMap) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The success toast is skipped for Wechat and WechatMoments; the
                                // error and cancel toasts show for every platform.
                                if(!platform.getName().equals(WechatMoments.NAME)
                                        && !platform.getName().equals(Wechat.NAME)){
                                    Toast.makeText(NewWeatherToolsActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(NewWeatherToolsActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(NewWeatherToolsActivity.this, "取消分享", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
                // Starts the share; the result comes back only through the listener set above.
                shareName.share(sp);
            }
        }
    }
}
