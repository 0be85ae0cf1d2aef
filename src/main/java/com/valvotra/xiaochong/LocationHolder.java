/*
 * Keeps the latest map coordinate and city name in static fields shared across the process; each
 * getter returns null until its setter has run.
 */
package com.valvotra.xiaochong;

import com.amap.api.maps.model.LatLng;

public class LocationHolder {
    private static LatLng location;
    private static String city;

    public static LatLng getLocation() {
        return location;
    }

    public static void setLocation(LatLng location) {
        LocationHolder.location = location;
    }

    public static String getCity() {
        return city;
    }

    public static void setCity(String city) {
        LocationHolder.city = city;
    }
}
