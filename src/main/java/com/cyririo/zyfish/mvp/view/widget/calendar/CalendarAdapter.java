package com.cyririo.zyfish.mvp.view.widget.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyririo.zyfish.R;

import java.util.Calendar;
import java.util.List;

/**
 * The weather calendar's month grid (6 x 7 cells). Days of other months are grey; the days that
 * have a forecast (today and the FORECAST_DAYS - 1 days after it, within the month) can be
 * picked; the selected day is marked.
 */
public class CalendarAdapter extends BaseAdapter {

    /** Days the weather answer covers, today included. */
    public static final int FORECAST_DAYS = 7;

    private Context mContext;
    private List<CalendarModel> calendarModelList;
    private int selectedDay;

    public CalendarAdapter(Context context, List<CalendarModel> calendarModelList, int year, int month, int selectedDay) {
        this.mContext = context;
        this.calendarModelList = calendarModelList;
        this.selectedDay = selectedDay;
        int today = CalendarDateUtils.getCurrentDayOfMonth();
        // In any month other than the current one, no day can be picked.
        boolean thisMonth = year == CalendarDateUtils.getYear() && month == CalendarDateUtils.getMonth();
        for (int position = 0; position < calendarModelList.size(); position++) {
            CalendarModel model = calendarModelList.get(position);
            int[][] days = model.getDays();
            // This expects one model per grid cell, in row order (42 for the 6 x 7 grid).
            int row = position / 7;
            int day = days[row][position % 7];
            // Row 0 may start with the previous month's last days, the last rows end with the
            // next month's first days.
            boolean currentMonth = !(row == 0 && day > 7) && !(row >= 4 && day < 15);
            model.setDay(day);
            model.setCurrentMonth(currentMonth);
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(year, month - 1, day);
            model.setTimeStamp(calendar.getTimeInMillis());
            // Example: today the 28th of a 30-day month enables only the 28th to the 30th.
            // Next-month cells stay disabled because they are not currentMonth.
            model.setEnbleClicked(currentMonth && thisMonth && day >= today && day < today + FORECAST_DAYS);
        }
    }

    @Override
    public int getCount() {
        return calendarModelList == null ? 0 : calendarModelList.size();
    }

    @Override
    public Object getItem(int position) {
        return calendarModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.calendar_day_item, parent, false);
        }
        TextView dayTv = (TextView) convertView.findViewById(R.id.calendar_day_tv);
        CalendarModel model = calendarModelList.get(position);
        dayTv.setText("" + model.getDay());
        // Only the day number is compared, so isCurrentMonth keeps a grey cell with the same
        // number from being marked.
        if (model.isCurrentMonth() && model.getDay() == selectedDay) {
            dayTv.setBackgroundResource(R.drawable.calendar_selected_day_bg);
            dayTv.setTextColor(0xffffffff);
        } else {
            dayTv.setBackgroundResource(0);
            dayTv.setTextColor(model.isEnbleClicked() ? 0xff333333 : 0xffbbbbbb);
        }
        return convertView;
    }
}
