/*
 * Callbacks from WalletDetailPresenter: showRecords for a loaded page, and finishRefresh after a
 * failed request.
 */
package com.valvotra.xiaochong.ui.wallet.detail;

import com.valvotra.xiaochong.model.recharge.WalletRecord;
import com.valvotra.xiaochong.ui.BaseView;

import java.util.List;

interface WalletDetailView extends BaseView {

    void showRecords(List<WalletRecord> records);

    void finishRefresh();
}
