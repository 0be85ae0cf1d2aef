/*
 * Drives an AMap view showing merchants. init binds the map, styles the location dot, opens the
 * camera at the last known position at zoom 17, wires the map listeners and starts continuous
 * location through LocationHelper. Tapping a merchant marker plans a walking route from the latest
 * own-location fix and draws it with WalkRouteOverlay; camera-change events stay detached from the
 * tap until the search ends without a route or a later animateTo settles. Camera idle stores the
 * target and zoom that map taps and moveToCameraTarget animate back to. Results go out through
 * MapListener, MarkerListener and RouteListener.
 */
package com.valvotra.xiaochong.util.map;

import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.animation.LinearInterpolator;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.animation.AlphaAnimation;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.valvotra.xiaochong.LocationHolder;
import com.valvotra.xiaochong.R;
import com.valvotra.xiaochong.bean.Point;
import com.valvotra.xiaochong.model.Merchant;
import com.valvotra.xiaochong.util.ToastUtils;
import com.valvotra.xiaochong.util.route.WalkRouteOverlay;

import java.lang.ref.WeakReference;
import java.util.List;

public class MapHelper implements AMap.OnCameraChangeListener, AMap.OnMapClickListener,
        AMap.OnMarkerClickListener, AMap.OnMyLocationChangeListener, RouteSearch.OnRouteSearchListener,
        LocationHelper.ContinuousLocationCallback {

    /**
     * Taken from the MapView only on the first init; later init calls keep the same map.
     */
    private AMap map;
    private MapListener mapListener;
    private MarkerListener markerListener;
    private RouteListener routeListener;
    private MyLocationStyle locationStyle;
    /**
     * A weak reference, so the view's Context is not kept alive by this helper; get() can return
     * null once that Context is gone.
     */
    private WeakReference<Context> contextRef;

    /**
     * Last accepted fix from onMyLocationChange. While it is null, moveToMyLocation does nothing
     * and route planning ends with no result.
     */
    private LatLng myLocation;
    private LocationHelper locationHelper;

    /**
     * Set only by onCameraChangeFinish, so it stays null until the camera first comes to rest.
     */
    private LatLng cameraTarget;
    /**
     * Starting zoom. Each camera idle overwrites it, so animateTo keeps whatever zoom the user
     * last settled on.
     */
    private float zoom = 17;

    private RouteSearch routeSearch;
    /**
     * The route currently drawn; animateTo and each newly drawn route clear it first.
     */
    private WalkRouteOverlay routeOverlay;

    /**
     * 初始化地图
     * 设置UI控件等
     */
    public MapHelper init(MapView view) {
        // contextRef must be set before setupRouteSearch and initLocationHelper, both of which
        // read it.
        if (map == null)
            map = view.getMap();
        contextRef = new WeakReference<>(view.getContext());
        setupMap();
        setupUiSettings();
        setupRouteSearch();
        initLocationHelper();
        // Fixes from this client feed LocationHolder, which setupMap reads for the opening camera;
        // the onLocation callback itself does nothing.
        locationHelper.startContinuousLocation();
        return this;
    }

    private void initLocationHelper() {
        locationHelper = new LocationHelper()
                .startContinuous(contextRef.get())
                .setContinuousCallback(this);
    }

    public MapHelper setMapListener(MapListener mapListener) {
        this.mapListener = mapListener;
        return this;
    }

    public MapHelper setMarkerListener(MarkerListener markerListener) {
        this.markerListener = markerListener;
        return this;
    }

    public MapHelper setRouteListener(RouteListener routeListener) {
        this.routeListener = routeListener;
        return this;
    }

    /**
     * One MyLocationStyle is reused, so startLocation reapplies the same object.
     * LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER draws the rotating dot without recentring the
     * camera, refreshed every 3000 ms.
     */
    private MyLocationStyle createLocationStyle() {
        if (locationStyle == null) {
            locationStyle = new MyLocationStyle();
        }
        locationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);
        locationStyle.interval(3000);
        applyLocationIcon();
        return locationStyle;
    }

    private void setupMap() {
        // 设置定位行为及相关UI
        map.setMyLocationStyle(createLocationStyle());
        // 开启定位
        map.setMyLocationEnabled(true);
        map.showIndoorMap(true);
        // With a stored position the camera opens there at the stored zoom; otherwise only the
        // zoom is applied and the centre stays at the map's default.
        if (LocationHolder.getLocation() != null) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(LocationHolder.getLocation(), zoom));
        } else {
            map.moveCamera(CameraUpdateFactory.zoomTo(zoom));
        }
        // 设置定位变化监听
        map.setOnMyLocationChangeListener(this);
        // 设置Marker点击监听
        map.setOnMarkerClickListener(this);
        // 设置相机移动监听
        map.setOnCameraChangeListener(this);
        // 设置地图点击
        map.setOnMapClickListener(this);
    }

    /**
     * 移动地图，让我的位置恢复中心标记位置
     */
    public void moveToMyLocation() {
        if (myLocation == null)
            return;
        animateTo(myLocation);
    }

    /**
     * Reads locationStyle, so it relies on createLocationStyle having created it. The transparent
     * stroke and fill hide the accuracy circle, leaving only the custom icon.
     */
    private void applyLocationIcon() {
        // 自定义定位蓝点图标
        BitmapDescriptor locationIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_mark_my_2);
        locationStyle.myLocationIcon(locationIcon);
        locationStyle.strokeColor(Color.TRANSPARENT);
        locationStyle.radiusFillColor(Color.TRANSPARENT);
    }

    private void setupUiSettings() {
        UiSettings ui = map.getUiSettings();
        ui.setZoomControlsEnabled(false);
        ui.setCompassEnabled(false);
        ui.setRotateGesturesEnabled(false);
        ui.setTiltGesturesEnabled(false);
    }


    /**
     * A fix is accepted when there is no extras bundle or its errorCode is 0. Accepted fixes
     * update myLocation and reach mapListener; the bundle fields are only logged.
     */
    @Override
    public void onMyLocationChange(Location location) {
        // 定位回调监听
        if (location != null && (location.getExtras() == null || location.getExtras().getInt("errorCode") == 0)) {
            Log.e("amap", "onMyLocationChange 定位成功， lat: " + location.getLatitude() + " lon: " + location.getLongitude());
            // A failed fix (errorCode not 0, latitude and longitude 0) does not get here, so
            // myLocation keeps the last good fix.
            myLocation = new LatLng(location.getLatitude(), location.getLongitude());
            // 通知监听
            if (mapListener != null) mapListener.onMyLocationChanged(myLocation);

            // The extras are read again purely for logging; here a null bundle means the fix was
            // accepted without any error details.
            Bundle bundle = location.getExtras();
            if (bundle != null) {
                int errorCode = bundle.getInt("errorCode");
                String errorInfo = bundle.getString("errorInfo");
                // 定位类型
                int locationType = bundle.getInt("locationType");
                Log.e("amap", "定位信息， code: " + errorCode + " errorInfo: " + errorInfo + " locationType: " + locationType);
            } else {
                Log.e("amap", "定位信息， bundle is null ");
            }

        } else {
            Log.e("amap", "定位失败");
        }
    }

    /**
     * A null list leaves the map untouched. Otherwise clear(true) removes the previous overlays
     * while keeping the location dot, then one marker is added per merchant.
     */
    public void showMerchants(List<Merchant> merchants) {
        if (merchants == null)
            return;
        map.clear(true);
        for (Merchant merchant : merchants) {
            Point point = merchant.getPoint();
            // Point stores longitude in x and latitude in y, so y goes first: x 121.4, y 31.2
            // becomes LatLng(31.2, 121.4).
            addMerchantMarker(new LatLng(point.getY(), point.getX()), merchant);
        }
    }

    private void addMerchantMarker(LatLng latLng, Merchant merchant) {
        MarkerOptions options = new MarkerOptions();
        options.position(latLng);
        options.draggable(false);
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_mark_2);
        options.icon(descriptor);
        Marker marker = map.addMarker(options);
        // The merchant is attached to the marker so onMarkerClick can hand it to markerListener.
        marker.setObject(merchant);
        // 创建一个AlphaAnimation对象，参数从透明到不透明。
        Animation alphaAnimation = new AlphaAnimation(0, 1);
        // Markers fade in from fully transparent to opaque over one second at a constant rate.
        alphaAnimation.setDuration(1000);//设置动画持续时间
        alphaAnimation.setInterpolator(new LinearInterpolator());
        marker.setAnimation(alphaAnimation);
        marker.startAnimation();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Camera events are silenced while the route is drawn and zoomed; animateTo restores the
        // listener when its animation ends or is cancelled, and a search that draws no route
        // restores it at once.
        map.setOnCameraChangeListener(null);
        // Reported before the search starts, so the listener sees it even when planWalkRoute ends
        // immediately for lack of a fix; onRouteFinished follows from onWalkRouteSearched.
        if (routeListener != null) routeListener.onRouteSearchStarted("路径规划中！");
        planWalkRoute(marker);
        if (markerListener != null)
            markerListener.onMerchantSelected((Merchant) marker.getObject());
        // Returning true consumes the click, so AMap's default marker handling does not run.
        return true;
    }

    private void planWalkRoute(Marker target) {
        // Without a location fix there is no start point, so the search ends with no result.
        if (myLocation == null) {
            // A null result with a success code lands in the no-result branch, which reattaches
            // the camera listener, shows a toast and still calls onRouteFinished.
            onWalkRouteSearched(null, AMapException.CODE_AMAP_SUCCESS);
            return;
        }
        LatLonPoint startPoint = new LatLonPoint(myLocation.latitude, myLocation.longitude);
        LatLonPoint endPoint = new LatLonPoint(target.getPosition().latitude, target.getPosition().longitude);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
        RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo);
        // The search is asynchronous; its answer arrives in onWalkRouteSearched through the
        // listener set in setupRouteSearch.
        routeSearch.calculateWalkRouteAsyn(query);
    }

    private void setupRouteSearch() {
        routeSearch = new RouteSearch(contextRef.get());
        routeSearch.setRouteSearchListener(this);
    }

    /**
     * When the search succeeds, only the first path is drawn, replacing any earlier overlay, and
     * the camera zooms to fit it. Every branch ends with onRouteFinished.
     */
    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int code) {
        // 路线请求返回回调
        if (code == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    if (routeOverlay != null) routeOverlay.clearOverlays();
                    WalkPath walkPath = result.getPaths().get(0);
                    routeOverlay = new WalkRouteOverlay(
                            contextRef.get(), map, walkPath, result.getStartPos(), result.getTargetPos());
                    routeOverlay.addToMap();
                    routeOverlay.zoomToFit();
                } else {
                    map.setOnCameraChangeListener(this);
                    ToastUtils.show("路径规划无结果");
                }
            } else {
                map.setOnCameraChangeListener(this);
                ToastUtils.show("路径规划无结果");
            }
        } else {
            map.setOnCameraChangeListener(this);
            // The toast text begins with the numeric error code.
            ToastUtils.show(code + "路径规划查询失败");
        }
        if (routeListener != null) routeListener.onRouteFinished();
    }

    /**
     * Fires repeatedly while the camera moves and only reports the centre; nothing is stored here.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        double lat = cameraPosition.target.latitude;
        double lng = cameraPosition.target.longitude;
        LatLng center = new LatLng(lat, lng);
        if (mapListener != null) mapListener.onCameraMove(center);
    }

    /**
     * When movement stops, the centre and zoom are stored, so a later map tap or
     * moveToCameraTarget returns to this exact view.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        double lat = cameraPosition.target.latitude;
        double lng = cameraPosition.target.longitude;
        zoom = cameraPosition.zoom;
        cameraTarget = new LatLng(lat, lng);
        if (mapListener != null) mapListener.onCameraIdle(cameraTarget);
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // A tap on the map clears any drawn route and animates back to the last resting camera
        // position.
        animateTo(cameraTarget);
    }

    public void moveToCameraTarget() {
        animateTo(cameraTarget);
    }

    /**
     * Clears the route first, then animates at the stored zoom. Both finish and cancel reattach
     * the camera listener. onCameraMoveStarted fires as soon as the animation is requested, not
     * when it completes.
     */
    private void animateTo(LatLng target) {
        if(routeOverlay != null) routeOverlay.clearOverlays();
        CameraPosition built = CameraPosition.fromLatLngZoom(target, zoom);
        map.animateCamera(CameraUpdateFactory.newCameraPosition(built), new AMap.CancelableCallback() {
            @Override
            public void onFinish() {
                map.setOnCameraChangeListener(MapHelper.this);
            }

            @Override
            public void onCancel() {
                map.setOnCameraChangeListener(MapHelper.this);
            }
        });
        if (markerListener != null) markerListener.onCameraMoveStarted();
    }

    @Override
    public void onBusRouteSearched(BusRouteResult result, int code) {
        // 公交规划回调方法
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int code) {
        // 驾车规划回调方法
    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int code) {
        // 骑行规划回调方法
    }

    /**
     * Continuous fixes from LocationHelper arrive here and are ignored; myLocation comes only from
     * onMyLocationChange.
     */
    @Override
    public void onLocation(LatLng latLng) {
        // 连续定位回调
    }

    /**
     * Reapplies the shared style and restarts both the map's location layer and LocationHelper's
     * client; locationHelper is null only before init.
     */
    public void startLocation() {
        map.setMyLocationStyle(createLocationStyle());
        map.setMyLocationEnabled(true);
        if (locationHelper != null) locationHelper.startContinuousLocation();
    }

    /**
     * Pauses both location sources; startLocation resumes them.
     */
    public void stopLocation() {
        map.setMyLocationEnabled(false);
        if (locationHelper != null) locationHelper.stopContinuousLocation();
    }

    /**
     * Removes the map's overlays, turns off the location layer and destroys the continuous client.
     */
    public void destroyLocation(){
        map.clear();
        map.setMyLocationEnabled(false);
        if (locationHelper != null) locationHelper.destroyContinuous();
    }
}
