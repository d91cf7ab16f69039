/*
 * Draws one day of hourly forecast data as a line chart, one measure at a time (tide height,
 * pressure, humidity, wind, wave height or water temperature), and writes the marker popup text
 * for the selected point. updateChangeViewData stores the day's WeatherJSONModel, picks the
 * measure from currentChangeEnum, extracts a time-sorted series and hands it to
 * updateLineCharChange. That method builds the points, scales the y axis and re-selects the point
 * nearest the last selection. onChangeDataClick switches measure and onValueSelected follows chart
 * touches; both read the stored model and HighlightPointXvalue. initChatView, then
 * updateChangeViewData, must run before either.
 */
package com.cyririo.zyfish.weather;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.chart.NBAxisItem;
import com.cyririo.zyfish.chart.NBChangeView;
import com.cyririo.zyfish.chart.NBChangeView.OnChangeDataClickListener;
import com.cyririo.zyfish.chart.NBChangeViewTag.ChangeEnum;
import com.cyririo.zyfish.chart.NBChartPoint;
import com.cyririo.zyfish.chart.NBChartView;
import com.cyririo.zyfish.chart.NBChartView.OnChartValueSelectedListener;
import com.cyririo.zyfish.chart.CyriRioMarkerView;
import com.cyririo.zyfish.chart.NBXAxisView;
import com.cyririo.zyfish.utils.DisplayUtils;
import com.cyririo.zyfish.weather.model.HourlyBaseJSONModel;
import com.cyririo.zyfish.weather.model.HourlyHumidityJSONModel;
import com.cyririo.zyfish.weather.model.HourlyJSONModel;
import com.cyririo.zyfish.weather.model.HourlyPressureJSONModel;
import com.cyririo.zyfish.weather.model.HourlyTideJSONModel;
import com.cyririo.zyfish.weather.model.HourlyTideJSONModel.TideType;
import com.cyririo.zyfish.weather.model.HourlyWaterJSONModel;
import com.cyririo.zyfish.weather.model.HourlyWaveJSONModel;
import com.cyririo.zyfish.weather.model.HourlyWeatherJSONModel;
import com.cyririo.zyfish.weather.model.HourlyWindJSONModel;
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
 * Registered in initChatView as the listener of both the measure switcher (taps arrive in
 * onChangeDataClick) and the chart (touched points arrive in onValueSelected).
 */
public class WeatherLineChartFragment extends Fragment implements OnChangeDataClickListener, OnChartValueSelectedListener {

    /**
     * Looked up in the activity's layout, not in this fragment's inflated view, as is the x-axis
     * view; both get the same 0..86400 second range and the same insets so the axis labels line up
     * with the points.
     */
    protected NBChartView mChart;

    private TextView chartTextView;
    private TextView chartTimeTv;
    /**
     * Popup the chart shows for the highlighted point; its two text views, chartTextView and
     * chartTimeTv, are rewritten by the set*Show methods whenever the measure or the selection
     * changes.
     */
    CyriRioMarkerView markerView;
    private View mContentView;

    /**
     * Pixel insets computed in initChatView from 5 and 30 dip; the same four-value array built
     * from them is passed to the chart and to the axis view.
     */
    private float insetLeftAndTop = 0;
    private float insetRightAndBotton = 0;

    private NBChangeView changeDataView;
    NBXAxisView axisView;
    /**
     * Month/day label of the selected date, used as the first x-axis label; null until
     * updateChangeViewData sets it.
     */
    private String currentSelectData;

    /**
     * Measure currently charted; starts at tide, but updateChangeViewData replaces tide, water and
     * wave with pressure when the tide flag is false.
     */
    private ChangeEnum     currentChangeEnum = ChangeEnum.ENUMTIDE;
    private WeatherUtils   mWeatherUtils;
    private WeatherJSONModel mWeatherJSONModel;
    private boolean        shouldShowTide;

