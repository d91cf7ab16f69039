/*
 * A full-screen panel with five entry tiles, a banner image and a weather strip, filled from
 * ad-area data. Building the view inflates the layout, registers it with the AdAreaOperationSingle
 * listener list and starts a fetch. The result arrives in readyForDataCallBack, which hides the
 * banner, city and weather sections and then shows each one only if the response has data for it.
 * The owner attaches a handler to each tile through the on…LayoutClick methods, can call
 * startAnimationWithView to slide the tiles upward, and is told about banner taps through
 * OnFirstPagerViewLookWeatherLinestner. The view stops listening in onDetachedFromWindow.
 */
package com.cyririo.zyfish.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyririo.zyfish.AdAreaOperationSingle;
import com.cyririo.zyfish.HandleOpenUrlUtils;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.UserOperationSingle;
import com.cyririo.zyfish.domain.advert.AdAreaPictureJSONModel;
import com.cyririo.zyfish.domain.advert.AdAreaResponseJSONModel;
import com.cyririo.zyfish.domain.advert.AdAreaWeatherJSONModel;
import com.cyririo.zyfish.promotion.PromotionURLHandler;
import com.cyririo.zyfish.promotion.PromotionWebViewActivity;
import com.cyririo.zyfish.thirdparty.imagecache.ImageCacheManager;
import com.cyririo.zyfish.ui.CopyWeatherActivity;
import com.cyririo.zyfish.ui.LoginActivity;
import com.cyririo.zyfish.utils.DisplayUtils;
import com.cyririo.zyfish.utils.DumpUtils;
import com.cyririo.zyfish.utils.Lunar;
import com.cyririo.zyfish.utils.LunarSolarConverter;
import com.cyririo.zyfish.utils.Solar;
import com.cyririo.zyfish.utils.UIKit;
import com.cyririo.zyfish.mvp.view.activity.NewWeatherDetailActivity;
import com.cyririo.zyfish.weather.utils.WeatherCityModel;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import jp.wasabeef.blurry.Blurry;

/**
 * Implementing the ready-for-data listener lets the shared ad-area singleton push fetched data
 * straight into this view while it is registered.
 */
public class FirstPagerView extends RelativeLayout implements AdAreaOperationSingle.AdAreaReayForDataListener{
    private  LinearLayout  firstCampaintLayout;
    private  LinearLayout  firstPictureLayout;

    private  LinearLayout  firstVideoLayout;
    private  LinearLayout  firstRecommentLayout;
    private  LinearLayout  firstRaidersLayout;
    private  LinearLayout  weatherLayout;
    private  LinearLayout  cityLayout;
    private  LinearLayout  adLayout;
    private LinearLayout weatherAllLayout;
    private TextView weekTv;
    private TextView lunarTv;
    private TextView waveTv;
    private TextView windTv;
    private TextView temperatureTv;
    private  TextView weatherTv;
    private TextView cityTv;
    /**
     * This is the result of DisplayUtils.dip2px for 50, set in initUI. startAnimationWithView
     * moves each tile up by this many pixels.
     */
    private int moveDistance;
    /**
     * This listener is optional and may stay null; every call site checks for null before calling
     * it.
     */
    private OnFirstPagerViewLookWeatherLinestner onFirstPagerViewLookWeatherLinestner;
    private ImageView adImageView;

    public OnFirstPagerViewLookWeatherLinestner getOnFirstPagerViewLookWeatherLinestner() {
        return onFirstPagerViewLookWeatherLinestner;
    }

    /**
     * Set this before the data callback arrives if the banner tap should reach the owner. The
     * click handler reads the field when the tap happens, so setting it later still takes effect
     * for later taps.
     */
    public void setOnFirstPagerViewLookWeatherLinestner(OnFirstPagerViewLookWeatherLinestner onFirstPagerViewLookWeatherLinestner) {
        this.onFirstPagerViewLookWeatherLinestner = onFirstPagerViewLookWeatherLinestner;
    }

    /**
     * The banner click handler and lookWeatherOnClick call this before they open anything.
     * FisrtPagerPupupWindow uses it to dismiss itself.
     */
    public interface  OnFirstPagerViewLookWeatherLinestner{
         void onFirstPagerViewLookWeatherClick();
    }
    public FirstPagerView(Context context) {
        super(context);
        initUI();
    }

