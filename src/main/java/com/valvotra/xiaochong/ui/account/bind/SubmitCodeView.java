package com.valvotra.xiaochong.ui.account.bind;

import com.valvotra.xiaochong.ui.BaseView;

interface SubmitCodeView extends BaseView {
    /**
     * seconds is the countdown length before a resend is allowed.
     */
    void startResendCountdown(int seconds);

    void onVerifySuccess();

    void showVerifyError();
}
