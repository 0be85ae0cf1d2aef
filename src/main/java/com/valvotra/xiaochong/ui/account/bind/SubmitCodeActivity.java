/*
 * Collects the verification code sent to a phone number and submits it to bind that number. It
 * needs a non-empty "PHONE" extra, shows the number in the tip text and starts a 60-second resend
 * countdown at once, because BindActivity opens it only after a code has been sent. Submit and
 * resend clicks go to the presenter, which answers through onVerifySuccess, showVerifyError or
 * startResendCountdown. Success returns RESULT_OK to BindActivity's request 0x111.
 */
package com.valvotra.xiaochong.ui.account.bind;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvotra.xiaochong.R;
import com.valvotra.xiaochong.model.account.AccountInfo;
import com.valvotra.xiaochong.ui.BaseActivity;
import com.valvotra.xiaochong.ui.BasePresenter;
import com.valvotra.xiaochong.ui.MvpActivity;

import java.util.Locale;

public class SubmitCodeActivity extends MvpActivity<SubmitCodeView, BindPresenter2> implements SubmitCodeView {

    @BindView(R.id.bind_tv_tips)
    TextView tv_tips;
    @BindView(R.id.bind_et_input)
    EditText et_input;
    @BindView(R.id.bind_btn_submit)
    Button btn_submit;
    @BindView(R.id.bind_btn_resend)
    Button btn_resend;

    /**
     * Holds at most one running timer; it is replaced on each countdown and cancelled in
     * onDestroy.
     */
    private CountDownTimer countDownTimer;

    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returns before setContentView, so no views are bound and no countdown starts.
        if (!hasPhoneExtra()) return;

        setContentView(R.layout.activity_submit_code);
        ButterKnife.bind(this);

        setTitle("填写验证码", true);
        // The number is placed inside HTML markup, and Html.fromHtml renders it in the given
        // colour within the tip.
        tv_tips.setText(Html.fromHtml(String.format(Locale.CHINA, "验证码已发送到 <font color=\"#30ca48\">%s</font> 请注意查收", phone)));

        // Always 60 here, whatever wait BindPresenter computed for the send that opened this
        // screen.
        startResendCountdown(60);
    }

    private boolean hasPhoneExtra() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("PHONE")) {
            phone = intent.getStringExtra("PHONE");
            return !TextUtils.isEmpty(phone);
        }
        return false;
    }

    public static void launch(BaseActivity activity, String phone) {
        Intent intent = new Intent(activity, SubmitCodeActivity.class);
        intent.putExtra("PHONE", phone);
        // 0x111 is the request code that BindActivity.onActivityResult checks.
        activity.startActivityForResult(intent, 0x111);
    }

    public Context getContext() {
        return activity;
    }

    public BindPresenter2 newPresenter() {
        return new BindPresenter2();
    }

    @OnClick({R.id.bind_btn_submit, R.id.bind_btn_resend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bind_btn_submit:
                // Each button is checked separately, so submit and resend run their own actions.
                debounceClick(btn_submit, this::submitCode);
                break;
            case R.id.bind_btn_resend:
                debounceClick(btn_resend, this::resendCode);
                break;
        }
    }

    private void submitCode() {
        // The phone comes from the launch extra, and the code is trimmed, so surrounding spaces
        // are not sent.
        presenter.bindPhone(phone, et_input.getText().toString().trim(), "BIND");
    }

    private void resendCode() {
        presenter.requestBindCode(phone);
    }

    @Override
    public void startResendCountdown(int seconds) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (btn_resend != null) {
                    btn_resend.setEnabled(false);
                    // Shows whole seconds left, truncated by integer division.
                    btn_resend.setText(String.format(Locale.CHINA, getContext().getString(R.string.resend_time), millisUntilFinished / 1000));
                }
            }

            @Override
            public void onFinish() {
                if (btn_resend != null) {
                    btn_resend.setText(R.string.resend_verification_code);
                    btn_resend.setEnabled(true);
                }
            }
        }.start();
    }


    @Override
    public void onVerifySuccess() {
        // Sets the inherited returningToMain flag before the screen finishes with its result.
        returningToMain = true;
        finishWithResult();
    }

    private void finishWithResult() {
        Intent intent = new Intent();
        // Puts the current personal info under "personalInfo"; BindActivity then finishes with its
        // own copy read from AccountInfo.
        intent.putExtra("personalInfo",AccountInfo.getInstance().getPersonalInfo());
        setResult(Activity.RESULT_OK,intent);

        finish();
    }

    @Override
    public void showVerifyError() {
        new AlertDialog.Builder(activity)
                .setMessage("输入验证码有误，请重新输入")
                .setPositiveButton("知道了", SubmitCodeActivity::dismissDialog)
                .show();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public BindPresenter2 createPresenter() {
        return newPresenter();
    }
}
