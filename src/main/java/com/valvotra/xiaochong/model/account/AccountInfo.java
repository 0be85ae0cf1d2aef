/*
 * Process-wide holder for the signed-in user's PersonalInfo, kept in memory and mirrored to
 * PrefsStore. When the in-memory copy is null, the getter and updateBalance and uploadProfileOk
 * reload it from prefs first. Every change is saved back through saveInfo. A status code is
 * derived from the sign of the balance, and clearInfo wipes both the memory copy and prefs.
 */
package com.valvotra.xiaochong.model.account;

import com.valvotra.xiaochong.MyApplication;
import com.valvotra.xiaochong.util.PrefsStore;

import java.math.BigDecimal;

public class AccountInfo {
    /**
     * Created eagerly when the class loads, so getInstance always returns this one object.
     */
    private static final AccountInfo ourInstance = new AccountInfo();

    //未登录
    private static final int STATUS_NO_LOGIN = 1;
    //余额为0
    private static final int STATUS_WALLET_ZERO = 2;
    //余额负值
    private static final int STATUS_WALLET_NEGATIVE = 3;
    //正常正值
    private static final int STATUS_NORMAL = 4;

    private PersonalInfo personalInfo;
    //默认未登录
    private int currentStatus = STATUS_NO_LOGIN;

    public static AccountInfo getInstance() {
        return ourInstance;
    }

    private AccountInfo() {
    }

    /**
     * The status exists only in memory; getPersonalInfo reloading from prefs does not recompute
     * it, so it stays STATUS_NO_LOGIN until an update runs.
     */
    public int getCurrentStatus() {
        return currentStatus;
    }

    public void resetCurrentStatus() {
        currentStatus = STATUS_NO_LOGIN;
    }

    /**
     * 更新个人信息
     */
    public void updatePersonalInfo(PersonalInfo personalInfo) {
        // The argument and its current balance must be non-null, because refreshMoneyStatus calls
        // compareTo on that balance.
        this.personalInfo = personalInfo;
        refreshMoneyStatus();
        saveInfo();
    }

    private void refreshMoneyStatus() {
        int compareResult = personalInfo.getCurrentBalance().compareTo(BigDecimal.ZERO);
        // BigDecimal.compareTo returns -1, 0 or 1 and ignores scale: -0.50 gives NEGATIVE, and
        // 0.00 gives 0, so it maps to ZERO.
        if (compareResult == -1) {
            currentStatus = STATUS_WALLET_NEGATIVE;
        } else if (compareResult == 0) {
            currentStatus = STATUS_WALLET_ZERO;
        } else {
            currentStatus = STATUS_NORMAL;
        }
    }

    /**
     * 清除用户信息
     */
    public void clearInfo() {
        personalInfo = null;
        resetCurrentStatus();
        PrefsStore.clearUserInfo();
        //清除极光推送
        PrefsStore.saveJpushAlias("");
        MyApplication.getInstance().bindJPushAlias("");
    }

    private void saveInfo() {
        if (personalInfo != null) {
            PrefsStore.savePersonalInfo(personalInfo);
        }
    }

    /**
     * 更新用户余额信息
     */
    public void updateBalance(BigDecimal currentBalance, String phoneNumber) {
        // If nothing is cached in memory or in prefs, the update is dropped silently.
        if (personalInfo == null) {
            PersonalInfo storedInfo = PrefsStore.getPersonalInfo();
            if (storedInfo == null) {
                return;
            }
            personalInfo = storedInfo;
        }
        personalInfo.setCurrentBalance(currentBalance);
        personalInfo.setPhoneNumber(phoneNumber);
        refreshMoneyStatus();
        saveInfo();
    }

    /**
     * 用户已上报个人信息，更新状态
     */
    public void uploadProfileOk() {
        // Same lazy reload as updateBalance; with no stored info the flag is not set.
        if (personalInfo == null) {
            PersonalInfo storedInfo = PrefsStore.getPersonalInfo();
            if (storedInfo == null) {
                return;
            }
            personalInfo = storedInfo;
        }
        personalInfo.setPerfectedProfile(true);
        saveInfo();
    }

    /**
     * 获取个人信息
     */
    public PersonalInfo getPersonalInfo() {
        // Returns null when no user info has ever been saved.
        if (personalInfo != null) {
            return personalInfo;
        }

        PersonalInfo storedInfo = PrefsStore.getPersonalInfo();
        if (storedInfo == null) {
            return null;
        }
        personalInfo = storedInfo;
        return personalInfo;
    }
}
