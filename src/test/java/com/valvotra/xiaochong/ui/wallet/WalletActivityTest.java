/*
 * Checks that the wallet screen shows the balance from the profile it is started with. It also
 * checks that its two controls open the detail list and the recharge screen. The recharge screen
 * must receive that same profile.
 */
package com.valvotra.xiaochong.ui.wallet;

import android.content.Intent;
import android.os.Looper;

import com.valvotra.xiaochong.AppTestBase;
import com.valvotra.xiaochong.model.account.PersonalInfo;
import com.valvotra.xiaochong.ui.wallet.detail.WalletDetailActivity;
import com.valvotra.xiaochong.ui.wallet.recharge.RechargeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class WalletActivityTest extends AppTestBase {

    @Test
    public void showsTheBalanceAndOpensTheDetailAndRecharge() throws Exception {
        PersonalInfo info = logIn("13900000011", true);
        call("GET", "api/app/user/open/red/packet?redPacketActivityId=RP001&userId=" + info.getId(), info.getUserToken(), null);
        // The caller's profile is the one read after the red packet: balance 5.00.
        info = logIn("13900000011", true);
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WalletActivity.class).putExtra("personalInfo", info)).setup().get();
        // The balance is shown with a yuan sign and two decimals.
        assertEquals("¥5.00", wallet.tv_balance.getText().toString());

        wallet.v_detail.performClick();
        Intent detail = shadowOf(wallet).getNextStartedActivity();
        assertEquals(WalletDetailActivity.class.getName(), detail.getComponent().getClassName());

        // Idling the main looper lets work queued by the first click run before the second click
        // is made.
        shadowOf(Looper.getMainLooper()).idle();
        click(wallet.btn_recharger);
        Intent recharge = shadowOf(wallet).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), recharge.getComponent().getClassName());
        PersonalInfo passed = recharge.getParcelableExtra("personalInfo");
        assertEquals(info.getId(), passed.getId());
        // compareTo is used rather than equals, because BigDecimal.equals also compares scale, so
        // 5.0 and 5.00 would differ.
        assertEquals(0, info.getCurrentBalance().compareTo(passed.getCurrentBalance()));
    }
}
