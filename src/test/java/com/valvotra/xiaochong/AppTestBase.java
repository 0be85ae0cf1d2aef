package com.valvotra.xiaochong;

import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valvotra.xiaochong.model.account.AccountInfo;
import com.valvotra.xiaochong.model.account.PersonalInfo;
import com.valvotra.xiaochong.net.ServerRedirect;
import com.valvotra.xiaochong.util.PrefsStore;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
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
        call("GET", "userController/registerCode/" + phone, null, null);
        JsonObject body = new JsonObject();
        body.addProperty("phoneNumber", phone);
        body.addProperty("code", server.codeFor(phone));
        String token = new Gson().fromJson(call("POST", "userController/login", null, body.toString()), JsonObject.class)
                .getAsJsonObject("data").get("userToken").getAsString();
        if (perfected)
            call("POST", "userController/api/user/update/profile", token, "{}");
        PersonalInfo info = new Gson().fromJson(new Gson().fromJson(call("GET", "userController/user/userInfo/v1", token, null),
                JsonObject.class).get("data"), PersonalInfo.class);
        PrefsStore.saveToken(token);
        PrefsStore.saveJpushAlias(info.getId());
        AccountInfo.getInstance().updatePersonalInfo(info);
        return info;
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
}
