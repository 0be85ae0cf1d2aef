/*
 * Robolectric tests of the merchant-choosing map screen, which searches near the map centre once
 * the camera settles. No map renderer runs, so the tests reach into AMap's private IAMap delegate
 * by reflection and call the listeners the screen registered there, as the renderer would. The
 * centre marker's text tracks each step: dragging, searching, out of range, or nothing found.
 * Results land in a RecyclerView, and tapping a row returns the chosen Merchant to the caller. The
 * second test swaps in a recording proxy for the delegate to see where the centre button sends the
 * camera.
 */
package com.valvotra.xiaochong.ui.function;

import android.content.Intent;
import android.location.Location;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.autonavi.amap.mapcore.interfaces.IAMap;
import com.valvotra.xiaochong.AppTestBase;
import com.valvotra.xiaochong.LocationHolder;
import com.valvotra.xiaochong.R;
import com.valvotra.xiaochong.model.Merchant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MerChoseActivityTest extends AppTestBase {

    /**
     * Fixed points: the Shanghai tests find merchants near the centre, while a search around the
     * Hangzhou point finds none.
     */
    private static final LatLng SHANGHAI = new LatLng(31.2304, 121.4737);
    private static final LatLng HANGZHOU = new LatLng(30.2741, 120.1551);

    private MerChoseActivity activity;
    private AMap map;
    /**
     * The map's internal IAMap object, where the listeners the screen registers are kept in
     * fields.
     */
    private Object delegate;
    private RecyclerView list;
    private TextView marker;

    /** The user's position as the app's location code stores it; then the screen as SendBroadActivity starts it. */
    private void openAt(LatLng user, String city) throws Exception {
        // The position and city are stored before the activity is built, so the screen has them
        // when it first sets up.
        LocationHolder.setLocation(user);
        LocationHolder.setCity(city);
        activity = Robolectric.buildActivity(MerChoseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MerChoseActivity.class)).setup().get();
        map = ((MapView) activity.findViewById(R.id.location_map)).getMap();
        // AMap holds its work in a field of type IAMap, found by type because its name is not
        // relied on.
        delegate = fieldOfType(AMap.class, IAMap.class).get(map);
        list = activity.findViewById(R.id.location_list);
        marker = activity.findViewById(R.id.location_tv_center_marker);
    }

    private static Field fieldOfType(Class<?> owner, Class<?> type) {
        // Searches the owner first, then each superclass, and returns the first declared field
        // whose type is exactly the one asked for; a field declared as a subtype or supertype does
        // not match.
        for (Class<?> c = owner; c != null; c = c.getSuperclass())
            for (Field f : c.getDeclaredFields())
                if (f.getType() == type) {
                    f.setAccessible(true);
                    return f;
                }
        // If no class in the chain has such a field, the AssertionError fails the test at once
        // instead of leaving a null to fail later.
        throw new AssertionError(type + " not in " + owner);
    }

    /** A listener the app registered on the map (no renderer runs, so the test calls it as the renderer would). */
    private <T> T registered(Class<T> type) throws Exception {
        // Reads the listener from the delegate's field of that type. If the screen never
        // registered one, the field's null is returned and the first call on it fails.
        return type.cast(fieldOfType(delegate.getClass(), type).get(delegate));
    }

    private void settleCameraAt(LatLng centre) throws Exception {
        // The camera settles at zoom 17 on the given centre; onCameraChangeFinish is the call that
        // starts a search.
        registered(AMap.OnCameraChangeListener.class).onCameraChangeFinish(CameraPosition.fromLatLngZoom(centre, 17));
    }

    private static Location fix(LatLng at) {
        // Only latitude and longitude are set, which is all the location listener is checked
        // against.
        Location location = new Location("amap");
        location.setLatitude(at.latitude);
        location.setLongitude(at.longitude);
        return location;
    }

    @Test
    public void returnsTheMerchantChosenNearTheMapCentre() throws Exception {
        openAt(SHANGHAI, "上海市");
        // The centre lies a little off the user's Shanghai position. The marker shows the
        // searching text until the three results arrive, and then it is hidden.
        settleCameraAt(new LatLng(31.2330, 121.4790));
        assertEquals("正在查找附近设备", marker.getText().toString());
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(View.GONE, marker.getVisibility());

        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("小充便利店", ((TextView) row.findViewById(R.id.area_tv_name)).getText().toString());
        row.performClick();
        // Tapping a row returns result code 272 with the Merchant under "mer" and finishes the
        // screen.
        assertEquals(272, shadowOf(activity).getResultCode());
        Merchant chosen = shadowOf(activity).getResultIntent().getParcelableExtra("mer");
        assertEquals("M001", chosen.getMerId());
        assertEquals("上海市黄浦区南京东路100号", chosen.getAddress());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void searchesOnlyNearTheUserAndTheCentreButtonGoesBackThere() throws Exception {
        openAt(HANGZHOU, "杭州市");
        // the map's own location layer reports the user
        registered(AMap.OnMyLocationChangeListener.class).onMyLocationChange(fix(HANGZHOU));
        assertEquals(HANGZHOU, LocationHolder.getLocation());

        // onCameraChange is the in-progress drag and only changes the marker text. Settling on
        // Shanghai, far from the Hangzhou user, reports the spot as out of range, and after a
        // second the list is still empty.
        registered(AMap.OnCameraChangeListener.class).onCameraChange(CameraPosition.fromLatLngZoom(SHANGHAI, 17));
        assertEquals("停止拖动查找设备", marker.getText().toString());
        settleCameraAt(SHANGHAI);
        assertEquals("超出地图搜索范围", marker.getText().toString());
        runFor(1000);
        assertEquals(0, list.getAdapter().getItemCount());

        // the renderer would animate the camera: note where it is sent
        AtomicReference<LatLng> animatedTo = new AtomicReference<>();
        // Replaces AMap's delegate with a proxy that forwards every call to the real delegate
        // unchanged. When the call is animateCameraWithCallback, it first records the camera
        // update's target.
        fieldOfType(AMap.class, IAMap.class).set(map, Proxy.newProxyInstance(IAMap.class.getClassLoader(), new Class<?>[]{IAMap.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("animateCameraWithCallback"))
                        animatedTo.set(((CameraUpdate) args[0]).getCameraUpdateFactoryDelegate().cameraPosition.target);
                    return method.invoke(delegate, args);
                }));
        activity.findViewById(R.id.location_moveToCenter).performClick();
        // The centre button sends the camera to the user's stored position, Hangzhou.
        assertEquals(HANGZHOU, animatedTo.get());

        // Settling where the camera was sent runs a real search near the user, which finds nothing
        // and reports no nearby devices.
        settleCameraAt(animatedTo.get());
        waitUntil(() -> "附近无可用设备".equals(marker.getText().toString()));
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
