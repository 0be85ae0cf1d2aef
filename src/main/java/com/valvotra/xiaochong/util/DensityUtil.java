package com.valvotra.xiaochong.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.valvotra.xiaochong.MyApplication;

public class DensityUtil {

    /**
     * Rounded to the nearest pixel: 8 dp at density 2.0 gives 16.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Value of the systemInfo request header: system version, device and app version, for
     * example "Android 9; Xiaomi MI 8; 1.0".
     */
    public static String getSystemInfo() {
        return "Android " + Build.VERSION.RELEASE + "; " + Build.MANUFACTURER + " " + Build.MODEL + "; " + getVersionName();
    }

    /**
     * The versionName of this app's manifest.
     */
    public static String getVersionName() {
        Context context = MyApplication.getInstance();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Opens this app's page in the app store, where the user finds any newer version.
     */
    public static void checkUpdate(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        context.startActivity(intent);
    }

    /**
     * The battery's design capacity in mAh, as the system's power profile gives it under
     * "battery.capacity"; 0 when it cannot be read.
     */
    public double getBatteryCapacity(Context context) {
        try {
            Class<?> powerProfileClass = Class.forName("com.android.internal.os.PowerProfile");
            Object powerProfile = powerProfileClass.getConstructor(Context.class).newInstance(context);
            return (double) powerProfileClass.getMethod("getAveragePower", String.class)
                    .invoke(powerProfile, "battery.capacity");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
