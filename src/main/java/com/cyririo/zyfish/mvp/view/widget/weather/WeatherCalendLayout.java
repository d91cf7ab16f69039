/*
 * Builds a horizontal strip of seven day cells starting from the current moment, and keeps one of
 * them highlighted. initUI gets the entities from initCalendDate, which gets its dates from
 * dateToWeek. It wraps each entity in a WeatherCalendSingleLayout and registers itself as the
 * click listener of every cell. A cell click comes back to onWeatherCalendSingleClick, which moves
 * the highlight and then forwards the click to the outer listener set through
 * setOnZYWeatherCalendHorzeSingleClickListener. The fields holding the first cell and the
 * last-highlighted cell are shared by the click handler and firstItemSelect.
 */
package com.cyririo.zyfish.mvp.view.widget.weather;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.cyririo.zyfish.domain.weather.CalendEntity;
import com.cyririo.zyfish.utils.LanguagUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WeatherCalendLayout extends LinearLayout implements WeatherCalendSingleLayout.OnZYWeatherCalendHorzeSingleClickListener {
    private Context mContext;
    /**
     * Cell highlighted by the most recent click, or today's cell before any click; the next click
     * clears it.
     */
    private WeatherCalendSingleLayout lastWeatherCalendSingleLayout;
    /**
     * Today's cell, fixed at construction; firstItemSelect uses it to restore the default
     * highlight.
     */
    private WeatherCalendSingleLayout fisrtWeatherCalendSingleLayout;
    /**
     * Outer listener; until it is set, cell clicks are ignored and the highlight does not move.
     */
    private WeatherCalendSingleLayout.OnZYWeatherCalendHorzeSingleClickListener onZYWeatherCalendHorzeSingleClickListener;

    public WeatherCalendSingleLayout.OnZYWeatherCalendHorzeSingleClickListener getOnZYWeatherCalendHorzeSingleClickListener() {
        return onZYWeatherCalendHorzeSingleClickListener;
    }

    public void setOnZYWeatherCalendHorzeSingleClickListener(WeatherCalendSingleLayout.OnZYWeatherCalendHorzeSingleClickListener onZYWeatherCalendHorzeSingleClickListener) {
        this.onZYWeatherCalendHorzeSingleClickListener = onZYWeatherCalendHorzeSingleClickListener;
    }

    public WeatherCalendLayout(Context context) {
        super(context);
        initUI(context);
    }

    public WeatherCalendLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initUI(context);
    }

    public WeatherCalendLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI(context);
    }

    private List<CalendEntity> calendEntityList;

    private void initUI(Context context) {
        this.mContext = context;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Each cell gives itself weight 1.0 in its own layout params, so with a sum of 7 the seven
        // cells share the width equally.
        setWeightSum(7f);
        calendEntityList = initCalendDate();
        removeAllViews();
        // initCalendDate always returns a new list, so this check always passes; an empty list
        // would just leave the strip empty.
        if (calendEntityList != null) {
            for (int k = 0; k < calendEntityList.size(); k++) {
                WeatherCalendSingleLayout calendSingleLayout = new WeatherCalendSingleLayout(mContext);
                CalendEntity calendEntity = calendEntityList.get(k);
                // The first entity is today. It is marked selected so requestUpdateUI draws it
                // highlighted, its weekday label is replaced by the "today" text, and both
                // tracking fields start at its cell.
                if (k == 0) {
                    calendEntity.setSelect(1);
                    calendEntity.setWeek("今天");
                    lastWeatherCalendSingleLayout = calendSingleLayout;
                    fisrtWeatherCalendSingleLayout = calendSingleLayout;
                }
                // The second entity is tomorrow and gets the "tomorrow" label instead of its
                // weekday.
                if (k == 1) {
                    calendEntity.setWeek("明天");
                }

                // The entity must be set before requestUpdateUI, which reads it to pick the label
                // and the selected style.
                calendSingleLayout.setHarvestFilterEntity(calendEntity);
                calendSingleLayout.setOnZYWeatherCalendHorzeSingleClickListener(this);
                calendSingleLayout.requestUpdateUI();
                addView(calendSingleLayout);

            }
        }
    }

    @Override
    public void onWeatherCalendSingleClick(Object v, WeatherCalendSingleLayout weatherCalendSingleLayout) {
        WeatherCalendSingleLayout.OnZYWeatherCalendHorzeSingleClickListener onZYWeatherCalendHorzeSingleClickListener = getOnZYWeatherCalendHorzeSingleClickListener();
        // With no outer listener the click is dropped before any restyling, so the visible
        // selection changes only while someone is listening.
        if (onZYWeatherCalendHorzeSingleClickListener == null) {
            return;
        }
        // Today's cell is cleared as well as the last one because firstItemSelect can highlight it
        // without updating lastWeatherCalendSingleLayout.
        fisrtWeatherCalendSingleLayout.defaultTextView();
        lastWeatherCalendSingleLayout.defaultTextView();
        weatherCalendSingleLayout.selectTextView();
        lastWeatherCalendSingleLayout = weatherCalendSingleLayout;
        onZYWeatherCalendHorzeSingleClickListener.onWeatherCalendSingleClick(v, weatherCalendSingleLayout);
    }

    /**
     * 界面上面的第一点击
     */
    public void firstItemSelect() {
        // This resets the last clicked cell and highlights today's, which stays highlighted when
        // the two are the same cell. lastWeatherCalendSingleLayout keeps pointing at the old cell,
        // so a later click clears both.
        lastWeatherCalendSingleLayout.defaultTextView();
        fisrtWeatherCalendSingleLayout.selectTextView();
    }

    /**
     * 获取日期list
     *
     * @return list
     */
    @NonNull
    private List<CalendEntity> initCalendDate() {
        List<CalendEntity> calendEntityList = new ArrayList<CalendEntity>();
        String dateText;
        // No Locale is passed, so the device default decides the weekday text; the pattern gives
        // month, day and short weekday joined by slashes, which split into three parts.
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/EEE");
        List<Date> listWeek = dateToWeek(new Date());
        for (Date date : listWeek) {
            dateText = format.format(date);
            if (TextUtils.isEmpty(dateText)) {
                continue;
            }
            String[] contents = dateText.split("/");
            CalendEntity calendEntity = new CalendEntity();
            if (contents.length > 1) {
                if (TextUtils.isEmpty(contents[0]) || TextUtils.isEmpty(contents[1])) {
                    calendEntity.setDate("");
                } else {
                    // Only month and day are kept as the date text, in the form "MM/dd".
                    calendEntity.setDate(contents[0] + "/" + contents[1]);
                }
                if (!TextUtils.isEmpty(contents[2])) {
                    // In Chinese, only the last character of the locale's weekday text is kept and
                    // "周" is put before it, so any form the locale uses ends up as two characters.
                    if (LanguagUtils.isZh(getContext())) {
                        int lengs = contents[2].length();
                        calendEntity.setWeek("周" + contents[2].substring(lengs - 1, lengs));
                    } else {
                        calendEntity.setWeek(contents[2]);
                    }
                } else {
                    calendEntity.setWeek("");
                }
                // The full Date is kept alongside the text, so the exact day can be read from the
                // entity handed out on a click.
                calendEntity.setTime(date);
                calendEntityList.add(calendEntity);
            }
        }
        return calendEntityList;
    }

    /**
     * 从给定日期起连续7天的Date
     */
    public static List<Date> dateToWeek(Date mdate) {
        // Returns seven Dates, each exactly 24 hours after the previous one; index 0 is mdate
        // itself, including its time of day.
        List<Date> dateList = new ArrayList<Date>();
        int b;
        Long fTime = mdate.getTime();
        for (b = 0; b < 7; b++) {
            Date fdate;
            fdate = new Date();
            // b * 24 * 3600000 is int arithmetic; its largest value, 6 * 86400000 = 518400000,
            // fits in an int before it is added to the long.
            fdate.setTime(fTime + (b * 24 * 3600000));
            dateList.add(b, fdate);
        }
        return dateList;
    }
}
