package com.valvotra.xiaochong.ui.account.bind;

import com.valvotra.xiaochong.ui.BaseView;

interface BindView2 extends BaseView {

    /**
     * timer is the resend wait in seconds.
     */
    void startResendCountdown(int timer);

    /**
     * Called when the server answers a code request with 401.
     */
    void showAlreadyRegistered();
}
