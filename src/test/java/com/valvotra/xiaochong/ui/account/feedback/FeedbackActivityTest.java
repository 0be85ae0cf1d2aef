/*
 * Drives FeedbackActivity under Robolectric against AppTestBase's shared test server. open()
 * builds and sets up the screen, and submit() types text into the input and taps the submit
 * button. One test sends feedback while logged in and dismisses the thank-you dialog. The other
 * checks the toast for blank input and, without a login, the server's refusal shown as a toast.
 */
package com.valvotra.xiaochong.ui.account.feedback;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.valvotra.xiaochong.AppTestBase;
import com.valvotra.xiaochong.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class FeedbackActivityTest extends AppTestBase {

    private static FeedbackActivity open() {
        return Robolectric.buildActivity(FeedbackActivity.class, new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class)).setup().get();
    }

    private static void submit(FeedbackActivity screen, String text) {
        ((EditText) screen.findViewById(R.id.feedback_et_input)).setText(text);
        click(screen, R.id.feedback_btn_submit);
    }

    @Test
    public void feedbackIsSentAndThanked() throws Exception {
        logIn("13800000051", true);
        FeedbackActivity screen = open();
        submit(screen, "充电很快");
        // Submission is asynchronous, so the test polls until a dialog has appeared before reading
        // its message.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("谢谢您的反馈", message(dialog));
        // The test expects that dismissing through the negative button finishes the screen.
        click(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void emptyTextIsNotSentAndAFailureShowsTheServerMessage() {
        FeedbackActivity screen = open();
        // Three spaces count as empty, so no request is made and only the prompt toast shows.
        submit(screen, "   ");
        assertEquals("请输入要反馈的内容", ShadowToast.getTextOfLatestToast());
        // not logged in: the server refuses
        submit(screen, "好用");
        waitUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // A refused submission shows no dialog and does not finish, so the screen stays open for
        // another try.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(screen.isFinishing());
    }
}
