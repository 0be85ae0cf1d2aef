/*
 * Exercises LoginActivity's two sign-in paths, SMS code and WeChat, against AppTestBase's fake
 * server. The SMS helper follows the user's order: type the phone, request a code, wait until the
 * server has issued it and the success toast shows, then enter the code and confirm. WeChat is
 * driven by delivering a SendAuth.Resp to WXEntryActivity. A successful login is checked through
 * shared state: PrefsStore's token and profile, the AccountInfo singleton, the JPush alias, and
 * the result code 17 with a personalInfo extra that the screen returns.
 */
package com.valvotra.xiaochong.ui.account.login;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.valvotra.xiaochong.AppTestBase;
import com.valvotra.xiaochong.R;
import com.valvotra.xiaochong.model.account.AccountInfo;
import com.valvotra.xiaochong.model.account.PersonalInfo;
import com.valvotra.xiaochong.ui.account.bind.BindActivity;
import com.valvotra.xiaochong.ui.function.WebActivity;
import com.valvotra.xiaochong.util.PrefsStore;
import com.valvotra.xiaochong.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTestBase {

    private LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Sends the code to the phone and logs in with it, as the user does. */
    private static void smsLogin(LoginActivity login, String phone, String code) {
        type(login, R.id.login_et_phone, phone);
        click(login, R.id.login_btn_send_code);
        // Sending is asynchronous. Waiting for both the issued code and the success toast keeps
        // the code field from being filled before the request has finished.
        waitUntil(() -> server.codeFor(phone) != null && "发送短信成功".equals(ShadowToast.getTextOfLatestToast()));
        // A null code means the one the server actually issued. Any other value is typed as given,
        // which is how the wrong-code case is built.
        type(login, R.id.login_et_code, code == null ? server.codeFor(phone) : code);
        click(login, R.id.login_btn_ok);
    }

    @Test
    public void smsLoginOfANewUserSavesTheSessionAndAsksForTheProfile() {
        LoginActivity login = open();
        smsLogin(login, "13800000001", null);
        Button send = login.findViewById(R.id.login_btn_send_code);
        // Right after a code is sent the send button is disabled, which blocks a second request.
        assertFalse(send.isEnabled());
        // For a new user the login ends in a screen started for a result. The test polls for it
        // because the login request is asynchronous.
        waitUntil(() -> shadowOf(login).peekNextStartedActivityForResult() != null);

        Intent next = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(UpdateProfileActivity.class.getName(), next.getComponent().getClassName());
        PersonalInfo saved = PrefsStore.getPersonalInfo();
        assertEquals("13800000001", saved.getPhoneNumber());
        assertEquals(saved.getUserToken(), PrefsStore.getToken());
        assertEquals(saved.getId(), JPushInterface.getAlias());

        // the profile is completed: the screen hands the profile back
        shadowOf(login).receiveResult(next, Activity.RESULT_OK, new Intent());
        assertEquals(17, shadowOf(login).getResultCode());
        assertEquals(saved.getId(), ((PersonalInfo) shadowOf(login).getResultIntent().getParcelableExtra("personalInfo")).getId());
        // After 60000 ms of simulated time the send button must be enabled again, so its lock
        // lasts no longer than that.
        runFor(60000);
        assertTrue(send.isEnabled());
    }

    @Test
    public void aCompleteProfileIsReturnedAtOnceAndFresh() throws Exception {
        PersonalInfo earlier = logIn("13800000002", true);
        LoginActivity login = open();
        smsLogin(login, "13800000002", null);
        waitUntil(login::isFinishing);
        assertEquals(17, shadowOf(login).getResultCode());
        PersonalInfo returned = shadowOf(login).getResultIntent().getParcelableExtra("personalInfo");
        assertEquals(PrefsStore.getToken(), returned.getUserToken());
        // Logging in again issues a new token. The returned profile carries that token, not the
        // one from the earlier login.
        assertTrue(!earlier.getUserToken().equals(returned.getUserToken()));
    }

    @Test
    public void badInputIsRefused() {
        LoginActivity login = open();
        type(login, R.id.login_et_phone, "12345");
        click(login, R.id.login_btn_send_code);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        // A five-digit number fails the phone check before any request, so the server holds no
        // code for it.
        assertNull(server.codeFor("12345"));
        type(login, R.id.login_et_code, "123456");
        click(login, R.id.login_btn_ok);
        // Confirming before any code has been sent is refused locally with a toast.
        assertEquals("请先发送验证码！", ShadowToast.getTextOfLatestToast());

        // Seven digits are typed in place of the issued code, and the server answers with its
        // wrong-code message while no token is stored.
        smsLogin(login, "13800000003", "1234567");
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(PrefsStore.getToken());
        assertFalse(login.isFinishing());
    }

    @Test
    public void weChatLoginNeedsTheWeChatAppAndTheProtocolOpens() {
        LoginActivity login = open();
        click(login, R.id.login_iv_wechat_login);
        assertEquals("没有安装微信", ShadowToast.getTextOfLatestToast());
        // Without WeChat installed only a toast shows and no activity is started.
        assertNull(shadowOf(login).getNextStartedActivity());

        TextView protocol = login.findViewById(R.id.login_tv_protocol);
        Spanned text = (Spanned) protocol.getText();
        // The protocol text carries clickable spans. The first must cover exactly the agreement
        // title and open WebActivity when tapped.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals("《用户协议》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        links[0].onClick(protocol);
        assertEquals(WebActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /** WeChat answers the app: its entry screen gets the SendAuth response. */
    private static void weChatAnswers(int errCode, String code) {
        // Fills the response the WeChat SDK would deliver, with errCode and code taken straight
        // from the caller. The entry screen must finish itself after handling it.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
    }

    @Test
    public void weChatLoginOfANewUserGoesThroughBindingAndTheProfile() throws Exception {
        installWeChat();
        LoginActivity login = open();
        click(login, R.id.login_iv_wechat_login);
        // The login hands over to an activity in the WeChat app's package, started for a result.
        assertEquals("com.tencent.mm", shadowOf(login).getNextStartedActivityForResult().intent.getComponent().getPackageName());
        weChatAnswers(0, "wxcode1");
        waitUntil(() -> shadowOf(login).peekNextStartedActivityForResult() != null);

        Intent next = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(BindActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("bind", next.getStringExtra("Type"));
        PersonalInfo saved = PrefsStore.getPersonalInfo();
        // The expected nickname ends with the last four characters of the code wxcode1.
        assertEquals("微信用户ode1", saved.getNickName());
        assertEquals(saved.getUserToken(), PrefsStore.getToken());
        assertEquals(saved.getId(), JPushInterface.getAlias());

        // the phone is bound (as the bind screens store it); the profile is still to complete
        AccountInfo.getInstance().updateBalance(saved.getCurrentBalance(), "13800000004");
        shadowOf(login).receiveResult(next, Activity.RESULT_OK, new Intent());
        // After binding, the profile screen follows, and its OK result completes the login with
        // result code 17.
        Intent profile = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(UpdateProfileActivity.class.getName(), profile.getComponent().getClassName());
        shadowOf(login).receiveResult(profile, Activity.RESULT_OK, new Intent());
        assertEquals(17, shadowOf(login).getResultCode());
    }

    @Test
    public void weChatRefusalCancelAndASpentCodeAreShown() throws Exception {
        installWeChat();
        LoginActivity login = open();
        click(login, R.id.login_iv_wechat_login);
        // -4 and -2 are the SDK's denied and cancelled codes, and each must produce its own toast.
        weChatAnswers(-4, null);
        waitUntil(() -> "用户拒绝授权".equals(ShadowToast.getTextOfLatestToast()));
        click(login, R.id.login_iv_wechat_login);
        weChatAnswers(-2, null);
        waitUntil(() -> "用户取消".equals(ShadowToast.getTextOfLatestToast()));
        // a code WeChat has already taken gets its error object instead of a token
        call("GET", "sns/oauth2/access_token?code=wxspent", null, null);
        click(login, R.id.login_iv_wechat_login);
        // The already-spent code now reaches the app, which shows its WeChat error toast and
        // stores no token.
        weChatAnswers(0, "wxspent");
        waitUntil(() -> "微信登录错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(PrefsStore.getToken());
    }
}
