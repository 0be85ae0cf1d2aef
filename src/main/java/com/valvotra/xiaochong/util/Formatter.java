/*
 * Static helpers that turn map coordinates, numbers, money, timestamps and durations into display
 * strings using the China locale.
 */
package com.valvotra.xiaochong.util;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Formatter {

    /**
     * Straight-line distance between the two points, as computed by the map library.
     */
    public static double calculateDistance( LatLng start, LatLng end) {
        return AMapUtils.calculateLineDistance(start, end);
    }

    /**
     * Always gives two decimals and at least one integer digit, e.g. 0.5 becomes "0.50";
     * DecimalFormat rounds half-even by default.
     */
    public static String formatDecimal(double value) {
        DecimalFormat df = new DecimalFormat("#0.00");
        return df.format(value);
    }

    /**
     * Goes through double, then formatDecimal, so 12.5 becomes "¥12.50".
     */
    public static String formatMoney(BigDecimal value) {
        return String.format(Locale.CHINA, "¥%s", formatDecimal(value.doubleValue()));
    }

    public static String formatDate(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Date date = new Date(timestamp);
        return sdf.format(date);
    }

    public static String formatDateTime(long timestamp) {
        // The date and time parts are separated by three spaces.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd   HH:mm:ss", Locale.CHINA);
        Date date = new Date(timestamp);
        return sdf.format(date);
    }

    /**
     * The duration is in milliseconds and hours are not wrapped, e.g. 3725000 gives 1 h, 2 min, 5
     * s, shown as "01:02:05".
     */
    public static String formatDuration(Long duration) {
        int hour = (int)(duration / 1000 / 60 / 60);
        int min = (int)(duration / 1000 / 60 %60);
        int second = (int)(duration / 1000 %60);
        return String.format(Locale.CHINA, "%02d:%02d:%02d", hour,min,second);
    }

    /**
     * The hours part is left out when it is zero, e.g. 125 becomes "2小时5分钟" and 45 becomes "45分钟".
     */
    public static String formatMinutes(int minutes) {
        int hours = minutes / 60;
        minutes %= 60;
        String res = "";
        if (hours > 0) {
            res += hours + "小时";
        }
        res += minutes + "分钟";
        return res;
    }
}
