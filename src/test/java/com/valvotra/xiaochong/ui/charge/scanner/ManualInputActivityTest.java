/*
 * Robolectric tests that reach the manual terminal-number entry screen through the scanner's input
 * button and then drive its number field and confirm button. Each test relies on the setup opening
 * the screen from the exact Intent the scanner started. Each also relies on the test server
 * answering differently per terminal number: one number starts loading at once, one asks about low
 * power first, and one is reported in use. Results are checked through the Intent started toward
 * LoadingActivity and its "terId" extra.
 */
package com.valvotra.xiaochong.ui.charge.scanner;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.Button;

import com.valvotra.xiaochong.AppTestBase;
import com.valvotra.xiaochong.R;
import com.valvotra.xiaochong.ui.charge.loading.LoadingActivity;
import com.valvotra.xiaochong.widget.PswInputView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ManualInputActivityTest extends AppTestBase {

    private ManualInputActivity input;
    private PswInputView number;
    private Button ok;

    @Before
    public void openFromTheScanner() throws Exception {
        logIn("13900000002", true);
        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class).setup().get();
        scanner.findViewById(R.id.scanner_v_input).performClick();
        Intent intent = shadowOf(scanner).getNextStartedActivity();
        input = Robolectric.buildActivity(ManualInputActivity.class, intent).setup().get();
        number = input.findViewById(R.id.manual_piv_input);
        ok = input.findViewById(R.id.manual_btn_ok);
    }

    @Test
    public void theButtonWorksOnceTheNumberIsCompleteAndStartsLoading() {
        // The button turns on only at ten digits: nine zeros leave it off, appending "1" makes ten
        // and turns it on, and setting eight digits turns it off again.
        assertFalse(ok.isEnabled());
        number.setText("000000000");
        assertFalse(ok.isEnabled());
        number.append("1");
        assertTrue(ok.isEnabled());
        number.setText("00000000");
        assertFalse(ok.isEnabled());
        // Terminal 0000000001 needs no confirmation, so one click starts LoadingActivity with the
        // typed number as "terId".
        number.setText("0000000001");
        ok.performClick();
        Intent loading = started(input);
        assertEquals(LoadingActivity.class.getName(), loading.getComponent().getClassName());
        assertEquals("0000000001", loading.getStringExtra("terId"));
    }

    @Test
    public void lowPowerAsksFirstThenStartsLoading() {
        number.setText("0000000002");
        ok.performClick();
        AlertDialog low = dialogShown();
        assertEquals("终端电量仅剩25%，可能无法充满，是否继续？", message(low));
        // While the low-power dialog waits for an answer, nothing has been started yet; only the
        // positive button leads on to loading.
        assertNull(shadowOf(input).getNextStartedActivity());
        low.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("0000000002", started(input).getStringExtra("terId"));
    }

    @Test
    public void aTerminalInUseShowsItsMessageAndStays() {
        number.setText("0000000012");
        ok.performClick();
        AlertDialog busy = dialogShown();
        assertEquals("该终端使用中，请换一台", message(busy));
        // Confirming the in-use dialog only closes it: no screen starts and the entry screen stays
        // open for another number.
        busy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertNull(shadowOf(input).getNextStartedActivity());
        assertFalse(input.isFinishing());
    }
}
