package com.valvotra.xiaochong.model.recharge;

import java.math.BigDecimal;

/**
 * One wallet movement. accountDetailType is the code WalletRecordAdapter labels (0 to 6);
 * createTime is shown as sent.
 */
public class WalletRecord {
    private BigDecimal amount;
    private int accountDetailType;
    private String createTime;

    public BigDecimal getAmount() {
        return amount;
    }

    public int getAccountDetailType() {
        return accountDetailType;
    }

    public String getCreateTime() {
        return createTime;
    }
}
