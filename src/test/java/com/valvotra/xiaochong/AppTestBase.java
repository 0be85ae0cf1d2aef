package com.valvotra.xiaochong;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.valvotra.xiaochong.model.account.AccountInfo;
import com.valvotra.xiaochong.model.account.PersonalInfo;
import com.valvotra.xiaochong.net.ServerRedirect;
import com.valvotra.xiaochong.util.PrefsStore;
import com.valvotra.xiaochong.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app under Robolectric against a fresh stub server for each test class. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
        System.setProperty(ServerRedirect.PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(ServerRedirect.PROPERTY);
    }

    @Before
    public void loggedOut() {
        AccountInfo.getInstance().clearInfo();
    }

    /** ButterKnife turns clicks back on in a posted task: run it, or later tests' clicks are dropped. */
    @After
    public void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not met in time");
    }

    /** Lets the main looper's clock run on, for timers and countdowns. */
    protected static void runFor(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Logs in on the server as the app's login does and stores the session as the app does. */
    protected static PersonalInfo logIn(String phone, boolean perfected) throws Exception {
        String token = serverToken(phone);
        if (perfected)
            call("POST", "userController/api/user/update/profile", token, "{}");
        PersonalInfo info = new Gson().fromJson(new Gson().fromJson(call("GET", "userController/user/userInfo/v1", token, null),
                JsonObject.class).get("data"), PersonalInfo.class);
        PrefsStore.saveToken(token);
        PrefsStore.saveJpushAlias(info.getId());
        AccountInfo.getInstance().updatePersonalInfo(info);
        return info;
    }

    /** Logs in on the server with the code sent to the phone, as another client would; answers the token. */
    protected static String serverToken(String phone) throws Exception {
        call("GET", "userController/registerCode/" + phone, null, null);
        JsonObject body = new JsonObject();
        body.addProperty("phoneNumber", phone);
        body.addProperty("code", server.codeFor(phone));
        return new Gson().fromJson(call("POST", "userController/login", null, body.toString()), JsonObject.class)
                .getAsJsonObject("data").get("userToken").getAsString();
    }

    /** A request to the stub server as another client would make it; answers the body. */
    protected static String call(String method, String path, String token, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        if (token != null)
            c.setRequestProperty("token", token);
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** A tap; idling lets ButterKnife's click debounce re-enable itself (and dialog buttons act on the next turn). */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The next screen the activity starts, once it has. */
    protected static Intent started(Activity activity) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The next screen the activity started, past the system's permission requests; null if none. */
    protected static Intent nextScreen(Activity activity) {
        Intent next;
        do next = shadowOf(activity).getNextStartedActivity();
        while (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction()));
        return next;
    }

    /** The user answers the system's dialog for the activity's last permission request; the system hands the answer back. */
    protected static void answerPermissions(Activity activity, boolean grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant)
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        else
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(request.requestedPermissions);
        shadowOf(activity).receiveResult(activity.getPackageManager().buildRequestPermissionsIntent(request.requestedPermissions),
                Activity.RESULT_OK, new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Puts WeChat on the device: a package com.tencent.mm signed as the SDK checks, naming its pay screen. */
    protected static void installWeChat() throws Exception {
        Field f = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        f.setAccessible(true);
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature((String) f.get(null))};
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = wechat.packageName;
        wechat.applicationInfo.metaData = new Bundle();
        wechat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.PayScreen");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }

    /** WeChat pays what the app asked it to: its notice reaches the server, then it answers the app. */
    protected static void weChatPays() {
        Intent[] toWeChat = {null};
        waitUntil(() -> (toWeChat[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        server.providerPaid(toWeChat[0].getStringExtra("_wxapi_payreq_prepayid"));
        PayResp resp = new PayResp();
        resp.errCode = 0;
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(resp);
    }

    /** The support AlertDialog shown last, once one shows. */
    protected static AlertDialog dialogShown() {
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    protected static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** A finger pull on a SpringView: down refreshes, up loads more (the list at its end). */
    protected static void pull(View springView, boolean down) {
        float y = springView.getHeight() / 2f, step = down ? 40 : -40;
        long t = SystemClock.uptimeMillis();
        springView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        for (int i = 1; i <= 10; i++)
            springView.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, y + i * step, 0));
        springView.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 50, y + 10 * step, 0));
    }
}
