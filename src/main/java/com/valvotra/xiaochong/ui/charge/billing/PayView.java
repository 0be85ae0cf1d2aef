/*
 * What the payment presenter may call on its screen: the two result paths, a toast, and the host
 * Activity.
 */
package com.valvotra.xiaochong.ui.charge.billing;

import android.app.Activity;

import com.valvotra.xiaochong.model.charge.PayCharge;
import com.valvotra.xiaochong.ui.BaseView;

interface PayView extends BaseView {

    void showPayResult(PayCharge charge);

    void showToast(String msg);

    Activity getActivity();

    void showPayResult();
}
