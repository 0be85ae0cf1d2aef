/*
 * Gson fills the seven fields from the JSON keys named on them. These are the names WeChat's
 * PayReq uses, so each getter's value can be copied into a PayReq unchanged.
 */
package com.valvotra.xiaochong.model.pay;

import com.google.gson.annotations.SerializedName;

/**
 * The fields of a WeChat PayReq, under WeChat's own names.
 */
public class WechatPayInfo {
    @SerializedName("appid")
    private String appid;
    @SerializedName("partnerid")
    private String partnerid;
    @SerializedName("prepayid")
    private String prepayid;
    /**
     * "package" is a Java keyword, hence the other field name.
     */
    @SerializedName("package")
    private String packageName;
    @SerializedName("noncestr")
    private String noncestr;
    /**
     * Kept as a string, as sent, so it passes into the request as text without any conversion.
     */
    @SerializedName("timestamp")
    private String timestamp;
    @SerializedName("sign")
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
