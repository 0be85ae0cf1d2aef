/*
 * Shows a non-cancelable prompt when charging is cut off mid-session, counts down the reported
 * disconnect time and lets the user either end the session or try to resume it. Callers set the
 * hosting activity and the push data through the chained setters before show(), which starts the
 * countdown. Ending sends a stop-charge request, resuming opens the loading screen for the same
 * port, and the countdown running out simply leaves. Each of these paths goes through
 * returnToPage, which dismisses the dialog and then, depending on the activity type, exits or
 * returns to the main screen.
 */
package com.valvotra.xiaochong.ui;

import io.reactivex.functions.Consumer;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvotra.xiaochong.R;
import com.valvotra.xiaochong.model.BaseResp;
import com.valvotra.xiaochong.model.push.DisconnectPush;
import com.valvotra.xiaochong.net.HttpErrorHandler;
import com.valvotra.xiaochong.net.RequestManager;
import com.valvotra.xiaochong.net.ResultCallback;
import com.valvotra.xiaochong.ui.charge.loading.LoadingActivity;
import com.valvotra.xiaochong.ui.charge.timing.TimingActivity;
import com.valvotra.xiaochong.ui.main.MainActivity;

import java.util.Locale;

/**
 * 中途断电时的处理
 */
public class PauseDialog extends WidthDialog {
    @BindView(R.id.dialog_pause_tv_prompt1)
    TextView tv_prompt;
    @BindView(R.id.dialog_pause_tv_time)
    TextView tv_time;
    @BindView(R.id.dialog_pause_btn_break)
    Button btn_break;
    @BindView(R.id.dialog_pause_btn_continue)
    Button btn_continue;

    private DisconnectPush pushInfo;
    /**
     * Decides where returnToPage sends the user; if it is null, the dialog only closes.
     */
    private BaseActivity activity;
    private CountDownTimer countDownTimer;

    public PauseDialog(Context context) {
        super(context, R.style.PauseDialog);
    }

    public PauseDialog setActivity(BaseActivity activity) {
        this.activity = activity;
        return this;
    }

    /**
     * 设置中途断电信息
     */
    public PauseDialog setPushInfo(DisconnectPush push) {
        pushInfo = push;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pause_layout);
        ButterKnife.bind(this);

        tv_prompt.setText(Html.fromHtml(getContext().getString(R.string.charging_off_tips1)));

        setWidthAndGravity(0.8f, Gravity.CENTER);
        // With cancel disabled, back presses and outside taps do nothing, so the dialog closes
        // only through a button or the countdown.
        setCancelable(false);
    }

    @OnClick({R.id.dialog_pause_btn_break, R.id.dialog_pause_btn_continue})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dialog_pause_btn_break:
                stopCharging();
                break;
            case R.id.dialog_pause_btn_continue:
                // Continue closes the dialog first. resumeCharging then leaves the current page
                // and opens the loading screen, but only when push data exists.
                dismiss();
                resumeCharging();
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        if (pushInfo != null && !TextUtils.isEmpty(pushInfo.getDisconnectTime())) {
            // disconnectTime is read as whole seconds, and a non-numeric value makes parseInt
            // throw after the dialog is already visible.
            startCountdown(Integer.parseInt(pushInfo.getDisconnectTime()));
            return;
        }

        com.orhanobut.logger.Logger.e("push date empty.");
    }

    private void resumeCharging() {
        if (pushInfo == null) {
            com.orhanobut.logger.Logger.e("push date empty.");
            return;
        }

        returnToPage();

        LoadingActivity.start(activity, pushInfo.getPortId(), true);
    }

    private void stopCharging() {
        Consumer<BaseResp> callback = baseResp -> onStopSuccess(baseResp);
        // The dialog stays open while the request is pending. On failure the handler's onFinish
        // still calls returnToPage, so success and failure both leave the page.
        Consumer<Throwable> failure = new HttpErrorHandler().createErrorConsumer(new ResultCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                returnToPage();
            }
        });
        RequestManager.instance.stopCharge("stopCharge", callback, failure);
    }

    private void onStopSuccess(BaseResp baseResp) throws Exception {
        dismiss();
        returnToPage();
    }

    @Override
    public void dismiss() {
        // Cancelling the timer here means every way out stops further ticks, including the timer's
        // own onFinish through returnToPage.
        super.dismiss();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * 返回到上一个界面
     */
    private void returnToPage() {
        dismiss();

        if (activity instanceof TimingActivity) {
            ((TimingActivity) activity).exit();
        } else if (activity instanceof MainActivity) {
            //不做任何事情，如果在主界面
            Log.d("PauseDialog", "toMain: 不做任何事情，如果在主界面");
        } else if (activity != null) {
            activity.returnToMain();
        }
    }

    private void startCountdown(int seconds) {
        // Cancels any earlier timer, so a repeated show() does not leave two countdowns writing to
        // tv_time.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        countDownTimer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (tv_time != null) {
                    // Remaining time is split into minutes and seconds; for example, 75,000 ms
                    // left gives 75 s, shown as 01:15.
                    tv_time.setText(String.format(Locale.CHINA, "%02d:%02d"
                            , millisUntilFinished / 1000 / 60, millisUntilFinished / 1000 % 60));
                }
            }

            @Override
            public void onFinish() {
                returnToPage();
            }
        };
        countDownTimer.start();
    }
}
