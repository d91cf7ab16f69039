package com.cyririo.zyfish.domain.weather;

import java.io.Serializable;
import java.util.Date;

/**
 * One day of the weather date strip: its time, "MM/dd" text, week text (今天, 明天, 周X) and whether
 * it is selected (1).
 */
public class CalendEntity implements Serializable {

    private Date time;
    /**
     * Text such as "03/07" for the day held in time.
     */
    private String date;
    private String week;
    /**
     * 1 marks the selected day; a new entity starts at 0.
     */
    private int select;

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }
}
