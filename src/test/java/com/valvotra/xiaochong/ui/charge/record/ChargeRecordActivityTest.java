/*
 * Robolectric tests of ChargeRecordActivity's paged charge history and of the ChargeDetailActivity
 * a row opens. paidCharges tops up the wallet once, then runs n open, stop and pay cycles on
 * terminal 0000000001, each leaving one record. The list is refreshed by pulling its SpringView.
 * Because a pull can land while a load is still running, pullUntilRows keeps pulling inside
 * waitUntil until the row count matches. Records opened with goBackMain true go to MainActivity
 * when the user presses back.
 */
package com.valvotra.xiaochong.ui.charge.record;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valvotra.xiaochong.AppTestBase;
import com.valvotra.xiaochong.R;
import com.valvotra.xiaochong.ui.main.MainActivity;
import com.valvotra.xiaochong.ui.merchant.img.MerchantImgActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChargeRecordActivityTest extends AppTestBase {

    /** n charges on terminal 0000000001, each stopped and paid from the wallet. */
    private static void paidCharges(String token, int n) throws Exception {
        // One top-up covers all n charges: a prepaid R10 order confirmed by an Alipay callback
        // with status 9000.
        String orderId = new Gson().fromJson(call("POST", "userController/payment/prepayOrder", token, "{\"ruleId\":\"R10\"}"),
                JsonObject.class).getAsJsonObject("data").get("orderId").getAsString();
        call("POST", "userController/payment/callbackAppAlipay", token, "{\"resultStatus\":\"9000\",\"result\":\"biz_content=" + orderId + "\"}");
        for (int i = 0; i < n; i++) {
            call("GET", "userController/charger/openCharger/v1?terId=0000000001&keepCharge=0", token, null);
            // The detailId returned by stopCharge names the session to be paid.
            String detailId = new Gson().fromJson(call("POST", "userController/charger/stopCharge/v1", token, "{}"), JsonObject.class)
                    .getAsJsonObject("data").get("detailId").getAsString();
            call("POST", "userController/xc/payment/payForCharge", token, "{\"detailId\":\"" + detailId + "\",\"payType\":0}");
        }
    }

    private static ChargeRecordActivity records(boolean goBackMain) {
        return Robolectric.buildActivity(ChargeRecordActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChargeRecordActivity.class)
                .putExtra("goBackMain", goBackMain)).setup().get();
    }

    private static int rows(ChargeRecordActivity activity) {
        // When there is no data, position 0 holds the empty-state row, so rows are counted by the
        // adapter's data size rather than its item count.
        return ((ChargeRecordAdapter) activity.rv_list.getAdapter()).getDataSize();
    }

    /** Pulls (as a user would try again) until the list has this many rows. */
    private static void pullUntilRows(ChargeRecordActivity activity, boolean down, int count) {
        // Each try returns true as soon as the count matches. Otherwise it scrolls to the end for
        // an upward pull, waits 600 ms and pulls once more.
        waitUntil(() -> {
            if (rows(activity) == count)
                return true;
            if (!down)
                activity.rv_list.scrollToPosition(activity.rv_list.getAdapter().getItemCount() - 1);
            runFor(600);
            pull(activity.sv_refresh, down);
            return false;
        });
    }

    @Test
    public void anEmptyListThenPagesWithPullToRefreshAndLoadMore() throws Exception {
        String token = logIn("13900000041", true).getUserToken();
        ChargeRecordActivity activity = records(false);
        runFor(600);
        RecyclerView list = activity.rv_list;
        // The first load shows no records yet, so position 0 is the empty-tips row.
        waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("没有相关充电记录", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.empty_tv_tips));

        // The records are created after the screen opened, so only a pull down shows them; the
        // first page holds ten of the eleven.
        paidCharges(token, 11);
        pullUntilRows(activity, true, 10);
        waitUntil(() -> list.findViewHolderForAdapterPosition(0) instanceof RecordItemHolder);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("¥0.04", text(first, R.id.charge_record_item_tv_cost));
        assertEquals("设备端口编号：0000000001", text(first, R.id.charge_record_item_tv_device));
        assertEquals("充电时间：1分钟", text(first, R.id.charge_record_item_tv_duration));
        // This row's time has three spaces between date and clock, while the detail screen uses
        // one.
        assertTrue(text(first, R.id.charge_record_item_tv_time).matches("\\d{4}-\\d\\d-\\d\\d   \\d\\d:\\d\\d:\\d\\d"));

        // A pull up loads the eleventh record, and a pull down then resets the list to its first
        // page of ten.
        pullUntilRows(activity, false, 11);
        pullUntilRows(activity, true, 10);
    }

    @Test
    public void aRowOpensItsDetailWithTheMerchantWhoseImageOpensTheImages() throws Exception {
        String token = logIn("13900000042", true).getUserToken();
        paidCharges(token, 1);
        ChargeRecordActivity activity = records(true);
        // Waits for both the data and its row holder, since the empty row may still sit at
        // position 0.
        waitUntil(() -> rows(activity) == 1 && activity.rv_list.findViewHolderForAdapterPosition(0) instanceof RecordItemHolder);
        activity.rv_list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detailIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChargeDetailActivity.class.getName(), detailIntent.getComponent().getClassName());

        ChargeDetailActivity detail = Robolectric.buildActivity(ChargeDetailActivity.class, detailIntent).setup().get();
        View root = detail.getWindow().getDecorView();
        // The merchant block fills in only after the detail screen's own load, hence the wait on
        // the name.
        waitUntil(() -> "小充便利店".equals(text(root, R.id.merchant_list_item_tv_name)));
        assertEquals("上海市黄浦区南京东路100号", text(root, R.id.merchant_list_item_tv_address));
        assertEquals("2元/小时", text(root, R.id.merchant_list_item_tv_prompt));
        assertEquals("¥0.04", text(root, R.id.charge_record_item_tv_cost));
        assertEquals("设备端口编号：0000000001", text(root, R.id.charge_record_item_tv_device));
        assertEquals("充电时间：1分钟", text(root, R.id.charge_record_item_tv_duration));
        assertTrue(text(root, R.id.charge_record_item_tv_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        detail.findViewById(R.id.merchant_list_item_iv_img).performClick();
        Intent images = shadowOf(detail).getNextStartedActivity();
        assertEquals(MerchantImgActivity.class.getName(), images.getComponent().getClassName());
        // The images screen is opened with the merchant id M001 of the terminal.
        assertEquals("M001", images.getStringExtra("merId"));

        // The records were opened with goBackMain true, so pressing back starts MainActivity.
        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
