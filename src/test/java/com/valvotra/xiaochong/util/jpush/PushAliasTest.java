package com.valvotra.xiaochong.util.jpush;

import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valvotra.xiaochong.AppTestBase;
import com.valvotra.xiaochong.R;
import com.valvotra.xiaochong.model.account.PersonalInfo;
import com.valvotra.xiaochong.ui.account.SettingActivity;
import com.valvotra.xiaochong.ui.account.login.LoginActivity;
import com.valvotra.xiaochong.util.PrefsStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class PushAliasTest extends AppTestBase {

    @Test
    public void loggingInBindsTheAliasToTheUserId() throws Exception {
        String phone = "13900000021";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_et_phone)).setText(phone);
        login.findViewById(R.id.login_btn_send_code).performClick();
        waitUntil(() -> server.codeFor(phone) != null);
        ((EditText) login.findViewById(R.id.login_et_code)).setText(server.codeFor(phone));
        login.findViewById(R.id.login_btn_ok).performClick();
        waitUntil(() -> JPushInterface.getAlias() != null);

        String id = new Gson().fromJson(call("GET", "userController/user/userInfo/v1", PrefsStore.getToken(), null), JsonObject.class)
                .getAsJsonObject("data").get("id").getAsString();
        assertEquals(id, JPushInterface.getAlias());
    }

    @Test
    public void aStoredAliasIsBoundOnStartAndClearedAtLogout() throws Exception {
        PersonalInfo me = logIn("13900000022", true);
        assertNull(JPushInterface.getAlias());
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals(me.getId(), JPushInterface.getAlias());

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.login_btn_ok).performClick();
        runFor(100);
        assertEquals(49, shadowOf(setting).getResultCode());
        assertNull(JPushInterface.getAlias());
    }
}
