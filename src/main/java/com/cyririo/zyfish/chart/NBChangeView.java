/*
 * Builds a horizontal bar of seven tappable columns, each a vertical LinearLayout holding one
 * label TextView and tagged with an NBChangeViewTag naming the parameter it selects: tide, wave
 * height, water temperature, air temperature, humidity, pressure and wind. A tap only forwards
 * that tag's enum to the registered OnChangeDataClickListener. The highlight changes only when a
 * caller then passes an enum to updateViewSelectStyle, which restyles every column by comparing
 * tags. updateViewData shows or hides the three marine columns, and the private update*Data
 * methods write readings into a column only while it is visible.
 */
package com.cyririo.zyfish.chart;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.activeandroid.util.Log;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.utils.DisplayUtils;
import com.cyririo.zyfish.weather.model.HourlyJSONModel;
import com.cyririo.zyfish.weather.model.HourlyPressureJSONModel;
import com.cyririo.zyfish.weather.model.HourlyTideJSONModel;
import com.cyririo.zyfish.weather.model.HourlyWaterJSONModel;
import com.cyririo.zyfish.weather.model.HourlyWaveJSONModel;
import com.cyririo.zyfish.weather.model.HourlyWeatherJSONModel;
import com.cyririo.zyfish.weather.model.HourlyWindJSONModel;
import com.cyririo.zyfish.weather.utils.WeatherUtils;

/**
 * 切换参数ui控制
 */
public class NBChangeView extends LinearLayout {
    /**
     * Label color for the selected column, paired with the blue shape drawable in
     * updateCheckState.
     */
    private int tvCheckColor = Color.WHITE;
    /**
     * Label color for unselected columns; every label starts with it, so no column looks selected
     * after construction.
     */
    private int tvNoCheckColor = 0xff333333;
    /**
     * Every child view is built from this context, so the add*SubView methods must run after init
     * assigns it.
     */
    private Context mContext;
    /**
     * Height of the bar itself in pixels, read from a dimension resource and used for the bar's
     * own layout params.
     */
    private int dimensionViewHeightPixelOffset;
    /**
     * Top and bottom padding applied to each column, read from a dimension resource.
     */
    private int dimensionPaddingPixelOffset;
    private int dimensionBottonPixelOffset;
    /**
     * Label text size in pixels; it is applied with COMPLEX_UNIT_PX so the value from dip2px is
     * used unchanged.
     */
    private int dimensionTopTextPixelOffset;
    private int dimensionMarginRLTextPixelOffset;
    private int dimensionMargin;
    /**
     * The bar's own params; each add*SubView method declares a local of the same name for its
     * column.
     */
    private LayoutParams layoutParams;
    /**
     * Supplies the direction names used by updatetWindData and the weather descriptions used by
     * updatetWaetherData.
     */
    private WeatherUtils mWeatherUtils;
    /**
     * Column references are kept so that updateViewData and the update*Data methods can reach a
     * column directly instead of searching the children.
     */
    private LinearLayout tideLinearLayout;
    private LinearLayout waterLinearLayout;
    private LinearLayout windLinearLayout;
    private LinearLayout waveHeigthLinearLayout;
    /**
     * Holds the air-temperature column.
     */
    private LinearLayout QWLinearLayout;
    /**
     * Holds the pressure column built by addNewPressSubView; both updatetWaetherData and
     * updatetSinglePressureData write into it.
     */
    private LinearLayout weatherLinearLayout;
    /**
     * Holds the humidity column built by addHumiditySubView; updatetPressureData writes into it.
     */
    private LinearLayout pressureLinearLayout;


    /**
     * All three constructors end in init, so the bar comes out the same whether it is built in
     * code or inflated from XML.
     */
    public NBChangeView(Context context) {
        super(context);
        init(context);
    }

    public NBChangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NBChangeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Stays null until setOnChangeDataClickListener is called, and taps are ignored while it is
     * null; setting null again stops forwarding.
     */
    private NBChangeView.OnChangeDataClickListener onChangeDataClickListener;

    public void setOnChangeDataClickListener(NBChangeView.OnChangeDataClickListener onChangeDataClickListener) {
        this.onChangeDataClickListener = onChangeDataClickListener;
    }


