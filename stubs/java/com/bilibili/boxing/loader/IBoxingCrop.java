// Stand-in for Boxing's IBoxingCrop (com.bilibili.boxing.loader, not served): the crop step; the app
// registers one through BoxingCrop and the picker hands it the picked image.
package com.bilibili.boxing.loader;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.bilibili.boxing.model.config.BoxingCropOption;

public interface IBoxingCrop {

    /** Starts cropping path; the result comes back to fragment's onActivityResult with requestCode. */
    void onStartCrop(Context context, Fragment fragment, BoxingCropOption cropConfig, String path, int requestCode);

    /** The cropped image from that result, or null. */
    Uri onCropFinish(int resultCode, Intent data);
}
