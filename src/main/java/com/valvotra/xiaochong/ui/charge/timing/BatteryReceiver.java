/*
 * Turns battery-changed broadcasts into one listener call carrying the current level, the scale,
 * and whether the device is on USB or AC power; other actions are ignored.
 */
package com.valvotra.xiaochong.ui.charge.timing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * 描述：电池状态广播接收者
 */
public class BatteryReceiver extends BroadcastReceiver {

    /**
     * May be null, in which case broadcasts are still received but dropped.
     */
    private BatteryListener listener;

    public void setListener(BatteryListener listener) {
        this.listener = listener;
    }

    /**
     * 充电发生变化
     */
    public interface BatteryListener {
        void onBatteryChanged(int currentLevel, int scale, boolean isCharging);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            int currentLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);    //获得当前电量
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);   //获得手机总电量

            //是否连接USB充电
            int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            // Only USB and AC count as charging; any other plug value, including the -1 default
            // when the extra is absent, gives false.
            boolean isCharging = (plugged == BatteryManager.BATTERY_PLUGGED_USB || plugged == BatteryManager.BATTERY_PLUGGED_AC);

            if (listener != null) {
                listener.onBatteryChanged(currentLevel, scale, isCharging);
            }
        }
    }


}
