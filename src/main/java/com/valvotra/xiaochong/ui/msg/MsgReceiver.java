/*
 * Broadcast receiver that calls its listener only for intents whose action is "newMsg" and ignores
 * all other actions.
 */
package com.valvotra.xiaochong.ui.msg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

public class MsgReceiver extends BroadcastReceiver {
    private OnNewMsgListener listener;

    /**
     * Returns this for chaining. With no listener set, a matching broadcast is only logged.
     */
    public MsgReceiver setListener(OnNewMsgListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // TextUtils.equals accepts a null action and returns false for it.
        if(TextUtils.equals("newMsg", intent.getAction())){
            Log.d("MsgReceiver", "onReceive: new Msg ");
            if(listener != null){
                listener.onNewMsg();
            }
        }
    }

    public interface OnNewMsgListener{
        void onNewMsg();
    }
}
