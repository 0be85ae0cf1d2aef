/*
 * Exercises the wallet detail list against records the tests first create on the server: a red
 * packet, a charge paid from the balance, and Alipay-confirmed recharges. The first test checks
 * each row's label, amount, colour and direction. The others check paging, where pulling up
 * appends the next page and pulling down reloads the first. They also check the single-item empty
 * state, and a failed load that toasts yet lets a later refresh succeed.
 */
package com.valvotra.xiaochong.ui.wallet.detail;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valvotra.xiaochong.AppTestBase;
import com.valvotra.xiaochong.R;
import com.valvotra.xiaochong.model.account.PersonalInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WalletDetailActivityTest extends AppTestBase {

    /**
     * Opens the screen with a bare intent. The rows come from the server for whoever is logged in,
     * not from extras.
     */
    private static WalletDetailActivity open() {
        return Robolectric.buildActivity(WalletDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WalletDetailActivity.class)).setup().get();
    }

    /**
     * Counts adapter items rather than child views, so rows not yet laid out still count. The
     * empty state also counts as one item.
     */
    private static int rows(WalletDetailActivity activity) {
        return activity.rv_list.getAdapter().getItemCount();
    }

    /** A recharge paid and confirmed (type 4), as the server's Alipay confirmation does it. */
    private static void recharge(PersonalInfo info, String ruleId) throws Exception {
        // Makes two server calls. prepayOrder returns data.orderId for the chosen rule. The
        // callback then carries that id after biz_content= with status 9000, so the order is
        // booked as a paid recharge.
        String orderId = new Gson().fromJson(call("POST", "userController/payment/prepayOrder", info.getUserToken(),
                "{\"ruleId\":\"" + ruleId + "\"}"), JsonObject.class).getAsJsonObject("data").get("orderId").getAsString();
        call("POST", "userController/payment/callbackAppAlipay", info.getUserToken(),
                "{\"resultStatus\":\"9000\",\"result\":\"biz_content=" + orderId + "\",\"memo\":\"\"}");
    }

    /** The list scrolled to its top or end, then pulled down (refresh) or up (load more). */
    private static void pull(WalletDetailActivity activity, boolean down) {
        // The list is first moved to position 0, or to the last row (count minus one). This puts
        // it at the edge where the gesture means refresh or load more. The 100 ms run lets the
        // scroll settle before the pull.
        activity.rv_list.scrollToPosition(down ? 0 : rows(activity) - 1);
        runFor(100);
        pull(activity.sv_refresh, down);
    }

    @Test
    public void eachRowShowsTheLabelTimeColouredAmountAndDirection() throws Exception {
        PersonalInfo info = logIn("13900000021", true);
        String token = info.getUserToken();
        call("GET", "api/app/user/open/red/packet?redPacketActivityId=RP001&userId=" + info.getId(), token, null);
        call("GET", "userController/charger/openCharger/v1?terId=0000000001", token, null);
        String detailId = new Gson().fromJson(call("POST", "userController/charger/stopCharge/v1", token, "{}"), JsonObject.class)
                .getAsJsonObject("data").get("detailId").getAsString();
        call("POST", "userController/xc/payment/payForCharge", token, "{\"detailId\":\"" + detailId + "\",\"payType\":\"0\"}");
        recharge(info, "R50");

        WalletDetailActivity activity = open();
        // The five calls above leave three records, newest first: the recharge, the paid charge
        // and the red packet.
        waitUntil(() -> rows(activity) == 3);
        runFor(100);
        View income = activity.rv_list.getLayoutManager().findViewByPosition(0);
        assertEquals("支付宝充值", text(income, R.id.wallet_detail_item_tv_type));
        // Rule R50 was credited as 55, so the recharge row shows the amount with its bonus. Income
        // has no sign and uses the green colour.
        assertEquals("55元", text(income, R.id.wallet_detail_item_tv_money));
        assertEquals("收入", text(income, R.id.wallet_detail_item_tv_payment));
        assertTrue(text(income, R.id.wallet_detail_item_tv_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        int green = activity.getResources().getColor(R.color.textColor_30c);
        assertEquals(green, ((TextView) income.findViewById(R.id.wallet_detail_item_tv_money)).getCurrentTextColor());

        View expense = activity.rv_list.getLayoutManager().findViewByPosition(1);
        assertEquals("充电消费支出", text(expense, R.id.wallet_detail_item_tv_type));
        // Only the expense carries a minus sign, and it uses the other colour resource.
        assertEquals("-0.04元", text(expense, R.id.wallet_detail_item_tv_money));
        assertEquals("支出", text(expense, R.id.wallet_detail_item_tv_payment));
        assertEquals(activity.getResources().getColor(R.color.text_color_e14),
                ((TextView) expense.findViewById(R.id.wallet_detail_item_tv_money)).getCurrentTextColor());

        View packet = activity.rv_list.getLayoutManager().findViewByPosition(2);
        assertEquals("红包收入", text(packet, R.id.wallet_detail_item_tv_type));
        assertEquals("5元", text(packet, R.id.wallet_detail_item_tv_money));
        assertEquals("收入", text(packet, R.id.wallet_detail_item_tv_payment));
        assertEquals(green, ((TextView) packet.findViewById(R.id.wallet_detail_item_tv_money)).getCurrentTextColor());
    }

    @Test
    public void loadsMoreOnPullUpAndStartsOverOnPullDown() throws Exception {
        PersonalInfo info = logIn("13900000022", true);
        // Eleven records against a first page of ten leave exactly one for the next page. The
        // counts 10, then 11, then 10 show an append followed by a replacement.
        for (int i = 0; i < 11; i++)
            recharge(info, "R10");
        WalletDetailActivity activity = open();
        waitUntil(() -> rows(activity) == 10);

        pull(activity, false);
        waitUntil(() -> rows(activity) == 11);
        // The 600 ms run separates the finished load-more from the refresh gesture that follows.
        runFor(600);
        // Page 1 again replaces what was loaded.
        pull(activity, true);
        waitUntil(() -> rows(activity) == 10);
    }

    @Test
    public void noRecordsShowsTheEmptyState() throws Exception {
        logIn("13900000023", true);
        WalletDetailActivity activity = open();
        // With no records, the adapter holds one item, the empty-state view, which is waited for
        // as a single child.
        waitUntil(() -> activity.rv_list.getChildCount() == 1);
        assertEquals(1, rows(activity));
        assertEquals("没有相关钱包明细", text(activity.rv_list.getChildAt(0), R.id.empty_tv_tips));
    }

    @Test
    public void aFailedLoadSaysSoAndALaterRefreshStillLoads() throws Exception {
        PersonalInfo info = logIn("13900000024", true);
        recharge(info, "R10");
        // Another login of the same phone ends the app's session: the first page answers 401.
        serverToken("13900000024");
        WalletDetailActivity activity = open();
        waitUntil(() -> "加载失败！".equals(ShadowToast.getTextOfLatestToast()));
        // The failed load still leaves one item, which is not yet a record row.
        assertEquals(1, rows(activity));

        // Logging in again gives the app a valid session for the refresh below.
        logIn("13900000024", true);
        runFor(600);
        pull(activity, true);
        // A real record row is recognised by its type label view, which the earlier item lacks.
        waitUntil(() -> rows(activity) == 1 && activity.rv_list.getChildAt(0).findViewById(R.id.wallet_detail_item_tv_type) != null);
    }
}
