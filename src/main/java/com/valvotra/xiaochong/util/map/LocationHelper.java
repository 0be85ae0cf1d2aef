/*
 * Wraps two AMap location clients, both built on the application context: one for a single fix and
 * one for repeated high-accuracy fixes every 3000 ms. startOnce and startContinuous create and
 * configure a client and return this for chaining. startOnceLocation or startContinuousLocation
 * must then be called to begin fixes, and the start, stop and destroy calls do nothing while their
 * client is null. A successful fix of either kind is written to LocationHolder as position and
 * city before the matching callback runs; failed fixes are only logged.
 */
package com.valvotra.xiaochong.util.map;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.model.LatLng;
import com.orhanobut.logger.Logger;
import com.valvotra.xiaochong.LocationHolder;

/**
 * 地图定位工具类
 */
public class LocationHelper {

    /**
     * Null until startOnce runs; startOnceLocation, stopOnceLocation and destroyOnce return early
     * while it is null.
     */
    private AMapLocationClient onceClient = null;
    /**
     * Null until startContinuous runs; the continuous start, stop and destroy calls check it the
     * same way.
     */
    private AMapLocationClient continuousClient = null;
    private OnceLocationCallback onceCallback;
    private ContinuousLocationCallback continuousCallback;

    /**
     * 获取一次定位回调
     */
    interface OnceLocationCallback {
        /**
         * 获取到定位后会调用此方法
         * @param location {@link LatLng}
         */
        void onLocation(LatLng location);
    }

    /**
     * 获取连续定位回调
     */
    interface ContinuousLocationCallback {
        /**
         * 获取到定位后会调用此方法
         * @param location {@link LatLng}
         */
        void onLocation(LatLng location);
    }

    /**
     * 开启单次（一次性）定位
     *
     * @param ctx {@link Context}
     */
    public LocationHelper startOnce(Context ctx) {
        // The client is built on the application context rather than on ctx itself.
        onceClient = new AMapLocationClient(ctx.getApplicationContext());
        //设置定位监听
        onceClient.setLocationListener(location -> onOnceLocation(location));
        configureOnce();
        return this;
    }

    /**
     * Only an error code of LOCATION_SUCCESS updates LocationHolder and reaches onceCallback; any
     * other code is logged with its info and the fix is dropped.
     */
    private void onOnceLocation(AMapLocation location) {
        if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            LocationHolder.setLocation(latLng);
            LocationHolder.setCity(location.getCity());
            if (onceCallback != null) onceCallback.onLocation(latLng);
        } else {
            Logger.e("单次定位结果失败 %s", "location Error, ErrCode:"
                    + location.getErrorCode() + ", errInfo:"
                    + location.getErrorInfo());
        }
    }

    /**
     * 开启连续定位
     *
     * @param ctx {@link Context}
     */
    LocationHelper startContinuous(Context ctx) {
        continuousClient = new AMapLocationClient(ctx.getApplicationContext());
        //设置定位监听
        continuousClient.setLocationListener(
                location -> onContinuousLocation(location));
        configureContinuous();
        return this;
    }

    /**
     * Every continuous fix is logged first, whether or not it succeeded, then handled like a
     * single fix but reported to continuousCallback.
     */
    private void onContinuousLocation(AMapLocation location) {
        Logger.d("连续定位：" + location.toString());
        if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            LocationHolder.setLocation(latLng);
            LocationHolder.setCity(location.getCity());
            if (continuousCallback != null) continuousCallback.onLocation(latLng);
        } else {
            Logger.e("连续定位结果失败 %s", "location Error, ErrCode:"
                    + location.getErrorCode() + ", errInfo:"
                    + location.getErrorInfo());
        }
    }

    /**
     * 设置连续定位回调
     *
     * @param callback {@link ContinuousLocationCallback}
     */
    LocationHelper setContinuousCallback(ContinuousLocationCallback callback) {
        this.continuousCallback = callback;
        return this;
    }

    /**
     * setOnceLocation(true) makes this client deliver a single fix per start rather than
     * repeating.
     */
    private void configureOnce() {
        //初始化定位参数
        AMapLocationClientOption option = new AMapLocationClientOption();
        //设置单次定位
        option.setOnceLocation(true);
        //不允许模拟位置
        option.setMockEnable(false);
        //给定位客户端对象设置定位参数
        onceClient.setLocationOption(option);
    }

    /**
     * The 3000 ms interval matches the interval that MapHelper sets on its location style, so the
     * blue dot and LocationHolder refresh at the same rate.
     */
    private void configureContinuous() {
        //初始化定位参数
        AMapLocationClientOption option = new AMapLocationClientOption();
        //设置定位模式为 AMapLocationMode.Hight_Accuracy，高精度模式。
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔，单位毫秒
        option.setInterval(3000);
        //关闭wifi主动扫描
        option.setWifiActiveScan(false);
        //不允许模拟位置
        option.setMockEnable(false);
        //设置定位请求超时时间
        option.setHttpTimeOut(20000);
        //给定位客户端对象设置定位参数
        continuousClient.setLocationOption(option);
    }

    /**
     * 开始单次定位
     */
    public void startOnceLocation() {
        // Before startOnce has created the client this is a no-op.
        if (onceClient == null) return;
        onceClient.startLocation();
    }


    /**
     * 停止单次定位
     */
    public void stopOnceLocation() {
        if (onceClient == null) return;
        onceClient.stopLocation();
    }

    /**
     * 销毁一次定位
     */
    public void destroyOnce() {
        if (onceClient == null) return;
        onceClient.onDestroy();
    }

    /**
     * 启动持续定位
     */
    void startContinuousLocation() {
        // MapHelper.init calls this right after startContinuous, and MapHelper.startLocation calls
        // it again to resume.
        if (continuousClient == null) return;
        // 启动定位
        continuousClient.startLocation();
    }


    /**
     * 停止持续定位
     */
    void stopContinuousLocation() {
        if (continuousClient == null) return;
        // 停止定位
        continuousClient.stopLocation();
    }

    /**
     * 销毁持续定位
     */
    void destroyContinuous() {
        // After onDestroy the field still refers to the destroyed client; startContinuous must run
        // again to build a new one.
        if (continuousClient == null) return;
        //销毁定位客户端
        continuousClient.onDestroy();
    }
}
