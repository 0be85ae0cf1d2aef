package com.valvotra.xiaochong.ui.charge.timing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * 描述：电池状态广播接收者
 */
public class BatteryReceiver extends BroadcastReceiver {

    private BatteryListener listener;

    public void setListener(BatteryListener listener) {
        this.listener = listener;
    }

    /**
     * 充电发生变化
     */
    public interface BatteryListener {
        void onBatteryChanged(int currentLevel, int scale, boolean usbCharge);
    }

    /**
     * Other actions are ignored. Missing level or scale extras read as 0. With no listener set,
     * the update is dropped.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            int currentLevel = intent.getIntExtra("level", 0);    //获得当前电量
            int scale = intent.getIntExtra("scale", 0);   //获得手机总电量

            //是否连接USB充电
            int usbKey = BatteryManager.BATTERY_PLUGGED_USB;      //USB
            int wifiKey = BatteryManager.BATTERY_PLUGGED_AC;      //其他
            int temp = intent.getIntExtra("plugged", -1);
            // True for USB or AC power; any other plug type, or a missing extra (-1), gives false.
            boolean usbCharge = (temp == usbKey || temp == wifiKey);

            if (listener != null) {
                listener.onBatteryChanged(currentLevel, scale, usbCharge);
            }
        }
    }


}
