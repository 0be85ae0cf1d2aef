/*
 * Draws a walking route from a route-search WalkPath as one polyline running from start through
 * every step's points to end. It adds a step marker at each step's first point, plus start and end
 * markers. The camera bounds are widened vertically past the route.
 */
package com.valvotra.xiaochong.util.route;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;

import java.util.List;

public class WalkRouteOverlay extends BaseOverlay {

    /**
     * Created on first use in prepareOptions and reused for every step marker.
     */
    private BitmapDescriptor stepIcon = null;
    private WalkPath walkPath;
    /**
     * Rebuilt on each addToMap call; createBounds reads it, so zoomToFit must run after addToMap.
     */
    private PolylineOptions polylineOptions;

    /**
     * 通过此构造函数创建步行路线图层。
     * @param context 当前activity。
     * @param map 地图对象。
     * @param path 导航路线。
     * @param start 起点坐标。
     * @param end 终点坐标。
     */
    public WalkRouteOverlay(Context context, AMap map, WalkPath path,
                            LatLonPoint start, LatLonPoint end) {
        // The start and end points are converted to LatLng here, so the base class methods can use
        // them right away.
        super(context);
        this.map = map;
        this.walkPath = path;
        this.startPoint = PointConverter.toLatLng(start);
        this.endPoint = PointConverter.toLatLng(end);
    }

    /**
     * 添加步行路线添加到地图中。
     */
    public void addToMap() {
        // Runs first, so step markers are created hidden and the line is built fresh.
        prepareOptions();
        try {
            List<WalkStep> steps = walkPath.getSteps();
            // The start point is added before the steps so the line begins exactly at the start
            // marker.
            polylineOptions.add(startPoint);
            for (int i = 0; i < steps.size(); i++) {
                WalkStep step = steps.get(i);
                // Each step's marker sits at the first point of that step's own polyline.
                addStepMarker(step, PointConverter.toLatLng(step.getPolyline().get(0)));
                addStepPolyline(step);
            }
            polylineOptions.add(endPoint);
            addEndpointMarkers();
            // Any error from the loop onward is only printed, so a route may be left partly drawn.
            drawRoute();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Includes every route point, then adds extra room above and below at the start longitude,
     * e.g. a latitude span of 30.00 to 30.11 (h = 0.11) adds 30.21 on top and 29.978 at the
     * bottom.
     */
    @Override
    protected LatLngBounds createBounds() {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        double maxLat = startPoint.latitude;
        double minLat = startPoint.latitude;
        for (LatLng point : polylineOptions.getPoints()) {
            builder.include(point);
            maxLat = Math.max(maxLat, point.latitude);
            minLat = Math.min(minLat, point.latitude);
        }
        double h = maxLat - minLat;
        builder.include(new LatLng(maxLat + h / 1.1f, startPoint.longitude));
        builder.include(new LatLng(minLat - h / 5.0, startPoint.longitude));
        return builder.build();
    }



    /**
     * 绘制路段坐标点
     */
    private void addStepPolyline(WalkStep walkStep) {
        polylineOptions.addAll(PointConverter.toLatLngList(walkStep.getPolyline()));
    }

    /**
     * 给路线都添加marker，主要是前进方向
     */
    private void addStepMarker(WalkStep walkStep, LatLng position) {
        // The title joins the action and the road on two lines, the instruction becomes the
        // snippet, and the icon is centred on the point.
        addMarker(new MarkerOptions().position(position)
                .title("方向:" + walkStep.getAction() + "\n道路:" + walkStep.getRoad()).snippet(walkStep.getInstruction())
                .visible(visible).anchor(0.5f, 0.5f).icon(stepIcon));
    }
    /**
     * 初始化线段属性
     */
    private void prepareOptions() {
        if (stepIcon == null) {
            stepIcon = createStepIcon();
        }
        // Sets visible to false, so the step markers created in addToMap start out hidden.
        setStepMarkersVisible(false);
        polylineOptions = null;
        polylineOptions = new PolylineOptions();
        polylineOptions.color(getLineColor()).width(getLineWidth());
    }

    /**
     * 显示线段到高德地图上
     */
    private void drawRoute() {
        addPolyline(polylineOptions);
    }

}
