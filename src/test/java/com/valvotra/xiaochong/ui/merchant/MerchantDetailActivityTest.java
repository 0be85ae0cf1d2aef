/*
 * Drives the merchant detail screen against the stub server. It opens the screen with a "merId"
 * extra, waits for the terminal list to fill from the server, and checks the header and each
 * terminal's state. It then changes one terminal's state on the server under another account and
 * pauses and resumes the screen to see the list fetched again. A second test covers an unknown id
 * and a missing extra, both of which end with the activity finishing.
 */
package com.valvotra.xiaochong.ui.merchant;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.valvotra.xiaochong.AppTestBase;
import com.valvotra.xiaochong.R;
import com.valvotra.xiaochong.ui.merchant.img.MerchantImgActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MerchantDetailActivityTest extends AppTestBase {

    /**
     * The merchant id travels only as the "merId" extra; this is the same key the map card and the
     * nearby list put on their detail intents.
     */
    private static Intent detail(String merId) {
        return new Intent(RuntimeEnvironment.getApplication(), MerchantDetailActivity.class).putExtra("merId", merId);
    }

    /**
     * Uses the child index as the adapter position. This holds here because all three terminal
     * rows are laid out from the top without any scrolling.
     */
    private static String state(RecyclerView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.terminal_item_status)).getText().toString();
    }

    /** Another user starts charging on this terminal, as the charging screen would ask the server. */
    private static void anotherUserCharges(String terId) throws Exception {
        // Sent with the server token of a different phone number, so the terminal turns busy for
        // someone else. The open screen learns of it only when it fetches again.
        call("GET", "userController/charger/openCharger/v1?keepCharge=0&terId=" + terId, serverToken("13900000009"), null);
    }

    @Test
    public void showsTheMerchantAndItsTerminalStatesAgainOnEachResume() throws Exception {
        // setup() runs create, start and resume, so the first terminal fetch is already under way
        // when it returns.
        ActivityController<MerchantDetailActivity> controller = Robolectric.buildActivity(MerchantDetailActivity.class, detail("M001")).setup();
        MerchantDetailActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.merchant_detail_terList);
        // The fetch is asynchronous, so the test waits; three children are M001's three terminals.
        waitUntil(() -> list.getChildCount() == 3);
        assertEquals("小充便利店", text(activity, R.id.merchant_list_item_tv_name));
        assertEquals("上海市黄浦区南京东路100号", text(activity, R.id.merchant_list_item_tv_address));
        assertEquals("总设备数：3", text(activity, R.id.merchant_list_item_tv_count));
        assertEquals("2元/小时", text(activity, R.id.merchant_list_item_tv_prompt));
        assertEquals("4", text(activity, R.id.merchant_list_item_tv_imgCount));
        assertEquals("设备编号：0000000001", ((TextView) list.getChildAt(0).findViewById(R.id.terminal_item_id)).getText().toString());
        assertEquals("空闲", state(list, 1));
        assertEquals("维护中", state(list, 2));

        // The state changes after the first load. A pause followed by a resume is what makes the
        // screen ask again, so terminal 0000000002 (position 1) turning to "使用中" proves the
        // reload, while position 0 stays "空闲".
        anotherUserCharges("0000000002");
        controller.pause().resume();
        waitUntil(() -> list.getChildCount() == 3 && "使用中".equals(state(list, 1)));
        assertEquals("空闲", state(list, 0));

        // The photo icon passes on the same merId it was opened with.
        activity.findViewById(R.id.merchant_list_item_iv_img).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MerchantImgActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("M001", next.getStringExtra("merId"));
    }

    @Test
    public void closesWhenTheMerchantIsUnknownOrNotGiven() {
        // An unknown id is known only once the server answers, so the test waits for the finish
        // and the "商户不存在" toast.
        MerchantDetailActivity unknown = Robolectric.buildActivity(MerchantDetailActivity.class, detail("M999")).setup().get();
        waitUntil(unknown::isFinishing);
        assertEquals("商户不存在", ShadowToast.getTextOfLatestToast());

        // Without the extra the screen is already finishing right after setup, with no wait, so it
        // gives up before any request.
        MerchantDetailActivity none = Robolectric.buildActivity(MerchantDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MerchantDetailActivity.class)).setup().get();
        assertTrue(none.isFinishing());
    }
}
