/*
 * Checks that each settings entry starts the screen or intent it should, including the protocol
 * page's fallback when its WebView fails. It also checks that logging out clears every place the
 * session was kept: the stored token, the account's profile, the stored push alias and JPush's own
 * alias.
 */
package com.valvotra.xiaochong.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import com.valvotra.xiaochong.AppTestBase;
import com.valvotra.xiaochong.R;
import com.valvotra.xiaochong.model.account.AccountInfo;
import com.valvotra.xiaochong.ui.account.feedback.FeedbackActivity;
import com.valvotra.xiaochong.ui.function.AboutActivity;
import com.valvotra.xiaochong.ui.function.WebActivity;
import com.valvotra.xiaochong.util.PrefsStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

import java.lang.reflect.Proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingActivityTest extends AppTestBase {

    private static SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)).setup().get();
    }

    /**
     * Returns the next intent started after the tap and takes it off the queue, so each tap sees
     * only its own; null if the tap started nothing.
     */
    private static Intent tap(Activity a, int id) {
        click(a, id);
        return shadowOf(a).getNextStartedActivity();
    }

    /** A WebView's request: of the page itself or of something in it. */
    private static WebResourceRequest request(boolean page) {
        // A dynamic proxy answers isForMainFrame with the flag and every other method with null,
        // so only that method may be called on it; one returning a primitive would throw a
        // NullPointerException.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> "isForMainFrame".equals(method.getName()) ? page : null);
    }

    @Test
    public void theEntriesOpenTheirScreens() {
        SettingActivity setting = open();
        assertEquals("1.2.9", ((TextView) setting.findViewById(R.id.personal_tv_version)).getText().toString());
        assertEquals(AboutActivity.class.getName(), tap(setting, R.id.setting_v_about).getComponent().getClassName());
        assertEquals(FeedbackActivity.class.getName(), tap(setting, R.id.setting_v_feedback).getComponent().getClassName());
        Intent update = tap(setting, R.id.setting_v_version);
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        // The update entry opens the app's store page rather than a screen inside the app.
        assertEquals("market://details?id=com.valvotra.xiaochong", update.getDataString());

        Intent protocol = tap(setting, R.id.setting_v_protocol);
        assertEquals(WebActivity.class.getName(), protocol.getComponent().getClassName());
        WebActivity web = Robolectric.buildActivity(WebActivity.class, protocol).setup().get();
        WebView page = web.findViewById(R.id.web_webView);
        // WebActivity loads exactly the url extra the protocol entry put in.
        assertEquals(protocol.getStringExtra("url"), shadowOf(page).getLastLoadedUrl());
        // the WebView reports a missing image of the page, then a page that fails
        shadowOf(page).getWebViewClient().onReceivedError(page, request(false), null);
        // An error of a subresource starts nothing; one of the main frame starts an intent
        // carrying the same url as its data.
        assertNull(shadowOf(web).getNextStartedActivity());
        shadowOf(page).getWebViewClient().onReceivedError(page, request(true), null);
        assertEquals(protocol.getStringExtra("url"), shadowOf(web).getNextStartedActivity().getDataString());

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, new Intent(setting, AboutActivity.class)).setup().get();
        // The about screen's link also leads to WebActivity.
        assertEquals(WebActivity.class.getName(), tap(about, R.id.about_tv_web).getComponent().getClassName());
    }

    @Test
    public void logoutClearsTheSessionAndThePushAlias() throws Exception {
        logIn("13800000041", true);
        // Sets JPush's alias so the logout can be seen to clear it.
        JPushInterface.setAlias(RuntimeEnvironment.getApplication(), 1, AccountInfo.getInstance().getPersonalInfo().getId());
        SettingActivity setting = open();
        click(setting, R.id.login_btn_ok);
        assertTrue(setting.isFinishing());
        // The result code 49 is asserted as is, for the screen that opened settings to act on.
        assertEquals(49, shadowOf(setting).getResultCode());
        assertNull(PrefsStore.getToken());
        assertNull(AccountInfo.getInstance().getPersonalInfo());
        // The stored alias becomes the empty string while JPush's alias becomes null, so the two
        // are checked differently.
        assertEquals("", PrefsStore.getJpushAlias());
        assertNull(JPushInterface.getAlias());
    }
}
