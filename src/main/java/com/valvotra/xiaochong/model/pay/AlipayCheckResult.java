package com.valvotra.xiaochong.model.pay;

import com.google.gson.annotations.SerializedName;

/**
 * The server's verdict on an Alipay result: state "9000" or "8000" counts as paid, desc says why
 * it is not.
 */
public class AlipayCheckResult {
    @SerializedName("state")
    private String state;
    @SerializedName("desc")
    private String desc;

    public String getState() {
        return state;
    }

    public String getDesc() {
        return desc;
    }
}
