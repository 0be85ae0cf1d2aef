/*
 * Tests SendBroadActivity, where a user writes up to 25 characters, picks a merchant and an area,
 * sees the price and pays for the plan. The helpers keep the user's order: merchant() fetches a
 * merchant from the server's nearby list, and choose() taps the merchant row and hands back a
 * result as MerChoseActivity would. price() and area() wait for the price text, and payWith()
 * opens the pay dialog, picks an option and confirms. Some tests set LocationHolder's static
 * location and city, and these are cleared after each test. Views are read through the activity's
 * fields.
 */
package com.valvotra.xiaochong.ui.broad;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valvotra.xiaochong.AppTestBase;
import com.valvotra.xiaochong.LocationHolder;
import com.valvotra.xiaochong.R;
import com.valvotra.xiaochong.model.Merchant;
import com.valvotra.xiaochong.model.account.AccountInfo;
import com.valvotra.xiaochong.model.account.PersonalInfo;
import com.valvotra.xiaochong.ui.account.bind.BindActivity;
import com.valvotra.xiaochong.ui.broad.details.SendBroadDetailsActivity;
import com.valvotra.xiaochong.ui.function.MerChoseActivity;
import com.valvotra.xiaochong.util.PrefsStore;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SendBroadActivityTest extends AppTestBase {

    /**
     * One parser serves for reading server responses and for turning a JSON merchant into a
     * Merchant.
     */
    private final Gson gson = new Gson();

    @After
    public void forgetLocation() {
        // ButterKnife lets the next click through only once its posted runnable has run
        shadowOf(Looper.getMainLooper()).idle();
        // LocationHolder is static, so a location set by one test would otherwise carry over into
        // the next.
        LocationHolder.setLocation(null);
        LocationHolder.setCity(null);
    }

    private static SendBroadActivity open() {
        // LicenseActivity starts it with a plain Intent
        return Robolectric.buildActivity(SendBroadActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SendBroadActivity.class)).setup().get();
    }

    /** A merchant as MerChoseActivity has it: from the nearby list. */
    private Merchant merchant(String merId) throws Exception {
        // The list is fetched at fixed coordinates with the logged-in token. A missing merId fails
        // the test with that id as the message.
        String list = call("GET", "userController/user/nearByMerchant/v1?longitude=121.4737&latitude=31.2304", PrefsStore.getToken(), null);
        for (JsonElement m : gson.fromJson(list, JsonObject.class).getAsJsonArray("data"))
            if (merId.equals(m.getAsJsonObject().get("merId").getAsString()))
                return gson.fromJson(m, Merchant.class);
        throw new AssertionError(merId);
    }

    /** Taps the merchant row and hands MerChoseActivity's result back. */
    private static void choose(SendBroadActivity screen, Merchant mer) {
        screen.tv_merChose.performClick();
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MerChoseActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1, started.requestCode);
        // Request code 1, and result code 272 with a mer extra, are what the screen expects from
        // the merchant chooser.
        shadowOf(screen).receiveResult(started.intent, 272, new Intent().putExtra("mer", mer));
    }

    private static String price(SendBroadActivity screen) {
        // Pricing is asynchronous, so the text is read once it is no longer empty.
        waitUntil(() -> screen.tv_payTips.length() > 0);
        return screen.tv_payTips.getText().toString();
    }

    private static String area(SendBroadActivity screen, int id) {
        screen.findViewById(id).performClick();
        return price(screen);
    }

    private static Dialog payWith(SendBroadActivity screen, int option) {
        click(screen.btn_create);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Create must show a PayTypeDialog. The option is tapped and OK is clicked, which must
        // close the dialog.
        assertTrue(dialog instanceof PayTypeDialog && dialog.isShowing());
        click(dialog.findViewById(option));
        dialog.findViewById(R.id.pay_btn_ok).performClick();
        assertFalse(dialog.isShowing());
        // Idling runs the posted work, so the loading dialog is the latest one when it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertEquals("LoadingDialog", loading.getClass().getSimpleName());
        return loading;
    }

    @Test
    public void composeMirrorsTheTextAndPricesEachArea() throws Exception {
        logIn("13800000002", true);
        LocationHolder.setLocation(new LatLng(31.2304, 121.4737));
        LocationHolder.setCity("上海市");
        SendBroadActivity screen = open();
        // The middle four digits of the phone are masked, so 13800000002 becomes 138****0002.
        assertEquals("来自用户：138****0002", screen.tv_userId.getText().toString());

        // The text is 24 characters, three times a seven-character phrase plus three more, so no
        // limit toast appears yet.
        String text = "充电宝弹幕测试充电宝弹幕测试充电宝弹幕测试充电宝";
        screen.et_input.setText(text);
        assertEquals(text, screen.tv_userBroad.getText().toString());
        assertNull(ShadowToast.getTextOfLatestToast());
        screen.et_input.append("!");
        assertEquals(text + "!", screen.tv_userBroad.getText().toString());
        // Appending one character reaches 25. That brings the limit toast, while the mirror still
        // shows all 25 characters.
        assertEquals("最多输入25个字", ShadowToast.getTextOfLatestToast());

        choose(screen, merchant("M001"));
        assertEquals("小充便利店", screen.tv_merChose.getText().toString());
        // Area 1 is preselected, and its 3 terminals at 0.5元 each cost 1.5元. The 5000 m and
        // whole-city areas find 6 terminals, costing 3元.
        assertEquals("您已选择 小充便利店 附近 0m 的商户，共有 3台 工作，需支付 3*0.5元/台 ,共计 1.5元", price(screen));
        assertEquals("您已选择 小充便利店 附近 500m 的商户，共有 3台 工作，需支付 3*0.5元/台 ,共计 1.5元",
                area(screen, R.id.broad_tv_area_2));
        assertEquals("您已选择 小充便利店 附近 5000m 的商户，共有 6台 工作，需支付 6*0.5元/台 ,共计 3元",
                area(screen, R.id.broad_tv_area_3));
        assertEquals("您已选择 上海市 全城的设备，共有 6台 工作，需支付 6*0.5元/台 ,共计 3元",
                area(screen, R.id.broad_tv_area_4));
        assertTrue(screen.tv_area4.isSelected());
        // Only the area tapped last stays selected.
        assertFalse(screen.tv_area1.isSelected() || screen.tv_area2.isSelected() || screen.tv_area3.isSelected());
    }

    @Test
    public void aUserWithoutAPhoneNumberIsOfferedTheBindScreen() throws Exception {
        // signed in with WeChat only, stored as LoginPresenter stores it
        JsonObject data = gson.fromJson(call("POST", "userController/appLogin/v1", null,
                "{\"openId\":\"oBroad1\",\"nickName\":\"微信用户\"}"), JsonObject.class).getAsJsonObject("data");
        // The login response is stored as a real login stores it: the token, the account profile
        // and the push alias.
        PersonalInfo info = gson.fromJson(data, PersonalInfo.class);
        PrefsStore.saveToken(info.getUserToken());
        AccountInfo.getInstance().updatePersonalInfo(info);
        PrefsStore.saveJpushAlias(info.getId());

        SendBroadActivity screen = open();
        // Without a usable phone, the user line shows eleven asterisks and a dialog offers
        // binding.
        assertEquals("来自用户：***********", screen.tv_userId.getText().toString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
        // The dialog's positive button starts BindActivity for a result with Type bind and closes
        // the dialog.
        click(((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE));
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(BindActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("bind", started.intent.getStringExtra("Type"));
        assertFalse(dialog.isShowing());

        // a profile that leaves the phone number out
        info.setPhoneNumber(null);
        AccountInfo.getInstance().updatePersonalInfo(info);
        // A null phone number gives the same masked line.
        assertEquals("来自用户：***********", open().tv_userId.getText().toString());
    }

    @Test
    public void walletPaymentSubmitsThePlanAndOpensTheHistory() throws Exception {
        PersonalInfo me = logIn("13800000003", true);
        // This call comes before any payment. In the test that pays by wallet without this call,
        // the payment is answered with 余额不足.
        call("GET", "api/app/user/open/red/packet?redPacketActivityId=RP001&userId=" + me.getId(), PrefsStore.getToken(), null);
        SendBroadActivity screen = open();
        screen.et_input.setText("旧的弹幕");
        choose(screen, merchant("M003"));
        price(screen);

        // another merchant, tapped before its plan is created; then an edited text: neither pays the old plan
        choose(screen, merchant("M001"));
        // The handler is called directly, so create runs before price() has waited for the new
        // merchant's plan. The screen must refuse instead of paying the old plan.
        screen.onViewClicked(screen.btn_create);
        assertEquals("创建广播失败，请重新选择商户或距离！", ShadowToast.getTextOfLatestToast());
        price(screen);
        // The toast is reset so that the next assertion cannot be satisfied by the identical
        // earlier toast.
        ShadowToast.reset();
        screen.et_input.setText("钱包支付的弹幕");
        click(screen.btn_create);
        // Editing the text after pricing also invalidates the plan, so create is refused and no
        // pay dialog opens.
        assertEquals("创建广播失败，请重新选择商户或距离！", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof PayTypeDialog);
        // Choosing again prices a plan for the current text, which can then be paid.
        choose(screen, merchant("M001"));
        price(screen);

        payWith(screen, R.id.pay_type_wallet);
        waitUntil(() -> "提交成功，审核中".equals(ShadowToast.getTextOfLatestToast()));
        // On success the history screen opens and the compose screen finishes.
        assertEquals(SendBroadDetailsActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());

        // The first entry in the user's plan history must hold the paid text and an auditStatus of
        // 1.
        JsonObject plan = gson.fromJson(call("GET", "api/user/ad/plan/state/get?pageIndex=1&applicantId=" + me.getId(),
                PrefsStore.getToken(), null), JsonObject.class).getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("1", plan.get("auditStatus").getAsString());
        assertEquals("钱包支付的弹幕", plan.get("content").getAsString());
    }

    @Test
    public void aWechatPaidPlanIsSubmittedAndShowsInTheHistory() throws Exception {
        installWeChat();
        logIn("13800000006", true);
        SendBroadActivity screen = open();
        screen.et_input.setText("微信支付的弹幕");
        choose(screen, merchant("M003"));
        price(screen);

        payWith(screen, R.id.pay_type_wechat);
        weChatPays();
        waitUntil(() -> "提交成功，审核中".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.isFinishing());
        // The started intent builds the history screen, which must show the paid text once its
        // view has loaded.
        SendBroadDetailsActivity history = Robolectric.buildActivity(SendBroadDetailsActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        waitUntil(() -> history.findViewById(R.id.send_broad_details_tv_msg) != null);
        assertEquals("微信支付的弹幕", text(history, R.id.send_broad_details_tv_msg));
    }

    @Test
    public void unpaidPaymentsShowTheirMessageAndTheOverlayGoes() throws Exception {
        logIn("13800000004", true);
        SendBroadActivity screen = open();
        screen.et_input.setText("没付钱的弹幕");
        choose(screen, merchant("M003"));
        price(screen);

        Dialog wechat = payWith(screen, R.id.pay_type_wechat);
        // WeChat is not installed in this test, so choosing it only shows a toast and closes the
        // loading dialog.
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        assertFalse(wechat.isShowing());

        ShadowToast.reset();
        Dialog loading = payWith(screen, R.id.pay_type_alipay);
        // The Alipay attempt is over once the loading dialog closes.
        waitUntil(() -> !loading.isShowing());
        // the SDK's own answer, never 9000 here
        assertTrue(ShadowToast.getTextOfLatestToast() != null && !ShadowToast.getTextOfLatestToast().isEmpty());

        ShadowToast.reset();
        Dialog again = payWith(screen, R.id.pay_type_wallet);
        // The wallet has no credit in this test, so its payment is refused. The overlay closes and
        // the screen stays open.
        waitUntil(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isShowing());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void nothingIsChosenOrPaidWithoutTextAndAPricedPlan() throws Exception {
        logIn("13800000005", true);
        LocationHolder.setLocation(new LatLng(30.2741, 120.1551));
        LocationHolder.setCity("杭州市");
        SendBroadActivity screen = open();

        screen.tv_merChose.performClick();
        // Choosing a merchant with no text is refused with a toast and starts nothing.
        assertEquals("输入你想弹幕的文字内容！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        // The looper is idled between taps for the same reason given in forgetLocation.
        shadowOf(Looper.getMainLooper()).idle();

        screen.et_input.setText("没有终端的城市");
        screen.btn_create.performClick();
        // With text but no merchant chosen, create asks for a merchant.
        assertEquals("请选择要展示的商户！", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();

        // the whole city has no terminals: the plan is refused and cannot be paid
        screen.tv_area4.performClick();
        // The whole-city area in Hangzhou has no terminals, so a toast shows and the price text
        // stays empty.
        waitUntil(() -> "该范围内没有可投放的终端".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, screen.tv_payTips.length());
        screen.btn_create.performClick();
        // Without a priced plan, create is refused and no pay dialog opens.
        assertEquals("创建广播失败，请重新选择商户或距离！", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof PayTypeDialog);
    }
}
