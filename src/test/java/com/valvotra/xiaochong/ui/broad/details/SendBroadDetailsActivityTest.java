/*
 * Robolectric tests of the screen that lists a user's broadcast plans, run against the API reached
 * through AppTestBase's call, logIn, server and wait helpers. Each test gives a user wallet money
 * by opening red packets (withBalance), creates and wallet-pays plans through the API (submit),
 * and optionally reviews them. It then opens the screen and reads the rows of its RecyclerView.
 * Rows are read only after waitUntil sees the expected count, because the list loads
 * asynchronously. row scrolls a position into view first, since only laid-out positions have a
 * view to inspect.
 */
package com.valvotra.xiaochong.ui.broad.details;

import android.content.Intent;
import android.graphics.Color;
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

public class SendBroadDetailsActivityTest extends AppTestBase {

    private static SendBroadDetailsActivity open() {
        // the drawer and SendBroadActivity start it with a plain Intent
        return Robolectric.buildActivity(SendBroadDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SendBroadDetailsActivity.class)).setup().get();
    }

    /** A plan on merchant M003 only (one terminal, 0.50) made and paid from the wallet by another client of this user. */
    private static long submit(PersonalInfo me, String content) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("applicantId", me.getId());
        body.addProperty("content", content);
        body.addProperty("merchantId", "M003");
        body.addProperty("merId", "M003");
        body.addProperty("latitude", "31.24");
        body.addProperty("longitude", "121.5");
        body.addProperty("radius", "0");
        // The new plan's id is read from data.id of the create response; the same id is then paid
        // for here and passed to server.review by the tests.
        long id = new Gson().fromJson(call("POST", "api/user/ad/plan/create", me.getUserToken(), body.toString()), JsonObject.class)
                .getAsJsonObject("data").get("id").getAsLong();
        // The plan is paid from the wallet, with planId sent as a JSON string, so the user needs
        // enough balance; withBalance is called first for that reason.
        call("POST", "userController/xc/payment/pay/user/ad/wallet", me.getUserToken(), "{\"planId\":\"" + id + "\"}");
        return id;
    }

    /**
     * One red packet is opened per id given. The pagination test passes two ids where the review
     * test passes one, because it pays for eleven plans.
     */
    private static PersonalInfo withBalance(String phone, String... packets) throws Exception {
        PersonalInfo me = logIn(phone, true);
        for (String packet : packets)
            call("GET", "api/app/user/open/red/packet?redPacketActivityId=" + packet + "&userId=" + me.getId(), me.getUserToken(), null);
        return me;
    }

    private static int rows(SendBroadDetailsActivity activity) {
        // Counts adapter items rather than laid-out views, so rows scrolled off screen are
        // included.
        return activity.rv_list.getAdapter().getItemCount();
    }

    private static View row(SendBroadDetailsActivity activity, int position) {
        // The scroll, plus 100 ms for layout, is needed because findViewByPosition returns null
        // for a position that has no view yet.
        activity.rv_list.scrollToPosition(position);
        runFor(100);
        return activity.rv_list.getLayoutManager().findViewByPosition(position);
    }

    /** A finger pull up on the list's SpringView, the list scrolled to its end first. */
    private static void pullUp(SendBroadDetailsActivity activity) {
        // Gives the previous load 600 ms to settle before the list is scrolled to its last row and
        // the pull starts.
        runFor(600);
        activity.rv_list.scrollToPosition(rows(activity) - 1);
        runFor(100);
        // false makes this an upward pull, the load-more gesture; ChargeRecordActivityTest passes
        // true for a pull down.
        pull(activity.sv_refresh, false);
    }

    @Test
    public void eachPlanShowsItsTimeTerminalsPriceTextAndReview() throws Exception {
        PersonalInfo me = withBalance("13800000011", "RP001");
        submit(me, "还在审核");
        long published = submit(me, "已经发布");
        long refused = submit(me, "没有通过");
        server.review(published, "2", null);
        server.review(refused, "3", "内容不合规");

        SendBroadDetailsActivity activity = open();
        // Rows come newest first: the refused plan, submitted last, is at position 0 and the
        // pending one, submitted first, is at position 2.
        waitUntil(() -> rows(activity) == 3);
        View row = row(activity, 0);
        assertTrue(text(row, R.id.send_broad_details_tv_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("1台", text(row, R.id.send_broad_details_tv_device_number));
        // A price of 0.50 is shown as "0.5", without the trailing zero.
        assertEquals("0.5", text(row, R.id.send_broad_details_tv_price));
        assertEquals("没有通过", text(row, R.id.send_broad_details_tv_msg));
        assertEquals("审核不通过,钱款已退回钱包", text(row, R.id.send_broad_details_tv_state));
        assertEquals(Color.RED, ((TextView) row.findViewById(R.id.send_broad_details_tv_state)).getCurrentTextColor());
        assertEquals("内容不合规", text(row, R.id.send_broad_details_tv_denial));
        assertEquals(View.VISIBLE, row.findViewById(R.id.send_broad_details_tv_denial).getVisibility());
        // tv_5 is shown together with the denial text only for a refused plan; rows 1 and 2 have
        // both gone.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_5).getVisibility());

        row = row(activity, 1);
        assertEquals("已经发布", text(row, R.id.send_broad_details_tv_msg));
        assertEquals("已发布", text(row, R.id.send_broad_details_tv_state));
        assertEquals(View.GONE, row.findViewById(R.id.send_broad_details_tv_denial).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.tv_5).getVisibility());

        row = row(activity, 2);
        assertEquals("还在审核", text(row, R.id.send_broad_details_tv_msg));
        assertEquals("审核中", text(row, R.id.send_broad_details_tv_state));
        assertEquals(View.GONE, row.findViewById(R.id.send_broad_details_tv_denial).getVisibility());
    }

    @Test
    public void morePagesLoadOnPullUpUntilNoneAreLeft() throws Exception {
        PersonalInfo me = withBalance("13800000012", "RP001", "RP002");
        for (int i = 1; i <= 11; i++)
            submit(me, "第" + i + "条");

        SendBroadDetailsActivity activity = open();
        // Eleven plans but ten rows: the first page holds ten, so the oldest plan needs a pull up.
        waitUntil(() -> rows(activity) == 10);
        pullUp(activity);
        waitUntil(() -> rows(activity) == 11);
        // The extra row at position 10 is the oldest plan, "第1条", which confirms the newest-first
        // order carries across pages.
        assertEquals("第1条", text(row(activity, 10), R.id.send_broad_details_tv_msg));
        pullUp(activity);
        // A second pull up finds no further page, so a toast is shown and the count stays at 11.
        waitUntil(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(11, rows(activity));
    }

    @Test
    public void aRefusedRequestEndsTheLoadWithItsMessage() {
        // no session: the server refuses the page
        open();
        // No logIn has run, so the page request has no session and the load ends with the failure
        // toast.
        waitUntil(() -> "加载失败！".equals(ShadowToast.getTextOfLatestToast()));
    }
}
