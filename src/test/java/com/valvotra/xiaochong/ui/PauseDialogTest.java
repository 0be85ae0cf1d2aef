/*
 * Drives the pause dialog end to end. A charge is opened on the stub server and then paused,
 * either by the server itself or by an in-app broadcast shaped like the one the push receiver
 * sends. The dialog's countdown and buttons are then checked against the screens that get started
 * and the charge state the server reports. Each test logs in its own phone and charges its own
 * terminal, since all tests in the class share one server. Countdowns are advanced with runFor,
 * which moves the main looper's clock rather than waiting in real time.
 */
package com.valvotra.xiaochong.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valvotra.xiaochong.AppTestBase;
import com.valvotra.xiaochong.model.account.PersonalInfo;
import com.valvotra.xiaochong.model.charge.StopResult2;
import com.valvotra.xiaochong.model.push.DisconnectPush;
import com.valvotra.xiaochong.ui.charge.loading.LoadingActivity;
import com.valvotra.xiaochong.ui.charge.timing.TimingActivity;
import com.valvotra.xiaochong.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PauseDialogTest extends AppTestBase {

    /**
     * Set by charging(); state() reads its token, so state() only works after charging() in the
     * same test.
     */
    private PersonalInfo info;

    /** Each test charges on its own terminal: a test may leave its charge running. */
    private void charging(String phone, String terId) throws Exception {
        info = logIn(phone, true);
        // Opens the charge straight on the server with keepCharge=0, so each screen under test
        // finds a charge already running.
        call("GET", "userController/charger/openCharger/v1?terId=" + terId + "&keepCharge=0", info.getUserToken(), null);
    }

    private String state() throws Exception {
        // Reads data.state from the server's status reply as a string, compared below against
        // "301" and "302"; a reply without data would throw a NullPointerException here.
        return new Gson().fromJson(call("GET", "userController/charger/chargeStatus/v1", info.getUserToken(), null), JsonObject.class)
                .getAsJsonObject("data").get("state").getAsString();
    }

    private static TimingActivity timing() {
        return Robolectric.buildActivity(TimingActivity.class, new Intent(RuntimeEnvironment.getApplication(), TimingActivity.class)).setup().get();
    }

    /** The in-app broadcast the push receiver sends for a push of this type. */
    private static void push(String type, Parcelable content) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("PauseCharging")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()).putExtra(type, content));
        // Robolectric delivers broadcasts through the main looper, so runFor(0) runs the receiver
        // before push returns and the asserts that follow see its effect.
        runFor(0);
    }

    private static DisconnectPush disconnect(String terId, String seconds) {
        DisconnectPush push = new DisconnectPush();
        push.setPortId(terId);
        // The time travels as a string of seconds: "120" shows as "01:59" in the second test.
        push.setDisconnectTime(seconds);
        return push;
    }

    private static PauseDialog pauseShown() {
        // Also requires isShowing, so a dialog dismissed earlier does not end the wait; the cast
        // below relies on the instanceof check.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof PauseDialog && ShadowDialog.getLatestDialog().isShowing());
        return (PauseDialog) ShadowDialog.getLatestDialog();
    }

    private static int secondsLeft(PauseDialog dialog) {
        // Turns the "mm:ss" label into seconds: "01:59" gives 1 × 60 + 59 = 119.
        String[] mmss = dialog.tv_time.getText().toString().split(":");
        return Integer.parseInt(mmss[0]) * 60 + Integer.parseInt(mmss[1]);
    }

    @Test
    public void aPausedChargeOnTheMainScreenCountsDownAndContinueResumesIt() throws Exception {
        charging("13900000051", "0000000001");
        // The pause is made on the server before MainActivity is built and no push is sent, so the
        // dialog comes from the screen's own start-up.
        server.disconnect(info.getId());
        long pausedAt = System.currentTimeMillis();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PauseDialog pause = pauseShown();
        int left = secondsLeft(pause);
        // the server's pause lasts 180 s
        assertEquals(180 - (System.currentTimeMillis() - pausedAt) / 1000, left, 2);
        // Sixty looper seconds later the label must have dropped by 60, within one second.
        runFor(60000);
        assertEquals(left - 60, secondsLeft(pause), 1);

        // performClick, not click(), so the dialog's closing is checked before the looper runs.
        pause.btn_continue.performClick();
        assertFalse(pause.isShowing());
        Intent resume = started(main);
        assertEquals(LoadingActivity.class.getName(), resume.getComponent().getClassName());
        assertEquals("0000000001", resume.getStringExtra("terId"));
        // The resume targets the same terminal, now with keepCharge true.
        assertTrue(resume.getBooleanExtra("keepCharge", false));

        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class, resume).setup().get();
        assertEquals(TimingActivity.class.getName(), started(loading).getComponent().getClassName());
        // The loading screen hands on to the timing screen, and the server's state is then "301".
        assertEquals("301", state());
    }

    @Test
    public void aDisconnectPushOnTheTimingScreenPausesAndEndStopsTheChargeAndLeaves() throws Exception {
        charging("13900000052", "0000000011");
        ActivityController<TimingActivity> controller = Robolectric.buildActivity(TimingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TimingActivity.class)).setup();
        // left and shown again: the push is still handled once
        controller.pause().resume();
        TimingActivity timing = controller.get();
        push("DISCONNECT", disconnect("0000000011", "120"));
        // The push sends the timing screen to MainActivity, and the null check below proves it did
        // so only once.
        assertEquals(MainActivity.class.getName(), started(timing).getComponent().getClassName());
        assertNull(shadowOf(timing).getNextStartedActivity());
        PauseDialog pause = pauseShown();
        // A pushed "120" reads as "01:59", one second under the pushed value.
        assertEquals("01:59", pause.tv_time.getText().toString());

        pause.btn_break.performClick();
        // Closing is waited for here, not asserted at once as continue's is, before the server's
        // state is read.
        waitUntil(() -> !pause.isShowing());
        assertEquals("302", state());
        assertTrue(timing.isFinishing());
        assertEquals(MainActivity.class.getName(), started(timing).getComponent().getClassName());
    }

    @Test
    public void theCountdownRunningOutOrAStopPushClosesThePause() throws Exception {
        charging("13900000053", "0000000021");
        TimingActivity timing = timing();
        push("DISCONNECT", disconnect("0000000021", "120"));
        PauseDialog pause = pauseShown();
        // An empty stop result is enough to close the pause, yet the timing screen stays open.
        push("STOP", new StopResult2());
        assertFalse(pause.isShowing());
        assertFalse(timing.isFinishing());

        // A second disconnect, now of 5 s, shows the same dialog instance again.
        push("DISCONNECT", disconnect("0000000021", "5"));
        assertTrue(pause.isShowing());
        // Running the 5 s out closes the dialog and, unlike the stop push, finishes the timing
        // screen.
        runFor(5000);
        assertFalse(pause.isShowing());
        assertTrue(timing.isFinishing());
    }

    @Test
    public void aLowBatteryPushShowsItsAlertAndTheTimingScreenThenStops() throws Exception {
        charging("13900000054", "0000000101");
        TimingActivity timing = timing();
        // The charge is stopped on the server first, and that reply's data is what the low-battery
        // push carries.
        StopResult2 stopped = new Gson().fromJson(new Gson().fromJson(call("POST", "userController/charger/stopCharge/v1", info.getUserToken(), "{}"),
                JsonObject.class).get("data"), StopResult2.class);
        push("LOW_BATTERY", stopped);
        AlertDialog alert = dialogShown();
        assertEquals("当前设备电量不足，已关闭充电", message(alert));
        // The receiver reports the alert itself, as well as the dialog being shown.
        assertTrue(timing.getPauseReceiver().isAlertShowing());
        // Not cancelable, so back and outside taps leave it up and only its button moves on.
        assertFalse(shadowOf(alert).isCancelable());

        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> !alert.isShowing());
        // Confirming the alert leads from the timing screen to MainActivity.
        assertEquals(MainActivity.class.getName(), started(timing).getComponent().getClassName());
    }
}
