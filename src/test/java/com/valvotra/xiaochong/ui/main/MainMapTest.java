package com.valvotra.xiaochong.ui.main;

import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.route.WalkStep;
import com.valvotra.xiaochong.AppTestBase;
import com.valvotra.xiaochong.LocationHolder;
import com.valvotra.xiaochong.R;
import com.valvotra.xiaochong.model.Merchant;
import com.valvotra.xiaochong.ui.merchant.MerchantDetailActivity;
import com.valvotra.xiaochong.util.map.MapHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 1-3 of the main screen. No map renderer, location device or route server answers here, so
 * a test calls what the screen registered with them, as they would. The map's and the route
 * search's listener is the MapHelper that MainActivity keeps in a private field; the location
 * client's listener is a lambda held only inside the SDK, which hands each fix to LocationHelper's
 * private onContinuousLocation. Both are reached by reflection, as are the drawn route line and
 * the map's camera listener (AMap has no getter for them).
 */
public class MainMapTest extends AppTestBase {

    private static final LatLng USER = new LatLng(31.2290, 121.4720);

    private MainActivity main;
    private MapHelper map;

    private void start() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        map = ReflectionHelpers.getField(main, "mapHelper");
    }

    /** The map's own my-location layer reports a fix. */
    private void locate(LatLng at) {
        Location fix = new Location("gps");
        fix.setLatitude(at.latitude);
        fix.setLongitude(at.longitude);
        map.onMyLocationChange(fix);
    }

    /** The camera settles on a centre; merchant markers then load around it. */
    private void settle(LatLng centre) {
        map.onCameraChangeFinish(CameraPosition.fromLatLngZoom(centre, 16));
    }

    /**
     * No renderer places markers on the screen here; AMap lists a marker among the screen markers
     * once its fade-in animation has started, so this also shows the animation was started.
     */
    private List<Marker> markers() {
        return main.mapView.getMap().getMapScreenMarkers();
    }

    /** The camera listener the map holds; AMap has no getter, so it is read from the map's delegate by its type. */
    private Object cameraListener() throws Exception {
        Object delegate = ReflectionHelpers.getField(main.mapView.getMap(), "a");
        for (Field field : delegate.getClass().getDeclaredFields())
            if (field.getType() == AMap.OnCameraChangeListener.class) {
                field.setAccessible(true);
                return field.get(delegate);
            }
        return null;
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static AMapLocation amapFix(double lat, double lng, String city, int errorCode) {
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setCity(city);
        fix.setErrorCode(errorCode);
        return fix;
    }

    @Test
    public void theContinuousFixAndTheMapsOwnFixMoveTheUserButFailedOnesDoNot() {
        start();
        Object locationHelper = ReflectionHelpers.getField(map, "locationHelper");
        ReflectionHelpers.callInstanceMethod(locationHelper, "onContinuousLocation",
                ClassParameter.from(AMapLocation.class, amapFix(31.2300, 121.4730, "上海市", 0)));
        assertEquals(new LatLng(31.2300, 121.4730), LocationHolder.getLocation());
        assertEquals("上海市", LocationHolder.getCity());
        ReflectionHelpers.callInstanceMethod(locationHelper, "onContinuousLocation",
                ClassParameter.from(AMapLocation.class, amapFix(0, 0, "", 12)));
        assertEquals(new LatLng(31.2300, 121.4730), LocationHolder.getLocation());

        locate(USER);
        assertEquals(USER, LocationHolder.getLocation());
        // A failed fix of the map's layer comes as latitude and longitude 0 with an errorCode.
        Location failed = new Location("gps");
        Bundle extras = new Bundle();
        extras.putInt("errorCode", 4);
        failed.setExtras(extras);
        map.onMyLocationChange(failed);
        assertEquals(USER, LocationHolder.getLocation());
    }

    @Test
    public void aSettledCameraLoadsTheMerchantsAroundItsCentreWithinThirtyKilometres() {
        start();
        LatLng northOfBeijing = new LatLng(40.35, 116.4074);
        locate(northOfBeijing);
        map.onCameraChange(CameraPosition.fromLatLngZoom(USER, 16));
        assertEquals("停止拖动查找设备", main.tv_centerMarker.getText().toString());

        settle(USER);
        assertEquals("超出地图搜索范围", main.tv_centerMarker.getText().toString());
        assertNull(main.iv_refreshIc.getAnimation());

        settle(northOfBeijing);
        assertEquals("正在查找附近设备", main.tv_centerMarker.getText().toString());
        waitUntil(() -> "附近无可用设备".equals(main.tv_centerMarker.getText().toString()));
        assertTrue(markers().isEmpty());

        locate(USER);
        settle(USER);
        waitUntil(() -> main.tv_centerMarker.getVisibility() == View.GONE);
        List<String> ids = new ArrayList<>();
        for (Marker marker : markers())
            ids.add(((Merchant) marker.getObject()).getMerId());
        Collections.sort(ids);
        assertEquals(Arrays.asList("M001", "M002", "M003"), ids);
    }

    @Test
    public void aMarkerTappedBeforeTheMapsFirstFixShowsItsCardAndNoRoute() throws Exception {
        // the splash's one-shot fix is there; the map's own layer has not reported yet
        LocationHolder.setLocation(USER);
        start();
        settle(USER);
        waitUntil(() -> markers().size() == 3);
        assertTrue(map.onMarkerClick(markers().get(0)));
        assertEquals(View.VISIBLE, main.markerTip.getVisibility());
        assertEquals("路径规划无结果", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // no route is drawn, so the map's camera moves reach the screen again
        assertSame(map, cameraListener());
    }

    @Test
    public void aTappedMarkerShowsItsCardAndItsWalkingRoute() throws Exception {
        logIn("13700000001", true);
        start();
        locate(USER);
        settle(USER);
        waitUntil(() -> markers().size() == 3);
        Marker marker = null;
        for (Marker m : markers())
            if ("M002".equals(((Merchant) m.getObject()).getMerId()))
                marker = m;

        assertTrue(map.onMarkerClick(marker));
        assertEquals(View.VISIBLE, main.markerTip.getVisibility());
        assertEquals("小充咖啡馆", text(R.id.MarketTips_tv_name));
        assertEquals((int) AMapUtils.calculateLineDistance(marker.getPosition(), USER) + "米",
                text(R.id.MarketTips_tv_distance));
        assertEquals("上海市黄浦区九江路200号", text(R.id.MarketTips_tv_address));
        assertEquals("可用：1 台", text(R.id.MarketTips_tv_num));
        assertEquals("自备线充电口：1 台", text(R.id.MarketTips_tv_own_num));
        assertEquals("总设备：2 台", text(R.id.MarketTips_tv_all_num));
        assertEquals("3元/小时", text(R.id.MarketTips_tv_tips));

        // The route search itself answers here, with an error code (1804: no network).
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        waitUntil(() -> !loading.isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("路径规划查询失败"));
        assertSame(map, cameraListener());

        WalkRouteResult result = new WalkRouteResult();
        result.setStartPos(new LatLonPoint(USER.latitude, USER.longitude));
        result.setTargetPos(new LatLonPoint(marker.getPosition().latitude, marker.getPosition().longitude));
        result.setPaths(Collections.emptyList());
        map.onWalkRouteSearched(result, 1000);
        assertEquals("路径规划无结果", ShadowToast.getTextOfLatestToast());

        WalkStep step = new WalkStep();
        step.setPolyline(Arrays.asList(new LatLonPoint(31.2300, 121.4740), new LatLonPoint(31.2320, 121.4780)));
        WalkPath path = new WalkPath();
        path.setSteps(Collections.singletonList(step));
        result.setPaths(Collections.singletonList(path));
        map.onWalkRouteSearched(result, 1000);
        List<Polyline> lines = ReflectionHelpers.getField(ReflectionHelpers.getField(map, "routeOverlay"), "polylines");
        assertEquals(Arrays.asList(USER, new LatLng(31.2300, 121.4740), new LatLng(31.2320, 121.4780), marker.getPosition()),
                lines.get(0).getPoints());

        main.markerTip.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(MerchantDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("M002", detail.getStringExtra("merId"));

        // Back to the user's position: the card goes. (ButterKnife takes the next click only after a looper turn.)
        click(main.iv_refreshLocation);
        assertEquals(View.GONE, main.markerTip.getVisibility());
    }
}
