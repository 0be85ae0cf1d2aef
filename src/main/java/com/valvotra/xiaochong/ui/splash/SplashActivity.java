/*
 * Launch screen that asks for fine location permission before the app continues. Once permission
 * is granted, it starts a one-shot location request, waits a fixed two seconds, opens MainActivity
 * and finishes. If permission is refused, a dialog offers either to ask again or, when the system
 * will no longer show its prompt, to open the app settings; resumeCheckPending makes onResume ask
 * again on return. onStop stops locating, onRestart starts it again, and onDestroy cancels the
 * timer and tears down the tracker. A duplicate instance created by a launcher relaunch or a
 * bring-to-front intent finishes immediately.
 */
package com.valvotra.xiaochong.ui.splash;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.valvotra.xiaochong.LocationHolder;
import com.valvotra.xiaochong.R;
import com.valvotra.xiaochong.ui.StatusBarActivity;
import com.valvotra.xiaochong.ui.main.MainActivity;
import com.valvotra.xiaochong.util.AppSettingsNavigator;
import com.valvotra.xiaochong.util.map.LocationHelper;

public class SplashActivity extends StatusBarActivity {

    /**
     * Created in onCreate before requestLocationPermission runs; every later request goes through
     * this one instance.
     */
    private RxPermissions rxPermissions;
    /**
     * Stays null until permission is granted, so onDestroy must null-check it before cancelling.
     */
    private CountDownTimer countdownTimer;


    @Override
    public boolean isPauseReceiverEnabled() {
        return false;
    }

    @Override
    public boolean isTransitionDisabled() {
        return true;
    }

    /**
     * Stays null until permission is granted; onStop, onRestart and onDestroy all null-check it,
     * because they can run while the permission dialog is still open.
     */
    private LocationHelper locationTracker;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relaunched from the launcher while the task already exists: just close this instance
        if(!isTaskRoot()){
            Intent intent = getIntent();
            if(intent != null){
                String action = intent.getAction();
                // && binds tighter than ||, so the screen finishes for a MAIN action with LAUNCHER
                // category, or for any intent that carries FLAG_ACTIVITY_BROUGHT_TO_FRONT.
                if(intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)
                        || ((intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0)){
                    finish();

                    // Returning here skips setContentView and the permission request, so the
                    // duplicate instance does no other work.
                    return;
                }
            }
        }

        getWindow().setBackgroundDrawableResource(R.color.colorPrimary);

        setStatusBarColor(Color.TRANSPARENT);

        setContentView(R.layout.activity_splash);
        rxPermissions = new RxPermissions(this);
        requestLocationPermission();
    }

    /**
     * Set only when the user is sent to the app settings. Without it, coming back from settings
     * would leave the splash showing with no dialog and no new request.
     */
    private boolean resumeCheckPending = false;

    @Override
    protected void onResume() {
        super.onResume();

        // onResume also runs right after onCreate, but the flag is still false then, so the
        // request in onCreate is not repeated.
        if (resumeCheckPending) {
            requestLocationPermission();
            resumeCheckPending = false;
        }
    }

    private void requestLocationPermission() {
        // requestEach emits one Permission per requested name. With a single permission here,
        // handlePermissionResult runs once per call.
        rxPermissions.requestEach(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(this::handlePermissionResult);
    }

    /**
     * When granted is set, locating starts. When shouldShowRequestPermissionRationale is set, the
     * dialog offers to ask again. Otherwise it can only send the user to the app settings.
     */
    private void handlePermissionResult(Permission result) throws Exception {
        if (result.granted) {
            startLocatingThenOpenMain();
        } else if (result.shouldShowRequestPermissionRationale) {
            Log.d("SplashActivity", "onCreate: finish1");
            showLocationDialog(false);
        } else {
            Log.d("SplashActivity", "onCreate: finish2");
            showLocationDialog(true);
        }
    }

    /**
     * With manualSetting true, the positive button opens the app settings; with false, it asks the
     * system again. The negative button closes the splash in both cases.
     */
    private void showLocationDialog(boolean manualSetting) {
        new AlertDialog.Builder(activity)
                .setMessage("需要定位权限已获取您附近的可充电设备！")
                .setPositiveButton(manualSetting ? "去设置" : "给予",
                        (dialog, which) -> onLocationDialogAction(manualSetting, dialog, which))
                .setNegativeButton("退出", this::onExitDialogAction)
                .show();
    }

    private void onLocationDialogAction(boolean manualSetting, DialogInterface dialog, int which) {

        if (manualSetting) {
            dialog.dismiss();
            // The flag is set before leaving for settings so that the onResume on return sees it
            // and checks the permission again.
            resumeCheckPending = true;
            new AppSettingsNavigator().openSettings(activity);
        } else {
            dialog.dismiss();
            requestLocationPermission();
        }
    }

    private void onExitDialogAction(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Finishing here ends the splash without ever opening MainActivity.
        finish();
    }


    // Starts locating, then opens the main screen after two seconds
    private void startLocatingThenOpenMain() {
        locationTracker = new LocationHelper().startOnce(this);
        locationTracker.startOnceLocation();

        // 2000 ms total with 1000 ms ticks. onTick is empty, so the only effect is a fixed
        // two-second delay, whether or not a location has arrived by then.
        countdownTimer = new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {

                // No location may have arrived within the two seconds. It is only logged when
                // present, and MainActivity opens either way.
                if (LocationHolder.getLocation() != null) {
                    Logger.i("CurrentLocation:%s", LocationHolder.getLocation().toString());
                }
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                // Finishing removes the splash from the back stack, so pressing back in
                // MainActivity does not return here.
                finish();
            }
        };

        countdownTimer.start();


    }

    @Override
    protected void onStop() {
        super.onStop();
        if (locationTracker != null) {
            locationTracker.stopOnceLocation();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Locating stopped in onStop starts again when the screen comes back.
        if (locationTracker != null) {
            locationTracker.startOnceLocation();
        }
    }

    @Override
    protected void onDestroy() {

        // Cancelling stops onFinish from starting MainActivity once this screen is being
        // destroyed, for example after the user chose to exit.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        if (locationTracker != null) {
            locationTracker.destroyOnce();
        }
        super.onDestroy();
    }
}
