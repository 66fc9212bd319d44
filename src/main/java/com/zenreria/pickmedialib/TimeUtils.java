/*
 * Returns the current local time as yyyyMMdd_HHmmss_SSS, with Locale.ROOT keeping the digits
 * ASCII.
 */
package com.zenreria.pickmedialib;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    public static String getTimestamp() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.ROOT).format(new Date());
    }
}
