// Stand-in for JPush's JPushInterface (cn.jpush.android.api, not served): there is no push service
// here; it takes the init call, keeps the alias, and names the push SDK's intent action and extras.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static String alias;

    /** No push service, so nothing to log. */
    public static void setDebugMode(boolean debug) {
    }

    /** No push service to start. */
    public static void init(Context context) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
    }

    /** The alias kept by setAlias; null when none is set or it was deleted. */
    public static String getAlias() {
        return alias;
    }
}
