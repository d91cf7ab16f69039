/*
 * Formats counts and epoch-millisecond times for display: compact counts, relative ages in Chinese
 * units, and several date layouts. The date methods read fields through a Calendar in the device's
 * default time zone and zero-pad month and day to two digits.
 */
package com.cyririo.zyfish.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimesUtils {

	/**
	 * Months are fixed at 30 days and years at 12 such months (360 days), so the relative ages
	 * below are approximate.
	 */
	private static final long MILLISECOND_PER_MINUTE = 60 * 1000;
	private static final long MILLISECOND_PER_HOUR = MILLISECOND_PER_MINUTE * 60;
	private static final long MILLISECOND_PER_DAY = MILLISECOND_PER_HOUR * 24;
	private static final long MILLISECOND_PER_MONTH = MILLISECOND_PER_DAY * 30;
	private static final long MILLISECOND_PER_YEAR = MILLISECOND_PER_MONTH * 12;



	public static String getFormattedNumber(int num) {
		// Values up to 1000 print as they are. Larger values print whole thousands, truncated, so
		// 1000 gives "1000" and 2999 gives "2k+".
		if (num <= 1000) {
			return String.valueOf(num);
		} else {
			return String.valueOf(num / 1000) + "k+";
		}
	}

	/**
	 * 将指定时间距离现在的时间转换为"XX年前","XX月前","XX天前","XX小时前","XX分钟前"格式,不到一分钟返回"刚刚"
	 */
	public static String getFormattedTime(long millis) {
		// The largest unit the delta reaches wins and its count is truncated, so a delta of 45
		// days gives 1 month. A time in the future gives a negative delta and falls through to the
		// just-now text.
		long delta = System.currentTimeMillis() - millis;
		if (delta >= MILLISECOND_PER_YEAR) {
			return String.valueOf(delta / MILLISECOND_PER_YEAR) + "年前";
		} else if (delta >= MILLISECOND_PER_MONTH) {
			return String.valueOf(delta / MILLISECOND_PER_MONTH) + "月前";
		} else if (delta >= MILLISECOND_PER_DAY) {
			return String.valueOf(delta / MILLISECOND_PER_DAY) + "天前";
		} else if (delta >= MILLISECOND_PER_HOUR) {
			return String.valueOf(delta / MILLISECOND_PER_HOUR) + "小时前";
		} else if (delta >= MILLISECOND_PER_MINUTE) {
			return String.valueOf(delta / MILLISECOND_PER_MINUTE) + "分钟前";
		} else {
			return "刚刚";
		}
	}
	public static String getCurrentYearAndMonthAndDay(long millis){
		// new Date(millis).getTime() returns millis unchanged; the Calendar is what turns it into
		// local date fields.
		long useMillis = new Date(millis).getTime();
		Calendar mCalendar = Calendar.getInstance();
		mCalendar.setTimeInMillis(useMillis);
		int mYear = mCalendar.get(Calendar.YEAR); // 获取当前年份
		int mMonth = mCalendar.get(Calendar.MONTH) + 1;// 获取当前月份
		int mDay = mCalendar.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码
		String year = String.valueOf(mYear);
		// Keeps the last two digits of the year. For example, 5 March 2024 gives "24/03/05".
		String useYear = year.substring(year.length()-2, year.length());
		String useDay = null;
		String useMonth = null;
		if (mDay<10) {
			useDay = "0" + String.valueOf(mDay);
		}else{
			useDay = String.valueOf(mDay);
		}
		
		if (mMonth<10) {
			useMonth = "0" + String.valueOf(mMonth);
		}else{
			useMonth = String.valueOf(mMonth);
		}
		
		return useYear+"/"+useMonth+"/"+useDay;
	}

	public static String getCnCurrentYearAndMonthAndDay(long millis){
		long useMillis = new Date(millis).getTime();
		Calendar mCalendar = Calendar.getInstance();
		mCalendar.setTimeInMillis(useMillis);
		int mYear = mCalendar.get(Calendar.YEAR); // 获取当前年份
		int mMonth = mCalendar.get(Calendar.MONTH) + 1;// 获取当前月份
		int mDay = mCalendar.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码
		String year = String.valueOf(mYear);
		String useYear = year.substring(year.length()-2, year.length());
		String useDay = null;
		String useMonth = null;
		if (mDay<10) {
			useDay = "0" + String.valueOf(mDay);
		}else{
			useDay = String.valueOf(mDay);
		}

		if (mMonth<10) {
			useMonth = "0" + String.valueOf(mMonth);
		}else{
			useMonth = String.valueOf(mMonth);
		}

		// Uses the same fields as getCurrentYearAndMonthAndDay with Chinese separators, so 5 March
		// 2024 gives "24年03月05日".
		return useYear+"年"+useMonth+"月"+useDay+"日";
	}


	public static String getCurrentMonthAndDay(long millis){
		long useMillis = new Date(millis).getTime();
		Calendar mCalendar = Calendar.getInstance();
		mCalendar.setTimeInMillis(useMillis);
		int mMonth = mCalendar.get(Calendar.MONTH) + 1;// 获取当前月份
		int mDay = mCalendar.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码
		int mTime = mCalendar.get(Calendar.HOUR_OF_DAY);
		String useDay = null;
		String useMonth = null;
		if (mDay<10) {
			useDay = "0" + String.valueOf(mDay);
		}else{
			useDay = String.valueOf(mDay);
		}
		
		if (mMonth<10) {
			useMonth = "0" + String.valueOf(mMonth);
		}else{
			useMonth = String.valueOf(mMonth);
		}
		// The unpadded hour is appended directly after the day with no separator. For example, 5
		// March at 09:00 gives "03.059" and at 14:00 gives "03.0514".
		return useMonth+"."+useDay+mTime;
	}


	public static String getCampaignTime(long millis){
		long useMillis = new Date(millis).getTime();
		Calendar mCalendar = Calendar.getInstance();
		mCalendar.setTimeInMillis(useMillis);
		// SimpleDateFormat here uses the default locale and time zone, and HH is the 24-hour
		// clock, so the result looks like "03月05日 14:30".
		String wantDateString = new SimpleDateFormat("MM月dd日 HH:mm").format(mCalendar.getTime());
		return 	wantDateString;

	}

	public static String getCampaignTime2(long millis){
		long useMillis = new Date(millis).getTime();
		Calendar mCalendar = Calendar.getInstance();
		mCalendar.setTimeInMillis(useMillis);
		// Date part only, two-digit month and day, for example "03月05日".
		String wantDateString = new SimpleDateFormat("MM月dd日").format(mCalendar.getTime());
		return 	wantDateString;

	}
}
