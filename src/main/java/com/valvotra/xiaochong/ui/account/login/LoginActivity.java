/*
 * Shows the phone login screen, which offers an SMS code or WeChat login. Text changes in both
 * fields enable the login button, and taps are routed to LoginPresenter. The presenter calls back
 * startResendCountdown after a code is sent and onLoginSuccess after login. A user without a phone
 * goes to binding, one with an incomplete profile goes to UpdateProfileActivity, and otherwise the
 * screen finishes with the cached profile. onActivityResult repeats that routing when those
 * screens return with request codes 272 and 274.
 */
package com.valvotra.xiaochong.ui.account.login;

import io.reactivex.Observable;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvotra.xiaochong.R;
import com.valvotra.xiaochong.model.account.AccountInfo;
import com.valvotra.xiaochong.model.account.PersonalInfo;
import com.valvotra.xiaochong.ui.BasePresenter;
import com.valvotra.xiaochong.ui.MvpActivity;
import com.valvotra.xiaochong.ui.account.bind.BindActivity;
import com.valvotra.xiaochong.ui.function.WebActivity;
import com.valvotra.xiaochong.ui.ActivityLinkSpan;
import com.valvotra.xiaochong.util.ToastUtils;
import com.valvotra.xiaochong.wxapi.UserInfo;
import com.valvotra.xiaochong.wxapi.WxLoginManager;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class LoginActivity extends MvpActivity implements LoginView, WxLoginManager.LoginListener {

    @BindView(R.id.login_et_phone)
    EditText et_phone;
    @BindView(R.id.login_et_code)
    EditText et_code;
    @BindView(R.id.login_btn_send_code)
    Button btn_sendCode;
    @BindView(R.id.login_btn_ok)
    Button btn_login;
    @BindView(R.id.login_tv_protocol)
    TextView tv_protocol;
    @BindView(R.id.login_iv_wechat_login)
    ImageView iv_wechatLogin;
    /**
     * Only one timer runs at a time: startResendCountdown cancels the previous one and onDestroy
     * cancels the last.
     */
    private CountDownTimer countDownTimer;

    /**
     * Created on the first WeChat tap and reused for later taps.
     */
    private WxLoginManager wxLoginManager;
    @Override
    public void onLaunch() {

    }

    @Override
    public BasePresenter createPresenter() {
        return createLoginPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting the window background before the layout is inflated keeps the primary colour
        // behind the content.
        getWindow().setBackgroundDrawableResource(R.color.colorPrimary);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        setupProtocolLink();
        watchInputs();
        setTitle("手机验证",true);
    }

    private void setupProtocolLink() {
        String text = tv_protocol.getText().toString();
        SpannableString s = new SpannableString(text);
        // the last six characters of the text form the protocol link
        s.setSpan(new ActivityLinkSpan().setClickListener(() -> openProtocolPage()),
                text.length() - 6,
                text.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_protocol.setText(s);
        // Without LinkMovementMethod the span would draw but never receive taps.
        tv_protocol.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void openProtocolPage() {
        WebActivity.start(this,
                "http://www.app-docs.example/protocol.html");
    }

    public LoginPresenter createLoginPresenter() {
        return new LoginPresenter();
    }

    private void watchInputs() {
        // RxTextView emits the current text on subscribe, so the button state is set once at start
        // and again on every edit.
        com.jakewharton.rxbinding2.widget.RxTextView.textChanges(et_phone).subscribe(charSequence -> onPhoneChanged(charSequence));
        com.jakewharton.rxbinding2.widget.RxTextView.textChanges(et_code).subscribe(charSequence -> onCodeChanged(charSequence));
    }

    private void onCodeChanged(CharSequence charSequence) throws Exception {
        updateLoginButton();
    }

    private void onPhoneChanged(CharSequence cs) throws Exception {
        updateLoginButton();
    }

    /**
     * The button is enabled only when both trimmed fields are non-empty, so phone "13800000000"
     * with code "  " leaves it disabled.
     */
    private void updateLoginButton() {
        String code = et_code.getText().toString().trim();
        String phone = et_phone.getText().toString().trim();
        if (!code.isEmpty() && !phone.isEmpty()) btn_login.setEnabled(true);
        else btn_login.setEnabled(false);
    }


    @OnClick({R.id.login_btn_send_code, R.id.login_btn_ok,R.id.login_iv_wechat_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_btn_send_code:
                ((LoginPresenter) presenter).requestCodeIfValid(et_phone.getText().toString().trim());
                break;
            case R.id.login_btn_ok:
                ((LoginPresenter) presenter).login(et_code.getText().toString().trim());
                break;
            case R.id.login_iv_wechat_login:
                if (wxLoginManager == null) {
                    wxLoginManager = new WxLoginManager(activity).setListener(this);
                }
                wxLoginManager.login();
                break;
            default:
                break;
        }
    }

    public Context getActivityContext() {
        return this;
    }

    @Override
    public void startResendCountdown(int seconds) {
        ToastUtils.show("发送短信成功");
        et_code.requestFocus();
        showKeyboard(et_code);
        btn_sendCode.setEnabled(false);
        if (countDownTimer != null) countDownTimer.cancel();
        countDownTimer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // unbind sets btn_sendCode to null, and a tick may still arrive afterwards.
                if (btn_sendCode != null) {
                    btn_sendCode.setEnabled(false);
                    btn_sendCode.setText(String.format(Locale.CHINA, getActivityContext().getString(R.string.resend_time),
                            (millisUntilFinished / 1000)));
                }
            }

            @Override
            public void onFinish() {
                if (btn_sendCode != null) {
                    btn_sendCode.setText(R.string.send_verification_code);
                    btn_sendCode.setEnabled(true);
                }
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops later ticks from touching views after the activity is gone.
        if (countDownTimer != null) countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onLoginSuccess(PersonalInfo userInfo) {
        // An empty phone number means the account must be bound first, so profile completeness is
        // not checked yet.
        if (TextUtils.isEmpty(userInfo.getPhoneNumber())) {
            BindActivity.launchForType(this, "bind");
            return;
        }
        if (!userInfo.isPerfectedProfile()) {
            UpdateProfileActivity.start(this);
        } else {
            finishWithProfile();
        }
    }

    private void finishWithProfile() {
        // Reads the cached profile from AccountInfo rather than the argument given to
        // onLoginSuccess.
        PersonalInfo info = AccountInfo.getInstance().getPersonalInfo();
        Intent i = new Intent();
        i.putExtra("personalInfo", info);
        // RESULT_FIRST_USER is 1, so the caller receives result code 17 with the profile under
        // "personalInfo".
        setResult(RESULT_FIRST_USER + 16, i);
        finish();
    }

    @Override
    public void onProgress(String progress) {
        showLoading(progress,false);
    }

    /**
     * WeChat login callback that delivers the user info on the main thread after a one-second
     * delay; the loading shown by onProgress stays up until then.
     */
    @Override
    public void onSuccess(UserInfo userInfo) {
        // wait one second, then continue the login on the main thread
        Observable.timer(1, TimeUnit.SECONDS)
                .zipWith(Observable.just(userInfo), (tick, info) -> info)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(info -> loginWithWx(info));
    }

    private void loginWithWx(UserInfo userInfo) throws Exception {
        ((LoginPresenter) presenter).loginWithWechat(userInfo);
        // Loading is hidden only after the presenter has been handed the WeChat user.
        hideLoading();
    }

    @Override
    public void onError(String msg) {
        // Also hides any loading left from onProgress before showing the message.
        hideLoading();
        ToastUtils.show(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On success, the cached profile is checked again. Missing or phoneless data ends the
        // screen with no result; otherwise it follows the same routing as onLoginSuccess. Any
        // other result code also ends the screen.
        if (requestCode == 272) {
            if (resultCode == RESULT_OK) {
                PersonalInfo info = AccountInfo.getInstance().getPersonalInfo();
                if (info == null || TextUtils.isEmpty(info.getPhoneNumber())) {
                    finish();
                    return;
                }
                if (!info.isPerfectedProfile()) {
                    UpdateProfileActivity.start(this);
                } else {
                    finishWithProfile();
                }
            } else finish();
        }
        // A success from this request finishes with the profile, and anything else just finishes.
        if (requestCode == 274) {
            if (resultCode == RESULT_OK) {
                finishWithProfile();
            } else finish();
        }
    }
}
