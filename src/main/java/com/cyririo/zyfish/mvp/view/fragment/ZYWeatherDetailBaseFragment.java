/*
 * Abstract base fragment for a weather detail screen built from bound widgets inside a scrollable
 * layout. The widgets are a tab strip, a day calendar, hourly temperature, wind, tide and wave
 * layouts, a chart preview and several ad image slots. initialize binds them, shows the loading
 * text, hides two sections, makes this fragment the calendar's click listener and forwards every
 * scroll to onScrollChanged. A calendar day click reloads data for that date through the presenter
 * when a user name is present. Otherwise it shows a login prompt that either reloads for that date
 * or moves the calendar back to its first item. Here stopLoadingRefresh is empty, so
 * showLoadingServerErrorUI has no visible effect.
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

public abstract class ZYWeatherDetailBaseFragment extends AbsFragment implements ZYWeatherToolContract.View, WeatherCalendSingleLayout.OnZYWeatherCalendHorzeSingleClickListener, StickyScrollView.Callbacks {

    protected Unbinder unBind;

    @BindView(R.id.controller_pagerslingtabstrip)
    public IconTvPagerSlidingTabStrip mPagerSlidingTabStrip;

    @BindView(R.id.app_progress_framelayout)
    public FrameLayout appProgressFrameLayout;

    @BindView(R.id.message)
    public TextView message;

    @BindView(R.id.weather_calend_layout)
    public WeatherCalendLayout weatherCalendLayout;//天气日层组件

    @BindView(R.id.weather_temperature_layout)
    public WeatherHourTemperatureStatusLayout weatherHourTemperatureStatusLayout;//天气时层温度

    @BindView(R.id.weather_hour_wind_layout)
    public WeatherHourWindStatusLayout weatherHourWindStatusLayout;//天气时层风状态

    @BindView(R.id.weather_tide_layout)
    public WeatherHourTideStatusLayout weatherHourTideStatusLayout;//天气时层潮水状态

    @BindView(R.id.weather_wave_layout)
    public WeatherHourWaveStatusLayout weatherHourWaveStatusLayout;//天气时层浪高状态

    @BindView(R.id.weather_hour_layout)
    public WeatherHourLayout weatherHourLayout;//天气时层气温/浪况的点状图标，展示

    @BindView(R.id.weather_status_layout)
    public WeatherStatusLayout weatherStatusLayout;//天气等级

    @BindView(R.id.weather_line_char_preview_layout)
    public WeatherLineChartPreviewLayout weatherLineChartPreviewLayout;

    @BindView(R.id.weather_adhub_one_layout)
    public FrameLayout weatherAdHubOneLayout;

    @BindView(R.id.weather_adhub_one_iv)
    public ImageView weatherAdhubOneIv;

    @BindView(R.id.weather_adhub_two_iv)
    public ImageView weatherAdhubTwoIv;

    @BindView(R.id.weather_adhub_logo_iv)
    public ImageView weatherAdHubLogoIv;

    @BindView(R.id.weather_adhub_logo_two_iv)
    public ImageView weatherAdHubLogoTwoIv;


    @BindView(R.id.weather_hour_tv)
    public TextView weather_hour_tv;

    @BindView(R.id.weather_temperature_tv)
    public TextView weather_temperature_tv;

    @BindView(R.id.weather_wave_tv)
    public TextView weather_wave_tv;

    @BindView(R.id.weather_tide_tv)
    public TextView weather_tide_tv;

    @BindView(R.id.weather_hour_wind_tv)
    public TextView weather_hour_wind_tv;

    @BindView(R.id.weather_detail_other_layout)
    public LinearLayout weatherDetailOtherLayout;

    @BindView(R.id.weather_detail_shop_box_layout)
    public LinearLayout weatherDetailShopBoxLayout;

    @BindView(R.id.weather_huodong_vp)
    public ViewPagerGride weather_huodong_vp;

    @BindView(R.id.controller_viewpager)
    public CustomViewPager mViewPager;

    /**
     * Assigned only through setPresenter; while it is null, calendar clicks are ignored.
     */
    protected ZYWeatherToolContract.Presenter mPresenter;

    @BindView(R.id.stick_scrollview)
    public ScrollableLayout stickyScrollView;

    @BindView(R.id.weather_adhub_layout)
    public LinearLayout weatherAdhubLayout;

    @BindView(R.id.weather_adhub_stt_iv)
    public ImageView weather_adhub_stt_iv;

    @BindView(R.id.weather_adhub_stt_layout)
    public RelativeLayout weather_adhub_stt_layout;

    @BindView(R.id.at_horizontal_scrollview)
    public HorizontalScrollView horizontalScrollView;

    @BindView(R.id.catche_tg_btn)
    public ImageView catche_tg_btn;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialize(Bundle bundle) {
        unBind = ButterKnife.bind(this, mRootView);
        message.setText("加载数据中...");
        // Registers this fragment so that onWeatherCalendSingleClick receives day taps from the
        // calendar.
        weatherCalendLayout.setOnZYWeatherCalendHorzeSingleClickListener(this);
        weatherDetailOtherLayout.setVisibility(View.GONE);
        weatherDetailShopBoxLayout.setVisibility(View.GONE);
        // Every scroll position change calls onScrollChanged; its boolean result is ignored here.
        stickyScrollView.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                onScrollChanged();
            }
        });

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.zy_recycleview_weather_detail_base_fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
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
        // unBind is null if initialize never ran, and unbinding twice would throw, so this runs
        // once, guarded.
        if (unBind != null) {
            unBind.unbind();
        }
    }

    /**
     * 停止刷新
     */
    @Override
    public void stopLoadingRefresh() {

    }


    @Override
    public void setPresenter(ZYWeatherToolContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void showLoadingServerErrorUI() {
        // Only delegates to stopLoadingRefresh, which is empty in this class.
        stopLoadingRefresh();
    }


    @Override
    public void onWeatherCalendSingleClick(Object object, WeatherCalendSingleLayout weatherCalendSingleLayout) {
        // Clicks are dropped without a payload or before setPresenter has been called.
        if (object == null || mPresenter == null) {
            return;
        }
        // Only CalendEntity payloads are handled; any other object type is ignored.
        if (object instanceof CalendEntity) {
            // TextUtils.isEmpty treats both null and an empty string as logged out.
            String userName = LoginUserModel.getCurrentUserName();
            // Captured as final so that the dialog callbacks can reload this exact date later.
            final Date date = ((CalendEntity) object).getTime();//点击具体时期层的日期
            if (TextUtils.isEmpty(userName)) {
                // The analytics event is logged before the dialog opens, on every tap by a
                // logged-out user.
                MobclickAgent.onEvent(mContext, "weekdayClickUnLogin");
                onShowDialog("未登录只能查看当天数据,登录后可享受全年数据服务", date);
            } else {
                //更新时层与日历层
                mPresenter.doHttpServer(false, null, date, false);
            }
        }
    }

    /**
     * 显示UnLogin的dialog
     */
    public void onShowDialog(String message, final Date time) {
        // Built from the hosting activity, so this must run while the fragment is attached.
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
        // The dialog has two buttons: cancel resets the calendar selection, and login starts the
        // login flow.
        dialogBuilder.withMessage(message)
                .withDuration(700)
                .isCancelable(true)
                .isCancelableOnTouchOutside(true)
                .withButton2Text("取消")
                .withButton3Text("登录")
                .setButton3Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed before the login flow starts, so the prompt does
                        // not stay on screen during login.
                        dialogBuilder.dismiss();
                        MobclickAgent.onEvent(ZYWeatherDetailBaseFragment.this.getActivity(), "weekdayLogin");
                        // The listener receives exactly one of three outcomes: success, failure or
                        // already logged in.
                        UserOperationSingle.getInstance().setUserOperationListner(getActivity(), new UserOperationSingle.UserOperationListner() {
                            @Override
                            public void onUserOperationSuccess() {
                                // After a successful login, the date captured from the original
                                // tap is reloaded.
                                MobclickAgent.onEvent(ZYWeatherDetailBaseFragment.this.getActivity(), "weekdayLoginSucceed");
                                //登录成功
                                //更新时层与日历层
                                mPresenter.doHttpServer(false, null, time, false);
                            }

                            @Override
                            public void onUserOperationFail() {
                                //登录失败
                                if (weatherCalendLayout != null) {
                                    // A failed login puts the calendar selection back on its first
                                    // item, as the cancel paths do.
                                    weatherCalendLayout.firstItemSelect();
                                }
                            }

                            @Override
                            public void onUserAleadyLoggin() {
                                //更新时层与日历层
                                mPresenter.doHttpServer(false, null, time, false);
                            }

                        }, LoginActivity.LoginTipEunm.LOGIN_LOOK);

                    }
                })
                .setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancelling dismisses the prompt, logs the event and then resets the
                        // calendar selection.
                        dialogBuilder.dismiss();
                        MobclickAgent.onEvent(ZYWeatherDetailBaseFragment.this.getActivity(), "weekdayClickCancel");
                        //点击取消
                        if (weatherCalendLayout != null) {
                            weatherCalendLayout.firstItemSelect();
                        }
                    }
                }).show();

    }

    @OnClick(R.id.app_progress_framelayout)
    public void appProgressClick() {
        // Tapping the progress overlay hides it, but no loading is stopped.
        appProgressFrameLayout.setVisibility(View.GONE);
    }

    @Override
    public boolean onScrollChanged() {
        return true;
    }
}
