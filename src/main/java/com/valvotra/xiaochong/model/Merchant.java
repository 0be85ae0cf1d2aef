/*
 * Merchant data that Gson fills from JSON through the @SerializedName keys, and that is passed
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must handle
 * the fields in exactly the same order and with matching types, because a Parcel has no field
 * names and is read back by position. Adding a field therefore means adding it at the same place
 * in both methods.
 */
package com.valvotra.xiaochong.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.valvotra.xiaochong.bean.Point;

import java.math.BigDecimal;

public class Merchant implements Parcelable {
    @SerializedName("name")
    private String name;
    @SerializedName("point")
    private Point point;
    @SerializedName("address")
    private String address;
    /**
     * Kept as BigDecimal so prices stay exact; it is written to the Parcel as a Serializable
     * rather than as a primitive.
     */
    @SerializedName("price")
    private BigDecimal price;
    @SerializedName("merId")
    private String merId;
    @SerializedName("chargerCnt")
    private int chargerCnt;
    @SerializedName("freeUsbCnt")
    private int freeUsbCnt;
    @SerializedName("freeWireCnt")
    private int freeWireCnt;
    @SerializedName("priceContent")
    private String priceContent;
    @SerializedName("xcxPriceContent")
    private String xcxPriceContent;
    @SerializedName("faceImageUrl")
    private String faceImageUrl;
    /**
     * The JSON key is concatName while the field is contactName, so renaming the field is safe but
     * changing the key breaks parsing.
     */
    @SerializedName("concatName")
    private String contactName;
    /**
     * Same key-versus-field mismatch as contactName: the server value arrives under concatTel.
     */
    @SerializedName("concatTel")
    private String contactTel;
    @SerializedName("imageCount")
    private int imageCount;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Point getPoint() {
        return point;
    }

    public void setPoint(Point point) {
        this.point = point;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public String getMerId() {
        return merId;
    }

    public void setMerId(String merId) {
        this.merId = merId;
    }

    public int getChargerCnt() {
        return chargerCnt;
    }

    public void setChargerCnt(int chargerCnt) {
        this.chargerCnt = chargerCnt;
    }

    public int getFreeUsbCnt() {
        return freeUsbCnt;
    }

    public void setFreeUsbCnt(int freeUsbCnt) {
        this.freeUsbCnt = freeUsbCnt;
    }

    public int getFreeWireCnt() {
        return freeWireCnt;
    }

    public void setFreeWireCnt(int freeWireCnt) {
        this.freeWireCnt = freeWireCnt;
    }

    public String getPriceContent() {
        return priceContent;
    }

    public void setPriceContent(String priceContent) {
        this.priceContent = priceContent;
    }

    public String getXcxPriceContent() {
        return xcxPriceContent;
    }

    public void setXcxPriceContent(String xcxPriceContent) {
        this.xcxPriceContent = xcxPriceContent;
    }

    public String getFaceImageUrl() {
        return faceImageUrl;
    }

    public void setFaceImageUrl(String faceImageUrl) {
        this.faceImageUrl = faceImageUrl;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactTel() {
        return contactTel;
    }

    public void setContactTel(String contactTel) {
        this.contactTel = contactTel;
    }

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        // Point must itself be Parcelable; writeParcelable records its class so the reader can
        // find the matching CREATOR.
        dest.writeParcelable(this.point, flags);
        dest.writeString(this.address);
        // BigDecimal is Serializable, so it goes through Java serialization and comes back in the
        // Parcel constructor through a cast.
        dest.writeSerializable(this.price);
        dest.writeString(this.merId);
        dest.writeInt(this.chargerCnt);
        dest.writeInt(this.freeUsbCnt);
        dest.writeInt(this.freeWireCnt);
        dest.writeString(this.priceContent);
        dest.writeString(this.xcxPriceContent);
        dest.writeString(this.faceImageUrl);
        dest.writeString(this.contactName);
        dest.writeString(this.contactTel);
        dest.writeInt(this.imageCount);
    }

    /**
     * Public no-arg constructor for building an instance in code and filling it through the
     * setters.
     */
    public Merchant() {
    }

    /**
     * Used only by CREATOR; each read here mirrors one write in writeToParcel.
     */
    protected Merchant(Parcel in) {
        this.name = in.readString();
        // Point's own class loader is passed so that the Point type can be resolved when it is
        // unparcelled.
        this.point = in.readParcelable(Point.class.getClassLoader());
        this.address = in.readString();
        this.price = (BigDecimal) in.readSerializable();
        this.merId = in.readString();
        this.chargerCnt = in.readInt();
        this.freeUsbCnt = in.readInt();
        this.freeWireCnt = in.readInt();
        this.priceContent = in.readString();
        this.xcxPriceContent = in.readString();
        this.faceImageUrl = in.readString();
        this.contactName = in.readString();
        this.contactTel = in.readString();
        this.imageCount = in.readInt();
    }

    /**
     * Android looks up this static CREATOR field to rebuild Merchant objects and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<Merchant> CREATOR = new Parcelable.Creator<Merchant>() {
        @Override
        public Merchant createFromParcel(Parcel source) {
            return new Merchant(source);
        }

        @Override
        public Merchant[] newArray(int size) {
            return new Merchant[size];
        }
    };
}
