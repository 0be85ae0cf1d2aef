/*
 * Gson fills the six fields from the JSON keys named on them, and the class only exposes them
 * through getters, with no setters or logic of its own. auditStatus is kept as text, so callers
 * compare it as a string, not as a number.
 */
package com.valvotra.xiaochong.model.broad;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * One submitted plan and its review. auditStatus: "1" under review, "2" published, "3" refused,
 * with the reason in description.
 */
public class SendDetails {
    /**
     * Kept as the server's text; nothing here parses it.
     */
    @SerializedName("createTime")
    private String createTime;
    @SerializedName("equipmentNumber")
    private int equipmentNumber;
    /**
     * BigDecimal keeps the price exact for display.
     */
    @SerializedName("totalPrice")
    private BigDecimal totalPrice;
    @SerializedName("content")
    private String content;
    @SerializedName("description")
    private String description;
    @SerializedName("auditStatus")
    private String auditStatus;

    public String getCreateTime() {
        return createTime;
    }

    public int getEquipmentNumber() {
        return equipmentNumber;
    }

    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    public String getContent() {
        return content;
    }

    public String getDescription() {
        return description;
    }

    public String getAuditStatus() {
        return auditStatus;
    }
}
