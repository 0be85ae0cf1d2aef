// Stand-in for Boxing's BoxingCropOption (com.bilibili.boxing.model.config, not served): where the
// cropped image goes. Ratio and size are never set by the app: 0, which the crop step takes as free.
package com.bilibili.boxing.model.config;

import android.net.Uri;

public class BoxingCropOption {

    private final Uri destination;

    public BoxingCropOption(Uri destination) {
        this.destination = destination;
    }

    public Uri getDestination() {
        return destination;
    }

    public float getAspectRatioX() {
        return 0;
    }

    public float getAspectRatioY() {
        return 0;
    }

    public int getMaxWidth() {
        return 0;
    }

    public int getMaxHeight() {
        return 0;
    }
}
