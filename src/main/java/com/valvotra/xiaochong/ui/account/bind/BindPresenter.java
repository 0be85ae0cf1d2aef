/*
 * Checks a phone number, requests a binding code and tells the view how long to wait before it can
 * resend. A 401 reply turns into the already-registered dialog, and each successful send raises a
 * per-presenter count that scales the countdown.
 */
package com.valvotra.xiaochong.ui.account.bind;

import io.reactivex.functions.Consumer;

import com.valvotra.xiaochong.model.BaseResp;
import com.valvotra.xiaochong.net.HttpErrorHandler;
import com.valvotra.xiaochong.net.RequestManager;
import com.valvotra.xiaochong.net.ResultCallback;
import com.valvotra.xiaochong.ui.BasePresenter;
import com.valvotra.xiaochong.util.PhoneValidator;

class BindPresenter extends BasePresenter<BindView2> {

    /**
     * Base unit of the wait, multiplied by the number of successful sends.
     */
    private int countdownSeconds = 60;
    private int sendCount = 0;

    void requestCode(String phone) {
        // An invalid number returns with no request and no message to the view.
        if (!PhoneValidator.isValidPhone(phone)) return;

        fetchBindCode(phone);
    }

    private void fetchBindCode(String phone) {
        Consumer<BaseResp> onSuccess = this::onCodeSent;
        Consumer<Throwable> onError = new HttpErrorHandler().createErrorConsumer(new ResultCallback() {
            @Override
            public void onHttpError(int code) {
                // Only status 401 is acted on, and the attachment check skips the dialog once the
                // view has detached.
                if (code == 401 && isViewAttached()) {
                    view.showAlreadyRegistered();
                }
            }
        });

        RequestManager.instance.sendBindCode("GetBindCode", phone, "1", onSuccess, onError);
    }

    private void onCodeSent(BaseResp baseResp) throws Exception {
        // sendCount grows with each successful send on this presenter, so the waits run 60, 120,
        // 180 seconds.
        sendCount += 1;
        // The count still grows when no view is attached, so a view that later attaches to this
        // presenter starts with a longer wait.
        if (isViewAttached()) {
            // every further request lengthens the wait before resending
            view.startResendCountdown(sendCount * countdownSeconds);
        }
    }
}
