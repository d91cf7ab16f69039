/*
 * An abstract base fragment for the weather screen. It binds the layout's views, holds the
 * presenter passed to setPresenter, and turns a tap on a calendar day into a data request.
 * initialize binds views against mRootView and wires the calendar and scroll listeners, so the
 * bound fields are usable only from then until onDestroy unbinds them. A logged-in user's day tap
 * goes straight to the presenter; otherwise a dialog offers login. Login success reloads that day,
 * while cancel or login failure resets the calendar to its first item. stopLoadingRefresh and
 * onScrollChanged are default hooks.
 */
package com.cyririo.zyfish.mvp.view.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.cyririo.zyfish.thirdparty.astuetz.IconTvPagerSlidingTabStrip;
import com.cyririo.zyfish.thirdparty.sticky.StickyScrollView;
import com.cyririo.zyfish.ui.LoginActivity;
import com.cyririo.zyfish.utils.dialog.ZYDialogBuilder;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;

public abstract class ZYTanSuoWeatherBaseFragment extends AbsFragment  implements ZYWeatherToolContract.View, WeatherCalendSingleLayout.OnZYWeatherCalendHorzeSingleClickListener, StickyScrollView.Callbacks{

    @BindView(R.id.stick_scrollview) public ScrollableLayout stickyScrollView;

    @BindView(R.id.weather_hour_tv) public TextView weather_hour_tv;
    @BindView(R.id.weather_temperature_tv) public TextView weather_temperature_tv;
    @BindView(R.id.weather_tide_tv) public TextView weather_tide_tv;
    @BindView(R.id.weather_wave_tv) public TextView weather_wave_tv;
    @BindView(R.id.weather_hour_wind_tv) public TextView weather_hour_wind_tv;

    @BindView(R.id.weather_hour_layout) public WeatherHourLayout weatherHourLayout;
    @BindView(R.id.weather_status_layout) public WeatherStatusLayout weatherStatusLayout;
    @BindView(R.id.weather_temperature_layout) public WeatherHourTemperatureStatusLayout weatherHourTemperatureStatusLayout;
    @BindView(R.id.weather_tide_layout) public WeatherHourTideStatusLayout weatherHourTideStatusLayout;
    @BindView(R.id.weather_wave_layout) public WeatherHourWaveStatusLayout weatherHourWaveStatusLayout;
    @BindView(R.id.weather_hour_wind_layout) public WeatherHourWindStatusLayout weatherHourWindStatusLayout;
    @BindView(R.id.weather_line_char_preview_layout) public WeatherLineChartPreviewLayout weatherLineChartPreviewLayout;



    @BindView(R.id.catche_tg_btn) public ImageView catche_tg_btn;

    /**
     * Set in initialize. It stays null if initialize never ran, which is why onDestroy checks it
     * before unbinding.
     */
    protected Unbinder unBind;


    @BindView(R.id.app_progress_framelayout) public FrameLayout appProgressFrameLayout;




    @BindView(R.id.weather_adhub_one_layout) public FrameLayout weatherAdHubOneLayout;
    @BindView(R.id.weather_adhub_one_iv) public ImageView weatherAdhubOneIv;
    @BindView(R.id.weather_adhub_two_iv) public ImageView weatherAdhubTwoIv;
    @BindView(R.id.weather_adhub_stt_layout) public RelativeLayout weather_adhub_stt_layout;
    @BindView(R.id.weather_adhub_stt_iv) public ImageView weather_adhub_stt_iv;
    @BindView(R.id.weather_adhub_logo_iv) public ImageView weatherAdHubLogoIv;
    @BindView(R.id.weather_adhub_logo_two_iv) public ImageView weatherAdHubLogoTwoIv;
    @BindView(R.id.weather_adhub_layout) public LinearLayout weatherAdhubLayout;

    @BindView(R.id.weather_huodong_vp) public ViewPagerGride weather_huodong_vp;

    @BindView(R.id.controller_viewpager) public CustomViewPager mViewPager;
    @BindView(R.id.controller_pagerslingtabstrip) public IconTvPagerSlidingTabStrip mPagerSlidingTabStrip;
    @BindView(R.id.at_horizontal_scrollview) public HorizontalScrollView horizontalScrollView;

    @BindView(R.id.weather_calend_layout) public WeatherCalendLayout weatherCalendLayout;

    @BindView(R.id.weather_detail_other_layout) public LinearLayout weatherDetailOtherLayout;
    @BindView(R.id.weather_detail_shop_box_layout) public LinearLayout weatherDetailShopBoxLayout;


    @BindView(R.id.message) public TextView message;


    /**
     * Set only through setPresenter; onWeatherCalendSingleClick does nothing while it is null.
     */
    protected ZYWeatherToolContract.Presenter mPresenter;
    protected ZYWeatherToolPresenter mZYWeatherToolPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setPresenter(ZYWeatherToolContract.Presenter presenter) {
        mPresenter = presenter;
    }


