/*
 * Robolectric tests of the main screen, each seeding server state with logIn and call before
 * start() so the screen loads it when created. start keeps the ActivityController so a test can
 * later pause and resume the screen. The next and startedClass helpers read the screens it starts,
 * skipping the system's permission requests. scanUntilItActs repeats scan taps until the screen
 * reacts, since early taps only reload the charge state. The checks cover the drawer and its rows,
 * the camera permission path, the charging display and pause, the unpaid bill, red-packet results,
 * the guide and the message bell.
 */
package com.valvotra.xiaochong.ui.main;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valvotra.xiaochong.AppTestBase;
import com.valvotra.xiaochong.R;
import com.valvotra.xiaochong.model.account.PersonalInfo;
import com.valvotra.xiaochong.model.charge.StopResult;
import com.valvotra.xiaochong.ui.PauseDialog;
import com.valvotra.xiaochong.ui.account.SettingActivity;
import com.valvotra.xiaochong.ui.account.login.LoginActivity;
import com.valvotra.xiaochong.ui.account.personal.PersonalActivity;
import com.valvotra.xiaochong.ui.broad.LicenseActivity;
import com.valvotra.xiaochong.ui.broad.details.SendBroadDetailsActivity;
import com.valvotra.xiaochong.ui.charge.billing.PayActivity;
import com.valvotra.xiaochong.ui.charge.record.ChargeRecordActivity;
import com.valvotra.xiaochong.ui.charge.scanner.ScannerActivity;
import com.valvotra.xiaochong.ui.charge.timing.TimingActivity;
import com.valvotra.xiaochong.ui.function.WebActivity;
import com.valvotra.xiaochong.ui.merchant.near.NearMerchantActivity;
import com.valvotra.xiaochong.ui.msg.MsgCenterActivity;
import com.valvotra.xiaochong.ui.wallet.WalletActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 4-7 of the main screen: the drawer, the charge state, the red packet, the guide and the bell. */
public class MainActivityTest extends AppTestBase {

    private ActivityController<MainActivity> controller;
    private MainActivity main;

    private void start() {
        // The controller is kept so that a test can drive the lifecycle later, as the charging
        // test does with pause and resume.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    private String header(int id) {
        // Reads a text view from the drawer's first header view, which holds the profile and the
        // menu rows.
        return ((TextView) main.n_navigation.getHeaderView(0).findViewById(id)).getText().toString();
    }

    /** The next screen started, past the system's permission requests. */
    private Intent next() {
        return nextScreen(main);
    }

    private String startedClass() {
        Intent next = next();
        // Null when nothing was started, so tests can assert that a tap opened no screen.
        return next == null ? null : next.getComponent().getClassName();
    }

