/*
 * Lets the user type a terminal code by hand and then runs the same power check as the scanner.
 * PswInputView reports input through two callbacks: onInputChanged stores the latest code and
 * enables the OK button, and onInputIncomplete disables it again. Tapping OK sends the stored code
 * to fetchTerminalPower. handleCheckResult then opens LoadingActivity directly, shows a low-power
 * warning before opening it, or stops at a not-enough-power message.
 */
package com.valvotra.xiaochong.ui.charge.scanner;

import io.reactivex.functions.Consumer;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvotra.xiaochong.R;
import com.valvotra.xiaochong.model.BaseResp;
import com.valvotra.xiaochong.model.charge.TerPowerResult;
import com.valvotra.xiaochong.net.HttpErrorHandler;
import com.valvotra.xiaochong.net.RequestManager;
import com.valvotra.xiaochong.ui.TitleBarActivity;
import com.valvotra.xiaochong.ui.charge.loading.LoadingActivity;
import com.valvotra.xiaochong.util.ToastUtils;
import com.valvotra.xiaochong.widget.PswInputView;

/**
 * 描述： 手动输入二维码
 */
public class ManualInputActivity extends TitleBarActivity implements PswInputView.InputCallback {

    @BindView(R.id.manual_tv_prompt)
    TextView tv_prompt;
    @BindView(R.id.manual_piv_input)
    PswInputView pv_input;
    @BindView(R.id.manual_btn_ok)
    Button btn_ok;

    /**
     * Last code reported by onInputChanged. It is not cleared when the input becomes incomplete;
     * only the disabled button keeps a stale code from being sent.
     */
    private String inputCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanner_manual);
        ButterKnife.bind(this);

        setTitle("输入编号", true);
        pv_input.setInputCallBack(this);
        // Starts disabled so checkPower cannot run with a null inputCode before any input arrives.
        btn_ok.setEnabled(false);
        pv_input.requestFocus();
    }


    @OnClick({R.id.manual_tv_prompt, R.id.manual_btn_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.manual_tv_prompt:
                // The prompt is wired for clicks but has no action.
                break;
            case R.id.manual_btn_ok:
                checkPower(inputCode);
                break;
        }
    }

    /**
     * Called by PswInputView when a full code is present; it stores the code for the OK button and
     * enables that button.
     */
    @Override
    public void onInputChanged(String input) {
        inputCode = input;
        btn_ok.setEnabled(true);

    }

    @Override
    public void onInputIncomplete() {
        btn_ok.setEnabled(false);
    }

    /**
     * 检查电量
     */
    private void checkPower(final String qcode) {
        // The lambda captures qcode so the result handler can pass the same code on to
        // LoadingActivity.
        Consumer<BaseResp> onSuccess = resp -> {
            handleCheckResult(qcode, resp);
        };

        Consumer<Throwable> errorConsumer = new HttpErrorHandler().createErrorConsumer(null);
        RequestManager.instance.fetchTerminalPower("checkPower", qcode, onSuccess, errorConsumer);
    }


    /**
     * With enough power and the low flag set, a warning dialog appears whose button still starts
     * charging. With enough power and no low flag, LoadingActivity opens at once. Without enough
     * power, only a message appears. A failed response shows the server message as a toast. The
     * method declares Exception because it runs inside an RxJava Consumer.
     */
    private void handleCheckResult(String qcode, BaseResp resp) throws Exception {
        if (resp.isSuccess()) {
            TerPowerResult tpr = (TerPowerResult) resp.getData();
            if (tpr.isEnoughPower()) {                    //电量是否满足
                if (tpr.isLowPower()) {
                    showLowPowerDialog(qcode, tpr.getLowMsg());
                } else {
                    LoadingActivity.start(this, qcode);
                }
            } else {
                showNotEnoughDialog(tpr.getLowMsg());
            }
        } else {
            ToastUtils.show(resp.getMessage());
        }
    }

    /**
     * 电量低对话框
     */
    private void showLowPowerDialog(final String qcode, String msg) {
        // Not cancelable, so the button is the only way out, and it continues to LoadingActivity.
        new android.support.v7.app.AlertDialog.Builder(activity)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("知道了", (dialog, which) -> {
                    onLowPowerConfirm(qcode, dialog, which);
                })
                .show();
    }

    private void onLowPowerConfirm(String qcode, DialogInterface dialog, int which) {
        LoadingActivity.start(this, qcode);
    }

    /**
     * 电量不足对话框
     */
    private void showNotEnoughDialog(String msg) {
        // No click listener, so closing this dialog leaves the user on this screen.
        new android.support.v7.app.AlertDialog.Builder(activity)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("知道了", null)
                .show();
    }

    @Override
    public boolean isTouchHandlingDisabled() {
        return true;
    }
}
