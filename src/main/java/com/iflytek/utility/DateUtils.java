/*
 * Formats and compares date strings with SimpleDateFormat. Every method builds its own formatter,
 * so calls share no parser state. The "now" variants format the current time with the caller's
 * pattern and parse it back, which truncates now to that pattern's precision before comparing. All
 * comparisons are strict, so equal instants give false. isBefore swallows parse errors and returns
 * false, and parseTime returns 0; the other parsing methods throw ParseException.
 */
package com.iflytek.utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类
 * 
 */
public class DateUtils {

    /** 时间采用系统默认的时区 */
    static Calendar calendar = Calendar.getInstance();

    /**
     * 获取当前系统时间，通过SimpleDataFormat将当前日期转换成格式 yyyy-MM-dd HH:mm:ss
     * 
     * @return String
     */
    public static String getCurrentDateTime() {
        String strFormat = "yyyy-MM-dd HH:mm:ss";
        return formatNow(strFormat);
    }

    /**
     * 通过SimpleDataFormat将当前日期转换成自定义格式
     * 
     * @param _strFormat
     *            SimpleDateFormat的格式
     * @return String
     */
    public static String formatNow(String _strFormat) {
        long lngMillis = System.currentTimeMillis();
        return formatTime(_strFormat, lngMillis);
    }

    /**
     * 通过SimpleDataFormat将参数日期转换成格式
     * 
     * @param _strFormat
     *            SimpleDateFormat的格式
     * @return
     */
    public static String formatTime(String _strFormat, long _time) {
        // Uses the default locale, while the parsing methods use the single-argument constructor.
        SimpleDateFormat sdf = new SimpleDateFormat(_strFormat, Locale.getDefault());
        return sdf.format(new Date(_time));
    }

    /**
     * 比较输入时间是否在当前系统时间之前
     * 
     * @param _strTime
     * @param _strFormat
     * @return 输入时间在当前时间之前返回true，否者返回false
     * @throws ParseException
     */
    public static boolean isBeforeNow(String _strTime, String _strFormat) throws ParseException {
        boolean blnResult = false;
        // Compares now after the given time. With "yyyy-MM-dd", a time earlier today formats to
        // the same day as now, so the method returns false.
        String strCurrent = formatNow(_strFormat);
        blnResult = isAfterDate(strCurrent, _strTime, _strFormat);
        return blnResult;
    }

    /**
     * 比较日期,前者是否在后者之前
     * 
     * @param _strFormat
     * @param _Time1
     * @param _Time2
     * @return 前者在后者之前返回true，否者返回false
     */
    public static boolean isBefore(String _strFormat, String _Time1, String _Time2) {
        // A parse failure on either string is printed and reported as false, which a caller can't
        // tell apart from "not before".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(_strFormat);
        Date date1;
        Date date2;
        try {
            date1 = simpleDateFormat.parse(_Time1);
            date2 = simpleDateFormat.parse(_Time2);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
        return date1.before(date2);
    }

    /**
     * 时间是否介于指定时间
     * 
     * 判断time(类型为_strFormat)是否大于_strTimeBefore小于_strTimeAfter
     * 
     * @param _strTimeBefore
     * @param _strTimeAfter
     * @param _time
     * @param _strFormat
     * @return
     * @throws ParseException
     */
    public static boolean isBetween(String _strTimeBefore, String _strTimeAfter, String _time, String _strFormat)
            throws ParseException {
        boolean blnResult = false;
        SimpleDateFormat sdf = new SimpleDateFormat(_strFormat);
        Date before = sdf.parse(_strTimeBefore);
        Date after = sdf.parse(_strTimeAfter);
        Date now = sdf.parse(_time);
        // Both bounds are exclusive. With "HH:mm", bounds "08:00" and "20:00" and time "08:00",
        // the result is false.
        if (now.after(before) && now.before(after)) {
            blnResult = true;
        }
        return blnResult;
    }

    /**
     * 计算从某一时间到当前时间，消逝了多少分钟
     * 
     * @param _strFormat
     * @param lastTime
     * @return
     */
    public static long minutesSince(String _strFormat, String lastTime) {
        // Integer division truncates: 119 seconds elapsed gives 1. A future time gives a negative
        // count. A parse failure makes parseTime return 0, so the result counts from the epoch.
        return (System.currentTimeMillis() - parseTime(_strFormat, lastTime)) / 60000;
    }

    /**
     * 获取当前时间(到分钟)
     * 
     * @return
     */
    public static String getCurrentMinute() {
        return formatNow("yyyy-MM-dd HH:mm");
    }

    
    /**
     * 判断一个时间是否在指定的另一个时间之后
     * 
     * @param _str
     *            要比较的时间，格式为字符串格式
     * @param _strBefore
     *            需进行比较的指定时间 字符串格式
     * @param _strFormat
     *            时间采用的日期格式，具体见SimpleDateFormat类。
     * @return 如果_str在_strBefore之后，返回true，否则返回false;
     * @throws ParseException
     */
    public static boolean isAfter(String _str, String _strBefore, String _strFormat) throws ParseException {
        boolean blnResult = false;
        SimpleDateFormat sdf = new SimpleDateFormat(_strFormat);
        // 分别将格式化日期转换为Date类型
        Date dateBefore = sdf.parse(_strBefore);
        // The first argument is the one tested for being later, even though the local name reads
        // the other way.
        Date dateAfter = sdf.parse(_str);
        blnResult = dateAfter.after(dateBefore);
        return blnResult;
    }

    /**
     * 将字符串表示的时间转换成millisecond，解析失败返回0
     * 
     * @param _strFormat
     * @param strTime
     * @return
     */
    public static long parseTime(String _strFormat, String strTime) {
        SimpleDateFormat sdf = new SimpleDateFormat(_strFormat);
        try {
            // Milliseconds since the epoch in the default time zone. A ParseException becomes 0.
            return sdf.parse(strTime).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * 时间是否介于指定的 参数
     * 
     * 判断当前时间(类型为 _strFormat)是否大于_strTimeBefore小于_strTimeAfter
     * 
     * @param _strTimeBefore
     * @param _strTimeAfter
     * @param _strFormat
     * @return
     * @throws ParseException
     */
    public static boolean isBetweenNow(String _strTimeBefore, String _strTimeAfter, String _strFormat)
            throws ParseException {
        boolean blnResult = false;

        String nowTime = formatNow(_strFormat);
        // Now is formatted with the same pattern as the bounds, so the strict bound rule of
        // isBetween also applies to the truncated current time.
        blnResult = isBetween(_strTimeBefore, _strTimeAfter, nowTime, _strFormat);
        return blnResult;
    }

    /**
     * 判断日期,_now是否在time之后
     * 
     * @param _now
     * @param time
     * @param _strFormat
     * @return 如果_now在time之后，返回true，否则返回false;
     * @throws ParseException
     */
    public static boolean isAfterDate(String _now, String time, String _strFormat) throws ParseException {
        boolean result = false;
        SimpleDateFormat sdf = new SimpleDateFormat(_strFormat);
        // 分别将格式化日期转换为Date类型
        Date now = sdf.parse(_now);
        Date t = sdf.parse(time);
        // Strict: equal parsed instants return false.
        result = now.after(t);
        return result;
    }

}
