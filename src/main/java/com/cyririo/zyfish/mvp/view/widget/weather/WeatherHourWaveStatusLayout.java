/*
 * A horizontal, lightly tinted row of hourly wave cells for the weather detail screen. The caller
 * appends a label, then per-hour cells in display order. Each hourly cell shows the raw wave
 * height and a Chinese sea-state word chosen by fixed height bands. Sun cells in the same row
 * carry a sun-up or sun-down icon instead of data. The only state is the context captured at
 * construction.
 */
package com.cyririo.zyfish.mvp.view.widget.weather;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.utils.DisplayUtils;
import com.cyririo.zyfish.weather.model.HourlyJSONModel;

/**
 * 天气详情页面上埃海浪信息. Layout
 */
public class WeatherHourWaveStatusLayout extends LinearLayout {

    private Context mContext;

    /**
     * ARGB colour with a low alpha (0x26 of 0xff), so the light blue lets the page background show
     * through.
     */
    private int bgColor = 0x26c0e7f8;

    public WeatherHourWaveStatusLayout(Context context) {
        super(context);
        initUI(context);
    }

    public WeatherHourWaveStatusLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initUI(context);
    }

    public WeatherHourWaveStatusLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI(context);
    }

    /**
     * Unlike the temperature and tide rows, this row paints its own background before children are
     * added.
     */
    private void initUI(Context context) {
        mContext = context;

        this.setBackgroundColor(bgColor);

        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.setOrientation(LinearLayout.HORIZONTAL);

    }

    /**
     * Same 40dp right-aligned label cell as the other hourly rows, plus a centred layout gravity.
     */
    private TextView childTipView(String tipString) {
        TextView childTv = new TextView(mContext);
        int childTvWidth = DisplayUtils.dip2px(mContext, 40);

        int bottomPadding = DisplayUtils.dip2px(mContext, 5);

        LayoutParams childTvParams = new LayoutParams(childTvWidth, ViewGroup.LayoutParams.MATCH_PARENT);

        childTv.setPadding(0, 0, bottomPadding, 0);

        childTv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

        //画面上左右布局
        childTv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        // In a horizontal LinearLayout only the vertical part of this layout gravity is used.
        childTvParams.gravity = Gravity.CENTER;

        childTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        childTv.setTextColor(0xFF999999);
        childTv.setBackgroundResource(R.drawable.layer_right_small_line_bg);
        childTv.setLayoutParams(childTvParams);


        childTv.setText(tipString + "");

        return childTv;
    }

    public void createChildTipView() {
        this.addView(childTipView("海浪"));
    }

    /**
     * Inflates the wave item against this layout without attaching it, fills the number and the
     * word, then appends it; a null model adds nothing.
     */
    public void createChildView(HourlyJSONModel hourlyJSONModel) {

        if (hourlyJSONModel != null) {

            LayoutInflater inflater = LayoutInflater.from(mContext);
            View hourWaveItemView = inflater.inflate(R.layout.weather_detail_hour_wave_item_layout, this, false);

            TextView hourWaveTv = (TextView) hourWaveItemView.findViewById(R.id.weather_hour_wave_tv);
            TextView hourWaveCnTv = (TextView) hourWaveItemView.findViewById(R.id.weather_hour_wave_cn_tv);

            double waveHeight = hourlyJSONModel.getHourlyWave().getWaveHeight();
            String waveHeightString = revertWaveHeightToChina(waveHeight);

            // Double.toString shows the height unrounded, e.g. 1.0 shows as "1.0" and 0.35 as
            // "0.35".
            hourWaveTv.setText("" + waveHeight);
            hourWaveCnTv.setText("" + waveHeightString);

            this.addView(hourWaveItemView);

        }
    }


    /**
     * Sun cell: startSun shows the sun-up icon and endSun the sun-down icon. If both are true,
     * sun-down wins because it is set second.
     */
    public void createChildView(HourlyJSONModel hourlyJSONModel, boolean startSun, boolean endSun) {

        if (hourlyJSONModel != null) {

            LayoutInflater inflater = LayoutInflater.from(mContext);
            View sunChildView = inflater.inflate(R.layout.weather_detail_hour_wave_sun_item_layout, this, false);

            ImageView sunIv = (ImageView) sunChildView.findViewById(R.id.weather_detail_hour_wave_sun_iv);

            if (startSun) {
                sunIv.setImageResource(R.drawable.sun_up_icon);
            }

            if (endSun) {
                sunIv.setImageResource(R.drawable.sun_down_icon);
            }

            this.addView(sunChildView);
        }

    }

    /**
     * 把海浪高度转换为中文描述
     */
    private String revertWaveHeightToChina(double waveHeight) {

        // The start value also covers negative or NaN heights, which match no band below.
        String china = "无浪";
        if (waveHeight == 0) {
            china = "无浪";
        } else if (waveHeight > 0 && waveHeight <= 0.1f) {
            china = "微浪";
        } else if (waveHeight > 0.1f && waveHeight <= 0.5) {
            china = "小浪";
        } else if (waveHeight > 0.5 && waveHeight <= 1.25) {
            // Example: 1.0 is above 0.5 and at most 1.25, so it maps here.
            china = "轻浪";
        } else if (waveHeight > 1.25 && waveHeight <= 2.5) {
            china = "中浪";
        } else if (waveHeight > 2.5 && waveHeight <= 4.0) {
            china = "大浪";
        } else if (waveHeight > 4.0 && waveHeight <= 6.0) {
            china = "巨浪";
        } else if (waveHeight > 6.0 && waveHeight <= 9.0) {
            china = "狂浪";
        } else if (waveHeight > 9.0 && waveHeight <= 14.0) {
            china = "狂涛";
        } else if (waveHeight > 14.0) {
            china = "怒涛";
        }

        return china;
    }


    /**
     * Maps 0 to 17 to their decimal strings, e.g. 5 gives "5". Any other value, such as 18 or -1,
     * falls to default and returns "1".
     */
    private String windGradingIntWithString(int windGrading) {

        String windGradingString = "1";
        switch (windGrading) {
            case 0:
                windGradingString = "0";
                break;
            case 1:
                windGradingString = "1";
                break;
            case 2:
                windGradingString = "2";
                break;
            case 3:
                windGradingString = "3";
                break;
            case 4:
                windGradingString = "4";
                break;
            case 5:
                windGradingString = "5";
                break;
            case 6:
                windGradingString = "6";
                break;
            case 7:
                windGradingString = "7";
                break;
            case 8:
                windGradingString = "8";
                break;
            case 9:
                windGradingString = "9";
                break;
            case 10:
                windGradingString = "10";
                break;
            case 11:
                windGradingString = "11";
                break;
            case 12:
                windGradingString = "12";
                break;
            case 13:
                windGradingString = "13";
                break;
            case 14:
                windGradingString = "14";
                break;
            case 15:
                windGradingString = "15";
                break;
            case 16:
                windGradingString = "16";
                break;
            case 17:
                windGradingString = "17";
                break;
            default:
                break;
        }
        return windGradingString;
    }


}
