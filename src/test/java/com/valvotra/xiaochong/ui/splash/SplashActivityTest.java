/*
 * Drives the splash screen from the launcher intent and checks where it leads in each permission
 * state. With location already granted, it starts the main screen and finishes. Without it, the
 * splash asks for fine location first and goes on only after a grant. After a refusal it stays put
 * and shows a dialog that points to settings. One test feeds a location fix straight into the
 * helper the splash holds, then checks that LocationHolder keeps its coordinates and city.
 */
package com.valvotra.xiaochong.ui.splash;

import android.Manifest;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.valvotra.xiaochong.AppTestBase;
import com.valvotra.xiaochong.LocationHolder;
import com.valvotra.xiaochong.ui.main.MainActivity;
import com.valvotra.xiaochong.util.map.LocationHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends AppTestBase {

    /**
     * Builds the intent the launcher itself would use, taken from the package manager's launch
     * entry for this app's package. Each test therefore starts whatever activity the manifest
     * declares, rather than naming the class.
     */
    private static Intent launcher() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    @Test
    public void leadsToTheMainScreenWhenLocationIsGranted() {
        // The grant comes before setup, so the permission check during creation already passes and
        // no request is made.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher()).setup().get();
        runFor(2000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash must also have finished, so it is gone once the main screen is up.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void theOneShotFixFillsLocationHolder() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher()).setup().get();
        // No device here: the fix goes where the listener LocationHelper registered sends it (private, by reflection).
        LocationHelper helper = ReflectionHelpers.getField(splash, "locationTracker");
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        fix.setCity("上海市");
        fix.setErrorCode(0);
        ReflectionHelpers.callInstanceMethod(helper, "onOnceLocation", ClassParameter.from(AMapLocation.class, fix));
        // LatLng equality compares both coordinates, so the holder must keep the fix's latitude
        // and longitude exactly.
        assertEquals(new LatLng(31.2304, 121.4737), LocationHolder.getLocation());
        assertEquals("上海市", LocationHolder.getCity());
    }

    @Test
    public void aFirstLaunchAsksForLocationAndGoesOnOnceTheUserGivesIt() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher()).setup().get();
        // Nothing was granted, so setup ends with a request naming exactly fine location, and no
        // dialog is up before the answer.
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, shadowOf(splash).getLastRequestedPermission().requestedPermissions);
        assertNull(ShadowDialog.getLatestDialog());
        answerPermissions(splash, true);
        runFor(2000);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), nextScreen(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void refusingLocationShowsTheDialogAndTheCountdownWaits() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher()).setup().get();
        // The same two seconds that start the main screen when permission is granted start nothing
        // after a refusal. Only the dialog, with its settings button, appears.
        answerPermissions(splash, false);
        runFor(2000);
        assertNull(nextScreen(splash));
        AlertDialog dialog = dialogShown();
        assertEquals("需要定位权限已获取您附近的可充电设备！", message(dialog));
        assertEquals("去设置", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }
}
