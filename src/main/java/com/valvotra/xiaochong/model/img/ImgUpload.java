/*
 * Gson fills the three credential values from the JSON keys on the fields. The class only hands
 * them out through getters, to whatever code builds the upload client.
 */
package com.valvotra.xiaochong.model.img;

import com.google.gson.annotations.SerializedName;

/**
 * Temporary (STS) credentials for uploading to OSS.
 */
public class ImgUpload {
    @SerializedName("accessKeyId")
    private String accessKeyId;
    @SerializedName("accessKeySecret")
    private String accessKeySecret;
    @SerializedName("securityToken")
    private String securityToken;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }
}
