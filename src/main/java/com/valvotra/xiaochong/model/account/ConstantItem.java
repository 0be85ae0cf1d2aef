package com.valvotra.xiaochong.model.account;

import com.google.gson.annotations.SerializedName;

/**
 * One option of a profile list: the id is what UpdateProfileBody sends, the value is the label.
 */
public class ConstantItem {
    @SerializedName("id")
    private int id;
    @SerializedName("constantValue")
    private String constantValue;

    public int getId() {
        return id;
    }

    public String getConstantValue() {
        return constantValue;
    }

    @Override
    public String toString() {
        return "ConstantItem{id=" + id + ", constantValue='" + constantValue + "'}";
    }
}
