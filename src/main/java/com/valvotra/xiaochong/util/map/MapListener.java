/*
 * Reports own-location fixes, the camera centre while moving, and the centre once movement stops.
 */
package com.valvotra.xiaochong.util.map;

import com.amap.api.maps.model.LatLng;

/**
 * 地图相关回调
 */
public interface MapListener {

    void onMyLocationChanged(LatLng latLng);

    void onCameraIdle(LatLng latLng);

    void onCameraMove(LatLng latLng);

}
