/*
 * Holds the orderId and txnAmt that Gson reads from the matching JSON keys. The accessors read and
 * write the fields with no checks, and txnAmt stays a BigDecimal so the amount is exact.
 */
package com.valvotra.xiaochong.model.charge;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class PayPrepare {

    /**
     * orderId : 订单号
     */

    @SerializedName("orderId")
    private String orderId;
    @SerializedName("txnAmt")
    private BigDecimal txnAmt;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public BigDecimal getTxnAmt() {
        return txnAmt;
    }

    public void setTxnAmt(BigDecimal txnAmt) {
        this.txnAmt = txnAmt;
    }

}
