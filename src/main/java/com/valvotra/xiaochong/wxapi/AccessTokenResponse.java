/*
 * Gson fills these fields from the access_token and openid keys of the token endpoint's JSON, and
 * WxApiClient reads them after the code exchange.
 */
package com.valvotra.xiaochong.wxapi;

import com.google.gson.annotations.SerializedName;

class AccessTokenResponse {

    @SerializedName("access_token")
    private String accessToken;

    @SerializedName("openid")
    private String openId;

    public String getAccessToken() {
        return accessToken;
    }

    public String getOpenId() {
        return openId;
    }
}
