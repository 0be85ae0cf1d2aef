/*
 * Broadcast receiver that a BaseActivity registers for the "PauseCharging" action, acting only
 * while that activity is on top of ActivityStack. A DISCONNECT extra returns to MainActivity and
 * shows a PauseDialog with the push data; a STOP extra dismisses that dialog; a LOW_BATTERY extra
 * shows a non-cancelable alert and, when its button is pressed on a TimingActivity, passes the
 * stop result to onStopResultV2. The extras are checked independently, so one intent can trigger
 * several of these.
 */
package com.valvotra.xiaochong.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.orhanobut.logger.Logger;
import com.valvotra.xiaochong.model.charge.StopResult2;
import com.valvotra.xiaochong.model.push.DisconnectPush;
import com.valvotra.xiaochong.ui.charge.timing.TimingActivity;
import com.valvotra.xiaochong.ui.main.MainActivity;
import com.valvotra.xiaochong.util.ActivityStack;

public class PauseReceiver extends BroadcastReceiver {

    /**
     * The activity that registered this receiver; dialogs are built on it and isTop is checked
     * against it.
     */
    BaseActivity activity;//在哪个界面收到广播
    PauseDialog pauseDialog;//暂停弹窗
    AlertDialog alertDialog;//通用提示框


    public PauseReceiver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {


        // Each registered BaseActivity receives the same broadcast, so only the top one acts and
        // the rest log and return, which keeps dialogs from stacking.
        if (!ActivityStack.Instance.isTop(activity)) {
            Logger.d(activity.getClass().getName() + "is not Top return.");
            return;
        }


        String action = intent.getAction();
        if (action != null && action.equals("PauseCharging")) {
            if (intent.hasExtra("DISCONNECT")) {
                DisconnectPush info = intent.getParcelableExtra("DISCONNECT");
                activity.returnToMain();
                this.showDisconnectDialog(info);
            }
            if (intent.hasExtra("STOP")) {
                dismissPauseDialog();
            }
            if (intent.hasExtra("LOW_BATTERY")) {
                StopResult2 result = intent.getParcelableExtra("LOW_BATTERY");
                onLowBattery(result);
            }
        }
    }

    private void showDisconnectDialog(DisconnectPush info) {
        // Built once and reused; each disconnect push replaces its data before showing.
        if (pauseDialog == null) {
            pauseDialog = new PauseDialog(activity).setActivity(activity);
        }
        pauseDialog.setPushInfo(info);
        pauseDialog.show();
    }

    public void dismissPauseDialog() {
        if (pauseDialog != null && pauseDialog.isShowing()) {
            pauseDialog.dismiss();
        }
    }

    private void onLowBattery(StopResult2 result) {
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).dismissUnpayDialog();
        }

        // A new alert is built for each low-battery broadcast; the field keeps the latest one for
        // isAlertShowing.
        alertDialog = new AlertDialog.Builder(activity)
                .setMessage("当前设备电量不足，已关闭充电")
                .setPositiveButton("知道了", (dialog, which) -> {
                    dialog.dismiss();
                    if (activity instanceof TimingActivity) {
                        ((TimingActivity) activity).onStopResultV2(result);
                    }
                })
                .setCancelable(false)
                .create();
        alertDialog.show();
    }

    public boolean isAlertShowing() {
        return alertDialog != null && alertDialog.isShowing();
    }
}
