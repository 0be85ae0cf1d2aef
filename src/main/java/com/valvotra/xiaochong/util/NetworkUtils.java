/*
 * Checks connectivity through the system ConnectivityManager, using the application's context.
 */
package com.valvotra.xiaochong.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.valvotra.xiaochong.MyApplication;

public class NetworkUtils {

    //需要权限android.permission.ACCESS_NETWORK_STATE
    public static boolean isNetworkAvailable() {
        Context context = MyApplication.getInstance().getBaseContext();
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            // Counts a network that is still connecting as available.
            return info != null && info.isConnectedOrConnecting();
        } else {
            // With no context, a stack trace is printed and the method reports no network.
            try {
                throw new NullPointerException("context can`t be null!");
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            return false;
        }
    }
}
