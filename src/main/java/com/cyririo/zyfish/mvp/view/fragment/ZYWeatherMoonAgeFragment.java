package com.cyririo.zyfish.mvp.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.mvp.view.widget.calendar.CalendarDateUtils;
import com.cyririo.zyfish.utils.DumpUtils;
import com.cyririo.zyfish.utils.Lunar;
import com.cyririo.zyfish.utils.LunarSolarConverter;
import com.cyririo.zyfish.utils.Solar;
import com.cyririo.zyfish.weather.utils.WeatherUtils;

import java.util.Calendar;
import java.util.Date;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import pl.rafman.scrollcalendar.ScrollCalendar;

/**
 * 月相: the days from today on, one row each with the date, the lunar date, the moon phase and
 * the tide of that lunar day (from the bundled weather mapping).
 */
public class ZYWeatherMoonAgeFragment extends AbsFragment {

    /** How many days the calendar lists, today first. */
    public static final int SHOW_DAYS = 30;

    @BindView(R.id.scrollCalendar)
    ScrollCalendar scrollCalendar;

    private Unbinder unbinder;

    public static ZYWeatherMoonAgeFragment newInstance() {
        return new ZYWeatherMoonAgeFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.zy_weather_moon_age_fragment;
    }

    @Override
    protected void initialize(Bundle bundle) {
        // The binding must happen before scrollCalendar is used below.
        unbinder = ButterKnife.bind(this, mRootView);
        WeatherUtils weatherUtils = WeatherUtils.getInstance(mContext);
        // Starts at now in the default time zone. The loop adds one day per row, so the rows run
        // from today to today + 29.
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < SHOW_DAYS; i++) {
            Lunar lunar = lunarOf(calendar);
            // The tide mapping is keyed by the lunar day alone, so two rows with the same lunar
            // day show the same phase and tide.
            WeatherUtils.LunarCodeModel lunarCodeModel = weatherUtils.getLunarModel(lunar.lunarDay);
            View dayView = mLayoutInflater.inflate(R.layout.zy_weather_moon_age_day_item, scrollCalendar, false);
            TextView dateTv = (TextView) dayView.findViewById(R.id.moon_age_date_tv);
            TextView lunarTv = (TextView) dayView.findViewById(R.id.moon_age_lunar_tv);
            TextView phaseTv = (TextView) dayView.findViewById(R.id.moon_age_phase_tv);
            ImageView phaseIv = (ImageView) dayView.findViewById(R.id.moon_age_phase_iv);
            Date date = calendar.getTime();
            // Rows 0 and 1 say today and tomorrow. Later rows show their weekday.
            String week = i == 0 ? "今天" : (i == 1 ? "明天" : CalendarDateUtils.getTimeWithWeek(date.getTime()));
            dateTv.setText(CalendarDateUtils.getStrTime(date) + " " + week);
            // The lunar month and day are 1-based and index the name tables, so month 1 day 1
            // reads entry 0 of each. A leap month is prefixed with 闰.
            lunarTv.setText((lunar.isleap ? "闰" : "") + DumpUtils.chineesMouhs[lunar.lunarMonth - 1] + DumpUtils.chineseDays[lunar.lunarDay - 1]);
            if (lunarCodeModel != null) {
                phaseTv.setText(lunarCodeModel.getLunarName() + " " + lunarCodeModel.getTideName());
                // getIdentifier returns 0 for an unknown drawable name, and then the row keeps its
                // layout's image.
                int imageResId = getResources().getIdentifier(lunarCodeModel.getLunarImage(), "drawable", "com.cyririo.zyfish");
                if (imageResId != 0) {
                    phaseIv.setImageResource(imageResId);
                }
            }
            scrollCalendar.addView(dayView);
            // add rolls over months and years, e.g. 31 January + 1 day gives 1 February.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    static Lunar lunarOf(Calendar calendar) {
        Solar solar = new Solar();
        solar.solarYear = calendar.get(Calendar.YEAR);
        // Calendar months are 0-based and Solar's are 1-based, so January is 0 here and 1 in
        // solar.
        solar.solarMonth = calendar.get(Calendar.MONTH) + 1;
        solar.solarDay = calendar.get(Calendar.DAY_OF_MONTH);
        return LunarSolarConverter.SolarToLunar(solar);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is made only in initialize, so there may be nothing to unbind.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