    /**
     * The model's hourly list as returned, with no copy made here; each getHourly*List helper
     * sorts it in place by time.
     */
    private List<HourlyJSONModel> hourlyLists;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shared helper used later to turn a 16-point wind code into a direction name for the wind
        // marker.
        mWeatherUtils = WeatherUtils.getInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept so initChatView can find the switcher view inside this fragment's own layout.
        mContentView = inflater.inflate(R.layout.weather_linechart_fragment,container,false);
        return mContentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here rather than in onCreateView because the chart and axis views are looked up
        // through the activity.
        initChatView();
    }

    private void initChatView(){
        insetLeftAndTop = DisplayUtils.dip2px(getActivity(),5);
        insetRightAndBotton = DisplayUtils.dip2px(getActivity(),30);
        markerView = new CyriRioMarkerView(getActivity(),R.layout.chart_marker);
        chartTextView = (TextView) markerView.findViewById(R.id.chartTextView);
        chartTimeTv = (TextView) markerView.findViewById(R.id.chat_time_tv);

        axisView = (NBXAxisView) getActivity().findViewById(R.id.xAxisView);
        changeDataView = (NBChangeView) mContentView.findViewById(R.id.changeDataView);
        // Measure-switch taps now reach onChangeDataClick.
        changeDataView.setOnChangeDataClickListener(this);

        mChart = (NBChartView)getActivity().findViewById(R.id.weatherChart);
        mChart.setValueSelectedListener(this);

        // The x range is one day in seconds (24 * 3600 = 86400); each point's x is its model's
        // getTimeSeconds, matching the axis labels placed at 6 * 60 * 60 for 06:00.
        mChart.setxAxisMaxValue(86400);
        mChart.setxAxisMinValue(0);
        mChart.setCoordinateInsets(new float[]{insetLeftAndTop, insetRightAndBotton, insetLeftAndTop, insetRightAndBotton});

    }

    /**
     * Converts a single-type list into chart points and applies it. Callers seed tempMaxValue and
     * tempMinValue with the first item's value, so the range starts from real data rather than
     * from 0, and each item then widens it. The list must be non-empty because the nearest-point
     * search starts from chartPoints.get(0). A model of a type not handled below still gets a
     * point, with y value 0.
     */
    private void updateLineCharChange(List<? extends HourlyBaseJSONModel>lists,float tempMaxValue,float tempMinValue){

        // Axis labels are rebuilt on every redraw so the date label follows currentSelectData.
        updateCurrentDate();

        List<NBChartPoint>chartPoints = new ArrayList<>();

        float offsetScale = 0;
        float maxValue = 0;
        float minValue = 0;
        boolean shouldReset = false;
        boolean isChartTide = false;
        // Each branch reads that type's value and widens the running max and min; items arrive in
        // the time order the caller sorted them into.
        for (HourlyBaseJSONModel model : lists) {
            int time = model.getTimeSeconds();
            float value = 0;
            // A tide list turns on line smoothing and the smaller tide paddings in
            // offsetScaleWithMaxAndMinValue.
            if (model instanceof HourlyTideJSONModel) {
                isChartTide = true;
                shouldReset = true;
                value = (float) ((HourlyTideJSONModel)model).getTideHeight();
                if (value > tempMaxValue){
                    tempMaxValue = value;
                }
                if (value < tempMinValue){
                    tempMinValue = value;
                }
            }else if (model instanceof HourlyHumidityJSONModel){
                value = (float)((HourlyHumidityJSONModel)model).getHumidity();
                if (value > tempMaxValue){
                    tempMaxValue = value;
                }
                if (value < tempMinValue){
                    tempMinValue = value;
                }
            }else if (model instanceof HourlyPressureJSONModel){
                value = ((HourlyPressureJSONModel)model).getPressure();
                if (value > tempMaxValue){
                    tempMaxValue = value;
                }
                if (value < tempMinValue){
                    tempMinValue = value;
                }
            }else if (model instanceof HourlyWeatherJSONModel){
                value = (float)((HourlyWeatherJSONModel)model).getPrecip();
                if (value > tempMaxValue){
                    tempMaxValue = value;
                }
                if (value < tempMinValue){
                    tempMinValue = value;
                }
            }else if (model instanceof HourlyWaveJSONModel){
                value = (float)((HourlyWaveJSONModel)model).getWaveHeight();
                if (value > tempMaxValue){
                    tempMaxValue = value;
                }
                if (value < tempMinValue){
                    tempMinValue = value;
                }
            }else if (model instanceof HourlyWindJSONModel){
                // Charts getWinddirKmph, the same value the wind marker shows with a km/h suffix.
                value = ((HourlyWindJSONModel)model).getWinddirKmph();
                if (value > tempMaxValue){
                    tempMaxValue = value;
                }
                if (value < tempMinValue){
                    tempMinValue = value;
                }
            }else if (model instanceof HourlyWaterJSONModel){
                value = ((HourlyWaterJSONModel)model).getWaterTemperature();
                if (value > tempMaxValue){
                    tempMaxValue = value;
                }
                if (value < tempMinValue){
                    tempMinValue = value;
                }
            }

            NBChartPoint mChartPoint = new NBChartPoint();
            mChartPoint.setxValue(time);
            mChartPoint.setyValue(value);
            mChartPoint.setPointColor(BLACK_COLOR);
            // isChartTide stays true once a tide item is seen; the tide callers pass lists built
            // only from tide models, so the cast below holds.
            if (isChartTide){
                HourlyTideJSONModel tideJSONModel = (HourlyTideJSONModel)model;
                HourlyTideJSONModel.TideType tideType = tideJSONModel.getTideType();
                int timeStamp = tideJSONModel.getTimeSeconds();
                // Ordinary tide samples are drawn as a plain line; high and low extremes get a
                // coloured circle labelled with their hour and minute from timeFormatM, e.g. 23400
                // s gives 06:30.
                if (tideType == HourlyTideJSONModel.TideType.TideNormal){
                    mChartPoint.setPointStyle(NBChartPoint.PointStyle.NONE);
                }else if (tideType == HourlyTideJSONModel.TideType.TideHigh){
                    mChartPoint.setPointStyle(NBChartPoint.PointStyle.Circle);
                    mChartPoint.setPointColor(0xff84fb95);
                    mChartPoint.setPointLabel(timeFormatM(timeStamp)+"");
                }else if (tideType == HourlyTideJSONModel.TideType.TideLow){
                    mChartPoint.setPointStyle(NBChartPoint.PointStyle.Circle);
                    mChartPoint.setPointColor(0xffef6953);
                    mChartPoint.setPointLabel(timeFormatM(timeStamp)+"");
                }
            }
            mChartPoint.setLabelFontSize(24);

            chartPoints.add(mChartPoint);
        }

        // The padding factor is chosen only after every item has widened the max and min.
        offsetScale = offsetScaleWithMaxAndMinValue(tempMaxValue, tempMinValue,shouldReset);
        maxValue = tempMaxValue;
        minValue = tempMinValue;

        //all the data are 0.0f, we must let the y axis has some value
        if (maxValue == 0.0f && minValue == 0.0f){
            maxValue = 1.0f;
            minValue = -1.0f;
        }

        // Padding scales with maxValue, not with the span. Pressure from 1005 to 1015: factor
        // 0.01, so the axis runs from 1005 - 10.15 = 994.85 to 1015 * 1.01 = 1025.15. Tide from
        // 0.3 to 2.1 m: factor 0.15, so -0.015 to 2.415. A negative max makes the factor negative,
        // e.g. -10..-5 gives factor -0.3 and an axis from -11.5 to -3.5.
        float yTransferMin = minValue - maxValue * offsetScale;
        float yTransferMax = maxValue * (1 + offsetScale);

        //max Min value depend on the max and min value of the data
        mChart.setyAxisMaxValue(yTransferMax);
        mChart.setyAxisMinValue(yTransferMin);

        mChart.setMarkerView(markerView);
        // Only tide series are drawn as a smoothed curve.
        mChart.setShouldSmoothLine(isChartTide);
        mChart.setHighlightLineColor(HIGHLIGHT_COLOR);
        mChart.setLineData(chartPoints);

        // Keeps the selection across measure and day switches: if the chart reports a highlighted
        // point, its x value is the target; otherwise the current time from
        // WeatherUtils.timeSecondsFromZero is.
        NBChartPoint selectedPoint = mChart.getHighlightPoint();

        float selectedValue = 0;
        if(selectedPoint!=null) {
            selectedValue = selectedPoint.getxValue();
        }else{
            selectedValue = (float)WeatherUtils.timeSecondsFromZero();
        }
        // Linear search for the point whose x is closest to the target; the strict < keeps the
        // earlier point on ties, e.g. a target of 5400 with points at 3600 and 7200 selects 3600.
        NBChartPoint mhoosePoint = chartPoints.get(0);
        for (NBChartPoint currentPoint : chartPoints) {
            if (Math.abs(currentPoint.getxValue() - selectedValue) < Math.abs(mhoosePoint.getxValue() - selectedValue)) {
                mhoosePoint = currentPoint;
            }
        }

        mChart.setHighlightPoint(mhoosePoint);
    }

    /**
     * Gives the x-axis view the chart's 0..86400 range and insets, then places five labels: the
     * date at second 1 rather than 0, then 06:00, 12:00, 18:00 and 23:00 at their second offsets.
     */
    private void updateCurrentDate(){
        axisView.setxAxisMinValue(0);
        axisView.setxAxisMaxValue(86400);
        axisView.setAxisInsets(new float[]{insetLeftAndTop, insetRightAndBotton, insetLeftAndTop, insetRightAndBotton});

        int tempXValues[] = {1,6*60*60,12*60*60,18*60*60,23*60*60};
        String tempXFormat[] = {currentSelectData,"06:00","12:00","18:00","23:00"};

        List<NBAxisItem>mAxisList = new ArrayList<>();
        for (int i =0;i <tempXValues.length; i++){
            NBAxisItem mAxisItem = new NBAxisItem(tempXFormat[i],tempXValues[i]);
            mAxisList.add(mAxisItem);
        }

        axisView.setAxisItems(mAxisList);

    }

    /**
     * Hour-only label: minutes are dropped and the hour is zero-padded, e.g. 19800 s gives 05:00
     * and 45000 s gives 12:00. Any hour outside 1..23, including 0, negative offsets and 86400 or
     * more, yields 00:00. Used for every marker time except tide extremes.
     */
    public String timeFormat(int offsetSeconds){
        String retString = "";
        int hour = offsetSeconds / (60*60);
        if (hour > 0  && hour < 10){
            retString = "0" + hour + ":00";
        }else if (hour >= 10 && hour < 24){
            retString = hour + ":00";
        }else{
            retString = "00"+":00";
        }
        return retString;
    }

    /**
     * Hour and minute label, each zero-padded to two digits, e.g. 23400 s gives hour 6 and minute
     * 30, so 06:30; leftover seconds are dropped. Hours of 24 or more are printed as they are
     * rather than wrapped, e.g. 90000 s gives 25:00.
     */
    public String timeFormatM(int offsetSeconds){
        String retString = "";
        int hour = offsetSeconds / (60*60);
        int minus = (offsetSeconds % (60*60)) / 60;

        String hourString = "";
        String minusString = "";
        if (hour == 0){
            hourString = "00";
        }else if (hour > 0 && hour < 10){
            hourString = "0" + hour;
        }else{
            hourString = hour +"";
        }

        if (minus == 0){
            minusString = "00";
        }else if (minus > 0 && minus < 10){
            minusString = "0" + minus;
        }else{
            minusString = minus + "";
        }
        retString = hourString + ":" + minusString;

        return retString;
    }

    /**
     * return 1 to -1
     * @param maxValue
     * @param minValue
     * @param isTide
     * @return [-1,1]
     */
    private float offsetScaleWithMaxAndMinValue(float maxValue,float minValue,boolean isTide){
        // The factor depends on the magnitude of maxValue: below 1 gives 1 (0.2 for tide), below 3
        // gives 0.8 (0.15 for tide), below 100 gives 0.3 (0.08 for tide), below 1000 gives 0.05,
        // below 2000 gives 0.01, and anything larger 0.05. The tide flag only matters below 100.
        // Equal max and min give 0.05 whatever their size. For example, a max of 25 gives 0.3, or
        // 0.08 for tide.
        float returnOffsetScale = 1;
        float orderValue = 0;
        if (maxValue != minValue){
            if (Math.abs(maxValue) < 1){
                if (isTide){
                    returnOffsetScale = 0.2f;
                }
            }
            else if (Math.abs(maxValue) < 3){
                returnOffsetScale = 0.8f;
                if (isTide){
                    returnOffsetScale = 0.15f;
                }
            }else if (Math.abs(maxValue) < 100){
                returnOffsetScale = 0.3f;
                if(isTide){
                    returnOffsetScale = 0.08f;
                }
            }else if (Math.abs(maxValue) < 1000){
                returnOffsetScale = 0.05f;
            }else if (Math.abs(maxValue) < 2000){
                returnOffsetScale = 0.01f;
            }else {
                returnOffsetScale = 0.05f;
            }
        }else{
            returnOffsetScale = 0.05f;
        }

        // A negative max flips the sign so that max * (1 + factor) still lies above max and the
        // lower bound moves further down; the empty branch leaves the factor for non-negative
        // values as it is.
        if (maxValue >= 0){
        }else{
            orderValue = -1;
            returnOffsetScale = returnOffsetScale * orderValue;
        }
        return returnOffsetScale;
    }

    /**
     * Entry point for a new day or model: stores the model, the tide flag and the date label,
     * chooses the hourly model to describe, then redraws the current measure. The model's hourly
     * list must be non-empty: the nearest model is dereferenced when nothing is selected yet, and
     * each branch reads get(0) of the list it charts.
     */
    public void updateChangeViewData(Date date, boolean showTide, WeatherJSONModel model){
        this.mWeatherJSONModel = model;
        this.shouldShowTide = showTide;
        currentSelectData = currentTimeSelect(date);

        hourlyLists = this.mWeatherJSONModel.getHourlyLists();

        HourlyJSONModel jsonModel = null;
        // A previous selection is kept across days. A value of 0, including a selection exactly at
        // midnight, counts as none, so the model nearest the current time is chosen and its time
        // becomes the selection.
        if (HighlightPointXvalue > 0){
            jsonModel = getHourlyJSONModel((int)HighlightPointXvalue);
        }else{
            jsonModel = getHourlyJSONModel(WeatherUtils.timeSecondsFromZero());
            HighlightPointXvalue = jsonModel.getTimeSeconds();
        }

        // Tide, water and wave depend on the tide flag and fall back to pressure without it; the
        // unchecked state behaves like tide. Pressure, humidity and wind are kept whatever the
        // flag.
        if (currentChangeEnum == ChangeEnum.ENUMNOCHECK){
            if (!showTide){
                currentChangeEnum = ChangeEnum.ENUMNEWPRESSURE;
                updatePressureLineDataAndButtonSelect(jsonModel);
            }else{
                currentChangeEnum = ChangeEnum.ENUMTIDE;
                updateTideLineDataAndButtonSelect(jsonModel);
            }
        }else if (currentChangeEnum == ChangeEnum.ENUMTIDE){
            if (!showTide){
                currentChangeEnum = ChangeEnum.ENUMNEWPRESSURE;
                updatePressureLineDataAndButtonSelect(jsonModel);
            }else{
                currentChangeEnum = ChangeEnum.ENUMTIDE;
                updateTideLineDataAndButtonSelect(jsonModel);
            }
        }else if (currentChangeEnum == ChangeEnum.ENUMNEWPRESSURE){
            currentChangeEnum = ChangeEnum.ENUMNEWPRESSURE;
            updatePressureLineDataAndButtonSelect(jsonModel);

        }else if (currentChangeEnum == ChangeEnum.ENUMWATER){
            if (!showTide){
                currentChangeEnum = ChangeEnum.ENUMNEWPRESSURE;
                updatePressureLineDataAndButtonSelect(jsonModel);
            }else{
                currentChangeEnum = ChangeEnum.ENUMWATER;
                // Same steps as the pressure and tide helpers, written inline: refresh the
                // switcher values with the hourly model and the nearest shown tide model, chart
                // the series, then set the marker text.
                HourlyTideJSONModel tideJSONModel = getHourlyTideJSONModel((int)HighlightPointXvalue);
                changeDataView.updateViewData(shouldShowTide, jsonModel,tideJSONModel);

                List<HourlyWaterJSONModel> waterLists = getHourlyWaterList(hourlyLists);
                float fistValue = waterLists.get(0).getWaterTemperature();
                updateLineCharChange(waterLists,fistValue,fistValue);
                setChartWaterShow(jsonModel.getHourlyWater());
            }
        }else if (currentChangeEnum == ChangeEnum.ENUMWAVEHEIGTH){
            if (!showTide){
                currentChangeEnum = ChangeEnum.ENUMNEWPRESSURE;
                updatePressureLineDataAndButtonSelect(jsonModel);
            }else{
                currentChangeEnum = ChangeEnum.ENUMWAVEHEIGTH;
                HourlyTideJSONModel tideJSONModel = getHourlyTideJSONModel((int)HighlightPointXvalue);
                changeDataView.updateViewData(shouldShowTide, jsonModel,tideJSONModel);

                List<HourlyWaveJSONModel> waveLists = getHourlyWaveList(hourlyLists);
                float firstValue = (float)waveLists.get(0).getWaveHeight();
                updateLineCharChange(waveLists,firstValue,firstValue);
                setChartWaveShow(jsonModel.getHourlyWave());
            }
        }else if (currentChangeEnum == ChangeEnum.ENUMHUMIDITY){
            currentChangeEnum = ChangeEnum.ENUMHUMIDITY;
            HourlyTideJSONModel tideJSONModel = getHourlyTideJSONModel((int)HighlightPointXvalue);
            changeDataView.updateViewData(shouldShowTide, jsonModel,tideJSONModel);
            // Humidity is the only restored measure that also logs its analytics event here.
            MobclickAgent.onEvent(getActivity(),"NBWeatherHourlyHumidity");

            List<HourlyHumidityJSONModel> humiditysList = getHourlyHumidityList(hourlyLists);
            float firstValue = (float)humiditysList.get(0).getHumidity();
            updateLineCharChange(humiditysList,firstValue,firstValue);
            HourlyJSONModel hourlyJSONModel = getHourlyJSONModel((int)HighlightPointXvalue);
            setSingleHumidityShow(hourlyJSONModel.getHumidityPressure());
        }else if (currentChangeEnum == ChangeEnum.ENUMWIND){
            currentChangeEnum = ChangeEnum.ENUMWIND;
            HourlyTideJSONModel tideJSONModel = getHourlyTideJSONModel((int)HighlightPointXvalue);
            changeDataView.updateViewData(shouldShowTide, jsonModel,tideJSONModel);

            List<HourlyWindJSONModel> windLists = getHourlyWindList(hourlyLists);
            float firstValue = windLists.get(0).getWinddirKmph();
            updateLineCharChange(windLists,firstValue,firstValue);
            setChartWindShow(jsonModel.getHourlyWind());
        }

        // The button style is applied last because the branches above may have switched the
        // measure to pressure.
        changeDataView.updateViewSelectStyle(currentChangeEnum);
    }

    /**
     * 更新潮汐图表
     */
    private void updateTideLineDataAndButtonSelect(HourlyJSONModel jsonModel) {
        // Tide points come from the model's tide list, keeping only entries with
        // isShouldShowPoint, rather than from the hourly list; the marker describes the shown tide
        // entry nearest the selection. The selected button style itself is set afterwards by the
        // caller.
        HourlyTideJSONModel cureenTide = getHourlyTideJSONModel((int)HighlightPointXvalue);
        changeDataView.updateViewData(shouldShowTide, jsonModel,cureenTide);
        List<HourlyTideJSONModel> tideLists = getHourlyAllTideList(mWeatherJSONModel.getHourlyTideList());
        float tideFirstValue = (float)tideLists.get(0).getTideHeight();
        updateLineCharChange(tideLists,tideFirstValue,tideFirstValue);
        setChartTideShow(cureenTide);
    }

    /**
     * 更新气压图表
     */
    private void updatePressureLineDataAndButtonSelect(HourlyJSONModel jsonModel) {
        // Pressure counterpart of the tide helper: switcher values first, then the hourly pressure
        // series, then marker text from the given hourly model.
        HourlyTideJSONModel cureenTide = getHourlyTideJSONModel((int)HighlightPointXvalue);
        changeDataView.updateViewData(shouldShowTide, jsonModel,cureenTide);
        List<HourlyPressureJSONModel> pressureList = getHourlyPressureList(hourlyLists);
        float firstValue = (float) pressureList.get(0).getPressure();
        updateLineCharChange(pressureList,firstValue,firstValue);
        setChartPressureShow(jsonModel.getHourlyPressure());
    }

    @Override
    public void onChangeDataClick(ChangeEnum changeEnum) {
        // Unlike updateChangeViewData, a tap neither checks the tide flag nor refreshes the
        // switcher's values. It relies on the model and hourlyLists stored there, so it must not
        // run before the first updateChangeViewData. Each branch logs an analytics event, charts
        // its series and rebuilds the marker text from the hourly model nearest the current
        // selection.
        currentChangeEnum = changeEnum;
        changeDataView.updateViewSelectStyle(changeEnum);
        if (changeEnum == ChangeEnum.ENUMWIND){
            MobclickAgent.onEvent(getActivity(),"NBWeatherHourlyWind");

            List<HourlyWindJSONModel> windLists = getHourlyWindList(hourlyLists);
            float firstValue = windLists.get(0).getWinddirKmph();
            updateLineCharChange(windLists,firstValue,firstValue);
            HourlyJSONModel hourlyJSONModel = getHourlyJSONModel((int)HighlightPointXvalue);
            setChartWindShow(hourlyJSONModel.getHourlyWind());
        }else if (changeEnum == ChangeEnum.ENUMNEWPRESSURE){
            MobclickAgent.onEvent(getActivity(),"NBWeatherHourlyPressure");

            List<HourlyPressureJSONModel> pressureList = getHourlyPressureList(hourlyLists);
            float firstValue = (float) pressureList.get(0).getPressure();
            updateLineCharChange(pressureList,firstValue,firstValue);
            HourlyJSONModel hourlyJSONModel = getHourlyJSONModel((int)HighlightPointXvalue);
            setChartPressureShow(hourlyJSONModel.getHourlyPressure());
        }else if (changeEnum == ChangeEnum.ENUMHUMIDITY){
            MobclickAgent.onEvent(getActivity(),"NBWeatherHourlyHumidity");

            List<HourlyHumidityJSONModel> humiditysList = getHourlyHumidityList(hourlyLists);
            float firstValue = (float)humiditysList.get(0).getHumidity();
            updateLineCharChange(humiditysList,firstValue,firstValue);
            HourlyJSONModel hourlyJSONModel = getHourlyJSONModel((int)HighlightPointXvalue);
            setSingleHumidityShow(hourlyJSONModel.getHumidityPressure());
        }else if (changeEnum == ChangeEnum.ENUMTIDE){
            MobclickAgent.onEvent(getActivity(),"NBWeatherHourlyTide");

            List<HourlyTideJSONModel> tideLists = getHourlyAllTideList(mWeatherJSONModel.getHourlyTideList());
            float firstValue = (float)tideLists.get(0).getTideHeight();
            updateLineCharChange(tideLists,firstValue,firstValue);

            HourlyTideJSONModel tideJSONModel = getHourlyTideJSONModel((int)HighlightPointXvalue);
            setChartTideShow(tideJSONModel);
        }else if (changeEnum == ChangeEnum.ENUMWAVEHEIGTH){
            MobclickAgent.onEvent(getActivity(),"NBWeatherHourlyWave");

            List<HourlyWaveJSONModel> waveLists = getHourlyWaveList(hourlyLists);
            float firstValue = (float)waveLists.get(0).getWaveHeight();
            updateLineCharChange(waveLists,firstValue,firstValue);
            HourlyJSONModel hourlyJSONModel = getHourlyJSONModel((int)HighlightPointXvalue);
            setChartWaveShow(hourlyJSONModel.getHourlyWave());
        }else if (changeEnum == ChangeEnum.ENUMWATER){
            MobclickAgent.onEvent(getActivity(),"NBWeatherHourlyWater");

            List<HourlyWaterJSONModel> waterLists = getHourlyWaterList(hourlyLists);
            float firstValue = waterLists.get(0).getWaterTemperature();
            updateLineCharChange(waterLists,firstValue,firstValue);
            HourlyJSONModel hourlyJSONModel = getHourlyJSONModel((int)HighlightPointXvalue);
            setChartWaterShow(hourlyJSONModel.getHourlyWater());
        }
    }

    private List<HourlyTideJSONModel> getHourlyTideList(List<HourlyJSONModel> source){
        List<HourlyTideJSONModel> tides = new ArrayList<>();
        if (source != null && source.size() > 0){
            Collections.sort(source, new Comparator() {
                @Override
                public int compare(Object lhs, Object rhs) {
                    float lTimeStamp = ((HourlyJSONModel)lhs).getTimeSeconds();
                    float rTimeStamp = ((HourlyJSONModel)rhs).getTimeSeconds();
                    return Float.compare(lTimeStamp, rTimeStamp);
                }
            });

            for (HourlyJSONModel model : source){
                tides.add(model.getHourlyTide());
            }
        }

        return tides;
    }

    /**
     * Sorts the given list in place by time, then returns a new list holding only the entries
     * flagged for display; null or empty input gives an empty list. Seconds are compared as
     * floats, which is exact for values in the 0..86400 day range.
     */
    private List<HourlyTideJSONModel> getHourlyAllTideList(List<HourlyTideJSONModel> source){
        List<HourlyTideJSONModel> tides = new ArrayList<>();
        if (source != null && source.size() > 0){
            Collections.sort(source, new Comparator() {
                @Override
                public int compare(Object lhs, Object rhs) {
                    float lTimeStamp = ((HourlyTideJSONModel)lhs).getTimeSeconds();
                    float rTimeStamp = ((HourlyTideJSONModel)rhs).getTimeSeconds();
                    return Float.compare(lTimeStamp, rTimeStamp);
                }
            });

            for (HourlyTideJSONModel model : source){
                if (model.isShouldShowPoint()){
                    tides.add(model);
                }
            }
        }

        return tides;
    }

    /**
     * Sorts the hourly list in place by time and maps each hourly model to its pressure part, so
     * the result keeps the hourly order and size; null or empty input gives an empty list. The
     * humidity, wind, wave and water helpers below follow the same sort-then-map pattern.
     */
    private List<HourlyPressureJSONModel> getHourlyPressureList(List<HourlyJSONModel> source){
        List<HourlyPressureJSONModel> pressures = new ArrayList<>();
        if (source != null && source.size() > 0){
            Collections.sort(source, new Comparator() {
                @Override
                public int compare(Object lhs, Object rhs) {
                    float lTimeStamp = ((HourlyJSONModel)lhs).getTimeSeconds();
                    float rTimeStamp = ((HourlyJSONModel)rhs).getTimeSeconds();
                    return Float.compare(lTimeStamp, rTimeStamp);
                }
            });

            for (HourlyJSONModel model : source){
                pressures.add(model.getHourlyPressure());
            }
        }

        return pressures;
    }

    /**
     * Same sort-then-map pattern, taking each hour's humidity part.
     */
    private List<HourlyHumidityJSONModel> getHourlyHumidityList(List<HourlyJSONModel> source){
        List<HourlyHumidityJSONModel> pressures = new ArrayList<>();
        if (source != null && source.size() > 0){
            Collections.sort(source, new Comparator() {
                @Override
                public int compare(Object lhs, Object rhs) {
                    float lTimeStamp = ((HourlyJSONModel)lhs).getTimeSeconds();
                    float rTimeStamp = ((HourlyJSONModel)rhs).getTimeSeconds();
                    return Float.compare(lTimeStamp, rTimeStamp);
                }
            });

            for (HourlyJSONModel model : source){
                pressures.add(model.getHumidityPressure());
            }
        }

        return pressures;
    }

    private List<HourlyWeatherJSONModel> getHourlyWeatherList(List<HourlyJSONModel> source){
        List<HourlyWeatherJSONModel> pressures = new ArrayList<>();
        if (source != null && source.size() > 0){
            Collections.sort(source, new Comparator() {
                @Override
                public int compare(Object lhs, Object rhs) {
                    float lTimeStamp = ((HourlyJSONModel)lhs).getTimeSeconds();
                    float rTimeStamp = ((HourlyJSONModel)rhs).getTimeSeconds();
                    return Float.compare(lTimeStamp, rTimeStamp);
                }
            });

            for (HourlyJSONModel model : source){
                pressures.add(model.getHourlyWeather());
            }
        }

        return pressures;
    }

    /**
     * Same pattern, taking each hour's wind part, which supplies both the charted value and the
     * wind marker text.
     */
    private List<HourlyWindJSONModel> getHourlyWindList(List<HourlyJSONModel> source){
        List<HourlyWindJSONModel> pressures = new ArrayList<>();
        if (source != null && source.size() > 0){
            Collections.sort(source, new Comparator() {
                @Override
                public int compare(Object lhs, Object rhs) {
                    float lTimeStamp = ((HourlyJSONModel)lhs).getTimeSeconds();
                    float rTimeStamp = ((HourlyJSONModel)rhs).getTimeSeconds();
                    return Float.compare(lTimeStamp, rTimeStamp);
                }
            });

            for (HourlyJSONModel model : source){
                pressures.add(model.getHourlyWind());
            }
        }

        return pressures;
    }

    /**
     * Same pattern, taking each hour's wave part.
     */
    private List<HourlyWaveJSONModel> getHourlyWaveList(List<HourlyJSONModel> source){
        List<HourlyWaveJSONModel> pressures = new ArrayList<>();
        if (source != null && source.size() > 0){
            Collections.sort(source, new Comparator() {
                @Override
                public int compare(Object lhs, Object rhs) {
                    float lTimeStamp = ((HourlyJSONModel)lhs).getTimeSeconds();
                    float rTimeStamp = ((HourlyJSONModel)rhs).getTimeSeconds();
                    return Float.compare(lTimeStamp, rTimeStamp);
                }
            });

            for (HourlyJSONModel model : source){
                pressures.add(model.getHourlyWave());
            }
        }

        return pressures;
    }

    /**
     * Same pattern, taking each hour's water-temperature part.
     */
    private List<HourlyWaterJSONModel> getHourlyWaterList(List<HourlyJSONModel> source){
        List<HourlyWaterJSONModel> pressures = new ArrayList<>();
        if (source != null && source.size() > 0){
            Collections.sort(source, new Comparator() {
                @Override
                public int compare(Object lhs, Object rhs) {
                    float lTimeStamp = ((HourlyJSONModel)lhs).getTimeSeconds();
                    float rTimeStamp = ((HourlyJSONModel)rhs).getTimeSeconds();
                    return Float.compare(lTimeStamp, rTimeStamp);
                }
            });

            for (HourlyJSONModel model : source){
                pressures.add(model.getHourlyWater());
            }
        }

        return pressures;
    }

    /**
     * Returns the hourly model closest to the given offset in seconds, or null if there is none.
     */
    private HourlyJSONModel getHourlyJSONModel(int offsetSeconds){
        HourlyJSONModel retModel = null;
        List<HourlyJSONModel> lists = this.mWeatherJSONModel.getHourlyLists();
        if (lists != null && lists.size() > 0){
            // Linear scan from the first entry; the strict > keeps the earlier entry on ties, e.g.
            // an offset of 5400 between hours at 3600 and 7200 returns whichever of the two comes
            // first in the list.
            HourlyJSONModel tempModel = lists.get(0);
            for (HourlyJSONModel models : lists){
                if (Math.abs(tempModel.getTimeSeconds() - offsetSeconds) > Math.abs(models.getTimeSeconds() - offsetSeconds)){
                    tempModel = models;
                }
            }
            retModel = tempModel;
        }

        return retModel;
    }
    /**
     * Returns the shown tide model closest to the given offset in seconds, or null if there is none.
     */
    private HourlyTideJSONModel getHourlyTideJSONModel(int offsetSeconds){
        HourlyTideJSONModel retModel = null;
        // Rebuilds and re-sorts the filtered tide list on every call, so only entries flagged for
        // display can be returned; ties keep the earlier entry, as in getHourlyJSONModel.
        List<HourlyTideJSONModel> lists = getHourlyAllTideList(mWeatherJSONModel.getHourlyTideList());
        if (lists != null && lists.size() > 0){
            HourlyTideJSONModel tempModel = lists.get(0);
            for (HourlyTideJSONModel models : lists){
                if (Math.abs(tempModel.getTimeSeconds() - offsetSeconds) > Math.abs(models.getTimeSeconds() - offsetSeconds)){
                    tempModel = models;
                }
            }
            retModel = tempModel;
        }

        return retModel;
    }

    /**
     * Seconds from midnight of the selected point, shared by every update path so the same time
     * stays selected across measure and day changes; 0 means nothing is selected yet.
     */
    private float HighlightPointXvalue;
    @Override
    public void onValueSelected(NBChartPoint e,float[] positions) {
        // Stored before anything else because every marker helper takes its time label from this
        // field rather than from the model it is given.
        HighlightPointXvalue = e.getxValue();
        HourlyJSONModel jsonModel = getHourlyJSONModel((int)HighlightPointXvalue);
        HourlyTideJSONModel tideJSONModel = getHourlyTideJSONModel((int)HighlightPointXvalue);
        // The switcher always gets the hourly model and the nearest tide model for the new time,
        // whichever measure is charted; the marker text is then rebuilt only when an hourly model
        // was found.
        changeDataView.updateViewData(shouldShowTide, jsonModel,tideJSONModel);
        if (currentChangeEnum == ChangeEnum.ENUMWIND){
            if (jsonModel != null ){
                setChartWindShow(jsonModel.getHourlyWind());
            }
        }else if (currentChangeEnum == ChangeEnum.ENUMHUMIDITY){
            if (jsonModel != null ){
                setSingleHumidityShow(jsonModel.getHumidityPressure());
            }
        }else if (currentChangeEnum == ChangeEnum.ENUMNEWPRESSURE){
            if (jsonModel != null ){
                setChartPressureShow(jsonModel.getHourlyPressure());
            }
        }else if (currentChangeEnum == ChangeEnum.ENUMTIDE){
            if (jsonModel != null){
                setChartTideShow(tideJSONModel);
            }
        }else if (currentChangeEnum == ChangeEnum.ENUMWAVEHEIGTH){
            if (jsonModel != null){
                setChartWaveShow(jsonModel.getHourlyWave());
            }
        }else if (currentChangeEnum == ChangeEnum.ENUMWATER){
            if (jsonModel != null){
                setChartWaterShow(jsonModel.getHourlyWater());
            }
        }
    }



    /**
     * Water temperature with a ℃ suffix, plus the whole-hour selection time.
     */
    private void setChartWaterShow(HourlyWaterJSONModel model){
        double waterTem = model.getWaterTemperature();
        String chartInfoString = "水温"+waterTem+"℃";
        chartTextView.setText(chartInfoString);
        chartTimeTv.setText(""+timeFormat((int)HighlightPointXvalue));
    }

    /**
     * Wave height in metres, plus the whole-hour selection time.
     */
    private void setChartWaveShow(HourlyWaveJSONModel model){
        double waveH = model.getWaveHeight();
        String chartInfoString = "浪高"+ waveH + "m";
        chartTextView.setText(chartInfoString);
        chartTimeTv.setText("" +timeFormat((int)HighlightPointXvalue));
    }

    /**
     * Two-line marker text: the tide stage from tideLevelWithJsonModel, then the height in metres.
     * Extremes show hour and minute; other entries show only the hour.
     */
    private void setChartTideShow(HourlyTideJSONModel model){
        double tideText = model.getTideHeight();
        TideType type = model.getTideType();
        String tideLevel = tideLevelWithJsonModel(model);

        String chartInfoString = tideLevel +"\n" +tideText + "m";
        chartTextView.setText(chartInfoString);
        if (type == TideType.TideNormal){
            chartTimeTv.setText("" +timeFormat((int)HighlightPointXvalue));
        }else{
            chartTimeTv.setText("" +timeFormatM((int)HighlightPointXvalue));
        }
    }

    /**
     * High and low entries are labelled directly. Any other entry is placed between the
     * consecutive pair of entries, from the tide list plus its additions sorted by time, whose
     * times enclose it inclusively. It is then labelled by how far its height lies from the next
     * entry's, in tenths of the pair's height difference. With no enclosing pair the label is "-".
     */
    private String tideLevelWithJsonModel(HourlyTideJSONModel model){
        TideType type = model.getTideType();
        String tideLevel = "";
        if (type == TideType.TideHigh){
            tideLevel = "满潮";
        } else if (model.getTideType() == TideType.TideLow){
            tideLevel = "干潮";
        }else{
            List<HourlyTideJSONModel> tideLists = mWeatherJSONModel.getTideLists();
            List<HourlyTideJSONModel> additions = mWeatherJSONModel.getTideAdditions();
            // Additions are appended to the list returned by getTideLists unless it already holds
            // all of them, so repeated calls do not append them twice.
            if (!tideLists.containsAll(additions)){
                tideLists.addAll(additions);
            }

            Collections.sort(tideLists, new Comparator() {
                @Override
                public int compare(Object lhs, Object rhs) {
                    float lTimeStamp = ((HourlyTideJSONModel)lhs).getTimeSeconds();
                    float rTimeStamp = ((HourlyTideJSONModel)rhs).getTimeSeconds();
                    return Float.compare(lTimeStamp, rTimeStamp);
                }
            });

            // find the pair of tide extremes that encloses the given time
            HourlyTideJSONModel preModel = null;
            HourlyTideJSONModel nextModel = null;
            for (int i =0; i < tideLists.size() - 1; i ++){
                HourlyTideJSONModel currentModel = tideLists.get(i);
                HourlyTideJSONModel followModel = tideLists.get(i+1);
                if (model.getTimeSeconds() >= currentModel.getTimeSeconds() && model.getTimeSeconds() <= followModel.getTimeSeconds()){
                    preModel = currentModel;
                    nextModel = followModel;
                    break;
                }
            }

            if (preModel != null && nextModel != null){
                // Worked example: previous 2.0 m, next 0.0 m and current 1.4 m give diff 2.0,
                // distance to next 1.4, fraction 0.7 and rounded tenths 7, so the label is 3
                // followed by 分潮. Rounded 10 means the height sits at the previous entry's level
                // and 0 at the next entry's; these map to the high or low label depending on which
                // of the pair is higher.
                float diff = (float)Math.abs(preModel.getTideHeight() - nextModel.getTideHeight());
                float currentValue = (float)Math.abs(model.getTideHeight() - nextModel.getTideHeight());
                float currentPercent = currentValue / diff;

                int isAfterSix = Math.round(currentPercent * 10);
                if (isAfterSix == 10){
                    if (preModel.getTideHeight() > nextModel.getTideHeight()){
                        tideLevel = "满潮";
                    }else{
                        tideLevel = "干潮";
                    }
                }else if (isAfterSix == 0){
                    if (preModel.getTideHeight() > nextModel.getTideHeight()){
                        tideLevel = "干潮";
                    }else{
                        tideLevel = "满潮";
                    }
                }else{
                    tideLevel = 10 - isAfterSix + "分潮";
                }
            }else{
                tideLevel = "-";
            }
        }
        return tideLevel;
    }


    /**
     * Pressure as a whole number with an hPa suffix, plus the whole-hour selection time.
     */
    private void setChartPressureShow(HourlyPressureJSONModel model){
        int pressure = model.getPressure();
        String chartInfoString = "气压"+pressure+" hpa";
        chartTextView.setText(chartInfoString);
        chartTimeTv.setText("" +timeFormat((int)HighlightPointXvalue));
    }

    @Deprecated
    private void setChartWeatherShow(HourlyWeatherJSONModel model){
        int weatherCode = model.getWeatherCode();
        double preip =model.getPrecip();
        String chartInfoString = mWeatherUtils.getWeatherModel(weatherCode).getDesc_cn() + "\n降水"+ preip + "mm";
        chartTextView.setText(chartInfoString);
        chartTimeTv.setText("" +timeFormat((int)HighlightPointXvalue));
    }

    /**
     * Humidity is truncated to an integer before display, e.g. 67.9 shows as 67 %.
     */
    private void setSingleHumidityShow(HourlyHumidityJSONModel model){
        double humidity = model.getHumidity();
        String humity = "湿度" + (int)humidity + " %";
        chartTextView.setText(humity);
        chartTimeTv.setText("" +timeFormat((int)HighlightPointXvalue));
    }
    /** wind
     *
     */
    private void setChartWindShow(HourlyWindJSONModel model){
        // Three-line wind text: the direction name that WeatherUtils gives for the 16-point code,
        // the wind grade, and the km/h value that is also charted for wind.
        int windGrade = model.getWindGrading();
        String windDirection = model.getWinddir16Point();
        int windKmph = model.getWinddirKmph();

        String directionName = mWeatherUtils.getDirectionModel(windDirection).getDirectionName();
        String chartInfoString = directionName + "风\n"+"风力" + windGrade +"级\n" + windKmph + "km/h";
        chartTextView.setText(chartInfoString);
        chartTimeTv.setText("" +timeFormat((int)HighlightPointXvalue));
    }

    /**
     * Builds the month/day label in the default time zone; Calendar months start at 0, hence the +
     * 1, so 5 March gives 3/5 with no zero padding.
     */
    private String currentTimeSelect(Date selectDate) {
        String timeString = null;
        Date selectedTime = selectDate;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(selectedTime);
        timeString = (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.DAY_OF_MONTH);
        return timeString;
    }

    /**
     * Default colour of every point; tide extremes override it.
     */
    private static final int BLACK_COLOR = Color.BLACK;
    /**
     * ARGB colour of the highlight line; its alpha byte of 0x70 makes it partly transparent.
     */
    private static final int HIGHLIGHT_COLOR = 0x70039BFB;
}
