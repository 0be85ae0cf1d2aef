/*
 * One top-up choice: the amount paid, the amount credited, its rule id and description, plus a
 * chosen flag that marks the selected option.
 */
package com.valvotra.xiaochong.model.recharge;

import java.math.BigDecimal;

public class RechargeOption {
    /**
     * BigDecimal keeps money exact; compare amounts with compareTo, because equals also compares
     * scale, so 1.0 and 1.00 are not equal.
     */
    private BigDecimal payAmt;
    private BigDecimal getAmt;
    private String ruleId;
    /**
     * Starts false; nothing here clears the other options when one is set.
     */
    private boolean chosen=false;
    private String description;

    public BigDecimal getPayAmt() {
        return payAmt;
    }

    public void setPayAmt(BigDecimal payAmt) {
        this.payAmt = payAmt;
    }

    public BigDecimal getGetAmt() {
        return getAmt;
    }

    public void setGetAmt(BigDecimal getAmt) {
        this.getAmt = getAmt;
    }

    public String getRuleId() {
        return ruleId;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    public boolean isChosen() {
        return chosen;
    }

    public void setChosen(boolean chosen) {
        this.chosen = chosen;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
