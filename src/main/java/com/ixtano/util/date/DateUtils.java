/*
 * Static helpers that convert between epoch milliseconds and date strings, each call building a
 * new SimpleDateFormat in the default time zone and locale.
 */
package com.ixtano.util.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    /**
     * 把时间戳转化为时间
     * stampToDate(1551930639000L, "yyyy-MM-dd");
     */
    public static String stampToDate(long stamp, String pattern){
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date date = new Date(stamp);
        return sdf.format(date);
    }

    /** 时间转换为时间戳
     * String timeStamp =dateToStamp("2019-06-02 12:04:18");
     */
    public static String dateToStamp(String time) throws ParseException {
        // Text that cannot be parsed throws ParseException; the result is epoch milliseconds as
        // decimal text.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = simpleDateFormat.parse(time);
        return String.valueOf(date.getTime());
    }

    public static String dateStr(Long ts) {
        // A null ts throws NullPointerException when it is unboxed here.
        Date date=new Date(ts);
        SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

}
