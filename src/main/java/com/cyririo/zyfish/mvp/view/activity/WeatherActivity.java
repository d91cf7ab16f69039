/*
 * Shows the weather for a chosen map point inside the shared explore layout, and lets the user
 * collect that place, share the weather page and file a weather report. launchActivity packs the
 * point, two address strings and a GPS entity into the intent. onCreate reads them back, fills the
 * address labels and adds a WeatherTanSuoFragment for the point's coordinates unless one is
 * already attached. When the activity starts without an address, a WeatherLocationEvent from
 * EventBus supplies the same data later. Sharing and reporting both read the fragment's copy of
 * its weather response, and the collect toggle keeps its state in beforeAddress and uuid.
 */
package com.cyririo.zyfish.mvp.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.amap.api.maps.model.LatLng;
import com.android.volley.VolleyError;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.UserOperationSingle;
import com.cyririo.zyfish.domain.catches.CatchesGpsInfoEntity;
import com.cyririo.zyfish.domain.weather.WeatherCollerctionEntity;
import com.cyririo.zyfish.event.WeatherLocationEvent;
import com.cyririo.zyfish.mvp.view.fragment.WeatherTanSuoFragment;
import com.cyririo.zyfish.promotion.PromotionShareWindow;
import com.cyririo.zyfish.ui.LoginActivity;
import com.cyririo.zyfish.ui.WeatherReportActivity;
import com.cyririo.zyfish.utils.ActivityUtils;
import com.cyririo.zyfish.utils.SharePlatFromUtils;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.LBSViewModel;
import com.cyririo.zyfish.weather.model.WeatherCollectionJSONModel;
import com.cyririo.zyfish.weather.model.WeatherJSONModel;
import com.cyririo.zyfish.weather.model.WeatherResponseJSONModel;
import com.cyririo.zyfish.weather.utils.WeatherCityModel;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 天气活动
 */

public class WeatherActivity extends TanSuoBaseActivity implements View.OnClickListener, PromotionShareWindow.OnShareItemClickListener {

    /**
     * Extra keys written by launchActivity and read back in onCreate; both sides must use the same
     * key for each value.
     */
    private static final String CURRENT_SCREEN_LATLNG = "current_screen_latlng";
    private static final String CURRENT_SCREEN_ADDRESS = "current_screen_address";
    private static final String CURRENT_SCREEN_WXADDRESS = "current_screen_wxaddress";
    private static final String CURRENT_SCREEN_GPSINFO = "current_screen_gpsinfo";

    private LatLng pointLatLng;
    private String address;
    private String wxAddress;

    private WeatherTanSuoFragment weatherTanSuoFragment;


    /**
     * Collect-toggle state: beforeAddress holds the address last collected successfully and uuid
     * holds the server id returned for it, which the delete request needs.
     */
    private String beforeAddress = "";
    private String uuid = "";
    private LBSViewModel mLbsViewModel;
    private CatchesGpsInfoEntity mSearchGpsInfoEntity;

