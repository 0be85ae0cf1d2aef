package com.valvotra.xiaochong.model.img;

import com.google.gson.annotations.SerializedName;

/**
 * One merchant image: imageUrl is what the grid shows, realImageUrl the full picture.
 */
public class ImgBody {
    @SerializedName("imageUrl")
    private String imageUrl;
    @SerializedName("realImageUrl")
    private String realImageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getRealImageUrl() {
        return realImageUrl;
    }
}
