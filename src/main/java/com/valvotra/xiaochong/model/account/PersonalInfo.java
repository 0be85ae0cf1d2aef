/*
 * Carries the logged-in user's profile as Gson maps it from the JSON keys named on each field, and
 * as a Parcelable so screens can hand it over. writeToParcel flattens the eight fields, and the
 * Parcel constructor, reached through CREATOR, reads them back in the same sequence. Phone number,
 * balance and the profile-complete flag have setters, so a held copy can be changed in place after
 * it is read.
 */
package com.valvotra.xiaochong.model.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * The logged-in user's profile, read from JSON, stored by PrefsStore and passed between screens
 * as the "personalInfo" extra.
 */
public class PersonalInfo implements Parcelable {

    @SerializedName("id")
    private String id;
    @SerializedName("userToken")
    private String userToken;
    /**
     * Empty or null until a phone is bound.
     */
    @SerializedName("phoneNumber")
    private String phoneNumber;
    @SerializedName("nickName")
    private String nickName;
    @SerializedName("headPhoto")
    private String headPhoto;
    @SerializedName("currentBalance")
    private BigDecimal currentBalance;
    @SerializedName("createDate")
    private long createDate;
    @SerializedName("perfectedProfile")
    private boolean perfectedProfile;

    public String getId() {
        return id;
    }

    public String getUserToken() {
        return userToken;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadPhoto() {
        return headPhoto;
    }

    public BigDecimal getCurrentBalance() {
        return currentBalance;
    }

    public void setCurrentBalance(BigDecimal currentBalance) {
        this.currentBalance = currentBalance;
    }

    public long getCreateDate() {
        return createDate;
    }

    public boolean isPerfectedProfile() {
        return perfectedProfile;
    }

    public void setPerfectedProfile(boolean perfectedProfile) {
        this.perfectedProfile = perfectedProfile;
    }

    /**
     * Creates an empty profile; its fields are then filled from JSON or through the setters.
     */
    public PersonalInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor.
        dest.writeString(this.id);
        dest.writeString(this.userToken);
        dest.writeString(this.phoneNumber);
        dest.writeString(this.nickName);
        dest.writeString(this.headPhoto);
        // BigDecimal is not Parcelable, so it goes through Serializable; null reads back as null.
        dest.writeSerializable(this.currentBalance);
        dest.writeLong(this.createDate);
        // The flag goes as one byte, 1 for true and 0 for false, and the constructor reads any
        // nonzero byte as true.
        dest.writeByte(this.perfectedProfile ? (byte) 1 : (byte) 0);
    }

    /**
     * Each read takes the next value in the parcel, so a new field needs its write and its read at
     * the same position in both methods.
     */
    protected PersonalInfo(Parcel in) {
        this.id = in.readString();
        this.userToken = in.readString();
        this.phoneNumber = in.readString();
        this.nickName = in.readString();
        this.headPhoto = in.readString();
        // The cast holds only because writeToParcel put a BigDecimal, or null, in this slot;
        // reading out of order would break it.
        this.currentBalance = (BigDecimal) in.readSerializable();
        this.createDate = in.readLong();
        this.perfectedProfile = in.readByte() != 0;
    }

    /**
     * Android calls createFromParcel to rebuild a profile taken from an intent extra, and newArray
     * for arrays of them.
     */
    public static final Parcelable.Creator<PersonalInfo> CREATOR = new Parcelable.Creator<PersonalInfo>() {
        @Override
        public PersonalInfo createFromParcel(Parcel source) {
            return new PersonalInfo(source);
        }

        @Override
        public PersonalInfo[] newArray(int size) {
            return new PersonalInfo[size];
        }
    };
}
