/*
 * Checks DateUtils. A millisecond stamp turned into "yyyy-MM-dd HH:mm:ss" text and back gives the
 * same stamp, and dateStr gives that same text. Text in another pattern throws ParseException.
 */
package com.ixtano.util.date;

import org.junit.Test;

import java.text.ParseException;

import static org.junit.Assert.assertEquals;

public class DateUtilsTest {
    @Test
    public void stampAndDateRoundTrip() throws ParseException {
        long stamp = 1551930639000L;
        String date = DateUtils.stampToDate(stamp, "yyyy-MM-dd HH:mm:ss");
        assertEquals(String.valueOf(stamp), DateUtils.dateToStamp(date));
        assertEquals(date, DateUtils.dateStr(stamp));
    }

    @Test(expected = ParseException.class)
    public void textThatDoesNotMatchThrows() throws ParseException {
        DateUtils.dateToStamp("2019/06/02");
    }
}