    /**
     * Sets the background, resolves the sizes and then appends the seven columns. The addView
     * order fixes their left-to-right order, which is also the order updateViewSelectStyle walks.
     */
    private void init(Context context) {
        mWeatherUtils = WeatherUtils.getInstance(mContext);
        mContext = context;

        setBackgroundResource(R.drawable.gren_big_shape_bg);
        dimensionPaddingPixelOffset = context.getResources().getDimensionPixelSize(R.dimen.weather_changeview_padding);
        dimensionTopTextPixelOffset = DisplayUtils.dip2px(mContext, 14);
        dimensionMarginRLTextPixelOffset = DisplayUtils.dip2px(mContext, 30);
        dimensionMargin = DisplayUtils.dip2px(mContext, 5);
        dimensionBottonPixelOffset = context.getResources().getDimensionPixelSize(R.dimen.weather_calend_week_size);
        dimensionViewHeightPixelOffset = context.getResources().getDimensionPixelSize(R.dimen.weather_calend_height);
        // The width is MATCH_PARENT and the height comes from the resource; weight 1 only takes
        // effect when the parent is a LinearLayout.
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, dimensionViewHeightPixelOffset);
        layoutParams.weight = 1;
        setLayoutParams(layoutParams);
        DisplayUtils.dip2px(context, 1f);


