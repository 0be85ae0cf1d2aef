/*
 * Holds detailId, txnAmt, chargeTime, realPayAmt and cutAmt, as Gson maps them from JSON, and as a
 * Parcelable for handing between Android components. StopResult2 extends it. The Parcel layout is
 * detailId as a string, then txnAmt, chargeTime, realPayAmt and cutAmt. writeToParcel and the
 * Parcel constructor must both keep that sequence.
 */
package com.valvotra.xiaochong.model.charge;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class StopResult implements Parcelable {

    @SerializedName("detailId")
    private String detailId;
    @SerializedName("txnAmt")
    private BigDecimal txnAmt;
    @SerializedName("chargeTime")
    private int chargeTime;
    @SerializedName("realPayAmt")
    private BigDecimal realPayAmt;
    @SerializedName("cutAmt")
    private BigDecimal cutAmt;

    public String getDetailId() {
        return detailId;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public BigDecimal getTxnAmt() {
        return txnAmt;
    }

    public void setTxnAmt(BigDecimal txnAmt) {
        this.txnAmt = txnAmt;
    }

    public int getChargeTime() {
        return chargeTime;
    }

    public void setChargeTime(int chargeTime) {
        this.chargeTime = chargeTime;
    }

    public BigDecimal getRealPayAmt() {
        return realPayAmt;
    }

    public void setRealPayAmt(BigDecimal realPayAmt) {
        this.realPayAmt = realPayAmt;
    }

    public BigDecimal getCutAmt() {
        return cutAmt;
    }

    public void setCutAmt(BigDecimal cutAmt) {
        this.cutAmt = cutAmt;
    }

    public StopResult() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // StopResult2 relies on this write order as the prefix of its own layout, because it calls
        // this method before writing its own fields.
        dest.writeString(this.detailId);
        dest.writeSerializable(this.txnAmt);
        dest.writeInt(this.chargeTime);
        dest.writeSerializable(this.realPayAmt);
        dest.writeSerializable(this.cutAmt);
    }

    /**
     * Protected so that StopResult2 can chain to it and read the parent fields before its own. The
     * BigDecimal values come back from readSerializable and must be cast.
     */
    protected StopResult(Parcel in) {
        this.detailId = in.readString();
        this.txnAmt = (BigDecimal) in.readSerializable();
        this.chargeTime = in.readInt();
        this.realPayAmt = (BigDecimal) in.readSerializable();
        this.cutAmt = (BigDecimal) in.readSerializable();
    }

    /**
     * Rebuilds a plain StopResult. StopResult2 declares its own CREATOR, which hides this one for
     * that class.
     */
    public static final Parcelable.Creator<StopResult> CREATOR = new Parcelable.Creator<StopResult>() {
        @Override
        public StopResult createFromParcel(Parcel source) {
            return new StopResult(source);
        }

        @Override
        public StopResult[] newArray(int size) {
            return new StopResult[size];
        }
    };
}
