/*
 * Sends feedback text to the server. An accepted response asks the attached view to show its
 * thanks dialog, while a rejected one shows the server's message as a toast.
 */
package com.valvotra.xiaochong.ui.account.feedback;

import io.reactivex.functions.Consumer;

import com.valvotra.xiaochong.model.BaseResp;
import com.valvotra.xiaochong.net.HttpErrorHandler;
import com.valvotra.xiaochong.net.RequestManager;
import com.valvotra.xiaochong.ui.BasePresenter;
import com.valvotra.xiaochong.util.ToastUtils;

class FeedbackPresenter extends BasePresenter<FeedbackView> {

    void submitFeedback(String input) {
        Consumer<BaseResp> onResp = baseResp -> onSubmitResult(baseResp);
        // No callback is passed, so errors get only the handler's own treatment.
        Consumer<Throwable> onError = new HttpErrorHandler().createErrorConsumer(null);
        RequestManager.instance.submitComment("submitFeedback",input, onResp,onError);
    }

    private void onSubmitResult(BaseResp resp) throws Exception {
        // A response can arrive without failing yet still be rejected, which is why isSuccess is
        // checked here.
        if (resp.isSuccess()) {
            if (isViewAttached()) {
                view.showThanksDialog();
            }
        } else {
            ToastUtils.show(resp.getMessage());
        }
    }
}
