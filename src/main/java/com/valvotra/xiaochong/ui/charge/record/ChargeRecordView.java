/*
 * Callbacks ChargeRecordPresenter uses to give a loaded page to the screen or to stop its refresh.
 */
package com.valvotra.xiaochong.ui.charge.record;

import com.valvotra.xiaochong.model.charge.ChargeRecord;
import com.valvotra.xiaochong.ui.BaseView;

import java.util.List;

interface ChargeRecordView extends BaseView {
    void showRecords(List<ChargeRecord> data);

    void stopRefresh();
}
