/*
 * Converts route-search LatLonPoint values into the map library's LatLng type, one at a time or as
 * a list.
 */
package com.valvotra.xiaochong.util.route;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

class PointConverter {
    public static int limit = 2048;


    /**
     * LatLonPoint转LatLng
     */
    public static LatLng toLatLng(LatLonPoint latLonPoint) {
        return new LatLng(latLonPoint.getLatitude(),
                latLonPoint.getLongitude());
    }

    /**
     * LatLonPoint列表转LatLng列表
     */
    public static ArrayList<LatLng> toLatLngList(List<LatLonPoint> points) {
        // Keeps input order, so the result can be added straight to a polyline.
        ArrayList<LatLng> latLngList = new ArrayList<LatLng>();
        for (LatLonPoint item : points) {
            latLngList.add(toLatLng(item));
        }
        return latLngList;
    }
}
