// Stand-in for Boxing's BoxingConfig (com.bilibili.boxing.model.config, not served): what the picker
// is asked for.
package com.bilibili.boxing.model.config;

public class BoxingConfig {

    /** SINGLE_IMG, the one mode: one image is picked. */
    public enum Mode {
        SINGLE_IMG
    }

    private BoxingCropOption cropOption;

    public BoxingConfig(Mode mode) {
    }

    /** This picker offers no camera tile: it lists the device's images only. */
    public BoxingConfig needCamera(int cameraRes) {
        return this;
    }

    public BoxingConfig withCropOption(BoxingCropOption cropOption) {
        this.cropOption = cropOption;
        return this;
    }

    public BoxingCropOption getCropOption() {
        return cropOption;
    }
}
