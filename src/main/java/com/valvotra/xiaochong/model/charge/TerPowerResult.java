/*
 * Holds terNumber, a lowMsg text and two boolean flags, lowPower and enoughPower, bound by Gson
 * from the keys in @SerializedName. The flags are separate fields, so nothing here stops them from
 * being both true or both false. Absent keys leave the flags false.
 */
package com.valvotra.xiaochong.model.charge;

import com.google.gson.annotations.SerializedName;

public class TerPowerResult {

    @SerializedName("terNumber")
    private String terNumber;
    @SerializedName("lowPower")
    private boolean lowPower;
    @SerializedName("lowMsg")
    private String lowMsg;
    @SerializedName("enoughPower")
    private boolean enoughPower;

    public String getTerNumber() {
        return terNumber;
    }

    public void setTerNumber(String terNumber) {
        this.terNumber = terNumber;
    }

    public boolean isLowPower() {
        return lowPower;
    }

    public void setLowPower(boolean lowPower) {
        this.lowPower = lowPower;
    }

    public String getLowMsg() {
        return lowMsg;
    }

    public void setLowMsg(String lowMsg) {
        this.lowMsg = lowMsg;
    }

    public boolean isEnoughPower() {
        return enoughPower;
    }

    public void setEnoughPower(boolean enoughPower) {
        this.enoughPower = enoughPower;
    }

}
