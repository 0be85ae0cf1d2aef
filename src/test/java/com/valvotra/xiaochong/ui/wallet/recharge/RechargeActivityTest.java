/*
 * Tests the recharge screen. It covers the amount tiles in a two-column grid with one chosen, and
 * the tappable explanation at the end of the protocol text. It covers the loading overlay and the
 * messages shown when Alipay is unpaid or WeChat is missing. It also runs full paid flows that
 * finish back to a paused wallet, which then shows the new balance. The wallet helpers build that
 * back stack: the wallet's own button starts the recharge intent, which is opened here. The intent
 * the recharge screen starts on finishing is then delivered to the wallet as a new intent before
 * it resumes.
 */
package com.valvotra.xiaochong.ui.wallet.recharge;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valvotra.xiaochong.AppTestBase;
import com.valvotra.xiaochong.R;
import com.valvotra.xiaochong.model.account.AccountInfo;
import com.valvotra.xiaochong.model.account.PersonalInfo;
import com.valvotra.xiaochong.pay.AlipayHelper;
import com.valvotra.xiaochong.ui.wallet.WalletActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RechargeActivityTest extends AppTestBase {

    private static RechargeActivity open(PersonalInfo info) {
        return open(new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class).putExtra("personalInfo", info));
    }

    /**
     * Waits for the adapter because the options arrive after setup; before that, tile lookups
     * would find no view holders.
     */
    private static RechargeActivity open(Intent intent) {
        RechargeActivity activity = Robolectric.buildActivity(RechargeActivity.class, intent).setup().get();
        waitUntil(() -> activity.rv_moneyList.getAdapter() != null);
        return activity;
    }

    /**
     * Returns null for a position with no bound holder, so only tiles the grid has laid out can be
     * asked for.
     */
    private static RechargeItemHolder tile(RechargeActivity activity, int position) {
        return (RechargeItemHolder) activity.rv_moneyList.findViewHolderForAdapterPosition(position);
    }

    private static boolean chosen(RechargeItemHolder tile) {
        // A tile counts as chosen when its background is a plain colour equal to colorAccent. Any
        // other kind of drawable makes the cast fail.
        return ((ColorDrawable) tile.ll_main.getBackground()).getColor() == tile.ll_main.getResources().getColor(R.color.colorAccent);
    }

    @Test
    public void showsTheOptionsInTwoColumnsWithTheFirstChosen() throws Exception {
        RechargeActivity activity = open(logIn("13900000001", true));
        assertEquals("¥0.00", activity.tv_balance.getText().toString());
        assertEquals(2, ((GridLayoutManager) activity.rv_moneyList.getLayoutManager()).getSpanCount());
        // There are three options. Tile 1 is the 50 option with its 5 bonus.
        assertEquals(3, activity.rv_moneyList.getAdapter().getItemCount());
        assertEquals("充50元", tile(activity, 1).tv_amount.getText().toString());
        assertEquals("充50送5元", tile(activity, 1).tv_description.getText().toString());
        assertTrue(chosen(tile(activity, 0)));
        assertFalse(chosen(tile(activity, 1)));
        // One tile is chosen from the start, so the button is usable without a tap.
        assertTrue(activity.btn_recharge.isEnabled());

        // A tap moves the choice, and exactly one tile stays chosen.
        click(tile(activity, 1).ll_main);
        assertFalse(chosen(tile(activity, 0)));
        assertTrue(chosen(tile(activity, 1)));
    }

    @Test
    public void theProtocolsLastFourCharactersOpenTheNoRefundDialog() throws Exception {
        RechargeActivity activity = open(logIn("13900000002", true));
        Spanned text = (Spanned) activity.tv_protocol.getText();
        // The text is split at length minus four. There is no clickable span before that point,
        // and exactly one covers the last four characters.
        assertEquals(0, text.getSpans(0, text.length() - 4, ClickableSpan.class).length);
        ClickableSpan[] links = text.getSpans(text.length() - 4, text.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        assertEquals("充值说明", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());

        links[0].onClick(activity.tv_protocol);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("充值费用将用于充电，不能退还哦！", message(dialog));
        // The positive button only closes the dialog.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void alipayUnpaidShowsItsMessageAndTheOverlayGoesAway() throws Exception {
        PersonalInfo info = logIn("13900000003", true);
        RechargeActivity activity = open(info);
        activity.btn_recharge.performClick();
        // Right after the tap, the overlay must be the latest dialog and showing. The test then
        // waits for it to go away once the payment attempt returns.
        Dialog overlay = ShadowDialog.getLatestDialog();
        assertTrue(overlay.isShowing());
        waitUntil(() -> !overlay.isShowing());
        // The SDK's own answer, as the server's check passes it back (not the helper's "支付失败").
        assertFalse(ShadowToast.getTextOfLatestToast().isEmpty());
        assertNotEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // An unpaid attempt leaves the screen open and the server balance at zero, which signum
        // reports as 0.
        assertFalse(activity.isFinishing());
        assertEquals(0, balanceOnServer(info).signum());
    }

    @Test
    public void wechatNotInstalledShowsItsMessageAndTheOverlayGoesAway() throws Exception {
        RechargeActivity activity = open(logIn("13900000004", true));
        click(activity.v_wechatPay);
        // Choosing WeChat swaps the two check icons, checked through the resource each drawable
        // was created from.
        assertEquals(R.drawable.pay_chosen, shadowOf(activity.iv_wechatPayChosen.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.pay_no_chosen, shadowOf(activity.iv_alipayChosen.getDrawable()).getCreatedFromResId());
        activity.btn_recharge.performClick();
        Dialog overlay = ShadowDialog.getLatestDialog();
        waitUntil(() -> !overlay.isShowing());
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
    }

    /** The wallet, paused under the recharge screen that its button opened. */
    private static ActivityController<WalletActivity> wallet(PersonalInfo info) {
        // setup brings the wallet to resumed, and the click records the recharge intent. The pause
        // matches the wallet being covered by that screen.
        ActivityController<WalletActivity> wallet = Robolectric.buildActivity(WalletActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WalletActivity.class).putExtra("personalInfo", info)).setup();
        wallet.get().findViewById(R.id.wallet_btn_recharger).performClick();
        wallet.pause();
        return wallet;
    }

    /** Once the recharge screen has finished back to the wallet: the wallet's balance. */
    private static String balanceBack(ActivityController<WalletActivity> wallet, RechargeActivity recharge) {
        // The recharge screen starts the wallet with FLAG_ACTIVITY_CLEAR_TOP as it finishes.
        // newIntent and then resume replay that on the paused wallet, and the balance is read from
        // its view afterwards.
        waitUntil(recharge::isFinishing);
        Intent back = shadowOf(recharge).getNextStartedActivity();
        assertEquals(WalletActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        wallet.newIntent(back).resume();
        return ((TextView) wallet.get().findViewById(R.id.wallet_tv_balance)).getText().toString();
    }

    @Test
    public void paidRefreshesTheUserInfoAndTheWalletShowsTheNewBalance() throws Exception {
        PersonalInfo info = logIn("13900000005", true);
        ActivityController<WalletActivity> wallet = wallet(info);
        // Opens the recharge screen with the exact intent the wallet's button started, so it gets
        // the wallet's profile extra.
        RechargeActivity recharge = open(shadowOf(wallet.get()).getNextStartedActivity());

        // The test's own call: an order for 充50送5元, and Alipay's 9000 answer for it handed to the helper.
        String orderId = new Gson().fromJson(call("POST", "userController/payment/prepayOrder", info.getUserToken(),
                "{\"ruleId\":\"R50\"}"), JsonObject.class).getAsJsonObject("data").get("orderId").getAsString();
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "9000");
        result.put("result", "app_id=stub&biz_content=" + orderId);
        result.put("memo", "");
        // The presenter is set as the result listener. The private requestType field is set by
        // reflection before handlePayResult receives the map.
        AlipayHelper helper = new AlipayHelper(recharge).setCallback((AlipayHelper.PayResultListener) recharge.presenter);
        ReflectionHelpers.setField(helper, "requestType", 16);
        ReflectionHelpers.callInstanceMethod(helper, "handlePayResult", ClassParameter.from(Map.class, result));

        // Rule R50 gives 50 plus 5, so a zero balance becomes ¥55.00. The shared AccountInfo
        // profile must hold the same 55.
        assertEquals("¥55.00", balanceBack(wallet, recharge));
        assertEquals(0, new BigDecimal("55").compareTo(AccountInfo.getInstance().getPersonalInfo().getCurrentBalance()));
    }

    @Test
    public void aWechatPaidRechargeReachesTheWallet() throws Exception {
        installWeChat();
        PersonalInfo info = logIn("13900000006", true);
        ActivityController<WalletActivity> wallet = wallet(info);
        RechargeActivity recharge = open(shadowOf(wallet.get()).getNextStartedActivity());
        click(recharge.v_wechatPay);
        // Tile 2 is the third option. From zero, the wallet should read ¥120.00 once WeChat
        // reports the payment.
        click(tile(recharge, 2).ll_main);
        recharge.btn_recharge.performClick();
        weChatPays();
        assertEquals("¥120.00", balanceBack(wallet, recharge));
    }

    /**
     * Reads data.currentBalance from the user info endpoint, independent of what any screen shows.
     */
    private static BigDecimal balanceOnServer(PersonalInfo info) throws Exception {
        return new Gson().fromJson(call("GET", "userController/user/userInfo/v1", info.getUserToken(), null), JsonObject.class)
                .getAsJsonObject("data").get("currentBalance").getAsBigDecimal();
    }
}
