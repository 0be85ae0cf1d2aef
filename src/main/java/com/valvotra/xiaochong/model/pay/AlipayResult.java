package com.valvotra.xiaochong.model.pay;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * The Alipay SDK's pay result, sent to the server to be confirmed.
 */
public class AlipayResult {
    @SerializedName("resultStatus")
    private String resultStatus;
    @SerializedName("result")
    private String result;
    @SerializedName("memo")
    private String memo;

    /**
     * Takes the map that PayTask.payV2 returns, keyed resultStatus, result and memo.
     */
    public void setEntity(Map<String, String> entity) {
        this.resultStatus = entity.get("resultStatus");
        this.result = entity.get("result");
        this.memo = entity.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }
}
