/*
 * Base class for route overlays on a map. Subclasses set map, startPoint and endPoint; addMarker
 * and addPolyline then record what they add, so that clearOverlays can remove it later. Start and
 * end markers are held in their own fields, while step markers can be shown or hidden as a group.
 * zoomToFit moves the camera to createBounds, which subclasses may override.
 */
package com.valvotra.xiaochong.util.route;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.valvotra.xiaochong.R;

import java.util.ArrayList;
import java.util.List;

public class BaseOverlay {
    private Context context;
    /**
     * Holds only step markers added through addMarker. Start and end markers are kept separately,
     * so setStepMarkersVisible leaves them alone.
     */
    private List<Marker> markers = new ArrayList<Marker>();
    protected List<Polyline> polylines = new ArrayList<>();

    protected LatLng startPoint;
    protected LatLng endPoint;
    protected AMap map;
    private Bitmap bitmap1, bitmap2, bitmap3, bitmap4, bitmap5;
    protected Marker startMarker, endMarker;
    /**
     * The last value given to setStepMarkersVisible; subclasses read it when they create new step
     * markers.
     */
    protected boolean visible = true;

    public BaseOverlay(Context context) {
        this.context = context;
    }


    /**
     * 去掉地图上的起点、终点、步骤marker和线段
     */
    public void clearOverlays() {
        // Each object is null-checked, so this can run before any marker was added.
        if (startMarker != null) {
            startMarker.remove();
        }
        if (endMarker != null) {
            endMarker.remove();
        }
        for (Marker marker : markers) {
            marker.remove();
        }
        for (Polyline polyline : polylines) {
            polyline.remove();
        }
        recycleBitmaps();
    }

    /**
     * 释放marker图标
     */
    private void recycleBitmaps() {
        // Each bitmap is nulled after recycling, so a second call does nothing.
        if (bitmap1 != null) {
            bitmap1.recycle();
            bitmap1 = null;
        }
        if (bitmap2 != null) {
            bitmap2.recycle();
            bitmap2 = null;
        }
        if (bitmap3 != null) {
            bitmap3.recycle();
            bitmap3 = null;
        }
        if (bitmap4 != null) {
            bitmap4.recycle();
            bitmap4 = null;
        }
        if (bitmap5 != null) {
            bitmap5.recycle();
            bitmap5 = null;
        }
    }

    protected BitmapDescriptor createStartIcon() {
        return BitmapDescriptorFactory.fromResource(R.drawable.ic_transparent);
    }

    protected BitmapDescriptor createEndIcon() {
        return BitmapDescriptorFactory.fromResource(R.drawable.icon_mark_2);
    }

    protected BitmapDescriptor createStepIcon() {
        return BitmapDescriptorFactory.fromResource(R.color.colorTransparent);
    }

    /**
     * 添加起点和终点Marker
     */
    protected void addEndpointMarkers() {
        // Requires map, startPoint and endPoint to be set; the icons come from the overridable
        // create methods.
        startMarker = map.addMarker(new MarkerOptions().position(startPoint)
                .icon(createStartIcon()).title("起点"));
        endMarker =  map.addMarker(new MarkerOptions().position(endPoint)
                .icon(createEndIcon())
                .title("终点"));
    }

    /**
     * Does nothing until a start point and a map exist, and any error from building bounds or
     * moving the camera is only printed.
     */
    public void zoomToFit() {
        if (startPoint != null) {
            try {
                if (map == null) return;
                LatLngBounds bounds = createBounds();
                // The 50 is the padding in pixels around the bounds.
                map.animateCamera(CameraUpdateFactory
                        .newLatLngBounds(bounds, 50));
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 生成一个LatLngBounds用于缩放
     */
    protected LatLngBounds createBounds() {
        // Default bounds cover only the start and end points, so both must be set.
        LatLngBounds.Builder builder = LatLngBounds.builder();
        builder.include(new LatLng(startPoint.latitude, startPoint.longitude));
        builder.include(new LatLng(endPoint.latitude, endPoint.longitude));
        return builder.build();
    }

    /**
     *
     * 隐藏或显示Marker，即是步骤节点。不包括起点终点
     *
     * @param isVisible 是否显示
     */
    public void setStepMarkersVisible(boolean isVisible) {
        try {
            // The flag is stored even when there are no markers yet, so step markers added later
            // can use it.
            visible = isVisible;
            if (markers != null && markers.size() > 0) {
                for (int i = 0; i < markers.size(); i++) {
                    markers.get(i).setVisible(visible);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    protected void addMarker(MarkerOptions options) {
        if (options == null) {
            return;
        }
        // Requires map to be set; only markers the map actually returns are tracked for later
        // hiding and removal.
        Marker marker = map.addMarker(options);
        if (marker != null) {
            markers.add(marker);
        }
    }

    protected void addPolyline(PolylineOptions options) {
        if(options == null) {
            return;
        }
        Polyline polyline = map.addPolyline(options);
        if(polyline != null) {
            polylines.add(polyline);
        }
    }

    /**
     * A fixed green line colour and a width of 15; subclasses may override either.
     */
    protected int getLineColor() {
        return Color.parseColor("#30ca48");
    }

    protected float getLineWidth() {
        return 15f;
    }
}
