/*
 * Checks that the app binds the push alias to the logged-in user's id when it starts. Logging in
 * alone sets no alias; calling onCreate on the application then sets it.
 */
package com.valvotra.xiaochong.util.jpush;

import com.valvotra.xiaochong.AppTestBase;
import com.valvotra.xiaochong.model.account.PersonalInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class PushAliasTest extends AppTestBase {

    @Test
    public void aStoredAliasIsBoundOnStart() throws Exception {
        PersonalInfo me = logIn("13900000022", true);
        assertNull(JPushInterface.getAlias());
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals(me.getId(), JPushInterface.getAlias());
    }
}
