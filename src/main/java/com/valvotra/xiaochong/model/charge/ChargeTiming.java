/*
 * Plain mutable holder for two long times, an amount and a price text. It has no serialization
 * annotations and no Parcelable support, so any JSON binding would use the field names as keys.
 */
package com.valvotra.xiaochong.model.charge;

import java.math.BigDecimal;

public class ChargeTiming {

    /**
     * Both long times start at 0, and currentAmt and priceContent start at null, until a setter
     * runs.
     */
    private long currentTime;
    private BigDecimal currentAmt;
    private long startTime;
    private String priceContent;

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public BigDecimal getCurrentAmt() {
        return currentAmt;
    }

    public void setCurrentAmt(BigDecimal currentAmt) {
        this.currentAmt = currentAmt;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getPriceContent() {
        return priceContent;
    }

    public void setPriceContent(String priceContent) {
        this.priceContent = priceContent;
    }

}
