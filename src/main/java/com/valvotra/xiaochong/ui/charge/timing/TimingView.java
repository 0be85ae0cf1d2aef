/*
 * Callbacks that TimingPresenter uses to show a device error, refresh the time and price text, and
 * deliver the stop result.
 */
package com.valvotra.xiaochong.ui.charge.timing;

import com.valvotra.xiaochong.model.charge.StopResult;
import com.valvotra.xiaochong.ui.BaseView;

interface TimingView extends BaseView {
    void showDeviceError();

    /**
     * 设置时间
     */
    void setTimeAndBilling(String time, String billing);

    /**
     * 设置停止充电的结果
     */
    void onStopResult(StopResult stopResult);
}
