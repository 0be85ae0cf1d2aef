/*
 * Callbacks that OpenChargePresenter calls to move the loading screen forward or close it.
 */
package com.valvotra.xiaochong.ui.charge.loading;

import com.valvotra.xiaochong.ui.BaseView;

interface LoadingView extends BaseView {
    void showProgress(int progress) throws Exception;

    void onCancel();
}
