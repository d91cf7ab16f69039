/*
 * Abstract base fragment for a weather tab. It binds its views with ButterKnife in initialize. It
 * sends taps on the calendar's days to the presenter, or shows a login prompt when no user name is
 * stored. It also fills and toggles a drop-down list of ports and areas; tapping a row builds a
 * WeatherCityModel and passes it to mZYWeatherToolPresenter. State shared across methods:
 * mPresenter (set through setPresenter), mZYWeatherToolPresenter (read but not assigned here) and
 * unBind. initialize must run before any bound view is touched, and onWeatherPortDataChange is
 * what fills the drop-down.
 */
package com.cyririo.zyfish.mvp.view.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cpoopc.scrollablelayoutlib.ScrollableLayout;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.UserOperationSingle;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.domain.catches.CatchesGpsInfoEntity;
import com.cyririo.zyfish.domain.weather.CalendEntity;
import com.cyririo.zyfish.mvp.contract.ZYWeatherToolContract;
import com.cyririo.zyfish.mvp.presenter.ZYWeatherToolPresenter;
import com.cyririo.zyfish.mvp.view.widget.CustomViewPager;
import com.cyririo.zyfish.mvp.view.widget.ViewPagerGride;
import com.cyririo.zyfish.mvp.view.widget.WeatherLineChartPreviewLayout;
import com.cyririo.zyfish.mvp.view.widget.weather.WeatherCalendLayout;
import com.cyririo.zyfish.mvp.view.widget.weather.WeatherCalendSingleLayout;
import com.cyririo.zyfish.mvp.view.widget.weather.WeatherHourLayout;
import com.cyririo.zyfish.mvp.view.widget.weather.WeatherHourTemperatureStatusLayout;
import com.cyririo.zyfish.mvp.view.widget.weather.WeatherHourTideStatusLayout;
import com.cyririo.zyfish.mvp.view.widget.weather.WeatherHourWaveStatusLayout;
import com.cyririo.zyfish.mvp.view.widget.weather.WeatherHourWindStatusLayout;
import com.cyririo.zyfish.mvp.view.widget.weather.WeatherStatusLayout;
import com.cyririo.zyfish.promotion.PromotionWebViewActivity;
import com.cyririo.zyfish.thirdparty.astuetz.IconTvPagerSlidingTabStrip;
import com.cyririo.zyfish.thirdparty.sticky.StickyScrollView;
import com.cyririo.zyfish.ui.LoginActivity;
import com.cyririo.zyfish.utils.dialog.ZYDialogBuilder;
import com.cyririo.zyfish.weather.model.WeatherAreaModel;
import com.cyririo.zyfish.weather.utils.WeatherCityModel;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Declared abstract, so only subclasses are created. It acts as the contract's view, as the
 * calendar's single-click listener and as a StickyScrollView callback; subclasses can override the
 * scroll hook and the stopLoadingRefresh hook.
 */
