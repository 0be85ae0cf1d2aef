/*
 * Checks that LicenseActivity's confirm button starts SendBroadActivity and finishes
 * LicenseActivity itself, so the compose screen replaces it. The user is logged in first with
 * AppTestBase's logIn.
 */
package com.valvotra.xiaochong.ui.broad;

import android.content.Intent;

import com.valvotra.xiaochong.AppTestBase;
import com.valvotra.xiaochong.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LicenseActivityTest extends AppTestBase {

    @Test
    public void itsButtonOpensTheComposeScreen() throws Exception {
        logIn("13800000001", true);
        // the drawer's entry starts it with a plain Intent
        LicenseActivity license = Robolectric.buildActivity(LicenseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LicenseActivity.class)).setup().get();
        // performClick runs the listener at once, so the started intent and finishing state can be
        // read straight away.
        license.findViewById(R.id.up_post_license_tv_btn_ok).performClick();
        Intent next = shadowOf(license).getNextStartedActivity();
        assertEquals(SendBroadActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(license.isFinishing());
    }
}
