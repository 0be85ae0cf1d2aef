/*
 * Lets the user enter a phone number to bind or change, asks the presenter for a code, then hands
 * off to SubmitCodeActivity. The send button is enabled only while the trimmed input is non-empty.
 * When the presenter reports a sent code, startResendCountdown locks the button for the given
 * seconds and launches the code screen with request 0x111. A RESULT_OK from that screen finishes
 * this one with RESULT_OK and the current personal info, which a caller using launchForType
 * receives under request 0x110.
 */
package com.valvotra.xiaochong.ui.account.bind;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvotra.xiaochong.R;
import com.valvotra.xiaochong.model.account.AccountInfo;
import com.valvotra.xiaochong.ui.BaseActivity;
import com.valvotra.xiaochong.ui.BasePresenter;
import com.valvotra.xiaochong.ui.MvpActivity;

import java.util.Locale;

public class BindActivity extends MvpActivity<BindView2, BindPresenter> implements BindView2 {

    @BindView(R.id.bind_et_input)
    EditText et_input;
    @BindView(R.id.bind_btn_send)
    Button btn_send;

    /**
     * Holds at most one running timer; it is replaced on each countdown and cancelled in
     * onDestroy.
     */
    private CountDownTimer countDownTimer;
    /**
     * Holds "bind" or "change" once onCreate's check passes, and it selects the title.
     */
    private String type;
    /**
     * Captured at click time, so the number sent to the presenter is the one later passed to
     * SubmitCodeActivity even if the field is edited while the request is in flight.
     */
    private String phone;

    /**
     * Starts the screen for a result with request 0x110; any type other than "bind" or "change"
     * makes the screen close at once.
     */
    public static void launchForType(BaseActivity activity, String type) {
        Intent intent = new Intent(activity, BindActivity.class);
        intent.putExtra("Type", type);
        activity.startActivityForResult(intent, 0x110);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing or unknown type closes the screen before any layout is set, so no view is ever
        // bound.
        if (!hasValidType()) {
            onBackPressed();
            return;
        }
        setContentView(R.layout.activity_bind_phone);
        ButterKnife.bind(this);

        // RxTextView.textChanges emits the current text as soon as it is subscribed, so an empty
        // field disables the button right away.
        com.jakewharton.rxbinding2.widget.RxTextView.textChanges(et_input).subscribe(this::onPhoneInputChanged);
        setTitle(type.equals("bind") ? "绑定手机" : "更换手机号码", true);

    }

    private void onPhoneInputChanged(CharSequence charSequence) throws Exception {
        updateButtonState();
    }

    /**
     * Sets the type field as a side effect, and onCreate then uses it for the title.
     */
    private boolean hasValidType() {
        Intent intent = getIntent();
        boolean valid = false;
        if (intent != null && intent.hasExtra("Type")) {
            type = intent.getStringExtra("Type");
            valid = type.equals("bind") || type.equals("change");
        }
        return valid;
    }

    public Context getContext() {
        return activity;
    }

    public BindPresenter newPresenter() {
        return new BindPresenter();
    }

    /**
     * Whitespace-only input counts as empty; for example "  " trims to "" and disables the button.
     */
    private void updateButtonState() {
        String phone = et_input.getText().toString().trim();
        btn_send.setEnabled(!TextUtils.isEmpty(phone));
    }

    @OnClick(R.id.bind_btn_send)
    public void onViewClicked() {
        phone = et_input.getText().toString().trim();
        // Format checking happens in the presenter, which returns without any feedback for an
        // invalid number.
        debounceClick(btn_send, this::submitPhone);
    }

    private void submitPhone() {
        presenter.requestCode(phone);
    }

    @Override
    public void startResendCountdown(int seconds) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // seconds become milliseconds, so 60 gives a 60 000 ms countdown that ticks once per
        // second.
        countDownTimer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Skips the update once the view field has been cleared.
                if (btn_send != null) {
                    btn_send.setEnabled(false);
                    // Integer division truncates, so 59 400 ms left shows as 59.
                    btn_send.setText(String.format(Locale.CHINA, getContext().getString(R.string.resend_time), millisUntilFinished / 1000));
                }
            }

            @Override
            public void onFinish() {
                if (btn_send != null) {
                    btn_send.setText(R.string.send_verification_code);
                    btn_send.setEnabled(true);
                }
            }
        }.start();
        // The code screen opens only after the presenter confirms a send, and every later
        // confirmed send opens it again.
        SubmitCodeActivity.launch(this,phone);
    }

    @Override
    public void showAlreadyRegistered() {
        new AlertDialog.Builder(activity)
                .setMessage("该手机号已注册")
                .setPositiveButton("知道了", BindActivity::onKnowClicked)
                .setNegativeButton("取消", BindActivity::onCancelClicked)
                .show();
    }

    private static void onKnowClicked(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private static void onCancelClicked(DialogInterface dialog, int which) {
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0x111 is SubmitCodeActivity's request code, so only a successful code check finishes
        // this screen with success.
        if (requestCode == 0x111 && resultCode == RESULT_OK) { // 绑定成功
            finishWithResult();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // RESULT_CANCELED means the caller's RESULT_OK check does not treat a back press as a
        // bind.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    private void finishWithResult() {
        Intent intent = new Intent();
        // Hands the caller the account's current personal info under the "personalInfo" key.
        intent.putExtra("personalInfo",AccountInfo.getInstance().getPersonalInfo());
        setResult(Activity.RESULT_OK,intent);

        finish();
    }

    @Override
    public BindPresenter createPresenter() {
        return newPresenter();
    }
}
