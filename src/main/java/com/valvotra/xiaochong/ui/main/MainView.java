/*
 * Callbacks the main presenter uses to drive the screen: one per charge state (charging, stopped,
 * disconnected, normal), plus the running duration, the merchant list, the profile and a
 * load-failure notice.
 */
package com.valvotra.xiaochong.ui.main;

import com.valvotra.xiaochong.model.Merchant;
import com.valvotra.xiaochong.model.account.PersonalInfo;
import com.valvotra.xiaochong.model.charge.StopResult2;
import com.valvotra.xiaochong.model.push.DisconnectPush;
import com.valvotra.xiaochong.ui.BaseView;

import java.util.List;

interface MainView extends BaseView {

    void showCharging();

    /**
     * Receives the full status payload for a stopped charge.
     */
    void showStopResult(StopResult2 stopResult);

    void showDisconnect(DisconnectPush push);

    void showNormalState();

    /**
     * Receives each formatted charging-duration tick from the presenter's timer.
     */
    void updateChargeTime(String message);

    void showLoadFailed();

    void showMerchants(List<Merchant> merchants);

    /**
     * openWallet is passed through unchanged from loadPersonalInfo.
     */
    void showPersonalInfo(boolean openWallet, PersonalInfo info);

}
