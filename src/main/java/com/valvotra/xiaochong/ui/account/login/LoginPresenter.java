/*
 * Drives phone-number and WeChat sign-in for a LoginView. A valid phone number triggers a
 * verification-code request, and its reply starts the view's resend countdown; a later code
 * submission logs in with the stored number. Both login paths end in handleLoginInfo, which saves
 * the token, updates the shared AccountInfo and binds the push alias, then hands the PersonalInfo
 * to the view if it is still attached. The code request must come first, because login refuses to
 * run until phoneNumber is set.
 */
package com.valvotra.xiaochong.ui.account.login;

import android.text.TextUtils;

import com.valvotra.xiaochong.MyApplication;
import com.valvotra.xiaochong.model.BaseResp;
import com.valvotra.xiaochong.model.account.AccountInfo;
import com.valvotra.xiaochong.model.account.LoginBody;
import com.valvotra.xiaochong.model.account.PersonalInfo;
import com.valvotra.xiaochong.model.account.WxLoginBody;
import com.valvotra.xiaochong.net.HttpErrorHandler;
import com.valvotra.xiaochong.net.RequestManager;
import com.valvotra.xiaochong.net.ResultCallback;
import com.valvotra.xiaochong.ui.BasePresenter;
import com.valvotra.xiaochong.util.PhoneValidator;
import com.valvotra.xiaochong.util.PrefsStore;
import com.valvotra.xiaochong.util.ToastUtils;
import com.valvotra.xiaochong.wxapi.UserInfo;

import io.reactivex.functions.Consumer;

class LoginPresenter extends BasePresenter<LoginView> {

    /**
     * Base length of one resend countdown in seconds; onCodeResponse multiplies it by sendCount.
     */
    private int countdownSeconds = 60;
    /**
     * Counts successful code responses during this presenter's life.
     */
    private int sendCount = 0;
    /**
     * The number the last code was requested for. It is set before the request is sent, so it
     * stays set even if that request fails, and login sends it together with the entered code.
     */
    private String phoneNumber;

    /**
     * An invalid number is dropped with no feedback to the view; only a number PhoneValidator
     * accepts reaches the network.
     */
    void requestCodeIfValid(String phoneNumber){
        if(PhoneValidator.isValidPhone(phoneNumber)){
            requestVerifyCode(phoneNumber);
        }
    }

    /** 获取短信验证码 */
    private void requestVerifyCode(String phone){
        // Stored first so that login can pair the later code with this exact number.
        phoneNumber = phone;
        Consumer<BaseResp> success = this::onCodeResponse;

        Consumer<Throwable> failure  = new HttpErrorHandler().createErrorConsumer(new ResultCallback() {
            @Override
            public void onHttpError(int code) {
                super.onHttpError(code);
            }
        });
        RequestManager.instance.sendRegisterCode("GetRegisterCode",phone,"1", success , failure);
    }

    private void onCodeResponse(BaseResp resp) throws Exception{
        // sendCount is never reset. The second request in one presenter therefore gives
        // startResendCountdown 120 rather than 60.
        sendCount ++;
        if(isViewAttached()){
            view.startResendCountdown(sendCount * countdownSeconds);
        }
    }

    void login(String code){

        // Checks run in order: a missing requested number first, then a blank code. Each shows a
        // toast and returns before any request is made. A code of only spaces counts as blank, yet
        // a non-blank code is sent untrimmed.
        if(TextUtils.isEmpty(phoneNumber)){
            ToastUtils.show("请先发送验证码！");
            return;
        }if(code.trim().isEmpty()){
            ToastUtils.show("请输入验证码！");
            return;
        }

        LoginBody loginBody = new LoginBody();
        loginBody.setCode(code);
        loginBody.setPhoneNumber(phoneNumber);

        Consumer<BaseResp> success = this::onLoginResponse;
        Consumer<Throwable> failure = new HttpErrorHandler().createErrorConsumer(null);
        RequestManager.instance.login("login",loginBody, success, failure);
    }

    /**
     * Expects the response data to be a PersonalInfo; any other type makes the cast throw
     * ClassCastException.
     */
    private void onLoginResponse(BaseResp resp)throws Exception{
        PersonalInfo personalInfo = (PersonalInfo)resp.getData();
        handleLoginInfo(personalInfo);
    }

    /** 微信登录 */
    void loginWithWechat(UserInfo userInfo){
        // The body carries the fixed app name "wechat" plus the nickname, open id and head photo
        // taken from the WeChat UserInfo.
        WxLoginBody body = new WxLoginBody();
        body.setAppName("wechat");
        body.setNickName(userInfo.getNickName());
        body.setOpenId(userInfo.getOpenId());
        body.setHeadPhoto(userInfo.getHeadPhoto());

        Consumer<BaseResp> success = this::onWxLoginResponse;
        Consumer<Throwable> failure = new HttpErrorHandler().createErrorConsumer(null);
        RequestManager.instance.loginWithWechat("loginWx",body,success,failure);
    }

    private void onWxLoginResponse(BaseResp resp)throws Exception{
        PersonalInfo personalInfo = (PersonalInfo)resp.getData();
        handleLoginInfo(personalInfo);
    }

    private void handleLoginInfo(PersonalInfo personalInfo){
        // The token, account info and the push alias are saved even when the view is detached; only
        // the view's routing waits for it to be attached.
        PrefsStore.saveToken(personalInfo.getUserToken());
        AccountInfo.getInstance().updatePersonalInfo(personalInfo);
        bindPushAlias(personalInfo);
        if(isViewAttached()){
            view.onLoginSuccess(personalInfo);
        }
    }

    /**
     * The user id serves as the push alias; it is registered through MyApplication and also saved
     * in PrefsStore.
     */
    private void bindPushAlias(PersonalInfo personalInfo){
        MyApplication.getInstance().bindJPushAlias(personalInfo.getId());
        PrefsStore.saveJpushAlias(personalInfo.getId());
    }
}
