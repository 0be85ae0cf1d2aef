/*
 * Decides login state from the stored token and the in-memory account profile.
 */
package com.valvotra.xiaochong.util;

import android.text.TextUtils;

import com.valvotra.xiaochong.model.account.AccountInfo;
import com.valvotra.xiaochong.model.account.PersonalInfo;

public class LoginUtils {

    public static boolean isLoggedIn() {
        if (TextUtils.isEmpty(PrefsStore.getToken())) {
            return false;
        }
        PersonalInfo personalInfo = AccountInfo.getInstance().getPersonalInfo();
        if (personalInfo == null) {
            return false;
        }
        // Needs a phone number and a completed profile, so a token without a finished profile
        // still counts as logged out.
        boolean loggedIn = !TextUtils.isEmpty(personalInfo.getPhoneNumber());
        if (!personalInfo.isPerfectedProfile()) {
            loggedIn = false;
        }
        return loggedIn;
    }

    public static void logout() {
        AccountInfo.getInstance().clearInfo();
    }
}
