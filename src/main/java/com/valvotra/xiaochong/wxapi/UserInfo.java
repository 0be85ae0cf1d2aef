/*
 * Gson fills the three private fields by reflection from the reply's JSON, and callers only read
 * them through the getters; a key absent from the reply leaves its field null.
 */
package com.valvotra.xiaochong.wxapi;

import com.google.gson.annotations.SerializedName;

/**
 * WeChat's sns/userinfo answer, under WeChat's own key names.
 */
public class UserInfo {

    @SerializedName("openid")
    private String openId;

    @SerializedName("nickname")
    private String nickName;

    @SerializedName("headimgurl")
    private String headPhoto;

    public String getOpenId() {
        return openId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadPhoto() {
        return headPhoto;
    }
}
