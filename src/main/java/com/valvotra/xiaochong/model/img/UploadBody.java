/*
 * Built through setters into the body that records uploads, with each value under the JSON key on
 * its field.
 */
package com.valvotra.xiaochong.model.img;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Records uploaded images: the OSS object keys in sortList, in the bucket given.
 */
public class UploadBody {
    @SerializedName("userId")
    private String userId;
    @SerializedName("bucket")
    private String bucket;
    @SerializedName("imageType")
    private String imageType;
    @SerializedName("sortList")
    private List<String> sortList;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    /**
     * The annotation only marks that callers should pass a value from ImgUploadType.Type; nothing
     * checks it at run time.
     */
    public void setImageType(@ImgUploadType.Type String imageType) {
        this.imageType = imageType;
    }

    /**
     * The list is kept by reference, so its order is the order sent.
     */
    public void setSortList(List<String> sortList) {
        this.sortList = sortList;
    }
}
