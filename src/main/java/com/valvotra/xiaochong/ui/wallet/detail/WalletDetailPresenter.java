/*
 * Loads one page of wallet records for the signed-in user. loadRecords reads the user id from
 * AccountInfo and passes the page number, the id and two consumers to RequestManager. The success
 * consumer forwards the response data to showRecords, while the error consumer comes from
 * HttpErrorHandler and calls finishRefresh when its callback finishes. Both paths first check that
 * the view is still attached.
 */
package com.valvotra.xiaochong.ui.wallet.detail;

import io.reactivex.functions.Consumer;

import com.valvotra.xiaochong.model.BaseResp;
import com.valvotra.xiaochong.model.account.AccountInfo;
import com.valvotra.xiaochong.model.recharge.WalletRecord;
import com.valvotra.xiaochong.net.HttpErrorHandler;
import com.valvotra.xiaochong.net.RequestManager;
import com.valvotra.xiaochong.net.ResultCallback;
import com.valvotra.xiaochong.ui.BasePresenter;

import java.util.List;

class WalletDetailPresenter extends BasePresenter<WalletDetailView> {

    public void loadRecords(int page) {

        Consumer<BaseResp> consumer = this::handleResponse;

        Consumer<Throwable> errorHandler = new HttpErrorHandler().createErrorConsumer(new ResultCallback() {
            @Override
            public void onFinish() {
                super.onFinish();

                // The response can arrive after the view has detached, so the view is only called
                // while it is attached.
                if (isViewAttached()) {
                    view.finishRefresh();
                }
            }
        });

        // Requires AccountInfo to hold personal info; the id identifies whose records are fetched.
        String uId = AccountInfo.getInstance().getPersonalInfo().getId();
        RequestManager.instance.fetchWalletRecords("getWalletRecord", page,uId,
                consumer, errorHandler);

    }



    private void handleResponse(BaseResp baseResp) throws Exception {

        if (isViewAttached()) {
            // getData is read as a List of WalletRecord; the unchecked cast is not verified until
            // elements are used.
            view.showRecords((List<WalletRecord>) baseResp.getData());
        }
    }

}
