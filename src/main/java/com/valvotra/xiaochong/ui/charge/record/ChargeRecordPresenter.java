package com.valvotra.xiaochong.ui.charge.record;

import io.reactivex.functions.Consumer;

import com.valvotra.xiaochong.model.BaseResp;
import com.valvotra.xiaochong.model.charge.ChargeRecord;
import com.valvotra.xiaochong.net.HttpErrorHandler;
import com.valvotra.xiaochong.net.RequestManager;
import com.valvotra.xiaochong.net.ResultCallback;
import com.valvotra.xiaochong.ui.BasePresenter;
import com.valvotra.xiaochong.util.ToastUtils;

import java.util.List;

class ChargeRecordPresenter extends BasePresenter<ChargeRecordView> {

    /**
     * page comes from the activity and starts at 1.
     */
    void loadRecords(int page) {
        Consumer<BaseResp> callback = resp -> onRecordsResponse(resp);
        Consumer<Throwable> errorConsumer = new HttpErrorHandler().createErrorConsumer(new ResultCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                if (isViewAttached())
                    view.stopRefresh();
            }
        });
        RequestManager.instance.fetchChargeRecords("getChargeRecord",page,callback,errorConsumer);
    }

    private void onRecordsResponse(BaseResp resp) throws Exception {
        // The data is cast unchecked and must be a list of ChargeRecord. If the view has detached,
        // the response is dropped; a refused one stops the refresh and shows the server's message.
        if (isViewAttached()) {
            if (resp.isSuccess()) {
                view.showRecords((List<ChargeRecord>) resp.getData());
            } else {
                view.stopRefresh();
                ToastUtils.show(resp.getMessage());
            }
        }
    }
}