    /**
     * Opens this screen sliding in from the top. The context must be an Activity because it is
     * cast to one to set the transition; otherwise a ClassCastException is thrown after
     * startActivity has already run.
     */
    public static void launchActivity(Context context, LatLng latLng, String address, String wxAddress, CatchesGpsInfoEntity gpsInfoEntity) {
        Intent intent = new Intent(context, com.cyririo.zyfish.mvp.view.activity.WeatherActivity.class);
        intent.putExtra(CURRENT_SCREEN_LATLNG, latLng);
        intent.putExtra(CURRENT_SCREEN_ADDRESS, address);
        intent.putExtra(CURRENT_SCREEN_WXADDRESS, wxAddress);
        intent.putExtra(CURRENT_SCREEN_GPSINFO, gpsInfoEntity);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.in_from_top, R.anim.fade_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onEventMainThread only receives
        // location events while the activity exists.
        EventBus.getDefault().register(this);
        mLbsViewModel = new LBSViewModel(this);
        // Sets up the shared explore layout for weather: the subtitle and hold view are hidden,
        // and both location rows and the weather buttons are shown.
        tansuoTitleTv.setText("天气");
        weather_button_ll.setVisibility(View.VISIBLE);
        tansuoSubTitleTv.setText("同城范围内");
        tansuoSubTitleTv.setVisibility(View.GONE);
        tanSuoLocationLayout.setVisibility(View.VISIBLE);
        tanSuoTwoLocationLayout.setVisibility(View.VISIBLE);
        viewHold.setVisibility(View.GONE);


        // Any of these extras may be absent. An empty address leaves its label untouched, so the
        // values can still arrive later through onEventMainThread.
        pointLatLng = (LatLng) getIntent().getParcelableExtra(CURRENT_SCREEN_LATLNG);
        address = getIntent().getStringExtra(CURRENT_SCREEN_ADDRESS);
        wxAddress = getIntent().getStringExtra(CURRENT_SCREEN_WXADDRESS);
        mSearchGpsInfoEntity = (CatchesGpsInfoEntity) getIntent().getSerializableExtra(CURRENT_SCREEN_GPSINFO);
        if (!TextUtils.isEmpty(address)) {
            tanSuoAddress.setText("" + address);
        }

        if (!TextUtils.isEmpty(wxAddress)) {
            tanSuoWXAddress.setText("" + wxAddress);
        }

        // Looking the fragment up first reuses the one the fragment manager restores after a
        // recreation, so a second fragment is not stacked in the same container. Creating a new
        // one needs pointLatLng to be non-null.
        weatherTanSuoFragment = (WeatherTanSuoFragment) getSupportFragmentManager().findFragmentById(R.id.tansuo_containt_layout);

        if (weatherTanSuoFragment == null) {
            WeatherCityModel weatherCityModel = new WeatherCityModel();
            weatherCityModel.setLatitude(pointLatLng.latitude);
            weatherCityModel.setLongitude(pointLatLng.longitude);
            weatherTanSuoFragment = WeatherTanSuoFragment.newInstance(weatherCityModel);
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), weatherTanSuoFragment, R.id.tansuo_containt_layout);
        }

        weather_button_share_ll.setOnClickListener(this);
        weather_button_fankui_ll.setOnClickListener(this);

    }

    /**
     * Collecting needs a logged-in user. UserOperationSingle reports either success after a login
     * or already logged in; both run the toggle and then clear the listener. A failed login does
     * nothing.
     */
    @OnClick(R.id.tan_suo_collection_iv)
    public void onTanSuoCollectionClick() {
        UserOperationSingle.getInstance().setUserOperationListner(this, new UserOperationSingle.UserOperationListner() {
            @Override
            public void onUserOperationSuccess() {
                sendCollctionData();
                UserOperationSingle.getInstance().cleanUserOperationListner();
            }

            @Override
            public void onUserOperationFail() {
            }

            @Override
            public void onUserAleadyLoggin() {
                sendCollctionData();
                UserOperationSingle.getInstance().cleanUserOperationListner();
            }
        }, LoginActivity.LoginTipEunm.LOGIN_OPRERATION);
    }

    /**
     * Called by EventBus on the main thread. It acts only while the address label exists and
     * address is still empty. A launch that already carried an address ignores every event, and
     * once an event sets a non-empty address, later events are ignored too.
     */
    public void onEventMainThread(WeatherLocationEvent weatherLocationEvent) {
        if (tanSuoAddress != null) {
            if (address == null || address.equals("")) {
                if (weatherLocationEvent != null) {
                    address = weatherLocationEvent.getAddress();
                    wxAddress = weatherLocationEvent.getWsAddress();
                    pointLatLng = weatherLocationEvent.getmCenterLatLng();
                    mSearchGpsInfoEntity = weatherLocationEvent.getmSearchGpsInfoEntity();
                }

                if (!TextUtils.isEmpty(address)) {
                    tanSuoAddress.setText("" + address);
                }

                if (!TextUtils.isEmpty(wxAddress)) {
                    tanSuoWXAddress.setText("" + wxAddress);
                }
                // Same fragment setup as in onCreate, but using the point taken from the event.
                weatherTanSuoFragment = (WeatherTanSuoFragment) getSupportFragmentManager().findFragmentById(R.id.tansuo_containt_layout);

                if (weatherTanSuoFragment == null) {
                    WeatherCityModel weatherCityModel = new WeatherCityModel();
                    weatherCityModel.setLatitude(pointLatLng.latitude);
                    weatherCityModel.setLongitude(pointLatLng.longitude);
                    weatherTanSuoFragment = WeatherTanSuoFragment.newInstance(weatherCityModel);
                    ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), weatherTanSuoFragment, R.id.tansuo_containt_layout);
                }

            }
        }
    }

    /**
     * Toggles the collected state of mSearchGpsInfoEntity. If its address differs, ignoring case,
     * from beforeAddress, the place is collected; otherwise it counts as already collected and the
     * stored uuid is deleted. Example: collecting address A sets beforeAddress to A, so the next
     * tap on A deletes it and resets beforeAddress, and a third tap collects again. Request errors
     * change no state, and nothing happens without a GPS entity.
     */
    private void sendCollctionData() {
        MobclickAgent.onEvent(this, "weather_map_collect");

        if (mSearchGpsInfoEntity != null) {

            if (!mSearchGpsInfoEntity.getAddress().equalsIgnoreCase(beforeAddress)) {
                //收藏
                mLbsViewModel.collectionAddressData(mSearchGpsInfoEntity, new BaseViewModel.BaseRequestCallBack<WeatherCollectionJSONModel>() {
                    @Override
                    public void onResponse(WeatherCollectionJSONModel request) {

                        // Only the first returned entity's id is kept. When the response holds no
                        // entities, uuid keeps its previous value.
                        beforeAddress = mSearchGpsInfoEntity.getAddress();
                        if (request != null && request.getWeatherCollerctionEntities() != null && request.getWeatherCollerctionEntities().size() > 0) {
                            uuid = request.getWeatherCollerctionEntities().get(0).get_id();
                        }
                        // The selected star shows the place as collected; the delete callback
                        // restores the default star.
                        tanSuoCollectionIv.setImageResource(R.drawable.tan_suo_start_select_icon);
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
            } else {
                //删除收藏
                if (!TextUtils.isEmpty(uuid)) {

                    // Without a stored id no request is sent, and the tap has no effect.
                    mLbsViewModel.deletecollectionData(uuid, new BaseViewModel.BaseRequestCallBack<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            beforeAddress = "";

                            tanSuoCollectionIv.setImageResource(R.drawable.tan_suo_start_default_icon);
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {

                        }
                    });
                }
            }

        }

    }

    /**
     * Both buttons use this activity as their listener, so the clicked view is told apart by
     * identity against the inherited layout fields; any other view is ignored.
     */
    @Override
    public void onClick(View v) {

        if (v == weather_button_share_ll) {
            MobclickAgent.onEvent(this, "weather_share");
            showShareSelectView(SharePlatFromUtils.getInstance().getSharePlatForm());
        } else if (v == weather_button_fankui_ll) {
            MobclickAgent.onEvent(this, "explore_menu", "上报");
            // Reporting needs a logged-in user. After a login, or when the user is already logged
            // in, it opens WeatherReportActivity with the first entry of the fragment's weather
            // list. Nothing opens when that list is missing or empty.
            UserOperationSingle.getInstance().setUserOperationListner(this, new UserOperationSingle.UserOperationListner() {
                @Override
                public void onUserOperationSuccess() {

                    if (weatherTanSuoFragment != null) {
                        WeatherResponseJSONModel weatherCollctionJSONModels = weatherTanSuoFragment.getCopyWeatherJSONModel();
                        if (weatherCollctionJSONModels != null && weatherCollctionJSONModels.getWeatherJSONModelList() != null && weatherCollctionJSONModels.getWeatherJSONModelList().size() > 0) {
                            WeatherJSONModel weatherJSONModel = weatherCollctionJSONModels.getWeatherJSONModelList().get(0);
                            WeatherReportActivity.launchActivity(WeatherActivity.this, null, "photoPickerActionNormal", "weather_report", weatherJSONModel);
                        }
                        UserOperationSingle.getInstance().cleanUserOperationListner();
                    }


                }

                @Override
                public void onUserOperationFail() {


                }

                @Override
                public void onUserAleadyLoggin() {

                    if (weatherTanSuoFragment != null) {
                        WeatherResponseJSONModel weatherCollctionJSONModels = weatherTanSuoFragment.getCopyWeatherJSONModel();
                        if (weatherCollctionJSONModels != null && weatherCollctionJSONModels.getWeatherJSONModelList() != null && weatherCollctionJSONModels.getWeatherJSONModelList().size() > 0) {
                            WeatherJSONModel weatherJSONModel = weatherCollctionJSONModels.getWeatherJSONModelList().get(0);
                            WeatherReportActivity.launchActivity(WeatherActivity.this, null, "photoPickerActionNormal", "weather_report", weatherJSONModel);
                        }
                    }
                    UserOperationSingle.getInstance().cleanUserOperationListner();

                }
            }, LoginActivity.LoginTipEunm.LOGIN_OPRERATION);


        }
    }

    /**
     * Shows the share platform picker at the bottom center of the content layout. The chosen
     * platform comes back through onShareItemClick, because this activity is set as the picker's
     * listener.
     */
    private void showShareSelectView(List<Platform> platformList) {
        PromotionShareWindow shareWindow = new PromotionShareWindow(this, platformList);
        shareWindow.setShareItemClickListener(this);
        shareWindow.showAtLocation((View) findViewById(R.id.tansuo_containt_ll), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    @Override
    public void onShareItemClick(final Platform mSharePlatform) {
        // The not-installed toasts show when the client is not valid; with missing share info
        // nothing is shared.
        if (mSharePlatform.isClientValid()) {

            // Builds a webpage share from the share info in the fragment's weather response. With
            // no fragment, no response or no share info, the tap does nothing.
            if (weatherTanSuoFragment != null) {
                WeatherResponseJSONModel weatherCollctionJSONModels = weatherTanSuoFragment.getCopyWeatherJSONModel();
                if (weatherCollctionJSONModels != null && weatherCollctionJSONModels.getShareinfo() != null) {
                    Platform.ShareParams postParam = new Platform.ShareParams();
                    postParam.setShareType(Platform.SHARE_WEBPAGE);
                    String thumb = weatherCollctionJSONModels.getShareinfo().getImageUrl();
                    String weburl = weatherCollctionJSONModels.getShareinfo().getShareUrl();
                    String text = weatherCollctionJSONModels.getShareinfo().getContent();
                    String title = weatherCollctionJSONModels.getShareinfo().getShareTitle();

                    postParam.setImageUrl(thumb);
                    postParam.setUrl(weburl);
                    // The one share link fills the URL, title link and site fields alike.
                    postParam.setTitleUrl(weburl);
                    postParam.setSite(weburl);
                    postParam.setText(text);
                    postParam.setTitle(title);
                    // Each callback posts its toast through runOnUiThread, so the toast is shown
                    // on the main thread whatever thread the platform reports from.
                    mSharePlatform.setPlatformActionListener(new PlatformActionListener() {

                        public void onError(Platform platform, int action, Throwable t) {
                            // 操作失败
                            WeatherActivity.this.runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    Toast.makeText(WeatherActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                        public void onComplete(Platform platform, int action, HashMap<String, Object> res) {

                            // success操作成功
                            WeatherActivity.this.runOnUiThread(new Runnable() {

                                @Override
                                public void run() {

                                    // The success toast is skipped for WeChat chats and WeChat
                                    // Moments; every other platform shows it.
                                    if (!platform.getName().equals(WechatMoments.NAME) && !platform.getName().equals(Wechat.NAME))
                                        Toast.makeText(WeatherActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                        public void onCancel(Platform platform, int action) {
                            // cancell操作取消
                            WeatherActivity.this.runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    Toast.makeText(WeatherActivity.this, "取消分享", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    });
                    mSharePlatform.share(postParam);
                }
            }
        } else {
            // QQ and QZone share one not-installed message and both WeChat targets share another.
            // The Weibo check is a separate if, but a platform has one name, so at most one toast
            // shows, and other platforms show none.
            if (mSharePlatform.getName().equals(QQ.NAME) || mSharePlatform.getName().equals(QZone.NAME)) {
                Toast.makeText(WeatherActivity.this, "QQ未安装", Toast.LENGTH_SHORT).show();
            } else if (mSharePlatform.getName().equals(WechatMoments.NAME) || mSharePlatform.getName().equals(Wechat.NAME)) {
                Toast.makeText(WeatherActivity.this, "微信未安装", Toast.LENGTH_SHORT).show();
            }
            if (mSharePlatform.getName().equals(SinaWeibo.NAME)) {
                Toast.makeText(WeatherActivity.this, "新浪微博未安装", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so EventBus stops delivering events to this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
