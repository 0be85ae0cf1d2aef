/*
 * Sends push custom-message broadcasts the way the push SDK delivers them and checks how the app
 * reacts. A new-message push shows the dot on the main screen's bell. A disconnect push acts only
 * while someone is logged in. It starts the main screen from the top screen and shows one pause
 * dialog counting down the pushed time. That dialog's continue button leads to the loading screen
 * for the pushed port.
 */
package com.valvotra.xiaochong.util.jpush;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.valvotra.xiaochong.AppTestBase;
import com.valvotra.xiaochong.R;
import com.valvotra.xiaochong.ui.PauseDialog;
import com.valvotra.xiaochong.ui.charge.loading.LoadingActivity;
import com.valvotra.xiaochong.ui.main.MainActivity;
import com.valvotra.xiaochong.ui.msg.MsgCenterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushReceiverTest extends AppTestBase {

    /**
     * The push names port T1001 and 90 seconds. The dialog shows minutes:seconds, so this reads
     * 1:30, or a second less once the countdown has ticked.
     */
    private static final String DISCONNECT = "{\"portId\":\"T1001\",\"disconnectTime\":\"90\"}";

    /** Delivers a custom message as the push SDK does: its action and category, the message text and the extras JSON. */
    private static void push(String type, String message) {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_MESSAGE, message)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"" + type + "\"}"));
        // The broadcast is handled on the main looper, so idling it makes the receiver run before
        // the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static long pauseDialogsShown() {
        // Counts only pause dialogs still showing, so a dismissed one no longer counts.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof PauseDialog && d.isShowing()).count();
    }

    @Test
    public void aNewMessagePushShowsTheDotOnTheBell() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(main.findViewById(R.id.MainActivity_iv_remind_New).isShown());
        push("NEW_MESSAGE", "");
        assertTrue(main.findViewById(R.id.MainActivity_iv_remind_New).isShown());
    }

    @Test
    public void aDisconnectPushPausesTheTopScreenWithThePushedPortAndTime() throws Exception {
        logIn("13900000011", true);
        // The main screen is built first so it sits below the message centre, which is the top
        // screen the push must act on.
        Robolectric.buildActivity(MainActivity.class).setup();
        MsgCenterActivity top = Robolectric.buildActivity(MsgCenterActivity.class).setup().get();
        push("DISCONNECT", DISCONNECT);
        assertEquals(1, pauseDialogsShown());
        assertEquals(MainActivity.class.getName(), shadowOf(top).getNextStartedActivity().getComponent().getClassName());
        Dialog pause = ShadowDialog.getLatestDialog();
        String[] left = ((TextView) pause.findViewById(R.id.dialog_pause_tv_time)).getText().toString().split(":");
        // The check computes minutes times 60 plus seconds. For example, 1:29 gives 89, the lowest
        // value accepted.
        assertTrue(Integer.parseInt(left[0]) * 60 + Integer.parseInt(left[1]) >= 89);

        pause.findViewById(R.id.dialog_pause_btn_continue).performClick();
        runFor(100);
        Intent started;
        // Skips every other started activity until the loading screen. started is left null if
        // none is found.
        while ((started = shadowOf(top).getNextStartedActivity()) != null && !LoadingActivity.class.getName().equals(started.getComponent().getClassName()))
            ;
        assertEquals("T1001", started.getStringExtra("terId"));
        assertEquals(0, pauseDialogsShown());
    }

    @Test
    public void pausePushesAreIgnoredWhenLoggedOut() {
        Robolectric.buildActivity(MsgCenterActivity.class).setup();
        push("DISCONNECT", DISCONNECT);
        // Without a login, the same push shows no pause dialog.
        assertEquals(0, pauseDialogsShown());
    }
}