    /**
     * An empty default. showLoadingServerErrorUI relies on it, so a subclass that overrides this
     * also changes what a server error does.
     */
    @Override
    public void stopLoadingRefresh() {}




    @Override
    public void showLoadingServerErrorUI() {
        stopLoadingRefresh();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Unbinds after super.onDestroy(); after this the bound fields are null. That is why the
     * dialog callbacks check weatherCalendLayout before using it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unBind != null) {
            unBind.unbind();
        }
    }



    /**
     * Binding must come first because every later statement uses a field it assigns. mRootView
     * must already contain all the bound ids, or bind throws.
     */
    @Override
    protected void initialize(Bundle savedInstanceState) {
        unBind = ButterKnife.bind(this,mRootView);

        message.setText("加载数据中...");
        /**
         * 天气日历选择器事件
         */
        weatherCalendLayout.setOnZYWeatherCalendHorzeSingleClickListener(this);
        // Both detail sections start hidden, and nothing in this class shows them again.
        weatherDetailOtherLayout.setVisibility(View.GONE);
        weatherDetailShopBoxLayout.setVisibility(View.GONE);

        // The scroll positions are discarded. Each scroll only triggers onScrollChanged, and its
        // return value is ignored here.
        stickyScrollView.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                onScrollChanged();
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.zy_recycleview_tan_suo_weather_base_fragment;
    }









    //scrollView滚动时回调
    @Override
    public boolean onScrollChanged() {
        // Returns true by default; the scroll listener set in initialize ignores the result.
        return true;
    }


    /**
     * Tapping the progress overlay hides it; nothing in this class shows it again.
     */
    @OnClick(R.id.app_progress_framelayout)
    public void appProgressClick(){
        appProgressFrameLayout.setVisibility(View.GONE);
    }


    /**
     * Ignores the tap unless obj is a CalendEntity and a presenter is set. For example, a
     * logged-in user tapping a day calls doHttpServer(false, null, that day's time, false). With
     * an empty current user name, it instead logs the weekdayClickUnLogin event and shows the
     * login prompt for that date.
     */
    @Override
    public void onWeatherCalendSingleClick(Object obj,WeatherCalendSingleLayout weatherCalendSingleLayout) {
        if(obj == null || mPresenter == null || !(obj instanceof CalendEntity)){
            return;
        }
        String username = LoginUserModel.getCurrentUserName();
        Date time = ((CalendEntity)obj).getTime();

        if(TextUtils.isEmpty(username)){


            MobclickAgent.onEvent(mContext, "weekdayClickUnLogin");
            onShowDialog("未登录只能查看当天数据,登录后可享受全年数据服务",time);

        }else{
            mPresenter.doHttpServer(false,null,time,false);
        }


    }

    /**
     * Builds and shows the login prompt for one calendar date. time is captured so the login
     * callbacks can request that same date.
     */
    public void onShowDialog(final String msg,final Date time) {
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
        // Button 3 starts login and button 2 cancels. Both dismiss the dialog first, so the prompt
        // is gone before any login screen or calendar reset.
        dialogBuilder.withMessage(msg).withDuration(700).isCancelable(true).isCancelableOnTouchOutside(true).withButton2Text("取消").withButton3Text("登录").setButton3Click(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                        MobclickAgent.onEvent(getActivity(), "weekdayLogin");
                        // The listener gets one of three outcomes. Success and already-logged-in
                        // both request the saved date, while failure resets the calendar just as
                        // cancel does. These callbacks can arrive after onDestroy, hence the null
                        // check on weatherCalendLayout.
                        UserOperationSingle.getInstance().setUserOperationListner(getActivity(), new UserOperationSingle.UserOperationListner() {
                            @Override
                            public void onUserOperationSuccess() {
                                MobclickAgent.onEvent(getActivity(), "weekdayLoginSucceed");
                                mPresenter.doHttpServer(false,null,time,false);
                            }

                            @Override
                            public void onUserOperationFail() {
                                if(weatherCalendLayout != null){
                                    weatherCalendLayout.firstItemSelect();
                                }
                            }

                            @Override
                            public void onUserAleadyLoggin() {
                                mPresenter.doHttpServer(false,null,time,false);
                            }
                        }, LoginActivity.LoginTipEunm.LOGIN_LOOK);
                    }
                }
        ).setButton2Click(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                        MobclickAgent.onEvent(getActivity(), "weekdayClickCancel");
                        // Resetting to the first item undoes the selection of the date the user
                        // could not view.
                        if(weatherCalendLayout != null){
                            weatherCalendLayout.firstItemSelect();
                        }

                    }
                }
        ).show();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

}
