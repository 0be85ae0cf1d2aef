/*
 * Tests MineActivity's entries, first logged out and then logged in. tap() clicks a view and
 * returns the activity it started for a result, and fails when there is none. Results are fed back
 * with receiveResult, and each code used is one more than the matching request code: 16 and 17 for
 * login, 32 and 33 for the profile, 48 and 49 for settings. The profile shown comes from the
 * server, which modifyUserInfo changes beforehand.
 */
package com.valvotra.xiaochong.ui.account.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.valvotra.xiaochong.AppTestBase;
import com.valvotra.xiaochong.R;
import com.valvotra.xiaochong.model.account.PersonalInfo;
import com.valvotra.xiaochong.ui.account.SettingActivity;
import com.valvotra.xiaochong.ui.account.login.LoginActivity;
import com.valvotra.xiaochong.ui.account.personal.PersonalActivity;
import com.valvotra.xiaochong.ui.charge.record.ChargeRecordActivity;
import com.valvotra.xiaochong.ui.wallet.WalletActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class MineActivityTest extends AppTestBase {

    private static MineActivity open() {
        return Robolectric.buildActivity(MineActivity.class, new Intent(RuntimeEnvironment.getApplication(), MineActivity.class)).setup().get();
    }

    /** Taps the view and answers the screen it opened (for a result, or not). */
    private static ShadowActivity.IntentForResult tap(Activity a, int id) {
        click(a, id);
        ShadowActivity.IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
        assertNotNull(next);
        return next;
    }

    @Test
    public void loggedOutEveryEntryAsksForLoginAndTheLoginFillsTheScreen() throws Exception {
        MineActivity mine = open();
        assertEquals(View.VISIBLE, mine.findViewById(R.id.mine_btn_login).getVisibility());
        // While logged out, the header, wallet, record and setting entries all lead to
        // LoginActivity instead of their own screens.
        for (int id : new int[]{R.id.mine_iv_header, R.id.mine_tv_wallet, R.id.mine_tv_record, R.id.mine_tv_setting})
            assertEquals(LoginActivity.class.getName(), tap(mine, id).intent.getComponent().getClassName());
        ShadowActivity.IntentForResult login = tap(mine, R.id.mine_btn_login);
        assertEquals(16, login.requestCode);

        PersonalInfo me = logIn("13800000031", true);
        // Result 17 with a personalInfo extra matches what LoginActivity returns on success. The
        // screen fills from it and hides the login button.
        shadowOf(mine).receiveResult(login.intent, 17, new Intent().putExtra("personalInfo", me));
        assertEquals(View.GONE, mine.findViewById(R.id.mine_btn_login).getVisibility());
        assertEquals("用户0031", text(mine, R.id.mine_tv_nickname));
        // A fresh account shows a balance of 0元.
        assertEquals("0元", text(mine, R.id.mine_tv_wallet_money));
    }

    @Test
    public void loggedInTheProfileIsShownAndTheEntriesOpen() throws Exception {
        PersonalInfo me = logIn("13800000032", true);
        call("POST", "userController/user/modifyUserInfo/v1", me.getUserToken(), "{\"nickName\":\"小明\"}");
        MineActivity mine = open();
        // The nickname arrives through an asynchronous profile request, so the test polls for it.
        waitUntil(() -> "小明".equals(text(mine, R.id.mine_tv_nickname)));
        assertEquals(View.GONE, mine.findViewById(R.id.mine_btn_login).getVisibility());
        assertEquals("0元", text(mine, R.id.mine_tv_wallet_money));

        ShadowActivity.IntentForResult personal = tap(mine, R.id.mine_iv_header);
        assertEquals(PersonalActivity.class.getName(), personal.intent.getComponent().getClassName());
        assertEquals(32, personal.requestCode);
        // The profile is passed on to PersonalActivity as a parcelable extra.
        assertEquals("小明", ((PersonalInfo) personal.intent.getParcelableExtra("personalInfo")).getNickName());
        ShadowActivity.IntentForResult wallet = tap(mine, R.id.mine_tv_wallet);
        assertEquals(WalletActivity.class.getName(), wallet.intent.getComponent().getClassName());
        assertNotNull(wallet.intent.getParcelableExtra("personalInfo"));
        // The test expects the charge record screen to open but checks no request code for it.
        assertEquals(ChargeRecordActivity.class.getName(), tap(mine, R.id.mine_tv_record).intent.getComponent().getClassName());
        ShadowActivity.IntentForResult settings = tap(mine, R.id.mine_tv_setting);
        assertEquals(SettingActivity.class.getName(), settings.intent.getComponent().getClassName());
        assertEquals(48, settings.requestCode);

        // back from the profile editor the profile is fetched again
        call("POST", "userController/user/modifyUserInfo/v1", me.getUserToken(), "{\"nickName\":\"小红\"}");
        // No result intent is given, and result 33 alone makes the screen fetch the profile again.
        shadowOf(mine).receiveResult(personal.intent, 33, null);
        waitUntil(() -> "小红".equals(text(mine, R.id.mine_tv_nickname)));

        // logged out in the settings
        shadowOf(mine).receiveResult(settings.intent, 49, null);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.mine_btn_login).getVisibility());
        // After result 49 the nickname and balance labels are emptied rather than left from the
        // logged-in profile.
        assertEquals("", text(mine, R.id.mine_tv_nickname));
        assertEquals("", text(mine, R.id.mine_tv_wallet_money));
    }
}
