/*
 * Fetches one page of send records and routes the outcome back to the view. Success goes through
 * handleResponse to showDetails; failure goes through an HttpErrorHandler consumer whose finish
 * hook calls stopRefresh.
 */
package com.valvotra.xiaochong.ui.broad.details;

import io.reactivex.functions.Consumer;

import com.valvotra.xiaochong.model.BaseResp;
import com.valvotra.xiaochong.model.broad.SendDetails;
import com.valvotra.xiaochong.net.HttpErrorHandler;
import com.valvotra.xiaochong.net.RequestManager;
import com.valvotra.xiaochong.net.ResultCallback;
import com.valvotra.xiaochong.ui.BasePresenter;
import com.valvotra.xiaochong.util.PrefsStore;

import java.util.List;

public class SendBroadDetailsPresenter extends BasePresenter<SendBroadDetailsView> {
    public void loadDetails(int page) {
        Consumer<BaseResp> onSuccess = resp -> handleResponse(resp);
        Consumer<Throwable> onError = new HttpErrorHandler().createErrorConsumer(new ResultCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                // The view may have been detached while the request was in flight, so it is
                // checked before use.
                if (isViewAttached()) {
                    view.stopRefresh();
                }
            }
        });
        RequestManager.instance.fetchSendDetails("getSendBroadDetail", page,PrefsStore.getJpushAlias(), onSuccess, onError);
    }

    /**
     * Declared to throw Exception so it fits RxJava's Consumer.accept in the lambda above. The
     * data payload is cast unchecked to a list of SendDetails, and a null payload reaches
     * showDetails as null.
     */
    private void handleResponse(BaseResp resp) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        view.showDetails((List<SendDetails>) resp.getData());
    }
}
