package com.valvotra.xiaochong.util.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valvotra.xiaochong.bean.PushType;
import com.valvotra.xiaochong.model.charge.StopResult2;
import com.valvotra.xiaochong.model.push.DisconnectPush;

/**
 * Takes the push SDK's custom message: its extras JSON names the PushType under "type", and its
 * message text is the JSON of a DisconnectPush (DISCONNECT) or a StopResult2 (STOP, LOW_BATTERY).
 * Passes it on as the in-app broadcast "newMsg" or "PauseCharging", within this app.
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Gson gson = new Gson();
        String type = gson.fromJson(intent.getStringExtra(JPushInterface.EXTRA_EXTRA), JsonObject.class).get("type").getAsString();
        String message = intent.getStringExtra(JPushInterface.EXTRA_MESSAGE);
        Intent broadcast = new Intent(PushType.TYPE_NEW_MESSAGE.equals(type) ? "newMsg" : "PauseCharging").setPackage(context.getPackageName());
        if (PushType.TYPE_DISCONNECT.equals(type)) {
            broadcast.putExtra(type, gson.fromJson(message, DisconnectPush.class));
        } else if (PushType.TYPE_STOP.equals(type) || PushType.TYPE_LOW_BATTERY.equals(type)) {
            broadcast.putExtra(type, gson.fromJson(message, StopResult2.class));
        }
        context.sendBroadcast(broadcast);
    }
}
