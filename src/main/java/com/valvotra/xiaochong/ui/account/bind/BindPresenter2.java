/*
 * Backs the phone-binding screen by requesting an SMS code for a valid number and then submitting
 * the phone, code and type in a login request. A successful send raises a counter that lengthens
 * the view's resend countdown. A successful bind fetches the user profile, then tells the view
 * that verification succeeded. Each call into the view first checks that it is still attached.
 */
package com.valvotra.xiaochong.ui.account.bind;

import io.reactivex.functions.Consumer;

import com.valvotra.xiaochong.model.BaseResp;
import com.valvotra.xiaochong.model.account.LoginBody;
import com.valvotra.xiaochong.model.account.PersonalInfo;
import com.valvotra.xiaochong.net.HttpErrorHandler;
import com.valvotra.xiaochong.net.RequestManager;
import com.valvotra.xiaochong.net.ResultCallback;
import com.valvotra.xiaochong.ui.BasePresenter;
import com.valvotra.xiaochong.util.PhoneValidator;
import com.valvotra.xiaochong.util.ToastUtils;

class BindPresenter2 extends BasePresenter<SubmitCodeView> {

    /**
     * Starts at 1 and is incremented before use, so the first countdown is 2 * 60 = 120 seconds,
     * the second 180, and so on, growing by 60 with each code sent.
     */
    private int sendCount = 1;
    private int countdownSeconds = 60;

    void requestBindCode(String number) {
        // A number that fails PhoneValidator is dropped without a request or any message.
        if (PhoneValidator.isValidPhone(number)) {
            fetchBindCode(number);
        }
    }

    private void fetchBindCode(String phoneNumber) {
        Consumer<BaseResp> onSuccess = baseResp -> this.onBindCodeSent(baseResp);
        Consumer<Throwable> onError = new HttpErrorHandler().createErrorConsumer(new ResultCallback(){
            @Override
            public void onHttpError(int responseCode) {
                super.onHttpError(responseCode);
            }
        });
        RequestManager.instance.sendBindCode("GetBindCode",phoneNumber,"1",onSuccess,onError);
    }

    /**
     * Only reached on a successful send, so a failed request leaves the counter and the countdown
     * unchanged.
     */
    private void onBindCodeSent(BaseResp resp) throws Exception {
        sendCount++;
        if (isViewAttached()) {
            view.startResendCountdown(sendCount * countdownSeconds);
        }
    }

    void bindPhone(String phone, String code,@LoginBody.Type String type) {
        // A blank or whitespace-only code stops here with a toast, so no request is built; the
        // phone itself is not checked in this method.
        if (code.trim().isEmpty()) {
            ToastUtils.show("请输入验证码！");
            return;
        }
        LoginBody body = new LoginBody();
        body.setCode(code);
        body.setPhoneNumber(phone);
        body.setType(type);
        Consumer<BaseResp> onSuccess = baseResp -> this.onBindResponse(baseResp);
        Consumer<Throwable> onError = new HttpErrorHandler().createErrorConsumer(new ResultCallback(){
            @Override
            public void onHttpError(int responseCode) {
                // Only a 401 reaches the view as a verification error; this override does not call
                // super, so other codes produce nothing here.
                if (responseCode == 401) {
                    if (isViewAttached()) {
                        view.showVerifyError();
                    }
                }
            }
        });
        RequestManager.instance.login("login", body, onSuccess, onError);
    }

    /**
     * The bind response itself is not inspected; any success leads straight to fetching the
     * profile.
     */
    private void onBindResponse(BaseResp resp) throws Exception {
        fetchUserInfo(data -> this.onProfileResponse(data));
    }

    private void onProfileResponse(Object data) {
        // The cast assumes the fetched data is a PersonalInfo.
        onProfileLoaded((PersonalInfo) data);
    }

    private void onProfileLoaded(PersonalInfo info) {
        if (isViewAttached()) {
            view.onVerifySuccess();
        }
    }
}
