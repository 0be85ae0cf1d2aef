/*
 * Formats the straight-line distance from the current location to a point, with "未知" when no
 * location is known.
 */
package com.valvotra.xiaochong.util.route;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.valvotra.xiaochong.LocationHolder;
import com.valvotra.xiaochong.bean.Point;

import java.util.Locale;

public class DistanceFormatter {
    public static String formatDistance(Point point) {
        if (LocationHolder.getLocation() == null) return "未知";
        // Point's y is used as latitude and x as longitude.
        float distanceFromMe = AMapUtils.calculateLineDistance(LocationHolder.getLocation(), new LatLng(point.getY(), point.getX()));
        // Above 1000 m it shows kilometres with two decimals, e.g. 1534.7 m gives "1.53Km";
        // otherwise metres with the fraction dropped, so 999.9 gives "999m" and exactly 1000 gives
        // "1000m".
        if (distanceFromMe > 1000) {
            return String.format(Locale.CHINA, "%.2fKm", distanceFromMe / 1000);
        } else {
            return String.format(Locale.CHINA, "%dm", (int) distanceFromMe);
        }
    }
}