    public FirstPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI();
    }

    public FirstPagerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initUI();
    }

    /**
     * All three constructors call this, so every field below is set before any public method can
     * be used.
     */
    private void initUI() {
        // This is computed first, so the distance is already known when the owner calls
        // startAnimationWithView.
        moveDistance = DisplayUtils.dip2px(getContext(),50);
        // Inflating with attachToRoot true makes the layout's views children of this
        // RelativeLayout. That is why the findViewById calls below, made on this view, can find
        // them. They must come after this line.
        LayoutInflater.from(getContext()).inflate(R.layout.first_pager_view_layout, this, true);
        firstPictureLayout = (LinearLayout)findViewById(R.id.first_picture_layout);
        firstVideoLayout = (LinearLayout) findViewById(R.id.first_video_layout);
        firstCampaintLayout = (LinearLayout)findViewById(R.id.first_campaint_layout);
        firstRecommentLayout = (LinearLayout)findViewById(R.id.first_recomment_layout);
        firstRaidersLayout = (LinearLayout)findViewById(R.id.first_raiders_layout);
        adLayout = (LinearLayout)findViewById(R.id.ad_layout);
        weatherLayout = (LinearLayout)findViewById(R.id.weather_layout);
        cityLayout = (LinearLayout)findViewById(R.id.city_layout);
        weatherAllLayout = (LinearLayout)findViewById(R.id.weather_all_layout);

        weekTv = (TextView)findViewById(R.id.week_tv);
        lunarTv = (TextView)findViewById(R.id.lunar_tv);
        temperatureTv = (TextView)findViewById(R.id.temperature_tv);
        weatherTv = (TextView)findViewById(R.id.weather_tv);
        cityTv = (TextView)findViewById(R.id.city_tv);
        waveTv = (TextView)findViewById(R.id.wave_tv);
        windTv = (TextView)findViewById(R.id.wind_tv);
        adImageView = (ImageView)findViewById(R.id.ad_imageview);


        // The listener is added before the fetch is started, so a callback that comes back at once
        // is not missed. onDetachedFromWindow removes this listener again.
        AdAreaOperationSingle.getInstance().addAdAreaReayForDataListener(this);
        // The outcome is not returned here; it comes back through readyForDataCallBack on the
        // listener registered above.
        AdAreaOperationSingle.getInstance().feachAdAreaData(getContext());
        UIKit.runOnMainThreadSync(new Runnable() {
            @Override
            public void run() {

            }
        });

        // Blurry blurs the view group with id content using radius 25 and sampling 10, and
        // animates the result over 100 ms.
        Blurry.with(getContext()).radius(25).animate(100).sampling(10).onto((ViewGroup)findViewById(R.id.content));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

            }
        }, 5);


    }

    /**
     * Each of these five methods only forwards the listener to one tile. A later call replaces the
     * earlier listener for that tile.
     */
    public void onCampaintLayoutClick(View.OnClickListener onClickListener){
        firstCampaintLayout.setOnClickListener(onClickListener);
    }
    public void onPictureLayoutClick(View.OnClickListener onClickListener){
        firstPictureLayout.setOnClickListener(onClickListener);

    }
    public void onVideoLayoutClick(View.OnClickListener onClickListener){
        firstVideoLayout.setOnClickListener(onClickListener);
    }
    public void onRecomentLayoutClick(View.OnClickListener onClickListener){
        firstRecommentLayout.setOnClickListener(onClickListener);

    }
    public void onRaidersLayoutClick(View.OnClickListener onClickListener){
        firstRaidersLayout.setOnClickListener(onClickListener);

    }


    /**
     * Slides the five tiles up by moveDistance in a stagger. After a 100 ms delay, the picture and
     * campaign tiles move at once, the recommend and video tiles start 50 ms later, and the
     * raiders tile starts 100 ms later. Each move lasts 150 ms. For example, the raiders tile
     * finishes 100 + 100 + 150 = 350 ms after the call. Every animator starts from translationY 0,
     * so calling this again snaps the tiles back before they rise.
     */
    public void startAnimationWithView(){
        // new Handler() with no argument binds to the calling thread's Looper. This method must
        // therefore be called on a thread that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(ObjectAnimator.ofFloat(firstPictureLayout, "translationY", 0, -moveDistance));
                animatorSet.setDuration(150);
                animatorSet.start();

                AnimatorSet animatorSet2 = new AnimatorSet();
                animatorSet2.playTogether(ObjectAnimator.ofFloat(firstCampaintLayout, "translationY", 0, -moveDistance));
                animatorSet2.setDuration(150);
                animatorSet2.start();

                AnimatorSet animatorSet3 = new AnimatorSet();
                animatorSet3.playTogether(ObjectAnimator.ofFloat(firstRecommentLayout, "translationY", 0, -moveDistance));
                animatorSet3.setDuration(150);
                animatorSet3.setStartDelay(50);
                animatorSet3.start();

                AnimatorSet animatorSet4 = new AnimatorSet();
                animatorSet4.playTogether(ObjectAnimator.ofFloat(firstVideoLayout, "translationY", 0, -moveDistance));
                animatorSet4.setDuration(150);
                animatorSet4.setStartDelay(50);
                animatorSet4.start();

                AnimatorSet animatorSet5 = new AnimatorSet();
                animatorSet5.playTogether(ObjectAnimator.ofFloat(firstRaidersLayout, "translationY", 0, -moveDistance));
                animatorSet5.setDuration(150);
                animatorSet5.setStartDelay(100);
                animatorSet5.start();

            }
        }, 100);

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // This pairs with the registration in initUI, so the singleton stops calling back into a
        // view that has left the window.
        AdAreaOperationSingle.getInstance().removeAdAreaReayForDataListener(this);
    }

    @Override
    public void readyForDataCallBack(AdAreaResponseJSONModel adAreaResponseJSONModel,double lati,double lang) {
        // All three sections are hidden first, so a callback with less data than an earlier one
        // does not leave stale sections visible.
        if (null != adLayout && cityLayout != null && weatherLayout != null){
            adLayout.setVisibility(INVISIBLE);
            cityLayout.setVisibility(INVISIBLE);
            weatherLayout.setVisibility(INVISIBLE);

        }
        if (null != adAreaResponseJSONModel){
            AdAreaWeatherJSONModel adAreaWeatherJSONModel = adAreaResponseJSONModel.getAdAreaWeatherJSONModel();
            List<AdAreaPictureJSONModel> adAreaPictureJSONModels = adAreaResponseJSONModel.getAdAreaPictureJSONModels();
            if (null != adAreaPictureJSONModels && adAreaPictureJSONModels.size() > 0){
                // Only the first picture in the list is used; any others are ignored.
                final AdAreaPictureJSONModel adAreaPictureJSONModel = adAreaPictureJSONModels.get(0);
                final String imageUrl = adAreaPictureJSONModel.getImageurl();
                final String onClickUrl = adAreaPictureJSONModel.getOnClickUrl();
                final boolean canTap = adAreaPictureJSONModel.isCanTap();
                final boolean isShouldLogin = adAreaPictureJSONModel.isShouldLogin();

                // The bitmap is looked up synchronously in ImageCacheManager by the image URL.
                Bitmap bitmap = ImageCacheManager.getInstance().getBitmap(imageUrl);
                adImageView.setImageBitmap(bitmap);

                adImageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(getContext(), "create_ad_tap");
                        if (getOnFirstPagerViewLookWeatherLinestner() != null){
                            getOnFirstPagerViewLookWeatherLinestner().onFirstPagerViewLookWeatherClick();
                        }
                        if (canTap){
                            onBannerClick(isShouldLogin,onClickUrl);
                        }
                    }
                });

            }
            if (null != adAreaWeatherJSONModel){
                // adLayout becomes visible only on this branch, that is, only when weather data
                // exists.
                adLayout.setVisibility(VISIBLE);
               // The date and weekday come from the device clock, not from the response.
               String currentDate =  revertCurrentDate();
               String currentWeekStr = revertCurrentWeek();

                weekTv.setText(""  + currentWeekStr);
                lunarTv.setText(""  + currentDate);

                final String city = adAreaWeatherJSONModel.getCity();
                int maxTemp = adAreaWeatherJSONModel.getMaxTemp();
                int minTemp = adAreaWeatherJSONModel.getMinTemp();
                int pressure = adAreaWeatherJSONModel.getPressure();
                String weahterDesc = adAreaWeatherJSONModel.getWeatherDesc();
                String windDirection = adAreaWeatherJSONModel.getWindDirection();
                double squH = adAreaWeatherJSONModel.getSigHeightm();
                boolean isIndlandCity = adAreaWeatherJSONModel.isInlandCity();

                // This tap handler is attached whenever weather data exists, even if the city is
                // empty and the weather texts stay hidden.
                weatherAllLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(getContext(), "create_weather_tap");
                        CopyWeatherActivity.launchActivity(getContext());
                    }
                });

                // A null or empty city keeps the city and weather sections invisible, so none of
                // the texts below are shown.
                if (!TextUtils.isEmpty(city)){
                    cityLayout.setVisibility(VISIBLE);
                    weatherLayout.setVisibility(VISIBLE);
                    cityTv.setText("" + city);
                    // The range is min first, then max. For example, min 12 and max 20 give
                    // "12~20°".
                    temperatureTv.setText(minTemp + "~" + maxTemp + "°");
                    windTv.setText(windDirection + " > ");
                    weatherTv.setText("" + weahterDesc);
                    // An inland city shows pressure, for example 1013 becomes "1013hpa". Any other
                    // city shows wave height from getSigHeightm with a fixed prefix, for example
                    // 1.5 becomes that prefix plus "1.5m".
                    if (isIndlandCity){
                        waveTv.setText(pressure + "hpa");
                    }else {
                        waveTv.setText("浪高" + squH + "m");

                    }
                }

            }


        }
    }

    /**
     * With isShouldLogin set, the URL is opened only after UserOperationSingle reports a
     * successful login or an existing session; a failed login opens nothing. Without it, the URL
     * goes through the same routing as onWebViewOperation.
     */
    private void onBannerClick(boolean isShouldLogin, final String onClickUrl) {
        if (isShouldLogin){
            UserOperationSingle.getInstance().setUserOperationListner(getContext(), new UserOperationSingle.UserOperationListner() {
                @Override
                public void onUserOperationSuccess() {
                    onWebViewOperation(onClickUrl);
                }

                @Override
                public void onUserAleadyLoggin() {
                    onWebViewOperation(onClickUrl);

                }

                @Override
                public void onUserOperationFail() {

                }
            }, LoginActivity.LoginTipEunm.LOGIN_UNKWON);
        }else {
            PromotionURLHandler promotionURLHandler = new PromotionURLHandler();
            promotionURLHandler.setZIYA_EXEC_URL_PREFIX("ziya://exec/?");
            if (promotionURLHandler.shouldOverrideUrlLoading(onClickUrl)) {
                HandleOpenUrlUtils.handleOpenUrl(getContext(), promotionURLHandler);
            } else {
                PromotionWebViewActivity.launchActivity(getContext(), onClickUrl);
            }
        }
    }

    private void onWebViewOperation(String onClickUrl) {
        // The handler is given the URL prefix before shouldOverrideUrlLoading runs. The same
        // handler object that ran the check is then passed to HandleOpenUrlUtils. A URL that the
        // check does not claim opens in PromotionWebViewActivity instead.
        PromotionURLHandler promotionURLHandler = new PromotionURLHandler();
        promotionURLHandler.setZIYA_EXEC_URL_PREFIX("ziya://exec/?");
        if (promotionURLHandler.shouldOverrideUrlLoading(onClickUrl)) {
            HandleOpenUrlUtils.handleOpenUrl(getContext(), promotionURLHandler);
        } else {
            PromotionWebViewActivity.launchActivity(getContext(), onClickUrl);
        }
    }

    /**
     * Tells the look-weather listener first, then opens NewWeatherDetailActivity for a city model
     * built from the coordinates and name, using the current date.
     */
    private void lookWeatherOnClick(double lati,double lang,String city) {
        if (getOnFirstPagerViewLookWeatherLinestner() != null){
            getOnFirstPagerViewLookWeatherLinestner().onFirstPagerViewLookWeatherClick();
        }
        WeatherCityModel weatherCityModel =  convertGpsInfoEntityToWeatherCityModel(lati, lang, city);
        NewWeatherDetailActivity.launchActivity(getContext(),weatherCityModel,new Date(),32,false);
    }

    private WeatherCityModel convertGpsInfoEntityToWeatherCityModel(double lati, double lng,String city) {
        WeatherCityModel csmodel = new WeatherCityModel();
        // The one city string fills both the display name and the real name.
        csmodel.setCityName(city);
        csmodel.setRealCityName(city);
        csmodel.setLatitude(lati);
        csmodel.setLongitude(lng);
        return csmodel;
    }


    /**
     * Converts today's solar date to lunar and looks up month and day names. Calendar.MONTH is
     * zero-based, hence the +1 before conversion. The lunar month and day are one-based, hence the
     * -1 when indexing. For example, lunar month 8 and day 15 read chineesMouhs[7] and
     * chineseDays[14].
     */
    public String revertCurrentDate(){
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(new Date().getTime());
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        Lunar lunar = revorTime(year, month, day);
        return "阴历" + DumpUtils.chineesMouhs[lunar.lunarMonth-1] + DumpUtils.chineseDays[lunar.lunarDay-1];
    }

    public String revertCurrentWeek(){
        SimpleDateFormat simpleDateFormat;
        // "EEEE" gives the full weekday name in the default locale, for example "Monday" under an
        // English locale.
        simpleDateFormat = new SimpleDateFormat("EEEE");
        String str = "";
        str = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        return  str;
    }

    /**
     * Wraps a solar date, with a one-based month, into a Solar for LunarSolarConverter.
     */
    public Lunar revorTime(int year,int month,int day) {
        Solar solar = new Solar();
        solar.solarYear = year;
        solar.solarMonth = month;
        solar.solarDay = day;
        return LunarSolarConverter.SolarToLunar(solar);
    }
}
