/*
 * Callbacks LoginPresenter uses to start the resend countdown and to report a finished login.
 */
package com.valvotra.xiaochong.ui.account.login;

import com.valvotra.xiaochong.model.account.PersonalInfo;
import com.valvotra.xiaochong.ui.BaseView;

interface LoginView extends BaseView {
    void startResendCountdown(int seconds);

    void onLoginSuccess(PersonalInfo personalInfo);
}
