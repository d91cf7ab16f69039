/*
 * Builds a seven-day calendar strip and hands it to the inflated WeatherCalendWidget.
 * initCalendView makes the day list with initCalendDate, stores it in calendEntityList for
 * getCalendEntityList, and passes it and the caller's date to the widget. initCalendDate takes its
 * days from dateToWeek, which starts at the current time and steps forward one day at a time.
 * Click listeners go straight through to the widget.
 */
package com.cyririo.zyfish.weather.widget.weather;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.weather.CalendEntity;
import com.cyririo.zyfish.utils.LanguagUtils;
import com.cyririo.zyfish.weather.widget.WeatherCalendWidget;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WeatherCalendarLayout extends LinearLayout {

    /**
     * Found in init from the inflated layout, so every constructor sets it before any public
     * method runs.
     */
    private WeatherCalendWidget weatherCalendWidget;


    /**
     * Stays null until initCalendView runs; after that it holds the list last sent to the widget.
     */
    private List<CalendEntity> calendEntityList;

    public List<CalendEntity> getCalendEntityList() {
        return calendEntityList;
    }

    public void setmOnCalendClickListener(WeatherCalendWidget.OnCalendClickListener listener){
        if (this.weatherCalendWidget != null){
            this.weatherCalendWidget.setmOnCalendClickListener(listener);
        }
    }

    public WeatherCalendarLayout(Context context) {
        super(context);
        init(context);
    }

    public WeatherCalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WeatherCalendarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.weather_calend_layout,this,true);
        weatherCalendWidget = (WeatherCalendWidget) findViewById(R.id.weather_calend_widget);
    }

    /**
     * The day list always starts from the current time, whatever date is passed; date only goes to
     * the widget.
     */
    public void initCalendView(Date date){
        calendEntityList = initCalendDate();
        weatherCalendWidget.shouldUpdateView(calendEntityList,date);
    }


    @NonNull
    private List<CalendEntity> initCalendDate() {
        List<CalendEntity> calendEntityList = new ArrayList<>();

        // Gives text such as "05/14/Tue", which splits into "05", "14" and "Tue", so the date
        // becomes "05/14" and the week "Tue".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/EEE");

        List<Date> dates = dateToWeek(new Date());
        for (Date date: dates) {
            String dateString = simpleDateFormat.format(date);
            if (!TextUtils.isEmpty(dateString)){
                String[] strings = dateString.split("/");
                CalendEntity calendEntity = new CalendEntity();
                if (strings.length > 1){
                    if (!TextUtils.isEmpty(strings[0]) && !TextUtils.isEmpty(strings[1])) {
                        calendEntity.setDate(strings[0] + "/" + strings[1]);
                    } else {
                        calendEntity.setDate("");
                    }
                    if (!TextUtils.isEmpty(strings[2])){
                        // Chinese locales keep only the last character of the weekday text and put
                        // 周 before it.
                        if (LanguagUtils.isZh(getContext())){
                            int strLength = strings[2].length();
                            calendEntity.setWeek("周" + strings[2].substring(strLength - 1, strLength));
                        } else {
                            calendEntity.setWeek(strings[2]);
                        }
                    } else {
                        calendEntity.setWeek("");
                    }
                    // The full Date is kept with the display strings, so the widget can read the
                    // real day behind each entry.
                    calendEntity.setTime(date);
                    calendEntityList.add(calendEntity);
                }
            }
            
        }
        return calendEntityList;
    }


    /**
     * Returns seven Dates 24 hours apart, starting at datetime itself, not at the start of a
     * calendar week.
     */
    public static List<Date> dateToWeek(Date datetime) {
        List<Date> thisWeekDatesList = new ArrayList<>();

        Long timeMillis = datetime.getTime();
        for (int i = 0; i < 7; i++) {
            Date day = new Date();
            // The largest offset is 6*86,400,000 = 518,400,000 ms, which still fits in int, so the
            // product does not overflow before it is added to the long.
            day.setTime(timeMillis + i*24*3600*1000);
            thisWeekDatesList.add(i,day);
        }
        return thisWeekDatesList;
    }


}
