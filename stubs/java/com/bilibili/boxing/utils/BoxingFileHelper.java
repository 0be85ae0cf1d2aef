// Stand-in for Boxing's BoxingFileHelper (com.bilibili.boxing.utils, not served): the picker's cache folder.
package com.bilibili.boxing.utils;

import android.content.Context;

import java.io.File;

public class BoxingFileHelper {

    /** The folder "boxing" in the app's cache, made if missing. */
    public static String getCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "boxing");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
