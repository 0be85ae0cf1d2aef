package com.valvotra.xiaochong.ui.account.bind;

import com.valvotra.xiaochong.ui.BaseView;

interface SubmitCodeView extends BaseView {
    /**
     * timer is the countdown length in seconds before a resend is allowed.
     */
    void startResendCountdown(int timer);

    void onVerifySuccess();

    void showVerifyError();
}
