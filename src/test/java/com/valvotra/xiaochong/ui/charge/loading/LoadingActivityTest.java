/*
 * Robolectric tests of LoadingActivity, the screen shown while a charge is being started on a
 * terminal. startedFor builds its Intent the way the app does: it calls LoadingActivity.start from
 * a ManualInputActivity and takes the Intent that caller would launch, so the extras match real
 * use. The tests then check that the screen either opens TimingActivity with the charge in state
 * 301, or closes itself when the terminal id is empty or the server refuses the terminal.
 */
package com.valvotra.xiaochong.ui.charge.loading;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valvotra.xiaochong.AppTestBase;
import com.valvotra.xiaochong.R;
import com.valvotra.xiaochong.ui.charge.scanner.ManualInputActivity;
import com.valvotra.xiaochong.ui.charge.timing.TimingActivity;
import com.valvotra.xiaochong.util.PrefsStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoadingActivityTest extends AppTestBase {

    /** The Intent LoadingActivity.start builds from a screen of the app. */
    private static Intent startedFor(String terId) {
        ManualInputActivity caller = Robolectric.buildActivity(ManualInputActivity.class).setup().get();
        LoadingActivity.start(caller, terId);
        return shadowOf(caller).getNextStartedActivity();
    }

    @Test
    public void theProgressRunsThenTheChargeStartsAndTimingOpens() throws Exception {
        logIn("13900000003", true);
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class, startedFor("0000000001")).setup().get();
        ProgressBar bar = loading.findViewById(R.id.loading_pb_process);
        Intent[] next = new Intent[1];
        // The one-slot array lets the lambda keep the Intent it found; getNextStartedActivity
        // consumes it, so a second call would return null.
        waitUntil(() -> (next[0] = shadowOf(loading).getNextStartedActivity()) != null);

        assertEquals(TimingActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(loading.isFinishing());
        assertTrue(bar.getProgress() >= 1);
        // The tip text follows the bar, e.g. progress 40 gives "正在准备充电40%".
        assertEquals("正在准备充电" + bar.getProgress() + "%", ((TextView) loading.findViewById(R.id.loading_tv_tips)).getText().toString());
        assertEquals(View.GONE, loading.findViewById(R.id.loading_ll_timeout).getVisibility());
        // The token comes from PrefsStore, where logIn left it, because this test did not keep the
        // PersonalInfo.
        String status = call("GET", "userController/charger/chargeStatus/v1", PrefsStore.getToken(), null);
        assertTrue(status, status.contains("\"state\":\"301\"") && status.contains("0000000001"));
    }

    @Test
    public void withoutATerminalTheScreenCloses() {
        // With an empty terminal id the screen finishes during setup, before any request, so no
        // login is needed.
        assertTrue(Robolectric.buildActivity(LoadingActivity.class, startedFor("")).setup().get().isFinishing());
    }

    @Test
    public void anHttpErrorClosesTheScreen() throws Exception {
        logIn("13900000004", true);
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class, startedFor("0000000012")).setup().get();
        waitUntil(loading::isFinishing);
        // The server refuses terminal 0000000012; its message is shown and no next screen is
        // started.
        assertEquals("终端不可用", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(loading).getNextStartedActivity());
    }
}
