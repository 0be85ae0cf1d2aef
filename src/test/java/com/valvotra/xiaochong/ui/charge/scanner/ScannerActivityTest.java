/*
 * Robolectric tests of the QR scanner screen that feed decoded text straight into its ZXingView
 * callback and check what the screen does with it. A code of the form "XC" plus ten characters
 * becomes a LoadingActivity start with those ten characters as "terId", possibly after a low-power
 * or maintenance dialog. Malformed codes raise a toast and leave the scanner reading. A red-packet
 * link ends the scanner with a result for the main screen. One test enters through the main
 * screen's scan button to check the Intent that opens the scanner.
 */
package com.valvotra.xiaochong.ui.charge.scanner;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.valvotra.xiaochong.AppTestBase;
import com.valvotra.xiaochong.R;
import com.valvotra.xiaochong.ui.charge.loading.LoadingActivity;
import com.valvotra.xiaochong.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScannerActivityTest extends AppTestBase {

    private ScannerActivity scanner;

    @Before
    public void openScanner() throws Exception {
        logIn("13900000001", true);
        // The scanner is built from a plain explicit Intent with no extras, so these tests cover
        // its default mode; the first test rebuilds it from the main screen's real Intent.
        scanner = Robolectric.buildActivity(ScannerActivity.class, new Intent(RuntimeEnvironment.getApplication(), ScannerActivity.class)).setup().get();
    }

    /**
     * Calls the view's onScanned directly with the text a decode would deliver, bypassing the
     * camera entirely.
     */
    private void scan(String text) {
        ((ZXingView) scanner.findViewById(R.id.scanner_zxingview)).onScanned(text);
    }

    @Test
    public void scanButtonOnTheMainScreenOpensTheScannerAndAFreeTerminalStartsLoading() {
        // Both permissions are granted up front because, as MainActivityTest shows, a scan tap
        // without them ends in a system permission request instead of opening the scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A one-element array lets the lambda hand the started Intent out, since a lambda cannot
        // assign a local variable.
        Intent[] next = new Intent[1];
        // The click is repeated until a screen starts, because the main screen may ignore early
        // taps while its charge state is still loading.
        waitUntil(() -> {
            main.findViewById(R.id.MainActivity_ll_scanner).performClick();
            return (next[0] = shadowOf(main).getNextStartedActivity()) != null;
        });
        assertEquals(ScannerActivity.class.getName(), next[0].getComponent().getClassName());
        scanner = Robolectric.buildActivity(ScannerActivity.class, next[0]).setup().get();

        // "XC0000000001" yields terId "0000000001": the prefix is dropped and the ten characters
        // after it are passed on.
        scan("XC0000000001");
        Intent loading = started(scanner);
        assertEquals(LoadingActivity.class.getName(), loading.getComponent().getClassName());
        assertEquals("0000000001", loading.getStringExtra("terId"));
        // The default passed to getBooleanExtra is true, so the check fails unless the extra is
        // present and false.
        assertTrue(!loading.getBooleanExtra("keepCharge", true));
    }

    @Test
    public void lowPowerAsksFirstThenStartsLoading() {
        scan("XC0000000002");
        AlertDialog dialog = dialogShown();
        assertEquals("终端电量仅剩25%，可能无法充满，是否继续？", message(dialog));
        assertNull(shadowOf(scanner).getNextStartedActivity());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("0000000002", started(scanner).getStringExtra("terId"));
    }

    @Test
    public void notEnoughPowerShowsItsMessageAndStays() {
        // This terminal gets the maintenance message; confirming it starts nothing and leaves the
        // scanner open.
        scan("XC0000000003");
        assertEquals("该终端维护中，请换一台", message(dialogShown()));
        dialogShown().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertNull(shadowOf(scanner).getNextStartedActivity());
        assertTrue(!scanner.isFinishing());
    }

    @Test
    public void aTextWithoutTenCharactersAfterXcIsRefusedAndTheNextScanIsRead() {
        // Three refusals in a row: "XC" followed by only five characters, ten characters with no
        // "XC", and "XC" with nothing after it. Each refusal shows a toast, so the count reaches
        // 3, and the scanner keeps reading, as the valid fourth scan still starts loading.
        scan("https://example.invalid/XC12345");
        assertEquals("端口号无效！", ShadowToast.getTextOfLatestToast());
        scan("0000000001");
        assertEquals("端口号无效！", ShadowToast.getTextOfLatestToast());
        scan("https://example.invalid/XC");
        assertEquals(3, ShadowToast.shownToastCount());
        scan("XC0000000001");
        assertEquals("0000000001", started(scanner).getStringExtra("terId"));
    }

    @Test
    public void aRedPacketGoesBackToTheMainScreenWithItsText() {
        // A red-packet link is not read as a terminal: the scanner finishes with result code 123
        // and returns the full text under "qrCode", the shape MainActivityTest feeds back through
        // receiveResult.
        String text = "https://example.invalid/redPack?id=RP001";
        scan(text);
        assertTrue(scanner.isFinishing());
        assertEquals(123, shadowOf(scanner).getResultCode());
        assertEquals(text, shadowOf(scanner).getResultIntent().getStringExtra("qrCode"));
    }

    @Test
    public void inputOpensManualEntry() {
        // The input button opens ManualInputActivity, the path ManualInputActivityTest's setup
        // depends on.
        scanner.findViewById(R.id.scanner_v_input).performClick();
        assertEquals(ManualInputActivity.class.getName(), started(scanner).getComponent().getClassName());
    }
}