    private static void grantCamera() {
        // Grants both permissions that the scan path asks for, so scanUntilItActs reaches the
        // scanner instead of a request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Taps the scan button until it acts: a tap before the charge state has loaded only loads it
     * again. Taps are spaced so that each load can finish. Answers the screen started, if any
     * (none when it asks the system for the camera).
     */
    private Intent scanUntilItActs() {
        // One-element arrays let the lambda keep the last tap time and the started Intent across
        // its repeated calls.
        long[] last = {0};
        Intent[] started = {null};
        // The current request object is remembered so that a new request can be detected by
        // reference comparison.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        waitUntil(() -> {
            // Taps come at most every 300 ms, giving each charge-state load time to finish before
            // the next tap.
            if (System.currentTimeMillis() - last[0] > 300) {
                last[0] = System.currentTimeMillis();
                click(main.ll_scan);
            }
            started[0] = next();
            // Stops on any of three outcomes: a screen started, a dialog appeared, or a new
            // permission request was made.
            return started[0] != null || ShadowDialog.getLatestDialog() != null || shadowOf(main).getLastRequestedPermission() != asked;
        });
        return started[0];
    }

    private static JsonObject data(String json) {
        // Returns the "data" member of a JSON reply, the part holding the bill's fields.
        return new Gson().fromJson(json, JsonObject.class).getAsJsonObject("data");
    }

    @Test
    public void loggedOutTheMineIconAndTheScanButtonAskForLoginWhoseResultFillsTheHeader() throws Exception {
        start();
        // Logged out, both the mine icon and the scan button start LoginActivity.
        click(main.iv_mine);
        assertEquals(LoginActivity.class.getName(), startedClass());
        click(main.ll_scan);
        Intent login = next();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        PersonalInfo info = logIn("13600000001", true);
        // Login answers with result code 17 and the profile under "personalInfo", which fills the
        // drawer header; a new account shows "¥0".
        shadowOf(main).receiveResult(login, 17, new Intent().putExtra("personalInfo", info));
        assertEquals(info.getNickName(), header(R.id.navigation_tv_nickname));
        assertEquals("¥0", header(R.id.navigation_tv_money));
    }

    @Test
    public void loggedInTheDrawerShowsTheProfileAndItsRowsOpenTheirScreens() throws Exception {
        PersonalInfo info = logIn("13600000002", true);
        // Opening a red packet before the screen starts gives the account 1.88, which the header
        // must show as "¥1.88".
        call("GET", "api/app/user/open/red/packet?redPacketActivityId=RP002&userId=" + info.getId(), info.getUserToken(), null);
        start();
        click(main.iv_mine);
        // The slide goes on as the view is drawn.
        runFor(1000);
        main.dl_main.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.dl_main.isDrawerOpen(Gravity.LEFT));
        waitUntil(() -> "¥1.88".equals(header(R.id.navigation_tv_money)));
        assertEquals(info.getNickName(), header(R.id.navigation_tv_nickname));

        List<String> opened = new ArrayList<>();
        // Each row is tapped in order and the class it starts is recorded, so the list below fixes
        // both the targets and their order.
        for (int row : new int[]{R.id.navigation_iv_header, R.id.navigation_v_wallet, R.id.navigation_v_record,
                R.id.navigation_v_nearMerchant, R.id.navigation_v_broadCast, R.id.navigation_v_broadCastList}) {
            click(main.n_navigation.getHeaderView(0).findViewById(row));
            opened.add(startedClass());
        }
        assertEquals(Arrays.asList(PersonalActivity.class.getName(), WalletActivity.class.getName(),
                ChargeRecordActivity.class.getName(), NearMerchantActivity.class.getName(),
                LicenseActivity.class.getName(), SendBroadDetailsActivity.class.getName()), opened);

        click(main.n_navigation.getHeaderView(0).findViewById(R.id.navigation_v_setting));
        Intent settings = next();
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
        // Settings answering with result code 49 clears the profile: both header texts become
        // empty.
        shadowOf(main).receiveResult(settings, 49, null);
        assertEquals("", header(R.id.navigation_tv_nickname));
        assertEquals("", header(R.id.navigation_tv_money));
        // the cleared profile is not passed on
        click(main.n_navigation.getHeaderView(0).findViewById(R.id.navigation_v_wallet));
        assertNull(next());
    }

    @Test
    public void idleTheScanButtonAsksForTheCameraAndOpensTheScannerOnceGiven() throws Exception {
        logIn("13600000003", true);
        start();
        // Without the camera permission, the taps end in a system request and no screen starts, so
        // the helper returns null and no dialog is shown yet.
        assertEquals(null, scanUntilItActs());
        assertNull(ShadowDialog.getLatestDialog());
        // Refusing shows an AlertDialog whose neutral button opens the app's details page in
        // system settings.
        answerPermissions(main, false);
        AlertDialog refused = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(refused.isShowing());
        click(refused.getButton(AlertDialog.BUTTON_NEUTRAL));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next().getAction());

        // A second refusal builds a new dialog rather than reusing the first. Its positive button
        // starts no screen, and the grant answered next opens the scanner.
        click(main.ll_scan);
        answerPermissions(main, false);
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(refused, again);
        click(again.getButton(AlertDialog.BUTTON_POSITIVE));
        assertNull(next());
        answerPermissions(main, true);
        assertEquals(ScannerActivity.class.getName(), startedClass());
    }

    @Test
    public void chargingShowsTheTickingTimeAndTheBattery() throws Exception {
        PersonalInfo info = logIn("13600000004", true);
        // The charge is opened before start. The battery state is sent sticky, so the receiver the
        // screen registers later still gets level 45 of 100, shown as "电量:45%".
        call("GET", "userController/charger/openCharger/v1?terId=0000000001&keepCharge=0", info.getUserToken(), null);
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 100));
        start();
        // A fresh charge shows under a minute, and the wait for a later change proves the time
        // ticks.
        waitUntil(() -> main.tv_time.getText().toString().matches("00:00:\\d\\d"));
        String first = main.tv_time.getText().toString();
        waitUntil(() -> !first.equals(main.tv_time.getText().toString()));
        assertEquals(View.VISIBLE, main.ll_time.getVisibility());
        assertEquals(View.VISIBLE, main.wv_wave.getVisibility());
        // While charging, the scan button is invisible and the time row and wave take its place.
        assertEquals(View.INVISIBLE, main.ll_scan.getVisibility());
        assertEquals("电量:45%", main.tv_batteryLevel.getText().toString());

        click(main.ll_time);
        assertEquals(TimingActivity.class.getName(), startedClass());

        // the phone comes off: the screen shows the pause, and the time stops
        server.disconnect(info.getId());
        // The pause dialog is awaited only after the activity is paused and resumed, once the
        // server has dropped the charge.
        controller.pause().resume();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof PauseDialog);
        // A real 1.5 s sleep, then idling the main looper, lets delayed work run before the time
        // row is checked as gone and the scan button as back.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, main.ll_time.getVisibility());
        assertEquals(View.VISIBLE, main.ll_scan.getVisibility());
    }

    @Test
    public void unpaidShowsTheBillWhosePayButtonOpensPayActivity() throws Exception {
        PersonalInfo info = logIn("13600000005", true);
        call("GET", "userController/charger/openCharger/v1?terId=0000000002&keepCharge=0", info.getUserToken(), null);
        // Stopping the charge before start leaves an unpaid bill. Its realPayAmt and detailId are
        // what the dialog and PayActivity must show.
        JsonObject bill = data(call("POST", "userController/charger/stopCharge/v1", info.getUserToken(), "{}"));
        start();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof UnpayDialog);
        Dialog unpaid = ShadowDialog.getLatestDialog();
        assertTrue(unpaid.isShowing());
        assertTrue(((TextView) unpaid.findViewById(R.id.pay_dialog_tv_time)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("充电时间：1分钟", ((TextView) unpaid.findViewById(R.id.pay_dialog_tv_duration)).getText().toString());
        assertEquals(bill.get("realPayAmt").getAsString() + "元", ((TextView) unpaid.findViewById(R.id.pay_dialog_tv_cost)).getText().toString());

        click(unpaid.findViewById(R.id.pay_dialog_tv_pay_now));
        assertFalse(unpaid.isShowing());
        Intent pay = next();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(bill.get("detailId").getAsString(), ((StopResult) pay.getParcelableExtra("stopInfo")).getDetailId());

        // While the bill is unpaid, a scan tap shows the same dialog again instead of scanning.
        click(main.ll_scan);
        assertTrue(unpaid.isShowing());
    }

    @Test
    public void aScannedRedPacketOpensAndItsButtonLeadsToTheWallet() throws Exception {
        logIn("13600000007", true);
        grantCamera();
        start();
        Intent scanner = scanUntilItActs();
        // Result code 123 with "qrCode" is the red-packet result the scanner returns; it shows a
        // RedPackageDialog.
        shadowOf(main).receiveResult(scanner, 123, new Intent().putExtra("qrCode", "https://ad.example/redPack/RP001"));
        Dialog packet = ShadowDialog.getLatestDialog();
        assertTrue(packet instanceof RedPackageDialog && packet.isShowing());
        click(packet.findViewById(R.id.red_package_open_redPackage));
        TextView money = packet.findViewById(R.id.red_package_tv_money);
        waitUntil(() -> money.isShown());
        // Opening the packet shows its amount, 5.00.
        assertEquals("\uffe5 5.00", money.getText().toString());

        click(packet.findViewById(R.id.red_package_btn_bottom));
        assertFalse(packet.isShowing());
        Intent[] wallet = {null};
        waitUntil(() -> (wallet[0] = next()) != null);
        assertEquals(WalletActivity.class.getName(), wallet[0].getComponent().getClassName());
        // compareTo is used so that a balance of 5 or 5.00 both pass, whatever the BigDecimal's
        // scale.
        assertEquals(0, new BigDecimal("5").compareTo(((PersonalInfo) wallet[0].getParcelableExtra("personalInfo")).getCurrentBalance()));

        // A code without an id makes no request.
        shadowOf(main).receiveResult(scanner, 123, new Intent().putExtra("qrCode", "https://ad.example/redPack/"));
        Dialog invalid = ShadowDialog.getLatestDialog();
        click(invalid.findViewById(R.id.red_package_open_redPackage));
        // The request is refused locally with a toast, and the dialog is closed.
        assertEquals("无效的红包", ShadowToast.getTextOfLatestToast());
        assertFalse(invalid.isShowing());

        // The same packet again: the server's refusal shows in the dialog.
        shadowOf(main).receiveResult(scanner, 123, new Intent().putExtra("qrCode", "https://ad.example/redPack/RP001"));
        Dialog again = ShadowDialog.getLatestDialog();
        click(again.findViewById(R.id.red_package_open_redPackage));
        TextView error = again.findViewById(R.id.red_package_bg_tv_error_prompt);
        waitUntil(() -> error.isShown());
        assertEquals("红包已领取", error.getText().toString());
    }

    @Test
    public void theGuideOpensTheHelpPageAndTheBellTheNewMessages() {
        start();
        // The broadcast is limited to the app's own package and raises the new-message badge.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("newMsg").setPackage(RuntimeEnvironment.getApplication().getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.iv_newMsg.getVisibility());
        // The guide opens WebActivity with the help page URL under "url".
        click(main.iv_guide);
        Intent web = next();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.app-help.example/helper.html", web.getStringExtra("url"));
        // The bell opens the message centre and hides the badge again.
        click(main.iv_remind);
        assertEquals(MsgCenterActivity.class.getName(), startedClass());
        assertEquals(View.INVISIBLE, main.iv_newMsg.getVisibility());
    }
}
