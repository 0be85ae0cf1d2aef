/*
 * Carries balance, amount and chargeTime values that Gson fills from the key in each
 * @SerializedName, and passes them between Android components as a Parcelable. writeToParcel and
 * the Parcel constructor work as a pair. The constructor must read the fields in exactly the
 * order, and with the same Parcel methods, that writeToParcel used to write them, or values shift
 * into the wrong fields.
 */
package com.valvotra.xiaochong.model.charge;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class PayCharge implements Parcelable {

    @SerializedName("currentBalance")
    private BigDecimal currentBalance;
    @SerializedName("txnAmt")
    private BigDecimal txnAmt;
    @SerializedName("chargeTime")
    private int chargeTime;
    @SerializedName("realPayAmt")
    private BigDecimal realPayAmt;
    @SerializedName("cutAmt")
    private BigDecimal cutAmt;

    public BigDecimal getCurrentBalance() {
        return currentBalance;
    }

    public void setCurrentBalance(BigDecimal currentBalance) {
        this.currentBalance = currentBalance;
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

    public PayCharge() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // BigDecimal is not a Parcel primitive, so each amount goes through Java serialization,
        // and the constructor casts it back.
        dest.writeSerializable(this.currentBalance);
        dest.writeSerializable(this.txnAmt);
        dest.writeInt(this.chargeTime);
        dest.writeSerializable(this.realPayAmt);
        dest.writeSerializable(this.cutAmt);
    }

    /**
     * Reads currentBalance, txnAmt, chargeTime, realPayAmt and cutAmt in the same order as
     * writeToParcel. A new field must be added at the same position in both methods.
     */
    protected PayCharge(Parcel in) {
        this.currentBalance = (BigDecimal) in.readSerializable();
        this.txnAmt = (BigDecimal) in.readSerializable();
        this.chargeTime = in.readInt();
        this.realPayAmt = (BigDecimal) in.readSerializable();
        this.cutAmt = (BigDecimal) in.readSerializable();
    }

    /**
     * Android looks up this static CREATOR field to rebuild a PayCharge from a Parcel, and to size
     * arrays of them.
     */
    public static final Parcelable.Creator<PayCharge> CREATOR = new Parcelable.Creator<PayCharge>() {
        @Override
        public PayCharge createFromParcel(Parcel source) {
            return new PayCharge(source);
        }

        @Override
        public PayCharge[] newArray(int size) {
            return new PayCharge[size];
        }
    };
}
