package com.cyririo.zyfish.utils;

/**
 * Chinese names of the lunar months and days, indexed from 0 (month 1 is index 0).
 */
public class DumpUtils {

    /**
     * Index lunarMonth - 1; the last two entries are the customary names of months 11 and 12.
     */
    public static final String[] chineesMouhs = {"正月", "二月", "三月", "四月", "五月", "六月",
            "七月", "八月", "九月", "十月", "冬月", "腊月"};

    /**
     * Thirty entries, since a lunar month has 29 or 30 days; index lunarDay - 1.
     */
    public static final String[] chineseDays = {"初一", "初二", "初三", "初四", "初五", "初六",
            "初七", "初八", "初九", "初十", "十一", "十二", "十三", "十四", "十五", "十六", "十七",
            "十八", "十九", "二十", "廿一", "廿二", "廿三", "廿四", "廿五", "廿六", "廿七", "廿八",
            "廿九", "三十"};
}
