/*
 * Shows a running charge session with three parts. TimingPresenter pushes the elapsed time and
 * price text. A wave's water level follows the phone battery. A button ends charging. onResume
 * asks the presenter to fetch timing and registers the battery receiver, onPause unregisters it
 * and stops the wave, and onDestroy stops the presenter's ticker. Battery updates retarget
 * WaveAnimator, while stop and device-error results leave through onBackPressed, which also calls
 * returnToMain.
 */
package com.valvotra.xiaochong.ui.charge.timing;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvotra.xiaochong.R;
import com.valvotra.xiaochong.model.charge.StopResult;
import com.valvotra.xiaochong.model.charge.StopResult2;
import com.valvotra.xiaochong.ui.BasePresenter;
import com.valvotra.xiaochong.ui.MvpActivity;
import com.valvotra.xiaochong.util.DensityUtil;
import com.valvotra.xiaochong.widget.WaveView;

import java.util.Locale;

/**
 * 描述： 充电计时
 */
public class TimingActivity extends MvpActivity implements BatteryReceiver.BatteryListener, TimingView {

    @BindView(R.id.timing_tv_time)
    TextView tv_time;
    @BindView(R.id.timing_tv_billing)
    TextView tv_billing;
    @BindView(R.id.timing_btn_ok)
    Button btn_ok;
    @BindView(R.id.timing_wv_wave)
    WaveView wv_wave;
    @BindView(R.id.timing_tv_status)
    TextView tv_status;
    @BindView(R.id.timing_tv_battery_prompt)
    TextView tv_battery;

    /**
     * Created once in onCreate and kept across pause and resume, so each new animation starts from
     * the last level reached.
     */
    private WaveAnimator waveAnimator;
    /**
     * Created on first registration and reused after each pause.
     */
    private BatteryReceiver batteryReceiver;


    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.colorTransparent);
        setContentView(R.layout.activity_timing_new);
        ButterKnife.bind(this);
        setStatusBarColor(Color.TRANSPARENT);
        setTitleWithIcon("充电计时", true, R.drawable.back_black);
        setTitleBarStyle(R.drawable.back_white, R.color.colorTransparent, getResources().getColor(R.color.textColor_fff), false);
        initWave();
        waveAnimator = new WaveAnimator(wv_wave);
        tv_time.setText(R.string.time_000);

        // The prompt is computed once, from the device's battery capacity.
        showBatteryPrompt();
    }

    private void initWave() {
        int borderColor = Color.parseColor("#0ddbd4");
        int borderWidth = DensityUtil.dpToPx(activity, 8.0F);
        wv_wave.setRadiusAndColor(borderWidth, borderColor);
        wv_wave.setGradientColors(Color.parseColor("#0fad28"), Color.parseColor("#28c640"));
    }

    private void registerBatteryReceiver() {
        if (batteryReceiver == null) {
            batteryReceiver = new BatteryReceiver();
            batteryReceiver.setListener(this);
        }
        // Battery-changed is a sticky broadcast, so registering delivers the current state at once
        // and the wave gets a level without waiting for a change.
        IntentFilter iFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(batteryReceiver, iFilter);
    }

    private void unregisterBatteryReceiver() {
        // unregisterReceiver throws if the receiver is not registered; that exception is printed
        // and ignored.
        try {
            if (batteryReceiver != null) {
                unregisterReceiver(batteryReceiver);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    protected void onResume() {
        // Each resume refetches timing. The presenter disposes the previous ticker before starting
        // a new one, so ticks do not stack.
        super.onResume();
        ((TimingPresenter) presenter).startTiming();
        registerBatteryReceiver();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterBatteryReceiver();
        // The wave stops while paused; the first battery broadcast after resume starts it again.
        waveAnimator.stop();
    }

    /**
     * Disposes the ticker before teardown; pausing alone leaves it running.
     */
    @Override
    protected void onDestroy() {
        ((TimingPresenter) presenter).stopTimer();
        super.onDestroy();
    }

    public TimingPresenter newPresenter() {
        return new TimingPresenter();
    }

    @OnClick(R.id.timing_btn_ok)
    public void onViewClicked() {
        // Wraps stopCharging in debounceClick with the button, on top of the debouncing listener
        // added by the binding.
        debounceClick(btn_ok, () -> {
            stopCharging();
        });
    }


    private void stopCharging() {
        // This loading is hidden by onStopResult, or by hideMessage through the presenter's
        // onFinish.
        showLoading("正在结束充电");
        ((TimingPresenter) presenter).stopCharge();
    }

    @Override
    public void hideMessage() {
        super.hideMessage();
        hideLoading();
    }

    /**
     * 设置充电时间和计费
     */
    @Override
    public void setTimeAndBilling(String time, String billing) {
        tv_time.setText(time);
        tv_billing.setText(billing);
    }

    /**
     * Hides the loading shown by stopCharging, sets transitionDisabled, and leaves through
     * onBackPressed, which also returns to main.
     */
    @Override
    public void onStopResult(StopResult stopResult) {
        hideLoading();
        transitionDisabled = true;
        onBackPressed();
    }

    @Override
    public void showDeviceError() {
        // Skips the dialog when the pause receiver already shows an alert.
        if (getPauseReceiver().isAlertShowing()) {
            return;
        }
        // The dialog is cancelable, and closing it by the button or by cancelling runs
        // onDialogDismiss, which leaves the screen.
        new android.support.v7.app.AlertDialog.Builder(activity)
                .setMessage("设备出错！已关闭充电")
                .setPositiveButton("确定", TimingActivity::dismissDialog)
                .setOnDismissListener(this::onDialogDismiss)
                .show();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void onDialogDismiss(DialogInterface dialog) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        returnToMain();
    }

    /**
     * Divides level by scale to get the target ratio, so level 45 with scale 100 targets 0.45.
     * start then restarts the animation from the previous target.
     */
    @Override
    public void onBatteryChanged(int level, int scale, boolean isCharging) {
        waveAnimator.setLevelTarget(level * 1.0f / scale);
        waveAnimator.start();
    }

    public void exit() {
        onBackPressed();
    }


    /**
     * Sets transitionDisabled and calls returnToMain directly, without going through
     * onBackPressed.
     */
    public void onStopResultV2(StopResult2 stopResult) {
        transitionDisabled = true;
        returnToMain();
    }

    private void showBatteryPrompt() {
        DensityUtil densityUtil = new DensityUtil();
        double batteryCapacity = densityUtil.getBatteryCapacity(activity);
        Log.d("setBatterPrompt", "setBatterPrompt: " + batteryCapacity);
        // A capacity of 100 or less hides the prompt. Above that, the percentage is shown: a
        // capacity of 3000 gives (int)(510.00003 / 3000 * 100) = 17, displayed as "17%".
        if (batteryCapacity <= 100) {
            tv_battery.setVisibility(View.GONE);
        } else {
            //510为小充的理论充电量，除以电池容量，取得百分比
            int percent = (int) (510.0000305175781 / batteryCapacity * 100);
            tv_battery.setText(String.format(Locale.CHINA, "根据您的机型推测，小充为你充电30分钟，大约可恢复%s的电量", percent + "%"));
        }
    }

}
