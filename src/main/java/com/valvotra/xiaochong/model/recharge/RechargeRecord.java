/*
 * One top-up history entry: the amount, a time stored as a long, and the payment channel as a
 * string.
 */
package com.valvotra.xiaochong.model.recharge;

import java.math.BigDecimal;

public class RechargeRecord {
    /**
     * An unset amount stays null, while an unset prepayTime is 0.
     */
    private BigDecimal prepayAmt;
    private long prepayTime;
    private String prepayChannel;

    public BigDecimal getPrepayAmt() {
        return prepayAmt;
    }

    public void setPrepayAmt(BigDecimal prepayAmt) {
        this.prepayAmt = prepayAmt;
    }

    public long getPrepayTime() {
        return prepayTime;
    }

    public void setPrepayTime(long prepayTime) {
        this.prepayTime = prepayTime;
    }

    public String getPrepayChannel() {
        return prepayChannel;
    }

    public void setPrepayChannel(String prepayChannel) {
        this.prepayChannel = prepayChannel;
    }
}
