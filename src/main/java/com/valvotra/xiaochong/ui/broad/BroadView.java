/*
 * Callbacks BroadPresenter uses to hand create results, payment outcomes and messages to the
 * send-broad screen.
 */
package com.valvotra.xiaochong.ui.broad;

import com.valvotra.xiaochong.model.broad.BroadCreateResp;
import com.valvotra.xiaochong.ui.BaseView;

interface BroadView extends BaseView {
    void showPayPreview(BroadCreateResp createResp, String city);

    void showToast(String toast);

    void clearCreateResp();

    void onBroadPaid();
}
