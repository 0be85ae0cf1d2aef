/*
 * Robolectric tests of paying for a stopped charge on PayActivity by wallet, Alipay and WeChat,
 * and of PayResultActivity, which follows a payment. stopped logs a user in, opens and stops a
 * charge on terminal 0000000001, and turns the chargeStatus data into the StopResult2 that
 * PayActivity takes under the extra "stopInfo". payScreen starts the screen with that extra, picks
 * a pay type and presses OK. The tests then check the loading overlay, the toasts, the next
 * started activity and the server's charge state: "300" after a payment, "302" while still unpaid.
 * Where no payment app answers, the helpers' private result paths are called through reflection.
 */
package com.valvotra.xiaochong.ui.charge.billing;

import android.app.Dialog;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.valvotra.xiaochong.AppTestBase;
import com.valvotra.xiaochong.R;
import com.valvotra.xiaochong.model.account.PersonalInfo;
import com.valvotra.xiaochong.model.charge.StopResult2;
import com.valvotra.xiaochong.pay.AlipayHelper;
import com.valvotra.xiaochong.pay.WechatPayHelper;
import com.valvotra.xiaochong.ui.charge.record.ChargeRecordActivity;
import com.valvotra.xiaochong.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PayActivityTest extends AppTestBase {

    /**
     * Set by stopped and read by state() for its token, so state() is only valid after stopped has
     * run in the same test.
     */
    private PersonalInfo info;

    /** A stopped charge: the unpaid result the main screen's dialog hands to PayActivity.start. */
    private StopResult2 stopped(String phone) throws Exception {
        info = logIn(phone, true);
        call("GET", "userController/charger/openCharger/v1?terId=0000000001&keepCharge=0", info.getUserToken(), null);
        call("POST", "userController/charger/stopCharge/v1", info.getUserToken(), "{}");
        // The status response's data object is turned into StopResult2 by a second Gson pass,
        // because only that inner object maps onto the class.
        return new Gson().fromJson(new Gson().fromJson(call("GET", "userController/charger/chargeStatus/v1", info.getUserToken(), null),
                JsonObject.class).get("data"), StopResult2.class);
    }

    private static PayActivity payScreen(StopResult2 stop, int payTypeView) {
        PayActivity pay = Robolectric.buildActivity(PayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PayActivity.class).putExtra("stopInfo", stop)).setup().get();
        click(pay, payTypeView);
        // Pressing OK starts the payment, so a test sees the overlay, and any started activity,
        // right after this returns.
        pay.findViewById(R.id.pay_btn_ok).performClick();
        return pay;
    }

    /** The screen's "支付中……" overlay, while it shows. */
    private static Dialog overlay() {
        // Matches a shown dialog by its loading_dialog_tips view and returns null once none is
        // showing, so overlay() == null means the overlay was dismissed.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && d.findViewById(R.id.loading_dialog_tips) != null)
                return d;
        return null;
    }

    private String state() throws Exception {
        return new Gson().fromJson(call("GET", "userController/charger/chargeStatus/v1", info.getUserToken(), null), JsonObject.class)
                .getAsJsonObject("data").get("state").getAsString();
    }

    @Test
    public void theWalletPaysAndTheResultShowsItsFiguresAndLeadsToTheRecords() throws Exception {
        StopResult2 stop = stopped("13900000031");
        // Tops up the wallet first: a prepaid order under rule R10 plus an Alipay callback with
        // resultStatus 9000 and the order id in biz_content.
        String orderId = new Gson().fromJson(call("POST", "userController/payment/prepayOrder", info.getUserToken(), "{\"ruleId\":\"R10\"}"),
                JsonObject.class).getAsJsonObject("data").get("orderId").getAsString();
        call("POST", "userController/payment/callbackAppAlipay", info.getUserToken(), "{\"resultStatus\":\"9000\",\"result\":\"biz_content=" + orderId + "\"}");
        PayActivity pay = payScreen(stop, R.id.pay_type_wallet);
        assertEquals("¥0.04", text(pay, R.id.pay_tv_money));

        Intent result = started(pay);
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        // PayActivity finishes itself once it has started the result screen.
        assertTrue(pay.isFinishing());
        assertEquals("300", state());
        PayResultActivity done = Robolectric.buildActivity(PayResultActivity.class, result).setup().get();
        assertEquals("花费：¥0.04", text(done, R.id.pay_result_tv_money));
        assertEquals("总费用：¥0.04", text(done, R.id.pay_result_tv_total_money));
        // Total 0.04 minus a 0.00 coupon gives the 0.04 spent.
        assertEquals("优惠费用：¥0.00", text(done, R.id.pay_result_tv_coupon_money));
        assertEquals("1分钟", text(done, R.id.pay_result_tv_time));
        // After 0.04 is paid the wallet shows 9.96, so it held 10.00 beforehand.
        assertEquals("9.96元", text(done, R.id.pay_result_tv_wallet));

        done.findViewById(R.id.pay_result_v_detail).performClick();
        Intent records = started(done);
        assertEquals(ChargeRecordActivity.class.getName(), records.getComponent().getClassName());
        // The result screen opens the records with goBackMain true, so going back from there leads
        // to MainActivity, as ChargeRecordActivityTest checks.
        assertTrue(records.getBooleanExtra("goBackMain", false));
    }

    @Test
    public void aWalletWithoutEnoughMoneyShowsTheMessageAndTheOverlayGoes() throws Exception {
        // There is no top-up here, so the wallet cannot cover the charge.
        PayActivity pay = payScreen(stopped("13900000032"), R.id.pay_type_wallet);
        assertNotNull(overlay());
        waitUntil(() -> overlay() == null);
        assertEquals("余额不足，请选择其他支付方式", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pay).getNextStartedActivity());
        // The failed payment leaves the charge in the unpaid state "302".
        assertEquals("302", state());
    }

    @Test
    public void anUnpaidAlipayAnswerShowsItsMessageAndTheOverlayGoes() throws Exception {
        PayActivity pay = payScreen(stopped("13900000033"), R.id.pay_type_alipay);
        // The overlay cannot be cancelled by the user while the Alipay request is running.
        assertFalse(shadowOf(overlay()).isCancelable());
        waitUntil(() -> overlay() == null);
        // Only the presence of a toast is checked, not its wording.
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertEquals("302", state());
    }

    @Test
    public void aFailedAlipayPaymentInfoRequestTellsTheScreenAndTheOverlayGoes() throws Exception {
        StopResult2 stop = stopped("13900000037");
        PayActivity pay = Robolectric.buildActivity(PayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PayActivity.class).putExtra("stopInfo", stop)).setup().get();
        ChargePaymentPresenter presenter = (ChargePaymentPresenter) pay.presenter;
        // showMessage puts up the overlay as a pay button press would, so the test can see the
        // failure dismiss it.
        presenter.showMessage("支付中……");
        // The order id is unknown, so the payment info request fails and the presenter, set as
        // callback, must hide the overlay and show "支付失败".
        new AlipayHelper(pay).setCallback(presenter).requestPaymentInfo("O-unknown");
        assertNotNull(overlay());
        waitUntil(() -> overlay() == null);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pay).getNextStartedActivity());
    }

    @Test
    public void aPaidAlipayResultLeadsToTheResult() throws Exception {
        StopResult2 stop = stopped("13900000034");
        // Creates the payment order for this charge's detailId; its orderId is what the Alipay
        // result below must carry.
        String orderId = new Gson().fromJson(call("POST", "userController/xc/payment/payForCharge", info.getUserToken(),
                "{\"detailId\":\"" + stop.getDetailId() + "\",\"payType\":2}"), JsonObject.class).getAsJsonObject("data").get("orderId").getAsString();
        PayActivity pay = Robolectric.buildActivity(PayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PayActivity.class).putExtra("stopInfo", stop)).setup().get();
        // What PayTask hands back after a payment: the helper's own result handling of a 9000 result.
        AlipayHelper helper = new AlipayHelper(pay).setCallback((AlipayHelper.PayResultListener) pay.presenter);
        // No request was made through this helper, so its private requestType is set directly
        // before the result is handed in.
        Field type = AlipayHelper.class.getDeclaredField("requestType");
        type.setAccessible(true);
        type.setInt(helper, 17);
        // A result map shaped like Alipay's: status 9000, a result string carrying biz_content
        // with the order id, and an empty memo.
        Map<String, String> paid = new HashMap<>();
        paid.put("resultStatus", "9000");
        paid.put("result", "app_id=stub&biz_content=" + orderId);
        paid.put("memo", "");
        Method handle = AlipayHelper.class.getDeclaredMethod("handlePayResult", Map.class);
        handle.setAccessible(true);
        handle.invoke(helper, paid);

        assertEquals(PayResultActivity.class.getName(), started(pay).getComponent().getClassName());
        // The handled result is enough for the server to mark the charge paid ("300").
        assertEquals("300", state());
    }

    @Test
    public void withoutWechatInstalledItsMessageShowsAndTheOverlayGoes() throws Exception {
        // WeChat is not installed here, so the request stops before any overlay and only the
        // "未安装微信" toast is shown.
        PayActivity pay = payScreen(stopped("13900000035"), R.id.pay_type_wechat);
        waitUntil(() -> "未安装微信".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(overlay());
        assertNull(shadowOf(pay).getNextStartedActivity());
    }

    @Test
    public void aPaidWechatResponseReachesTheWaitingHelperAndLeadsToTheResult() throws Exception {
        StopResult2 stop = stopped("13900000036");
        // a session with a coupon discount
        stop.setCutAmt(new BigDecimal("0.01"));
        // With the 0.01 coupon, the amount paid is 0.04 − 0.01 = 0.03, which is checked on the
        // result screen.
        stop.setRealPayAmt(stop.getTxnAmt().subtract(stop.getCutAmt()));
        PayActivity pay = Robolectric.buildActivity(PayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PayActivity.class).putExtra("stopInfo", stop)).setup().get();
        // The helper as it waits once WeChat has been asked to pay (WeChat is not installed here).
        WechatPayHelper helper = new WechatPayHelper().init(pay).setCallback((WechatPayHelper.WechatPayListener) pay.presenter);
        // registerResultReceiver is called through reflection so the helper waits for the
        // broadcast as it would after a real WeChat request.
        Method waitFor = WechatPayHelper.class.getDeclaredMethod("registerResultReceiver");
        waitFor.setAccessible(true);
        waitFor.invoke(helper);

        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = 0;
        // errCode 0 is the success code; the entry activity must turn it into a broadcast and then
        // finish.
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
        Intent cast = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "wxPayCast".equals(i.getAction())).findFirst().get();
        // The broadcast is limited to the app's own package.
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), cast.getPackage());
        // The default of -3 makes the check fail if the wxPayResult extra is missing.
        assertEquals(0, cast.getIntExtra("wxPayResult", -3));
        // The helper's receiver passed the success to the presenter, which started the result
        // screen.
        Intent result = started(pay);
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        PayResultActivity done = Robolectric.buildActivity(PayResultActivity.class, result).setup().get();
        assertEquals("花费：¥0.03", text(done, R.id.pay_result_tv_money));
        assertEquals("优惠费用：¥0.01", text(done, R.id.pay_result_tv_coupon_money));
    }
}
