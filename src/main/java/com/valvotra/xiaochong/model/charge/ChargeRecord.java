/*
 * Holds one charge entry as Gson maps it from JSON. Each field is bound to the key named in its
 * @SerializedName, and the getters and setters only read and write the fields, with no checks.
 * Amounts use BigDecimal so their values stay exact.
 */
package com.valvotra.xiaochong.model.charge;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class ChargeRecord {

    /**
     * chargeId : 充电流水号
     * terId : 终端编号
     * createTime : 时间戳
     */

    @SerializedName("chargeId")
    private String chargeId;
    @SerializedName("terId")
    private String terId;
    @SerializedName("txnAmt")
    private BigDecimal txnAmt;
    /**
     * A missing chargeMinute or createTime key leaves the primitive at 0, because Gson only
     * assigns keys that are present.
     */
    @SerializedName("chargeMinute")
    private int chargeMinute;
    @SerializedName("createTime")
    private long createTime;

    public int getChargeMinute() {
        return chargeMinute;
    }

    public void setChargeMinute(int chargeMinute) {
        this.chargeMinute = chargeMinute;
    }

    public BigDecimal getTxnAmt() {
        return txnAmt;
    }

    public void setTxnAmt(BigDecimal txnAmt) {
        this.txnAmt = txnAmt;
    }

    public String getTerId() {
        return terId;
    }

    public void setTerId(String terId) {
        this.terId = terId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getChargeId() {
        return chargeId;
    }

    public void setChargeId(String chargeId) {
        this.chargeId = chargeId;
    }

}
