package com.cyririo.zyfish.mvp.view.widget.calendar;

/**
 * One cell of the weather calendar grid. The grid, today and the month's length are shared by all
 * cells; CalendarAdapter gives each cell its day, its time (start of the day, ms) and whether it
 * can be picked.
 */
public class CalendarModel {

    private int[][] days;
    private int currentDayOfMonth;
    private int maxDaysOfMonth;
    private boolean enbleClicked;
    private int day;
    private boolean currentMonth;
    private long timeStamp;

    /**
     * enbleClicked from here is overwritten by CalendarAdapter. day, currentMonth and timeStamp
     * stay 0/false until the adapter sets them.
     */
    public CalendarModel(int[][] days, int currentDayOfMonth, int maxDaysOfMonth, boolean enbleClicked) {
        this.days = days;
        this.currentDayOfMonth = currentDayOfMonth;
        this.maxDaysOfMonth = maxDaysOfMonth;
        this.enbleClicked = enbleClicked;
    }

    public int[][] getDays() {
        return days;
    }

    public int getCurrentDayOfMonth() {
        return currentDayOfMonth;
    }

    public int getMaxDaysOfMonth() {
        return maxDaysOfMonth;
    }

    public boolean isEnbleClicked() {
        return enbleClicked;
    }

    public void setEnbleClicked(boolean enbleClicked) {
        this.enbleClicked = enbleClicked;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public boolean isCurrentMonth() {
        return currentMonth;
    }

    public void setCurrentMonth(boolean currentMonth) {
        this.currentMonth = currentMonth;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
