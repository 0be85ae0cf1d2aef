/*
 * Shows short messages through one reused Toast object.
 */
package com.valvotra.xiaochong.util;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

import com.valvotra.xiaochong.MyApplication;

public class ToastUtils {
    /**
     * Shared across calls, so a new message replaces the text of the current toast instead of
     * queueing another.
     */
    private static Toast toast;

    public static void show(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void show(String text, int duration) {
        // Calls from any thread other than the main thread are dropped without a message.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Context context = MyApplication.getInstance().getBaseContext();
            if (toast == null) {
                toast = Toast.makeText(context, text, duration);
            } else {
                toast.setText(text);
                toast.setDuration(duration);
            }
            toast.show();
        }
    }
}