public abstract class ZYWeatherTabBaseFragment extends AbsFragment implements
        ZYWeatherToolContract.View,
        WeatherCalendSingleLayout.OnZYWeatherCalendHorzeSingleClickListener, StickyScrollView.Callbacks {

    /**
     * 视图区
     */

    protected Unbinder unBind;


    @BindView(R.id.catche_tg_btn)
    public ImageView catche_tg_btn;

    /*进度条*/
    @BindView(R.id.app_progress_framelayout)
    public FrameLayout appProgressFrameLayout;

    /**
     * Set to a loading text in initialize; nothing else in this class changes it.
     */
    @BindView(R.id.message)
    public TextView message;

    @BindView(R.id.weather_status_layout)
    public WeatherStatusLayout weatherStatusLayout;

    /**
     * status 1
     */
    @BindView(R.id.weather_tools_menu_iv)
    public ImageView weatherToolsMenuIv;

    /**
     * Besides showing the title, its current text is what SearchePortAdapter compares each row's
     * name against to decide whether to show the row's check icon.
     */
    @BindView(R.id.weather_city_tv)
    public TextView weatherCityTv;
    /**
     * Arrow icon that switches between weather_xsj_icon (list closed) and weather_ssj_icon (list
     * open), so it must be updated together with weatherPortLayout's visibility.
     */
    @BindView(R.id.new_sj_iv)
    public ImageView newSjIv;
    /**
     * Made visible once onWeatherPortDataChange has a title to show; tapping it opens or closes
     * the port list.
     */
    @BindView(R.id.weather_city_box_layout)
    public LinearLayout weatherCityBoxLayout;

    @BindView(R.id.avatar_iv)
    public ImageView avatarIv;


    @BindView(R.id.weather_help_menu_iv)
    public ImageView weather_help_menu_iv;

    /**
     * 城市选择列表
     */
    @BindView(R.id.port_layout)
    public FrameLayout weatherPortLayout;
    /**
     * Gets a new SearchePortAdapter on every onWeatherPortDataChange call that carries a non-empty
     * list.
     */
    @BindView(R.id.port_listview)
    public ListView weatherPortListView;

    /**
     * 头部滑动布局
     */
    @BindView(R.id.stick_scrollview)
    public ScrollableLayout stickyScrollView;

    @BindView(R.id.at_horizontal_scrollview)
    public HorizontalScrollView horizontalScrollView;


    /*<==============推荐列表布填充==============>*/

    @BindView(R.id.weather_adhub_layout)
    public LinearLayout weatherAdhubLayout;
    @BindView(R.id.weather_adhub_one_iv)
    public ImageView weatherAdhubOneIv;
    @BindView(R.id.weather_adhub_two_iv)
    public ImageView weatherAdhubTwoIv;

    @BindView(R.id.weather_adhub_logo_iv)
    public ImageView weatherAdHubLogoIv;

    @BindView(R.id.weather_adhub_logo_two_iv)
    public ImageView weatherAdHubLogoTwoIv;

    @BindView(R.id.weather_adhub_one_layout)
    public FrameLayout weatherAdHubOneLayout;

    @BindView(R.id.weather_adhub_stt_iv)
    public ImageView weather_adhub_stt_iv;

    @BindView(R.id.weather_adhub_stt_layout)
    public RelativeLayout weather_adhub_stt_layout;


    @BindView(R.id.weather_button_share_ll)
    public LinearLayout weather_button_share_ll;

    @BindView(R.id.weather_button_fankui_ll)
    public LinearLayout weather_button_fankui_ll;


    @BindView(R.id.weather_huodong_vp)
    public ViewPagerGride weather_huodong_vp;

    /**
     * status2
     */
    @BindView(R.id.weather_calend_layout)
    public WeatherCalendLayout weatherCalendLayout;

    /*<===============================小时预报===================================> */

    @BindView(R.id.weather_hour_layout)
    public WeatherHourLayout weatherHourLayout;
    @BindView(R.id.weather_hour_tv)
    public TextView weather_hour_tv;


    /*<============================预报切换WIDGET========================>*/
    @BindView(R.id.controller_pagerslingtabstrip)
    public IconTvPagerSlidingTabStrip mPagerSlidingTabStrip;

    @BindView(R.id.controller_viewpager)
    public CustomViewPager mViewPager;
    /*<============================气温||表层流 视图============================>*/
    @BindView(R.id.weather_temperature_layout)
    public WeatherHourTemperatureStatusLayout weatherHourTemperatureStatusLayout;

    @BindView(R.id.weather_temperature_tv)
    public TextView weather_temperature_tv;
    /*<============================浪高||周期 视图============================>*/
    @BindView(R.id.weather_wave_layout)
    public WeatherHourWaveStatusLayout weatherHourWaveStatusLayout;

    @BindView(R.id.weather_wave_tv)
    public TextView weather_wave_tv;
    /*<============================涨退潮 视图============================>*/
    @BindView(R.id.weather_tide_layout)
    public WeatherHourTideStatusLayout weatherHourTideStatusLayout;

    @BindView(R.id.weather_tide_tv)
    public TextView weather_tide_tv;
    /*<============================风速||风向 视图============================>*/
    @BindView(R.id.weather_hour_wind_layout)
    public WeatherHourWindStatusLayout weatherHourWindStatusLayout;

    @BindView(R.id.weather_hour_wind_tv)
    public TextView weather_hour_wind_tv;


    /**
     * 小时预报大图
     **/
    @BindView(R.id.weather_line_char_preview_layout)
    public WeatherLineChartPreviewLayout weatherLineChartPreviewLayout;


    /*底部嵌套推荐店铺*/
    @BindView(R.id.weather_detail_other_layout)
    public LinearLayout weatherDetailOtherLayout;

    /*底部推荐店铺*/
    @BindView(R.id.weather_detail_shop_box_layout)
    public LinearLayout weatherDetailShopBoxLayout;


    /**
     * 数据区或者逻辑处理区
     */

    protected ZYWeatherToolContract.Presenter mPresenter;

    /**
     * Not assigned in this class. Row taps in the port list only change the city when this is
     * non-null; getmZYWeatherToolPresenter exposes it.
     */
    protected ZYWeatherToolPresenter mZYWeatherToolPresenter;


    /**
     * Public no-argument constructor, which Android needs so it can recreate the fragment after a
     * configuration change or process restore.
     */
    public ZYWeatherTabBaseFragment() {
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


    }

    @Override
    protected int getLayoutResId() {
        // Layout inflated by AbsFragment into mRootView, which initialize then binds.
        return R.layout.zy_recycleview_weather_tab_base_fragment;
    }

    private boolean isfirst = true;


    @Override
    protected void initialize(Bundle savedInstanceState) {

        // Binding has to come first, because every following line dereferences bound fields. The
        // returned Unbinder is kept so onDestroy can release the views.
        unBind = ButterKnife.bind(this, mRootView);


        message.setText("加载数据中...");

        // Registers this fragment so that day taps in the calendar arrive at
        // onWeatherCalendSingleClick.
        weatherCalendLayout.setOnZYWeatherCalendHorzeSingleClickListener(this);


        weatherLineChartPreviewLayout.getmChart();


        // Every scroll of the header layout calls onScrollChanged. The base version does nothing
        // and returns true, so any reaction to scrolling has to come from a subclass override.
        stickyScrollView.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int y, int oldY) {

                onScrollChanged();

            }
        });

        // The help icon opens a fixed web page in PromotionWebViewActivity, with the hosting
        // activity as the launch context.
        weather_help_menu_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PromotionWebViewActivity.launchActivity(getActivity(),
                        "http://share.weather-help.example/weather_help.html?isfromziyaapp=1");
            }
        });


        // Both recommendation sections start hidden, and no code in this class shows them again.
        weatherDetailOtherLayout.setVisibility(View.GONE);
        weatherDetailShopBoxLayout.setVisibility(View.GONE);


    }

    /**
     * <=======================Fragment生命周期相关======================>
     */


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Guarded because initialize may never have bound the views, for example if the fragment
        // is destroyed before its view was created.
        if (unBind != null) {
            unBind.unbind();
        }

    }


    /**
     * Stored for later calendar requests; until this is called, onWeatherCalendSingleClick ignores
     * taps.
     */
    @Override
    public void setPresenter(ZYWeatherToolContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void stopLoadingRefresh() {
        // Empty hook on purpose; subclasses that show a refresh indicator override it.
        ;
    }

    @Override
    public void showLoadingServerErrorUI() {
        // The only reaction to a server error in the base class is to end the refresh through the
        // overridable hook.
        stopLoadingRefresh();
    }


    /**
     * <===============================WidgetClick区======================================>
     */

    @OnClick(R.id.app_progress_framelayout)
    public void appProgressClick() {
        // Tapping the progress overlay simply hides it, whatever loading is still in progress.
        appProgressFrameLayout.setVisibility(View.GONE);
    }

    /**
     * 当用户点击时间轴节点
     *
     * @param t
     */
    @Override
    public void onWeatherCalendSingleClick(Object t, WeatherCalendSingleLayout weatherCalendSingleLayout) {


        // A tap does nothing when t is null, when no presenter has been set, or when t is not a
        // CalendEntity.
        if (t != null) {


            if (mPresenter != null) {

                if (t instanceof CalendEntity) {
                    String usernameString = LoginUserModel.getCurrentUserName();
                    Date date = ((CalendEntity) t).getTime();
                    // An empty stored user name counts as logged out. The date is then held by the
                    // dialog and requested only once a login succeeds; otherwise it is requested
                    // right away.
                    if (TextUtils.isEmpty(usernameString)) {
                        MobclickAgent.onEvent(mContext, "weekdayClickUnLogin");

                        onShowDialog("未登录只能查看当天数据,登录后可享受全年数据服务", date);
                        MobclickAgent.onEvent(getActivity(), "new_weather_h", "切换日期未登录");


                    } else {

                        // Asks the presenter for data for the tapped day. The other three
                        // arguments are fixed here.
                        mPresenter.doHttpServer(false, null, date, false);

                    }


                }


            }
        }
    }


    /**
     * Login prompt for a locked calendar day. Back key, outside tap, the cancel button and a
     * failed login all move the calendar back to its first item. A successful login or an already
     * logged-in user requests the date that was captured when the dialog opened.
     */
    public void onShowDialog(String title, final Date date) {


        // Held in a final local so the button listeners below can dismiss this same builder.
        final ZYDialogBuilder dialogBuilder = ZYDialogBuilder.getInstance(getActivity());
        // Closing the prompt by back key or outside tap resets the calendar like the cancel button.
        dialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (weatherCalendLayout != null) {
                    weatherCalendLayout.firstItemSelect();
                }
            }
        });
        // Cancelable both by the back key and by an outside tap; either one fires the cancel
        // listener set above, which resets the calendar.
        dialogBuilder
                .withMessage(title)
                .withDuration(700)
                .isCancelable(true)
                .isCancelableOnTouchOutside(true)

                .withButton2Text("取消")
                .withButton3Text("登录")
                .setButton3Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The dialog is dismissed before the login flow starts, so it does not
                        // stay over the login screen.
                        dialogBuilder.dismiss();

                        MobclickAgent.onEvent(getActivity(), "weekdayLogin");


                        // Every outcome of the login flow is handled: success and
                        // already-logged-in both fetch the date, and failure resets the calendar.
                        // LOGIN_LOOK is passed through as the kind of login prompt.
                        UserOperationSingle.getInstance().setUserOperationListner(getActivity(),
                                new UserOperationSingle.UserOperationListner() {
                                    @Override
                                    public void onUserOperationSuccess() {


                                        MobclickAgent.onEvent(getActivity(), "weekdayLoginSucceed");
                                        MobclickAgent.onEvent(getActivity(), "new_weather_h", "切换日期未登录成功");
                                        mPresenter.doHttpServer(false, null, date, false);
                                    }

                                    @Override
                                    public void onUserOperationFail() {
                                        MobclickAgent.onEvent(getActivity(), "new_weather_h", "切换日期未登录失败");
                                        // Moving back to the first item keeps the calendar's
                                        // highlight in line with the data still on screen, because
                                        // the locked day was never loaded.
                                        if (weatherCalendLayout != null) {
                                            weatherCalendLayout.firstItemSelect();
                                        }


                                    }

                                    @Override
                                    public void onUserAleadyLoggin() {

                                        MobclickAgent.onEvent(getActivity(), "new_weather_h", "切换日期未登录成功");
                                        mPresenter.doHttpServer(false, null, date, false);
                                    }
                                }, LoginActivity.LoginTipEunm.LOGIN_LOOK);
                    }
                })
                .setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // The cancel button dismisses the dialog by hand and then resets the
                        // calendar, the same as the cancel listener does for back-key or
                        // outside-tap closing.
                        dialogBuilder.dismiss();
                        MobclickAgent.onEvent(getActivity(), "weekdayClickCancel");
                        MobclickAgent.onEvent(getActivity(), "new_weather_h", "切换日期未登录取消");


                        if (weatherCalendLayout != null) {
                            weatherCalendLayout.firstItemSelect();
                        }


                    }
                })
                .show();

    }


    /**
     * The title comes from the city model when its title name is non-empty, otherwise from the GPS
     * entity's city name; if both are missing, the title and its box stay as they were. The port
     * list is copied into a new ArrayList, and a null or empty list leaves any earlier adapter in
     * place.
     */
    protected void onWeatherPortDataChange(List<WeatherAreaModel> weatherAreaPortDataList, CatchesGpsInfoEntity catchesGpsInfoEntity, WeatherCityModel mWeatherCityModel) {

        List<WeatherAreaModel> weatherAreaModelList = new ArrayList<WeatherAreaModel>();

        if (mWeatherCityModel != null && !TextUtils.isEmpty(mWeatherCityModel.getWeatherTitleName())) {

            String title = mWeatherCityModel.getWeatherTitleName();
            if (!TextUtils.isEmpty(title)) {
                weatherCityTv.setText("" + title);
                weatherCityBoxLayout.setVisibility(View.VISIBLE);
            }


        } else if (catchesGpsInfoEntity != null) {

            // Builds a WeatherCityModel from the GPS data only to read its city name for the
            // title.
            WeatherCityModel weatherCityModel = new WeatherCityModel(catchesGpsInfoEntity);

            String title = weatherCityModel.getCityName();
            weatherCityTv.setText("" + title);
            weatherCityBoxLayout.setVisibility(View.VISIBLE);

        }

        // Example: a list of three areas is copied into three new entries, and a new adapter for
        // those three rows replaces the old one.
        if (weatherAreaPortDataList != null && weatherAreaPortDataList.size() > 0) {

            for (WeatherAreaModel wdf : weatherAreaPortDataList) {

                weatherAreaModelList.add(wdf);

            }

            weatherPortListView.setAdapter(new SearchePortAdapter(mContext, weatherAreaModelList));

        }


    }

    /**
     * Tapping the list's backdrop closes it and resets the arrow icon, the same as a second tap on
     * the title box.
     */
    @OnClick(R.id.port_layout)
    public void onPortLayoutClick(View view) {

        weatherPortLayout.setVisibility(View.GONE);
        newSjIv.setImageResource(R.drawable.weather_xsj_icon);


    }

    @OnClick(R.id.weather_city_box_layout)
    public void onWeatherCityBoxLayoutClick(View view) {

        MobclickAgent.onEvent(mContext, "new_w_a_e_tap");
        MobclickAgent.onEvent(mContext, "new_weather_h", "顶部标题点击");


        // Toggles the list: VISIBLE becomes GONE with the down arrow, and any other state becomes
        // VISIBLE with the up arrow.
        if (weatherPortLayout.getVisibility() == View.VISIBLE) {

            weatherPortLayout.setVisibility(View.GONE);
            newSjIv.setImageResource(R.drawable.weather_xsj_icon);

        } else {
            weatherPortLayout.setVisibility(View.VISIBLE);
            newSjIv.setImageResource(R.drawable.weather_ssj_icon);
        }

    }

    /**
     * Inner class, so it can read weatherCityTv, weatherPortLayout, newSjIv and
     * mZYWeatherToolPresenter from the enclosing fragment.
     */
    public class SearchePortAdapter extends BaseAdapter {

        Context mContext;

        List<WeatherAreaModel> mWeatherPortList;

        public SearchePortAdapter(Context context,
                                  List<WeatherAreaModel> mWeatherPortList) {
            super();
            this.mContext = context;
            this.mWeatherPortList = mWeatherPortList;
        }

        @Override
        public int getCount() {
            // The list is never null here, because onWeatherPortDataChange always passes its own
            // new ArrayList.
            return mWeatherPortList.size();
        }

        @Override
        public Object getItem(int position) {
            return mWeatherPortList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions serve as ids, so ids only stay stable while the list is unchanged.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolde holder = null;

            // View-holder pattern: a new row is inflated and its child views are looked up once,
            // and recycled rows reuse the holder stored in the tag.
            if (convertView == null) {

                holder = new ViewHolde();

                convertView = View.inflate(mContext, R.layout.weather_port_item, null);

                holder.weatherPortIv = (ImageView) convertView.findViewById(R.id.weather_port_iv);

                holder.weatherPortTv = (TextView) convertView.findViewById(R.id.weather_port_tv);
                holder.weatherPortselectiv = (ImageView) convertView.findViewById(R.id.weather_select_iv);
                holder.weatherPortLayout = (RelativeLayout) convertView.findViewById(R.id.weather_port_layout);

                convertView.setTag(holder);

            } else {

                holder = (ViewHolde) convertView.getTag();

            }

            final WeatherAreaModel mWeatherPortModel = (WeatherAreaModel) getItem(position);

            final String type = mWeatherPortModel.getType();

            //图标隐藏规则
            if (!TextUtils.isEmpty(type) && type.equalsIgnoreCase("port")) {
                holder.weatherPortIv.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE, so non-port rows keep the space of the icon.
                holder.weatherPortIv.setVisibility(View.INVISIBLE);
            }

            final String cityName = mWeatherPortModel.getArea();
            // Declared final so the click listener below can capture the coordinates as they were
            // resolved for this row.
            final double lat, lng;

            // 未提供坐标时使用默认坐标
            if (mWeatherPortModel.getLatitude() == 0 && mWeatherPortModel.getLongitude() == 0) {
                // The fallback applies only when both values are exactly zero. Example: (0, 0)
                // becomes the fixed pair, while (0, 121.5) keeps its own values.
                lat = 36.07;
                lng = 120.33;
            } else {
                lat = mWeatherPortModel.getLatitude();
                lng = mWeatherPortModel.getLongitude();
            }

            holder.weatherPortTv.setText("" + cityName);


            // The check icon shows only when equals matches this row's name against the object the
            // title view currently returns.
            if (cityName.equals(weatherCityTv.getText())) {

                holder.weatherPortselectiv.setVisibility(View.VISIBLE);

            } else {
                holder.weatherPortselectiv.setVisibility(View.GONE);
            }


            // The listener is set again on every bind, so a recycled row always acts on the values
            // of its current position rather than a previous one.
            holder.weatherPortLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    MobclickAgent.onEvent(getContext(), "new_weather_h", "顶部展开后子区域点击");

                    MobclickAgent.onEvent(mContext, "new_w_a_i_tap");
                    // The list is closed before the presenter is called, so it closes even when no
                    // presenter is set.
                    weatherPortLayout.setVisibility(View.GONE);
                    newSjIv.setImageResource(R.drawable.weather_xsj_icon);

                    // Without this presenter, the tap only closes the list and the city stays the
                    // same.
                    if (mZYWeatherToolPresenter != null) {


                        WeatherCityModel mWeatherCityModel = new WeatherCityModel();

                        mWeatherCityModel.setLatitude(lat);
                        mWeatherCityModel.setWeatherTitleName(cityName);
                        mWeatherCityModel.setLongitude(lng);


                        // The same "port" test that controls the icon decides the coordinate type:
                        // port rows become TitlePort, and any other type, empty or not, becomes
                        // TitleArea.
                        if (!TextUtils.isEmpty(type) && type.equalsIgnoreCase("port")) {
                            mWeatherCityModel.setNbWeatherCoordinateType(WeatherCityModel.NBWeatherCoordinateType.NBWeatherCoordinateTitlePort);
                        } else {
                            mWeatherCityModel.setNbWeatherCoordinateType(WeatherCityModel.NBWeatherCoordinateType.NBWeatherCoordinateTitleArea);
                        }

                        // Hands the new city to the presenter; here the title is not set directly
                        // from the row.
                        mZYWeatherToolPresenter.cityChangeWithUpdateWeatherData(mWeatherCityModel);


                    }


                }
            });


            return convertView;
        }

        /**
         * Holds one row's child views so getView avoids repeating findViewById on recycled rows.
         */
        public class ViewHolde {

            ImageView weatherPortIv;
            TextView weatherPortTv;
            ImageView weatherPortselectiv;
            RelativeLayout weatherPortLayout;


        }
    }

    /**
     * Lets outside code reach the presenter that the port-list rows depend on.
     */
    public ZYWeatherToolPresenter getmZYWeatherToolPresenter() {
        return mZYWeatherToolPresenter;
    }


    /**
     * Shared hook for both StickyScrollView.Callbacks and the header scroll listener. The base
     * version ignores scrolling and returns true.
     */
    @Override
    public boolean onScrollChanged() {
        return true;
    }

}
