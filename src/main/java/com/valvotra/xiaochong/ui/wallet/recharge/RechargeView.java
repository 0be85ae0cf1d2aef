/*
 * Callbacks RechargePresenter uses to drive the screen: option list, button state, payment routing
 * per order, toasts, payment success and return to the wallet.
 */
package com.valvotra.xiaochong.ui.wallet.recharge;

import com.valvotra.xiaochong.model.recharge.PrepayOrder;
import com.valvotra.xiaochong.model.recharge.RechargeOption;
import com.valvotra.xiaochong.ui.BaseView;

import java.util.List;

interface RechargeView extends BaseView {

    void payWithOrder(PrepayOrder prepayOrder);

    void showToast(String msg);
    void showRechargeOptions(List<RechargeOption> rechargeOptions);
    void disableRechargeButton();

    void onPaymentSucceeded();
    void navigateToWallet();
}
