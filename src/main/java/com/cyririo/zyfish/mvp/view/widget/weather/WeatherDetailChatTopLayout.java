/*
 * Header of a weather chart showing the calendar date, the lunar date, moonrise and moonset times,
 * the lunar phase name and, optionally, a tide label. initUI inflates the layout and ButterKnife
 * binds its views; after that, updateWithUI fills them from one WeatherJSONModel. The lunar code
 * is turned into names through the shared WeatherUtils instance. timeFormatM turns the sun-moon
 * model's second counts into HH:mm text. Tapping the header or the moonset icon opens
 * WeatherMoonAgeActivity.
 */
package com.cyririo.zyfish.mvp.view.widget.weather;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.mvp.view.activity.WeatherMoonAgeActivity;
import com.cyririo.zyfish.mvp.view.widget.calendar.CalendarDateUtils;
import com.cyririo.zyfish.weather.model.LunarTypeJSONModel;
import com.cyririo.zyfish.weather.model.SunMoonJSONModel;
import com.cyririo.zyfish.weather.model.WeatherJSONModel;
import com.cyririo.zyfish.weather.utils.WeatherUtils;

import java.util.Date;

public class WeatherDetailChatTopLayout extends LinearLayout {

    private Context mContext;

    public WeatherDetailChatTopLayout(Context context) {
        super(context);
        initUI(context);
    }

    public WeatherDetailChatTopLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initUI(context);
    }

    public WeatherDetailChatTopLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI(context);
    }

    private void initUI(Context context) {
        this.mContext = context;
        mWeatherUtils = WeatherUtils.getInstance(mContext);
        // Inflating with attachToRoot true adds the layout's views under this view; bind must come
        // afterwards so the ids can be found.
        LayoutInflater.from(context).inflate(R.layout.weather_detail_chart_top_layout, this, true);
        // Binding fills the @BindView fields below; they stay null until this runs, so nothing may
        // touch them earlier.
        ButterKnife.bind(this);
    }

    @BindView(R.id.weather_chart_top_rl_tv)
    public TextView weatherChartTopRlTv;

    @BindView(R.id.weather_chart_top_nl_tv)
    public TextView weatherChartTopNlTv;

    @BindView(R.id.weather_detail_chart_top_emy_tv)
    public TextView weatherDetailChartTopEmyTv;

    @BindView(R.id.weather_detail_chart_cx_tv)
    public TextView weatherDetailChartCXTv;
    @BindView(R.id.weather_detail_chart_moon_up_tv)
    public TextView weatherDetailChartMoonUpTv;

    @BindView(R.id.weather_chart_top_rl_ll)
    public LinearLayout weather_chart_top_rl_ll;

    @BindView(R.id.weather_detail_chart_moon_down_tv)
    public TextView weatherDetailChartMoonDownTv;

    @BindView(R.id.weather_detail_chart_moon_up_iv)
    public ImageView weather_detail_chart_moon_up_iv;

    @BindView(R.id.weather_detail_chart_moon_down_iv)
    public ImageView weather_detail_chart_moon_down_iv;


    private WeatherUtils mWeatherUtils;

    public void updateWithUI(WeatherJSONModel weatherJSONModel, boolean isShowHoursTide) {
        if (weatherJSONModel == null) {
            return;
        }
        // INVISIBLE rather than GONE keeps the tide label's space, so the header does not shift;
        // the label becomes visible only when isShowHoursTide is true.
        weatherDetailChartCXTv.setVisibility(View.INVISIBLE);
        String nonglidDtae = weatherJSONModel.getNongliDate();
        Date date = weatherJSONModel.getWeatherDate();
        // Keeps only the text after the last "年", the year character; a value without that
        // character leaves the previous lunar text in place.
        if (!TextUtils.isEmpty(nonglidDtae) && nonglidDtae.contains("年")) {
            int nian = nonglidDtae.lastIndexOf("年");
            nonglidDtae = nonglidDtae.substring(nian + 1, nonglidDtae.length());
            weatherChartTopNlTv.setText("" + nonglidDtae);
        }
        if (date != null) {
            weatherChartTopRlTv.setText("" + CalendarDateUtils.getSimpleDateWithYearh(date));
        }
        LunarTypeJSONModel lunarTypeJSONModel = weatherJSONModel.getLunarJSONModel();
        SunMoonJSONModel sunMoonJSONModel = weatherJSONModel.getSunMoonJSONModel();
        // The values are seconds and go straight to timeFormatM.
        int moonrise = sunMoonJSONModel.getMoonriseSeconds();
        int moonset = sunMoonJSONModel.getMoonsetSeconds();
        weatherDetailChartMoonUpTv.setText("" + timeFormatM(moonrise));
        weatherDetailChartMoonDownTv.setText("" + timeFormatM(moonset));
        int lunarCode = lunarTypeJSONModel.getLunarCode();
        String cxDate = lunarTypeJSONModel.getTideChange();
        WeatherUtils.LunarCodeModel lunarCodeModel = mWeatherUtils.getLunarModel(lunarCode);
        String tiderName = lunarCodeModel.getTideName();
        String emyName = lunarCodeModel.getLunarName();
        if (isShowHoursTide) {
            weatherDetailChartCXTv.setVisibility(View.VISIBLE);
            // The tide text is the tide name followed by the tide-change value in parentheses.
            weatherDetailChartCXTv.setText("" + tiderName + "(" + cxDate + ")");
        }
        weatherDetailChartTopEmyTv.setText("" + emyName);
        // Each update replaces these listeners rather than adding more, so repeated calls still
        // open the activity once per tap.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                WeatherMoonAgeActivity.launchActivity(mContext);
            }
        });
        weather_detail_chart_moon_down_iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                WeatherMoonAgeActivity.launchActivity(mContext);
            }
        });
    }

    /***
     * 时间格式化
     */

    public String timeFormatM(int i) {
        // Splits the seconds into whole hours and leftover minutes and drops the rest. For
        // example, 23400 gives h = 6 and m = 30, so "06:30"; 3661 gives "01:01".
        int h = i / 3600;
        int m = i % 3600 / 60;
        String cts = "";
        // Hours and minutes under 10 get a leading zero; hours are not wrapped at 24, so 90000
        // seconds gives "25:00".
        if (h == 0) {
            cts += "00";
        } else if (h > 0 && h < 10) {
            cts += "0" + h;
        } else {
            cts += h;
        }
        if (m == 0) {
            cts += ":00";
        } else if (m > 0 && m < 10) {
            cts += ":0" + m;
        } else {
            cts += ":" + m;
        }
        return cts;
    }

}
