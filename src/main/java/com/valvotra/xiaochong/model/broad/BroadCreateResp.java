package com.valvotra.xiaochong.model.broad;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * The priced plan: id is what the pay calls send, totalPrice is equipmentNumber times unitPrice.
 */
public class BroadCreateResp {
    @SerializedName("id")
    private long id;
    @SerializedName("equipmentNumber")
    private int equipmentNumber;
    @SerializedName("unitPrice")
    private BigDecimal unitPrice;
    @SerializedName("totalPrice")
    private BigDecimal totalPrice;

    public long getId() {
        return id;
    }

    public int getEquipmentNumber() {
        return equipmentNumber;
    }

    public BigDecimal getUnitPrice() {
        return unitPrice;
    }

    public BigDecimal getTotalPrice() {
        return totalPrice;
    }
}
