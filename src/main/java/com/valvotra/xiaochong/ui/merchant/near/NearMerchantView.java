/*
 * Callbacks the nearby-merchant presenter uses to deliver a loaded list or to report a failed
 * load.
 */
package com.valvotra.xiaochong.ui.merchant.near;

import com.valvotra.xiaochong.model.Merchant;
import com.valvotra.xiaochong.ui.BaseView;

import java.util.List;

interface NearMerchantView extends BaseView{
    void showMerchants(List<Merchant> merchants);
    void onLoadFailed();
}
