/*
 * Collects the four values of the WeChat login request through setters only. Gson reads the
 * private fields directly when it serializes, so any value never set is left out of the JSON.
 */
package com.valvotra.xiaochong.model.account;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the WeChat login call, filled from WeChat's user info.
 */
public class WxLoginBody {
    @SerializedName("appName")
    private String appName;
    @SerializedName("nickName")
    private String nickName;
    @SerializedName("openId")
    private String openId;
    @SerializedName("headPhoto")
    private String headPhoto;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setHeadPhoto(String headPhoto) {
        this.headPhoto = headPhoto;
    }
}