        // Centers the columns and lays them out in a single row.
        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);
        // Left to right: tide, wave height, water temperature, air temperature, humidity,
        // pressure, wind.
        addView(addTideSubView());
        addView(addWaveHeigthSubView());
        addView(addWaterSubView());
        addView(addQWSubView());
        addView(addHumiditySubView());
        //新气压参数
        addView(addNewPressSubView());
        addView(addWindSubView());

    }

    //多种view的实现
    private LinearLayout addTideSubView() {

        // Like every column, it uses WRAP_CONTENT width with weight 1, so spare width is split
        // equally among the visible columns, and a GONE column gives up its share.
        tideLinearLayout = new LinearLayout(mContext);
        tideLinearLayout.setOrientation(VERTICAL);
        tideLinearLayout.setGravity(Gravity.CENTER);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        tideLinearLayout.setPadding(0, dimensionPaddingPixelOffset, 0, dimensionPaddingPixelOffset);
        tideLinearLayout.setLayoutParams(layoutParams);


        TextView tv = new TextView(mContext);
        tv.setText("潮汐");
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimensionTopTextPixelOffset);
        tv.setGravity(Gravity.CENTER);
        // The label starts in the unselected color; updateViewSelectStyle recolors it later.
        tv.setTextColor(tvNoCheckColor);

        tideLinearLayout.addView(tv);
        // Both the click listener and updateViewSelectStyle identify this column by reading this
        // tag. The listener casts it without a check, so it must stay an NBChangeViewTag.
        tideLinearLayout.setTag(new NBChangeViewTag(NBChangeViewTag.ChangeEnum.ENUMTIDE));
        // Each column gets its own listener, which holds no state and reads the enum from the
        // clicked view's tag.
        tideLinearLayout.setOnClickListener(new OnSubViewClickListener());

        return tideLinearLayout;
    }

    private LinearLayout addWaveHeigthSubView() {
        waveHeigthLinearLayout = new LinearLayout(mContext);
        waveHeigthLinearLayout.setOrientation(VERTICAL);
        waveHeigthLinearLayout.setGravity(Gravity.CENTER);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        waveHeigthLinearLayout.setPadding(0, dimensionPaddingPixelOffset, 0, dimensionPaddingPixelOffset);
        waveHeigthLinearLayout.setLayoutParams(layoutParams);


        TextView tv = new TextView(mContext);
        tv.setText("浪高");
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimensionTopTextPixelOffset);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(tvNoCheckColor);
        waveHeigthLinearLayout.addView(tv);


        waveHeigthLinearLayout.setTag(new NBChangeViewTag(NBChangeViewTag.ChangeEnum.ENUMWAVEHEIGTH));
        waveHeigthLinearLayout.setOnClickListener(new OnSubViewClickListener());


        return waveHeigthLinearLayout;
    }

    private LinearLayout addHumiditySubView() {
        // This column shows humidity but is stored in pressureLinearLayout, and
        // updatetPressureData writes the humidity reading into it.
        pressureLinearLayout = new LinearLayout(mContext);
        pressureLinearLayout.setOrientation(VERTICAL);
        pressureLinearLayout.setGravity(Gravity.CENTER);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        pressureLinearLayout.setPadding(0, dimensionPaddingPixelOffset, 0, dimensionPaddingPixelOffset);
        pressureLinearLayout.setLayoutParams(layoutParams);


        TextView tv = new TextView(mContext);
        tv.setText("湿度");
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimensionTopTextPixelOffset);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(tvNoCheckColor);
        pressureLinearLayout.addView(tv);

        // Tagged ENUMHUMIDITY, so selecting humidity highlights this column.
        pressureLinearLayout.setTag(new NBChangeViewTag(NBChangeViewTag.ChangeEnum.ENUMHUMIDITY));
        pressureLinearLayout.setOnClickListener(new OnSubViewClickListener());
        return pressureLinearLayout;
    }


    private LinearLayout addNewPressSubView() {
        // The pressure column is stored in weatherLinearLayout and tagged ENUMNEWPRESSURE below.
        weatherLinearLayout = new LinearLayout(mContext);
        weatherLinearLayout.setOrientation(VERTICAL);
        weatherLinearLayout.setGravity(Gravity.CENTER);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        weatherLinearLayout.setPadding(0, dimensionPaddingPixelOffset, 0, dimensionPaddingPixelOffset);
        weatherLinearLayout.setLayoutParams(layoutParams);
        TextView tv = new TextView(mContext);
        tv.setText("气压");
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimensionTopTextPixelOffset);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(tvNoCheckColor);
        weatherLinearLayout.addView(tv);

        weatherLinearLayout.setTag(new NBChangeViewTag(NBChangeViewTag.ChangeEnum.ENUMNEWPRESSURE));
        weatherLinearLayout.setOnClickListener(new OnSubViewClickListener());

        return weatherLinearLayout;


    }

    private LinearLayout addWindSubView() {

        // Wind column; updatetWindData fills it with a direction name and a wind grade.
        windLinearLayout = new LinearLayout(mContext);
        windLinearLayout.setOrientation(VERTICAL);
        windLinearLayout.setGravity(Gravity.CENTER);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        windLinearLayout.setPadding(0, dimensionPaddingPixelOffset, 0, dimensionPaddingPixelOffset);
        windLinearLayout.setLayoutParams(layoutParams);
        TextView tv = new TextView(mContext);
        tv.setText("风");
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimensionTopTextPixelOffset);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(tvNoCheckColor);
        windLinearLayout.addView(tv);

        windLinearLayout.setTag(new NBChangeViewTag(NBChangeViewTag.ChangeEnum.ENUMWIND));
        windLinearLayout.setOnClickListener(new OnSubViewClickListener());

        return windLinearLayout;

    }

    private LinearLayout addQWSubView() {
        // Air-temperature column, tagged ENUMQW.
        QWLinearLayout = new LinearLayout(mContext);
        QWLinearLayout.setOrientation(VERTICAL);
        QWLinearLayout.setGravity(Gravity.CENTER);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        QWLinearLayout.setPadding(0, dimensionPaddingPixelOffset, 0, dimensionPaddingPixelOffset);
        QWLinearLayout.setLayoutParams(layoutParams);
        TextView tv = new TextView(mContext);
        tv.setText("气温");
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimensionTopTextPixelOffset);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(tvNoCheckColor);
        QWLinearLayout.addView(tv);

        QWLinearLayout.setTag(new NBChangeViewTag(NBChangeViewTag.ChangeEnum.ENUMQW));
        QWLinearLayout.setOnClickListener(new OnSubViewClickListener());
        return QWLinearLayout;

    }


    private LinearLayout addWaterSubView() {

        // Water-temperature column; it is hidden together with the tide and wave-height columns
        // when updateViewData receives false.
        waterLinearLayout = new LinearLayout(mContext);
        waterLinearLayout.setOrientation(VERTICAL);
        waterLinearLayout.setGravity(Gravity.CENTER);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        waterLinearLayout.setPadding(0, dimensionPaddingPixelOffset, 0, dimensionPaddingPixelOffset);
        waterLinearLayout.setLayoutParams(layoutParams);
        TextView tv = new TextView(mContext);
        tv.setText("水温");
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimensionTopTextPixelOffset);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(tvNoCheckColor);
        waterLinearLayout.addView(tv);
        waterLinearLayout.setTag(new NBChangeViewTag(NBChangeViewTag.ChangeEnum.ENUMWATER));
        waterLinearLayout.setOnClickListener(new OnSubViewClickListener());
        return waterLinearLayout;

    }


    //对外部的提供的接口
    public void updateViewData(boolean isSuccess, HourlyJSONModel hourlyModel, HourlyTideJSONModel hourlyTideJSONModel) {

        // True shows the tide, wave-height and water columns. False hides them, while the
        // air-temperature, humidity, pressure and wind columns are not touched here.
        if (isSuccess) {
            tideLinearLayout.setVisibility(View.VISIBLE);
            waveHeigthLinearLayout.setVisibility(View.VISIBLE);
            waterLinearLayout.setVisibility(View.VISIBLE);

        } else {
            // GONE rather than INVISIBLE, so the hidden columns release their width to the other
            // four, and the visibility checks in the update*Data methods skip them.
            waveHeigthLinearLayout.setVisibility(View.GONE);
            waterLinearLayout.setVisibility(View.GONE);
            tideLinearLayout.setVisibility(View.GONE);

        }

    }

    //更新背景
    public void updateViewSelectStyle(NBChangeViewTag.ChangeEnum changeEnum) {
        // Walks every child. The columns whose tag holds changeEnum get the selected style and all
        // others are reset, so a second call with another value moves the highlight. ENUMNOCHECK,
        // ENUMPRESSURE, ENUMWEATHER or null match no column and clear the highlight.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            // A child that is not a LinearLayout, or that lacks an NBChangeViewTag, is only logged
            // and keeps its current style.
            if (view != null && view instanceof LinearLayout) {
                LinearLayout linearLayout = (LinearLayout) view;
                Object object = linearLayout.getTag();
                if (object instanceof NBChangeViewTag) {
                    if (changeEnum == ((NBChangeViewTag) object).getChangeEnum()) {

                        updateCheckState(linearLayout);
                    } else {

                        updateNoCheckState(linearLayout);
                    }
                } else {

                    Log.e("debug_tag", "NBChangeViewTag no find");
                }
            } else {
                Log.e("debug_tag", "view no find");
            }

        }
    }

    /**
     * Recolors every TextView child, then sets the background to the transparent color resource.
     */
    private void updateNoCheckState(LinearLayout linearLayout) {
        int childCount = linearLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childview = linearLayout.getChildAt(i);
            if (childview instanceof TextView) {
                ((TextView) childview).setTextColor(tvNoCheckColor);
            }
        }
        linearLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    /**
     * Same walk as updateNoCheckState, but it uses the white label color and the blue shape
     * drawable as background.
     */
    private void updateCheckState(LinearLayout linearLayout) {

        int childCount = linearLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childview = linearLayout.getChildAt(i);
            if (childview instanceof TextView) {
                ((TextView) childview).setTextColor(tvCheckColor);
            }
        }
        linearLayout.setBackgroundResource(R.drawable.weather_blue_small_shape_bg);
    }

    /**
     * Shared by all columns. The tag cast is unchecked, so attach this only to views tagged with
     * an NBChangeViewTag.
     */
    public class OnSubViewClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            // The highlight is not changed here; the receiver decides whether to call
            // updateViewSelectStyle.
            if (onChangeDataClickListener != null) {
                Object object = v.getTag();
                NBChangeViewTag nbChangeViewTag = (NBChangeViewTag) object;
                NBChangeViewTag.ChangeEnum changeEnum = nbChangeViewTag.getChangeEnum();

                onChangeDataClickListener.onChangeDataClick(changeEnum);

            }
        }
    }


    /**
     * Receives the enum of the tapped column.
     */
    public interface OnChangeDataClickListener {

        void onChangeDataClick(NBChangeViewTag.ChangeEnum changeEnum);

    }


    /**
     * Writes the reading plus ℃ into the column's child at index 1. It does nothing when the
     * column is null or not VISIBLE, or when that child is missing or not a TextView.
     */
    private void updatetWaterData(HourlyWaterJSONModel hourlyWater) {
        if (waterLinearLayout != null && waterLinearLayout.getVisibility() == View.VISIBLE) {
            View childAt = waterLinearLayout.getChildAt(1);

            if (childAt != null && childAt instanceof TextView) {
                ((TextView) childAt).setText(hourlyWater.getWaterTemperature() + "℃");
            }
        }

    }

    /**
     * Looks up the 16-point direction code through WeatherUtils and shows its name, then 风 (wind),
     * the wind grade and 级 (level), under the same guards.
     */
    private void updatetWindData(HourlyWindJSONModel hourlyWind) {

        if (windLinearLayout != null && windLinearLayout.getVisibility() == View.VISIBLE) {
            View childAt = windLinearLayout.getChildAt(1);

            if (childAt != null && childAt instanceof TextView) {
                TextView textView = (TextView) childAt;
                String directionDMS = hourlyWind.getWinddir16Point();
                textView.setText(mWeatherUtils.getDirectionModel(directionDMS).getDirectionName() + "风" + hourlyWind.getWindGrading() + "级");

            }
        }

    }

    /**
     * Same guarded write into weatherLinearLayout as updatetSinglePressureData, but it shows the
     * Chinese description that WeatherUtils gives for the weather code.
     */
    @Deprecated
    private void updatetWaetherData(HourlyWeatherJSONModel hourlyWeather) {

        if (weatherLinearLayout != null && weatherLinearLayout.getVisibility() == View.VISIBLE) {
            View childAt = weatherLinearLayout.getChildAt(1);

            if (childAt != null && childAt instanceof TextView) {
                TextView textView = (TextView) childAt;
                int weatherCode = hourlyWeather.getWeatherCode();
                textView.setText(mWeatherUtils.getWeatherModel(weatherCode).getDesc_cn() + "");
            }
        }
    }

    /**
     * Shares weatherLinearLayout with updatetWaetherData and shows the pressure followed by hPa.
     */
    private void updatetSinglePressureData(HourlyPressureJSONModel hourlyPressure) {

        if (weatherLinearLayout != null && weatherLinearLayout.getVisibility() == View.VISIBLE) {
            View childAt = weatherLinearLayout.getChildAt(1);

            if (childAt != null && childAt instanceof TextView) {
                ((TextView) childAt).setText(hourlyPressure.getPressure() + "hPa");
            }

        }

    }

    /**
     * Writes the model's humidity value followed by % into pressureLinearLayout, which is the
     * humidity column.
     */
    private void updatetPressureData(HourlyPressureJSONModel hourlyPressure) {

        if (pressureLinearLayout != null && pressureLinearLayout.getVisibility() == View.VISIBLE) {
            View childAt = pressureLinearLayout.getChildAt(1);

            if (childAt != null && childAt instanceof TextView) {
                ((TextView) childAt).setText(hourlyPressure.getHumidity() + "%");
            }

        }

    }

    /**
     * Wave height followed by m, under the same visibility and child guards.
     */
    private void updateWaveHeightData(HourlyWaveJSONModel hourlyWave) {
        if (waveHeigthLinearLayout != null && waveHeigthLinearLayout.getVisibility() == View.VISIBLE) {
            View childAt = waveHeigthLinearLayout.getChildAt(1);

            if (childAt != null && childAt instanceof TextView) {
                ((TextView) childAt).setText(hourlyWave.getWaveHeight() + "m");
            }

        }

    }

    /**
     * Tide height followed by m; while updateViewData last received false the tide column is GONE,
     * so this then writes nothing.
     */
    private void updateTideData(HourlyTideJSONModel hourlyTide) {
        if (tideLinearLayout != null && tideLinearLayout.getVisibility() == View.VISIBLE) {
            View childAt = tideLinearLayout.getChildAt(1);

            if (childAt != null && childAt instanceof TextView) {
                ((TextView) childAt).setText(hourlyTide.getTideHeight() + "m");
            }

        }

    }

}
