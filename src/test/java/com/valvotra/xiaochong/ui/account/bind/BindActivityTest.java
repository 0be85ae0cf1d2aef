/*
 * Walks the phone binding flow. BindActivity asks the server to send a code, SubmitCodeActivity
 * checks it and updates the account, and the result is passed back by hand because Robolectric
 * does not carry results between activities on its own. It also covers a missing Type, an already
 * registered phone, a wrong code with the resend countdown, and BindedActivity showing and
 * changing the bound number. Every test uses its own phone or WeChat openId, since the stub server
 * and its accounts live for the whole class.
 */
package com.valvotra.xiaochong.ui.account.bind;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valvotra.xiaochong.AppTestBase;
import com.valvotra.xiaochong.R;
import com.valvotra.xiaochong.model.account.AccountInfo;
import com.valvotra.xiaochong.model.account.PersonalInfo;
import com.valvotra.xiaochong.util.PrefsStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BindActivityTest extends AppTestBase {

    /**
     * Sets the field's text directly, without key events.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String dialogMessage() {
        // Fails with a NullPointerException if no dialog has been shown yet.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return message(dialog);
    }

    /** A WeChat user, who has no phone yet, logged in as the app stores it. */
    private static void logInByWeChat(String openId) throws Exception {
        // The WeChat login returns the token and the profile in one data object, which is read
        // twice; no push alias is stored, unlike logIn.
        JsonObject data = new Gson().fromJson(call("POST", "userController/appLogin/v1", null,
                "{\"openId\":\"" + openId + "\",\"nickName\":\"wx\"}"), JsonObject.class).getAsJsonObject("data");
        PrefsStore.saveToken(data.get("userToken").getAsString());
        AccountInfo.getInstance().updatePersonalInfo(new Gson().fromJson(data, PersonalInfo.class));
    }

    /**
     * "bind" and "change" are the types these tests pass.
     */
    private static BindActivity openBind(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindActivity.class).putExtra("Type", type);
        return Robolectric.buildActivity(BindActivity.class, intent).setup().get();
    }

    @Test
    public void aPhoneIsBoundWithTheCodeSentToIt() throws Exception {
        logInByWeChat("oBind1");
        BindActivity bind = openBind("bind");
        type(bind, R.id.bind_et_input, "13800000021");
        click(bind, R.id.bind_btn_send);
        // Sending goes through the server, so the test waits for the code screen to be started for
        // a result.
        waitUntil(() -> shadowOf(bind).peekNextStartedActivityForResult() != null);
        Intent submitIntent = shadowOf(bind).getNextStartedActivityForResult().intent;
        assertEquals("13800000021", submitIntent.getStringExtra("PHONE"));
        // The send button stays disabled once the code is on its way.
        assertFalse(bind.findViewById(R.id.bind_btn_send).isEnabled());

        SubmitCodeActivity submit = Robolectric.buildActivity(SubmitCodeActivity.class, submitIntent).setup().get();
        assertTrue(((TextView) submit.findViewById(R.id.bind_tv_tips)).getText().toString().contains("13800000021"));
        // The code is the one the stub server issued for this phone.
        type(submit, R.id.bind_et_input, server.codeFor("13800000021"));
        click(submit, R.id.bind_btn_submit);
        waitUntil(submit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(submit).getResultCode());
        // Submitting writes the new phone into the shared account before any result reaches
        // BindActivity.
        assertEquals("13800000021", AccountInfo.getInstance().getPersonalInfo().getPhoneNumber());

        // The submit screen's result intent is fed back to BindActivity, which then finishes OK
        // and passes the profile on under "personalInfo".
        shadowOf(bind).receiveResult(submitIntent, Activity.RESULT_OK, shadowOf(submit).getResultIntent());
        assertTrue(bind.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        assertEquals("13800000021", ((PersonalInfo) shadowOf(bind).getResultIntent().getParcelableExtra("personalInfo")).getPhoneNumber());
    }

    @Test
    public void withoutATypeTheScreenClosesCancelled() {
        // Built with no "Type" extra at all.
        BindActivity bind = Robolectric.buildActivity(BindActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BindActivity.class)).setup().get();
        assertTrue(bind.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(bind).getResultCode());
    }

    @Test
    public void aRegisteredPhoneCannotBeBound() throws Exception {
        // The phone is registered by logging in with it, then offered for a change.
        logIn("13800000022", true);
        BindActivity bind = openBind("change");
        type(bind, R.id.bind_et_input, "13800000022");
        click(bind, R.id.bind_btn_send);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("该手机号已注册", dialogMessage());
        // The refusal keeps the code screen from being started.
        assertTrue(shadowOf(bind).peekNextStartedActivityForResult() == null);
    }

    @Test
    public void aWrongCodeIsRefusedAndTheCodeCanBeSentAgain() throws Exception {
        logInByWeChat("oBind2");
        // Requests a bind code straight from the server, so the code screen opens as if one had
        // been sent.
        call("GET", "userController/bindCode/13800000023", null, null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubmitCodeActivity.class).putExtra("PHONE", "13800000023");
        SubmitCodeActivity submit = Robolectric.buildActivity(SubmitCodeActivity.class, intent).setup().get();
        // A code the server did not issue, refused with the dialog below while the screen stays
        // open.
        type(submit, R.id.bind_et_input, "1234567");
        click(submit, R.id.bind_btn_submit);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("输入验证码有误，请重新输入", dialogMessage());
        assertFalse(submit.isFinishing());

        Button resend = submit.findViewById(R.id.bind_btn_resend);
        // Within 60 s of opening, the resend button is enabled again.
        runFor(60000);
        assertTrue(resend.isEnabled());
        click(submit, R.id.bind_btn_resend);
        waitUntil(() -> !resend.isEnabled());
        assertTrue(server.codeFor("13800000023") != null);
        // After a resend, 61 s is not enough: the button is still disabled then, and 60 s more,
        // 121 s in all, re-enables it.
        runFor(61000);
        assertFalse(resend.isEnabled());
        runFor(60000);
        assertTrue(resend.isEnabled());
    }

    @Test
    public void theBoundPhoneIsShownAndCanBeChanged() throws Exception {
        PersonalInfo me = logIn("13800000024", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindedActivity.class).putExtra("PHONE", me.getPhoneNumber());
        BindedActivity binded = Robolectric.buildActivity(BindedActivity.class, intent).setup().get();
        TextView tips = binded.findViewById(R.id.binded_tv_tips);
        assertEquals("已绑定手机号：13800000024", tips.getText().toString());

        // binded_ben_change starts BindActivity for a result, with Type "change".
        click(binded, R.id.binded_ben_change);
        Intent change = shadowOf(binded).getNextStartedActivityForResult().intent;
        assertEquals(BindActivity.class.getName(), change.getComponent().getClassName());
        assertEquals("change", change.getStringExtra("Type"));
        // the change went through: the stored profile holds the new number
        AccountInfo.getInstance().updateBalance(me.getCurrentBalance(), "13800000025");
        // An empty result intent: the screen must take the new number from the stored profile, so
        // the tips show 13800000025.
        shadowOf(binded).receiveResult(change, Activity.RESULT_OK, new Intent());
        assertEquals("已绑定手机号：13800000025", tips.getText().toString());
    }
}
