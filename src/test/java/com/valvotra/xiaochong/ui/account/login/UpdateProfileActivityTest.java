/*
 * Tests UpdateProfileActivity, whose age, education and job rows open ChoseDialog lists and whose
 * submit button sends the chosen profile. choose() opens a row's dialog, lays out its RecyclerView
 * so the rows exist, taps one row and returns its label. The first test fills the form and checks
 * both the local profile and the server's copy. The second points the app at an unreachable server
 * so the lists fail to load and the screen closes.
 */
package com.valvotra.xiaochong.ui.account.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvotra.xiaochong.AppTestBase;
import com.valvotra.xiaochong.R;
import com.valvotra.xiaochong.model.account.AccountInfo;
import com.valvotra.xiaochong.net.ServerRedirect;
import com.valvotra.xiaochong.util.PrefsStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpdateProfileActivityTest extends AppTestBase {

    private UpdateProfileActivity open() {
        return Robolectric.buildActivity(UpdateProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UpdateProfileActivity.class)).setup().get();
    }

    /** Opens a list row and taps the item at index in the ChoseDialog it shows. */
    private static String choose(Activity screen, int row, int index) {
        click(screen.findViewById(row));
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.chose_items);
        // A RecyclerView creates its item views only during layout, so without this measure and
        // layout pass getChildAt would find no child. The width is fixed at 480 and the height may
        // grow up to 1600.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        TextView item = list.getChildAt(index).findViewById(R.id.chose_item_tv_name);
        click(item);
        // Picking an item must also close the dialog.
        assertFalse(dialog.isShowing());
        return item.getText().toString();
    }

    @Test
    public void theProfileIsChosenAndSubmitted() throws Exception {
        logIn("13800000011", false);
        UpdateProfileActivity screen = open();
        // The test waits until the age row is clickable before using any of the choice rows.
        waitUntil(() -> screen.findViewById(R.id.update_profile_et_age).isClickable());

        click(screen.findViewById(R.id.update_profile_btn_update));
        // Submitting with no gender chosen is refused with a toast.
        assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());
        click(screen.findViewById(R.id.update_profile_v_gender_man));
        click(screen.findViewById(R.id.update_profile_v_gender_female));
        // Tapping man and then female must leave only the female marker showing as chosen.
        assertEquals(R.drawable.pay_no_chosen, shadowOf(((ImageView) screen.findViewById(R.id.update_profile_iv_gender_man_chosen)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.pay_chosen, shadowOf(((ImageView) screen.findViewById(R.id.update_profile_iv_gender_female_chosen)).getDrawable()).getCreatedFromResId());
        // Index 2 is the third entry of the age list, 26-35岁, and afterwards the row shows that
        // label.
        assertEquals("26-35岁", choose(screen, R.id.update_profile_et_age, 2));
        assertEquals("本科", choose(screen, R.id.update_profile_et_edu, 2));
        assertEquals("职员", choose(screen, R.id.update_profile_et_job, 1));
        assertEquals("26-35岁", ((TextView) screen.findViewById(R.id.update_profile_et_age)).getText().toString());

        click(screen.findViewById(R.id.update_profile_btn_update));
        waitUntil(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(AccountInfo.getInstance().getPersonalInfo().isPerfectedProfile());
        // The server's own profile must report perfectedProfile true, not just the local copy.
        assertTrue(call("GET", "userController/user/userInfo/v1", PrefsStore.getToken(), null).contains("\"perfectedProfile\":true"));
    }

    @Test
    public void listsThatFailToLoadCloseTheScreen() throws Exception {
        logIn("13800000012", false);
        // Port 1 on the loopback address is expected to refuse connections, so every list request
        // fails.
        System.setProperty(ServerRedirect.PROPERTY, "http://127.0.0.1:1/");
        try {
            UpdateProfileActivity screen = open();
            waitUntil(screen::isFinishing);
            assertEquals("初始数据失败！请稍后再试。", ShadowToast.getTextOfLatestToast());
            assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        } finally {
            // The redirect is restored in finally so that later tests reach the fake server even
            // when an assertion fails.
            System.setProperty(ServerRedirect.PROPERTY, server.baseUrl());
        }
    }
}
