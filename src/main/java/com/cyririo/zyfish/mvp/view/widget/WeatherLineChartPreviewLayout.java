/*
 * Shows a 24-hour line chart of one hourly measure at a time (tide, pressure, humidity, air
 * temperature, wind, wave height or water temperature), with a marker bubble for the selected
 * moment. updateChangeViewData loads a day's WeatherJSONModel, fills the sunrise and sunset labels
 * and the top layout, and chooses which series to draw. After that, onChangeDataClick switches the
 * series and onValueSelected moves the marker when the chart reports a selected point. The fields
 * currentChangeEnum and HighlightPointXvalue carry the chosen series and the selected second of
 * the day across these calls. updateChangeViewData must therefore run before either listener
 * fires.
 */
package com.cyririo.zyfish.mvp.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.chart.NBAxisItem;
import com.cyririo.zyfish.chart.NBChangeView;
import com.cyririo.zyfish.chart.NBChangeViewTag;
import com.cyririo.zyfish.chart.NBChartPoint;
import com.cyririo.zyfish.chart.NBChartView;
import com.cyririo.zyfish.chart.CyriRioMarkerView;
import com.cyririo.zyfish.chart.NBXAxisTopView;
import com.cyririo.zyfish.chart.NBXAxisView;
import com.cyririo.zyfish.mvp.view.widget.weather.WeatherDetailChatTopLayout;
import com.cyririo.zyfish.utils.DisplayUtils;
import com.cyririo.zyfish.weather.model.HourlyBaseJSONModel;
import com.cyririo.zyfish.weather.model.HourlyHumidityJSONModel;
import com.cyririo.zyfish.weather.model.HourlyJSONModel;
import com.cyririo.zyfish.weather.model.HourlyPressureJSONModel;
import com.cyririo.zyfish.weather.model.HourlyTideJSONModel;
import com.cyririo.zyfish.weather.model.HourlyWaterJSONModel;
import com.cyririo.zyfish.weather.model.HourlyWaveJSONModel;
import com.cyririo.zyfish.weather.model.HourlyWeatherJSONModel;
import com.cyririo.zyfish.weather.model.HourlyWindJSONModel;
import com.cyririo.zyfish.weather.model.SunMoonJSONModel;
import com.cyririo.zyfish.weather.model.WeatherJSONModel;
import com.cyririo.zyfish.weather.utils.WeatherUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Registers itself as both the switch-bar listener and the chart-selection listener, so every data
 * switch and every tap lands in this class.
 */
public class WeatherLineChartPreviewLayout extends FrameLayout implements NBChangeView.OnChangeDataClickListener, NBChartView.OnChartValueSelectedListener {
    /**
     * Kept for the WeatherUtils lookup and for the MobclickAgent analytics events sent when the
     * series changes.
     */
    private Context mContext;

    private NBChartView mChart;

    private static final int BLACK_COLOR = Color.WHITE;
    /**
     * ARGB value: alpha 0xcc over white, so the chart's highlight line is slightly translucent.
     */
    private static final int HIGHLIGHT_COLOR = 0xccffffff;

    /**
     * Seconds since midnight of the selected point, shared by every marker-text setter and every
     * nearest-hour lookup. Zero means nothing is selected yet, and updateChangeViewData then falls
     * back to the hour nearest the current time.
     */
    private float HighlightPointXvalue;

    /**
     * One marker view is built in initUI and handed to the chart on every redraw. Every
     * setChart*Show method writes its text into chartTextView and chartTimeTv inside it.
     */
    private CyriRioMarkerView markerView;
    private TextView chartTextView;
    private TextView chartTimeTv;

    private NBXAxisView axisView;
    /**
     * Hourly records of the current day, set in updateChangeViewData. The get*List helpers sort
     * this list in place by time before extracting one measure from each entry.
     */
    private List<HourlyJSONModel> hourlyLists;
    private NBXAxisTopView axisTopView;
    private NBChangeView changeDataView;
    /**
     * Starts as ENUMTIDE, so the first updateChangeViewData call draws tide when tide is shown and
     * pressure otherwise.
     */
    private NBChangeViewTag.ChangeEnum currentChangeEnum = NBChangeViewTag.ChangeEnum.ENUMTIDE;
    private TextView qxSunUpTv, qxSunDownTv;
    private WeatherDetailChatTopLayout weatherDetailChartTopLayout;

    /**
     * Pixel sizes derived from dp in initUI. The chart gets 30dp on its first side and 22dp on the
     * rest; both axis views get 5dp and 22dp alternately.
     */
    private float insetLeftAndTop = 0, insetRightAndBotton = 0, insetAxisLeftAndTop = 0;
    /**
     * Month/day label such as "03/05", placed as the first tick title on both axis views. It stays
     * null until updateChangeViewData runs.
     */
    private String currentSelectData;

    /**
     * All three constructors call initUI after the FrameLayout super call, so the view tree and
     * chart setup are the same however the view is created.
     */
    public WeatherLineChartPreviewLayout(@NonNull Context context) {
        super(context);
        initUI(context);
    }

    public WeatherLineChartPreviewLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initUI(context);
    }

    public WeatherLineChartPreviewLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI(context);
    }

    /**
     * Whether tide-related series are allowed. updateChangeViewData forces the tide, water and
     * wave selections back to pressure when this is false.
     */
    private boolean shouldShowTide;
    private WeatherJSONModel mWeatherJSONModel;
    private WeatherUtils mWeatherUtils;

    /**
     * Inflates the layout, finds child views, converts dp insets to pixels and fixes the chart's x
     * range to one day in seconds. It must finish before any update method runs, because they all
     * use these fields.
     */
    private void initUI(Context context){
        mContext = context;
        mWeatherUtils = WeatherUtils.getInstance(mContext);

        // The layout is attached to this FrameLayout, which is why the findViewById calls below
        // can be made on this view directly.
        LayoutInflater.from(context).inflate(R.layout.weather_linechart_fragment, this, true);

        insetLeftAndTop = DisplayUtils.dip2px(context, 30);
        insetAxisLeftAndTop = DisplayUtils.dip2px(context, 5);
        insetRightAndBotton = DisplayUtils.dip2px(context, 22);

        // The marker is inflated from its own layout, so its TextViews are found through
        // markerView rather than through this layout.
        markerView = new CyriRioMarkerView(context, R.layout.chart_marker);
        chartTextView = (TextView) markerView.findViewById(R.id.chartTextView);
        chartTimeTv = (TextView) markerView.findViewById(R.id.chat_time_tv);
        axisView = (NBXAxisView) findViewById(R.id.xAxisView);
        axisTopView = (NBXAxisTopView) findViewById(R.id.xTopAxisView);
        changeDataView = (NBChangeView) findViewById(R.id.changeDataView);
        qxSunUpTv = (TextView) findViewById(R.id.qx_sun_up_tv);
        qxSunDownTv = (TextView) findViewById(R.id.qx_sun_down_tv);
        weatherDetailChartTopLayout = (WeatherDetailChatTopLayout) findViewById(R.id.weather_detail_chart_top_layout);
        // Switch-bar clicks arrive in onChangeDataClick.
        changeDataView.setOnChangeDataClickListener(this);

        mChart = (NBChartView) findViewById(R.id.weatherChart);
        // Chart taps arrive in onValueSelected.
        mChart.setValueSelectedListener(this);

        // The x axis spans 0 to 86400, the seconds in a day. It matches the axis views set in
        // updateCurrentDate, so ticks and points line up.
        mChart.setxAxisMaxValue(86400);
        mChart.setxAxisMinValue(0);
        mChart.setCoordinateInsets(new float[]{insetLeftAndTop, insetRightAndBotton, insetRightAndBotton, insetRightAndBotton});

    }

    /**
     * Turns one list of hourly models into chart points, widens the y range to include every
     * value, pads that range, redraws the line and re-selects a highlight point. Callers pass the
     * first element's value as both max and min, so the parameter order does not matter for them.
     * The list must not be empty, because chartPointList.get(0) below needs a point.
     */
    private void updateLineCharChange(List<? extends HourlyBaseJSONModel> hourlyBaseJSONModels, float maxValue, float minValue){
        // Axis ticks are rebuilt on every redraw so the first tick shows the current
        // currentSelectData.
        updateCurrentDate();
        //设置数据
        List<NBChartPoint> chartPointList = new ArrayList<>();
        // isTideLine turns on curve smoothing. shouldUseOffSet chooses both the tide-specific
        // padding and the tide point styling. Each caller passes a list of a single model type, so
        // once these are set by the first tide element, every later element is a tide model too.
        boolean isTideLine = false;
        boolean shouldUseOffSet = false;
        for (HourlyBaseJSONModel hourlyBaseJSONModel : hourlyBaseJSONModels) {
            float yValue = 0;
            int timeSecond = hourlyBaseJSONModel.getTimeSeconds();
            // Each branch reads its model's measure as the y value and stretches maxValue or
            // minValue to cover it. A model matching no branch is plotted at y = 0 without
            // affecting the range.
            if (hourlyBaseJSONModel instanceof HourlyTideJSONModel) {
                isTideLine = true;
                shouldUseOffSet = true;
                HourlyTideJSONModel hourlyTideJSONModel = (HourlyTideJSONModel) hourlyBaseJSONModel;
                float tideHeight = (float) hourlyTideJSONModel.getTideHeight();
                yValue = tideHeight;
                if (tideHeight > maxValue){
                    maxValue = tideHeight;
                }

                if (tideHeight < minValue){
                    minValue = tideHeight;
                }

            }else if (hourlyBaseJSONModel instanceof HourlyHumidityJSONModel){
                HourlyHumidityJSONModel hourlyHumidityJSONModel = (HourlyHumidityJSONModel) hourlyBaseJSONModel;
                float humidity = (float) hourlyHumidityJSONModel.getHumidity();
                yValue = humidity;
                if (humidity > maxValue){
                    maxValue = humidity;
                }
                if (humidity < minValue){
                    minValue = humidity;
                }

            }else if (hourlyBaseJSONModel instanceof HourlyPressureJSONModel){
                HourlyPressureJSONModel hourlyPressureJSONModel = (HourlyPressureJSONModel) hourlyBaseJSONModel;
                float pressure = hourlyPressureJSONModel.getPressure();
                yValue = pressure;
                if (pressure > maxValue){
                    maxValue = pressure;
                }
                if (pressure < minValue){
                    minValue = pressure;
                }

            }else if (hourlyBaseJSONModel instanceof HourlyWeatherJSONModel){
                HourlyWeatherJSONModel hourlyWeatherJSONModel = (HourlyWeatherJSONModel) hourlyBaseJSONModel;
                float temperature = hourlyWeatherJSONModel.getTemperature();
                yValue = temperature;
                if (temperature > maxValue){
                    maxValue = temperature;
                }
                if (temperature < minValue){
                    minValue = temperature;
                }

            }else if (hourlyBaseJSONModel instanceof HourlyWaveJSONModel){
                HourlyWaveJSONModel hourlyWaveJSONModel = (HourlyWaveJSONModel) hourlyBaseJSONModel;
                float waveHeight = (float) hourlyWaveJSONModel.getWaveHeight();
                yValue = waveHeight;
                if (waveHeight > maxValue){
                    maxValue = waveHeight;
                }

                if (waveHeight < minValue){
                    minValue = waveHeight;
                }

            }else if (hourlyBaseJSONModel instanceof HourlyWindJSONModel){
                // For wind, the y value is getWinddirKmph, the same number setChartWindShow prints
                // with "km/h".
                HourlyWindJSONModel hourlyWindJSONModel = (HourlyWindJSONModel) hourlyBaseJSONModel;
                float windDirectionKmph = hourlyWindJSONModel.getWinddirKmph();
                yValue = windDirectionKmph;
                if (windDirectionKmph > maxValue){
                    maxValue = windDirectionKmph;
                }

                if (windDirectionKmph < minValue){
                    minValue = windDirectionKmph;
                }

            }else if (hourlyBaseJSONModel instanceof HourlyWaterJSONModel){
                HourlyWaterJSONModel hourlyWaterJSONModel = (HourlyWaterJSONModel) hourlyBaseJSONModel;
                float waterTemperature = hourlyWaterJSONModel.getWaterTemperature();
                yValue = waterTemperature;
                if (waterTemperature > maxValue){
                    maxValue = waterTemperature;
                }

                if (waterTemperature < minValue){
                    minValue = waterTemperature;
                }
            }
            // The x value is the record's seconds of day, matching the 0 to 86400 axis. Every
            // point starts white, and only tide extremes override that colour below.
            NBChartPoint chartPoint = new NBChartPoint();
            chartPoint.setxValue(timeSecond);
            chartPoint.setyValue(yValue);
            chartPoint.setPointColor(Color.WHITE);
            // Tide points are styled by type. Normal readings draw no symbol. High and low
            // readings get a circle in its own colour, an hh:mm label from timeFormatM, and a
            // height string such as "1.5m" built from the double height.
            if (shouldUseOffSet){
                HourlyTideJSONModel tideJSONModel = (HourlyTideJSONModel) hourlyBaseJSONModel;
                HourlyTideJSONModel.TideType tideType = tideJSONModel.getTideType();
                double tideHeight = tideJSONModel.getTideHeight();
                int timeSeconds = tideJSONModel.getTimeSeconds();
                if (tideType == HourlyTideJSONModel.TideType.TideNormal){
                    chartPoint.setPointStyle(NBChartPoint.PointStyle.NONE);
                    chartPoint.setTideType(tideType);
                }else if (tideType == HourlyTideJSONModel.TideType.TideHigh){
                    chartPoint.setPointStyle(NBChartPoint.PointStyle.Circle);
                    chartPoint.setLabelColor(Color.WHITE);
                    chartPoint.setPointColor(0xff84fb95);
                    chartPoint.setPointLabel(timeFormatM(timeSeconds));
                    chartPoint.setPointTideHight(tideHeight+"m");
                    chartPoint.setTideType(tideType);
                }else if (tideType == HourlyTideJSONModel.TideType.TideLow){
                    chartPoint.setPointStyle(NBChartPoint.PointStyle.Circle);
                    chartPoint.setLabelColor(Color.WHITE);
                    chartPoint.setPointColor(0xffef6953);
                    chartPoint.setPointLabel(timeFormatM(timeSeconds));
                    chartPoint.setPointTideHight(tideHeight+"m");
                    chartPoint.setTideType(tideType);
                }
            }

            // Every point gets the same label size, whatever its type.
            chartPoint.setLabelFontSize(24);
            chartPointList.add(chartPoint);
        }


        // The padding factor is computed before the all-zero fallback, so for an all-zero series
        // it sees max == min and returns 0.05.
        float offset = offsetScaleWithMaxAndMinValue(maxValue, minValue, shouldUseOffSet);
        // A flat zero series would give an empty y range. It is widened to -1..1, and with offset
        // 0.05 the axis becomes -1.05..1.05.
        if (maxValue == 0 && minValue == 0){
            minValue = -1;
            maxValue = 1;
        }
        // Padding scales with maxValue, not with the spread. For pressure 1005..1020 the offset is
        // 0.01, giving an axis of 994.8..1030.2. For tide heights 0.5..2.5 the offset is 0.15,
        // giving 0.125..2.875.
        float yAxisMinValue = minValue - maxValue*offset;
        float yAxisMaxValue = maxValue*(1 + offset);


        // The marker view and highlight colour are set again on every redraw, together with the
        // new range.
        mChart.setyAxisMaxValue(yAxisMaxValue);
        mChart.setyAxisMinValue(yAxisMinValue);
        mChart.setMarkerView(markerView);

        // Only the tide series is drawn as a smoothed curve; the hourly series stay straight
        // segments.
        mChart.setShouldSmoothLine(isTideLine);
        mChart.setHighlightLineColor(HIGHLIGHT_COLOR);
        mChart.setLineData(chartPointList);



        // The chart's previous highlight is read after setLineData. If there is none, the current
        // time in seconds from WeatherUtils.timeSecondsFromZero is used.
        NBChartPoint highlightPoint = mChart.getHighlightPoint();
        float highlightTime;
        if (highlightPoint != null){
            highlightTime = highlightPoint.getxValue();
        }else{
            highlightTime = (float) WeatherUtils.timeSecondsFromZero();
        }
        // Picks the point nearest that time. The strict less-than keeps the earlier point on a
        // tie: for a target of 5400 with points at 3600 and 7200, 3600 wins.
        NBChartPoint bestHighlightPoint = chartPointList.get(0);
        for (NBChartPoint nbChartPoint : chartPointList) {
            if (Math.abs(nbChartPoint.getxValue() - highlightTime) <
                    Math.abs(bestHighlightPoint.getxValue() - highlightTime)){
                bestHighlightPoint = nbChartPoint;
            }
        }
        mChart.setHighlightPoint(bestHighlightPoint);
    }

    /**
     * Sets up the bottom and top axis views identically: a 0 to 86400 second range, inset 5dp and
     * 22dp alternately, and five ticks.
     */
    private void updateCurrentDate(){
        axisView.setxAxisMinValue(0);
        axisView.setxAxisMaxValue(86400);
        axisView.setAxisInsets(new float[]{insetAxisLeftAndTop, insetRightAndBotton, insetAxisLeftAndTop, insetRightAndBotton});
        // The first tick sits at second 1 and carries the date label, not a time. The others mark
        // 06:00, 12:00, 18:00 and 23:00 at their second offsets, for example 21600 = 6 × 3600.
        int[] axisTimes = {1, 21600, 43200, 64800, 82800};
        String[] axisTitles = {currentSelectData, "06:00", "12:00", "18:00", "23:00"};
        List<NBAxisItem> axisItems = new ArrayList<>();
        for (int i = 0; i<axisTimes.length; i++){
            axisItems.add(new NBAxisItem(axisTitles[i], axisTimes[i]));
        }
        axisView.setAxisItems(axisItems);

        axisTopView.setxAxisMinValue(0);
        axisTopView.setxAxisMaxValue(86400);
        axisTopView.setAxisInsets(new float[]{insetAxisLeftAndTop, insetRightAndBotton, insetAxisLeftAndTop, insetRightAndBotton});
        int[] axisTopTimes = {1, 21600, 43200, 64800, 82800};
        String[] axisTopTitles = {currentSelectData, "06:00", "12:00", "18:00", "23:00"};
        List<NBAxisItem> axisTopItems = new ArrayList<>();
        for (int i = 0; i<axisTopTimes.length; i++){
            axisTopItems.add(new NBAxisItem(axisTopTitles[i], axisTopTimes[i]));
        }
        axisTopView.setAxisItems(axisTopItems);
    }

    /**
     * Formats a second count as a whole hour only, discarding minutes. 34200 gives 9 and "09:00",
     * and 50400 gives "14:00".
     */
    public String timeFormat(int timeSeconds){
        int timeHours = timeSeconds/3600;
        String timeHoursStr = "";
        // Hour 0, negative values and anything from 24 up (86400 included) all fall to the else
        // branch and print "00:00".
        if (timeHours>0 && timeHours <10){
            timeHoursStr = "0" + timeHours + ":00";
        }else if (timeHours>=10 && timeHours <24){
            timeHoursStr = timeHours + ":00";
        }else{
            timeHoursStr = "00:00";
        }
        return timeHoursStr;
    }

    /**
     * Formats seconds as zero-padded hh:mm with no wrap at 24. For example 34260 gives 9 hours and
     * "09", then 1860 seconds left over, 31 minutes, and "09:31".
     */
    public String timeFormatM(int timeSeconds){
        int timeHours = timeSeconds/3600;
        String timeHoursStr = "";
        if (timeHours==0){
            timeHoursStr = "00";
        }else if (timeHours>0 && timeHours <10){
            timeHoursStr = "0" + timeHours ;
        }else{
            timeHoursStr = "" + timeHours;
        }
        // The remainder after whole hours, divided by 60, gives the minutes. Leftover seconds are
        // dropped.
        int timeMinute = (timeSeconds % 3600)/60;
        String minuteStr = "";
        if (timeMinute == 0){
            minuteStr = ":00";
        }else if (timeMinute>0 && timeMinute <10){
            minuteStr = ":0" + timeMinute;
        }else{
            minuteStr = ":"+timeMinute;
        }
        timeHoursStr = timeHoursStr + minuteStr;
        return timeHoursStr;
    }



    /**
     * 根据最大最小值算出一个浮动值 用于把曲线图适当的放在中间
     * @param maxValue
     * @param minValue
     * @return
     */
    private float offsetScaleWithMaxAndMinValue(float maxValue, float minValue, boolean isTideShow){
        // Returns the fraction of maxValue added above and subtracted below the data range. The
        // tiers key on |maxValue| only. The tide table is smaller at small magnitudes, and from
        // 100 upward both modes share the same values.
        float valueScale = 1f;
        // A flat series (max == min) always gets 0.05, whatever its magnitude.
        if (maxValue != minValue){
            float offsetValue = maxValue;
            if (Math.abs(offsetValue) < 1) {
                valueScale = isTideShow? 0.2f: 1f;
            } else if (Math.abs(offsetValue) < 3) {
                valueScale = isTideShow? 0.15f: 0.8f;
            } else if (Math.abs(offsetValue) < 100) {
                valueScale = isTideShow? 0.08f: 0.3f;
            } else if (Math.abs(offsetValue) < 1000) {
                valueScale = 0.05f;
            } else if (Math.abs(offsetValue) < 2000) {
                valueScale = 0.01f;
            } else {
                valueScale = 0.05f;
            }
        }else{
            valueScale = 0.05f;
        }

        // The sign flips for a negative max so the padding still widens the range. For max -2 and
        // min -5 (non-tide), the offset 0.8 becomes -0.8, giving an axis of -6.6..-0.4.
        if (maxValue < 0){
            valueScale = valueScale * (-1);
        }

        return valueScale;
    }

    /**
     * Entry point for a new day's data. It stores the model, flag and date label, fills the
     * sunrise and sunset labels and the top layout, and clears the switch bar's values. It then
     * resolves the selected hour, chooses a series, draws it and finally syncs the button style.
     * The model must provide a non-empty hourly list and a sun/moon model, both of which are
     * dereferenced here.
     */
    public void updateChangeViewData(Date currentDate, boolean isTideShow, WeatherJSONModel weatherJSONModel) {
        mWeatherJSONModel = weatherJSONModel;
        shouldShowTide = isTideShow;
        // Computed before any redraw, because updateCurrentDate reads it for the first axis tick.
        currentSelectData = currentTimeSelect(currentDate);
        hourlyLists = mWeatherJSONModel.getHourlyLists();
        SunMoonJSONModel sunMoonJSONModel = mWeatherJSONModel.getSunMoonJSONModel();
        // Both values are seconds of day and are shown as hh:mm via timeFormatM.
        int sunriseSeconds = sunMoonJSONModel.getSunriseSeconds();
        int sunsetSeconds = sunMoonJSONModel.getSunsetSeconds();
        qxSunDownTv.setText(""+timeFormatM(sunsetSeconds));
        qxSunUpTv.setText(""+timeFormatM(sunriseSeconds));

        weatherDetailChartTopLayout.updateWithUI(mWeatherJSONModel, isTideShow);
        HourlyJSONModel hourlyJSONModel = null;
        // Passing nulls resets the switch bar's values first. Each branch below then fills them
        // again with the selected hour's data.
        changeDataView.updateViewData(shouldShowTide, null, null);
        // A positive previous selection is kept across day changes, so the same time stays
        // selected. Otherwise the hour nearest the current time is chosen, and its own time
        // becomes the selection.
        if (HighlightPointXvalue > 0){
            hourlyJSONModel = getHourlyJSONModel((int) HighlightPointXvalue);
        }else{
            hourlyJSONModel = getHourlyJSONModel(WeatherUtils.timeSecondsFromZero());
            HighlightPointXvalue = hourlyJSONModel.getTimeSeconds();
        }


        // Resolves which series to draw. No selection and tide both become tide when tide is
        // shown, and pressure otherwise. Pressure stays as it is. Water and wave fall back to
        // pressure without tide. Humidity, wind and air temperature are kept either way.
        if (currentChangeEnum == NBChangeViewTag.ChangeEnum.ENUMNOCHECK){
            if (!shouldShowTide){
                currentChangeEnum = NBChangeViewTag.ChangeEnum.ENUMNEWPRESSURE;
                updatePressureLineDataAndButtonSelect(hourlyJSONModel);
            }else{
                currentChangeEnum = NBChangeViewTag.ChangeEnum.ENUMTIDE;
                updateTideLineDataAndButtonSelect(hourlyJSONModel);
            }
        }else if (currentChangeEnum == NBChangeViewTag.ChangeEnum.ENUMTIDE){
            if (!shouldShowTide){
                currentChangeEnum = NBChangeViewTag.ChangeEnum.ENUMNEWPRESSURE;
                updatePressureLineDataAndButtonSelect(hourlyJSONModel);
            }else {
                currentChangeEnum = NBChangeViewTag.ChangeEnum.ENUMTIDE;
                updateTideLineDataAndButtonSelect(hourlyJSONModel);
            }
        }else if (currentChangeEnum == NBChangeViewTag.ChangeEnum.ENUMNEWPRESSURE){
            currentChangeEnum = NBChangeViewTag.ChangeEnum.ENUMNEWPRESSURE;
            updatePressureLineDataAndButtonSelect(hourlyJSONModel);
        }else if (currentChangeEnum == NBChangeViewTag.ChangeEnum.ENUMWATER){
            if (!shouldShowTide){
                currentChangeEnum = NBChangeViewTag.ChangeEnum.ENUMNEWPRESSURE;
                updatePressureLineDataAndButtonSelect(hourlyJSONModel);
            }else {
                currentChangeEnum = NBChangeViewTag.ChangeEnum.ENUMWATER;
                HourlyTideJSONModel hourlyTideJSONModel = getHourlyTideJSONModel((int) HighlightPointXvalue);
                changeDataView.updateViewData(shouldShowTide, hourlyJSONModel, hourlyTideJSONModel);
                List<HourlyWaterJSONModel> hourlyWaterJSONModelList = getHourlyWaterList(hourlyLists);
                // The first element's value seeds both min and max. updateLineCharChange widens
                // them over the rest, so the argument order does not matter here.
                float minValue = hourlyWaterJSONModelList.get(0).getWaterTemperature();
                float maxValue = minValue;
                updateLineCharChange(hourlyWaterJSONModelList,minValue , maxValue);
                setChartWaterShow(hourlyJSONModel.getHourlyWater());
            }
        }else if (currentChangeEnum == NBChangeViewTag.ChangeEnum.ENUMWAVEHEIGTH){
            if (!shouldShowTide){
                currentChangeEnum = NBChangeViewTag.ChangeEnum.ENUMNEWPRESSURE;
                updatePressureLineDataAndButtonSelect(hourlyJSONModel);
            }else {
                currentChangeEnum = NBChangeViewTag.ChangeEnum.ENUMWAVEHEIGTH;
                HourlyTideJSONModel hourlyTideJSONModel = getHourlyTideJSONModel((int) HighlightPointXvalue);
                changeDataView.updateViewData(shouldShowTide, hourlyJSONModel, hourlyTideJSONModel);
                List<HourlyWaveJSONModel> hourlyWaveJSONModelList = getHourlyWaveList(hourlyLists);
                float minValue = (float) hourlyWaveJSONModelList.get(0).getWaveHeight();
                float maxValue = minValue;
                updateLineCharChange(hourlyWaveJSONModelList, minValue, maxValue);
                setChartWaveShow(hourlyJSONModel.getHourlyWave());
            }
        }else if (currentChangeEnum == NBChangeViewTag.ChangeEnum.ENUMHUMIDITY){
            currentChangeEnum = NBChangeViewTag.ChangeEnum.ENUMHUMIDITY;
            HourlyTideJSONModel hourlyTideJSONModel = getHourlyTideJSONModel((int) HighlightPointXvalue);
            changeDataView.updateViewData(shouldShowTide, hourlyJSONModel, hourlyTideJSONModel);
            MobclickAgent.onEvent(mContext,"NBWeatherHourlyHumidity");
            List<HourlyHumidityJSONModel> hourlyHumidityJSONModelList = getHourlyHumidityList(hourlyLists);
            float minValue = (float) hourlyHumidityJSONModelList.get(0).getHumidity();
            float maxValue = minValue;
            updateLineCharChange(hourlyHumidityJSONModelList, minValue, maxValue);
            setSingleHumidityShow(getHourlyJSONModel((int) HighlightPointXvalue).getHumidityPressure());

        }else if (currentChangeEnum == NBChangeViewTag.ChangeEnum.ENUMWIND){
            currentChangeEnum = NBChangeViewTag.ChangeEnum.ENUMWIND;
            HourlyTideJSONModel hourlyTideJSONModel = getHourlyTideJSONModel((int) HighlightPointXvalue);
            changeDataView.updateViewData(shouldShowTide, hourlyJSONModel, hourlyTideJSONModel);
            List<HourlyWindJSONModel> hourlyWindJSONModelList = getHourlyWindList(hourlyLists);
            float minValue = hourlyWindJSONModelList.get(0).getWinddirKmph();
            float maxValue = minValue;
            updateLineCharChange(hourlyWindJSONModelList, minValue, maxValue);
            setChartWindShow(hourlyJSONModel.getHourlyWind());
        }else if (currentChangeEnum == NBChangeViewTag.ChangeEnum.ENUMQW){
            currentChangeEnum = NBChangeViewTag.ChangeEnum.ENUMQW;
            HourlyTideJSONModel hourlyTideJSONModel = getHourlyTideJSONModel((int) HighlightPointXvalue);
            changeDataView.updateViewData(shouldShowTide, hourlyJSONModel, hourlyTideJSONModel);
            List<HourlyWeatherJSONModel> hourlyWeatherJSONModelList = getHourlyWeatherList(hourlyLists);
            float minValue = hourlyWeatherJSONModelList.get(0).getTemperature();
            float maxValue = minValue;
            updateLineCharChange(hourlyWeatherJSONModelList, minValue, maxValue);
            setChartQWShow(hourlyJSONModel.getHourlyWeather());
        }
        // Runs after all branches so the highlighted button matches the resolved
        // currentChangeEnum, including any fallback to pressure.
        changeDataView.updateViewSelectStyle(currentChangeEnum);
    }

    /**
     * 更新下面按钮样式和曲线图以及曲线图内数据
     * @param hourlyJSONModel
     */
    private void updateTideLineDataAndButtonSelect(HourlyJSONModel hourlyJSONModel){
        // Fills the switch bar, then draws the tide series from the model's hourly tide list,
        // keeping only entries flagged to show a point. The marker shows the tide entry nearest
        // the selected second. The filtered tide list must not be empty, because get(0) seeds the
        // range.
        HourlyTideJSONModel hourlyTideJSONModel = getHourlyTideJSONModel((int) HighlightPointXvalue);
        changeDataView.updateViewData(shouldShowTide,hourlyJSONModel, hourlyTideJSONModel);
        List<HourlyTideJSONModel> hourlyTideJSONModelList = getHourlyAllTideList(mWeatherJSONModel.getHourlyTideList());
        float minValue = (float) hourlyTideJSONModelList.get(0).getTideHeight();
        float maxValue = minValue;
        updateLineCharChange(hourlyTideJSONModelList, minValue, maxValue);
        setChartTideShow(hourlyTideJSONModel);
    }

    /**
     * 更新下面按钮样式和曲线图以及曲线图内数据
     * @param hourlyJSONModel
     */
    private void updatePressureLineDataAndButtonSelect(HourlyJSONModel hourlyJSONModel){
        // Same sequence as the tide variant, but draws pressure from hourlyLists and shows the
        // pressure of the given hour in the marker.
        HourlyTideJSONModel hourlyTideJSONModel = getHourlyTideJSONModel((int) HighlightPointXvalue);
        changeDataView.updateViewData(shouldShowTide,hourlyJSONModel, hourlyTideJSONModel);
        List<HourlyPressureJSONModel> hourlyPressureJSONModelList = getHourlyPressureList(hourlyLists);
        float minValue = hourlyPressureJSONModelList.get(0).getPressure();
        float maxValue = minValue;
        updateLineCharChange(hourlyPressureJSONModelList, minValue, maxValue);
        setChartPressureShow(hourlyJSONModel.getHourlyPressure());
    }


    /**
     * Runs when a switch-bar button is tapped. It stores the new series, restyles the buttons and
     * redraws for the stored HighlightPointXvalue. It does not refresh the switch bar's values,
     * which onValueSelected and updateChangeViewData handle.
     */
    @Override
    public void onChangeDataClick(NBChangeViewTag.ChangeEnum changeEnum) {
        // Stored first so that later chart taps format their marker text for this series.
        currentChangeEnum = changeEnum;
        changeDataView.updateViewSelectStyle(changeEnum);

        // Each branch sends two analytics events, a per-series id and a shared "new_weather_h_a"
        // event tagged with the series name. It then redraws and fills the marker from the record
        // nearest the current selection.
        if (changeEnum == NBChangeViewTag.ChangeEnum.ENUMWIND){
            MobclickAgent.onEvent(mContext,"NBWeatherHourlyWind");
            MobclickAgent.onEvent(mContext,"new_weather_h_a", "风");
            List<HourlyWindJSONModel> hourlyWindJSONModelList = getHourlyWindList(hourlyLists);
            float minValue = hourlyWindJSONModelList.get(0).getWinddirKmph();
            float maxValue = minValue;
            updateLineCharChange(hourlyWindJSONModelList, minValue , maxValue);
            setChartWindShow(getHourlyJSONModel((int)HighlightPointXvalue).getHourlyWind());

        }else if (changeEnum == NBChangeViewTag.ChangeEnum.ENUMNEWPRESSURE){
            MobclickAgent.onEvent(mContext,"NBWeatherHourlyPressure");
            MobclickAgent.onEvent(mContext,"new_weather_h_a", "气压");
            List<HourlyPressureJSONModel> hourlyPressureJSONModelList = getHourlyPressureList(hourlyLists);
            float minValue = hourlyPressureJSONModelList.get(0).getPressure();
            float maxValue = minValue;
            updateLineCharChange(hourlyPressureJSONModelList, minValue, maxValue);
            setChartPressureShow(getHourlyJSONModel((int) HighlightPointXvalue).getHourlyPressure());
        }else if (changeEnum == NBChangeViewTag.ChangeEnum.ENUMHUMIDITY){
            MobclickAgent.onEvent(mContext,"NBWeatherHourlyHumidity");
            MobclickAgent.onEvent(mContext,"new_weather_h_a", "湿度");
            List<HourlyHumidityJSONModel> hourlyHumidityJSONModelList = getHourlyHumidityList(hourlyLists);
            float minValue = (float) hourlyHumidityJSONModelList.get(0).getHumidity();
            float maxValue = minValue;
            updateLineCharChange(hourlyHumidityJSONModelList, minValue, maxValue);
            setSingleHumidityShow(getHourlyJSONModel((int) HighlightPointXvalue).getHumidityPressure());
        }else if (changeEnum == NBChangeViewTag.ChangeEnum.ENUMTIDE){
            MobclickAgent.onEvent(mContext,"NBWeatherHourlyTide");
            MobclickAgent.onEvent(mContext,"new_weather_h_a", "潮汐");
            List<HourlyTideJSONModel> hourlyTideJSONModelList = getHourlyAllTideList(mWeatherJSONModel.getHourlyTideList());
            float minValue = (float) hourlyTideJSONModelList.get(0).getTideHeight();
            float maxValue = minValue;
            updateLineCharChange(hourlyTideJSONModelList, minValue, maxValue);
            setChartTideShow(getHourlyTideJSONModel((int) HighlightPointXvalue));
        }else if (changeEnum == NBChangeViewTag.ChangeEnum.ENUMWAVEHEIGTH){
            MobclickAgent.onEvent(mContext,"NBWeatherHourlyWave");
            MobclickAgent.onEvent(mContext,"new_weather_h_a", "浪高");
            List<HourlyWaveJSONModel> hourlyWaveJSONModelList = getHourlyWaveList(hourlyLists);
            float minValue = (float) hourlyWaveJSONModelList.get(0).getWaveHeight();
            float maxValue = minValue;
            updateLineCharChange(hourlyWaveJSONModelList, minValue, maxValue);
            setChartWaveShow(getHourlyJSONModel((int) HighlightPointXvalue).getHourlyWave());
        }else if (changeEnum == NBChangeViewTag.ChangeEnum.ENUMWATER){
            MobclickAgent.onEvent(mContext,"NBWeatherHourlyWater");
            MobclickAgent.onEvent(mContext,"new_weather_h_a", "水温");
            List<HourlyWaterJSONModel> hourlyWaterJSONModelList = getHourlyWaterList(hourlyLists);
            float minValue = hourlyWaterJSONModelList.get(0).getWaterTemperature();
            float maxValue = minValue;
            updateLineCharChange(hourlyWaterJSONModelList, minValue, maxValue);
            setChartWaterShow(getHourlyJSONModel((int) HighlightPointXvalue).getHourlyWater());
        }else if (changeEnum == NBChangeViewTag.ChangeEnum.ENUMQW){
            MobclickAgent.onEvent(mContext,"NBWeatherHourlyQW");
            MobclickAgent.onEvent(mContext,"new_weather_h_a", "气温");
            List<HourlyWeatherJSONModel> hourlyWeatherJSONModelList = getHourlyWeatherList(hourlyLists);
            float minValue = hourlyWeatherJSONModelList.get(0).getTemperature();
            float maxValue = minValue;
            updateLineCharChange(hourlyWeatherJSONModelList, minValue, maxValue);
            setChartQWShow(getHourlyJSONModel((int) HighlightPointXvalue).getHourlyWeather());
        }
    }

    /**
     * Sorts the given hourly list in place by time and collects each hour's tide model in that
     * order. Null or empty input gives an empty list.
     */
    private List<HourlyTideJSONModel> getHourlyTideList(List<HourlyJSONModel> hourlyBase){
        List<HourlyTideJSONModel> hourlyTideJSONModels = new ArrayList<>();
        if (hourlyBase != null && hourlyBase.size()>0 ){
            // Collections.sort reorders the caller's list itself. The comparator compares the
            // integer seconds through Float.compare, so equal times count as equal.
            Collections.sort(hourlyBase, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    HourlyJSONModel dt1 = (HourlyJSONModel) o1;
                    HourlyJSONModel dt2 = (HourlyJSONModel) o2;
                    return Float.compare(dt1.getTimeSeconds(), dt2.getTimeSeconds());
                }
            });
            for (HourlyJSONModel hourlyJSONModel : hourlyBase) {
                HourlyTideJSONModel hourlyTideJSONModel = hourlyJSONModel.getHourlyTide();
                hourlyTideJSONModels.add(hourlyTideJSONModel);
            }
        }
        return hourlyTideJSONModels;
    }

    /**
     * Sorts the given tide list in place by time and keeps only entries whose isShouldShowPoint is
     * true. Both the tide chart and getHourlyTideJSONModel use this filtered view, so tide lookups
     * only ever land on displayed points.
     */
    private List<HourlyTideJSONModel> getHourlyAllTideList(List<HourlyTideJSONModel> hourlyTide){
        List<HourlyTideJSONModel> hourlyTideJSONModels = new ArrayList<>();
        if (hourlyTide != null && hourlyTide.size()>0 ){
            Collections.sort(hourlyTide, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    HourlyTideJSONModel dt1 = (HourlyTideJSONModel) o1;
                    HourlyTideJSONModel dt2 = (HourlyTideJSONModel) o2;
                    return Float.compare(dt1.getTimeSeconds(), dt2.getTimeSeconds());
                }
            });
            for (HourlyTideJSONModel hourlyTideJSONModel : hourlyTide) {
                if (hourlyTideJSONModel.isShouldShowPoint()){
                    hourlyTideJSONModels.add(hourlyTideJSONModel);
                }
            }
        }
        return hourlyTideJSONModels;
    }

    /**
     * Sorts hourlyBase by time in place and extracts each hour's pressure model, one per hour in
     * time order. The humidity, air-temperature, wind, wave and water helpers below follow the
     * same pattern for their own measures.
     */
    private List<HourlyPressureJSONModel> getHourlyPressureList(List<HourlyJSONModel> hourlyBase){
        List<HourlyPressureJSONModel> HourlyPressureJSONModels = new ArrayList<>();
        if (hourlyBase != null && hourlyBase.size()>0 ){
            Collections.sort(hourlyBase, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    HourlyJSONModel dt1 = (HourlyJSONModel) o1;
                    HourlyJSONModel dt2 = (HourlyJSONModel) o2;
                    return Float.compare(dt1.getTimeSeconds(), dt2.getTimeSeconds());
                }
            });
            for (HourlyJSONModel hourlyJSONModel : hourlyBase) {
                HourlyPressureJSONModel hourlyPressureJSONModel = hourlyJSONModel.getHourlyPressure();
                HourlyPressureJSONModels.add(hourlyPressureJSONModel);
            }
        }
        return HourlyPressureJSONModels;
    }

    /**
     * Humidity comes from getHumidityPressure on each hour.
     */
    private List<HourlyHumidityJSONModel> getHourlyHumidityList(List<HourlyJSONModel> hourlyBase){
        List<HourlyHumidityJSONModel> HourlyHumidityJSONModels = new ArrayList<>();
        if (hourlyBase != null && hourlyBase.size()>0 ){
            Collections.sort(hourlyBase, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    HourlyJSONModel dt1 = (HourlyJSONModel) o1;
                    HourlyJSONModel dt2 = (HourlyJSONModel) o2;
                    return Float.compare(dt1.getTimeSeconds(), dt2.getTimeSeconds());
                }
            });
            for (HourlyJSONModel hourlyJSONModel : hourlyBase) {
                HourlyHumidityJSONModel hourlyHumidityJSONModel = hourlyJSONModel.getHumidityPressure();
                HourlyHumidityJSONModels.add(hourlyHumidityJSONModel);
            }
        }
        return HourlyHumidityJSONModels;
    }

    private List<HourlyWeatherJSONModel> getHourlyWeatherList(List<HourlyJSONModel> hourlyBase){
        List<HourlyWeatherJSONModel> hourlyWeatherJSONModels = new ArrayList<>();
        if (hourlyBase != null && hourlyBase.size()>0 ){
            Collections.sort(hourlyBase, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    HourlyJSONModel dt1 = (HourlyJSONModel) o1;
                    HourlyJSONModel dt2 = (HourlyJSONModel) o2;
                    return Float.compare(dt1.getTimeSeconds(), dt2.getTimeSeconds());
                }
            });
            for (HourlyJSONModel hourlyJSONModel : hourlyBase) {
                HourlyWeatherJSONModel hourlyWeatherJSONModel = hourlyJSONModel.getHourlyWeather();
                hourlyWeatherJSONModels.add(hourlyWeatherJSONModel);
            }
        }
        return hourlyWeatherJSONModels;
    }

    private List<HourlyWindJSONModel> getHourlyWindList(List<HourlyJSONModel> hourlyBase){
        List<HourlyWindJSONModel> hourlyWindJSONModels = new ArrayList<>();
        if (hourlyBase != null && hourlyBase.size()>0 ){
            Collections.sort(hourlyBase, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    HourlyJSONModel dt1 = (HourlyJSONModel) o1;
                    HourlyJSONModel dt2 = (HourlyJSONModel) o2;
                    return Float.compare(dt1.getTimeSeconds(), dt2.getTimeSeconds());
                }
            });
            for (HourlyJSONModel hourlyJSONModel : hourlyBase) {
                HourlyWindJSONModel hourlyWindJSONModel = hourlyJSONModel.getHourlyWind();
                hourlyWindJSONModels.add(hourlyWindJSONModel);
            }
        }
        return hourlyWindJSONModels;
    }

    private List<HourlyWaveJSONModel> getHourlyWaveList(List<HourlyJSONModel> hourlyBase){
        List<HourlyWaveJSONModel> hourlyWaveJSONModels = new ArrayList<>();
        if (hourlyBase != null && hourlyBase.size()>0 ){
            Collections.sort(hourlyBase, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    HourlyJSONModel dt1 = (HourlyJSONModel) o1;
                    HourlyJSONModel dt2 = (HourlyJSONModel) o2;
                    return Float.compare(dt1.getTimeSeconds(), dt2.getTimeSeconds());
                }
            });
            for (HourlyJSONModel hourlyJSONModel : hourlyBase) {
                HourlyWaveJSONModel hourlyWaveJSONModel = hourlyJSONModel.getHourlyWave();
                hourlyWaveJSONModels.add(hourlyWaveJSONModel);
            }
        }
        return hourlyWaveJSONModels;
    }

    private List<HourlyWaterJSONModel> getHourlyWaterList(List<HourlyJSONModel> hourlyBase){
        List<HourlyWaterJSONModel> hourlyWaterJSONModels = new ArrayList<>();
        if (hourlyBase != null && hourlyBase.size()>0 ){
            Collections.sort(hourlyBase, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    HourlyJSONModel dt1 = (HourlyJSONModel) o1;
                    HourlyJSONModel dt2 = (HourlyJSONModel) o2;
                    return Float.compare(dt1.getTimeSeconds(), dt2.getTimeSeconds());
                }
            });
            for (HourlyJSONModel hourlyJSONModel : hourlyBase) {
                HourlyWaterJSONModel hourlyWaterJSONModel = hourlyJSONModel.getHourlyWater();
                hourlyWaterJSONModels.add(hourlyWaterJSONModel);
            }
        }
        return hourlyWaterJSONModels;
    }

    /**
     * Returns the hourly record whose time is nearest timeSeconds, or null when the model's hourly
     * list is null or empty. The list is scanned linearly, so sorted order is not required.
     */
    private HourlyJSONModel getHourlyJSONModel(int timeSeconds){
        List<HourlyJSONModel> hourlyBase = mWeatherJSONModel.getHourlyLists();
        HourlyJSONModel hourlyJSONModel = null;
        if (hourlyBase != null && hourlyBase.size()>0 ){
            hourlyJSONModel = hourlyBase.get(0);
            for (HourlyJSONModel jsonModel : hourlyBase){
                // Only a strictly closer record replaces the current pick, so on a tie the one met
                // first wins. With hours at 0 and 3600 and a target of 1800, the record at 0 is
                // kept.
                if (Math.abs(hourlyJSONModel.getTimeSeconds() - timeSeconds) >
                        Math.abs(jsonModel.getTimeSeconds() - timeSeconds)){
                    hourlyJSONModel = jsonModel;
                }
            }
        }
        return hourlyJSONModel;
    }

    /**
     * Returns the displayed tide point nearest timeSeconds, or null when none is flagged to show.
     * The tide list is refiltered and resorted on every call, which also reorders the model's tide
     * list in place.
     */
    private HourlyTideJSONModel getHourlyTideJSONModel(int timeSeconds){
        List<HourlyTideJSONModel> hourlyBaseTide = mWeatherJSONModel.getHourlyTideList();
        List<HourlyTideJSONModel> hourlyBase = getHourlyAllTideList(hourlyBaseTide);
        HourlyTideJSONModel hourlyJSONModel = null;
        if (hourlyBase != null && hourlyBase.size()>0 ){
            hourlyJSONModel = hourlyBase.get(0);
            for (HourlyTideJSONModel tideJSONModel : hourlyBase){
                if (Math.abs(hourlyJSONModel.getTimeSeconds() - timeSeconds) >
                        Math.abs(tideJSONModel.getTimeSeconds() - timeSeconds)){
                    hourlyJSONModel = tideJSONModel;
                }
            }
        }
        return hourlyJSONModel;
    }

    /**
     * Runs when the chart reports a selected point. It stores that point's x as the new selection,
     * looks up the nearest hourly record and tide point, refreshes the switch bar, and rewrites
     * the marker for the active series.
     */
    @Override
    public void onValueSelected(NBChartPoint point, float[] rawPoint){
        // Stored before the lookups because every setChart*Show method reads HighlightPointXvalue
        // for its time label.
        HighlightPointXvalue = point.getxValue();
        HourlyJSONModel hourlyJSONModel = getHourlyJSONModel((int) HighlightPointXvalue);
        HourlyTideJSONModel hourlyTideJSONModel = getHourlyTideJSONModel((int) HighlightPointXvalue);
        changeDataView.updateViewData(shouldShowTide, hourlyJSONModel, hourlyTideJSONModel);
        if (currentChangeEnum == NBChangeViewTag.ChangeEnum.ENUMWIND){
            if (hourlyJSONModel!= null){
                setChartWindShow(hourlyJSONModel.getHourlyWind());
            }
        }else if (currentChangeEnum == NBChangeViewTag.ChangeEnum.ENUMHUMIDITY){
            if (hourlyJSONModel!= null){
                setSingleHumidityShow(hourlyJSONModel.getHumidityPressure());
            }
        }else if (currentChangeEnum == NBChangeViewTag.ChangeEnum.ENUMNEWPRESSURE){
            if (hourlyJSONModel!= null){
                setChartPressureShow(hourlyJSONModel.getHourlyPressure());
            }
        }else if (currentChangeEnum == NBChangeViewTag.ChangeEnum.ENUMTIDE){
            // The tide branch checks the hourly record for null but displays the tide point found
            // by getHourlyTideJSONModel.
            if (hourlyJSONModel!= null){
                setChartTideShow(hourlyTideJSONModel);
            }
        }else if (currentChangeEnum == NBChangeViewTag.ChangeEnum.ENUMWAVEHEIGTH){
            if (hourlyJSONModel!= null){
                setChartWaveShow(hourlyJSONModel.getHourlyWave());
            }
        }else if (currentChangeEnum == NBChangeViewTag.ChangeEnum.ENUMWATER){
            if (hourlyJSONModel!= null){
                setChartWaterShow(hourlyJSONModel.getHourlyWater());
            }
        }else if (currentChangeEnum == NBChangeViewTag.ChangeEnum.ENUMQW){
            if (hourlyJSONModel!= null){
                setChartQWShow(hourlyJSONModel.getHourlyWeather());
            }
        }
    }

    /**
     * Writes the water temperature and the selected time, rounded down to the hour, into the
     * marker.
     */
    private void setChartWaterShow(HourlyWaterJSONModel hourlyWaterJSONModel){
        double waterTemp = hourlyWaterJSONModel.getWaterTemperature();
        chartTextView.setText("水温" + waterTemp + "℃");
        chartTimeTv.setText(""+timeFormat((int) HighlightPointXvalue));
    }

    private void setChartQWShow(HourlyWeatherJSONModel hourlyWeatherJSONModel){
        double temperature = hourlyWeatherJSONModel.getTemperature();
        chartTextView.setText("气温" + temperature + "℃");
        chartTimeTv.setText(""+timeFormat((int) HighlightPointXvalue));
    }

    private void setChartWaveShow(HourlyWaveJSONModel hourlyWaveJSONModel){
        double waveHeight = hourlyWaveJSONModel.getWaveHeight();
        chartTextView.setText("浪高" + waveHeight + "m");
        chartTimeTv.setText(""+timeFormat((int) HighlightPointXvalue));
    }

    /**
     * Writes the tide level word and height on two lines. Normal readings show the selected time
     * as a whole hour. High and low extremes show hh:mm, because their times need not fall on the
     * hour.
     */
    private void setChartTideShow(HourlyTideJSONModel hourlyTideJSONModel){
        double tideHeight = hourlyTideJSONModel.getTideHeight();
        HourlyTideJSONModel.TideType tideType = hourlyTideJSONModel.getTideType();
        String tide = tideLevelWithJsonModel(hourlyTideJSONModel);
        chartTextView.setText(tide + "\n" + tideHeight+"m");
        if (tideType == HourlyTideJSONModel.TideType.TideNormal){
            chartTimeTv.setText(""+timeFormat((int) HighlightPointXvalue));
        }else{
            chartTimeTv.setText(""+timeFormatM((int) HighlightPointXvalue));
        }
    }

    /**
     * Names the tide state. High and low points return their fixed words at once. Otherwise the
     * reading is placed between the surrounding tide entries, and its distance from the later
     * entry is expressed in tenths.
     */
    private String tideLevelWithJsonModel(HourlyTideJSONModel hourlyTideJSONModel){
        String tideLevel = "-";
        if (hourlyTideJSONModel.getTideType() == HourlyTideJSONModel.TideType.TideHigh){
            tideLevel = "满潮";
            return tideLevel;
        }else if (hourlyTideJSONModel.getTideType() == HourlyTideJSONModel.TideType.TideLow){
            tideLevel = "干潮";
            return tideLevel;
        }
        // Merges the extra tide entries into the list from getTideLists unless they are all
        // already in it. The result is then sorted by time so neighbouring pairs bracket
        // intervals.
        List tideList = mWeatherJSONModel.getTideLists();
        List<HourlyTideJSONModel> tideAddList = mWeatherJSONModel.getTideAdditions();
        if (!tideList.containsAll(tideAddList)){
            tideList.addAll(tideAddList);
        }
        Collections.sort(tideList, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                HourlyTideJSONModel dt1 = (HourlyTideJSONModel) o1;
                HourlyTideJSONModel dt2 = (HourlyTideJSONModel) o2;
                return Float.compare(dt1.getTimeSeconds(), dt2.getTimeSeconds());
            }
        });
        HourlyTideJSONModel tideJSONModelF = null;
        HourlyTideJSONModel tideJSONModelE = null;
        // Scans adjacent pairs for F.time ≤ t ≤ E.time and breaks on the first match with F and E
        // still set. A pair that does not match is nulled, so if no pair brackets t both stay null
        // and "-" is returned.
        for (int i = 0; i < tideList.size() - 1; i++){
            tideJSONModelF = (HourlyTideJSONModel) tideList.get(i);
            tideJSONModelE = (HourlyTideJSONModel) tideList.get(i+1);
            if (hourlyTideJSONModel.getTimeSeconds() >= tideJSONModelF.getTimeSeconds()
                    && hourlyTideJSONModel.getTimeSeconds() <= tideJSONModelE.getTimeSeconds()){
                break;
            }
            tideJSONModelF = null;
            tideJSONModelE = null;
        }
        if (tideJSONModelF == null || tideJSONModelE == null ) return  tideLevel;

        // tideS measures closeness to F: the height distance from E divided by the total F–E
        // height change. With F = 2.0, E = 0.4 and h = 1.2, the result is 0.8 / 1.6 = 0.5, so
        // tideS = 5. If all three heights are equal, 0/0 gives NaN and Math.round gives 0.
        float totalDish = (float) Math.abs(tideJSONModelF.getTideHeight() - tideJSONModelE.getTideHeight());
        float currentDish = (float) Math.abs(hourlyTideJSONModel.getTideHeight() - tideJSONModelE.getTideHeight());
        int tideS = Math.round(currentDish / totalDish * 10);//退潮程度 10：满潮 0：干潮
        // At either end, the word depends on the direction. Next to a higher F the reading counts
        // as 满潮 at tideS 10 and as 干潮 at tideS 0, and the reverse applies when F is lower.
        if (tideS == 10){
            if (tideJSONModelF.getTideHeight() > tideJSONModelE.getTideHeight()) {
                tideLevel = "满潮";
            }else{
                tideLevel = "干潮";
            }
        }else if(tideS == 0){
            if (tideJSONModelF.getTideHeight() > tideJSONModelE.getTideHeight()) {
                tideLevel = "干潮";
            }else{
                tideLevel = "满潮";
            }
        }else {
            // Intermediate values are inverted before labelling. The 1.2 m example above stays at
            // 5 and prints "5分潮", while h = 1.84 gives tideS 9 and prints "1分潮".
            tideS = 10 - tideS;
            tideLevel = tideS + "分潮";
        }
        return tideLevel;
    }

    /**
     * Pressure is read as an int and shown in hpa, with the time rounded down to the hour.
     */
    private void setChartPressureShow(HourlyPressureJSONModel hourlyPressureJSONModel){
        int pressure = hourlyPressureJSONModel.getPressure();
        chartTextView.setText("气压" + pressure + " hpa");
        chartTimeTv.setText(""+timeFormat((int) HighlightPointXvalue));
    }

    @Deprecated
    private void setChartWeatherShow(HourlyWeatherJSONModel hourlyWeatherJSONModel){
        int weatherCode = hourlyWeatherJSONModel.getWeatherCode();
        double precip = hourlyWeatherJSONModel.getPrecip();
        String weatherText =  mWeatherUtils.getWeatherModel(weatherCode).getDesc_cn();
        chartTextView.setText(weatherText + "\n" + "降水" + precip + "mm");
        chartTimeTv.setText(""+timeFormat((int) HighlightPointXvalue));
    }

    /**
     * Humidity is cast to int, which truncates any fraction (for example 67.8 shows as 67), and is
     * shown with a percent sign.
     */
    private void setSingleHumidityShow(HourlyHumidityJSONModel hourlyHumidityJSONModel){
        int humidity = (int) hourlyHumidityJSONModel.getHumidity();
        chartTextView.setText("湿度" + humidity+" %");
        chartTimeTv.setText(""+timeFormat((int) HighlightPointXvalue));
    }

    /**
     * Builds three marker lines. The first is the direction name from WeatherUtils for the
     * 16-point code, followed by 风. Then come the grade and the km/h figure.
     */
    private void setChartWindShow(HourlyWindJSONModel hourlyWindJSONModel){
        int windGrading = hourlyWindJSONModel.getWindGrading();
        String winddir16Point = hourlyWindJSONModel.getWinddir16Point();
        int winddirKmph = hourlyWindJSONModel.getWinddirKmph();
        String directionName = mWeatherUtils.getDirectionModel(winddir16Point).getDirectionName();
        chartTextView.setText(directionName + "风" + "\n" + "风力" + windGrading + "级\n" + winddirKmph + "km/h");
        chartTimeTv.setText(""+timeFormat((int) HighlightPointXvalue));
    }

    /**
     *
     * @return 返回当前选择的日期字符串
     */
    private String currentTimeSelect(Date currentDate){
        // Formats the given date as zero-padded month/day in the default time zone. 5 March gives
        // "03/05".
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentDate);
        // Calendar.MONTH counts from 0, hence the +1.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String monthStr = month <= 9? "0"+month: "" + month;
        String dayStr = day <= 9? "0"+day: "" + day;
        return monthStr + "/" + dayStr;
    }

    /**
     * Exposes the chart view so outside code can configure it directly.
     */
    public NBChartView getmChart() {
        return mChart;
    }
}
