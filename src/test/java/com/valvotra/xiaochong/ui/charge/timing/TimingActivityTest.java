/*
 * Robolectric tests of the charging timer screen. Each test builds the screen after logging in
 * and, when a terminal is given, opening a charge on the test server. The screen must then find
 * the running charge itself, since its Intent carries no extras. The tests follow the ticking
 * time, the price, and the battery-driven wave and prompt. They also cover the error dialog when
 * no charge exists and the stop button's return to MainActivity. There, the unpaid-bill dialog
 * passes the same StopResult on to PayActivity.
 */
package com.valvotra.xiaochong.ui.charge.timing;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.valvotra.xiaochong.AppTestBase;
import com.valvotra.xiaochong.R;
import com.valvotra.xiaochong.model.charge.StopResult;
import com.valvotra.xiaochong.ui.charge.billing.PayActivity;
import com.valvotra.xiaochong.ui.main.MainActivity;
import com.valvotra.xiaochong.util.PrefsStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class TimingActivityTest extends AppTestBase {

    /** Logs in and starts a charge on the terminal as LoadingActivity does before opening this screen. */
    private static TimingActivity charging(String phone, String terId) throws Exception {
        logIn(phone, true);
        // A null terId skips opening a charger, which the 402 test uses to reach the screen with
        // nothing charging.
        if (terId != null)
            call("GET", "userController/charger/openCharger/v1?terId=" + terId + "&keepCharge=0", PrefsStore.getToken(), null);
        // The Intent is bare, so the screen learns of the charge only from the logged-in state and
        // the server.
        return Robolectric.buildActivity(TimingActivity.class, new Intent(RuntimeEnvironment.getApplication(), TimingActivity.class)).setup().get();
    }

    /** "hh:mm:ss" in seconds. */
    private static int seconds(String time) {
        // For example, "01:02:03" gives 1*3600 + 2*60 + 3 = 3723. A part that is not a number
        // throws NumberFormatException, and fewer than three parts throws
        // ArrayIndexOutOfBoundsException.
        String[] p = time.split(":");
        return Integer.parseInt(p[0]) * 3600 + Integer.parseInt(p[1]) * 60 + Integer.parseInt(p[2]);
    }

    @Test
    public void theTimeTicksThePriceShowsAndTheWaveFollowsTheBattery() throws Exception {
        TimingActivity timing = charging("13900000011", "0000000001");
        View root = timing.getWindow().getDecorView();
        // Waiting for a nonzero time first means the next comparison measures a real tick rather
        // than the jump from the initial zero.
        waitUntil(() -> seconds(text(root, R.id.timing_tv_time)) > 0);
        String first = text(root, R.id.timing_tv_time);
        assertEquals("2元/小时", text(root, R.id.timing_tv_billing));
        waitUntil(() -> !text(root, R.id.timing_tv_time).equals(first));
        // The next visible change must be exactly one second later, so the display neither skips
        // nor repeats seconds.
        assertEquals(seconds(first) + 1, seconds(text(root, R.id.timing_tv_time)));

        // A battery broadcast with level 45 out of scale 100 should set the wave's private
        // waterLevelRatio field to 45/100 = 0.45, read here through reflection after ten seconds
        // of run time.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 45).putExtra("scale", 100));
        runFor(10000);
        assertEquals(0.45f, (float) ReflectionHelpers.getField(timing.findViewById(R.id.timing_wv_wave), "waterLevelRatio"), 0.001f);

        TextView hint = timing.findViewById(R.id.timing_tv_battery_prompt);
        assertEquals(View.VISIBLE, hint.getVisibility());
        // The pattern accepts any whole percentage, so only the sentence shape around the
        // predicted recovery is fixed.
        assertTrue(hint.getText().toString(), hint.getText().toString().matches("根据您的机型推测，小充为你充电30分钟，大约可恢复\\d+%的电量"));
    }

    @Test
    public void withoutAChargeTheServerAnswers402AndTheDeviceErrorLeadsBackToMain() throws Exception {
        TimingActivity timing = charging("13900000012", null);
        AlertDialog dialog = dialogShown();
        // With no charge open, the screen reports a device error. Its positive button both starts
        // MainActivity and finishes this screen.
        assertEquals("设备出错！已关闭充电", message(dialog));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent main = started(timing);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(timing.isFinishing());
    }

    @Test
    public void stopReturnsToMainWhereTheUnpaidDialogLeadsToPay() throws Exception {
        TimingActivity timing = charging("13900000013", "0000000002");
        // Stopping the charge leaves this screen for MainActivity instead of opening the bill
        // here.
        timing.findViewById(R.id.timing_btn_ok).performClick();
        Intent back = started(timing);
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(timing.isFinishing());

        // MainActivity is built from the Intent the stop produced. The wait requires the pay-now
        // view, so the unpaid-bill dialog is told apart from any other dialog shown first.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, back).setup().get();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.pay_dialog_tv_pay_now) != null);
        Dialog unpaid = ShadowDialog.getLatestDialog();
        assertTrue(text(unpaid.getWindow().getDecorView(), R.id.pay_dialog_tv_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("充电时间：1分钟", text(unpaid.getWindow().getDecorView(), R.id.pay_dialog_tv_duration));
        // The dialog's duration and cost must agree with the StopResult handed to PayActivity: 1
        // minute and a realPayAmt of 0.04.
        assertEquals("0.04元", text(unpaid.getWindow().getDecorView(), R.id.pay_dialog_tv_cost));
        unpaid.findViewById(R.id.pay_dialog_tv_pay_now).performClick();
        assertTrue(!unpaid.isShowing());
        // Tapping pay-now closes the dialog and starts PayActivity with the bill under the
        // Parcelable extra "stopInfo".
        Intent pay = started(main);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        StopResult stop = pay.getParcelableExtra("stopInfo");
        assertEquals("0.04", stop.getRealPayAmt().toPlainString());
        assertEquals(1, stop.getChargeTime());
    }
}
