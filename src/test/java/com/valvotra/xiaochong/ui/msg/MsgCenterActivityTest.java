/*
 * Exercises the message center. Messages are built from the server's reviews of the logged-in
 * user's ad plans and cached in PrefsStore, and the cached list shows when a fetch fails. Each
 * test creates and reviews plans through the stub server before the screen opens. It then drives a
 * pull-down, a pull-up, a swipe with undo or the bin button, checking both the adapter's message
 * count and the cache after each step.
 */
package com.valvotra.xiaochong.ui.msg;

import android.content.DialogInterface;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valvotra.xiaochong.AppTestBase;
import com.valvotra.xiaochong.R;
import com.valvotra.xiaochong.model.account.PersonalInfo;
import com.valvotra.xiaochong.model.msg.MsgItem;
import com.valvotra.xiaochong.util.Formatter;
import com.valvotra.xiaochong.util.PrefsStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MsgCenterActivityTest extends AppTestBase {

    /**
     * One old message with a fixed time in epoch milliseconds; a successful fetch must replace it
     * rather than add to it.
     */
    private static final String CACHED = "[{\"addTime\":1500000000000,\"messageAuditState\":\"审核通过\",\"msgContent\":\"旧消息\"}]";

    /** The ad host reviews one new plan of the user per status: "2" published, "3" refused. */
    private static void reviewed(PersonalInfo me, String... statuses) throws Exception {
        // For each status, a new plan is created with the user's token and its id is read from
        // data.id in the reply. The stub then sets that status with "图片不清晰" as the reason.
        // Statuses given later make newer plans, which the list shows first.
        for (String status : statuses) {
            String plan = call("POST", "api/user/ad/plan/create", PrefsStore.getToken(),
                    "{\"applicantId\":\"" + me.getId() + "\",\"merId\":\"M001\",\"content\":\"广告\"}");
            long id = new Gson().fromJson(plan, JsonObject.class).getAsJsonObject("data").get("id").getAsLong();
            server.review(id, status, "图片不清晰");
        }
    }

    private static MsgCenterActivity open() {
        return Robolectric.buildActivity(MsgCenterActivity.class).setup().get();
    }

    /** The messages the list holds. */
    private static int rows(MsgCenterActivity activity) {
        // Counts messages only. With none, the list still shows an empty-state row, so counting
        // rows on screen would give 1 where this gives 0.
        return ((MsgAdapter) activity.rv_list.getAdapter()).getDataSize();
    }

    /** The i-th row on screen, once the list has laid out. */
    private static View row(MsgCenterActivity activity, int i) {
        // A short run gives the list a layout pass. The child index equals the position only while
        // the list is not scrolled.
        runFor(100);
        return activity.rv_list.getChildAt(i);
    }

    /** A finger moved from (x0, y0) to (x1, y1) over the view, as the touch system delivers it. */
    private static void drag(View view, float x0, float y0, float x1, float y1) {
        // A DOWN, then ten MOVE events 30 ms apart, then UP at 330 ms. For example, a drag from y
        // 20 to 400 moves 38 px per step; the final one-second run lets the settle animations
        // finish.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++)
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 30, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 330, MotionEvent.ACTION_UP, x1, y1, 0));
        runFor(1000);
    }

    @Test
    public void theServerListReplacesTheCacheAndIsCached() throws Exception {
        reviewed(logIn("13900000001", true), "2", "3");
        // The cache is written before the screen opens, so the screen starts from it.
        PrefsStore.saveMsgCenter(new Gson().fromJson(CACHED, new TypeToken<List<MsgItem>>() {}.getType()));
        MsgCenterActivity activity = open();
        // The test waits on the cache because it is written once the server list arrives. A size
        // of 2 shows the old message was replaced, not kept.
        waitUntil(() -> PrefsStore.getMsgCenter().size() == 2);
        assertEquals(2, rows(activity));
        // newest first: the refused plan, then the published one
        View refused = row(activity, 0), published = row(activity, 1);
        // The expected time is formatted from the cached item's addTime, so the check does not
        // depend on the clock.
        assertEquals(Formatter.formatDateTime(PrefsStore.getMsgCenter().get(0).getAddTime()), text(refused, R.id.message_tv_time));
        assertEquals("当前状态：审核不通过，钱款已退回钱包", text(refused, R.id.message_tv_status));
        assertEquals("被拒原因：图片不清晰", text(refused, R.id.message_tv_content));
        assertEquals("当前状态：已通过审核", text(published, R.id.message_tv_status));
        assertEquals("详细内容：您的广告已发布", text(published, R.id.message_tv_content));
    }

    @Test
    public void cachedMessagesStayWhenTheFetchFails() {
        PrefsStore.saveMsgCenter(new Gson().fromJson(CACHED, new TypeToken<List<MsgItem>>() {}.getType()));
        MsgCenterActivity activity = open();
        // With no login the fetch ends with the "请先登录" toast, and the cached message remains as
        // the only row.
        waitUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, rows(activity));
        assertEquals("详细内容：旧消息", text(row(activity, 0), R.id.message_tv_content));
    }

    @Test
    public void noMessagesShowsTheEmptyState() throws Exception {
        logIn("13900000002", true);
        MsgCenterActivity activity = open();
        // The "没有更多了" toast marks an empty answer. The count is 0 while row 0 on screen is the
        // empty-state view.
        waitUntil(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, rows(activity));
        assertEquals("暂时木有消息", text(row(activity, 0), R.id.empty_tv_tips));
    }

    @Test
    public void pullingDownFetchesAgainAndPullingUpAddsNothing() throws Exception {
        PersonalInfo me = logIn("13900000003", true);
        reviewed(me, "2");
        MsgCenterActivity activity = open();
        waitUntil(() -> rows(activity) == 1);
        runFor(1000);
        // This plan is reviewed only after the first load, so the second message can arrive only
        // through the pull-down that follows.
        reviewed(me, "3");
        // Dragging down 380 px from near the top of the refresh layout starts a refresh, which
        // raises both the list and the cache to 2.
        drag(activity.sv_refresh, 100, 20, 100, 400);
        waitUntil(() -> rows(activity) == 2);
        assertEquals(2, PrefsStore.getMsgCenter().size());

        runFor(1000);
        // Scrolling to the last row lets the pull-up reach the end. The server has nothing more,
        // so both the list and the cache stay at 2.
        activity.rv_list.scrollToPosition(1);
        runFor(100);
        pull(activity.sv_refresh, false);
        waitUntil(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
        runFor(1000);
        assertEquals(2, rows(activity));
        assertEquals(2, PrefsStore.getMsgCenter().size());
    }

    @Test
    public void aSwipedRowGoesAndUndoBringsItBack() throws Exception {
        reviewed(logIn("13900000004", true), "2", "3");
        MsgCenterActivity activity = open();
        waitUntil(() -> rows(activity) == 2);
        View first = row(activity, 0);
        // A horizontal drag almost the full width, 10 px inside the first row, swipes off the
        // refused message. Both the list and the cache drop to 1, leaving the published message on
        // top.
        drag(activity.rv_list, 20, first.getTop() + 10, activity.rv_list.getWidth() - 5, first.getTop() + 10);
        assertEquals(1, rows(activity));
        assertEquals(1, PrefsStore.getMsgCenter().size());
        assertEquals("详细内容：您的广告已发布", text(row(activity, 0), R.id.message_tv_content));

        // The undo button belongs to the snackbar, so it is looked up from the window's decor view
        // by the design library's action id.
        View undo = activity.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_action);
        assertEquals("撤销", ((TextView) undo).getText().toString());
        // Undo puts the message back in both the list and the cache, at its old position 0.
        undo.performClick();
        runFor(100);
        assertEquals(2, rows(activity));
        assertEquals(2, PrefsStore.getMsgCenter().size());
        assertEquals("被拒原因：图片不清晰", text(row(activity, 0), R.id.message_tv_content));
    }

    @Test
    public void theBinAsksThenClearsTheListAndTheCache() throws Exception {
        reviewed(logIn("13900000005", true), "2");
        MsgCenterActivity activity = open();
        waitUntil(() -> rows(activity) == 1);

        activity.iv_delete.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button only closes the dialog, so the list still holds its message.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(1, rows(activity));

        runFor(1000);
        activity.iv_delete.performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // After a second tap on the bin, the positive button closes the dialog and empties both
        // the list and the cache, leaving only the empty-state row.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runFor(100);
        assertTrue(!dialog.isShowing());
        assertEquals(0, rows(activity));
        assertEquals(0, PrefsStore.getMsgCenter().size());
        assertEquals("暂时木有消息", text(row(activity, 0), R.id.empty_tv_tips));
    }
}
