package com.valvotra.xiaochong.ui.account.bind;

import com.valvotra.xiaochong.ui.BaseView;

interface BindView2 extends BaseView {

    /**
     * seconds is the resend wait.
     */
    void startResendCountdown(int seconds);

    /**
     * Called when the server answers a code request with 401.
     */
    void showAlreadyRegistered();
}
