/*
 * Detail of one charge entry as Gson reads it, bound field by field through @SerializedName,
 * including a nested MerInfo under the key mer. Unlike ChargeRecord, this class stores
 * chargeMinute, txnAmt and createTime as strings. Callers must parse them before doing arithmetic
 * or time formatting.
 */
package com.valvotra.xiaochong.model.charge;

import com.google.gson.annotations.SerializedName;
import com.valvotra.xiaochong.model.mer.MerInfo;

public class RecordDetail {

    @SerializedName("chargeId")
    private String chargeId;
    @SerializedName("chargeMinute")
    private String chargeMinute;
    @SerializedName("txnAmt")
    private String txnAmt;
    @SerializedName("terId")
    private String terId;
    @SerializedName("createTime")
    private String createTime;
    /**
     * Gson builds this nested object from the mer JSON object. It stays null when that key is
     * absent.
     */
    @SerializedName("mer")
    private MerInfo mer;

    public String getChargeId() {
        return chargeId;
    }

    public void setChargeId(String chargeId) {
        this.chargeId = chargeId;
    }

    public String getChargeMinute() {
        return chargeMinute;
    }

    public void setChargeMinute(String chargeMinute) {
        this.chargeMinute = chargeMinute;
    }

    public String getTxnAmt() {
        return txnAmt;
    }

    public void setTxnAmt(String txnAmt) {
        this.txnAmt = txnAmt;
    }

    public String getTerId() {
        return terId;
    }

    public void setTerId(String terId) {
        this.terId = terId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public MerInfo getMer() {
        return mer;
    }

    public void setMer(MerInfo mer) {
        this.mer = mer;
    }

}
